/*
 * Tests Philosopher and Chopstick on plain labels with no window, where green means eating, black
 * means stopped, and a chopstick label shows "(None)" or its holder's name. The first test lets
 * Socrates take both chopsticks, shows another thread blocking in pickup on the shared one until
 * he releases it, then kills him while thinking. The second kills a philosopher while eating and
 * checks that both his chopsticks return to "(None)". The philosopher threads change the labels on
 * their own, so the tests poll with waitForColour.
 */
package philosophers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;

import org.junit.Test;

public class DiningTest
{

    @Test
    public void philosopherEatsWithBothChopsticksAndHisNeighbourWaits () throws Exception
    {
        JLabel firstLabel = new JLabel ("(None)");
        JLabel secondLabel = new JLabel ("(None)");
        // The listener runs on whichever thread sets the text while the test thread reads the
        // list, hence a thread-safe list.
        List<String> secondShown = new CopyOnWriteArrayList<> ();
        secondLabel.addPropertyChangeListener("text",
            event -> secondShown.add((String) event.getNewValue()));
        Chopstick second = new Chopstick (secondLabel);
        JLabel socratesLabel = new JLabel ("SOCRATES");
        Philosopher socrates = new Philosopher (socratesLabel, new Chopstick (firstLabel), second);
        // Plato is never started; he exists only to be passed to pickup by the neighbour thread.
        Philosopher plato = new Philosopher (new JLabel ("PLATO"), second, second);

        socrates.start();
        waitForColour(socratesLabel, Color.green, 10000);
        assertEquals(Color.green, socratesLabel.getForeground());
        assertEquals("SOCRATES", firstLabel.getText());
        assertEquals("SOCRATES", secondLabel.getText());

        // The neighbour waits while Socrates eats, and gets the chopstick once he puts it down.
        Thread neighbour = new Thread (() -> second.pickup(plato));
        neighbour.start();
        // After 500 ms the neighbour must still be blocked, because Socrates is holding the
        // chopstick.
        neighbour.join(500);
        assertTrue(neighbour.isAlive());
        neighbour.join(10000);
        assertFalse(neighbour.isAlive());
        // The recorded history proves the order: Socrates took it, put it down, and only then did
        // Plato pick it up.
        assertEquals(Arrays.asList("SOCRATES", "(None)", "PLATO"), secondShown);

        // Socrates thinks now: the kill cuts that short and his thread ends.
        socrates.kill();
        // A timed join returns either way, so isAlive decides whether the thread really ended.
        socrates.join(5000);
        assertFalse(socrates.isAlive());
        assertEquals(Color.black, socratesLabel.getForeground());
    }

    @Test
    public void philosopherStoppedWhileEatingPutsDownHisChopsticks () throws Exception
    {
        JLabel firstLabel = new JLabel ("(None)");
        JLabel secondLabel = new JLabel ("(None)");
        JLabel platoLabel = new JLabel ("PLATO");
        Philosopher plato = new Philosopher (platoLabel, new Chopstick (firstLabel),
            new Chopstick (secondLabel));

        plato.start();
        waitForColour(platoLabel, Color.green, 10000);
        // Green alone does not prove the second chopstick was taken, so its label is checked too.
        assertEquals("PLATO", secondLabel.getText());

        plato.kill();
        plato.join(5000);
        assertFalse(plato.isAlive());
        assertEquals("(None)", firstLabel.getText());
        assertEquals("(None)", secondLabel.getText());
    }

    /**
     * Waits until the label shows the colour, or the time runs out.
     */
    static void waitForColour (JLabel label, Color colour, long millis) throws InterruptedException
    {
        long deadline = System.currentTimeMillis() + millis;
        // Polls every 20 ms, so a 10000 ms limit allows about 500 checks; on timeout it returns
        // without error and leaves the caller to assert the colour.
        while (! colour.equals(label.getForeground()) && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(20);
        }
    }
}
