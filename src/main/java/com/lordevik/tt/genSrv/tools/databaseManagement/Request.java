/*
 * Holds one SQL string and hands out its start, from and where clause objects, each built with
 * this request as its source. All three getters check that SQL has been set before building
 * anything, and setExpectedRequest drops every built clause at once.
 */
package com.lordevik.tt.genSrv.tools.databaseManagement;

/**
 * Clauses are parsed lazily and cached until setExpectedRequest sets a new SQL.
 */
public class Request {
   /**
    * Protected, so subclasses can read the SQL; it stays null until setExpectedRequest runs, and
    * every getter throws while it is null.
    */
   protected String m_sql = null;
   private StartClause m_start = null;
   private FromClause m_from = null;
   private WhereClause m_where = null;
   
   public void setExpectedRequest(String req){
      m_sql = req;
      // The clauses were built from the previous SQL, so keeping any of them would pair an old
      // clause with the new text.
      m_start = null;
      m_from = null;
      m_where = null;
   }
   
   /**
    * Runs before any clause is constructed in each getter, so no clause is ever built for a
    * request that has no SQL yet.
    */
   private void warnIfRequestNotYetSpecified() throws RequestNotYetKnownException{
      if (m_sql == null ) throw new RequestNotYetKnownException();
   }
   /**
    * Throws RequestNotYetKnownException while no SQL is set.
    */
   public FromClause getFromClause() throws RequestNotYetKnownException{
      warnIfRequestNotYetSpecified();
      if (m_from == null){
         m_from = new FromClause(this);
      }
      
      return m_from;
   }
   public WhereClause getWhereClause() throws RequestNotYetKnownException{
      warnIfRequestNotYetSpecified();
      if (m_where == null){
         m_where = new WhereClause(this);
      }
      
      return m_where;
   }

   public StartClause getStartClause() throws RequestNotYetKnownException{
      warnIfRequestNotYetSpecified();
      if (m_start == null){
         m_start = new StartClause(this);
      }
      
      return m_start;
   }
 
}
