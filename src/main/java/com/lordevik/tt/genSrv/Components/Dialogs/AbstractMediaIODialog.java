package com.lordevik.tt.genSrv.Components.Dialogs;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.JToolBarEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.MissingResourceException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/****************************************************************************
* AbstractMediaIODialog is an abstract {@linkplain JDialog} class used by
* MediaIO Dialog box to streamline their content block
****************************************************************************/
public abstract class AbstractMediaIODialog extends JDialog
{
	//_________________________________________________________/ Instance Data /__/
	//
	// Handle on host context for logs
	private HostContext		m_host;
	// List of root choices
	private Collection 		m_rootChoices;
	// Log list
	private DefaultListModel	m_modelLog = new DefaultListModel();

	// Counter(s)
	private int			m_iCntGroup;
	private int			m_iCntFile;
	// Cancelled by user ?
	private boolean		m_isCanceled;
	// Toolbar hosting all commands
	private JToolBarEx 			m_tb;
	// Selector of roots from the drop-down button
	private JComboBox 	m_comboRoot;
	// Progress indicator of running operation
	// - per file
	private JProgressBar		m_progFile;
	// - per capsule group(s)
	private JProgressBar		m_progGroup;
	// Locale-specific message data
	private TranslatableBundle	m_msgBundle;

	// "Start" action handler
	private ActionHandler		m_actionStart;
	// "Ok" action handler
	private ActionHandler		m_actionOk;
	// "Cancel" action handler
	private ActionHandler		m_actionCancel;
	
	//_______________________________________________________/ Instance Methods /__/
	//
	/*****************************************************************************
	* Constructs a new dialog with the specified title.	The dialog is not initially visible.
	* @param frame Parent frame of the dialog.
	* @param strTitle Dialog title.
	* @param bundleClass Class of resource bundle to use
	*****************************************************************************/
	public AbstractMediaIODialog(Frame frame, String strTitle)
	{
		// With a null bundle class, the subclass's own class selects the resource bundle.
		this(frame, strTitle, null);
	}
	public AbstractMediaIODialog(Frame frame, String strTitle, Class bundleClass)
	{
		super(frame,strTitle,true);
		// Get the default common bundle first
		TranslatableBundle		commonBundle	= new TranslatableBundle(AbstractMediaIODialog.class);
		// Extract specific bundle. If no bundle resource is not available, use the default common
		// bundle instead
		try
		{
			if(bundleClass==null)
				bundleClass	= getClass();
			// If the specific bundle is missing, the common bundle is used alone; otherwise keys
			// the bundle lacks fall back to the common one.
			m_msgBundle = new TranslatableBundle(bundleClass);
			m_msgBundle.setParent(commonBundle);
		}
		catch(MissingResourceException mre)
		{
			m_msgBundle = commonBundle;
		}
	}
	/****************************************************************************
	* To specify the host context of this dialog instance (optional)
	****************************************************************************/
	public void setHost(HostContext host)
	{
		m_host = host;
	}
	/****************************************************************************
	* To specify the default root of this dialog instance
	****************************************************************************/
	public void setRoot(File root)
	{
		// Replaces any earlier list of choices with a single root.
		m_rootChoices = Collections.singleton(root);
	}
	/****************************************************************************
	* To alternatively specify the root alternatives of this dialog instance
	****************************************************************************/
	public void setRootChoices(Collection roots)
	{
		m_rootChoices = roots;
	}

