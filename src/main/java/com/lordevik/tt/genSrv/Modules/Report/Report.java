/*
 * Runs a report-management module inside the application applet. A selector tree, two database
 * grids and a preview panel take turns filling the applet, and displayFrame swaps between them.
 * When a report is chosen, the selector handler previews it. When a group is chosen from the
 * selector or a grid, the handlers look up the group id, refill the report grid and switch view.
 * Menu commands open dialogs and call refresh when a dialog returns true. Static helpers let other
 * parts of the module connect an ERW engine, register its getParam function, filter its first
 * template section, and load or write templates by group and report name. Mutable fields carry
 * names, ids and the current query between handlers and database callbacks.
 */
package com.lordevik.tt.genSrv.Modules.Report;

import com.enterprisesoft.erw.datasrcmgrs.jdbcdatasrc.JDBCHandler;
import com.enterprisesoft.erw.engine.ERW;
import com.enterprisesoft.erw.engine.TemplateManager;
import com.enterprisesoft.erw.engine.expreval.RWEval;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.GroupSelector.Member;
import com.lordevik.tt.genSrv.Components.UIUtilities.db.HeaderDBGridComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JCheckBoxMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Builds its parts in init in a fixed order, then reacts to selection, grid and menu events.
 */
public class Report extends com.lordevik.tt.genSrv.Skeleton.ModuleApplet {
  //Constants
  private static final String TABLE_REPORTS = "Rpt_GroupsEx"; // Name of table containing report descriptions
  /**
   * Passed to enableWithAccess for every access-controlled menu item and returned by
   * getMaximunAccessRight.
   */
  private static final int MAX_ACCESS_RIGHT = 2      ;   // Maximum access right for controlled components
  //Constants for commands
  private static final String CMD_CREATE		= "CREATE"  ;	   // Command for Creating a new report
  private static final String CMD_CREATE_GROUP		= "CMD_CREATE_GROUP"  ;	   // Command for creating a new report group
  private static final String CMD_CREATE_AS    	= "CREATE_AS";	   // Command for Creating a new report, from a given one
  private static final String CMD_DELETE      = "DELETE"  ;	   // Command for Deleting existing report
  private static final String CMD_DESIGN      = "DESIGN"  ;	   // Command for editing a report
  /**
   * Command of the checkbox item whose state is forwarded to the preview panel's showTOC.
   */
  private static final String CMD_TOC = "TOC";

	/**
	 * Event ids for logEvent; deleteReport logs IDEVENT_DELETE after a successful commit.
	 */
	public static final int IDEVENT_CREATE = 1;	    // Identifier for a Create a new Report Event
	public static final int IDEVENT_MODIFIE = 2;	// Identifier for a Modifie a Report Event
	public static final int IDEVENT_DELETE = 3;		// Identifier for a Delete a Report Event

  /**
   * Created on the first create, create-as or design command, then reused for later ones.
   */
  private DesignDialog      	   m_designDialog           ;   // The dialog to design a report


  // state of the panel
  public static final int ST_DEFAULT = 0				;
  /**
   * View states for displayFrame; ST_DEFAULT is only the starting value, so the first displayFrame
   * call always rebuilds the view.
   */
  public static final int ST_TABBED_PANE = 1		;
  public static final int ST_ALL_GROUP = 2			;
  public static final int ST_REPORT_GROUP = 3		;
  /**
   * The view now shown; displayFrame does nothing when asked for this same state again.
   */
  int m_nFrameSateDisplay = ST_DEFAULT;
  
  /**
   * Tree of report groups and reports whose selection events drive the views and menu items.
   */
  ReportSelector	m_sel			      ;   // Set of selectable groups

  /**
   * Outer applet reference for inner classes, where plain this would be the handler object.
   */
  ModuleApplet 		m_this = null ;

	// keys for SQL Reporter values
	public static final String IDINI_REPORT_TEMPLATE_READ = "report.templates.server.read";     // path No SQL Reporter templates in READ MODE
	/**
	 * A template path is built as directory + "/" + group + "." + report name, taken from the read
	 * or the write directory; both directories fall back to the same default.
	 */
	public static final String IDINI_REPORT_TEMPLATE_WRITE = "report.templates.server.write";     // path No SQL Reporter templates in WRITE MODE
	public static final String DLFT_REPORT_TEMPLATE = "Templates";     // name of DLFT path No SQL Reporter templates
	/**
	 * Settings for the reporting data source, read by initERW with these defaults as fallbacks.
	 */
	public static final String IDINI_REPORT_DRIVER = "report.datasource.driver" ;
	public static final String DLFT_REPORT_DRIVER = "oracle.jdbc.driver.OracleDriver" ;
	public static final String IDINI_REPORT_DSN = "report.datasource.url" ;
	public static final String DLFT_REPORT_DSN = "jdbc:oracle:thin:@db-host.example:1521:RPTDB" ;
	public static final String IDINI_REPORT_USER = "report.login.username" ;
	public static final String DLFT_REPORT_USER = "reportuser" ;
	public static final String IDINI_REPORT_PWR = "report.login.password" ;
	public static final String DLFT_REPORT_PWR = "CHANGE_ME" ;
	
