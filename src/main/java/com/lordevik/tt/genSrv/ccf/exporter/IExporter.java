package com.lordevik.tt.genSrv.ccf.exporter;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.IPlugin;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;

import java.util.Collection;

/**
 * GenSrv Main Exporter interface. IExporter defines the fundamental methods to be implemented by
 * any Exporter module. <p>  If the Exporter is expected to do some initialization during the
 * solution load process, this should go to implInit.
 * @see IExporterHost
 * @see AbstractExporter
 */
public interface IExporter extends IPlugin
{
  /**
   * Initialization interface. AbstractExporter implements it by calling
   * AbstractExporter.implInit to do any required initialization.
   * @param host the related host.
   * @param rdr given access to properties.
   * @throws Exception subclasses can throw any exception if there was a problem during intialization
   */
  void init( IExporterHost host, PropertyReader rdr) throws Exception;

  /**
   * Ending caller interface. AbstractExporter implements it by calling AbstractExporter.implEnd
   * to do any required ending processing.
   */
  void end();

  /**
   * Export objects for the given session.
   * @return the collection of exported objects.
   */
  Collection export( ISession session) throws Exception;

}
