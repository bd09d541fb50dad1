/*
 * Runs a modal dialog that edits a report template in a TabDesign panel, inside a database
 * transaction opened when the dialog is built. fillForm looks up the report's group with a join
 * query, loads the template into the shared ERW engine and refreshes the designer. OK opens a
 * CreateDialog to pick the name and group to save under. Apply writes the template, logs events
 * and commits. Cancel, an aborted CreateDialog or a failure rolls back. Each of these exits sets
 * m_bApply, closes the engine and disposes the dialog, so showRet reports whether the changes were
 * committed.
 */
package com.lordevik.tt.genSrv.Modules.Report;

import com.enterprisesoft.erw.datasrcmgrs.jdbcdatasrc.JDBCHandler;
import com.enterprisesoft.erw.engine.ERW;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

//----------------------------------------------------------------------------
/**
* DesignDialog<p>
*
*<p><b>Architecture:</b><blockquote><p>
*
*<pre>
* DesignDialog -- TabDesign 
*              -- CreateDialog
*</pre>
*
*</blockquote><p>
*<p><b>Implementation:</b>
*<blockquote>
*     OK          opens the create dialog to choose the report name and group
*<br>
*<br> Apply       writes the template and commits the transaction
*<br>
*<br> Cancel      rolls back the transaction
*</blockquote>
*/

public class DesignDialog extends JDialog
{

	ModuleApplet		m_parent;					// UI
	String				m_strSelectedName	= null;		// DB
	String				m_strSelectedGroup	= null;		// DB
	String				m_strSelectedObject	= null;		// DB
	TabDesign		m_panDesign			= null;		// UI
	public static final int	 		ST_DESIGN				= 2;
	public static final int	 		ST_CREATE				= 3;
	public static final int	 		ST_CREATE_AS			= 4;
	/**
	 * Holds one of the ST_ constants. It sets the OK label, whether Apply starts enabled after
	 * fillForm, and which events apply logs.
	 */
	int				m_nStyle			= 0;		// Fill
	ERW				m_erw				= null;		// Report
	JDBCHandler				m_ds				= null;		// Report
	/**
	 * True only after apply has committed; every other exit leaves or sets it false.
	 */
	boolean				m_bApply			= false;	// Out
	/**
	 * Set only when CreateDialog returns 1. While non-null, apply writes under this name and
	 * m_strGroupTemplate instead of the selected name and group.
	 */
	String				m_strTemplate		= null;		// CreateDialog
	String				m_strGroupTemplate	= null;		// CreateDialog
	JButton				m_btnOk				= null;		// OK
	JButton				m_btnCancel			= null;		// Cancel
	JButton			    m_btnApply			= null;		// Apply
	String				strQuery;
	int                 iMaxReportID;

	/**
	 * Builds the engine, data source and UI, then opens the transaction. If initTransaction fails,
	 * the dialog is disposed before anyone shows it.
	 */
	DesignDialog(ModuleApplet moduleAdmin)
	{
		super(Main.g_mainFrame,moduleAdmin.getLabel(),true);
		getContentPane().setLayout(new BorderLayout());

		m_parent = moduleAdmin;
		m_nStyle = ST_DESIGN;

		// Created before initFrame because TabDesign is built around this engine and data source.
		m_ds = new JDBCHandler();
		m_erw = new ERW();
		initFrame();
		prepareTransaction();
	}

	/**
	 * Call this after the constructor, because m_btnOk only exists once initFrame has run. Call it
	 * before fillForm, which reads m_nStyle to choose the title or to disable Apply. An unknown
	 * style keeps the current OK label.
	 */
	public void setStyle(int iStyle)
	{
		m_nStyle = iStyle;

		switch(m_nStyle)
		{
			case ST_DESIGN:
				m_btnOk.setText(m_parent.getMessage("btnModifie"));
				break;
			case ST_CREATE:
			case ST_CREATE_AS:
				m_btnOk.setText(m_parent.getMessage("btnCreate"));
				break;
			default:
		}
	}


	/**
	 Shows the dialog and returns true if the changes were applied.
	*/
	public boolean showRet()
	{
		// The dialog is modal, so show blocks until one of the handlers disposes it. The return
		// value is whatever that handler left in m_bApply.
		show();
		return m_bApply;
	}


	void initFrame()
	{
		// The panel shares m_erw and m_ds with this dialog, so templates loaded or written here
		// are the ones being designed.
		m_panDesign = new TabDesign(m_erw,m_ds,m_parent);
		getContentPane().add(m_panDesign.getComponent(),BorderLayout.CENTER);
		getContentPane().add(initButton(),BorderLayout.SOUTH);

	    pack();
	}


