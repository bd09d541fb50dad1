/*
 * Lets the user edit a CO2 surcharge prepared config whose data is one CSV file, held in memory as
 * bytes. implSetObject copies the label, file name and file bytes out of the config, and
 * applyChanges writes them back. The single button either opens a file, replacing the bytes and
 * name, or saves the held bytes to disk. Which action runs depends on getEditorMode(), but the
 * superclass is always told mode 1 and only the button's text, icon and tooltip follow the
 * requested mode. One lazily built file chooser serves both dialogs.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.surcharge;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.Co2SurchargePreparedConfig;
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

public class Co2SurchargeConfigEditor extends
		ConfigEditor<Co2SurchargePreparedConfig> {

	/** The i18n select file */
	private static final String I18N_SELECT_FILE = "csvFile.select";
	/** The i18n export file */
	private static final String I18N_EXPORT = "csvFile.export";
	/** The i18n surcharge list file */
	private static final String I18N_FILE = "Co2SurchargeFile";
	/** The i18n surcharge list file desc */
	private static final String I18N_FILE_DESC = "csvFileDesc";
	/** The i18n err surcharge list file not selected */
	private static final String I18N_ERR_FILE_NOT_SELECTED = "error.fileNotSelected";
	/** The i18n err surcharge list incorrect file */
	private static final String I18N_ERR_INCORRECT_FILE = "error.incorrectFile";
	/** The surcharge list file extension */
	private static final String FILE_EXT = "csv";

	/** the Co2 surcharge file name text field */
	private JTextField m_jtCo2SurchargeFilename;
	/** the Co2 surcharge file content */
	private byte[] m_Co2SurchargeContent = null;
	/** The button to select or export the Co2 surcharge file */
	private JButton m_jbCo2SurchargeFile;

	/**
	 * Created on first use by getFileChooser and reused, so the open and save dialogs share the
	 * same filter and the last visited directory.
	 */
	private JFileChooser m_fileChooser = null;

	@Override
	protected JComponent implInitUI() {
		GridBagLayout layoutMngr = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel container = new JPanel(layoutMngr);

		container.setOpaque(false);
		// Disabled so the name changes only through the chooser or implSetObject, never by typing.
		m_jtCo2SurchargeFilename = new JTextField(30);
		m_jtCo2SurchargeFilename.setEnabled(false);

		// The button starts out with the select key as its text; implSetEditorMode later replaces
		// its text, icon and tooltip for the active mode.
		m_jbCo2SurchargeFile = getMessageBundle().translate(
				new JButton(I18N_SELECT_FILE));
		m_jbCo2SurchargeFile.setOpaque(false);
		m_jbCo2SurchargeFile.addActionListener(new ActionHandler(
				getMessageBundle(), I18N_SELECT_FILE) {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// After a selection, listeners are notified even when the dialog was cancelled.
				// Exporting changes no input, so it fires nothing.
				if (getEditorMode() == 1) {
					selectCsvCo2SurchargeFile();
					fireInputChanges();
				} else {
					exportCsvCo2SurchargeFile();
				}
			}
		});

		// Layout construction
		// First line : Co2Surcharge file name
		constraints.insets = new Insets(0, 0, 0, 2);
		// No grid position is set, so each component is placed after the previous one on a single
		// row: label, name field, button.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		JLabel label = new JLabel(getMessageBundle().getMessage(I18N_FILE));
		label.setOpaque(false);
		layoutMngr.setConstraints(label, constraints);
		container.add(label);
		layoutMngr.setConstraints(m_jtCo2SurchargeFilename, constraints);
		container.add(m_jtCo2SurchargeFilename);
		// Gives a 10-pixel gap before the button, while the label and field keep a 2-pixel gap on
		// their right.
		constraints.insets = new Insets(0, 10, 0, 0);
		layoutMngr.setConstraints(m_jbCo2SurchargeFile, constraints);
		container.add(m_jbCo2SurchargeFile);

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

		// Any mode other than 1 shows the export label, matching the branch taken in the button
		// handler.
		final String I18N_KEY = (mode == 1) ? I18N_SELECT_FILE
				: I18N_EXPORT;
		m_jbCo2SurchargeFile.setText(getMessage(I18N_KEY));
		m_jbCo2SurchargeFile.setIcon(getTranslatableBundle()
				.getIcon(I18N_KEY));
		m_jbCo2SurchargeFile.setToolTipText(getTranslatableBundle()
				.getToolTipText(I18N_KEY));
	}

	@Override
	protected void implSetObject(Co2SurchargePreparedConfig object) {
		this.setName(object.getLabel());
		String fileName = object.getCo2SurchargeFileName();
		// fileName may be null
		m_jtCo2SurchargeFilename.setText((fileName != null) ? fileName : "");
		// Cleared first so that a config without a capsule, or a failed read, leaves no bytes.
		// applyChanges then keeps the config's own capsule, and export writes nothing.
		m_Co2SurchargeContent = null;
		FileCapsule surchargeListFile = object.getCo2SurchargeFile();
		if (surchargeListFile != null)
			try {
				// The capsule entry is looked up by the stored file name, which may be null. Any
				// failure is only logged and the content stays null.
				InputStream fileIS = surchargeListFile
						.getInputStream(fileName);
				m_Co2SurchargeContent = toByteArray(fileIS);
			} catch (Exception e) {
				ApplicationContext.debug(1L,
						"In " + Co2SurchargeConfigEditor.class.getSimpleName()
								+ " : ImplSetObject " + fileName + " failed : "
								+ e.getMessage());
				ApplicationContext.printStackTrace(1L,
						e);
			}

	}

	@Override
	protected void implCheckData() {
		checkName();

		// A blank or whitespace-only name reports "not selected". Otherwise the suffix check is
		// case-sensitive, so "rates.CSV" gets the incorrect-file error.
		String s = m_jtCo2SurchargeFilename.getText().trim();
		if (s == null || s.trim().equals("")) {
			addError(new InputError(getMessage(I18N_ERR_FILE_NOT_SELECTED)));
		} else {
			if (!s.endsWith("." + FILE_EXT)) {
				addError(new InputError(getMessage(I18N_ERR_INCORRECT_FILE)));
			}
		}

	}

	@Override
	public void applyChanges() {
		Co2SurchargePreparedConfig config = getObject();

		config.setLabel(this.getName());
		config.setLabelChanged(isTextModified());

		// Taken untrimmed and stored on the config even when no bytes are held.
		String fileName = m_jtCo2SurchargeFilename.getText();

		// A new capsule is filled with the held bytes under the current name. If addFile throws,
		// the error is only logged and this capsule is still assigned below.
		BasicFileCapsule bfc = new BasicFileCapsule(null);
		if (m_Co2SurchargeContent != null) try {
			// If no file was ever loaded, the content is null and the capsule already held by the
			// config is kept.
			bfc.addFile(new ByteArrayInputStream(m_Co2SurchargeContent),
					fileName);
		} catch (Exception e) {
			ApplicationContext.debug(1L,
					"In " + Co2SurchargeConfigEditor.class.getSimpleName()
							+ " : Generate file failed : " + e.getMessage());
			ApplicationContext.printStackTrace(1L, e);
		}
		config.setCo2SurchargeFileName(fileName);
		if (m_Co2SurchargeContent != null) config.setCo2SurchargeFile(bfc);

	}

	/**
	 * Select the Co2 surcharge file
	 */
	private void selectCsvCo2SurchargeFile() {
		JFileChooser fc = getFileChooser();

		// On cancel or a dialog error, neither the bytes nor the name change.
		int res = fc.showOpenDialog(getContentPane());
		if (res == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file != null) {
				try {
					// The name is updated only after the whole file has been read, so a failed
					// read leaves the old name. The old bytes are kept too unless the copy itself
					// had already returned.
					FileInputStream fis = new FileInputStream(file);
					try {
						m_Co2SurchargeContent = toByteArray(fis);
					} finally {
						fis.close();
					}
					m_jtCo2SurchargeFilename.setText(file.getName());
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
		// Reads the stream to its end into memory. It does not close the stream, so closing is
		// left to the caller.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		StreamCopier.copy(is, bos);
		return bos.toByteArray();
	}

	/**
	 * Exports the Co2 surcharge file to the specified location
	 */
	private void exportCsvCo2SurchargeFile() {
		JFileChooser fc = getFileChooser();
		int res = fc.showSaveDialog(getContentPane());
		if (res == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			/*
			 * Add file extension if not specified
			 */
			String path = file.getAbsolutePath();
			if (path != null) {
				if (file.getName().contains(".") == false) {
					path = path + "." + FILE_EXT;
					file = new File(path);
				}

				// With no bytes held, nothing is written, so no empty file is created.
				if (m_Co2SurchargeContent == null) {
					return;
				}
				try {
					// An existing file at that path is overwritten without a prompt.
					FileOutputStream fos = new FileOutputStream(file);
					try {
						// The content is not null here, as checked above.
						fos.write(m_Co2SurchargeContent);
					} finally {
						fos.close();
					}
				} catch (IOException e) {
					ApplicationContext.debug(1L,
							"Pb when exporting Co2Surcharge file : "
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
			// Starts in the process working directory and allows only files to be chosen.
			m_fileChooser = new JFileChooser(".");
			m_fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			m_fileChooser.setLocale(getMessageBundle().getLocale());
			m_fileChooser.setAcceptAllFileFilterUsed(false);
			m_fileChooser.setFileFilter(new FileFilter() {

				@Override
				public boolean accept(File f) {
					// Directories are accepted so the user can still move through folders. Files
					// must end in ".csv", matched case-sensitively.
					if (f.isDirectory()) {
						return true;
					} else if (f.getName().endsWith("." + FILE_EXT)) {
						return true;
					}
					return false;
				}

				@Override
				public String getDescription() {
					return getMessageBundle().getMessage(I18N_FILE_DESC);
				}
			});
		}
		return m_fileChooser;
	}
}
