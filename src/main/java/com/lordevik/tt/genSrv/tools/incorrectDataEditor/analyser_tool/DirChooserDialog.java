package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;

/**
 * Dialog for choosing a folder.
 */
public class DirChooserDialog {

	private Component m_owner;

	private JFileChooser m_chooser = new JFileChooser();

	/**
	 * @param owner the owner of the dialog; may be null
	 * @param title title of the dialog
	 * @param label text shown beside the folder list
	 */
	public DirChooserDialog(Component owner, String title, String label) {
		m_owner = owner;
		m_chooser.setDialogTitle(title);
		m_chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		m_chooser.setAccessory(new JLabel(label));
	}

	/**
	 * Shows the dialog.
	 * @param dir the folder shown first
	 * @return JFileChooser.APPROVE_OPTION (0) if a folder was chosen
	 */
	public int show(String dir) {
		// With a null dir, the chooser keeps its current folder, e.g. the one from the previous
		// show.
		if (dir != null)
			m_chooser.setCurrentDirectory(new File(dir));
		// Also returns CANCEL_OPTION or ERROR_OPTION; callers should check before calling getDir.
		return m_chooser.showDialog(m_owner, "Choose");
	}

	/**
	 * @return the path of the chosen folder
	 */
	public String getDir() {
		File f = m_chooser.getSelectedFile();
		// Null when nothing is selected.
		return f == null ? null : f.getAbsolutePath();
	}
}
