/*
 * Exercises Dialog, MainFrame, Messenger and Picture in real windows. waitUntil polls a condition
 * every 20 ms and fails after 30 s. display runs Dialog.display on its own thread and repeats an
 * action on the event thread until display() returns. Each test builds its own window, or its own
 * label in the Messenger test.
 */
package org.telnodex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.telnodex.applet.MainFrame;
import org.telnodex.applet.Messenger;
import org.telnodex.applet.Picture;

/**
 * The GUI helpers of org.telnodex.gui and org.telnodex.applet, in windows under Xvfb.
 */
public class HelpersTest
{
  private static void waitUntil(BooleanSupplier condition) throws Exception
  {
    // Fails with "timed out" once 30 s have passed without the condition holding.
    long deadline = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean())
    {
      assertTrue("timed out", System.currentTimeMillis() < deadline);
      Thread.sleep(20);
    }
  }

  /**
   * Shows the dialog, does the action once it is up, and again until display() has returned,
   * since an action before the dialog waits is lost; returns what display() returned.
   */
  private static boolean display(Dialog dialog, Runnable action) throws Exception
  {
    // display() returns only once the dialog is closed, so it runs in a FutureTask on its own
    // thread, and isDone tells when it has returned.
    FutureTask<Boolean> shown = new FutureTask<>(dialog::display);
    new Thread(shown).start();
    waitUntil(dialog::isShowing);
    while (!shown.isDone())
    {
      // Repeated every 50 ms on the event thread until display() returns.
      SwingUtilities.invokeAndWait(action);
      Thread.sleep(50);
    }
    return shown.get(30, TimeUnit.SECONDS);
  }

  @Test
  public void dialogClosedAfterAnOkIsNotConfirmed() throws Exception
  {
    // The anonymous subclass supplies the dialog's content and its resources, with the prefix
    // "Test.".
    Dialog dialog = new Dialog((Frame) null)
    {
      protected JComponent createComponent()
      {
        return new JLabel("Sure ?");
      }

      protected void setResources()
      {
        resources = new GuiResources()
        {
          public String getAppplicationPrefix()
          {
            return "Test.";
          }
        };
      }
    };
    // Pressing OK makes display() return true.
    assertTrue(display(dialog, () -> dialog.ok_button.doClick()));
    // A second display closed by its window returns false, so the OK from the first display is not
    // carried over.
    assertFalse(display(dialog, () -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING))));
    dialog.dispose();
  }

  @Test
  public void mainFrameClosedByItsWindowIsKilled() throws Exception
  {
    AtomicBoolean killed = new AtomicBoolean();
    // Records that kill was called before the normal kill runs.
    MainFrame frame = new MainFrame("Main")
    {
      public void kill()
      {
        killed.set(true);
        super.kill();
      }
    };
    SwingUtilities.invokeAndWait(() -> {
      frame.setSize(200, 100);
      frame.setVisible(true);
    });
    waitUntil(frame::isShowing);
    // Dispatching WINDOW_CLOSING acts like closing the frame through its window.
    SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    waitUntil(killed::get);
  }

  @Test
  public void messengerClearsAfterItsDisplayTime() throws Exception
  {
    JLabel label = new JLabel();
    AtomicLong cleared = new AtomicLong();
    // Records the time at which the label's text is set to null, which is how the clearing is
    // seen.
    label.addPropertyChangeListener("text", e -> {
      if (e.getNewValue() == null)
        cleared.set(System.currentTimeMillis());
    });
    Messenger messenger = new Messenger(label);
    // A display time shorter than the default noted below.
    messenger.setDisplayTime(1);
    long start = System.currentTimeMillis();
    SwingUtilities.invokeAndWait(() -> messenger.display("Hello"));
    waitUntil(() -> cleared.get() > 0);
    // The default is five seconds.
    assertTrue(cleared.get() - start < 4000);
  }

  @Test
  public void pictureOfAMalformedUrlIsItsBorder()
  {
    // A malformed URL gives no image, only the 2 by 2 border.
    assertEquals(new Dimension(2, 2), new Picture("nothing://here").getPreferredSize());
  }
}
