package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.EventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.AppliDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEventListener;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.F6StatusDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.GenericDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.MixParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.UserParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.EditionTokenEventFilter;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.IEditionTokenEventListener;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.TopologieTreeEventFdp;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.TreeManagerEventFilter;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.OrFdp;
import com.lordevik.tt.genSrv.Modules.Admin3T.Admin3T;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.AdvancedRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AppliDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.MiscService.IMiscService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.TreeManager.EditionToken;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IHierarchyElementNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Class which receives and store all tree and attributes parameters catching the different callbacs<br>
 * It's a singleton with threaded access
 *
 */
public class GlobalCache extends AbstractGlobalCache implements IGlobalCache, IDebug
{
	/** id of park tree */
	public static final String PARK_TREE_ID = "PARK";

	public static final String NO_DESCRIPTION = "-";

	/** Attributes cache storing all the attributes */
	private AttributesCache m_attributeCache = null;
	/** Tree cache storing all the trees networks */
	private TreeManagerCache m_treeCache = null;
	/** The bridge to the attribute service */
	private IAttributeProxy m_attributeProxy = null;
	/**
	 * cache storing the different labels of a table in association with it
	 * ID (unique) of device
	 */
	private Map<Integer, ICacheFields> m_deviceIDToCacheFieldsMap = null;

private Object m_deviceIDToCacheFieldsMapBlock = new Object();
	/** The bridge to the tree manager service */
	private ITreeManagerProxy m_treeManagerProxy = null;
	/**
	 * class which received the nodes actions
	 */
	private CacheNodeEventListener m_NodeEventListener = null;
	/**
	 * The para. Access singleton
	 */
	private static GlobalCache m_instance = null;

	/**
	 * class used to create error to log in event file
	 */
	private LogEventFactory m_logEventFactory = null;

	/** listeners for the different events the cache must send */
	private static List<ICacheListener> m_listener = new ArrayList<>();

	/**
	 * private constructor used for singleton implementation
	 * 
	 * @throws ServiceNotFoundException
	 * @throws AbortedRequestException
	 */
	private GlobalCache() throws Exception
	{
		try
		{
			m_logEventFactory = new LogEventFactory(GlobalCache.class);
			m_treeManagerProxy = new TreeManagerProxy();
			// The member filter comes from the current user's filters, so the tree proxy only
			// exposes the members that user may see.
			m_treeManagerProxy.setMemberFdp(getFDPfromUserFdp());
			m_NodeEventListener = new CacheNodeEventListener(this);
			m_attributeProxy = new AttributeProxy();

			// The connection object is not kept. Its listener refreshes the allowed currencies on
			// the first connect and again on every reconnect, so PKFCurrency stays in sync with
			// the misc service.
			new ProxyServiceConnection<>(IMiscService.class, "",
					new ProxyServiceConnection.ProxyServiceConnectionListener<IMiscService>()
					{
						@Override
						public void reconnected(IMiscService miscService, String instanceid)
						{
							try
							{
								PKFCurrency.setPKFCurrencies(miscService.getAllowedCurrencies());
							} catch (RemoteException e)
							{
								GlobalCache.this.debug(e, Log.EXCEPTION, this);
							}
						}

						@Override
						public void connected(IMiscService miscService, String instanceid)
						{
							try
							{
								PKFCurrency.setPKFCurrencies(miscService.getAllowedCurrencies());
							} catch (RemoteException e)
							{
								GlobalCache.this.debug(e, Log.EXCEPTION, this);
							}
						}
					});

			// The caches are loaded before the listeners are registered. Node and attribute events
			// then always find m_treeCache, m_attributeCache and the fields map already built.
			initCache();

			m_treeManagerProxy.setNodeEventListener(m_NodeEventListener, createEventFilter());
			m_attributeProxy.setDeviceAttributeListener(new CacheDeviceAttributeListener());
		} catch (ServiceNotFoundException e)
		{
			debug(e, Log.EXCEPTION, this);
			throw e;
		} catch (AbortedRequestException e)
		{
			debug(e, Log.EXCEPTION, this);
			throw e;
		}
	}

	/**
	 * instance singleton
	 * 
	 * @return the singleton instance
	 * @throws ServiceNotFoundException
	 * @throws AbortedRequestException
	 */
	public static synchronized GlobalCache getInstance() throws Exception
	{
		// Creation happens under the class lock, so concurrent first calls build only one
		// instance. If the constructor throws, m_instance stays null and the next call tries
		// again.
		if (m_instance == null)
			m_instance = new GlobalCache();

		return m_instance;
	}

	/**
	 * constructor with the given proxies
	 * 
	 * @param treeManagerProxy
	 * @param attributeProxy
	 */
	public GlobalCache(ITreeManagerProxy treeManagerProxy, IAttributeProxy attributeProxy)
	{
		m_treeManagerProxy = treeManagerProxy;
		m_attributeProxy = attributeProxy;
		m_NodeEventListener = new CacheNodeEventListener(this);
		initCache();

		// This constructor takes proxies from the caller and registers the node listener with a
		// null filter. It does not go through the singleton, so m_instance is left untouched.
		m_treeManagerProxy.setNodeEventListener(m_NodeEventListener, null);
		m_attributeProxy.setDeviceAttributeListener(new CacheDeviceAttributeListener());
	}

	/**
	 * init the different caches needed (attributes,tree,tables caches ...)
	 */
	private void initCache()
	{
		// instantiate participants of the cache
		initTreeCache();
		// The attribute cache must be filled after the tree cache and before the table fields are
		// built. CacheFields reads the address, currency and time zone from the attribute cache,
		// and the park from the tree cache.
		initAttributeCache();

		// init participants concerned/needcing that fields are initialized
		// when we update the fields we must have all the needed information
		// about the caches:crash in others way
		initCacheFieldsForTables();
	}

	/**
	 * initialize the tree cache and its map:loads all trees and hierarchy stored in the tree manager
	 */
	private void initTreeCache()
	{
		// tree cache
		m_treeCache = new TreeManagerCache();

		// only PARK
		// storing the tree
		DefaultTreeNode root = (DefaultTreeNode) getTreeManagerProxy().getTree(PARK_TREE_ID);
		m_treeCache.addTreeInCache(root);

		// next: the hierarchy of this tree
		IHierarchyElementNode hierarchyNode = getTreeManagerProxy().getHierarchy(PARK_TREE_ID);
		// A tree without a hierarchy is still cached. Only the hierarchy map is skipped.
		if (hierarchyNode != null)
		{
			m_treeCache.setHierarchieMap(PARK_TREE_ID, hierarchyNode);
		}

		// last: the map
		root = (DefaultTreeNode) getTreeManagerProxy().getTree(PARK_TREE_ID);
		m_treeCache.mapTree(root);
		m_treeCache.mapNode(root);
	}

	/**
	 * init the attributes cache
	 */
	private void initAttributeCache()
	{
		try
		{
			// param attrs cache
			m_attributeCache = new AttributesCache();
			String[] paramAttrsClasses = m_attributeProxy.getAllParamAttrs();
			for (String paramAttr : paramAttrsClasses)
			{
				m_attributeCache.setMemberIdToParamAttrCache(paramAttr, m_attributeProxy.getAttributesMap(paramAttr));
			}
			m_attributeCache.setNetworkTypeIdToLabelMap(m_attributeProxy.getNetworkTypeIdToLabelMap());
			m_attributeCache.setParkCurrencyMap(m_attributeProxy.getParkCurrencyMap());
			m_attributeCache.setParkTimeShiftMap(m_attributeProxy.getTimeShifts());
			m_attributeCache.setServerTimeZoneID(m_attributeProxy.getServerTimeZoneID());
			m_attributeCache.setParkOptionsMap(m_attributeProxy.getFinancialParkOptionsMap());
			m_attributeCache.setParkPaymentMeanMap(m_attributeProxy.getParkPaymentmeansMap());
		} catch (Exception e)
		{
			debug(e, Log.DEBUG, this);
			logEvent(3, e);
		}
	}

