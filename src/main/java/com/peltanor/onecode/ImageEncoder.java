package com.peltanor.onecode;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Paints a component at its current size into an RGB image and writes it to a file in the named
 * format (any format that ImageIO writes, such as "JPEG", "PNG" or "GIF").
 */
public class ImageEncoder {
  public ImageEncoder(Component c, String format, String file) {
    BufferedImage im=new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics g=im.createGraphics();
    c.paint(g);
    g.dispose();
    try {
      ImageIO.write(im, format, new File(file));
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }
}
