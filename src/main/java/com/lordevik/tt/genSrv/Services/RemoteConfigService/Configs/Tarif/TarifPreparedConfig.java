/*
 * Holds a tariff configuration and moves it between database rows and a tariff object on a
 * ConfigObject. The configuration is a tariff code, a currency id, optional coin, card and bill
 * entry-week config ids, and a map from user number to user-week config id. buildInsertQueries,
 * buildDeleteQueries and createConfigFromDb write and read the PKF_RCS_TARIF header row and its
 * user-week and entry-week child rows, while beforeInsert and afterInsert take and release a
 * tariff code around a save. insertIntoConfigObject loads each referenced week, day and
 * tariff-element config through a per-call cache, builds a StandardF6a or StandardF6b tariff
 * object, and fills its week table, day table and tariff table. During that fill, two id
 * allocators kept in fields hand out sequential CCF day ids and tariff-element ids, so they are
 * reset at its start and shared by every helper it calls.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.EndDayWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6aConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ElementValue;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.F6WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6aTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6bTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Tariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class TarifPreparedConfig extends PreparedConfig 
{
    private static final long serialVersionUID = -6542784173603392117L;

    public  static final int PARAM_TYPE_ID = 18;
    /**
     * Codes written to ENTRY_CODE in PKF_RCS_TARIF_TF_ENTRY_WEEK to tell the coin, card and bill
     * entry weeks apart; the switch in createConfigFromDb matches on the same three values, so
     * changing one stops rows saved with the old value from being read back into the right field.
     */
    private static final int DB_COIN_CODE = 1;
    private static final int DB_CARD_CODE = 2;
    private static final int DB_BILL_CODE = 3;
    public static final int PUBLIC_DAYS = 8;
    public static final int COMMERCIAL_DAYS = 16;
    
    /**
     * Tariff code; beforeInsert overwrites it with a fresh code from the server before each insert
     * or update, so a value set beforehand does not survive a save.
     */
    private Integer m_tarifIdDefinedByUser;
    private Integer m_deviseId;
    /**
     * Stored inverted in the APPLY_RAM column: true here is written as 0 and read back as false,
     * and the tariff object receives the negation of this flag.
     */
    private boolean m_useRomTarif;
    private boolean m_hasCommercialDays;
    private boolean m_hasPublicHolidays;   
    /**
     * Entry-week config ids; null means that entry kind is not configured, which drops its
     * database row and its week table line, except for coins, which then get an always-closed
     * week.
     */
    private Integer m_coinsEntryConfigId;
    private Integer m_billEntryConfigId;
    private Integer m_cardEntryConfigId;
    
    /**
     * The TreeMap keeps user numbers in ascending order; values are user-week config ids.
     * insertIntoConfigObject expects the keys to run from 1 to the map size, because user number n
     * is stored in array slot n - 1.
     */
    private Map<Integer, Integer> m_userNbToUserConfigId;
    
    /**
     * Replaced by a fresh cache on each insertIntoConfigObject call, so configs loaded during one
     * fill are not reused by the next.
     */
    private TarifConfigCache m_tarifConfigCache = null;
    
    public TarifPreparedConfig()
    {
        m_userNbToUserConfigId = new TreeMap<Integer, Integer>();
        // A new tariff therefore starts with APPLY_RAM written as 1.
        m_useRomTarif = false;
    }

    /**
     * Copies the scalar settings and gives the copy its own user-week TreeMap, so adding or
     * removing users on either object leaves the other untouched. The tariff code and currency id
     * are unboxed and must be non-null, while null entry ids are simply left null. The allocator
     * and cache fields are not copied; insertIntoConfigObject rebuilds them.
     */
    public PreparedConfig getCopyImpl()
    {
        TarifPreparedConfig result = new TarifPreparedConfig();
        result.setTarifIdDefinedByUser(getTarifIdDefinedByUser().intValue());
        result.setDeviseId(getDeviseId().intValue());
        result.setUseRomTarif(isRomTarifUsed());
        result.setCommercialDays(hasCommercialDays());
        result.setPublicHolidays(hasPublicHolidays());        
        if (getCoinsEntryConfigId() != null)
            result.setCoinsEntryConfigId(getCoinsEntryConfigId().intValue());
        if (getBillEntryConfigId() != null)
            result.setBillEntryConfigId(getBillEntryConfigId().intValue());      
        if (getCardEntryConfigId() != null)
            result.setCardEntryConfigId(getCardEntryConfigId().intValue());
        result.m_userNbToUserConfigId = new TreeMap<Integer, Integer>(m_userNbToUserConfigId);
        return result;
    }
    
	public String[] buildInsertQueries()
	{        
	    // One header row, one row per user entry and one per configured entry kind. Example: three
	    // users with coin and bill set gives 1 + 3 + 2 = 6 statements, ordered header, users 1 to
	    // 3, coin, bill.
	    int insertNb = m_userNbToUserConfigId.size() + 1;
	    
	    if (m_coinsEntryConfigId != null)
	        insertNb++;
	    
	    if (m_cardEntryConfigId != null)
	        insertNb++;
	    
	    if (m_billEntryConfigId != null)
	        insertNb++;
        
        String[] strInsert = new String[insertNb];
        String table = "PKF_RCS_TARIF";
        Object[] fields = new Object[] {RemoteConfigRepository.PKF_RCS_TARIF.CONFIG_ID, 
                                        RemoteConfigRepository.PKF_RCS_TARIF.TARIF_CODE, 
                                        RemoteConfigRepository.PKF_RCS_TARIF.CURRENCY_ID,
                                        RemoteConfigRepository.PKF_RCS_TARIF.USER_NB,
                                        RemoteConfigRepository.PKF_RCS_TARIF.COIN_READER,
                                        RemoteConfigRepository.PKF_RCS_TARIF.CARD_READER,                                        
                                        RemoteConfigRepository.PKF_RCS_TARIF.BILL_READER,
                                        RemoteConfigRepository.PKF_RCS_TARIF.PUBLIC_HOLIDAYS,
                                        RemoteConfigRepository.PKF_RCS_TARIF.COMMERCIAL_DAYS,                                           
                                        RemoteConfigRepository.PKF_RCS_TARIF.APPLY_RAM};
        
        // Values line up by position with the fields array; the reader columns are 1 or 0
        // depending on whether each entry id is set, USER_NB is the user count, and APPLY_RAM is
        // the inverse of m_useRomTarif.
        Object[] values = new Object[] {getDbUniqueId(), 
                                        m_tarifIdDefinedByUser, 
                                        m_deviseId,
                                        m_userNbToUserConfigId.size(),
                                        (m_coinsEntryConfigId != null)? 1 : 0,
                                        (m_cardEntryConfigId != null)? 1 : 0,
                                        (m_billEntryConfigId != null)? 1 : 0,
                                        (m_hasPublicHolidays)? 1 : 0,
                                        (m_hasCommercialDays)? 1 : 0,
                                        (m_useRomTarif)? 0 : 1};

        // The header row takes slot 0; the index i then walks forward through the user rows, then
        // the coin, card and bill rows in that order.
        strInsert[0] = m_qBuild.createInsert(table, fields, values);
        
        int i = 1;
        
        Iterator<Integer> iter = m_userNbToUserConfigId.keySet().iterator();
        while (iter.hasNext())
        {
            Integer userNb = iter.next();
            // Only users whose week id is set get a row, and TreeMap iteration writes them in
            // ascending user number.
            if (m_userNbToUserConfigId.get(userNb) != null)
                strInsert[i++] = m_qBuild.createInsert("PKF_RCS_TARIF_TF_USER_WEEK", 
                            new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_TF_USER_WEEK.TARIF_ID, 
                            			   RemoteConfigRepository.PKF_RCS_TARIF_TF_USER_WEEK.USER_CODE, 
                            			   RemoteConfigRepository.PKF_RCS_TARIF_TF_USER_WEEK.TARIF_USERWEEK_ID},
                            new Object[] { getDbUniqueId(),
                            		       userNb,
                                           m_userNbToUserConfigId.get(userNb)});
        }
        
        // Each entry row links this config id to one entry-week config id, tagged with the DB code
        // for its kind.
        if (m_coinsEntryConfigId != null)
            strInsert[i++] = m_qBuild.createInsert("PKF_RCS_TARIF_TF_ENTRY_WEEK", 
                    new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.TARIF_ID, 
                    			   RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.ENTRY_CODE, 
                    			   RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.TARIF_ENTRYWEEK_ID},
                    new Object[] { getDbUniqueId(), 
                    		       DB_COIN_CODE,
                                   m_coinsEntryConfigId});
        
        if (m_cardEntryConfigId != null)
            strInsert[i++] = m_qBuild.createInsert("PKF_RCS_TARIF_TF_ENTRY_WEEK", 
                    new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.TARIF_ID, 
                    			   RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.ENTRY_CODE, 
                    			   RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.TARIF_ENTRYWEEK_ID},
                    new Object[] { getDbUniqueId(),
            		               DB_CARD_CODE,
                                   m_cardEntryConfigId});
        
        if (m_billEntryConfigId != null)
            strInsert[i++] = m_qBuild.createInsert("PKF_RCS_TARIF_TF_ENTRY_WEEK", 
                    new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.TARIF_ID, 
                    			   RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.ENTRY_CODE, 
                    			   RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.TARIF_ENTRYWEEK_ID},
                    new Object[] { getDbUniqueId(),
            		               DB_BILL_CODE,
                                   m_billEntryConfigId});
        
        return strInsert;
    }

	public String[] buildDeleteQueries()
	{
        String[] strDelete = new String[1];
        // Deletes only the header row keyed by this config's id; no statement is built here for
        // the user-week or entry-week tables.
        strDelete[0] = m_qBuild.createDelete("PKF_RCS_TARIF", new Object[] { RemoteConfigRepository.PKF_RCS_TARIF.CONFIG_ID }, 
                                                        new Object[] { getDbUniqueId() });
        return strDelete;
    }

    /**
     * Rebuilds state from three queries, each keyed by getDbUniqueId: the header fields, then the
     * user-week rows, then the entry-week rows. The user map is replaced first so rows from an
     * earlier load do not linger; entry ids are only assigned when a row with a matching code is
     * read.
     */
    public void createConfigFromDb() throws Exception
    {
        m_userNbToUserConfigId = new TreeMap<Integer, Integer>();
        Object[] fields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF.TARIF_CODE, 
        								 RemoteConfigRepository.PKF_RCS_TARIF.CURRENCY_ID,
        								 RemoteConfigRepository.PKF_RCS_TARIF.PUBLIC_HOLIDAYS,
        								 RemoteConfigRepository.PKF_RCS_TARIF.COMMERCIAL_DAYS,
                                         RemoteConfigRepository.PKF_RCS_TARIF.APPLY_RAM };

        Object[] tables = new Object[] { "PKF_RCS_TARIF" };
        Object[] testFields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF.CONFIG_ID };
        Object[] testValues = new Object[] { getDbUniqueId() };
        String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
        
        m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
			public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
				m_tarifIdDefinedByUser = RemoteConfigRepository.PKF_RCS_TARIF.TARIF_CODE.getAsInteger(result);
				m_deviseId = RemoteConfigRepository.PKF_RCS_TARIF.CURRENCY_ID.getAsInteger(result);    
                m_hasPublicHolidays = RemoteConfigRepository.PKF_RCS_TARIF.PUBLIC_HOLIDAYS.getAsBoolean(result);                
                m_hasCommercialDays = RemoteConfigRepository.PKF_RCS_TARIF.COMMERCIAL_DAYS.getAsBoolean(result);
                // Reverses the inversion applied when writing APPLY_RAM.
                m_useRomTarif = !RemoteConfigRepository.PKF_RCS_TARIF.APPLY_RAM.getAsBoolean(result);				
				return false;
			}
		});
        
        fields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_TF_USER_WEEK.USER_CODE, 
        					    RemoteConfigRepository.PKF_RCS_TARIF_TF_USER_WEEK.TARIF_USERWEEK_ID};
        
        tables = new Object[] { "PKF_RCS_TARIF_TF_USER_WEEK"};        
        testFields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_TF_USER_WEEK.TARIF_ID };        
        testValues = new Object[] { getDbUniqueId() };        
        strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
        
        m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
			public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
				Integer userCode = RemoteConfigRepository.PKF_RCS_TARIF_TF_USER_WEEK.USER_CODE.getAsInteger(result);    				
				Integer weekId = RemoteConfigRepository.PKF_RCS_TARIF_TF_USER_WEEK.TARIF_USERWEEK_ID.getAsInteger(result);
                // A repeated user code replaces the earlier week id in the map.
                m_userNbToUserConfigId.put(userCode, weekId);  
				return true;
			}
		});
        
        fields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.ENTRY_CODE, 
								RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.TARIF_ENTRYWEEK_ID};
        
        tables = new Object[] { "PKF_RCS_TARIF_TF_ENTRY_WEEK"};        
        testFields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.TARIF_ID };        
        testValues = new Object[] { getDbUniqueId() };        
        strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
                
        m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
			public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
				Integer entryCode = RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.ENTRY_CODE.getAsInteger(result);
				Integer weekId = RemoteConfigRepository.PKF_RCS_TARIF_TF_ENTRY_WEEK.TARIF_ENTRYWEEK_ID.getAsInteger(result);
				// Switching on an Integer unboxes it; codes other than the three known ones are
				// ignored.
				switch (entryCode)
				{
					case DB_COIN_CODE: m_coinsEntryConfigId = weekId; break;
					case DB_CARD_CODE: m_cardEntryConfigId = weekId; break;  
					case DB_BILL_CODE: m_billEntryConfigId = weekId; break;
				}
				return true;
			}
		});       
    }
    
    /**
     * Fills configObject with a complete tariff. All referenced entry and user configs are loaded
     * first, and any load or cast failure is logged and turned into a RuntimeException before
     * configObject is touched. The tariff object is set on configObject before any week is
     * inserted, because every insert helper fetches it back through getTariffObj.
     */
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
    {             
        TarifEntryWeekPreparedConfig coinsEntryConfig = null, billEntryConfig = null, cardEntryConfig = null;
        
        TarifUserWeekPreparedConfig[] usersConfig = new TarifUserWeekPreparedConfig[m_userNbToUserConfigId.size()];
        
        // Shared with every helper below, which receive it as a parameter or read the field.
        m_tarifConfigCache = new TarifConfigCache(configsProvider);
        
        try
        {                  
            if (m_coinsEntryConfigId != null)
                coinsEntryConfig = (TarifEntryWeekPreparedConfig) m_tarifConfigCache.loadTarifConfig(m_coinsEntryConfigId);
            
            if (m_billEntryConfigId != null)
                billEntryConfig = (TarifEntryWeekPreparedConfig) m_tarifConfigCache.loadTarifConfig(m_billEntryConfigId);
            
            if (m_cardEntryConfigId != null)
                cardEntryConfig = (TarifEntryWeekPreparedConfig) m_tarifConfigCache.loadTarifConfig(m_cardEntryConfigId);
            
            Iterator<Integer> iter = m_userNbToUserConfigId.keySet().iterator();
            while (iter.hasNext())
            {
                Integer userNb = iter.next();
                Integer userWeekConfigId = m_userNbToUserConfigId.get(userNb);
                TarifUserWeekPreparedConfig userConfig 
                    = (TarifUserWeekPreparedConfig) m_tarifConfigCache.loadTarifConfig(userWeekConfigId);
                
                // User n lands in slot n - 1. Example: users {1, 2, 3} fill slots 0, 1 and 2, and
                // the loop at the end passes i + 1 back as the user number.
                usersConfig[userNb.intValue() - 1] = userConfig;                
            }
        }
        catch (Exception e)
        {            
            m_server.debug("In TarifPreparedConfig.insertIntoConfigObject(): " + e.getMessage() + "", 
                           Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new RuntimeException ("Unexpected Exception in TarifPreparedConfig.insertIntoConfigObject()");
        }
        
        StandardTariffObject o;
        // F6a config objects get a tariff object built without the currency id; any other config
        // object gets the F6b variant, which takes m_deviseId first. Both receive the user count,
        // the negated m_useRomTarif, and bill and card flags set when those ids are non-null.
        if (configObject instanceof F6aConfigObject)
        {
            o = new StandardF6aTariffObject(1, 
                                            m_tarifIdDefinedByUser, 
                                            m_userNbToUserConfigId.size(),
                                            !m_useRomTarif, 
                                            true, 
                                            m_billEntryConfigId != null, 
                                            m_cardEntryConfigId != null, 
                                            m_hasCommercialDays, 
                                            m_hasPublicHolidays, 
                                            configObject.getDeviceId());
        }
        else
        {
            o = new StandardF6bTariffObject(m_deviseId, 
                                            1, 
                                            m_tarifIdDefinedByUser, 
                                            m_userNbToUserConfigId.size(),
                                            !m_useRomTarif, 
                                            true,
                                            m_billEntryConfigId != null, 
                                            m_cardEntryConfigId != null, 
                                            m_hasCommercialDays, 
                                            m_hasPublicHolidays, 
                                            configObject.getDeviceId());            
        }
        
        configObject.setTariffObj((TariffObject) o);
        
        // Resetting both allocators here makes CCF day ids start at 1 and tariff-element ids start
        // at their base values for this config object. These calls must come after setTariffObj
        // and before any week is inserted, since every helper below draws ids from them.
        initDayIdsMap();
        initTarifElementIdsMap();
        
        // Coins always get a week table line, either from the configured entry week or an
        // always-closed one; bill and card lines are only added when configured.
        if (coinsEntryConfig != null)
            insertEntryWeekIntoConfigObject(configObject, m_tarifConfigCache, coinsEntryConfig, WeekTable.COIN);
        else
            insertAlwaysClosedEntryWeekIntoConfigObject(configObject, WeekTable.COIN);
        
        if (billEntryConfig != null)
            insertEntryWeekIntoConfigObject(configObject, m_tarifConfigCache, billEntryConfig, WeekTable.BILL);
        
        if (cardEntryConfig != null)
            insertEntryWeekIntoConfigObject(configObject, m_tarifConfigCache, cardEntryConfig, WeekTable.CARD);
        
        // Slot i is written as user number i + 1, so users are inserted in ascending order.
        for (int i = 0; i < usersConfig.length; i++)
        {
            TarifUserWeekPreparedConfig config = usersConfig[i];
            
            insertUserWeekIntoConfigObject(configObject, m_tarifConfigCache, config, i + 1);
        }
    }
    
    /**
     * Builds an entry week in which every day points to a single day that is closed from midnight
     * to midnight. The week line uses ALL_DAYS with one CCF day id, so one day table entry covers
     * the whole week.
     */
    public void insertAlwaysClosedEntryWeekIntoConfigObject(ConfigObject configObject, WeekTable.WeekTableLineName lineName)
    {
        StandardTariffObject tarifObj = (StandardTariffObject) configObject.getTariffObj();
        WeekTable weekTable = tarifObj.getWeekTable();        
        DayTable dayTable = tarifObj.getDayTable();
                
        // The key -1 is registered in the day id allocator like a database day id and takes the
        // next sequential CCF id; a later call with -1 during the same fill returns that same id.
        int dayId = getDayIdForCcfObject(-1);

        WeekTableLine weekTableLine = new WeekTableLine(tarifObj);        
        weekTableLine.putDayIndex(WeekTableLine.ALL_DAYS, dayId);                
        
        weekTable.putLine(lineName, weekTableLine);
        
        Day day = new Day(EntriesElement.class);
        
        EntriesElement closed = new EntriesElement(false);
        
        // The closed span is split at 23:59:59 into two elements, the same layout the other
        // builders produce for a day whose last slot ends at 24:00.
        day.addDayElement(new DayElement(TimeInDay.TIME_0H, TimeInDay.TIME_23H59M59, closed));
        day.addDayElement(new DayElement(TimeInDay.TIME_23H59M59, TimeInDay.TIME_24H, closed));
        
        dayTable.putDay(dayId, day);
    }
    
    
    /**
     * Builds one entry line (coin, bill or card) from an entry-week config. The week line maps
     * each weekday to a CCF day id. Each referenced day config is then loaded and turned into a
     * day of open and closed elements, stored under that same id.
     */
    public void insertEntryWeekIntoConfigObject(ConfigObject configObject, TarifConfigCache configCache,
                                                TarifEntryWeekPreparedConfig entryWeekConfig, WeekTable.WeekTableLineName lineName)
    {
        StandardTariffObject tarifObj = (StandardTariffObject) configObject.getTariffObj();
        WeekTable weekTable = tarifObj.getWeekTable();
        DayTable dayTable = tarifObj.getDayTable();                                            
        
        WeekTableLine weekTableLine = new WeekTableLine(tarifObj);
        
        ExtendedWeekMap weekMap = entryWeekConfig.getWeekMap();
        
        defineWeekTableLine(tarifObj, weekTableLine, weekMap);
        
        weekTable.putLine(lineName, weekTableLine);
        
        TarifEntryDayPreparedConfig dayPrepConfig = null;

        try
        {        
            // Iterates day config ids, one per weekday slot. When the same day config is used on
            // several weekdays it is visited again, and getDayIdForCcfObject returns the same CCF
            // id, so the day is built again and put under the same key.
            Iterator<Integer> iter = weekMap.getIdsMap().values().iterator();
            while(iter.hasNext())
            {
                Integer dayId = iter.next();
                dayPrepConfig = (TarifEntryDayPreparedConfig) configCache.loadTarifConfig(dayId);
                                
                Day day = new Day(EntriesElement.class);
                
                Map<ShortTime, Boolean> dayValues = dayPrepConfig.getOpenStates();
                
                // A fresh TimeInDay rather than TIME_0H itself, because createDayElement advances
                // startTime in place and would otherwise modify the shared constant.
                TimeInDay startTime = new TimeInDay(TimeInDay.TIME_0H.getSeconds());
                
                // Keys are slot end times and each slot starts where the previous one ended, so
                // the elements are contiguous only if the map yields end times in ascending order.
                // Example: {08:00 closed, 18:00 open, 24:00 closed} gives 00:00-08:00 closed,
                // 08:00-18:00 open, 18:00-23:59:59 closed and 23:59:59-24:00 closed.
                Iterator<ShortTime> iterator = dayValues.keySet().iterator();
                while (iterator.hasNext())
                {
                    // The key is cast to TimeInDay; a key of another ShortTime type raises
                    // ClassCastException, which the catch below turns into a RuntimeException.
                    TimeInDay endTime = (TimeInDay) iterator.next();
                    Boolean opened = dayValues.get(endTime);
                    EntriesElement value = new EntriesElement(opened.booleanValue());
                    
                    // A slot ending at 24:00 first gets an element up to 23:59:59;
                    // createDayElement then moves startTime to 23:59:59, so the following element
                    // covers only the final second.
                    if (TimeInDay.TIME_24H.equals(endTime))
                    {
                        day.addDayElement(createDayElement(startTime, TimeInDay.TIME_23H59M59, value));
                    }                    
                    
                    day.addDayElement(createDayElement(startTime, endTime, value));
                }          
                
                dayTable.putDay(getDayIdForCcfObject(dayId), day);
            }
        }
        catch (Exception e)
        {
            m_server.debug("In TarifPreparedConfig.insertEntryWeekIntoConfigObject(): " + e.getMessage() + "", 
                           Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new RuntimeException ("Unexpected Exception in TarifPreparedConfig.insertEntryWeekIntoConfigObject()");            
        }
    }
    
    /**
     * Builds the week table line and days for one user from a user-week config, then adds every
     * tariff element those days use. It makes two passes over the same weekday-to-day-config map.
     * The first allocates CCF day ids and fills the week line; the second builds the days and
     * stores them under ids fetched with the same (day config id, end-day flag) pair. Both passes
     * must compute the flag the same way, or the week line would reference a day id that has no
     * day.
     */
    public void insertUserWeekIntoConfigObject(ConfigObject configObject, TarifConfigCache configCache,
                                               TarifUserWeekPreparedConfig userWeekConfig, int userNb)
    {
        StandardTariffObject tarifObj = (StandardTariffObject) configObject.getTariffObj();
        Set<Integer> tariffElementIds = new TreeSet<Integer>();
        WeekTable weekTable = tarifObj.getWeekTable();
        DayTable dayTable = tarifObj.getDayTable();                        
        
        WeekTableLine weekTableLine = new WeekTableLine(tarifObj);
        
        ExtendedWeekMap weekMap = userWeekConfig.getWeekMap();
        EndDayWeekMap endDayWeekMap = userWeekConfig.getEndDayWeekMap();
        
        TarifUserDayPreparedConfig dayPrepConfig = null;
        
        
        try
        {
            // Keys of getIdsMap are weekday identifiers and values are user-day config ids; the
            // same keys index the end-day-ignored map.
            Iterator<Integer> iter = weekMap.getIdsMap().keySet().iterator();
            while(iter.hasNext())
            {
                Integer dayId = iter.next();
                
                Integer userDayConfigId = weekMap.getIdsMap().get(dayId);                    
                dayPrepConfig = (TarifUserDayPreparedConfig) configCache.loadTarifConfig(userDayConfigId);
                
                boolean hasEndDayIgnored = false;
                
                Map<ShortTime, Integer> dayValues = dayPrepConfig.getDayElementIds();
                                
                Iterator<ShortTime> iterator = dayValues.keySet().iterator();
                while (iterator.hasNext())
                {
                    TimeInDay endTime = (TimeInDay) iterator.next();
                    Integer tarifElementConfigId = dayValues.get(endTime);
                    
                    // Allocates or reuses the CCF id for this element; the second pass relies on
                    // getting the same id back.
                    int ccfTariffElementId = getTarifElementIdForCcfObject(tarifElementConfigId, m_tarifConfigCache);
                    
                    // Overwritten on each slot, so only the last slot of the day decides the flag.
                    // The && skips the end-day lookup unless the CCF element id gives tariff type
                    // 1.
                    hasEndDayIgnored = (TarifElement.getTarifType(ccfTariffElementId) == 1 ) 
                                        && endDayWeekMap.getDayIdToEndDayIgnored().get(dayId);
                }
                
                // The flag is part of the day id key, so one day config used both with and without
                // an ignored end day gets two distinct CCF day ids. Public or commercial days are
                // left out when the tariff object lacks them.
                defineWeekTableLine(tarifObj, weekTableLine, new AbstractExtendedWeekMap.Day(dayId), userDayConfigId, hasEndDayIgnored);
            }
            
            ((F6WeekTable)weekTable).putParkUserLine(1, userNb, weekTableLine);
            
            // Second pass: same map and same id allocator, so each day lands under the id the
            // first pass put in the week line.
            Iterator<Integer> iter1 = weekMap.getIdsMap().keySet().iterator();
            while(iter1.hasNext())
            {                
                Integer dayId = iter1.next();
                
                Integer configId = weekMap.getIdsMap().get(dayId);                    
                dayPrepConfig = (TarifUserDayPreparedConfig) configCache.loadTarifConfig(configId);
                
                Day day = new Day(TariffElement.class);
                
                Map<ShortTime, Integer> dayValues = dayPrepConfig.getDayElementIds();
                
                // Fresh start time per day, since createDayElement advances it in place.
                TimeInDay startTime = new TimeInDay(TimeInDay.TIME_0H.getSeconds());
                
                boolean hasEndDayIgnored = false;
                
                Iterator<ShortTime> iterator = dayValues.keySet().iterator();
                while (iterator.hasNext())
                {
                    TimeInDay endTime = (TimeInDay) iterator.next();
                    Integer dbTariffElementId = dayValues.get(endTime);
                    // Collected across every day of this user; the TreeSet drops repeats, so each
                    // element is added to the tariff table once per user.
                    tariffElementIds.add(dbTariffElementId);
                    
                    int ccfTariffElementId = getTarifElementIdForCcfObject(dbTariffElementId, m_tarifConfigCache);
                    
                    TariffElement value = new TariffElement(ccfTariffElementId);
                    
                    hasEndDayIgnored = (TarifElement.getTarifType(ccfTariffElementId) == 1 ) 
                                      && endDayWeekMap.getDayIdToEndDayIgnored().get(dayId);
                    
                    // With the end day ignored, a slot ending at 24:00 stays a single element;
                    // otherwise it is split at 23:59:59 as in entry days.
                    if (TimeInDay.TIME_24H.equals(endTime) && !hasEndDayIgnored)
                    {
                        day.addDayElement(createDayElement(startTime, TimeInDay.TIME_23H59M59, value));
                    }
                    
                    day.addDayElement(createDayElement(startTime, endTime, value));
                }
                
                // For a day whose last slot ends at 24:00, the flag here is that slot's value,
                // which matches the first pass, so the day is stored under the id the week line
                // references.
                dayTable.putDay(getDayIdForCcfObject(configId, hasEndDayIgnored), day);
            }
            
            // Runs after all days are built, so every element id used in this user's days is in
            // the set.
            insertTariffElementsIntoConfigObject(configObject, m_tarifConfigCache, tariffElementIds);
        }
        catch (Exception e)
        {
            m_server.debug("In TarifPreparedConfig.insertUserWeekIntoConfigObject(): " + e.getMessage() + "", 
                           Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new RuntimeException ("Unexpected Exception in TarifPreparedConfig.insertUserWeekIntoConfigObject()");            
        }
    }  
    
    
    /**
     * Puts one tariff table entry per database element id. The CCF id comes from
     * getTarifElementIdForCcfObject, whose map returns the id already used in the day elements, so
     * the day table and tariff table agree.
     */
    private void insertTariffElementsIntoConfigObject(ConfigObject configObject, TarifConfigCache configCache, 
                                                      Set<Integer> tariffElementIds)
    {                
        StandardTariffObject tarifObj = (StandardTariffObject) configObject.getTariffObj();        
        try
        {
            // Currency strength is looked up once by m_deviseId and passed to each element's
            // getCcfTariff.
            boolean isStrongCurrency = m_server.getCurrency(m_deviseId).isStrong();
            
            Iterator<Integer> iter = tariffElementIds.iterator();
            while (iter.hasNext())
            {
                Integer dbTariffElementId = iter.next();                    
                TarifElementPreparedConfig tariffElementConfig = 
                    (TarifElementPreparedConfig) configCache.loadTarifConfig(dbTariffElementId);                                
                Tariff tariff = tariffElementConfig.getTarifElement().getCcfTariff(isStrongCurrency);                                            
                int tariffId = getTarifElementIdForCcfObject(dbTariffElementId, configCache);                
                // An element shared by several users is put again under the same id.
                tarifObj.getTariffTable().putTariff(tariffId, tariff);
            }      
        }
        catch (Exception e)
        {
            m_server.debug("In TarifPreparedConfig.insertTariffElementsIntoConfigObject(): " + e.getMessage() + "", 
                           Log.EXCEPTION, this);
            m_server.logEvent(e);
            throw new RuntimeException ("Unexpected Exception in TarifPreparedConfig.insertTariffElementsIntoConfigObject()");
        }        
    }
    
    /**
     * Per-fill cache of prepared configs by id. It is an inner class so it can log through the
     * outer object's m_server.
     */
    private class TarifConfigCache
    {
        private Map<Integer, PreparedConfig> m_configCache = null;
        private IConfigsProvider m_configProvider = null;
        
        public TarifConfigCache(IConfigsProvider configProvider) 
        {
            m_configProvider = configProvider;
            m_configCache = new HashMap<Integer, PreparedConfig>();            
        }
        
        /**
         * Returns the cached config when present. Otherwise it resolves the config through the
         * provider, first the saved simple config and then its saved prepared config, throws if
         * the result is null, and caches it. Callers cast the result to the type they expect.
         */
        public PreparedConfig loadTarifConfig(Integer configId) throws Exception
        {
            PreparedConfig config = null;
            if (m_configCache.containsKey(configId))
            {
                config = m_configCache.get(configId);
            }
            else
            {                
                config = m_configProvider.getSavedPreparedConfig(m_configProvider.getSavedSimpleConfig(configId));                
                                
                if (config == null)
                {
                    throw new Exception("PreparedConfig for Id " + configId + " not found");
                }                
                
                m_configCache.put(configId, config);
                m_server.debug("Save Config {Id = " + config.getDbUniqueId() + ", Class = " +
                               config.getClass().toString() + ", Label = " + config.getLabel() + 
                               "} into configCache.", Log.DEBUG, this);
            }            
            return config;
        }
    }
    

    /**
     * Translation from week-map days to week-line day names, built on the first getDayName call.
     */
    Map<AbstractExtendedWeekMap.Day, WeekTableLine.DayName> m_weekDayToDayName = null;
    
    /**
     * Outer key is the database day config id, inner key is whether the end day is ignored, and
     * the value is the CCF day id.
     */
    private Map<Integer, Map<Boolean, Integer>> m_dbDayIdToCcfDayId;
    private Map<Integer, Integer> m_dbTarifElementIdToCcfTarifElementId;
    /**
     * Filled with each tariff-element config as getTarifElementIdForCcfObject first loads it.
     */
    private Map<Integer, TarifElementPreparedConfig> m_dbTarifElementIdToTarifElement;
    
    /**
     * Next free CCF ids for flat elements and for proportional or blocked elements, reset by
     * initTarifElementIdsMap.
     */
    private int m_flatTarifIndex;
    private int m_propTarifIndex;
    
    private void initWeekDayToDayName()
    {
        m_weekDayToDayName = new HashMap<AbstractExtendedWeekMap.Day, WeekTableLine.DayName>();
        
        m_weekDayToDayName.put(AbstractExtendedWeekMap.MONDAY, WeekTableLine.MONDAY);
        m_weekDayToDayName.put(AbstractExtendedWeekMap.TUESDAY, WeekTableLine.TUESDAY);
        m_weekDayToDayName.put(AbstractExtendedWeekMap.WEDNESDAY, WeekTableLine.WEDNESDAY);
        m_weekDayToDayName.put(AbstractExtendedWeekMap.THURSDAY, WeekTableLine.THURSDAY);
        m_weekDayToDayName.put(AbstractExtendedWeekMap.FRIDAY, WeekTableLine.FRIDAY);
        m_weekDayToDayName.put(AbstractExtendedWeekMap.SATURDAY, WeekTableLine.SATURDAY);
        m_weekDayToDayName.put(AbstractExtendedWeekMap.SUNDAY, WeekTableLine.SUNDAY);
        m_weekDayToDayName.put(AbstractExtendedWeekMap.PUBLIC, WeekTableLine.PUBLIC_HOLIDAY);
        m_weekDayToDayName.put(AbstractExtendedWeekMap.COMMERCIAL, WeekTableLine.COMMERCIAL_DAY);
    }
    
    /**
     * Returns null for a day that is not among the nine mapped entries.
     */
    private WeekTableLine.DayName getDayName(AbstractExtendedWeekMap.Day weekDay)
    {
        if (null == m_weekDayToDayName)
        {
            initWeekDayToDayName();
        }
        if (m_weekDayToDayName.containsKey(weekDay))
        {
            return m_weekDayToDayName.get(weekDay);
        }
        else
        {
            return null;
        }        
    }
    
    /**
     * The seven weekdays always get an index. Public and commercial days are added only when the
     * tariff object was built with those flags. Every day here is allocated with the end-day flag
     * false.
     */
    private void defineWeekTableLine(StandardTariffObject tarifObj, WeekTableLine weekTableLine, ExtendedWeekMap weekMap)
    {
        putDayIndex(weekTableLine, WeekTableLine.MONDAY, weekMap.get(AbstractExtendedWeekMap.MONDAY));
        putDayIndex(weekTableLine, WeekTableLine.TUESDAY, weekMap.get(AbstractExtendedWeekMap.TUESDAY));
        putDayIndex(weekTableLine, WeekTableLine.WEDNESDAY, weekMap.get(AbstractExtendedWeekMap.WEDNESDAY));
        putDayIndex(weekTableLine, WeekTableLine.THURSDAY, weekMap.get(AbstractExtendedWeekMap.THURSDAY));
        putDayIndex(weekTableLine, WeekTableLine.FRIDAY, weekMap.get(AbstractExtendedWeekMap.FRIDAY));
        putDayIndex(weekTableLine, WeekTableLine.SATURDAY, weekMap.get(AbstractExtendedWeekMap.SATURDAY));
        putDayIndex(weekTableLine, WeekTableLine.SUNDAY, weekMap.get(AbstractExtendedWeekMap.SUNDAY));
        
        if (tarifObj.hasPublicHolidays())
            putDayIndex(weekTableLine, WeekTableLine.PUBLIC_HOLIDAY, weekMap.get(AbstractExtendedWeekMap.PUBLIC));
        if (tarifObj.hasCommercialDays())
            putDayIndex(weekTableLine, WeekTableLine.COMMERCIAL_DAY, weekMap.get(AbstractExtendedWeekMap.COMMERCIAL));
    }
    
    private void defineWeekTableLine(StandardTariffObject tarifObj, WeekTableLine weekTableLine, AbstractExtendedWeekMap.Day weekDay, 
                                     Integer configId, boolean hasIgnoredEndDay)
    {
        // Skips the day only when it is PUBLIC without public holidays, or COMMERCIAL without
        // commercial days. Example: with public holidays off, PUBLIC is skipped while MONDAY
        // passes both tests.
        if (    (tarifObj.hasPublicHolidays() || !weekDay.equals(AbstractExtendedWeekMap.PUBLIC))
             && (tarifObj.hasCommercialDays() || !weekDay.equals(AbstractExtendedWeekMap.COMMERCIAL)) )
        {
            putDayIndex(weekTableLine, getDayName(weekDay), configId, hasIgnoredEndDay);
        }
            
    }

    private void putDayIndex(WeekTableLine weekTableLine, WeekTableLine.DayName dayName, Integer configId)
    {
        putDayIndex(weekTableLine, dayName, configId, false);
    }

    /**
     * The CCF day id is allocated here as a side effect, so the order in which week lines are
     * defined decides the numbering.
     */
    private void putDayIndex(WeekTableLine weekTableLine, WeekTableLine.DayName dayName, Integer configId, boolean endDay)
    {
        weekTableLine.putDayIndex(dayName, getDayIdForCcfObject(configId, endDay));
        
    }
    
    private void initDayIdsMap()
    {
        m_dbDayIdToCcfDayId = new HashMap<Integer, Map<Boolean,Integer>>();
    }
    
    /**
     * Counts (database id, flag) pairs across all inner maps, which equals the number of CCF day
     * ids handed out so far.
     */
    private int getSizeDayIdsMap()
    {
        int size = 0;
        Iterator<Map<Boolean, Integer>> iterMap = m_dbDayIdToCcfDayId.values().iterator();
        while (iterMap.hasNext())
        {
            Map<Boolean, Integer> endDayToCcfDayId = iterMap.next();
            Iterator<Integer> iter = endDayToCcfDayId.values().iterator();
            while (iter.hasNext())
            {
                iter.next();
                size++;
            }
        }
        return size;
    }

    private int getDayIdForCcfObject(Integer databaseDayId)
    {
        return getDayIdForCcfObject(databaseDayId, false);
    }    
    
    // CCF day ids are allocated sequentially per (database day id, end day) pair
    private int getDayIdForCcfObject(Integer databaseDayId, boolean endDay)
    {
        // -1 means not yet allocated; allocated ids start at 1, so they never equal it.
        int ccfDayId = -1;
        if (m_dbDayIdToCcfDayId.containsKey(databaseDayId))
        {
            Map<Boolean, Integer> endDayToCcfDayId = m_dbDayIdToCcfDayId.get(databaseDayId);
            if (endDayToCcfDayId.containsKey(endDay))
            {
                ccfDayId = endDayToCcfDayId.get(endDay).intValue();
            }
        }
        if (ccfDayId == -1)
        {
            Map<Boolean, Integer> endDayToCcfDayId = null;
            if (m_dbDayIdToCcfDayId.containsKey(databaseDayId))
            {
                endDayToCcfDayId = m_dbDayIdToCcfDayId.get(databaseDayId);
            }
            else
            {
                endDayToCcfDayId = new HashMap<Boolean, Integer>();
                // The new inner map is stored before counting, which leaves the count unchanged
                // because the map is still empty.
                m_dbDayIdToCcfDayId.put(databaseDayId, endDayToCcfDayId);
            }    
            
            // The next id is count + 1. Example: day 40 with false gets 1, day 40 with true gets
            // 2, day 55 with false gets 3, and asking again for day 40 with false returns 1.
            ccfDayId = getSizeDayIdsMap() + 1;
            endDayToCcfDayId.put(endDay, ccfDayId);            
        }
        return ccfDayId;
    }
    
    private void initTarifElementIdsMap()
    {
        m_dbTarifElementIdToCcfTarifElementId = new HashMap<Integer, Integer>();
        m_dbTarifElementIdToTarifElement = new HashMap<Integer, TarifElementPreparedConfig>();
        
        // Starting points of the two counted ranges described above getTarifElementIdForCcfObject.
        m_flatTarifIndex = 2;
        m_propTarifIndex = 6;
    }
    
    // Free tariffs map to id 1, flat ones to ids 2-5, proportional and blocked ones to ids 6-29
    private int getTarifElementIdForCcfObject(Integer databaseTarifElementId, TarifConfigCache configCache) 
            throws SQLException, Exception
    {
        // The id is stored per database element id, so the first call decides it and later calls
        // return it without loading the config.
        int result = 0;
        Integer tmp = m_dbTarifElementIdToCcfTarifElementId.get(databaseTarifElementId);
        if (tmp == null)
        {
            TarifElementPreparedConfig tariffElementConfig = 
                (TarifElementPreparedConfig) configCache.loadTarifConfig(databaseTarifElementId);
                        
            m_dbTarifElementIdToTarifElement.put(databaseTarifElementId, tariffElementConfig);                
            
            // Type 0 always yields 1 and advances no counter. Types 2 and 3 draw from one counter,
            // so together they share the 24 ids 6 to 29. Example: a flat element, then a
            // proportional one, then another flat one get 2, 6 and 3. Each bound is checked before
            // the increment, so 5 and 29 are the last ids issued and the next request throws.
            // Unknown types get 0, which is stored like any other id.
            switch (tariffElementConfig.getTarifElement().getTarifType())
            {
                case 0:    result = 1;                                                     break;
                case 1: if (m_flatTarifIndex > 5)   
                                                            throw new Exception("Too many Flat Tariff Element defined!!");
                                               result = m_flatTarifIndex++;           
                                               break;
                case 2: if (m_propTarifIndex > 29)
                                                throw new Exception("Too many Prop Tariff Element defined!!");
                                               result = m_propTarifIndex++;             
                                               break;
                case 3:    if (m_propTarifIndex > 29)
                                                throw new Exception("Too many blocked Tariff Element defined!!");
                                               result = m_propTarifIndex++;             
                                               break;
                default:                       result = 0;                 
            }
            
            m_dbTarifElementIdToCcfTarifElementId.put(databaseTarifElementId, Integer.valueOf(result));
        }
        else
        {
            result = tmp.intValue();
        }
        
        return result;
    }
    
    /**
     * Builds the element from a copy of startTime up to endTime, then moves startTime to endTime
     * in place, so consecutive calls chain; endTime is stored as given.
     */
    private DayElement createDayElement(TimeInDay startTime, TimeInDay endTime, ElementValue value)
    {
        DayElement dayElement = new DayElement(new TimeInDay(startTime.getSeconds()), endTime, value);
        startTime.setSeconds(endTime.getSeconds());
        
        return dayElement;
    }

    public void setCommercialDays(boolean commercialDays)
    {
        m_hasCommercialDays = commercialDays;
    }

    public void setPublicHolidays(boolean publicHolidays)
    {
        m_hasPublicHolidays = publicHolidays;
    }
    
    public boolean hasCommercialDays()
    {
        return m_hasCommercialDays;
    }
    
    public boolean hasPublicHolidays()
    {
        return m_hasPublicHolidays;
    }
    
    /**
     * Putting an existing user number replaces its week id.
     */
    public void addUserWeek(Integer userId, Integer userWeekId)
    {
        m_userNbToUserConfigId.put(userId, userWeekId);        
    }
    
    public void removeUserWeek(Integer userId)
    {
        m_userNbToUserConfigId.remove(userId);                
    }    

    public void setBillEntryConfigId(Integer billEntryConfigId)
    {
        m_billEntryConfigId = billEntryConfigId;
    }

    public void setCardEntryConfigId(Integer cardEntryConfigId)
    {
        m_cardEntryConfigId = cardEntryConfigId;
    }
    
    public void setCoinsEntryConfigId(Integer coinsEntryConfigId)
    {
        m_coinsEntryConfigId = coinsEntryConfigId;
    }              
        
    public void setTarifIdDefinedByUser(Integer tarifIdDefinedByUser)
    {
        m_tarifIdDefinedByUser = tarifIdDefinedByUser;
    }

    public void setDeviseId(Integer deviseId)
    {
        m_deviseId = deviseId;
    }    
    
    /**
     * The summary leaves out the user-week map.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Tarif: id: " + m_tarifIdDefinedByUser);
        sb.append(" deviseId: " + m_deviseId);
        sb.append(" useRomTarif: " + m_useRomTarif);        
        sb.append(" coinsEntry: " + m_coinsEntryConfigId);
        sb.append(" billEntry: " + m_billEntryConfigId);
        sb.append(" cardEntry: " + m_cardEntryConfigId);
        sb.append(" PublicDays: " + m_hasPublicHolidays);
        sb.append(" CommercialDays: " + m_hasCommercialDays);          
        return sb.toString();
    }    
    
    public Integer getBillEntryConfigId()
    {
        return m_billEntryConfigId;    
    }

    public Integer getCardEntryConfigId()
    {
        return m_cardEntryConfigId;    
    }
    
    public Integer getCoinsEntryConfigId()
    {
        return m_coinsEntryConfigId;    
    }       
        
    public Integer getTarifIdDefinedByUser()
    {
        return m_tarifIdDefinedByUser;    
    }
    
    /**
     * Returns the live map, so changes made by a caller change this config.
     */
    public Map<Integer, Integer> getUserWeekMap()
    {
        return m_userNbToUserConfigId;    
    }

    public Integer getDeviseId()
    {
        return m_deviseId;    
    } 
    
    public boolean isRomTarifUsed()
    {
        return m_useRomTarif;
    }

    public void setUseRomTarif(boolean useRomTarif)
    {
        m_useRomTarif = useRomTarif;
    }
    
    /**
     * Runs before the row is written. It takes a new tariff code from the server, which
     * afterInsert releases, and rewrites the label to carry it. It then marks each referenced
     * user-week and entry-week config as queue-blocked, saves it and fires a modify event for it.
     */
    protected void beforeInsert() throws Exception
    {
        super.beforeInsert();
        m_tarifIdDefinedByUser = m_server.getTarifCodeUniqueIdAndLock();
        if (!RemoteConfigurator.isShaper())
        {
            String temp = getCompleteLabel();
            // Inserts the code after the last '#'. Example: "Lot #North" with code 12 becomes "Lot
            // #12 - North"; with no '#', lastIndexOf gives -1, the prefix is empty, and "North"
            // becomes "12 - North".
            String newlabel = temp.substring(0, temp.lastIndexOf("#")+1)
                                        + m_tarifIdDefinedByUser + " - " 
                                        +  temp.substring(temp.lastIndexOf("#")+1,temp.length());
            setLabel(newlabel);
        }
        
        Collection<Integer> ids = m_userNbToUserConfigId.values();        
        ConfigsProvider configsProvider = m_server.getConfigsProvider();
        
        Iterator<Integer> iter = ids.iterator();
        while (iter.hasNext())
        {
            Integer weekId = iter.next();
            // Null week ids are skipped.
            if (weekId != null)
            {
                SimpleConfig simpleConfig = configsProvider.getSavedSimpleConfig(weekId);                                
                simpleConfig.setServer(m_server);
                simpleConfig.setQueueBlocked(true);                
                configsProvider.updateSimpleConfig(simpleConfig);

                // Event failures are only logged, so one failing event does not stop the remaining
                // configs from being marked; errors from loading or updating the simple config
                // still propagate.
                try
                {
                    m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
                }
                catch (Exception e)
                {
                    m_server.debug("In TarifPreparedConfig.beforeInsert(): " + e.getMessage() + "", 
                                   Log.EXCEPTION, this);
                    m_server.logEvent(e);
                }
            }            
        }
        
        // The same marking is applied to the coin, card and bill entry weeks, each only when
        // configured.
        if (m_coinsEntryConfigId != null)
        {
            SimpleConfig simpleConfig = configsProvider.getSavedSimpleConfig(m_coinsEntryConfigId);
            simpleConfig.setServer(m_server);
            simpleConfig.setQueueBlocked(true);            
            configsProvider.updateSimpleConfig(simpleConfig);

            try
            {
                m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
            }
            catch (Exception e)
            {
                m_server.debug("In TarifPreparedConfig.beforeInsert(): " + e.getMessage() + "", 
                               Log.EXCEPTION, this);
                m_server.logEvent(e);
            }
        }

        if (m_cardEntryConfigId != null)
        {
            SimpleConfig simpleConfig = configsProvider.getSavedSimpleConfig(m_cardEntryConfigId);
            simpleConfig.setServer(m_server);
            simpleConfig.setQueueBlocked(true);            
            configsProvider.updateSimpleConfig(simpleConfig);
            try
            {
                m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
            }
            catch (Exception e)
            {
                m_server.debug("In TarifPreparedConfig.beforeInsert(): " + e.getMessage() + "", 
                               Log.EXCEPTION, this);
                m_server.logEvent(e);
            }
        }        
    
        if (m_billEntryConfigId != null)
        {
            SimpleConfig simpleConfig = configsProvider.getSavedSimpleConfig(m_billEntryConfigId);
            simpleConfig.setServer(m_server);
            simpleConfig.setQueueBlocked(true);            
            configsProvider.updateSimpleConfig(simpleConfig);
            try
            {
                m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
            }
            catch (Exception e)
            {
                m_server.debug("In TarifPreparedConfig.beforeInsert(): " + e.getMessage() + "", 
                               Log.EXCEPTION, this);
                m_server.logEvent(e);
            }            
        }        
    }
    
    /**
     * Updates repeat the insert preparation, so an update also takes a new tariff code and
     * relabels.
     */
    protected void beforeUpdate() throws Exception
    {
        beforeInsert();
    }

    /**
     * Releases the tariff code taken in beforeInsert; afterUpdate delegates here so updates
     * release it too.
     */
    protected void afterInsert() throws SQLException
    {
        super.afterInsert();
        m_server.unlockTarifCodeUniqueId();        
    }
    
    protected void afterUpdate() throws SQLException
    {
        afterInsert();
    }
    
    protected void CheckValidityForSoap() throws Exception
    {        
    }    
}
