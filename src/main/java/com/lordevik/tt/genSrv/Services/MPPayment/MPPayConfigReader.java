/*
 * Builds a map from event id to class name out of the payment service's configuration properties.
 * The constructor stores the owning service, gets its property reader and parses the "event"
 * collection at once. A bad configuration therefore fails construction with
 * InvalidMPPayServiceInitFileException. The service then reads the map, and its key set, to
 * register for those events.
 */
package com.lordevik.tt.genSrv.Services.MPPayment;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

class MPPayConfigReader
{
	public static final long	DEBUG_LEVEL = 1;
	
	private final String	IDINI_EVENT = "event";
	private final String	IDINI_EVENT_CLASS = "class";
	private final String	IDINI_EVENT_ID = "id";
	
	/**
	 * Keys are Integer event ids and values are class name strings; the map stays null when the
	 * configuration lists no events.
	 */
	private HashMap				m_hmEventsVsCategories		= null;
	
	private MPPayService			m_server				= null;
	
	public	MPPayConfigReader(MPPayService	server)
		throws InvalidMPPayServiceInitFileException
	{
		super();
		setServer(server);
		init(getPropertyReader());
	}
	
	public	HashMap	gethmEventsVsCategories()
	{
		return m_hmEventsVsCategories;
	}

	public	Collection	getEventsVsCategoriesCol()
	{
		return	m_hmEventsVsCategories.keySet();
	}

	private void debug(String strDbg)
	{
		if (m_server!=null)
			m_server.debug(DEBUG_LEVEL, "  MPPayConfig: " + strDbg);
	}
	
	private void	init(PropertyReader pr)
		throws InvalidMPPayServiceInitFileException
	{
		initEvents(pr);
	}

	private void	initEvents(PropertyReader pr)
		throws InvalidMPPayServiceInitFileException
	{
		PropertyReaderEx	prex = new PropertyReaderEx(pr);

		int	nbEvents = prex.getNbInCollection(IDINI_EVENT);
		debug(" Found " + nbEvents + " Event(s) in ini file !");
		
		// Only read the events when there are some to register.
		if (nbEvents > 0)
		{
			Collection	cId	= prex.getAsCollection(IDINI_EVENT, IDINI_EVENT_ID);
			Collection	cCategory	= prex.getAsCollection(IDINI_EVENT, IDINI_EVENT_CLASS);

			int	nbId = cId.size();
			int	nbCategories = cCategory.size();

			debug(" Found " + nbCategories + " categories and " + nbId + " event ids in ini file !");

			// Problem in initialization file.
			if (nbCategories == 0 || nbId == 0)
			{
				throw new InvalidMPPayServiceInitFileException(" Problem in initialisation file.");
			}
			// They should be the same number or there still is something missing. 
			if (nbCategories != nbId)
			{
				// The message names the smaller count; for example, 3 classes against 2 ids
				// reports Events # 2.
				int	problem = Math.min(nbCategories, nbId);
				throw new	InvalidMPPayServiceInitFileException(" Problem in initialisation file for Events # " + problem + ".");
			}

			m_hmEventsVsCategories = new HashMap();
			
			// Classes and ids are paired by iteration order. An id that is not numeric makes
			// parseInt throw NumberFormatException, and a repeated id keeps only its last class.
			Iterator	it1 = cCategory.iterator();
			Iterator	it2 = cId.iterator();
			
			while (it1.hasNext() && it2.hasNext())
			{
				String	strREClassName = (String) it1.next();
				Integer	iREId = Integer.parseInt((String) it2.next());
				
				debug(" Event " + iREId + " class " + strREClassName + ".");
				m_hmEventsVsCategories.put(iREId, strREClassName);
			}
		}
	}
	
	/**
	 * A null server is ignored, which leaves m_server null and silences debug output.
	 */
	private void setServer(MPPayService server)
	{
		if (server != null)
		{
			m_server = server; 
		}
	}

	private PropertyReader getPropertyReader()
	{
		PropertyReader pr = null;

		try
		{
			pr = m_server.getPropertyReader();
		}
		catch (IOException ex)
		{
			debug("m_server is null in getPropertyReader().");
		}
		// A failed lookup still yields a wrapper, built around a null reader.
		return new PropertyReader(pr, "MppayService");
	}
}
