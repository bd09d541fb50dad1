package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.ServiceManager.ServiceMBean;

import javax.management.ObjectName;

/**
 * Management view of the stack service, which exposes its layer MBeans and session count.
 */
public interface StackManagerMBean extends ServiceMBean {
  /** get the collection of layer MBeans */
  ObjectName[] getLayers();
  
  /** get the active session count */
  int getActiveSessionCount();
}
