package com.renrarex.upload;

import com.renrarex.Tracking;

import javax.swing.JFrame;

/**
 * The setup wizard's window: holds the wizard for the saved (or a new) user, SetupWizardPanel when
 * the Mac edition runs, else WelcomeUI.
 */
public class UploadSetupUI extends JFrame {

	public UploadSetupUI() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		User user = new User();
		getContentPane().add(Tracking.tracker != null ? new SetupWizardPanel(this, user) : new WelcomeUI(this, user));
		pack();
	}
}
