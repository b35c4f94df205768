package com.minonix.iportal.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Run on a desktop JVM to pregenerate ORMLite table configuration.
 */
public class DatabaseConfigUtil extends OrmLiteConfigUtil {

	/*
     * A sample main so we can actually write the configuration file.
     */
    public static void main(String[] args) throws SQLException, IOException {
        // Output lands in res/raw so the app can load it as a raw resource.
        File file = new File("E://portal_mobile_working//android//PortalMobile//res//raw//ormlite_config.txt");
        writeConfigFile(file);
    }

}
