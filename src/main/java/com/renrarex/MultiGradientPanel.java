/*
 * A panel that fills its whole area with a linear gradient built from the given fractions and
 * colors. The paint is built once in the constructor, and paintComponent rebuilds it only if it is
 * null. Because the cycle method is NO_CYCLE, any area below the given height keeps the last
 * color.
 */
package com.renrarex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

final class MultiGradientPanel extends JPanel{
  private MultipleGradientPaint paint;
  
  private MultipleGradientPaint.ColorSpaceType colorSpace = MultipleGradientPaint.ColorSpaceType.SRGB;
  
  private MultipleGradientPaint.CycleMethod cycleMethod = MultipleGradientPaint.CycleMethod.NO_CYCLE;
  
  private float[] fractions;
  
  private Color[] colors;
  
  private AffineTransform transform;
  
  private int width;
  
  private int height;
  
  // The width argument is ignored; the gradient always runs vertically.
  MultiGradientPanel(float[] fractions, Color[] colors, int widthHint, int height) {
    this.fractions = fractions;
    this.colors = colors;
    this.width = 0;
    this.height = height;
    this.transform = new AffineTransform();
    buildPaint();
  }
  
  @Override
public final void paintComponent(Graphics graphics) 
  {
    if (this.paint == null) {
      buildPaint();
    }
    ((Graphics2D)graphics).setPaint(this.paint);
    

    graphics.fillRect(0, 0, getWidth(), getHeight());
  }
  
  private void buildPaint() {
    Point2D.Float start = new Point2D.Float(0.0F, 0.0F);
    Point2D.Float end = new Point2D.Float(this.width, this.height);
    

    // The gradient runs from (0,0) to (width,height) in panel coordinates. The panel's actual size
    // only affects how far fillRect paints.
    this.paint = new LinearGradientPaint(start, end, this.fractions, this.colors, this.cycleMethod, this.colorSpace, this.transform);
  }
}
