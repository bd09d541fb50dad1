package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import java.io.File;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * A TpalFileFilter is only accepted for the jFileChooser when the length of the files does not exceed 4 Mo
 * and when the length of the names of the files does not exceeded 69 characters.
 */
public class TpalFileFilter extends FileFilter {

	/** 4000000 bytes = 4 Mo*/
	public static final long MAX_FILE_SIZE = 4000000L; 
	
	/**
	 * A name is accepted only while strictly shorter than this, so 68 characters at most.
	 */
	public static final int MAX_FILE_NAME_LENGHT =69;
	
	/** Description */
	private String m_extensionFileDescriptionGui;
	/** Files extensions */
	private String[] m_filesExtensions;
	
	/** Constructor from a list of extensions.
	 * @param filesExtensions The file extensions
	 */
	public TpalFileFilter(List<String> filesExtensions) {
		m_filesExtensions = filesExtensions.toArray(new String[filesExtensions.size()]);
	}
	
	/** Constructor from an array of extensions.
	 * @param filesExtensions The file extensions
	 */
	public TpalFileFilter(String[] filesExtensions) {
		m_filesExtensions = filesExtensions;
	}

	@Override
	public String getDescription() {
		// The description is built once and then cached, so later changes to the extension array
		// do not show in it.
		if (m_extensionFileDescriptionGui == null) {
			m_extensionFileDescriptionGui = buildFileExtensionGui();
		}
		return m_extensionFileDescriptionGui;
	}

	@Override
	public boolean accept(File file) {
		// Directories are always accepted, so the file chooser can still navigate through them.
		if (file.isDirectory()) {
			return true;
		}
		// The file size must be strictly below 4000000 bytes; a directory skips both limits.
		return (isFileExtensionAuthorized(file) && file.length() < MAX_FILE_SIZE && file.getName().length()<MAX_FILE_NAME_LENGHT);
	}
	
	/** File extension authorized test
	 * @param file The file to check
	 * @return true if the file is accepted, false otherwise
	 */
	protected boolean isFileExtensionAuthorized(File file) {
		boolean ret = false;
		for(String ext : m_filesExtensions) {
			// Extensions are matched without regard to case and without the leading dot, so "txt"
			// accepts "A.TXT" but not "atxt".
			if (file.getName().toLowerCase().endsWith("." + ext.toLowerCase())) { //$NON-NLS-1$
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/** @return A String containing the file extensions for the GUI purpose as *.ext; */
	private String buildFileExtensionGui() {
		StringBuffer buff = new StringBuffer();
		for(String ext : m_filesExtensions) {
			// Gives "*.a; *.b; " for the extensions a and b, keeping the trailing separator.
			buff.append("*." + ext + "; "); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return buff.toString();
	}
}
