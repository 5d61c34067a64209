/*
 * Moves the wizard back a page by lowering the panel's shared step counter and then calling
 * onNext, which shows that page without any validation.
 */
package com.renrarex.upload;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackButtonListener implements ActionListener {
    private SetupWizardPanel panel;

    BackButtonListener(SetupWizardPanel form) {
        this.panel = form;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.panel.step--;
        this.panel.onNext();
    }
}
