package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class StatusServiceConfigReader
{
	public static final long DEBUG_LEVEL = 1;
	
	//
	// Default values
	private boolean DEFAULT_LAST_EVENT = false;
	private long DEFAULT_OLDEST_AGE = 1;
	
	//
	// KEYS FOR THE INITIALISATION FILE
	private final String IDINI_RESET_EVENT = "resetEvent";
	private final String IDINI_CLASS = "class";
	private final String IDINI_ID = "id";
	private final String IDINI_HOST_SERVER = "HostServer";
	private final String IDINI_HOST_REG_EVENTS = "regEvents";
	private final String IDINI_HOST_UP_EVENTS = "uplevel";
	private final String IDINI_HOST_LOW_EVENTS = "lowlevel";
	private final String IDINI_HOST_EVT_DESC = "desc";
	private final String IDINI_HOST_EVT_ID = "id";
	private Map<Integer, String> m_hmResetEvents = new HashMap<Integer, String>();
	
	//
	// Status Service Configuration parameters
	private boolean m_bLastEvent = DEFAULT_LAST_EVENT;
	private Long m_lOldestAge = DEFAULT_OLDEST_AGE;
	
	//
	// Field for artefact
	private StatusService m_server = null;
	
	public StatusServiceConfigReader(StatusService server) throws InvalidInitFileException
	{
		setServer(server);
		// Both readers are scoped to the "statusService" section; readAlarmServer runs before
		// init, so the reset events map is still null while alarm servers are read.
		readAlarmServer(this.getPropertyReader());
		init(this.getPropertyReader());
	}

	//
	//	AlarmServer and StatusDef registerings
	private Collection<String> m_cAlarmServerList = null;

	private Map<String, Collection<StatusDef>> m_hmASvsStatusDef = null;

	public Map<String, Collection<StatusDef>> getHMStatusDef()
	{
		return m_hmASvsStatusDef;
	}

	/**
	 * read the name of alarmservers to attached to
	 * name is in section "HostServer.#"
	 * #: line of AlarmServer definition
	 * 
	 * reading AlarmServer lines
	 * 
	 * @throws InvalidInitFileException
	 * 
	 * TODO wouldn't be it more appropriate  to throw a
	 * NotInitializedException instead of an InvalidInitFileException ???
	 */
	private void readAlarmServer(PropertyReader pr)
			throws InvalidInitFileException
	{

		debug(" readAlarmServer begin ...");
		
		// initialize the HashMap to associate StatusDef with Alarm Servers.
		m_hmASvsStatusDef = new HashMap<String, Collection<StatusDef>>();

		//
		// Get the list of hostname for AlarmServer
		m_cAlarmServerList = pr.getAsList(this.IDINI_HOST_SERVER);

		Collection<StatusDef> cStatusDef = null;
		PropertyReader prdr = null;
		// Sections are numbered from 1 in list order, so the Nth host name reads its StatusDefs
		// from "HostServer.N", e.g. the second host uses "HostServer.2".
		int i = 1;
		// adding all Alarm Servers
		for (String hostname : m_cAlarmServerList)
		{

			debug(" Registered Events for AlarmServer #" + i + " : " + hostname
					+ ".");

			// AlarmServer section (Host <i>). Contains name and list
			// of StatusDef to associate.
			prdr = new PropertyReader(pr, this.IDINI_HOST_SERVER + "." + i);

			cStatusDef = readStatusDefColl(prdr);
			
			//
			// Add everything in the HashMap
			m_hmASvsStatusDef.put(hostname, cStatusDef);
			
			debug("   " + cStatusDef.size()
							+ " StatusDef Objects add for AlarmServer "
							+ hostname + " :");
			
			for (StatusDef sd : cStatusDef)
			{
				debug("      StatusDef Object added : " + sd.getDesc() + ".");
				debug("        " + sd.toString() + ".");
			}
			
			i++;
		}

		debug(" readAlarmServer end.");
	}
	
	private Collection<StatusDef> readStatusDefColl(PropertyReader pr)
				throws InvalidInitFileException
	{

		Collection<String> cStatusDefDescList = null;
		Collection<StatusDef> cStatusDefList = null;

		// Instanciates the list.
		cStatusDefList = new ArrayList<StatusDef>();

		//
		// Get the description of all StatusDef to monitor
		cStatusDefDescList = pr.getAsList(this.IDINI_HOST_REG_EVENTS);

		PropertyReader prdr = null;
		StatusDef sd = null;
		// As for hosts, the Nth entry of "regEvents" takes its levels from "regEvents.N"; the list
		// entry itself becomes the description.
		int i = 1;
		// read all StatusDef object definition
		for (String hostname : cStatusDefDescList)
		{

			debug("   Status Def #" + i + " : " + hostname + ".");

			// StatusDef section (regEvents.<i>). Contains the up and
			// low levels of the StatusDef.
			prdr = new PropertyReader(pr, this.IDINI_HOST_REG_EVENTS + "."
					+ i);

			sd = readStatusDef(prdr);
			sd.setDesc(hostname);

			// Adding the StatusDef to the list of StatusDef to be monitored.
			cStatusDefList.add(sd);
			
			i++;
		}

		return cStatusDefList;
	}

	private StatusDef readStatusDef(PropertyReader pr)
	throws InvalidInitFileException
	{
		// Each StatusDef needs both an "uplevel" and a "lowlevel" subsection, each with an "id"
		// and a "desc".
		StatusLevel sl_up = readStatusLevel(new PropertyReader(pr, this.IDINI_HOST_UP_EVENTS));
		StatusLevel sl_low = readStatusLevel(new PropertyReader(pr, this.IDINI_HOST_LOW_EVENTS));
		return new StatusDef(sl_up, sl_low);
	}

	private StatusLevel readStatusLevel(PropertyReader pr)
	throws InvalidInitFileException
	{
		StatusLevel sl = null;
		
		try {
			long id = pr.getAsLong(this.IDINI_HOST_EVT_ID);
			String desc = pr.getAsString(this.IDINI_HOST_EVT_DESC);
			
			sl = new StatusLevel(id, desc);
		}
		catch (Exception ex)
		{
			// Any read or parse failure, including a missing key or a non-numeric id, is reported
			// as an invalid init file carrying only the original message.
			throw new InvalidInitFileException(ex.getMessage());
		}
		
		return sl;
	}
	
	//
	// Access to the informations
	//
	public boolean isResetEvent(Integer eventId)
	{
		boolean ret = false;
		
		// The map stays empty when no reset event is configured; this lookup and
		// getResetEventCol then find nothing.
		if (m_hmResetEvents.get(eventId) != null)
		{
			ret = true;
		}
		
		return ret;
	}
	
	public Collection<Integer> getResetEventCol()
	{
		return m_hmResetEvents.keySet();
	}
	private void debug(String strDbg)
	{
		if (m_server!=null)
			m_server.debug(this.DEBUG_LEVEL, "  SSCfg: "+strDbg);
	}
	
	public boolean searchLastEvent()
	{	
		return m_bLastEvent;
	}
	
	public Long getOldest()
	{
		return m_lOldestAge;
	}
	
	//
	// Initialisation
	//
	private void init(PropertyReader pr) throws InvalidInitFileException
	{
		initEvents(pr);
	}
	
	private void initEvents(PropertyReader pr) throws InvalidInitFileException
	{
		PropertyReaderEx prex = new PropertyReaderEx(pr);
		int nbResetEvents = prex.getNbInCollection(this.IDINI_RESET_EVENT);
		
		// DEBUG : DISPLAY THE NUMBER OF RESET EVENTS
		debug("Found " + nbResetEvents + " reset Events in ini file !");
		
		if (nbResetEvents > 0)
		{
			Collection<String> cClass = prex.getAsCollection(this.IDINI_RESET_EVENT, IDINI_CLASS);
			Collection<String> cId = prex.getAsCollection(this.IDINI_RESET_EVENT, IDINI_ID);
			
			int nbClass = cClass.size();
			int nbId = cId.size();
			
			// DEBUG: DISPLAY THE NUMBER OF CLASSES + IDS
			debug("Found " + nbClass + " classes and " + nbId + " ids in ini file !");
			
			// Is an error to have no classes or Ids
			if (nbClass == 0 || nbId == 0)
			{
				throw new InvalidInitFileException("Problem in initialisation file for Reset Events.");
			}
			
			// Number of Classes and Number of Ids must correspond
			if (nbClass != nbId)
			{
				// smallest number
				int problem = Math.min(nbClass, nbId);
				
				throw new InvalidInitFileException("Problem in initialisation file for Reset Events # "+problem+".");
			}
			
			// Instanciate the reset event list
			m_hmResetEvents = new HashMap<Integer, String>();
			
			Iterator<String> it1 = cClass.iterator();
			Iterator<String> it2 = cId.iterator();
			
			String strREClassName = null;
			Integer iREId = 0;
			
			// Classes and ids are paired by position; the equal size check above makes both
			// iterators end together.
			while (it1.hasNext() && it2.hasNext())
			{
				strREClassName = it1.next();
				// A non-numeric id throws NumberFormatException here, not
				// InvalidInitFileException.
				iREId = Integer.parseInt(it2.next());
				
				// DEBUG: RESET EVENT PUT IN MEMORY
				debug("  Reset Event " + iREId+" class "+strREClassName + ".");
			
				// A duplicated id keeps the class of its last occurrence.
				m_hmResetEvents.put(iREId, strREClassName);
			}
		}
	}
	
	//
	// SETTER AND GETTER FOR ARTEFACT
	//
	private void setServer(StatusService server)
	{
		// A null server is ignored, leaving m_server null; debug then prints nothing, but
		// getPropertyReader dereferences it.
		if (server!= null)
			m_server = server;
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
			// On an IOException the reader stays null and a section reader is still built from it.
			debug("m_server is null in getPropertyReader().");
		}
		
		return new PropertyReader(pr, "statusService");
	}

}
