package com.renrarex;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Shows each ComboItem by its label, both in the list and in the closed combo box.
 */
final class ComboItemRenderer extends BasicComboBoxRenderer{
	  
	  ComboItemRenderer(ComboPanel owner) {}
	  
	  @Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
	  {
	    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    // Any non-null value must be a ComboItem, or the cast throws ClassCastException.
	    if(value!=null)
	    {
	      ComboItem item = (ComboItem) value;
	      setText( item.getLabel() );
	    }

	    // Index -1 is the selected item drawn in the closed combo box.
	    if (index == -1) {
	      ComboItem comboItem = (ComboItem)value; 
	      setText( "" + comboItem.getLabel());
	    }

	    return this;
	  }
	}
