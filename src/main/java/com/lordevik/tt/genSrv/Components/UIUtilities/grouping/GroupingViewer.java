/*
 * Builds a grouped, aggregated tree view of the rows of a table model and shows it in a
 * JTreeTable. setup must run first: it creates the tree table, its model, the header renderer and
 * the view panel, and ini then supplies the group-id-to-method and group-id-to-name maps.
 * updateData reads every row of the GenericTableModel, resets the view and hands the rows to the
 * subclass's addTableLines. updateTree clones the stored node container and can add empty entries
 * for devices. For each level in the hierarchy it calls, by reflection, the grouping method named
 * for that level, then inserts the aggregate nodes under a total node, expands the tree and
 * restores the selection on the Swing event thread. Profile getters and setters carry the column
 * order, column sizes, text size, chart column, hierarchy and selection in both directions, and
 * table and chart data sets are built from the selected node.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.JOrganizer;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.OrganizableListPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.ChartData;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.ContainerViewListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.GroupContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.JTreeTable;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.GroupingModificationManager;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.AbstractGlobalCache;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>
 * The <code>GroupingViewer</code> class's implementation for a view handling a hierarchical grouping of data.
 * </p>
 *
 * @generic <E> This generic type parameter defines the type of the objects in the TableModel.
 */
public abstract class GroupingViewer<E>
{
   /**
    * Palette that getColorList cycles through; it holds 17 colors, and each full pass through it
    * lowers the alpha by 65.
    */
   Color[] COLOR_CHART =
   {
      new Color(0, 128, 255), Color.RED, Color.GREEN, Color.YELLOW, Color.BLUE, Color.ORANGE, new Color(0, 128, 0),
      new Color(128, 0, 255), Color.CYAN, Color.GRAY, Color.MAGENTA, Color.LIGHT_GRAY, Color.PINK, new Color(64, 0,
            128), new Color(128, 64, 0), new Color(64, 128, 128), Color.DARK_GRAY
   };

   protected static final String IDI18N_FILTER_LABEL = "filter.grouping.label";
   protected static final String IDI18N_SETTING_LABEL = "setting.grouping.label";
   protected static final String IDI18N_FILTER_SELECTED = "filter.grouping.selected";
   protected static final String IDI18N_FILTER_AVAILABLE = "filter.grouping.available";
   private static final String ID18N_HEADER_TOOLTIP_RIGHT_CLICK = "headerTooltipRightClick";
   private static final String ID18N_HEADER_TOOLTIP_CHANGE_ICON = "headerTooltipChangeIcon";

   private static final String IDI18N_PAYMENT_COINS = "filter.payment.coins";
   private static final String IDI18N_PAYMENT_NOTES = "filter.payment.notes";
   private static final String IDI18N_PAYMENT_CHEQUES = "filter.payment.cheques";
   private static final String IDI18N_USER_TYPE = "filter.user";

   /**
    * Group ids used as keys of m_groupIdToMethod; updateTree falls back to the BY_PARK method when
    * the hierarchy is empty.
    */
   public static final int BY_PARK = -1;
   public static final int BY_ZONE = -2;
   public static final int BY_CIRCUIT = -3;
   public static final int BY_DEVICE = -4;
   public static final int BY_MONTH = -8;
   public static final int BY_WEEK = -9;
   public static final int BY_DAY = -10;
   /**
    * Values of m_showNullValue: 0 shows only grouped data, 1 also adds checked devices that have
    * no data (see addNullValues), 2 makes getTableViewDataSet return only the selected node's
    * device ids.
    */
   public static final int NO_NULL_VALUES = 0;
   public static final int INCLUDE_NULL_VALUES = 1;
   public static final int ONLY_NULL_VALUES = 2;

   // Attributes of the class
   private JTreeTable m_tree;
   private JPanel m_viewPanel;
   private GroupingTreeTableModel m_treeTableModel;
   /**
    * Stored rows as GroupTreeNode entries; updateTree groups a clone, so rows added by
    * addNullValues never reach this copy, and getTableViewDataSet looks up node row numbers here
    * with get(rowNumber).
    */
   private TreeNodeContainer m_treeNodeContainer = new TreeNodeContainer();
   /**
    * Maps a group id to the name of a public method on the caller's class that takes the
    * container's class and returns a Vector of sub-containers; grouping looks these names up by
    * reflection.
    */
   private Map<Integer, String> m_groupIdToMethod = new HashMap<Integer, String>();

   private int m_showNullValue = NO_NULL_VALUES;
   /**
    * Set when no grouping level is chosen, so grouping sums into the total without inserting child
    * nodes; resetGrouping and updateData(false) clear it.
    */
   protected boolean m_onlyTotal = false;
   private TranslatableBundle m_bundle;
   private TranslatableBundle m_bundleFinancial;

   protected TableModel m_tableModel = null;

   /**
    * Ordered hierarchy of group ids; the first id is the top level under the total node.
    */
   private List<Integer> m_groupIDs;
   private Map<Integer, String> m_groupIdToName;
   private MasterPane m_treePanel;
   private IUser m_user;
   private AbstractGlobalCache m_globalCache;

   private CompositeFdp m_compositeFdp = null;
   private EventListenerList m_listeners = new EventListenerList();
   protected IDebug m_debug;

   private GroupingModificationManager m_modificationManager;
   /**
    * Path remembered from a profile or an earlier selection, reapplied after updateTree rebuilds
    * the tree.
    */
   private TreePath m_selectedPath = null;

