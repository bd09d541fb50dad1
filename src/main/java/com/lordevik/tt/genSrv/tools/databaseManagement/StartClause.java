/*
 * Captures the first word of a request's SQL as its statement type.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

public class StartClause implements IClause {
   String m_type = null;

   protected StartClause(Request req) {
      if (req != null) {
         setRequest(req);
      }
   }

   public int getNbOfElement() {
      return 1;
   }

   /**
    * Lowercases and cuts at the first space: 'SELECT * FROM t' gives 'select'; text without a
    * space is kept whole, and empty SQL gives ''.
    */
   public void setRequest(Request req) {
      // Capture le premier mot de la requete
      String f = req.m_sql.toLowerCase();      
      if (f.length() > 0){
         int end = f.indexOf(" ");
         if (end >= 0){
            f = f.substring(0, end);
         }
      }
      m_type = f;
   }

   public StringBuffer describeTo(StringBuffer buffer) {
      return buffer.append("start clause");
   }

   public boolean verifyContent(String condition) {
      return m_type.equalsIgnoreCase(condition);
   }

}
