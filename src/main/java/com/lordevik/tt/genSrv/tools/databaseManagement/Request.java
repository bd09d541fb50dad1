package com.lordevik.tt.genSrv.tools.databaseManagement;

/**
 * Clauses are parsed lazily and cached, so a change to m_sql after the first get*Clause call is
 * not seen by the cached clause.
 */
public class Request {
   protected String m_sql = null;
   private StartClause m_start = null;
   private FromClause m_from = null;
   private WhereClause m_where = null;
   
   public void setExpectedRequest(String req){
      m_sql = req;
   }
   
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
