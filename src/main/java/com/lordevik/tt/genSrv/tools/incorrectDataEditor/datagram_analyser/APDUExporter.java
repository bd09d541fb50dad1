package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.codec.ITDCodec;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectHandler;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectExporterGUI;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectImporterGUI;

import java.awt.Frame;
import java.io.File;
import java.util.Iterator;

public class APDUExporter extends ObjectExporterGUI implements IObjectHandler {

    private static final long serialVersionUID = 8228309933276773537L;

    /** Data exportation sub folder */
    private static final String EXPORT_TODO_SUBFOLDER = "todo";

	/** Property key for the export root folder */
	private static final String PR_EXPORT_FOLDER_KEY = "exportFolderRoot";

	/**
	 * Set only by init; it remains null when the property is missing, which is what exportObject
	 * checks.
	 */
	private String m_exportDir;

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            Window that owns dialog
	 */
	public APDUExporter(Frame owner) {
		super(owner);
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectExporterGUI#showDialog()
	 */
	public int showDialog() {
		// The confirmation text is set and the dialog packed before it is shown, so the dialog is
		// sized to fit the message.
		setText("reinject APDU in the system and delete all related archives ?");
		pack();
		return super.showDialog();
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectHandler#init(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
	 */
	public void init(PropertyReader pr) {
		try {
			m_exportDir = pr.getAsString(PR_EXPORT_FOLDER_KEY);
			for (Iterator it = CodecProvider.getAllRegisteredCodecs().iterator(); it.hasNext();) {
				String exclDirName = m_exportDir;
				exclDirName += File.separator + CodecProvider.getExportFolderName((ITDCodec)it.next());
				exclDirName += File.separator + EXPORT_TODO_SUBFOLDER;
				File f = new File(exclDirName);
				ObjectImporterGUI.addExcludedFolder(f);
			}
			ApplicationContext.debug(Log.DEBUG.getMask(), "APDUExporter initialized");
		} catch (MissingPropertyException e) {
			ApplicationContext.handleException(e, "APDUExporter not initialized : "
			                                   + PR_EXPORT_FOLDER_KEY + " name not found in Ini File");
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectHandler#getKeys()
	 */
	public String[] getKeys() {
		// The analyser's own array is returned, not a copy, so any change to it also changes
		// APDUAnalyser.HANDLED_CLASS_NAMES.
		return APDUAnalyser.HANDLED_CLASS_NAMES;
	}

	/**
	 * Export the edited object to the todo sub folder of its codec export folder
	 */
	protected void exportObject() {
		if (m_exportDir == null) {
			IllegalStateException e = new IllegalStateException(PR_EXPORT_FOLDER_KEY + " not set");
			ApplicationContext.handleException(e, "APDU not exported : " + PR_EXPORT_FOLDER_KEY + " name not found in Ini File");
			// Thrown on, so okButtonPressed stops before it deletes the data file and its archives.
			throw e;
		}
		String folderName = m_exportDir;
		// The cast requires the edited object to be a DeviceAndApduWrapper.
		DeviceAndApduWrapper item = (DeviceAndApduWrapper) getObject();
		folderName += File.separator + CodecProvider.getExportFolderName(item.getAPDU());
		folderName += File.separator + EXPORT_TODO_SUBFOLDER;
		ImportExportTool.writeItemToFile(new File(folderName), getObject());
		ApplicationContext.debug(Log.DEBUG.getMask(), "APDU exported to folder : " + folderName);
	}
}
