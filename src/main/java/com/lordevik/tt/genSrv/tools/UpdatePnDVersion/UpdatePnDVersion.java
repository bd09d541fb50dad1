/*
 * Loads per-device peripheral lists from .txt files in the MiscFiles directory into the
 * PKF_AM_PERIPHERALS table. main opens a connection configured by data/sm.ini, collects the files
 * with getFilesToInjectFromCommandLine and passes them with one Transaction to launchInjection,
 * which runs injectData and prints a summary. For each file, the park code and device code come
 * from the file name, the rows already stored for that pair are deleted, and each line "peripheral
 * : value" becomes one inserted row. The process exits with 1 if main catches an exception and
 * with 0 otherwise.
 */
package com.lordevik.tt.genSrv.tools.UpdatePnDVersion;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePnDVersion {

	protected Collection<File> getFilesToInjectFromCommandLine() {
		List<File> fileCol = new ArrayList<File>();
		// The path is relative, so it is resolved against the working directory.
		File file = new File("MiscFiles");
		fileCol.addAll(getFiles(file));
		return fileCol;
	}

	/**
	 * A plain .txt file is returned alone; for a directory, only its direct .txt children are
	 * returned, with no recursion; anything else gives an empty collection.
	 */
	private Collection<File> getFiles(File file) {
		List<File> fileCol = new ArrayList<File>();
		if (isFileValid(file))
			fileCol.add(file);
		 else if (file.exists() && file.isDirectory()) {
			for (File child : file.listFiles()) {
				if (isFileValid(child))
					fileCol.add(child);
			}
		}
		return fileCol;
	}

	private boolean isFileValid(File file) {
		// The suffix check is case-sensitive, so "A.TXT" is skipped even though the name pattern
		// in injectData ignores case.
		if (file.exists() && file.isFile() && file.getName().endsWith(".txt"))
			return true;
		else
			return false;
	}

	protected void launchInjection(Collection<File> filesCol, Transaction db) throws Exception {
		StringBuffer result = new StringBuffer();
		if (filesCol != null) {
			System.out.println("Number of files to inject: " + filesCol.size());
			List<String> filesWithProblem = new ArrayList<String>();
			List<String> filesWithWarning = new ArrayList<String>();
			int injected = injectData(filesCol, filesWithProblem, filesWithWarning, db);
			// The success line is printed only when no file failed; otherwise the count is shown
			// as injected/total and the failed names go to stderr.
			if (filesWithProblem.size() == 0) {
				result.append(injected + " files injected successfully\n");
				System.out.println(result.toString());
			} else {
				StringBuffer errorResult = new StringBuffer();
				errorResult.append(injected + "/" + filesCol.size() + " files injected\n\n");
				errorResult.append(filesWithProblem.size() + " files were not injected :\n");
				for (String fileName : filesWithProblem) {
					errorResult.append(fileName + "\n");
				}
				result.append(errorResult.toString());
				System.err.println(errorResult.toString());
			}
			if (filesWithWarning.size() > 0) {
				StringBuffer warningResult = new StringBuffer("\nWarning: " + filesWithWarning.size() + " files were already inserted :\n");
				for (String fileName : filesWithWarning) {
					warningResult.append(fileName + "\n");
				}
				result.append(warningResult.toString());
				System.out.println(warningResult.toString());
			}

		}
	}

	private int injectData(Collection<File> filesCol, List<String> filesWithProblem, List<String> filesWithWarning, Transaction db) {
		int processed = 0;
		int injected = 0;
		for (File file : filesCol) {
			processed++;
			try {
				String filename = file.getName();
				// The name must be digits, an underscore, digits and then "txt" after any one
				// character. For example, "12_007.txt" gives park 12 and device "007": the device
				// code stays a string, so its leading zeros survive.
				Pattern regexp = Pattern.compile("^([0-9]+)_([0-9]+).txt", Pattern.CASE_INSENSITIVE);
				Matcher matcher = regexp.matcher(filename);

				// récupère le numero de parc et le code pnd dans le nom du
				// fichier
				Integer num_parc = null;
				String code_pnd = null;
				if (matcher.find()) {
					num_parc = Integer.parseInt(matcher.group(1));
					code_pnd = matcher.group(2);
				} else
					throw new Exception("Regexp exception when parsing line :" + filename);

				// The delete runs before the file is read, so each file replaces the device's
				// earlier rows instead of adding to them.
				String deleteSt = String.format(
						"DELETE PKF_AM_PERIPHERALS WHERE PARK_CODE=%s AND DEVICE_CODE= '%s' ",
						num_parc, code_pnd);
				db.executeUpdate(deleteSt);

				// récupère les données de chaque fichier
				InputStream flux = null;
				InputStreamReader lecture = null;
				BufferedReader buff = null;
				try {
					flux = new FileInputStream(file);
					lecture = new InputStreamReader(flux);
					buff = new BufferedReader(lecture);
					String ligne;
					while ((ligne = buff.readLine()) != null) {
						// Each line has its own try, so a failing line is logged and skipped while
						// the rest of the file is still inserted.
						try {
							String value = "-";
							// récupère le peripherique et la valeur sur une
							// ligne
							String[] parts = ligne.split(" : ");
							String peripheral = parts[0];
							// A line without " : " has no parts[1]; the index exception is
							// swallowed and the value stays "-", so "Printer" is stored as
							// ("Printer", "-"). Text after a second separator is dropped.
							try {
								value = parts[1];
							} catch (Exception e) {
							}
							
							// Both fields are cut to 50 characters before single quotes are
							// doubled for the SQL literal, so a quoted value can exceed 50
							// characters in the statement.
							if (value.length() > 50) {
								value = value.substring(0, 50);
							}
							
							if (peripheral.length() > 50) {
								peripheral = peripheral.substring(0, 50);
							}

							// insertion dans la table
							String insertSt = String.format(
									"INSERT INTO PKF_AM_PERIPHERALS (PARK_CODE,DEVICE_CODE,PERIPHERAL,VALUE) VALUES (%s,'%s','%s','%s') ",
									num_parc, code_pnd, peripheral.replace("'", "''"), value.replace("'", "''"));
							// Each insert is echoed to stdout only after executeUpdate returns.
							db.executeUpdate(insertSt);
							System.out.println(insertSt);
						} catch (Exception e) {
							System.err.println("[ligneOnFile_ERROR] : "
									+ filename + "on ligne " + ligne
									+ "Exception:" + e.toString());
						}
					}
				} catch (Exception e) {
					System.err.println(e.toString());
					throw e;
				} finally {
					// fermer les flux
					if (buff != null) {
						buff.close();
					}
					if (lecture != null) {
						lecture.close();
					}
					if (flux != null) {
						flux.close();
					}
					db.close();
				}
				// Not reached when reading the file failed, because that exception is logged and
				// rethrown above.
				injected++;
				System.out.println(file.getPath() + " injected (" + processed + "/" + filesCol.size() + ")");
			} catch (Exception e) {
				System.err.println("Exception while injecting " + file.getPath() + " (" + processed + "/" + filesCol.size() + ")");
				e.printStackTrace();
				filesWithProblem.add(file.getName());
			} catch (Throwable t) {
				System.err.println("Exception while injecting " + file.getPath() + " (" + processed + "/" + filesCol.size() + ")");
				t.printStackTrace();
				filesWithProblem.add(file.getName());
			}
		}
		// Only files that got through both the delete and the read are counted; processed counts
		// every attempt, for the progress messages.
		return injected;
	}

	public static void main(String[] args) {

		UpdatePnDVersion injector = new UpdatePnDVersion();
		try {

			// The ini path is relative to the working directory.
			ObservableConnection obs = new ObservableConnection(new PropertyReader("data/sm.ini"));
			Transaction db = obs.getTransaction();
			Collection<File> col = null;

			col = injector.getFilesToInjectFromCommandLine();

			injector.launchInjection(col, db);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from setup or injection ends the process with exit code 1.
			System.exit(1);
		}
		System.exit(0);

	}

}
