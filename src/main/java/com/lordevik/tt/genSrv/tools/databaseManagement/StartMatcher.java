/*
 * Constraint that checks a request's leading statement word with the base class rules.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

public class StartMatcher extends ClauseMatcher {
   @Override
   public boolean eval(Object actual) {
      StartClause clause = null;
      try {
         clause = getRequest().getStartClause();
      }
      catch (RequestNotYetKnownException e) {
         // No request yet counts as a failed match.
         return false;
      }
      System.out.println("=== Start matcher returns ");
      return super.eval(clause);
   }

   @Override
   public StringBuffer describeTo(StringBuffer buffer) {
      try {
         // Prefixes the clause's description when the request is known.
         buffer = getRequest().getStartClause().describeTo(buffer);
      }
      catch (RequestNotYetKnownException e) {
      }
      buffer = super.describeTo(buffer);
      return buffer;
   }
}
