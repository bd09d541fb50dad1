package com.lordevik.tt.genSrv.management;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;
import com.lordevik.tt.genSrv.management.statistics.MBeanStatistic;
import com.lordevik.tt.genSrv.management.statistics.Statistic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.JMRuntimeException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.Notification;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Base for JMX-published objects that form a parent/child tree; a child's name embeds its parent's
 * type and name, and its notifications are re-sent by the parent's forwarder.
 */
public abstract class AbstractGenSrvManageableObject extends I18NStandardMBean implements GenSrvManageableObject, GenSrvMBean,  StatisticsProvider, NotificationBroadcaster {
	
	//
	// Constants
	//
	
	private static final String I18N_STATS_ROOT = "stats.";
	/**
	 * Key names begin with '-' or '~' so they cannot collide with a parent's type used as a key in
	 * a child's name.
	 */
	private static final String K_TYPE = "-gsType";
	private static final String K_NAME = "-name";
	private static final String K_CLASS= "~class";
	private static final String K_STATS_SEQNO = "~seqno";
	
	//
	// Class Data Members
	//
	
	// Default domain to use
	private static String g_defaultDomain;
	
	//
	// Instance Data Members
	//
	
	// Host
	private HostContext m_host;
	
	// Identity
	private String m_type; // Type
	private String m_name; // Name
	private Class m_class; // Managed Object's class (version taken from this)
	
	// Hierarchy
	private ObjectName m_jmxName; // My JMX name
	private MBeanServer m_server; // Null if not registered
	private ObjectName m_parentName; // Parent's JMX name if published
	private GenSrvManageableObject m_parent; // If I have a parent its forwarder listens to my notifs
	/**
	 * Names of children, which may include children added only by name, so this list can be longer
	 * than m_children.
	 */
	private List m_childrenNames = new ArrayList(); // Always published chidlren
	private List m_children = new ArrayList(); // Strong references
	
	// Statistics
	private Map m_statistics = new HashMap(); // Statistics
	private Map m_statisticMBeanNames = new HashMap(); // JMX names of stats, if published
	/**
	 * Only ever incremented, so a statistic MBean re-published after removal gets a new name.
	 */
	private int m_statisticsSeqNo = 0; // For generating unique names out of the same domain
	
	// Notifications
	private NotificationBroadcasterSupport m_notifDelegate = new NotificationBroadcasterSupport(); // Actual impl
	/**
	 * When set, it is shared by every object constructed afterwards; objects built earlier keep
	 * their own dispatcher.
	 */
	private static NotificationDispatcher g_notifDispatcher; // Ditpatcher used by all smo's
	private NotificationDispatcher m_notifDispatcher; // Dispatcher used by this smo 
	private long m_notifCount = 0; // Sequence number
	private Map m_notifications = new HashMap(); // per-class MBeanNotificationInfo's
	
	// Notification forwarding
	private NotificationListener m_notificationForwarder = new NotificationForwarder();

	// MBeanInfo caching
	private MBeanInfo m_cachedMBeanInfo;
	
	/**
	 * Re-sends a child's notification through this object's listeners, so listeners on a parent
	 * also see its descendants' notifications.
	 */
	private class NotificationForwarder implements NotificationListener {

		public void handleNotification(Notification n, Object unused) {
			m_notifDelegate.sendNotification(n);
		}
		
	}
	
	//
	// AbstractGenSrvManagableObject
	//
	
	public AbstractGenSrvManageableObject(String type, String name, 
			                              Class managed, Class management) throws NotCompliantMBeanException {
		super(management);
		
		// Identity
		m_type = type;
		m_name = name;
		m_class = managed;
		
		// Default notification dispatcher
		if (g_notifDispatcher!=null) {
			m_notifDispatcher = g_notifDispatcher;
		} else {
			// Each object gets its own asynchronous dispatcher and so its own delivery thread when
			// no global dispatcher is set.
			m_notifDispatcher = new BasicAsynchronousNotificationDispatcher();
		}
	}
	
	//
	// Configuration
	//
	
	public static void setDefaultDomain(String domain) {
		g_defaultDomain = domain;
	}
	
	public void setHost(HostContext host) {
		m_host = host;
	}
	
