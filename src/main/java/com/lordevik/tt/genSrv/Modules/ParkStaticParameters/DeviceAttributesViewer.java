package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.UIUtilities.PkfTabbedPaneUI;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Abstract base class for device attributes viewers showing one tab per attributes panel.
 */
public abstract class DeviceAttributesViewer extends AbstractAttributesViewer {

  /**
   * Property section id of the tabs.
   */
  private static final String IDINI_TABS = "tab";
  /**
   * The parent module applet.
   */
  PkfModuleApplet m_parent = null;
  /**
   * Association between Attributes Classes and their view panels.
   */
  private Map<Class<?>, AbstractAttributePanel> m_attMap = new HashMap<Class<?>, AbstractAttributePanel>();
  /**
   * Tabs list.
   */
  private List<AbstractAttributePanel> m_attpanels = new LinkedList<AbstractAttributePanel>();
  /**
   * Corresponding device.
   */
  private Member m_member = null;
  /**
   * Translation bundle.
   */
  private TranslatableBundle m_messageBundle = null;
  /**
   * Tabbed pane.
   */
  private JTabbedPane m_tabbedPane = new JTabbedPane();
  
  /**
   * Translation key of the save changes question.
   */
  public final String SAVE_CHANGES = "Ask.saveChanges";
  
  /**
   * Initialise the viewer. It creates the list of AttributesPanels.
   *
   * @param pr reader set with the viewer implementation property.
   * @param parent the module which use this viewer.
   * @throws Exception whenerver a critical error occurs.
   */
  @Override
  public void init(final PropertyReader pr, final PkfModuleApplet parent) throws Exception {
    // The parent must be stored before initTabs, because addTab passes m_parent to each panel's
    // initView.
    this.m_parent = parent;
    // The bundle must exist before initTabs, since every panel is initialised with it and its tab
    // label is translated through it.
    m_messageBundle = initTranslatableBundle();
    initTabs(pr);
    m_tabbedPane.setUI(new PkfTabbedPaneUI());
    m_tabbedPane.setOpaque(false);
    // Tabs are added in the order the "tab" section lists them, so the configuration order is the
    // tab order on screen.
    Iterator<AbstractAttributePanel> i = getTabs().iterator();
    while (i.hasNext()) {
      AbstractAttributePanel pane = i.next();
      pane.setOpaque(false);
      m_tabbedPane.addTab(m_messageBundle.getMessage(pane.getLabel()), pane.getIcon(), new JScrollPane(pane));
      // Keyed by attribute class, so two panels declaring the same class leave only the later one
      // reachable from viewAttributes.
      m_attMap.put(pane.getAttributeClass(), pane);
    }
  }

  /**
   * Returns the translation bundle. Must be overrided if the subclass bundle id is not DeviceAttributesViewer.
   *
   * @return TranslatableBundle initialised whith subclass resources.
   */
  protected TranslatableBundle initTranslatableBundle() {
    // The bundle is built from this instance, so a subclass that does not override this method
    // reads resources through its runtime instance.
    return new TranslatableBundle(DeviceAttributesViewer.this);
  }

  /**
   * Initialise the tabbedPane.
   *
   * @param pr reader set with the viewer implementationproperty.
   */
  private void initTabs(final PropertyReader pr) throws Exception {
    // Panels are read from keys "1", "2", "3"... of the "tab" section until the first missing key.
    // A gap such as 1, 2, 4 stops at 2, and tab 4 is never loaded.
    PropertyReader tabReader = new PropertyReader(pr, IDINI_TABS);
    int i = 1;
    while (addTab(tabReader, Integer.toString(i))) {
      i++;
    }
  }

  /**
   * Add a tab in the panel.
   *
   * @param pr reader set with the implementation.
   * @param key of the panel in the reader.
   * @return <code>true</code> if tab was added, <code>false</code> otherwise.
   * @throws Exception whenerver a critical error occurs.
   */

  private boolean addTab(final PropertyReader pr, final String key) throws Exception {
    try {
      // Only a missing property ends the scan. Any other failure, such as a bad class name or a
      // class that is not a panel, propagates and aborts init.
      Class<?> panelClass = pr.getAsClass(key);
      AbstractAttributePanel panel = (AbstractAttributePanel) panelClass.newInstance();
      // The panel is initialised before it is listed, so a panel whose initView throws is never
      // added.
      panel.initView(this, m_messageBundle, m_parent);
      panel.setOpaque(false);
      m_attpanels.add(panel);
      return true;
    } catch (MissingPropertyException e) {
      return false;
    }
  }

