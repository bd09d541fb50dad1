package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.io.File;
import java.io.Serializable;

/**
 * Dialog archiving an object instance. The dialog shows the path name used to
 * archive the object.
 *
 */
public class ObjectArchiverGUI extends SerializerDialogGUI
{
	private static final long serialVersionUID = -4467451755938153061L;

	/**
	 * Key in the property reader giving the archiving directory.
	 */
	private static final String PR_DIR_ARCHIVE_KEY = "archive.path";

		//--- Path name of the directory to archive an object into ---//
	private String m_dirpath;

		//--- Path name of the object file in which an object is imported from ---//
	private String m_objFilePathName;

		//--- Path name of the serialized file ---//
	private String m_pathname;
	
	/**
	 * Constructor.
	 */
	public ObjectArchiverGUI(Frame owner)
	{	super(owner, "save archive");
		setOKButtonText("Save");
	}

	/**
	 * Prepares the dialog to show object information. No property reader is
	 * used, the archiving directory is given.
	 * 
	 * @param obj the object whose information is shown in dialog
	 * @param objFilePathName the path name of the object file the object was
	 *                        imported from
	 * @param dirpath the archiving directory
	 */
	public void init(Serializable obj, String objFilePathName, String dirpath)
	{
		super.setObject(obj);
		m_objFilePathName = objFilePathName;
		m_dirpath = dirpath;
	}
	
	/**
	 * Prepares the dialog to show object information. No property reader is
	 * used, archiving directory used is unknown.
	 * <BR>Initial archiving directory is chosen as the same as of the object
	 * file path name.
	 * 
	 * @param obj the object whose information is shown in dialog
	 * @param objFilePathName the path name of the object file the object was
	 *                        imported from
	 */
	public void init(Serializable obj, String objFilePathName)
	{
		File f = new File( objFilePathName);
		String defaultPath = f.getAbsoluteFile().getParent();	

		init( obj, objFilePathName, defaultPath);
	}
	
	/**
	 * Prepares the dialog to show object information. A property reader is 
	 * used to find a predefined archiving directory.
	 * <BR>If property reader dont find the predefined archiving directory,
	 * initial archiving directory is chosen as the same as of the object
	 * file path name.
	 * 
	 * @param obj the object whose information is shown in dialog
	 * @param objFilePathName the path name of the object file the object was
	 *                        imported from
	 * @param pr the property reader to read the predefined archiving directory
	 */
	
	public void init( Serializable obj, String objFilePathName, PropertyReader pr)
	{
		File f = new File( objFilePathName);
		// The default is the parent directory of the object file.
		String defaultPath = f.getAbsoluteFile().getParent();	
		
		
		// get the predefined archive directory
		String dirpath = pr.getAsString( PR_DIR_ARCHIVE_KEY, defaultPath);
		
		init( obj, objFilePathName, dirpath);
	}

	/**
	 * Archive an object and store the lock file when user clicks OK button.
	 */
	protected void okButtonPressed(AWTEvent evt)
	{	
		super.okButtonPressed( evt);
		// The object is written before the lock file records it, so the lock file never lists an
		// archive that was not written.
		serializeObject( m_pathname);

		// A fresh LockFile is opened for the source object file; the new archive is added and the
		// list stored back.
		LockFile lock = new LockFile( m_objFilePathName);
		lock.addArchivePathname( m_pathname);
		lock.store();
	}

	/**
	 * Store the lock file when user clicks Cancel button.
	 */
	protected void cancelButtonPressed(AWTEvent evt)
	{
		super.cancelButtonPressed( evt);
		
		// The lock file is stored on cancel too, with no archive added.
		LockFile lock = new LockFile( m_objFilePathName);
		lock.store();
	}

	/**
	 * Shows the dialog and returns an integer value indicating how it was
	 * dismissed; 0 means the Save button was clicked
	 */
	public int showDialog()
	{	LockFile lock = new LockFile( m_objFilePathName);

		//--- Get a name for the archive ---//
		m_pathname = lock.getNewArchivePathname( m_dirpath);
		
		setText(getObject().getClass().getName()+" will be serialized to "+
			m_pathname+"\n\t\tclick Save to confirm");
		
		return super.showDialog();
	}
}
