/*
 * Keeps the wizard's Next button enabled exactly while the terms checkbox is ticked, reading both
 * through the panel's package-private fields on each checkbox action.
 */
package com.renrarex.upload;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AgreeCheckBoxListener implements ActionListener {
    private SetupWizardPanel panel;

    AgreeCheckBoxListener(SetupWizardPanel form) {
        this.panel = form;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        if (this.panel.agreeCheckBox.isSelected()) {
            this.panel.nextButton.setEnabled(true);
        } else {
            this.panel.nextButton.setEnabled(false);
        }
    }
}