   /**
    * Must run before any method that touches m_tree, m_treeTableModel or m_viewPanel; m_debug is
    * assigned first because resetGrouping, called at the end, logs through it on failure.
    */
   protected void setup(IDebug debug, MasterPane treePanel, IUser user, AggrDefaultContent aggr,
         LabelDefaultRenderer tableCellRenderer, String[] columnNames, List<Integer> currentColumns)
   {
      m_debug = debug;
      m_treePanel = treePanel;
      m_user = user;

      m_bundle = new TranslatableBundle(GroupingViewer.class);
      m_bundleFinancial = new TranslatableBundle(FinancialModuleApplet.class);

      // The model is built before the JTreeTable wraps it and before the header renderer reads it;
      // setHost then gives the model a reference back to its table.
      m_treeTableModel = new GroupingTreeTableModel(aggr, columnNames, currentColumns);
      m_tree = new JTreeTable(m_treeTableModel);
      m_tree.setDefaultRenderer(AggrDefaultContent.class, tableCellRenderer);
      m_tree.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      m_tree.getTree().setRootVisible(false);
      m_tree.getTree().setCellRenderer(new AggrDefaultRenderer());
      I18NUtils.applyOrientationToComponent(m_tree.getTree());
      m_treeTableModel.setHost(m_tree);

      // One listener receives both the motion events and the click events of the table header.
      final GroupingViewerListener listener = new GroupingViewerListener(this);

      m_tree.getTableHeader().setToolTipText(
            "<html><i>" + m_bundle.getMessage(ID18N_HEADER_TOOLTIP_RIGHT_CLICK) + "<br>"
                  + m_bundle.getMessage(ID18N_HEADER_TOOLTIP_CHANGE_ICON) + "</i></html>");
      m_tree.getTableHeader().setDefaultRenderer(new GroupingTableHeaderRenderer(m_treeTableModel, m_bundle));
      m_tree.getTableHeader().addMouseMotionListener(listener);
      m_tree.getTableHeader().addMouseListener(listener);

      // Starts with an empty hierarchy, so until setGroupingHierarchy is called updateTree builds
      // a total-only tree by park.
      m_groupIDs = new ArrayList<Integer>();

      // defines which panel in the right side is the view
      m_viewPanel = new JPanel(new BorderLayout());
      m_viewPanel.add(m_tree, BorderLayout.CENTER);
      resetGrouping();
   }

   /**
    * The method map is merged into the existing map, so equal keys are overwritten, but the name
    * map is kept by reference, so switchGroupId changes the caller's map too.
    */
   protected void ini(Map<Integer, String> groupIdToMethod, Map<Integer, String> groupIdToName, int showNullValue)
   {
      m_groupIdToMethod.putAll(groupIdToMethod);
      m_groupIdToName = groupIdToName;
      m_showNullValue = showNullValue;
   }

   protected TranslatableBundle getBundle()
   {
      return m_bundle;
   }

   protected TreeNodeContainer getTreeNodeContainer()
   {
      return m_treeNodeContainer;
   }

   protected void addTreeNodes(List<GroupTreeNode> container)
   {
      m_treeNodeContainer.addAll(container);
   }

   protected boolean isTableEmpty()
   {
      return m_treeNodeContainer.isEmpty();
   }

   protected List<String> getAllColumnNames()
   {
      return m_treeTableModel.getAllColumnNames();
   }

   protected List<String> getCurrentColumnNames()
   {
      return m_treeTableModel.getCurrentColumnNames();
   }

   protected MasterPane getMasterPane()
   {
      return m_treePanel;
   }

   protected IUser getUser()
   {
      return m_user;
   }

   /**
    * Fetched lazily. If the fetch fails the exception goes to the application handler, null is
    * returned and the next call tries again; the getAccessible methods then fail inside their try
    * blocks and return empty results.
    */
   protected AbstractGlobalCache getGlobalCache()
   {
      if (m_globalCache == null)
      {
         try
         {
            m_globalCache = GlobalCache.getInstance();
         }
         catch (Exception ex)
         {
            ApplicationContext.handleException(ex);
         }
      }
      return m_globalCache;
   }

   /**
    * With false, only the displayed tree is cleared and the stored rows are kept. With true and no
    * table model set, nothing happens; otherwise the model must be a GenericTableModel. For
    * example, 3 rows give the indices [0, 1, 2], and the objects at those rows are regrouped.
    */
   protected void updateData(boolean newDataAvailable)
   {
      if (!newDataAvailable)
      {
         m_onlyTotal = false;
         cleanTreeTableModel();
         return;
      }

      if (m_tableModel != null)
      {
         int number = m_tableModel.getRowCount();
         List<Integer> rows = new ArrayList<Integer>();
         for (int i = 0; i < number; i++)
         {
            rows.add(i);
         }
         Collection<E> col = (Collection<E>) ((GenericTableModel) m_tableModel).getElementCollectionAtRows(rows);
         // Reset comes before addTableLines so that rows from an earlier load do not pile up with
         // the new ones.
         resetGrouping();
         addTableLines(col);
      }
   }

   /**
    * Computes all the paymentmeans according to the rights
    * 
    * @return a map paymentmean Id --- paymentmean name
    * 
    */
   protected Map<Integer, String> getAccessiblePaymentmean()
   {
      // The payment-mean masks of all visible parks are ORed together, then each bit is mapped to
      // an id: bit 1 to 1 (coins), bit 2 to 3 (cheques), bit 4 to 2 (notes). For example, parks
      // with masks 1 and 4 give 5, so the result is {1: coins, 2: notes}.
      Map<Integer, String> accessibleMop = new HashMap<Integer, String>();

      AbstractGlobalCache globalCache = getGlobalCache();
      try
      {
         List<Park> visibleParks = globalCache.getParks();
         int maskValue = 0;

         for (Park park : visibleParks)
         {
            maskValue |= globalCache.getParkPaymentmeans(park.getUniqueDeviceId()).intValue();
         }

         if ((maskValue & 1) != 0)
         {
            accessibleMop.put(1, m_bundleFinancial.getMessage(IDI18N_PAYMENT_COINS));
         }
         if ((maskValue & 2) != 0)
         {
            accessibleMop.put(3, m_bundleFinancial.getMessage(IDI18N_PAYMENT_CHEQUES));
         }
         if ((maskValue & 4) != 0)
         {
            accessibleMop.put(2, m_bundleFinancial.getMessage(IDI18N_PAYMENT_NOTES));
         }
      }
      catch (Exception ex)
      {
         debug(ex, Log.EXCEPTION, this);
      }
      return accessibleMop;
   }

