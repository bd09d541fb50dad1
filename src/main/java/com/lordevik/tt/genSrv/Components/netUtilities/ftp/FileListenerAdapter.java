/*
 * No-op FileListener whose callbacks all have empty bodies, so a subclass overrides only the
 * notifications it needs.
 */
package com.lordevik.tt.genSrv.Components.netUtilities.ftp;

import java.io.File;

public class FileListenerAdapter implements FileListener {
	/**
	 * {@inheritDoc}
	 */
	public void notifyInFile(File dir, String strName) {}
	/**
	 * {@inheritDoc}
	 */
	public void notifyOutFile(File dir, String strName) {}
	/**
	 * {@inheritDoc}
	 */
	public void notifyDelete(File dir, String strName) {}
	/**
	 * {@inheritDoc}
	 */
	public void notifyRename(File dir, String strOldName, String strNewName) {}
}
