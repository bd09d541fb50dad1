/*
 * Wraps an ObservableConnection so that SQL queries and updates report failure as -1 instead of
 * throwing, and keeps the last error text for getLastErrorMessage. It also hands out timestamps
 * whose seconds strictly increase from one call to the next.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;

import java.util.Date;

/**
 * This implementation of IRequestExecutor forward all the request to the database connection passed
 * to the constructor.
 * It catch exception and keep the last error message
 * It generate date with second precision granularity
 * 
 *
 */
public class RequestExecutor implements IRequestExecutor
{
	private ObservableConnection m_dbConnection;
	/**
	 * Reset to "No error" after each successful call. After a failure it holds the exception
	 * message, which may be null.
	 */
	private String m_lastErrorMessage = "No error";
	/**
	 * The last date handed out; getDate compares against it to keep the seconds increasing.
	 */
	private Date lastDate = null;

	public RequestExecutor(ObservableConnection con)
	{
		m_dbConnection = con;
	}

	@Override
	public int executeSQLRequest(String request, IResultIterator<Object> iter)
	{
		int res;
		try
		{
			// The result iterator is passed straight to the connection, and its return value
			// becomes the status.
			res = m_dbConnection.executeQuery(request, null, iter);
			m_lastErrorMessage = "No error";
		}
		catch(Exception e)
		{
			m_lastErrorMessage = e.getMessage();
			// -1 marks a failure whatever the exception was; the details are only in
			// m_lastErrorMessage.
			res = -1;
		}
		return res;
	}

	@Override
	public int executeSQLUpdate(String request)
	{
		int res;
		try
		{
			res = m_dbConnection.executeUpdate(request);
			m_lastErrorMessage = "No error";
		}
		catch(Exception e)
		{
			m_lastErrorMessage = e.getMessage();
			res = -1;
		}
		return res;
	}

	@Override
	public String getLastErrorMessage()
	{
		return m_lastErrorMessage;
	}

	@Override
	public Date getDate()
	{
		if(lastDate == null)
		{
			// The first call returns the current time with its milliseconds intact.
			lastDate = new Date();
			return lastDate;

		}
		Date result = new Date();

		// If the clock is still in the same or an earlier second, the date moves to the start of
		// the next second. For example, a last date of 10:00:05.700 and a current time of
		// 10:00:05.900 give 10:00:06.000, and a call at 10:00:06.100 then gives 10:00:07.000.
		if(result.getTime()/1000 <= lastDate.getTime()/1000)
		{
			long sec = lastDate.getTime()/1000;
			sec += 1;
			result = new Date(sec*1000);
		}
		lastDate = result;
		return lastDate;
	}

	@Override
	public ObservableConnection getDbConnection()
	{
		return m_dbConnection;
	}
}
