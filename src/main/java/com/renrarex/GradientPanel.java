package com.renrarex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.MultipleGradientPaint.ColorSpaceType;
import java.awt.MultipleGradientPaint.CycleMethod;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * Paints a fixed six-colour diagonal gradient over its whole area.
 */
@SuppressWarnings("serial")
final class GradientPanel extends JPanel{
	private MultipleGradientPaint gradient;
	private ColorSpaceType colorSpace = ColorSpaceType.SRGB;
	private CycleMethod cycleMethod = CycleMethod.NO_CYCLE;
	private AffineTransform transform = new AffineTransform();
	GradientPanel(){
		createGradient();
	}
	@Override
	public final void paintComponent(Graphics grp){
		if(gradient == null) createGradient();
		( ( Graphics2D )grp ).setPaint( gradient );
		grp.fillRect( 0,0,getWidth(),getHeight() );
	}
	private void createGradient(){
		Point2D.Float startFloat= new Point2D.Float( 0,0 );
		// The gradient ends at (400,400) whatever the panel size. With NO_CYCLE, pixels beyond
		// that point stay yellow.
		Point2D.Float endFloat = new Point2D.Float( 400,400 );
		// Fractions must rise strictly and match colors in count, or LinearGradientPaint throws.
		float[] dist = { 0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f };
		Color[] colors = { Color.RED, Color.WHITE, Color.BLUE, Color.BLACK, Color.MAGENTA, Color.YELLOW };
		gradient = new LinearGradientPaint(startFloat, endFloat, dist, colors, cycleMethod, colorSpace, transform);
	}
}
