/*
 * Exercises the grouping viewer through a test subclass. setUp builds five content rows and
 * injects a test global cache into the viewer. Each grouping test then calls prepareGrouping to
 * set the hierarchy of group ids, an optional filter and the show-null flag before the tree is
 * built. Results are read back from the viewer's tree table, where column 0 of each row holds a
 * _ForTestAggrContent whose label and counted number are asserted. Row 0 is the top node holding
 * the total, and group rows follow in display order.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.PkfsGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.JTreeTable;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import junit.framework.TestCase;

public class PkfsGroupingViewerTest extends TestCase
{
  /**
   * Recreated in setUp and shut down in tearDown, so no viewer state carries from one test to the
   * next.
   */
  private _ForTestPkfsGroupingViewer<_ForTestContent> m_groupingViewer;//NOPMD

  /**
   * Bundle keyed on the viewer class; assertGroupIdToName compares the viewer's names against
   * messages from it, so both must resolve the same keys.
   */
  private TranslatableBundle m_bundle = new TranslatableBundle(PkfsGroupingViewer.class);
  /**
   * Five fixed content rows rebuilt for each test by initTableLinesForTest; some tests group only
   * a subset of them.
   */
  private List<_ForTestContent> m_tableLines;//NOPMD

  public PkfsGroupingViewerTest(String name_p)
  {
    super(name_p);
  }
  
  /*
   * @see TestCase#setUp()
   */
  public void setUp() throws Exception
  {
    super.setUp();
    
    m_tableLines = initTableLinesForTest();
    m_groupingViewer = new _ForTestPkfsGroupingViewer<_ForTestContent>();
    // Injected by reflection into the viewer's private m_globalCache field, before any test calls
    // into the viewer.
    AccessUtility.setField(m_groupingViewer, new _ForTestGlobalCache(), new String[]{"m_globalCache"});
  }
  
  /*
   * @see TestCase#tearDown()
   */
  public void tearDown() throws Exception
  {
    // Shuts the viewer down before the reference is dropped.
    m_groupingViewer.exit();//NOPMD
    m_groupingViewer = null;//NOPMD
    super.tearDown();
  }
  
  public void testGroupIds() throws Exception
  {
    assertNotNull(m_groupingViewer.getGroupIdToName());
    
    assertGroupIdToName("group.byPark", -1);
    assertGroupIdToName("group.byZone", -2);
    assertGroupIdToName("group.byCircuit", -3);
    assertGroupIdToName("group.byDevice", -4);
    assertGroupIdToName("group.byMonth", -8);
    assertGroupIdToName("group.byWeek", -9);
    assertGroupIdToName("group.byDay", -10);
    
    // The method-name map is private, so it is read by reflection; the unchecked cast assumes
    // Integer keys and String values.
    Map<Integer,String> groupIdToMethod = (Map<Integer,String>)AccessUtility.
      getField(m_groupingViewer, new String[]{"m_groupIdToMethod"});
    
    // Fails if any id beyond the seven checked below is registered; ids -5 to -7 are not among
    // them.
    assertEquals(7, groupIdToMethod.size());
    
    assertEquals("groupByPark", groupIdToMethod.get(-1));
    assertEquals("groupByZone", groupIdToMethod.get(-2));
    assertEquals("groupByCircuit", groupIdToMethod.get(-3));
    assertEquals("groupByDevice", groupIdToMethod.get(-4));
    assertEquals("groupByMonth", groupIdToMethod.get(-8));
    assertEquals("groupByWeek", groupIdToMethod.get(-9));
    assertEquals("groupByDay", groupIdToMethod.get(-10));
  }

  /**
   * Only a round trip of the stored value; prepareGrouping itself uses 1 to show empty groups and
   * 0 to hide them.
   */
  public void testShowNullValue() 
  {
    /*
     * 1° we set
     */
    m_groupingViewer.setShowNullValue(2);
    /*
     * 2° we get
     */
    assertEquals(2, m_groupingViewer.getShowNullValue());
  }

  public void testTextSize() 
  {
    //check the default text size
    assertEquals("worng text size in TreeTable", Integer.valueOf(20), m_groupingViewer.getTextSize());
    
    /*
     * 1° we set 
     */
    m_groupingViewer.setTextSize(16);
    /*
     * 2° we get  
     */
    assertEquals("worng text size in TreeTable", Integer.valueOf(16), m_groupingViewer.getTextSize());    
  }

  public void testColumnSize() 
  {
    // Exactly three columns are expected on a fresh viewer.
    List<Integer> list1 = m_groupingViewer.getColumnSize();
    
    assertTrue("wrong nb of columns", list1.size() == 3);
    
    // Shrinks the first two columns by 5 and widens the third by 10, a net change of 0; for
    // example 100, 100, 200 becomes 95, 95, 210, and the getter must return these values
    // unchanged.
    list1 = Arrays.asList(
        new Integer[]{list1.get(0) - 5,list1.get(1) - 5,list1.get(2) + 10});
    
    m_groupingViewer.setColumnSize(list1);
    
    List<Integer> list2 = m_groupingViewer.getColumnSize();
    
    assertEquals("wrong column sizes", list1, list2);
  }
  
  /*
   * ----------------  TEST groupBy  -----------------------------
   */
  
  public void testGroupByPark()
  {
    // One level of grouping: the five rows fall into Park_1 with 3 and Park_2 with 2, so the top
    // row totals 5 and the tree shows 3 rows.
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-1);

    prepareGrouping(groupIDs, m_tableLines, false, null);
    
    assertTrue("wrong number of entries in tree", getNbOfRow() == 3);
    
    assertTrue("wrong label in tree", getLabelForRow(1).startsWith("Park_1"));  // row 0 is the top-level = sum all values
    assertTrue("wrong label in tree", getLabelForRow(2).startsWith("Park_2"));
    assertTrue("wrong value in tree", getNumberForRow(0) == 5);
    assertTrue("wrong value in tree", getNumberForRow(1) == 3);
    assertTrue("wrong value in tree", getNumberForRow(2) == 2);
  }
  
  public void testGroupByParkPlusNullValues()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-1);

    // With null values shown, an empty Park_4 is listed after the filled parks with count 0,
    // giving 4 rows while the total stays 5.
    prepareGrouping(groupIDs, m_tableLines, true, null);
    
    assertTrue("wrong number of entries in tree", getNbOfRow() == 4);
    
    assertTrue("wrong label in tree", getLabelForRow(1).startsWith("Park_1"));  // row 0 is the top-level = sum all values
    assertTrue("wrong label in tree", getLabelForRow(2).startsWith("Park_2"));
    assertTrue("wrong label in tree", getLabelForRow(3).startsWith("Park_4"));
    assertTrue("wrong value in tree", getNumberForRow(0) == 5);
    assertTrue("wrong value in tree", getNumberForRow(1) == 3);
    assertTrue("wrong value in tree", getNumberForRow(2) == 2);
    assertTrue("wrong value in tree", getNumberForRow(3) == 0);
  }
 
  public void testGroupByDevice()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-4);
    
    // Only the first three rows (device ids 1, 1 and 3) are grouped, so P&D_1 counts 2, P&D_3
    // counts 1 and the top row 3.
    List<_ForTestContent> list = new ArrayList<_ForTestContent>(3);
    list.add(m_tableLines.get(0));
    list.add(m_tableLines.get(1));
    list.add(m_tableLines.get(2));

    prepareGrouping(groupIDs, list, false, null);
    
    assertTrue("wrong number of entries in tree", getNbOfRow() == 3);
    
    assertTrue("wrong label in tree", getLabelForRow(1).startsWith("P&D_1"));  // row 0 is the top-level = sum all values
    assertTrue("wrong label in tree", getLabelForRow(2).startsWith("P&D_3"));
    assertTrue("wrong value in tree", getNumberForRow(0) == 3);
    assertTrue("wrong value in tree", getNumberForRow(1) == 2);
    assertTrue("wrong value in tree", getNumberForRow(2) == 1);
  }
  
  public void testGroupByDevicePlusNullValues()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-4);
    
    // A single row of device 1; showing null values also lists P&D_2, P&D_3 and P&D_4 with count
    // 0, for 5 rows.
    List<_ForTestContent> list = new ArrayList<_ForTestContent>(1);
    list.add(m_tableLines.get(0));

    prepareGrouping(groupIDs, list, true, null);
    
    assertTrue("wrong number of entries in tree", getNbOfRow() == 5);
    
    assertTrue("wrong label in tree", getLabelForRow(1).startsWith("P&D_1")); // row 0 is the top-level = sum all values
    assertTrue("wrong label in tree", getLabelForRow(2).startsWith("P&D_2"));    
    assertTrue("wrong label in tree", getLabelForRow(3).startsWith("P&D_3"));
    assertTrue("wrong label in tree", getLabelForRow(4).startsWith("P&D_4"));
    assertTrue("wrong value in tree", getNumberForRow(0) == 1);
    assertTrue("wrong value in tree", getNumberForRow(1) == 1);
    assertTrue("wrong value in tree", getNumberForRow(2) == 0);
    assertTrue("wrong value in tree", getNumberForRow(3) == 0);
    assertTrue("wrong value in tree", getNumberForRow(4) == 0);
  }
  
  
 
  public void testGroupByParkAndDevice()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-1);
    groupIDs.add(-4);

    // Two levels, device under park, listed depth-first: Park_1 (3) holds P&D_1 (2) and P&D_3 (1);
    // Park_2 (2) holds P&D_2 (2). JTree counts only visible rows, so the 6 expected rows need the
    // tree fully expanded.
    prepareGrouping(groupIDs, m_tableLines, false, null);
    
    assertTrue("wrong number of entries in tree", getNbOfRow() == 6);
    
    assertTrue("wrong label in tree", getLabelForRow(1).startsWith("Park_1"));  // row 0 is the top-level = sum all values
    assertTrue("wrong label in tree", getLabelForRow(2).startsWith("P&D_1"));
    assertTrue("wrong label in tree", getLabelForRow(3).startsWith("P&D_3"));
    assertTrue("wrong label in tree", getLabelForRow(4).startsWith("Park_2"));
    assertTrue("wrong label in tree", getLabelForRow(5).startsWith("P&D_2")); 
    assertTrue("wrong value in tree", getNumberForRow(0) == 5);
    assertTrue("wrong value in tree", getNumberForRow(1) == 3);
    assertTrue("wrong value in tree", getNumberForRow(2) == 2);
    assertTrue("wrong value in tree", getNumberForRow(3) == 1);
    assertTrue("wrong value in tree", getNumberForRow(4) == 2);
    assertTrue("wrong value in tree", getNumberForRow(5) == 2);
  }
  
  public void testGroupByParkAndDevicePlusNullValues()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-1);
    groupIDs.add(-4);

    // Adds an empty Park_4 with its empty P&D_4 child, both 0, for 8 rows.
    prepareGrouping(groupIDs, m_tableLines, true, null);
    
    assertTrue("wrong number of entries in tree", getNbOfRow() == 8);
    
    assertTrue("wrong label in tree", getLabelForRow(1).startsWith("Park_1"));  // row 0 is the top-level = sum all values
    assertTrue("wrong label in tree", getLabelForRow(2).startsWith("P&D_1"));
    assertTrue("wrong label in tree", getLabelForRow(3).startsWith("P&D_3"));
    assertTrue("wrong label in tree", getLabelForRow(4).startsWith("Park_2"));
    assertTrue("wrong label in tree", getLabelForRow(5).startsWith("P&D_2")); 
    assertTrue("wrong label in tree", getLabelForRow(6).startsWith("Park_4"));
    assertTrue("wrong label in tree", getLabelForRow(7).startsWith("P&D_4"));
    assertTrue("wrong value in tree", getNumberForRow(0) == 5);
    assertTrue("wrong value in tree", getNumberForRow(1) == 3);
    assertTrue("wrong value in tree", getNumberForRow(2) == 2);
    assertTrue("wrong value in tree", getNumberForRow(3) == 1);
    assertTrue("wrong value in tree", getNumberForRow(4) == 2);
    assertTrue("wrong value in tree", getNumberForRow(5) == 2);
    assertTrue("wrong value in tree", getNumberForRow(6) == 0);
    assertTrue("wrong value in tree", getNumberForRow(7) == 0);
  }
  
  public void testGroupByParkAndZonePlusNullValues()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-1);
    groupIDs.add(-2);

    // Zone_1 (2) appears only under Park_1 (3), and Park_2 has no zone child, so a parent's count
    // need not equal the sum of its shown children.
    prepareGrouping(groupIDs, m_tableLines, true, null);
    
    assertTrue("wrong number of entries in tree", getNbOfRow() == 5);
    
    assertTrue("wrong label in tree", getLabelForRow(1).startsWith("Park_1"));  // row 0 is the top-level = sum all values
    assertTrue("wrong label in tree", getLabelForRow(2).startsWith("Zone_1"));
    assertTrue("wrong label in tree", getLabelForRow(3).startsWith("Park_2"));
    assertTrue("wrong label in tree", getLabelForRow(4).startsWith("Park_4"));
    assertTrue("wrong value in tree", getNumberForRow(0) == 5);
    assertTrue("wrong value in tree", getNumberForRow(1) == 3);
    assertTrue("wrong value in tree", getNumberForRow(2) == 2);
    assertTrue("wrong value in tree", getNumberForRow(3) == 2);
    assertTrue("wrong value in tree", getNumberForRow(4) == 0);
  }
  
  public void testGroupByParkAndZoneAndCircuitAndDevicePlusNullValues()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-1);
    groupIDs.add(-2);
    groupIDs.add(-3);
    groupIDs.add(-4);

    // Four levels: under Park_1, P&D_3 (1) is listed directly below the park, ahead of the chain
    // Zone_1, Circuit_1, P&D_1 (2 each); Park_2 leads straight to P&D_2. That gives 10 rows.
    prepareGrouping(groupIDs, m_tableLines, true, null);

    assertTrue("wrong number of entries in tree", getNbOfRow() == 10);
    
    assertTrue("wrong label in tree", getLabelForRow(1).startsWith("Park_1"));  // row 0 is the top-level = sum all values
    assertTrue("wrong label in tree", getLabelForRow(2).startsWith("P&D_3"));
    assertTrue("wrong label in tree", getLabelForRow(3).startsWith("Zone_1"));
    assertTrue("wrong label in tree", getLabelForRow(4).startsWith("Circuit_1"));
    assertTrue("wrong label in tree", getLabelForRow(5).startsWith("P&D_1"));
    assertTrue("wrong label in tree", getLabelForRow(6).startsWith("Park_2"));
    assertTrue("wrong label in tree", getLabelForRow(7).startsWith("P&D_2")); 
    assertTrue("wrong label in tree", getLabelForRow(8).startsWith("Park_4"));
    assertTrue("wrong label in tree", getLabelForRow(9).startsWith("P&D_4"));
    assertTrue("wrong value in tree", getNumberForRow(0) == 5);
    assertTrue("wrong value in tree", getNumberForRow(1) == 3);
    assertTrue("wrong value in tree", getNumberForRow(2) == 1);
    assertTrue("wrong value in tree", getNumberForRow(3) == 2);
    assertTrue("wrong value in tree", getNumberForRow(4) == 2);
    assertTrue("wrong value in tree", getNumberForRow(5) == 2);
    assertTrue("wrong value in tree", getNumberForRow(6) == 2);
    assertTrue("wrong value in tree", getNumberForRow(7) == 2);
    assertTrue("wrong value in tree", getNumberForRow(8) == 0);
    assertTrue("wrong value in tree", getNumberForRow(9) == 0);
  }
  
  public void testGroupByDay()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-10);

    // Day grouping: the three day counts 2 + 2 + 1 add up to the top row's 5.
    prepareGrouping(groupIDs, m_tableLines, false, null);
    
    assertTrue("wrong number of entries in tree", getNbOfRow() == 4);  // row 0 is the top-level = sum all values
    assertTrue("wrong value in tree", getNumberForRow(0) == 5);
    assertTrue("wrong value in tree", getNumberForRow(1) == 2);
    assertTrue("wrong value in tree", getNumberForRow(2) == 2);
    assertTrue("wrong value in tree", getNumberForRow(3) == 1);
  }
  
  public void testGroupByDayPlusNullValues()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-10);

    // Showing null values inserts two empty days between the second filled day and the last one,
    // so the rows after the top read 2, 2, 0, 0, 1.
    prepareGrouping(groupIDs, m_tableLines, true, null);

    assertTrue("wrong number of entries in tree", getNbOfRow() == 6);  // row 0 is the top-level = sum all values
    assertTrue("wrong value in tree", getNumberForRow(0) == 5);
    assertTrue("wrong value in tree", getNumberForRow(1) == 2);
    assertTrue("wrong value in tree", getNumberForRow(2) == 2);
    assertTrue("wrong value in tree", getNumberForRow(3) == 0);
    assertTrue("wrong value in tree", getNumberForRow(4) == 0);
    assertTrue("wrong value in tree", getNumberForRow(5) == 1);
  }
  
  public void testGroupByWeekPlusNullValuesFdp()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-9);
    
    // The filter range is built in GMT+0 with zero-based months, so the second set lands one month
    // after the first.
    GregorianCalendar gs = new GregorianCalendar(TimeZone.getTimeZone("GMT+0"));
    gs.set(2007, 0, 1, 0, 0, 0);  
    Date start = gs.getTime();
 
    gs.set(2007, 1, 3, 0, 0, 0);
    Date end = gs.getTime();
    
    // The range filter is wrapped in an AndFdp because prepareGrouping takes a CompositeFdp.
    DateRangeFdp dateRangeFdp = new DateRangeFdp(start, end);
    AndFdp fdpComposite = new AndFdp();
    fdpComposite.addFdp(dateRangeFdp);
    
    prepareGrouping(groupIDs, m_tableLines, true, fdpComposite);
    
    // All five rows land in the first week row, and the empty weeks of the range follow; only the
    // first three rows are checked.
    assertTrue("wrong number of entries in tree", getNbOfRow() == 6);  // row 0 is the top-level = sum all values
    assertTrue("wrong value in tree", getNumberForRow(0) == 5);
    assertTrue("wrong value in tree", getNumberForRow(1) == 5);
    assertTrue("wrong value in tree", getNumberForRow(2) == 0);
  }

  
  public void testGroupByMonthPlusNullValuesFdp()
  {
    List<Integer> groupIDs = new ArrayList<Integer>();
    groupIDs.add(-8);
    
    GregorianCalendar gs = new GregorianCalendar(TimeZone.getTimeZone("GMT+0"));
    gs.set(2007, 0, 1, 0, 0, 0);  
    Date start = gs.getTime();
 
    // Month index 3 with zero-based months makes the range cover four months.
    gs.set(2007, 3, 30, 0, 0, 0);
    Date end = gs.getTime();
    
    DateRangeFdp dateRangeFdp = new DateRangeFdp(start, end);
    AndFdp fdpComposite = new AndFdp();
    fdpComposite.addFdp(dateRangeFdp);
    
    prepareGrouping(groupIDs, m_tableLines, true, fdpComposite);
    
    // Four month rows under the top row: all 5 in the first month, and the three later months are
    // empty.
    assertTrue("wrong number of entries in tree", getNbOfRow() == 5);  // row 0 is the top-level = sum all values
    assertTrue("wrong value in tree", getNumberForRow(0) == 5);
    assertTrue("wrong value in tree", getNumberForRow(1) == 5);
    assertTrue("wrong value in tree", getNumberForRow(2) == 0);    
    assertTrue("wrong value in tree", getNumberForRow(3) == 0);    
    assertTrue("wrong value in tree", getNumberForRow(4) == 0);    
  }
  
  /**
   * Scans for the first child whose description equals childname_p and asserts its size. A wrong
   * size fails in assertEquals, and the final assert fails only when no child matches.
   */
  private void assertChildExistWithSize(Vector<TreeNodeContainer> tested_p, String childname_p, int childsize_p) 
  {
    boolean found = false;  
    for (TreeNodeContainer item : tested_p) 
    {
      if (childname_p.equals(item.getDescription())) 
      {
        assertEquals(childsize_p, item.size());
        found = true;
        break;
      }
    }
    
    assertTrue("group " + childname_p  + " not found or bad number of child : " + childsize_p, found);
  }
  
  /*
   * --------------  PRIVATE METHODES for TEST  ----------------------------
   */
  
  private List<_ForTestContent> initTableLinesForTest() 
  {
    // Builds five rows: three with GMT+1 wall times for devices 1, 1 and 3, then two with GMT+2
    // wall times for device 2. Calendar.set reads the fields in the calendar's own zone.
    List<_ForTestContent> list = new ArrayList<_ForTestContent>(5);
    
    GregorianCalendar gs = new GregorianCalendar(TimeZone.getTimeZone("GMT+1"));
    gs.set(2007, 0, 1, 23, 11, 0); //1/1/2007 23H11 GMT+1
    _ForTestContent pfc = new _ForTestContent(1, gs.getTime());
    list.add(pfc);
    
    gs.set(2007, 0, 2, 0, 21, 0);
    pfc = new _ForTestContent(1, gs.getTime());
    list.add(pfc);
    
    gs.set(2007, 0, 5, 0, 8, 0);
    pfc = new _ForTestContent(3, gs.getTime());
    list.add(pfc);
    
    // A fresh calendar is used to switch zones, so the next fields are read as GMT+2 wall time.
    gs = new GregorianCalendar(TimeZone.getTimeZone("GMT+2"));
    gs.set(2007, 0, 1, 23, 12, 0);
    pfc = new _ForTestContent(2, gs.getTime());
    list.add(pfc);

    gs.set(2007, 0, 2, 0, 22, 0);
    pfc = new _ForTestContent(2, gs.getTime());
    list.add(pfc);

    return list;
  }
  
  /*
   * test groupByToName map
   */
  private void assertGroupIdToName(String i18n_p, Integer groupId_p)
  {
    // Checks the key first, so a missing id fails here rather than by comparing null with the
    // message.
    assertTrue(m_groupingViewer.getGroupIdToName().containsKey(groupId_p));
    assertEquals(m_bundle.getMessage(i18n_p), m_groupingViewer.getGroupIdToName().get(groupId_p));
  }

  private void prepareGrouping(List<Integer> groupIDs_p, 
                               List<_ForTestContent> linesForTable_p, 
                               boolean showNull_p, 
                               final CompositeFdp compositeFdp_p)
  {
    // Clears any earlier grouping. The hierarchy, filter, rows and null flag are all set before
    // updateTreeExt, and the tests then read the tree table; a null compositeFdp_p means no
    // filter.
    m_groupingViewer.resetGrouping();
    
    m_groupingViewer.setGroupingHierarchy(groupIDs_p);
    m_groupingViewer.setCompositeFdp(compositeFdp_p);
    
    m_groupingViewer.addTableLines(linesForTable_p);
    // true maps to 1 and false to 0.
    m_groupingViewer.setShowNullValue(showNull_p ? 1 : 0);

    m_groupingViewer.updateTreeExt(false);
  }
  
  private int getNbOfRow()
  {
    // JTree.getRowCount counts only visible rows, so collapsed nodes would lower this number.
    return m_groupingViewer.getTreeTable().getTree().getRowCount();
  }
  
  private String getLabelForRow(int nb)
  {
    JTreeTable treeTable = m_groupingViewer.getTreeTable();
    // Column 0 must hold a _ForTestAggrContent, or the cast throws ClassCastException.
    _ForTestAggrContent aggrcontent = (_ForTestAggrContent)treeTable.getValueAt(nb, 0);
    
    return aggrcontent.getLabel();

  }
  
  private int getNumberForRow(int nb)
  {
    JTreeTable treeTable = m_groupingViewer.getTreeTable();
    // Same cast as getLabelForRow; the number is the count of non-null objects summed into that
    // node.
    _ForTestAggrContent aggrcontent = (_ForTestAggrContent)treeTable.getValueAt(nb, 0);
    
    return aggrcontent.getNumber();

  }
}
