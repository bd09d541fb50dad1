/*
 * Parses the WHERE part of a request's SQL into conditions split on 'and'.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class WhereClause implements IClause {
   List<String> parts = new LinkedList<String>();
   private String m_type;
   protected WhereClause(Request req){
      if (req != null){
         setRequest(req);
      }
   }
   public int getNbOfElement() {
      return parts.size();
   }

   /**
    * Keeps the raw lowercased text after ' where ' for searches, then strips ';', parentheses and
    * 'or', turns ' and ' into separators and removes spaces: 'a = 1 and b = 2;' gives 'a=1' and
    * 'b=2'. Without ' where ' no parts are added.
    */
   public void setRequest(Request req){
      // Capture la partie where
      String f = req.m_sql.toLowerCase();
      
      if (f.length() > 0){
         int start = f.indexOf(" where ");
         if (start > 0) {
            f = f.substring(start + 7);
            m_type = f;
            f = f.replace(";", "");
            f = f.replace("(", "");
            f = f.replace(")", "");
            f = f.replace("or", "");
            f = f.replace(" and ", ";");
            f = f.replace(" ", "");
            parts.addAll(Arrays.asList(f.split(";")));
         }
      }
   }

   public StringBuffer describeTo(StringBuffer buffer) {
      return buffer.append("where clause");
   }

   public boolean verifyContent(String condition) {
      return m_type.contains(condition.toLowerCase());
   }

}
