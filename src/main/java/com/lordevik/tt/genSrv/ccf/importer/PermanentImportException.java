/*
 * An import failure that is never retried, so ImporterContext spools the object as aborted.
 */
package com.lordevik.tt.genSrv.ccf.importer;

public class PermanentImportException extends ImportException {
   public PermanentImportException(Exception e) {
      super(e);
   }

   public final boolean isRetryable() {
      return false;
   }
}