   /**
    * Computes all the card types according to the rights
    * 
    * @return the accessible card types
    * 
    */
   protected CardTypes getAccessibleCardGroups()
   {
      // Adds each visible park's translated card groups, in the user's locale, into one CardTypes;
      // if an exception is thrown the groups added so far are kept.
      CardTypes accessibleCards = new CardTypes();

      AbstractGlobalCache globalCache = getGlobalCache();
      try
      {
         for (Park park : globalCache.getParks())
         {
            accessibleCards.add(globalCache.getTranslatedCardsGroups(getUser().getLocale(), park));
         }
      }
      catch (Exception ex)
      {
         debug(ex, Log.EXCEPTION, this);
      }
      return accessibleCards;
   }

   /**
    * Computes all the user groups according to the rights
    * 
    * @return a map user group Id --- user group name
    * 
    */
   protected Map<Integer, String> getAccessibleUserGroups()
   {
      // The first park's groups are taken as they are. For each later park, new ids are added, and
      // an id whose name differs from the one already stored is marked; marked ids are skipped in
      // later parks and finally get the generic label. For example, park A {0: Staff} and park B
      // {0: Crew, 1: Guest} give {0: generic label for id 0, 1: Guest}.
      Map<Integer, String> accessibleUsers = new HashMap<Integer, String>();
      String desc = null;

      AbstractGlobalCache globalCache = getGlobalCache();
      try
      {
         List<Park> visibleParks = globalCache.getParks();
         Map<Integer, String> accessibleTmpUsers = new HashMap<Integer, String>();
         Set<Integer> defaultUsers = new HashSet<Integer>();
         Park park = null;

         Iterator<Park> iter = visibleParks.iterator();
         if (iter.hasNext())
         {
            park = iter.next();
            accessibleUsers.putAll(globalCache.getTranslatedUsersGroups(getUser().getLocale(), park));
         }
         while (iter.hasNext())
         {
            park = iter.next();
            accessibleTmpUsers.clear();
            accessibleTmpUsers.putAll(globalCache.getTranslatedUsersGroups(getUser().getLocale(), park));
            for (Integer id : accessibleTmpUsers.keySet())
            {
               if (!defaultUsers.contains(id))
               {
                  desc = null;
                  if ((desc = accessibleUsers.get(id)) != null)
                  { // id already handled
                    // check if desc is identical
                     if (!accessibleTmpUsers.get(id).equals(desc))
                        defaultUsers.add(id);
                  }
                  else
                  {
                     accessibleUsers.put(id, accessibleTmpUsers.get(id));
                  }
               }
            }
         }

         // default name for different user groups
         for (Integer key : defaultUsers)
         {
            // The generic label key is filter.user. followed by id plus one, so id 0 reads the key
            // filter.user.1.
            desc = m_bundleFinancial.getMessage(IDI18N_USER_TYPE + "." + (key + 1)); 
            accessibleUsers.put(key, desc);
         }
      }
      catch (Exception ex)
      {
         debug(ex, Log.EXCEPTION, this);
      }
      return accessibleUsers;
   }

   /**
    * Returns the first member of the composite filter whose class is c or a subtype of it, or null
    * when no composite is set or no member matches.
    */
   protected Object getCompositeFdp(Class<?> c)
   {
      Object obj = null;
      if (m_compositeFdp == null) return null;
      for (Object o : m_compositeFdp.getMembers())
      {
         if (c.isAssignableFrom(o.getClass()))
         {
            obj = o;
            break;
         }
      }
      return obj;
   }

   /**
    * This function returns the column index that should be selected by default for the gemeration of a chart.
    * 
    * @return column index
    */
   protected Integer getDefaultChartColumnId()
   {
      // Column index 1 by default; subclasses may choose another.
      return Integer.valueOf(1);
   }

   /**
    * This function returns the selected <CODE>AggrDefaultContent</CODE> (the one related to the selected
    * <CODE>TreePath</CODE>).
    * 
    * @return The currently selected <CODE>AggrDefaultContent</CODE> node.
    * @see AggrDefaultContent
    */
   protected AggrDefaultContent getSelectedNode()
   {
      // With no selection, the negative row and column are clamped to 0 so the first cell is used;
      // any exception, including a cell that is not an AggrDefaultContent, is logged and null is
      // returned.
      AggrDefaultContent node = null;
      int column = m_tree.getSelectedColumn();
      int row = m_tree.getSelectedRow();
      if (column < 0) column = 0;
      if (row < 0) row = 0;
      try
      {
         node = (AggrDefaultContent) m_tree.getValueAt(row, column);
      }
      catch (Exception ex)
      {
         debug(ex, Log.EXCEPTION, this);
      }
      return node;
   }

   /**
    * This function returns a refined collection of data based on a collection of data (of type <CODE>Object</CODE>)
    * and an <CODE>AggrDefaultContent</CODE> instance.<br>
    * Subclasses may override it to filter out the data. The <CODE>AggrDefaultContent</CODE> instance and its label
    * are here to help the data filtering.
    * 
    * @param data The collection of <CODE>Object</CODE>.
    * @param treeNode The selected <CODE>AggrDefaultContent</CODE> instance.
    * @return The refined collection.
    */
   protected Collection<Object> getTableViewDataSetSpecific(List<Object> data, AggrDefaultContent treeNode)
   {
      // Default hook used by getTableViewDataSet; it returns the list unchanged.
      return data;
   }

   /**
    * Both debug overloads do nothing when no IDebug was given to setup.
    */
   protected void debug(String message, LogLevel gravity, Object caller)
   {
      if (m_debug != null)
      {
         m_debug.debug(message, gravity, caller);
      }
   }

   protected void debug(Exception e, LogLevel gravity, Object caller)
   {
      if (m_debug != null)
      {
         m_debug.debug(e, gravity, caller);
      }
   }

