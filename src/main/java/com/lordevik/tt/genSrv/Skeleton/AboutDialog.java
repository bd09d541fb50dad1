/*
 * Builds a modeless about box holding one tab of version rows per section: system (application,
 * skeleton, OS, JVM), database, modules (skipped when running standalone) and services (a master
 * service manager and its slaves). Each init method fills its own AboutTableModel with LineVersion
 * rows and passes it to createSection, so tabs appear in the order the constructor calls them. A
 * section can return before createSection, in which case it gets no tab. initVersion's result
 * decides in initFrame whether a memory monitor is added. A static flag, shared by every instance,
 * blocks setVisible(true) while a dialog is open. Window events and the OK button keep the flag up
 * to date.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.DefaultUITableModel;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerVersion;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog which pops up as a result of the "about" menu being selected.
 * It shows the current revisions, etc.
 */
public class AboutDialog extends JDialog {

  /** Multi lingual management bundle */
  protected TranslatableBundle m_msgBundle;

  /** Tabs holding the version tables of installed components */
  private JTabbedPane m_panelVersions;

  /*** Only the first window showed stay opened */
  private static boolean m_bisAlreadyShowed = false;

  /** Memory monitor panel */
  private MemoryMonitor m_memMonitor = null;

  /** column name keys */
  private static final String[] m_strColnames = {

    //0
    "msgObject",
    //1
    "msgVersion"
  };



  /**
   * Create and initialize table model
   */
  private AboutTableModel buildTableModel()
  {
    // Each call returns a new model with the same two translated column keys, so no two sections
    // share rows.
    return new AboutTableModel(m_msgBundle, m_strColnames);
  }

  /** true if running on Java 1.1 */
  boolean m_bJava1 = true;


  /**
   * Ctor
   */
  AboutDialog(Frame frame) {
    // The false argument makes the dialog modeless, so the caller keeps running once it is shown.
    super(frame, false);

    {
      // The message bundle must be set before the title and every section below are translated.
      if (ModuleApplet.isStandaloneApplication())
        m_msgBundle = ModuleApplet.getStandaloneInstance().getMessageBundle();
      else
        m_msgBundle = Main.g_messageBundle;
    }

    this.setTitle(m_msgBundle.getMessage("msgAboutTitle"));

    m_panelVersions = new JTabbedPane();


    {
      // initVersion has to run before initFrame, because initFrame reads m_bJava1 to decide on the
      // memory monitor. The calls here fix the tab order.
      m_bJava1 = this.initVersion();
      this.initDbVersion();
      if (!ModuleApplet.isStandaloneApplication())
        this.initModuleVersion();
      this.initServiceVersion();
    }
    this.initFrame();

    //Gère la visibilité en interne pour qu'une seul fenetre soit ouverte à la fois.
    WindowListener l = new WindowAdapter() {
      // Closing through the window frame clears the shared flag, so another about dialog can be
      // shown afterwards.
      public void windowClosing(WindowEvent e) {
      	m_bisAlreadyShowed = false;
      }
      public void windowOpened(WindowEvent e) {
      	m_bisAlreadyShowed = true;
      }
    };
    this.addWindowListener(l);


    // Packing only after every tab and the frame layout exist makes the dialog size fit all
    // tables.
    this.pack();
    this.setLocationRelativeTo(null);
  }



  /**
   * An empty row, used as a visual separator between service-manager blocks.
   */
  private void addNewLine(DefaultUITableModel m_aboutModel) {
    m_aboutModel.addElement(new LineVersion("",""));
  }

  /**
   * A request to show is ignored while the static flag says some dialog is open. Requests to hide
   * always go through.
   */
  public void setVisible(boolean b) {
  	if (b) {
  		if (!m_bisAlreadyShowed)
  			super.setVisible(true);
  	}
  	else
  		super.setVisible(b);
  }

