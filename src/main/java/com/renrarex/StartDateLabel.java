/*
 * Paints a label for MainWindow with the antialiasing hint switched on before the default painting
 * runs.
 */
package com.renrarex;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * "Start Date" label painted with antialiasing.
 */
final class StartDateLabel extends JLabel {

    private MainWindow panel;

    StartDateLabel(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public void paint(Graphics g) {
        if (!isOpaque()) {
            super.paintComponent(g);
            return;
        }
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Opacity is off during the default paint so no background is filled, then it is restored
        // for the next call.
        setOpaque(false);
        super.paint(g);
        setOpaque(true);
    }
}