   // grouping
   protected abstract AggrDefaultContent getAggrContent(String key, Object obj);

   public GroupingModificationManager getModificationManager()
   {
      return m_modificationManager;
   }

   public void setModificationManager(GroupingModificationManager modificationManager)
   {
      m_modificationManager = modificationManager;
   }

   public void setCompositeFdp(CompositeFdp fdp)
   {
      m_compositeFdp = fdp;
   }

   public Map<Integer, String> getGroupIdToName()
   {
      return m_groupIdToName;
   }

   /**
    * Fetch the group concerned by the call
    * 
    * @return The list of parents of the selected column at the selected node.
    */
   public List<String> getFieldPaths(AggrDefaultContent treeNode, int column)
   {
      // A null node means the currently selected node is used. Only path nodes that have a
      // grandparent are kept, which skips the hidden root and the total node; for root, Total,
      // ParkA, Zone1 the result is [ParkA, Zone1].
      List<String> dataList = new ArrayList<String>();
      if (treeNode == null)
      {
         treeNode = getSelectedNode();
         if (treeNode == null) return dataList;
      }
      TreeNode[] nodes = treeNode.getPath();

      for (int i = 0; i < nodes.length; i++)
      {
         AggrDefaultContent node = (AggrDefaultContent) nodes[i];
         if (null != node.getParent() && null != node.getParent().getParent())
         {
            dataList.add(node.getLabel());
         }
      }
      return dataList;
   }

   protected abstract void switchGroupIdToName(boolean flag);

   /**
    * Changes the map passed to ini directly, since ini keeps it by reference.
    */
   protected void switchGroupId(Integer oldId, Integer newId, String name)
   {
      m_groupIdToName.remove(oldId);
      m_groupIdToName.put(newId, name);
   }

   /**
    * resetGrouping runs first, so the tree and stored rows are empty until the next load. Columns
    * are set before sizes because setColumnSize ignores a list whose length differs from the
    * current column count. The selection is only stored here and is applied by the next
    * updateTree.
    */
   public void setGroupUserProfile(GroupViewUserProfile groupUserProfile)
   {
      if (null != groupUserProfile)
      {
         resetGrouping();
         setShowNullValue(groupUserProfile.getShowNullValue());
         setGroupingHierarchy(groupUserProfile.getGroupHierarchies());
         setChartColumnId(groupUserProfile.getChartColumnId());
         setTextSize(groupUserProfile.getTextSize());
         setColumnsAndOrder(groupUserProfile.getColumnOrders());
         setColumnSize(groupUserProfile.getColumnSizes());
         setSelectedPaths(groupUserProfile.getSelectedPaths());
      }
   }

   /**
    * Retrieve the profile of the grouping view regarding current user display.
    * 
    * @return The GroupUserProfile describing the grouping view.
    */
   public GroupViewUserProfile getGroupUserProfile()
   {
      // The hierarchy list is stored by reference, so later changes to it also change this
      // profile.
      GroupViewUserProfile groupUserProfile = new GroupViewUserProfile();
      groupUserProfile.setShowNullValue(getShowNullValue());
      groupUserProfile.setChartColumnId(getChartColumnId());
      groupUserProfile.setTextSize(getTextSize());
      groupUserProfile.setColumnOrders(getColumnsAndOrder());
      groupUserProfile.setColumnSizes(getColumnSize());
      groupUserProfile.setGroupHierarchies(m_groupIDs);
      groupUserProfile.setSelectedPaths(getSelectedPaths());
      return groupUserProfile;
   }

   /**
    * Only the first path is kept; null or empty lists leave the remembered path unchanged.
    */
   public void setSelectedPaths(List<TreePath> selectedPaths)
   {
      if (selectedPaths == null || selectedPaths.isEmpty()) return;
      m_selectedPath = selectedPaths.get(0);
   }

   /**
    * Falls back to the first visible row when nothing is selected, and returns an empty list when
    * the tree has no rows.
    */
   public List<TreePath> getSelectedPaths()
   {
      List<TreePath> list = new ArrayList<TreePath>();
      TreePath path = m_tree.getTree().getSelectionPath();
      if (path == null)
      {
         path = m_tree.getTree().getPathForRow(0);
      }
      if (path != null)
      {
         list.add(path);
      }
      return list;
   }

   public ColumnConfigAction getColumnConfigAction(PkfModuleApplet module, String name, int userRight)
   {
      return new ColumnConfigAction(this, module, name, userRight);
   }

   /**
    * switchGroupIdToName(false) runs before any name is read, since the subclass can change
    * m_groupIdToName there. Available names are those of ids not in the hierarchy, sorted
    * alphabetically; selected names keep the hierarchy order.
    */
   public GroupOrganizerDialog getGroupingFilterDialog(JFrame frame)
   {
      List<String> sourceList = new ArrayList<String>(0);
      switchGroupIdToName(false);
      List<String> targetList = getActiveGroupNames();

      // available groups are the ones not yet in the hierarchy
      for (Integer index : m_groupIdToName.keySet())
      {
         if (!m_groupIDs.contains(index))
         {
            sourceList.add(m_groupIdToName.get(index));
         }
      }
      Collections.sort(sourceList);

      OrganizableListPane source =
            new OrganizableListPane(m_bundle.getMessage(IDI18N_FILTER_AVAILABLE), new JList<String>(
                  sourceList.toArray(new String[0])), null, 0);
      OrganizableListPane target =
            new OrganizableListPane(m_bundle.getMessage(IDI18N_FILTER_SELECTED), new JList<String>(
                  targetList.toArray(new String[0])), null, 1);
      JOrganizer organizer = new JOrganizer(m_bundle.getMessage(IDI18N_FILTER_LABEL), source, target);
      return new GroupOrganizerDialog(frame, organizer, getShowNullValue());
   }

