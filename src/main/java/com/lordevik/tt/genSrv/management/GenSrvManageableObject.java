/*
 * Contract for objects that form a named JMX hierarchy: an object takes its ObjectName from its
 * parent through setParent, or from setDomain when it has none, and only then is registered with a
 * server. Each object carries statistics and notifications, and a parent's notification forwarder
 * re-sends what its children emit. destroy tears down the object with its children.
 */
package com.lordevik.tt.genSrv.management;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.management.statistics.Statistic;

import java.io.Serializable;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public interface GenSrvManageableObject {
	
	// Hierarchy
	public void addChild(GenSrvManageableObject child);
	public void removeChild(GenSrvManageableObject child);
	public ObjectName getJmxName();
	/**
	 * Returns the ObjectName built from the parent's; passing null detaches and clears the name.
	 */
	public ObjectName setParent(GenSrvManageableObject parent);
	public ObjectName setDomain(String domain);
	
	// Statistics
	public void addStatistic(Statistic statistic);
	public void removeStatistic(Statistic statistic);
	
	// Registration
	public void registerMBean(MBeanServer server) throws JMException;
	public boolean unregisterMBean();
	
	// Notification
	public void sendNotification(String type, String message);
	public void sendNotification(String type, String message, Serializable userObj);
	public void sendNotification(Notification notification);
	public void setNotificationDispatcher(NotificationDispatcher dispatcher);
	public NotificationDispatcher getNotificationDispatcher();
	public NotificationListener getNotificationForwarder();
	
	// Other
	public boolean destroy();
	public void setHost(HostContext host);
	
}