  /**
   * initSelector must run before initMenu, because initMenu hands the popup to m_sel; initFrame
   * creates the grids used below. An exception skips the remaining steps in the block.
   */
  public void init() {
    m_this = this;
    debug(getClass().getName()+ " init");
    setLayout(new BorderLayout());
    try{
    	//Init selection panel
    	initSelector();
      initMenu();
      initFrame();
    }catch (Exception e){
      ApplicationContext.handleException(e,getClass().getName());
    }
    // MessageFormat pattern whose {0} is later replaced by a group name to title the report grid.
    m_strGroupReportTitle = getMessage("msgGridReportTitle1");
		try{
			// Loads the all-groups grid before it is shown.
			m_gridAllGroups.fillForm(null);
		}catch (Exception ex){
			ApplicationContext.handleException(ex);
		}
    // Always rebuilds here, since the state still holds ST_DEFAULT.
    displayFrame(ST_ALL_GROUP);
  }


  public int getMaximunAccessRight(){
    return MAX_ACCESS_RIGHT;
  }

  /**
  * Indicate if builtin objects should be used.
  * @return true if builtin objects should be used
  **/
  public boolean isLightWeight(){
    return false;
  }

  /**
   * The preview panel exists only once initFrame has run, hence the null check.
   */
  public void exit(){
    if (m_framePanel!=null){
      m_framePanel.exit();
    }
  }

  // This method is used by exported parts of the module
  // to initiate an ERW object.
  public static void initERW(ERW erw, JDBCHandler ds) {
  	// Reads the four connection settings, connects ds and attaches it to erw only when ds is
  	// non-null, and restores the default Locale afterwards. Any failure is reported, not thrown.
  	try {
  		String strDriver = Main.g_properties.getAsString(IDINI_REPORT_DRIVER, DLFT_REPORT_DRIVER);
  		String strDSN = Main.g_properties.getAsString(IDINI_REPORT_DSN, DLFT_REPORT_DSN);
  		String strUser = Main.g_properties.getAsString(IDINI_REPORT_USER, DLFT_REPORT_USER);
  		String strPwr = Main.g_properties.getAsString(IDINI_REPORT_PWR, DLFT_REPORT_PWR);
  		ApplicationContext.debug(1L, "Driver : " + strDriver);
  		ApplicationContext.debug(1L, "URL : " + strDSN);
  		ApplicationContext.debug(1L, "USER : " + strUser);
  		// The password value is left out of the log on purpose.
  		ApplicationContext.debug(1L, "PWR : ********");

  		// Saved before connecting so that any change to the JVM default Locale during Connect is
  		// undone below.
  		Locale dftLocale = Locale.getDefault();
  		if (ds != null) {
  		  ds.Connect(strDriver, strDSN, strUser,strPwr,true);
  		  erw.setDataSource(ds);
  		}
  		// Re-affect the default Locale
  		Locale.setDefault(dftLocale);
  		
  		ApplicationContext.debug(1L, "Locale after patch : " + Locale.getDefault());

  	}catch (Exception e) {
      ApplicationContext.handleException(e,"initERW()");
  	}
  	// Outside the try, so getParam is registered even when the connection step failed.
  	registerUDF(erw, "getParam", "com.lordevik.tt.genSrv.Modules.Report.GetParam");
  }  

  // This method is used by exported parts of the module
  // to close an ERW object.
  public static void closeERW(ERW erw) {
  	ApplicationContext.debug(1L, "closeERW()");
  	try{
      // A null engine is allowed; disconnect errors are reported instead of thrown.
      if (erw!=null){
        erw.disconnect();
      }
    }catch(Exception ex){
      ApplicationContext.handleException(ex,"closeERW()");
    }
  }

