package com.renrarex;

import com.pff.PSTFile;
import com.pff.PSTFolder;
import com.pff.PSTMessage;
import com.pff.PSTObject;
import com.renrarex.upload.User;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * An Outlook data file (.pst) and the emails read from it. An email the user sent (sender is the
 * upload user) is of type "sent", any other "received".
 */
public class Outlook {

	Component parent;
	public String fileLocation = com.renrarex.upload.Utils.outlookPSTLocation();
	public User currentUser;
	public ArrayList<OutlookEmail> emails = new ArrayList<OutlookEmail>();

	public Outlook(Component parent) {
		this.parent = parent;
	}

	/** Lets the user pick the .pst file; fileLocation stays as it was when none is picked. */
	public void chooseLocation() {
		JFileChooser chooser = new JFileChooser(new File(fileLocation).getParentFile());
		chooser.setFileFilter(new FileNameExtensionFilter("Outlook data file (*.pst)", "pst"));
		if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
			fileLocation = chooser.getSelectedFile().getAbsolutePath();
	}

	/** Reads every email of every folder of fileLocation into emails. */
	public void processFile() {
		emails.clear();
		try {
			processFolder(new PSTFile(fileLocation).getRootFolder());
		} catch (Exception e) {
			Tracking.updateLogFile("Outlook.processFile", e);
		}
	}

	void processFolder(PSTFolder folder) throws Exception {
		// A search folder has no child folders, and asking it for them throws.
		if (folder.hasSubfolders())
			for (PSTFolder sub : folder.getSubFolders())
				processFolder(sub);
		if (folder.getContentCount() == 0)
			return;
		PSTObject child;
		while ((child = folder.getNextChild()) != null) {
			if (!(child instanceof PSTMessage))
				continue;
			PSTMessage message = (PSTMessage) child;
			OutlookEmail email = new OutlookEmail();
			email.sender = message.getSenderEmailAddress();
			email.email = message.getDisplayTo();
			email.other = message.getSubject();
			email.date = message.getClientSubmitTime() != null ? message.getClientSubmitTime()
					: message.getMessageDeliveryTime();
			email.type = currentUser != null && currentUser.getUserName().equalsIgnoreCase(email.sender) ? "sent"
					: "received";
			emails.add(email);
		}
	}
}
