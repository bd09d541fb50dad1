package com.lordevik.tt.genSrv.Services.AttributeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.TreeManager.history.IRequestExecutor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.RequestExecutor;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;

/**
 * Aggregation class to manage attribute historization information.
 */
public class AttributeHistoryManager
{
  /**
   * Holds the text returned by the missing-lines check; stays null if construction failed before
   * that check ran.
   */
  private String m_trace;
	
	/**
	 * Check for changes in data attributes that should create history lines.
	 * @param con - database connection
	 * @param deb - debugger to trace problems 
	 */
	public AttributeHistoryManager(ObservableConnection con, IDebug deb)
	{
		// Any failure during setup is only logged, so the manager can exist with m_processor or
		// m_provider still null and later calls then throw NullPointerException.
		try
		{		
      // Assigned first so the catch block can log; if this line is ever moved below a throwing
      // call, the handler itself fails with NullPointerException.
      m_debugger = deb;

			IRequestExecutor exec = new RequestExecutor(con);
      m_processor = new AttributeHistoryEventProcessor(exec, deb);
            
			//detect changes in the history		
			AttributeHistoryConflictDetector attributeHistoryConflictDetector = 
			        new AttributeHistoryConflictDetector(m_processor, exec, m_debugger);
			// Change detection runs before the missing-lines check and before the provider exists,
			// so queries only see history once both checks have finished.
			attributeHistoryConflictDetector.detectChanges();

      //check for attributes missing in the history table
      m_trace = attributeHistoryConflictDetector.checkMissingDatabaseLines();
  		
			m_provider = new AttributeHistoryProvider(exec);
		}
		catch(Exception exception)
		{
		  m_debugger.debug("Attribute history manager intializatin problem", Log.EXCEPTION, this);
		  m_debugger.debug(exception, Log.EXCEPTION, this);
		}
	}
	
	
	/**
   *  Get historization events corresponding to the filter.
   *  @param fdp - metadata filter
	 *  @return array of history events 
   */
  public AttributeHistoryEvent[] getHistoryEvents(IFdp fdp) throws RemoteException
	{
	  try
	  {
	    return m_provider.getAttributeHistory(fdp);
	  }
	  catch (SQLException e)
	  {
	    m_debugger.debug(e, Log.EXCEPTION, this);
	    // SQL failures reach remote callers as RemoteException carrying only the message text.
	    throw new RemoteException("Unable to get history events. ("+e.getMessage()+")");
	  }
	}
	
  /**
   * Get last history lines corresponding to a filter and created before a given date.
   * @param fdp - metadata filter
   * @param limit - maximum creation date for history lines
   * @return array of history events
   * @throws SQLException
   */
	public AttributeHistoryEvent[] getLastAttributeHistory(IFdp fdp, Date limit) throws SQLException
	{	  
	  return m_provider.getLastAttributeHistory(fdp, limit);
	}
	
	/**
	 *  Get attribute historization events for a given set of devices list in a given date range.
	 * @param deviceIds - devices list
	 * @param begin - date range limits 
	 * @param end
	 * @return history events
	 */
	public AttributeHistoryEvent[] getAttributeHistoryForMembers(String[] deviceIds, Date begin, Date end)
	{
	  return m_provider.getEventsForMembers(deviceIds, begin, end);
	}
	
	/**
	 * Get the trace result from history check.
	 * @return string result trace
	 */
	public String getTrace()
	{
	  return m_trace;
	}

  public IAttributeHistoryEventProcessor getAttributeHistoryEventProcessor()
  {
    return m_processor;
  }
  
  IDebug m_debugger;  
  IAttributeHistoryEventProcessor m_processor;
    
  AttributeHistoryProvider m_provider;  
}
