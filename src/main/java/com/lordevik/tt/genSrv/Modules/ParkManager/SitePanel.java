/*
 * Shows the sub-panels that make up one site as tabs and runs their shared lifecycle: filling them
 * with a site, checking their input, saving, cancelling edits and deleting a site. The sub-panels
 * are IParkMngForSite objects built by reflection. SiteDefinitionPanel is tried first, then each
 * class named in the PRK_SITE_CLASSES table. Each one gets this panel and the current mode. The
 * mode (ST_SITE for editing, ST_CREATE_SITE inside a creation dialog) must be set before
 * initFrame, because sub-panel loading and the initial button states read it. Saving and deleting
 * go through every sub-panel inside one database transaction, which is committed only if no
 * sub-panel fails.
 */
package com.lordevik.tt.genSrv.Modules.ParkManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

public class SitePanel extends ModuleApplet
{
	/*======================================================================
	  Constants
	  ====================================================================== */
	public static final int ST_SITE 		 = 2;
	public static final int ST_CREATE_SITE = 12;
	/*======================================================================
	  Members
	  ====================================================================== */
	LinkedList m_subParkModule	= new LinkedList();
	JTabbedPane m_tabs					= null;
	/**
	 * Set by casting the parent after initFrame, so it is not yet available while the sub-panels
	 * are being loaded.
	 */
	IParkHost	m_iparkHost;
	/**
	 * Only assigned by the two-argument init. The code uses it only when m_nState is
	 * ST_CREATE_SITE.
	 */
	JDialog		m_dlgCreate;
	JButton		m_btnOk;
	JButton 	m_btnCancel;
	int			m_nState;
	/**
	 * Becomes true in beginEdit. It is cleared by fillForm, by a committed apply and by a
	 * committed delete. cancelEdit leaves it unchanged.
	 */
	boolean		m_bModified;
	/*======================================================================
	  Construction
	  ====================================================================== */
	public void init(ParkManager parent)
	{
		super.init(parent);
		// The mode must be set before initFrame, because loadParkModule passes m_nState to each
		// sub-panel's init.
		m_nState = ST_SITE;
		initFrame();
		// Throws ClassCastException if the parent does not implement IParkHost.
		m_iparkHost = (IParkHost)parent;
	}

	public void init(ParkManager parent, JDialog dlgCreate)
	{
		super.init(parent);
		// Kept so that a successful apply or the Cancel button can close the creation dialog.
		m_dlgCreate = dlgCreate;
		m_nState = ST_CREATE_SITE;
		initFrame();
		m_iparkHost = (IParkHost)parent;
	}
	/*======================================================================
	  Public services
	  ====================================================================== */
	public void fillForm(String strSiteId)
	{
		// Clears the modified flag, then lets every sub-panel load its own data for the same site
		// id, in load order.
		m_bModified = false;
		
		ListIterator li = m_subParkModule.listIterator(0);
		while( li.hasNext() )
		{
		
			IParkMngForSite m = (IParkMngForSite)li.next();
			m.fillForm(strSiteId);
		}
	}
	
	public boolean isModified()
	{
		return m_bModified;
	}
	
	public boolean checkData()
	{
		// Stops at the first sub-panel that rejects its input. An empty list passes.
		ListIterator li = m_subParkModule.listIterator(0);
		while( li.hasNext() )
		{
		
			IParkMngForSite m = (IParkMngForSite)li.next();
			if(!m.checkData())
				return false;
		}
		return true;
	}
	
	public void apply()
	{
		setWaitCursor();
		// These placeholders are what gets logged and shown if no sub-panel returns a non-null id
		// or label.
		String strSiteId = "<unknown>";
		String strSiteShortLabel = "<unknown>";
		try
		{
			getDb().initTransaction(); // Do it in ONE transaction for all sub panels
			ListIterator li = m_subParkModule.listIterator(0);
			while( li.hasNext() )
			{
			
				// The id and label are read from a sub-panel before its apply runs, and are
				// carried forward to later sub-panels. For example, if the first returns id "S12"
				// and the second returns null, the second is applied with "S12".
				IParkMngForSite m = (IParkMngForSite)li.next();
				
				// Keep the last non-null siteId returned by the sub panels
				if(m.getSiteId()!=null)strSiteId = m.getSiteId();
				// retrieve friendly Site Label in Site panel
				if(m.getSiteShortLabel()!=null)strSiteShortLabel = m.getSiteShortLabel();
				try
				{
					m.apply(strSiteId);
				}
				catch(SQLException sqlx)
				{
					// The failing sub-panel reports its own error. Everything already applied is
					// rolled back, the remaining sub-panels are skipped, and m_bModified stays
					// true.
					m.why(sqlx);
					getDb().rollback(); // Discard all changes
					setDefaultCursorAndHelpStatusTextError();
					return;
				}
			}
			// The commit is reached only after every sub-panel has applied without an
			// SQLException.
			getDb().commit(); // Do it in ONE transaction for all sub panels
			m_bModified = false;
			switch(m_nState)
			{
			case ST_SITE:
				logEvent(ParkManager.IDEVENT_SITE_MODIFIE, 1, strSiteShortLabel );
				setHelpStatusText("msgSiteModified", strSiteShortLabel );
				break;
			case ST_CREATE_SITE:
				logEvent(ParkManager.IDEVENT_SITE_CREATE, 1, strSiteShortLabel);
				setHelpStatusText("msgSiteCreated", strSiteShortLabel );
				// The dialog is closed only after the commit has succeeded, so a failed creation
				// leaves it open for another try.
				m_dlgCreate.dispose();  // Do it only when updating base is OK !
				break;
			}
			setDefaultCursor();			
			
			// Refreshes the host's selector so it reflects the saved site.
			m_iparkHost.refreshSelector();
		}
		catch(Exception ex1)
		{
			// Reached by any other exception in the block, including one from commit, logging or
			// the refresh. A failure during rollback is reported on its own before the original
			// exception.
			try
			{
				getDb().rollback(); // Discard all changes
			}
			catch(Exception ex2)
			{
				ApplicationContext.handleException(ex2);	
			}
			ApplicationContext.handleException(ex1);	
			setDefaultCursorAndHelpStatusTextError();
		}
		
	}
	
