/*
 * Passes each action event, unchanged, to the MainWindow's hideThresholdComboActionPerformed, so
 * the window reacts to every combo box action.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class HideThresholdComboListener implements ActionListener {

    private MainWindow panel;

    HideThresholdComboListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.hideThresholdComboActionPerformed(evt);
    }
}
