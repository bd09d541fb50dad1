/*
 * Produces one effective license by offering every file in a licenses directory to a list of
 * provider plugins and reading each file with the first provider that accepts it. The licenses
 * read are then folded together by priority. The getLicense entry points differ only in where the
 * providers and the directory come from. Each one stores the host context in shared static state
 * that debug and logEvent use, so messages are dropped until a host is set.
 */
package com.lordevik.tt.genSrv.Services.licenseManager;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContext;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContextFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class LicenseFactory
{
  /**
   * Event id logged for a file that no provider accepts.
   */
  private final static int ID_EVENT_LICENSE_FILE_NOT_LOADED = 1;

  public final static String IDINI_LICENSE_PROV_ROOT   = "licenseProvider";
  public final static String IDINI_LICENCES_DIRECTORY  = "licensesDirectory";
  public final static String LICENCES_DIRECTORY_DEFAULT = "licenses";
  public final static long DEBUG_LEVEL = 2L;

  // Event Log Factory
  private static LogEventFactory  g_logFact;
  /**
   * Set by each getLicense call; while it is null, debug and logEvent do nothing.
   */
  private static HostContext g_host = null;

  public static ILicense getLicense( HostContext host, ILicenseProvider provider, File directory )
      throws Exception
  {
    // Wraps the single provider in a one-element list and delegates.
    return getLicense( host, Collections.singletonList(provider), directory );
  }

  public static ILicense getLicense( HostContext host, List providers, File directory )
      throws Exception
  {
    g_host = host;
    return loadLicenses( directory, providers );
  }

  /**
   * Builds the provider list from plugin configuration under the licenseProvider root. It then
   * loads licenses from the directory looked up under licensesDirectory, with licenses passed as
   * the default.
   */
  public static ILicense getLicense( HostContext host, PropertyReader rdr )
      throws Exception
  {
    g_host = host;
    debug("Loading ILicenseProvider plugins");
    // Each configured plugin entry becomes a LicenseProviderPluginContext, which loads the
    // ILicenseProvider named by its argument string.
    PluginContextFactory.Constructor cons = new PluginContextFactory.Constructor()
        {
          public PluginContext createContext(HostContext host, String strArgs)
              throws Exception
          {
            return new LicenseProviderPluginContext(host, strArgs);
          }
        };

    Iterator iter = PluginContextFactory.createContexts(host, rdr, IDINI_LICENSE_PROV_ROOT, cons).iterator();

    // Provider order follows the contexts' iteration order and matters, since loadLicense uses the
    // first provider that accepts a file.
    List lLicenseProvider = new LinkedList();
    while( iter.hasNext() ) {
      ILicenseProvider plugin = ((LicenseProviderPluginContext) iter.next()).getPlugin();
      lLicenseProvider.add( plugin );
      debug("added plugin " + plugin.getName());
    }

    File dir = rdr.getDirectory( IDINI_LICENCES_DIRECTORY, null, LICENCES_DIRECTORY_DEFAULT, true);
    debug("Loading Licenses from directory "+dir);
    return loadLicenses( dir, lLicenseProvider);
  }


  /**
   * Adapts an ILicenseProvider to the plugin lifecycle. init forwards the reader to the plugin
   * with this context as its host, and end forwards to the plugin.
   */
  private static class LicenseProviderPluginContext
      extends PluginContext
  {
    private ILicenseProvider _plugin;

    LicenseProviderPluginContext( HostContext host, String strArgs )
        throws ModuleLoadException
    {
      super( host );
      _plugin = (ILicenseProvider) load( strArgs, ILicenseProvider.class );
    }

    protected void init( PropertyReader rdr )
        throws Exception
    {
      _plugin.init( this, rdr );
      debugCtx("plugin initialised :"+getName());
    }

    public ILicenseProvider getPlugin()
    {
      return _plugin;
    }

    protected void end()
    {
      _plugin.end();
    }
  }


  /**
   * With no accepted file, returns an empty priority-0 license, and with exactly one, returns that
   * license unchanged. Otherwise returns the left fold of merge over the licenses sorted by
   * ascending priority.
   */
  private static ILicense loadLicenses( File dir, List lPlugin )
      throws Exception
  {
    // dir must be an existing directory, because listFiles returns null otherwise and files.length
    // then throws.
    File[] files = dir.listFiles();
    List lLic = new LinkedList();
    ILicense lic;
    int nbLic = 0;
    // Load the licenses
    for ( int i = 0; i < files.length; i++ )
    {
      lic = loadLicense( files[i], lPlugin );
      if (lic != null) {
        lLic.add( lic );
        ++nbLic;
      }
    }

    if( nbLic == 0)
      return new License(0);

    if( nbLic == 1)
      return (ILicense)lLic.get(0);

    // Ascending order means each step merges the accumulated result with a license of equal or
    // higher priority. For example, priorities 1, 2, 2 first give merge(1,2), a priority-2
    // license. That result is then merged with the second 2 under the equal-priority rules.
    Collections.sort( lLic, new Comparator()
    {
      public int compare( Object o1, Object o2 )
      {
        int lic1Prio = ((ILicense) o1).getPriority();
        int lic2Prio = ((ILicense) o2).getPriority();
        return lic1Prio - lic2Prio;
      }
    } );

    ILicense result = (ILicense) lLic.get( 0 );
    for ( int i = 1; i < nbLic; i++ )
    {
      result = merge( result, (ILicense) lLic.get( i ) );
    }
    return result;
  }


  /**
   * When no provider accepts the file, logs an event and a debug message and returns null.
   * Exceptions from readLicense propagate and abort the whole load.
   */
  private static ILicense loadLicense( File f, List lPlugin )
      throws Exception
  {
    debug("reading license file: "+f.getName());
    ILicenseProvider prov = null;
    Iterator iter = lPlugin.iterator();
    while (iter.hasNext()) {
      ILicenseProvider candidate = (ILicenseProvider) iter.next();
      if (candidate.accept(f)) {
        prov = candidate;
        break;
      }
    }

    if (prov == null)
    {
      // The event factory is created on the first rejected file and reused after that.
      if(g_logFact  == null)
        g_logFact = new LogEventFactory(LicenseFactory.class);

      logEvent( g_logFact.createEvent(ID_EVENT_LICENSE_FILE_NOT_LOADED, 2, f.getAbsolutePath()) );

      debug("License "+f.getName()+" not accepted by any LicenceProvider");
      return null;
    }

    return prov.readLicense( f );
  }

  private static void debug(String message)
  {
    if (g_host != null)
      g_host.debug(DEBUG_LEVEL, message);
  }

  private static void logEvent(LogEvent e)
  {
    if (g_host != null)
      g_host.logEvent(e);
  }

  /**
   * Merges two ILicense-s. With different priorities, the license with the higher priority
   * wins for the keys both define; with the same priority, no key may be defined twice.
   *
   * @param lic1 first license
   * @param lic2 second license
   * @return a new license, containing information from both.
   * @throws LicenseException if both licenses have the same priority and define the same key for an app id.
   */
  public static ILicense merge( ILicense lic1, ILicense lic2 )
      throws LicenseException
  {
    int prioLic1 = lic1.getPriority();
    int prioLic2 = lic2.getPriority();

    // With equal priorities, app ids are unioned. For ids present in both licenses, the property
    // sets are combined, and any key defined twice fails.
    if ( prioLic1 == prioLic2 )
    {
      License result = new License( prioLic1 );

      // These are copies, so removing matched ids from lic2Ids leaves lic2 itself untouched.
      // Whatever remains in lic2Ids after the loop is the ids only lic2 has.
      Collection lic1Ids = new ArrayList( lic1.getAppIds() );
      Collection lic2Ids = new ArrayList( lic2.getAppIds() );
      Iterator iter;

      // Merging the App ids as far as possible
      for( iter = lic1Ids.iterator(); iter.hasNext(); )
      {
        String appId = (String) iter.next();

        if (lic2Ids.remove( appId ))
        {
          Properties[] propS = new Properties[]{lic1.getInfoFor(appId), lic2.getInfoFor(appId)};
          Properties prop = new Properties();
          for( int i = 0; i < propS.length; i++ ) {
            Iterator it = propS[i].keySet().iterator();
            while( it.hasNext() ) {
              String key = (String)it.next();
              // setProperty returns the previous value, so a non-null result means lic1 already
              // set the key. This throws even when both values are equal, for example two
              // priority-3 licenses that set the same key for the same app id.
              if ( prop.setProperty(key, propS[i].getProperty(key)) != null )
                throw new LicenseException("conflict with licenses: same priority ("+prioLic1+"), appid="+appId+", key="+key);
            }
          }

          result.setAppIdLicense( appId, prop );
        }
        else
          result.setAppIdLicense( appId, lic1.getInfoFor( appId ) );
      }

      for( iter = lic2Ids.iterator(); iter.hasNext(); )
      {
        String appid = (String) iter.next();
        result.setAppIdLicense( appid, lic2.getInfoFor( appid ) );
      }
      return result;
    }
    else
    {
      if ( prioLic1 > prioLic2 )
        return mergeIdsHighLow( lic1, lic2 );
      else
        return mergeIdsHighLow( lic2, lic1 );
    }
  }

  /**
   * The result takes the higher priority. App ids are split three ways: only in high, only in low,
   * and in both. Ids in both are merged property by property.
   */
  private static ILicense mergeIdsHighLow( ILicense high, ILicense low )
  {
    License result = new License( high.getPriority() );
    Collection idsHigh = new ArrayList( high.getAppIds() );
    Collection idsLow = new ArrayList( low.getAppIds() );
    // idsInter starts from low's ids and keeps only those also in high, which gives the
    // intersection.
    Collection idsInter = new ArrayList( idsLow );
    idsHigh.removeAll( low.getAppIds() );
    idsLow.removeAll( high.getAppIds() );
    idsInter.retainAll( high.getAppIds() );

    Iterator iter = idsHigh.iterator();
    while ( iter.hasNext() )
    {
      String appid = (String) iter.next();
      result.setAppIdLicense( appid, high.getInfoFor( appid ) );
    }
    iter = idsLow.iterator();
    while ( iter.hasNext() )
    {
      String appid = (String) iter.next();
      result.setAppIdLicense( appid, low.getInfoFor( appid ) );
    }
    iter = idsInter.iterator();
    while ( iter.hasNext() )
    {
      String appid = (String) iter.next();
      try
      {
        Properties newProps = mergeAppIds( high.getInfoFor( appid ), low.getInfoFor( appid ) );
        result.setAppIdLicense( appid, newProps );
      }
      catch ( MissingPropertyException e )
      {
        throw new IllegalStateException();
      }
    }
    return result;
  }

  /**
   * Low's entries are written first and high's second, so high wins on shared keys. For example,
   * low {x=1, y=2} and high {x=5} give {x=5, y=2}.
   */
  private static Properties mergeAppIds( Properties rdrHigh, Properties rdrLow )
      throws MissingPropertyException
  {
    Properties props = new Properties();
    Iterator it;

    for ( it = rdrLow.keySet().iterator(); it.hasNext(); )
    {
      String key = (String) it.next();
      props.setProperty(key, rdrLow.getProperty(key));
    }
    for ( it = rdrHigh.keySet().iterator(); it.hasNext(); )
    {
      String key = (String) it.next();
      props.setProperty (key, rdrHigh.getProperty (key));
    }
    return props;
  }
}
