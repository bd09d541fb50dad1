/*
 * Tests that the financial sub-screen forwards its key prefix, property reader, bundle, server
 * connection and tree id to its owning applet, and that its private filter and panel builders
 * work. A stub applet from ModuleAppletTestCase is wrapped in ForTestFinancialModuleSubScreen,
 * whose hooks mostly return null. Private members are reached through AccessUtility reflection.
 * Tests that need the global cache register their mock expectations, install the fake cache, and
 * only then rebuild the sub-screen. tearDown clears the static mocks and the cache singleton so no
 * state leaks into the next test.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ValuesSet;
import com.lordevik.tt.genSrv.Components.UIUtilities.ActionBar;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.PkfsGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest._ForTestPkfsGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.RightModulePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.TaskPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IReleasableAction;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.PkfDateRangeFdp;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableView;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialFilterDialog;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleAppletSubScreen;
import com.lordevik.tt.genSrv.Modules.Financial.TbasedTransactionsColumnFactory;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class FinancialModuleAppletSubScreenTest extends ModuleAppletTestCase {
  
  private String m_keyPrefix = "Abstract"; //$NON-NLS-1$
  
  /**
   * Initialised per instance, and JUnit 3 creates one instance per test method, so each test
   * starts with a fresh stub applet wired to the base class's static mocks.
   */
  private FinancialModuleApplet m_financialModuleApplet = useFinancialModuleApplet4Test();
  
  private FinancialModuleAppletSubScreen<?> m_financialModuleAppletSubScreen;
  
  public FinancialModuleAppletSubScreenTest(String name) {
    super(name);
  }

  /**
   * @see junit.framework.TestCase#setUp()
   */
  @Override
  public void setUp() {    
    // Rebuilt before every test; tests that install the fake global cache replace it again
    // afterwards.
    m_financialModuleAppletSubScreen = new ForTestFinancialModuleSubScreen(m_keyPrefix, m_financialModuleApplet);
  }

  /**
   * @see junit.framework.TestCase#tearDown()
   */
  @Override
  public void tearDown() throws Exception {
    // Drops the static mocks, the GlobalCache singleton and the global login, so expectations from
    // one test cannot satisfy or break another.
    resetAllMocks();
    m_financialModuleAppletSubScreen = null;
    m_financialModuleApplet = null;
    super.tearDown();
  }

  public void testFinancialModuleAppletSubScreen() {
    assertEquals(m_keyPrefix, m_financialModuleAppletSubScreen.getKeyPrefix());
    assertEquals(m_financialModuleApplet, m_financialModuleAppletSubScreen.getPkfModuleApplet());
    assertEquals(m_financialModuleApplet.getPropReader(), m_financialModuleAppletSubScreen.getPropertyReader());
    // Compares the message for one key rather than the bundle objects, checking only that both
    // resolve "tabLabel" the same way.
    assertEquals(
        m_financialModuleApplet.getMessageBundle().getMessage("tabLabel"), 
        m_financialModuleAppletSubScreen.getTranslatableBundle().getMessage("tabLabel"));
    assertEquals(m_financialModuleApplet.getFinancialConnection(), m_financialModuleAppletSubScreen.getFinancialServerConnection());
  }

  public void testGetFinanialModuleApplet() {
    assertEquals(m_financialModuleApplet, m_financialModuleAppletSubScreen.getFinancialModuleApplet());
  }

  public void testGetUser() {
    assertNotNull(m_financialModuleAppletSubScreen.getUser());
  }

  public void testGetTreeId() throws Exception {       
    // Swaps in an applet whose getTreeId returns a fixed value, so the assertion shows the
    // sub-screen asks its current applet rather than caching the id.
    m_financialModuleAppletSubScreen.setPkfModuleApplet(new FinancialModuleApplet() {

      private static final long serialVersionUID = 7625196706959207678L;

      /**
       * @see com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet#getTreeId()
       */
      @Override
      public String getTreeId() {        
        return "Park";
      }});
    
    assertEquals("Park", m_financialModuleAppletSubScreen.getTreeId());
  }

  public void testFinancialServerConnection() {
    assertEquals(m_financialModuleApplet.getFinancialConnection(), m_financialModuleAppletSubScreen.getFinancialServerConnection());
  }

  public void testTranslatableBundle() {
    assertEquals(m_financialModuleApplet.getMessageBundle(), m_financialModuleAppletSubScreen.getTranslatableBundle());
  }

  public void testExit() {    
  }

  /**
   * With the default park (a bare Root grouped as PARK with no children) and no filter list set,
   * getCompositeFdp is expected to return null.
   */
  public void testGetCompositeFdpWithNullElement() throws Exception {
    getMockAttributeManager().expects(atLeastOnce()).method("getParkAutoCreationModesMap").will(returnValue(new HashMap<Integer, Integer>()));
    createDefaultPark();
    useGlobalcache4Test();
    
    // Built again after useGlobalcache4Test so the sub-screen is constructed against the fake
    // cache rather than whatever existed in setUp.
    m_financialModuleAppletSubScreen = new ForTestFinancialModuleSubScreen(m_keyPrefix, m_financialModuleApplet);
    
    getMockAttributeManager().expects(once()).method("getTimeShifts").will(returnValue(new HashMap<Integer, TimeShift>()));
    
    CompositeFdp compositeFdp = (CompositeFdp) AccessUtility.call(m_financialModuleAppletSubScreen, "getCompositeFdp");
    assertNull(compositeFdp);
  }
  
  public void testGetCompositeFdp() throws Exception {
    getMockAttributeManager().expects(atLeastOnce()).method("getParkAutoCreationModesMap").will(returnValue(new HashMap<Integer, Integer>()));
    // Uses the three-level tree from initDefaultTreeNode, in which the park has id "2".
    createDefaultPark(initDefaultTreeNode());
    useGlobalcache4Test();
    
    m_financialModuleAppletSubScreen = new ForTestFinancialModuleSubScreen(m_keyPrefix, m_financialModuleApplet);
    
    m_financialModuleAppletSubScreen.getTreePanel().setTreePaneNumber(0);
    // Changes the state of the root node in tree pane 0 before the filter is built; the expected
    // result below depends on park 2 being picked up from this tree.
    m_financialModuleAppletSubScreen.getTreePanel().getSelectPanel().m_rootNode.changeState();
    
    HashMap<Integer, TimeShift> mapParkToTZ = new HashMap<Integer, TimeShift>();
    // Key 2 matches the park's m_id, and Etc/GMT+12 differs from the GMT+10 preset on the date
    // range, so the final assertion can tell whether the park's zone was applied.
    mapParkToTZ.put(2, new TimeShift(2, "Etc/GMT+12"));
    getMockAttributeManager().expects(once()).method("getTimeShifts").will(returnValue(mapParkToTZ));
    
    PkfDateRangeFdp dateRangeFdp = new PkfDateRangeFdp(new Date(), new Date());
    dateRangeFdp.setTimeZone(TimeZone.getTimeZone("GMT+10"));
    // The sub-screen's m_fdpList is replaced by reflection with an immutable one-element list
    // holding only this date range.
    AccessUtility.setField(m_financialModuleAppletSubScreen, Collections.singletonList(dateRangeFdp), new String[]{"m_fdpList"});
    
    AccessUtility.call(m_financialModuleAppletSubScreen, "getCompositeFdp");
    // getCompositeFdp must have overwritten the date range's zone (GMT+10) with the park's time
    // shift (Etc/GMT+12).
    assertEquals(TimeZone.getTimeZone("Etc/GMT+12"), AccessUtility.getField(dateRangeFdp, new String[]{"m_timeZone"}));
  }
  
  public void testGetRightPanel() throws Exception {
    // Expert mode off; setExpertMode creates the global login context if none exists.
    setExpertMode(false);

    // initGUI is empty in the test subclass, so the table view and grouping are set up by hand
    // through reflection before getRightPanel is called.
    AccessUtility.setField(m_financialModuleAppletSubScreen, AccessUtility.call(m_financialModuleAppletSubScreen, "getSpecificJTableView"), new String[]{"m_tableView"});
    AccessUtility.call(m_financialModuleAppletSubScreen, "initGroup");
    AccessUtility.call(m_financialModuleAppletSubScreen, "getRightPanel");
    
    RightModulePanel rightModulePanel = (RightModulePanel) AccessUtility.getField(m_financialModuleAppletSubScreen, new String[]{"m_rightModulePanel"});
    TaskPanel taskPanel = rightModulePanel.getTaskPanel();
    ActionBar actionBar = (ActionBar) AccessUtility.getField(taskPanel, new String[]{"m_actionBar"});
    // Five components are expected on the action bar with expert mode off and the stub applet
    // refusing only right 5.
    assertEquals(5, actionBar.getComponentCount());
  }

  /**
   * Builds Root (id "1", group PARK) -> Park (id "2") -> F6Device (id "3"); ids are private
   * fields, so they are set by reflection as strings.
   */
  private DefaultTreeNode initDefaultTreeNode() throws Exception {
    Root root = new Root();
    root.setCode("1");
    root.setLabel("ROOT");
    AccessUtility.setField(root, "1", new String[]{"m_id"});
    DefaultTreeNode r = new DefaultTreeNode(root);
    r.setNodeGroupDesc("PARK");
    
    Park park = new Park();
    park.setCode("1");
    park.setLabel("Park-1");
    AccessUtility.setField(park, "2", new String[]{"m_id"});
    DefaultTreeNode p = new DefaultTreeNode(park);
   
    Device f6 = new F6Device();
    f6.setCode("1");
    f6.setLabel("F6-1");
    AccessUtility.setField(f6, "3", new String[]{"m_id"});
    
    r.add(p);
    p.add(new DefaultTreeNode(f6));
    
    return r;
  }
  
  /**
   * Hooks not used by these tests return null or do nothing; only the column factory, grouping
   * viewer and table view build real objects, as getRightPanel needs them.
   */
  public class ForTestFinancialModuleSubScreen extends FinancialModuleAppletSubScreen<ValuesSet<Object>> {

    private static final long serialVersionUID = -8995666589941812543L;

    public ForTestFinancialModuleSubScreen(String keyPrefix, FinancialModuleApplet financialModuleApplet) {
      super(keyPrefix, financialModuleApplet);
    }

    public void initGUI() {
    }

    protected IReleasableAction getReleasableAction() {
      return null;
    }

    protected CollectionContainer<Object> getCollectionContainerOfData(IFdp globalFdp) {
      return null;
    }

    protected GroupViewUserProfile getDefaultGroupViewUserProfile() {
      return null;
    }

    protected FinancialFilterDialog<? extends FinancialModuleAppletSubScreen<ValuesSet<Object>>> createFilterModifyDialog() {
      return null;
    }

    protected String getI18NKeyForMenu() {
      return null;
    }

    protected String getI18NScreenName() {
      return null;
    }

    protected List<ActionHandler> getMenuElements() {
      return null;
    }

    protected String getPrefixInIniFile() {
      return null;
    }

    protected PkfsColumnFactory getSpecificColumnFactory() {
      // Built from this sub-screen's translatable bundle, which comes from the owning applet.
      return new TbasedTransactionsColumnFactory(this.getTranslatableBundle());
    }

    protected PkfsGroupingViewer<?> getSpecificGroupingViewer() {
      return new _ForTestPkfsGroupingViewer<>();
    }

    protected JTableView getSpecificJTableView() {
      // Calls getSpecificColumnFactory, so each call makes a new factory and a new table model,
      // the model taking null as its second argument.
      return new CollectTableView(new GenericTableModel(getSpecificColumnFactory(), null), getI18NScreenName2());
    }

    protected String getSpecificTabTitle() {
      return ""; //$NON-NLS-1$
    }

    protected void implInitJTableView(JTableView tblTask) {
    }}

}
