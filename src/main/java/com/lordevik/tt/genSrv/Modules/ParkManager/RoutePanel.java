/*
 * Builds a Swing panel that edits a route, meaning a SITE_GRP row with an id and a label, plus the
 * set of sites linked to it in SITE_GRP_SITE. The panel runs in one of two modes, chosen by which
 * init is called: edit mode with Apply and Cancel, or create mode inside a dialog with Create and
 * Cancel. fillForm loads the id, the member sites and the remaining sites from the database into
 * two list models. The Add and Remove buttons move selected ids between those models, and text
 * edits or moves call beginEdit to enable the buttons. apply and create each write the SITE_GRP
 * row, then call updateSite to rewrite the membership inside one transaction, commit or roll back,
 * and ask the host to refresh its selector.
 */
package com.lordevik.tt.genSrv.Modules.ParkManager;

import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.GroupSelector.GroupIconSelector;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *  The Route Panel implements the route GUI. It addresses the 2 modes creation and management.
 */
public class RoutePanel extends ModuleApplet {
  /**
   * Mode for editing an existing route; passed to initFrame and stored in m_nSate.
   */
  public final static int ST_ROUTE = 2;
  /**
   * Mode for creating a route inside the dialog given to the second init.
   */
  public final static int ST_CREATE_ROUTE = 12;
  /**
   * Set by init after initFrame; endEdit reads it to decide whether Cancel stays enabled.
   */
  private int m_nSate;

  /**
   * Site ids currently in the route; updateSite writes exactly these as SITE_GRP_SITE rows.
   */
  DefaultListModel   m_modelSite;
  /**
   * Site ids not in the route; filled by fillForm and changed only by the Add and Remove
   * listeners.
   */
  DefaultListModel   m_modelNonSite;
  JList              m_lstSite;
  JList              m_lstNonSite;
  JTextField         m_txtRouteId;
  /**
   * Route id read by fillForm; stays empty when no SITE_GRP row has the given label.
   */
  String             m_strRouteId;
  JTextField         m_txtRouteName;
  /**
   * Label last loaded by fillForm; Cancel in edit mode reloads it to discard unsaved changes.
   */
  String             m_strRouteName;

  /**
   * Only one of Apply and Create is built, depending on the mode, so the other stays null; endEdit
   * and beginEdit check both for null.
   */
  JButton            m_btnApply;
  JButton            m_btnCreate;
  JButton            m_btnCancel;
  /**
   * Set by beginEdit and cleared by endEdit; isModified reports it.
   */
  boolean            m_bModified;
  QueryBuilder       m_qBuild;
  /**
   * The ParkManager passed to init, asked to refresh its selector after apply or create.
   */
  IParkHost          m_iparkHost;
  /**
   * Dialog holding the panel in create mode, disposed after create or on Cancel; never set in edit
   * mode.
   */
  JDialog            m_dlgCreate;

  /** Session initialization */
  public void init(ParkManager parent) {
    super.init(parent);
    m_qBuild = new QueryBuilder(this);

    m_iparkHost = parent;
    // initFrame builds every component, so it must run before fillForm, endEdit or beginEdit,
    // which dereference them.
    initFrame (RoutePanel.ST_ROUTE);
    m_nSate = RoutePanel.ST_ROUTE;
    }

    /** Session initialization (for creation panel)*/
  public void init(ParkManager parent, JDialog dlgCreate) {
    super.init(parent);
    m_qBuild = new QueryBuilder(this);

    m_iparkHost = parent;
    // Stored before initFrame, although the Cancel and create paths only read it when a button is
    // clicked.
    m_dlgCreate = dlgCreate;
    initFrame (RoutePanel.ST_CREATE_ROUTE);
    m_nSate = RoutePanel.ST_CREATE_ROUTE;
    }

