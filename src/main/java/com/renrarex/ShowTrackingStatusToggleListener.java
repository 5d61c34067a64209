/*
 * Passes each action event, unchanged, to the SettingsPanel's
 * showTrackingStatusCheckBoxActionPerformed, so the panel reacts at once to every click on the
 * checkbox.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class ShowTrackingStatusToggleListener implements ActionListener {

    private SettingsPanel panel;

    ShowTrackingStatusToggleListener(SettingsPanel panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.showTrackingStatusCheckBoxActionPerformed(evt);
    }
}
