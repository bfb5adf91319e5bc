/*
 * Drives a Corr instance through its AWT widgets instead of real user input. setUp builds and
 * initialises it, and wire finds the input area, type choice and output area by child index. go
 * selects a type, pastes data after the prompt, presses the compute button and returns the output
 * text. Warnings are expected as separate Err frames, found through the global frame list.
 */
import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import org.junit.Before;
import org.junit.Test;

public class CorrTest {
  /**
   * The input area must start with exactly this line, and clearing must restore it.
   */
  private static final String PROMPT = "Paste (Ctrl-v or Apple-v) data here (x y):\n";
  private Corr app;
  private TextArea ta, ta2;
  private Choice choice;

  @Before
  public void setUp() {
    app = new Corr();
    app.init();
    wire(app);
  }

  /**
   * Relies on child order; adding or reordering a component breaks these casts.
   */
  private void wire(Corr c) {
    Container c2 = (Container) c.getComponent(0);
    ta = (TextArea) c2.getComponent(0);
    choice = (Choice) c2.getComponent(1);
    ta2 = (TextArea) c2.getComponent(2);
  }

  private static void press(Component b) {
    // Component.dispatchEvent handles the event on this thread, so results can be read right
    // after.
    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
  }

  private String go(int type, String data) {
    choice.select(type);
    ta.setText(PROMPT + data);
    press(((Container) app.getComponent(1)).getComponent(0));
    return ta2.getText();
  }

  private static double coefficient(String out) {
    // Takes the text between the first ": " and the first newline, e.g. "…efficient: 0.998\n…"
    // gives 0.998.
    return Double.parseDouble(out.substring(out.indexOf(": ") + 2, out.indexOf('\n')));
  }

  private static Err openErr() {
    for (Frame f : Frame.getFrames()) {
      // Disposed frames stay in getFrames, so isDisplayable skips warnings already closed.
      if (f instanceof Err && f.isDisplayable()) return (Err) f;
    }
    return null;
  }

  @Test
  public void mainOpensCentredWindowThatCloses() {
    Corr.main(new String[0]);
    Frame frame = null;
    for (Frame f : Frame.getFrames()) {
      if (f.isDisplayable() && "Correlation Calculator".equals(f.getTitle())) frame = f;
    }
    assertNotNull(frame);
    assertEquals(new Dimension(400, 400), frame.getSize());
    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    // On a 1920×1080 screen the frame is expected at (760, 340).
    assertEquals((sd.width - 400) / 2, frame.getX());
    assertEquals((sd.height - 400) / 2, frame.getY());
    wire((Corr) frame.getComponent(0));
    assertEquals(PROMPT, ta.getText());
    assertEquals(2, choice.getItemCount());
    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    assertFalse(frame.isDisplayable());
  }

  @Test
  public void pearsonGivesCoefficientIntervalAndSignificance() {
    String out = go(0, "1 2.1\n2 3.9\n3 6.2\n4 7.8\n5 10.1\n6 12.2\n7 13.8\n8 16.1\n9 18.0\n10 20.2\n");
    double r = coefficient(out);
    assertTrue(out, out.startsWith("Pearson correlation efficient: ") && r > 0.99);
    String[] civ = out.substring(out.indexOf("( ") + 2, out.indexOf(" )")).split(" , ");
    double low = Double.parseDouble(civ[0]);
    double high = Double.parseDouble(civ[1]);
    assertTrue(out, low < r && r < high && high < 1);
    assertTrue(out, out.endsWith("Significance: p < 0.05"));

    // Five points with little trend should not reach significance.
    out = go(0, "1 5\n2 1\n3 4\n4 2\n5 3\n");
    assertTrue(out, out.endsWith("Significance: p > 0.05"));

    out = go(0, "1 9.8\n2 8.1\n3 7.2\n4 5.9\n5 5.1\n6 3.8\n");
    assertTrue(out, coefficient(out) < -0.99);
    assertTrue(out, out.endsWith("Significance: p < 0.05"));
  }

  @Test
  public void spearmanAveragesTiesAndNeedsFivePoints() {
    // Ranks of x are 1, 2.5, 2.5, 4.
    String out = go(1, "1 1\n2 2\n2 3\n3 4\n");
    // y ranks are 1 to 4, so sxy = 4.5, sxx = 4.5, syy = 5 and r = 4.5/√22.5 ≈ 0.9487. With four
    // points 0.9487 × √3 ≈ 1.64, below 1.96.
    assertEquals("Spearman rank correlation efficient: 0.9486833\nSignificance: p > 0.05", out);
    // y = x² keeps the order of x, so the ranks match and rs is exactly 1.0. Then 1 × √4 = 2
    // exceeds 1.96.
    out = go(1, "1 1\n2 4\n3 9\n4 16\n5 25\n");
    assertEquals("Spearman rank correlation efficient: 1.0\nSignificance: p < 0.05", out);
  }

  @Test
  public void choosingTypeShowsItsDescription() {
    choice.select(1);
    choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED,
        choice.getSelectedItem(), ItemEvent.SELECTED));
    assertEquals("Tests non-linear correlation between x and y.", ta2.getText());
  }

  @Test
  public void clearRestoresPrompt() {
    go(0, "1 2\n2 3\n3 5\n4 4\n");
    press(((Container) app.getComponent(1)).getComponent(1));
    assertEquals(PROMPT, ta.getText());
    assertEquals(" ", ta2.getText());
  }

  @Test
  public void badLineWarnsAndComputesNothing() {
    assertEquals(" ", go(0, "7\n"));
    // Closes this warning so the loop below finds only its own.
    openErr().dispose();
    String good = go(0, "1 2\n2 3\n3 5\n4 4\n5 6\n");
    String[] bad = {"1 2\n7\n", "1 2\n7 8 9\n", "1 2\nseven 8\n"};
    for (String data : bad) {
      // A rejected input must leave the previous Pearson output untouched, even after switching to
      // Spearman.
      assertEquals(data, good, go(1, data));
      Err err = openErr();
      assertNotNull(data, err);
      assertEquals("Warning: data not in the required format.",
          ((Label) err.getComponent(0)).getText());
      // Err adds its label first and then the button panel, so child 1 holds OK at index 0.
      press(((Container) err.getComponent(1)).getComponent(0));
      assertFalse(err.isDisplayable());
    }
  }

  @Test
  public void removeAllNonLettersKeepsIdentifierStarts() {
    // Digits are dropped while letters and underscore are kept.
    assertEquals("ab_", app.removeAllNonLetters("a1b_2"));
  }
}