  /** Fill the panel with the route of the given label. */
  public void fillForm(String strSiteName) {
    m_strRouteName = strSiteName;
    removeComponentsListener();
    endEdit();

    String strQuery = null;
    try {
    // fill route data.
      m_strRouteId = "";
      // Selects SITE_GRP rows whose LABEL equals the name; each row processed overwrites
      // m_strRouteId, so with several matches the last one wins.
      strQuery = m_qBuild.createEquals("*", "SITE_GRP", GlobalRepository.SITE_GRP.LABEL, m_strRouteName, false);
      getDb().executeQuery(strQuery, null, new ResultIterator() {
        public boolean process(int iIndex, ResultSet res, Object argument) throws Exception {
          m_strRouteId = GlobalRepository.SITE_GRP.SITEGRPID.getAsString(res);
          return true; }});
      m_txtRouteId.setText(m_strRouteId);
      m_txtRouteName.setText(m_strRouteName);

    // fill sites in route
      m_modelSite.clear();
      // Member site ids of the route are appended to the model in the order the query returns
      // them.
      strQuery = m_qBuild.createEquals(GlobalRepository.SITE_GRP_SITE.SITEID, "SITE_GRP_SITE", GlobalRepository.SITE_GRP_SITE.SITEGRPID, m_strRouteId, false, GlobalRepository.SITE_GRP_SITE.SITEID);
      getDb().executeQuery(strQuery, null, new ResultIterator() {
        public boolean process(int iIndex, ResultSet res, Object argument) throws Exception {
          m_modelSite.addElement(GlobalRepository.SITE_GRP_SITE.SITEID.getAsString(res));
          return true; }});

    // fill sites not in route
      m_modelNonSite.clear();
      // With a known id, sites already in the route are excluded with a NOT IN subquery. For
      // example, with sites A, B and C where B is a member, the list gets A and C. Without an id,
      // every SITE id is listed.
      if (m_strRouteId.length() != 0) {
        strQuery = m_qBuild.createEquals(GlobalRepository.SITE.SITEID, "SITE");
        strQuery += " WHERE " + GlobalRepository.SITE.SITEID + " NOT IN (";
        strQuery += m_qBuild.createEquals(GlobalRepository.SITE_GRP_SITE.SITEID, "SITE_GRP_SITE", GlobalRepository.SITE_GRP_SITE.SITEGRPID, m_strRouteId, false);
        strQuery += ") ORDER BY " + GlobalRepository.SITE.SITEID;
        debug (8192L, strQuery);
        }
      else strQuery = m_qBuild.createEquals(GlobalRepository.SITE.SITEID, "SITE", null, null, false, GlobalRepository.SITE.SITEID);
      
      getDb().executeQuery(strQuery, null, new ResultIterator() {
          public boolean process(int iIndex, ResultSet res, Object argument)  throws SQLException{
            String strSite = GlobalRepository.SITE.SITEID.getAsString(res);
            m_modelNonSite.addElement(strSite);
            return true;
          }});
      }
    catch(Exception e) {
      // Failures are reported with the last query text; the lists may then be partly filled, and
      // listeners are still reattached afterwards.
      ApplicationContext.handleException(e, strQuery);
      }
    addComponentsListener();
    }

  /** Get modification status */
  public boolean isModified() {
    return m_bModified;
    }

  /** Apply updates to database */
  public void apply() {
    String strQuery = null;
    // The label must have 1 to 20 characters, otherwise a prompt is shown and nothing is written;
    // the id field is not editable in this mode.
    if (!test(m_txtRouteName, "lblRouteLabel", 20)) return;
    // Called before writing, so Apply is disabled and the modified flag is cleared even if the
    // write then fails.
    endEdit();
    try {
      // Opening the transaction is handled separately, so a failure here returns before any
      // rollback is attempted.
      getDb().initTransaction();
      }
    catch (SQLException ex) {
      ApplicationContext.handleException(ex, "initTransaction");
      return;
      }
    try {
      // Updates LABEL on the row whose SITEGRPID equals the id field.
      strQuery = m_qBuild.createUpdate("SITE_GRP", new Object [] {GlobalRepository.SITE_GRP.LABEL}, new Object [] {m_txtRouteName.getText()}, GlobalRepository.SITE_GRP.SITEGRPID, m_txtRouteId.getText());
      getDb().doUpdate(strQuery);
      // Cleared so an exception from updateSite or commit is reported with a null query rather
      // than the already executed update.
      strQuery = null;

      updateSite();
      getDb().commit();
      
      logEvent(ParkManager.IDEVENT_ROUTE_MODIFIE, 1, m_txtRouteName.getText());
      setHelpStatusText("msgRouteModified", m_txtRouteName.getText());
      }
    catch(Exception ex) {
      // A rollback failure is reported too, followed by the original exception.
      try {
          getDb().rollback();  } 
        catch(Exception ex1) {
          ApplicationContext.handleException(ex1, strQuery); }
      ApplicationContext.handleException(ex, strQuery);
      }   
    // The selector is refreshed whether the commit succeeded or not.
    m_iparkHost.refreshSelector();
    }