	public void beginEdit()
	{
		// Enables OK and Cancel and marks the panel as modified.
		debug("SitePanel.beginEdit()");
		m_btnOk.setEnabled(true);
		m_btnCancel.setEnabled(true);
		m_bModified = true;
	}
	
	/*======================================================================
	  Deletion
	  ====================================================================== */
	public void deleteSite( String strSiteName )
	{
		// Declared outside the try so that the error handler can report the query that was
		// running.
		String strQuery = null;
		QueryBuilder qBuild = new QueryBuilder( this );
		// One-element arrays let the anonymous ResultIterator callbacks store results in variables
		// that must be final.
		final boolean[] bExist = new boolean[1];
		final String[] strSiteId= new String[1];
		// Select site id
		try
		{
			// Finds the SITEID whose SHORT_LABEL equals the given name. If no row matches,
			// strSiteId[0] stays null and the device check below searches with null.
			strQuery = qBuild.createEquals(
				GlobalRepository.SITE.SITEID,
			    "SITE",
			    GlobalRepository.SITE.SHORT_LABEL,
			    strSiteName,	
			    false);
	
				getDb().executeQuery( strQuery, null, new ResultIterator( )
				{
					public boolean process(int iIndex, ResultSet res,Object obj) throws Exception
					{
						strSiteId[0] = GlobalRepository.SITE.SITEID.getAsString(res);
						return false;
					}
				}
				);
				// Set to true by the callback if any DEVICE row refers to the site id.
				bExist[0] = false;
				strQuery = qBuild.createEquals(
						"*",
				    "DEVICE",
				    GlobalRepository.DEVICE.SITEID,
				    strSiteId[0],
				    false);
				getDb().executeQuery( strQuery, null, new ResultIterator( )
				{
					public boolean process(int iIndex, ResultSet res,Object obj) throws Exception
					{
						bExist[0] = true;
						return false;
					}
				}
				);
		}
		catch(Exception ex)
		{
			ApplicationContext.handleException(ex, strQuery );
			setDefaultCursorAndHelpStatusTextError();
			return;
		}
		// A site that still has devices is never deleted. The user is only told why.
		if( bExist[0]) // Site has devices attached
		{
			promptDialog("prmptSiteDeviceAttach", new Object[]{strSiteName });
			return;
		}

		// The site is deleted only if the user confirms this prompt.
		if( promptDialogWithMessageType( "prmptDelSite", 			
						  3,
						  strSiteName ) )
		{
			setWaitCursor();
			try
			{
				setHelpStatusText("msgSiteDelProcessing", strSiteName );		
		
				getDb().initTransaction();
				// delete additionnal param for non default parkPanel
				ListIterator li = m_subParkModule.listIterator(1);
				while( li.hasNext() )
				{
				
					IParkMngForSite m = (IParkMngForSite)li.next();
					m.deleteSite(strSiteId[0]);
				}
				// delete params for default parkPanel
				IParkMngForSite m = (IParkMngForSite)m_subParkModule.getFirst();
				// getFirst throws NoSuchElementException if no sub-panel loaded. The catch below
				// handles that by rolling back.
				m.deleteSite(strSiteId[0]);

				getDb().commit();
				m_bModified = false;
				logEvent(ParkManager.IDEVENT_SITE_DELETE, 1, strSiteName );
		
				m_iparkHost.refreshSelector();
		
				setHelpStatusText("msgSiteDeleted", strSiteName );
				setDefaultCursor();
			}
			catch(Exception ex1)
			{
				try
				{
					getDb().rollback();
				}
				catch(Exception ex2)
				{
					ApplicationContext.handleException(ex2);	
				}
				ApplicationContext.handleException(ex1);
				setDefaultCursorAndHelpStatusTextError();
			}
		}
	}
	
