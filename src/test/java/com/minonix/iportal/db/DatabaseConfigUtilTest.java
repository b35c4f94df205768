/*
 * Regenerates the ORMLite config file and checks that FileItem is listed as table file_item, with
 * chatDocument persisted as SERIALIZABLE.
 */
package com.minonix.iportal.db;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class DatabaseConfigUtilTest {

	@Test
	public void writesTheFileItemTable() throws Exception {
		File config = new File("E:/portal_mobile_working/android/PortalMobile/res/raw/ormlite_config.txt");
		config.getParentFile().mkdirs();
		// Deleting first makes sure the assertions read freshly written output, not an older file.
		config.delete();

		DatabaseConfigUtil.main(new String[0]);

		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		assertTrue(text.contains("dataClass=com.minonix.iportal.db.msg.FileItem\ntableName=file_item\n"));
		assertTrue(text.contains("fieldName=chatDocument\ndataPersister=SERIALIZABLE"));
	}
}
