package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.FileDebugSink;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.IExceptionHandler;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramContextHelpProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 *
 * Window provinding an environment in which a number of editor components can
 * be added. It consists on a top toolbar a menu and a status bar
 *
 */
public class MainGUI extends JFrame implements IEditorHost, IImporterHost, IExceptionHandler
{
	private static final long serialVersionUID = -7815661494730204106L;

	private JMenu analysisMenu = new JMenu("Analysis");

	private JButton checkBut = new JButton("Check");

	private JMenuItem checkMenuItem = new JMenuItem("Check");

	private JButton discardBut = new JButton("Discard");

	private JMenuItem discardMenuItem = new JMenuItem("Discard");

	private JCheckBox dynamicValCheckBox = new JCheckBox("Dynamic validation");

	private JCheckBoxMenuItem dynamicValCheckBoxMenu = 
									new JCheckBoxMenuItem("Dynamic validation");

	private JButton exportBut = new JButton("Export");

	private JMenuItem exportMenuItem = new JMenuItem("Export");

	private JMenu fileMenu = new JMenu("File");

	private JMenu helpMenu = new JMenu("Help");

	private JButton importBut = new JButton("Import");

	private JMenuItem importMenuItem = new JMenuItem("Import");

	private JButton loadBut = new JButton("Load");

	private JMenuItem loadMenuItem = new JMenuItem("Load");

	private JMenuItem userPrefMenuItem = new JMenuItem("User preferrences");

			//--- Analyser object ---//
	private IObjectAnalyser m_analyser;

			//--- Analyser provider ---//
	private AnalyserProvider m_analyserProvider;

			//--- Object archiver component ---//
	private ObjectArchiverGUI m_archiver;

			//--- Listener for buttons pressed event ---//
	private ActionListener m_butActionListener;

			//--- Listener for check boxes events ---//
	private ItemListener m_checkBoxListener;

			//--- Object on-line validation enabled ? ---//
	private boolean m_dynamicValEnabled;

			//--- Editor component ---//
	private AbstractEditorGUI m_editor;

			//--- Collection of installed menus for editor component ---//
	private Collection m_editorMenus;

			//--- Editor provider ---//
	private EditorProvider m_editorProvider;

			//--- Object exporter component ---//
	private ObjectExporterGUI m_exporter;

			//--- Exporter provider ---//
	private ExporterProvider m_exporterProvider;

			//--- Object importer component ---//
	private ObjectImporterGUI m_importer;

			//--- Object loader component ---//
	private ObjectLoaderGUI m_loader;

			//--- Pathname of the current object being edited ---//
	private String m_objectPathname;

			//--- Property reader ---//
	private PropertyReader m_pr;

	private JMenuBar menuBar;

	private JMenuItem quitMenuItem = new JMenuItem("Quit without saving");

	private JButton saveBut = new JButton("Save");

	private JMenuItem saveMenuItem = new JMenuItem("Save");

	private JPanel toolBar = new JPanel();
	private int m_importableObjs;

	private JLabel notificationLabel;
	private JLabel fileNameLabel;

	private PreferenceManager prefManager;

	private UserDirChooser dirChooser;

	public static final String IDINI_DEBUG_DISPATCHER = "debugDispatcher";

	/**
	 * Creates and initializes the single instance of MainGUI
	 * 
	 * @param iniFileName name of the initialization file to be passed to
	 *                    children components
	 */
	public MainGUI(String iniFileName)
	{	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		//Initialize the exception handler for the application
		ApplicationContext.setExceptionHandler(this);
		//--- Initialize Debug dispatcher ---//
		DebugDispatcher dispatcher = new DebugDispatcher();
		// The dispatcher is registered before any component is built, so their debug output has
		// somewhere to go; the file sink is added only if its init succeeds.
		ApplicationContext.setDebugDispatcher(dispatcher);		
		prefManager = new PreferenceManager(iniFileName);
		dirChooser = new UserDirChooser(iniFileName);

		m_pr = prefManager.getPropertyReader();
		FileDebugSink debugSink = new FileDebugSink();
		try
		{	
			// Debug settings come from the "debugDispatcher" section of the ini file; on failure
			// the error goes to this frame's handler (gravity 2, warning only) and the application
			// keeps running without a file sink.
			debugSink.init(new PropertyReader(m_pr, IDINI_DEBUG_DISPATCHER));
			dispatcher.addSink(debugSink);
		}
		catch (Exception e)
		{	ApplicationContext.handleException(e);
		}
		m_analyserProvider = new AnalyserProvider(m_pr);
		m_importer = new ObjectImporterGUI(this, this, m_pr);
		m_loader = new ObjectLoaderGUI(this);
		m_exporterProvider = new ExporterProvider(this, m_pr);
		m_archiver = new ObjectArchiverGUI(this);
		m_editorProvider = new EditorProvider(this, iniFileName);

		new DatagramContextHelpProvider(m_pr);
		
		setTitle("Incorrect data editor");
		getContentPane().setLayout(new BorderLayout());
		// Listeners must exist before buttons and menu items are built, because those register
		// m_butActionListener and m_checkBoxListener when set up; reversing the order would
		// register null listeners.
		setListeners();
		setButtons();
		setToolBar();
		setMenuBar();
		setStatusBar();
		pack();
	}

