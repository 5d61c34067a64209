package com.renrarex;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Shows each Item by its description, both in the list and in the closed combo box.
 */
final class ComboItemRenderer extends BasicComboBoxRenderer{
	  
	  ComboItemRenderer(IdlePopup owner) {}
	  
	  @Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
	  {
	    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    // Any non-null value must be an Item, or the cast throws ClassCastException.
	    if(value!=null)
	    {
	      Item item = (Item) value;
	      setText( item.getDescription() );
	    }

	    // Index -1 is the selected item drawn in the closed combo box, null while none is selected.
	    if (index == -1 && value != null) {
	      Item comboItem = (Item)value; 
	      setText( "" + comboItem.getDescription());
	    }

	    return this;
	  }
	}
