package com.renrarex;

import java.awt.Graphics;

import javax.swing.JScrollPane;

/**
 * Holds the away time table, which becomes RenrarexSummary.idleTable, the table the away popup
 * updates. The spacer at the right of the Away Time bar follows this pane's
 * vertical scrollbar.
 */
final class AwayTimeScrollPane extends JScrollPane {

    private MainWindow panel;

    AwayTimeScrollPane(MainWindow panelInput) {
        this.panel = panelInput;
        RenrarexSummary.idleTable = new IdleTable();
        RenrarexSummary.idleTable.setDefaultRenderer(Object.class, new IdleTableRenderer());
        setViewportView(RenrarexSummary.idleTable);
    }

    @Override
    public void paintComponent(Graphics g) {
        MainWindow.awayTimeSpacer.setVisible(getVerticalScrollBar().isVisible());
        super.paintComponent(g);
    }
}