  /**
   * Update version strings
   * @return true if running on Java 1.1
   */
  boolean initVersion() {

    boolean ret = false;

    // The standalone application's own label and version are listed first, but only in standalone
    // mode.
    AboutTableModel m_aboutModel = buildTableModel();

    if (ModuleApplet.isStandaloneApplication()) {
      ModuleApplet app = ModuleApplet.getStandaloneInstance();
      m_aboutModel.addElement(new LineVersion(app.getLabel(), app.getVersionName()));
    }

    // Add Skeleton version
    String strSkelName = m_msgBundle.getMessage("lblSkeleton");
    // Three-step fallback: the CVS tag extracted from the bundle entry, otherwise the version
    // definition name of this class, and if that is null or empty, the raw bundle entry itself.
    String strSkelTag = m_msgBundle.getMessage("lblSkeleton.version");
    String strSkelVer = VersionUtilities.extractCVSTag(strSkelTag);
    if (strSkelVer == null)
        strSkelVer = VersionUtilities.getVersionDefinition(this.getClass()).getName();
    if (strSkelVer == null || strSkelVer.length() == 0)
        strSkelVer = strSkelTag;

    m_aboutModel.addElement(new LineVersion(strSkelName, strSkelVer));

    // OS information
    String strOsName = System.getProperty("os.name");
    String strOsVer = System.getProperty("os.version");
    m_aboutModel.addElement(new LineVersion(strOsName, strOsVer));

    // JVM information
    String strName = System.getProperty("java.vendor");
    String strVer = System.getProperty("java.version");
    m_aboutModel.addElement(new LineVersion(strName, strVer));
    // A result of true means no specification rows are added and, later, no memory monitor either.
    if (strVer.startsWith("1.1"))
        ret = true;
    else
    {
      String strVmName = System.getProperty("java.vm.specification.name");
      String strVm = System.getProperty("java.vm.specification.version");
      m_aboutModel.addElement(new LineVersion(strVmName, strVm));
      ret = false;
    }

    //Add components informations.
    createSection(m_aboutModel, "msgAbout_system");

    return ret;
  }

  private void createSection(AboutTableModel aboutModel, String title){
            m_panelVersions.addTab(m_msgBundle.getMessage(title), createTable(aboutModel));
     }

  /**
   * Update Database connection strings
   */
  void initDbVersion() {

    AboutTableModel m_aboutModel = buildTableModel();

    // The N/A row still produces a database tab. A connection that is null or closed returns
    // without one.
    if (!Main.isDbAvailable()) {
      m_aboutModel.addElement(new LineVersion("N/A", ""));
    } else {

      ObservableConnection obsDb = Main.getDb();
      if (obsDb == null || !obsDb.isConnected())
        return;

      try {
        DatabaseMetaData mdb;
        mdb = obsDb.getMetaData();
        m_aboutModel.addElement(
            new LineVersion(mdb.getDatabaseProductName(),
                     mdb.getDatabaseProductVersion())
        );
        m_aboutModel.addElement(new LineVersion(
            mdb.getDriverName(),
            mdb.getDriverVersion()
          )
        );
      } catch (SQLException ex) {
        // After an SQL error the tab is still created, holding whatever rows were added before the
        // failure.
        ApplicationContext.handleException(ex, "can't get data base version ");
      }

    }
    createSection(m_aboutModel, "msgAbout_database");
  }

  /**
   * Update Module information.
   */
  void initModuleVersion() {

    AboutTableModel m_aboutModel = buildTableModel();
    List<LineVersion> versions;
    // Modules come from the user administrator service when it exists, otherwise from the module
    // table in the database.
    if(Main.getUserAdministrator() != null) {
        versions  = initModuleVersionFromService();
    } else {
        versions = initModuleVersionFromDatabase(); 
    }
    sortAndAddinModel(m_aboutModel, versions);

    createSection(m_aboutModel, "msgAbout_modules");
  }

    /**
     * Sorts by each row's object text using LineVersion.compareTo, printing the list to standard
     * output before and after the sort.
     */
    private void sortAndAddinModel(AboutTableModel model, List<LineVersion> lServiceVersion) {
      System.out.println("versions "+lServiceVersion);
	  Collections.sort(lServiceVersion);
      System.out.println("versions after sort "+lServiceVersion);
      for(LineVersion version: lServiceVersion)
        model.addElement(version);
  }

  private List<LineVersion>   initModuleVersionFromDatabase()
  {
    // Returns an empty list, and so an empty modules tab, when there is no connected database.
    List<LineVersion> list = new LinkedList<LineVersion>();
    ObservableConnection db = Main.getDb();
    if (db == null || !db.isConnected())
      return list;

    String strQuery = null;
    QueryBuilder qBuild = new QueryBuilder(null);
    Object[] objRet = {
      SkeletonRepository.MODULETABLE.CLASSNAME,
      SkeletonRepository.MODULETABLE.MODULETABLEID
    };

    strQuery = qBuild.createEquals(objRet, "ADM_MODULETABLE");

    try
    {
      db.executeQuery(strQuery, null, new ResultIterator<Object>(){

        // Each row's class name is loaded as a Module. A class that fails to load is reported and
        // adds no row, and both paths return true.
        public boolean process(int iIndex, ResultSet res, Object obj) throws Exception
        {
          String strClassName = SkeletonRepository.MODULETABLE.CLASSNAME.getAsString(res);
          Module m;
          try
          {
            m = new Module(strClassName);
          } catch (ModuleLoadException ex)
          {
            Main.debug("can't load module : " + strClassName+":"+ex);
            ApplicationContext.handleException(ex, "can't load module : " + strClassName);
            return true;
          }
          //XXX get components version back.
          IModule ma = m.getModule();
          String strName =  ma.getLabel();
          String strVersion = ma.getVersionName();
          list.add(new LineVersion(strName, strVersion));
          return true;
        }

      });
    } catch (Exception e)
    {
      ApplicationContext.handleException(e, strQuery);
    }
    return list;
  }