  // This method is used by exported parts of the module
  // to dynamically modify and set a filter on a ERW object.
  public static String setFilter(ERW erw, String strFilter)
  {
  	// Returns null for a null filter, a null section list or an empty one. Otherwise it returns
  	// the first section's string form after replacing that section's WHERE clause.
  	ApplicationContext.debug(1L, "setFilter()"+strFilter);
  	
  	if(strFilter==null)
  		return null;
  	
  	TemplateManager tempMgr = erw.getTemplateManager();
    // The result is used only as a list of section keys; only its first element is read below.
    Vector vecSection = tempMgr.collapseTemplate(false,false,true,false,false,false,false,false,false);
    
    if(vecSection==null)
    	return null;
    
    if(vecSection.size()>0){
      // We set the filter to the first section returned by collapseTemplate,
      // which specifies, for each table/query, the corresponding display sections.
	  strFilter = strFilter.replace('\n',' ');
      
      //to debug
  	  System.out.println("!!Before change Where clause->"+tempMgr.getWHEREClause(vecSection.firstElement()));  
      
  	  // Example: the filter "A=1\nAND B=2" becomes "A=1 AND B=2" before it replaces the first
  	  // section's WHERE clause. The clause is printed to standard output before and after.
  	  tempMgr.setWHEREClause(vecSection.firstElement(), strFilter);
      
  	  //to debug
  	  System.out.println("!!After change Where clause->"+tempMgr.getWHEREClause(vecSection.firstElement()));
  	  
      // Callers receive this string to identify which section was filtered.
      return vecSection.firstElement().toString();
    }

    return null;
  }

  // This method is used by exported parts of the module
  // to send Hashtable parameter values to the UDF GetParam.
  public static void setParameterValue(Hashtable htParam) {
    // Hands the table to GetParam, the class that initERW registers as the getParam function.
    GetParam.setParameterValue(htParam);
  }
  
  // This method is used by exported parts of the module
  // to load a Generic ERW template in the ERW object.
  public static void loadTemplate(String templateFile, String strGroup, ERW erw) throws Exception {
    ApplicationContext.debug(1L,"loadTemplate("+templateFile+","+strGroup+")");
    String strTemp=null;
    // Example: read directory "Templates", group "Sales", file "Monthly" gives
    // "Templates/Sales.Monthly". Read errors propagate to the caller.
    strTemp = Main.g_properties.getAsString(IDINI_REPORT_TEMPLATE_READ, DLFT_REPORT_TEMPLATE)+"/"+strGroup+"."+templateFile;
    erw.readTemplate(strTemp);
  }

  // This method is used by exported parts of the module
  // to load an ERW template to modify in the ERW object.
  public static void loadTemplateToModify(String templateFile, String strGroup, ERW erw) throws Exception {
    ApplicationContext.debug(1L,"loadTemplateToModify("+templateFile+","+strGroup+")");
    String strTemp=null;
    // Same path scheme as loadTemplate but uses the write directory, so it reads from where
    // WriteTemplate saves.
    strTemp = Main.g_properties.getAsString(IDINI_REPORT_TEMPLATE_WRITE, DLFT_REPORT_TEMPLATE)+"/"+strGroup+"."+templateFile;
    erw.readTemplate(strTemp);
  }

  // This method is used by exported parts of the module
  // to save an ERW templeate to fs.
  public static void WriteTemplate(String templateFile, String strGroup, ERW erw) {
    ApplicationContext.debug(1L,"WriteTemplate("+templateFile+","+strGroup+")");
    String strTemp=null;
	try {
  	  // Errors are caught here: the cursor is reset to default, then the error is reported with
  	  // the path.
  	  strTemp = Main.g_properties.getAsString(IDINI_REPORT_TEMPLATE_WRITE, DLFT_REPORT_TEMPLATE)+"/"+strGroup+"."+templateFile;
	  System.out.println("*** Report : writeTemplate...strTemp = "+strTemp);
	  erw.writeTemplate(strTemp, 1);		
	}
	catch (Exception ex) 
	{
	  Main.SetCursor(java.awt.Cursor.DEFAULT_CURSOR);
      ApplicationContext.handleException(ex, "ERROR WRITING TEMPLATE - "+strTemp);
	}
  }

  // This method is used to register a UDF to the ERW object.
  private static void registerUDF(ERW erw, String strFunction, String strClassName){
  	// Binds a function name used in templates to the class that implements it in the engine's
  	// evaluator.
  	RWEval ev = erw.getEvaluater();
  	ev.RegisterUserDefinedFunction(strFunction, strClassName);
  }
  
  /**
   * Filled with the selector by initSelector and handed to addModuleImpl by initAddModule.
   */
  private JPanel m_selPanel = new JPanel(new BorderLayout());
  
  public void initAddModule(){
    // Relies on initSelector having already added m_sel to this panel.
    addModuleImpl(m_selPanel,false);
  }

  /**
  * initSelector - New report unit Components
  **/

