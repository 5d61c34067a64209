package com.renrarex;

import java.awt.Graphics;

import javax.swing.JScrollPane;

/**
 * Holds the active time table, shared as RenrarexSummary.activeTable. The spacer at the right of the Active Time bar is shown only while
 * this pane's vertical scrollbar is.
 */
final class CategoryScrollPane extends JScrollPane {

    private MainWindow panel;

    CategoryScrollPane(MainWindow panelInput) {
        this.panel = panelInput;
        RenrarexSummary.activeTable = new ActiveTable();
        setViewportView(RenrarexSummary.activeTable);
    }

    @Override
    public void paintComponent(Graphics g) {
        MainWindow.activeTimeSpacer.setVisible(getVerticalScrollBar().isVisible());
        super.paintComponent(g);
    }
}
