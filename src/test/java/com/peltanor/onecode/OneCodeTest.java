/*
 * Checks OneCode by painting it into an RGB image and reading its bars back as a 65-letter string.
 * example builds the USPS-B-3200 tracking code with a given routing code at 400 by 120, paint
 * draws it into an image, readBars turns the pixels into letters, and bars chains these steps. The
 * tests compare these strings with expected ones, check that refused data draws a black message
 * and no bars, and check the text font and the position that paint leaves behind.
 */
package com.peltanor.onecode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class OneCodeTest {
  /** The tracking code of the USPS-B-3200 examples: 01 234 567094 987654321. */
  static OneCode example(String routing) {
    OneCode b=new OneCode();
    b.setBarcodeIdentifier(1);
    b.setSpecialServices(234);
    b.setCustomerIdentifier(567094);
    b.setSequenceNumber(987654321);
    b.setRoutingCode(routing);
    b.setSize(400, 120);
    return b;
  }

  static BufferedImage paint(OneCode b) {
    BufferedImage im=new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics g=im.createGraphics();
    b.paint(g);
    g.dispose();
    return im;
  }

  /**
   * Reads the 65 bars of a barcode painted with the default sizes and no user text: bars start at
   * (30, 40), 4 px apart; the ascender part is rows 40..45, the tracker 46..53, the descender
   * 54..59. A = ascender, D = descender, F = full, T = tracker, _ = nothing.
   */
  static String readBars(BufferedImage im, int barColor) {
    StringBuilder s=new StringBuilder();
    for (int i=0;i<65;i++) {
      // Bar i sits at x = 30 + 4i, so the last bar, bar 64, is at x = 286.
      int x=30+4*i;
      // Rows 42, 50 and 57 fall inside the ascender, tracker and descender bands. The 0xFFFFFF
      // mask drops the alpha byte that getRGB returns, so black compares equal to 0.
      boolean up=(im.getRGB(x, 42) & 0xFFFFFF)==barColor;
      boolean mid=(im.getRGB(x, 50) & 0xFFFFFF)==barColor;
      boolean down=(im.getRGB(x, 57) & 0xFFFFFF)==barColor;
      // Any column without tracker ink counts as nothing. For example, ink at rows 42 and 50 but
      // not 57 gives 'A'.
      s.append(!mid ? '_' : up && down ? 'F' : up ? 'A' : down ? 'D' : 'T');
    }
    return s.toString();
  }

  static String bars(OneCode b) {
    return readBars(paint(b), 0);
  }

  @Test
  void encodesThePublishedExamplesForEachRoutingLength() {
    // The four routing lengths checked here are none, 5, 9 and 11 digits.
    assertEquals("ATTFATTDTTADTAATTDTDTATTDAFDDFADFDFTFFFFFTATFAAAATDFFTDAADFTFDTDT",
        bars(example("")));
    assertEquals("DTTAFADDTTFTDTFTFDTDDADADAFADFATDDFTAAAFDTTADFAAATDFDTDFADDDTDFFT",
        bars(example("01234")));
    assertEquals("ADFTTAFDTTTTFATTADTAAATFTFTATDAAAFDDADATATDTDTTDFDTDATADADTDFFTFA",
        bars(example("012345678")));
    assertEquals("AADTFFDFTDADTAADAATFDTDDAAADDTDTTDAFADADDDTFFFDDTTTADFAAADFTDAADA",
        bars(example("01234567891")));
  }

  @Test
  void codewordAKeepsItsTopValue() {
    assertEquals("FTFFFDFADDAAATFFAFTTATFDDTTTFFAFFAFFFDADFATDDFAADFTAFTAFDFADTDTDA",
        bars(example("99999999999")));
  }

  /** Bars in blue and text in black, so that the two can be told apart. */
  static String blueBars(OneCode b, boolean messageDrawn) {
    b.setBarColor(Color.blue);
    BufferedImage im=paint(b);
    boolean black=false;
    // Only the message can put black here, because the bars are blue. So any black pixel in rows
    // 30 to 42 shows that the message was drawn.
    for (int y=30;y<=42;y++) {
      for (int x=30;x<330;x++) {
        black|=(im.getRGB(x, y) & 0xFFFFFF)==0;
      }
    }
    assertEquals(messageDrawn, black);
    // Reading with blue as the bar colour means black message pixels read as '_'.
    return readBars(im, 0x0000FF);
  }

  @Test
  void refusedDataDrawsTheMessageInsteadOfBars() {
    String none="_".repeat(65);
    // Each row lists barcode identifier, special services, customer identifier and sequence
    // number, and each row makes one of them a value that is refused.
    int[][] refused={{-1, 0, 0, 0}, {100, 0, 0, 0}, {7, 0, 0, 0}, {0, -1, 0, 0}, {0, 1000, 0, 0},
        {0, 0, -1, 0}, {0, 0, 1000000, 0}, {0, 0, 0, -1}, {0, 0, 0, 1000000000}};
    for (int[] r : refused) {
      OneCode b=example("");
      b.setBarcodeIdentifier(r[0]);
      b.setSpecialServices(r[1]);
      b.setCustomerIdentifier(r[2]);
      b.setSequenceNumber(r[3]);
      assertEquals(none, blueBars(b, true));
    }
    // A routing code of four digits, and one that contains a letter, are both refused.
    for (String routing : new String[]{"1234", "12a45"}) {
      assertEquals(none, blueBars(example(routing), true));
    }
    // These values are accepted: every bar is drawn and no black appears.
    OneCode b=example("");
    b.setBarcodeIdentifier(94);
    b.setSpecialServices(999);
    b.setCustomerIdentifier(999999);
    b.setSequenceNumber(999999999);
    assertTrue(blueBars(b, false).indexOf('_')<0);
  }

  @Test
  void userTextUsesTheTextFontAndPaintKeepsWhereItEnded() {
    OneCode b=example("");
    Font font=new Font("Serif", Font.BOLD, 30);
    b.setTextFont(font);
    b.setUserTextTop(new String[]{"H"});
    b.setUserTextBottom(new String[]{"H"});
    // With a peer, paint draws into its off-screen image first (this needs a display).
    Frame frame=new Frame();
    frame.add(b);
    // addNotify creates the peer without showing the frame.
    frame.addNotify();
    b.setSize(400, 200);
    BufferedImage im=paint(b);
    frame.dispose();
    int h=im.createGraphics().getFontMetrics(font).getHeight();
    int ink=0;
    // This counts rows within one line height below y=30 that have any black pixel in x 30 to 59.
    // More than 15 rows indicates the 30-point font was used.
    for (int y=30;y<30+h;y++) {
      for (int x=30;x<60;x++) {
        if ((im.getRGB(x, y) & 0xFFFFFF)==0) {
          ink++;
          break;
        }
      }
    }
    assertTrue(ink>15, "text ink height "+ink);
    // The end X is 288, which is the last bar's x of 286 plus 2.
    assertEquals(30+64*4+2, b.getCurrentX());
    // The end Y is 30 plus the top line height, then 10, then 20, then 10, then the bottom line
    // height.
    assertEquals(30+h+10+20+10+h, b.getCurrentY());
  }
}
