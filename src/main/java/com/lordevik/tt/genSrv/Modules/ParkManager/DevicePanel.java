/*
 * Builds a tabbed panel of device modules whose class names come from the park classes table. Each
 * row's class is loaded by reflection, initialised with this panel as its parent, kept in load
 * order and given its own tab. fillForm then passes the selected device ID to every loaded module
 * in that same order. init must run before fillForm, or the list is empty and nothing is filled.
 */
package com.lordevik.tt.genSrv.Modules.ParkManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JTabbedPane;

/**
 * DevicePanel component. This panel display device information
 */
public class DevicePanel extends ModuleApplet
{

  /**
   * Loaded modules in the order their tabs were added; fillForm walks this list.
   */
  LinkedList m_subParkModule;
  JTabbedPane m_tabs;

  /** creation */
  public DevicePanel()
  {
    m_subParkModule = new LinkedList();
    m_tabs = null;
  }

  /** initialization */
  public void init(ParkManager parent)
  {
    super.init(parent);
    setLayout(new BorderLayout());
    // The tab pane must exist before initParkModule, because the row callback adds each module's
    // tab to it.
    m_tabs = new JTabbedPane();
    initParkModule();
    add("Center", m_tabs);
  }

  public void fillForm(String StrDevId)
  {
    for (ListIterator li = m_subParkModule.listIterator(0);li.hasNext();)
    {
      IParkMng m = (IParkMng) li.next();
      m.fillForm(StrDevId);
    }
  }

  private void initParkModule()
  {
    // Load the park modules listed in the database
    String strQuery = null;
    try
    {
      QueryBuilder qBuild = new QueryBuilder(this);
      // Query over the table named by ParkMngRepository.Classes.NAME; each row yields one class
      // name.
      strQuery = qBuild.createEquals("*", ParkMngRepository.Classes.NAME);
      getDb().executeQuery(strQuery, null, new ResultIterator()
      {
        public boolean process(int iIndex, ResultSet result, Object obj)
        throws Exception
        {
          IParkMng m =
            loadParkModule(ParkMngRepository.Classes.CLASSNAME.getAsString(
            result));
          // A class that fails to load gives null and is skipped, so it gets no tab and no
          // fillForm calls.
          if ( m != null )
          {
            m_subParkModule.add(m);
            m_tabs.addTab(m.getTabLabel(), m.getComponent());
          }
          return true;
        }
      });
    }
    catch ( Exception e )
    {
      // A query failure stops loading; modules already added keep their tabs.
      ApplicationContext.handleException(e, strQuery);
    }
  }

  private IParkMng loadParkModule(String strClassName)
  {
    try
    {
      Class c = Class.forName(strClassName);
      IParkMng m = (IParkMng) c.newInstance();
      debug(strClassName + " loaded");
      // The module gets this panel as its host, not the ParkManager.
      m.init(this);
      debug(strClassName + " init done");
      return m;
    }
    catch ( Exception e )
    {
      ApplicationContext.handleException(e, " loading " + strClassName);
    }
    return null;
  }


}
