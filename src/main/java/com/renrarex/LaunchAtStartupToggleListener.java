/*
 * Passes each action event, unchanged, to the SettingsPanel's
 * launchAtStartupCheckBoxActionPerformed, so the panel reacts at once to every click on the
 * checkbox.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class LaunchAtStartupToggleListener implements ActionListener {

    private SettingsPanel panel;

    LaunchAtStartupToggleListener(SettingsPanel panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.launchAtStartupCheckBoxActionPerformed(evt);
    }
}
