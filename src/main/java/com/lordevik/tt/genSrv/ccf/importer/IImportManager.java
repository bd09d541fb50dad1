package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISessionStatus;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

/**
 * GenSrv Importer manager interface.
 */
public interface IImportManager
{
  /**
   * Debug flag for debugging ImportManager.
   */
  static final long DBG_MANAGER = 64L;

  /**
   * Debug flag for debugging Importers.
   */
  static final long DBG_IMPORTER = 128L;

  /**
   * Initialization interface provided by GenSrv at Solution-loading.
   * @param iHost call-back to host.
   * @param iProperties given access to properties.
   * @throws Exception any exception indicates intialization failed, this will prevent solution from
   * being loaded.
   */
  void init( IImportManagerHost iHost, PropertyReader iProperties) throws Exception;

  /**
   * Ending caller interface provided by GenSrv.
   */
  void end();

  /**
   * Import the given object and return whether it was processed.
   * @param iObject object to be imported.
   * @param iSession session from where the object gets imported.
   * @return true indicates it was processed.
   */
  boolean importObject( ITDObject iObject, ISession iSession);

  /**
   * Session shutdown callback.
   * @param iSession disconnecting session.
   * @param iSessionState status of the disconnecting session.
   */
  void onEndOfConnection( ISession iSession, ISessionStatus iSessionState);
}
