package com.renrarex;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.PopupMenu;
import java.awt.event.ItemEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: a home of their own, and reaching into the program's windows.
 */
public final class TestHome {
	/**
	 * Gives the test JVM its own home folder and preference stores, and a config.ini whose Upload
	 * URL points at this machine. It also moves the pointer, so the X server's idle time starts
	 * over and the recorder doesn't count the test's run as away time.
	 */
	public static File create(String uploadUrl) throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		System.setProperty("java.util.prefs.userRoot", home.getPath());
		System.setProperty("java.util.prefs.systemRoot", home.getPath());
		new File(home, ".systemPrefs").mkdirs();
		new File(home, "RenrarexV2").mkdirs();
		Files.write(new File(home, "RenrarexV2/config.ini").toPath(), ("uploadURL\t" + uploadUrl + "\n").getBytes("UTF-8"));
		new ProcessBuilder("xdotool", "mousemove", "10", "10", "mousemove", "20", "20").start().waitFor();
		return home;
	}

	/** The value of a field, static when owner is a Class, private ones included. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner instanceof Class ? null : owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The first component of the type in c's tree, c included. */
	public static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The labels of a tray menu's items, separators left out. */
	public static List<String> menuLabels(PopupMenu menu) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < menu.getItemCount(); i++)
			if (!"-".equals(menu.getItem(i).getLabel()))
				labels.add(menu.getItem(i).getLabel());
		return labels;
	}

	/** Selects a tray menu check box item as a click does. */
	public static void click(CheckboxMenuItem item) throws Exception {
		EventQueue.invokeAndWait(() -> item.getItemListeners()[0]
				.itemStateChanged(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED)));
	}
}
