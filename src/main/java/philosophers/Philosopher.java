/*
 * Runs one philosopher as a thread that cycles through hungry, eating, sated and thinking,
 * recolouring its label red, green, yellow and blue as it goes. It takes its two chopsticks in the
 * order given to the constructor, holds them while eating and releases them when sated. kill sets
 * a flag and interrupts any sleep. The loop then ends at the next state check, and the label turns
 * black.
 */
package philosophers;

import java.awt.Color;

import javax.swing.JLabel;

public class Philosopher extends Thread
{

    public Philosopher (JLabel label, Chopstick firstChopstick,
        Chopstick secondChopstick)
    {
        this.label = label;
        this.firstChopstick = firstChopstick;
        this.secondChopstick = secondChopstick;
        // Starting hungry makes every philosopher reach for chopsticks on its first pass.
        state = HUNGRY;
        dead = false;
    }    

    public void run ()
    {
        while (! dead)
        {
            switch (state)
            {
                case HUNGRY:
                {
    		label.setForeground(Color.red);
    		label.repaint();
                    // Both calls block until their chopstick is free. Only after the second one
                    // returns does the philosopher hold both.
                    firstChopstick.pickup(this);
                    secondChopstick.pickup(this);
                    state = EATING;
                    break;
                }
                case EATING:
                {
    		label.setForeground(Color.green);
    		label.repaint();
                    try
                    {
                        // The pause is AVERAGE_EAT_TIME times a factor from 0.5 up to 1.5, so from
                        // 2500 ms to just under 7500 ms. An interrupt from kill ends it early.
                        Thread.sleep((int) (AVERAGE_EAT_TIME * (0.5 + Math.random ()))); 
                    }
                    catch (InterruptedException exception)
                    {
                    }
                    
                    state = SATED;
                    break;
                }
                case SATED:
                {
    		label.setForeground(Color.yellow);
    		label.repaint();
                    firstChopstick.putdown();
                    secondChopstick.putdown();
                    state = THINKING;
                    break;
                }
                case THINKING:
                {
    		label.setForeground(Color.blue);
    		label.repaint();
                    try
                    {
                        Thread.sleep((int) (AVERAGE_THINK_TIME * (0.5 + Math.random ()))); 
                    }
                    catch (InterruptedException exception)
                    {
                    }
                    state = HUNGRY;
                    break;
                }   
            }
        }
        // Stopped while holding both chopsticks: put them down so the neighbours can eat.
        if (state == EATING || state == SATED)
        {
            firstChopstick.putdown();
            secondChopstick.putdown();
        }
        label.setForeground(Color.black);
        label.repaint();
    }

    public void kill ()
    {
        dead = true;
        interrupt(); //in case sleep in progress
    }

   public String name()
   {
        return label.getText();
    }

    private JLabel label;

    private Chopstick firstChopstick;

    private Chopstick secondChopstick;

    private int state;

    private static final int HUNGRY = 1;

    private static final int EATING = 2;

    private static final int SATED = 3;

    private static final int THINKING = 4;

    /**
     * Set by the thread that calls kill and read by this thread in the run loop.
     */
    private boolean dead;

    private static final int AVERAGE_EAT_TIME = 5000;

    private static final int AVERAGE_THINK_TIME = 5000;
}