	/**
	 * fill the different caches useful for FILEDS for tables display
	 */
	private void initCacheFieldsForTables()
	{
		m_deviceIDToCacheFieldsMap = new HashMap<>();

		// find all
		for (String elet : m_treeCache.getMembersIds())
		{
			IExTreeNode node = m_treeCache.getNode(elet, PARK_TREE_ID);
			if (node != null)
			{
				Member m = node.getMember();
				// Only devices get table fields. Parks, zones, circuits and other nodes are
				// skipped.
				if (Device.class.isAssignableFrom(m.getClass()))
				{
					// Member ids in the tree cache are decimal strings. A device id that is not
					// numeric would throw a NumberFormatException here and abort the
					// initialization.
					Integer uniqueDeviceId = Integer.valueOf(elet);
					m_deviceIDToCacheFieldsMap.put(uniqueDeviceId, getFieldsForDevice(uniqueDeviceId));
				}
			}
		}
	}

	/**
	 * @param member
	 *            the member to get the label
	 * @return the label
	 */
	@Override
	public String getLabel(DefaultParkMember member)
	{

		return member.getLabel();

	}

	/**
	 * @param tree
	 *            the tree
	 * @param cl
	 *            the class to get
	 * @param id
	 *            the id of the member to get
	 * @return the member
	 */
	@Override
	public Member getMember(String tree, Class<? extends Member> cl, String id)
	{
		return m_treeCache.getMember(tree, cl, id);
	}

	/**
	 * @param tree
	 *            the tree
	 * @param id
	 *            the id of the member to get
	 * @return the member
	 */
	@Override
	public Member getMember(String tree, String id)
	{
		return m_treeCache.getMember(tree, id);
	}

	/**
	 * @param deviceUniqueId
	 * @return the device
	 */
	@Override
	public Device getDevice(String deviceUniqueId)

	{
		return m_treeCache.getDeviceWithId(deviceUniqueId);
	}

	/**
	 * @param m
	 *            the member
	 * @return the park that contains the member
	 */
	@Override
	public Park getParkForMember(Member m)
	{
		return m_treeCache.getParkForMember(m);
	}

	/**
	 * @param childMemberId
	 *            the member id
	 * @return the park that contains this member
	 */
	@Override
	public Park getParkForMember(int childMemberId)
	{
		return m_treeCache.getParkForMember(String.valueOf(childMemberId));
	}

	/**
	 * @return return the list of the park
	 */
	@Override
	public List<Park> getParks()
	{
		return m_treeCache.getParks();
	}

	/**
	 * @param memberParent
	 *            the member
	 * @return all devices of the member
	 */
	@Override
	public Collection<Device> getDevicesOfMember(Member memberParent)
	{
		return m_treeCache.getDeviceOfMember(memberParent);
	}

	/**
	 * add a member to the tree in the child part
	 * 
	 * @param treeDesc
	 *            tree name
	 * @param mParent
	 *            the parent of the member we want to add
	 * @param mChild
	 *            the member to add
	 * @throws TreeHandlerException
	 * @throws AbortedRequestException
	 */
	@Override
	public void addMember(String treeDesc, Member mParent, Member mChild) throws TreeHandlerException, AbortedRequestException
	{
		m_treeManagerProxy.createMember(treeDesc, mParent, mChild);
	}

	/**
	 * create member
	 * 
	 * @param treeDesc
	 *            tree name
	 * @param memberClass
	 *            class of the member to create
	 * @return the member created
	 * @exception TreeHandlerException not able to create a member
	 * @exception AbortedRequestException
	 *                the server didn't respond to the request
	 */
	@Override
	public Member createMember(String treeDesc, Class<? extends Member> memberClass) throws TreeHandlerException,
			AbortedRequestException
	{
		return m_treeManagerProxy.createMember(treeDesc, memberClass);
	}

	/**
	 * remove a member
	 * 
	 * @param treeDesc
	 *            tree name
	 * @param member
	 *            the member to delete
	 * @throws TreeHandlerException
	 *             not able to delete member
	 * @throws AbortedRequestException
	 *             the server didn't respond to the request
	 */
	@Override
	public void removeMember(String treeDesc, Member member) throws TreeHandlerException, AbortedRequestException
	{
		m_treeManagerProxy.removeMember(treeDesc, member);
	}

	/**
	 * change member in the child part of the tree
	 * 
	 * @param treeDesc
	 *            tree name
	 * @param member
	 *            the member to change
	 * @throws TreeHandlerException
	 * @throws AbortedRequestException
	 */
	@Override
	public void changeMember(String treeDesc, Member member) throws TreeHandlerException, AbortedRequestException
	{
		m_treeManagerProxy.changeMember(treeDesc, member);
	}

	/**
	 * move member from actual node to the target desired
	 * 
	 * @param treeDesc
	 *            tree name
	 * @param newParent
	 *            the new parent of the member to move
	 * @param memberMoved
	 *            the member moved
	 * @throws TreeHandlerException
	 * @throws AbortedRequestException
	 */
	@Override
	public void moveMember(String treeDesc, Member newParent, Member memberMoved) throws TreeHandlerException, AbortedRequestException
	{
		m_treeManagerProxy.moveMember(treeDesc, newParent, memberMoved);
	}

	/**
	 * get a tree of a treeID
	 * 
	 * @param treeDesc
	 *            tree name
	 * @return the tree
	 */
	@Override
	public DefaultTreeNode getTree(String treeDesc)
	{
		// get the tree from cache
		return (DefaultTreeNode) m_treeCache.getTree(treeDesc);
	}

	/**
	 * get the node from the member code
	 * 
	 * @param element_id
	 *            the member id
	 * @param treeDesc
	 *            tree name
	 * @return the node representing the member
	 */
	@Override
	public DefaultTreeNode getNode(Integer element_id, String treeDesc)
	{
		return m_treeCache.getNode(element_id.toString(), treeDesc);
	}

	/**
	 * @param treeDesc
	 *            tree name
	 * @param memberClass
	 *            class of the member
	 * @return the list of allowed children members
	 */
	@Override
	public List<Class<? extends Member>> getAllowedChildrenList(String treeDesc, Class<? extends Member> memberClass)
	{
		return m_treeCache.getAllowedChildrenList(treeDesc, memberClass);
	}

	/**
	 * return if auto creation mode is activate for park
	 * 
	 * @param parkId
	 * @return
	 * @throws AbortedRequestException
	 * @throws FailedRequestException
	 */
	@Override
	public Boolean isMemberAutoCreationActivated(Integer parkId) throws AbortedRequestException, FailedRequestException
	{
		return m_attributeProxy.isMemberAutoCreationActivated(parkId);
	}

	/**
	 * save auto creation mode activation authorization for park
	 * 
	 * @param parkId
	 * @param autoCreation
	 * @throws Exception
	 */
	@Override
	public void activateMemberAutoCreation(Integer parkId, boolean autoCreation) throws Exception
	{
		m_attributeProxy.activateMemberAutoCreation(parkId, autoCreation);
	}

	/**
	 * return the field auto memorization set for each park
	 * 
	 * @return
	 * @throws AbortedRequestException
	 * @throws FailedRequestException
	 */
	@Override
	public Map<Integer, Boolean> getParkAutoCreationModesMap() throws AbortedRequestException, FailedRequestException
	{
		return m_attributeProxy.getParkAutoCreationModesMap();
	}

