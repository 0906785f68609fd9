/*
 * Builds a window with five chopstick labels and five philosopher labels at fixed coordinates,
 * ties each chopstick to its label, and gives each philosopher thread the two chopsticks beside
 * it. Clicking a philosopher's name stops that thread, and closing the window exits the process.
 * The frame is shown before any thread starts, so the first colour and owner changes land on
 * visible labels.
 */
package philosophers;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class DiningRoom extends JFrame
{

    public static void main (String[] args)
    {
        new DiningRoom ();
    }

    public DiningRoom ()
    {
        super ("Dining Philosophers");
        this.getContentPane().setLayout(null); //labels are placed at absolute positions


        setSize(OVERALL_WIDTH, OVERALL_HEIGHT);

        JLabel[] chopstickRepresentation = new JLabel[NUMBER_OF_PHILOSOPHERS];

        //
        //set up chopstick representation
        //
        for (int i = 0; i < NUMBER_OF_PHILOSOPHERS; i++)
        {
            chopstickRepresentation[i] = new JLabel ("(None)", SwingConstants.CENTER);
            this.getContentPane().add(chopstickRepresentation[i]);
            // Size and location must both be set because there is no layout manager. CHOPSTICK_X
            // and CHOPSTICK_Y are read by the same index.
            chopstickRepresentation[i].setSize(CHOPSTICK_WIDTH,
                CHOPSTICK_HEIGHT);
            chopstickRepresentation[i].setLocation(CHOPSTICK_X[i],
                CHOPSTICK_Y[i]);
        }


        //
        //set up chopsticks
        //
        Chopstick[] chopstick = new Chopstick[NUMBER_OF_PHILOSOPHERS];
        for (int i = 0; i < NUMBER_OF_PHILOSOPHERS; i++)
        {
            // Chopstick i shows its owner through label i, so the two arrays share indices.
            chopstick[i] = new Chopstick (chopstickRepresentation[i]);
        }

        JLabel[] philosopherRepresentation = new JLabel[NUMBER_OF_PHILOSOPHERS];

        //
        //set up philosopher representation
        //
        for (int i = 0; i < NUMBER_OF_PHILOSOPHERS; i++)
        {
            philosopherRepresentation[i] = new JLabel (PHILOSOPHER_NAME[i], SwingConstants.CENTER);
            philosopherRepresentation[i].setFont (new Font("SansSerif", Font.PLAIN, 24));
            this.getContentPane().add(philosopherRepresentation[i]);
            philosopherRepresentation[i].setSize(PHILOSOPHER_WIDTH,
                PHILOSOPHER_HEIGHT);
            philosopherRepresentation[i].setLocation(PHILOSOPHER_X[i],
                PHILOSOPHER_Y[i]);
            philosopherRepresentation[i].setForeground(Color.white);

            // A final copy of the loop index lets the anonymous listener capture it.
            final int philosopherNumber = i;

            philosopherRepresentation[philosopherNumber].addMouseListener(new MouseAdapter 
            ()
            {
                public void mouseClicked (MouseEvent event)
                {
                    // The philosopher field is read at click time, after it has been filled below,
                    // so the listener can be registered before the threads exist.
                    philosopher[philosopherNumber].kill();
                }
            });    
        }


        //
        //set up philosophers
        //
        philosopher = new Philosopher[NUMBER_OF_PHILOSOPHERS];

        // Philosopher i takes chopstick i first and chopstick i+1 second, for i from 0 to 3.
        for (int i = 0; i < NUMBER_OF_PHILOSOPHERS -1; i++)
        {
            philosopher[i] =
                new Philosopher (philosopherRepresentation[i], chopstick[i],
                    chopstick[i+1]);
        }
        // The last philosopher takes chopstick 0 before chopstick 4, the reverse of its
        // neighbours' order. Because of this, not all five can hold one chopstick while waiting
        // for the next, which breaks the circular wait.
        philosopher[NUMBER_OF_PHILOSOPHERS - 1] =
            new Philosopher
                (philosopherRepresentation[NUMBER_OF_PHILOSOPHERS - 1],
                    chopstick[0], chopstick[NUMBER_OF_PHILOSOPHERS - 1]);

        this.addWindowListener (new WindowAdapter ()
        {
            public void windowClosing (WindowEvent event)
            {
                DiningRoom.this.setVisible(false);
                DiningRoom.this.dispose();
                System.exit(0);
            }
        }
        );
        
        this.show();

        for (int i = 0; i < NUMBER_OF_PHILOSOPHERS; i++)
        {
            philosopher[i].start();
        }
    }

    private static final int OVERALL_WIDTH = 650;

    private static final int OVERALL_HEIGHT = 350;

    private static final int NUMBER_OF_PHILOSOPHERS = 5;

    private static final int CHOPSTICK_WIDTH = 100;
    private static final int CHOPSTICK_HEIGHT = 20;

    /**
     * Each coordinate array holds one entry per index and must stay as long as
     * NUMBER_OF_PHILOSOPHERS.
     */
    private static final int[] CHOPSTICK_X =
        {150, 350, 425, 250, 75};
    private static final int[] CHOPSTICK_Y =
        {120, 120, 220, 270, 220};

    /**
     * These names become the label texts, which Philosopher.name returns and Chopstick displays as
     * its owner.
     */
    private static final String PHILOSOPHER_NAME[] =
        {"SOCRATES", "PLATO", "NIETZSCHE", "MARX", "HEGEL"};


    private static final int PHILOSOPHER_WIDTH = 150;
    private static final int PHILOSOPHER_HEIGHT = 50;

    private static final int[] PHILOSOPHER_X =
        {250, 450, 400, 100, 50};
    private static final int[] PHILOSOPHER_Y =
        {50,150, 250, 250, 150};

    private Philosopher[] philosopher;
}
