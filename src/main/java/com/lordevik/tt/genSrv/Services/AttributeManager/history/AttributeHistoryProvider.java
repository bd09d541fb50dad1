/*
 * Builds SQL queries on the attribute history table and turns each result row into an
 * AttributeHistoryEvent, run through the executor given at construction. Every query starts from
 * the same eleven-column select; the public methods then add a date range and a device id list, a
 * resolved filter's where clause, or a join that keeps the latest row per device before a date.
 * For filter-based queries the SQL result is filtered a second time in memory with the filter's
 * accept method. Rows are read in the order the executor delivers them and returned as arrays.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.TreeManager.history.IRequestExecutor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.NoDebugHostContext;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

public class AttributeHistoryProvider
{
  public AttributeHistoryProvider(IRequestExecutor executor)
  {
    m_executor = executor;
  }
    
  /**
   * Wraps the single id in a one-element array, so the result is the same as the multi-device
   * query for that id.
   */
  public AttributeHistoryEvent[] getEventsForMember(String elementId, Date begin, Date end)
  {
    return getEventsForMembers(new String[]{elementId}, begin, end);
  }
  
  public AttributeHistoryEvent[] getEventsForMembers(String[] deviceIds, Date begin, Date end)
  {
    String req = null;
    // The date range is applied only when both bounds are given; with either one null the query is
    // restricted by device ids alone. In the dated case the builder has already produced the where
    // clause, so the id condition is joined with AND instead of starting a new WHERE.
    if(begin != null && end != null)
      req = generateRequestForAllData(begin, end) + " AND ";
    else
      req = generateRequestForAllData() + " WHERE";
    // A null deviceIds array fails with a NullPointerException when its length is read.
    req = req + getWhereClauseForDeviceIds(deviceIds);
    return arrayListToArray(computeEventsFromRequest(req));
  }
  
  public AttributeHistoryEvent[] getAttributeHistory(IFdp fdp) throws SQLException
  {
    //add the new conditions for filter
    String req = generateRequestForAllData();
    // Kept outside the try so the resolved filter can still be used for the in-memory pass after
    // the query.
    IFilter filter = null;
    try
    {
      // Any of the three resolution failures is rethrown as an SQLException carrying only the
      // original message, so callers see a single exception type.
      FilterResolver fr = new FilterResolver(null, "");
      filter = fr.resolve(fdp);
      String whereClause = filter.getWhereClause();
      // A null where clause leaves the request unrestricted, so every history row is read and only
      // the in-memory accept check narrows the result.
      if(whereClause != null)
        req = req + " WHERE " + whereClause;
    }
    catch (PropertyException e)
    {
      throw new SQLException(e.getMessage());
    }
    catch (ClassNotFoundException e)
    {
      throw new SQLException(e.getMessage());
    }
    catch (FdpResolutionException e)
    {
      throw new SQLException(e.getMessage());
    }
    
    //computation      
    ArrayList<AttributeHistoryEvent> events = computeEventsFromRequest(req);
    
    //the request can also return events that do not match the filter,
    //so the filter is applied once more on the result.
    cleanNotAcceptedEvents(filter, events);

    return arrayListToArray(events);
  }
  
  public AttributeHistoryEvent[] getLastAttributeHistory(IFdp fdp, Date limit) throws SQLException
  {       
    //we need now to remove the events that must not be displayed according to the filter
    //we add the new conditions for filter
    String req = generateRequestForAllData();
    String whereClause = null;
    IFilter filter = null;
    try
    {
      FilterResolver fr = new FilterResolver(null, "");
      filter = fr.resolve(fdp);
      // The where clause goes only into the subquery; the outer select adds no condition of its
      // own.
      whereClause = filter.getWhereClause(); 
    }
    catch (PropertyException e)
    {
      throw new SQLException(e.getMessage());
    }
    catch (ClassNotFoundException e)
    {
      throw new SQLException(e.getMessage());
    }
    catch (FdpResolutionException e)
    {
      throw new SQLException(e.getMessage());
    }
    
    //new request clause (we first get the max date for each devices according
    //to the where clause and the limit date and only after uses the where clause and
    //the limit date one more time with other attributes
    req = req + " INNER JOIN " + getClauseForLastEventBeforeDate(limit, whereClause);
    
    // Each result row is the line of a device whose start date equals that device's largest start
    // date strictly before the limit. If two lines of the same device share that start date, both
    // are returned.
    ArrayList<AttributeHistoryEvent> events = computeEventsFromRequest(req);
    
    //the result of the request are the last line of each attribute that
    //matches with the given filter, but it can also return attributes that does not
    //match with the filter. So this filter is applied twice.
    cleanNotAcceptedEvents(filter, events);
    
    return arrayListToArray(events);
  }
  
  private String getClauseForLastEventBeforeDate(Date limit, String whereClause)
  {
    // Timestamp's text form is yyyy-mm-dd hh:mm:ss with fractional seconds, placed inside the JDBC
    // timestamp escape so the driver converts it. A null limit fails here with a
    // NullPointerException.
    Timestamp ts = new Timestamp(limit.getTime());
    String limitStr = "{ts '"+ts+"'}";
    
    //the following method would build the following clause :
    //(SELECT DEVICE_ID, MAX(START_DATE) AS START_DATE FROM PKF_DECI_ATTRIBUTE_HISTORY
    //WHERE (START_DATE<{ts '2008-05-18 12:00:00'})
    //GROUP BY DEVICE_ID) SEL ON 
    //(PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID = SEL.DEVICE_ID) AND 
    //(PKF_DECI_ATTRIBUTE_HISTORY.START_DATE = SEL.START_DATE)
    String res = 
      "("+
      "SELECT "+IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID.getField()+", "+
      "MAX("+IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.START_DATE.getField()+") AS START_DATE "+
      "FROM PKF_DECI_ATTRIBUTE_HISTORY "+
      "WHERE ("+IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.START_DATE.getField()+"<"+limitStr+")"+
      (whereClause == null ? "" : " AND "+whereClause)+" "+ 
      "GROUP BY "+IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID.getField()+
      ") SEL ON "+
      "(PKF_DECI_ATTRIBUTE_HISTORY."+IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID.getField()+" = SEL."+
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID.getField()+") AND "+
      "(PKF_DECI_ATTRIBUTE_HISTORY."+IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.START_DATE.getField()+" = SEL."+
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.START_DATE.getField()+")";      
    return res;
  }
  
  private void cleanNotAcceptedEvents(IFilter filter, ArrayList<AttributeHistoryEvent> events)
  {
    // A null filter keeps every event.
    if(filter == null)
      return;
    // Events are first collected and then removed, so the list is never changed while the for-each
    // loop is iterating it.
    ArrayList<AttributeHistoryEvent> toRemove = new ArrayList<AttributeHistoryEvent>();
    for(AttributeHistoryEvent e : events)
    {
      if(!filter.accept(e))
        toRemove.add(e);
    }
    for(AttributeHistoryEvent e : toRemove)
      events.remove(e);
  }
  
  public String getWhereClauseForDeviceIds(String[] deviceIds)
  {
    // Each id is quoted and separated by commas; for ids a and b the list becomes ('a','b'). An
    // empty array gives the empty list ().
    String deviceIdsStr = "(";
    for(int i = 0; i < deviceIds.length; i++)
    {
      //quotes are doubled so an id cannot end the SQL literal
      deviceIdsStr = deviceIdsStr + "'"+String.valueOf(deviceIds[i]).replace("'", "''")+"'";
      if(i < deviceIds.length-1)
        deviceIdsStr = deviceIdsStr + ",";
    }
    deviceIdsStr = deviceIdsStr + ")";
    return "("+IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID+" IN "+deviceIdsStr+")";      
  }
  
  private String generateRequestForAllData(Date begin, Date end)
  {
    // This builder gets a null host context, unlike the builder in the no-argument overload.
    QueryBuilder builder = new QueryBuilder(null);
    
    //generate request for all data for given conditions
    StringBuffer s = new StringBuffer(generateRequestForAllData());
    
    // The three arrays are read position by position: START_DATE appears twice so that it is
    // compared with >= begin and with <= end, making both bounds inclusive.
    Object[] checkedFields = new Object[]
                {IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.START_DATE, 
                IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.START_DATE};
    Object[] checkedFieldValues = new Object[]{begin, end};
    Object[] comparators = new Object[]{">=", "<="};
    builder.appendWhereClause(s, checkedFields, checkedFieldValues, comparators);

      return s.toString();
  }
  
  private String generateRequestForAllData()
  {
    QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
    
    //generate request for all data for given conditions        
    Object[] tables = new Object[]{IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.NAME};
    // The same fields are read back one by one by name in computeEventsFromRequest, so a field
    // added here also needs a matching setter call there.
    Object[] selectedFields = new Object[]
    {
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID,
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.START_DATE,
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS,
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER,
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE,
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1,
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2,
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3,
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4,
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.X,
      IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.Y
    };
    return builder.createEquals(selectedFields, tables);
  }
  
  public ArrayList<AttributeHistoryEvent> computeEventsFromRequest(String request)
  {
    // Declared final so that the anonymous row handler can add to it.
    final ArrayList<AttributeHistoryEvent> res = new ArrayList<AttributeHistoryEvent>();
      m_executor.executeSQLRequest(request, new IResultIterator<Object>()
            {
              public void metaData(ResultSetMetaData d) throws Exception {} /* nothing to do */
      
              // Called once per result row and always returns true.
              public boolean process(int iIndex, ResultSet r, Object obj) throws Exception
              {
                AttributeHistoryEvent e = new AttributeHistoryEvent();
                // DEVICE_ID is declared as a string column but is read here as an int.
                e.setDeviceId(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID.getAsInt(r));
                e.setStartDate(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.START_DATE.getAsTimestamp(r));
                e.setDeviceAddress(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS.getAsString(r));
                e.setSpaceNumber(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER.getAsInt(r));
                e.setStartServiceDate(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE.getAsTimestamp(r));
                e.setComments1(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1.getAsString(r));
                e.setComments2(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2.getAsString(r));
                e.setComments3(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3.getAsString(r));
                e.setComments4(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4.getAsString(r));
                // X and Y are string columns parsed as doubles; a null or non-numeric value makes
                // parseDouble throw out of process.
                e.setDeviceLongitude(Double.parseDouble(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.X.getAsString(r)));
                e.setDeviceLatitude(Double.parseDouble(IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY.Y.getAsString(r)));
                res.add(e);
                return true;
              }
            });
    return res;
  }
  
  private AttributeHistoryEvent[] arrayListToArray(ArrayList<AttributeHistoryEvent> events)
  {
    // Copies in list order; an empty list gives an array of length zero.
    AttributeHistoryEvent[] result = new AttributeHistoryEvent[events.size()];
    int i = 0;
    for(AttributeHistoryEvent e : events)
    {
      result[i] = e;
      i++;
    }    
    return result;
  }
  
  /**
   * Supplied by the constructor and used for every query.
   */
  private IRequestExecutor m_executor;
}
