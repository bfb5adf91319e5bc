/*
 * Shows a message in a window titled "Warning" with an OK button below it. Pressing OK or closing
 * the window disposes the frame. The constructor neither sizes nor shows it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Err extends Frame {
  private Button ok = new Button("OK");

  public Err(String message) {
    setTitle("Warning");
    setLayout(new BorderLayout());
    add(new Label(message), BorderLayout.CENTER);
    Panel p = new Panel();
    p.add(ok);
    add(p, BorderLayout.SOUTH);
    ok.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  dispose();
	}
      });
    // A plain AWT Frame ignores its close box, so without this listener the window could only be
    // shut with OK.
    addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	  dispose();
	}});
  }
}
