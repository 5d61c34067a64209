package com.renrarex;

/**
 * One client/project of the away popup's "Move to Project" list: the service's id and the text
 * shown.
 */
public class Item {

	private int id;
	private String description;

	public Item(int id, String description) {
		this.id = id;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String toString() {
		return description;
	}
}
