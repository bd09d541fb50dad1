package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import java.awt.Frame;

/**
 * This is a graphical dialog box to load objects from an archive file.
 * A list where there are all the 'importable' object names is visualized and the OK button
 * allows to import objects from these archive.
 */
public class ObjectLoaderGUI extends SelectInOutDialogGUI {
    private static final long serialVersionUID = 8955945566372045927L;
    /**
     * This is the object file whose lock file lists the archives. init must set it before
     * showDialog, hasArchives or getSelectedObjectPathName are used.
     */
    private String m_filePathname;

    /**
     * Construct the object loader dialog.<br>
     * @param owner the owner frame that uses this component
     */
    public ObjectLoaderGUI(Frame owner) {
        super(owner);
        setOKButtonText("Load");
        setLabelText("select an object archive to import :");
        setResizable(true);
    }
    
    /**
     * Initialize data inside this object regarding application configuration.<br>
     * @param filePathname the file path
     */
    public void init(String filePathname){
        m_filePathname = filePathname;
        setTitle("archive loader for "+filePathname);
    }
    
    /**
     * get the pathname of the archive selected in the list
     */
    public String getSelectedObjectPathName(){
        LockFile lock = new LockFile(m_filePathname);
        // List rows map to archive indexes because showDialog fills the list from the same lock
        // file's descriptions. A fresh LockFile is read on every call.
        return lock.getArchivePathname(getListIndex());
    }

    /**
     * Test if file has archive objects to be loaded
     * @return true if so
     */
    public boolean hasArchives(){
        LockFile lock = new LockFile(m_filePathname);
        return (lock.getArchiveNumber() > 0);
    }
    
    /**
     * shows the list and refresh it by the way
     */
    public int showDialog() {
        LockFile lock = new LockFile(m_filePathname);
        // The row order here defines the index that getSelectedObjectPathName later passes to
        // getArchivePathname.
        setListObjects(lock.getArchivesDescripton());
        return super.showDialog();
    }
}
