/*
 * Holds one album's id, name and description. toString returns the name, which is the text an
 * ArrayAdapter-backed spinner shows for each item.
 */
package com.brinoria.bharathfacebook;

/**
 * One photo album: the spinner shows its name.
 */
public class AlbumItem {

	private String id;
	private String name;
	private String description;

	public AlbumItem(String id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return name;
	}
}
