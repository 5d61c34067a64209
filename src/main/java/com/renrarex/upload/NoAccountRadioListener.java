/*
 * Action listener on the new-account radio button that does nothing; the radio's selection is read
 * later by onNext when step 3 is shown.
 */
package com.renrarex.upload;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoAccountRadioListener implements ActionListener {
    private SetupWizardPanel panel;

    NoAccountRadioListener(SetupWizardPanel form) {
        this.panel = form;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // selecting this option has no immediate effect
    }
}
