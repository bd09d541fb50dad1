/*
 * Read-only attributes published through JMX: version, capability flags, and the parent and
 * children ObjectNames.
 */
package com.lordevik.tt.genSrv.management;

import javax.management.ObjectName;

public interface GenSrvMBean  {
	
	// MBean Exposed Methods
	public String getVersion();
	public boolean isStateManageable();
	public boolean isStatisticsProvider();
	public ObjectName getParent();
	public ObjectName[] getChildren();
	
}
