/*
 * Hosts a single preview tab backed by its own ERW engine, which Report.initERW binds to a JDBC
 * data source. initFrame looks up the selected report's ID and group name with a join query, and
 * re-adds the preview tab if a look-and-feel change removed it. preview then loads the template by
 * name and group into the engine and fills TabPreview. fireBeforeChangeLAF and initFrame work as a
 * pair: the first saves the look and feel and removes the tab, the second re-adds the tab and
 * restores it. exit closes the engine.
 */
package com.lordevik.tt.genSrv.Modules.Report;

import com.enterprisesoft.erw.datasrcmgrs.jdbcdatasrc.JDBCHandler;
import com.enterprisesoft.erw.engine.ERW;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.sql.ResultSet;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

//----------------------------------------------------------------------------
/**
* FramePanelPreview<p>
*
*<p><b>Architecture:</b><blockquote><pre>
* FramePanelPreview -- TabPreview
*
*</pre></blockquote>
*
*/
public class FramePanelPreview extends JPanel
{
    // Parent
	ModuleApplet		m_parent;				// RO: ModuleAdmin

    // ReportName
    String          m_strSelectedName       = null;		// RO: Nom du rapport en preview
	/**
	 * Filled by the query in initFrame and passed with the name to Report.loadTemplate in preview.
	 */
	String			m_strGroup				= null; 		// RO: Groupe du rapport en preview

    // UI PREVIEW
    String          m_strSelectedObject     = null;		// RO: Selection
	TabPreview		m_panPreview   			= null;		// CONTROL: zone de preview

    // UI Report
    ERW			    m_erw				    = null;		// RO: ERW Engine
    JDBCHandler		    m_ds				    = null;		// RO ERW Engine
    JTabbedPane         m_tabs                   = null;     // CONTROL: Tab (preview)
    int nReportId;
    String strWhereClause;


	//---------------------------------------------------------------
	//---------------------------------------------------------------
	// Init
	//---------------------------------------------------------------
	//---------------------------------------------------------------
	FramePanelPreview(ModuleApplet moduleAdmin)
    {
		super(new BorderLayout());

		m_parent = moduleAdmin;


		m_ds = new JDBCHandler();
		m_erw = new ERW();
		// Binds the engine to the data source before TabPreview receives the engine.
		Report.initERW(m_erw,m_ds);



		// UI
		m_tabs = new JTabbedPane();
		add(m_tabs,BorderLayout.CENTER);

		m_panPreview = new TabPreview(m_erw,m_parent);
		m_tabs.addTab(m_parent.getMessage("msgPreview"),m_panPreview.getComponent());


    }

    //----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------
    // INIT REPORT
    //----------------------------------------------------------------------------------------------
    void initFrame(String strSelectedName, String strSelectedObject)
    {
		// Must run before preview, which reads m_strSelectedName and m_strGroup set here.
		m_parent.debug("initFramePreview("+strSelectedName+","+strSelectedObject+")");

		m_strSelectedName = strSelectedName;
		m_strSelectedObject = strSelectedObject;

		// select report
		strWhereClause = null;

		// The second test pairs RPT's group-list id with RPT_GROUPLST's id column, joining the
		// tables. The first test matches the report name.
		Object[] objTables = {"RPT","RPT_GROUPLST"};
		Object[] objTest = {ReportRepository.REPORT.REPORTNAME,ReportRepository.REPORT.REPORTGROUPLSTID};
		Object[] objValue = {strSelectedName, ReportRepository.REPORTGROUPLST.REPORTGROUPLSTID};

		QueryBuilder qBuild = new QueryBuilder(m_parent);

		strQuery = qBuild.createEquals("*", objTables, objTest, objValue, false);

		try
		{
			m_parent.getDb().executeQuery(strQuery, null, new ResultIterator() {
				@Override
				public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
					// Reads the report ID and group name from the matching row. With no match,
					// both keep their previous values.
					nReportId = ReportRepository.REPORT.REPORTID.getAsInt(result);
					m_strGroup = ReportRepository.REPORTGROUPLST.REPORTGROUPLSTNAME.getAsString(result);
					// one row only so no need to check result.next
					return true;
				}
			} );
		}
		catch (Exception e) {
			// The failing query text is handed to the handler, and the method goes on to restore
			// the tab.
			ApplicationContext.handleException(e, strQuery);
		}

		// A count of 0 means fireBeforeChangeLAF has removed the tab, so the tab is added back and
		// the saved look and feel is restored onto the preview component.
		if (m_tabs.getTabCount()==0)
		{
			m_tabs.addTab(m_parent.getMessage("msgPreview"),m_panPreview.getComponent());
			m_parent.popLAF(m_panPreview.getComponent());
		}

		// Refreshes the tab pane after a possible re-add so the restored preview lays out and
		// paints.
		m_tabs.revalidate();
		m_tabs.repaint();
    }


    public void showTOC(boolean bTOC)
    {
        m_panPreview.showTOC(bTOC);
    }


    public void exit()
    {
        Report.closeERW(m_erw);
    }


    //---------------------------------------------------------------
    //---------------------------------------------------------------
    // UPDATE PREVIEW
    //---------------------------------------------------------------
   //---------------------------------------------------------------
    public void preview(String strSelectedObject)
    {
            // Errors from loading the template are reported but do not stop TabPreview being
            // filled or the cursor being reset.
            System.out.println("preview : name = " + m_strSelectedName + " group = " + m_strGroup);
			m_parent.debug("Update Preview");
			m_parent.setWaitCursor();
			m_parent.setHelpStatusText("msgReportLoadProcessing", m_strSelectedName);
            try
			{
				Report.loadTemplate(m_strSelectedName,m_strGroup,m_erw);
			}
			catch(Exception ex)
			{
				m_parent.setDefaultCursorAndHelpStatusTextError();
				m_parent.debug("!!! ERROR LOADING TEMPLATE - "+m_strSelectedName+" !!!");
				ApplicationContext.handleException(ex, "ERROR LOADING TEMPLATE - "+m_strSelectedName);
			}

			// Uses the object passed to this call, not m_strSelectedObject stored by initFrame.
			m_panPreview.fillForm(m_strSelectedName,strSelectedObject);
			m_parent.setDefaultCursor();
			m_parent.setHelpStatusText("msgReportLoaded", m_strSelectedName);
    }


	//---------------------------------------------------------------
	//---------------------------------------------------------------
    //  PRESERVE L&F
    //---------------------------------------------------------------
    //---------------------------------------------------------------
    protected void fireBeforeChangeLAF()
    {
		// Guards against a look-and-feel change before the constructor has built the tabs.
		if (m_tabs!=null)
		{
			m_tabs.setSelectedIndex(0);
			// The preview component is handed to pushLAF before it is removed. initFrame later
			// re-adds that same component and hands it to popLAF.
			m_parent.pushLAF(m_panPreview.getComponent());
			m_tabs.remove(m_panPreview.getComponent());
		}
    }

	/**
	 * Holds the last query built by initFrame, which is also the text passed to the exception
	 * handler.
	 */
	String strQuery = null;
	String group;
}
