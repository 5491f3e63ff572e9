import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Window;
import javax.swing.JDialog;
import org.junit.jupiter.api.Test;

/** Opens the demo window's components, so it needs a display (xvfb-run on a machine without). */
class OneCodeDemoTest {
  @Test
  void applyCarriesTheFieldsIntoTheBarcode() {
    OneCodeDemo demo=new OneCodeDemo();
    demo.txtBH.setText("21");
    demo.txt1.setText("top");
    demo.btnApply_actionPerformed(null);
    assertEquals(1, demo.barcode.getBarcodeIdentifier());
    assertEquals(234, demo.barcode.getSpecialServices());
    assertEquals(567094, demo.barcode.getCustomerIdentifier());
    assertEquals(987654321, demo.barcode.getSequenceNumber());
    assertEquals("01234567891", demo.barcode.getRoutingCode());
    assertEquals(2, demo.barcode.getBarSpacing());
    assertEquals(8, demo.barcode.getBarHeight());
    assertEquals("top", demo.barcode.getUserTextTop()[0]);
    assertNull(demo.barcode.getUserTextBottom());

    // An emptied text field removes its line.
    demo.txt1.setText("");
    demo.btnApply_actionPerformed(null);
    assertNull(demo.barcode.getUserTextTop());

    // A non-numeric field stops the setters after it; the ones before it keep their new values.
    // The message it shows is closed here.
    Thread closer=new Thread(() -> {
      while (true) {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing()) {
            w.dispose();
            return;
          }
        }
        Thread.onSpinWait();
      }
    });
    closer.setDaemon(true);
    closer.start();
    demo.txtCI.setText("1");
    demo.txtSN.setText("x");
    demo.txtSS.setText("5");
    demo.txt1.setText("again");
    demo.btnApply_actionPerformed(null);
    assertEquals(1, demo.barcode.getCustomerIdentifier());
    assertEquals(987654321, demo.barcode.getSequenceNumber());
    assertEquals(234, demo.barcode.getSpecialServices());
    assertNull(demo.barcode.getUserTextTop());
    demo.dispose();
  }
}
