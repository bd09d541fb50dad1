/*
 * Builds and initialises one PluginContext per property group under a configuration key through a
 * caller-supplied Constructor, and ends a batch of such contexts again.
 */
package com.lordevik.tt.genSrv.Components.pluginLoader;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PluginContextFactory {
  /**
   * Plugin : short-cut to instanciate a set of plugins
   */

  /**
   * <methods contentType="plugin construction methods">
   * <miscellaneous = "now add properties to real context">
   * @param iniKey is the configuration file key to handle
   */

 public static Collection createContexts(HostContext host, PropertyReader rdr, String iniKey, Constructor cons) 
   throws Exception {
   List	 contexts = new ArrayList();	  
   Set		 names = new HashSet();
 	
   // Each group's master value is the argument string handed to the Constructor, and the group's
   // own reader then goes to init.
   PropertyReader.PropertyGroup[] grps = rdr.getAsGroups( iniKey );
   try {
     for ( int i = 0 ; i < grps.length ; i++ ) {
       String strArgs = grps[i].getMasterValue();
       PluginContext ctx = cons.createContext( host, strArgs );
       String strName =ctx.getName(); 
       // Names must be unique across the batch; a repeat aborts the whole load.
       if ( ! names.add( strName ) ) 
	 throw new IllegalArgumentException("duplicate plugin name " + strName);
       ctx.init( grps[i].getPropertyReader() );
       contexts.add(ctx);
     }
   } catch ( Exception ex ) {
     // Only contexts already initialised and added are ended, because the one that failed is not
     // yet in the list; the original exception is then rethrown.
     Iterator it = contexts.iterator();
     while ( it.hasNext() ) {
       PluginContext ctx = (PluginContext) it.next();
       ctx.end();    
     }
     throw ex;
   }
   return contexts;
 }

 public static void endAll(Collection contexts) {
   // A null collection is ignored; otherwise every context is ended in iteration order.
   if ( contexts != null ) {
     Iterator it = contexts.iterator();
     while ( it.hasNext() ) {
       PluginContext ctxt = (PluginContext) it.next();
       ctxt.end();
     }
   }
 }

  public interface Constructor {
    /**
     * context factory interface
     */

     PluginContext createContext( HostContext host, String strArgs ) throws Exception; 
  }
}
