package com.lordevik.tt.genSrv.Services.licenseManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.IPlugin;

import java.io.File;

/**
 * Plugin that recognises and reads one license file format; the factory uses the first provider
 * that accepts a file.
 */
public interface ILicenseProvider
    extends
    IPlugin
{
  /**
   * Initializes the <code>LicenseProvider</code>.
   */
  void init( HostContext context, PropertyReader rdr )
       throws Exception;

  /**
   * Decides whether this file represents a license handled by this provider.
   *
   * @param f A File.
   * @return <code>true</code> if this provider may read this file as a license
   */
  boolean accept( File f );


  /**
   * Reads a License from a file handled by this provider.
   *
   * @param f the File to read
   * @return a <code>License</code> based on the file.
   */
  License readLicense( File f )
      throws Exception;

  /**
   * Called when the plugin context ends, so a provider can release what init acquired.
   */
  void end();

}
