package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.swing.JTextArea;

/**
 * This is a graphical dialog box to serialize any object regarding developpor-defined way.<br>
 */
public abstract class SerializerDialogGUI extends InOutDialogGUI {
	
	/**
	 * the object to serialize; null until it is set.
	 */
	private Serializable m_object;
	private JTextArea textArea;
	
	/**
	 * Construct the serializer dialog.<br>
	 * @param owner the owner frame that uses this component
	 */
	public SerializerDialogGUI(Frame owner) {
		// No title is passed to the base dialog.
		this(owner, null);
	}
	
	/**
	 * Construct the serializer dialog.<br>
	 * @param owner the owner frame that uses this component
	 * @param title the dialog box title
	 */
	public SerializerDialogGUI(Frame owner, String title) {
		super(owner, title);
		textArea = new JTextArea();
		textArea.setEditable(false);
		// A non-opaque, non-editable area shows the parent background and reads as a message
		// label.
		textArea.setOpaque(false);
		textArea.setMargin(new Insets(10,10,10,10));
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setColumns(40);
		textArea.setRows(5);
		getContentPane().add(textArea,BorderLayout.CENTER);
		setResizable(true);
	}

    
    /**
     * attach a new text to the area component regarding process between initialization
     * and destruction of the serialisation panel
     *@param text the string to put in as text
     */
    public void setText(String text){
    	textArea.setText(text);
    	setResizable(true);
    	// The dialog ends up not resizable, which overrides the setResizable(true) call in the
    	// constructor.
    	setResizable(false);
    }

	/**
     * Serialize the developpor-defined object in particular dialog boxes.<br>
     * This is a default protected implementation; an existing file is never overwritten.
	 * @param pathname save file path and name
	 * @return true if serialization is successfull
	 */
	protected boolean serializeObject(String pathname){
		boolean res=true;
		File serObjFile = new File(pathname);
		try {
			File dir = serObjFile.getParentFile();
			// Missing parent folders are created first. A bare file name has no parent and is
			// written in the working directory.
			if (dir != null && !dir.exists())
                dir.mkdirs(); // cree le dossier si besoin
			// An existing file is never overwritten; the method returns false instead.
			if (!serObjFile.exists()) {
				serObjFile.createNewFile(); // cree le fichier si besoin
				OutputStream stream = new FileOutputStream(serObjFile);
				ObjectOutputStream objStream = new ObjectOutputStream(stream);
				// A null m_object is written as a null reference. A non-serializable object graph
				// raises an IOException here, and the file created just above remains, so a retry
				// with the same path is refused.
				objStream.writeObject(m_object);
				objStream.flush();
				objStream.close();
				stream.flush();
				stream.close();
                String strDetail="object successfully serialized to " + pathname;
                ApplicationContext.debug(
					Log.DEBUG.getMask(),
					strDetail);
			} else {
				res=false;
				ApplicationContext.debug(
					Log.DEBUG.getMask(),
					"a file named "+ pathname + " already exists, the deserialization wasn't fone");
			}
		} catch (IOException e) {
            res=false;
            ApplicationContext.handleException(e, "exception occured while serializing object", 1);
		}
		return res;
	}
    
    
    /**
     * get the developpor-defined object that is to export.
     * @return the object to serialize
     */
    public Serializable getObject(){
        return m_object;
    }
	
    /**
     * set the developpor-defined object to export.
     * @param obj the object to serialize
     */
	public void setObject(Serializable obj) {
		m_object = obj;
	}
}
