package com.lordevik.tt.genSrv.Services.pluginsLoader;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceHost;

/**
 * Interface describing all methods that must be implemented by a plugin initialiser
 */
public interface IPluginInitialiser

{
  /**
   * Initialises plugin before first launch, that is, modifications that are needed before the plugin is in place
   */
  void initPluginBeforeFirstLaunch(HostContext host, PropertyReader pluginPropertyReader, PropertyReader smPropertyReader) throws PluginInitException;
  
  /**
   * Initialises plugin, that is, modifications that are needed each time code and plugin are loaded
   */
  void initPluginAtEachLaunch(HostContext host, PropertyReader pluginPropertyReader, PropertyReader smPropertyReader) throws PluginInitException;
  
  /**
   * Modifies the database before the first database load
   */
  void modifyDatabaseForPluginBeforeFirstLaunch(ServiceHost host, PropertyReader pluginPropertyReader, PropertyReader smPropertyReader,
      ObservableConnection db) throws PluginInitException;
  
  /**
   * Sets the plugin container once it is found
   */
  void setPluginContainer(PluginsLoader.PluginContainer pluginContainer);
  
  /**
   * Returns the plugin container
   */
  PluginsLoader.PluginContainer getPluginContainer();
}
