package com.renrarex.upload;

import com.renrarex.Item;

import org.jdesktop.swingx.autocomplete.ObjectToStringConverter;

/**
 * Gives the autocomplete of the projects combo the text of each entry: an Item's description.
 */
public class AirportConverter extends ObjectToStringConverter {

	@Override
	public String getPreferredStringForItem(Object item) {
		if (item instanceof Item)
			return ((Item) item).getDescription();
		return item == null ? null : item.toString();
	}
}
