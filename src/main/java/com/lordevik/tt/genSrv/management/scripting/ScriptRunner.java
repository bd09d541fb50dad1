package com.lordevik.tt.genSrv.management.scripting;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

/**
 * Common functionality for script runner jmx mbeans.
 */
public interface ScriptRunner extends GenSrvManageableObject, ScriptRunnerMBean {
  
  /**
   * Set the debugging stream and level.
   * @param host the host context to log/debug to
   * @param debugLevel the debug level
   */
  public void setHost(HostContext host, long debugLevel);
}
