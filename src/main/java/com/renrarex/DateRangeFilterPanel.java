package com.renrarex;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Custom date range area: a gradient from white at the top to the background colour, with no flat
 * background fill.
 */
final class DateRangeFilterPanel extends JPanel {

    private MainWindow panel;

    DateRangeFilterPanel(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(new GradientPaint(0.0f, 0.0f, Color.white, 0.0f, getHeight(), getBackground()));
        g2.fillRect(0, 0, getWidth(), getHeight());
    }
}
