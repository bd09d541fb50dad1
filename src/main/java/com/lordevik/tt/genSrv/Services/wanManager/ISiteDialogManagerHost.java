package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.io.File;

/**
 * Callback interface for use by ISiteDialogManager plugins
 * @see ISiteDialogManager
 *
 */

public interface ISiteDialogManagerHost extends HostContext {
    
    /**
     * Looks up a configured remote site by name.
     */
    RemoteSite getSiteByName (String siteName);
    
    /**
     * Directory that holds the site configuration files.
     */
    File getSitesDir ();
}
