package com.lordevik.tt.genSrv.Components.pluginLoader;

import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;

/**
 * Plugin base: routes debug output through its PluginContext once one is set, otherwise through
 * the inherited delegate.
 */
public abstract class AbstractPlugin extends HostContextDelegate implements IPlugin {
	/**
	 * Plugin : ancestor for any pluggable classes
	 * implements basic methods of IPlugin
	 */
   private String 		m_strName;
   private PluginContext	m_context;

  public void setName (String strName) {
    m_strName = strName;
  }
  public String getName () {
    return m_strName;
  }
  public void setContext (PluginContext context) {
    m_context = context;
  }
  /**
   * <method name="debug">
   *   <params=long level, String msg>
   */
  public void debug( long level, String s ) {
     if ( m_context != null ) 
       m_context.debugCtx(level, s);
     else
       super.debug(level, s);
  }

}