  void initSelector(){
    // The parent is set statically before the selector is built. One listener handles report and
    // group members, the other handles group labels.
    try{
      ReportSelector.setParent(this);
      m_sel = new ReportSelector(getDbConnection(),TABLE_REPORTS);
      m_selPanel.add(m_sel);
      m_sel.addGroupSelectionListener(new GroupSelectionHandler());
      m_sel.addLabelGroupSelectionListener(new LabelGroupSelectionHandler());
    }catch(Exception ex){
      ApplicationContext.handleException(ex,getClass().getName());
    }
  }

  /**
   * Menu-bar copies of design, create-as and delete. They start disabled and are enabled only when
   * a report member (user object starting with "R") is selected; refresh and group or label
   * selections disable them again.
   */
  JMenuItemEx m_mi3 = null;
  JMenuItemEx m_mi1 = null;
  JMenuItemEx m_mi4= null;
  /**
   * Checkbox whose selected state decides whether the preview panel shows its table of contents.
   */
  JCheckBoxMenuItemEx m_mi5;
  /**
  * InitMenu - Add the module's popup and menu items
  **/
  protected void initMenu(){

    // One handler serves every popup and menu item and dispatches on the action command.
    PopEditReportHandler ReportEdit = new PopEditReportHandler();

    // Define Popup Menu
		JPopupMenu  itemPopup       = new JPopupMenu();
		// Makes Swing show this popup in a heavyweight window instead of a lightweight one.
		itemPopup.setLightWeightPopupEnabled(false);

    JMenuItemEx mi1 = new JMenuItemEx("popDesign");
		mi1.setActionCommand(CMD_DESIGN);
		enableWithAccess(mi1,MAX_ACCESS_RIGHT);
		itemPopup.add(mi1);
		mi1.addActionListener(ReportEdit);

		JMenuItemEx mi2 = new JMenuItemEx("popCreateReport");
		mi2.setActionCommand(CMD_CREATE);
		enableWithAccess(mi2,MAX_ACCESS_RIGHT);
		itemPopup.add(mi2);
		mi2.addActionListener(ReportEdit);

		// A separate item with the same command is needed for the menu bar, since a Swing
		// component can have only one parent.
		JMenuItemEx mi22 = new JMenuItemEx("popCreateReport");
		mi22.setActionCommand(CMD_CREATE);
		enableWithAccess(mi22,MAX_ACCESS_RIGHT);
		addMenu("mnuReport",mi22);
		mi22.addActionListener(ReportEdit);

		m_mi1 = new JMenuItemEx("popDesign");
		m_mi1.setActionCommand(CMD_DESIGN);
		enableWithAccess(m_mi1,MAX_ACCESS_RIGHT);
		// Disabled after the access check, so the menu copy stays off until a report is selected
		// even for users who have the right.
		m_mi1.setEnabled(false);
		addMenu("mnuReport",m_mi1);
		m_mi1.addActionListener(ReportEdit);


		JMenuItemEx mi3 = new JMenuItemEx("popCreateReportAs");
    enableWithAccess(mi3,MAX_ACCESS_RIGHT);
		mi3.setActionCommand(CMD_CREATE_AS);
		itemPopup.add(mi3);
		mi3.addActionListener(ReportEdit);

		m_mi3 = new JMenuItemEx("popCreateReportAs");
    enableWithAccess(m_mi3,MAX_ACCESS_RIGHT);
		m_mi3.setEnabled(false);
		m_mi3.setActionCommand(CMD_CREATE_AS);
		addMenu("mnuReport",m_mi3);
		m_mi3.addActionListener(ReportEdit);

		JMenuItemEx mi4 = new JMenuItemEx("popDeleteReport");
		mi4.setActionCommand(CMD_DELETE);
		enableWithAccess(mi4,MAX_ACCESS_RIGHT);
		itemPopup.add(mi4);
		mi4.addActionListener(ReportEdit);
    // Handed over only after all popup items are added. The create-group item below exists only in
    // the menu bar.
    m_sel.setReportPopup(translate(itemPopup));

		m_mi4= new JMenuItemEx("popDeleteReport");
		m_mi4.setActionCommand(CMD_DELETE);
		enableWithAccess(m_mi4,MAX_ACCESS_RIGHT);
		m_mi4.setEnabled(false);
		addMenu("mnuReport",m_mi4);
		m_mi4.addActionListener(ReportEdit);

	  addSeparator("mnuReport");

    JMenuItemEx mi221 = new JMenuItemEx("popCreateReportGroup");
	  mi221.setActionCommand(CMD_CREATE_GROUP);
	  enableWithAccess(mi221,MAX_ACCESS_RIGHT);
	  addMenu("mnuReport",mi221);
	  mi221.addActionListener(ReportEdit);
	  addSeparator("mnuReport");

		// Enabled for every user, with no access check unlike the other items.
		m_mi5 = new JCheckBoxMenuItemEx("mnuTOC");
		m_mi5.setActionCommand(CMD_TOC);
		m_mi5.setEnabled(true);
		addMenu("mnuReport",m_mi5  );
	  m_mi5.addActionListener(ReportEdit);
 }

