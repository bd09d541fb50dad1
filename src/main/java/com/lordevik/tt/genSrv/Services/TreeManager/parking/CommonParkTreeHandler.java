/*
 * Keeps trees of park members in memory, in step with database tables, and shares caches among
 * every handler instance through static fields. The caches are a map from external reference to
 * member, the loader's map from id to member, a map from member to node per node group, the
 * class-id table and the count of devices the license still allows. The first init loads the
 * topology tree into the shared cache and counts license slots; each instance then builds its
 * class hierarchy and its own tree. Add, move, change, delete and migration each run one
 * transaction through class-specific ElementFactory requests, update the caches and tree, commit,
 * then fire cloned-node events and history actions. Lookups resolve external references through
 * the cache or database, try several device-id types in turn, and can migrate or auto-create a
 * device.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.MaxSizeMap;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeAddEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeChangeEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeDeleteEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeForbiddenEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeMoveEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.RemainAuthorizedPDNumberEvent;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.AbstractMember;
import com.lordevik.tt.genSrv.Services.TreeManager.AbstractTreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.EditionToken;
import com.lordevik.tt.genSrv.Services.TreeManager.ExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.HierarchyElementNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.IHierarchyElementNode;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.history.HistoryActions;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.PKFOfficeDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.TvmDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.WhooshDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersion;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Subclasses own the tree and its id and decide where new or migrated members go; the shared
 * caches, the database steps and the notifications are handled here.
 */
