package com.renrarex.treetable;

import com.renrarex.AbstractSortableTreeTableNode;

/**
 * A row of a tree table. The user object is an Object[] holding the row's column values. A row of
 * the Active Time table also carries its kind (Utils.CATEGORY_TYPE, APPLICATION_TYPE, ...) and its
 * time in seconds; a title row its path and exe.
 */
public class Node extends AbstractSortableTreeTableNode {
	public Long start;
	public Long end;
	public String path;
	public String exe;
	public int type;
	public int time;

	public Node() {
	}

	public Node(Object[] data) {
		super(data);
	}

	public int getColumnCount() {
		return ((Object[]) getUserObject()).length;
	}

	public Object getValueAt(int column) {
		return ((Object[]) getUserObject())[column];
	}
}