	/****************************************************************************
	* To set up the user interface separately from the construction for the
	* sake of the comfort of the derivative class
	****************************************************************************/
	protected void initDialog(int iNbGroups)
	{
		Container content = getContentPane();
		content.setLayout(new BorderLayout());

		JPanel panCmd = new JPanel(new BorderLayout ());

		// List all entries in a field choice component
		FieldComponentPanel	panFld	= new FieldComponentPanel(m_msgBundle);
		// setRoot or setRootChoices must be called before initDialog, or this throws.
		if(m_rootChoices != null)
		{
			m_comboRoot	= new JComboBox(m_rootChoices.toArray());
			// Put combo with conservation of the default sizing policy
			panFld.addField("comboRoot",m_comboRoot);
			JPanel p = new JPanel();
			p.add(panFld);
			panCmd.add("Center",p);
		}
		else
		{
			// None specified => no use !
			throw new IllegalStateException("No root choice");
		}
		
		m_tb = new JToolBarEx(JToolBar.VERTICAL);
		// Three rows, one for each of Start, Ok and Cancel.
		m_tb.setLayout(new GridLayout (3,1));		
		m_tb.setFloatable(false);
		
		// Add common actions, special in abstract class
		m_actionStart = new ActionHandler(m_msgBundle,"actStart")
			{public void actionPerformed(ActionEvent evt) { startPressed(); }};
			
		m_actionOk = new ActionHandler(m_msgBundle,"actOk")
			{public void actionPerformed(ActionEvent evt)
				{
				setVisible(false);  
				dispose();
				}
			};
			
		m_actionCancel = new ActionHandler(m_msgBundle,"actCancel")
			{public void actionPerformed(ActionEvent evt)
			  	{
			  	m_isCanceled = true;
			  	setVisible(false); 
				dispose(); 
				}
			};

		m_tb.add(m_actionStart);
		// Ok stays disabled until a process run completes successfully.
		m_actionOk.setEnabled(false);
		m_tb.add(m_actionOk);
		m_tb.add(m_actionCancel);
		
		panCmd.add("East",m_tb);

		// Add progress indicators
		JPanel panProgress = new JPanel (new BorderLayout ());

		// Add file progress, mandatory
		m_progFile = new JProgressBar();
		m_progFile.setStringPainted(true);
		m_progFile.setBorder(BorderFactory.createTitledBorder(getMessage("bdrFileProg")));
		panProgress.add("North",m_progFile);
		
		// Optionally add capsule progress
		if(iNbGroups>1)
		{
			m_progGroup = new JProgressBar(0,iNbGroups);
			m_progGroup.setStringPainted(true);
			m_progGroup.setValue(0);
			m_progGroup.setBorder(BorderFactory.createTitledBorder(getMessage("bdrCapsuleProg")));
			panProgress.add("South",m_progGroup);
		}

		// Add scrolling log list
		JList lstLog = new JList (m_modelLog);
		JScrollPane scrollLog = new JScrollPane (lstLog);
		scrollLog.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));		
		Dimension dim = new Dimension (200,200);
		scrollLog.setSize(dim);
		scrollLog.setPreferredSize(dim);
		
		content.add("North",panCmd);
		content.add("Center",scrollLog);
		content.add("South",panProgress);
		
		pack();
		setLocationRelativeTo(null);
	}
	
	/******************************************************************************************
	* @see javax.swing.JDialog#dispose()
	*******************************************************************************************/
	public void dispose()
	{
	  // Called by the Ok and Cancel handlers. initDialog must have run first, since m_tb is only
	  // created there.
	  m_tb.removeAll();
	  
	  super.dispose();
	}
	/****************************************************************************
	* Event handler of "Start" button goes there
	****************************************************************************/
	private void startPressed()
	{
		// Disable "Start" immediately
		m_actionStart.setEnabled(false);
		// Ok is disabled as well, so a completed earlier run can't be confirmed while a new run is
		// active.
		m_actionOk.setEnabled(false);
		
		// Reset cancel flag
		m_isCanceled = false;
		// This is set on the event thread while groupEnd increments it in invokeLater tasks; since
		// nothing is queued yet, this ordering holds.
		m_iCntGroup = 0;

		// Create thread to do the job
		Thread t = new Thread(new Runnable()
			{
				public void run()
				{
				// Runs off the event thread. The actions are re-enabled from this worker thread,
				// not through invokeLater.
				boolean ret = process();
				debug("process done: completed = " + ret);
				if(ret)
					m_actionOk.setEnabled(true);
				m_actionStart.setEnabled(true);
				}
			});
		t.start();
	}
	/****************************************************************************
	* @return				the root currently selected, with a trailing separator
	*						added to a bare drive letter
	****************************************************************************/
	protected File getSelectedRoot()
	{
		// A bare drive such as "C:" becomes "C:\", because "C:" on its own names the current
		// directory of that drive.
		String strRoot = m_comboRoot.getSelectedItem().toString();
		if(strRoot.endsWith(":"))
			strRoot = strRoot + "\\";
		return new File(strRoot);
	}
	/****************************************************************************
	* Everything takes place here
	* @return true when the task completes, false if aborted
	****************************************************************************/
	protected abstract boolean process();
	/****************************************************************************
	* To call at the beginning of each group
	* @param strName		text describing the group in the secondary progress indicator
	* @param iSize			the size of the group for the sake of the primary progress
	****************************************************************************/
	protected void groupStart(final String strName, final int iSize)
	{
		// Synchronize GUI with dispatched thread
		SwingUtilities.invokeLater(new Runnable()
			{public void run()
			{
				// Start the new group operation
				m_iCntFile = 0;
				// The file count is reset on the event thread, so it stays ordered with the
				// fileEnd increments that are queued later.
				m_progFile.setMaximum(iSize);
				if(m_progGroup!=null)
					m_progGroup.setString(strName);
			}});
	}
	/****************************************************************************
	* To call at the end of each group
	****************************************************************************/
	protected void groupEnd()
	{
		// Synchronize GUI with dispatched thread
		SwingUtilities.invokeLater(new Runnable()
			{public void run()
			{
				// Count the finished group
				m_iCntGroup++;
				if(m_progGroup!=null)
					m_progGroup.setValue(m_iCntGroup);
			}});
	}
	/****************************************************************************
	* To be called at the beginning of processing each file
	* @param strFile		the file name for display
	* @return				true to carry on, false to cancel the whole process
	****************************************************************************/
	protected boolean fileStart(final String strFile)
	{
		// Synchronize GUI with dispatched thread
		SwingUtilities.invokeLater(new Runnable()
			{public void run()
			{
				// Show the file being processed
				m_progFile.setString(strFile);
			}});
		// Cancellation is polled by the worker thread. m_isCanceled is not volatile, and it is
		// written by the Cancel action on the event thread.
		return !m_isCanceled;
	}
	/****************************************************************************
	* To be called at the end of processing each file
	* @return				true to carry on, false to cancel the whole process
	****************************************************************************/
	protected boolean fileEnd()
	{
		// Synchronize GUI with dispatched thread
		SwingUtilities.invokeLater(new Runnable()
			{public void run()
			{
				// Count the finished file
				m_iCntFile++;
				m_progFile.setValue(m_iCntFile);
			}});
		return !m_isCanceled;
	}
	/****************************************************************************
	* @return				true if the process was cancelled, false otherwise
	****************************************************************************/
	protected boolean isCanceled()
	{
		return m_isCanceled;
	}
	/****************************************************************************
	* To be called to write at the end of the log text list
	* @param strMessage		the message to add to the log list
	****************************************************************************/
	protected void addLog(final String strMessage)
	{
		// Synchronize GUI with dispatched thread
		SwingUtilities.invokeLater(new Runnable()
			{public void run()
				{
				// Add a new message at the end of the scrolling log list
				m_modelLog.addElement(strMessage);
				}});
	}

	/****************************************************************************
	* To display a prompting dialog and interrupt data exchange while waiting for
	* user input with maximal sub-process context safety (nothing executes until
	* the dialog returns)
	* @return				result returned by the dialog
	****************************************************************************/
	protected boolean showDialogLater(final PromptDialog pd)
	{
		final boolean[] ret = new boolean[1];
		// Synchronize GUI with dispatched thread
		try
		{
			// Blocks the worker until the prompt closes. If the wait fails or is interrupted, the
			// result is false.
			SwingUtilities.invokeAndWait(new Runnable()
				{public void run()
					{
					ret[0] = pd.show();
					}});
		}
		catch(Exception ex)
		{
			return false;
		}
		return ret[0];
	}
	
	/**
	 * Debug the message using host's method or System.out
	 * @param strMessage
	 */
	protected void debug(String strMessage)
	{
		if(m_host!=null)
			m_host.debug(DebugMasks.EXPORT_DIALOG,strMessage);
		else
			System.out.println(strMessage);
	}
	/**
	 * Accessor method to {@linkplain TranslatableBundle#getMessage getMessage} method at
	 * {@linkplain TranslatableBundle#ROOT_TRANSLATABLE ROOT_TRANSLATABLE} level
	 * 
	 * @param strKey
	 *          key of the message to get translated
	 * @return specialized message in the default locale, if found in the resource file,
	 *         otherwise the same insertion string as passed on input
	 */
	protected String getMessage(String strKey)
	{
		return m_msgBundle.getMessage(strKey);
	}
	/**
	 * Accessor method to {@linkplain TranslatableBundle#getMessage getMessage} method at
	 * {@linkplain TranslatableBundle#ROOT_TRANSLATABLE ROOT_TRANSLATABLE} level
	 * 
	 * @param strKey
	 *          key of the message to get translated
	 * @param obj
	 *          single object to format according to the message specification
	 * @return specialized message in the default locale, if found in the resource file,
	 *         otherwise the same insertion string as passed on input
	 */
	protected String messageFormat(String strKey, Object obj)
	{
		Object[] objs = {obj};
		return m_msgBundle.messageFormat(strKey, objs);
	}

}
