package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ImportExportTool;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.Timer;

/**
 * This is a graphical dialog box to import objects from several kinds of file.<br>
 * A list where there are all the 'importable' file names is visualized and the OK button
 * allows to import objects from these files.
 */
public class ObjectImporterGUI extends SelectInOutDialogGUI {
	private static final long serialVersionUID = -5116010421665457538L;
	private static final String PR_IMPORTER_KEY="importer";
	private String[] importDirs;
	private SelectInOutDialogGUI.ExtensionFileNameFilter importFilter;
	/**
	 * This is set only by writeLockFile, so it stays 0 until an import with a selected object is
	 * confirmed.
	 */
	private int m_archFileNb;
	
	/**
	 * Key for propertyReader file : directories to be searched for object's files.
	 */
	private static final String PR_IMPORTER_DIR_KEY = PR_IMPORTER_KEY+".dir";
	/**
	 * Key for propertyReader file : object file extension filter.
	 */
	private static final String PR_IMPORT_FILTER_KEY = PR_IMPORTER_KEY +".extensionFilter";
	/**
	 * Key for propertyReader file : flag to activate deserialization tests on object's files.<br>
	 * It can be activated as well as deactivated. It's deactivated by default because it can be
	 * a lot time consuming when listing all the files in a directory.<br>
	 * Of course, if you don't check extensions, all the file names will be listed. You'd better
	 * activate serialization tests.
	 */
	private static final String PR_CHECK_SERIAL_KEY = PR_IMPORTER_KEY +".checkDeserializableBeforeListing";
	/**
	 * Key for propertyReader file : period to refresh the list of dected object's file.<br>
	 * The period is in seconds.<br>
	 */
	private static final String PR_TIMER_PERIOD_KEY = PR_IMPORTER_KEY +".refreshPeriod";
	
	private boolean m_testDeserializable;
    private IImporterHost m_host;
    private boolean m_recursive = true;
    private JCheckBox recursiveCheckBox;
    /**
     * This list is static and is replaced by a new list in every constructor. addExcludedFolder
     * therefore needs a dialog to have been built first, and building another dialog drops earlier
     * exclusions.
     */
    private static ArrayList m_excludedDirList;

    /**
     * Construct the object importer dialog.<br>
     * @param owner the owner frame that uses this component
     * @param host the callback to notify of new detected object's files
     * @param pr the property reader
     * @see IImporterHost
     * @see PropertyReader
     */
    public ObjectImporterGUI(Frame owner, IImporterHost host, PropertyReader pr) {
        super(owner, "Object importer");
		m_host = host;
		setOKButtonText("Import");
		setLabelText("select an object to import :");
        recursiveCheckBox = new JCheckBox("Recursive folder scrubing", true);
        recursiveCheckBox.addActionListener(new ActionListener(){
            /**
             * Method to compute the result of action on checkbox to recursively include subdirectories
             */
            public void actionPerformed(ActionEvent e) {
                m_recursive = recursiveCheckBox.isSelected();
                // Recursion only visits names that dir.list returns through this filter, so
                // directories must be accepted for subfolders to be scanned. The list is rebuilt
                // at once.
                importFilter.setAcceptAllDirectory( m_recursive );
                setDataList();
            }
            });
        addButton(recursiveCheckBox);
		setResizable(true);
		pack();
        // The exclusion list must exist before init, because init scans the folders and
        // getFilesFromDir consults this list.
        m_excludedDirList = new ArrayList();
		init(pr);
	}
	
	/**
	 * Initialize data inside this object regarding application configuration.<br>
	 * @param pr the property reader
	 */
	private void init(PropertyReader pr){
		List prList = pr.getAsList(PR_IMPORTER_DIR_KEY);
		ArrayList arrayList = new ArrayList();
		Iterator it = prList.iterator();
		while (it.hasNext()){
			// Only entries that exist and are directories are kept, stored as absolute paths.
			// Other configured entries are dropped without notice.
			File dir = new File((String) it.next());
			if (dir.exists() && dir.isDirectory())
				arrayList.add(dir.getAbsoluteFile().toString());
		}
		if (arrayList.size()==0){
			String strDetail="no valid import directory found in PropertyReader";
			ApplicationContext.debug(Log.DEBUG.getMask(), strDetail);
			// With no usable import directory the whole JVM exits with status 0, not just this
			// dialog.
			System.exit(0);
		}
		importDirs= new String[arrayList.size()];
		arrayList.toArray(importDirs);
		
		List filterList = pr.getAsList(PR_IMPORT_FILTER_KEY);
		importFilter = new ExtensionFileNameFilter();
		// With no extensions configured, setAcceptedExtensions is never called and the filter
		// keeps its initial settings.
		if (filterList.size()>0){
			String extensionsArray[] = new String[filterList.size()];
			filterList.toArray(extensionsArray);
			importFilter.setAcceptedExtensions(extensionsArray);
		}
        importFilter.setAcceptAllDirectory( m_recursive );
		
		try{
			// A malformed value is treated the same as a missing one: deserialization testing
			// stays off.
			m_testDeserializable = pr.getAsBoolean(PR_CHECK_SERIAL_KEY,false);
		} catch (InvalidPropertyException e){
			m_testDeserializable = false;
		}
		
		// The periodic refresh needs both a host to notify and the key present. Without either,
		// the list is refreshed only by showDialog and the checkbox.
		if (m_host != null && pr.getKeys().contains(PR_TIMER_PERIOD_KEY)){
			try{
				// The value is requested within 1 to 3600 seconds with 60 as the default. It is
				// then converted to milliseconds: 60 becomes 60000, and the maximum of 3600000
				// fits in an int.
				int timerPeriod = (int)pr.getAsLong(PR_TIMER_PERIOD_KEY, 1L, 3600L, 60L);
				timerPeriod *= 1000;
				Timer timer = new Timer(timerPeriod, new ActionListener() {
		            public void actionPerformed(ActionEvent e) {
		                // A Swing Timer fires on the event dispatch thread. Each tick rescans
		                // every import folder, replaces the shown list, and reports how many files
		                // were found.
		                m_host.notifyObjectsToImport(setDataList().size());
		            }
		        });
		        timer.start();
		        ApplicationContext.debug(Log.DEBUG.getMask(),"notification of new importable objects every "+timerPeriod+"ms.");
			} catch (InvalidPropertyException e){
				ApplicationContext.handleException(e, "Importer timer not set : bad value for ini file value associated to key "+PR_TIMER_PERIOD_KEY);
			}
		}
		setDataList();
	}
	
