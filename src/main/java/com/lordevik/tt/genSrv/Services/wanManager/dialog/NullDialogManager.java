/*
 * Connects a remote site without any exchange beyond the physical link, then gives the site its
 * properties, read from a per-site property directory. implInit creates a per-site-name cache that
 * implEnd clears and drops, so connect only works between those two calls. On the first connect
 * for a site name, connect reads the directory and caches the resulting map. Later connects reuse
 * the cached map until the manager is ended.
 */
package com.lordevik.tt.genSrv.Services.wanManager.dialog;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.wanManager.AbstractSiteDialogManager;
import com.lordevik.tt.genSrv.Services.wanManager.ConnectionFailedException;
import com.lordevik.tt.genSrv.Services.wanManager.RemoteSite;
import com.lordevik.tt.genSrv.Services.wanManager.SitePropertiesLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Dialog manager which only performs the physical connection to the site
 * and publishes the site properties loaded from its property directory.
 * Loaded properties are cached per site name.
 */
public class NullDialogManager extends AbstractSiteDialogManager {

    /**
     * Key looked up in the site's dialog-manager property reader to locate the directory holding
     * the site's properties.
     */
    private final String IDINI_PROPDIR = "propertyDir";
    /**
     * Raw map from site name to the loaded property map; a name is only added after a successful
     * load.
     */
    private Map m_mapCachePropertiesForSiteName;

    /**
     * Must run before connect, which reads the cache without a null check.
     */
    public void implInit(PropertyReader rdr) throws Exception {
        debug("In init");
        m_mapCachePropertiesForSiteName = new HashMap();
    }

    public void beginAccept() {
    }
    /**
     * Emptying the cache here means a later init and connect reloads every site's properties from
     * disk.
     */
    public void implEnd() {
        debug("In End");
        m_mapCachePropertiesForSiteName.clear();
        m_mapCachePropertiesForSiteName = null;
    }

    public void connect(RemoteSite site, boolean isAutoReconnect)
            throws ConnectionFailedException {
        //- Create Connection to Remote Site
        attemptPhysicalConnection(site) ;

        //- Load Site Properties unless already cached
        Map map = (Map) m_mapCachePropertiesForSiteName.get(site.getName());
        // Cache miss: the site's directory is read. A failed load stores nothing, so the next
        // connect for that name tries again.
        if (map == null) {
            PropertyReader rdr = site.getConfig().getDialogManagerPropertyReader();
            File prpDir = null;
            try {
                // The directory is resolved from the site's own reader, against the sites
                // directory, with a name built from the site name; a site named "north" gives
                // "north.props".
                prpDir = rdr.getDirectory(IDINI_PROPDIR, getSitesDir(), site.getName()+".props", false);
                map = SitePropertiesLoader.loadProperties(prpDir);
                m_mapCachePropertiesForSiteName.put(site.getName(), map);
            }
            catch (PropertyException ex) {
                // Each load failure becomes a ConnectionFailedException naming the site. The
                // physical connection attempted above has already been made by then.
                throw new ConnectionFailedException(
                        "CAN NOT load directory for publishable properties, site="+site.getName(),
                        true);
            }
            catch (SitePropertiesLoader.LoadException ex) {
                throw new ConnectionFailedException(
                        "CAN NOT load publishable properties from directory="+prpDir.getAbsolutePath()+
                                " site="+site.getName(),
                        true);
            }
            catch (IOException ex) {
                throw new ConnectionFailedException(
                        "CAN NOT load publishable properties from directory="+prpDir.getAbsolutePath()+
                                " site="+site.getName(),
                        true);
            }
        }
        // Sites with the same name receive the same cached map instance.
        site.setProperties(map);
    }

    public void disconnect(RemoteSite site, boolean isForced) {
        doPhysicalDisconnect(site);
    }

    public void notifyLocalUsedChanged(RemoteSite site, boolean isUsed, boolean isAutoReconnect) {
    }

    /**
     * Drops are only logged and passed on to the site.
     */
    public void notifyPhysicalDrop(RemoteSite site) {
        debug("notify drop to site "+site);
        site.notifyDrop();
    }



}
