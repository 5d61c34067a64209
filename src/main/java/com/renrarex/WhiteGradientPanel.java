package com.renrarex;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Fills itself with a vertical gradient from white at the top to 225 grey at the bottom.
 */
final class WhiteGradientPanel extends JPanel 
{
  WhiteGradientPanel( TimestampPanel ts )
  {
  }

  @Override
  protected final void paintComponent( Graphics g )
  {
    if ( !isOpaque())
    {
      // if we are not an opaque panel, the parent class does the work for us:
      super.paintComponent( g );
      return;
    }

    final Graphics2D g2d = ( Graphics2D )g;

    Color topColor = new Color( 255, 255, 255 );

    Color bottomColor = new Color( 225, 225, 225 );

    final int w = getWidth();
    final int h = getHeight();

    GradientPaint gpaint = new GradientPaint( 0, 0, topColor, 0, h, bottomColor );

    g2d.setPaint( gpaint );
    g2d.fillRect( 0, 0, w, h );

    // Cleared so the default painter keeps the gradient instead of filling the background, then
    // restored for the next paint.
    setOpaque( false );

    super.paintComponent( g );

    setOpaque( true );
  }

}
