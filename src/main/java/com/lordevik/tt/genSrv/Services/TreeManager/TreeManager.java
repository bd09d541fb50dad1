/*
 * Remote service that keeps a map from tree id to ITreeHandler and sends each tree request to the
 * handler for the named tree. init must run first: it runs the init plugins, builds handlers from
 * numbered tree property groups, then creates the event dispatcher and, unless the server is a
 * shaper, the history manager. Read calls fetch data from a handler and then clear the caller's
 * queued NodeEvents. Edition token calls first check staleness through the dispatcher, then
 * delegate and dispatch the event the handler returns. Member operations find nodes by searching a
 * tree fetched with an accept-all filter, and history queries return null when no history manager
 * exists.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.EditionTokenEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEvent;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.TreeManager.history.FakeMemberFactory;
import com.lordevik.tt.genSrv.Services.TreeManager.history.HistoryActions;
import com.lordevik.tt.genSrv.Services.TreeManager.history.NoDebugHostContext;
import com.lordevik.tt.genSrv.Services.TreeManager.history.TreeHistoryEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.history.TreeHistoryManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ITreeManagerHost;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;
import com.lordevik.tt.genSrv.Services.licenseManager.DeadClientsDataCleaner;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.management.NotCompliantMBeanException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Remote service managing the configured trees through their tree handlers.<br/>
 * Each tree is identified by its id and handled by an <code>ITreeHandler</code>;
 * tree changes are sent to clients as events through the service dispatcher.
 */
public class TreeManager extends RemoteService implements ITreeManager, ITreeManagerHost {

    /**
     * Serialization UID
     */
    private static final long serialVersionUID = -6051111590144383977L;

    /**
     * Debug level
     */
    public static final long DEBUG_LEVEL = 1;

    /**
     * Keyed by tree id. Only addTree fills it, during init, and getHandler reads it. If two tree
     * groups give the same id, the later one replaces the earlier in the map.
     */
    private Map<String, ITreeHandler> m_treeHandlerList = new HashMap<String, ITreeHandler>();

    /**
     * Dispatcher
     */
    private RemoteEventDispatcher  m_dispatcher;

    /**
     * Configuration keys
     */
    public static final String IDINI_INIT_PLUGIN_LIST = "initPlugin";
    public static final String IDINI_TREE_LIST = "tree";
    public static final String IDINI_TREE_NAME = "id";
    public static final String IDINI_TREE_HANDLER_CLASS = "handler";

    /**
     * History manager allowing you to track park history
     */
    private TreeHistoryManager m_treeHistoryManager = null;

    // ----------------------------------------------------------------------------
    // TreeMangerService implementation
    // ----------------------------------------------------------------------------
    /**
     * Force an event send by the tree handler
     * @param Event to send
     */
    public void fireEvent( DispatchableEvent event ) {
        // Needs init to have created m_dispatcher. The dispatcher is built after every tree
        // handler has been added, so it is still null while handlers are being initialised.
        m_dispatcher.dispatchEvent( event );
    }

    /**
     * Retreives this dispatcher poxy
     * @return the TreeMaager dispatcher prox
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
        // Same precondition as fireEvent: the proxy comes from the dispatcher created at the end
        // of init.
        return m_dispatcher.getProxy();
    }

    // ----------------------------------------------------------------------------
    // remoteService implementation
    // ----------------------------------------------------------------------------
    /**
     * Constructor
     */
    public TreeManager() throws RemoteException {
        // Only the remote object is set up here; ids, plugins, trees and the dispatcher are all
        // created in init.
        super();
    }