  /**
   * Returns list of tabs.
   *
   * @return list of tabs.
   */
  protected List<AbstractAttributePanel> getTabs() {
    return m_attpanels;
  }

  /**
   * Returns the componenet view.
   *
   * @return Component to insert in the object wich wants to view tabbedPane.
   */
  @Override
  public Component getComponentView() {
    return m_tabbedPane;
  }

  /**
   * {@inheritDoc}
   * @see AbstractAttributesViewer#getMember()
   */
  @Override
  public Member getMember() {
    return this.m_member;
  }

  /**
   * {@inheritDoc}
   * @see AbstractAttributesViewer#getAttributesList()
   */
  @Override
  public List<IAttributes> getAttributesList() {
    // Returns one entry per tab, in tab order, including whatever the panel returns when it has
    // not been shown anything.
    List<IAttributes> list = new LinkedList<IAttributes>();
    Iterator<AbstractAttributePanel> i = getTabs().iterator();
    while (i.hasNext()) {
      AbstractAttributePanel panel = i.next();
      list.add(panel.getAttribute());
    }
    return list;
  }


  /**
   * Returns the attribute list that has been modified.
   * The list contains only atrribute that has been modified.
   * As a result, the list contains no attributes, some or all attributes values
   * on the view panel.
   *
   * @return the modified attribute list.
   */
  @Override
  public List<IAttributes> getModifiedAttributesList() {
    List<IAttributes> list = new LinkedList<IAttributes>();
    Iterator<AbstractAttributePanel> i = getTabs().iterator();
    while (i.hasNext()) {
      AbstractAttributePanel panel = i.next();
      // Only panels reporting a change contribute, so an untouched viewer yields an empty list.
      if (panel.hasBeenModified()) {
        list.add(panel.getAttribute());
      }
    }
    return list;
  }

  /**
   * Validates all values changes on the panels.
   *
   * @param actionId id of the action performed by the viewer.
   */
  @Override
  public void applyChanges(String actionId) {
    Iterator<AbstractAttributePanel> i = getTabs().iterator();
    while (i.hasNext()) {
      AbstractAttributePanel panel = i.next();
      panel.applyChanges(actionId);
    }
  }

  /**
   * Display a list of new attributes to tabbedPanes.
   *
   * @param m the device displayed in table.
   * @param attributeList list of the attributes to display.
   * @param newMember <code>true</code> if a new device is displayed, <code>false</code> when the same device
   *        is refreshed.
   */
  @Override
  public void viewAttributes(final Member m, final List<IAttributes> attributeList, final boolean newMember) {
    // The member is replaced even when attributeList holds nothing this viewer can show.
    this.m_member = m;
    Iterator<IAttributes> j = attributeList.iterator();
    while (j.hasNext()) {
      IAttributes att = j.next();
      AbstractAttributePanel panel = null;
      if (att != null) {
        // The lookup uses the exact runtime class. A subclass of a panel's attribute class finds
        // no panel and is skipped silently, as are null entries.
        panel = m_attMap.get(att.getClass());
      }
      if (panel != null) {
        m_parent.debug("update panel " + panel.getLabel());
        panel.view(att);
      }
    }
  }

  /**
   * Reset the values to old values on the panels.
   */
  @Override
  public void cancelChanges() {
    Iterator<AbstractAttributePanel> i = getTabs().iterator();
    while (i.hasNext()) {
      AbstractAttributePanel panel = i.next();
      panel.cancelChanges();
    }
  }

  /**
   * Returns the list of attributes class.
   *
   * @return list of attributes class.
   */
  @Override
  public List<String> getAttributesClassList() {
    List<String> list = new LinkedList<String>();
    Iterator<AbstractAttributePanel> i = getTabs().iterator();
    while (i.hasNext()) {
      AbstractAttributePanel panel = i.next();
      // Uses Class.toString, so each entry carries the "class " prefix. This is the same key form
      // used with getAttributes in the column factory.
      list.add(panel.getAttributeClass().toString());
    }
    return list;
  }
}
