package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Exportation dialog box.<br>
 * This is an abstract class, any implementation must define its <code>exportObject()</code>
 * method : what to do if the user chooses the export option.
 */
public abstract class ObjectExporterGUI extends SerializerDialogGUI {
	private String m_pathName;
	private ArrayList unDeleted;

	/**
	 * Creates a new dialog box for export a developpor-defined serializable object.
	 * @param owner the owner frame
	 */
	public ObjectExporterGUI(Frame owner) {
		super(owner, "object exporter");
		ApplicationContext.debug(
			Log.DEBUG.getMask(),
			"Creation of exporter " + this.getClass().getName() + " succesful");
	}

	/**
     * Initialize the components of the object exporter.<br>
	 * @param obj any kind of object but which must be serializable by developpor's judgement
	 * @param pathName the associated locker filename
	 */
	public void initObject(Serializable obj, String  pathName) {
		setObject(obj);
		m_pathName = pathName;
	}
	/**
	 * This method is called when the OK button is pressed.
	 * The exportation occurs (specific to any implementation), then the data file,
	 * its lock file and its archives are deleted.
	 */
	protected void okButtonPressed(AWTEvent evt) {
		super.okButtonPressed(evt);
        unDeleted = new ArrayList();
        // A fresh list per press, so only this press's failed deletions are reported.
        exportObject();
        // The export runs before any deletion, so the data file and its archives are still on disk
        // while exportObject works.
        LockFile lock = new LockFile(m_pathName);
        File delFile;
        for (int i=0; i < lock.getArchiveNumber(); i++){
            delFile = new File(lock.getArchivePathname(i));
            // A failed delete does not stop the sweep; the file is collected and reported after
            // all deletions are tried.
            if (!delFile.delete())
                unDeleted.add(delFile);
        }
        // The lock file is the data path plus ".lock", the same suffix the extension filter hides
        // from listings.
        delFile = new File(m_pathName+".lock");
        if(!delFile.delete())
            unDeleted.add(delFile);
        delFile = new File(m_pathName);
        if (!delFile.delete())
            unDeleted.add(delFile);
        // Failed deletions only reach the debug log; nothing is thrown or shown to the user.
        Iterator it = unDeleted.iterator();
        while (it.hasNext()){
            delFile = (File) it.next();
            ApplicationContext.debug(Log.DEBUG.getMask(), "could not delete file "+delFile.getAbsolutePath());
        }
    }

	 /**
      * Specific implementation of export.<br> 
      */
    protected abstract void exportObject();

    /**
     * get the path name to the data file that corresponds to the object to export.
     * @return the path
     */
    public String getPathName(){
        return m_pathName;
    }

}