  /**
   * Marks a row label as a heading. Its text is translated once at construction, and TitleRenderer
   * shows it in bold.
   */
  private class TableTitle {
    private String _title;
    public TableTitle(String title){
          _title = m_msgBundle.getMessage(title);
    }
    @Override
    public String toString() {
    	return _title;
    }
}

    /**
     * Any exception stops the loop and is reported. Rows already collected are kept.
     */
    private List<LineVersion> initModuleVersionFromService() {
        List<LineVersion> list = new LinkedList<LineVersion>();
        try {
            Collection<IModuleDescriptor> modules = Main.getUserAdministrator().getModules();
            for(IModuleDescriptor descriptor:modules) {
                IModule module = descriptor.getInstance();
                list.add(new LineVersion(module.getLabel(), module.getVersionName()));
            }
        } catch (Exception ex) {
             ApplicationContext.handleException(ex);
        }
        return list;
    }

  /**
   * Update services strings
   */
  private void initServiceVersion() {

    // Without a service manager connection there is no services tab at all.
    if (!ServiceManagerConnection.isConnected())
      return;

    AboutTableModel m_aboutModel = buildTableModel();
    try {

      ServiceManagerVersion smVersion =
        ServiceManagerConnection.getServiceManagerVersion(Locale.getDefault());
      // The master block comes first, then one block per slave, all in the same tab.
      initServiceManagerVersion(m_aboutModel, smVersion, true);
      for(ServiceManagerVersion slaveVersion:smVersion.getSlaveVersions())
      {
          initServiceManagerVersion(m_aboutModel, slaveVersion, false);
      }
    }
    catch(Exception ex)
    { ApplicationContext.handleException(ex);}
    createSection(m_aboutModel, "msgAbout_services");
  }

    private void initServiceManagerVersion(AboutTableModel model,
                                           ServiceManagerVersion smVersion,
                                           boolean master){
        // Each block is a blank separator, a bold master or slave heading with an empty version,
        // the manager's own version row, and then its services sorted by name.
        addNewLine(model);
        if (master)
            model.addElement(new LineVersion(new TableTitle ("msgAbout_serviceManagerMaster"), ""));
        else
            model.addElement(new LineVersion(new TableTitle ("msgAbout_serviceManagerSlave"), ""));
        model.addElement(new LineVersion(smVersion.getVersion()));
        List<LineVersion> services = new LinkedList<LineVersion>();
        
        for(ServiceManagerVersion.Version svcVersion:smVersion.getServicesVersion()) {
            services.add(new LineVersion(svcVersion));
        }
        sortAndAddinModel(model, services);
    }
  /**
   * Initialize the main frame
   */
  private void initFrame() {

    this.getContentPane().setLayout(new BorderLayout());

    //Construction du header
    Icon ico = m_msgBundle.getImage("imgAbout");
    HeaderComponentPanel hd = new HeaderComponentPanel(ico);
    hd.setBackground(Color.WHITE);

    JLabel jl1 = m_msgBundle.translate(new JLabel("msgAbout"));
    jl1.setOpaque(false);
    JLabel jl2 = m_msgBundle.translate(new JLabel("msgCopyright"));
    jl2.setOpaque(false);
    hd.add(jl1);
    hd.add(jl2);

    this.getContentPane().add(hd, BorderLayout.NORTH);

    this.getContentPane().add(m_panelVersions, BorderLayout.CENTER);
    this.getContentPane().add(this.initButton(), BorderLayout.SOUTH);
    //Abonnement aux événements lors de la perte de la fenetre.
    if (!m_bJava1)
    {
      // The monitor is added only when initVersion reported a JVM other than 1.1.
      m_memMonitor = new MemoryMonitor();
      getContentPane().add(m_memMonitor, BorderLayout.EAST);
    }

    WindowListener l = new WindowAdapter()
    {
      // Starts the monitor's mc when the dialog is restored and stops it when minimized. Both
      // checks cover the case where no monitor was created.
      public void windowDeiconified(WindowEvent e) {
        if (m_memMonitor != null)
          m_memMonitor.mc.start();
      }
      public void windowIconified(WindowEvent e) {
        if (m_memMonitor != null)
          m_memMonitor.mc.stop();
      }
    };

    this.addWindowListener(l);

  }

