/*
 * Serializable metadata for one file: its location, source, format, size in bytes and linking
 * ints. MsgFilesNativeFragment fills only path, size and format from a local file, leaving the
 * rest at their defaults.
 */
package com.minonix.iportal.db.msg.content.obj;

import java.io.Serializable;

public class ChatFile implements Serializable {
	private String name;
	private String path;
	private String src;
	private String resId;
	/**
	 * Extension without the dot; a name with no dot yields the whole name.
	 */
	private String format;
	private long size;
	private int localNet;
	private int chatId;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLocalNet(int localNet) {
		this.localNet = localNet;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}
}
