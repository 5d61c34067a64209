/*
 * Forwards each action event, unchanged, to the MainWindow given at construction, whose
 * timestampsButtonActionPerformed does the work; a null window fails at the first event.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class TimestampsButtonListener implements ActionListener {

    private MainWindow panel;

    TimestampsButtonListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.timestampsButtonActionPerformed(evt);
    }
}
