package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSingleFileChooser;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.tools.Common.numberChooser.NumberChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class provides a dialog box for the preference data file
 * configuration.
 *
 */
public class UserDirChooser extends JDialog
{	
	private static final long serialVersionUID = 4297895339015604802L;
	private PreferenceManager m_prefs;
	private JButton importBrowseBut;
	private JButton addBut;
	private JButton removeBut;
	private JTextField importFolderTextField;
	private JList importJList;
	private Vector m_imporVector;	
	private JTextField archiveFolderTextField;
	private JButton archiveBrowseBut;
	private JButton saveBut;
	private JButton cancelBut;	
	
	//Configuration file keys 
	private static final String IMPORT_DIR_KEY = "importer.dir";
	private static final String ARCHIVE_DIR_KEY = "archive.path";
	private static final String DELAY_KEY = "importer.refreshPeriod";

	/**
	 * Every panel shares this width, so the vertical BoxLayout stacks them with aligned edges.
	 */
	private static final int PANEL_WIDTH = 450;
	/**
	 * This is a shared instance set to directories only, so its current directory carries over
	 * between the import and archive browsers.
	 */
	private JSingleFileChooser dirChooser;
	private String m_archivePath;
	private JButton importEditBut;
	/**
	 * Despite the name, this listens for list selection and copies the selected path into the
	 * import text field.
	 */
	private ListSelectionListener m_focusListener;	
	private NumberChooser delayChooser;
	private int delay;	
	private PropertyChangeListener m_propListener;
	
	/**
	 * Build the dialog
	 * 
	 * @param iniFileName The preference file path
	 */
	public UserDirChooser(String iniFileName)
	{
		// Open the configuration file
		m_prefs = new PreferenceManager(iniFileName);		
		// Initialise the variables 
		initUserPref();
		// Set the dialog title
		setTitle( "User name : " + m_prefs.getUserName() );
		// Set the dialog layout
		getContentPane().setLayout(new BoxLayout( getContentPane() , BoxLayout.Y_AXIS));
		// Create the importation panel
		initImportPanel();
		// Create the archive folder panel
		initArchivePanel();
		/**
		 * Add the buttons at the bottom of the window *
		 */
		initSaveCancelPanel();
		// Initialise components listeners
		initListeners();
		// Select first element in the importation list
		importJList.setSelectedIndex(0);
		// Pack the dialog
		pack();
		// Fix the window size
		setResizable(false);
	}
	
