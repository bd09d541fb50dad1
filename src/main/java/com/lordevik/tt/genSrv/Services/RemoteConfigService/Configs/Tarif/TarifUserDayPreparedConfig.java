/*
 * Maps the end time of each period of a user day to the tariff element used for it, kept sorted by
 * end time. A new instance, and a call to resetDayElementIds, start with one period ending at 24h
 * that uses the free tariff element. PKF_RCS_TARIF_USER_DAY_ELEM holds the stored form. The delete
 * query clears every row of this day and the insert queries write one row per end time.
 * createConfigFromDb rebuilds the map from those rows. Before an insert or update, every
 * referenced element config is reloaded, flagged queue-blocked, saved and announced.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * TARIF CONFIG The purpose of this config is to store the user day (session) tariffing mechanisms : for each end time of a period in the day, the tariff element used.
 * Stored in table "PKF_RCS_TARIF_USER_DAY_ELEM", fields (TARIF_DAY_ID, END_DATE, TARIF_ELEMENT_ID).
 **/
public class TarifUserDayPreparedConfig extends PreparedConfig implements NonQueueable
{

    private static final long serialVersionUID = -8044702491176521904L;

    /**
     * The TreeMap keeps iteration in end-time order, which is the order the insert queries are
     * built in.
     */
    private Map<ShortTime, Integer> m_endHourToTarifElementIdMap = new TreeMap<>();

    @Override
    public PreparedConfig getCopyImpl()
    {
        TarifUserDayPreparedConfig result = new TarifUserDayPreparedConfig();
        // The copy gets a new TreeMap over the same entries. Its map can change on its own, but
        // the ShortTime keys are shared objects.
        result.m_endHourToTarifElementIdMap = new TreeMap<>(this.m_endHourToTarifElementIdMap);
        return result;
    }

    public TarifUserDayPreparedConfig()
    {
        // The default means a new day charges the free element until periods are added.
        addTarifElement(TimeInDay.TIME_24H, TarifElementPreparedConfig.FREE_TARIF_ELEMENT_ID);
    }

    public void addTarifElement(ShortTime endTime, Integer dayElementId)
    {
        // An end time already present is overwritten; adding TIME_24H replaces the free default.
        this.m_endHourToTarifElementIdMap.put(endTime, dayElementId);
    }

    public Map<ShortTime, Integer> getDayElementIds()
    {
        // Returns the live map, not a copy, so a caller's edits change this config.
        return this.m_endHourToTarifElementIdMap;
    }

    public void resetDayElementIds()
    {
        // A new map is created instead of clearing the old one, so a map obtained earlier from
        // getDayElementIds keeps its old entries.
        this.m_endHourToTarifElementIdMap = new TreeMap<>();
        // par defaut
        addTarifElement(TimeInDay.TIME_24H, TarifElementPreparedConfig.FREE_TARIF_ELEMENT_ID);
    }

    @Override
    public String[] buildInsertQueries()
    {
        String strInsert[] = new String[this.m_endHourToTarifElementIdMap.size()];
        int index = 0;
        Iterator<ShortTime> iter = this.m_endHourToTarifElementIdMap.keySet().iterator();
        while (iter.hasNext()) {
            ShortTime endTime = iter.next();
            Integer tarifElementId = this.m_endHourToTarifElementIdMap.get(endTime);
            // The end time is stored as the int from getSeconds(), and createConfigFromDb turns it
            // back into a TimeInDay.
            strInsert[index ++] = this.m_qBuild.createInsert("PKF_RCS_TARIF_USER_DAY_ELEM", new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.TARIF_DAY_ID, RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.END_DATE, RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.TARIF_ELEMENT_ID },
                new Object[] {getDbUniqueId(), Integer.valueOf(endTime.getSeconds()), tarifElementId });
        }
        return strInsert;
    }

    @Override
    public String[] buildDeleteQueries()
    {
        String strDelete[] = new String[1];
        strDelete[0] = this.m_qBuild.createDelete("PKF_RCS_TARIF_USER_DAY_ELEM", new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.TARIF_DAY_ID }, new Object[] {getDbUniqueId() });
        return strDelete;
    }

    @Override
    public void createConfigFromDb() throws Exception
    {
        // The load starts from an empty map, so the 24h free default is not kept. Only stored rows
        // appear, and a day with no rows ends up empty.
        this.m_endHourToTarifElementIdMap = new TreeMap<>();
        Object selectFields[] = new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.END_DATE, RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.TARIF_ELEMENT_ID,};
        Object tableName[] = new Object[] {"PKF_RCS_TARIF_USER_DAY_ELEM" };
        Object whereFields[] = new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.TARIF_DAY_ID };
        Object params[] = new Object[] {getDbUniqueId() };

        String strInsert = this.m_qBuild.createEquals(selectFields, tableName, whereFields, params, false);

        this.m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>()
        {
            @Override
            public boolean process(int iIndex, ResultSet result, Object unused) throws SQLException
            {
                final int endDate = RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.END_DATE.getAsInt(result);
                Integer simpleConfigId = RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.TARIF_ELEMENT_ID.getAsInteger(result);

                // Two rows with the same end value leave the element id of the last one read.
                TarifUserDayPreparedConfig.this.m_endHourToTarifElementIdMap.put(new TimeInDay(endDate), simpleConfigId);
                return true;
            }

        });
    }

    @Override
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
    {
    }

    @Override
    protected void beforeInsert() throws Exception
    {
        super.beforeInsert();
        // values() follows end-time order and can repeat an element id; a repeated id has its
        // element config processed once per occurrence. Errors while loading or saving abort the
        // insert, while a failing event is only logged.
        Collection<Integer> ids = this.m_endHourToTarifElementIdMap.values();
        ConfigsProvider configsProvider = this.m_server.getConfigsProvider();
        Iterator<Integer> iter = ids.iterator();
        while (iter.hasNext()) {
            Integer elementId = iter.next();
            SimpleConfig simpleConfig = configsProvider.getSavedSimpleConfig(elementId);
            simpleConfig.setServer(this.m_server);
            simpleConfig.setQueueBlocked(true);
            configsProvider.updateSimpleConfig(simpleConfig);

            // Callback
            try {
                this.m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
            }
            catch (Exception e) {
                this.m_server.debug("In TarifUserDayPreparedConfig.beforeInsert(): " + e.getMessage(), Log.EXCEPTION, this);
                this.m_server.logEvent(e);
            }
        }
    }

    @Override
    protected void beforeUpdate() throws Exception
    {
        // Updates reuse the insert preparation, including super.beforeInsert().
        beforeInsert();
    }

    @Override
    protected void CheckValidityForSoap() throws Exception
    {
    }

}