   /**
    * Names follow the order of m_groupIDs; an id missing from the name map yields a null entry.
    */
   public List<String> getActiveGroupNames()
   {
      List<String> targetList = new ArrayList<String>(0);
      for (Integer index : m_groupIDs)
      {
         targetList.add(m_groupIdToName.get(index));
      }
      return targetList;
   }

   /**
    * Fetch instances of the children of the selected node.
    * 
    * @return The instances of the children of the selected node.
    */
   public Collection<Object> getTableViewDataSet()
   {
      // Returns an empty list when there are no rows and null values are off, or when nothing is
      // selected in the master pane. In ONLY_NULL_VALUES mode the result is the selected node's
      // device ids rather than row objects.
      List<Object> data = new ArrayList<Object>();
      List<Integer> rowInTable = new ArrayList<Integer>();
      AggrDefaultContent treeNode = null;

      if ((isTableEmpty() && getShowNullValue() == NO_NULL_VALUES) || m_treePanel.getSelectedNodes().isEmpty())
      {
         return data;
      }

      if (getShowNullValue() == ONLY_NULL_VALUES)
      {
         // Load null devices value
         data.addAll(getSelectedDevices());
         return data;
      }

      treeNode = getSelectedNode();
      if (treeNode == null) return data;
      // Duplicate row numbers are kept once, and a negative row number yields a null entry; for
      // example, rows [2, -1, 2, 5] give the object at 2, null, then the object at 5.
      for (int i = 0; i < treeNode.getRowNumbers().size(); i++)
      {
         int rowNumber = treeNode.getRowNumbers().get(i);
         if (!rowInTable.contains(rowNumber))
         {
            rowInTable.add(rowNumber);
            if (rowNumber < 0)
            {
               data.add(null);
            }
            else
            {
               data.add(m_treeNodeContainer.get(rowNumber).getObject());
            }
         }
      }
      return getTableViewDataSetSpecific(data, treeNode);
   }

   /**
    * Fetch the data of the chart representing the children of the selected node and the corresponding field's value.
    * 
    * @return The label of the selected field (Amount, Hit, Occurr, Transit vol, etc.) and the stored values for each of
    *         its children.
    */
   public Object getChartViewDataSet()
   {
      // Stays empty unless a node is selected and has real data.
      ChartData chartData = new ChartData();
      AggrDefaultContent node = null;
      if (isTableEmpty()) return chartData;
      node = getSelectedNode();

      if (node != null && node.hasRealData())
      {
         String columnName =
               ((GroupingTableHeaderRenderer) m_tree.getTableHeader().getDefaultRenderer()).getColumnForChart();
         // For a branch node the first child supplies the child group type, and its parent, the
         // selected node, supplies the parent label; for a leaf the node itself plays the child
         // role.
         AggrDefaultContent nod = node.isLeaf() ? node : (AggrDefaultContent) node.getChildAt(0);         
         chartData.setDataTypeName(columnName);
         chartData.setParentFieldName(((AggrDefaultContent) nod.getParent()).getLabel());
         chartData.setChildTypeName(m_groupIdToName.get(nod.getGroupType()));
         chartData.setChildPaths(getFieldPaths(node, m_treeTableModel.getColumnIndex(columnName)));
         chartData.setDateRangeFdp(getDateRangeFdpFromComposite());
         // A leaf gets a list of values per child name, a branch one aggregated value per child;
         // colors are assigned last so that the tree shows the chart's colors.
         if (node.isLeaf())
         {
            Map<String, List<? extends Object>> childNameToChildList =
                  getChildNameToChildList(node, m_treeTableModel.getColumnIndex(columnName));
            chartData.setChildNameToChildList(childNameToChildList);
         }
         else
         {
            chartData.setChildNameToChildValue(getChartViewDataSet(node, m_treeTableModel.getColumnIndex(columnName)));
         }
         chartData.setChildNameToChildColor(getChildNameToChildColor(node));
         return chartData;
      }
      return chartData;
   }

   /**
    * Returns the first DateRangeFdp member of the composite filter, or null.
    */
   protected DateRangeFdp getDateRangeFdpFromComposite()
   {
      if (m_compositeFdp == null) return null;
      for (Object fdp : m_compositeFdp.getMembers())
      {
         if (fdp instanceof DateRangeFdp) return (DateRangeFdp) fdp;
      }
      return null;
   }

   /**
    * For a laid out Data grouping tree, returns a map where key is a node label and value the corresponding linked
    * field value.
    * 
    * @param hostNode Then node which children and linked fields values we want.
    * @param column The column from which we want values.
    * @return The map as described in the general description.
    */
   protected abstract Map<String, Object> getChartViewDataSet(AggrDefaultContent hostNode, int column);

   protected abstract Map<String, List<? extends Object>> getChildNameToChildList(AggrDefaultContent hostNode,
         int column);

   public abstract void addTableLines(Collection<E> collection);

   public abstract void updateTreeExt(boolean clear);

   // Columns
   public void setColumnsAndOrder(List<Integer> list)
   {
      // When the chart column is no longer visible it moves to the second visible column, or to an
      // empty name if there are fewer than two. For example, visible [Name, Amount, Hit] with the
      // chart on Occurr moves the chart to Amount.
      m_treeTableModel.setColumnsAndOrder(list);
      GroupingTableHeaderRenderer renderer =
            (GroupingTableHeaderRenderer) m_tree.getTableHeader().getDefaultRenderer();
      String chartColumn = renderer.getColumnForChart();
      if (!m_treeTableModel.getCurrentColumnNames().contains(chartColumn))
      {
         if (m_treeTableModel.getCurrentColumnNames().size() > 1)
         {
            renderer.setColumnForChart(m_treeTableModel.getCurrentColumnNames().get(1));
         }
         else
         {
            renderer.setColumnForChart("");
         }
      }
      fireViewModification();
   }

   public List<Integer> getColumnsAndOrder()
   {
      // Each visible column name is turned into its index among all column names; a name not found
      // there gives -1.
      List<Integer> columnsAndOrder = new ArrayList<Integer>();
      for (String columnName : m_treeTableModel.getCurrentColumnNames())
         columnsAndOrder.add(m_treeTableModel.getAllColumnNames().indexOf(columnName));
      return columnsAndOrder;
   }

