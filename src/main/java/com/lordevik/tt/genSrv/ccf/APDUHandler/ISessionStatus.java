/*
 * Declares two queries returning a session's sent and unsent items, each taking a PersistMode.
 */
package com.lordevik.tt.genSrv.ccf.APDUHandler;

import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.util.Collection;

public interface ISessionStatus
{
  Collection getSent(PersistMode waitingPersistenceMode);

  Collection getUnsent(PersistMode persistentAssessmentPolicy);
}