	JPanel initButton()
	{
		JPanel	p1 = new JPanel();
		p1.setLayout(new BorderLayout());

		JPanel	p2 = new JPanel();
		p2.setLayout(new FlowLayout());


		JPanel	m_editBtnPanel = new JPanel();
		m_editBtnPanel.setLayout(new FlowLayout());

		// Labels are message keys passed through m_parent.translate. setStyle later replaces the
		// OK text.
		m_btnOk = m_parent.translate(new JButton("bntModifie"));
		m_btnCancel = m_parent.translate(new JButton("btnCancel"));
		m_btnApply = m_parent.translate(new JButton("btnApply"));

		m_btnOk.addActionListener(new EditValidHandler());
		m_btnCancel.addActionListener(new EditCancelHandler());
		m_btnApply.addActionListener(new ApplyHandler());

		m_editBtnPanel.add(m_btnOk);
		m_editBtnPanel.add(m_btnApply);
		m_editBtnPanel.add(m_btnCancel);


		p1.add(p2,BorderLayout.WEST);
		p1.add(m_editBtnPanel,BorderLayout.CENTER);

		return p1;
	}

	protected void closeERW()
	{
		// Called on every closing path so the engine is released before dispose.
		Report.closeERW(m_erw);
	}

	//---------------------------------------------------------------
	//---------------------------------------------------------------
	// Component
	//---------------------------------------------------------------
	//---------------------------------------------------------------
	void fillForm(String strSelectedName, String strSelectedObject)
	{

		m_parent.debug("fillForm("+strSelectedName+","+strSelectedObject+")");

		m_strSelectedName = strSelectedName;
		m_strSelectedObject = strSelectedObject;


		// A null or empty name means a new report: no query runs, no template is loaded and the
		// designer is not updated. Because the field was just set from the argument, the compareTo
		// call cannot see null.
		if ((m_strSelectedName == null) || (strSelectedName.compareTo("")==0))
		{
			//
			// New Report
			//

		}
		else
		{
			// The second test pairs RPT's group-list id with RPT_GROUPLST's id column, which joins
			// the two tables, while the first test matches the report name.
			Object[] objTables = {"RPT","RPT_GROUPLST"};
			Object[] objTest = {ReportRepository.REPORT.REPORTNAME,ReportRepository.REPORT.REPORTGROUPLSTID};
			Object[] objValue = {m_strSelectedName, ReportRepository.REPORTGROUPLST.REPORTGROUPLSTID};

			QueryBuilder qBuild = new QueryBuilder(m_parent);

			strQuery = qBuild.createEquals("*", objTables, objTest, objValue, false);

			try
			{
				m_parent.getDb().executeQuery(strQuery, null, new ResultIterator<Object>() {
					@Override
					public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
						// Stores the group name of the matching row. If no row matches,
						// m_strSelectedGroup keeps its earlier value.
						m_strSelectedGroup = ReportRepository.REPORTGROUPLST.REPORTGROUPLSTNAME.getAsString(result);
						// one row only so no need to check result.next
						return true;
					}
				} );
			}
			catch (Exception e) {
				// A failed lookup is reported, but the template is still loaded with whatever
				// group is held.
				ApplicationContext.handleException(e, strQuery);
			}

			loadTemplate(m_strSelectedName,m_strSelectedGroup);
			// Runs after loading so the designer shows the template just put into the engine.
			m_panDesign.updateDesigner();
		}
		if(m_nStyle == ST_DESIGN)
		{
			 setTitle(m_parent.getLabel()+"("+m_strSelectedName+")");
		}
		else
		{
			// In create styles Apply stays disabled until OK returns 1 from CreateDialog, so
			// nothing can be written before a name is chosen.
			m_btnApply.setEnabled(false);
		}
	}



	/**
	 * Shows wait cursors on both the application and this dialog, and restores both on success or
	 * failure. Load errors are reported, not rethrown, so fillForm still updates the designer.
	 */
	protected void loadTemplate(String templateFile, String strGroup)
	{
		m_parent.setHelpStatusText("prmptLoadingTemplate");
		try {
			m_parent.setWaitCursor();
			this.setCursor(m_parent.WAIT_CURSOR);
			m_parent.setHelpStatusText("msgReportLoadProcessing", m_strSelectedName);
			Report.loadTemplateToModify(templateFile,strGroup,m_erw);
			this.setCursor(m_parent.DEFAULT_CURSOR);
			m_parent.setDefaultCursor();
			m_parent.setHelpStatusText("msgReportLoaded", templateFile);
		}
		catch(Exception ex)
		{
			this.setCursor(m_parent.DEFAULT_CURSOR);
			m_parent.setDefaultCursorAndHelpStatusTextError();
			m_parent.debug("!!! ERROR LOADING TEMPLATE - "+templateFile+" !!!");
			ApplicationContext.handleException(ex, this.getClass().getName());
		}

	}




	//---------------------------------------------------------------
	//---------------------------------------------------------------
	// Int
	//---------------------------------------------------------------
	//---------------------------------------------------------------
	class EditValidHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			m_parent.debug("User Validate");
			CreateDialog
					dlgCreate =	new CreateDialog(m_parent,m_nStyle,m_strSelectedName);
			int nRet = dlgCreate.showRet();

			// -1 rolls back and closes everything. 1 keeps the chosen name and group as the save
			// target and turns Apply on. Any other value leaves the dialog open unchanged.
			switch(nRet)
			{
				case -1:
					abortDesign();
					break;

				case 1:
					m_strSelectedName       = dlgCreate.getReportName();
					setTitle(m_parent.getLabel()+"("+m_strSelectedName+")");
					// A non-null m_strTemplate is what makes apply prefer these names over the
					// originally selected ones.
					m_strTemplate           = dlgCreate.getReportName();
					m_strGroupTemplate      = dlgCreate.getReportGroupName();
					m_btnApply.setEnabled(true);
					break;

				default:
			}
		}
	}

	class ApplyHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			apply();
		}
	}

	class EditCancelHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			m_parent.debug("User Cancel");
			// Each known style rolls back and closes. A style outside the three constants leaves
			// the dialog open.
			switch(m_nStyle)
			{
				case ST_DESIGN:
						abortDesign();
						break;

				case ST_CREATE:
				case ST_CREATE_AS:
						abortDesign();
						break;

				default:
			}
		}
	}

	//---------------------------------------------------------------
	//---------------------------------------------------------------
	//  ACTION
	//---------------------------------------------------------------
	//---------------------------------------------------------------
	private void prepareTransaction()
	{
		m_parent.debug("prepare Transaction");
		try
		{
			// One transaction per dialog. Every write until commit or rollback happens inside it.
			m_parent.getDb().initTransaction();
		}
		catch(SQLException ex)
		{
			ApplicationContext.handleException(ex, "during init Transaction");
			m_bApply = false;
			closeERW();
			dispose();
		}
	}


	private void abortDesign()
	{
			m_parent.debug("abort Design");
			try
			{
				// Even if the rollback fails, the dialog still closes with m_bApply false.
				m_parent.getDb().rollback();
			}
			catch(SQLException ex)
			{
				ApplicationContext.handleException(ex, "during roll back");
			}
			m_bApply = false;
			closeERW();
			dispose();
	}


	/**
	 * Any exception from writing, logging or committing rolls back and closes with m_bApply false,
	 * so pressing Apply always ends the dialog.
	 */
	private void apply()
	{
				m_parent.debug("apply Change");
				String strTemp = null;
				String strGroup = null;
				try
				{
					// Example: designing "Sales" without pressing OK leaves m_strTemplate null, so
					// the template is written back as "Sales" under m_strSelectedGroup.
					if(m_strTemplate!=null)
					{
						strTemp = m_strTemplate;
						strGroup = m_strGroupTemplate;
					}
					else
					{
						strTemp  = m_strSelectedName;
						strGroup = m_strSelectedGroup;
					}

					m_parent.setWaitCursor();
					this.setCursor(m_parent.WAIT_CURSOR);
					m_parent.setHelpStatusText("msgReportWriteProcessing", strTemp);
					Report.WriteTemplate(strTemp,strGroup,m_erw);
					if(m_nStyle == ST_DESIGN)
					{
						// The modify event is logged before the commit, so a logging failure also
						// rolls the write back. The create event below is logged only after a
						// successful commit.
						m_parent.logEvent(Report.IDEVENT_MODIFIE, 1,strTemp);
					}

					this.setCursor(m_parent.DEFAULT_CURSOR);
					m_parent.setDefaultCursor();
					m_parent.setHelpStatusText("msgReportWrited", strTemp);

					// Commits the template write made inside the transaction opened in the
					// constructor.
					m_parent.getDb().commit();
					switch(m_nStyle)
					{
						case ST_CREATE:
						case ST_CREATE_AS:
							m_parent.logEvent(Report.IDEVENT_CREATE, 1,strTemp);
							break;

						default:
					}
					m_bApply = true;
					closeERW();
					dispose();
				}
				catch(Exception ex)
				{
					m_parent.setDefaultCursorAndHelpStatusTextError();
					this.setCursor(m_parent.DEFAULT_CURSOR);
					m_parent.debug("!!! ERROR WRITING TEMPLATE - "+strTemp+" !!!");
					ApplicationContext.handleException(ex);
					try
					{
						m_parent.getDb().rollback();
					}
					catch(SQLException ex2)
					{
						ApplicationContext.handleException(ex2, "during roll back");
					}
					m_bApply = false;
					closeERW();
				    dispose();
				}

	}
}
