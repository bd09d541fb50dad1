/*
 * Keeps one shared client-side view of the filter service. This view is a Swing tree of fdp
 * factories with their optional category nodes and filters, combo models of factories and
 * categories, and a table of the jobs visible to the logged-in user. getModel builds the instance
 * once and runs init. init opens the filter and directory connections, loads everything through
 * onFSConnected if the service is up, and then registers FsListener. onFSConnected runs again on
 * every connect or reconnect, clearing and rebuilding the tree before notifying controllers, while
 * FsListener applies job and filter events one at a time. The filter-id map, the class-to-factory
 * map and the tree must stay in step, because removal and update find nodes through the maps.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IngredientComparator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorConnection;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.Entity;
import com.lordevik.tt.genSrv.Services.filterService.FilterServiceConnection;
import com.lordevik.tt.genSrv.Services.filterService.FsFilter;
import com.lordevik.tt.genSrv.Services.filterService.Job;
import com.lordevik.tt.genSrv.Services.filterService.event.FilterServiceAdapter;
import com.lordevik.tt.genSrv.Services.filterService.event.FsFilterAddedEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.FsFilterModifiedEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.FsFilterRemovedEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.JobAddedEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.JobModifiedEvent;
import com.lordevik.tt.genSrv.Services.filterService.event.JobRemovedEvent;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class FilterModel {

  private static LogEventFactory g_logEvtFactory = new LogEventFactory(FilterModel.class);

  /**
   * The single instance handed out by getModel, created lazily under the class lock.
   */
  private static FilterModel g_model;

  /**
   * Controllers told about full reloads in onFSConnected; addController keeps out null and
   * duplicates.
   */
  private List<FilterModelController> m_listControllers =
      new LinkedList<FilterModelController>();

  /**
   * Callback the UI registers to learn that the model was reloaded; incremental job and filter
   * events from FsListener do not call it.
   */
  public interface FilterModelController {
    public void modelHasChanged();
  }

  private FilterServiceConnection m_filterSvc;
  private DirectoryAccessorConnection m_DAConnection;
  /**
   * Filter OID to tree node; a filter inserted as new is keyed by -1, so a second new filter
   * replaces the first entry.
   */
  private Map<Integer, FilterNode> m_mapFilterIdToFilterNode = new HashMap<Integer, FilterNode>();
  private DefaultTreeModel m_treeModel;
  private DefaultComboBoxModel m_fdpComboModel = new DefaultComboBoxModel();
  private DefaultComboBoxModel m_categoryComboModel = new DefaultComboBoxModel();
  /**
   * Factories reported by the service; an empty list until loaded, and again after a failed load.
   */
  private Collection m_facts;
  /**
   * Keyed by each factory's object-edition class; filters are looked up by the runtime class of
   * their fdp, so the two must match for a filter to be placed in the tree.
   */
  private Map<Class, FactoryNode> m_fdpClassToFact;

  private GenericTableModel m_tableModel;
  
  /**
   * Only builds empty models: a blank-labelled root and an empty-string category entry standing
   * for no category. Connections are opened later by init.
   */
  public FilterModel(FilterModelController controller) {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
    m_treeModel = new DefaultTreeModel(root);

    m_categoryComboModel.addElement("");
    m_facts = new LinkedList();
    m_fdpClassToFact = new HashMap();

    this.addController(controller);
  }

  private void init() {

    // Create FsConnection:
    try {
      // FsConnListener is passed here so later connects and reconnects trigger a reload; an
      // IOException leaves m_filterSvc null.
      m_filterSvc = new FilterServiceConnection(null, null, null, new FsConnListener());
    } catch (IOException ex) {
      ApplicationContext.handleException(ex);
    }

    // Create DAConnection:
    try {
      // When the service is missing, m_DAConnection stays null, which hasJobToBeVisible treats as
      // "show every job".
      m_DAConnection = new DirectoryAccessorConnection(null);
    } catch (ServiceNotFoundException ex) {
      // No DirectoryAccessorService available, jobs are not filtered by entity :
    } catch (AbortedRequestException ex) {
      ApplicationContext.handleException(ex);
    }

    // If the filter service connection failed to build, there is nothing to load or listen to.
    if (m_filterSvc == null)
      return;

    // Loads immediately only if already up; otherwise the connected callback performs the first
    // load.
    if (m_filterSvc.isUp())
      this.onFSConnected();

    m_filterSvc.addFilterServiceListener(new FsListener());
  }

  public static FilterModel getModel() {
    return getModel(null);
  }

  /**
   * The first call creates and initialises the model; later calls only register the controller.
   * Because init runs inside the lock, no caller receives the model before its connections are set
   * up.
   */
  public static synchronized FilterModel getModel(FilterModelController controller) {

    if (g_model == null) {
      g_model = new FilterModel(controller);

      g_model.init();
    } else {
      g_model.addController(controller);
    }

    return g_model;
  }

  public void addController(FilterModelController controller) {
    if (controller != null && !m_listControllers.contains(controller))
      m_listControllers.add(controller);
  }

  public FilterServiceConnection getFilterServiceConnection() {
    return m_filterSvc;
  }

  public Collection getFactories() {
    return m_facts;
  }

  /**
   * Returns null for a class with no loaded factory, for example before the first load.
   */
  public IFdpFactory getFactoryForClass(Class fdpClass) {
    FactoryNode node = m_fdpClassToFact.get(fdpClass);

    if (node != null)
      return node._factory;
    else
      return null;
  }

  public TreeModel getTreeModel() {
    return m_treeModel;
  }

  /**
   * Created on first use; synchronized so listener callbacks and reloads share one table model.
   */
  public synchronized GenericTableModel getJobTableModel() {
    if (m_tableModel == null)
      m_tableModel =
          new GenericTableModel(new JobColumnFactory(), null);
    return m_tableModel;
  }

  /**
   * Counts map entries, so a pending new filter under key -1 is included.
   */
  public int getNbFilters() {
    return m_mapFilterIdToFilterNode.size();
  }

  /**
   * On a failed request, the factory list is reset to empty. Any filters already fetched then find
   * no factory and are only logged, and jobs still null leave the table emptied.
   */
  private void onFSConnected() {
    System.out.println("onFsConnected");
    Collection filters = null;
    Collection<Job> jobs = null;
    try {
      m_facts = m_filterSvc.getAvailableFdpFactories();
      filters = m_filterSvc.getFilters();
      jobs = m_filterSvc.getJobs();
    } catch (AbortedRequestException e) {
      ApplicationContext.logEvent(g_logEvtFactory.createEvent(1, 2));
      m_facts = new LinkedList();
    } catch (FailedRequestException e) {
      ApplicationContext.logEvent(g_logEvtFactory.createEvent(1, 2));
      m_facts = new LinkedList();
    }

    DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_treeModel.getRoot();
    try {
      // Removes the last child until getLastChild throws NoSuchElementException on the empty root;
      // that exception is what ends the loop.
      for (;;) {
        TreeNode n = root.getLastChild();
        m_treeModel.removeNodeFromParent((MutableTreeNode) n);
      }
    } catch (Exception e) {
      // Do nothing, we've removed all nodes.
    }

    /*
     * Fill combo boxes.
     */
    m_fdpComboModel.removeAllElements();
    // Factories become top-level nodes in service order; a later factory with the same edition
    // class overwrites the earlier map entry.
    for (Iterator iter = m_facts.iterator(); iter.hasNext();) {
      IFdpFactory factory = (IFdpFactory) iter.next();

      FdpFactoryNode factoryNode = new FdpFactoryNode(factory);
      insertNodeInTree(factoryNode, root, root.getChildCount());
      m_fdpClassToFact.put(factory.getObjectEditionClass(),
                           new FactoryNode(factory, factoryNode));

      m_fdpComboModel.addElement(new FdpItem(factory));
    }

    /*
     * Fill tree.
     */
    if (filters != null) {
      for (Iterator iter1 = filters.iterator(); iter1.hasNext();) {
        FsFilter filter = (FsFilter) iter1.next();

        insertIntoTree(filter, false);
      }
    }

    // Keeps only jobs whose recipient matches one of the user's entities; updateElements then
    // replaces the table contents with them.
    Collection<Job> jobsForUser = new ArrayList();
    if (jobs != null) {
      for (Job job : jobs) {
        if (hasJobToBeVisible(job))
          jobsForUser.add(job);
      }
    }
    this.getJobTableModel().updateElements(jobsForUser);

    // Notified last, after the tree, combos and job table are rebuilt.
    for (Iterator iter1 = m_listControllers.iterator(); iter1.hasNext();) {
      FilterModelController controller = (FilterModelController) iter1.next();
      controller.modelHasChanged();
    }
  }

  public ComboBoxModel getFdpComboModel() {
    return m_fdpComboModel;
  }
  
  public ComboBoxModel getCategoryComboModel() {
    return m_categoryComboModel;
  }

  /**
   * The node is entered into the map before the factory check. A filter with no matching factory
   * is therefore tracked by id but never shown. A null category is normalised to "" on the filter
   * itself.
   */
  private void insertIntoTree(FsFilter filter, boolean isNew) {

    FilterNode filterNode = new FilterNode(filter, isNew);

    if (!isNew)
      m_mapFilterIdToFilterNode.put(filter.getOID(), filterNode);
    else
      m_mapFilterIdToFilterNode.put(-1, filterNode);

    String categ = filter.getCategory();
    if (categ == null) {
      categ = "";
      filter.setCategory("");
    }

    FactoryNode factNode = m_fdpClassToFact.get(filter.getFdp().getClass());
    if (factNode == null) {
      ApplicationContext.logEvent(g_logEvtFactory.createEvent(2, 3,
                                                         new Object[] {filter}));

      return;
    }

    DefaultMutableTreeNode parentNode;
    // An empty category places the filter directly under the factory node; any other category
    // places it under a category node created on demand. Filters are appended, so they keep
    // arrival order.
    if (categ.equals(""))
      parentNode = factNode._node;
    else
      parentNode = factNode.getCategoryNode(categ);

    int idx = parentNode.getChildCount();

    insertNodeInTree(filterNode, parentNode, idx);
  }

  private void insertNodeInTree(DefaultMutableTreeNode filterNode,
                                DefaultMutableTreeNode parentNode,
                                int idx) {
    try {
      // Errors are printed rather than propagated, so the caller's map entry remains even if no
      // node was inserted.
      m_treeModel.insertNodeInto(filterNode, parentNode, idx);
    } catch (Exception e) {
      System.err.println(parentNode.getChildCount());
      e.printStackTrace();
    }
  }

  private void removeNodeInTree(DefaultMutableTreeNode node) {
    m_treeModel.removeNodeFromParent(node);
  }

  /**
   * Undoes insertIntoTree: drops the map entry and tree node, removes a now-empty category node,
   * and strips the filter's fdp from every job in the table. The filter must be in the map,
   * otherwise node is null and getParent throws NullPointerException.
   */
  private void removeFilter(FsFilter filter, boolean isNew) {
    Integer oid;

    if (!isNew)
      oid = filter.getOID();
    else
      oid = -1;

    FilterNode node = m_mapFilterIdToFilterNode.remove(oid);

    TreeNode parentNode = node.getParent();
    removeNodeInTree(node);

    // A category node goes away with its last filter; factory nodes stay even when empty.
    if (parentNode instanceof CategoryNode && parentNode.getChildCount() == 0) {
      FactoryNode factoryNode = m_fdpClassToFact.get(filter.getFdp().getClass());

      if (factoryNode != null)
        factoryNode.removeCategoryNode(((CategoryNode) parentNode)._category);
    }
    
    //Remove filter from all jobs
    int[] rows = new int[getJobTableModel().getRowCount()];
    // Row indexes 0 to n-1 select every job currently in the table; jobs hidden from this user are
    // not touched.
    for (int i=0;i<rows.length;i++) rows[i]=i;
    
    // Each job's fdp is assumed to be an AndFdp, and the cast fails otherwise.
    for (Iterator iter = getJobTableModel().getElementCollectionAtRows(rows).iterator();iter.hasNext();) {
      Job job = (Job)iter.next();
      ((AndFdp)job.getFdp()).removeFdp(filter.getFdp());
    }
  }

  /**
   * Swaps the filter object inside the existing node found by OID and reloads the whole tree to
   * redraw labels. A changed category does not move the node. An OID missing from the map throws
   * NullPointerException.
   */
  private void updateFilterNode(FsFilter filter) {
    m_mapFilterIdToFilterNode.get(filter.getOID()).setFilter(filter);
    m_treeModel.reload();
  }

  /**
   * Top-level node for one factory. Its label is the factory's GUI type description, computed on
   * the first toString and cached.
   */
  public class FdpFactoryNode extends DefaultMutableTreeNode {

    private String _str;
    private IFdpFactory _fdpFactory;

    public FdpFactoryNode(IFdpFactory factory) {
      super(factory);

      _fdpFactory = factory;
    }

    public IFdpFactory getFactory() {
      return _fdpFactory;
    }

    public String toString() {
      if (_str == null)
        _str = ((IFdpFactory) getUserObject()).getGUIContext().getTypeDescription();

      return _str;
    }
  }

  /**
   * Groups the filters of one non-empty category under a factory node.
   */
  private class CategoryNode extends DefaultMutableTreeNode {

    private String _category;

    public CategoryNode(String category) {
      super(category);

      _category = category;
    }
  }

  private class FactoryNode {

    /*
     * This class contains the root node for a factory. It is composed of :
     *  - A factory
     *  - A node corresponding to that factory
     *  - A sorted map between category names and category nodes, created on first use.
     */
    private IFdpFactory _factory;
    private DefaultMutableTreeNode _node;
    /**
     * Stays null until getCategoryNode first runs. removeCategoryNode is only reached from
     * removeFilter when a CategoryNode parent exists, so the map has been created by then.
     */
    private SortedMap<String, CategoryNode> _mapCategNameToCategNode;

    public FactoryNode(IFdpFactory f, DefaultMutableTreeNode n) {
      _factory = f;
      _node = n;
    }

    public IFdpFactory getFactory() {
      return _factory;
    }

    public void removeCategoryNode(String categName) {
      CategoryNode node = _mapCategNameToCategNode.remove(categName);

      if (node != null)
        removeNodeInTree(node);
    }

    public CategoryNode getCategoryNode(String categName) {
      if (_mapCategNameToCategNode == null)
        _mapCategNameToCategNode = new TreeMap();

      CategoryNode catNode = _mapCategNameToCategNode.get(categName);

      if (catNode == null) {
        catNode = new CategoryNode(categName);
        _mapCategNameToCategNode.put(categName, catNode);

        // The number of existing names sorting before this one gives an alphabetical index among
        // the categories. For example, with A and C present, B gets headMap("B")={A}, so index 1.
        // Because uncategorised filters are appended after, categories always precede them.
        int idx = _mapCategNameToCategNode.headMap(categName).size();
        insertNodeInTree(catNode, _node, idx);
      }

      return catNode;
    }
  }

  /**
   * Reloads on connect and reconnect, skipping while m_filterSvc has not been assigned yet.
   */
  private class FsConnListener implements ServiceConnectionListener {

    public FsConnListener() {
    }

    public void connected(ServiceConnectionBase src, String strInstanceId) {
      if (m_filterSvc != null)
        onFSConnected();
    }

    public void reconnected(ServiceConnectionBase src, String strInstanceId) {
      if (m_filterSvc != null)
        onFSConnected();
    }
  }
  
  /**
   * Every job is visible without a directory connection. Otherwise a job is visible only if its
   * recipient name equals the name of an entity of the logged-in user. Entities are fetched on
   * each call, so a full reload makes one directory request per job, and a failed request hides
   * the job.
   */
  private boolean hasJobToBeVisible(Job job) {
    if (m_DAConnection == null)
      return true;
    
    String jobEntityName = job.getRecipientName();
    try {
      Collection<Entity> entities = m_DAConnection.getEntities(Main.g_login.getUserId().intValue());
      
      for (Entity entity : entities) {
        if (jobEntityName.equals(entity.getName()))
          return true;
      }
    } catch (AbortedRequestException ex) {
      ApplicationContext.handleException(ex);
    } catch (DirectoryAccessorException ex) {
      ApplicationContext.handleException(ex);
    }
    return false;
  }

  private class FsListener extends FilterServiceAdapter {

    /**
     * Jobs count as equal when their OIDs match; any exception is logged and treated as not equal.
     */
    private IngredientComparator _jobComp = new IngredientComparator() {
      public boolean areEquals(Object job1, Object job2) {
        try {
          return ((Job) job1).getOID() == ((Job) job2).getOID();
        } catch (Exception ex) {
          ApplicationContext.logEvent(g_logEvtFactory.createEvent(2, ex));
          return false;
        }
      }
    };

    public FsListener() {
    }

    public void jobAdded(JobAddedEvent je) {
      Job job = je.getJob();
      if (hasJobToBeVisible(job))
        getJobTableModel().addElementEnd(job);
    }

    /**
     * A visible job is updated in place or appended if absent. A job no longer visible is removed
     * if present, so a change of recipient adds or drops the row.
     */
    public void jobModified(JobModifiedEvent je) {
      Job job = je.getJob();
      if (hasJobToBeVisible(job)) {
        if (getJobTableModel().getRowOfObject(job) >= 0)
          getJobTableModel().updateRow(job, _jobComp);
        else getJobTableModel().addElementEnd(job);
      } else {
        if (getJobTableModel().getRowOfObject(job) >= 0)
          getJobTableModel().removeObject(job);
      }
    }

    public void jobRemoved(JobRemovedEvent je) {
      Collection jobs = je.getJobs();

      for (Iterator iter = jobs.iterator(); iter.hasNext();) {
        getJobTableModel().removeObject(iter.next(), _jobComp);
      }
    }

    /**
     * Only OID, name, category and fdp are copied into a fresh FsFilter before insertion.
     */
    public void filterAdded(FsFilterAddedEvent fe) {
      FsFilter filter = fe.getFsFilter();
      FsFilter newFilter = new FsFilter();
      newFilter.setOID(filter.getOID());
      newFilter.setName(filter.getName());
      newFilter.setCategory(filter.getCategory());
      newFilter.setFdp(filter.getFdp());

      insertIntoTree(newFilter, false);
    }

    public void filterRemoved(FsFilterRemovedEvent fe) {
      Collection filters = fe.getFsFilters();

      for (Iterator iter = filters.iterator(); iter.hasNext();) {
        FsFilter filter = (FsFilter) iter.next();

        removeFilter(filter, false);
      }
    }

    /**
     * The filter must already be in the map, since updateFilterNode looks it up by OID.
     */
    public void filterModified(FsFilterModifiedEvent fe) {
      FsFilter filter = fe.getFsFilter();

      updateFilterNode(filter);
    }
    
    public int getThreadingPolicy(DispatchableEvent event) {
      return 2;
    }
  }
}
