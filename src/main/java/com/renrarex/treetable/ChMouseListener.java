package com.renrarex.treetable;

import com.renrarex.ActiveTable;
import com.renrarex.DemoData;
import com.renrarex.HashToFile;
import com.renrarex.IdleNode;
import com.renrarex.IdlePopup;
import com.renrarex.IdlePopupThread;
import com.renrarex.IdleTable;
import com.renrarex.Renrarex;
import com.renrarex.RenrarexSummary;
import com.renrarex.Timestamp;
import com.renrarex.Tracking;
import com.renrarex.Utils;
import com.renrarex.timestamps.TimestampNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Right-click menu of the summary's tables and of the timestamps table. Active Time: move the
 * selected titles or programs to a category, expand or collapse all. Away Time: log, edit or
 * categorize the selected entry (the away popup in edit mode), or remove it. Timestamps:
 * categorize the selected entries (away time once it is logged).
 */
public class ChMouseListener extends MouseAdapter implements ActionListener {

	private final JXTreeTable table;
	/** The timestamps whose table this is, refreshed after categorizing; null for the summary's. */
	private Timestamp timestamp;

	public ChMouseListener(JXTreeTable table) {
		this.table = table;
	}

	public ChMouseListener(Timestamp timestamp) {
		this(timestamp.table);
		this.timestamp = timestamp;
	}

	public void mousePressed(MouseEvent e) {
		showMenu(e);
	}

	public void mouseReleased(MouseEvent e) {
		showMenu(e);
	}

	private void showMenu(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		int row = table.rowAtPoint(e.getPoint());
		if (row >= 0 && !table.isRowSelected(row))
			table.setRowSelectionInterval(row, row);
		if (table.getSelectedRowCount() > 0)
			createMenu().show(table, e.getX(), e.getY());
	}

	/**
	 * The menu for this table and its selection.
	 */
	public JPopupMenu createMenu() {
		JPopupMenu menu = new JPopupMenu();
		if (table instanceof IdleTable) {
			for (String action : new String[] { Utils.LOG_IDLE_TIME, Utils.EDIT_IDLE_TIME,
					Utils.CATEGORIZE_IDLE_TIME, Utils.REMOVE_IDLE_TIME })
				item(menu, action, action);
			return menu;
		}
		JMenu categories = new JMenu(table instanceof ActiveTable ? Utils.MOVE : Utils.CATEGORIZE_T);
		for (String category : new TreeSet<String>(DemoData.catMap.keySet()))
			item(categories, category, "category");
		menu.add(categories);
		if (table instanceof ActiveTable) {
			item(menu, Utils.EXPAND_ALL, Utils.EXPAND_ALL);
			item(menu, Utils.COLLAPSE_ALL, Utils.COLLAPSE_ALL);
		}
		return menu;
	}

	private void item(JComponent menu, String text, String command) {
		JMenuItem item = new JMenuItem(text);
		item.setActionCommand(command);
		item.addActionListener(this);
		menu.add(item);
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		String text = ((JMenuItem) e.getSource()).getText();
		if (Utils.EXPAND_ALL.equals(command)) {
			table.expandAll();
		} else if (Utils.COLLAPSE_ALL.equals(command)) {
			table.collapseAll();
		} else if (Utils.REMOVE_IDLE_TIME.equals(command)) {
			((IdleTable) table).removeIdleEntry();
		} else if (table instanceof IdleTable) {
			editIdleEntry(((IdleTable) table).getSelectedIdleNodes()[0], text);
		} else if (table instanceof ActiveTable) {
			RenrarexSummary.moveSelectedActiveNodesToCategory(text);
		} else {
			Vector<TimestampNode> nodes = new Vector<TimestampNode>();
			for (int row : table.getSelectedRows()) {
				TimestampNode node = (TimestampNode) table.getPathForRow(row).getLastPathComponent();
				if (node.isIdle() && DemoData.timeMapping.get(node.getSourceStart()) == null) {
					JOptionPane.showMessageDialog(table, Utils.NO_DESC);
					return;
				}
				if (!node.isSlice())
					nodes.add(node);
			}
			for (TimestampNode node : nodes)
				node.categorize(text);
			HashToFile.updateFileFromHash(Renrarex.TIME_MAPPING_FILE, DemoData.timeMapping, false);
			timestamp.initTimestamp();
			Tracking.updateSummary();
		}
	}

	/**
	 * Opens the away popup in edit mode for the entry.
	 */
	private void editIdleEntry(IdleNode node, String title) {
		if (node.isSlice())
			return;
		Tracking.idlePopupThread = new IdlePopupThread(node);
		IdlePopupThread.show(new IdlePopup(false, node, true, true), node, title);
	}
}
