package com.lordevik.tt.genSrv.Services.TreeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;

import java.util.Date;

/**
 * This interface is used to execute requests on the database
 */
public interface IRequestExecutor
{
	/**
	 * Request the database.
	 * @param request sql query as string
	 * @param iter iterator used to fill the result
	 * @return the status of the request
	 */
	int executeSQLRequest(String request, IResultIterator<Object> iter);

	/**
	 * Request the database.
	 * @param request sql query as string
	 * @return the status of the request
	 */
	int executeSQLUpdate(String request);

	/**
	 * Retrieve the well formated message of the last error
	 * @return the message of the last error
	 */
	String getLastErrorMessage();

	/**
	 * Retrieve a date in  second precision granularity usable as a modification marker
	 * @return date in second precision
	 */
	Date getDate();

	/**
	 * Give access to the database connection
	 * @return the observable database connection
	 */
	ObservableConnection getDbConnection();
}
