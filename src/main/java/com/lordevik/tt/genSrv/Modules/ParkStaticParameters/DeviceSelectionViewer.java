package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.BackgroundImagePanel;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.ParkEditor.IEditorContext;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Selection viewer of device's ttParkStaticParameters module. Only F5Device, F6Device and F7Device members are
 * accepted.
 */
public class DeviceSelectionViewer extends AbstractSelectionViewer {
  /**
   * The supported class list.
   */
  private static final List<Class> ID_LIST_DEVICE_CLASS = new ArrayList<Class>(Arrays.asList(new Class[] {
                                                                                F7Device.class, F6Device.class,
                                                                                F5Device.class }));
  /**
   * The numeric viewer section id.
   */
  private static final String IDINI_NUMERIC = "numeric";
  /**
   * The graphic viewer section id.
   */
  private static final String IDINI_GRAPHIC = "graphic";
  /**
   * The lable of selection panel.
   */
  private static final String I18N_SUMMARY_LABEL = "summary.label";
  /**
   * The icon of selection panel.
   */
  private static final String I18N_SUMMARY_ICON = "summary.icon";
  /**
   * The list of members displayed in viewer.
   */
  private List<Member> m_listMember;
  /**
   * The parent module applet.
   */
  private ModuleApplet m_parent;
  /**
   * The translatable bundle used to initialize selection viewer.
   */
  private TranslatableBundle m_messageBundle;
  /**
   * The property reader used to initialize graphic and numeric viewer factory.
   */
  private PropertyReader m_reader;
  /**
   * The numeric viewer.
   */
  private AbstractGraphicViewer m_numericViewer;
  /**
   * The selection rows that allow to select some members.
   */
  private List<AbstractSelectionPanel> m_selectionRowList;
  /**
   * Main panel.
   */
  private JPanel m_selectionPane;
  /**
   * The graphic viewer.
   */
  private AbstractGraphicViewer m_graphicViewer;

  /**
   * Inits the selection viewer with specific reader to build aggregation viewer.
   * 
   * @param pr the property reader used to initialize the module applet and
   *        its components.
   * @param parent the parent component.
   * @param context the editor context.
   * @throws Exception when any critical error occurs.
   */
  @Override
  public void init(final PropertyReader pr, final ModuleApplet parent, final IEditorContext context) throws Exception {
    // Delegates to the base class, which is expected to end in the two-argument init below.
    super.init(pr, parent, context);
  }

