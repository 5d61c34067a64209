/*
 * Listens to the Use Proxy checkbox on SettingsPanel; it keeps the panel it is given but does
 * nothing when the box is toggled.
 */
package com.renrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UseProxyToggleListener implements ActionListener {

    private SettingsPanel panel;

    UseProxyToggleListener(SettingsPanel panelInput)

    {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)

    {
    }
}
