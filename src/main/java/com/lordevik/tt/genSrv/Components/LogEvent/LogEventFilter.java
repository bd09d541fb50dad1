package com.lordevik.tt.genSrv.Components.LogEvent;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/** Log Event filter used in conjunction with 
 * the event businessCode
 * 
 * 
 */
public class LogEventFilter implements Serializable 
{
	private Date m_dateBegin = null;
	private Date m_dateEnd = null;
	
	static final long serialVersionUID = -1667267562395321974L;
	
	private Vector m_matchIds = new Vector();
	private Vector m_matchTypes = new Vector();
	private Vector m_matchSources = new Vector();
	private Vector m_matchUsers = new Vector();
	private Vector m_matchHosts = new Vector();
	/**
	 * The locale fixed at construction is the one used to resolve an event's source and user while
	 * matching.
	 */
	private Locale m_locale = Locale.getDefault();
	
	/** Sets the begin date for filter */
	/**
	 * @param d - date
	 * @throws IllegalArgumentException
	 */
	public void setBeginDate(Date d) throws IllegalArgumentException
	{
		// begin must not be after end. Either bound may be null, meaning it is open.
		if (d != null && m_dateEnd != null && d.after(m_dateEnd))
			throw new IllegalArgumentException();
		m_dateBegin = d;
	}
	
	/** Sets the end date for filter */
	/**
	 * @param d date
	 */
	public void setEndDate(Date d)
	{
		if (d != null && m_dateBegin != null && d.before(m_dateBegin))
			throw new IllegalArgumentException();
		m_dateEnd = d;	
	}

	/**
	 * Sets the date range (begin and end) for the filter
	 * @param begin begin date (incl.)
	 * @param end end date (incl.)
	 */
	public void setDateRange(Date begin, Date end )
	{
		// Equal begin and end are allowed; both bounds are inclusive.
		if (begin != null && end != null && end.before(begin))
		
			throw new IllegalArgumentException();
		m_dateEnd = end;
		m_dateBegin = begin;
	}

	/** gets the begin date for filter */
	/**
	 * @return begin date
	 */
	public Date getBeginDate()
	{
		return m_dateBegin;
	}

	/** gets the end date for filter */
	/**
	 * @return end date
	 */
	public Date getEndDate()
	{
		return m_dateEnd;
	}
	
	/** Adds a businessCode to the filter */
	/**
	 * @param iId id
	 */
	public void addId(int iId)
	{
		addMatchObject(m_matchIds,iId);
	}
	
	/** Removes a businessCode from the filter */
	/**
	 * @param iId id
	 */
	public void removeId(int iId)
	{
		removeMatchObject(m_matchIds,iId);
	}

	/** Removes all businessCodes from the filter */
	/**
	 * 
	 */
	public void removeAllId()
	{
		m_matchIds.clear();
	}
	
	/** Gets the list of all businessCodes from the filter 
	 * @return - returns an int array
	 */
	
	public int[] getIds()
	{
		return toIntArray(m_matchIds);
	}
	
	/** Adds a type to the filter */
	/**
	 * @param iType type
	 */
	public void addType(int iType)
	{
		addMatchObject(m_matchTypes,iType);
	}
	
	/** Removes a type from the filter */
	/**
	 * @param iType type
	 */
	public void removeType(int iType)
	{
		removeMatchObject(m_matchTypes,iType);
	}

	/** Removes all types from the filter */
	/**
	 * 
	 */
	public void removeAllType()
	{
		m_matchTypes.clear();
	}
	
	/** Gets the list of all types from the filter
	 * @return - int array
	 */
	
	public int[] getTypes()
	{
		return toIntArray(m_matchTypes);
	}
	
	/** Adds a source to the filter */
	/**
	 * @param strSource source
	 */
	public void addSource(String strSource)
	{
		addMatchObject(m_matchSources,strSource);
	}
	
	/** Removes a source from the filter */
	/**
	 * @param strSource source
	 */
	public void removeSource(String strSource)
	{
		removeMatchObject(m_matchSources,strSource);
	}

