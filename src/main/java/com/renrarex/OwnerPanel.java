package com.renrarex;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Status bar of the main window: a grey vertical gradient, with the status label stretched to the
 * bar's width minus 125 on every paint.
 */
final class OwnerPanel extends JPanel {

    private MainWindow panel;

    OwnerPanel(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    protected void paintComponent(Graphics g) {
        MainWindow.statusLabel.setSize(getSize().width - 125, MainWindow.statusLabel.getSize().height);
        if (!isOpaque()) {
            super.paintComponent(g);
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(new GradientPaint(0.0f, 0.0f, new Color(226, 226, 226), 0.0f, getHeight(), new Color(203, 203, 203)));
        g2d.fillRect(0, 0, getWidth(), getHeight());
        // Opacity is off while the default painting runs, so it does not cover the gradient.
        setOpaque(false);
        super.paintComponent(g);
        setOpaque(true);
    }
}
