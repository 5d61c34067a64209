/*
 * Passes each action event, unchanged, to the MainWindow's dateRangeToggleButtonActionPerformed,
 * so the window itself handles the date range toggle.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class DateRangeToggleListener implements ActionListener {

    private MainWindow panel;

    DateRangeToggleListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.dateRangeToggleButtonActionPerformed(evt);
    }
}
