/*
 * Constraint that checks a request's WHERE clause with the base class rules.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

public class WhereMatcher extends ClauseMatcher {
   @Override
   public boolean eval(Object actual) {
      WhereClause clause = null;
      try {
         clause = getRequest().getWhereClause();
      }
      catch (RequestNotYetKnownException e) {
         // No request yet counts as a failed match.
         return false;
      }
      System.out.println("=== Where matcher returns ");
      return super.eval(clause);
   }

   @Override
   public StringBuffer describeTo(StringBuffer buffer) {
      try {
         // Prefixes the clause's description when the request is known.
         buffer = getRequest().getWhereClause().describeTo(buffer);
      }
      catch (RequestNotYetKnownException e) {
      }
      buffer = super.describeTo(buffer);
      return buffer;
   }
}
