package com.lordevik.tt.genSrv.ccf.Parking.object;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * class DbgInfoObjectList
 * 
 */
public class DbgInfoObjectList extends PkgObject
{
	// ************************************************************************
	// Private attributes
	// ************************************************************************
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 533481616899257399L;
	/**
	 * the list of dbg info objects
	 */
	private Collection<IDbgInfoObject> m_dbgInfoObjectList;
	/**
	 * true if ack should be sent
	 */
	private boolean m_isAckToSend = false;
	/**
	 * APDU id 
	 */
	private int m_apduId = 0;

	// ************************************************************************
	// Constructors
	// ************************************************************************
	/**
	 * Default constructor
	 */
	public DbgInfoObjectList()
	{
		super();
		m_dbgInfoObjectList = new LinkedList<IDbgInfoObject>();
	}

	// ************************************************************************
	// Public methods
	// ************************************************************************
	/**
	 * @param ackToSend
	 * @param id
	 */
	public void setAckToSend(boolean ackToSend, int id)
	{
		// The APDU id is stored together with the ack flag so getAPDUId() reports the id the ack
		// refers to.
		m_isAckToSend = ackToSend;
		m_apduId = id;
	}

	/**
	 * @return true if ack to send
	 */
	public boolean isAckToSend()
	{
		return m_isAckToSend;
	}

	/**
	 * @param dbgInfo
	 *            the debug data to add
	 */
	public void add(IDbgInfoObject dbgInfo)
	{
		m_dbgInfoObjectList.add(dbgInfo);
	}

	/**
	 * @return the list of debug data
	 */
	public Collection<IDbgInfoObject> getDbgInfoObjectList()
	{
		// The live list is returned, not a copy, so callers that add or remove entries change what
		// dump() and saveIntoFile() see.
		return m_dbgInfoObjectList;
	}

	/**
	 * @return object description
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
	 */
	@Override
	public String getDescription()
	{
		return "DbgInfoObjectList";
	}

	/**
	 * One line per entry, each prefixed by its zero-based position passed to dump(int); an empty
	 * list gives an empty string.
	 */
	public String dump()
	{
		StringBuffer str = new StringBuffer("");
		Iterator<IDbgInfoObject> iter = getDbgInfoObjectList().iterator();
		IDbgInfoObject element = null;
		int i = 0;

		while (iter.hasNext())
		{
			element = iter.next();
			String strDbgRef = element.dump(i);
			str.append(strDbgRef);
			str.append("\n");
			i++;
		}
		return str.toString();
	}
	
	/**
	 * @return object string
	 * 
	 */
	@Override
	public String toString()
	{
		StringBuffer str = new StringBuffer("");
		str.append("");
		
		str.append(dump());

		return str.toString();
	}

	/**
	 * @param path
	 * @return number of saved objects
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public int saveIntoFile(String path) throws FileNotFoundException, IOException
	{
		IDbgInfoObject element = null;
		int i = 0;
		Iterator<IDbgInfoObject> iter = getDbgInfoObjectList().iterator();
		while(iter.hasNext())
		{
			element = iter.next();
			element.saveIntoFile(path);
			i++;
		}
		return i;
	}

	/**
	 * @return APDU id 
	 */
	public int getAPDUId()
	{
		return m_apduId;
	}
}
