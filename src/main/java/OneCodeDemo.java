/*
 * A Swing window that shows one OneCode barcode component above a form holding its data fields and
 * size settings, with buttons to apply the form, save a JPEG, print, or exit. main builds the
 * frame and calls the Apply handler once with a null event, so the barcode already reflects the
 * form's default values when the window is shown. Apply copies the fields into the shared barcode
 * component and repaints it. Save and Print both render that same component, so they output
 * whatever the last Apply set.
 */
import com.peltanor.onecode.ImageEncoder;
import com.peltanor.onecode.OneCode;

import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.PageAttributes;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class OneCodeDemo extends JFrame
{
  /**
   * The single barcode component used by every handler; the values its setters hold are what
   * paint, save and print all draw.
   */
  OneCode barcode = new OneCode();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel11 = new JLabel();
  JLabel jLabel12 = new JLabel();
  JButton btnApply = new JButton();
  JButton btnSave = new JButton();
  JButton btnPrint = new JButton();
  JButton btnExit = new JButton();
  JTextField txtBI = new JTextField();
  JTextField txtSS = new JTextField();
  JTextField txtCI = new JTextField();
  JTextField txtSN = new JTextField();
  JTextField txtRC = new JTextField();
  JTextField txtBW = new JTextField();
  JTextField txtBH = new JTextField();
  JTextField txt1 = new JTextField();
  JTextField txt2 = new JTextField();

  /**
   * A failure inside jbInit is only printed, so the frame may still open with some components
   * missing.
   */
  public OneCodeDemo()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void main(String[] args)
  {
    OneCodeDemo demo = new OneCodeDemo();
    // 560 by 560 fits the absolute layout, whose lowest controls, the buttons at y 471 and 27
    // high, end at y 498.
    demo.setBounds(100,100,560,560);
    // The handler never reads its event, so null is accepted; running it before show means the
    // first paint already holds the defaults.
    demo.btnApply_actionPerformed(null);
    demo.show();
  }

  private void jbInit() throws Exception
  {
    // The barcode takes the top 527x286 area, and the form starts below it at y 307.
    barcode.setBounds(new Rectangle(4, 3, 527, 286));
    // A null layout is what lets the setBounds rectangles take effect; a layout manager would
    // replace them.
    this.getContentPane().setLayout(null);
    jLabel2.setText("Barcode identifier");
    jLabel2.setBounds(new Rectangle(12, 307, 104, 17));
    jLabel3.setText("Special services");
    jLabel3.setBounds(new Rectangle(12, 333, 96, 17));
    jLabel4.setText("Customer identifier");
    jLabel4.setBounds(new Rectangle(12, 360, 120, 17));
    jLabel5.setText("Sequence number");
    jLabel5.setBounds(new Rectangle(12, 390, 121, 17));
    jLabel6.setText("Routing code");
    jLabel6.setBounds(new Rectangle(12, 420, 109, 17));
    jLabel7.setText("Bars width");
    jLabel7.setBounds(new Rectangle(301, 307, 69, 17));
    jLabel8.setText("Bars  height");
    jLabel8.setBounds(new Rectangle(301, 333, 78, 17));
    jLabel11.setText("Text 1");
    jLabel11.setBounds(new Rectangle(301, 360, 58, 17));
    jLabel12.setText("Text 2");
    jLabel12.setBounds(new Rectangle(301, 390, 48, 17));
    btnApply.setText("Apply");
    btnApply.setBounds(new Rectangle(67, 471, 79, 27));
    btnApply.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnApply_actionPerformed(e);
      }
    });
    btnSave.setText("Save");
    btnSave.setBounds(new Rectangle(167, 471, 79, 27));
    btnSave.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnSave_actionPerformed(e);
      }
    });
    btnPrint.setText("Print");
    btnPrint.setBounds(new Rectangle(266, 471, 79, 27));
    btnPrint.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnPrint_actionPerformed(e);
      }
    });
    btnExit.setText("Exit");
    btnExit.setBounds(new Rectangle(361, 471, 79, 27));
    btnExit.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnExit_actionPerformed(e);
      }
    });
    // Identifier, special services, customer and sequence fields are parsed as ints on Apply,
    // while the routing code is passed as text, so its leading zero is kept.
    txtBI.setText("01");
    txtBI.setBounds(new Rectangle(138, 307, 87, 21));
    txtSS.setText("234");
    txtSS.setBounds(new Rectangle(138, 333, 63, 21));
    txtCI.setText("567094");
    txtCI.setBounds(new Rectangle(138, 360, 63, 21));
    txtSN.setText("987654321");
    txtSN.setBounds(new Rectangle(138, 390, 126, 21));
    txtRC.setText("01234567891");
    txtRC.setBounds(new Rectangle(138, 417, 155, 21));
    txtBW.setText("2");
    txtBW.setBounds(new Rectangle(385, 307, 63, 21));
    txtBH.setText("20");
    txtBH.setBounds(new Rectangle(385, 333, 63, 21));
    // The two user text fields start empty, so the first Apply leaves the barcode with no top or
    // bottom text.
    txt1.setBounds(new Rectangle(385, 360, 139, 21));
    txt2.setBounds(new Rectangle(385, 390, 138, 21));
    this.getContentPane().add(barcode, null);
    this.getContentPane().add(jLabel2, null);
    this.getContentPane().add(jLabel3, null);
    this.getContentPane().add(txtBI, null);
    this.getContentPane().add(txtSS, null);
    this.getContentPane().add(jLabel7, null);
    this.getContentPane().add(jLabel8, null);
    this.getContentPane().add(txtSN, null);
    this.getContentPane().add(txtBW, null);
    this.getContentPane().add(txtBH, null);
    this.getContentPane().add(txt2, null);
    this.getContentPane().add(jLabel5, null);
    this.getContentPane().add(txt1, null);
    this.getContentPane().add(jLabel4, null);
    this.getContentPane().add(txtCI, null);
    this.getContentPane().add(jLabel11, null);
    this.getContentPane().add(jLabel12, null);
    this.getContentPane().add(txtRC, null);
    this.getContentPane().add(jLabel6, null);
    this.getContentPane().add(btnApply, null);
    this.getContentPane().add(btnSave, null);
    this.getContentPane().add(btnPrint, null);
    this.getContentPane().add(btnExit, null);
  }

  /**
   * Ends the JVM at once with status 0.
   */
  void btnExit_actionPerformed(ActionEvent e)
  {
    System.exit(0);
  }

  void btnPrint_actionPerformed(ActionEvent e)
  {
    PageAttributes pa = new  PageAttributes();
    PrintJob pj = Toolkit.getDefaultToolkit().getPrintJob(this, "J4L-OneCode", null, pa);
    // print dialog cancelled
    if (pj == null) return;
    //Refrescar
    barcode.setRedraw(true);
    // Paints the component off-screen into an RGB image of its current size, then draws that image
    // onto the printer page.
    BufferedImage im = new BufferedImage(barcode.getWidth(), barcode.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics g2 = im.createGraphics();

    barcode.paint(g2);
    g2.dispose();
    Graphics g = pj.getGraphics();
    // The image's top-left corner goes to half the page width and a third of its height, e.g. a
    // 612x792 page gives (306, 264); end() then finishes the job.
    g.drawImage(im, pj.getPageDimension().width/2, pj.getPageDimension().height/3,null);
    pj.end();
  }

  void btnSave_actionPerformed(ActionEvent e)
  {
    FileDialog f = new FileDialog(this, "Select JPG File", FileDialog.SAVE);
    f.show();
    // getFile returns null when the save dialog is cancelled, and then nothing is written.
    if (f.getFile() != null)
    {
      // The component is resized to its preferred size before encoding, replacing the 527x286 set
      // in jbInit, and it keeps that size in the window afterwards.
      barcode.setSize(barcode.getPreferredSize());
      String fi = f.getDirectory()+f.getFile();
      // The suffix check ignores case: "code.JPG" stays as it is, "code" becomes "code.jpg", and
      // "code.jpeg" becomes "code.jpeg.jpg".
      if (!fi.toUpperCase().endsWith("JPG")) fi+=".jpg";
      System.out.println(fi);
      new ImageEncoder(barcode, "JPEG", fi);
      JOptionPane.showMessageDialog(this,"The JPEG file has been saved. We recommend you to use GIF or PNG formats for scanning purposes. See Documentation.");
    }
  }

  void btnApply_actionPerformed(ActionEvent e)
  {
    // One try covers every setter, so a non-numeric field stops the remaining setters while
    // earlier ones keep their new values. The user is told, and the redraw below still runs.
    try
    {
      barcode.setBarcodeIdentifier(Integer.parseInt(txtBI.getText()));
      barcode.setCustomerIdentifier(Integer.parseInt(txtCI.getText()));
      barcode.setSequenceNumber(Integer.parseInt(txtSN.getText()));
      barcode.setSpecialServices(Integer.parseInt(txtSS.getText()));
      barcode.setRoutingCode(txtRC.getText());
  
      barcode.setBarWidth(Integer.parseInt(txtBW.getText()));
      // Spacing is tied to the bar width, so the gaps are as wide as the bars.
      barcode.setBarSpacing(barcode.getBarWidth());
      barcode.setExtendedBarHeight(Integer.parseInt(txtBH.getText()));
      // Normal bars are 40% of the extended height, truncated: 20 gives 8 and 5 gives 2.
      barcode.setBarHeight((int)(barcode.getExtendedBarHeight()*0.40));
  
      // The text is cleared first so that an emptied field removes text left by an earlier Apply;
      // non-empty text is set as a one-element array.
      barcode.setUserTextBottom(null);
      if (txt2.getText().length()>0)
      {
        barcode.setUserTextBottom(new String[]{txt2.getText()});
      }
      barcode.setUserTextTop(null);
      if (txt1.getText().length()>0)
      {
        barcode.setUserTextTop(new String[]{txt1.getText()});
      }
    }catch(Exception ex)
    {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(this,"Invalid value: "+ex.getMessage());
    }
    barcode.setRedraw(true);
    // getGraphics returns null while the component is not displayable, as in main's call before
    // show, so the paint is skipped then.
    Graphics bg = barcode.getGraphics();
    if (bg != null)
    {
      barcode.paint(bg);
      bg.dispose();
    }
  }
}
