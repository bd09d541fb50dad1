/*
 * Turns each attribute change into one INSERT into PKF_DECI_ATTRIBUTE_HISTORY, stamped with the
 * executor's current date as START_DATE, and runs it through the same executor. attributeChanged
 * logs the event and delegates building the statement to generateInsertRequest.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.IAttributeHistoryRepository.PKF_DECI_ATTRIBUTE_HISTORY;
import com.lordevik.tt.genSrv.Services.TreeManager.history.IRequestExecutor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.NoDebugHostContext;

import java.sql.Timestamp;

public class AttributeHistoryEventProcessor implements IAttributeHistoryEventProcessor
{
	/**
	 * Runs the insert and also supplies the START_DATE value stamped on each new row.
	 */
	IRequestExecutor     m_executor;
	IDebug               m_debugger;
	
	public AttributeHistoryEventProcessor(IRequestExecutor executor, IDebug debugger)
	{
		m_executor = executor;
		m_debugger = debugger;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attributeChanged(UserParamAttr attributes)
	{
		m_debugger.debug("Received attribute change event for device " + attributes.getId(), Log.DEBUG, this);
		String s = generateInsertRequest(attributes);
		// The update's result is not examined, so attributeChanged returns the same way whether or
		// not the row was written.
		m_executor.executeSQLUpdate(s);
	}

	/**
	 * Create the Insert SQL request that records the changed attributes in the history.
	 */
	private String generateInsertRequest(UserParamAttr att)
	{
		String req = "";
		Object[] fields = null;
		Object[] values = null;
		QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
		String table = "PKF_DECI_ATTRIBUTE_HISTORY";
		// A null start-service date selects the shorter column list, so that column is simply
		// absent from the INSERT.
		Timestamp date = att.getStartServiceDate();
		if(date != null)
		{
			fields = new Object[]{
							PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID,
							PKF_DECI_ATTRIBUTE_HISTORY.START_DATE, 
							PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS,
							PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER,
							PKF_DECI_ATTRIBUTE_HISTORY.START_SERVICE_DATE,
							PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1,
							PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2,
							PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3,
							PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4,
							PKF_DECI_ATTRIBUTE_HISTORY.X,
							PKF_DECI_ATTRIBUTE_HISTORY.Y};
			// Values match fields by position. Coordinates are stored as text by string
			// concatenation, for example 2.35 becomes "2.35", which the conflict detector reads
			// back with getString and parseDouble.
			values = new Object[]{
							att.getId(),
							m_executor.getDate(),
							att.getAddress(),
							att.getSpaceNumber(),
							date,
							att.getComments1(),
							att.getComments2(),
							att.getComments3(),
							att.getComments4(),
							"" + att.getLongitude(),
							"" + att.getLatitude()};
		}
		else
		{
			// Same order as the first branch minus START_SERVICE_DATE; each fields array and its
			// values array must keep the same length and order.
			fields = new Object[]{
							PKF_DECI_ATTRIBUTE_HISTORY.DEVICE_ID,
							PKF_DECI_ATTRIBUTE_HISTORY.START_DATE, 
							PKF_DECI_ATTRIBUTE_HISTORY.ADDRESS,
							PKF_DECI_ATTRIBUTE_HISTORY.SPACE_NUMBER,
							PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS1,
							PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS2,
							PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS3,
							PKF_DECI_ATTRIBUTE_HISTORY.COMMENTS4,
							PKF_DECI_ATTRIBUTE_HISTORY.X,
							PKF_DECI_ATTRIBUTE_HISTORY.Y};
			values = new Object[]{
							att.getId(),
							m_executor.getDate(),
							att.getAddress(),
							att.getSpaceNumber(),
							att.getComments1(),
							att.getComments2(),
							att.getComments3(),
							att.getComments4(),
							"" + att.getLongitude(),
							"" + att.getLatitude()};
		}

		req = builder.createInsert(table, fields, values);
			
		return req;
	}
}
