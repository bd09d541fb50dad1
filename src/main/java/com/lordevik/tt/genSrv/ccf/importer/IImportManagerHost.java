package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

/**
 * Interface to host provided by importer manager.
 */
public interface IImportManagerHost extends HostContext
{
  /**
   * Add given TD object to the outbound backlog with optional session as spool- suppressed.
   * @param iObject TD object.
   * @param iSession (optional) session to identify priorities for process groups.
   * @param iPersistMode object persistant per session (or permanent).
   */
  void addOutboundObject( ITDObject iObject, ISession iSession, PersistMode iPersistMode);
}
