/*
 * Common view of a parsed SQL clause that matchers count, search and describe.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

public interface IClause {
   int getNbOfElement();
   boolean verifyContent(String condition);
   void setRequest(Request req);
   StringBuffer describeTo(StringBuffer buffer);
}