public abstract class CommonParkTreeHandler extends AbstractTreeHandler implements
        IDebug {

    private static final long serialVersionUID = -7906136706006977959L;

    public static final String PARK_TREE_ID = "PARK"; //$NON-NLS-1$

    /**
     * Alarm codes passed to sendAlarm: 1015 after a successful migration, and 1016, 1017 or 1018
     * when a migration to F6Device, F7Device or NSquareDevice is refused.
     */
    public static final int EVENT_CODE_MIGRE = 1015;
    public static final int EVENT_CODE_FRIB6_NO_MIGRE = 1016;
    public static final int EVENT_CODE_NEOPS_NO_MIGRE = 1017;
    public static final int EVENT_CODE_NSQUARE_NO_MIGRE = 1018;

    /**
     * Property keys: topologyTree names the tree whose relations fill the shared cache tree, and
     * attributeManagerInstance names the attribute manager service instance used for alarms,
     * migration values and auto-creation flags.
     */
    protected static final String IDINI_TOPOLOGY_TREE_INSTANCE = "topologyTree"; //$NON-NLS-1$
    protected static final String IDINI_ATTRIBUTE_MANAGER_INSTANCE = "attributeManagerInstance"; //$NON-NLS-1$
    protected static final String IDINI_PERF_LOG = "logPerf"; //$NON-NLS-1$
    protected static final String IDINI_PERF_NAME = IDINI_PERF_LOG + ".name"; //$NON-NLS-1$

    protected static final String IDINI_PD_NUMBER_KEY = "pdNumKey"; //$NON-NLS-1$

    protected static final String IDINI_PKF_SUPERVISION_KEY = "pkfSupervisionKey"; //$NON-NLS-1$

    protected static final String IDINI_PKF_ALERT_KEY = "pkfAlertKey"; //$NON-NLS-1$

    /**
     * Static, so only the first instance whose init passes the license check loads the shared
     * caches; if that check throws, the flag stays true and the next init loads them again.
     */
    protected static Boolean m_initialisationRequest = Boolean.TRUE;
    private static LicenseInfoProvider m_licenseInfoProvider;
    /**
     * Device slots the license still allows, shared by all handlers; addNodeInNode decrements it
     * and refuses a Device when it is zero or less, deleteNode increments it.
     */
    private static int m_pdNum;
    /**
     * Handlers keyed by getId(), which is also the node group description given to each tree's
     * root, so a node's root description finds the handler that owns that tree.
     */
    private static final Map<String, ITreeHandler> m_treeHandlerList = new HashMap<String, ITreeHandler>();
    /**
     * External reference to member map, filled when the cache tree is built and kept in step by
     * add, move, change, delete and migration.
     */
    private static final MembersMap m_membersMap = new MembersMap();
    /**
     * For each member, one node per node group (tree view); a member placed in several trees has
     * one entry per tree, and a second node in the same group replaces the first.
     */
    private static final Map<AbstractMember, Map<String, ExTreeNode>> m_fromMemberToNode = new HashMap<AbstractMember, Map<String, ExTreeNode>>();
    /**
     * Class to database class id, loaded once by loadElementClasses and read by getIdForClass when
     * rows are inserted or updated.
     */
    private static Map<Class<?>, Integer> m_idForElementClass = null;

    /**
     * Selects cache lookups over database queries in getMemberIfExist and getMemberIfExistOnMap;
     * it starts true and this class has no setter for it.
     */
    private boolean m_cacheUsed = true;
    private static String m_topologieTreeName = "";
    private static ElementLoader m_cacheElementLoader = null;
    /**
     * Root of the tree built from the topology tree relations with every reference registered;
     * init counts Device members under it to size the license budget.
     */
    private static DefaultTreeNode m_treeCacheRoot;
    private static Integer m_treeCacheInstanceID = null;

    /**
     * Built on first use by getAllowedChildrenList and then reused, so a hierarchy rebuilt later
     * is not reflected in it.
     */
    private Map<Class, List<Class>> m_authorizedChildren = null;
    private DownloadManagerConnection m_downloadManager;
    private RemoteConfigServiceConnection m_remoteConfigService;
    private AttributeManagerConnection m_attributeManagerConnection;
    private String m_strAttributeManagerInstance;

    private HierarchyElementNode m_hierarchy_node = null;

    private ConcurrentLinkedQueue<EditionToken> m_editionTokensList = null;

    protected Object m_blockTokenAccess = new Object();

    /**
     * Holds the last changed member recorded in history per member id, at most 10 entries, so
     * sendChangeNotificationForNode writes one CHANGE entry per real label or code change.
     */
    private MaxSizeMap m_changedMemberHistoryMap;

    @Override
    public synchronized void init(String id, PropertyReader p, HostContext host) throws ModuleLoadException {
        super.init(id, p, host);
        if (m_initialisationRequest) {
            // The topology tree name must be set before reloadAllElement, which loads relations
            // for that name.
            setTopologieTreeName(p.getAsString(IDINI_TOPOLOGY_TREE_INSTANCE, null));
            try {
                // Failures while loading elements or class ids are only logged, so init goes on to
                // the license check with whatever was loaded.
                reloadAllElement();
                loadElementClasses();
            } catch (Exception e) {
                debug("Exception raised when loading element in CommonParkTree", Log.FATAL_ERROR, this); //$NON-NLS-1$
                debug(e, Log.EXCEPTION, this);
            }

            m_licenseInfoProvider = LicenseInfoProvider.getInstance(host, p);
            try {
                m_pdNum = m_licenseInfoProvider.getAuthorizedDeviceNumber();
                // The subtraction is done on the difference: with 100 licensed devices, 30 Device
                // members in the cache tree and 5 WhooshDevice members, the budget is 100 - (30 -
                // 5) = 75.
                m_pdNum -= getTreeCacheRoot().getMemberList(Device.class).size() - getTreeCacheRoot().getMemberList(WhooshDevice.class).size();
                // A negative budget means the database already holds more counted devices than the
                // license allows; the ModuleLoadException thrown here is caught below and wrapped
                // again.
                if (m_pdNum < 0) {
                    debug("The number of Devices in the data base is greater than the required in the license file", Log.FATAL_ERROR, this); //$NON-NLS-1$
                    throw new ModuleLoadException(getClass().getName(), new Exception("The number of Devices in the data base is greater than the required in the license file")); //$NON-NLS-1$
                }
            } catch (Exception e) {
                throw new ModuleLoadException(getClass().getName(), e);
            }

            m_initialisationRequest = Boolean.FALSE;

        }

        // Runs for every instance: the hierarchy and tree are per handler; registering after
        // buildTree means broadcasts only reach handlers whose tree loaded.
        buildHierarchy();

        buildTree();
        addTreeHandlerInList(this);
        m_editionTokensList = new ConcurrentLinkedQueue<EditionToken>();
        m_changedMemberHistoryMap = new MaxSizeMap(10);

        // Both service connections use adapters whose connected callback does nothing; they are
        // used during migration to cancel pending downloads and remote configuration.
        m_downloadManager = new DownloadManagerConnection(new ServiceConnectionAdapter() {

            @Override
            public void connected(ServiceConnectionBase src, String strInstanceId) {
            }
        });
        m_remoteConfigService = new RemoteConfigServiceConnection(new ServiceConnectionAdapter() {

            @Override
            public void connected(ServiceConnectionBase src, String strInstanceId) {
            }
        });
        // Only the instance name is kept here; getAttributeManagerConnection creates the
        // connection on first use.
        m_strAttributeManagerInstance = p.getAsString(IDINI_ATTRIBUTE_MANAGER_INSTANCE, null);

    }

    public abstract IExTreeNode getTree();

    public abstract void setTree(DefaultTreeNode tree);

    public abstract void setTreeID(Integer treeId);

    public abstract Integer getTreeId();

    @Override
    public String getDefaultId() {
        // The handler id doubles as the tree description used in database queries and as the root
        // node's group description.
        return getId();
    }

    @Override
    public List getAllowedChildrenList(Class elementClass) {
        if (m_authorizedChildren == null) {
            m_authorizedChildren = new HashMap<Class, List<Class>>();
            HierarchyElementNode hierarchy = (HierarchyElementNode) getHierarchy();
            Enumeration elementEnum = hierarchy.breadthFirstEnumeration();
            while (elementEnum.hasMoreElements()) {
                HierarchyElementNode element = (HierarchyElementNode) elementEnum.nextElement();
                List<Class> childrens = new ArrayList<Class>(element.getChildCount());

                Enumeration childrenEnum = element.children();
                while (childrenEnum.hasMoreElements()) {
                    HierarchyElementNode child = (HierarchyElementNode) childrenEnum.nextElement();
                    childrens.add(child.getElementClass());
                }

                if (m_authorizedChildren.get(element.getElementClass()) == null) {
                    m_authorizedChildren.put(element.getElementClass(), childrens);
                }
            }
        }

        return m_authorizedChildren.get(elementClass);
    }

    @Override
    public Member createMember(Class cl) throws TreeHandlerException {
        // Get this class factory 
        ElementFactory factory = getElementFactory(cl);
        if (factory == null) {
            return null;
        }

        try {
            return factory.newInstance(getHost());
        } catch (Exception e) {
            throw new TreeHandlerException("Pb in creation of member"); //$NON-NLS-1$
        }
    }

    /**
     * Builds a new node for the member and sets its parent before reading the reference, so the
     * reference reflects the given position; a non-DefaultParkMember or any failure gives null.
     */
    protected IExternalReference getRefForMember(IExTreeNode parent, Member member) {
        if (member == null) {
            return null;
        }
        try {
            DefaultParkMember pMember = (DefaultParkMember) member;
            DefaultTreeNode node = pMember.getNodeForMember();
            if (node == null) {
                return null;
            }

            node.setParent(parent);
            return node.getMemberExternalRef();
        } catch (ClassCastException cce) {
            debug(cce, Log.EXCEPTION, this);
            return null;
        } catch (Exception e) {
            debug(e, Log.EXCEPTION, this);
            return null;
        }
    }

    /**
     * Looks up the member's node in the topology tree, so a member with no node there has no
     * reference and null is returned; errors building the reference are logged and also give null.
     */
    protected IExternalReference getRefForMember(Member member) {
        DefaultTreeNode node = getNodeForMember(getTopologieTreeDesc(), (DefaultParkMember) member);
        if (node == null) {
            return null;
        }
        try {
            return node.getMemberExternalRef();
        } catch (Exception e) {
            debug("Enable to build external ref", Log.DEBUG, this); //$NON-NLS-1$
            debug(e, Log.EXCEPTION, this);

            return null;
        }
    }

    @Override
    public Member getMember(IExternalReference ref) throws TreeHandlerException {
        if (ref == null) {
            return null;
        }
        synchronized (getMembersMap()) {
            boolean autoCreation = false;

            DefaultParkMember member = getMemberIfExistOnMap(ref);

            // An unknown id type is retried as F7, F6, Nsquare, Whoosh and PKFOffice ids in that
            // order; the first match wins.
            if (member == null && ref instanceof UnknownDeviceIdType) {
                UnknownDeviceIdType unknownDev = (UnknownDeviceIdType) ref;

                member = getMemberIfExistOnMap(new F7DeviceId(unknownDev.getParkCode(), unknownDev.getPDCode(), null));
                if (member == null) {
                    int pdId;
                    try {
                        // F6 ids need a numeric device code; a code such as "A12" cannot be parsed
                        // and is tried as device 0.
                        pdId = Integer.parseInt(unknownDev.getPDCode());
                    } catch (NumberFormatException num) {
                        pdId = 0;
                    }
                    member = getMemberIfExistOnMap(new F6DeviceId(pdId, unknownDev.getParkCode(), 0));
                    if (member == null) {
                        member = getMemberIfExistOnMap(new NsquareDeviceId(unknownDev.getParkCode(), unknownDev.getPDCode(), null));
                        if (member == null) {
                            member = getMemberIfExistOnMap(new WhooshDeviceId(unknownDev.getParkCode(), unknownDev.getPDCode(), null));
                            if (member == null) {
                                member = getMemberIfExistOnMap(new PKFOfficeDeviceId(unknownDev.getParkCode(), unknownDev.getPDCode(), null));
                            }
                        }
                    }
                }
            }
            else if (member == null && ref instanceof PkgDeviceId) {
                PkgParkId pkgParkId = new PkgParkId(((PkgDeviceId) ref).getParkCode());
                Member park = getMemberIfExist(pkgParkId);
                if (park != null) {
                    // The version counts as good when the ref has no encoding version or is not
                    // the SOAP encoding; a ref of none of the three checked types keeps
                    // goodversion false and cannot migrate.
                    boolean goodversion = false;
                    if (ref instanceof F6DeviceId) {
                        if ((PkgEncodingVersion) ((PkgDeviceId) ref).getEncodingVersion() == null) {
                            goodversion = true;
                        } else {
                            goodversion = F6DeviceId.SOAPVersion.intValue() != ((PkgEncodingVersion) ((PkgDeviceId) ref).getEncodingVersion()).getProdVersion();
                        }
                    }
                    if (ref instanceof F7DeviceId) {
                        if ((F7EncodingVersion) ((F7DeviceId) ref).getEncodingVersion() == null) {
                            goodversion = true;
                        } else {
                            goodversion = !"SOAP".equals(((F7EncodingVersion) ((F7DeviceId) ref).getEncodingVersion()).getVersion());
                        }
                    }
                    if (ref instanceof NsquareDeviceId) {
                        if ((F7EncodingVersion) ((NsquareDeviceId) ref).getEncodingVersion() == null) {
                            goodversion = true;
                        } else {
                            goodversion = !"SOAP".equals(((F7EncodingVersion) ((NsquareDeviceId) ref).getEncodingVersion()).getVersion());
                        }
                    }
                    // Migration needs all three: the ref allows it, the version is good and the
                    // license has the MIGRATION option.
                    boolean deviceThatCanMigrate = ((PkgDeviceId) ref).isMigrationAllowed() && goodversion && m_licenseInfoProvider.isOptionActived(LicenseInfoProvider.Option.MIGRATION);
                    if (deviceThatCanMigrate) {
                        try {
                            // A migrated member is returned at once; a null result or any
                            // exception from migration is dropped and the lookup falls through to
                            // auto-creation.
                            member = updateMemberInOtherDeviceForMigration(ref);
                            if (member != null) {
                               return member;
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Auto-creation is decided per park by the attribute manager, using the park's
                    // id parsed as an Integer; a failed request gives false.
                    autoCreation = isMemberAutoCreationActivated(Integer.valueOf(park.getId()));
                }
            }

            // Database-id refs are never auto-created; a ForbiddenDeviceCreationException (license
            // full) or any other failure yields null, while a TreeHandlerException is rethrown.
            if (member == null && autoCreation && !(ref instanceof DbUniqueId)) {
                try {

                    member = createMemberInDefaultPlace(ref);
                } catch (ForbiddenDeviceCreationException fdce) {
                    debug("Member auto creation for extRef " + ref + " failed : No possibility for creation, the max of devices is reached", Log.WARNING, this); //$NON-NLS-1$ //$NON-NLS-2$
                    member = null;
                } catch (TreeHandlerException te) {
                    debug("Member auto creation for extRef " + ref + " failed! " + te.getMessage(), Log.WARNING, this); //$NON-NLS-1$ //$NON-NLS-2$
                    throw te;
                } catch (Exception e) {
                    debug("Member auto creation for extRef " + ref + " failed!" + e.getMessage(), Log.WARNING, this); //$NON-NLS-1$ //$NON-NLS-2$
                    member = null;
                }
            }

            return member;
        }
    }

    /**
     * Plain lookup without the unknown-type fallback of getMemberIfExist; the fallback itself uses
     * this method for each candidate id type.
     */
    public DefaultParkMember getMemberIfExistOnMap(IExternalReference ref) {
        DefaultParkMember member;
        synchronized (getMembersMap()) {

            if (m_cacheUsed) {
                member = getMemberFromCache(ref);
            } else {
                member = getMemberFromDatabase(ref);
            }
            return member;
        }
    }

    @Override
    public DefaultParkMember getMemberIfExist(IExternalReference ref) {

        DefaultParkMember member;
        synchronized (getMembersMap()) {

            if (m_cacheUsed) {
                member = getMemberFromCache(ref);
            } else {
                member = getMemberFromDatabase(ref);
            }
        }

        if (member == null && ref instanceof UnknownDeviceIdType) {
            UnknownDeviceIdType unknownDev = (UnknownDeviceIdType) ref;

            member = getMemberIfExistOnMap(new F7DeviceId(unknownDev.getParkCode(), unknownDev.getPDCode(), null));
            if (member == null) {
                int pdId;
                try {
                    // A non-numeric device code is tried as F6 device 0, as in getMember.
                    pdId = Integer.parseInt(unknownDev.getPDCode());
                } catch (NumberFormatException num) {
                    pdId = 0;
                }
                member = getMemberIfExistOnMap(new F6DeviceId(pdId, unknownDev.getParkCode(), 0));
                if (member == null) {
                    member = getMemberIfExistOnMap(new NsquareDeviceId(unknownDev.getParkCode(), unknownDev.getPDCode(), null));
                    if (member == null) {
                        member = getMemberIfExistOnMap(new WhooshDeviceId(unknownDev.getParkCode(), unknownDev.getPDCode(), null));
                        if (member == null) {
                            member = getMemberIfExistOnMap(new PKFOfficeDeviceId(unknownDev.getParkCode(), unknownDev.getPDCode(), null));
                            if (member == null) {
                                member = getMemberIfExistOnMap(new TvmDeviceId(unknownDev.getParkCode(), unknownDev.getPDCode(), null));
                            }
                        }
                    }
                }
            }
        }

        return member;
    }

    /**
     * Calls setMemberInDefaultPlace on every registered handler except this one; the cast holds
     * because only CommonParkTreeHandler instances are registered.
     */
    protected void setMemberInAllDefaultPlace(DefaultParkMember member) {
        Iterator<ITreeHandler> it = getTreeHandlerList().iterator();
        while (it.hasNext()) {
            CommonParkTreeHandler handler = (CommonParkTreeHandler) it.next();
            if (handler == this) {
                continue;
            }

            handler.setMemberInDefaultPlace(member);
        }
    }

    /**
     * Same broadcast as setMemberInAllDefaultPlace, but for updateMemberInDefaultPlace.
     */
    protected void updateMemberInAllDefaultPlace(DefaultParkMember member) {
        Iterator<ITreeHandler> it = getTreeHandlerList().iterator();
        while (it.hasNext()) {
            CommonParkTreeHandler handler = (CommonParkTreeHandler) it.next();
            if (handler == this) {
                continue;
            }

            handler.updateMemberInDefaultPlace(member);
        }
    }

    /**
     * Removes each node of the member from every tree it appears in and notifies the handler
     * owning that tree; the node list is a copy, so removing cache entries while iterating does
     * not disturb it.
     */
    protected void removeAllNodeForMember(DefaultParkMember member) throws RemoteException {
        Collection<ExTreeNode> nodeCollect = getAllNodeForMember(member);
        Iterator<ExTreeNode> iter = nodeCollect.iterator();
        while (iter.hasNext()) {
            DefaultTreeNode node = (DefaultTreeNode) iter.next();

            // Remove from tree
            DefaultTreeNode parent = (DefaultTreeNode) node.getParent();
            // The tree id and parent are read before removeFromParent, since once detached the
            // node no longer reaches its root or parent.
            String treeID = ((DefaultTreeNode) node.getRoot()).getNodeGroupDesc();
            node.removeFromParent();

            removeNodeForMember(node);
            getTreeHandlerListForId(treeID).sendSuppressionNotificationToAll(node, parent);
        }
    }

    /**
     * For each node of the old member, adds a node for the new member under the same parent in
     * that same tree, sorted, cached and announced by that tree's handler.
     */
    protected void AddNodeForUpdateMember(Collection<ExTreeNode> nodeanc, DefaultParkMember newmember) throws RemoteException {
        Collection<ExTreeNode> nodeCollect = nodeanc;
        Iterator<ExTreeNode> iter = nodeCollect.iterator();
        while (iter.hasNext()) {
            DefaultTreeNode node = (DefaultTreeNode) iter.next();

            // Add a node for the new member under the same parent
            DefaultTreeNode parent = (DefaultTreeNode) node.getParent();
            String treeID = ((DefaultTreeNode) node.getRoot()).getNodeGroupDesc();

            // A new node is requested from the member on each pass, so each tree gets its own node
            // instance.
            DefaultTreeNode newNode = newmember.getNodeForMember();

            processNodeAddition(newNode, parent);

            cacheNodeForMember(newmember, newNode);
            getTreeHandlerListForId(treeID).sendAddUpdateNotificationToAll(newNode, parent);
        }
    }

    /**
     * A DbUniqueId is looked up by its numeric id in the loader's id map; any other reference is
     * looked up in the external reference map; null gives null.
     */
    public DefaultParkMember getMemberFromCache(IExternalReference ref) {      
         if (ref == null) {          
            return null;
        }
        else if (ref instanceof DbUniqueId) {           
            Integer id = ((DbUniqueId) ref).getDbUniqueId();
          
            return (DefaultParkMember) getMemberByID().get(id);
        } else {           
             return (DefaultParkMember) getMembersMap().get(ref);
        }
       

    }

    /**
     * Loads one member directly from the database; any exception, including a class cast, is
     * logged and null is returned.
     */
    public DefaultParkMember getMemberFromDatabase(IExternalReference ref) {
        DefaultParkMember member = null;
        QueryBuilder qb = new QueryBuilder(getHost());
        // Get the member class for this external ref 
        Class c = getElementClassForExternalClassId(ref.getClass());

        try {
            // No member class is registered for this reference class, so the ref is read as a
            // DbUniqueId; a ref of any other class ends in the ClassCastException branch and
            // yields null.
            if (c == null) {

                final Object[] result = new Object[1];
                Integer dbId = ((DbUniqueId) ref).getDbUniqueId();

                // First get the member description
                Object[] retfields = { ParkRepository.PkfTMElement.ELEMENT_ID, ParkRepository.PkfTMElement.ELEMENT_DESC, ParkRepository.PkfTMElement.ELEMENT_CODE,
                        ParkRepository.PkfTMClasses.CLASS_NAME };

                Object[] tables = { "PKF_TM_ELEMENT", "PKF_TM_CLASSES" }; //$NON-NLS-1$ //$NON-NLS-2$

                // The element row is matched by id and joined to its class row by class id, so the
                // class name of the stored element can be read.
                Object[] testfields = { ParkRepository.PkfTMElement.ELEMENT_ID, ParkRepository.PkfTMElement.CLASS_ID };

                Object[] valuefields = { dbId, ParkRepository.PkfTMClasses.CLASS_ID };

                String memberResolve = qb.createEquals(retfields, tables, testfields, valuefields, false);

                getHost().getDb().executeQuery(memberResolve, result, new ResultIterator<Object>() {

                    @Override
                    public boolean process(int iIndex, ResultSet resultSet, Object obj) throws Exception {
                        Object[] member = (Object[]) obj;
                        // Get the class name from the result 
                        String strClass = ParkRepository.PkfTMClasses.CLASS_NAME.getAsString(resultSet);

                        // Get the class
                        Class cl = Class.forName(strClass);
                        ElementFactory factory = getElementFactory(cl);
                        // Get the member for this external reference
                        member[0] = factory.newInstance(resultSet);
                        return false;
                    }
                });
                member = (DefaultParkMember) result[0];

            } else {
                // Otherwise a blank member of the registered class loads itself from the database
                // by the reference, scoped to this tree's description.
                DefaultParkMember pmember = (DefaultParkMember) c.newInstance();
                member = pmember.loadMember(getHost(), ref, getDefaultId());
            }
        } catch (ClassCastException cce) {
            debug("Class cast Exception raised when getting member for ref " + ref, Log.WARNING, this); //$NON-NLS-1$
            debug(cce, Log.EXCEPTION, this);

        } catch (Exception e) {
            debug("Exception raised when getting member for ref " + ref, Log.WARNING, this); //$NON-NLS-1$
            debug(e, Log.EXCEPTION, this);

        }
        return member;
    }

    /**
     * Memorize the node of this member for the node group of the node
     *
     */
    protected void cacheNodeForMember(DefaultParkMember topoMember, DefaultTreeNode currentNode) {
        // protect access for threading
        synchronized (m_fromMemberToNode) {
            Map<String, ExTreeNode> nodeByView = m_fromMemberToNode.get(topoMember);
            if (nodeByView == null) {
                nodeByView = new HashMap<String, ExTreeNode>();
                m_fromMemberToNode.put(topoMember, nodeByView);
            }
            synchronized (nodeByView) {
                // get the node group of this node
                String nodeDesc = currentNode.getNodeGroupDesc();

                nodeByView.put(nodeDesc, currentNode);
            }

        }
    }

    /**
     * Get the node for this member for this view  
     *
     */
    protected DefaultTreeNode getNodeForMember(String nodeGroupDesc, DefaultParkMember topoMember) {
        // protect access for threading
        synchronized (m_fromMemberToNode) {
            Map<String, ExTreeNode> nodeByView = m_fromMemberToNode.get(topoMember);
            if (nodeByView == null) {
                return null;
            }
            synchronized (nodeByView) {
                return (DefaultTreeNode) nodeByView.get(nodeGroupDesc);
            }
        }
    }

    /**
     * Returns a copy so callers can change trees and caches while iterating; the member must have
     * at least one cached node, since its per-group map is read without a null check.
     */
    protected Collection<ExTreeNode> getAllNodeForMember(DefaultParkMember topoMember) {
        // protect access for threading
        synchronized (m_fromMemberToNode) {
            Map<String, ExTreeNode> nodeByView = m_fromMemberToNode.get(topoMember);

            return new ArrayList<ExTreeNode>(nodeByView.values());
        } 
    }

    protected abstract DefaultParkMember createMemberInDefaultPlace(IExternalReference ref) throws Exception;

    protected abstract DefaultParkMember updateMemberInOtherDeviceForMigration(IExternalReference ref) throws Exception;

    protected abstract void setMemberInDefaultPlace(DefaultParkMember member);

    protected abstract void updateMemberInDefaultPlace(DefaultParkMember member);

    /**
     * Loads this handler's own tree through the shared loader and builds it without registering
     * references, as the cache tree already registered them; the tree id is read after loading
     * because it reflects the last load.
     */
    protected void buildTree() throws ModuleLoadException {
        try {
            

            Map<Integer, AbstractRelation> relations = getCacheElementLoader().loadAllrelations(new QueryBuilder(getHost()), getDefaultId());
            setTree(buildTreeForRelations(relations));
            setTreeID(getCacheElementLoader().getLastTreeId());

        } catch (Exception e) {
            debug("Exception raised when loading tree :" + getDefaultId(), Log.WARNING, this); //$NON-NLS-1$
            debug(e, Log.EXCEPTION, this);
            
            // Any load or build failure aborts init of this handler.
            throw new ModuleLoadException("Error while loading tree relation\n", e);  //$NON-NLS-1$
        }
    }

    /**
     * Only MemberCreationException stops the caller; any other failure in the check is logged and
     * the creation goes ahead.
     */
    protected void checkIfMemberCreationIsAllowed(DefaultTreeNode parentNode, IParkMember createdMember) throws MemberCreationException {

        try {
            createdMember.checkIfMemberCreationIsAllowed(this, parentNode);
        } catch (MemberCreationException e) {
            debug(e, Log.EXCEPTION, this);
            throw e;
        } catch (Exception e) {
            debug("An exception was raised when checking member creation alloawed", Log.EXCEPTION, this); //$NON-NLS-1$
            debug(e, Log.EXCEPTION, this);

        }
    }

    /**
     * Delegates to the member, which looks for an existing member under the parent; migration uses
     * it to find the device being replaced.
     */
    protected Member checkIfMemberExist(DefaultTreeNode parentNode, IParkMember createdMember) throws Exception {
        return createdMember.checkIfMemberExist(this, parentNode);

    }

    private String getTopologieTreeDesc() {
        return m_topologieTreeName;
    }

    protected void setTopologieTreeName(String topologieTreeName) {
        m_topologieTreeName = topologieTreeName;
    }

    /**
     * Empties only the reference-to-member map; the reference-class-to-member-class map is kept.
     */
    protected void reloadAllElement() throws Exception {
        // clear member map. It should thread safe
        getMembersMap().clearAll();

        // The loader is created once and then reused by every handler through the static field.
        ElementLoader loader = getCacheElementLoader();
        if (loader == null) {
            loader = new ElementLoader(getHost(), this);
            setCacheElementLoader(loader);
        }
        Map<Integer, AbstractRelation> relations = new HashMap<Integer, AbstractRelation>();
        relations = loader.loadAll(getTopologieTreeDesc());

        // Built with reference caching on, so every member reached gets its external reference
        // registered in the members map.
        setTreeCacheRoot(buildTreeForRelations(relations, true));
        setTreeCacheId(loader.getLastTreeId());

    }

    private DefaultTreeNode buildTreeForRelations(Map<Integer, AbstractRelation> relations) throws Exception, TreeCacheException {
        return buildTreeForRelations(relations, false);
    }

    /**
     * The relation stored under ElementLoader.ROOT_PARENT_ID names the root member id; without a
     * RootRelation there, building fails with an exception.
     */
    private DefaultTreeNode buildTreeForRelations(Map<Integer, AbstractRelation> relations, boolean cacheReference) throws Exception, TreeCacheException {
        
        // Get root node
        AbstractRelation nodeRootRelation = relations.get(ElementLoader.ROOT_PARENT_ID);
        Integer currentNodeId = null;
        if (nodeRootRelation instanceof RootRelation) {
            currentNodeId = ((RootRelation) nodeRootRelation).getValue();
        }
        if (currentNodeId == null) {
            debug("No Root node found, chech tree_name", Log.DEBUG, this); //$NON-NLS-1$
            throw new Exception("Root node id is null");
        }
        // Get the node member for the root
        DefaultParkMember rootMember = (DefaultParkMember) getMemberByID().get(currentNodeId);
        // The root node is created with this handler's default id, which is how a tree's root
        // description maps back to its handler.
        DefaultTreeNode rootNode = new RootNode(rootMember, getDefaultId());
        cacheNodeForMember(rootMember, rootNode);
        return doBuildTreeForRelations(rootNode, relations, cacheReference);

    }
    
    protected abstract DefaultTreeNode doBuildTreeForRelations(DefaultTreeNode rootNode,  
                                                   Map<Integer, AbstractRelation> relations, 
                                                   boolean cacheReference) throws Exception;
               

    /**
     * Breadth-first walk of a relation graph in which a member may have several parents:
     * NodesIdList queues member ids, and NodesList holds, per id, the nodes still waiting for a
     * child node of that member.
     */
    protected DefaultTreeNode getInternalTree(DefaultTreeNode rootNode,
                                              Map<Integer, AbstractRelation> relations, 
                                              boolean cacheReference) throws Exception{
        List<Object> NodesIdList = new ArrayList<Object>();

        Map<Integer, Vector<ExTreeNode>> NodesList = new HashMap<Integer, Vector<ExTreeNode>>();

        Iterator<Integer> iter;
        AbstractRelation nodeRelation;
        // Seeds the walk with the root's direct children, each waiting under the root node.
        Integer currentNodeId = Integer.valueOf(rootNode.getMember().getId());
        nodeRelation = relations.get(currentNodeId);
        Vector<Integer> childs = new Vector<Integer>();
        DefaultTreeNode parentNode = rootNode;

        if (nodeRelation instanceof ElementRelation) {
            childs = new Vector<Integer>(((ElementRelation) nodeRelation).getValue());
        }

        iter = childs.iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            // An id is queued only if not already waiting in the queue, so one id seen through two
            // parents before it is dequeued is processed once.
            if (!NodesIdList.contains(obj)) {
                NodesIdList.add(obj);
            }
        }
        Iterator<Integer> it = childs.iterator();
        while (it.hasNext()) {
            Vector<ExTreeNode> parents = new Vector<ExTreeNode>();
            parents.add(parentNode);

            NodesList.put(it.next(), parents);
        }

        DefaultTreeNode currentNode = null;
        DefaultParkMember member;
        // Example: root R has children A and B, and both have child C. Dequeue A: C queued, A node
        // added under R, C waits on A's node. Dequeue B: C already queued, B node under R, C now
        // waits on A's and B's nodes. Dequeue C: one C node goes under each.
        while (NodesIdList.size() > 0) {
            currentNodeId = (Integer) NodesIdList.remove(0);

            childs = null;
            if (relations.get(currentNodeId) != null) {
                nodeRelation = relations.get(currentNodeId);
                if (nodeRelation instanceof ElementRelation) {
                    childs = new Vector<Integer>(((ElementRelation) nodeRelation).getValue());
                }
            }

            // A member with no relation entry, or a relation that is not an ElementRelation, is a
            // leaf.
            if (childs != null) {// to avoid null pointer expception
                iter = childs.iterator();
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    if (!NodesIdList.contains(obj)) {
                        NodesIdList.add(obj);
                    }
                }
            }

            // The pending parents are copied and then cleared, so each is attached to only once.
            Vector<ExTreeNode> parentsNodes = new Vector<ExTreeNode>(NodesList.get(currentNodeId));
            NodesList.get(currentNodeId).clear();

            // Members come from the loader's id map, which must already hold every id named by the
            // relations.
            member = (DefaultParkMember) getMemberByID().get(currentNodeId);

            Iterator<ExTreeNode> it1 = parentsNodes.iterator();
            while (it1.hasNext()) {
                parentNode = (DefaultTreeNode) it1.next();
                // A new node is made for each parent, since one tree node cannot have two parents.
                currentNode = member.getNodeForMember();

                parentNode.add(currentNode);
                it1.remove();

                cacheNodeForMember(member, currentNode);

                // Only the cache tree registers references; each registered reference must be new,
                // as MembersMap.put throws for a reference already held.
                if (cacheReference) {

                    // Register the external reference of this member in the cache
                    IExternalReference ref = currentNode.getMemberExternalRef();
                    if (ref != null) {
                        getMembersMap().put(ref, member);
                    }
                }
                if (childs == null || childs.size() == 0) {
                    continue;
                }
                // Each child now also waits on this new node, so it is later added under every
                // copy of its parent.
                Iterator<Integer> itChilds = childs.iterator();
                while (itChilds.hasNext()) {
                    Integer childId = itChilds.next();
                    Vector<ExTreeNode> parents = NodesList.get(childId);
                    if (parents == null) {
                        parents = new Vector<ExTreeNode>();
                        NodesList.put(childId, parents);
                    }
                    parents.add(currentNode);
                }

            }
        }
        return rootNode;
    }

    /**
     * Runs once for all handlers; on failure the map stays null and later calls to getIdForClass
     * fail.
     */
    private void loadElementClasses() {
        if (getIdForElementClass() == null) {
            try {
                setIdForElementClass(new ElementClassLoader(getHost(), this).loadAll());
            } catch (Exception e) {
                debug("Class can not be loaded, Fatal error, all trees will probably not be able to create new node", Log.WARNING, this); //$NON-NLS-1$
                debug(e, Log.EXCEPTION, this);
            }
        }
    }

    /**
     * Order matters: constraint check, license check, then one transaction that inserts the
     * element and its relation, after which the cache, tree and id map are updated, the
     * transaction is committed and notifications go out.
     */
    protected void addNodeInNode(DefaultTreeNode parentNode, DefaultTreeNode node, IExternalReference ref) throws TreeHandlerException {
        Transaction transaction = null;
        PreparedRequest insertrequest = null;
        PreparedRequest attachrequest = null;

        DefaultParkMember member = (DefaultParkMember) node.getMember();

        // Create QueryBuilder to build all requests needed
        QueryBuilder db = new QueryBuilder(getHost());
        // First of all verify the constraints on this addition of member
        try {
            checkIfMemberCreationIsAllowed(parentNode, member);
        } catch (MemberCreationException e) {
            debug(e, Log.EXCEPTION, this);
            throw e;
        }

        // Check if it is possible to add a device
        // if it is required check if there is still place for one more device
        if (Device.class.isAssignableFrom(member.getClass()) && m_pdNum <= 0) {

            debug("The authorized number of devices id reached : No more possibility for adding devices  !", Log.WARNING, this); //$NON-NLS-1$
            try {
                DefaultTreeNode nodeCopy = (DefaultTreeNode) node.clone();
                DefaultTreeNode parentNodeCopy = (DefaultTreeNode) parentNode.clone();
                getTreeManagerHost().fireEvent(new NodeForbiddenEvent(nodeCopy, parentNodeCopy, getId()));
            } catch (RemoteException e) {
                debug(e, Log.EXCEPTION, this);
                debug("Problem of connexion : " + e.getMessage(), Log.EXCEPTION, this); //$NON-NLS-1$

            }
            throw new ForbiddenDeviceCreationException("device : " + member.getLabel() + " not created"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        try {
            // -------------------------------- DATABASE ------------------------------------- //
            transaction = getHost().getDb().getTransaction();
            transaction.initTransaction();

            IParkMember parkmember = (IParkMember) member;

            // Get this class factory
            ElementFactory factory = getCacheElementLoader().getFactoryForMemberClass(member.getClass());
            // Without a factory for the member class no rows are written, but the member is still
            // added to the cache and tree.
            if (factory != null) {
                insertrequest = factory.getElementInsertRequest(db);
                insertrequest.init(transaction);
                // The member must already carry its id; the element row stores id, label, code and
                // the class id from the loaded class table.
                Object[] insertvalues = { Integer.valueOf(parkmember.getId()), parkmember.getLabel(), parkmember.getCode(), getIdForClass(member.getClass()) };
                insertrequest.setValues(insertvalues);

                attachrequest = factory.getRelationInsertRequest(db);
                attachrequest.init(transaction);
                // The relation row ties the member to its parent's id within this handler's tree
                // id.
                Object[] attachvalues = { Integer.valueOf(parkmember.getId()), Integer.valueOf(parentNode.getMember().getId()), getTreeId() };
                attachrequest.setValues(attachvalues);

                // Execute request for this transaction
                transaction.doUpdate(insertrequest);
                transaction.doUpdate(attachrequest);

            }
            
            if (ref != null) {
                try {
                    // A reference already in the cache makes put throw, which aborts the addition
                    // and rolls back.
                    getMembersMap().put(ref, member);
                } catch (TreeCacheException te) {
                    debug("[TreeCacheException]" + te.getMessage(), Log.EXCEPTION, this); // $NON-NLS-1$
                    throw te;
                }
            }

            // Inserted at its sorted position among the parent's children.
            processNodeAddition(node, parentNode);

            cacheNodeForMember((DefaultParkMember) node.getMember(), node);
            setMemberForId(Integer.parseInt(member.getId()), member);

            transaction.commit();

            // check for device. Notify, if needed, the new available places
            if (Device.class.isAssignableFrom(member.getClass())) {
                // The budget drops only after commit, and every handler's host is told the new
                // remaining count.
                m_pdNum--;
                sendRemainAuthorizedPDNumberNotification(new RemainAuthorizedPDNumberEvent(m_pdNum, getId()));
            }

            // Add in list and send notification in copy to not altered the DefaultTreeNode
            DefaultTreeNode parentNodeCopy = (DefaultTreeNode) parentNode.clone();
            DefaultTreeNode nodeCopy = (DefaultTreeNode) node.clone();
            getTreeManagerHost().fireEvent(new NodeAddEvent(nodeCopy, parentNodeCopy, getId()));

            getTreeManagerHost().insertHistoryAction(HistoryActions.ADD, nodeCopy.getMember(), parentNodeCopy.getMember());
        } catch (Exception te) {
            // Rolls back and rethrows as a TreeHandlerException that keeps the original message
            // and stack trace.
            handleExceptionDuringSqlAction(te, transaction);
            
            TreeHandlerException newTe = new TreeHandlerException(te.getMessage());
            newTe.setStackTrace(te.getStackTrace());
            throw newTe;
        } finally {
            try {
                // Close Prepared request
                if (attachrequest != null) {
                    attachrequest.close();
                }
                if (insertrequest != null) {
                    insertrequest.close();
                }
                if (transaction != null) {
                    // Rollback runs after the requests are closed, on every path, whether or not
                    // commit ran.
                    transaction.rollback();
                }
            } catch (Exception e) {
                debug("Exception raise when closing sql stuff", Log.EXCEPTION, this); //$NON-NLS-1$
                debug(e, Log.EXCEPTION, this);
            }
            // Always close transaction
            if (transaction != null) {
                transaction.close();
            }
        }

    }

    /**
     * Resolves the park's node in this handler's tree from the park code, then looks under that
     * park for the existing member the new one replaces; none found means no migration.
     */
    protected void updateNodeInNode(int parkCode, DefaultParkMember newMember, IExternalReference ref) throws Exception {
        DefaultTreeNode parentNode = getNodeForMember(getId(), (DefaultParkMember) getNodeForMember(getId(), (DefaultParkMember) getMember(new PkgParkId(parkCode))).getMember());
        DefaultParkMember ancMember =  (DefaultParkMember) checkIfMemberExist(parentNode, newMember);
         if (ancMember == null) {
             throw new MemberNoMigrationException(ref);
         }
        updateNodeInNode(parentNode, newMember, ancMember, ref);
    }

    /**
     * Same park lookup, for callers that already know the member being replaced.
     */
    protected void updateNodeInNode(int parkCode, DefaultParkMember newMember, DefaultParkMember oldMember, IExternalReference ref) throws Exception {
        DefaultTreeNode parentNode = getNodeForMember(getId(), (DefaultParkMember) getNodeForMember(getId(), (DefaultParkMember) getMember(new PkgParkId(parkCode))).getMember());
        updateNodeInNode(parentNode, newMember, oldMember, ref);

    }

    /**
     * Migrates a device in place: the new member takes the old id, the element row is updated,
     * cache references and id map are swapped, and every tree's old node is replaced by a new one.
     */
    private void updateNodeInNode(DefaultTreeNode parentNode, DefaultParkMember newMember, DefaultParkMember oldMember, IExternalReference ref) throws Exception {
        Transaction transaction = null;
        PreparedRequest req = null;
        QueryBuilder db = new QueryBuilder(getHost());
        Class<?> newMemberClass = newMember.getClass();
        try {
            // Only an old member of exactly F6Device, F7Device or NSquareDevice class may migrate;
            // subclasses are not accepted.
            if (!(oldMember.getClass().equals(F6Device.class) || oldMember.getClass().equals(F7Device.class) || oldMember.getClass().equals(NSquareDevice.class))) {
                throw new MemberNoMigrationException(ref); // Si l'ancien n'est pas FRIB6, NEOPS ou NSQUARE, on ne peut pas migrer
            }
            // The old member's migration value from the attribute manager must be present and name
            // the new type: F6Device needs FRIB6, F7Device needs NEOPS, NSquareDevice needs
            // NSQUARE; a refusal raises the matching alarm.
            String stMigration = oldMember.getMigration(getAttributeManagerConnection());
            if (stMigration == null || stMigration.equals("")) {
                // With no migration value at all the alarm code follows the new class: F6Device
                // gives 1016, F7Device 1017, anything else 1018.
                sendAlarm(oldMember.getUniqueDeviceId(), (newMemberClass.equals(F6Device.class) ? CommonParkTreeHandler.EVENT_CODE_FRIB6_NO_MIGRE : (newMemberClass.equals(F7Device.class) ? CommonParkTreeHandler.EVENT_CODE_NEOPS_NO_MIGRE : CommonParkTreeHandler.EVENT_CODE_NSQUARE_NO_MIGRE)));
                throw new MemberNoMigrationException(ref); // l'argument de migration sur le ftu existant n'est pas valide
            }
            if (newMemberClass.equals(F6Device.class) && !(stMigration.equals("FRIB6"))) {
                sendAlarm(oldMember.getUniqueDeviceId(), CommonParkTreeHandler.EVENT_CODE_FRIB6_NO_MIGRE);
                throw new MemberNoMigrationException(ref); // Si c'est pas une FRIB6, on ne peut pas migrer
            }
            if (newMemberClass.equals(F7Device.class) && !(stMigration.equals("NEOPS"))) {
                sendAlarm(oldMember.getUniqueDeviceId(), CommonParkTreeHandler.EVENT_CODE_NEOPS_NO_MIGRE);
                throw new MemberNoMigrationException(ref); // Si c'est pas une NEOPS, on ne peut pas migrer
            }
            if (newMemberClass.equals(NSquareDevice.class) && !(stMigration.equals("NSQUARE"))) {
                sendAlarm(oldMember.getUniqueDeviceId(), CommonParkTreeHandler.EVENT_CODE_NSQUARE_NO_MIGRE);
                throw new MemberNoMigrationException(ref); // Si c'est pas une NSQUARE, on ne peut pas migrer
            }
            // Sharing the old id makes the database step an update of the existing element row
            // rather than an insert.
            newMember.setId(oldMember.getId());
            String oldLabel = oldMember.getLabel();
            // Example: an F7Device with code 1234 labelled "*1234 (Neops)" migrating to
            // NSquareDevice gets "*1234 (NSquare)"; any other label is carried over unchanged.
            if ((oldMember.getClass().equals(F6Device.class) && oldLabel.equals("*" + oldMember.getCode() + " (Frib6)")) || (oldMember.getClass().equals(F7Device.class) && oldLabel.equals("*" + oldMember.getCode() + " (Neops)")) || (oldMember.getClass().equals(NSquareDevice.class) && oldLabel.equals("*" + oldMember.getCode() + " (NSquare)"))) { // libellé par défaut : on le
                                                                                                                                                                                                                                      // remplace par celui du nouveau type
                newMember.setLabel("*" + oldMember.getCode() + (newMemberClass.equals(F6Device.class) ? " (Frib6)" : (newMemberClass.equals(F7Device.class) ? " (Neops)" : " (NSquare)")));
            } else { // on conserve l'ancien libellé
                newMember.setLabel(oldLabel);
            }
            // Pending downloads are cancelled only for F6Device or F7Device old members; remote
            // configuration is cancelled for all three, before the transaction starts, so a later
            // rollback does not restore them.
            if (oldMember.getClass().equals(F6Device.class) || oldMember.getClass().equals(F7Device.class)) {
                m_downloadManager.cancelForMigration(oldMember);
            }
            m_remoteConfigService.cancelDownloadForMigration(oldMember);
            transaction = getHost().getDb().getTransaction();
            transaction.initTransaction();

            // Get this class factory
            ElementFactory factory = getCacheElementLoader().getFactoryForMemberClass(newMemberClass);
            if (factory != null) {
                req = factory.getElementUpdateRequest(db);
                req.init(transaction);
                // Label, code and new class id are written to the row keyed by the shared id.
                Object[] values = { newMember.getLabel(), newMember.getCode(), getIdForClass(newMemberClass) };
                req.setValues(values, newMember.getId());
                transaction.doUpdate(req);
            }

            // clear old references for this member in the cache
            IExternalReference oldref = getRefForMember(oldMember);
            if (oldref != null) {
                try {
                    getMembersMap().delete(oldref, oldMember);
                } catch (TreeCacheException te) {
                    debug("[TreeCacheException]" + te.getMessage(), Log.EXCEPTION, this); // $NON-NLS-1$
                    throw te;
                }
            }
            if (ref != null) {
                try {
                    getMembersMap().put(ref, newMember);
                } catch (TreeCacheException te) {
                    debug("[TreeCacheException]" + te.getMessage(), Log.EXCEPTION, this); // $NON-NLS-1$
                    throw te;
                }
            }
            // The id map entry is replaced under the new member's unique device id.
            setMemberForId(newMember.getUniqueDeviceId(), newMember);

            // Get the member of the old node under this parent
            DefaultParkMember ancPmember = (DefaultParkMember) getNodeForMember(parentNode.getNodeGroupDesc(), oldMember).getMember();

            // Add the new member's nodes in all trees and remove the old ones
            Collection<ExTreeNode> nodeCollect = getAllNodeForMember(ancPmember);
            // New nodes are added in every tree before the old ones are removed, both under the
            // same parents.
            AddNodeForUpdateMember(nodeCollect, newMember);
            removeAllNodeForMember(ancPmember);
            transaction.commit();
            // The migration alarm is sent only after commit, with the new member's unique device
            // id.
            sendAlarm(newMember.getUniqueDeviceId(), CommonParkTreeHandler.EVENT_CODE_MIGRE);
            debug("Auto Migration device " + newMember + " replace device " + oldMember, Log.DEBUG, this);
        } catch (MemberNoMigrationException te) {
            // Refusals pass straight through; they are thrown before the transaction opens, so
            // there is nothing to roll back.
            throw te;
        } catch (Exception te) {
            handleExceptionDuringSqlAction(te, transaction);
            throw te;
        } finally {
            try {
                if (transaction != null) {
                    transaction.rollback();
                }
                if (req != null) {
                    req.close();
                }
            } catch (SQLException e1) {
                debug("Sql exception raised when closing request", Log.DEBUG, this); //$NON-NLS-1$
                debug(e1, Log.EXCEPTION, this);
            }
            // Always close transaction
            if (transaction != null) {
                transaction.close();
            }
        }
    }

    /**
     * Inserts after every leading child that compares not greater than the new node: children A,
     * C, D and new B give index 1, so A, B, C, D; an equal node goes after existing equals.
     */
    protected void processNodeAddition(IExTreeNode addedTreeNode, IExTreeNode parentTreeNode) {
        DefaultTreeNode node = (DefaultTreeNode) parentTreeNode;

        int orderedIndex = 0;
        for (Enumeration children = parentTreeNode.children(); children.hasMoreElements();) {
            IExTreeNode nextChildNode = (IExTreeNode) children.nextElement();
            if (((DefaultTreeNode) nextChildNode).compareTo(addedTreeNode) > 0) {
                break;
            }
            orderedIndex++;
        }
        node.insert(addedTreeNode, orderedIndex);
        addedTreeNode.linkupParents();

    }

    /**
     * Deletes the member row and relations in one transaction, drops the cache entries, frees a
     * license slot for a Device and notifies; failures are logged and rolled back, not thrown.
     */
    public void deleteNode(DefaultTreeNode node, IExternalReference ref) {
        // Group description and parent are read before the node is detached by removeNodeFromDb.
        String groupDesc = node.getNodeGroupDesc();
        DefaultTreeNode parent = (DefaultTreeNode) node.getParent();
        Transaction transaction = null;
        // Create QueryBuilder to build all requests needed
        QueryBuilder qb = new QueryBuilder(getHost());
        try {
            transaction = getHost().getDb().getTransaction();
            transaction.initTransaction();

            Member m = removeNodeFromDb(node, transaction, qb);

            if (ref != null) {
                try {
                    getMembersMap().delete(ref, m);
                } catch (TreeCacheException te) {
                    debug("[TreeCacheException]" + te.getMessage(), Log.EXCEPTION, this); // $NON-NLS-1$
                    throw te;
                }
            }

            // The id map entry is removed before commit.
            getMemberByID().remove(Integer.parseInt(m.getId()));
            transaction.commit();

            // check for device. Notify, if needed, the new available places
            if (Device.class.isAssignableFrom(m.getClass())) {
                setPdNum(getPdNum() + 1);
                sendRemainAuthorizedPDNumberNotification(new RemainAuthorizedPDNumberEvent(getPdNum(), getId()));
            }

            // The description read before removal is written back onto the detached node, so
            // removeNodeForMember finds the entry for this tree.
            node.setNodeGroupDesc(groupDesc);
            removeNodeForMember(node);
            sendSuppressionNotificationToAll(node, parent);
        } catch (Exception te) {
            handleExceptionDuringSqlAction(te, transaction);
        } finally {
            try {
                transaction.rollback();
            } catch (SQLException e) {
            }
            transaction.close();
        }
    }

    /**
     * Removes the cached entry only if it is this very node instance, so a different node cached
     * for the same group is left alone; the member's entry goes when its last group is removed.
     */
    private void removeNodeForMember(DefaultTreeNode node) {
        synchronized (m_fromMemberToNode) {
            Map<String, ExTreeNode> nodesByGroup = m_fromMemberToNode.get(node.getMember());
            if (nodesByGroup == null) {
                return;
            }
            synchronized (nodesByGroup) {
                DefaultTreeNode nodeFound = (DefaultTreeNode) nodesByGroup.get(node.getNodeGroupDesc());
                if (nodeFound == node) {
                    nodesByGroup.remove(node.getNodeGroupDesc());
                }
            }

            // Remove node entry from map if it was the last one.
            if (nodesByGroup.size() == 0) {
                m_fromMemberToNode.remove(node.getMember());
            }
        }
    }

    /**
     * Send remain authorized PD number notification to all treeHandlers.
     *
     * @param event the event to be sent
     */
    private void sendRemainAuthorizedPDNumberNotification(RemainAuthorizedPDNumberEvent event) throws RemoteException {
        // Every registered handler, this one included, fires the event on its own tree manager
        // host.
        List<ITreeHandler> allTreeHandler = getTreeHandlerList();

        Iterator<ITreeHandler> treeHandlers = allTreeHandler.iterator();
        while (treeHandlers.hasNext()) {
            CommonParkTreeHandler treeHandler = (CommonParkTreeHandler) treeHandlers.next();
            treeHandler.getTreeManagerHost().fireEvent(event);
        }
    }

    /**
     * Send a change notification about the change of the member associated with a node.
     *
     * @param newMember the newMember of the member associated with a node
     * @param oldMember the oldMember of the member associated with a node
     */
    private void sendChangeNotificationForNode(DefaultParkMember newMember, DefaultParkMember oldMember) throws RemoteException {
        Collection<ExTreeNode> nodeCollect = getAllNodeForMember(newMember);

        for (ExTreeNode nodeForMember : nodeCollect) {
            DefaultTreeNode parentClone = (DefaultTreeNode) ((DefaultTreeNode) nodeForMember.getParent()).clone();
            // Send event to all treeHandler which share a node for this member.
            DefaultTreeNode node = (DefaultTreeNode) ((DefaultTreeNode) nodeForMember).clone();
            DefaultTreeNode oldNode = (DefaultTreeNode) node.clone();
            oldNode.setMember(oldMember);
            String treeID = ((DefaultTreeNode) node.getRoot()).getNodeGroupDesc();
            getTreeHandlerListForId(treeID).getTreeManagerHost().fireEvent(new NodeChangeEvent(node, oldNode, parentClone, getId()));
            DefaultParkMember changedMember = (DefaultParkMember) node.getMember();
            // History is written only when label or code differ from the last recorded version of
            // that id; example: member 42 renamed from A to B and shown in two trees gets one
            // CHANGE entry, as the second pass finds B already recorded.
            if (m_changedMemberHistoryMap.containsKey(changedMember.getId())) {
                DefaultParkMember oldMemberCached = (DefaultParkMember) m_changedMemberHistoryMap.get(changedMember.getId());
                if (!oldMemberCached.getLabel().equals(changedMember.getLabel()) || !oldMemberCached.getCode().equals(changedMember.getCode())) {
                    getTreeManagerHost().insertHistoryAction(HistoryActions.CHANGE, node.getMember(), parentClone.getMember());
                    m_changedMemberHistoryMap.put(changedMember.getId(), changedMember);
                }
            } else {
                getTreeManagerHost().insertHistoryAction(HistoryActions.CHANGE, node.getMember(), parentClone.getMember());
                m_changedMemberHistoryMap.put(changedMember.getId(), changedMember);
            }
        }
       
    }

    /**
     * Send an add notification for the node and record it in the history.
     *
     * @param node the node to be added
     * @param parent the parent of the node to be added
     */
    private void sendAddUpdateNotificationToAll(DefaultTreeNode node, DefaultTreeNode parent) throws RemoteException {
        // Clones are sent so listeners never hold the live tree nodes; callers run this on the
        // handler that owns the tree.
        DefaultTreeNode nodeCopy = (DefaultTreeNode) node.clone();
        DefaultTreeNode parentCopy = (DefaultTreeNode) parent.clone();
        getTreeManagerHost().fireEvent(new NodeAddEvent(nodeCopy, parentCopy, getId()));

        getTreeManagerHost().insertHistoryAction(HistoryActions.ADD, nodeCopy.getMember(), parentCopy.getMember());
    }

    /**
     * Send a suppression notification for the node and record it in the history.
     *
     * @param node the node to be removed
     * @param parent the parent of the node to be removed
     */
    private void sendSuppressionNotificationToAll(DefaultTreeNode node, DefaultTreeNode parent) throws RemoteException {
        // Clones are sent as for additions; removeAllNodeForMember and deleteNode call this on the
        // handler owning the node's tree.
        DefaultTreeNode nodeCopy = (DefaultTreeNode) node.clone();
        DefaultTreeNode parentCopy = (DefaultTreeNode) parent.clone();
        getTreeManagerHost().fireEvent(new NodeDeleteEvent(nodeCopy, parentCopy, getId()));

        getTreeManagerHost().insertHistoryAction(HistoryActions.DEL, nodeCopy.getMember(), parentCopy.getMember());
    }

    /**
     * Relation rows are deleted before the element row so no relation is left pointing at a
     * removed element; the node is detached even when no factory exists.
     */
    protected Member removeNodeFromDb(DefaultTreeNode nodeToRemove, Transaction transaction, QueryBuilder qb) throws SQLException {
        transaction.initTransaction();

        Member m = nodeToRemove.getMember();

        ElementFactory factory = getCacheElementLoader().getFactoryForMemberClass(m.getClass());
        if (factory != null) {
            // Delete relations for this member and the member itself
            String reldelete = factory.getElementRelationsDeleteQuery(qb, m);
            String req = factory.getElementDeleteQuery(qb, m);

            transaction.doUpdate(reldelete);
            transaction.doUpdate(req);
        }

        nodeToRemove.removeFromParent();

        return m;
    }

    /**
     * Moves a node under a new parent: the relation row's parent is updated, the node is appended
     * as last child rather than sorted, and device references are rebuilt when the node changes
     * park; failures after the constraint check are logged and rolled back, not thrown.
     */
    public void moveNode(DefaultTreeNode node, DefaultTreeNode newParent, IExternalReference oldRef) throws MemberCreationException {
        // Create QueryBuilder to build all requests needed
        QueryBuilder qb = new QueryBuilder(getHost());
        // First of all verify the constraints on this addition of member
        try {
            checkIfMemberCreationIsAllowed(newParent, (IParkMember) node.getMember());
        } catch (MemberCreationException e) {
            debug(e, Log.EXCEPTION, this);
            throw e;
        }

        // The old park is taken before the move, since afterwards the node's ancestors are the new
        // ones.
        Park oldPark = (Park) getAncestor(node, Park.class);
        Transaction transaction = null;
        PreparedRequest request = null;

        try {

            transaction = getHost().getDb().getTransaction();
            transaction.initTransaction();

            Member member = node.getMember();

            // Get this class factory 
            ElementFactory factory = getCacheElementLoader().getFactoryForMemberClass(member.getClass());

            if (factory != null) {
                request = factory.getRelationUpdateRequest(qb);
                request.init(transaction);

                // The relation row is matched by member id, tree id and old parent id, and its
                // parent column set to the new parent's id.
                Object[] testvalues = { member.getId(), getTreeId(), ((DefaultTreeNode) node.getParent()).getMember().getId() };
                request.setValues(newParent.getMember().getId(), testvalues);

                transaction.doUpdate(request);

            }

            DefaultTreeNode oldParent = (DefaultTreeNode) node.getParent();
            node.removeFromParent();
            newParent.insert(node, newParent.getChildCount());

            node.linkupParents();

            Park newPark = (Park) getAncestor(node, Park.class);

            // Only a change of park re-keys the devices below; a node with no park ancestor before
            // the move is never re-keyed.
            if (oldPark != null && !oldPark.equals(newPark)) {
                // Get all device under this node
                List members = node.getMemberList(Device.class);

                Iterator iter = members.iterator();
                while (iter.hasNext()) {
                    Device device = (Device) iter.next();
                    IExternalReference newDeviceRef = getRefForMember(device);
                    // The old reference is rebuilt from each device with the old park code,
                    // replacing the oldRef argument; the new one comes from the device's position
                    // after the move.
                    oldRef = device.getPkgDeviceId(oldPark.getCode());
                    try {
                        getMembersMap().delete(oldRef, device);
                        getMembersMap().put(newDeviceRef, device);
                    } catch (TreeCacheException te) {
                        debug("[TreeCacheException]" + te.getMessage(), Log.EXCEPTION, this); // $NON-NLS-1$
                        throw te;
                    }
                }
            }

            transaction.commit();

            DefaultTreeNode nodeCopy = (DefaultTreeNode) node.clone();
            DefaultTreeNode oldParentClone = (DefaultTreeNode) oldParent.clone();
            DefaultTreeNode newParentClone = (DefaultTreeNode) newParent.clone();
            getTreeManagerHost().fireEvent(new NodeMoveEvent(nodeCopy, oldParentClone, newParentClone, getId()));
            getTreeManagerHost().insertHistoryAction(HistoryActions.MOVE, nodeCopy.getMember(), newParentClone.getMember());
        } catch (Exception te) {
            handleExceptionDuringSqlAction(te, transaction);
        } finally {
            try {
                transaction.rollback();
                if (request != null) {
                    request.close();
                }
            } catch (SQLException e1) {
                debug("Exception raised when attempting to close request", Log.DEBUG, this); //$NON-NLS-1$
                debug(e1, Log.EXCEPTION, this);
            }
            // Always close transaction
            transaction.close();
        }
    }

    /**
     * Returns without doing anything when any code or label is null or neither changed; the
     * constraint check runs only when the code changes, so a label-only change always proceeds.
     */
    protected void changeMember(DefaultTreeNode node, DefaultParkMember newMember, DefaultParkMember oldMember, IExternalReference oldRef) throws MemberCreationException {
        // Create QueryBuilder to build all requests needed
        QueryBuilder qb = new QueryBuilder(getHost());
        if (newMember.getCode() == null || oldMember.getCode() == null || newMember.getLabel() == null || oldMember.getLabel() == null || (newMember.getCode().equals(oldMember.getCode()) && newMember.getLabel().equals(oldMember.getLabel()))) {
            return;
        }
        if (!oldMember.getCode().equals(newMember.getCode())) {
            // First of all verify the constraints on this addition of member 
            try {
                checkIfMemberCreationIsAllowed((DefaultTreeNode) node.getParent(), newMember);
            } catch (MemberCreationException e) {
                debug(e, Log.EXCEPTION, this);
                throw e;
            }
        }

        Transaction transaction = null;
        PreparedRequest req = null;

        try {

            transaction = getHost().getDb().getTransaction();
            transaction.initTransaction();

            // Get this class factory 
            ElementFactory factory = getCacheElementLoader().getFactoryForMemberClass(newMember.getClass());

            if (factory != null) {
                req = factory.getElementUpdateRequest(qb);
                req.init(transaction);

                Object[] values = { newMember.getLabel(), newMember.getCode(), getIdForClass(newMember.getClass()) };
                req.setValues(values, newMember.getId());

                transaction.doUpdate(req);
            }

            String groupDesc = node.getNodeGroupDesc();
            // The old member is cloned before replace, which overwrites oldMember with the new
            // values; the clone supplies the old state to the change event.
            DefaultParkMember oldMemberCopy = (DefaultParkMember) oldMember.clone();
            replace(groupDesc, oldRef, oldMember, newMember);

            transaction.commit();

            sendChangeNotificationForNode(newMember, oldMemberCopy);
        } catch (Exception te) {
            // Errors are logged and rolled back but not rethrown to the caller.
            handleExceptionDuringSqlAction(te, transaction);
        } finally {
            try {
                if (req != null) {
                    req.close();
                }
            } catch (SQLException e1) {
                debug("Sql exception raised when closing request", Log.DEBUG, this); //$NON-NLS-1$
                debug(e1, Log.EXCEPTION, this);
            }
            // Always close transaction
            transaction.close();
        }
    }

    /**
     * Builds this tree's class hierarchy from the authorized relations table: first the tree id
     * and root class, then the root node, then the children recursively; any failure stops the
     * module load.
     */
    protected void buildHierarchy() throws ModuleLoadException {
        QueryBuilder qb = new QueryBuilder(getHost());

        final int tree_id = 0;
        final int class_id = 1;
        int[] ids = new int[2];
        try {
            Object[] retFields = { ParkRepository.PkfTMTree.TREE_ID, ParkRepository.PkfTMAuthorizedRelations.CLASS_ID };
            Object[] tables = { "PKF_TM_TREE", "PKF_TM_AUTHORIZED_RELATIONS" }; //$NON-NLS-1$ //$NON-NLS-2$
            // The root class is the one whose authorized relation names itself as parent: a row
            // with CLASS_ID = PARENT_CLASS_ID = 5 in tree 3 gives ids {3, 5}; with no such row
            // both stay 0.
            Object[] testFields = { ParkRepository.PkfTMTree.TREE_DESC, ParkRepository.PkfTMAuthorizedRelations.CLASS_ID, ParkRepository.PkfTMAuthorizedRelations.TREE_ID };
            Object[] valueFields = { getDefaultId(), ParkRepository.PkfTMAuthorizedRelations.PARENT_CLASS_ID, ParkRepository.PkfTMTree.TREE_ID };
            String treeIdSelect = qb.createEquals(retFields, tables, testFields, valueFields, true);

            getHost().getDb().executeQuery(treeIdSelect, ids, new ResultIterator<Object>() {

                @Override
                public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
                    final int[] resultID = (int[]) obj;
                    resultID[tree_id] = ParkRepository.PkfTMTree.TREE_ID.getAsInt(result);
                    resultID[class_id] = ParkRepository.PkfTMAuthorizedRelations.CLASS_ID.getAsInt(result);
                    return false;
                }
            });
            Object[] retFields1 = { ParkRepository.PkfTMClasses.CLASS_ID, ParkRepository.PkfTMClasses.CLASS_NAME };
            Object[] tables1 = { "PKF_TM_CLASSES", "PKF_TM_AUTHORIZED_RELATIONS" }; //$NON-NLS-1$ //$NON-NLS-2$
            Object[] testFields1 = { ParkRepository.PkfTMAuthorizedRelations.TREE_ID, ParkRepository.PkfTMAuthorizedRelations.PARENT_CLASS_ID, ParkRepository.PkfTMAuthorizedRelations.CLASS_ID,
                    ParkRepository.PkfTMAuthorizedRelations.CLASS_ID };
            // The class row of the root id is read and becomes the hierarchy root node.
            Object[] valueFields1 = { ids[tree_id], ids[class_id], ids[class_id], ParkRepository.PkfTMClasses.CLASS_ID };
            String query = qb.createEquals(retFields1, tables1, testFields1, valueFields1, true);
            getHost().getDb().executeQuery(query, null, new ResultIterator<Object>() {

                @Override
                public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
                    int classid = ParkRepository.PkfTMClasses.CLASS_ID.getAsInt(result);
                    String classref = ParkRepository.PkfTMClasses.CLASS_NAME.getAsString(result);
                    setHierarchy_node(new HierarchyElementNode(classid, classref));
                    return false;
                }
            });

            addHierarchyNodes(getHierarchy(), ids[tree_id], ids[class_id], qb);

        } catch (Exception e) {
            getHost().logEvent(e);
            throw new ModuleLoadException(getClass().getName(), e);
        }
    }

    /**
     * Adds under parentnode each class allowed as its child in this tree, excluding the root
     * class, whose self-relation would otherwise list it under itself.
     */
    private void addHierarchyNodes(IHierarchyElementNode parentnode, Integer treeid, Integer hierarchyRootId, QueryBuilder qb) throws Exception {
        Object[] retFields = { ParkRepository.PkfTMClasses.CLASS_ID, ParkRepository.PkfTMClasses.CLASS_NAME };
        Object[] tables = { "PKF_TM_CLASSES", "PKF_TM_AUTHORIZED_RELATIONS" }; //$NON-NLS-1$ //$NON-NLS-2$
        Object[] testFields = { ParkRepository.PkfTMAuthorizedRelations.TREE_ID, ParkRepository.PkfTMAuthorizedRelations.PARENT_CLASS_ID, ParkRepository.PkfTMAuthorizedRelations.CLASS_ID };
        Object[] values = { treeid, parentnode.getElementId(), ParkRepository.PkfTMClasses.CLASS_ID };
        StringBuffer queryBuffer = new StringBuffer(qb.createEquals(retFields, tables, testFields, values, true));
        queryBuffer.append(" AND "); //$NON-NLS-1$
        qb.appendClause(queryBuffer, ParkRepository.PkfTMClasses.CLASS_ID, hierarchyRootId, "<>", true); //$NON-NLS-1$
        getHost().getDb().executeQuery(queryBuffer.toString(), null, new ResultIterator<Object>() {

            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
                int classid = ParkRepository.PkfTMClasses.CLASS_ID.getAsInt(result);
                String classref = ParkRepository.PkfTMClasses.CLASS_NAME.getAsString(result);
                HierarchyElementNode node = new HierarchyElementNode(classid, classref);

                // Children are kept ordered by position in getHierarchyAsList: existing children
                // at positions 2 and 7 and a new class at 4 give index 1; a class absent from that
                // list gets -1 and goes first.
                int orderedIndex = 0;
                Enumeration children = parentnode.children();
                int indexCurrentNode = getHierarchyAsList().indexOf(new EqualMember(node.getElementClass()));
                while (children.hasMoreElements()) {
                    HierarchyElementNode nextChildNode = (HierarchyElementNode) children.nextElement();
                    int childIndex = getHierarchyAsList().indexOf(new EqualMember(nextChildNode.getElementClass()));
                    if (childIndex < indexCurrentNode) {
                        orderedIndex++;
                    }
                }
                parentnode.insert(node, orderedIndex);
                return true;
            }
        });
        Enumeration childiter = parentnode.children();
        while (childiter.hasMoreElements()) {
            HierarchyElementNode child = (HierarchyElementNode) childiter.nextElement();
            // A child with the parent's own class id is not recursed into, so a class listed as
            // its own child does not recurse forever.
            if (parentnode.getElementId() != child.getElementId()) {
                addHierarchyNodes(child, treeid, hierarchyRootId, qb);
            }
        }
    }

    /**
     * Deep copy: each node is cloned, detached from its parent, given the original group
     * description, and has copies of its children added, so filtering the copy leaves the live
     * tree untouched.
     */
    protected synchronized ExTreeNode getCopyOfTree(IExTreeNode node) {
        DefaultTreeNode copy = (DefaultTreeNode) ((DefaultTreeNode) node).clone();
        copy.setParent(null);
        copy.setNodeGroupDesc(((DefaultTreeNode) node).getNodeGroupDesc());

        for (Enumeration enumeration = node.children(); enumeration.hasMoreElements();) {
            copy.add(getCopyOfTree((ExTreeNode) enumeration.nextElement()));
        }
        return copy;
    }

    /**
     * Returns root with rejected subtrees pruned in place, or null when root itself is rejected;
     * children are copied to a list first because removing them while enumerating would disturb
     * the enumeration.
     */
    public IExTreeNode filterTree(IExTreeNode root, IFdp fdp) throws Exception {
        FilterResolver fr = new FilterResolver(null, null);
        if (fr.isAccepted(root.getMember(), fdp)) {
            List<IExTreeNode> children = new LinkedList<IExTreeNode>();
            for (Enumeration enumeration = root.children(); enumeration.hasMoreElements();) {
                children.add((IExTreeNode) enumeration.nextElement());
            }
            Iterator<IExTreeNode> iter = children.iterator();
            while (iter.hasNext()) {
                IExTreeNode child = iter.next();
                if (filterTree(child, fdp) == null) {
                    child.removeFromParent();
                }
            }
            return root;
        } else {
            return null;
        }
    }

    @Override
    public IExTreeNode getTree(IFdp fdp) {
        IExTreeNode visibleTreeNode;

        try {
            visibleTreeNode = filterTree(getCopyOfTree(getTree()), fdp);
        } catch (Exception e) {
            debug(e, Log.EXCEPTION, this);
            debug("getTree : Not possible to get the visible tree " + fdp.toString(), Log.EXCEPTION, this); //$NON-NLS-1$
            visibleTreeNode = null;
        }

        return visibleTreeNode;
    }

    /**
     * Null when the node has no ancestor of that class.
     */
    protected Member getAncestor(IExTreeNode node, Class type) {
        IExTreeNode ancestorNode = node.getAncestor(type);
        if (ancestorNode == null) {
            return null;
        }
        return ancestorNode.getMember();
    }

    /**
     * Changes a member in place and re-keys the cache: device references are saved first, because
     * they are built from the values that are about to change.
     */
    private void replace(String nodeGroupDesc, IExternalReference oldRef, DefaultParkMember oldMb, DefaultParkMember newMb) throws TreeCacheException {

        DefaultTreeNode node = getNodeForMember(nodeGroupDesc, oldMb);

        DefaultParkMember copy = null;
        try {
            copy = (DefaultParkMember) oldMb.clone();
        } catch (CloneNotSupportedException e) {
        }

        // Keep the references of the devices under this member before its values change
        List deviceList = node.getMemberList(Device.class);
        List<IExternalReference> listOfOldDeviceRef = new ArrayList<IExternalReference>(deviceList.size());
        for (Object device : deviceList) {
            listOfOldDeviceRef.add(getRefForMember((Device) device));
        }

        // Update reference for old member
        oldMb.copy(newMb);

        // Rebuilt references for this member
        // and all device under
        IExternalReference newRef = null;
        try {
            newRef = getRefForMember(oldMb);
            // A member with no reference in the topology tree is left changed in place but not
            // re-keyed.
            if (newRef == null) {
                return;
            }
        } catch (Exception e) {
            if (copy != null) {
                // On failure the saved copy restores the member's old values before the
                // TreeCacheException is thrown.
                oldMb.copy(copy);
            }

            debug("Enable to get reference with new member", Log.WARNING, this); //$NON-NLS-1$
            debug(e, Log.EXCEPTION, this);
            
            throw new TreeCacheException("Unable to built new member references\n" + e.getMessage()); //$NON-NLS-1$
        }

        // Delete then put, so a label-only change whose reference is unchanged is removed and put
        // back under the same key.
        getMembersMap().delete(oldRef, oldMb);
        getMembersMap().put(newRef, oldMb);

        // Update reference for all device that are under this pmember
        List<IExternalReference> listOfDeviceRef = new ArrayList<IExternalReference>(deviceList.size());
        IExternalReference ref;
        // Build new reference for all devices that are under the moved member
        // and delete old references

        Iterator it = deviceList.iterator();
        Iterator<IExternalReference> itOld = listOfOldDeviceRef.iterator();
        while (it.hasNext()) {
            Device m = (Device) it.next();
            IExternalReference oldDeviceRef = itOld.next();
            try {
                ref = getRefForMember(m);

                getMembersMap().delete(oldDeviceRef, m);

                listOfDeviceRef.add(ref);
            } catch (Exception e) {
                debug("[TreeCacheException] *** Unable to build reference for member : " + m.toString() + " -> Cache will remain unstable", Log.WARNING, this); //$NON-NLS-1$ //$NON-NLS-2$
                debug(e, Log.EXCEPTION, this);
            }
        }

        // Register again the references of all devices that are under the moved member

        int index = 0;
        Iterator<IExternalReference> it1 = listOfDeviceRef.iterator();
        while (it1.hasNext()) {
            ref = it1.next();
            // New references are matched back to devices by their position in the device list.
            DefaultParkMember pmember = (DefaultParkMember) deviceList.get(index);
            try {
                getMembersMap().put(ref, pmember);
            } catch (Exception e) {
                debug("[TreeCacheException] *** Unable to build reference for member : " + pmember.toString(), Log.WARNING, this); //$NON-NLS-1$
                debug(e, Log.EXCEPTION, this);
            }

            index++;
        }
    }

    @Override
    public ConcurrentLinkedQueue<EditionToken> getEditionTokensList() {
        return m_editionTokensList;
    }

    /**
     * Returns a snapshot, so iterating it is not disturbed by handlers registering meanwhile.
     */
    private static List<ITreeHandler> getTreeHandlerList() {
        return new ArrayList<ITreeHandler>(m_treeHandlerList.values());
    }

    private static CommonParkTreeHandler getTreeHandlerListForId(String treeDesc) {
        return (CommonParkTreeHandler) m_treeHandlerList.get(treeDesc);
    }

    private static void addTreeHandlerInList(CommonParkTreeHandler treeHandler) {
        m_treeHandlerList.put(treeHandler.getId(), treeHandler);
    }

    protected Class getElementClassForExternalClassId(Class c) {
        return getMembersMap().getElementClassForExternalClassId(c);
    }

    protected static DefaultTreeNode getTreeCacheRoot() {
        return m_treeCacheRoot;
    }

    private void setTreeCacheRoot(DefaultTreeNode treeRootNode) {
        m_treeCacheRoot = treeRootNode;
    }

    protected void setTreeCacheId(Integer treeCacheInstanceID) {
        m_treeCacheInstanceID = treeCacheInstanceID;
    }

    protected Integer getTreeCacheId() {
        return m_treeCacheInstanceID;
    }

    protected ElementFactory getElementFactory(Class c) {
        return getCacheElementLoader().getFactoryForMemberClass(c);
    }

    protected static ElementLoader getCacheElementLoader() {
        return m_cacheElementLoader;
    }

    private static void setCacheElementLoader(ElementLoader cacheElementLoader) {
        m_cacheElementLoader = cacheElementLoader;
    }

    /**
     * The map belongs to the shared loader, which exists only after the first init's
     * reloadAllElement.
     */
    public static Map<Integer, Member> getMemberByID() {
        return m_cacheElementLoader.getMemberById();
    }

    protected static DefaultParkMember getMemberForID(Integer id) {
        return (DefaultParkMember) getMemberByID().get(id);
    }

    protected static void setMemberForId(Integer id, Member m) {
        getMemberByID().put(id, m);
    }

    private static Map<Class<?>, Integer> getIdForElementClass() {
        return m_idForElementClass;
    }

    private static void setIdForElementClass(Map<Class<?>, Integer> classIdbyElementClass) {
        m_idForElementClass = classIdbyElementClass;
    }

    /**
     * Null for a class that has no id in the loaded class table.
     */
    protected static Integer getIdForClass(Class<?> c) {
        return m_idForElementClass.get(c);
    }

    protected MembersMap getMembersMap() {
        return m_membersMap;
    }

    protected boolean isCacheUsed() {
        return m_cacheUsed;
    }

    protected LicenseInfoProvider getLicenseInfoProvider() {
        return m_licenseInfoProvider;
    }

    protected void setLicenseInfoProvider(LicenseInfoProvider licenseInfoProvider) {
        CommonParkTreeHandler.m_licenseInfoProvider = licenseInfoProvider;
    }

    protected int getPdNum() {
        return m_pdNum;
    }

    protected void setPdNum(int pdNum) {
        CommonParkTreeHandler.m_pdNum = pdNum;
    }

    @Override
    public IHierarchyElementNode getHierarchy() {
        return m_hierarchy_node;
    }

    private void setHierarchy_node(HierarchyElementNode hierarchy_node) {
        m_hierarchy_node = hierarchy_node;
    }

    /**
     * Logs the failure on the host and rolls back when a transaction exists; a failing rollback is
     * only logged.
     */
    protected void handleExceptionDuringSqlAction(Exception te, Transaction transaction) {
        getHost().logEvent(te);

        try {
            if (transaction != null) {
                transaction.rollback();
            }
        } catch (java.sql.SQLException e) {
            debug(e.getMessage(), Log.EXCEPTION, this);
            debug(e, Log.EXCEPTION, this);
        }
    }
    
    @Override
    public void debug(String message, LogLevel gravity, Object caller) {
        // The level's mask filters the message in the host, after Log.format adds level and
        // caller.
        getHost().debug(gravity.getMask(), Log.format(message, gravity, caller));
    }

    public void debug(String message, LogLevel gravity, String caller) {
        getHost().debug(gravity.getMask(), Log.format(message, gravity, caller));
    }

    @Override
    public void debug(Exception e, LogLevel gravity, Object caller) {
        debug(getStringStackTrace(e), gravity, caller);
    }

    /**
     * Gives the exception class name, an arrow and the printed stack trace as one string.
     */
    public static String getStringStackTrace(Exception e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            return e.getClass().getName() + " -> " + sw.toString(); //$NON-NLS-1$
        } catch (Exception ex) {
            return "Exception during getting Stack trace : " + ex.getMessage(); //$NON-NLS-1$
        }

    }

    /**
     * Two synchronized maps: reference to member, and reference class name to the member class
     * first stored with it, which getMemberFromDatabase uses to pick the class to load.
     */
    protected static class MembersMap {
        private Map<IExternalReference, Member> m_extRefToMemberMap = Collections.synchronizedMap(new HashMap<IExternalReference, Member>());
        private Map<String, Class> m_externalIdCToMemberC = Collections.synchronizedMap(new HashMap<String, Class>());

        public MembersMap() {
        }

        /**
         * Throws if the reference already maps to a member; the first put for a reference class
         * fixes its member class, e.g. the first F7DeviceId stored with an F7Device maps that id
         * class to F7Device for good.
         */
        void put(IExternalReference ref, DefaultParkMember mb) throws TreeCacheException {
            Member oldM = m_extRefToMemberMap.get(ref);
            if (oldM == null) {
                m_extRefToMemberMap.put(ref, mb);
                if (m_externalIdCToMemberC.containsKey(ref.getClass().getName())) {
                    return;
                } else {
                    m_externalIdCToMemberC.put(ref.getClass().getName(), mb.getClass());
                }
            } else {
                throw new TreeCacheException("Try to add IExternalReference (=" + ref + ") in cache for Member (=" + mb + "), but a Member (=" + oldM + ") is already cached."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        }

        /**
         * Removes only when the reference exists and maps to a member equal to mb; otherwise
         * throws.
         */
        void delete(IExternalReference ref, Member mb) throws TreeCacheException {
            Member oldM = m_extRefToMemberMap.get(ref);
            if (oldM == null) {
                throw new TreeCacheException("Try to delete IExternalReference (=" + ref + ") from cache but does not exist in cache!"); //$NON-NLS-1$ //$NON-NLS-2$  
            } else if (oldM.equals(mb)) {
                m_extRefToMemberMap.remove(ref);
            } else {
                throw new TreeCacheException("Try to delete IExternalReference (=" + ref + ") from cache but given Member (=" + mb + ") is not equal to cached Member (=" + oldM + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$
            }
        }

        /**
         * Keeps the reference but swaps the member, only when the current one equals oldMb.
         */
        void replace(IExternalReference ref, Member oldMb, Member newMb) throws TreeCacheException {
            Member oldM = m_extRefToMemberMap.get(ref);
            if (oldM == null) {
                throw new TreeCacheException("Try to replace IExternalReference (=" + ref + ") in cache for Member (=" + oldMb + ") by Member (=" + newMb + "), but don't exist in cache!"); //$NON-NLS-1$ //$NON-NLS-2$  
            } else if (oldM.equals(oldMb)) {
                m_extRefToMemberMap.put(ref, newMb);
            } else {
                throw new TreeCacheException("Try to replace IExternalReference (=" + ref + ") in cache for Member (=" + oldMb + ") by Member (=" + newMb + "), but an other Member (=" + oldM + ") is already cached."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
            }
        }

        /**
         * Moves the entry to newref with newMb once ref exists, without comparing members or
         * checking newref.
         */
        void update(IExternalReference ref, Member oldMb, Member newMb, IExternalReference newref) throws TreeCacheException {
            Member oldM = m_extRefToMemberMap.get(ref);
            if (oldM == null) {
                throw new TreeCacheException("Try to replace IExternalReference (=" + ref + ") in cache for Member (=" + oldMb + ") by Member (=" + newMb + "), but don't exist in cache!"); //$NON-NLS-1$ //$NON-NLS-2$  
            } else {
                m_extRefToMemberMap.remove(ref);
                m_extRefToMemberMap.put(newref, newMb);
            }
        }

        Member get(IExternalReference ref) {
            return m_extRefToMemberMap.get(ref);
        }

        public List<Member> getAllMember() {

            // Iterating a synchronized map's view needs the map's own lock, so the copy is made
            // while holding it.
            synchronized (m_extRefToMemberMap) {
                ArrayList list = new ArrayList<Member>(m_extRefToMemberMap.values());
                return list;
            }
            
        }

        Collection<Member> getMembersList(Class refClass) {
            synchronized (m_extRefToMemberMap) {
                List<Member> res = new ArrayList<Member>();
                Iterator<IExternalReference> iter = m_extRefToMemberMap.keySet().iterator();
                while (iter.hasNext()) {
                    Object element = iter.next();
                    // Matches the exact reference class; references of subclasses are not
                    // included.
                    if (element.getClass().equals(refClass)) {
                        res.add(m_extRefToMemberMap.get(element));
                    }
                }
                return res;
            }
           
        }

        public Class getElementClassForExternalClassId(Class c) {
            return m_externalIdCToMemberC.get(c.getName());
        }

        /**
         * Only the reference map is cleared; the class name map keeps its entries.
         */
        public void clearAll() {
            m_extRefToMemberMap.clear();
        }

        @Override
        public String toString() {
           synchronized (m_extRefToMemberMap) {
               StringBuffer result = new StringBuffer();
               Iterator<IExternalReference> iter = m_extRefToMemberMap.keySet().iterator();
               while (iter.hasNext()) {
                   Object element = iter.next();
                   result.append(element);
                   result.append(" -> ");
                   result.append(m_extRefToMemberMap.get(element));
                   result.append("\n");            
               }
               return result.toString();
           }
            
        }
    }

    /**
     * Failures are logged and printed, not thrown, so a refused or completed migration goes on
     * regardless of the alarm.
     */
    private void sendAlarm(Integer deviceUniqueId, int eventTypeCode) {
        try {
            getAttributeManagerConnection().insertAlarm(deviceUniqueId, eventTypeCode);
        } catch (Exception e) {
            debug("Envoi impossible alarme : " + eventTypeCode + " sur horodateur :" + deviceUniqueId, Log.EXCEPTION, this);
            e.printStackTrace();
        }
    }

    /**
     * Aborted or failed requests give false; other exceptions from the connection reach the
     * caller.
     */
    protected boolean isMemberAutoCreationActivated(Integer parkId) {
        try {
            return getAttributeManagerConnection().isParkAutoCreationActivated(parkId);
        } catch (AbortedRequestException e) {
            debug("AttributeConnexion failed : isParkAutoCreationActivated, parkId = " + parkId, Log.WARNING, this);
        } catch (FailedRequestException e) {
            debug("AttributeConnexion failed : isParkAutoCreationActivated, parkId = " + parkId, Log.WARNING, this);
        }
        return false;
    }

    /**
     * Created on first use with the instance name read in init.
     */
    protected AttributeManagerConnection getAttributeManagerConnection() {
        if (m_attributeManagerConnection == null) {
            m_attributeManagerConnection = new AttributeManagerConnection(m_strAttributeManagerInstance, new ServiceConnectionAdapter());
        }
        return m_attributeManagerConnection;
    }

    @Override
    public DefaultParkMember createMemberIfAutocreation(PkgDeviceId pkgDeviceId) {
        try {
            return isMemberAutoCreationActivated(getMemberIfExist(new PkgParkId(pkgDeviceId.getParkCode())).getUniqueDeviceId()) ? createMemberInDefaultPlace(pkgDeviceId) : null;
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public DefaultParkMember manageMigration(PkgDeviceId newPkgDeviceId, DefaultParkMember existingMemberInBase) {
        if (getLicenseInfoProvider().isOptionActived(LicenseInfoProvider.Option.MIGRATION) && newPkgDeviceId.getClass().equals(NsquareDeviceId.class)) {
            try {
                DefaultParkMember member = (DefaultParkMember) createMember(newPkgDeviceId.getMemberClass());
                member.setCode(existingMemberInBase.getCode());
                member.setLabel(existingMemberInBase.getLabel());
                updateNodeInNode(newPkgDeviceId.getParkCode(), member, existingMemberInBase, newPkgDeviceId);
                // Default attributes are applied after the migration has committed.
                member.updateDefaultAttributes(getAttributeManagerConnection());
                return member;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

}
