/*
 * Loads a reference Properties file and a user Properties file and prints each one. It then copies
 * every user key onto the reference set and prints the merged result.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

public class CommTest {

	/** Character '.' */
	private static final String EXTENSION_SEPARATOR = ".";


	public static void main(String[] args) {

		try {



			//read propertyref
			FileInputStream inStream = new FileInputStream(
					"C:\\tester\\propertyRef.txt");
			Properties ref = new Properties();
			ref.load(inStream);

			System.out.println("Ref :");
			ref.list(System.out);

			inStream.close();

			//read userref
			inStream = new FileInputStream(
					"C:\\tester\\propertyUser.txt");
			Properties usr = new Properties();
			usr.load(inStream);

			System.out.println("\nUsr :");
			usr.list(System.out);

			inStream.close();

			//merge



			Enumeration usrProp = usr.propertyNames();


			// User values win: with ref a=1,b=2 and user b=3, the merged set is a=1,b=3. Keys
			// found only in ref stay unchanged.
			while (usrProp.hasMoreElements()){
				String key = (String) usrProp.nextElement();
				ref.setProperty(key, usr.getProperty(key));
			}

			System.out.println("\nMerged");
			ref.list(System.out);




		} catch (Exception e) {
		}
	}

}
