package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * used as a call back for inclusion of an object within another environment.
 */
public interface IHook {
   /**
    * Called with the host environment and configuration before use; end is its counterpart.
    */
   public void init(HostContext host, PropertyReader oConfig) throws Exception ;
   public void end() throws Exception ;
}
