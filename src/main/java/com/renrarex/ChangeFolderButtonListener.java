/*
 * Passes each action event, unchanged, to the SettingsPanel's changeFolderButtonActionPerformed,
 * so the panel does all the work for this button.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class ChangeFolderButtonListener implements ActionListener {

    private SettingsPanel panel;

    ChangeFolderButtonListener(SettingsPanel panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.changeFolderButtonActionPerformed(evt);
    }
}