	/**
	 * Creates and initializes the status bar at on the bottom of the frame
	 */
	private void setStatusBar()
	{	JPanel statusBar = new JPanel();
		statusBar.setLayout(new GridBagLayout());
		statusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));
		
			//--- Notification label ---//
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 0.5;  
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		notificationLabel = new JLabel(" ");
		notificationLabel.setHorizontalAlignment(SwingConstants.LEADING);
		statusBar.add(notificationLabel, gridBagConstraints);
		
			//--- Filename label ---//
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		gridBagConstraints.anchor = GridBagConstraints.LINE_END;
		fileNameLabel = new JLabel();
		fileNameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		statusBar.add(fileNameLabel, gridBagConstraints);
			
		getContentPane().add(statusBar, BorderLayout.SOUTH);
	}
	
	/**
	 * Initializes the menu bar of the frame
	 */
	private void setMenuBar()
	{	m_editorMenus = new LinkedList();
		menuBar = new JMenuBar();
			
			//--- File menu ---//
		fileMenu.setMnemonic('F');
		initMenuItem(fileMenu, importMenuItem, KeyEvent.VK_O, 
														KeyEvent.CTRL_MASK, true);
		initMenuItem(fileMenu, exportMenuItem, KeyEvent.VK_E, 
													KeyEvent.CTRL_MASK, false);
		fileMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
		initMenuItem(fileMenu, saveMenuItem, KeyEvent.VK_S,
												KeyEvent.CTRL_MASK, false);
		initMenuItem(fileMenu, loadMenuItem, KeyEvent.VK_L, 
													KeyEvent.CTRL_MASK, false);
		fileMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
		initMenuItem(fileMenu, discardMenuItem, KeyEvent.VK_F4,
												KeyEvent.CTRL_MASK, false);

		fileMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
		initMenuItem(fileMenu, quitMenuItem, KeyEvent.VK_Q, 
													KeyEvent.CTRL_MASK, true);
		menuBar.add(fileMenu);

			//--- Analysis menu ---//
		analysisMenu.setMnemonic('A');
		initMenuItem(analysisMenu, checkMenuItem, KeyEvent.VK_ENTER, 
												KeyEvent.CTRL_MASK, false);
		analysisMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
		dynamicValCheckBoxMenu.setSelected(dynamicValCheckBox.isSelected());
		dynamicValCheckBoxMenu.addItemListener(m_checkBoxListener);
		analysisMenu.add(dynamicValCheckBoxMenu);
		menuBar.add(analysisMenu);
		
			//--- Help menu ---//
		helpMenu.setMnemonic('H');
		initMenuItem(helpMenu, userPrefMenuItem, KeyEvent.VK_U, 
													KeyEvent.CTRL_MASK, true);
		menuBar.add(helpMenu);
		
		setJMenuBar(menuBar);
	}
		
	/** 
	 * Sets a common configuration for menu items
	 */
	private void initMenuItem(JMenu menu, JMenuItem menuItem, int keyCode, 
										int modifier, boolean enable)
	{	menuItem.addActionListener(m_butActionListener);
		menuItem.setEnabled(enable);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(keyCode, modifier));
		menu.add(menuItem);
	}
	
	/**
	 * Initializes listeners
	 */
	private void setListeners()
	{		//--- Action listener for the top toolbar buttons ---//
		m_butActionListener = new ActionListener()
			{	public void actionPerformed(ActionEvent e)
				{	Object source = e.getSource();

					if (source==importBut || source==importMenuItem)
						showImportDialog();
					else if (source==exportBut || source==exportMenuItem)
						showExportDialog();
					else if (source==saveBut || source==saveMenuItem)
						showSaveDialog();
					else if (source==loadBut || source==loadMenuItem)
						showLoadDialog();
					else if (source==discardBut || source==discardMenuItem)
					{	boolean aborted = showDiscardDialog();
						if (!aborted)
							discard();
					}
					else if (source==checkBut || source==checkMenuItem)
						checkValidity();
					else if (source==quitMenuItem)
						close();	
					else if (source==userPrefMenuItem)
					{
						dirChooser.show();
					}
					
				}
			};
			
			//--- Asks before closing the frame ---//
		addWindowListener(new WindowAdapter() 
			{	public void windowClosing(WindowEvent evt) { tryClose(); }
			});

			//--- Item listener for checkboxes ---//
		m_checkBoxListener = new ItemListener()
			{	public void itemStateChanged(ItemEvent e)
				{	Object source = e.getSource();
					if (source==dynamicValCheckBox)
					{	dynamicValCheckBoxMenu.removeItemListener(m_checkBoxListener);
						dynamicValCheckBoxMenu.setSelected(
											dynamicValCheckBox.isSelected());
						dynamicValCheckBoxMenu.addItemListener(m_checkBoxListener);
					}
					else if (source==dynamicValCheckBoxMenu)
					{	dynamicValCheckBox.removeItemListener(m_checkBoxListener);
						dynamicValCheckBox.setSelected(
										dynamicValCheckBoxMenu.isSelected());
						dynamicValCheckBox.addItemListener(m_checkBoxListener);
					}
					// The toolbar check box is the single source of truth once both controls are
					// in step.
					m_dynamicValEnabled = dynamicValCheckBox.isSelected();

						//--- Update the editor if necessary
					if ((m_editor != null) && discardBut.isEnabled())
					{	m_editor.enableDynamicAnalysis(m_dynamicValEnabled);
						// An immediate check runs only while an editor is on screen; with dynamic
						// validation on, the manual Check button becomes pointless and is
						// disabled.
						if (m_editor.isVisible())
						{	checkValidity();
							checkBut.setEnabled(!m_dynamicValEnabled);
						}
					}
				}
			};
	}

	/**
	 * If an object is being edited, asks the user whether to save or discard
	 * it before closing the application. Closes the application unless the
	 * user cancels.
	 */
	private void tryClose()
	{	if (discardBut.isEnabled())
		{	boolean canceled = showDiscardDialog();

			if (!canceled)
				close();
			else
			{	show();
				setVisible(true);
			}
		}
		else
			close();
	}

	/**
	 * Closes application.
	 */
	private void close()
	{	setVisible(false);
		dispose();
		// The process always exits with -1, even on a normal quit.
		System.exit(-1);
	}

	/**
	 * Forces to analyse the object being currently edited
	 */
	private void checkValidity()
	{	Object obj = m_editor.getObject();
		AnalyseResult res = m_analyser.analyse(obj);
		m_editor.setAnalyseResult(res);
		// A validity of zero or more counts as exportable; negative values block export.
		exportBut.setEnabled(res.getValidity() >= 0);
		exportMenuItem.setEnabled(res.getValidity() >= 0);
	}
	
	/**
	 * Initialises buttons, their listeners and the dynamic validation 
	 * check box
	 */
	private void setButtons()
	{	initSingleBut(importBut);
		initSingleBut(exportBut, false);
		initSingleBut(saveBut, false);
		initSingleBut(loadBut, false);
		initSingleBut(discardBut, false);
		initSingleBut(checkBut, false);
		
		m_dynamicValEnabled = false;
		dynamicValCheckBox.setSelected(m_dynamicValEnabled);
		dynamicValCheckBox.setToolTipText("perform an analysis of the object " +
										"each time a change occur");			
		dynamicValCheckBox.setMnemonic('D');
		dynamicValCheckBox.addItemListener(m_checkBoxListener);
	}
	
	private void initSingleBut(JButton button)
	{	initSingleBut(button, true);
	}
	
	/**
	 * Initializes a common configuration and look and feel for buttons.
	 */
	private void initSingleBut(JButton button, boolean enabled)
	{	button.setMargin(new Insets(3, 3, 3, 3));
		button.setMinimumSize(new Dimension(60, 30));
		button.setSize(new Dimension(60, 30));
		button.setEnabled(enabled);
		button.addActionListener(m_butActionListener);
	}

	/**
	 * Shows the dialog asking the user if the editor component must be closed.
	 * If user chooses to save object, the save dialog will be automatically 
	 * showed too. Method returns true if user cancels the operation.
	 */
	private boolean showDiscardDialog()
	{	boolean cancelClicked = false;
		Object[] options =	{	"save and discard",
									"discard",
									"cancel"
								};
		String msg = "do you want to save the current object before "+
															"discarding it?";
		// The default option is "cancel", so the safe choice is preselected.
		int res = JOptionPane.showOptionDialog(this, msg, 
			"save object before discard", JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE, null, options, options[2]);

		// Closing the dialog with the window button is treated the same as cancel.
		if ((res==2) || (res==JOptionPane.CLOSED_OPTION))
			//--- User canceled ---//
			cancelClicked = true;
		else if (res == 0)
		{	m_archiver.init(m_editor.getObject(), m_objectPathname, m_pr);
			if (m_archiver.showDialog() == 0)
				discard();
			else
				cancelClicked = true;
		}
		else if (res == 1)
			discard();
		return cancelClicked;
	}

	/**
	 * Removes the current editor component from the content panel of the 
	 * frame and its menus from the menu bar, and disables the related actions
	 */
	private void discard()
	{	if (m_editor != null)
		{	m_editor.enableDynamicAnalysis(false);
			getContentPane().remove(m_editor);
		}
		setEditorMenus(null);
		exportBut.setEnabled(false);
		exportMenuItem.setEnabled(false);
		saveBut.setEnabled(false);
		saveMenuItem.setEnabled(false);
		loadBut.setEnabled(false);
		loadMenuItem.setEnabled(false);
		discardMenuItem.setEnabled(false);
		discardBut.setEnabled(false);
		checkBut.setEnabled(false);
		checkMenuItem.setEnabled(false);

		fileNameLabel.setText("");
		repaint();
	}

	/**
	 * Shows the dialog for loading an object from one of its archive files
	 */
	private void showLoadDialog()
	{	boolean cancelAsked = false;

		if (discardBut.isEnabled())
			cancelAsked = showDiscardDialog();

		// Loading reuses the analyser and exporter chosen at import; only the editor is replaced.
		if (!cancelAsked && (m_loader.showDialog() == 0))
		{	exportBut.setEnabled(false);
			exportMenuItem.setEnabled(false);
				
				//--- Switch the current loaded object ---//
			Serializable obj = m_loader.getSelectedObject();
			setEditor(obj);
			checkBut.setEnabled(!m_dynamicValEnabled);
			checkMenuItem.setEnabled(!m_dynamicValEnabled);
			saveBut.setEnabled(true);
			saveMenuItem.setEnabled(true);
				
				
				//--- Find out if other archives exist from the same 
				//--- original object file ---//
			m_loader.init(m_objectPathname);
			loadBut.setEnabled(m_loader.hasArchives());
			loadMenuItem.setEnabled(m_loader.hasArchives());
			discardBut.setEnabled(true);
			discardMenuItem.setEnabled(true);
			// Export stays disabled after checkValidity below only if the check finds the object
			// invalid; checkValidity re-enables it when validity is zero or more.
			exportBut.setEnabled(false);
			exportMenuItem.setEnabled(false);
			checkValidity();
		}
		// This runs even when loading is cancelled, so the button can end up enabled while its
		// menu item is not.
		loadBut.setEnabled(true);
	}

	/**
	 * Shows the dialog to save the current object into its archive file
	 */
	private void showSaveDialog()
	{	m_archiver.init(m_editor.getObject(), m_objectPathname, m_pr);
		
		if (m_archiver.showDialog() == 0)
		{	loadBut.setEnabled(true);
			loadMenuItem.setEnabled(true);
		}
	}

	/**
	 * Shows the dialog for exporting the current object into an object file
	 */
	private void showExportDialog()
	{	//--- exporting the opened object
		m_exporter.initObject(m_editor.getObject(), m_objectPathname);
		if (m_exporter.showDialog() == 0)
		{	checkBut.setEnabled(false);
			checkMenuItem.setEnabled(false);
			saveBut.setEnabled(false);
			saveMenuItem.setEnabled(false);
			loadBut.setEnabled(false);
			loadMenuItem.setEnabled(false);
			exportBut.setEnabled(false);
			exportMenuItem.setEnabled(false);
			discardBut.setEnabled(false);
			discardMenuItem.setEnabled(false);

			// A successful export closes the editor like a discard, but here the editor is removed
			// from the frame rather than the content pane, and its dynamic analysis is left
			// unchanged.
			remove(m_editor);
			setEditorMenus(null);
			repaint();
		}
	}	

	/**
	 * Shows the dialog for importing an object file
	 */
	private void showImportDialog()
	{	boolean cancelAsked = false;

		if (discardBut.isEnabled())
			cancelAsked = showDiscardDialog();

		if (!cancelAsked)
		{	if (m_importer.showDialog() == 0)
			{	Serializable obj = m_importer.getSelectedObject();
				m_objectPathname = m_importer.getSelectedObjectPathName();

				String strDetail;
				// Short-circuit order matters: the analyser must be set first because setEditor
				// runs an analysis straight away.
				if ((setAnalyser(obj)) && (setEditor(obj)) && (setExporter(obj)))
				{	strDetail = m_objectPathname+" successfully imported...";
					checkBut.setEnabled(!m_dynamicValEnabled);
					checkMenuItem.setEnabled(!m_dynamicValEnabled);
					saveBut.setEnabled(true);
					saveMenuItem.setEnabled(true);
					
					m_loader.init(m_objectPathname);
					loadBut.setEnabled(m_loader.hasArchives());
					loadMenuItem.setEnabled(m_loader.hasArchives());
					discardBut.setEnabled(true);
					discardMenuItem.setEnabled(true);
					exportBut.setEnabled(false);
					exportMenuItem.setEnabled(false);
					checkValidity();
					
					String str = m_objectPathname;
					// Long paths are shortened to the first 10 and last 40 characters, e.g. a
					// 70-character path shows as 10 + "..." + 40 = 53 characters.
					if (str.length() > 50)
						str = m_objectPathname.substring(0, 10)+"..."+
							m_objectPathname.substring( m_objectPathname.length()-40, 
								m_objectPathname.length());
					fileNameLabel.setText(str);
				}
				else
				{	strDetail = "Main programm could not find Editor, Analyser "+
								"or Exporter for the imported object";
					discard();
				}
				
					// Reached both on success and on failure, so each import attempt leaves a
					// debug trace.
					ApplicationContext. debug( Log.DEBUG.getMask(), strDetail);
			}
		}
	}
	
	/**
	 * Sets the editor component from the specified object. Returns true if an
	 * editor could be found.
	 */
	private boolean setEditor(Serializable obj)
	{	m_editor = m_editorProvider.getEditor(obj);
		if (m_editor == null)
			return false;
		
		m_editor.setObject(obj);
		AnalyseResult analyse = m_analyser.analyse(obj);
		m_editor.setAnalyseResult(analyse);
		// The editor goes in the CENTER slot, between the toolbar in NORTH and the status bar in
		// SOUTH.
		getContentPane().add(m_editor, BorderLayout.CENTER);
		setEditorMenus(m_editor.getMenus());
		validate();
		m_editor.repaint();
		exportBut.setEnabled(analyse.getValidity() >= 0);
		exportMenuItem.setEnabled(analyse.getValidity() >= 0);
		m_editor.enableDynamicAnalysis(m_dynamicValEnabled);
		return true;
	}
	
	/**
	 * Adds the menus of the current editor to the menu bar
	 */
	private void setEditorMenus(Collection menus)
	{	if (m_editorMenus != null)
		{	Iterator it = m_editorMenus.iterator();
			while(it.hasNext())
				menuBar.remove((Component)it.next());
		}
		m_editorMenus = menus;
		if (menus != null)
		{	Iterator it = menus.iterator();
			while(it.hasNext())
				menuBar.add((Component)it.next());
		}
		// Adding the Help menu again moves it after the editor menus, keeping it last in the bar.
		menuBar.add(helpMenu);
		menuBar.validate();
	}

	/**
	 * Sets an object analyser using an analyser provider
	 *
	 * @return true if a compatible analyser could be found
	 */
	private boolean setAnalyser(Object obj)
	{	m_analyser = m_analyserProvider.getAnalyser(obj);

		return m_analyser != null;
	}

	/**
	 * Sets an object exported for the imported object
	 *
	 * @param obj the imported object
	 * @return true if a exporter could be found for the 
	 *         imported object
	 */
	private boolean setExporter(Object obj)
	{	m_exporter = m_exporterProvider.getExporter(obj.getClass().getName());
		return (m_exporter != null);
	}
	
	/**
	 * Sets the tool bar of the frame
	 */
	private void setToolBar()
	{	JToolBar toolBar1 = new JToolBar();
		JPanel panel1 = new JPanel();
		panel1.setLayout( new GridLayout(1, 5) );
		panel1.add(importBut);
		panel1.add(exportBut);
		panel1.add(saveBut);
		panel1.add(loadBut);
		panel1.add(discardBut);
		toolBar1.add(panel1);
		
		JToolBar toolBar2 = new JToolBar();
		JPanel panel2 = new JPanel();
		panel2.setLayout(new FlowLayout(FlowLayout.LEADING, 15, 0));
		panel2.add(checkBut);
		panel2.add(dynamicValCheckBox);
		toolBar2.add(panel2);
			
		toolBar.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
		toolBar.add(toolBar1);
		toolBar.add(toolBar2);
		getContentPane().add(toolBar, BorderLayout.NORTH);
	}
	
	/**
	 * Called by the editor to request an analysis; export availability follows the result in the
	 * same way as checkValidity.
	 */
	public AnalyseResult notifyAnalyseReq(Object obj)
	{	AnalyseResult analys = m_analyser.analyse(obj);
		exportBut.setEnabled(analys.getValidity() >= 0);
		exportMenuItem.setEnabled(analys.getValidity() >= 0);	
		return analys;
	}
	
	public static void main(String[] args) 
	{	String fileName;
		
		// Exactly one argument is taken as the ini file; any other count falls back to the
		// built-in path.
		if (args.length == 1)
			fileName = args[0];
		else
			fileName = "C:\\appdata\\iniFiles\\prTest.ini";

		
			File f = new File(fileName);
			// The path is made absolute before it is handed to the components.
			MainGUI frame = new MainGUI(f.getAbsolutePath());
			frame.show();		
			frame.setLocation(60 ,40);
			frame.setSize(867, 572);
			frame.validate();
	}

	/**
	 * Without dynamic validation an edit invalidates the last check, so export is blocked until
	 * Check is run again.
	 */
	public void notifyObjectChange() 
	{	if (!m_dynamicValEnabled)
		{	exportBut.setEnabled(false);
			exportMenuItem.setEnabled(false);
		}
	}
	
	public void notifyObjectsToImport(int n) 
	{	if (notificationLabel != null)
		{	if (m_importableObjs != n)
			{	m_importableObjs = n;
					//--- beep if number changed ---//
				Toolkit.getDefaultToolkit().beep();
				notificationLabel.setText("Importable object number "+
						"changed: total number : "+n);
				toFront();
			}
			else
				notificationLabel.setText("Number of importable objects : "+n);
		}
	}

    public void handleException(Exception e, int nGravity)
    {   
    	handleException(e, "", nGravity);
    }
    
    public void handleException(Exception e, String strDetail, int nGravity) 
    {	if (nGravity == 0)
    	{	e.printStackTrace();
    		JOptionPane.showMessageDialog(this, strDetail+
    				"\nApplication will exit. See shell for exception details.",
									"Error", JOptionPane.ERROR_MESSAGE);
    		System.exit(-1);
    	}
    	else
    	{	e.printStackTrace();
    		JOptionPane.showMessageDialog(this, "Exception occured :\n"+strDetail+
    				"\nSee shell for exception details.",
									"Error", JOptionPane.WARNING_MESSAGE);
    	}
    }

    public void handleException( Exception e, String strDetail)
    {	handleException( e, strDetail, 2);
    }
    
    public void handleException( Exception e)
    {	handleException( e, "", 2);
    }
}
