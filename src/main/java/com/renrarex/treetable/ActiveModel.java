package com.renrarex.treetable;

import java.util.Arrays;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * Model of the Active Time table: name, total time and % of active time.
 */
public class ActiveModel extends DefaultTreeTableModel {

	public ActiveModel(Node root) {
		super(root, Arrays.asList("Active Time", "Total", "% of Active Time"));
	}
}