	//
	// Identity
	//
	
	public String getVersion() {
		return VersionUtilities.getVersionName(m_class, "?");
	}
	
	public boolean isStateManageable() {
		return !m_notifications.isEmpty();
	}
	
	public boolean isStatisticsProvider() {
		return !m_statistics.isEmpty();
	}
	
	//
	// Hierarchy
	//
	
	public ObjectName getJmxName() {
		return m_jmxName;
	}
	
	/**
	 * Builds "domain:-gsType=<type>,-name=<name>,~class=<class>" for an object with no parent,
	 * replacing any parent-derived name.
	 */
	public ObjectName setDomain(String domain) {
		
		// Check the state
		if (m_server!=null) {
			throw new IllegalStateException("domain cannot be modified while registered");
		}
		// Children's names were derived from this name, so changing it would leave them stale.
		if (!m_childrenNames.isEmpty()) {
			throw new IllegalStateException("domain cannot be modified while children present");
		}
		
		
		StringBuffer sb = mkNameBuffer(domain);
		m_jmxName = mkObjectName(sb);
		return m_jmxName;
		
	}
	
	/**
	 * Passing null detaches: both the JMX name and the parent are cleared, so the object must be
	 * renamed before it can be registered.
	 */
	public ObjectName setParent(GenSrvManageableObject parent) {
		
		// Check the state
		if (m_server!=null) {
			throw new IllegalStateException("cannot set parent while registered with server");
		}
		if (!m_childrenNames.isEmpty()) {
			throw new IllegalStateException("cannot set parent if children present");
		}
		
		
		// Remove existing parent
		if (parent==null) {
		
			m_jmxName = null;
			m_parent = null;
			return null;
		}
		
		ObjectName parentJmxName = parent.getJmxName();
		
		if (parentJmxName==null) {
			throw new IllegalArgumentException("parent has no jmx name");
		}
		
		// Get the parent's type and name
		String parentType = parentJmxName.getKeyProperty(K_TYPE);
		if (parentType==null) {
			throw new IllegalArgumentException("no type attribute");
		}
		String parentName = parentJmxName.getKeyProperty(K_NAME);
		if (parentName==null) {
			throw new IllegalArgumentException("no name attribute");
		}
		
		// Make my JMX n ame
		StringBuffer sb = mkNameBuffer(parentJmxName.getDomain());
		// The parent's type becomes a key with its name as value, e.g. parent
		// gsType=Server,name=s1 gives child key "Server=s1" in the parent's domain.
		addPair(sb, parentType, parentName);
		m_jmxName = mkObjectName(sb);
		
		m_parentName = parentJmxName;
		m_parent = parent;
		
		return m_jmxName;
		
	}
	
	private StringBuffer mkNameBuffer(String domain) {
		StringBuffer sb = new StringBuffer(domain);
		sb.append(":");
		addPair(sb, K_TYPE, m_type);
		addPair(sb, K_NAME, m_name);
		return sb;
	}
	
	private ObjectName mkObjectName(StringBuffer sb) {
		
		// Add the managed class name
		addPair(sb, K_CLASS, m_class.getName());
		
		// Now create the name
		try {
			return new ObjectName(sb.toString());
		} catch (MalformedObjectNameException e) {
			throw new IllegalStateException("unexpected exception : " + e);
		}
	}
	
	private void addPair(StringBuffer sb, String key, String value) {
		// The first pair follows the ':' directly; later pairs are comma-separated. Values are
		// appended unquoted, so a ',', '=' or ':' in a value makes the name malformed.
		if (sb.charAt(sb.length()-1)!=':') {
			sb.append(",");
		}
		sb.append(key);
		sb.append("=");
		sb.append(value);
	}
	
	public void addChild(GenSrvManageableObject child) {
		
		// Add as parent in child and get resulting name
		ObjectName childName = child.setParent(this);
		
		// Remember child
		synchronized(m_children) {
			m_children.add(child);
		}
		
		// Rest of the work is as per add child by name
		addChild(childName);
		
	}
	
	public void addChild(ObjectName childName) {
		// Remember child's name
		synchronized(m_childrenNames) {
			m_childrenNames.add(childName);
		}
	}
	
