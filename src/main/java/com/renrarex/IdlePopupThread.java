package com.renrarex;

import java.text.SimpleDateFormat;

/**
 * Shows the away popup for one away span in Tracking.idlePopup and keeps it up until one of its
 * buttons calls setAllDone.
 */
public class IdlePopupThread extends Thread {

	private final IdleNode node;
	private volatile boolean allDone = false;

	public IdlePopupThread(IdleNode node) {
		this.node = node;
	}

	public void setAllDone() {
		allDone = true;
	}

	/**
	 * Shows the popup for the node's away span in Tracking.idlePopup.
	 */
	public static void show(IdlePopup popup, IdleNode node, String title) {
		popup.time_idle_label.setText(new SimpleDateFormat("h:mm a").format(node.start));
		popup.time_duration_label.setText(Utils.formatElapsedTimeShort(node.duration));
		Tracking.idlePopup.setContentPane(popup);
		Tracking.idlePopup.setTitle(title);
		Tracking.idlePopup.pack();
		Utils.centerWindow(Tracking.idlePopup);
		Tracking.idlePopup.setVisible(true);
		Tracking.idlePopup.toFront();
	}

	public void run() {
		show(new IdlePopup(false, node, false, true), node, Utils.LOG_IDLE_TIME);
		while (!allDone) {
			try {
				sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