   public void setTextSize(Integer size)
   {
      if (size == null) return;
      // A size of 12 is stored as 15; other values, including 15, pass unchanged. Null leaves the
      // size and the profile untouched.
      if (size.intValue() == 12) size = size.intValue() + 3;
      m_tree.setTextSize(size);
      fireViewModification();
   }

   public Integer getTextSize()
   {
      return m_tree.getTextSize();
   }

   public void setColumnSize(List<Integer> columnSize)
   {
      // Widths are applied in column-model order, and the whole list is ignored when it is null or
      // its length does not match the column count.
      if (columnSize == null || columnSize.size() != m_tree.getColumnModel().getColumnCount()) return;
      int index = 0;
      Enumeration<TableColumn> e = m_tree.getColumnModel().getColumns();
      while (e.hasMoreElements())
      {
         TableColumn column = e.nextElement();
         column.setPreferredWidth(columnSize.get(index++));
      }
   }

   public List<Integer> getColumnSize()
   {
      List<Integer> list = new ArrayList<Integer>();
      Enumeration<TableColumn> e = m_tree.getColumnModel().getColumns();
      while (e.hasMoreElements())
      {
         TableColumn column = e.nextElement();
         list.add(column.getPreferredWidth());
      }
      return list;
   }

   // Chart modification
   public int getShowNullValue()
   {
      return m_showNullValue;
   }

   public void setShowNullValue(int showNullValue)
   {
      m_showNullValue = showNullValue;
   }

   /**
    * The id is turned into a position and then a name; a missing name becomes the empty string,
    * which leaves no chart column.
    */
   public void setChartColumnId(Integer chartColumnId)
   {
      int columnPosition = m_treeTableModel.getColumnPosition(chartColumnId);
      String columnName = m_treeTableModel.getColumnName(columnPosition);
      columnName = (columnName == null) ? "" : columnName;
      GroupingTableHeaderRenderer renderer =
            (GroupingTableHeaderRenderer) m_tree.getTableHeader().getDefaultRenderer();
      renderer.setColumnForChart(columnName);
   }

   public Integer getChartColumnId()
   {
      String columnName =
            ((GroupingTableHeaderRenderer) m_tree.getTableHeader().getDefaultRenderer()).getColumnForChart();
      return m_treeTableModel.getColumnIndex(columnName);
   }

   // Level modification
   public void setGroupingHierarchy(List<Integer> groupIDs)
   {
      // Stores the list by reference and only notifies the manager; the tree changes on the next
      // updateTree.
      m_groupIDs = groupIDs;
      fireViewModification();
   }

   public List<Integer> getGroupingHierarchy()
   {
      return m_groupIDs;
   }

   public JTreeTable getTreeTable()
   {
      return m_tree;
   }

   public void setTableModel(TableModel model)
   {
      m_tableModel = model;
   }

   public void exit()
   {
      // Nothing to do
   }

   /**
    * Returns the component that contains the different views in the MasterPane.
    * 
    * @return The main view component.
    */
   public JComponent getView()
   {
      return m_viewPanel;
   }

   public GroupingTreeTableModel getTreeTableModel()
   {
      return m_treeTableModel;
   }

   /**
    * This function updates the complete grouping tree, inserts the total node and the different grouping levels.
    * 
    * @param caller the viewer whose grouping methods are invoked.
    * @param total the name of the total node.
    * @param obj supplementary object of the extended viewers.
    */
   public void updateTree(GroupingViewer<E> caller, String total, Object obj)
   {
      // Reads m_groupIDs, m_showNullValue and the stored rows, and rebuilds the tree under the
      // total node labelled total.
      List<String> groupMethods = new ArrayList<String>();
      boolean isModulInViewMode = false;

      // Early exit: the remembered path is dropped and listeners learn there is no data, but the
      // displayed model is not cleared here.
      if ((isTableEmpty() && getShowNullValue() == NO_NULL_VALUES) || m_treePanel.getSelectedNodes().isEmpty())
      {
         m_selectedPath = null;
         fireFocusGained();
         fireDataAvailable(false);
         return;
      }

      fireDataAvailable(true);

      for (Integer id : m_groupIDs)
      {
         groupMethods.add(m_groupIdToMethod.get(id));
      }

      // in case when user selects no group - we need only-total grouping
      if (groupMethods.isEmpty())
      {
         m_onlyTotal = true;
         groupMethods.add(m_groupIdToMethod.get(Integer.valueOf(BY_PARK)));
      }
      
      // copy the treeNodeContainer
      TreeNodeContainer container = (TreeNodeContainer) m_treeNodeContainer.clone();

      // insert null values if selected by the user
      if (getShowNullValue() != NO_NULL_VALUES)
      {
         addNullValues(container);
      }

      // Creates the parent of the grouping trees (Total by default)
      AggrDefaultContent parent = getAggrContent(total, obj);
      // The total node goes under the model root, which is hidden, so it is the top visible row.
      insert(null, parent);

      try
      {
         // An exception during grouping goes to the application handler and leaves the tree as far
         // as it was built.
         grouping(caller, groupMethods, parent, container, obj);
      }
      catch (Exception ex)
      {
         ApplicationContext.handleException(ex);
      }

      // The count is read again after each expansion because expanding adds rows below; for
      // example, 2 rows become 5 when row 0 expands to 3 children, and those are then expanded in
      // turn.
      int count = m_tree.getTree().getRowCount();
      for (int i = 0; i < count; i++, count = m_tree.getTree().getRowCount())
      {
         m_tree.getTree().expandRow(i);
      }

      try
      {
         // The remembered path is matched by equality against each visible row; if it is not
         // found, row 0 is selected and the path is forgotten. The focus event fires even when no
         // path was remembered.
         Runnable r = new Runnable()
         {
            public void run()
            {
               if (m_selectedPath != null)
               {
                  int row = -1;
                  for (int i = 0; i < m_tree.getTree().getRowCount(); i++)
                  {
                     TreePath path = m_tree.getTree().getPathForRow(i);
                     if (path.equals(m_selectedPath))
                     {
                        row = i;
                        break;
                     }
                  }
                  if (row < 0)
                  {
                     // path doesn't exist -> take the first one
                     row = 0;
                     m_selectedPath = null;
                  }
                  m_tree.getTree().setSelectionRow(row);
               }
               fireFocusGained();
            }
         };
         // Off the event thread, invokeAndWait blocks the caller until the selection is applied;
         // an interruption or invocation failure goes to the handler.
         if (SwingUtilities.isEventDispatchThread())
         {
            r.run();
         }
         else
         {
            SwingUtilities.invokeAndWait(r);
         }
      }
      catch (Exception ex)
      {
         ApplicationContext.handleException(ex);
      }
   }