  /**
   * The preview panel and the two grids are the three views that displayFrame swaps between.
   */
  FramePanelPreview m_framePanel = null;
  HeaderDBGridComponentPanel m_gridAllGroups = null;
  HeaderDBGridComponentPanel m_gridReportGroup = null;
  String m_strGroupReportTitle;
  JLabel m_lblGroupReportTitle;

	/**
	 * The preview panel is pushed with pushLAF like the grids; displayFrame pops whichever one it
	 * adds.
	 */
	protected void initFrame(){
    m_framePanel = new FramePanelPreview( this );
    pushLAF(m_framePanel);
		initGrids();
  }

  /**
   * Builds the all-groups grid over RPT_GROUPLST and the report grid over RPT filtered on the
   * group id. Each grid gets mouse and Enter-key handlers that call manageGridEvent. Separate try
   * blocks let one grid be built even if the other fails.
   */
  void initGrids(){
		Object [] tableAllGroup = {"RPT_GROUPLST"};
		Object [] colAllGroup = {ReportRepository.REPORTGROUPLST.REPORTGROUPLSTNAME
													 ,ReportRepository.REPORTGROUPLST.DESCRIPTION
													};
		// Header message keys, in the same order as the columns above.
		String [] strFieldsUseGroup = {"msgGridReportGroup"
																	,"msgGridGroupDescription"
																	};
		try{
		  Icon ico = getImage("imgGridGroupReport");
			m_gridAllGroups = new HeaderDBGridComponentPanel(this,tableAllGroup,colAllGroup,strFieldsUseGroup,ico);
		  JLabel lblTitle = translate(new JLabel("msgGridReportGroupTitle"));
			m_gridAllGroups.add(lblTitle);
			GridMouseHandler mouseHandler = new GridMouseHandler(m_gridAllGroups);
			GridKeyboardHandler kbdHandler = new GridKeyboardHandler(m_gridAllGroups);
			m_gridAllGroups.getTable().addMouseListener(mouseHandler);
			m_gridAllGroups.getTable().addKeyListener(kbdHandler);
	    pushLAF(m_gridAllGroups);
		}catch (Exception ex){
			ApplicationContext.handleException(ex);
		}

		Object [] tableReport = {"RPT"};
		Object [] colReport = {ReportRepository.REPORT.REPORTNAME,ReportRepository.REPORT.DESCRIPTION};
		Object [] testReportFields = {ReportRepository.REPORT.REPORTGROUPLSTID};
		// Initial filter value for the group id; later fillForm calls pass nReportGroupLstId
		// instead.
		Object [] testReportValues = {new Integer(0)};
		String [] strFieldsReport = {"msgGridReport"
																	,"msgGridReportDescription"
																	};
		try{
	    Icon ico = getImage("imgGridReport");
			m_gridReportGroup = new HeaderDBGridComponentPanel(this,tableReport,colReport, testReportFields, testReportValues
			,strFieldsReport,ico);
		  JLabel lblTitle = translate(new JLabel("msgGridReportTitle"));
		  
			// Left empty here; selection handlers fill it with the formatted group title.
			m_lblGroupReportTitle = new JLabel();
			m_gridReportGroup.add(lblTitle);
			m_gridReportGroup.add(m_lblGroupReportTitle);

			GridMouseHandler mouseHandler = new GridMouseHandler(m_gridReportGroup);
			GridKeyboardHandler kbdHandler = new GridKeyboardHandler(m_gridReportGroup);
			m_gridReportGroup.getTable().addMouseListener(mouseHandler);
			m_gridReportGroup.getTable().addKeyListener(kbdHandler);
	    pushLAF(m_gridReportGroup);
		}catch (Exception ex){
			ApplicationContext.handleException(ex);
		}

  }

 protected void displayFrame(int nState){
 	// Ignores a request for the current state. Otherwise it removes every child and adds the one
 	// component for the new state, then revalidates and repaints. A state with no case, such as
 	// ST_DEFAULT, leaves the applet empty.
 	if (nState!=m_nFrameSateDisplay){
 	  invalidate();
    // Runs before removeAll so the outgoing children are pushed, paired with the popLAF of the
    // component added below.
    pushLAFComponents(this);
    removeAll();
    m_nFrameSateDisplay = nState;
    switch(m_nFrameSateDisplay){
      case ST_TABBED_PANE:
        {
          debug("add ST_TABBED_PANE");
          add(popLAF(m_framePanel));
          m_framePanel.validate();
          break;
        }
      case ST_ALL_GROUP:  
        {
          debug("add ST_ALL_GROUP");
          add(popLAF(m_gridAllGroups));
          m_gridAllGroups.validate();
          break;
        }
      case ST_REPORT_GROUP:
        {
          debug("add ST_REPORT_GROUP");
          add(popLAF(m_gridReportGroup));
          m_gridReportGroup.validate();
          break;
        }
    }
    //Refresh.
    revalidate();
    repaint();
  }
 }

