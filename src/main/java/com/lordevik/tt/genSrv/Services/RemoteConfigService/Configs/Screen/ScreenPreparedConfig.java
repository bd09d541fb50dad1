/*
 * Holds one screen configuration: a screen code, display and latence times, a language config id,
 * and a map from screen type to screen element config id. createConfigFromDb loads these from
 * PKF_RCS_SCREEN and PKF_RCS_SCREEN_TYPE by getDbUniqueId(), and buildInsertQueries and
 * buildDeleteQueries write them back as query strings. readSimpleConfig then resolves the ids to
 * SimpleConfig items through the server's ConfigsProvider. insertIntoConfigObject resolves the
 * language and element prepared configs and builds a ScreenObject on the ConfigObject. It runs the
 * language step before the per-type step, which walks the ScreenObject's language codes.
 * beforeInsert takes a locked screen code that afterInsert releases, and updates reuse both hooks.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import static com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository.PKF_RCS_SCREEN;
import static com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository.PKF_RCS_SCREEN_TYPE;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTypeObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Screen configuration: screen code, display/latence times, the language config
 * and one screen element config per screen type.
 */
public class ScreenPreparedConfig extends AbstracttFilesPreparedConfig {

	private static final long serialVersionUID = -4220905937628112460L;

	/**
	 * Applies until a database row or setDisplayTime overwrites it; createConfigFromDb replaces it
	 * with whatever the column yields.
	 */
	private static final Integer DEFAULT_DISPLAY_TIME = 2000;

	private static final Integer DEFAULT_LATENCE_TIME = 500;

	public static final int PARAM_TYPE_ID = 52;

	private Integer m_code;

	/**
	 * Starts at 0 rather than null, so insertIntoConfigObject and beforeInsert still look up id 0
	 * unless a row or setter changes it.
	 */
	private Integer m_configLangueId = 0;

	/**
	 * Resolved by readSimpleConfig from m_configLangueId; getCopyImpl hands the same object to the
	 * copy.
	 */
	private SimpleConfig m_configLangueItem;

	/**
	 * Maps screen type to screen element config id; the TreeMap keeps types ascending, so insert
	 * queries and ScreenObject entries follow type order.
	 */
	private Map<Integer,Integer> m_typeToConfigId;

	/**
	 * After readSimpleConfig it has the same keys as m_typeToConfigId, with resolved items as
	 * values; toString and beforeInsert iterate this map's keys.
	 */
	private Map<Integer,SimpleConfig> m_typeToConfigItem;

	private Integer m_displayTime = DEFAULT_DISPLAY_TIME;

	private Integer m_latenceTime = DEFAULT_LATENCE_TIME;

	public ScreenPreparedConfig () {
		super();
		// Both maps exist from construction, so createConfigFromDb and getCopyImpl can fill them
		// without null checks.
		m_typeToConfigId    =  new TreeMap<Integer,Integer>();
		m_typeToConfigItem  =	new TreeMap<Integer,SimpleConfig>();
	}

	@Override
	public PreparedConfig getCopyImpl() {
		ScreenPreparedConfig result = new ScreenPreparedConfig() ;
		result.setCode(getCode()) ;
		result.setConfigLangueId(getConfigLangueId()) ;
		result.setConfigLangueItem(getConfigLangueItem()) ;
		result.setDisplayTime(getDisplayTime()) ;
		result.setLatenceTime(getLatenceTime()) ;
		// Both maps are rebuilt as new TreeMaps, so adding or removing types on the copy leaves
		// this object's maps unchanged, but the SimpleConfig values and language item are shared
		// references.
		Map<Integer,Integer> typeToConfigId = new TreeMap<Integer,Integer>() ;
		Iterator<Integer> iter = m_typeToConfigId.keySet().iterator();
		while(iter.hasNext()) {
			Integer userNb = iter.next();
			Integer screenId = m_typeToConfigId.get(userNb);
			typeToConfigId.put(userNb, screenId) ;
		}
		result.setTypeToConfigId(typeToConfigId) ;
		Map<Integer,SimpleConfig> userNbToScreenConfigItem = new TreeMap<Integer,SimpleConfig>() ;
		Iterator<Integer> iter1 = m_typeToConfigItem.keySet().iterator();
		while(iter1.hasNext()) {
			Integer userNb = iter1.next();
			SimpleConfig screenItem = m_typeToConfigItem.get(userNb);
			userNbToScreenConfigItem.put(userNb, screenItem);
		}
		result.setTypeToConfigItem(userNbToScreenConfigItem);
		return result ;
	}

