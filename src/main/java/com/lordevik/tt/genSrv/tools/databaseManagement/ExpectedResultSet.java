/*
 * Column-wise table of expected rows: each header DbField owns a list, kept in header order, and
 * each row appends one value to every list.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ExpectedResultSet {
   private int m_numberOfLines = 0;
   private LinkedHashMap<DbField, List<Object>> m_dataTable = null;
   
   public ExpectedResultSet(DbField ... headers){
      m_dataTable = new LinkedHashMap<DbField, List<Object>>();
      for (DbField dbField : headers){
         m_dataTable.put(dbField, new LinkedList<Object>());
      }
   }
   
   public Map<DbField, List<Object>> getDataTable(){
      return m_dataTable;
   }
   public int getNumberOfLines(){
      return m_numberOfLines;
   }
   
   /**
    * Values go to columns in header order; fewer values than headers throws
    * ArrayIndexOutOfBoundsException, and extra values are ignored.
    */
   public void hasARowWith(Object ... values){
      m_numberOfLines++;
      int index = 0;
      for (List<Object>  list: m_dataTable.values()){
         list.add(values[index++]);
      }
   }
   
}