   /**
    * Clears the stored rows and the displayed model and leaves only-total mode; the hierarchy and
    * column settings are kept.
    */
   public void resetGrouping()
   {
      m_onlyTotal = false;
      try
      {
         m_treeNodeContainer.clear();
      }
      catch (Exception e)
      {
         m_debug.debug("Problem during cleaning of m_treeNodeContainer", Log.DEBUG, this);
      }
      cleanTreeTableModel();
   }

   /**
    * cleanAll always runs on the event thread; from another thread the caller waits for it, and a
    * failure is only logged as a warning.
    */
   private void cleanTreeTableModel()
   {
      try
      {
         if (SwingUtilities.isEventDispatchThread())
         {
            m_treeTableModel.cleanAll();
         }
         else
         {
            SwingUtilities.invokeAndWait(new Runnable()
            {
               public void run()
               {
                  m_treeTableModel.cleanAll();
               }
            });
         }
      }
      catch (Exception ex)
      {
         m_debug.debug("Problem during cleaning of m_treeTableModel", Log.WARNING, this);
      }
   }

   /**
    * Scales the page width to the table width and paints the header, then the table shifted down
    * by the scaled header height. For example, clip 500x600, table width 1000, header 20 and row
    * height 16 give scale 0.5, header 10, row 8, body 590, ceil(590/8)-3 = 71, rounded down to the
    * even 70 rows per page.
    */
   public int print(Graphics2D g2, int pageNumber)
   {
      final double componentWidth = m_tree.getWidth();

      Rectangle rect = g2.getClipBounds();
      double scale = rect.width / componentWidth;

      final double tableHeaderHeight = m_tree.getTableHeader().getHeight() * scale;
      final double tableRowHeight = m_tree.getRowHeight() * scale;
      final double tableHeight = rect.height - tableHeaderHeight;

      int numberRowsOnPage = (int) Math.ceil(tableHeight / tableRowHeight) - 3;
      numberRowsOnPage = (numberRowsOnPage % 2 == 0) ? numberRowsOnPage : (numberRowsOnPage - 1);

      final int numberOfPages = (int) Math.ceil(((double) m_tree.getRowCount()) / ((double) numberRowsOnPage));
      // Returns -1 past the last page; otherwise it returns the scaled header height rounded up,
      // and the transform is restored by the inverse scale and translate.
      if (pageNumber > numberOfPages)
      {
         return -1;
      }
      else
      {
         g2.scale(scale, scale);
         m_tree.getTableHeader().paint(g2);
         g2.scale(1 / scale, 1 / scale);

         g2.translate(0d, tableHeaderHeight);
         g2.scale(scale, scale);

         m_tree.paint(g2);

         g2.scale(1 / scale, 1 / scale);
         g2.translate(0d, -tableHeaderHeight);

         return (int) Math.ceil(tableHeaderHeight);
      }
   }

   /**
    * Only the last GroupContainerView among the table's focus listeners gets the event, which is a
    * FocusEvent with id 0.
    */
   public void fireFocusGained()
   {
      FocusListener focusListener = null;
      FocusListener[] listener = m_tree.getFocusListeners();
      for (int i = 0; i < listener.length; i++)
      {
         if (listener[i] instanceof GroupContainerView)
         {
            focusListener = listener[i];
         }
      }
      if (focusListener != null)
      {
         focusListener.focusGained(new FocusEvent(m_tree, 0));
      }
   }

   /**
    * Registered listeners are told by updateTree whether there is data to show.
    */
   public void addDataListener(ContainerViewListener l)
   {
      m_listeners.add(ContainerViewListener.class, l);
   }

   public void removeDataListener(ContainerViewListener l)
   {
      m_listeners.remove(ContainerViewListener.class, l);
   }

   /**
    * Called by the profile setters so that the manager can persist the change; it does nothing
    * when no manager is set.
    */
   public void fireViewModification()
   {
      if (m_modificationManager != null) m_modificationManager.notifyProfileHasChanged();
   }

   /**
    * Device ids of the selected node, or an empty list when no node can be read.
    */
   public Collection<Integer> getSelectedDevices()
   {
      AggrDefaultContent treeNode = getSelectedNode();
      return ((treeNode == null) ? new ArrayList<Integer>() : treeNode.getAvailableDeviceIds());
   }

   //------------------------------------------------------------------------------------

   /**
    * <p>
    * This method add in the <code>TreeNodeContainer</code> object all devices that are not yet and must be included
    * in the analyze.
    * </p>
    * 
    * @see MasterPane#getCheckedElements(Class)
    */
   private void addNullValues(TreeNodeContainer container)
   {
      // Runs only when the container's description is the empty string. Every checked Device
      // member, which must be a DefaultParkMember, whose id has no node yet gets an empty
      // GroupTreeNode. For example, checked devices 10, 11 and 12 with rows only for 10 add nodes
      // for 11 and 12.
      if (container.getDescription().equals(""))
      {
         // Get all checked devices in the application
         List<Member> selectedDevices = getMasterPane().getCheckedElements(Device.class);
         List<Integer> notNullDevices = new ArrayList<Integer>();

         for (GroupTreeNode node : container)
         {
            notNullDevices.add(node.getDeviceID());
         }

         for (Member member : selectedDevices)
         {
            int deviceID = ((DefaultParkMember) member).getUniqueDeviceId();
            if (!notNullDevices.contains(deviceID))
            {
               GroupTreeNode node = new GroupTreeNode(deviceID, null);
               container.add(node);
            }
         }
      }
   }