	public void removeChild(GenSrvManageableObject child) {
		
		// Remove as parent. This gives in me the name of the chidl to remove
		ObjectName childName = child.getJmxName();
		child.setParent(null);
		
		// De-register child
		synchronized (m_children) {
			m_children.remove(child);
		}
		
		// The rest is the same as removeChild with a name
		removeChild(childName);
		
	}
	
	public void removeChild(ObjectName childName) {

		// Forget child's name
		synchronized(m_childrenNames) {
			m_childrenNames.remove(childName);
		}
		
	}
	
	public ObjectName getParent() {
		return m_parentName;
	}
	
	public ObjectName[] getChildren() {
		synchronized(m_childrenNames) {
			ObjectName[] names = new ObjectName[m_childrenNames.size()];
			return (ObjectName[])m_childrenNames.toArray(names);
		}
	}
	
	/**
	 * Unregisters statistics, owned children (recursively), children known by name and this
	 * object, then detaches from the parent. Returns false if any unregistration failed; all steps
	 * still run.
	 */
	public boolean destroy() {
		
		// Remove statistics
		boolean done = true;
		synchronized(m_statistics) {
			
			// Remove stats properly, if registered
			if (m_server!=null) {
				for (Iterator it = m_statisticMBeanNames.values().iterator(); it.hasNext(); ) {
					ObjectName mb = (ObjectName)it.next();
					if (unregisterByObjectName(mb)==false) {
						done = false;
					}
				}
			}
			
			// Remove pointers to stats themselves
			m_statistics.clear();
			m_statisticMBeanNames.clear();
		}
		
		// Recusively destroy children
		synchronized (m_children) {
			GenSrvManageableObject[] children = new GenSrvManageableObject[m_children.size()];
			m_children.toArray(children);
			m_children.clear();
			for (int i=0; i<children.length; ++i) {
				// A child's destroy calls back removeChild on this object, which takes m_children
				// again; Java locks are re-entrant so this does not deadlock.
				if (children[i].destroy()==false) {
					done = false;
				}
			}
		}
		
		// Remove children names
		// Note: Children name != children
		
		synchronized (m_childrenNames) {
			for (Iterator it = m_childrenNames.iterator(); it.hasNext(); ) {
				ObjectName mb = (ObjectName)it.next();
				if (unregisterByObjectName(mb)==false) {
					done = false;
				}
			}
			m_childrenNames.clear();
		}
		
		// Remove MBeans, last, as it clears m_server that unregisters the children names above
		if (unregisterMBean()==false) {
			done = false;
		}
		
		// Remove parent (and deregister from it), if any
		m_parentName = null;
		if (m_parent!=null) {
        	m_parent.removeChild(this);
        	m_parent = null;
        }
		
		return done;
		
	}
	
	//
	// Management
	//
	
	public void addStatistic(Statistic statistic) {
		synchronized(m_statistics) {
			try {
				// Descriptions come from the resource bundle key "stats.<name>"; a missing key
				// leaves the statistic's own description.
				String desc = getResourceBundle().getString(I18N_STATS_ROOT+statistic.getName());
				statistic.setDescription(desc);
			} catch (MissingResourceException ex) { }
			// Keyed by name, so a statistic with the same name replaces the earlier one without
			// unregistering its MBean.
			m_statistics.put(statistic.getName(), statistic);
		}
	}
	
	public void removeStatistic(Statistic statistic) {
		synchronized (m_statistics) {
			String name = statistic.getName();
			m_statistics.remove(name);
			ObjectName jmxName = (ObjectName)m_statisticMBeanNames.remove(name);
			if (jmxName!=null && m_server!=null) {
				try {
					m_server.unregisterMBean(jmxName);
				} catch (Exception e) { 				
				}
			}
		}
	}
	
	public String[] getStatisticNames() {
		synchronized(m_statistics) {
			String[] names = new String[m_statistics.size()];
			return (String[])m_statistics.keySet().toArray(names);
		}
	}	
	
	public Statistic[] getStatistics() {
		synchronized(m_statistics) {
			Statistic[] stats = new Statistic[m_statistics.size()];
			return (Statistic[])m_statistics.values().toArray(stats);
		}
	}
	
