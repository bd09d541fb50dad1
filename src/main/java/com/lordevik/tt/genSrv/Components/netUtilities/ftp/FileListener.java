/*
 * Callbacks reporting incoming and outgoing files, deletions and renames, each given the directory
 * and the file name or names.
 */
package com.lordevik.tt.genSrv.Components.netUtilities.ftp;

import java.io.File;

/**
 * File transfer listener.
 */
public interface FileListener {
	void notifyInFile(File dir, String strName);

	void notifyOutFile(File dir, String strName);

	void notifyDelete(File dir, String strName);

	void notifyRename(File dir, String strOldName, String strNewName);
}
