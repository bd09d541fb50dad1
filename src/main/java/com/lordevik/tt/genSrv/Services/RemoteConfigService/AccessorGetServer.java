package com.lordevik.tt.genSrv.Services.RemoteConfigService;

/**
 * Gives access to the server of a prepared configuration.
 * 
 */
public class AccessorGetServer {
  /**
   * Returns the server associated with the given configuration.
   * 
   * @return the server of the configuration.
   */
  public static RemoteConfigService getServer(PreparedConfig conf) {
    // Static access to the configuration's server from outside its accessibility.
    return conf.getServer();
  }

}
