/*
 * Pairs a display name with its ChatFile; it is serialized whole into FileItem's column, so both
 * classes must stay Serializable.
 */
package com.minonix.iportal.db.msg.content.obj;

import java.io.Serializable;

public class ChatDocument implements Serializable {
	private String name;
	private ChatFile file;

	public ChatDocument(String name, ChatFile file) {
		this.name = name;
		this.file = file;
	}

	public String getName() {
		return name;
	}

	public ChatFile getFile() {
		return file;
	}
}
