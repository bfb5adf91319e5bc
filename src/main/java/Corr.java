/*
 * Runs a two-column correlation calculator, either as an applet or as a standalone window. Pasted
 * text is parsed by getInput into the shared x and y arrays. go then passes those arrays to MyMath
 * for a Pearson or Spearman coefficient and a significance verdict, and prints the result in the
 * lower text area. init must run before go or clear, because it wires the buttons and the choice
 * to those methods.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class Corr extends Applet {
  private TextArea ta = new TextArea(8, 8);
  private TextArea ta2 = new TextArea(8, 8);
  private Button bn = new Button("Go");
  private Button clear = new Button("Clear");
  private Choice choice = new Choice();
  /**
   * The getInput method strips this exact prompt, so editing it here is safe, but the user must
   * not alter it in the box.
   */
  private final String start = "Paste (Ctrl-v or Apple-v) data here (x y):\n";
  private static int appletW = 400;
  private static int appletH = 400;
  /**
   * These arrays are replaced only when getInput accepts every line, so after a rejected paste
   * they still hold the previous data.
   */
  private double[] x;
  private double[] y;
  
  private String[] types = {"Pearson Correlation",
			    "Spearman Rank Correlation"};

  

  
  public void init() {

    for (int i = 0; i < types.length; i++) {
      choice.add(types[i]);
    } 
    Container c2 = new Panel();
    c2.setLayout(new BorderLayout());
    c2.add(ta, BorderLayout.NORTH);
    c2.add(choice, BorderLayout.CENTER);
    // The description follows the selection by matching the item text against types, so the order
    // of types decides which index go treats as Pearson.
    choice.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
	String item = choice.getSelectedItem();
	if (item.equals(types[0])) {
	  ta2.setText("Tests linear correlation between x and y.");
	} else if (item.equals(types[1])) {
	  ta2.setText("Tests non-linear correlation between x and y.");
	} 
      }
    });
    
    c2.add(ta2, BorderLayout.SOUTH);
    Container c3 = new Panel();
    c3.add(bn);
    c3.add(clear);

    setLayout(new BorderLayout());
    add(c2, BorderLayout.CENTER);
    add(c3, BorderLayout.SOUTH);

    bn.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  go();
	}
      });
    clear.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  clear();
	}
      });
    ta2.setText("Tests linear correlation between x and y.");
    clear(); 
  }

  
  public void go() {
    // Rejected input leaves the previous result on screen, because go returns before computing
    // anything.
    if (!getInput()) return;
    int type = choice.getSelectedIndex();
    if (type == 0) {
      double pearson = MyMath.pearson(x, y);
      // The value 1.96 is passed with the sample size, and the two values returned are printed as
      // the 95% interval bounds.
      double[] civ = MyMath.pearson_civ(pearson, x.length, 1.96);
      String out = "Pearson correlation efficient: "+(new Float(pearson)).toString();
      out += "\n"+"95% confidence interval: ( "+ (new Float(civ[0])).toString()+" , "+
	(new Float(civ[1])).toString()+" )\n";
      if (MyMath.p_z(pearson, x.length)){
	out += "Significance: p < 0.05";
      }else{
	out += "Significance: p > 0.05";
      }
      ta2.setText(out);
    } else if (type == 1) {
      double spearman = MyMath.spearman(x, y);
      String out = "Spearman rank correlation efficient: "+
	(new Float(spearman)).toString()+"\n";
      // The Spearman test gets n-1 rather than n and is skipped for two or fewer points, so those
      // samples always report p > 0.05.
      if ((x.length > 2) && (MyMath.s_z(spearman, x.length -1))){
	out += "Significance: p < 0.05";
      }else{
	out += "Significance: p > 0.05";
      }
      ta2.setText(out);
    } 
  }

 

  public void clear() {
    ta.setText(start);
    ta2.setText(" ");

  }

  
  public String removeAllNonLetters(String text) {
    StringBuffer temp = new StringBuffer(text);
    int t = 0;
    // The index t skips the leading run of characters that pass isJavaIdentifierStart, so nothing
    // before the first dropped character is copied.
    while ((t < temp.length()) && (Character.isJavaIdentifierStart(temp.charAt(t)))) { t++; } 
    if (t < temp.length()) {
      // Kept characters are copied leftward over t. For "a1b", t stops at 1, 'b' moves to index 1,
      // t becomes 2 and the result is "ab".
      for (int f = t + 1; f < temp.length(); f++) {
	if (Character.isJavaIdentifierStart(temp.charAt(f))) {
	  temp.setCharAt(t,temp.charAt(f));
	  t++;
	} 
      } // for
    } // if
    temp.setLength(t);
    return temp.toString();
  }
  
 
  public boolean getInput() {
    String text = ta.getText();
    if (text.indexOf(start)>-1) 
      text = text.substring(text.indexOf(start)+start.length());
    StringTokenizer tokens = new StringTokenizer(text,"\n");
    boolean correct = true;
    VectorDouble tempX = new VectorDouble(100);
    VectorDouble tempY = new VectorDouble(100);
    // Each newline-separated token must hold exactly two whitespace-separated numbers. A bad line
    // opens its own warning window but does not stop the loop, so several bad lines give several
    // warnings.
    while (tokens.hasMoreTokens()) {
      try {
	StringTokenizer tempToks = new StringTokenizer(tokens.nextToken());
	if (tempToks.hasMoreTokens())
	  tempX.addElement(new Double(tempToks.nextToken()));
	if (tempToks.hasMoreTokens())
	  tempY.addElement(new Double(tempToks.nextToken()));
	else {
	  correct = false;
	  Window err = new Err("Warning: data not in the required format.");
	  err.show();
	  err.pack();
	}
	if (tempToks.hasMoreTokens()) {
	  correct = false;
	  Window err = new Err("Warning: data not in the required format.");
	  err.show();
	  err.pack();
	}
      } catch (Exception e) {
	correct = false;
	Window err = new Err("Warning: data not in the required format.");
	err.show();
	err.pack();
      }
    } 
    // With no data lines the flag stays true and x and y become empty arrays.
    if (correct) {
      x = new double[tempX.size()];
      y = new double[tempY.size()];
      for (int f =0; f < tempX.size(); f++) {
	x[f] = tempX.get(f);
	y[f] = tempY.get(f);
      }
    }
    return correct;
  }


  static public void main(String[] args) {
    Corr app = new Corr();
    app.init();
    final Frame frame = new Frame();
    frame.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	  frame.dispose();
	  
	}});
    frame.setTitle("Correlation Calculator");
    frame.add(app, BorderLayout.CENTER);
    frame.setSize(appletW, appletH);
    // The frame is centred by halving the leftover space, so a 1280x800 screen puts the 400x400
    // frame at (440, 200).
    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    frame.setLocation((sd.width - frame.getSize().width)/2,
		      (sd.height - frame.getSize().height)/2);
    frame.setVisible(true);
    frame.setIconImage(Toolkit.getDefaultToolkit().getImage("icon.gif"));
    frame.show();
  }

}
