package com.renrarex;

import java.util.Collections;
import java.util.Comparator;

import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;

/**
 * A tree table node whose children can be put in order.
 */
public abstract class AbstractSortableTreeTableNode extends AbstractMutableTreeTableNode {

	public AbstractSortableTreeTableNode() {
	}

	public AbstractSortableTreeTableNode(Object userObject) {
		super(userObject);
	}

	/**
	 * Sorts the children, and theirs in turn, with the comparator.
	 */
	public void sort(Comparator<? super MutableTreeTableNode> comparator) {
		Collections.sort(children, comparator);
		for (MutableTreeTableNode child : children) {
			if (child instanceof AbstractSortableTreeTableNode)
				((AbstractSortableTreeTableNode) child).sort(comparator);
		}
	}
}
