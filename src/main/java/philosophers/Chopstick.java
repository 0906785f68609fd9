/*
 * Guards one chopstick with its monitor: pickup waits until the chopstick is free and shows the
 * owner's name, and putdown frees it and wakes a waiter.
 */
package philosophers;

import javax.swing.JLabel;

public class Chopstick {

    public Chopstick (JLabel label)
    {
        this.label = label;
        owner = null;
    }

    public synchronized void pickup (Philosopher who)
    {
        // The loop rechecks owner after each wake-up. An interrupt is swallowed, and waiting
        // carries on.
        while (owner != null)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
            }
        }
        owner = who;
        label.setText(owner.name());
    }

    public synchronized void putdown ()
    {
        owner = null;
        label.setText("(None)");
        notify();
    }

    private JLabel label;

    private Philosopher owner;
}
