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
		// Closes the dialog that holds the panel: MainFrame.messageDialog or Renrarex.errorPopup.
		javax.swing.SwingUtilities.getWindowAncestor(owner).dispose();
	}
}
