/*
 * Stores a UK tariff configuration in the database and turns it into a device config object. A
 * tariff is one row in PKF_RCS_TARIF_UK plus one row per daily table in
 * PKF_RCS_TARIF_UK_NUM_DOWNLOAD, and both are keyed by the config's unique id. Loading reads the
 * header row, resolves the message, week and reserve-week simple configs through the configs
 * provider, and fills two parallel lists of daily-table ids and download numbers. Insert and
 * update take a locked code id before writing and release it afterwards. insertIntoConfigObject
 * chains the messages, week-day and daily objects by end index, and the reserve dates are shifted
 * in place between server and device time.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKDailyObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKMessageObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKWeekDayObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("serial")
public class TarifUKPreparedConfig extends PreparedConfig {

	private static final long serialVersionUID = 3257848766382748472L;

	public static final int PARAM_TYPE_ID = 48;
	
	/**
	 * Taken from the server under a lock in beforeInsert or read back from the database; on insert
	 * it is also written into the label.
	 */
	private Integer m_tarifIdDefinedByUser;
	private Integer m_deviseId;
	private Integer m_idMessage;
	private Integer m_idWeek;
	/**
	 * Zero means no reserve week: beforeInsert, recupSimpleConf and insertIntoConfigObject each
	 * skip the reserve config when it is 0.
	 */
	private Integer m_idWeekReserv;
	private SimpleConfig m_scItemMessage;
	private SimpleConfig m_scItemWeek;
	private SimpleConfig m_scItemWeekReserv;
	/**
	 * Both reserve dates are read in insertIntoConfigObject and in the time conversions even when
	 * there is no reserve week, so a null date makes those steps fail.
	 */
	private Timestamp m_tsreservDateBeg;
	private Timestamp m_tsreservDateEnd; 
	/**
	 * Parallel to m_numTable: the entries at the same index come from the same download row, and
	 * getNumTable relies on that alignment.
	 */
	private List<Integer> m_idNumTable;
	/**
	 * Defaults to 1 until it is read from the database or set.
	 */
	private int m_userNumber = 1;
	/**
	 * Sets the length of the insert array and the number of download rows written, so m_idNumTable
	 * needs at least this many entries.
	 */
	private int m_nbTableDaily;
	private List<Integer> m_numTable;
	
	
	/**
	 * Effectue les tâches de lancement des actions 'insert'
	 */
    @Override
	protected void beforeInsert() throws Exception {
		    super.beforeInsert();
		    // The lock taken here is released only in afterInsert, which is also reached from
		    // afterUpdate.
		    m_tarifIdDefinedByUser = m_server.getTarifUKCodeUniqueIdAndLock();
		    if (!RemoteConfigurator.isShaper() ) {		
				String temp = getCompleteLabel();
				// Puts the code id right after the last '#': label "Zone#Day" with code 7 becomes
				// "Zone#7 - Day". With no '#', lastIndexOf gives -1, so "Day" becomes "7 - Day".
				String newlabel = temp.substring(0, temp.lastIndexOf("#") +1 ) + m_tarifIdDefinedByUser + " - " + temp.substring( temp.lastIndexOf("#") +1 , temp.length());
				setLabel(newlabel);
		    }
			ConfigsProvider configsProvider = m_server.getConfigsProvider();
			// Each referenced simple config is reloaded, bound to this server, queue-blocked and
			// saved; a failure in these steps propagates out of beforeInsert.
			SimpleConfig simpleConfig = configsProvider.getSavedSimpleConfig(m_idMessage);				
			simpleConfig.setServer(m_server);
			simpleConfig.setQueueBlocked(true);
			configsProvider.updateSimpleConfig(simpleConfig);
			// The modify event is fired only after the update is saved; if it fails, the error is
			// only logged and the remaining configs are still processed.
			try {					
				m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
			} catch (Exception e) {
				m_server.debug("In TarifUKPreparedConfig.beforeInsert(): " + e.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e);
			}
			simpleConfig = configsProvider.getSavedSimpleConfig(m_idWeek);				
			simpleConfig.setServer(m_server);
			simpleConfig.setQueueBlocked(true);
			configsProvider.updateSimpleConfig(simpleConfig);
			try {					
				m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
			} catch (Exception e) {
				m_server.debug("In TarifUKPreparedConfig.beforeInsert(): " + e.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e);
			}
			// The reserve-week config is touched only when a reserve week is set.
			if( m_idWeekReserv != 0) {
				simpleConfig = configsProvider.getSavedSimpleConfig(m_idWeekReserv);				
				simpleConfig.setServer(m_server);
				simpleConfig.setQueueBlocked(true);
				configsProvider.updateSimpleConfig(simpleConfig);
				try {					
					m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
				} catch (Exception e) {
					m_server.debug("In TarifUKPreparedConfig.beforeInsert(): " + e.getMessage(), Log.EXCEPTION, this);
					m_server.logEvent(e);
				}
				
			}	
		} 
	
	/**
	 * Création de la requête d'insertion des données en base.
	 * 
	 * @return Requête d'insertion des données.
	 */
    @Override
	public String[] buildInsertQueries() {
		
	    // Slot 0 holds the tariff row and slots 1 to nbTableDaily hold one download row each, so
	    // nbTableDaily 3 gives an array of length 4.
	    String strInsert[] = new String[getNbTableDaily()+1];
		
		try {
			
			strInsert[0] = m_qBuild.createInsert("PKF_RCS_TARIF_UK", new Object[]{
					RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_NUMBER_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_DEVICE_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK.NB_USER,
					RemoteConfigRepository.PKF_RCS_TARIF_UK.NB_TABLE_DAILY,
					RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_MESSAGES_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_WEEK_DAY_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_WEEK_DAY_RESERV_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK.DATE_DEB_RESERV,
					RemoteConfigRepository.PKF_RCS_TARIF_UK.DATE_END_RESERV
					
					},
					new Object[]{
					getDbUniqueId(),
					getTarifIdDefinedByUser(),
					getDeviseId(),		
					getUserNumber(),
					getNbTableDaily(),
					getIdMessage(),		
					getIdWeek(),
					getIdWeekReserv(),
					getTsreservDateBeg(),
					getTsreservDateEnd()
					});
			
			List<Integer> idNumTable= m_idNumTable;
			
			// The loop starts i at 2, so the first slot is 1 and the stored NUMBER_DOWNLOAD starts
			// at 2. With 3 tables the rows get numbers 2, 3 and 4 and daily ids m_idNumTable[0] to
			// m_idNumTable[2].
			for (int i = 2; i < getNbTableDaily()+2; i++) {
			    strInsert[i-1] = m_qBuild.createInsert("PKF_RCS_TARIF_UK_NUM_DOWNLOAD", new Object[]{
						RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.TARIF_UK_NUM_DOWNLOAD_ID,
						RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.TARIF_UK_DAILY_ID,
						RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.NUMBER_DOWNLOAD
						},
						new Object[]{
						getDbUniqueId(),
						idNumTable.get(i-2),
						i
						});
	    			}			
		
		} catch (Exception e) {
			// After a failure the array is still returned, and the slots not yet built stay null.
			ApplicationContext.handleException(e);
		}
		return(strInsert);
	}

	/**
	 * Création de la requête de suppression des données en base.
	 * 
	 * @return Requête de suppression des données.
	 */
    @Override
    public String[] buildDeleteQueries() {
		
		// Both deletes use the unique id. Every download row was inserted with that id in
		// TARIF_UK_NUM_DOWNLOAD_ID, so the second delete removes all of them together.
		String[] strDelete = new String[2];
		strDelete[0] =  m_qBuild.createDelete("PKF_RCS_TARIF_UK",
			      new Object[]{RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_ID},
			      new Object[]{getDbUniqueId()}
			    );
		strDelete[1]=  m_qBuild.createDelete("PKF_RCS_TARIF_UK_NUM_DOWNLOAD",
			      new Object[]{RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.TARIF_UK_NUM_DOWNLOAD_ID},
			      new Object[]{getDbUniqueId()}
			    );
		
		return(strDelete);
	}

	/**
	 * @throws Exception
	 */
	@Override
    public void createConfigFromDb() throws Exception {
		// Reads the header row by unique id, then resolves the simple configs, then collects the
		// download rows. recupSimpleConf needs the ids that the first query sets.
		Object fields[] =  { RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_NUMBER_ID,
				RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_DEVICE_ID,
				RemoteConfigRepository.PKF_RCS_TARIF_UK.NB_USER,
				RemoteConfigRepository.PKF_RCS_TARIF_UK.NB_TABLE_DAILY,
				RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_MESSAGES_ID,
				RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_WEEK_DAY_ID,
				RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_WEEK_DAY_RESERV_ID,
				RemoteConfigRepository.PKF_RCS_TARIF_UK.DATE_DEB_RESERV,
				RemoteConfigRepository.PKF_RCS_TARIF_UK.DATE_END_RESERV
		};
		Object tables[] = { "PKF_RCS_TARIF_UK" };
		Object testFields[] = { RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_ID };
		Object testValues[] = { getDbUniqueId() };
		String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
		
		m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
		  @Override
		  public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
				
		    m_tarifIdDefinedByUser = RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_NUMBER_ID.getAsInteger(result);
			m_deviseId = RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_DEVICE_ID.getAsInteger(result);
			m_userNumber = RemoteConfigRepository.PKF_RCS_TARIF_UK.NB_USER.getAsInt(result);
			m_nbTableDaily = RemoteConfigRepository.PKF_RCS_TARIF_UK.NB_TABLE_DAILY.getAsInt(result);
			m_idMessage = RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_MESSAGES_ID.getAsInteger(result);
			m_idWeek = RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_WEEK_DAY_ID.getAsInteger(result);
		    m_idWeekReserv = RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_WEEK_DAY_RESERV_ID.getAsInteger(result);
		    m_tsreservDateBeg = RemoteConfigRepository.PKF_RCS_TARIF_UK.DATE_DEB_RESERV.getAsTimestamp(result);
		    m_tsreservDateEnd = RemoteConfigRepository.PKF_RCS_TARIF_UK.DATE_END_RESERV.getAsTimestamp(result);
			return(false);
		  }});
		recupSimpleConf();
		
		fields = new Object[] {
				RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.TARIF_UK_DAILY_ID,
				RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.NUMBER_DOWNLOAD
				};
		tables = new Object[] { "PKF_RCS_TARIF_UK_NUM_DOWNLOAD" };
		testFields = new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.TARIF_UK_NUM_DOWNLOAD_ID };
		testValues = new Object[] { getDbUniqueId() };
		strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
		// The lists are recreated on each load, so a reload does not append to rows read earlier.
		// Both are filled from the same row in one step, which keeps their indexes aligned.
		m_idNumTable = new ArrayList<Integer>();
		m_numTable = new ArrayList<Integer>();
		m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
			  @Override
			  public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
				  
			    Integer num = RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.NUMBER_DOWNLOAD.getAsInteger(result);
			    Integer idnum = RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.TARIF_UK_DAILY_ID.getAsInteger(result);
		    	m_idNumTable.add(idnum);
		    	m_numTable.add(num);
			  	return(true);
			  }});
	}
	
	/**
	 * On any lookup failure all three references become null, including a reserve reference set
	 * earlier. When the reserve id is 0, the reserve reference is left unchanged.
	 */
	public void recupSimpleConf() {
		ConfigsProvider configsProvider = m_server.getConfigsProvider();
		try {
			m_scItemMessage = configsProvider.getSavedSimpleConfig(m_idMessage);
			m_scItemWeek =configsProvider.getSavedSimpleConfig(m_idWeek);
			if(m_idWeekReserv != 0) {
				m_scItemWeekReserv = configsProvider.getSavedSimpleConfig(m_idWeekReserv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			m_scItemMessage =null;
			m_scItemWeek =null;
			m_scItemWeekReserv=null;
		}
	}
	
	@Override
	public PreparedConfig getCopyImpl() {
		 TarifUKPreparedConfig result = new TarifUKPreparedConfig();
	     result.m_tarifIdDefinedByUser = m_tarifIdDefinedByUser;
	     result.m_deviseId =m_deviseId;
	     result.m_userNumber =m_userNumber;
	     result.m_nbTableDaily =m_nbTableDaily;
	     result.m_idMessage =m_idMessage;
	     result.m_idWeek =m_idWeek;
	     result.m_idWeekReserv =m_idWeekReserv;
	     result.m_tsreservDateBeg =m_tsreservDateBeg == null ? null : (Timestamp) m_tsreservDateBeg.clone();
	     result.m_tsreservDateEnd =m_tsreservDateEnd == null ? null : (Timestamp) m_tsreservDateEnd.clone();
	     result.m_scItemMessage =m_scItemMessage;
	     result.m_scItemWeek =m_scItemWeek;
	     result.m_scItemWeekReserv =m_scItemWeekReserv;
	     // The lists are copied, so the copy's tables can change without touching this instance.
	     // The SimpleConfig references are shared. The Timestamps are copied, so the time
	     // conversions below change only the instance they run on.
	     result.m_numTable = new ArrayList<Integer> (m_numTable);
	     result.m_idNumTable = new ArrayList<Integer> (m_idNumTable);
	     return(result);
	}

	@Override
	protected void beforeUpdate() throws Exception {
		// An update repeats the insert preparation: it takes a new code id under the lock, inserts
		// it into the current label again, and re-blocks the referenced configs.
		beforeInsert();
	}
	
	@Override
	protected void afterInsert() throws SQLException {
		super.afterInsert();
		m_server.unlockTarifUKCodeUniqueId();

	}
	
	@Override
	protected void afterUpdate() throws SQLException {
		// Releases the lock taken by beforeInsert during beforeUpdate.
		afterInsert();

	}
	/**
	 * Builds the tariff object from the referenced prepared configs. The week-day object starts at
	 * the messages object's end index and the daily object starts at the week-day object's, so
	 * this build order matters. Any exception, such as a null reserve date or a config of another
	 * class, is logged, and the config object's tariff stays unset because setTariffUKObj is the
	 * last step.
	 */
	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) {
		
		TariffUKDailyObject dailyObject;
		TariffUKWeekDayObject weekDayObject;
		ExtendedWeekMap weekMap;
		TariffUKMessageObject messageObject;
		TarifUKMessagesPreparedConfig preparedConfig;
		
		try {
			
			preparedConfig = (TarifUKMessagesPreparedConfig) configsProvider.getSavedPreparedConfig(m_scItemMessage);
			messageObject = new TariffUKMessageObject(preparedConfig.getMessagesUK());

			weekMap = getExtendedWeekMap((TarifUKWeekDayPreparedConfig)configsProvider.getSavedPreparedConfig(m_scItemWeek));
			ExtendedWeekMap reservWeekMap = null;
			// With no reserve week the reserve map is null, but both reserve dates are still
			// passed below.
			if (m_idWeekReserv != 0) 
				reservWeekMap= getExtendedWeekMap((TarifUKWeekDayPreparedConfig)configsProvider.getSavedPreparedConfig(m_scItemWeekReserv));
				
			weekDayObject = new TariffUKWeekDayObject(messageObject.getIndexend(), weekMap, reservWeekMap, 
													  m_tsreservDateBeg.getTime(), m_tsreservDateEnd.getTime());
			
			dailyObject = new TariffUKDailyObject(weekDayObject.getIndexend(), m_dbConnection ,m_qBuild, m_idNumTable, m_numTable );

			configObject.setTariffUKObj(new TariffUKObject(getTarifIdDefinedByUser(), getDeviseId(), getUserNumber(), getNbTableDaily(),
														   messageObject, weekDayObject, dailyObject, configObject.getDeviceId()));
			
		} catch (Exception e) {
			m_server.debug("In TarifUKPreparedConfig.insertIntoConfigObject(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
		}
		
	}
	
	/**
	 * Maps each of the seven weekdays plus the PUBLIC and COMMERCIAL entries to a table number
	 * through getNumTable.
	 */
	private ExtendedWeekMap getExtendedWeekMap (TarifUKWeekDayPreparedConfig config) {
		
		ExtendedWeekMap extendedWeekMap = new ExtendedWeekMap (true, true);
		extendedWeekMap.put(AbstractExtendedWeekMap.MONDAY,  getNumTable(config.getIdMonday()));
		extendedWeekMap.put(AbstractExtendedWeekMap.TUESDAY, getNumTable(config.getIdTuesday()));
		extendedWeekMap.put(AbstractExtendedWeekMap.WEDNESDAY, getNumTable(config.getIdWednesday()));
		extendedWeekMap.put(AbstractExtendedWeekMap.THURSDAY, getNumTable(config.getIdThursday()));
		extendedWeekMap.put(AbstractExtendedWeekMap.FRIDAY, getNumTable(config.getIdFriday()));
		extendedWeekMap.put(AbstractExtendedWeekMap.SATURDAY, getNumTable(config.getIdSaturday()));
		extendedWeekMap.put(AbstractExtendedWeekMap.SUNDAY, getNumTable(config.getIdSunday()));
		extendedWeekMap.put(AbstractExtendedWeekMap.PUBLIC, getNumTable(config.getIdPublic()));
		extendedWeekMap.put(AbstractExtendedWeekMap.COMMERCIAL, getNumTable(config.getIdCommercial()));

		return extendedWeekMap;
	}
	
	private int getNumTable (int idNumTable) {
		
		//Un id négatif donne directement le numéro de table (id + 2)
		int numTable =  0;
		
		// A non-negative id is looked up in m_idNumTable, and the number at the same index in
		// m_numTable is used; the first match wins and an unknown id gives 0. For example, with
		// ids [15, 22] and numbers [2, 3], 22 gives 3, 40 gives 0 and -1 gives 1.
		if (idNumTable < 0) {
			numTable = idNumTable + 2;
		} else if (m_idNumTable.contains(idNumTable)) {
			int index = m_idNumTable.indexOf(idNumTable);
			numTable = m_numTable.get(index);
		}

		return numTable;
	}
	
	public void setDeviseId(Integer deviseId) {
		this.m_deviseId = deviseId;
	}

	public Integer getTarifIdDefinedByUser() {
		return m_tarifIdDefinedByUser;
	}

	public Integer getDeviseId() {
		return m_deviseId;
	}

	public Integer getIdMessage() {
		return m_idMessage;
	}

	public void setIdMessage(Integer idMessage) {
		this.m_idMessage = idMessage;
	}

	public Integer getIdWeek() {
		return m_idWeek;
	}

	public void setIdWeek(Integer idWeek) {
		this.m_idWeek = idWeek;
	}

	public Integer getIdWeekReserv() {
		return m_idWeekReserv;
	}
	
	public void setIdWeekReserv(Integer idWeekReserv) {
		this.m_idWeekReserv = idWeekReserv;
	}
	
	public Timestamp getTsreservDateBeg() {
		return m_tsreservDateBeg;
	}

	public Timestamp getTsreservDateEnd() {
		return m_tsreservDateEnd;
	}

	public void setTsreservDateBeg(Timestamp tsreservDateBeg) {
		this.m_tsreservDateBeg = tsreservDateBeg;
	}

	public void setTsreservDateEnd(Timestamp tsreservDateEnd) {
		this.m_tsreservDateEnd = tsreservDateEnd;
	}
	
	/**
	 * Returns the list itself, so changes made by the caller reach this instance.
	 */
	public Collection<Integer> getIdNumTable() {
		return m_idNumTable;
	}

	public int getUserNumber() {
		return m_userNumber;
	}

	/**
	 * Replaces only the id list; m_numTable is unchanged, so the two lists can end up with
	 * different lengths.
	 */
	public void setIdNumTable(List<Integer> idNumTable) {
		this.m_idNumTable = idNumTable;
	}

	public void setUserNumber(int userNumber) {
		this.m_userNumber = userNumber;
	}

	public int getNbTableDaily() {
		return m_nbTableDaily;
	}

	public void setNbTableDaily(int nbTableDaily) {
		this.m_nbTableDaily = nbTableDaily;
	}

	public void setScItemMessage(SimpleConfig scItemMessage) {
		this.m_scItemMessage = scItemMessage;
	}

	public void setScItemWeek(SimpleConfig scItemWeek) {
		this.m_scItemWeek = scItemWeek;
	}

	public void setScItemWeekReserv(SimpleConfig scItemWeekReserv) {
		this.m_scItemWeekReserv = scItemWeekReserv;
	}

	public SimpleConfig getScItemMessage() {
		return m_scItemMessage;
	}

	public SimpleConfig getScItemWeek() {
		return m_scItemWeek;
	}

	public SimpleConfig getScItemWeekReserv() {
		return m_scItemWeekReserv;
	}

	/**
	 * Unlike the two conversions below, a failure here propagates to the caller.
	 */
	@Override
	public void toServerTimeImpl() throws Exception {
		// These convert the Timestamps in place; a copy has its own Timestamps and is not converted.
		// Calling a conversion twice shifts the dates twice.
		m_tsreservDateBeg.setTime( TimeShiftContext.toServerTime(m_tsreservDateBeg.getTime()));
		m_tsreservDateEnd.setTime( TimeShiftContext.toServerTime(m_tsreservDateEnd.getTime()));

	}

	@Override
	protected void toDeviceTimeImpl(PkgDeviceId deviceId) throws Exception {
		// Errors, including a null reserve date, go to ApplicationContext.handleException instead
		// of the caller. If the end date fails after the begin date has been converted, the begin
		// date stays shifted.
		try {
				m_tsreservDateBeg.setTime( TimeShiftContext.toDeviceConstantTime(m_tsreservDateBeg.getTime(),deviceId));
				m_tsreservDateEnd.setTime( TimeShiftContext.toDeviceConstantTime(m_tsreservDateEnd.getTime(),deviceId));
			} catch (Exception e) {
			ApplicationContext.handleException(e, "Unable to convert server time into device time.");
			}
	}
	
	@Override
	protected void fromServerTimeImpl() throws Exception {
		// Failures are handled as in toDeviceTimeImpl, so a failure on the end date can leave only
		// the begin date converted.
		try {
			m_tsreservDateBeg.setTime( TimeShiftContext.fromServerTime(m_tsreservDateBeg.getTime()));
			m_tsreservDateEnd.setTime( TimeShiftContext.fromServerTime(m_tsreservDateEnd.getTime()));

		} catch (Exception e) {
			ApplicationContext.handleException(e, "Unable to convert server time into device time.");
		}
	}
	
	@Override
	protected void CheckValidityForSoap() throws Exception
    {
	}
}
