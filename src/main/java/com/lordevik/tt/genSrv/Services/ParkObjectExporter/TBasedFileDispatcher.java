/*
 * Exports received TBased file objects in two forms. The raw bytes are saved under the
 * dispatcher's computed name, extended with the descriptor's file name. A companion .txt file
 * holds an indented dump of the decoded FileTB_t structure. Both exportObjectToFile variants
 * follow the same steps and differ only in whether a cause reaches calculateFileName. Failures are
 * logged through debug and never thrown to the caller.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRInputStream;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_tHelper;
import com.lordevik.tt.genSrv.tools.zip.StreamZZipper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * A base dispatcher class which dispatch the TBased file object
 * 
 */
public class TBasedFileDispatcher extends ByParkSortedDispatcher {

	public void exportObjectToFile(IReceivedAndExportable iReceivedAndExportableObject) {
		TBasedFileReceived file = (TBasedFileReceived) iReceivedAndExportableObject;
		try {
			String fName = calculateFileName(file);
			
			// The computed name is cut at its last dot, and _File_t_ plus the descriptor name is
			// appended. For example, dir/a_1.dat with file_name x.Z becomes dir/a_1_File_t_x.Z. A
			// computed name with no dot makes substring throw, and that export is only logged.
			int pos = fName.lastIndexOf(".");
			fName = fName.substring(0, pos) + "_File_t_" + file.getDesc().file_name;
			
			saveInFile(fName, file.getData());
					
			// If the name contains m_extension, everything from its last occurrence is replaced by
			// .txt; otherwise .txt is appended. For example, dir/a_1_File_t_x.Z becomes
			// dir/a_1_File_t_x.Z.txt when it lacks m_extension.
			pos = fName.lastIndexOf(m_extension);
			if (pos == -1) {
				fName = fName + ".txt";
			}
			else {
				fName = fName.substring(0, pos) + ".txt";
			}
			
			createHumanReadleFile(file, fName);
		}
		catch (Exception ex) {
			// This also catches the Throwable wrapped by createHumanReadleFile, so the caller
			// never sees a failure.
			debug(Log.EXCEPTION.getMask(), "Exception while processing TBased bad file " + file + ". Exception is : " + ex.getMessage());
		}
	}

	public void exportObjectToFile(IReceivedAndExportable iReceivedAndExportableObject, String cause) {
		TBasedFileReceived file = (TBasedFileReceived) iReceivedAndExportableObject;
		try {
			String fName = calculateFileName(file, cause);
			
			int pos = fName.lastIndexOf(".");
			fName = fName.substring(0, pos) + "_File_t_" + file.getDesc().file_name;
			
			saveInFile(fName, file.getData());
					
			pos = fName.lastIndexOf(m_extension);
			if (pos == -1) {
				fName = fName + ".txt";
			}
			else {
				fName = fName.substring(0, pos) + ".txt";
			}
			
			createHumanReadleFile(file, fName);
		}
		catch (Exception ex) {
			debug(Log.EXCEPTION.getMask(), "Exception while processing TBased bad file " + file + ". Exception is : " + ex.getMessage());
		}
	}

	private void createHumanReadleFile(TBasedFileReceived file, String fileName) throws Exception {
		try {
			byte[] data = file.getData();
			
			// The suffix test is case-sensitive, so only an uppercase Z triggers decompression;
			// otherwise the raw bytes are decoded directly.
			if (file.getDesc().file_name.endsWith("Z")) {
				StreamZZipper zipper = new StreamZZipper();
				data = zipper.zunzip(file.getData());
			}
			
			// A malformed buffer fails here, before the txt file is opened, and reaches the caller
			// wrapped in an Exception.
			FileTB_t file_t = FileTB_tHelper.read(new CDRInputStream(data));
			
			FileWriter fw = null;
			try {
				fw = new FileWriter( new File(fileName ) );
				fw.write(convert(file_t.toString()));
			}
			catch (Exception e) {
				debug(Log.EXCEPTION.getMask(), "Unable to unzip and create TBased txt file " + file + ". Exception is : " + e.getMessage());
			}
			finally {
				if (fw != null) {
					fw.flush();
					fw.close();
				}
			}
		}
		catch (Throwable t) {
			throw new Exception(t);
		}
	}

	private void saveInFile(String fName, byte[] data) throws Exception {
		OutputStream os = null;

		try {
			os = new BufferedOutputStream(new FileOutputStream(new File(fName)));
			os.write(data, 0, data.length);
		}
		catch (IOException e) {
			debug(Log.EXCEPTION.getMask(), "Unable to save TBased bad file " + fName + ". Exception is : " + e.getMessage());
		}
		finally {
			if (os != null) {
				os.flush();
				os.close();
			}
		}
	}

	// pretty prints output of tostring
	private String convert(String str) {
		// Each line is indented two spaces per open level, and the level changes only after the
		// line is written. A line ending in ' {' or '={' raises it, and a bare '}' or '},' lowers
		// it, never below zero. For example, 'A {', 'x', '}' gives 'A {', '  x', '  }'.
		String tab = "  ";
		int nb = 0;
		String[] lines = str.split("\n");
		StringBuffer buf = new StringBuffer();

		for (int i=0;i<lines.length;i++){
			for (int j=0;j<nb;j++){
				buf.append(tab);
			}
			buf.append(lines[i]);
			buf.append("\n");
			
			
			if (lines[i].endsWith(" {") || lines[i].endsWith("={")) {
				nb++;
			}
			else if (lines[i].equals("},") || lines[i].equals("}")){
				nb = nb < 1 ? 0:nb-1;
			}
		}

		return buf.toString();
	}
}
