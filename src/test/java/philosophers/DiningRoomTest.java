/*
 * Checks the dining-room window two ways. In this JVM it builds the window, checks its title and
 * its ten labels, then clicks the second name label and expects it to turn black. The other test
 * starts a child JVM with the same java binary and class path, which runs this class's main, and
 * expects it to exit with status zero within a minute.
 */
package philosophers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DiningRoomTest
{

    /**
     * Started in a child JVM by closingTheWindowEndsTheProgram.
     */
    public static void main (String[] args)
    {
        DiningRoom room = new DiningRoom ();
        // Posting the closing event on the system queue delivers it as a user's close would, so
        // whether the child exits depends on how the window handles closing.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new WindowEvent (room, WindowEvent.WINDOW_CLOSING));
    }

    @Test
    public void startShowsTheTableAndAClickStopsThatPhilosopher () throws Exception
    {
        DiningRoom room = new DiningRoom ();
        try
        {
            assertTrue(room.isShowing());
            assertEquals("Dining Philosophers", room.getTitle());

            // DiningRoom adds the five chopstick labels first, then the five names.
            Component[] labels = room.getContentPane().getComponents();
            assertEquals(10, labels.length);
            for (int i = 0; i < 5; i++)
            {
                String holder = ((JLabel) labels[i]).getText();
                // The holder shown depends on thread timing, so only the allowed texts are
                // checked: "(None)" or one of the five names.
                assertTrue(holder, holder.equals("(None)") || NAMES.contains(holder));
                // Name label i sits at index 5 + i and must match NAMES in order, so labels[6] is
                // "PLATO".
                assertEquals(NAMES.get(i), ((JLabel) labels[5 + i]).getText());
            }

            JLabel plato = (JLabel) labels[6];
            // invokeAndWait runs the click on the event dispatch thread and returns once the
            // label's listeners have handled it.
            SwingUtilities.invokeAndWait(() -> plato.dispatchEvent(new MouseEvent (plato,
                MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 10, 1, false,
                MouseEvent.BUTTON1)));

            // A hungry philosopher stops only once it holds both chopsticks.
            DiningTest.waitForColour(plato, Color.black, 30000);
            // waitForColour gives up silently after 30 seconds, so this assertion is what fails if
            // the philosopher never stops.
            assertEquals(Color.black, plato.getForeground());
        }
        finally
        {
            room.dispose();
        }
    }

    @Test
    public void closingTheWindowEndsTheProgram () throws Exception
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator
            + "java";
        Process child = new ProcessBuilder (java, "-cp", System.getProperty("java.class.path"),
            DiningRoomTest.class.getName()).inheritIO().start();
        try
        {
            // waitFor returns false if the child is still running after 60 seconds.
            assertTrue("still running", child.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, child.exitValue());
        }
        finally
        {
            // Kills the child if it timed out; when it has already exited, this does nothing
            // further.
            child.destroyForcibly();
        }
    }

    private static final List<String> NAMES =
        Arrays.asList("SOCRATES", "PLATO", "NIETZSCHE", "MARX", "HEGEL");
}
