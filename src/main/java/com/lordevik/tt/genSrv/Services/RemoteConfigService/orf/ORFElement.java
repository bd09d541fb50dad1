package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This super class is responsible to handle the arguments metadata 
 */
public abstract class ORFElement implements Serializable
{
	private static final long serialVersionUID = -8647932064750429465L;
	private int m_longNumber;
	private int m_stringNumber;
	
	// argument id to description
	protected Map<String, String> m_longDescriptions;
	protected Map<String, String> m_stringDescriptions;
	
	/**
	 * Constructor
	 */
	public ORFElement()
	{
		m_longDescriptions = new HashMap<String, String>();
		m_stringDescriptions = new HashMap<String, String>();
	}
	
	/**
	 * Return the number of DBTYPE_LONG 
	 * @return the number of LONG
	 */
	public int getLongNumber()
	{
		return m_longNumber;
	}

	/**
	 * Set the number of DBTYPE_LONG 
	 * @param longNumber the number of LONG
	 */
	public void setLongNumber(int longNumber)
	{
		m_longNumber = longNumber;
	}

	/**
	 * Return the number of DBTYPE_STRING 
	 * @return the number of STRING
	 */
	public int getStringNumber()
	{
		return m_stringNumber;
	}

	/**
	 * Set the number of DBTYPE_STRING 
	 * @param stringNumber the number of STRING
	 */
	public void setStringNumber(int stringNumber)
	{
		m_stringNumber = stringNumber;
	}
	
	/**
	 * Add a DBTYPE_LONG argument description
	 * @param id the parameter id
	 * @param description the parameter description
	 */
	public void addLongDescription(String id, String description)
	{
		// A repeated id replaces the previous description.
		m_longDescriptions.put(id, description);
	}
	
	/**
	 * Add a DBTYPE_STRING argument description
	 * @param id the parameter id
	 * @param description the parameter description
	 */
	public void addStringDescription(String id, String description)
	{
		m_stringDescriptions.put(id, description);
	}
	
	/**
	 * Get a DBTYPE_LONG argument description
	 * @param id the parameter id
	 * @return the argument description
	 */
	public String getLongDescription(String id)
	{
		return m_longDescriptions.get(id);
	}
	
	/**
	 * Get a DBTYPE_STRING argument description
	 * @param id the parameter id
	 * @return the argument description
	 */
	public String getStringDescription(String id)
	{
		return m_stringDescriptions.get(id);
	}

	/**
	 * Get all DBTYPE_LONG argument ids
	 * @return the  DBTYPE_LONG argument ids
	 */
	public List<String> getLongIds()
	{
		// Ids are sorted as strings, so "10" sorts before "2".
		ArrayList<String> longIds = new ArrayList<String>(m_longDescriptions.keySet());
		Collections.sort(longIds);
		return longIds;
	}
	
	/**
	 * Get all DBTYPE_STRING argument ids
	 * @return the  DBTYPE_STRING argument ids
	 */
	public List<String> getStringIds()
	{
		ArrayList<String> stringIds = new ArrayList<String>(m_stringDescriptions.keySet());
		Collections.sort(stringIds);
		return stringIds;
	}


}