	public Statistic getStatistic(String name) {
		synchronized(m_statistics) {
			return (Statistic)m_statistics.get(name);
		}
	}
	
	/**
	 * Publishes a statistic lazily under "<domain>-stats" with this object's key properties plus a
	 * sequence number, and returns the same name on later calls.
	 */
	public ObjectName getStatisticAsMBean(String name) {
		
		synchronized (m_statistics) {
		
			// First see if we've done it already
			ObjectName jmxName = (ObjectName)m_statisticMBeanNames.get(name);
			if (jmxName!=null) {
				return jmxName;
			}
			
			// Check local data
			if (m_jmxName==null) {
				throw new IllegalStateException("cannot obtain statistics MBeans from unnamed MBean");
			}
			if (m_server==null) {
				throw new IllegalStateException("cannot obtain statistics MBeans from unpublished MBean");
			}
			
			// Check parameters
			Object obj = m_statistics.get(name);
			if (obj==null) {
				throw new IllegalArgumentException("unknown statistic " + name);
			}
			if ((obj instanceof MBeanStatistic)==false) {
				throw new IllegalArgumentException("statitic not available as MBean");
			}
			MBeanStatistic stat = (MBeanStatistic)obj;
			
			// Make statistic MBean name
			try {
				Hashtable nameElts = new Hashtable(m_jmxName.getKeyPropertyList());
				nameElts.put(K_STATS_SEQNO, Integer.toString(m_statisticsSeqNo++));
				String domain = m_jmxName.getDomain() + "-stats";
				jmxName = new ObjectName(domain, nameElts);
				StandardMBean mbean = new StandardMBean(stat, stat.getJmxInterface());
				m_server.registerMBean(mbean, jmxName);
			} catch (JMException ex) {
				// Checked JMX failures are rethrown unchecked; the name is not remembered, so a
				// later call retries with a new sequence number.
				throw new JMRuntimeException(ex.toString());
			}
			m_statisticMBeanNames.put(name, jmxName);
			return jmxName;
		}
	}
	
	//
	// Registration
	//
	
	public void registerMBean(MBeanServer server) throws JMException {
		
		// If we're unnamed use a default one
		ObjectName name = getJmxName();
		if (name==null) {
			String domain = g_defaultDomain;
			if (domain==null) {
				domain = server.getDefaultDomain();
			}
			// The default domain sets the name permanently, so later calls reuse it even if the
			// default changes.
			name = setDomain(domain);
		}
		
		// Register
		server.registerMBean(this, name);
		m_server = server;
	
		// Let my parent forward my notifications
		if (m_parent!=null) {
			// Subscribing after registration: the listener is attached through the server by name,
			// which needs this MBean to be registered.
			m_server.addNotificationListener(name, m_parent.getNotificationForwarder(), null, null);
		}
	}
	
	public boolean unregisterMBean() {
		boolean done = unregisterByObjectName(getJmxName());
		m_server = null;
		return done;
	}
	
	/**
	 * Also used for statistics and children names, so each call flushes this object's
	 * notifications and detaches the parent forwarder from the given name.
	 */
	private boolean unregisterByObjectName(ObjectName jmxName) {
		boolean done = true;
		if (m_server!=null) {
			try {
				
				// Flush outstanding notifications
				m_notifDispatcher.flush();
				
				// Unsubscribe from parent
				if (m_parent!=null) {
					try {
						m_server.removeNotificationListener(jmxName, m_parent.getNotificationForwarder());
					} catch (JMException ex) {
						// just ignore
					}
				}
				
				// Unregister
				m_server.unregisterMBean(jmxName);
				
			} catch (InstanceNotFoundException e) {
				// we were already unregistered
			} catch (JMException ex) {
				logEvent(ex);
				done = false;
			}
		}
		return done;
	}
	
	//
	// Notifications
	//
	
	public void addNotificationListener(NotificationListener l, NotificationFilter filter, Object obj) {
		m_notifDelegate.addNotificationListener(l, filter, obj);
	}
	
	public void removeNotificationListener(NotificationListener l) throws ListenerNotFoundException {
		m_notifDelegate.removeNotificationListener(l);
	}
	
