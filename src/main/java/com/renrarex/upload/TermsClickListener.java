/*
 * Mouse listener for the terms label: a click asks java.awt.Desktop to open the terms page at a
 * fixed address in the default browser, separate from the label's HTML text.
 */
package com.renrarex.upload;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

final class TermsClickListener extends MouseAdapter {
    private SetupWizardPanel panel;

    TermsClickListener(SetupWizardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        Desktop desk = Desktop.getDesktop();
        try {
            desk.browse(new URI("http://app.timeloom.example/terms"));
        } catch (Exception e) {
        }
    }

}