  /** Create the route into the database */
  private void create() {
    String strQuery = null;
    // The id must have 1 to 10 characters and the label 1 to 20, matching the widths of the two
    // text fields.
    if (!test(m_txtRouteId, "lblRouteId", 10)) return;
    if (!test(m_txtRouteName, "lblRouteLabel", 20)) return;

    setWaitCursor();
    setHelpStatusText("msgRouteCreateProcessing", m_txtRouteName.getText());
    try {
      getDb().initTransaction();
      }
    catch (SQLException ex) {
      ApplicationContext.handleException(ex, "initTransaction");
      return;
      }
    try {
    // insert route
      strQuery = m_qBuild.createInsert("SITE_GRP", new Object [] {GlobalRepository.SITE_GRP.SITEGRPID, GlobalRepository.SITE_GRP.LABEL}, new Object [] {m_txtRouteId.getText(), m_txtRouteName.getText()});
      getDb().doUpdate(strQuery);
      updateSite();
      getDb().commit();

      logEvent(ParkManager.IDEVENT_ROUTE_CREATE, 1, m_txtRouteName.getText());
      setHelpStatusText("msgRouteCreated", m_txtRouteName.getText());
      setDefaultCursor();
      }
    catch(Exception ex) {
      try {
          getDb().rollback();  } 
        catch(Exception ex1) {
          ApplicationContext.handleException(ex1, strQuery); }
      ApplicationContext.handleException(ex, strQuery);
      }
    // The dialog closes after success or failure, then the host selector is refreshed.
    m_dlgCreate.dispose();
    m_iparkHost.refreshSelector();
    }

  /** Common update of the sites in route for create and modify */
  private void updateSite() throws Exception {
    // Membership is replaced, not merged. All SITE_GRP_SITE rows for the id are deleted, then one
    // row is inserted per entry in m_modelSite, so an empty model leaves the route with no sites.
    // The caller's transaction makes this atomic with the SITE_GRP write.
    String strRouteId = m_txtRouteId.getText();
    String strQuery = m_qBuild.createDelete("SITE_GRP_SITE", GlobalRepository.SITE_GRP_SITE.SITEGRPID, strRouteId);
    getDb().doUpdate(strQuery);

    // A single prepared insert is reused for every site; init binds it to the database before
    // values are set.
    PreparedRequest pstmtInsert = m_qBuild.createPreparedInsert("SITE_GRP_SITE", new Object[] {GlobalRepository.SITE_GRP_SITE.SITEGRPID, GlobalRepository.SITE_GRP_SITE.SITEID});
    pstmtInsert.init(getDb());
    Enumeration elements = m_modelSite.elements();
    while (elements.hasMoreElements()) {
      String strSiteId = (String)elements.nextElement();
      pstmtInsert.setValues (new Object [] {strRouteId, strSiteId});
      getDb().doUpdate(pstmtInsert);
      }
    pstmtInsert.close();
    }

  /** Test the input string for the text field txtField (name strId) with n = max length */
  private boolean test(JTextField txtField, String strId, int nMax) {
    // Emptiness is checked before length. For example, a 21-character label with nMax 20 shows
    // prmpStringTooLong with the limit 20.
    if (txtField.getText().length() == 0) {
      m_parent.promptDialog("prmpStringNull", getMessage(strId));
      return false;
      }
    else if (txtField.getText().length() > nMax) {
      m_parent.promptDialog("prmpStringTooLong", getMessage(strId), nMax);
      return false;
      }
    return true;
    }

  /** Inhibit the change buttons */
  private void endEdit() {
    // In create mode Cancel stays enabled so the dialog can always be closed; in edit mode there
    // is nothing to revert.
    m_btnCancel.setEnabled(m_nSate == RoutePanel.ST_CREATE_ROUTE);
    if (m_btnApply != null) m_btnApply.setEnabled(false);
    if (m_btnCreate != null) m_btnCreate.setEnabled(false);
    m_bModified = false;
    }

