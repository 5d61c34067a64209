package com.renrarex;

import com.renrarex.stub.Tabs3;
import com.renrarex.upload.User;

import java.util.ArrayList;

/**
 * Reads the client list from Tabs3 with the tabs3 settings (tabs3Vendor, tabs3User, tabs3Pwd,
 * tabs3Keeper), keeps it in Renrarex.tabs3Clients and sends it to the service.
 */
public class Tabs3Sync extends Thread {

	public void run() {
		try {
			Tracking.renrarex.tabs3Clients = new ArrayList<String>(Tabs3.clients(
					com.renrarex.upload.Utils.getConfigMapStringValue("tabs3Vendor", "C:\\Tabs3"),
					com.renrarex.upload.Utils.getConfigMapStringValue("tabs3User", ""),
					com.renrarex.upload.Utils.getConfigMapStringValue("tabs3Pwd", ""),
					com.renrarex.upload.Utils.getConfigMapStringValue("tabs3Keeper", "1")));
			Tracking.updateLogFile("Tabs3Sync", new User().postTabs3Projects());
		} catch (Exception e) {
			Tracking.updateLogFile("Tabs3Sync", e);
		}
	}
}