    /**
     * Initializes the service
     */
    public void init(ServiceContext context, RemoteService parent)
        throws ServiceInitialisationException
    {
        // Everything runs in one try block, so a failing plugin, a tree load error or a missing
        // tree id is logged and rethrown as a ServiceInitialisationException carrying this
        // service's local id.
        try {
            // specific inits
            setId("TREEMANAGER");
            // The id is set before the parent initialisation, and every property read below goes
            // through getPropertyReader after it.
            super.init(context, parent);

            // load plugin
            PropertyReader.PropertyGroup[] plugins = getPropertyReader().getAsGroups(IDINI_INIT_PLUGIN_LIST);
            // Each group under "initPlugin" names a TMInitPlugin class as its master value.
            // Plugins run in array order and before any tree is added, each with its own group's
            // property reader and this service as host context.
            for (int i = 0; i < plugins.length; i++) {
                PropertyReader.PropertyGroup plugin = plugins[i];
                // Built through the no-argument constructor. A class that is not a TMInitPlugin
                // fails the cast, and that failure, like an exception from execute, aborts init.
                TMInitPlugin plug = (TMInitPlugin) plugin.getMasterValueAsClass().newInstance();
                plug.execute(plugin.getPropertyReader(), this);
            }

            // Parse tree list
            PropertyReader pr = new PropertyReader(getPropertyReader(), IDINI_TREE_LIST);
            // The loop body is empty. Tree groups are numbered from 1, and the loop stops at the
            // first number whose group has no handler property. Example: with groups 1, 2 and 4,
            // trees 1 and 2 load and 4 is never read.
            for (int i = 1; addTree(new PropertyReader(pr, Integer.toString(i))); i++);

            // create dispatcher
            m_dispatcher = new RemoteEventDispatcher(this, DEBUG_LEVEL);

            // For a shaper, m_treeHistoryManager stays null, which is why the history query
            // methods below test it before use.
            if (!RemoteConfigurator.isShaper()) {
                // create treehistorymanager
                m_treeHistoryManager = new TreeHistoryManager(getDb(), this, this);
                // log the history manager trace as a warning
                if (m_treeHistoryManager.getTrace() != null) {
                    // A non-null trace is only logged, as a warning, with the history manager's
                    // simple class name as source, and init carries on.
                    debug(m_treeHistoryManager.getTrace(), Log.WARNING, m_treeHistoryManager.getClass().getSimpleName());
                }
            }
        } catch (Exception e) {
            // The exception is logged before it is wrapped, so the original failure is recorded
            // even if the caller handles only the wrapper.
            logEvent(e);
            throw new ServiceInitialisationException(getIdLocal(), e );
        }
    }

    /**
     * Overridden to call end on the trees.
     */
    protected void implEnd() {
        // Every registered handler is ended first, then the dispatcher. The null check covers an
        // end after an init that failed before the dispatcher was created.
        Iterator<ITreeHandler> i = m_treeHandlerList.values().iterator();
        ITreeHandler tr;
        while (i.hasNext()) {
            tr = i.next();
            // let it end
            tr.end();
        }
        // close dispatcher
        if (m_dispatcher != null) {
            m_dispatcher.end();
        }
    }

    // ----------------------------------------------------------------------------
    // Creation methods
    // ----------------------------------------------------------------------------
    /**
     * Add a new tree in this treemanager
     * @param pr Property reader for tree description
     * @return True if the tree has been created
     */
    private boolean addTree(PropertyReader pr)
        throws MissingPropertyException, ModuleLoadException
    {
        // addTree returns false only when the handler class property is missing, and that is how
        // init's loop finds the end of the tree list. Every other problem throws.
        String pluginName = null;
        ITreeHandler trHandler;
        Class plugin;
        try {
            // read handler class name
            pluginName = pr.getAsString(IDINI_TREE_HANDLER_CLASS);

            trHandler = null;
            plugin = null;
        } catch (MissingPropertyException e) {
            // no more trees defined
            return false;
        }

        // create tree handler
        String treeName;
        // The handler class is loaded by name and built with its no-argument constructor. Any
        // failure there, such as a missing class, a class that is not an ITreeHandler or a
        // constructor error, becomes a ModuleLoadException that names the class.
        try {
            // create new handler
            plugin = Class.forName(pluginName);
            trHandler = (ITreeHandler) plugin.newInstance();
            treeName = null;
        } catch (Exception e) {
            // error occurred : report the plugin name
            throw new ModuleLoadException(pluginName, e);
        }

        // read id
        try {
            // An explicit id property wins. Without one, the handler's getDefaultId is used, and
            // if that is null too, the original MissingPropertyException is rethrown and init
            // fails.
            treeName = pr.getAsString(IDINI_TREE_NAME);
        } catch (MissingPropertyException e) {
            // get the default id
            treeName = trHandler.getDefaultId();
            // no id available
            if (treeName == null) {
                throw e;
            }
        }

        // init the handler
        trHandler.init(treeName, pr, this);

        // register the tree
        m_treeHandlerList.put(treeName, trHandler);
        debug(DEBUG_LEVEL, "TreeHandler added: " + trHandler.getClass() + " for tree " + treeName);
        // The handler is put in the map only after its init returns, so a handler whose init
        // throws is never registered. Returning true makes init try the next tree number.
        return true;
    }