	/** Removes all sources from the filter */
	/**
	 * 
	 */
	public void removeAllSource()
	{
		m_matchSources.clear();	
	}
	
	/** Gets the list of all sources from the filter */
	/**
	 * @return -Array of sources
	 */
	
	public String[] getSources()
	{
		String[] array = new String[m_matchSources.size()];
		m_matchSources.copyInto(array);
		return array;
	}

	/**
	 * Adds a user id to the filter
	 *
	 * @param strUser - the user to add
	 */
	/**
	 * @param strUser UserId
	 */
	public void addUser(String strUser)
	{
		addMatchObject(m_matchUsers,strUser);
	}

	/**
	 * Removes a user id from the filter
	 *
	 * @param strUser - the user to remove
	 */
	/**
	 * @param strUser UserId
	 */
	public void removeUser(String strUser)
	{
		removeMatchObject(m_matchUsers,strUser);
	}

	/**
	 * Removes all user ids from the filter
	 */
	public void removeAllUser()
	{
		m_matchUsers.clear();
	}

	/**
	 * Gets the list of all user ids from the filter
	 */
	/**
	 * @return users
	 */
	public String[] getUsers()
	{
		String[] array = new String[m_matchUsers.size()];
		m_matchUsers.copyInto(array);
		return array;
	}

	/** Adds a host to the filter */
	/**
	 * @param host host
	 */
	public void addHost(InetAddress host)
	{
		addMatchObject(m_matchHosts,host);
	}
	
	/** Removes a host from the filter */
	/**
	 * @param host - the host as an {@link InetAddress}
	 */
	public void removeHost(InetAddress host)
	{
		removeMatchObject(m_matchHosts,host);
	}

	/** Removes all hosts from the filter */
	/**
	 * 
	 */
	public void removeAllHost()
	{
		m_matchHosts.clear();
	}
	
	/** Gets the list of all hosts from the filter */
	/**
	 * @return - array of InetAddress
	 */
	
	public InetAddress[] getHosts()
	{
		InetAddress[] array = new InetAddress[m_matchHosts.size()];
		m_matchHosts.copyInto(array);
		return array;
	}
	
	/** Checks if a LogEvent matches the filter */
	/**
	 * @param evt evt
	 * @return - true if event matches
	 */
	public boolean matches(LogEvent evt)
	{
		// Date matching 
		if (m_dateBegin != null && evt.getDate().before(m_dateBegin))
			return false;
		if (m_dateEnd != null && evt.getDate().after(m_dateEnd))
			return false;
		// business code matching
		if (isExcluded(m_matchIds,evt.getId()))
			return false;
		if (isExcluded(m_matchTypes, evt.getType()))
			return false;
		LogEventFactory f = evt.getFactory();

		// Sources are compared after resolution, so a value inherited from a parent or a resource
		// counts.
		if (isExcluded(m_matchSources, f.getSource(m_locale)))
			return false;
		if (isExcluded(m_matchUsers, f.getUser(m_locale)))
			return false;
		if (isExcluded(m_matchHosts, f.getHost()))
			return false;
		return true;
	}

	// ----------------------------
	// Private helper functions
	// ----------------------------

	// add an object to a vector if not yet present
	private void addMatchObject(Vector v, Object obj)
	{
		if (!v.contains(obj))
			v.addElement(obj);
	}

	// remove an object from the filter vector
	private void removeMatchObject(Vector v, Object obj)
	{
		v.removeElement(obj);
	}	
	
	private int[] toIntArray(Vector v)
	{
		int[] array = new int[v.size()];
		for (int i = 0; i < v.size(); i++) 
			array[i] = ((Integer) v.elementAt(i)).intValue();
		return array;	
	}
	
	private boolean isExcluded(Vector v, Object obj)
	{
		// excluded only if the filter list is not empty and does not contain the object
		if (!v.isEmpty() && !v.contains(obj))
			return true;
		return false;
	}
	

}
