package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.Purge.AgePurgeDescr;
import com.lordevik.tt.genSrv.Services.Purge.AgePurger;
import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;
import com.lordevik.tt.genSrv.Services.Purge.PurgeConnection;
import com.lordevik.tt.genSrv.Services.Purge.PurgerList;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

/**
 * Class initializing all purgers for this service
 */
class PurgerInit
extends StatusRepository{

	/** registration name of the service which register */
    private static final String ID_PURGER_REGISTRATION = "statusServiceRequest";
    /** Identifier of the root purge properties */
    private static final String IDINI_PURGE_ROOT = "purge";
    /** Identifier of the eventStatus purge properties */
    private static final String IDINI_PURGE_EVENTSTATUS = "eventStatus";
    /** Identifier of the end  value purge property */
    private static final String IDINI_PURGE_END = "end";
    /** Identifier of the start  value purge property */
    private static final String IDINI_PURGE_START = "start";
    /** Identifier of the battery purge property */
    private static final String IDINI_PURGE_BATTERY = "battery";
    /** Identifier of the printer purge property */
    private static final String IDINI_PURGE_PRINTER = "printer";
    /** Identifier of the lastComm purge property */
    private static final String IDINI_PURGE_LASTCOMM = "lastComm";
    /** Identifier of the money purge property */
    private static final String IDINI_PURGE_MONEY = "money";
    /** Identifier of the gsm purge property */
    private static final String IDINI_PURGE_GSM = "gsm";
    /** Identifier of the comCounters purge property */
    private static final String IDINI_PURGE_COMCOUNTERS = "comCounters";
    /** Identifier of the age value purge property */
    private static final String IDINI_PURGE_AGE = "age";
    /** Identifier of the Cellular purge property */
    private static final String IDINI_PURGE_CELL = "cell";
    /** Identifier of the AC purge property */
    private static final String IDINI_PURGE_AC = "ac";

    /** Member allowing to register to purge service */
    private static PurgeConnection m_purgeConnection;
    /** the hosting status service */
    private static StatusService m_server;

    /**
     * Constructor of the PurgerInit class
     * @param ps Purge service
     * @param rdr reader to get information from ini file
     * @param server takes an access on the server
     */
    public PurgerInit (PurgeConnection ps, PropertyReader rdr, StatusService server) {
    	// Both members are static, so a second instance replaces the purge connection and server
    	// for every instance.
    	try {
    		m_purgeConnection = ps;
    		m_server = server;
			m_server.debug("purging initialisation", Log.DEBUG, this);
    		String table = "";
    		DbField column = null;
    		// for each property to purge
    		PropertyReader.PropertyGroup[] purgeRdr = rdr.getAsGroups( IDINI_PURGE_ROOT);
        	for(int i=0; i < purgeRdr.length; i++) {
        		PropertyReader.PropertyGroup group = purgeRdr[i];
        		String name = group.getMasterValue();
        		String masterKey = group.getKey();
            	PropertyReader purgeRdrAge = new PropertyReader( rdr, masterKey );
            	// The eventStatus group registers two purges: end-dated rows by age on
            	// DATE_DEVICE_END, and start rows through EventStatusPurger, each with its own
            	// age.
            	if(name.compareTo(IDINI_PURGE_EVENTSTATUS) == 0){//if it is the first purge (eventStatus)
               	 m_server.debug("init purge for Table PKF_SS_EVENT_STATUS_LOG", Log.DEBUG, this);
                 	
                 	// purge end for the first purge
                 	int ageInDayEnd = Long.valueOf(purgeRdrAge.getAsLong(IDINI_PURGE_END)).intValue();
                 	//create the list of purgers
                 	PurgerList purgerListEventEnd = new PurgerList();
                 	purgerListEventEnd.add( new AgePurger( "PKF_SS_EVENT_STATUS_LOG", PKF_SS_EVENT_STATUS_LOG.DATE_DEVICE_END ));
                 	// define the age information
                 	AgePurgeDescr ageDescEventEnd = new AgePurgeDescr( ageInDayEnd,0,0 );
                 	// register the purge request
                 	registerServicePurge( ID_PURGER_REGISTRATION + name + IDINI_PURGE_END, purgerListEventEnd, ageDescEventEnd );

                 	// purge start for the first purge
                 	int ageInDayStart = Long.valueOf(purgeRdrAge.getAsLong(IDINI_PURGE_START)).intValue();
                 	//create the list of purgers
                 	PurgerList purgerListEventStart = new PurgerList();
                 	purgerListEventStart.add( new EventStatusPurger());
                 	// define the age information
                 	AgePurgeDescr ageDescEventStart = new AgePurgeDescr( ageInDayStart,0,0 );
                 	// register the purge request
                 	registerServicePurge( ID_PURGER_REGISTRATION + name + IDINI_PURGE_START, purgerListEventStart, ageDescEventStart );
                 	
            	}else{
                	// if it is the another purge we just take the age
                	int ageInDay = Long.valueOf(purgeRdrAge.getAsLong( IDINI_PURGE_AGE)).intValue();

            		if ( name.compareTo( IDINI_PURGE_BATTERY ) == 0 ){
                    	table = "PKF_SS_INDIC_BATTERY_LOG";
                    	column = IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.DATE_SERVER;
                	} else if ( name.compareTo( IDINI_PURGE_MONEY ) == 0) {
                    	table = "PKF_SS_INDIC_MONEY_LOG";
                    	column = IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.DATE_SERVER;
                	} else if ( name.compareTo( IDINI_PURGE_PRINTER ) == 0) {
                    	table = "PKF_SS_INDIC_PRINTER_LOG";
                    	column = IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.DATE_SERVER;
                	} else if ( name.compareTo(IDINI_PURGE_GSM) == 0) {
                    	table = "PKF_SS_INDIC_GSM_LOG";
                    	column = IndicatorsRepository.PKF_SS_INDIC_GSM_LOG.DATE_SERVER;
                	} else if ( name.compareTo( IDINI_PURGE_LASTCOMM ) == 0){ 
                		table = "PKF_SS_INDIC_LASTCOMM_LOG";
                    	column = IndicatorsRepository.PKF_SS_INDIC_LASTCOMM_LOG.DATE_SERVER;
                	} else if ( name.compareTo(IDINI_PURGE_COMCOUNTERS) == 0) {
                    	table = "PKF_SS_COM_COUNTERS_LOG";
                    	column = PKF_SS_COM_COUNTERS_LOG.DATE_SERVER;
                	} else if ( name.compareTo(IDINI_PURGE_CELL) == 0) {
                    	table = "PKF_SS_INDIC_CELL_LOG";
                    	column = IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.DATE_SERVER;
                	} else if ( name.compareTo(IDINI_PURGE_AC) == 0) {
                    	table = "PKF_SS_INDIC_AC_LOG";
                    	column = IndicatorsRepository.PKF_SS_INDIC_AC_LOG.DATE_SERVER;
                	} else {
            			m_server.debug("Could not find " + name + " in ini configuration");
            			// An unknown group name aborts the loop, so later groups are not
            			// registered; groups before it stay registered.
            			throw ( new Exception() );
            		}
            		
            		m_server.debug("init purge for Table " + table, Log.DEBUG, this);
                		
                	//create the list of Purger 
                   	PurgerList purgerList = new PurgerList();
                	purgerList.add( new AgePurger( table,column ));
                	// define the age information
                	AgePurgeDescr ageDesc = new AgePurgeDescr( ageInDay,0,0 );
                	// register the purge request
                	registerServicePurge( ID_PURGER_REGISTRATION + name, purgerList, ageDesc );
            	}
      		}
    	} catch ( Exception e ) { 
    		// Failures are only logged, so the service keeps starting without the remaining
    		// purges.
    		m_server.logEvent(e);
    		m_server.debug("Could not register to purge service due to " + e);        	
        }
    }

    /**
     * registration to purge tool of the service
     * @param idPurge the id of the purge request
     * @param purgerList purger list for the service
     * @param descr descripter of the purge informations
     */
    public void registerServicePurge (String idPurge, PurgerList purgerList, IPurgeDescriptor descr) {
    	try {
    		m_purgeConnection.registerService( idPurge, purgerList );
    		// The purger list is registered before its descriptor; if registration fails the
    		// descriptor is not set, and the error is only logged.
    		m_purgeConnection.setPurgeDescriptor( idPurge, descr );
		
    	} catch ( Exception e ) { 
    		m_server.logEvent(e);
    		m_server.debug("Could not register to purge service due to " + e);        	
        }
    }

}