  /**
  * Refresh display with database informations
  **/
  void refresh(){
    // Disables the report-only items, reloads the selector and the all-groups grid, then returns
    // to the all-groups view.
    m_mi3.setEnabled(false);
    m_mi1.setEnabled(false);
    m_mi4.setEnabled(false);
    m_sel.refresh();
		try{
			m_gridAllGroups.fillForm(null);
		}catch (Exception ex){
			ApplicationContext.handleException(ex);
		}
    // If that view is already shown, displayFrame skips it, but the grid was still refilled above.
    displayFrame(ST_ALL_GROUP);
  }

  /**
  * Delete selected report.
  **/
  void deleteReport(){
    // Uses m_strName, the name of the member last selected in the selector.
    deleteReport(m_strName);
  }

  /**
  * Delete selected report.
  **/
  void deleteReport(String strReport){
    // Looks up the report id and group name, deletes the row in a transaction, logs and refreshes,
    // and only then deletes the template file. On any database error it rolls back and returns
    // before touching the file.
    debug("The user choose to delete report : " + strReport);

    setWaitCursor();
    setHelpStatusText("msgReportDelProcessing",strReport);

    // look up the report id and its group name
    QueryBuilder qBuild = new QueryBuilder(this);
		Object [] ret = new Object [] {ReportRepository.REPORT.REPORTID,ReportRepository.REPORTGROUPLST.REPORTGROUPLSTNAME};
		Object [] tab = new Object [] {"RPT","RPT_GROUPLST"};
		Object [] test = new Object [] {ReportRepository.REPORT.REPORTNAME,ReportRepository.REPORTGROUPLST.REPORTGROUPLSTID};
		// The second value is a field, so the query joins RPT_GROUPLST to RPT on the group id
		// while matching the report name.
		Object [] val = new Object [] {strReport,ReportRepository.REPORT.REPORTGROUPLSTID};
    strQuery = qBuild.createEquals(ret ,tab,test,val,false);
    try {
      debug(strQuery);

      getDb().executeQuery(strQuery,null,new ResultIterator(){
              public boolean process(int iIndex,ResultSet result,Object obj) throws Exception {
                // The callback writes into the shared fields nReportId and strGroup, which the
                // delete statement and the file path below read.
                nReportId = ReportRepository.REPORT.REPORTID.getAsInt(result);
                strGroup = ReportRepository.REPORTGROUPLST.REPORTGROUPLSTNAME.getAsString(result);
                return true;
              }
      });

      // The DELETE runs in its own transaction, committed before logging and refreshing.
      getDb().initTransaction();
      // delete report
      strQuery = " DELETE RPT";
      strQuery = strQuery + " WHERE "+ReportRepository.REPORT.REPORTID.getField()+"="+nReportId;
      getDb().executeNextUpdate(strQuery);
      getDb().commit();
      // log activity
      logEvent(IDEVENT_DELETE,1,strReport);
      // Refresh.
      refresh();
      setHelpStatusText("msgReportDeleted",strReport);
      setDefaultCursor();
    } catch (Exception ex) {
      try {
        // A rollback failure is reported separately so the original error is still reported below.
        getDb().rollback();
      } catch (Exception ex2) {
        ApplicationContext.handleException(ex2);
      }
      setDefaultCursorAndHelpStatusTextError();
    	ApplicationContext.handleException(ex,strQuery);
    	return;
    }

	  // delete template
	  String strTemp=null;
	  // Uses the read directory and the group found by the lookup; File.delete returns false
	  // without throwing when the file is absent.
	  strTemp = Main.g_properties.getAsString(IDINI_REPORT_TEMPLATE_READ, DLFT_REPORT_TEMPLATE)+"/"+strGroup+"."+strReport;
	  File file = new File(strTemp);
	  file.delete();
  }

  /**
   * Name of the member last selected; set by both selection handlers.
   */
  String m_strName = null;
	int nReportId;
	String strQuery;
  String strGroup;
 	/**
 	 * One-element group id array passed to fillForm as the filter values; the lookup callbacks
 	 * overwrite its single slot.
 	 */
 	Object [] nReportGroupLstId = new Object[1];

