/*
 * Fetches the client and project list on its own thread and stores it in
 * Tracking.renrarex.clientsAndProjects. Only when the online text is non-empty are the entries
 * merged into DemoData.catMap and the map written to Renrarex.CAT_FILE. When that text is empty or
 * the call throws, the list is rebuilt from catMap's keys and nothing is saved. getOnlineProjects
 * sets successGettingClients and run reads it right after, so the two must run in that order on
 * the same instance.
 */
package com.renrarex;

import com.renrarex.upload.User;

import java.awt.TrayIcon;
import java.util.ArrayList;
import java.util.Iterator;

public class ClientsProjectSync extends Thread {

	boolean successGettingClients;

	public void errorConnecting() {
		if (Renrarex.trayIcon != null) {
			Renrarex.trayIcon.setImage(Utils.ACTIVE.getImage());
			Renrarex.trayIcon.displayMessage("Error", null, TrayIcon.MessageType.WARNING);
		}

	}

	protected ArrayList getClientsAndProjectsFromHash() {

		ArrayList<String> names = new ArrayList<String>();

		Iterator iterator = DemoData.catMap.keySet().iterator();
		
		// Gives the stored list a leading entry, as the online path also has one: its prepended
		// newline splits into an empty first element.
		names.add("\n");
		
		while (iterator.hasNext()) {

			String key = iterator.next().toString();

			if (!key.isEmpty())
				names.add(key);
		}

		return names;

	}

	protected void updateClientsAndProjectsHash() {

		for (String idClientProject : Tracking.renrarex.clientsAndProjects) {

			// Skips blank and single-space entries, so that leading element never becomes a key; a
			// repeated name just overwrites its "" value.
			if (!idClientProject.isEmpty() && !idClientProject.equals(" "))
				DemoData.catMap.put(idClientProject, "");

		}

	}

	protected void persistClientsIdsAndProjectsIdsHash() {

		HashToFile.updateFileFromHash(Renrarex.CAT_FILE, DemoData.catMap, true);

	}

	protected void saveClients() {
		updateClientsAndProjectsHash();
		persistClientsIdsAndProjectsIdsHash();

	}

	protected String[] getOnlineProjects() {

		successGettingClients = false;
		
		try {			

			User currentUser = new User();
			String onlineProjects = currentUser.getOnlineProjects();

			if (onlineProjects.isEmpty()) {

				// fall back to the locally stored clients and projects
				ArrayList<String> list = getClientsAndProjectsFromHash();
				return list.toArray(new String[list.size()]);

			} else {
				 
				// For example "C1renrarexSeparatorClientsProjectsP1\nC2" becomes "\nC1 - P1\nC2",
				// which splits on LF or CRLF into "", "C1 - P1" and "C2".
				String result ="\n" + onlineProjects.replaceAll("renrarexSeparatorClientsProjects", " - ");				 
				successGettingClients = true;
				return result.split("\\r?\\n");
				
			}

		} catch (Exception e) {
			// Any failure falls back to the stored list and leaves successGettingClients false, so
			// run saves nothing.
			Tracking.updateLogFile("getOnlineProjects", e);
			ArrayList<String> list = getClientsAndProjectsFromHash();
			return list.toArray(new String[list.size()]);

		}

	}

	public void run() {
		try {
			Tracking.renrarex.clientsAndProjects = getOnlineProjects();

			if (successGettingClients)
				saveClients();

		} catch (Exception e) {
		}

	}

}