    // ----------------------------------------------------------------------------
    // ITreeManager implementation
    // ----------------------------------------------------------------------------

    /**
     * @see ITreeManager#getTree
     */
    public IExTreeNode getTree(IFdp fdp, String tree, CallbackId callbackId) throws TreeHandlerException {
        // An unknown tree id makes getHandler throw before the polling queue is touched. After the
        // fetch, NodeEvents queued for this callback id are discarded. getSubTree and
        // getMemberList pass a null callback id here.
        IExTreeNode treeNodes  = getHandler(tree).getTree(fdp);


        // clear polling queue data
        m_dispatcher.clearPollingQueue(callbackId, NodeEvent.class);
        return treeNodes;
    }

    /**
     * @see ITreeManager#getHierarchy
     */
    public IHierarchyElementNode getHierarchy(String tree, CallbackId callbackId) throws TreeHandlerException {

        // Same order as getTree: the hierarchy comes from the handler first, then the caller's
        // queued NodeEvents are cleared.
        IHierarchyElementNode treeNodes  = getHandler(tree).getHierarchy();
        // clear polling queue data
        m_dispatcher.clearPollingQueue(callbackId, NodeEvent.class);
        return treeNodes;
    }


    /**
     * @see ITreeManager#getSubTree
     */
    public IExTreeNode getSubTree(IFdp fdp, String tree, Class cl, String id)
        throws TreeHandlerException
    {
        // The whole tree is fetched with the given filter, then searched for the node whose member
        // has class cl and the given id. getMember treats a null result as "no such member".
        IExTreeNode root = getTree(fdp, tree, null);
        return root.getSubTree(cl, id);
    }

    /**
     * @see ITreeManager#getMemberList
     */
    public List getMemberList(IFdp fdp, String tree, Class subTreeCl, String subTreeId, Class itemClass)
        throws TreeHandlerException
    {
        // The list comes from the sub-tree found by class and id, limited to members of itemClass.
        IExTreeNode subRoot = getSubTree(fdp, tree, subTreeCl, subTreeId);
        return subRoot.getMemberList(itemClass);
    }

    /**
     * @see ITreeManager#getMemberList
     */
    public List getMemberList(IFdp fdp, String tree, Class itemClass)
        throws TreeHandlerException
    {
        // Same as the sub-tree variant, but searched from the root of the whole filtered tree.
        IExTreeNode root = getTree(fdp, tree, null);
        return root.getMemberList(itemClass);
    }

    /**
     * @see ITreeManager#getMember
     */
    public Member getMember(String tree, Class cl, String id) throws TreeHandlerException {
        // return sub tree root content
        IExTreeNode node = getSubTree(new AcceptAllFdp(), tree, cl, id);
        // The search uses an accept-all filter, so null means no node with that class and id
        // exists in the tree at all.
        if (node == null) {
            return null;
        } else {
            return node.getMember();
        }
    }

    /**
     * @see ITreeManager#getMember(String, IExternalReference)
     */
    public Member getMember(String tree, IExternalReference ref) throws TreeHandlerException {
        // How an external reference maps to a member is entirely the handler's work.
        ITreeHandler handler = getHandler(tree);
        return handler.getMember(ref);
    }

    /**
     * @see ITreeManager#getMemberIfExist(String, IExternalReference)
     */
    public Member getMemberIfExist(String tree, IExternalReference ref) throws RemoteException, TreeHandlerException{
        // Uses the handler's getMemberIfExist rather than getMember; what it returns for an absent
        // member is decided by the handler.
        ITreeHandler handler = getHandler(tree);
        return handler.getMemberIfExist(ref);
    }