	public static void addExcludedFolder(File f)
	{
	    try {
            // Canonical paths are stored so they compare equal to the canonical paths tested in
            // getFilesFromDir. A folder that cannot be canonicalised is never excluded.
            m_excludedDirList.add(f.getCanonicalPath());
        } catch (IOException e) {
            // do nothing
        }
	}
	
	/**
	 * Sets the list of importable object's data file names
	 * @return the collection of all files that are automatically detected for import.
	 */
	private Collection setDataList(){
		// This rescans all import folders, replaces the dialog's list, and returns the canonical
		// file paths it found.
		ArrayList list = new ArrayList();
		for(int i=0; i<importDirs.length; i++){
			File dir = new File(importDirs[i]);
            getFilesFromDir(list, dir);
		}
		String[] res = new String[list.size()];
		list.toArray(res);
		setListObjects(res);
		return list;
	}
    
    private void getFilesFromDir(ArrayList list, File dir){
        // dir.list returns null when the path is not a readable directory, so such a folder adds
        // nothing.
        String[] allFilesList = dir.list(importFilter);
        if (allFilesList == null)
            return;
        for(int j=0; j<allFilesList.length; j++){
            File file = new File(dir.getAbsolutePath()+File.separator+allFilesList[j]);
            if (file.isFile()){
                try {
                    if (m_testDeserializable){
                        // With testing on, a file is listed only if it deserializes. An
                        // IOException from getCanonicalPath drops the file in either mode.
                        if (isDeserializable(file))
                            list.add( file.getCanonicalPath() );
                    } else 
                            list.add( file.getCanonicalPath() );
                } catch (IOException e) {
                    // Test deserializable exception - do nothing
                }
            }
            else
                try {
                    // Exclusions are compared by canonical path, so an excluded folder is skipped
                    // however it is reached.
                    if (file.isDirectory() && m_recursive && !m_excludedDirList.contains(file.getCanonicalPath()))
                        getFilesFromDir(list, file);
                } catch (IOException e){
                    // Is Directory exception - do nothing    
                }    
        }
    }
	
	/**
	 * Write the lock file when an object is selected with number of archives read
	 */
	protected void writeLockFile() {
	    // A LockFile is created for the selected file, and its archive count is kept for
	    // getArchiveNumber.
	    LockFile lock = new LockFile(getSelectedObjectPathName());
	    m_archFileNb = lock.getArchiveNumber();
	    ApplicationContext.debug(Log.DEBUG.getMask(), getSelectedObjectPathName()+ " locked...");
	}
	
	/**
	 * Get the number of archives read
	 * @return the archFileNb
	 */
	public int getArchiveNumber() {
	    return m_archFileNb;
	}
	
	
	
    /**
     * Called when OK button is activated.
     */
    protected void okButtonPressed(AWTEvent evt) {
        super.okButtonPressed(evt);
        // getSelectedObject reads the whole file here. The lock file is written only when that
        // returns a non-null object.
        if (getSelectedObject() != null)
            writeLockFile();
    }

    /**
     * shows the list and refresh it by the way
     */
    public int showDialog() {
    	// The folders are rescanned before showing, so files added since the last refresh appear.
    	setDataList();
        return super.showDialog();
    }
	

	   /**
	     * read the object from the selected file.
	     * @return the deserialized object, or null if nothing is selected
	     */
	    public Serializable getSelectedObject() {
	        Serializable res = null;
	        if (getSelectedObjectPathName() != null)
	            res = ImportExportTool.getSerializableObjFromFile(new File(getSelectedObjectPathName()));
	        return res;
	    }

}
