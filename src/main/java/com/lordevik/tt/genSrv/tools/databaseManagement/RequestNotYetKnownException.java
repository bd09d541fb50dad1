/*
 * Checked exception from Request clause getters; matchers treat it as a failed match.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

public class RequestNotYetKnownException extends Exception {
   private static final long serialVersionUID = 1L;
}
