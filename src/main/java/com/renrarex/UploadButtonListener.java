/*
 * Forwards each action event, unchanged, to the SettingsPanel given at construction, whose
 * uploadButtonActionPerformed does the work; a null panel fails at the first event.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class UploadButtonListener implements ActionListener {

    private SettingsPanel panel;

    UploadButtonListener(SettingsPanel panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.uploadButtonActionPerformed(evt);
    }
}
