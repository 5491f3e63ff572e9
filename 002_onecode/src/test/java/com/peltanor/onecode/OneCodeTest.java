package com.peltanor.onecode;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
      int x=30+4*i;
      boolean up=(im.getRGB(x, 42) & 0xFFFFFF)==barColor;
      boolean mid=(im.getRGB(x, 50) & 0xFFFFFF)==barColor;
      boolean down=(im.getRGB(x, 57) & 0xFFFFFF)==barColor;
      s.append(!mid ? '_' : up && down ? 'F' : up ? 'A' : down ? 'D' : 'T');
    }
    return s.toString();
  }

  static String bars(OneCode b) {
    return readBars(paint(b), 0);
  }

  @Test
  void encodesThePublishedExamplesForEachRoutingLength() {
    assertEquals("ATTFATTDTTADTAATTDTDTATTDAFDDFADFDFTFFFFFTATFAAAATDFFTDAADFTFDTDT",
        bars(example("")));
    assertEquals("DTTAFADDTTFTDTFTFDTDDADADAFADFATDDFTAAAFDTTADFAAATDFDTDFADDDTDFFT",
        bars(example("01234")));
    assertEquals("ADFTTAFDTTTTFATTADTAAATFTFTATDAAAFDDADATATDTDTTDFDTDATADADTDFFTFA",
        bars(example("012345678")));
    assertEquals("AADTFFDFTDADTAADAATFDTDDAAADDTDTTDAFADADDDTFFFDDTTTADFAAADFTDAADA",
        bars(example("01234567891")));
  }
}