	@Override
	public void createConfigFromDb() throws Exception {
		// Reads the PKF_RCS_SCREEN row whose CONFIG_ID is this config's database id; if no row
		// matches, the fields keep their current values, such as 2000 and 500 for the times.
		Object[] fields = new Object[] { PKF_RCS_SCREEN.SCREEN_CODE, PKF_RCS_SCREEN.CONFIG_LANGUE_ID,
				 PKF_RCS_SCREEN.DISPLAY_TIME, PKF_RCS_SCREEN.LATENCE_TIME } ;
		Object[] tables = new Object[] { "PKF_RCS_SCREEN" } ;
		Object[] testFields = new Object[] { PKF_RCS_SCREEN.CONFIG_ID } ;
		Object[] testValues = new Object[] { getDbUniqueId() } ;
		String strSelect = m_qBuild.createEquals(fields, tables, testFields,	testValues, false);
		m_dbConnection.executeQuery(strSelect, null, new ResultIterator<Object>() {
			public boolean process(int iIndex, ResultSet result, Object obj) throws Exception  {
				m_code            		= PKF_RCS_SCREEN.SCREEN_CODE.getAsInteger(result) ;
				m_configLangueId  		= PKF_RCS_SCREEN.CONFIG_LANGUE_ID.getAsInteger(result) ;
				m_displayTime     		= PKF_RCS_SCREEN.DISPLAY_TIME.getAsInteger(result) ;
				m_latenceTime     		= PKF_RCS_SCREEN.LATENCE_TIME.getAsInteger(result) ;

				// Returning false, unlike the true in the type query below, stops reading after
				// the first row.
				return false ;
			}
		});

		// Loads every type row for this config; a repeated type overwrites the earlier screen id
		// in the map.
		fields = new Object[] { PKF_RCS_SCREEN_TYPE.SCREEN_TYPE,
				PKF_RCS_SCREEN_TYPE.SCREEN_ID } ;
		tables = new Object[] { "PKF_RCS_SCREEN_TYPE" } ;
		testFields = new Object[] { PKF_RCS_SCREEN_TYPE.CONFIG_ID } ;
		testValues = new Object[] { getDbUniqueId() } ;
		strSelect = m_qBuild.createEquals(fields, tables, testFields,	testValues, false);
		m_dbConnection.executeQuery(strSelect, null, new ResultIterator<Object>() {
			public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
				Integer type      = PKF_RCS_SCREEN_TYPE.SCREEN_TYPE.getAsInteger(result) ;
				Integer screenId  = PKF_RCS_SCREEN_TYPE.SCREEN_ID.getAsInteger(result) ;
				m_typeToConfigId.put(type, screenId) ;
				return true ;
			}
		});

