package com.renrarex;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Fills itself with a vertical grey gradient, 226 at the top to 203 at the bottom, before painting
 * children.
 */
final class GreyGradientPanel extends JPanel
{
  GreyGradientPanel( TimestampPanel ts )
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

    Color topColor = new Color( 226, 226, 226 );

    Color bottomColor = new Color( 203, 203, 203 );
    final int w = getWidth();
    final int h = getHeight();

    GradientPaint gpaint = new GradientPaint( 0, 0, topColor, 0, h, bottomColor );

    g2d.setPaint( gpaint );
    g2d.fillRect( 0, 0, w, h );

    // Cleared around super.paintComponent so the default painter does not cover the gradient with
    // the background color. It is restored so the next paint draws the gradient again.
    setOpaque( false );

    super.paintComponent( g );

    setOpaque( true );
  }

}
