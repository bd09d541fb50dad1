package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * This is a graphical dialog box to list all the data (on a list of items that can e.g. be
 * visualized in a list) among which the user may select.<br>
 * Another feature is the <code>getSelectedObject()</code> method that may be useful if you
 * populate this panel with object file names.
 */
public abstract class SelectInOutDialogGUI extends InOutDialogGUI {
	private JList selectList = new JList();
	private String selectedObjectPathName;
    
    /**
     * Construct the import/export dialog.<br>
     * @param owner the owner frame that uses this component
     */
    public SelectInOutDialogGUI(Frame owner) {
    	this(owner, null);
    }
    
    /**
     * Construct the import/export dialog.<br>
     * @param owner the owner frame that uses this component
     * @param title the dialog box title
     */
    public SelectInOutDialogGUI(Frame owner, String title) {
        super(owner, title);
		selectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e){
				// A double-click acts as OK; a single click only changes the selection.
				if (e.getClickCount() > 1)
                    okButtonPressed(e);
			}
		});
		
        JScrollPane scrollPane = new JScrollPane(selectList);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
        setResizable(true);
        setSize(500, 300);
    	pack();
		setResizable(false);
    	setLocation(300,300);
		selectList.grabFocus();
    }

    /**
     * get output object files that has been user selected from the list.<br>
     * @return pathNames of selected object's file
     */
    public Serializable getSelectedObject(){
    	// Stays null when nothing was selected or reading fails; read errors go to the exception
    	// handler and are not rethrown.
    	Serializable res=null;
    	if (getSelectedObjectPathName()!=null){
    		try {
    			// The selected list item is used directly as a file path, so the list must hold
    			// paths for this to load anything.
    			FileInputStream stream = new FileInputStream(getSelectedObjectPathName());
    			ObjectInputStream objStream = new ObjectInputStream(stream);
    			// Read from disk using FileInputStream
    			res = (Serializable) objStream.readObject();
                stream.close();
                objStream.close();
            } catch (IOException e) {
                String strDetail="I/O Exception occured while deserializing object";
                ApplicationContext.handleException(e, strDetail, 1);
            } catch (ClassNotFoundException e){
                String strDetail="Class of a serialized object cannot be found";
                ApplicationContext.handleException(e, strDetail, 1);
            }
    	}
    	return res;
    }
    
    /**
     * Keeps the selected item, if any, before passing the OK action on.
     */
    protected void okButtonPressed(AWTEvent evt) {
    	// With no selection the press is ignored, the dialog is left as it is, and the previously
    	// kept path is unchanged.
    	if (!selectList.isSelectionEmpty()){
        	// The cast needs String items, which setListObjects provides.
        	selectedObjectPathName = (String) selectList.getSelectedValue();
	        super.okButtonPressed(evt);
    	}
    }
    
    /**
     * index of the selected item in the list; -1 if no selection is made.
     * @return the index of the selected item
     */
    protected int getListIndex(){
		return selectList.getSelectedIndex();
    }
    
    /**
     * get the selected item (typically a file path with object archive) in the list.
     * @return the selected item pathname
     */
    public String getSelectedObjectPathName(){
    	return selectedObjectPathName;
    }
    
    /**
     * attach a list of string to the listBox
     * @param objects the descripton of archive objects to load
     */
    public void setListObjects(String[] objects){
        selectList.setListData(objects);
        // The first item is preselected so OK works without a click; an empty array leaves no
        // selection, so OK then does nothing.
        if (objects.length>0)
        	selectList.setSelectedIndex(0);
    }
    
    /**
     * Return true if file is deserializable.
     * @param f file to test.
     * @return true if file can successfully be deserialized; false otherwise
     */
	protected boolean isDeserializable(File f){
		// Any exception, including a missing class or a truncated file, yields false; the whole
		// object is read, so this test costs a full load.
		boolean res = false;
		try {
			FileInputStream stream = new FileInputStream(f);
			ObjectInputStream objStream = new ObjectInputStream(stream);
			// Read from disk using FileInputStream
			objStream.readObject();
			stream.close();
			objStream.close();
			res=true;
		} catch (Exception e){
		}
		return res;
	}

    /**
     * Filter method with extension selection
     *
     */
    public class ExtensionFileNameFilter implements FilenameFilter{
        private static final String EXTENSION_SEPARATOR = ".";

        private String[] acceptedExtensions;
        private boolean m_acceptAllDir;

        /**
         * Accept file name.<br>
         * @param name the file name
         * @param dir the file directory
         * @return true if file name is acceptable
         */
        public boolean accept(File dir, String name) {
            boolean res=false;
            File f = new File(dir, name);
            // A directory passes here only when the flag is set; otherwise it is judged by its
            // name like a file.
            if (f.isDirectory() && m_acceptAllDir) return true;
            /** using for lock extension which locks a file which is being processed */
            if (name.endsWith(".lock")) {
                return false;
            }
            // A null or empty extension list accepts every name that is not a lock file. With
            // {"ser"}, "a.ser" passes, while "aser" and "a.ser.lock" do not.
            if (acceptedExtensions != null && acceptedExtensions.length>0){
                // The loop stops at the first matching extension.
                for (int i=0; i<acceptedExtensions.length && !res; i++)
                    res = name.endsWith(EXTENSION_SEPARATOR+acceptedExtensions[i]);
            }else
                res=true;
            return res;
        }

        /**
         * Set the accepted extension set for this filter.<br>
         * @param acceptedExtensions the acceptedExtensionsto set
         */
        public void setAcceptedExtensions(String[] acceptedExtensions) {
            this.acceptedExtensions = acceptedExtensions;
        }
        
        public void setAcceptAllDirectory( boolean aFlag ) { m_acceptAllDir = aFlag; } 
        
    }


}
