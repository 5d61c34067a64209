/*
 * Passes each action event, unchanged, to the MainWindow's awayToggleButtonActionPerformed, so the
 * window itself handles the away toggle.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class AwayToggleListener implements ActionListener {

    private MainWindow panel;

    AwayToggleListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.awayToggleButtonActionPerformed(evt);
    }
}