  /** Enable the change buttons */
  private void beginEdit() {
    if (m_btnApply != null) m_btnApply.setEnabled(true);
    if (m_btnCreate != null) m_btnCreate.setEnabled(true);
    m_btnCancel.setEnabled(true);
    m_bModified = true;
    }

/** Init the panel for the given mode. */
  private void initFrame(int nSiteMode) {
    setLayout (new BorderLayout());
  // Global frame 2 modes (modify / create)
    if (nSiteMode == RoutePanel.ST_ROUTE) {
      Icon img = getImage("imgRoute");
      HeaderComponentPanel headPanel = new HeaderComponentPanel (img);
      headPanel.add (translate(new JLabel("lblTitleRoute")));
      add ("North", headPanel);
      }
    if (nSiteMode == RoutePanel.ST_CREATE_ROUTE) {
      Icon img = getImage("imgRouteCreate");
      HeaderComponentPanel headPanel = new HeaderComponentPanel (img);
      headPanel.add (translate(new JLabel("lblTitleRouteCreate")));
      add ("North", headPanel);
      }
    JPanel panSite = new JPanel (new BorderLayout());
  // Title
    LabeledComponentPanel sitePanel = new LabeledComponentPanel(this, "lblTitle");

    m_txtRouteId = new JTextField(10);
    // The id is the key in the WHERE clause of apply, so it can be typed only when creating.
    m_txtRouteId.setEnabled(nSiteMode == RoutePanel.ST_CREATE_ROUTE);       // only enabled during creation.
    sitePanel.addField("lblRouteId", m_txtRouteId);

    m_txtRouteName = new JTextField(20);
    // The label field and both move buttons are enabled through the parent's access check.
    m_parent.enableWithAccess(m_txtRouteName, 2);
    sitePanel.addField("lblRouteLabel", m_txtRouteName);
    JPanel panTextField = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panTextField.add(sitePanel);
    panSite.add ("North", panTextField);

  // Sites in route / sites not in route with add / remove buttons.
    JPanel panContentGroup = new JPanel (new FlowLayout(FlowLayout.LEFT));
    panContentGroup.setBorder(BorderFactory.createTitledBorder( null, getMessage("lblAffect")));
    // One border instance is shared by both scroll panes.
    Border bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

    JPanel panDev = new JPanel (new BorderLayout());
    JLabel lblDev = new JLabel(getMessage("lblSiteInclude"));
    m_modelSite = new DefaultListModel();
    m_lstSite = new JList(m_modelSite);
    m_lstSite.setCellRenderer(new DeviceListCellRenderer(m_lstSite));

    JScrollPane scrollPaneDev = new JScrollPane(m_lstSite);
    scrollPaneDev.setPreferredSize (new Dimension(125, 150));
    scrollPaneDev.setBorder(bevelBorder); 
    panDev.add ("North", lblDev);
    panDev.add ("Center", scrollPaneDev);
    panContentGroup.add(panDev);
  
    JPanel panButton = new JPanel (new GridLayout(0, 1));
    JButton btnAdd = translate(new JButton("btnAdd"));
    // Add moves the selected non-member ids into the route; Remove does the reverse.
    btnAdd.addActionListener(m_AddListener);
    m_parent.enableWithAccess(btnAdd, 2);
 
    JButton btnRemove = translate(new JButton("btnRemove"));
    btnRemove.setHorizontalTextPosition(SwingConstants.LEFT);
    btnRemove.addActionListener(m_RemoveListener);
    m_parent.enableWithAccess(btnRemove, 2);
    panButton.add (btnAdd);
    panButton.add (btnRemove);
    panContentGroup.add (panButton);

    JPanel panNonDev = new JPanel (new BorderLayout());
    JLabel lblNonDev = new JLabel(getMessage("lblNotSiteInclude"));
    m_modelNonSite = new DefaultListModel();
    m_lstNonSite = new JList(m_modelNonSite);
    m_lstNonSite.setCellRenderer(new DeviceListCellRenderer(m_lstNonSite));

    JScrollPane scrollPaneNonMember = new JScrollPane(m_lstNonSite);
    scrollPaneNonMember.setPreferredSize (new Dimension(125, 150));
    scrollPaneNonMember.setBorder(bevelBorder); 
    panNonDev.add ("North", lblNonDev);
    panNonDev.add ("Center", scrollPaneNonMember);

    panContentGroup.add (panNonDev);

    JPanel panContentFlow = new JPanel (new FlowLayout(FlowLayout.LEFT));
    panContentFlow.add(panContentGroup);
    panSite.add ("Center", panContentFlow);

    add ("Center", panSite);

  // Add buttons Apply / Create / Cancel
    JPanel panBtn = new JPanel (new FlowLayout(FlowLayout.RIGHT));
    // Each mode gets its own action button, which starts disabled until beginEdit runs.
    if (nSiteMode == RoutePanel.ST_ROUTE) {
      m_btnApply = translate(new JButton("btnApply"));
      m_btnApply.addActionListener (new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          apply(); }});
      m_btnApply.setEnabled(false);
      panBtn.add (m_btnApply);
      }
    if (nSiteMode == RoutePanel.ST_CREATE_ROUTE) {
      m_btnCreate = translate(new JButton("btnCreate"));
      m_btnCreate.addActionListener (new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          create(); }});
      m_btnCreate.setEnabled(false);
      panBtn.add (m_btnCreate);
      }
    m_btnCancel = translate(new JButton("btnCancel"));
    if (nSiteMode == RoutePanel.ST_ROUTE) {
      m_btnCancel.addActionListener (new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Cancel in edit mode reloads from the database by the last loaded label, discarding
          // unsaved changes.
          fillForm(m_strRouteName); }});
      m_btnCancel.setEnabled(false);
      }
    if (nSiteMode == RoutePanel.ST_CREATE_ROUTE) {
      m_btnCancel.addActionListener (new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          m_dlgCreate.dispose(); }});
      m_btnCancel.setEnabled(true);
      }
    panBtn.add (m_btnCancel);
    add ("South", panBtn);
    // Listeners attach once the fields exist; fillForm detaches them while it fills the fields.
    addComponentsListener();
    }

  /**
   * Attaches the shared docListener to both fields, so any edit calls beginEdit.
   */
  private void addComponentsListener() {
    m_txtRouteId.getDocument().addDocumentListener(docListener);
    m_txtRouteName.getDocument().addDocumentListener(docListener);
    }

  /**
   * Counterpart of addComponentsListener; calls must stay paired so the listener is not attached
   * twice.
   */
  private void removeComponentsListener() {
    m_txtRouteId.getDocument().removeDocumentListener(docListener);
    m_txtRouteName.getDocument().removeDocumentListener(docListener);
    }

 // *************************************************************
 // *  Class for Rendering the Cell (in a list)
 // *************************************************************
  class DeviceListCellRenderer extends DefaultListCellRenderer {
    /**
     * Created lazily on the first render, from the panel's message bundle.
     */
    GroupIconSelector icoSel;
    DeviceListCellRenderer(JList listBox) {
      }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      if (icoSel == null) icoSel = new GroupIconSelector(getMessageBundle());
      // Each value is rendered as its string form, the site id.
      String s = value.toString();
      setText(s);
      setIcon(icoSel.getGroupIcon("S"));
      return super.getListCellRendererComponent(list, s, index, isSelected, cellHasFocus);
      }
    }

 // *************************************************************
 // *  Listeners for texts and lists (using inner classes)
 // *************************************************************

  ActionListener m_AddListener = new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      // JList returns selected indices in ascending order; an empty selection returns without
      // marking the form modified.
      int tabSel[] = m_lstNonSite.getSelectedIndices();
      if (tabSel.length == 0) return;
      // Items are copied first in ascending order, then removed from highest to lowest so earlier
      // removals do not shift later indices. For example, with selection 1 and 3, index 3 is
      // removed before index 1.
      for (int i=0; i < tabSel.length; i++) {
        String strItem = (String)m_modelNonSite.getElementAt (tabSel[i]);
        m_modelSite.addElement (strItem);
        }
      for (int i = tabSel.length-1; i>=0; i--) {
        m_modelNonSite.removeElementAt(tabSel[i]);
        }
      beginEdit(); }};

  ActionListener m_RemoveListener = new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      int tabSel[] = m_lstSite.getSelectedIndices();
      if (tabSel.length == 0) return;
      // Same two-pass copy and reverse removal as Add, with the models swapped.
      for (int i=0; i < tabSel.length; i++) {
        String strItem = (String)m_modelSite.getElementAt (tabSel[i]);
        m_modelNonSite.addElement (strItem);
        }
      for (int i = tabSel.length-1; i>=0; i--) {
        m_modelSite.removeElementAt(tabSel[i]);
        }
      beginEdit(); }};


  /**
   * Any insert, remove or attribute change in either field marks the form modified and enables the
   * buttons.
   */
  DocumentListener docListener = new DocumentListener() {
    @Override
    public void changedUpdate(DocumentEvent e) {
      beginEdit(); }
    @Override
    public void removeUpdate(DocumentEvent e) {
      beginEdit(); }
    @Override
    public void insertUpdate(DocumentEvent e) {
      beginEdit(); }};

  }
