package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.IPlugin;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISessionStatus;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

/**
 * GenSrv IImporter interface. Importers are registered by Importer-manager to TD-objects by
 * ITDObjectMatcher instances. An Importer must implement this interface.
 * @see IImporterHost
 * @see AbstractImporter
 * @see IImportManager
 */
public interface IImporter extends IPlugin
{
  /**
   * Initialization interface provided by GenSrv at Solution-loading.
   * <p> In AbstractImporter derivatives the initialization code goes to AbstractImporter.implInit.
   * @param host call-back to host.
   * @param rdr given access to properties.
   * @throws Exception any exception indicates initialization failed, this will prevent solution from
   * being loaded.
   */
  void init( IImporterHost host, PropertyReader rdr) throws Exception;

  /**
   * Ending caller interface provided by GenSrv. In AbstractImporter derivatives the ending code
   * goes to AbstractImporter.implEnd.
   */
  void end();

  /**
   * Import the given object.
   * @param session session creating the object.
   * @param object the object to import.
   * @throws ImportException Any import exception will immediately suspend importing until retry on
   * one of the following conditions:
   * <ul>
   * <li><strong>Temporary failure</strong>: use TemporaryImportException</li>
   * <li><strong>Permanent failure</strong>: use PermanentImportException</li>
   * </ul>
   */
  void importObject( IImporterSession session, ITDObject object) throws ImportException;

  /**
   * Called when the session that supplied objects ends. AbstractImporter gives a no-op default.
   */
  void onEndOfConnection( IImporterSession session, ISessionStatus sessionStatus) throws Exception;

  /**
   * Query whether this Importer requires the database.
   */
  boolean requiresDb();
}
