package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalScreenFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class manage the basic attributes and methods for the display an edit mode of the ScreenXXX configs.
 * These configs manage common tpal files (Screen, Getferme, Jobsetup/prodsetup, ...)
 */
public abstract class AbstractTpalScreenConfigEditor extends ConfigEditor<TpalFilesPreparedConfig> {

	// I18N, i18n
	/** @i18n error.title */
	private static final String I18N_ERROR = "error.title"; //$NON-NLS-1$
	/** @i18n error.file.not.found */
	protected static final String I18N_FILE_NOT_FOUND = "error.file.not.found"; //$NON-NLS-1$	

	/** Files config */
	protected ITpalScreenFiles m_filesConfig;
	/** true if the edition is enabled, false it the edition is disabled */
	private boolean m_enabled = true;
	/** GUI components */
	private JScrollPane m_panel;
	private JPanel m_guiPanel;

	
	/** create the local temporary directory if it doest exists
	 * @param localTempDir
	 */
	protected static void createLocalTempDir(String localTempDir) {
		// Only the last path element is created, so the parent directory must already exist; a
		// failed mkdir is not reported and later copies into the directory will fail instead.
		File dir = new File(localTempDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
	}

	/** @return The local temp directory */
	protected abstract String getLocalTempDir();
	
	@Override
	protected JComponent implInitUI() {
		m_panel = new JScrollPane();
		return m_panel;
	}
	
	@Override
	protected void implSetEditorMode(int mask) {
		super.implSetEditorMode(mask);
		// Mask 1 is the only value that enables editing; any other mask makes the editor
		// read-only.
		m_enabled = (mask == 1) ? true : false;
		// The GUI panel exists only after a config has been set, so the mode is kept in m_enabled
		// and reapplied when the panel is built.
		if (m_guiPanel != null) {
			m_guiPanel.setEnabled(m_enabled);
		}
	}

	@Override
	protected void implSetObject(TpalFilesPreparedConfig config) {	
		// Order matters: the files are copied into the local temp directory first, because
		// buildFromFiles reads them from there.
		try {
			setName(config.getLabel());
			
			// copy local the files
			copyFilesLocally(config.getFiles(), getLocalTempDir());
			
			// buid the contents
			m_filesConfig = buildFromFiles(config.getFiles(), getLocalTempDir());
			
			// display the gui panel
			m_guiPanel = buildGuiPanel(m_filesConfig, getMessageBundle());	
			// The panel is new for every config, so the stored edit mode has to be pushed onto it
			// here.
			m_guiPanel.setEnabled(m_enabled);
			setOpaqueToAll(m_guiPanel);
			m_panel.setViewportView(m_guiPanel);
			
		} catch(Exception e) {
			// Any failure leaves the previous viewport content and m_filesConfig in place and is
			// only reported.
			ApplicationContext.handleException(e, "Unable to display the config "+config.getCompleteLabel());
		}
	}

	/** Build the GUI panel from the files config
	 * @param filesConfig The files config
	 * @param messageBundle The message bundle
	 * @return The GUI panel
	 */
	protected abstract JPanel buildGuiPanel(ITpalScreenFiles filesConfig, TranslatableBundle messageBundle);
	
	@Override
	protected void implCheckData() {
		checkName();
	}

	@Override
	public void applyChanges() {
		TpalFilesPreparedConfig config = getObject();
		try {
			// If a file is missing, the config is left untouched, since files, label and label
			// flag are all set after this call.
			ArrayList<TpalScreenFile> configFiles = buildConfigFilesList(m_filesConfig);
			config.setFiles(configFiles);
			config.setLabel(getName());
			config.setLabelChanged(isTextModified());
		} catch (FileNotFoundException e) {
			// a file of the config is missing, the config cannot be saved
			String errorMess = getMessageBundle().getMessage(I18N_ERROR);
			// A missing file is shown to the user as a dialog rather than passed to the generic
			// handler.
			JOptionPane.showMessageDialog(getContentPane(), e.getMessage(), errorMess, JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			ApplicationContext.handleException(e);
		}
	}
	
	/** Copy local the files
	 * @param files List of TpalScreenFile
	 * @param localDir The local directory
	 * @throws IOException
	 */
	private void copyFilesLocally(ArrayList<TpalScreenFile> files, String localDir) throws IOException {
		for(TpalScreenFile screenFile : files) {
			// Each file is copied under its original file name; the trailing true is passed
			// unchanged to the base class.
			copyFileCapsuleLocally(screenFile.getFileCapsule(), screenFile.getOriginalFileName(), localDir, true);
		}
	}
	
	/** Create a TpalScreenFile object from a file path
	 * @param filePath The file path
	 * @param key The file key
	 * @return The TpalScreenFile
	 * @throws IOException If the file path does not exists
	 */
	protected TpalScreenFile createTpalScreenFile(String filePath, String key) throws IOException {
		File file = null;

		file = new File(filePath);
		if (!file.exists()) {
			// The translated message is followed directly by the file path, with no separator
			// added.
			throw new FileNotFoundException(getMessageBundle().getMessage(I18N_FILE_NOT_FOUND) + file);
		}
		// built FileCapsule
		FileCapsule fc = new BasicFileCapsule (null);
		// whitespaces are removed from the file name
		String fileName = file.getName().replace(" ", "");
		
		fc.addFile(file, fileName);
		
		return new TpalScreenFile(key, null, fileName, fc);
	}
	
	/** Build the config files list from files to use during save action
	 * @param filesConfig The files config
	 * @return The config files list
	 * @throws IOException If a file does not exist anymore
	 */
	protected abstract ArrayList<TpalScreenFile> buildConfigFilesList(ITpalScreenFiles filesConfig) throws IOException;

	/** Build the config from the files list (from the server)
	 * @param files List of TpalScreenFile
	 * @param localDir The local directory where the files are stored
	 * @return The files config
	 * @throws IOException If a file cannot be set
	 */
	abstract ITpalScreenFiles buildFromFiles(ArrayList<TpalScreenFile> files, String localDir) throws IOException;
}