  /**
   * Initialize the viewer.
   * 
   * @param reader the reader.
   * @param parent is the ModuleApplet to witch , the selection viewer is attached.
   * @throws Exception when any critical error occurs.
   */
  @Override
  public void init(final PropertyReader reader, final ModuleApplet parent) throws Exception {
    m_parent = parent;
    m_reader = reader;
    m_messageBundle = new TranslatableBundle(DeviceSelectionViewer.this);
    // The list is created empty and nothing in this class adds rows to it.
    m_selectionRowList = new ArrayList<AbstractSelectionPanel>();
    // compose panel
    m_selectionPane = new JPanel(new BorderLayout());
    m_selectionPane.setOpaque(false);
    // summary panel
    JPanel summaryPanel = new BackgroundImagePanel((ImageIcon) m_messageBundle.getIcon(I18N_SUMMARY_ICON));
    summaryPanel.setLayout(new BorderLayout());
    // Width 0 leaves the width to the BorderLayout, while the height stays fixed at 80 pixels.
    summaryPanel.setPreferredSize(new Dimension(0, 80));
    summaryPanel.setBackground(Color.WHITE);
    JLabel summaryLabel = new JLabel("  " + m_messageBundle.getMessage(I18N_SUMMARY_LABEL));
    summaryLabel.setFont(summaryLabel.getFont().deriveFont(Font.BOLD, 12.0f));
    summaryPanel.add(summaryLabel, BorderLayout.NORTH);

    // viewer panel
    JPanel viewerPanel = new JPanel(new BorderLayout());
    // Either viewer may fail to load. Each one is set to null on failure and every later use
    // checks for null, so the pane shows whatever did load.
    initGraphicViewer(m_reader);
    if (null != this.m_graphicViewer) {
      // The graphic viewer's component is cast to JPanel, so a viewer returning another component
      // type fails here and aborts init.
      JPanel chartPanel = (JPanel) m_graphicViewer.getComponentView();
      JScrollPane scrollPane = new JScrollPane(chartPanel,
          ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      viewerPanel.add(scrollPane, BorderLayout.NORTH);
    }
    initNumericViewer(m_reader);
    if (null != this.m_numericViewer) {
      Component tablePanel = this.m_numericViewer.getComponentView();
      viewerPanel.add(tablePanel, BorderLayout.CENTER);
    }
    m_selectionPane.add(summaryPanel, BorderLayout.NORTH);
    m_selectionPane.add(viewerPanel, BorderLayout.CENTER);
    getDebug().debug("Initialize viewer DeviceSelectionViewer", Log.DEBUG_METHOD, this);
  }

  /**
   * Returns top panel of aggregation viewer.
   * 
   * @return top panel of aggregation viewer.
   */
  @Override
  public Component getComponentView() {
    return this.m_selectionPane;
  }

  /**
   * Gets the list of members displayed in viewer.
   * 
   * @return the list of members displayed in viewer.
   */
  @Override
  public List<Member> getMemberList() {
    return this.m_listMember;
  }

  /**
   * Gets the selection list of elements displayed in viewer. This viewer has no selection.
   * 
   * @return an empty list.
   */
  @Override
  public List getSelectionList() {
    // A new list on every call, so changes made by callers never reach the viewer.
    return new ArrayList();
  }

  /**
   * Update viewer components to display the list of members.
   * 
   * @param list the members to display.
   */
  @Override
  public void viewSelection(final List<Member> list) {
    // The list is stored as given, not copied, and is passed unchanged to both viewers.
    this.m_listMember = list;
    // we manage chart refreshing
    if (null != this.m_graphicViewer) {
      this.m_graphicViewer.view(this.m_listMember);
    }
    // we manage table refreshing
    if (null != this.m_numericViewer) {
      this.m_numericViewer.view(this.m_listMember);
    }
  }

  /**
   * Save all components width of viewers contained into this select viewer.
   */
  @Override
  public void saveUserProfil() {
    if (null != this.m_graphicViewer) {
      this.m_graphicViewer.saveUserProfil();
    }
    if (null != this.m_numericViewer) {
      this.m_numericViewer.saveUserProfil();
    }
  }

  /**
   * Gets the menus used to hide columns into this selection viewer. The hide menu is add by each table viewer
   * composites into aggregation viewer.
   * 
   * @return the menus used to hide columns into this selection viewer.
   */
  @Override
  public Collection<MenuContainer> getMenus() {
    Collection<MenuContainer> menuContainerList = new ArrayList<MenuContainer>();
    if (null != this.m_graphicViewer) {
      menuContainerList.addAll(this.m_graphicViewer.getMenus());
    }
    if (null != this.m_numericViewer) {
      menuContainerList.addAll(this.m_numericViewer.getMenus());
    }
    return menuContainerList;
  }

  /**
   * Returns the accepted class of this viewer.
   * 
   * @return the accepted class of this viewer.
   */
  @Override
  public List<Class> getMemberClass() {
    return ID_LIST_DEVICE_CLASS;
  }

  /**
   * Returns the list of selection classes of selection viewer.
   * 
   * @return an empty list.
   */
  @Override
  public List getSelectionClassList() {
    return new ArrayList();
  }

  /**
   * Returns all selection row of this viewer.
   * 
   * @return all selection row of this viewer.
   */
  protected List getSelectionRowList() {
    return this.m_selectionRowList;
  }

  /**
   * Init graphic viewer.
   * 
   * @param reader is graphicViewer Property reader.
   */
  private void initGraphicViewer(final PropertyReader reader) {
    try {
      Class viewerClass = reader.getAsClass(IDINI_GRAPHIC);
      AbstractGraphicViewer viewer = (AbstractGraphicViewer) viewerClass.newInstance();
      PropertyReader pr = new PropertyReader(reader, IDINI_GRAPHIC);
      // getDebug() is cast to IEditorContext. If it is not one, the ClassCastException is caught
      // below and the viewer is left null.
      viewer.init(pr, m_parent, (IEditorContext) getDebug());
      m_graphicViewer = viewer;
      getDebug().debug("Initialize graphic viewer = " + viewerClass.toString(), Log.DEBUG_METHOD, this);
    } catch (Exception e) {
      // Failures are only logged. The message is appended with no separator.
      getDebug().debug("Can't initialize graphic Viewer" + e.getMessage(), Log.EXCEPTION, this);
      m_graphicViewer = null;
    }
  }

  /**
   * Init numeric viewer.
   * 
   * @param reader is numericViewer Property reader.
   */
  private void initNumericViewer(final PropertyReader reader) {
    try {
      Class viewerClass = reader.getAsClass(IDINI_NUMERIC);
      // The numeric viewer must also be an AbstractGraphicViewer subclass. It reads its settings
      // from the "numeric" subsection.
      AbstractGraphicViewer viewer = (AbstractGraphicViewer) viewerClass.newInstance();
      PropertyReader pr = new PropertyReader(reader, IDINI_NUMERIC);
      viewer.init(pr, m_parent, (IEditorContext) getDebug());
      m_numericViewer = viewer;
      getDebug().debug("Initialize numeric viewer = " + viewerClass.toString(), Log.DEBUG_METHOD, this);
    } catch (Exception e) {
      getDebug().debug("Can't initialize numeric Viewer" + e.getMessage(), Log.EXCEPTION, this);
      m_numericViewer = null;
    }
  }
}
