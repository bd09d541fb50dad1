/*
 * Contract a loaded plugin meets: it accepts a name and its context.
 */
package com.lordevik.tt.genSrv.Components.pluginLoader;

public interface IPlugin {
  public void setName( String strName );

  public String getName( );

  public void setContext( PluginContext context );
}
