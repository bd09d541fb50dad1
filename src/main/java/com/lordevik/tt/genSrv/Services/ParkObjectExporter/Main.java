/*
 * Standalone tool that loads device peripheral files into the PKF_AM_PERIPHERALS table. It reads
 * database settings from data/sm.ini and the export directory from data/ParkObjectExporter.ini. It
 * then treats each PARK_CODE.txt file there as a properties file whose keys and values become
 * peripheral rows. With the argument go the rows are inserted; any other argument only prints
 * them, and no argument prints usage.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Enumeration;
import java.util.Properties;

public class Main {
	
	/**
	 * Values are bound as parameters, so quotes in keys or values need no escaping.
	 */
	private static String insert = "INSERT INTO PKF_AM_PERIPHERALS (PARK_CODE,DEVICE_CODE,PERIPHERAL,VALUE) VALUES (?,?,?,?)";

	public static void main(String ... args) throws Exception {
		if (args.length == 0){
			System.out.println("Put this jar in folder .../PKFolio/Superv of Neo");
			System.out.println("Usage dry-run : java -classpath jars/oracle.jar:fillPeriph.jar com.lordevik.tt.genSrv.Services.ParkObjectExporter.Main test");
			System.out.println("Usage run : java -classpath jars/oracle.jar:fillPeriph.jar com.lordevik.tt.genSrv.Services.ParkObjectExporter.Main go");
		}
		else {
			Properties properties = readProps("sm.ini");

			// Connexion DB sm.ini
			Connection con = DriverManager.getConnection(
					properties.getProperty("datasource.url"),
					properties.getProperty("datasource.username"),
					properties.getProperty("datasource.password"));
			
			// read ParkObjectExporter.ini : dir of the exported files
			properties = readProps("ParkObjectExporter.ini");
			// Every slash is removed from the configured path, e.g. /outFiles/ becomes outFiles,
			// which is then resolved against the working directory.
			String dataFolder = properties.getProperty("dispatcher.5.directory").replace("/", "");
			
			File folder = new File(dataFolder);

			for (final File fileEntry : folder.listFiles()) {
				if (!fileEntry.isDirectory()) {
					String name = fileEntry.getName();
					System.out.println("read "+ name);
					// A name with more than one dot, such as a.b.txt, splits into more than two
					// parts and is skipped.
					String[] cut = name.split("\\.");
					// only plain .txt files
					if (cut.length == 2 && cut[1].equals("txt")) {
						// For 12_H3.txt, cut[0] is the park code 12 and cut[1] the device code H3;
						// any further underscore parts are ignored.
						cut = cut[0].split("_");
						// properties file name [PARK]_[PDCODE].txt
						File file = new File(dataFolder + File.separator + name);
						FileInputStream fileInput = new FileInputStream(file);
						properties = new Properties();
						properties.load(fileInput);
						fileInput.close();

						Enumeration enuKeys = properties.keys();
						while (enuKeys.hasMoreElements()) {
							String key = (String) enuKeys.nextElement();
							String value = properties.getProperty(key);
							PreparedStatement insertStmt = con.prepareStatement(insert);
							insertStmt.setString(1, cut[0]);
							insertStmt.setString(2, cut[1]);
							insertStmt.setString(3, key);
							insertStmt.setString(4, value);
							System.out.println("insert " + key + "=" + value );
							
							// Only the go argument runs the insert; otherwise the statement is
							// prepared and printed but never executed.
							if(args[0].equals("go")){
								insertStmt.executeUpdate();
								insertStmt.close();
							}
						}
					}
				}
			}
		}
	}
	
	private static Properties readProps(String name) throws FileNotFoundException, IOException {
		// Both config files are looked up in a data directory under the working directory.
		File file = new File("data" + File.separator + name);
		FileInputStream fileInput = new FileInputStream(file);
		Properties properties = new Properties();
		properties.load(fileInput);
		fileInput.close();
		return properties;
	}

}
