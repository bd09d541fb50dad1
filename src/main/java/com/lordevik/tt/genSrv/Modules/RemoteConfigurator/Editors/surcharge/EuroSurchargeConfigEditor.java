/*
 * Swing editor for a Euro surcharge remote configuration that keeps one CSV file as an in-memory
 * byte array, alongside its file name. implSetObject loads the name and bytes from the
 * configuration object. The single button either replaces them from a local file or writes them to
 * disk, depending on the editor mode. implCheckData validates the displayed name, and applyChanges
 * copies the label, name and bytes back into the configuration as a new file capsule. The text
 * field and m_EuroSurchargeContent are the shared state; the file chooser is built on first use
 * and then reused.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.surcharge;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.EuroSurchargePreparedConfig;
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

public class EuroSurchargeConfigEditor extends ConfigEditor<EuroSurchargePreparedConfig>
{
	// Internationalisation
	private final static String I18N_SELECT_FILE = "csvFile.select";
	private final static String I18N_EXPORT = "csvFile.export";
	/**
	 * Message key for the label shown to the left of the file name.
	 */
	private final static String I18N_SURCHARGE_LIST_FILE = "EuroSurchargeFile";
	/**
	 * Message key for the description of the chooser's CSV filter.
	 */
	private final static String I18N_SURCHARGE_LIST_FILE_DESC = "csvFileDesc";
	/**
	 * Error keys used by implCheckData: no name at all, or a name without the .csv suffix.
	 */
	private final static String I18N_ERR_FILE_NOT_SELECTED = "error.fileNotSelected";
	private final static String I18N_ERR_INCORRECT_FILE = "error.incorrectFile";

	// String
	private final static String SURCHARGE_LIST_FILE_EXT = "csv";

	// UI
	private JTextField m_jtEuroSurchargeFilename;

	// Data
	private byte[] m_EuroSurchargeContent = null;
	/**
	 * Its text, icon and tooltip switch between the select and export keys in implSetEditorMode.
	 */
	private JButton m_jbEuroSurchargeFile;
	/**
	 * Created lazily by getFileChooser, so the open and save dialogs share one directory and one
	 * filter.
	 */
	private JFileChooser m_fileChooser = null;

	@Override
	protected JComponent implInitUI()
	{
		GridBagLayout layout = new GridBagLayout();
		// With the default RELATIVE gridx and gridy, the three components are laid out left to
		// right in a single row.
		GridBagConstraints c = new GridBagConstraints();
		JPanel result = new JPanel(layout);
		result.setOpaque(false);

		m_jtEuroSurchargeFilename = new JTextField(30);
		// Disabled so the name changes only through file selection or implSetObject, which keeps
		// it in step with the loaded bytes.
		m_jtEuroSurchargeFilename.setEnabled(false);
		m_jbEuroSurchargeFile = getMessageBundle().translate(new JButton(I18N_SELECT_FILE));
		m_jbEuroSurchargeFile.setOpaque(false);
		m_jbEuroSurchargeFile.addActionListener(new ActionHandler(getMessageBundle(), I18N_SELECT_FILE)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// Mode 1: edit mode, the file is selected; otherwise it is exported
				if (getEditorMode() == 1)
				{
					selectCsvEuroSurchargeFile();
					// Listeners are notified after every open dialog, even when it was cancelled
					// or the load failed.
					fireInputChanges();
				} 
				else
				{
					exportCsvEuroSurchargeFile();
				}
			}
		});

		// First row
		c.insets = new Insets(0, 0, 0, 2);
		c.fill = GridBagConstraints.HORIZONTAL;
		JLabel lb = new JLabel(getMessageBundle().getMessage(I18N_SURCHARGE_LIST_FILE));
		lb.setOpaque(false);
		layout.setConstraints(lb, c);
		result.add(lb);
		layout.setConstraints(m_jtEuroSurchargeFilename, c);
		result.add(m_jtEuroSurchargeFilename);
		// The button gets a 10-pixel left gap instead of the 2-pixel right gap used by the label
		// and text field.
		c.insets = new Insets(0, 10, 0, 0);
		layout.setConstraints(m_jbEuroSurchargeFile, c);
		result.add(m_jbEuroSurchargeFile);

		JScrollPane jsp = new JScrollPane(result);
		jsp.setOpaque(false);
		return jsp;
	}

	@Override
	protected void implSetEditorMode(final int mode)
	{
		// The editor itself always stays in mode 1 (edit); only the button changes
		super.implSetEditorMode(1);
		// Any mode other than 1 shows the export text, icon and tooltip.
		final String i18nKey = (mode == 1) ? I18N_SELECT_FILE : I18N_EXPORT;
		m_jbEuroSurchargeFile.setText(getMessage(i18nKey));
		m_jbEuroSurchargeFile.setIcon(getTranslatableBundle().getIcon(i18nKey));
		m_jbEuroSurchargeFile.setToolTipText(getTranslatableBundle().getToolTipText(i18nKey));
	}
	@Override
	protected void implSetObject(final EuroSurchargePreparedConfig object)
	{
		setName(object.getLabel());

		// Retrieve filename
		final String filename = object.getEuroSurchargeFileName();
		// A null name is shown as an empty field.
		m_jtEuroSurchargeFilename.setText((filename != null) ? filename : "");

		// Get the file content
		m_EuroSurchargeContent = null;
		final FileCapsule euroSurchargeFile = object.getEuroSurchargeFile();
		if (euroSurchargeFile != null)
		{
			try
			{
				// Reads the capsule entry named by filename fully into memory. If that fails, the
				// name field is cleared, so implCheckData reports that no file is selected, and
				// applyChanges sees null content and leaves the stored file untouched.
				m_EuroSurchargeContent = toByteArray(euroSurchargeFile.getInputStream(filename));
			} catch (final Exception ex)
			{
				m_jtEuroSurchargeFilename.setText("");
				ApplicationContext.debug(1L, "In EuroSurchargeConfigEditor : " + "ImplSetObject " + filename
						+ " failed : " + ex.getMessage());
				ApplicationContext.printStackTrace(1L, ex);
			}
		}
	}

	@Override
	protected void implCheckData()
	{
		checkName();
		// Check that a CSV file has been selected
		String filename = m_jtEuroSurchargeFilename.getText().trim();
        if((filename == null) || (filename.trim().equals("")))
        {
            addError(new InputError(getMessage(I18N_ERR_FILE_NOT_SELECTED)));
        }
        else
        {
            // The match is case-sensitive on the trimmed name: "rates.csv" passes, while
            // "rates.CSV" or "rates.txt" adds the incorrect-file error.
            if(!filename.endsWith("." + SURCHARGE_LIST_FILE_EXT))
            {
                addError(new InputError(getMessage(I18N_ERR_INCORRECT_FILE)));
            }
        }	
	}

	@Override
	public void applyChanges()
	{
		final EuroSurchargePreparedConfig obj = getObject();
		obj.setLabel(getName());
		obj.setLabelChanged(isTextModified());
        // This name is taken untrimmed, unlike the value that implCheckData checks.
        final String filename = m_jtEuroSurchargeFilename.getText();
        BasicFileCapsule euroSurchargeFile = null;
        
		// Without loaded content the stored file and its name are left as they are
		if (m_EuroSurchargeContent == null)
		{
			// The label and its changed flag were already written above, so they are applied even
			// on this early return.
			return;
		}
		// Transform EuroSurcharge to EuroSurchargefile
		euroSurchargeFile = new BasicFileCapsule(null);
		try
		{
			// Content is loaded here; a failure while adding it is only logged.
			euroSurchargeFile.addFile(new ByteArrayInputStream(m_EuroSurchargeContent), filename);
		} catch (Exception ex)
		{
			ApplicationContext.debug(1L, "In EuroSurchargeConfigEditor : "
					+ "Generate file failed : " + ex.getMessage());
			ApplicationContext.printStackTrace(1L, ex);
		}
		// The name and capsule are stored even when addFile failed and was only logged.
		obj.setEuroSurchargeFileName(filename);
		obj.setEuroSurchargeFile(euroSurchargeFile);
	}
	
	/**
	 * Lets the user pick a local file and, on success, replaces both the in-memory bytes and the
	 * displayed name. Cancelling or a read failure leaves both as they were, because the name is
	 * set only after the read completes.
	 */
	private void selectCsvEuroSurchargeFile()
	{
		final JFileChooser fileChooser = getFileChooser();

		if (fileChooser.showOpenDialog(this.getContentPane()) == JFileChooser.APPROVE_OPTION)
		{
			final File file = fileChooser.getSelectedFile();
			if (file != null)
			{
				try
				{
					m_EuroSurchargeContent = toByteArray(new FileInputStream(file));
					m_jtEuroSurchargeFilename.setText(file.getName());
					
				} catch (final Exception ex)
				{
					ApplicationContext.debug(1L, "Load file failed : " + ex.getMessage());
					ApplicationContext.printStackTrace(1L, ex);
				}
			}
		}
	}
	
	/**
	 * Drains the whole stream into a new byte array through StreamCopier.copy; callers catch any
	 * IOException.
	 */
	private byte[] toByteArray(final InputStream is) throws IOException, FileNotFoundException
	{
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		StreamCopier.copy(is, baos);
		return baos.toByteArray();
	}

	/**
	 * Writes the held bytes to a path the user chooses. The save dialog is still shown when no
	 * content is loaded, but nothing is written then.
	 */
	private void exportCsvEuroSurchargeFile()
	{
		final JFileChooser fileChooser = getFileChooser();

		if (fileChooser.showSaveDialog(this.getContentPane()) == JFileChooser.APPROVE_OPTION)
		{
			File file = fileChooser.getSelectedFile();
			final String path = file.getAbsolutePath();
			if (path != null)
			{
				// The dot test covers the whole absolute path. For example, C:\out\rates becomes
				// C:\out\rates.csv, while a path whose folder name contains a dot is kept
				// unchanged.
				if (!path.contains("."))
				{
					final String newPath = path + "." + SURCHARGE_LIST_FILE_EXT;
					file = new File(newPath);
				}
				if (m_EuroSurchargeContent == null)
				{
					return;
				}
				try
				{
					// An existing file at this path is overwritten.
					final FileOutputStream fos = new FileOutputStream(file);
					fos.write(m_EuroSurchargeContent);
					fos.close();
				} catch (final IOException ex)
				{
					ApplicationContext.debug(1L, "Pb when exporting EuroSurcharge file : "
							+ ex.getMessage());
					ApplicationContext.printStackTrace(1L, ex);
				}
			}
		}
	}

	/**
	 * Builds the chooser once and returns the same instance on later calls.
	 */
	private JFileChooser getFileChooser()
	{
		if (m_fileChooser == null)
		{
			// "." starts the chooser in the process's working directory.
			m_fileChooser = new JFileChooser(".");	
			m_fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			m_fileChooser.setLocale(getMessageBundle().getLocale());
			// Only the CSV filter below is offered.
			m_fileChooser.setAcceptAllFileFilterUsed(false);
			m_fileChooser.setFileFilter(new FileFilter()
			{
				@Override
				public boolean accept(final File f)
				{
					if (f.isDirectory())
					{
						// Directories are accepted so the user can navigate into folders.
						return true;
					} else
					{
						final String strName = f.getName();
						// This check is case-sensitive, the same as in implCheckData.
						if (strName.endsWith("." + SURCHARGE_LIST_FILE_EXT))
						{
							return true;
						} else
						{
							return false;
						}
					}
				}

				@Override
				public String getDescription()
				{
					return getMessageBundle().getMessage(I18N_SURCHARGE_LIST_FILE_DESC);
				}
			});
		}
		return m_fileChooser;
	}
}
