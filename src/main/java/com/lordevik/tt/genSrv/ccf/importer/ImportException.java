/*
 * Base exception for failed imports. Each subclass's isRetryable decides whether the failed object
 * goes to the retry spooler or the aborted spooler. The constructor shares one lazily created log
 * event factory and picks event id 2 for retryable failures and 1 for permanent ones. setRequest
 * later fills in the event parameters.
 */
package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

abstract public class ImportException extends LoggableException {
   /**
    * Created by the first exception constructed, then reused by every later instance.
    */
   private static LogEventFactory g_eventFactory = null;
   private IFailCause m_cause = null;

   protected ImportException(Exception e) {
      super(null, e);

      if (g_eventFactory == null) {
         g_eventFactory = new LogEventFactory(ImportException.class);
      }

      m_eventFactory = g_eventFactory;
      m_iEventId     = isRetryable() ? 2 : 1;
      setNestedException(e);
   }

   /** Save details of the session and object in the exception. They will be used to synthesize the logEvent message */
   public void setRequest(ISession sess, ITDObject obj) {
      // The parameters are the device id, the object, the failure cause and the nested exception,
      // in that order; a null cause or nested exception shows as "?".
      final String[] params = {
         sess.getDeviceId().toString(),
         obj.toString(),
         stringValue(m_cause),
         stringValue(getNestedException())
      };
      m_eventParams = params;
   }

   private String stringValue(final Object obj) {
      return (obj != null) ? obj.toString() : "?";
   }

   public abstract boolean isRetryable();

   protected void setFailureCause( IFailCause cause ) {
      m_cause = cause;
   }

   public IFailCause getFailureCause() {
      return m_cause;
   }
}
