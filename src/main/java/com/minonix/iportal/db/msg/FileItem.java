/*
 * Persists one chosen document as an ORMLite row in file_item: a generated id, a net flag, and the
 * whole ChatDocument stored as one serialized column, which is why ChatDocument and ChatFile are
 * Serializable.
 */
package com.minonix.iportal.db.msg;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.minonix.iportal.db.msg.content.obj.ChatDocument;

@DatabaseTable(tableName = "file_item")
public class FileItem {
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * No constructor or setter sets it, so new items read false until ORMLite loads a row.
	 */
	@DatabaseField
	private boolean net;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ChatDocument chatDocument;

	FileItem() {
		// for ORMLite
	}

	public FileItem(ChatDocument chatDocument) {
		this.chatDocument = chatDocument;
	}

	public int getId() {
		return id;
	}

	public boolean isNet() {
		return net;
	}

	public ChatDocument getChatDocument() {
		return chatDocument;
	}
}