  //XXX change the class.
  JComponent createTable(AboutTableModel model)
  {
    JTable table = new JTable();
    table.setModel(model);
    table.setShowVerticalLines(false);
    table.setShowHorizontalLines(false);
    table.setRowSelectionAllowed(true);
    table.setColumnSelectionAllowed(false);
    table.setCellSelectionEnabled(false);
    table.setDefaultRenderer(String.class, new TitleRenderer());
    // Must follow setModel, because setHeights walks the table's rows to enlarge multi-line
    // entries.
    model.setHeights(table);
    return new JScrollPane(table);

  }

  private class TitleRenderer extends DefaultTableCellRenderer{
      public Component getTableCellRendererComponent(JTable table,
              Object value,
              boolean isSelected,
              boolean hasFocus,
              int row,
              int column){
        super.getTableCellRendererComponent(table, value,
            isSelected, hasFocus, row, column);
        // Any non-empty cell text is also set as the tooltip, so truncated version strings can
        // still be read.
        if (value != null ) {
            if (value instanceof TableTitle)
                setFont(getFont().deriveFont(Font.BOLD));
            String str = value.toString();
            if (str.length() > 0)
                setToolTipText(str);
        }
        return this;
      }
  }

  JPanel initButton()
  {
    JPanel panBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    JButton btnOk = m_msgBundle.translate(new JButton("btnOk"));
    btnOk.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
      	// Clears the shared flag before disposing, because dispose does not raise windowClosing.
      	m_bisAlreadyShowed = false;
        dispose();
      }

    });
    panBtn.add(btnOk);

    return panBtn;
  }

    class Toto implements Comparable<Toto> {
        public int compareTo(Toto o) {
            return 0;
        }
    }
  /**
   * One table row: an object shown in column 0 (a String or a TableTitle) and its version text,
   * plus a line count used for row height.
   */
  class LineVersion implements Comparable<LineVersion>{

    private Object _strObject;
    private String _strVersion;
    private int _iNbLines = 1;
    LineVersion(ServiceManagerVersion.Version svcMgrVersion) {
        this(svcMgrVersion.getObject(), svcMgrVersion.getVersions());
    }
    LineVersion(Object strObject, String strVersion)
    {
      _strVersion = strVersion;
      _strObject = strObject;
    }
    /**
     * Joins the versions into one HTML pre block, with newlines inside each version replaced by
     * spaces. len records the length before the last "<br>", and setLength trims it, so {"a","b"}
     * gives "<html><pre>a<br>b</pre></html>".
     */
    LineVersion(Object strObject, String[] strVersions){

      _strObject = strObject;
      _iNbLines = strVersions.length;
      StringBuffer sb = new StringBuffer("<html><pre>");
      int len = 0;
      for(int i = 0; i < _iNbLines; ++i){
        sb.append(strVersions[i].replace('\n', ' '));
        len = sb.length();
        sb.append("<br>");
      }
      sb.setLength(len);
      sb.append("</pre></html>");
      _strVersion = sb.toString();
    }

    String getVersion(){ return _strVersion;}
    Object getObject(){ return _strObject;}

    int    getNbLines(){ return _iNbLines;}

    public int compareTo(LineVersion o) {
        if (o == null) return 1;
        // Compares the label text of this row with o's label text, since toString returns the
        // label, so rows sort alphabetically by label.
        return getObject().toString().compareTo(o.toString());
    }

    public String toString() { return getObject().toString();
    }
  }

  class AboutTableModel extends DefaultUITableModel{

    public AboutTableModel(TranslatableBundle msgBundle, String[] columnNames)
    {
      super(msgBundle, columnNames);
    }

    public Object getElementAt(int row, int col) {

      // Rows are stored by DefaultUITableModel as LineVersion elements in the order addElement was
      // called.
      LineVersion v = (LineVersion)getElementAt(row);

      switch(col) {

        case 0: return v.getObject();
        case 1: return v.getVersion();

      }
      return null;
    }

    void setHeights(JTable table){

      int h = table.getRowHeight();
      for(int i = 0; i < table.getRowCount(); ++i){
        int lines = ((LineVersion)getElementAt(i)).getNbLines();
        if (lines > 1){
          // A row of n lines gets n+1 times the default height, so with a default of 16 a 3-line
          // row becomes 64 pixels. One-line rows keep the default.
          int rh = h * (lines + 1);
          table.setRowHeight(i, rh);
        }
      }
    }
  }
}
