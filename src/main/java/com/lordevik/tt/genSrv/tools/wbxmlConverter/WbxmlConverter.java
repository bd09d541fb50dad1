/*
 * Converts between xml and wbxml with the Ticket rule set, taking the input and output paths from
 * the two command-line arguments. The direction comes from the input's extension, and the output
 * must carry the opposite extension; any other combination only prints a message and writes
 * nothing.
 */
package com.lordevik.tt.genSrv.tools.wbxmlConverter;

import com.lordevik.tt.genSrv.Components.Utilities.StreamWbxmler;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Converts an xml file to wbxml, or a wbxml file to xml, using the ticket rules.
 */
public class WbxmlConverter {

	/**
	 * @param args (1) input file path, (2) output file path
	 * @throws IOException on read or write error
	 */
	public static void main(String[] args) throws IOException {

		String inputFile = null;
		String outputFile = null;

		// Both names start null, so the usage message is printed whenever the argument count is
		// not exactly two.
		if (args.length != 2 && inputFile == null) {
			System.out.println("Please retry with following 2 arguments : (1) input file path (xml or wbxml), (2) ouput file path (wbxml or xml)");
		} else {
			// Arguments fill only the names not already set.
			if (inputFile == null) {
				inputFile = args[0];
			}
			if (outputFile == null) {
				outputFile = args[1];
			}
		
			// The suffix check is case-sensitive. For example, "in.xml out.wbxml" encodes, while
			// "in.XML" falls through to the unrecognized-extension message.
			if (inputFile.endsWith(".xml")) {
				if (outputFile.endsWith(".wbxml")) {
					// Creates the output file only if it is absent. An existing file is then
					// overwritten by the FileOutputStream.
					new File(outputFile).createNewFile();
					StreamWbxmler.toWbxml(WbxmlRulesEnum.Ticket, new FileInputStream(inputFile), new FileOutputStream(outputFile));
				} else {
					System.out.println("Ouput file should be a wbxml, please check");
				}
			} else if (inputFile.endsWith(".wbxml")) {
				if (outputFile.endsWith(".xml")) {
					new File(outputFile).createNewFile();
					StreamWbxmler.fromWbxml(WbxmlRulesEnum.Ticket, new FileInputStream(inputFile), new FileOutputStream(outputFile));
				} else {
					System.out.println("Ouput file should be a xml, please check");
				}
			} else {
				System.out.println("Input file extension not recognized, should be xml or wbxml, please check");
			}
		}
	}
}
