package com.renrarex;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Bar above the tables holding the range label and the Timestamps button: white fading to light
 * grey.
 */
final class TimestampsToolbarPanel extends JPanel {

    private MainWindow panel;

    TimestampsToolbarPanel(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!isOpaque()) {
            super.paintComponent(g);
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(new GradientPaint(0.0f, 0.0f, new Color(255, 255, 255), 0.0f, getHeight(), new Color(225, 225, 225)));
        g2d.fillRect(0, 0, getWidth(), getHeight());
        setOpaque(false);
        super.paintComponent(g);
        setOpaque(true);
    }
}