  class GroupSelectionHandler implements ItemListener{
    /**
     * Handles only SELECTED events for non-label members and branches on the user object prefix.
     * "R" means a report, which enables the items and previews it; "G" means a group, which
     * disables them and shows that group's reports.
     */
    public void itemStateChanged(ItemEvent e){
      if (e.getStateChange() == ItemEvent.SELECTED) {
        Member m = (Member) e.getItem();
        if (!m.isLblGroup()) {
          m_strName = m.getName();
          if (m.getUserObject() instanceof String){
            String strObj = (String)m.getUserObject();
            debug("Report selected (" + strObj + ")");
            if (strObj.startsWith("R")){
              enableWithAccess(m_mi1,MAX_ACCESS_RIGHT);
              enableWithAccess(m_mi3,MAX_ACCESS_RIGHT);
              enableWithAccess(m_mi4,MAX_ACCESS_RIGHT);

              // The frame is initialised, then shown, then asked to preview, in that order.
              m_framePanel.initFrame(m.getName(),strObj);
              displayFrame(ST_TABBED_PANE);
              m_framePanel.preview(strObj);
            }
            if (strObj.startsWith("G")){
              m_mi3.setEnabled(false);
              m_mi1.setEnabled(false);
              m_mi4.setEnabled(false);
							 try{
								QueryBuilder qBuild = new QueryBuilder(m_this);
								// Finds the group id by group name; if the query fails or returns
								// no row, the slot keeps the id from the previous lookup.
								strQuery = qBuild.createEquals(ReportRepository.REPORTGROUPLST.REPORTGROUPLSTID,"RPT_GROUPLST"
								,ReportRepository.REPORTGROUPLST.REPORTGROUPLSTNAME,m_strName,false);
								getDb().executeQuery(strQuery,null,new ResultIterator(){
				            public boolean process(int iIndex,ResultSet res,Object obj) throws Exception{
				              nReportGroupLstId[0] = ReportRepository.REPORTGROUPLST.REPORTGROUPLSTID.getAsInteger(res);
				              return true;
				            }
								});
							}catch(Exception ex){
								ApplicationContext.handleException(ex,strQuery);
              }
							try{
							  Object [] obj = new Object [] {m_strName};
								// Example: with group "Sales", the {0} in the title pattern
								// becomes "Sales".
								m_lblGroupReportTitle.setText(MessageFormat.format(m_strGroupReportTitle,obj));
								m_gridReportGroup.fillForm(strObj,nReportGroupLstId);
							}catch (Exception ex){
								ApplicationContext.handleException(ex);
							}
              displayFrame(ST_REPORT_GROUP);
            }
          }
        }
      }
    }
  }

  class LabelGroupSelectionHandler implements ItemListener{
    /**
     * Reacts only to label members. Only the "root" label refills the all-groups grid and switches
     * to it, but every label disables the report-only items.
     */
    public void itemStateChanged(ItemEvent e){
      if (e.getStateChange() == ItemEvent.SELECTED) {
        Member m = (Member) e.getItem();
        if (m.isLblGroup()) {
          m_strName = m.getName();
          if (m.getUserObject() instanceof String){
            String strObj = (String)m.getUserObject();
            debug("Group Label selected (" + strObj + ")");
            // Exact string match; any other label leaves the view as it is.
            if (strObj.compareTo("root")==0){
							try{
								m_gridAllGroups.fillForm(strObj);
							}catch (Exception ex){
				        ApplicationContext.handleException(ex);
							}
              displayFrame(ST_ALL_GROUP);
            }
            m_mi3.setEnabled(false);
            m_mi1.setEnabled(false);
            m_mi4.setEnabled(false);
          }
        }
      }
    }
  }