	public MBeanNotificationInfo[] getNotificationInfo() {
		
		// MBean not constructed
		if (m_notifications==null) {
			return null;
		}
		
		// Produce notifications as per stored info
		synchronized(m_notifications) {
			MBeanNotificationInfo[] notifs = new MBeanNotificationInfo[m_notifications.size()];
			return (MBeanNotificationInfo[])m_notifications.values().toArray(notifs);
		}
	}
	
	//
	// MBeanInfo caching
	//
	
	public MBeanInfo getMBeanInfo() {
		// Called for its side effect of filling the cache through cacheMBeanInfo; returns null if
		// caching produced nothing.
		super.getMBeanInfo();
		return m_cachedMBeanInfo;
	}
	
	protected void cacheMBeanInfo(MBeanInfo info) {
		if (info!=null) {
			MBeanNotificationInfo[] notifs = getNotificationInfo();
			// Rebuilds the info so it lists the notifications declared through addNotification.
			m_cachedMBeanInfo = new MBeanInfo(info.getClassName(), info.getDescription(), 
	            info.getAttributes(), info.getConstructors(), 
	            info.getOperations(), notifs);
			super.cacheMBeanInfo(m_cachedMBeanInfo);
		} else {
			super.cacheMBeanInfo(null);
		}
	}
	
	private void logEvent(Throwable t) {
		if (m_host!=null) {
			m_host.logEvent(t);
		}
	}
	
	//
	// Producing AttibuteChange Notifications
	//
	
	protected void addNotification(Class clazz, String[] types) {
		
		// Check for null server
		if (m_server!=null) {
			// MBeanInfo, including notifications, is cached when registered, so notifications must
			// be declared beforehand.
			throw new IllegalStateException("cannot add notificaitons while registered with server");
		}
		if (Notification.class.isAssignableFrom(clazz)==false) {
			throw new IllegalArgumentException(clazz.getName() + " does not derrive from javaw.management.Notificiation");
		}
		
		// Create/update the notification object representation
		synchronized(m_notifications) {
			MBeanNotificationInfo info = (MBeanNotificationInfo)m_notifications.get(clazz);
			String descr = null;
			if (info==null) {
				descr = "dummy description";
			} else {
				descr = info.getDescription();
				String[] curTypes = info.getNotifTypes();
				// Types for an existing class are merged without duplicates; their order is then
				// unspecified.
				Set allTypes = new HashSet(Arrays.asList(curTypes));
				allTypes.addAll(Arrays.asList(types));
				types = (String[])allTypes.toArray(new String[0]);
			}
			info = new MBeanNotificationInfo(types, clazz.getName(), descr);
			m_notifications.put(clazz, info);
		}
	}
	
	protected void addStandardNotificationTypes(String[] types) {
		addNotification(Notification.class, types);
	}
	
	public void sendNotification(String type, String message) {
		sendNotification(type, message, null);
	}
	
	public void sendNotification(String type, String message, Serializable userObj) {
		// The sequence number 0 is overwritten in sendNotification(Notification).
		Notification n = new Notification(type, this, 0, message);
		if (userObj!=null) {
			n.setUserData(userObj);
		}
		sendNotification(n);
	}
	
	public void sendNotification(Notification n) {
		
		// Generate seq number, set the source ref and send it off
		long seqNo;
		synchronized(m_notifDelegate) {
			// Locking the delegate makes sequence numbers unique and increasing, starting at 1;
			// dispatch order may still differ.
			seqNo = ++m_notifCount;
		}
		n.setSequenceNumber(seqNo);
		// The source is replaced with this object's JMX name, which is null before a name is set.
		n.setSource(m_jmxName);
		m_notifDispatcher.dispatchNotification(n, m_notifDelegate);
	}
	
	public void setNotificationDispatcher(NotificationDispatcher d) {
		if (d==null) {
			throw new IllegalArgumentException("null dispatcher not allowed");
		}
		m_notifDispatcher = d;
	}
	
	public NotificationDispatcher getNotificationDispatcher() {
		return m_notifDispatcher;
	}
	
	public static void setGlobalNotificationDispatcher(NotificationDispatcher d) {
		g_notifDispatcher = d;
	}
	
	public NotificationListener getNotificationForwarder() {
		return m_notificationForwarder;
	}
	
}
