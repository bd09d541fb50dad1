package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.UIUtilities.GenericSummaryPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.RightModulePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Selection viewer of device's ttParkStaticParameters module. Only F5Device, F6Device and F7Device members are
 * accepted.
 */
public class DeviceSelectionViewer2 extends AbstractSelectionViewer {
  /**
   * The supported class list.
   */
  private static final List<Class> ID_LIST_DEVICE_CLASS = new ArrayList<Class>(Arrays.asList(new Class[] {
    F7Device.class, F6Device.class,
    F5Device.class
  }));

  /**
   * Parent module applet.
   */
  private PkfModuleApplet m_pkfModuleApplet;

  /**
   * RightPanel.
   */
  private RightModulePanel m_rightModulePanel;

  /**
   * The summary panel.
   */
  private GenericSummaryPanel m_summaryPanel;

  /**
   * The table view which presents the data model content.
   */
  private JTableView m_tableView;

  /**
   * The table model.
   */
  private GenericTableModel m_tableModel;


  /**
   * Initialize the viewer.
   * 
   * @param pr the reader.
   * @param parent is the ModuleApplet to witch , the selection viewer is attached.
   * @throws Exception when any critical error occurs.
   */
  @Override
  public void init(final PropertyReader pr, final ModuleApplet parent) throws Exception {
    // Throws ClassCastException unless the parent is a PkfModuleApplet. It must be set before
    // initGui, which reads the reader and bundle from it.
    m_pkfModuleApplet = (PkfModuleApplet) parent;
    initGui();
  }

  /**
   * Returns top panel of selection viewer.
   * 
   * @return top panel of selection viewer.
   */
  @Override
  public Component getComponentView() {
    return m_rightModulePanel;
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
   * Gets the list of members displayed in viewer.
   * 
   * @return always null.
   */
  @Override
  public List<Member> getMemberList() {
    return null;
  }

  /**
   * Gets the menus of this selection viewer.
   * 
   * @return an empty collection.
   */
  @Override
  public Collection<MenuContainer> getMenus() {
    return new ArrayList<MenuContainer>();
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
   * Gets the selection list of elements displayed in viewer.
   * 
   * @return always null.
   */
  @Override
  public List getSelectionList() {
    return null;
  }

  /**
   * Does nothing.
   */
  @Override
  public void saveUserProfil() {
  }

  /**
   * Does nothing.
   * 
   * @param list the members to display.
   */
  @Override
  public void viewSelection(final List<Member> list) {
  }

  /**
   * @return the pkfModuleApplet
   */
  protected PkfModuleApplet getPkfModuleApplet() {
    return m_pkfModuleApplet;
  }

  /**
   * @return property reader.
   */
  public PropertyReader getPropertyReader() {
    // Valid only after init has set the applet. Before that, this call throws
    // NullPointerException.
    return getPkfModuleApplet().getPropertyReader();
  }

  /**
   * @return TranslatableBundle instance.
   */
  public TranslatableBundle getTranslatableBundle() {
    return getPkfModuleApplet().getMessageBundle();
  }

  /**
   * initialize GUI.
   */
  private void initGui() {
    // right panel
    m_rightModulePanel = new RightModulePanel(getPkfModuleApplet(), getPropertyReader(), null, "");

    // summary panel
    m_summaryPanel = new GenericSummaryPanel(this.getTranslatableBundle());
    // The summary panel is attached before initGui is called on the right panel.
    m_rightModulePanel.setSummaryPanel(m_summaryPanel);

    // warning panel
    m_rightModulePanel.setWarningPanelVisible(false);

    // init rightModulePanel without right panel
    m_rightModulePanel.initGui("", null);

    // create table view
    m_tableModel = new GenericTableModel(new DeviceColumnFactory(), null);
    m_tableModel.setTranslatableBundle(getTranslatableBundle(), null);
    // Starts with no rows. viewSelection does nothing here, so the table is never filled by this
    // class.
    m_tableModel.updateElements(new ArrayList());
    // The view is built after the model has its bundle and elements, and the column profile comes
    // from the view's default.
    m_tableView = new JTableView(m_tableModel, "");
    // set user profile for the table
    m_tableModel.setColumnViewUserProfile(m_tableView.getDefaultUserProfile());
    // set table view
    m_rightModulePanel.setTableView(m_tableView, null);
  }
}
