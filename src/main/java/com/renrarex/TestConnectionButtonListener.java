/*
 * Forwards each action event, unchanged, to the SettingsPanel given at construction, whose
 * testConnectionButtonActionPerformed does the work; a null panel fails at the first event.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class TestConnectionButtonListener implements ActionListener {

    private SettingsPanel panel;

    TestConnectionButtonListener(SettingsPanel panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.testConnectionButtonActionPerformed(evt);
    }
}
