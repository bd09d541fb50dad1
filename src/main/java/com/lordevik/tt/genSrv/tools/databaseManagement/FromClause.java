/*
 * Parses the FROM part of a request's SQL into table names that a FromMatcher counts or compares.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class FromClause implements IClause {
   List<String> tables = new LinkedList<String>();
   private String m_type;
   protected FromClause(Request req){
      if (req != null){
         setRequest(req);
      }
   }
   public int getNbOfElement() {
      return tables.size();
   }
   
   /**
    * Takes the text between 'from ' and ' where', drops spaces and splits on commas: 'SELECT a
    * FROM t1, t2 WHERE x=1' gives 't1,t2' and two tables. Names are appended to any earlier ones.
    */
   public void setRequest(Request req){
      // Capture la partie from
      String f = req.m_sql.toLowerCase();
      int start = f.indexOf("from ");
      if (start > 0) {
         f = f.substring(start + 5);
         int end = f.indexOf(" where");
         if (end > 0){
            f = f.substring(0, end);
         }
      }
      f = f.replace(" ", "");
      m_type = f;
      tables.addAll(Arrays.asList(f.split(",")));
   }
   public StringBuffer describeTo(StringBuffer buffer) {
      return buffer.append("from clause");
   }
   public boolean verifyContent(String condition) {
      return m_type.equalsIgnoreCase(condition);
   }
}