    /**
     * @see ITreeManager#createMember
     */
    public Member createMember(String tree, Class cl) throws TreeHandlerException {
        // Only the handler for the named tree decides how a member of class cl is built.
        ITreeHandler handler = getHandler(tree);
        return handler.createMember(cl);
    }

    /**
     * @see ITreeManager#addMember
     */
    public void addMember(String tree, Member parent, Member member)
        throws TreeHandlerException
    {
        // get sub root
        getHandler(tree).addNode(getSubTree(new AcceptAllFdp(),
                            tree, parent.getClass(), parent.getId()), member);
    }

    /**
     * @see ITreeManager#deleteMember
     */
    public void deleteMember(String tree, Member member)
        throws TreeHandlerException {
     // The node is found by the member's class and id in the unfiltered tree, not by identity with
     // the member object.
     IExTreeNode node=getSubTree(new AcceptAllFdp(),tree, member.getClass(), member.getId());
     // Only the "PARK" tree refuses to delete a node that still has children. Other trees pass
     // non-empty nodes straight to the handler.
     if (tree.equals("PARK") && node.getChildCount()!=0)
     {

          throw new TreeHandlerException(" Node not empty " + member);
      }
     // Deletion is delegated with the node found in the tree, not with the member passed in.
     getHandler(tree).deleteNode(node);
    }

    /**
     * @see ITreeManager#moveMember
     */
    public void moveMember(String tree, Member newParent, Member member)
    throws TreeHandlerException
    {
        // get moved node
        IExTreeNode node = getSubTree(new AcceptAllFdp(), tree, member.getClass(), member.getId());

        // get new parent
        IExTreeNode nodenew = getSubTree(new AcceptAllFdp(), tree, newParent.getClass(), newParent.getId());
        // This applies to every tree, before the park rules: only nodes without children can move.
        // Example: a zone that still holds a circuit cannot be moved.
        if(node.getChildCount()!=0)
        {
            throw new TreeHandlerException(" Node not empty " + member);
        }
        // Park moves have two rules. The moved node and the new parent must have Park ancestors
        // holding equal members, and the member type limits the new parent. Members of other types
        // pass without a type check.
        if (tree.equals("PARK")) {
            // In park move, check hierarchy
            if (!node.getAncestor(Park.class).getMember().equals(nodenew.getAncestor(Park.class).getMember())) {
                // Members can't be moved in another park
                throw new TreeHandlerException(" Forbidden move on different park " + member);
            }

            // Example: a Device may go under a Circuit but not directly under a Zone.
            if (member instanceof Device) {
                if (newParent instanceof Zone) {
                    // a device can't be moved directly under a zone
                    throw new TreeHandlerException(" Forbidden move device " + member);
                }
                // ok move
            } else if (member instanceof Circuit) {
                // A Circuit is accepted only under a Zone.
                if (!(newParent instanceof Zone)) {
                    // a circuit can only be moved under a zone
                    throw new TreeHandlerException(" Forbidden move circuit " + member);
                }
                // ok move
            } else if (member instanceof Zone) {
                // A Zone is accepted only under a Park. Note that the handler's moveNode below
                // takes the new parent first and the moved node second.
                if (!(newParent instanceof Park)) {
                    // a zone can only be moved under a park
                    throw new TreeHandlerException(" Forbidden move zone " + member);
                }
                // ok move
            }
        }

        // apply
        getHandler(tree).moveNode(nodenew, node);
    }

    /**
     * @see ITreeManager#changeMember(String, Member)
     */
    public void changeMember(String tree, Member member)
        throws TreeHandlerException
    {
        // get sub root
        getHandler(tree).changeMember(member, getSubTree(new AcceptAllFdp(),
                            tree, member.getClass(), member.getId()));
    }

