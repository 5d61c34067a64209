/*
 * Passes each action event, unchanged, to the SettingsPanel's resetSettingsButtonActionPerformed,
 * so the panel does all the work for the reset button.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class ResetSettingsButtonListener implements ActionListener {

    private SettingsPanel panel;

    ResetSettingsButtonListener(SettingsPanel panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.resetSettingsButtonActionPerformed(evt);
    }
}
