package com.lordevik.tt.genSrv.Modules.WANConnectionUI;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.wanManager.RemoteSiteStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Factory class used by the <code>genericTableModel</code> to 
 * create its columns correctly based on the model.
 * 
 * @see IColumnFactory
 * @see GenericTableModel
 */
public class RemoteSiteStatusColumnFactory implements IColumnFactory
{
	private RemoteSiteStatus m_remoteSiteStus = null;
	private SimpleDateFormat m_df;
	private static final String I18N_DATE_FORMAT = "dateFormat";
	
	/**
	 * Constructor
	 * 
	 */
	public RemoteSiteStatusColumnFactory()
	{
				
		TranslatableBundle tb = new TranslatableBundle(WANConnectionUIManager.class);
		String s = tb.getMessage(I18N_DATE_FORMAT, false);
		// Without a "dateFormat" message in the bundle, falls back to day/month/year with a
		// 24-hour time, for example 05/03/2004  14:07:09.
		if (s == null) 
			{
				m_df = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss"); 
			}
		else
			m_df = new SimpleDateFormat(s);
	}

	
	//*******************************************************************
	// Implement the IColumnFactory interface
	//*******************************************************************

	/**
	 * Return the list of methods to use to get the column values.
	 * 
	 * @return	list of methods to use to get the column values.
	 */
	public String[] getColumnMethods()
	{
		// The column order here fixes the model indexes 0 to 3 that WANConnectionUIManager reads:
		// name, state, connect time and description.
		return new String[] {	"getName",               "isConnected", "getConnectTime", "getConnectionDescription" };
	}
	
	/**
	 * Set the object used to fabricate the columns.
	 * 
	 * @param	obj	object or model used to fill the columns.
	 */
	public void setIngredient(Object obj)
	{
		// Called once per row before the column methods, which all read this field; calling them
		// before it is set throws a NullPointerException.
		m_remoteSiteStus = (RemoteSiteStatus) obj;
	}

	//*******************************************************************
	// Column creator methods
	//*******************************************************************

	/**
	 * Get the Name property for the current row.
	 * 
	 * @return	String value for the column.
	 */
	public String getName()
	{
		return m_remoteSiteStus.getName();
	}

	/**
	 * Get the State property for the current row.
	 * 
	 * @return	Boolean value for the column.
	 */
	public Boolean isConnected()
	{
		return m_remoteSiteStus.isConnected();
	}

	/**
	 * Same value as isConnected; the manager looks up this method by name to place the
	 * connect/disconnect button column.
	 */
	public Boolean isConnected2()
	{
		return m_remoteSiteStus.isConnected();
	}

	/**
	 * Get the ConnectedTime property for the current row.
	 * 
	 * @return	Date value for the column.
	 */
	public Date getConnectTime()
	{
		return m_remoteSiteStus.getConnectTime();
	}

	/**
	 * Get the DisconnectedTime property for the current row.
	 * 
	 * @return	Date value for the column.
	 */
	public Date getDisconnectTime()
	{
		return m_remoteSiteStus.getDisconnectTime();
	}

	/**
	 * Shows the connect time for a connected site and the disconnect time otherwise; a time of 0
	 * milliseconds counts as "no time" and gives an empty string.
	 */
	public String getTime()
	{
		String time;
		if (m_remoteSiteStus.isConnected())
		{
			if (getConnectTime().getTime()!=0)
			{
				time = m_df.format(getConnectTime());
			}
			else
				time="";	
		}
		else
		{
			if (getDisconnectTime().getTime()!=0)
			{
				time = m_df.format(getDisconnectTime());
			}
			else
				time="";	
		}
		return time;
	}


	/**
	 * Get the ConnectionDecription property for the current row.
	 * 
	 * @return	String value for the column.
	 */
	public String getConnectionDescription()
	{
		return m_remoteSiteStus.getConnectionDescription();
	}
}