		// Must come after both queries, because it resolves the ids they filled.
		readSimpleConfig();
	}

	/**
	 * No validity check is done for this config.
	 */
	@Override
	protected void CheckValidityForSoap() throws Exception {
	}

	/**
	 * Writes the correct queries to insert this object into the database.
	 *
	 * @return The query to be executed.
	 */
	@Override
	public String[] buildInsertQueries()	{

		// first big insert for PKF_RCS_SCREEN
		// and insert for ScreenTypes
		String[] strInsert = new String[m_typeToConfigId.size()+1] ;
		// The array holds one screen row plus one row per type; for example, 3 types give 4
		// strings, with index 0 for the PKF_RCS_SCREEN insert.
		int index = 0 ;
		Object[] fields = new Object[] { PKF_RCS_SCREEN.CONFIG_ID,
				PKF_RCS_SCREEN.SCREEN_CODE,
				PKF_RCS_SCREEN.CONFIG_LANGUE_ID,
				PKF_RCS_SCREEN.DISPLAY_TIME,
				PKF_RCS_SCREEN.LATENCE_TIME } ;
		Object[] values = new Object[] { getDbUniqueId(),
				m_code,
				m_configLangueId,
				m_displayTime,
				m_latenceTime } ;
		strInsert[index++] = m_qBuild.createInsert("PKF_RCS_SCREEN", fields, values);

//		insert for ScreenTypes
		Iterator<Integer> iter = m_typeToConfigId.keySet().iterator();
		while(iter.hasNext()) {
			Integer type = iter.next() ;
			fields = new Object[] { PKF_RCS_SCREEN_TYPE.CONFIG_ID,
					PKF_RCS_SCREEN_TYPE.SCREEN_TYPE,
					PKF_RCS_SCREEN_TYPE.SCREEN_ID } ;
			// Each type row carries the same CONFIG_ID as the parent screen row, which is what
			// buildDeleteQueries keys on.
			values = new Object[] { getDbUniqueId(),
					type,
					m_typeToConfigId.get(type) } ;
			strInsert[index++] = m_qBuild.createInsert("PKF_RCS_SCREEN_TYPE", fields, values);
		}

		return strInsert;

	}

	/**
	 * Writes the correct queries to delete this object from the database.
	 *
	 * @return The query to be executed.
	 */
	@Override
	public String[] buildDeleteQueries()	{
		// Always two queries, whatever the type count, because one delete by CONFIG_ID removes all
		// type rows.
		String[] strDelete = new String[2] ;
		int index = 0 ;
		strDelete[index++] = m_qBuild.createDelete("PKF_RCS_SCREEN",
				new Object[] { PKF_RCS_SCREEN.CONFIG_ID},
				new Object[] { getDbUniqueId() } );
		strDelete[index++] = m_qBuild.createDelete("PKF_RCS_SCREEN_TYPE",
				new Object[] { PKF_RCS_SCREEN_TYPE.CONFIG_ID},
				new Object[] { getDbUniqueId() } );
		return strDelete;
	}

	/**
	 * Fills the parameter configObject with informations specific to this screen
	 *
	 * @param configObject An already created ConfigObject to be filled.
	 */
	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) {
		ScreenLanguePreparedConfig langueConfig = null ;
		Map<Integer,ScreenElementPreparedConfig> typeIdToScreenElementConfig = null ;
		try {
			// Only null skips the language lookup; the default id 0 is still looked up.
			if ( null != m_configLangueId ) {
				langueConfig =
					(ScreenLanguePreparedConfig) configsProvider.getSavedPreparedConfig(configsProvider.getSavedSimpleConfig(m_configLangueId));
				if ( null == langueConfig )	{
					throw new Exception ("PreparedConfig (langueConfig) for Id " + m_configLangueId + " not found");
				}
			}
			if ( null != m_typeToConfigId ) {
				typeIdToScreenElementConfig	= new TreeMap<Integer,ScreenElementPreparedConfig>();
				Iterator<Integer> iter = m_typeToConfigId.keySet().iterator();
				while(iter.hasNext())	{
					Integer type = iter.next();
					Integer screenId = m_typeToConfigId.get(type);
					ScreenElementPreparedConfig elementConfig = null ;
					// A null screen id is skipped, but a non-null id without a saved config aborts
					// the whole method.
					if ( null != screenId ) {
						elementConfig =	(ScreenElementPreparedConfig) configsProvider.getSavedPreparedConfig(configsProvider.getSavedSimpleConfig(screenId)) ;
						if ( null == elementConfig ) {
							throw new Exception ("PreparedConfig (Type " + type + " Screen : elementConfig) for Id " + screenId + " not found");
						} else {
							typeIdToScreenElementConfig.put(type, elementConfig) ;
						}
					}
				}
			}

		} catch( Exception e )	{
			// Every resolution failure is logged and rethrown as a RuntimeException before
			// anything is set on configObject, so a failed call leaves it untouched.
			m_server.debug("In ScreenPreparedConfig.insertIntoConfigObject(): " + e.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e);
			throw new RuntimeException("Unexpected Exception in ScreenPreparedConfig.insertIntoConfigObject()") ;
		}

// Insertions starts here
		ScreenObject screenObj = new ScreenObject(m_code, m_displayTime, m_latenceTime, configObject.getDeviceId());
		// The new ScreenObject replaces any screen object already held by configObject.
		configObject.setScreenObj(screenObj);

		if ( null != langueConfig )
			langueConfig.insertIntoConfigObject(configObject, configsProvider);

		ScreenTypeObject screenTypeObj = new ScreenTypeObject();
		// Must be attached before the loop, because insertIntoScreenObject reads it back from
		// configObject.
		screenObj.setScreenType(screenTypeObj);

		if ( null != typeIdToScreenElementConfig ) {
			Iterator<Integer> iter = typeIdToScreenElementConfig.keySet().iterator();
			while ( iter.hasNext())	{
				Integer typeId = iter.next();
				ScreenElementPreparedConfig screenElementConfig	= typeIdToScreenElementConfig.get(typeId);
				// Types are handled in ascending order, as the TreeMap returns them.
				insertIntoScreenObject(configObject, typeId, screenElementConfig);
			}
		}

		m_server.debug("ScreenPreparedConfig to ScreenObject = " + screenObj, Log.DEBUG, this);
	}

	/**
	 * Takes a new screen code (locked), prefixes the label with it and marks the
	 * referenced language and screen element configs as queue-blocked
	 */
	@Override
	protected void beforeInsert() throws Exception {
		super.beforeInsert();
		// The lock taken here is released only by afterInsert through
		// unlockTarifScreenCodeUniqueId.
		m_code            		= m_server.getScreenCodeUniqueIdAndLock() ; // locked ...
		String temp = getCompleteLabel();
		// The code is inserted after the last '#'; for example, "Cfg#Main" with code 12 becomes
		// "Cfg#12 - Main", and a label with no '#' gives lastIndexOf -1, so "Main" becomes "12 -
		// Main".
		String newlabel = temp.substring(0,temp.lastIndexOf("#")+1) + m_code +
						" - "+temp.substring(temp.lastIndexOf("#")+1, temp.length()) ;
		setLabel(newlabel) ;

		ConfigsProvider configsProvider = m_server.getConfigsProvider() ;
		// Marks the language config as queue-blocked and saves it; a failing event is only logged,
		// but lookup or update exceptions propagate to the caller.
		SimpleConfig simpleConfig = configsProvider.getSavedSimpleConfig(m_configLangueId);
		simpleConfig.setServer(m_server);
		simpleConfig.setQueueBlocked(true);
		configsProvider.updateSimpleConfig(simpleConfig);
		try {
			m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
		} catch (Exception e1) {
			m_server.debug("ScreenPreparedConfig.beforeInsert(): " + e1.getMessage(), Log.EXCEPTION, this);
			m_server.logEvent(e1);
		}
		// Repeats the blocking for each type; keys come from m_typeToConfigItem, but ids are read
		// from m_typeToConfigId.
		Iterator<Integer> iter = m_typeToConfigItem.keySet().iterator();
		while (iter.hasNext()) {
			Integer type = iter.next();
			simpleConfig = configsProvider.getSavedSimpleConfig(m_typeToConfigId.get(type));
			simpleConfig.setServer(m_server);
			simpleConfig.setQueueBlocked(true);
			configsProvider.updateSimpleConfig(simpleConfig);
			try {
				m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
			} catch (Exception e1) {
				m_server.debug("ScreenPreparedConfig.beforeInsert(): " + e1.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e1);
			}
		}
	}

	/**
	 * Same as {@link #beforeInsert()}
	 */
	@Override
	protected void beforeUpdate() throws Exception {
		// Delegates to beforeInsert, which calls super.beforeInsert rather than super.beforeUpdate
		// and takes a fresh locked code and label prefix.
		beforeInsert();
	}

	/**
	 * Releases the screen code lock taken in beforeInsert
	 * @throws SQLException
	 */
	@Override
	protected void afterInsert() throws SQLException {
		super.afterInsert();
		// Runs after super.afterInsert, so the screen code stays locked while the parent step
		// executes.
		m_server.unlockTarifScreenCodeUniqueId();
	}

	/**
	 * Same as {@link #afterInsert()}
	 * @throws SQLException
	 */
	@Override
	protected void afterUpdate() throws SQLException {
		// Delegates to afterInsert, so an update also releases the lock that beforeUpdate took.
		afterInsert();
	}


	/**
	 *
	 * @return A string version of this object (for debug).
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{ Screen:");
		sb.append(" LangueId = " + m_configLangueId);
		sb.append(" ScreenCode = " + m_code);
		sb.append(" DisplayTime = " + m_displayTime);
		sb.append(" LatenceTime = " + m_latenceTime);

		sb.append(" {") ;
		// Lists only resolved items, so types dropped by a failed readSimpleConfig do not appear.
		Iterator<Integer> iter = m_typeToConfigItem.keySet().iterator();
		while (iter.hasNext()) {
			Integer type = iter.next();
			SimpleConfig screenConfig = m_typeToConfigItem.get(type);
			sb.append(" Screen Type = "+type+" Item = ");
			sb.append(screenConfig.toString());
			sb.append(" ;");
		}
		sb.append(" }") ;
		sb.append(" }");
		return sb.toString();
	}

	/*
	 * ### GETTERS SETTERS ###
	 */
	public Integer getCode() {
		return m_code;
	}

	public void setCode(Integer code) {
		m_code = code;
	}

	public Integer getConfigLangueId() {
		return m_configLangueId;
	}

	public void setConfigLangueId(Integer configLangueId) {
		m_configLangueId = configLangueId;
	}

	public SimpleConfig getConfigLangueItem() {
		return m_configLangueItem;
	}

	public void setConfigLangueItem(SimpleConfig configLangueItem) {
		m_configLangueItem = configLangueItem;
	}

	public Integer getDisplayTime() {
		return m_displayTime;
	}

	public void setDisplayTime(Integer displayTime) {
		m_displayTime = displayTime;
	}

	public Integer getLatenceTime() {
		return m_latenceTime;
	}

	public void setLatenceTime(Integer latenceTime) {
		m_latenceTime = latenceTime;
	}

	public Map<Integer, Integer> getTypeToConfigId() {
		return m_typeToConfigId;
	}

	public void setTypeToConfigId(Map<Integer, Integer> typeToConfigId) {
		m_typeToConfigId = typeToConfigId;
	}

	public Map<Integer, SimpleConfig> getTypeToConfigItem() {
		return m_typeToConfigItem;
	}

	public void setTypeToConfigItem(Map<Integer, SimpleConfig> typeToConfigItem) {
		m_typeToConfigItem = typeToConfigItem;
	}

	/**
	 * On any exception, it nulls the language item and clears all type items, so the item map is
	 * empty rather than partly filled; m_typeToConfigId is left as loaded.
	 */
	private void readSimpleConfig () {
		ConfigsProvider configsProvider = m_server.getConfigsProvider() ;
		try {
			m_configLangueItem = configsProvider.getSavedSimpleConfig(m_configLangueId) ;
			Iterator<Integer> iter = m_typeToConfigId.keySet().iterator();
			while(iter.hasNext()) {
				Integer type = iter.next();
				m_typeToConfigItem.put(type,configsProvider.getSavedSimpleConfig(m_typeToConfigId.get(type))) ;
			}
		} catch (Exception e) {
			e.printStackTrace();
			m_configLangueItem = null;
			m_typeToConfigItem.clear() ;
		}
	}

	/**
	 * For each language code on the screen object, adds a new ScreenLangueObject under typeId and
	 * asks the element config to fill language number langueId. The number counts from 1 in
	 * iteration order, so two codes give 1 and 2, and the code objects themselves are not read.
	 */
	private void insertIntoScreenObject(ConfigObject configObj, Integer typeId, ScreenElementPreparedConfig screenElementConfig) {
		ScreenObject screenObj = configObj.getScreenObj();
		ScreenTypeObject screenTypeObj = screenObj.getScreenType();
		Integer langueId = 1;
		Iterator<ScreenLangueCodeObject> iter = screenObj.getLanguesCode().iterator();
		while (iter.hasNext()) {
			iter.next();
			ScreenLangueObject screenLangueObj = new ScreenLangueObject();
			screenTypeObj.addScreen(typeId, screenLangueObj);
			screenElementConfig.insertIntoScreenLangueObject(configObj, typeId, langueId);
			langueId++ ;
		}
	}

	/**
	 * Each value must hold an Integer screen type, or the cast fails. The type is removed from
	 * both maps, and the result is true if at least one type had an id entry. Only memory changes;
	 * no queries are built here.
	 */
	public boolean deleteScreenType(List<OnTheFlySingleValue> singleValues) {
		boolean deleted = false ;
		for (Iterator iterator = singleValues.iterator(); iterator.hasNext();) {
			OnTheFlySingleValue value = (OnTheFlySingleValue) iterator.next();
			Integer screenType = (Integer) value.getValue() ;
			Integer index = m_typeToConfigId.remove(screenType) ;
			if ( index != null ) {
				deleted = true ;
			}
			m_typeToConfigItem.remove(screenType) ;
		}
		return deleted ;

	}
}
