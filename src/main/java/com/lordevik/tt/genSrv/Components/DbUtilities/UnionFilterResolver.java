package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.financial.ITableLineWithUnionDBMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class UnionFilterResolver extends FilterResolver {

  private FilterResultIterator4Periodic m_iteratorAP;
  private FilterResultIterator4Union    m_iterator;

  
  public UnionFilterResolver(PropertyReader rdr, String prefix) 
    throws ClassNotFoundException, PropertyException {
    super(rdr, prefix);
  }

  /** use to build union*/
  public int processAccepted(IFdp fdpRoot, QueryExecutor qe, 
      ITableLineWithUnionDBMapper mapper, boolean withUnion) throws FdpResolutionException,
      SQLException 
  {
    if (withUnion) {
      return processAcceptedUnion(fdpRoot, qe, mapper);
    }
    return super.processAccepted(fdpRoot, qe, mapper);
  }
  
  /**
   * creates the union sql statement and run the iterator
   * @param fdpRoot
   * @param qe
   * @param mapper
   * @return the number of line processed in the result set
   * @throws FdpResolutionException
   * @throws SQLException
   */
  private int processAcceptedUnion(IFdp fdpRoot, QueryExecutor qe, 
      ITableLineWithUnionDBMapper mapper) 
    throws FdpResolutionException, SQLException 
  {
    // resolve filter from Fdp
    IFilter filter = resolveRoot(fdpRoot);
    StringBuffer sbReqUnion  = new StringBuffer();
    //header
    sbReqUnion.append(mapper.getSQLHeader());
    //build the request
    String []heads = mapper.getSQLHeaders(null);
    String []extraWhere = mapper.getSQLExtraWhere(null);
    // Each header builds one SELECT, and they are joined with "union all". extraWhere must have at
    // least as many entries as heads. The group clause is appended only when both a filter where
    // clause and an extra where are present.
    for ( int i = 0 ; i < heads.length ; i++) {
      StringBuffer sbReq = new StringBuffer(heads[i]);
      String where = filter.getWhereClause();
      String extraGroup = mapper.getSQLExtraGroup();
      if (where != null) {
        sbReq.append(" WHERE ");
        sbReq.append(where);
        if (extraWhere != null) {
          sbReq.append(" AND ( ");
          sbReq.append(extraWhere[i]);
          sbReq.append(" ) ");
          sbReq.append(extraGroup);
        }
      } else {
        if (extraWhere != null) {
          sbReq.append(" WHERE ");
          sbReq.append(extraWhere[i]);
        }
      }
      sbReqUnion.append(sbReq);
      if (i < heads.length - 1) {
        sbReqUnion.append(" union all ");
      }
    }
    String trailer = mapper.getSQLTrailer();
    if(trailer != null) {
      sbReqUnion.append(" ");
      sbReqUnion.append(trailer);
    }
    // clear the lineInfos list to avoid doublons
    mapper.clearCollectLines();
    //run the statement
    m_iterator = new FilterResultIterator4Union( filter, mapper);
    try {
      qe.executeQuery( sbReqUnion.toString(), null, m_iterator);
    } catch ( Exception ex) {
      
      ExceptionFilters.acceptSQL(ex);
    }
    return m_iterator.getCount();
  }

 private static class FilterResultIterator4Union extends ResultIterator {
    private IFilter _filter;
    private DbMapperAndIterator _mapIt;
    private int _count = 0;

    FilterResultIterator4Union( IFilter filter, DbMapperAndIterator mapIt) {
      _filter = filter;
      _mapIt = mapIt;
    }

    @Override
    public boolean process(int iIndex, ResultSet rs, Object dummy) throws Exception {
      boolean cont = true;
      // The row is mapped before filtering, so every row costs a map call even when it is
      // rejected.
      Object obj = _mapIt.map( rs);
      try {
        if (_filter.accept( obj)) {
          // if the line is OK, treat it
          cont = _mapIt.process( obj);
          // iterator will count the treated lines only
          // if iterator filters them itself, this count will be no longer valid
          _count++;
        }
      } catch ( ClassCastException e) {
        // we should not be here...
      }
      return cont;
    }

    int getCount () { return _count; }
  }
 
 /**
  * creates the union sql statement and run the iterator
  * @param fdpRoot
  * @param operationTypeFdp
  * @param paymentTypeFdp
  * @param qe
  * @param mapper
  * @return the number of line processed in the result set
  * @throws FdpResolutionException
  * @throws SQLException
  */
 public int processAccepted(IFdp fdpRoot, IFdp operationTypeFdp,IFdp paymentTypeFdp, QueryExecutor qe, 
     ITableLineWithUnionDBMapper  mapper) 
   throws FdpResolutionException, SQLException 
 {
   // resolve filter from Fdp
   IFilter filter = resolveRoot(fdpRoot);
   IFilter operationFilter= resolveRoot(operationTypeFdp);
   IFilter paymentFilter= resolveRoot(paymentTypeFdp);
   StringBuffer sbReqUnion  = new StringBuffer();
   //header
   sbReqUnion.append(mapper.getSQLHeader());
   //build the request
   String []heads = mapper.getSQLHeaders(paymentFilter);
   String []extraWhere = mapper.getSQLExtraWhere(paymentFilter);
   for ( int i = 0 ; i < heads.length ; i++) {
     StringBuffer sbReq = new StringBuffer(heads[i]);
     String where = filter.getWhereClause();
     String extraGroup = mapper.getSQLExtraGroup();
     if (where != null) {
       sbReq.append(" WHERE ");
       sbReq.append(where);
       if (extraWhere != null) {
         sbReq.append(" AND ( ");
         sbReq.append(extraWhere[i]);
         sbReq.append(" ) ");
         sbReq.append(extraGroup);
       }
     } else {
       if (extraWhere != null) {
         sbReq.append(" WHERE ");
         sbReq.append(extraWhere[i]);
       }
     }
     sbReqUnion.append(sbReq);
     if (i < heads.length - 1) {
       sbReqUnion.append(" union all ");
     }
   }
   String trailer = mapper.getSQLTrailer();
   if(trailer != null) {
     sbReqUnion.append(" ");
     sbReqUnion.append(trailer);
   }
   // clear the lineInfos list to avoid doublons
   mapper.clearCollectLines();
   //run the statement
   m_iteratorAP = new FilterResultIterator4Periodic( filter, operationFilter,mapper);
   try {
     qe.executeQuery( sbReqUnion.toString(), null, m_iteratorAP);
   } catch ( Exception ex) {
     
     ExceptionFilters.acceptSQL(ex);
   }
   return m_iteratorAP.getCount();
 }
 
 public static class FilterResultIterator4Periodic extends ResultIterator {
   private IFilter _filter;
   private ITableLineWithUnionDBMapper  _mapIt;
   private int _count = 0;
   private IFilter _operationFilter;

   FilterResultIterator4Periodic( IFilter filter,IFilter operationFilter, ITableLineWithUnionDBMapper  mapIt) {
     _filter = filter;
     _operationFilter = operationFilter;
     _mapIt = mapIt;
   }

   @Override
   public boolean process(int iIndex, ResultSet rs, Object dummy) throws Exception {
     boolean cont = true;
     Object obj = _mapIt.map( rs);
     try {
       if (_filter.accept( obj)) {
         // if the line is OK, treat it
         cont = _mapIt.process( _filter,_operationFilter,obj);
         // iterator will count the treated lines only
         // if iterator filters them itself, this count will be no longer valid
         _count++;
       }
     } catch ( ClassCastException e) {
       // we should not be here...
     }
     return cont;
   }

   int getCount () { return _count; }
 }

}
