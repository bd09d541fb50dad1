/*
 * Groups configurations under an application date, an optional operator and a database id. It
 * stores them in the subset tables, records which devices the subset is queued for, and builds the
 * ConfigObject sent to a device. setServer must run first, because insert, updateOnQueue,
 * convertSimpleConfigsIntoPreparedConfigs and getPkgExchangedObject all use the server, connection
 * and query builder it sets. insert assigns the id that updateOnQueue and getPkgExchangedObject
 * then write as the subset key. toServerTime and the device-time conversion in
 * getPkgExchangedObject share m_configurations, which getPkgExchangedObject also extends with the
 * prepared configs found inside composite configs.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.DownloadException;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.DownloadManager.Downloadable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Ultimate.AbstractCompositePreparedConfig;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ConfigSubSet implements Storable, Downloadable,Serializable {

	private static final long serialVersionUID = 9046320873132360288L;
    // instance attributes ------------------------------------------------------------------------------------------
	private List<ISimpleConfig> m_configurations;
	/**
	 * Prepared configs pulled out of composite configs by the last getPkgExchangedObject call.
	 * They are kept so the next call can take them back out of m_configurations before expanding
	 * again, instead of appending them a second time.
	 */
	private List<ISimpleConfig> m_configurationslink;
	private Date m_applicationDate;
	private Date m_applicationDateTzServer;
	/**
	 * Null until insert takes an id from the server or setDbUniqueId is called. It is the key of
	 * every row this class writes.
	 */
	private Integer m_dbUniqueId;
	
	// transient attributes
	private transient RemoteConfigService m_server;
	/**
	 * Transient and set only by setServer, so after deserialization these stay null until
	 * setServer is called again; m_server is transient too, so that call is not skipped.
	 */
	protected transient ObservableConnection m_dbConnection;
	protected transient QueryBuilder m_qBuild;
	
	/**
	 * Guards toServerTime so the time shift is applied at most once.
	 */
	private boolean m_isServerTime;	

	private String m_operator;
    // constructors --------------------------------------------------------------------------------------------------
	public ConfigSubSet(Date applicationDate, Date applicationDateTzserver) {
		// The operator stays null here and is written as-is into the OPERATOR column by insert.
		this(applicationDate, applicationDateTzserver,  null);
	}	

    /**
     * @param applicationDate
     * @param operator
     */
	public ConfigSubSet(Date applicationDate, Date applicationDateTzserver, String operator) {
        // Dates are kept by reference, not copied, so toServerTime, which calls setTime on
        // m_applicationDate, also changes the Date object the caller passed in.
        m_applicationDate = applicationDate;
		m_applicationDateTzServer = applicationDateTzserver;
        m_operator = operator;
		m_configurations = new ArrayList<ISimpleConfig>(); 
	}
		
	public void addConfig(ISimpleConfig config) {
		// Appends to the live list, which may be a list handed over through setConfigs.
		m_configurations.add(config); 
	}
    // public methods ------------------------------------------------------------------------------------------------
    public void delete() {
    }
    
	// 1- Insert subsetconfig
	// 2- Insert config 
	// 3- Insert assoc subsetconfig
	public void insert() throws SQLException {
		Transaction transact = null;
		try {
			
			// The id is fetched and locked before the transaction opens. The finally block unlocks
			// it on every path, whether the insert commits or fails.
			m_dbUniqueId = m_server.getConfigSubsetUniqueIdAndLock();
			transact = m_dbConnection.getTransaction();
			transact.initTransaction();
			m_server.debug("[configSubset] Start Insert " + m_dbUniqueId, Log.DEBUG, this);

			// create configSubSet			
            String strInsertSubset = m_qBuild.createInsert("PKF_RCS_CONFIG_SUBSETS", new Object[] { 
            			RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID,
            			RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_SAVED,
            			RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED,
            			RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.OPERATOR,
            			RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED }, 
            			new Object[] {
            			getDbUniqueId(),
            			new java.sql.Timestamp(System.currentTimeMillis()),
                        new java.sql.Timestamp(getApplicationDate().getTime()),
                        getOperator(),
                        new java.sql.Timestamp(getApplicationDateTzServer().getTime()) }, 
                        8);
            // Both application dates must be non-null here, because getTime is read from each to
            // build the timestamps.
            transact.doUpdate(strInsertSubset);
			
			// create Configs
			Iterator<ISimpleConfig> iter = m_configurations.iterator();
			while (iter.hasNext()) {
				ISimpleConfig config = iter.next();
				
				// configs that are not preparable are inserted here
				if (!config.getParamType().isPreparable()) {
					// Non-preparable configs are cast to OnTheFlyConfig and get their own row
					// here. Preparable configs only get the association row below.
					OnTheFlyConfig otfConfig = (OnTheFlyConfig)config;
					otfConfig.setServer(m_server);
					// An ORA-00001 unique-constraint error is swallowed, so a config already
					// stored does not abort the subset insert. Any other SQLException is rethrown
					// and rolls everything back.
					try {
						otfConfig.insert();
					}
					catch (SQLException e) {
						// ignore unique constraint violations
						if (!e.getMessage().contains("ORA-00001")) {
							throw e;
						}
					}
				}
					
                // Links the subset to the config by its database id; for non-preparable configs
                // that id comes from the insert just above.
                String strInsertConfig = m_qBuild.createInsert("PKF_RCS_SUBSET_CONFIG_ASSOC", new Object[] {
               			RemoteConfigRepository.PKF_RCS_SUBSET_CONFIG_ASSOC.CONFIG_SUBSET_ID,
               			RemoteConfigRepository.PKF_RCS_SUBSET_CONFIG_ASSOC.CONFIG_ID }, new Object[] {
            			getDbUniqueId(),
                        config.getDbUniqueId() });
				try {
                    transact.doUpdate(strInsertConfig);
				}
				catch (SQLException e) {
					// ignore unique constraint violations
					if (!e.getMessage().contains("ORA-00001")) {
						throw e;
					}
				}
			}
			// Committed only after the subset row and every association row succeed, so a failure
			// leaves no partial subset.
			transact.commit();
		}
		catch (SQLException e) {
			m_server.logEvent(e);
			if (transact != null) 
				transact.rollback();
			throw e;
		}
		finally {
			if (transact != null) 
				transact.close();
			m_server.unlockConfigSubsetUniqueId();
			m_server.debug("[configSubset] End Insert " + m_dbUniqueId, Log.DEBUG, this);
		}	
	}
	
	/*
	 * Insert Device Id For those going to be downloaded
	 * SQL Update Date_Config_Queued 
	 */
	public void updateOnQueue(List<Member> devices) throws SQLException {
		// Needs getDbUniqueId to be set, so it runs after insert. Unlike insert, it does not
		// ignore unique-constraint errors, so a device already linked to this subset rolls back
		// the whole call, including the queued date.
		Transaction transact = null;
		try {	
			transact = m_dbConnection.getTransaction();
			transact.initTransaction();
			
			// Set date_config_queued
			String strUpdateSubset = m_qBuild.createUpdate("PKF_RCS_CONFIG_SUBSETS", new Object[] { 
										RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_QUEUED }, new Object[] { 
										new java.sql.Timestamp(System.currentTimeMillis()) }, new Object[] {
										RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID}, new Object[] {
										getDbUniqueId()});
            transact.doUpdate(strUpdateSubset);
			
			// Insert Devices in assoc
			Iterator<Member> iter = devices.iterator();
			while (iter.hasNext()) {
				// Each member must be a Device, because its id becomes DEVICE_ID.
				Device device = (Device)iter.next();		
                String strInsertDevice = m_qBuild.createInsert("PKF_RCS_SUBSET_DEVICE_ASSOC",
                		new Object[] { RemoteConfigRepository.PKF_RCS_SUBSET_DEVICE_ASSOC.CONFIG_SUBSET_ID,
                					   RemoteConfigRepository.PKF_RCS_SUBSET_DEVICE_ASSOC.DEVICE_ID }, 
                		new Object[] { getDbUniqueId(), 
                					   device.getId() });
                transact.doUpdate(strInsertDevice);
			}
			transact.commit();
		}
		catch (SQLException e) {
			m_server.logEvent(e);
			if (transact != null) 
				transact.rollback();
			throw e;
		}
		finally {
			if (transact != null) 
				transact.close();
		}		
	}
	
	public void update() {
	}

	public void setServer(RemoteConfigService server) {
		// Only the first server is kept; later calls leave the connection and query builder bound
		// to it.
		if (m_server != null) {
			return;
		}
		m_server = server;
		m_dbConnection = server.getDb();
		m_qBuild = new QueryBuilder(m_server);
	}
	
	public void merge(Downloadable toMerge, int option) {
		
	}

	// getters and setters 	------------------------------------------------------------------------------------------
	
	public Date getApplicationDate() {
		return m_applicationDate;
	}
	
	public Date getApplicationDateTzServer() {
		return m_applicationDateTzServer;
	}

	
	public void setApplicationDateTzServer(Date applicationDateTzServer) {
		this.m_applicationDateTzServer = applicationDateTzServer;
	}

	public void setApplicationDate(Date applicationDate) {
		m_applicationDate = applicationDate;
	}	
	
	public Integer getDbUniqueId() {
		return m_dbUniqueId;
	}
	
	public void setDbUniqueId(int id) {
		m_dbUniqueId = id;
	}
	
    // others public methods -----------------------------------------------------------------------------------------
	/**
     * Converts all preparable configs in 'm_configurations' into prepared configurations
	 */
	public void convertSimpleConfigsIntoPreparedConfigs(){
	    // Keeps the order of the configs. For example, [A preparable, B not, C preparable whose
	    // lookup throws OldDataException] becomes [saved prepared A, B], with C logged and
	    // dropped.
	    List<ISimpleConfig> newConfigs = new ArrayList<ISimpleConfig>();
	    Iterator<ISimpleConfig> iter = m_configurations.iterator();
	    while (iter.hasNext()){
	        ISimpleConfig config = iter.next();
	        //Converts simple into preparedConfigs
	        if (config.getParamType().isPreparable()){
                try {
                    newConfigs.add(m_server.getSavedPreparedConfig(config,null));
                }
                catch (OldDataException e) {
                    //If conversion fails, log message and continue (this config is dropped)
                    m_server.logEvent(e);
                }
	        }
	        else{
	            newConfigs.add(config);
	        }
	    }
	    m_configurations = newConfigs;
	}	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<ISimpleConfig> getConfigs() {
		return m_configurations;
	}
	
    /*
     * ApplicationDate is converted into server time. Any config in this
     * subset is also converted.
     */
    public void toServerTime() throws Exception {       
        // Shifts m_applicationDate in place and then every config. m_applicationDateTzServer is
        // left unchanged.
        if (m_isServerTime) return;                      
        
        m_applicationDate.setTime(TimeShiftContext.toServerTime(m_applicationDate.getTime()));
        Iterator<ISimpleConfig> iter = m_configurations.iterator();
        while (iter.hasNext()) {
            iter.next().toServerTime();
        }
        m_isServerTime=true;        
    }
    
	public PkgExchangedObject getPkgExchangedObject(PkgDeviceId device) throws Exception {
        // Timestamps are copied from m_applicationDate, so the ConfigObject does not share the
        // subset's Date.
        ConfigObject configObj = device.getNewConfigObject();		
		configObj.setConfigSubsetId(m_dbUniqueId);
        Timestamp copyOfAppliDate = new Timestamp(m_applicationDate.getTime());
		configObj.setDateValid(copyOfAppliDate);       
		// Removing the previous expansion first means repeated calls do not make the list grow.
		// removeAll matches by equals.
		if (m_configurationslink != null) {
			m_configurations.removeAll(m_configurationslink);
		}
		m_configurationslink = new ArrayList<ISimpleConfig>();

		// collect the prepared configs contained in composite configs
		Iterator<ISimpleConfig> iter = m_configurations.iterator();
		while(iter.hasNext()){
			// Only copies are inspected, so each composite stays in the list and its prepared
			// configs are appended after it. For example, [X with p1 and p2, Y] becomes [X, Y, p1,
			// p2], and all four are written below.
			IConfig copyOfConfig = ((IConfig)iter.next()).getCopy();
			if (copyOfConfig instanceof AbstractCompositePreparedConfig){
				AbstractCompositePreparedConfig compositeConfig = (AbstractCompositePreparedConfig)copyOfConfig;
				m_configurationslink.addAll(compositeConfig.getCompositeCollectionOfPreparedConfig(m_server));
			}
		}
		
	if(!m_configurationslink.isEmpty()){
		Iterator<ISimpleConfig> iter1 = m_configurationslink.iterator();
		while(iter1.hasNext()){
			m_configurations.add(iter1.next());
		}
	}
	Iterator<ISimpleConfig> iter1 = m_configurations.iterator();
	while (iter1.hasNext()) {
       	// Each config is copied before toDeviceTime, so the stored config stays in server time.
       	// Only the hash computed on the copy is written back onto the original.
       	IConfig config = (IConfig)iter1.next();
        	IConfig copyOfConfig = config.getCopy();
       	copyOfConfig.toDeviceTime(device);
       	copyOfConfig.insertIntoConfigObject(configObj , m_server.getConfigsProvider());
   		config.setHash(copyOfConfig.getHash());
    }
 
		return configObj;
	}
	
	
	public final boolean isServerTime() {
	    return m_isServerTime;           
	}
	/**
	 * Setting this to true makes toServerTime skip its conversion.
	 */
	public void setServerTime(boolean isServerTime) {
        m_isServerTime=isServerTime;		
	}
	
	public String getOperator() {
		return m_operator;
	}
	
   @Override
    public void checkDeviceCompatibility(PkgDeviceId device) throws DownloadException, Exception {
                 // Configs are checked in list order; the first incompatible one throws and the
                 // rest are not checked.
                 for (ISimpleConfig simpleConfig : m_configurations) {
                        simpleConfig.checkDeviceCompatibility(device);
                    }
    }

   /**
    * The given list is used directly, so addConfig and getPkgExchangedObject later add to and
    * remove from the caller's list. m_configurationslink is not reset here.
    */
   public void setConfigs (List<ISimpleConfig> config_to_download){
       this.m_configurations = config_to_download;
   }
}
