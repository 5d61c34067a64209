/*
 * Passes each action event, unchanged, to the MainWindow's endDateButtonActionPerformed, a handler
 * whose name differs from this listener's.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class DateRangeGoListener implements ActionListener {

    private MainWindow panel;

    DateRangeGoListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.endDateButtonActionPerformed(evt);
    }
}
