package com.renrarex.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Tabs3 billing program, whose client list Tabs3Sync reads. Its data folder is
 * the tabs3Vendor path: clients.txt there holds one client a line, "timekeeper\tclient name";
 * users.txt, when present, holds the logins, "user\tpassword" a line.
 */
public class Tabs3 {

	/** The names of the clients of the timekeeper, after logging in as user. */
	public static List<String> clients(String vendorPath, String user, String password, String timekeeper)
			throws IOException {
		File folder = new File(vendorPath);
		File users = new File(folder, "users.txt");
		if (users.exists() && !Files.readAllLines(users.toPath(), StandardCharsets.UTF_8).contains(user + "\t" + password))
			throw new IOException("Tabs3 login failed for " + user);
		List<String> names = new ArrayList<String>();
		for (String line : Files.readAllLines(new File(folder, "clients.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t", 2);
			if (fields.length == 2 && fields[0].trim().equals(timekeeper.trim()))
				names.add(fields[1].trim());
		}
		return names;
	}
}