	/**
	 * return the max connected client
	 */
	public Integer getMaxConnectedClientForPark(Integer parkId) throws AbortedRequestException, FailedRequestException
	{
		return m_attributeProxy.getMaxConnectedClientForPark(parkId);
	}

	/**
	 * save the max connected client for park
	 */
	public void setMaxConnectedClientForPark(Integer parkId, Integer maxClient) throws Exception
	{
		m_attributeProxy.setMaxConnectedClientForPark(parkId, maxClient);
	}

	/**
	 * @param forbiddenTreeNode
	 *            the forbidden node
	 * @param parentNode
	 *            the parent node
	 */
	@Override
	public void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode)
	{
		//update the parentNode
		parentNode = m_treeCache.getNode(parentNode.getMember().getId(), ((DefaultTreeNode) parentNode).getNodeGroupDesc());

		fireNodeForbidden(forbiddenTreeNode, parentNode);
	}

	/**
	 * @param deletedTreeNode
	 *            the deleted node
	 * @param parentTreeNode
	 *            the former parent
	 */
	@Override
	public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode)
	{
		//re-gather the node stored in the cache
		DefaultTreeNode nodeInTree = m_treeCache.getNode(deletedTreeNode.getMember().getId(), ((DefaultTreeNode) deletedTreeNode)
				.getNodeGroupDesc());
		if (nodeInTree != null)
		{
			// delete the node from the cache
			DefaultTreeNode copy = (DefaultTreeNode) nodeInTree.clone();
			m_treeCache.removeNode((DefaultTreeNode) deletedTreeNode);
			fireNodeDeleted(copy, parentTreeNode);
			// The member id must parse as an Integer, otherwise a NumberFormatException is thrown
			// after the listeners have already been notified.
			deleteFieldsForMember(Integer.valueOf(deletedTreeNode.getMember().getId()));
		}
	}

	/**
	 * @param addedTreeNode
	 *            the added node
	 * @param parentTreeNode
	 *            the new parent
	 */
	@Override
	public void nodeAdded(IExTreeNode addedTreeNode, IExTreeNode parentTreeNode)
	{
		int orderIndex = m_treeCache.addNode((DefaultTreeNode) addedTreeNode, (DefaultTreeNode) parentTreeNode);
		// A negative index from addNode means the node was not inserted, and no event is sent. The
		// park reload below still runs for parks either way.
		if (orderIndex >= 0)
		{
			fireNodeAdded(addedTreeNode, orderIndex, parentTreeNode);
		}
		 
		//management of a new park in system : need to reload the park attributes
		if (addedTreeNode.getMember().isA(Park.class))
		{
			try
			{
				parkAdded();
			} catch (Exception e)
			{
				debug(e, Log.EXCEPTION, this);
				logEvent(3, e);
			}
		}
		
		
	}

	/**
	 * This reloads the per-park attribute maps from the attribute service. The network type map
	 * and the server time zone are left as they were.
	 */
	private void parkAdded() throws Exception  
	{
		m_attributeCache.setParkCurrencyMap(m_attributeProxy.getParkCurrencyMap());
		m_attributeCache.setParkTimeShiftMap(m_attributeProxy.getTimeShifts());
		m_attributeCache.setParkOptionsMap(m_attributeProxy.getFinancialParkOptionsMap());
		m_attributeCache.setParkPaymentMeanMap(m_attributeProxy.getParkPaymentmeansMap());
		
	}
	/**
	 * @param movedTreeNode
	 *            the node that moved
	 * @param oldParentTreeNode
	 *            the former parent
	 * @param newParentTreeNode
	 *            the new parent
	 */
	@Override
	public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode, IExTreeNode newParentTreeNode)
	{
		// first remove the node
		int code = m_treeCache.removeNode((DefaultTreeNode) movedTreeNode);

		//a negative code means nothing must be done
		if (code < 0)
		{
			 
			return;
		}

		// Locking the tree cache keeps the add and the re-lookups together, so other code locking
		// on it sees a consistent tree.
		synchronized (m_treeCache)
		{
			// then add it again
			int index = m_treeCache.addNode((DefaultTreeNode) movedTreeNode, (DefaultTreeNode) newParentTreeNode);
			if (index >= 0)
			{
				//re-gather original nodes
				oldParentTreeNode = m_treeCache.getNode(oldParentTreeNode.getMember().getId(), ((DefaultTreeNode) oldParentTreeNode)
						.getNodeGroupDesc());
				newParentTreeNode = m_treeCache.getNode(newParentTreeNode.getMember().getId(), ((DefaultTreeNode) newParentTreeNode)
						.getNodeGroupDesc());
				movedTreeNode = m_treeCache.getNode(movedTreeNode.getMember().getId(), ((DefaultTreeNode) movedTreeNode)
						.getNodeGroupDesc());
				// The fields are rebuilt because the zone, circuit, park and group path may have
				// changed with the new parent.
				updateFieldsForDevice(Integer.valueOf(movedTreeNode.getMember().getId()));
				fireNodeMoved(movedTreeNode, oldParentTreeNode, newParentTreeNode, index);
			}

		}
	}

	/**
	 * @param newTreeNode
	 *            the node that changed
	 * @param oldTreeNode
	 *            the former node
	 * @param parentTreeNode
	 *            the parent
	 */
	@Override
	public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode, IExTreeNode parentTreeNode)
	{
		// replace the member
		m_treeCache.replaceNodeMember((DefaultTreeNode) newTreeNode, ((DefaultTreeNode) parentTreeNode).getNodeGroupDesc());

		newTreeNode = m_treeCache.getNode(newTreeNode.getMember().getId(), ((DefaultTreeNode) newTreeNode).getNodeGroupDesc());

		oldTreeNode = m_treeCache.getNode(oldTreeNode.getMember().getId(), ((DefaultTreeNode) oldTreeNode).getNodeGroupDesc());

		parentTreeNode = m_treeCache.getNode(parentTreeNode.getMember().getId(), ((DefaultTreeNode) parentTreeNode)
				.getNodeGroupDesc());

		// Refreshing a non-device cascades through its children, so labels that depend on a
		// renamed ancestor are updated.
		updateFieldsForDevice(Integer.valueOf(newTreeNode.getMember().getId()));
		fireNodeChanged(newTreeNode, oldTreeNode, parentTreeNode);
	}

	/**
	 * @param pdNumber
	 *            {@inheritDoc}
	 */
	@Override
	public void remainAuthorizedPDNumber(int pdNumber)
	{
		fireRemainAuthorizedPDNumber(pdNumber);
	}

	/**
	 * @param treeId
	 *            {@inheritDoc}
	 */
	@Override
	public void nodeGlobal(String treeId)
	{
		
		// Only the PARK tree is cached, so only that tree is reloaded. Listeners are notified for
		// any tree id, and a null treeId throws a NullPointerException.
		if (treeId.equals(PARK_TREE_ID))
		{
			// get the tree from the tree manager
			DefaultTreeNode root = (DefaultTreeNode) getTreeManagerProxy().getTree(PARK_TREE_ID);
			m_treeCache.refreshTreeInCache(root);
		}

		fireNodeGlobal(treeId);
	}

	/**
	 * send all the listeners that a node has been forbidden
	 * 
	 * @param forbiddenTreeNode
	 * @param parentNode
	 */
	private void fireNodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode)
	{
		// Every fire method holds the listener list lock while calling the listeners. A listener
		// that adds or removes listeners from another thread will block until the loop ends.
		synchronized (m_listener)
		{
			Iterator<ICacheListener> it = m_listener.iterator();
			while (it.hasNext())
			{
				ICacheListener listener = it.next();
				listener.nodeForbidden(forbiddenTreeNode, parentNode);
			}
		}
	}

	/**
	 * @param treeDesc
	 */
	private void fireNodeGlobal(String treeDesc)
	{
		synchronized (m_listener)
		{
			for (ICacheListener listener : m_listener)
			{
				listener.nodeGlobal(treeDesc);
			}
		}
	}

	/**
	 * listener to send the remaining PD number authorized
	 * 
	 * @param pdNumber
	 */
	private void fireRemainAuthorizedPDNumber(int pdNumber)
	{
		synchronized (m_listener)
		{
			for (ICacheListener listener : m_listener)
			{
				listener.remainAuthorizedPDNumber(pdNumber);
			}
		}
	}

	/**
	 * send all the listeners that a node has been changed
	 * 
	 * @param newTreeNode
	 * @param oldTreeNode
	 * @param parentTreeNode
	 */
	private void fireNodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode, IExTreeNode parentTreeNode)
	{
		synchronized (m_listener)
		{
			for (ICacheListener listener : m_listener)
			{
				listener.nodeChanged(newTreeNode, oldTreeNode, parentTreeNode);
			}
		}
	}

	/**
	 * send all the listeners that a node has been moved
	 * 
	 * @param movedTreeNode
	 * @param oldParentTreeNode
	 * @param newParentTreeNode
	 * @param insertionIndex
	 */
	private void fireNodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode, IExTreeNode newParentTreeNode,
			int insertionIndex)
	{
		synchronized (m_listener)
		{
			for (ICacheListener listener : m_listener)
			{
				listener.nodeMoved(movedTreeNode, oldParentTreeNode, newParentTreeNode, insertionIndex);
			}
		}
	}

	/**
	 * send all the listeners that a node has been added
	 * 
	 * @param addedTreeNode
	 * @param index
	 * @param parentTreeNode
	 */
	private void fireNodeAdded(IExTreeNode addedTreeNode, int index, IExTreeNode parentTreeNode)
	{
		synchronized (m_listener)
		{
			for (ICacheListener listener : m_listener)
			{
				listener.nodeAdded(addedTreeNode, index, parentTreeNode);
			}
		}
	}

	/**
	 * send all the listeners that a node has been deleted
	 * 
	 * @param deletedTreeNode
	 * @param parentTreeNode
	 */
	private void fireNodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode)
	{
		synchronized (m_listener)
		{
			for (ICacheListener listener : m_listener)
			{
				listener.nodeDeleted(deletedTreeNode, parentTreeNode);
			}
		}
	}

	/**
	 * @return the tree cache
	 */
	protected TreeManagerCache getTreeCache()
	{
		return m_treeCache;
	}

	/**
	 * @param treeCache
	 *            the tree cache to set
	 */
	protected void setTreeCache(TreeManagerCache treeCache)
	{
		m_treeCache = treeCache;
	}

	/**
	 * @return the treeManagerProxy
	 */
	protected ITreeManagerProxy getTreeManagerProxy()
	{
		return m_treeManagerProxy;
	}

	/**
	 * @param treeManagerProxy
	 *            the treeManagerProxy to set
	 */
	protected void setTreeManagerProxy(ITreeManagerProxy treeManagerProxy)
	{
		m_treeManagerProxy = treeManagerProxy;
	}

	/**
	 * Add a listener on node and edition mode events
	 * 
	 * @param listener
	 *            the listener to add
	 */
	@Override
	public void addTreeNodeEventListener(ICacheListener listener)
	{
		// This add is synchronized on m_listener, the lock the fire methods iterate under, so it
		// waits for a running fire to end.
		synchronized (m_listener)
		{
			m_listener.add(listener);
		}
	}

	/**
	 * Remove the parameter listener
	 * 
	 * @param listener
	 *            the listener to remove
	 */
	@Override
	public void removeNodeEventListener(ICacheListener listener)
	{
		synchronized (m_listener)
		{
			m_listener.remove(listener);
		}
	}

	/**
	 * Sets an edition token listener
	 * 
	 * @param listener
	 *            the listener
	 * @param filter
	 *            a filter on this listener
	 */
	@Override
	public void setEditionModeEventListener(IEditionTokenEventListener listener, EditionTokenEventFilter filter)
	{
		m_treeManagerProxy.setEditionModeEventListener(listener, filter);
	}

	/**
	 * Remove an edition token listener
	 * 
	 * @param listener
	 *            the listener
	 */
	@Override
	public void removeEditionModeEventListener(IEditionTokenEventListener listener)
	{
		m_treeManagerProxy.removeEditionModeEventListener(listener);
	}

	/**
	 * @param attrClass
	 *            the attribute to get
	 * @return a map with all the attributes
	 */
	@Override
	public Map<Integer, IAttributes> getAttributesMap(String attrClass) throws Exception
	{
		return m_attributeCache.getAttributesMap(attrClass);
	}

	/**
	 * @param m
	 *            the member
	 * @param attrClass
	 *            the attribute to get
	 * @return the attribute for the member
	 */
	@Override
	public IAttributes getAttributes(Member m, String attrClass) throws Exception
	{
		// device only
		if (!Device.class.isAssignableFrom(m.getClass()))
		{
			return null;
		}

		return m_attributeCache.getAttributesForDevice((Device) m, attrClass);
	}

	/**
	 * @param m
	 *            the member
	 * @param attrClasses
	 *            the attribute types to get
	 * @return a list with all the attributes
	 */
	@Override
	public List<IAttributes> getAttributes(Member m, List<String> attrClasses) throws Exception
	{
		// The result holds one entry per requested class, in the same order. An entry is null when
		// the member is not a device.
		int size = attrClasses.size();
		List<IAttributes> attrList = new ArrayList<>(size);
		for (int i = 0; i < size; i++)
		{
			IAttributes attribute = getAttributes(m, attrClasses.get(i));
			attrList.add(attribute);
		}

		return attrList;
	}

	/**
	 * @param m
	 *            the member
	 * @param attributes
	 *            the attributes to change
	 */
	@Override
	public void changeAttributes(Member m, List<IAttributes> attributes, boolean isNewMember) throws Exception,
			OldDataException
	{
		m_attributeProxy.changeAttributes(m, attributes, isNewMember);
	}

	/**
	 * @param m
	 *            the member
	 * @param attrClasses
	 *            the attributes to add
	 */
	@Override
	public List<IAttributes> addMemberAttributes(Member m, List<String> attrClasses) throws Exception
	{
		return m_attributeProxy.addMemberAttributes(m, attrClasses);
	}

	/**
	 * @return the list of tarif type possible
	 */
	@Override
	public List<String> getNetworkTypeList() throws Exception
	{
		return m_attributeCache.getNetworkTypeList();
	}

	/**
	 * @return a map associating the Id of a type to its label
	 */
	@Override
	public Map<Integer, String> getNetworkTypeIdToLabelMap()
	{
		return m_attributeCache.getNetworkTypeIdToLabelMap();
	}

	/**
	 * @return a map associating the label of a type to its Id
	 */
	@Override
	public Map<String, Integer> getNetworkTypeLabelToIdMap()
	{
		return m_attributeCache.getNetworkTypeLabelToIdMap();
	}

	/**
	 * @param m
	 *            the member
	 * @return the tarif type of a member
	 */
	@Override
	public String getTarifTypeForMember(Member m)
	{
		return m_attributeCache.getTarifTypeForMember(m);
	}

	/**
	 * @param device
	 *            the device
	 * @return the currency label of a device
	 */
	@Override
	public String getCurrencyForDevice(Device device)
	{
		// The currency comes from the park that contains the device, not from the device itself.
		Park park = getParkForMember(device);
		return m_attributeCache.getCurrencyForPark(park);
	}

	/**
	 * @param device
	 *            the device
	 * @return the Time zone of a device
	 */
	@Override
	public TimeZone getTimeZoneForDevice(Device device)
	{
		Park park = getParkForMember(device);
		return m_attributeCache.getTimeZoneForPark(park);
	}

	/**
	 * @param deviceID
	 *            the device id
	 * @return the currency of a device
	 */
	@Override
	public PKFCurrency getPkfCurrencyForDevice(int deviceID)
	{
		// This goes through the cached device and its park. A device id not in the cache gives a
		// null device to getCurrencyForDevice.
		return PKFCurrency.getInstance(getCurrencyForDevice(getDevice(String.valueOf(deviceID))));
	}

	/**
	 * @param m
	 *            the member
	 * @return the adress of a member
	 */
	@Override
	public String getAdressForMember(Member m)
	{
		return m_attributeCache.getAdressForMember(m);
	}

	/**
	 * @param m
	 *            the member
	 * @return true if the member is connected, false otherwise
	 */
	@Override
	public boolean getConnectionStateForMember(Member m)
	{
		return m_attributeCache.getConnectionStateForMember(m);
	}

	/**
	 * @param m
	 *            the member
	 * @return true if the member is blacklisted, false otherwise
	 */
	@Override
	public boolean getBlacklistedStateForMember(Member m)
	{
		return m_attributeCache.getBlacklistedStateForMember(m);
	}

	/**
	 * @param m
	 *            the member
	 * @return alpha numerique code of the device
	 */
	@Override
	public String getAlphaNumericCodeForMember(Member m)
	{
		return m_attributeCache.getAlphaNumericCodeForMember(m);
	}

	/**
	 * get usersGroups for a locale according to a token (memberID is the Token)
	 * 
	 * @param locale
	 * @param memberID
	 * @return the name and color of the usersGroups
	 */
	@Override
	public Map<Integer, String> getTranslatedUsersGroups(Locale locale, String memberID) throws Exception
	{
		return m_attributeProxy.getTranslatedUsersGroups(locale, memberID);
	}

	/**
	 * get usersGroups for a locale according to a park
	 * 
	 * @param locale
	 * @param park
	 * @return the name and color of the usersGroups
	 */
	@Override
	public Map<Integer, String> getTranslatedUsersGroups(Locale locale, Park park) throws Exception
	{
		return m_attributeProxy.getTranslatedUsersGroups(locale, park);
	}

	/**
	 * get CardsGroups for a locale according to a token (memberID is the Token)
	 * 
	 * @param locale
	 * @param memberID
	 * @return the name and color of the CardsGroups
	 */
	@Override
	public CardTypes getTranslatedCardsGroups(Locale locale, String memberID) throws Exception
	{
		return m_attributeProxy.getTranslatedCardsGroups(locale, memberID);
	}

	/**
	 * get CardsGroups for a locale according to a park
	 * 
	 * @param locale
	 * @param park
	 * @return the name and color of the CardsGroups
	 */
	@Override
	public CardTypes getTranslatedCardsGroups(Locale locale, Park park) throws Exception
	{
		return m_attributeProxy.getTranslatedCardsGroups(locale, park);
	}

	/**
	 * set usersGroups according to a locale and a member
	 * 
	 * @param locale
	 * @param memberID
	 * @param translations
	 */
	@Override
	public void setTranslatedUsersGroups(Locale locale, String memberID, Map<Integer, String> translations) throws Exception
	{
		m_attributeProxy.setTranslatedUsersGroups(locale, memberID, translations);
	}

	/**
	 * set cardsGroups according to a locale and a member
	 * 
	 * @param locale
	 * @param memberID
	 * @param translations
	 */
	@Override
	public void setTranslatedCardsGroups(Locale locale, String memberID, CardTypes translations) throws Exception
	{
		m_attributeProxy.setTranslatedCardsGroups(locale, memberID, translations);
	}

	/**
	 * @return the list of the downloadable files
	 */
	@Override
	public List<ParamType> getDownloadingParamTypes() throws Exception
	{
		return m_attributeProxy.getDownloadingParamTypes();
	}

	/**
	 * @return all the params that can be prepared
	 */
	public List<ParamType> getAllParametersPreparable() throws AbortedRequestException, FailedRequestException
	{
		return m_attributeProxy.getAllParametersPreparable();
	}

	/**
	 * @return all the params that can be queued
	 */
	public List<ParamType> getAllParametersQueueable() throws AbortedRequestException, FailedRequestException
	{
		return m_attributeProxy.getAllParametersQueueable();
	}

	/**
	 * return a map of paramType key and its label
	 * 
	 * @param locale
	 *            the language
	 * @return a map of paramType and labels
	 */
	@Override
	public Map<Integer, String> getTranslatedParamTypes(Locale locale) throws Exception
	{
		return m_attributeProxy.getTranslatedParamTypes(locale);
	}

	/**
	 * saves the currency code to the park
	 * 
	 * @param park
	 *            the park to save
	 * @param currencyCode
	 *            currency code
	 * @throws AbortedRequestException
	 *             the server didn't respond to the request
	 */
	@Override
	public void saveParkCurrencyCode(Park park, Integer currencyCode) throws Exception
	{
		m_attributeProxy.saveParkCurrencyCode(park, currencyCode);
	}

	/**
	 * get the currency code of a park
	 * 
	 * @param parkId
	 *            the Id of the park
	 * @return currency code of the park
	 * @throws AbortedRequestException
	 *             the server didn't respond to the request
	 */
	@Override
	public Integer getParkCurrencyCode(Integer parkId) throws Exception
	{
		return m_attributeProxy.getParkCurrencyCode(parkId);
	}

	/**
	 * set the custom country of a park
	 * 
	 * @param park
	 *            the parkId
	 * @param object
	 *            the custom country to set
	 * @throws AbortedRequestException
	 *             the server didn't respond to the request
	 */
	@Override
	public void saveParkCountry(Integer park, String object) throws Exception
	{
		m_attributeProxy.saveParkCountry(park, object);
	}

	/**
	 * get the custom counyry of a park
	 * 
	 * @param parkId
	 *            the Id of the park
	 * @return the custom country
	 * @throws AbortedRequestException
	 *             the server didn't respond to the request
	 */
	@Override
	public String getParkCountry(Integer parkId) throws Exception
	{
		return m_attributeProxy.getParkCountry(parkId);
	}

	/**
	 * set SSS protocol allow or no
	 * 
	 * @param park
	 *            the parkId
	 * @param object
	 *            the boolean to set
	 */
	@Override
	public void setParkSendSSS(Integer park, Boolean object) throws Exception
	{
		m_attributeProxy.setParkSendSSS(park, object);
	}

	/**
	 * get SSs protocol allowed or no
	 * 
	 * @param parkId
	 *            the Id of the park
	 * @return the boolean, true if allowed, false if not
	 */
	@Override
	public Boolean isParkSendSSS(Integer parkId) throws Exception
	{
		return m_attributeProxy.isParkSendSSS(parkId);
	}

	/**
	 * Test if the RCS is connected
	 * 
	 * @return if the RCS is connected
	 */
	@Override
	public Boolean isRCSConnected() throws Exception
	{
		return m_attributeProxy.isRCSConnected();
	}

	/**
	 * get the time shifts of the parks
	 * 
	 * @return the time shift of each park
	 * @throws AbortedRequestException
	 *             the server didn't respond to the request
	 */
	@Override
	public Map<Integer, TimeShift> getTimeShifts() throws Exception
	{
		return m_attributeProxy.getTimeShifts();
	}

	/**
	 * get the TimeZone Id of the server
	 * 
	 * @return the TimeZone ID label
	 */
	@Override
	public String getServerTimeZoneID() throws Exception
	{
		return m_attributeProxy.getServerTimeZoneID();
	}

	/**
	 * saves the shift time for a park
	 * 
	 * @param timeshiftOfPark
	 *            class which contains all the information about the park time Zone
	 * @throws AbortedRequestException
	 *             the server didn't respond to the request
	 */
	@Override
	public void saveTimeShift(TimeShift timeshiftOfPark) throws Exception, OldDataException
	{
		m_attributeProxy.saveTimeShift(timeshiftOfPark);
	}

	/**
	 * saves the city code for a park
	 * 
	 * @throws AbortedRequestException
	 *             the server didn't respond to the request
	 */
	@Override
	public void saveCityCode(Park park, String cityCode) throws Exception
	{
		m_attributeProxy.saveParkCityCode(park, cityCode);
	}

	public Object[] getTimeZoneStatus(String timeZoneVersion) throws Exception
	{
		return m_attributeProxy.getTimeZoneStatus(timeZoneVersion);
	}

	/**
	 * saves the timezone version for a park
	 * 
	 * @throws AbortedRequestException
	 *             the server didn't respond to the request
	 */
	public void saveParkTimeZoneVersion(Park park, String timeZoneVersion, FileCapsule timeZoneDefinitions) throws Exception
	{
		m_attributeProxy.saveParkTimeZoneVersion(park, timeZoneVersion, timeZoneDefinitions);
	}

	/**
	 * gets the city code for a park
	 * 
	 * @param parkId
	 *            the Id of the park
	 * @throws AbortedRequestException
	 *             the server didn't respond to the request
	 */
	@Override
	public String getParkCityCode(Integer parkId) throws Exception
	{
		return m_attributeProxy.getParkCityCode(parkId);
	}

	/**
	 * get the payment means of a park from the cache
	 * 
	 * @param parkId
	 *            the Id of the park
	 * @return the payment means set for the park
	 */
	@Override
	public Integer getParkPaymentmeans(Integer parkId) throws Exception
	{
		return m_attributeCache.getPaymentMeanForPark(parkId);
	}

	/**
	 * get the payment means of a park from the server
	 * 
	 * @param parkId
	 *            the Id of the park
	 * @return the payment means set for the park
	 */
	@Override
	public Integer getParkPaymentmeansFromServer(Integer parkId) throws Exception
	{
		return m_attributeProxy.getParkPaymentmeans(parkId);
	}

	/**
	 * get the financial options of a park from the cache
	 * 
	 * @param parkId
	 *            the Id of the park
	 * @return the financial options set for the park
	 */
	@Override
	public Integer getFinancialParkOption(Integer parkId) throws Exception
	{
		return m_attributeCache.getOptionsForPark(parkId);
	}

	/**
	 * get the financial options of a park from the server
	 * 
	 * @param parkId
	 *            the Id of the park
	 * @return the financial options set for the park
	 */
	@Override
	public Integer getFinancialParkOptionFromServer(Integer parkId) throws Exception
	{
		return m_attributeProxy.getFinancialParkOption(parkId);
	}

	/**
	 * save the financial options of a park
	 * 
	 * @param parkId
	 *            the Id of the park
	 */
	@Override
	public void saveFinancialParkOption(Integer parkId, Integer financialOptions) throws Exception
	{
		m_attributeProxy.saveFinancialParkOption(parkId, financialOptions);
	}

	/**
	 * save the payment means of a park
	 * 
	 * @param parkId
	 *            the Id of the park
	 */
	@Override
	public void saveParkPaymentmeans(Integer parkId, Integer financialOptions) throws Exception
	{
		m_attributeProxy.saveParkPaymentmeans(parkId, financialOptions);
	}

	/**
	 * get all the edition token in the queue of the token list
	 * 
	 * @return the list oh elements
	 */
	@Override
	public ConcurrentLinkedQueue<EditionToken> getEditionTokensList(String tree) throws Exception
	{
		return m_treeManagerProxy.getEditionTokensList(tree);
	}

	/**
	 * Demande un jeton d'edition de l'arbre référencé si le jeton primaire est dispo.
	 * 
	 * @param tree
	 *            : l'arboressence sur laquelle on desir un jeton d'ecriture
	 * @param token
	 *            : le jeton créé par le client puis transmis
	 * @exception OldDataException
	 *                erreur de lecture ou d'ecriture
	 */
	@Override
	public void takeEditionToken(String tree, EditionToken token) throws Exception, OldDataException
	{
		m_treeManagerProxy.takeEditionToken(tree, token);
	}

	/**
	 * Free the member from edition mode
	 * 
	 * @param tree
	 *            the tree
	 * @param memberId
	 *            the id of the member to free edition mode
	 */
	@Override
	public void freeEditionMode(String tree, String memberId) throws Exception, OldDataException
	{
		m_treeManagerProxy.freeEditionMode(tree, memberId);
	}

	/**
	 * register the unique id on an {@link EditionToken}
	 * 
	 * @param userSessionInfoKey
	 * @param uniqueIdForEditionToken
	 */
	public void registerUniqueIdForEditionToken(String userSessionInfoKey, Long uniqueIdForEditionToken) throws Exception
	{
		m_treeManagerProxy.registerUniqueIdForEditionToken(userSessionInfoKey, uniqueIdForEditionToken);
	}

	
	/**
	 * class which will received the events concerning device for the cache 
	 */
	class CacheDeviceAttributeListener extends AbstractDispatchableEventListener implements DeviceAttributeEventListener
	{
		/**
		 * Called when the user params attributes of one or more devices change
		 * 
		 * @param userParamAttrEvent  User attributes change event
		 */
		@Override
		public void userParamAttrChanged(UserParamAttrEvent userParamAttrEvent)
		{
			// store the userParamAttr in cache
			UserParamAttr attr = userParamAttrEvent.getUserParamAttr();
			// Each attribute event updates the attribute cache first and then rebuilds the device
			// fields, because CacheFields reads the updated attributes.
			m_attributeCache.updateParamAttrForMember(userParamAttrEvent.getUniqueDeviceId(), attr);
			updateFieldsForDevice(userParamAttrEvent.getUniqueDeviceId());
		}

		/**
		 * Called when the F6 status params attributes change
		 * 
		 * @param f6StatusDeviceParamAttrEvent  F6 status attributes change event
		 */
		@Override
		public void f6ParamAttrChanged(F6StatusDeviceParamAttrEvent f6StatusDeviceParamAttrEvent)
		{
			// store the attribute in cache
			F6StatusDeviceParamAttr attr = f6StatusDeviceParamAttrEvent.getF6StatusDeviceParamAttr();
			m_attributeCache.updateParamAttrForMember(f6StatusDeviceParamAttrEvent.getUniqueDeviceId(), attr);
			updateFieldsForDevice(f6StatusDeviceParamAttrEvent.getUniqueDeviceId());
		}

		/**
		 * Called when the Mix params attributes change
		 * 
		 * @param mixParamAttrEvent  Mix attributes change event
		 */
		@Override
		public void mixParamAttrChanged(MixParamAttrEvent mixParamAttrEvent)
		{
			// store the attribute in cache
			MixParamAttr attr = mixParamAttrEvent.getMixParamAttr();
			m_attributeCache.updateParamAttrForMember(mixParamAttrEvent.getUniqueDeviceId(), attr);
			updateFieldsForDevice(mixParamAttrEvent.getUniqueDeviceId());
		}

		@Override
		public void genericDeviceParamAttrChanged(GenericDeviceParamAttrEvent genericDeviceParamAttrEvent)
		{
			// store the attribute in cache
			GenericDeviceParamAttr attr = genericDeviceParamAttrEvent.getGenericDeviceParamAttr();
			m_attributeCache.updateParamAttrForMember(genericDeviceParamAttrEvent.getUniqueDeviceId(), attr);
			updateFieldsForDevice(genericDeviceParamAttrEvent.getUniqueDeviceId());
		}

		/**
		 * event called when the appli attributes of a device has changed
		 * 
		 * @param appliDeviceParamAttrEvent
		 *            the event
		 */
		@Override
		public void appliDeviceParamAttrChanged(AppliDeviceParamAttrEvent appliDeviceParamAttrEvent)
		{
			// store the attribute in cache
			AppliDeviceParamAttr attr = appliDeviceParamAttrEvent.getAppliDeviceParamAttr();
			m_attributeCache.updateParamAttrForMember(appliDeviceParamAttrEvent.getUniqueDeviceId(), attr);
			updateFieldsForDevice(appliDeviceParamAttrEvent.getUniqueDeviceId());
		}
	}

	/**
	 * tool class to collect precisely the different labels of parks'field for the displays and classifies
	 * 
	 */
	public class CacheFields implements ICacheFields
	{
		Integer parkCode;
		String parkDesc;
		String zoneDesc;
		String circuitDesc;
		String deviceCode;
		String deviceDesc;
		String deviceAdress;
		String currencySymbol;
		TimeZone timeZone;
		boolean _isNodeAssociated;

		// group id to the labels of the group path, from the root
		private HashMap<String, ArrayList<String>> m_groupIdToGroupName = new HashMap<>();

		/**
		 * creates the different caches for this device according to the fact the information exists in cache or not
		 * 
		 * @param uniqueDeviceId
		 *            the device id
		 */
		public CacheFields(Integer uniqueDeviceId)
		{
			// Fields default to "?" for a device not in the tree and to "-" when an ancestor level
			// is missing. The currency is empty, and the time zone and park code stay null.
			parkCode = null;
			parkDesc = "?";
			zoneDesc = "?";
			circuitDesc = "?";
			deviceCode = "?";
			deviceDesc = "?";
			deviceAdress = "?";
			currencySymbol = "";
			_isNodeAssociated = true;

			// device node
			DefaultTreeNode deviceNode = m_treeCache.getNode(uniqueDeviceId.toString(), PARK_TREE_ID);
			// if the device is not in the cache
			if (deviceNode == null)
			{
				setNodeAssociated(false);
				return;
			}

			// The cast assumes the id points to a Device node. A non-device member here throws a
			// ClassCastException.
			Device dev = (Device) deviceNode.getMember();
			deviceCode = dev.getCode();
			deviceDesc = dev.getLabel();
			deviceAdress = getAdressForMember(dev);

			currencySymbol = getCurrencyForDevice(dev);
			
			timeZone = getTimeZoneForDevice(dev);

	
			// circuit
			IExTreeNode ancestorNode = deviceNode.getAncestor(Circuit.class);
			if (ancestorNode != null)
				circuitDesc = ((Circuit) ancestorNode.getMember()).getLabel();
			else
				circuitDesc = NO_DESCRIPTION;

			// zone
			ancestorNode = deviceNode.getAncestor(Zone.class);
			if (ancestorNode != null)
				zoneDesc = ((Zone) ancestorNode.getMember()).getLabel();
			else
				zoneDesc = NO_DESCRIPTION;

			// park
			ancestorNode = deviceNode.getAncestor(Park.class);
			if (ancestorNode != null)
			{
				Park park = (Park) ancestorNode.getMember();
				// The park code must be numeric, otherwise Integer.valueOf throws.
				parkCode = Integer.valueOf(park.getCode());
				parkDesc = park.getLabel();
			} else
			{
				parkDesc = NO_DESCRIPTION;
			}

	
			// collect the labels of the groups containing this device
			Set<DefaultTreeNode> nodes = m_treeCache.getGroupNodes(uniqueDeviceId.toString());

			for (DefaultTreeNode elementNode : nodes)
			{
				// Each group node containing the device gets its own list of labels, keyed by the
				// group's node group description. Two group nodes sharing that description
				// overwrite each other, and the last one iterated wins.
				ArrayList<String> labels = new ArrayList<>();

				DefaultTreeNode groupNode = (DefaultTreeNode) elementNode.getParent();

				// the id of the group
				String id = groupNode.getNodeGroupDesc();

				String label = groupNode.getMember().getLabel();
				labels.add(label);

				// and we an iterate thru the path
				boolean loop = true;
				DefaultTreeNode subGroupNode = groupNode;
				while (loop)
				{
					// This walks up to the tree root. Each ancestor label is inserted at index 0,
					// so the list reads from the root down to the group node.
					subGroupNode = (DefaultTreeNode) subGroupNode.getParent();
					if (subGroupNode != null)
					{
						String subLabel = subGroupNode.getMember().getLabel();
						// ancestors come first
						labels.add(0, subLabel);
					} else
						loop = false;
				}
				m_groupIdToGroupName.put(id, labels);
			}
		}

		/**
		 * get a label of the table
		 * 
		 * @param groupID
		 *            the id of the nodegroup
		 * @param level
		 *            the level of the nodegroup text to get
		 * @return the lable
		 */
		@Override
		public String getGroupDesc(String groupID, int level)
		{

			String result = NO_DESCRIPTION;

			// The stored path starts at the tree root and ends at the group node, so the first two
			// entries are skipped and level 0 maps to index 2. For example, with the path [root,
			// A, B, C], level 0 gives "B" and level 1 gives "C", while level 2 or more gives
			// NO_DESCRIPTION because the size of 4 is not greater than 4.
			level += 2;

			// search the IDs
			Set<String> ids = m_groupIdToGroupName.keySet();
			for (String id : ids)
			{
				if (!id.equals(groupID))
					continue;

				// label fornd
				ArrayList<String> groups = m_groupIdToGroupName.get(id);
				// A level beyond the stored path keeps NO_DESCRIPTION rather than throwing an
				// index error.
				if (groups.size() > level)
					result = groups.get(level);

				// Keys in a HashMap are unique, so the loop can stop at the first match.
				break;
			}

			return result;
		}

		/**
		 * @return the time zone of device
		 */
		@Override
		public TimeZone getTimeZone()
		{
			return timeZone;
		}

		/**
		 * 
		 * @return circuit desc
		 */
		@Override
		public String getCircuitDesc()
		{
			return circuitDesc;
		}

		/**
		 * @return adresse of the device
		 */
		@Override
		public String getDeviceAdress()
		{
			return deviceAdress;
		}

		/**
		 * 
		 * @return device code
		 */
		@Override
		public String getDeviceCode()
		{
			return deviceCode;
		}

		/**
		 * @return device desc
		 */
		@Override
		public String getDeviceDesc()
		{
			return deviceDesc;
		}

		@Override
		public Integer getParkCode()
		{
			return parkCode;
		}

		@Override
		public String getParkDesc()
		{
			return parkDesc;
		}

		/**
		 * 
		 * @return the zone description
		 */
		@Override
		public String getZoneDesc()
		{
			return zoneDesc;
		}

		/**
		 * 
		 * @return the currency description
		 */
		@Override
		public String getCurrencySymbol()
		{
			return currencySymbol;
		}

		/**
		 * @return whether the device node is associated
		 */
		@Override
		public boolean isNodeAssociated()
		{
			return _isNodeAssociated;
		}

		/**
		 * @param nodeAssociated
		 *            the nodeAssociated to set
		 */
		@Override
		public void setNodeAssociated(boolean nodeAssociated)
		{
			this._isNodeAssociated = nodeAssociated;

		}
	}

	/**
	 * get the ICacheFields (cache info)corresponding to a device node id
	 * 
	 * @param uniqueDeviceId
	 *            the id of the device to get
	 * @return the fields of the device
	 */
	@Override
	public ICacheFields getFieldsForDevice(Integer uniqueDeviceId)
	{
		synchronized (m_deviceIDToCacheFieldsMapBlock)
		{
			// The map and its lazy fill are guarded by a dedicated lock object, so a read and the
			// creation of missing fields happen as one step.
			ICacheFields fields = m_deviceIDToCacheFieldsMap.get(uniqueDeviceId);

			// create cache for a device not observed
			if (fields == null)
			{
				fields = new CacheFields(uniqueDeviceId);
				// Fields for an id missing from the tree are returned but not cached, so a later
				// call retries once the node exists.
				if (fields.isNodeAssociated())
				{
					m_deviceIDToCacheFieldsMap.put(uniqueDeviceId, fields);
				}
			}
			return fields;
		}
	}

	/**
	 * update the fields of the device according to its id
	 * 
	 * @param uniqueDeviceId
	 *            the id of the device to update
	 */
	@Override
	public void updateFieldsForDevice(Integer uniqueDeviceId)
	{
		//if the device has been deleted , we do nothing .
		DefaultMutableTreeNode node = m_treeCache.getNode(uniqueDeviceId.toString(), PARK_TREE_ID);
		// This returns early if the node is missing from the cache, so deleted members do not get
		// new fields.
		if (node == null)
			return;

		Member m = getMember(PARK_TREE_ID, uniqueDeviceId.toString());

		synchronized (m_deviceIDToCacheFieldsMapBlock)
		{
			//if it is NOT a device its label may have changed, so the labels of its children must be updated
			if (!Device.class.isAssignableFrom(m.getClass()))
			{
				// get the children concerned by the change and launch this same method again
				Enumeration<?> e = node.children();
				while (e.hasMoreElements())
				{
					IExTreeNode element = (IExTreeNode) e.nextElement();

					// get the child id
					String id = element.getMember().getId();

					// update every record
					updateFieldsForDevice(Integer.valueOf(id));

				}
			} else
			{
				// just a reset 
				m_deviceIDToCacheFieldsMap.put(uniqueDeviceId, new CacheFields(uniqueDeviceId));
			}
		}
	}

	/**
	 * delete the fields of a member according to its id
	 * 
	 * @param uniqueDeviceId
	 *            the id of the member to delete
	 */
	@Override
	public void deleteFieldsForMember(Integer uniqueDeviceId)
	{
		synchronized (m_deviceIDToCacheFieldsMapBlock)
		{

			// The id is removed even if it was never stored. A removal that finds nothing has no
			// effect.
			m_deviceIDToCacheFieldsMap.remove(uniqueDeviceId);
		}
	}

	/**
	 * @param message
	 *            the message to display
	 * @param gravity
	 *            the gravity of the message
	 * @param caller
	 *            the caller of this method
	 */
	@Override
	public void debug(String message, LogLevel gravity, Object caller)
	{
		ApplicationContext.debug(gravity.getMask(), Log.format(message, gravity, caller));
	}

	/**
	 * debug a exception in the debug file
	 * 
	 * @param e
	 *            the exception to debug
	 * @param gravity
	 *            the gravity of the message
	 * @param caller
	 *            the caller. Used for the logger to know from where the event occur
	 */
	@Override
	public void debug(Exception e, LogLevel gravity, Object caller)
	{
		debug(AdvancedRemoteService.getStringStackTrace(e), gravity, caller);
	}

	/**
	 * @param type
	 *            the type of event
	 * @param t
	 *            the cause
	 */
	private void logEvent(int type, Throwable t)
	{
		ApplicationContext.logEvent(m_logEventFactory.createEvent(type, t));
	}

	/**
	 * shut down the services
	 * 
	 */
	public static void shutDown()
	{
		// This is not synchronized with getInstance. After shutDown the next getInstance builds a
		// new instance, and the static listener list is kept.
		if (m_instance != null)
		{
			m_instance.m_attributeProxy.shutDown();
			m_instance.m_treeManagerProxy.shutDown();
		}
		m_instance = null;
	}
	
	/**
	 * creates the event filter for the tree manager node events
	 */
	private EventFilter createEventFilter()
	{
		// Events must come from the topology tree and also pass every filter of the user, combined
		// with AND.
		OrFdp global = new OrFdp();
		// We add nodes events from the topologic tree
		global.addFdp(new TopologieTreeEventFdp());
		// restricted by the filters of the user
		AndFdp fdp = new AndFdp();
		fdp.addFdp(global);

		fdp.addFdp(getFDPfromUserFdp());
		return new TreeManagerEventFilter(fdp);
	}

	/**
	 * builds the filter of the current user
	 * 
	 * @return
	 */
	public static IFdp getFDPfromUserFdp()
	{
		// Used to assert whether a parkFdp is already registered.
		// Admin users can use all trees and all group of trees
		boolean containParkFdp = false;

		// getting all the genericFdpData
		FDPAssignList fdps = (FDPAssignList) ModuleApplet.GetFdpForUser();

		// The filters are combined with AND, so a member must pass each of the user's filters.
		AndFdp fdp = new AndFdp();

		if (fdps != null)
		{
			// An element that is not an IFdp is replaced by an accept-all filter. Because of the
			// AND, that element does not restrict anything.
			for (Iterator iter = fdps.iterator(); iter.hasNext();)
			{
				GenericFilterDataProvider element = (GenericFilterDataProvider) iter.next();
				if (element instanceof IFdp)
				{
					fdp.addFdp((IFdp) element);

					if (element instanceof ParkFdp)
						containParkFdp = true;
				} else
					fdp.addFdp(new AcceptAllFdp());
			}

			// If the user has a custom profile with no ParkFdp defined
			if (!containParkFdp)
			{
				Admin3T admin = (Admin3T) Main.getModule(Admin3T.class);

				// if not admin, add an empty filter that blocks all parks
				if (admin == null || !admin.isSuperUser())
				{
					// This ParkFdp has an empty list and accept-all turned off, so it rejects
					// every park.
					ParkFdp parkFdp = new ParkFdp(new ArrayList());
					parkFdp.setAcceptAll(false);
					fdp.addFdp(parkFdp);
				}
			}
		} else
			fdp.addFdp(new AcceptAllFdp());

		return fdp;
	}

	/**
	 * @param parkId
	 * @return
	 */
	public String getParkTimeZoneVersion(Integer parkId) throws Exception
	{
		return m_attributeProxy.getParkTimeZoneVersion(parkId);
	}

	/**
	 * @param parkId
	 * @return
	 */
	public String getParkTimeZoneName(Integer parkId) throws Exception
	{
		return m_attributeProxy.getParkTimeZoneName(parkId);
	}

	/**
	 * @param member
	 * @return
	 */
	public Set<String> getTimeZoneNames(Park member) throws Exception
	{
		return m_attributeProxy.getTimeZoneNames(member);
	}

	/**
	 * @param device
	 * @return
	 */
	public boolean isTBased(Device device) throws Exception
	{
		// F7 devices are asked through the attribute service. Other devices answer locally and are
		// passed null.
		if (device instanceof F7Device)
			return m_attributeProxy.isTBased(device);
		else
			return device.isTBased(null);
	}

	public void debugBlackListManualOperation(int deviceUniqueId, boolean addOperation) throws Exception
	{
		m_attributeProxy.debugBlackListManualOperation(deviceUniqueId, addOperation);

	}

	public boolean isBlackListActivated() throws Exception
	{
		return m_attributeProxy.isBlackListActivated();
	}

	public Integer getNumberOfConfigSendRetriesForPark(Integer parkId) throws Exception
	{
		return m_attributeProxy.getNumberOfConfigSendRetriesForPark(parkId);
	}

	public void setNumberOfConfigSendRetriesForPark(Integer parkId, Integer maxClient) throws Exception
	{
		m_attributeProxy.setNumberOfConfigSendRetriesForPark(parkId, maxClient);
	}
}
