/*
 * Lets the user edit a diesel surcharge prepared config that carries one CSV surcharge list, kept
 * in memory as a byte array. implSetObject fills the name field and the bytes from the config, and
 * applyChanges stores the label, the name and, when bytes exist, a freshly built capsule. In mode
 * 1 the button loads a file and notifies listeners. In any other mode it saves the held bytes,
 * although the superclass is always set to mode 1. A single file chooser is built on first use and
 * shared by the open and save dialogs.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.surcharge;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.DieselSurchargePreparedConfig;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class DieselSurchargeConfigEditor extends
		ConfigEditor<DieselSurchargePreparedConfig> {

	/** The i18n select file */
	private static final String I18N_SELECT_FILE = "csvFile.select";
	/** The i18n export file */
	private static final String I18N_EXPORT = "csvFile.export";
	/** The i18n surcharge list file */
	private static final String I18N_SURCHARGE_LIST_FILE = "DieselSurchargeFile";
	/** The i18n surcharge list file desc */
	private static final String I18N_SURCHARGE_LIST_FILE_DESC = "csvFileDesc";
	/** The i18n err surcharge list file not selected */
	private static final String I18N_ERR_FILE_NOT_SELECTED = "error.fileNotSelected";
	/** The i18n err surcharge list incorrect file */
	private static final String I18N_ERR_INCORRECT_FILE = "error.incorrectFile";
	/** The surcharge list file extension */
	private static final String SURCHARGE_LIST_FILE_EXT = "csv";

	/** the surcharge list file name text field */
	private JTextField m_jtDieselSurchargeFilename;
	/** the surcharge list file content */
	private byte[] m_DieselSurchargeContent = null;
	/** The button to select or export the surcharge list file */
	private JButton m_jbDieselSurchargeFile;

	/**
	 * Built lazily by getFileChooser. Reusing it keeps its CSV filter and the directory last
	 * visited across both dialogs.
	 */
	private JFileChooser m_fileChooser = null;

	@Override
	protected JComponent implInitUI() {
		GridBagLayout layoutMngr = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel container = new JPanel(layoutMngr);

		container.setOpaque(false);
		// Disabled, so the file name can only be set by choosing a file or by implSetObject.
		m_jtDieselSurchargeFilename = new JTextField(30);
		m_jtDieselSurchargeFilename.setEnabled(false);

		// The select key serves as the initial text before translation. implSetEditorMode swaps in
		// the text, icon and tooltip for the current mode.
		m_jbDieselSurchargeFile = getMessageBundle().translate(
				new JButton(I18N_SELECT_FILE));
		m_jbDieselSurchargeFile.setOpaque(false);
		m_jbDieselSurchargeFile.addActionListener(new ActionHandler(
				getMessageBundle(), I18N_SELECT_FILE) {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// fireInputChanges runs after every select attempt, including a cancelled one. The
				// export branch leaves the input untouched and notifies nobody.
				if (getEditorMode() == 1) {
					selectCsvDieselSurchargeFile();
					fireInputChanges();
				} else {
					exportCsvDieselSurchargeFile();
				}
			}
		});

		// Layout construction
		// First line : surcharge list file name
		constraints.insets = new Insets(0, 0, 0, 2);
		// With default grid positions, each added component follows the previous one on the same
		// row.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		JLabel label = new JLabel(
				getMessageBundle().getMessage(I18N_SURCHARGE_LIST_FILE));
		label.setOpaque(false);
		layoutMngr.setConstraints(label, constraints);
		container.add(label);
		layoutMngr.setConstraints(m_jtDieselSurchargeFilename, constraints);
		container.add(m_jtDieselSurchargeFilename);
		// Replaces the 2-pixel right gap used by the label and field with a 10-pixel left gap for
		// the button.
		constraints.insets = new Insets(0, 10, 0, 0);
		layoutMngr.setConstraints(m_jbDieselSurchargeFile, constraints);
		container.add(m_jbDieselSurchargeFile);

		JScrollPane scrollPane = new JScrollPane(container);
		scrollPane.setOpaque(false);
		return scrollPane;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected void implSetEditorMode(int mode) {
		super.implSetEditorMode(1); // the base editor always stays in mode 1

		// Only mode 1 gets the select label; every other mode shows export, as the action handler
		// does.
		final String I18N_KEY = (mode == 1) ? I18N_SELECT_FILE
				: I18N_EXPORT;
		m_jbDieselSurchargeFile.setText(getMessage(I18N_KEY));
		m_jbDieselSurchargeFile.setIcon(getTranslatableBundle()
				.getIcon(I18N_KEY));
		m_jbDieselSurchargeFile.setToolTipText(getTranslatableBundle()
				.getToolTipText(I18N_KEY));
	}

	@Override
	protected void implSetObject(DieselSurchargePreparedConfig object) {
		this.setName(object.getLabel());
		String fileName = object.getDieselSurchargeFileName();
		// fileName may be null
		m_jtDieselSurchargeFilename.setText((fileName != null) ? fileName : "");
		// Reset before reading so that a missing capsule or a read error leaves null. That makes
		// applyChanges keep the existing capsule and export return without writing.
		m_DieselSurchargeContent = null;
		FileCapsule surchargeListFile = object.getDieselSurchargeFile();
		if (surchargeListFile != null)
			try {
				// The stored name, possibly null, is the key into the capsule. Exceptions are
				// logged and swallowed, so the editor still opens with the name shown.
				InputStream fileIS = surchargeListFile
						.getInputStream(fileName);
				m_DieselSurchargeContent = toByteArray(fileIS);
			} catch (Exception e) {
				ApplicationContext
						.debug(1L,
								"In "
										+ DieselSurchargeConfigEditor.class
												.getSimpleName()
										+ " : ImplSetObject " + fileName
										+ " failed : " + e.getMessage());
				ApplicationContext.printStackTrace(1L,
						e);
			}

	}

	@Override
	protected void implCheckData() {
		checkName();

		// Whitespace-only text raises the not-selected error. Any other name must end exactly in
		// ".csv", so "list.Csv" is rejected.
		String s = m_jtDieselSurchargeFilename.getText().trim();
		if (s == null || s.trim().equals("")) {
			addError(new InputError(getMessage(I18N_ERR_FILE_NOT_SELECTED)));
		} else {
			if (!s.endsWith("." + SURCHARGE_LIST_FILE_EXT)) {
				addError(new InputError(getMessage(I18N_ERR_INCORRECT_FILE)));
			}
		}

	}

	@Override
	public void applyChanges() {
		DieselSurchargePreparedConfig config = getObject();

		config.setLabel(this.getName());
		config.setLabelChanged(isTextModified());

		// Saved untrimmed to the config, whether or not any bytes were loaded.
		String fileName = m_jtDieselSurchargeFilename.getText();

		// Filled from the held bytes under the field's name. A failed addFile is only logged, and
		// the capsule is still set on the config.
		BasicFileCapsule bfc = new BasicFileCapsule(null);
		if (m_DieselSurchargeContent != null) try {
			// If no file was ever loaded, the content is null and the capsule already held by the
			// config is kept.
			bfc.addFile(new ByteArrayInputStream(m_DieselSurchargeContent),
					fileName);
		} catch (Exception e) {
			ApplicationContext.debug(1L,
					"In "
							+ DieselSurchargeConfigEditor.class.getSimpleName()
							+ " : Generate file failed : " + e.getMessage());
			ApplicationContext.printStackTrace(1L, e);
		}
		config.setDieselSurchargeFileName(fileName);
		if (m_DieselSurchargeContent != null) config.setDieselSurchargeFile(bfc);

	}

	/**
	 * Select the Surcharge List file
	 */
	private void selectCsvDieselSurchargeFile() {
		JFileChooser fc = getFileChooser();

		// Cancelling or closing the dialog leaves the current bytes and name as they were.
		int res = fc.showOpenDialog(getContentPane());
		if (res == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file != null) {
				try {
					// The stream is closed in the finally block. The name field is set only once
					// reading has finished without an exception.
					FileInputStream fis = new FileInputStream(file);
					try {
						m_DieselSurchargeContent = toByteArray(fis);
					} finally {
						fis.close();
					}
					m_jtDieselSurchargeFilename.setText(file.getName());
				} catch (Exception e) {
					ApplicationContext.debug(1L,
							"Load file failed : " + e.getMessage());
					ApplicationContext.printStackTrace(
							1L, e);
				}
			}

		}
	}

	/**
	 * Return byte array representation of InputStream
	 * 
	 * @param is
	 *            the {@link InputStream} to convert
	 * @return Byte array corresponding to the input stream
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private byte[] toByteArray(InputStream is) throws IOException,
			FileNotFoundException {
		// Copies everything up to end of stream into a new array. The input stream is left open.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		StreamCopier.copy(is, bos);
		return bos.toByteArray();
	}

	/**
	 * Exports the surcharge list file to specified location
	 */
	private void exportCsvDieselSurchargeFile() {
		JFileChooser fc = getFileChooser();
		int res = fc.showSaveDialog(getContentPane());
		if (res == JFileChooser.APPROVE_OPTION) {
			// If the chosen name contains no dot, ".csv" is appended: "diesel" becomes
			// "diesel.csv", but "diesel.old" stays unchanged.
			File file = fc.getSelectedFile();
			/*
			 * Add file extension if not specified
			 */
			String path = file.getAbsolutePath();
			if (path != null) {
				if (file.getName().contains(".") == false) {
					path = path + "." + SURCHARGE_LIST_FILE_EXT;
					file = new File(path);
				}

				// Returns silently when no surcharge bytes are loaded, so no file is created.
				if (m_DieselSurchargeContent == null) {
					return;
				}
				try {
					// Truncates and replaces any file already at that location, with no
					// confirmation.
					FileOutputStream fos = new FileOutputStream(file);
					try {
						// The content is not null here, as checked above.
						fos.write(m_DieselSurchargeContent);
					} finally {
						fos.close();
					}
				} catch (IOException e) {
					ApplicationContext.debug(1L,
							"Pb when exporting DieselSurcharge file : "
									+ e.getMessage());
					ApplicationContext.printStackTrace(
							1L, e);
				}
			}
		}
	}

	/**
	 * Returns the file chooser
	 * 
	 * @return the file chooser used for this editor
	 */
	private JFileChooser getFileChooser() {
		if (m_fileChooser == null) {
			// Opens in the current working directory, restricted to selecting files.
			m_fileChooser = new JFileChooser(".");
			m_fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			m_fileChooser.setLocale(getMessageBundle().getLocale());
			m_fileChooser.setAcceptAllFileFilterUsed(false);
			m_fileChooser.setFileFilter(new FileFilter() {

				@Override
				public boolean accept(File f) {
					// Folders always pass the filter so navigation works. Files pass only with a
					// case-sensitive ".csv" suffix.
					if (f.isDirectory()) {
						return true;
					} else if (f.getName()
							.endsWith("." + SURCHARGE_LIST_FILE_EXT)) {
						return true;
					}
					return false;
				}

				@Override
				public String getDescription() {
					// The same description key names the filter in both the open and save dialogs.
					return getMessageBundle().getMessage(
							I18N_SURCHARGE_LIST_FILE_DESC);
				}
			});
		}
		return m_fileChooser;
	}
}
