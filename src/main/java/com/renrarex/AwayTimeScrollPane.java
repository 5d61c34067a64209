package com.renrarex;

import java.awt.Graphics;

import javax.swing.JScrollPane;

/**
 * Holds the away time table, which becomes RenrarexSummary.idleTime, the table the away popup
 * updates. The spacer at the right of the Away Time bar follows this pane's
 * vertical scrollbar.
 */
final class AwayTimeScrollPane extends JScrollPane {

    private MainWindow panel;

    AwayTimeScrollPane(MainWindow panelInput) {
        this.panel = panelInput;
        RenrarexSummary.idleTime = new IdleTable();
        RenrarexSummary.idleTime.setDefaultRenderer(Object.class, new IdleTableRenderer());
        setViewportView(RenrarexSummary.idleTime);
    }

    @Override
    public void paintComponent(Graphics g) {
        MainWindow.awayTimeSpacer.setVisible(getVerticalScrollBar().isVisible());
        super.paintComponent(g);
    }
}
