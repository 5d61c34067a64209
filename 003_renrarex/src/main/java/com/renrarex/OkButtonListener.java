package com.renrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {
	private ConnectionErrorPanel owner;
	OkButtonListener(ConnectionErrorPanel panel){
		this.owner=panel;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Closes the shared MainFrame dialog, whichever panel raised the event.
		MainFrame.messageDialog.dispose();
	}
}