	/**
	 * Initialise the listeners of the dialog window's components
	 */
	private void initListeners()
	{
		//Create the JSingleFilechooser instance
		dirChooser = JSingleFileChooser.getInstance();
		// Set the dialog window selection mode
		dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Listener for the buttons
		ActionListener m_actionListener = new ActionListener()
		{
			// One handler serves all seven buttons, so each branch tests the event source; the Set
			// and Remove branches also carry their own guards, and a press that fails a guard does
			// nothing.
			public void actionPerformed(ActionEvent e)
			{
				Object src = e.getSource();
				if (src== importBrowseBut)
				{
					// Import folder browser button
					
					// Get the current selected directory
					if (importFolderTextField.getText().length()>0)
					{
						// A non-empty field makes the chooser open at the current path; otherwise
						// it stays wherever it was last left, because the chooser instance is
						// shared.
						File f = new File(importFolderTextField.getText());
						dirChooser.setCurrentDirectory(f);
					}
					// Open the dialog
					int returnVal = dirChooser.showDialog(importBrowseBut,"Choose"); 
					// If "ok" set the text field with the selected path
					if (returnVal == JFileChooser.APPROVE_OPTION)
					{
						// An absolute path is shown, but it is not canonicalised like the loaded
						// entries.
						String path = (dirChooser.getSelectedFile()).getAbsolutePath();
						importFolderTextField.setText(path);
					}
				}else if (src==importEditBut && importFolderTextField.getText().length()>0)
				{
					// Import folders list : Set button
					
					//Get the selected element position in the list
					int index = importJList.getSelectedIndex();
					//Remove the element from the vector list
					m_imporVector.remove(index);
					// The replacement keeps the same list position, and the preference key uses
					// that position plus one, so slot 0 is written under "importer.dir.1".
					String newVal = importFolderTextField.getText();
					//Add the new string in the vector and move it at 
					//the same position the original element.
					m_imporVector.add(index,newVal);
					//Update the graphical list
					importJList.setListData(m_imporVector);
					//Select the same element (at the same position)
					importJList.setSelectedIndex(index);
					// Update the preferences
					String key= IMPORT_DIR_KEY + "." + String.valueOf(index+1);
					// Only the edited entry's numbered key is rewritten here; the other keys keep
					// their values.
					m_prefs.setProperty(key, newVal);
				}else if (src==addBut){
					// Import folders list : Add button
					
					// Get the first element in the configured import folders list
					Iterator it = m_prefs.getPropertyReader().getAsList(IMPORT_DIR_KEY).iterator();
					// First configured import path
					String newImportFolderName = it.hasNext() ? (String)it.next() : "";					
					// Create a file with this name
					File f =new File(newImportFolderName);
					// Canonicalising makes the new entry look like the entries loaded in
					// initUserPref; if it fails, the path stays as configured.
					try
					{
						// Get the canonical path of the file
						newImportFolderName = f.getCanonicalPath();
					}catch (IOException exc) { 
						// In case of error keep the original path string
					  }
					//Add the new string in the vector and move it at 
					//the list end.
					m_imporVector.add(newImportFolderName);					
					//Update the graphical list
					importJList.setListData(m_imporVector);
					//Select the added element (in the last position)
					importJList.setSelectedIndex(m_imporVector.size()-1);
					//Update the preferences
					String key = IMPORT_DIR_KEY + "." + String.valueOf(m_imporVector.size());
					// The key number is the new list size, for example "importer.dir.3" when the
					// list grows to three entries, which matches the one-based numbering used by
					// Set.
					m_prefs.setProperty(key, newImportFolderName);
					// The focus is now in the a import name text field
					importFolderTextField.grabFocus();
				}else if (src==removeBut && m_imporVector.size()>1)
				{
					// Import folders list : Remove button
					
					//Get the selected element position in the list
					int index = importJList.getSelectedIndex();
					//Remove the element from the vector list
					m_imporVector.remove(index);
					//Update the graphical list
					importJList.setListData(m_imporVector);
					//Select the previous element (or the first one)
					importJList.setSelectedIndex(Math.max(0, (index-1)));
					//Update the preferences
					for (int i = index; i < m_imporVector.size(); i++)
					{
						m_prefs.setProperty(IMPORT_DIR_KEY + "." + String.valueOf(i+1), (String)m_imporVector.get(i));
					}
					String key= IMPORT_DIR_KEY + "." + String.valueOf(m_imporVector.size()+1);
					// The entries after the removed one move down one number, and the last
					// one-based key is removed from the backing properties.
					m_prefs.getProperties().remove(key);
				}else if (src== saveBut)
				{
					// Save and close button pressed
					
					//Update the preferences
					if (archiveFolderTextField.getText().length()>0)
					{
						// An empty archive field leaves the stored archive path as it was, so the
						// key is never cleared from this dialog.
						m_prefs.setProperty(ARCHIVE_DIR_KEY, archiveFolderTextField.getText());
					}
					// Save the preferences
					m_prefs.store();
					// Display a message wuth restart information
					JOptionPane.showMessageDialog( null, "Data saved. Modifications will take effect on next application startup." );
					// Close the window
					hide();
				}else if (src==cancelBut)
				{
					// Cancel button pressed
					hide();
				}else if (src==archiveBrowseBut)
				{
					// Archive folders browse button
					
					// Get the current selected directory
					if (archiveFolderTextField.getText().length()>0)
					{
						// The archive browser reuses the same shared chooser, so it also opens at
						// the last visited folder when the field is empty.
						File f = new File(archiveFolderTextField.getText());
						dirChooser.setCurrentDirectory(f);
					}
					// Open the dialog
					int returnVal = dirChooser.showDialog(importBrowseBut,"Choose");
					// If "ok" set the text field with the selected path
					if (returnVal == JFileChooser.APPROVE_OPTION)
					{
						// Only an approved choice replaces the field; cancelling the chooser keeps
						// the typed text.
						String path = (dirChooser.getSelectedFile()).getAbsolutePath();
			            		archiveFolderTextField.setText(path);
					}
				}
			}
		};
		
		// Add the buttons action listeners
		importBrowseBut.addActionListener(m_actionListener);
		importEditBut.addActionListener(m_actionListener);
		addBut.addActionListener(m_actionListener);
		removeBut.addActionListener(m_actionListener);
		saveBut.addActionListener(m_actionListener);
		cancelBut.addActionListener(m_actionListener);
		archiveBrowseBut.addActionListener(m_actionListener);
		
		// Create the selection listener for the Importation directories list
		m_focusListener = new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{				
				// Clearing the list data or changing the selection can fire this with no
				// selection, so a null value is skipped and the text field keeps its last content.
				if (importJList.getSelectedValue()!=null)
				{
					importFolderTextField.setText(importJList.getSelectedValue().toString());
				}
			}
		};		
		// Add the listener
		importJList.addListSelectionListener(m_focusListener);		
		// Create the listener for the refresh delay panel
		m_propListener = new PropertyChangeListener()
		{			
			public void propertyChange(PropertyChangeEvent evt)
			{
				// Each change from the number chooser is copied into the preferences at once, but
				// it reaches the file only when Save calls store.
				m_prefs.setProperty(DELAY_KEY,String.valueOf(delayChooser.getValue()));
			}
		};
		// Add the listener
		delayChooser.addPropertyChangeListener(m_propListener);		
	}
	
	/** Save and cancel button panel initialisation */
	private void initSaveCancelPanel()
	{
		JPanel saveCancelPanel = new JPanel();
		saveCancelPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		Dimension saveCancelDim = new Dimension(PANEL_WIDTH,40);
		saveCancelPanel.setPreferredSize(saveCancelDim);
		saveCancelPanel.setMinimumSize(saveCancelDim);
		saveCancelPanel.setMaximumSize(saveCancelDim);
		saveBut = new JButton("Save");
		saveCancelPanel.add(saveBut);
		cancelBut = new JButton("Cancel");
		saveCancelPanel.add(cancelBut);
		getContentPane().add(saveCancelPanel);		
	}
	
	/** Initialise the local variable with the preference file values */
	private void initUserPref()
	{
		/** Import folders **/
		
		// Get the importation folders as a list
		Vector tmpVect = new Vector(m_prefs.getPropertyReader().getAsList(IMPORT_DIR_KEY));
		// Get an iterator on the list
		Iterator it = tmpVect.iterator();
		// Initialise the string vector
		m_imporVector = new Vector();
		// Each configured path is stored in canonical form when the file system can resolve it,
		// and in its raw form otherwise, so the list never loses an entry.
		while (it.hasNext())
		{
			// Get the next path
			String tmpPath = (String)it.next();
			// Create a file with this path
			File f =new File(tmpPath);
			try
			{
				// Get the canonical path
				m_imporVector.add(f.getCanonicalPath());
			}catch (IOException e) {
				// In case of error adjust the path string
				m_imporVector.add(tmpPath);
			}
		}
		// If the Vector is empty add an empty string
		if (m_imporVector.size()==0)
			m_imporVector.add("");		
		
		/**Archive folder **/
		
		// Get the archive path from the configuration file
		m_archivePath = m_prefs.getProperty(ARCHIVE_DIR_KEY);
		// Create a file with this path
		File f =new File(m_archivePath);
		// If canonicalising fails, the configured archive path is kept exactly as it was read.
		try
		{
			// Get the canonical path
			m_archivePath = f.getCanonicalPath();
		}catch (IOException e) { /* Nothing to do on this exception */ }
		
		/**Importation delay *
		 * From 1 to 3600 sec, default = 1min
		 * */
		try {
			// The reader is asked for a value between 1 and 3600 seconds with 60 as the fallback,
			// and the result is cast to int, which is safe because the range stays far below the
			// int limit.
			delay = (int)m_prefs.getPropertyReader().getAsLong(DELAY_KEY,1,3600,60);
		}catch (InvalidPropertyException e)
		{
			// In case of error adjust the delay value
			delay = 60;
		}
	}
	
	/** Archive panel initialisation */
	private void initArchivePanel()
	{
		// Create the refresh delay panel
		JPanel delayPanel = new JPanel(new FlowLayout(FlowLayout.LEADING,20,2));
		JLabel delayLabel = new JLabel("refresh delay (s.)");
		delayPanel.add(delayLabel);
		// The chooser bounds match the 1 to 3600 second range that initUserPref checks, so a
		// loaded value always fits.
		delayChooser = new NumberChooser(1,3600,delay);
		delayPanel.add(delayChooser);
		getContentPane().add(delayPanel);
		
		// Create the archive folder paths pane
		JPanel archivePanel = new JPanel(new BorderLayout());
		archivePanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		Dimension archPanelDimension = new Dimension(PANEL_WIDTH,55);
		archivePanel.setPreferredSize(archPanelDimension);
		archivePanel.setMinimumSize(archPanelDimension);
		archivePanel.setMaximumSize(archPanelDimension);
		// Add the label and the JTextField to a panel ...
		JPanel archiveTextPanel = new JPanel(new GridLayout(2,1));
		// The text column has a fixed width of 166 pixels inside the 450 pixel panel, and the
		// BorderLayout gives the rest to the Browse button column.
		Dimension textPanelDimension = new Dimension(166,55);
		archiveTextPanel.setPreferredSize(textPanelDimension);
		archiveTextPanel.setMinimumSize(textPanelDimension);
		archiveTextPanel.setMaximumSize(textPanelDimension);
		JLabel archiveLabel = new JLabel("  Temporary archive folders :");
		archiveLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		archiveTextPanel.add(archiveLabel);
		archiveFolderTextField = new JTextField(m_archivePath);
		archiveFolderTextField.setBorder(new BevelBorder(BevelBorder.LOWERED));
		archiveTextPanel.add(archiveFolderTextField);
		// ... And add this panel to the global archive panel
		archivePanel.add(archiveTextPanel,BorderLayout.CENTER);		
		// Create the button pane ...
		JPanel archiveButPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,25));
		archiveBrowseBut = new JButton("Browse");
		Dimension butDim = new Dimension(60,27);
		archiveBrowseBut.setPreferredSize(butDim);
		archiveBrowseBut.setMaximumSize(butDim);
		archiveBrowseBut.setMargin(new Insets(2,2,2,2));
		archiveBrowseBut.setMinimumSize(butDim);
		// ... And add this panel to the global archive panel
		archiveButPanel.add(archiveBrowseBut);
		archivePanel.add(archiveButPanel,BorderLayout.LINE_END);
	    // Finaly add to the main panel
		getContentPane().add(archivePanel);
	}
	
	/**Import panel initialisation */	
	private void initImportPanel()
	{
		
		JPanel importPanel = new JPanel(new BorderLayout());
		Dimension importDim = new Dimension(PANEL_WIDTH,190);
		importPanel.setMaximumSize(importDim);
		importPanel.setMinimumSize(importDim);
		importPanel.setPreferredSize(importDim);		
		// Create the pane with the buttons
		JPanel butPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,5));
		// The maximum height of 32767 lets the button column stretch vertically while its width
		// stays capped at 70 pixels.
		butPanel.setPreferredSize(new Dimension(70,37));
		butPanel.setMinimumSize(new Dimension(60,37));
		butPanel.setMaximumSize(new Dimension(70,32767));
		Dimension butDimension = new Dimension(60,27);
		Insets butInsets = new Insets (2,2,2,2);
		// Browse button
		importBrowseBut = new JButton("Browse");
		importBrowseBut.setPreferredSize(butDimension);
		importBrowseBut.setMaximumSize(butDimension);
		importBrowseBut.setMargin(butInsets);
		importBrowseBut.setMinimumSize(butDimension);
		butPanel.add(importBrowseBut);
		// Set button
		importEditBut = new JButton("Set");
		importEditBut.setPreferredSize(butDimension);
		importEditBut.setMaximumSize(butDimension);
		importEditBut.setMargin(butInsets);
		importEditBut.setMinimumSize(butDimension);
		butPanel.add(importEditBut);
		// Add button
		addBut = new JButton("Add");
		addBut.setPreferredSize(butDimension);
		addBut.setMaximumSize(butDimension);
		addBut.setMargin(butInsets);
		addBut.setMinimumSize(butDimension);
		butPanel.add(addBut);
		// Remove button
		removeBut = new JButton("Remove");
		removeBut.setPreferredSize(butDimension);
		removeBut.setMaximumSize(butDimension);
		removeBut.setMargin(butInsets);
		removeBut.setMinimumSize(butDimension);
		butPanel.add(removeBut);
		importPanel.add(butPanel,BorderLayout.LINE_END);		
		// Create the content panel : With the list and the text field
		JPanel importMainPanel = new JPanel(new BorderLayout());		
		// Create the label and the text field
		JPanel importHeaderPanel = new JPanel(new GridLayout(2,1));
		JLabel importLabel = new JLabel("  Import folders :");
		importHeaderPanel.add(importLabel);
		importFolderTextField = new JTextField();
		importFolderTextField.setBorder(new BevelBorder(BevelBorder.LOWERED));
		importHeaderPanel.add(importFolderTextField);
		importMainPanel.add(importHeaderPanel,BorderLayout.NORTH);		
		// Create the importation list
		importJList = new JList(m_imporVector);
		importJList.setBorder(new BevelBorder(BevelBorder.LOWERED));
		// A fixed cell height keeps the list from measuring every entry, and it also keeps an
		// empty-string entry as tall as the others.
		importJList.setFixedCellHeight(18);
		// Single selection is required because Set and Remove act on one index from
		// getSelectedIndex.
		importJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollPane = new JScrollPane(importJList);
		importMainPanel.add(scrollPane,BorderLayout.CENTER);
		importPanel.add(importMainPanel,BorderLayout.CENTER);		
		// Add this panel to the global one
		getContentPane().add(importPanel);
	}
}
