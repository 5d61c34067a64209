/*
 * Opens the forgot-password page in the system browser when the wizard's link label is clicked,
 * and logs any failure instead of showing it to the user.
 */
package com.renrarex.upload;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import com.renrarex.Tracking;

final class ForgotPasswordClickListener extends MouseAdapter {
    private SetupWizardPanel panel;

    ForgotPasswordClickListener(SetupWizardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        Desktop desk = Desktop.getDesktop();
        try {
            desk.browse(new URI(Utils.UPLOAD_URL + "forgot_password"));
        } catch (Exception e) {
            // Any exception from building the URI or launching the browser is logged under
            // "forgotPassword", and the click then has no visible effect.
            Tracking.updateLogFile("forgotPassword", e);
        }
    }

}