   private void fireDataAvailable(boolean data)
   {
      ContainerViewListener[] listeners = m_listeners.getListeners(ContainerViewListener.class);

      // Listeners are called in reverse order of registration.
      for (int i = listeners.length - 1; i >= 0; i--)
      {
         listeners[i].dataAvailable(data);
      }
   }

   /**
    * First every visible row's column-0 node goes back to the standard color. A selected leaf
    * keeps its own color. Each child with real rows (a non-empty list whose first row is not
    * negative) takes the next palette color, while the other children keep their current color.
    * The insertion-ordered map keeps the child order, so the chart and the tree agree, and the
    * panel is repainted to show the new colors.
    */
   private Map<String, Color> getChildNameToChildColor(AggrDefaultContent selectedNode)
   {
      LinkedHashMap<String, Color> labelToColor = new LinkedHashMap<String, Color>();
      AggrDefaultContent aggr;
      int count = m_tree.getModel().getRowCount();
      for (int i = 0; i < count; i++)
      {
         aggr = (AggrDefaultContent) m_tree.getModel().getValueAt(i, 0);
         aggr.setColor(AggrDefaultContent.STANDARD_COLOR);
      }
      if (selectedNode != null)
      {
         AggrDefaultContent[] selectedChildren = (AggrDefaultContent[]) m_treeTableModel.getChildren(selectedNode);
         if (selectedChildren.length == 0)
         {
            labelToColor.put(selectedNode.getLabel(), selectedNode.getColor());
         }
         else
         {
            Color color;
            // One color is requested per child, so the palette index never runs past the list even
            // if every child has data.
            List<Color> colorList = getColorList(selectedChildren.length);
            int colorIndex = 0;
            for (int i = 0; i < selectedChildren.length; i++)
            {
               aggr = selectedChildren[i];
               if ((aggr.getRowNumbers().isEmpty()) || (aggr.getRowNumbers().get(0).intValue() < 0))
               {
                  labelToColor.put(aggr.getLabel(), aggr.getColor());
               }
               else
               {
                  color = colorList.get(colorIndex++);
                  aggr.setColor(color);
                  labelToColor.put(aggr.getLabel(), color);
               }
            }
         }
      }
      m_viewPanel.repaint();
      return labelToColor;
   }

   /**
    * After each full pass through the 17 palette colors, alpha drops by 65, going 255, 190, 125,
    * 60, then back to 255. For example, a size of 20 gives 17 opaque colors followed by the first
    * 3 at alpha 190.
    */
   private List<Color> getColorList(int size)
   {
      List<Color> list = new ArrayList<Color>(size);
      Color color;
      int alpha = 255;
      int alphaReduction = 65;
      int index = -1;
      for (int i = 0; i < size; i++)
      {
         index++;
         if (index == COLOR_CHART.length)
         {
            index = 0;
            alpha = (alpha < alphaReduction) ? 255 : (alpha - alphaReduction);
         }
         color =
               new Color(COLOR_CHART[index].getRed(), COLOR_CHART[index].getGreen(), COLOR_CHART[index].getBlue(),
                     alpha);
         list.add(color);
      }
      return list;
   }

   /**
    * Looks up a public method on the caller's class named by the first list entry, taking the
    * container's runtime class, and calls it to split the container into one sub-container per
    * group value.
    */
   private void grouping(GroupingViewer caller, List<String> groupList, AggrDefaultContent parent, TreeNodeContainer container, Object obj)
   throws Exception
   {
      Class[] param =
      {
         container.getClass()
      };
      Method method = caller.getClass().getMethod(groupList.get(0), param);

      Object[] parameter =
      {
         container
      };
      @SuppressWarnings("unchecked")
      Vector<TreeNodeContainer> vector = (Vector<TreeNodeContainer>) method.invoke(caller, parameter);

      // Removing the head changes the list passed in; each recursive call gets its own copy, so
      // every sibling sees the same remaining levels.
      groupList.remove(0);
      TreeNodeContainer innerContainer;
      for (Iterator<TreeNodeContainer> it = vector.iterator(); it.hasNext();)
      {
         innerContainer = it.next();
         String nodeName = innerContainer.getDescription();
         // Spaces in the description become underscores in the node label, and the node takes the
         // sub-container's group type and sums.
         nodeName = nodeName.replace(' ', '_');
         AggrDefaultContent aggr = getAggrContent(nodeName, obj);
         aggr.setGroupType(innerContainer.getGroupType());
         aggr.sum(innerContainer);
         // When the parent is the total node, directly under the root, each top-level
         // sub-container is also added to the total, so the total equals the sum of the first
         // level.
         if (parent.getParent() == parent.getRoot())
         {
            parent.sum(innerContainer);
         }
         // A label of "-" creates no node: deeper levels attach straight to the parent. In
         // only-total mode nodes are summed but never inserted.
         if (aggr.getLabel().equals("-"))
         {
            aggr = parent;
         }
         else if (!m_onlyTotal)
         {
            insert(parent, aggr);
         }
         if (!groupList.isEmpty())
         {
            grouping(caller, new ArrayList<String>(groupList), aggr, innerContainer, obj);
         }
      }
   }

   /**
    * A null parent means the model root, which is how the total node is placed at the top.
    */
   private void insert(AggrDefaultContent parent, AggrDefaultContent node)
   {
      if (parent == null)
      {
         m_treeTableModel.insert(m_treeTableModel.getRoot(), node);
      }
      else
      {
         m_treeTableModel.insert(parent, node);
      }
   }
}
