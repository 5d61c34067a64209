/*
 * Passes each action event, unchanged, to the SettingsPanel's cancelButtonActionPerformed, so the
 * panel does all the work for this button.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class CancelButtonListener implements ActionListener {

    private SettingsPanel panel;

    CancelButtonListener(SettingsPanel panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.cancelButtonActionPerformed(evt);
    }
}