	/*======================================================================
	  Private services
	  ====================================================================== */
	/*----------------------------------------------------------------------
	  initFrame
	  ---------------------------------------------------------------------- */
	private void initFrame()
	{
		// Panel
		setLayout(new BorderLayout());
		// Tabbed panel main
		m_tabs = new JTabbedPane();
		// init. Node page
		initParkModule();
			
		// The tabs are added after initParkModule has filled them.
		add( "Center", m_tabs ); 
		// South panel
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);

		m_btnOk		= translate( new JButton("btnOk"));
		m_btnCancel	= translate( new JButton("btnCancel"));

		JPanel p1 = new JPanel(new BorderLayout());
		JPanel p2 = new JPanel();

		p2.add(m_btnOk);
		p2.add(m_btnCancel);

		p1.add( "West", toolBar );
		p1.add( "East", p2 );

		add("South",p1);
		
		// OK stays disabled until beginEdit. In creation mode Cancel is enabled from the start, so
		// the dialog can be closed without any edits.
		m_btnOk.setEnabled(false);
		if(m_nState == ST_SITE)
		{
			m_btnCancel.setEnabled(false);
		}
		if(m_nState == ST_CREATE_SITE)
		{
			m_btnCancel.setEnabled(true);
		}

		m_btnOk.addActionListener( new EditValidHandler() );
		m_btnCancel.addActionListener( new EditCancelHandler() );
	}
	/*----------------------------------------------------------------------
	  initParkModule
	  ---------------------------------------------------------------------- */
	private void initParkModule()
	{
		String strQuery = null;
		// Loaded before any database class, so SiteDefinitionPanel takes index 0 if it loads.
		loadParkModule(SiteDefinitionPanel.class.getName());
		// Add class from DB
		try
		{
			QueryBuilder qBuild = new QueryBuilder(this);
			strQuery = qBuild.createEquals("*", "PRK_SITE_CLASSES");
			
			// Each row supplies one class name to load. The callback returns true for every row.
			getDb().executeQuery(strQuery,null, new ResultIterator(){
					public boolean process(int iRow, ResultSet result, Object obj)
					throws Exception
					{
						loadParkModule( ParkMngForSiteRepository.Classes.CLASSNAME.getAsString(result) );
						return true;					
					}
				}); 
		}
		catch(Exception e)
		{
			// If the query fails, only the sub-panels already loaded remain, which includes the
			// definition panel if it loaded.
			ApplicationContext.handleException(e, strQuery );
		}
	}
	/*----------------------------------------------------------------------
	  loadParkModule
	  ---------------------------------------------------------------------- */
	private void loadParkModule(String strClassName)
	{
		try	
		{
			// The class must have a no-argument constructor and implement IParkMngForSite. If any
			// step fails, the error is reported and the class is skipped. Because init runs before
			// add, a sub-panel whose init throws is never listed or shown.
			Class c = Class.forName( strClassName );
			IParkMngForSite m = (IParkMngForSite)c.newInstance() ;
			debug(strClassName+" loaded");
			m.init(this,m_nState);
			m_subParkModule.add(m);
			m_tabs.addTab( m.getTabLabel(), m.getComponent());
			debug(strClassName+" init done");
		}
		catch(Exception e)
		{
			ApplicationContext.handleException(e, " loading "+strClassName);
		}		
				
	}
	/*----------------------------------------------------------------------
	  endEdit
	  ---------------------------------------------------------------------- */
	private void endEdit()
	{
		debug("endEdit");
		m_btnOk.setEnabled(false);
		m_btnCancel.setEnabled(false);
	}
	/*----------------------------------------------------------------------
	  cancelEdit
	  ---------------------------------------------------------------------- */
	private void cancelEdit()
	{
		// Every sub-panel reverts its own changes before the buttons are disabled.
		ListIterator li = m_subParkModule.listIterator(0);
		while( li.hasNext() )
		{
		
			IParkMngForSite m = (IParkMngForSite)li.next();
			m.cancelChange();
		}
	
		endEdit();
	}
	/*----------------------------------------------------------------------
	  EditValidHandler
	  ---------------------------------------------------------------------- */
	class EditValidHandler implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// If validation fails, nothing is saved and the buttons stay enabled.
			if( !checkData() )
				return;
			apply();
			endEdit();
		}
	}

	/*----------------------------------------------------------------------
	  EditCancelHandler
	  ---------------------------------------------------------------------- */
	class EditCancelHandler implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// In creation mode, cancelling also closes the creation dialog.
			cancelEdit();
			if(m_nState == ST_CREATE_SITE)
			{
				m_dlgCreate.dispose();
			}
		}
	}
}