	class PopEditReportHandler implements ActionListener{
		/**
		* Actions Performed Method
		**/
		public void actionPerformed(ActionEvent e){
			// Commands are tested one after another rather than with else-if. All six command
			// strings differ, so at most one branch runs.
			if ((e.getActionCommand()).compareTo(CMD_CREATE)==0) {
				debug("create a new report");
				if (m_designDialog==null){
          m_designDialog = new DesignDialog(m_this);
				}
				m_designDialog.setStyle(DesignDialog.ST_CREATE);
        // A new report starts from an empty name with kind "R".
        m_designDialog.fillForm("","R");
        if (m_designDialog.showRet()){
          refresh();
        }
      }
			if ((e.getActionCommand()).compareTo(CMD_CREATE_AS)==0) {
				debug("create as a dialog" + m_strName);
				if (m_designDialog==null){
          m_designDialog = new DesignDialog(m_this);
				}
				m_designDialog.setStyle(DesignDialog.ST_CREATE_AS);
        // Create-as and design use the selector's last popup member, even when they are triggered
        // from the menu-bar copies.
        m_designDialog.fillForm(m_sel.getLastPopupActionMember(),"R");
        if (m_designDialog.showRet()){
          refresh();
        }
      }
			if ((e.getActionCommand()).compareTo(CMD_DESIGN)==0) {
				debug("design report");
				if (m_designDialog==null){
          m_designDialog = new DesignDialog(m_this);
				}
				m_designDialog.setStyle(DesignDialog.ST_DESIGN);
        m_designDialog.fillForm(m_sel.getLastPopupActionMember(),"R");
        if (m_designDialog.showRet()){
          refresh();
        }
      }
			if ((e.getActionCommand()).compareTo(CMD_DELETE)==0) {
        // Deletes only after the user confirms.
        if(promptDialog("prmptDelReport",QUESTION_MESSAGE)) {
          deleteReport(m_sel.getLastPopupActionMember());
        }
      }
			if ((e.getActionCommand()).compareTo(CMD_CREATE_GROUP)==0) {
				debug("create a new group report");
				// A new group dialog is built on each command, unlike the reused design dialog.
				CreateGroupDialog dlgCreate = new CreateGroupDialog(m_this);
		    if (dlgCreate.showRet()){
		    	refresh();
		    }
      }
			if ((e.getActionCommand()).compareTo(CMD_TOC)==0) {
        m_framePanel.showTOC(m_mi5.isSelected());
      }
    }
	}

/***************************	GRID *******************************/

  class GridKeyboardHandler implements KeyListener{
    HeaderDBGridComponentPanel m_grid;

    public GridKeyboardHandler(HeaderDBGridComponentPanel grid) {
      m_grid = grid;
    }

    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    public void keyPressed(KeyEvent e) {
      // Enter in a grid acts like a double-click.
      if(e.getKeyCode()==KeyEvent.VK_ENTER){
				manageGridEvent(m_grid);
      }
    }
  }

  class GridMouseHandler extends MouseAdapter{
    HeaderDBGridComponentPanel m_grid;

    public GridMouseHandler(HeaderDBGridComponentPanel grid) {
      super();
      m_grid = grid;
    }

		public void mouseClicked(MouseEvent e) {
			// Only double-clicks open an entry; single clicks only change the selection.
			if(e.getClickCount() == 2) {
				manageGridEvent(m_grid);
			}
		}
	}

 	/**
 	 * Reads the name in column 0 of the selected row and branches on the grid's user object. A "G"
 	 * prefix shows the preview view; "root" looks up the group by that name, fills the report grid
 	 * and shows it.
 	 */
 	void manageGridEvent(HeaderDBGridComponentPanel grid){
		if (grid.getUserObject() instanceof String){
			String strObj = (String)grid.getUserObject();

			debug("selected  " + strObj);
			int	nRow	= grid.getTable().getSelectedRow();
			String strName	= (String) grid.getTable().getValueAt(nRow, 0);

			debug("Selected  Row: " + nRow + " Name: " + strName);
      // report group
			if (strObj.startsWith("G")){
			  displayFrame(ST_TABBED_PANE);
			}
      // all report groups
			if (strObj.startsWith("root")){
				// Same lookup-title-fill sequence as the group branch of GroupSelectionHandler,
				// using the clicked row's name instead of m_strName.
				try {
				  QueryBuilder qBuild = new QueryBuilder(this);
				  strQuery = qBuild.createEquals(ReportRepository.REPORTGROUPLST.REPORTGROUPLSTID,"RPT_GROUPLST"
				  ,ReportRepository.REPORTGROUPLST.REPORTGROUPLSTNAME,strName,false);
				  getDb().executeQuery(strQuery,null,new ResultIterator(){
				    public boolean process(int iIndex,ResultSet res,Object obj) throws Exception{
				      nReportGroupLstId[0] = ReportRepository.REPORTGROUPLST.REPORTGROUPLSTID.getAsInteger(res);
				      return true;
				    }
				  });
				}catch(Exception ex){
					ApplicationContext.handleException(ex,strQuery);
				}
				try{
				  Object [] obj = new Object [] {strName};
					m_lblGroupReportTitle.setText(MessageFormat.format(m_strGroupReportTitle,obj));
					// Passes "G" where the selector path passes the member's own user object
					// string.
					m_gridReportGroup.fillForm("G",nReportGroupLstId);
				}catch (Exception ex){
					ApplicationContext.handleException(ex);
				}
				displayFrame(ST_REPORT_GROUP);
			}
		}
	}
  protected void fireBeforeChangeLAF(){
    // Returns to the all-groups view before the look-and-feel change, then forwards the event to
    // the preview panel if it was created.
    displayFrame(ST_ALL_GROUP);
    if (m_framePanel!=null){
      m_framePanel.fireBeforeChangeLAF();
    }
  }
}
