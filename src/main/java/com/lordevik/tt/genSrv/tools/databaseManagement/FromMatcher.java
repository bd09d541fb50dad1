/*
 * Constraint that checks a request's FROM clause with the base class rules.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

public class FromMatcher extends ClauseMatcher {
   public boolean eval(Object actual) {
      FromClause clause = null;
      try {
         clause = getRequest().getFromClause();
      }
      catch (RequestNotYetKnownException e) {
         // No request yet counts as a failed match.
         return false;
      }
      System.out.println("=== From matcher returns ");
      return super.eval(clause);
   }
   @Override
   public StringBuffer describeTo(StringBuffer buffer) {
      try {
         // Prefixes the clause's own description when the request is known.
         buffer = getRequest().getFromClause().describeTo(buffer);
      }
      catch (RequestNotYetKnownException e) {
      }
      buffer = super.describeTo(buffer);
      return buffer;
   }
}
