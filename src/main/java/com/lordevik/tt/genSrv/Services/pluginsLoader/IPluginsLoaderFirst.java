package com.lordevik.tt.genSrv.Services.pluginsLoader;

import java.rmi.Remote;

// --------------------------------------------------------------------------------------------------------------
public interface IPluginsLoaderFirst extends Remote
// --------------------------------------------------------------------------------------------------------------
{
  // Service Id
  // --------------------------------------------------------------------------------------------------------------
  public static final String ID_SERVICE    = "PluginsLoaderFirst";
  // --------------------------------------------------------------------------------------------------------------
  public static final String DEFAULT_INSTANCE = "";
}
