/*
 * Listens to the auto-pause checkbox on SettingsPanel; it keeps the panel it is given but does
 * nothing when the box is toggled.
 */
package com.renrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AutoPauseToggleListener implements ActionListener {

    private SettingsPanel panel;

    AutoPauseToggleListener(SettingsPanel panelInput)

    {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)

    {
    }
}
