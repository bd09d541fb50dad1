package com.lordevik.tt.genSrv.ccf.importer;

/**
 * Import failure that may succeed later (e.g. a server or the database not reachable): the
 * import is retried.
 */
public class TemporaryImportException extends ImportException {
   public TemporaryImportException(Exception e, IFailCause cause) {
      super(e);
      setFailureCause(cause);
   }

   /**
    * Final, so every temporary failure is spooled for retry under its cause.
    */
   public final boolean isRetryable() {
      return true;
   }
}
