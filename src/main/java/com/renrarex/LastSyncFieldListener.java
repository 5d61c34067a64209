/*
 * Passes each action event, unchanged, to the SettingsPanel's lastSyncFieldActionPerformed, so the
 * panel handles every action from that field.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class LastSyncFieldListener implements ActionListener {

    private SettingsPanel panel;

    LastSyncFieldListener(SettingsPanel panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.lastSyncFieldActionPerformed(evt);
    }
}