    /**
     * @see ITreeManager#getAncestorList(String, Member)
     */
    public IExTreeNode[] getAncestorList(String tree, Member m) throws TreeHandlerException {
        // initialize access
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) getSubTree(new AcceptAllFdp(),
                tree, m.getClass(), m.getId());
        // get path from root
        TreeNode[] ancestors = node.getPath();
        // we can throw classcast
        IExTreeNode[] result = new IExTreeNode[ancestors.length];
        // DefaultMutableTreeNode.getPath lists the nodes from the root down to the node itself, so
        // result[0] is the root and the last entry is the node for m. Each entry must be an
        // IExTreeNode, or the cast fails.
        for (int i = 0; i < ancestors.length; i++) {
            result[i] = (IExTreeNode) ancestors[i];
        }
        return result;
    }

    /**
     * Returns tree handler for tree given.
     * @param tree Tree id.
     * @return TreeHandler for given tree.
     */
    private ITreeHandler getHandler(String tree)
    {
        // An unknown id throws the unchecked IllegalArgumentException, not TreeHandlerException,
        // so it passes through callers that declare only TreeHandlerException or RemoteException.
        ITreeHandler handler = m_treeHandlerList.get(tree);
        if( handler == null )
        {
            throw new IllegalArgumentException("Tree "+tree+" does not exist");
        }
        return handler;
    }

    /**
     * @see ITreeManager#getAncestor(String, Member, Class)
     */
    public Member getAncestor(String tree, Member m, Class ancestorClass)
        throws TreeHandlerException
    {
        // The ancestor search is left to the handler; nothing here checks that m belongs to the
        // tree.
        return getHandler( tree ).getAncestor(m, ancestorClass);
    }

    /**
     * @see ITreeManager#getAncestorsMap(String, Class, CallbackId)
     */
    public Map<Integer, Member> getAncestorsMap(String tree, Class ancestorClass, CallbackId callbackId )
        throws TreeHandlerException
    {
        // Same pattern as getTree: map from the handler first, then the NodeEvent polling queue
        // for this callback is cleared.
        Map<Integer, Member> map= getHandler( tree ).getAncestorsMap(ancestorClass);

        // clear polling system
        m_dispatcher.clearPollingQueue(callbackId, NodeEvent.class);
        return map;
    }


    // ----------------------------------------------------------------------------
    // TreeHandler callbacks
    // ----------------------------------------------------------------------------
    // edition demands

    /**
     * @see ITreeManager#getEditionTokensList(String)
     */
    public ConcurrentLinkedQueue<EditionToken> getEditionTokensList(String tree) throws RemoteException {
        // The queue comes straight from the handler of the named tree.
        return getHandler(tree).getEditionTokensList();
    }

    /**
     * @see ITreeManager#takeEditionToken(String, EditionToken, CallbackId)
     */
    public void takeEditionToken(String tree, EditionToken token, CallbackId callbackId)
        throws RemoteException, OldDataException
    {
        // compare version numbers
        if (m_dispatcher.isOldObject(callbackId, token)) {
            // The staleness check runs before the dead-client registration and the handler call,
            // so a stale request changes no token state.
            throw new OldDataException("Old event", this);
        }

        // register token into dead clients
        DeadClientsDataCleaner.registerClientUniqueIdForEditionToken(token.getUserSessionInfoKey(), token.getClientId());

        //get event instead of void and treat dispatched event
        EditionTokenEvent event = getHandler(tree).takeEditionToken(token);
        // The EditionTokenEvent produced by the handler is dispatched through the service
        // dispatcher.
        fireEvent(event);
    }

    /**
     * @see ITreeManager#freeEditionToken(String, String, CallbackId)
     */
    public void freeEditionToken(String tree, String memberId, CallbackId callbackId)
        throws RemoteException, OldDataException
    {
        // compare version numbers
        if (m_dispatcher.isOldObject(callbackId, memberId)) {
             // Staleness here is judged against the member id rather than a token, and unlike
             // takeEditionToken no dead-client registration is made.
             throw new OldDataException("Old event", this);
        }

        //get event instead of void and treat dispatched event
        EditionTokenEvent event = getHandler(tree).freeEditionToken(memberId);
        fireEvent(event);
    }

    /**
     * @see ITreeManager#freeEditionTokenForUserId(Long)
     */
    public void freeEditionTokenForUserId(Long uniqueIdForTokenEdition) throws RemoteException {
        //get events and treat dispatched events
        List<EditionTokenEvent> events = getHandler("PARK").freeEditionTokenForUserId(uniqueIdForTokenEdition);
        // This always goes to the "PARK" tree handler, whatever tree the tokens came from. Each
        // returned event is dispatched in list order.
        for (EditionTokenEvent event : events) {
            fireEvent(event);
        }
    }

    /**
     * @return tree history manager
     */
    public TreeHistoryManager getManager(){
        // Null before init, or for a shaper server, where no history manager is created.
        return m_treeHistoryManager;
    }

    /**
     * @see com.lordevik.tt.genSrv.ServiceManager.RemoteService#createMBean()
     */
    protected GenSrvStateManageableObject createMBean() throws NotCompliantMBeanException {
        // The management bean is built around this service instance.
        return new TreeManagerMgt(this);
    }

    /**
     * @see ITreeManager#getHistoryEventsForTopParent(IFdp, String)
     */
    public TreeHistoryEvent[] getHistoryEventsForTopParent(IFdp fdp, String topParentId) throws RemoteException {
        try {
            // Returns null without a history manager. An SQLException becomes a RemoteException
            // that keeps it as the cause.
            return m_treeHistoryManager == null ? null : m_treeHistoryManager.getHistoryEventsForTopParent(fdp, topParentId);
        } catch (SQLException e) {
            throw new RemoteException("Exception occured while invocating TreeHistoryManager", e);
        }
    }

    /**
     * @param elementId is the id of the member for which we search if a event of suppression exists
     * @return the member if a event is found else null
     * @throws RemoteException
     */
    public Member getMemberEvenIfDeleted(String elementId)  throws RemoteException{
        // Builds an equality query on PKF_TM_ELEMENT that selects code, description and class id
        // for the row with this element id and a deleted flag of 1. Only deleted elements can be
        // found this way.
        QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
        Object[] table = {"PKF_TM_ELEMENT"};
        // fields to select
        Object[] fields = {ParkRepository.PkfTMElement.ELEMENT_CODE, ParkRepository.PkfTMElement.ELEMENT_DESC, ParkRepository.PkfTMElement.CLASS_ID};
        // selection test fields
        Object[] testfields = {ParkRepository.PkfTMElement.ELEMENT_ID, ParkRepository.PkfTMElement.DELETED};
        // selection test values
        Object[] testvalues = {elementId, 1};
        String s = builder.createEquals(fields, table , testfields, testvalues, 0);
        // query
        final String[] code = new String[1];
        // One-element arrays let the anonymous iterator below write results that this method reads
        // afterwards, since captured locals must be final.
        final String[] desc = new String[1];
        final int[] classId = new int[1];

        try {
            getDb().executeQuery(s, null, new IResultIterator() {
                public void metaData(ResultSetMetaData d) throws Exception { }
                // Each processed row overwrites the three values, so if several rows matched, the
                // last one processed wins.
                public boolean process(int iIndex, ResultSet r, Object obj) throws Exception {
                    code[0] = ParkRepository.PkfTMElement.ELEMENT_CODE.getAsString(r);
                    desc[0] = ParkRepository.PkfTMElement.ELEMENT_DESC.getAsString(r);
                    classId[0] = ParkRepository.PkfTMElement.CLASS_ID.getAsInt(r);
                    return true;
                }
            });
        } catch (Exception e) {
            // Any query failure becomes a RemoteException carrying only the message text, unlike
            // the history methods, which pass the cause too.
            throw new RemoteException(e.getMessage());
        }
        // A null code means no matching row was processed, or its code column was null; either way
        // no member is built.
        if (code[0] == null)
            return null;
        // The member is rebuilt from the stored id, code, description and class id rather than
        // looked up in a tree, so it can exist even after its node is gone.
        return FakeMemberFactory.createFake(elementId, code[0], desc[0], classId[0]);
    }

    /**
     * @see ITreeManager#getDeviceId(String, String, Date)
     */
    public String getDeviceId(String elementCode, String parkCode, Date infoDate) throws RemoteException {
        // ret starts as null so the finally block can log a value even when the lookup throws or
        // no history manager exists.
        String ret = null;
        debug(DEBUG_LEVEL, "Call getDeviceId for element code " + elementCode+
                                " in park " + parkCode +
                                " , infoDate = " + infoDate);
        try {
            ret = m_treeHistoryManager == null ? null : m_treeHistoryManager.getDeviceId(elementCode, parkCode, infoDate);
        }
        catch (SQLException e) {
            throw new RemoteException(e.getMessage(),e);
        }
        finally {
            // Runs both on success and when the SQLException is converted, so every call logs an
            // end line.
            debug(DEBUG_LEVEL, "End call getDeviceId, returns " + ret);
        }
        return ret;
    }

    /**
     * @see ITreeManager#getLastHistoryEventForTopParent(IFdp, String, Date)
     */
    public TreeHistoryEvent[] getLastHistoryEventForTopParent(IFdp fdp, String topParentId, Date limit) throws RemoteException {
        try {
            // Same null guard and SQLException wrapping as getHistoryEventsForTopParent.
            return m_treeHistoryManager == null ? null : m_treeHistoryManager.getLastHistoryEventForTopParent(fdp, topParentId, limit);
        } catch (SQLException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * @see ITreeManager#getHistoryEventsForMembers(Date, Date, String[])
     */
    public TreeHistoryEvent[] getHistoryEventsForMembers(Date begin, Date end, String[] deviceIds) throws RemoteException {
        try {
            // Returns null without a history manager. SQL failures are rethrown with their cause.
            return m_treeHistoryManager == null ? null : m_treeHistoryManager.getHistoryEventsForMembers(begin, end, deviceIds);
        } catch (SQLException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * @see ITreeManager#getParkCodeForDeletedElement(String)
     */
    public String getParkCodeForDeletedElement(String elementId) throws RemoteException {
        // Null without a history manager. No SQLException is caught here, unlike the other history
        // queries.
        return m_treeHistoryManager == null ? null : m_treeHistoryManager.getParkCode(elementId);
    }

    /**
     * @see ITreeManager#registerUniqueIdForEditionToken(String, Long)
     */
    public void registerUniqueIdForEditionToken(String userSessionInfoKey, Long uniqueIdForEditionToken) {
        // Writes to the same static registry that takeEditionToken fills before taking a token.
        DeadClientsDataCleaner.registerClientUniqueIdForEditionToken(userSessionInfoKey, uniqueIdForEditionToken);
    }

    /**
     * @see ITreeManager#insertHistoryAction(HistoryActions ha,Member member, Member parent)
     */
    public void insertHistoryAction(HistoryActions actions, Member member, Member parent) {
        // Each action is compared by reference against four constants. ADD, DEL and MOVE pass
        // member and parent, while CHANGE passes only the member. Any other value does nothing.
        if (actions == HistoryActions.ADD) {
            m_treeHistoryManager.getTreeHistoryEventProcessor().newMember(member, parent);
        }
        if (actions == HistoryActions.DEL) {
            m_treeHistoryManager.getTreeHistoryEventProcessor().deleteMember(member, parent);
        }
        if (actions == HistoryActions.CHANGE) {
            m_treeHistoryManager.getTreeHistoryEventProcessor().changeMember(member);
        }
        if (actions == HistoryActions.MOVE) {
            m_treeHistoryManager.getTreeHistoryEventProcessor().moveMember(member, parent);
        }
    }

    /**
     * @see ITreeManagerHost#manageMigration(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId, com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember)
     */
    public DefaultParkMember manageMigration(PkgDeviceId newPkgDeviceId, DefaultParkMember existingMemberInBase) {
        // Migration is always handled by the "PARK" tree handler.
        return getHandler("PARK").manageMigration(newPkgDeviceId, existingMemberInBase);
    }

    /**
     * @see ITreeManagerHost#createMemberIfAutocreation(PkgDeviceId)
     */
    public DefaultParkMember createMemberIfAutocreation(PkgDeviceId pkgDeviceId){
        // Always routed to the "PARK" tree handler, which decides whether and how a member is
        // created for the device id.
        return getHandler("PARK").createMemberIfAutocreation(pkgDeviceId);
    }


}
