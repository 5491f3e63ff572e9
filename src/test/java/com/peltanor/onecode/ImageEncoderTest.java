/*
 * Saves the 400 by 120 example barcode through ImageEncoder as PNG and as JPEG, reads each file
 * back and checks that its size matches the component.
 */
package com.peltanor.onecode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageEncoderTest {
  @Test
  void savesPngAndJpegAtTheComponentSize(@TempDir Path dir) throws Exception {
    OneCode b=OneCodeTest.example("");
    String expected=OneCodeTest.bars(b);
    for (String format : new String[]{"PNG", "JPEG"}) {
      File f=dir.resolve("barcode."+format).toFile();
      new ImageEncoder(b, format, f.getPath());
      BufferedImage im=ImageIO.read(f);
      assertEquals(400, im.getWidth());
      assertEquals(120, im.getHeight());
      // Only the PNG is checked bar by bar, because JPEG compression is lossy and can move pixels
      // off exact black.
      if (format.equals("PNG")) assertEquals(expected, OneCodeTest.readBars(im, 0));
    }
  }
}
