/*
 * Runs the same extension-driven conversion as WbxmlConverter, but with the Ppml rule set and file
 * names fixed in code instead of taken from arguments. With the names as set, it decodes
 * cat-ppml-gen.wbxml into cat-ppml-gen.xml, both resolved against the working directory.
 */
package com.lordevik.tt.genSrv.tools.wbxmlConverter;

import com.lordevik.tt.genSrv.Components.Utilities.StreamWbxmler;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Like a WbxmlConverter but with PPML rules and fixed file names.
 */
public class WbxmlPPMLConverter {

	/**
	 * @param args NOT USED
	 * @throws IOException on read or write error
	 */
	public static void main(String[] args) throws IOException {

		String inputFile = "cat-ppml-gen.wbxml";
		String outputFile = "cat-ppml-gen.xml";

		// inputFile is preset and never null here, so this test is false, the usage message is
		// skipped and args are never read.
		if (args.length != 2 && inputFile == null) {
			System.out.println("Please retry with following 2 arguments : (1) input file path (xml or wbxml), (2) ouput file path (wbxml or xml)");
		} else {
			// The preset names keep both of these assignments from running.
			if (inputFile == null) {
				inputFile = args[0];
			}
			if (outputFile == null) {
				outputFile = args[1];
			}
		
			// With the preset names, this xml branch is skipped and the wbxml branch below runs.
			if (inputFile.endsWith(".xml")) {
				if (outputFile.endsWith(".wbxml")) {
					new File(outputFile).createNewFile();
					StreamWbxmler.toWbxml(WbxmlRulesEnum.Ppml, new FileInputStream(inputFile), new FileOutputStream(outputFile));
				} else {
					System.out.println("Ouput file should be a wbxml, please check");
				}
			} else if (inputFile.endsWith(".wbxml")) {
				if (outputFile.endsWith(".xml")) {
					// The output is created only if absent, then truncated and rewritten by the
					// output stream.
					new File(outputFile).createNewFile();
					StreamWbxmler.fromWbxml(WbxmlRulesEnum.Ppml, new FileInputStream(inputFile), new FileOutputStream(outputFile));
				} else {
					System.out.println("Ouput file should be a xml, please check");
				}
			} else {
				System.out.println("Input file extension not recognized, should be xml or wbxml, please check");
			}
		}
	}
}
