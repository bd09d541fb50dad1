/*
 * Exposes one IRequest as table columns. getColumnMethods lists, in column order, the names of the
 * accessor methods declared below, and setIngredient sets the request those accessors read.
 * setIngredient must be called before any accessor, and again for each row.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

import java.util.Date;

/**
 * Column factory.<br> 
 * It defines the default column for this table.
 */
public class RequestColumnFactory implements IColumnFactory
{
	private IRequest m_request = null;
	public void setIngredient(Object obj) throws ClassCastException
	{
		// A non-IRequest object fails here with ClassCastException; a null leaves every accessor
		// throwing NullPointerException.
		m_request = (IRequest) obj;
	}
	/**
	 * The mapping between the columns and accessor for the objects.
	 * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory#getColumnMethods()
	 */
	public String[] getColumnMethods()
	{
		// Array order is column order, and each entry is the exact name of a no-argument accessor
		// of this class, for example "getNbRetriesMax" for getNbRetriesMax().
		return new String[]{
				"getRequestID",
                "getDestinationName",
                "getContactAddressID",
                "getDateIssue",
                "getStatus",
                "getDetailStatus",
                "getNbRetries",
                "getNbRetriesMax",
                "getInfoType",
                "getInfoDesc",
                "getRequestorID",
				"getLastDateTransfer",
                "getTimeOut"
		};
	}
	/*************************** Column accessor methods ***************************/
	public Integer getRequestID()
	{
		return m_request.getRequestID();
	}
	public String getDestinationName()
	{
		return m_request.getDestinationName();
	}
	public String getContactAddressID()
	{
		return m_request.getContactAddressID();
	}
	public Date getDateIssue()
	{
		return m_request.getDateIssue();
	}
	public IReqStatus getStatus()
	{
		return m_request.getStatus();
	}
	public String getDetailStatus()
	{
		return m_request.getDetailStatus();
	}
	public Integer getNbRetries()
	{
		return m_request.getNbRetries();
	}
	public Integer getNbRetriesMax()
	{
		// The retry limit, like the timeout below, is read from the request's retry policy rather
		// than from the request itself.
		return m_request.getRetryPolicy().getNbRetriesMax();
	}
	public String getInfoType()
	{
		// Type and description both come from the request's information object.
		return m_request.getInformation().getType();
	}
	public String getInfoDesc()
	{
		return m_request.getInformation().getDescription();
	}
	public Integer getRequestorID()
	{
		return m_request.getRequestorID();
	}
	public Date getLastDateTransfer()
	{
		return m_request.getLastDateTransfer();
	}
	public Integer getTimeOut()
	{
		return m_request.getRetryPolicy().getTimeout();
	}

}
