/*
 * Keeps an entry week tariff: a type read from the config label and a week map from day id to the
 * id of a day tariff config. The map is stored as rows of PKF_RCS_TARIF_ENTRY_WEEK_DAY keyed by
 * this config's unique id. createConfigFromDb rebuilds type and map from the label and those rows.
 * buildDeleteQueries clears the whole week and buildInsertQueries writes one row per mapped day.
 * Before an insert or update, each referenced day config is reloaded, flagged queue-blocked, saved
 * and announced through a modify event.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TarifEntryWeekPreparedConfig extends PreparedConfig implements NonQueueable
{

    private static final long serialVersionUID = -7934429232131933574L;

    /**
     * Set from the label on load or through setType; the insert queries do not write it.
     */
    private int m_type;
    /**
     * Starts with neither the public nor the commercial slot; createConfigFromDb and setWeekMap
     * replace it as a whole.
     */
    private ExtendedWeekMap m_weekMap = new ExtendedWeekMap(false, false);

    public TarifEntryWeekPreparedConfig()
    {
        super();
    }

    @Override
    public PreparedConfig getCopyImpl()
    {
        // Only the type and the week map are carried over, and the map goes through its own
        // getCopy instead of being assigned directly.
        TarifEntryWeekPreparedConfig result = new TarifEntryWeekPreparedConfig();
        result.setType(getType());
        result.setWeekMap((ExtendedWeekMap)getWeekMap().getCopy());
        return result;
    }

    @Override
    public String[] buildInsertQueries()
    {
        // The array is sized from the id map, so an empty map yields no insert queries; each row
        // holds this week's unique id, the day id and the day tariff config id.
        Map<Integer, Integer> ids = this.m_weekMap.getIdsMap();
        String strInsert[] = new String[ids.size()];
        int i = 0;
        Iterator<Integer> iter = ids.keySet().iterator();
        while (iter.hasNext()) {
            Integer dayId = iter.next();
            strInsert[i ++] = this.m_qBuild.createInsert("PKF_RCS_TARIF_ENTRY_WEEK_DAY", new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.TARIF_WEEK_ID, RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.DAY_ID, RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.TARIF_DAY_ID }, new Object[] {getDbUniqueId(),
                dayId, ids.get(dayId) });
        }

        return strInsert;
    }

    @Override
    public String[] buildDeleteQueries()
    {
        String strDelete[] = new String[1];
        // One delete covers every day row of this week, so a save can write the full set of days
        // again after it.
        strDelete[0] = this.m_qBuild.createDelete("PKF_RCS_TARIF_ENTRY_WEEK_DAY", new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.TARIF_WEEK_ID }, new Object[] {getDbUniqueId() });

        return strDelete;
    }

    @Override
    public void createConfigFromDb() throws Exception
    {
        // The label must start with '#', and the type is the text between that '#' and the last
        // '#': "#12#Tarif" gives substring(1, 3) = "12", so the type is 12. Any other label fails
        // the load with an SQLException.
        String name = getCompleteLabel();
        if (name.startsWith("#")) {
            this.m_type = Integer.parseInt(name.substring(1, name.lastIndexOf("#")));
        }
        else {
            throw new SQLException("createConfigFromDb: type unknown");
        }

        Object selectFields[] = new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.DAY_ID, RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.TARIF_DAY_ID };
        Object tableName[] = new Object[] {"PKF_RCS_TARIF_ENTRY_WEEK_DAY" };
        Object whereFields[] = new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.TARIF_WEEK_ID };
        Object params[] = new Object[] {getDbUniqueId() };
        String sql = this.m_qBuild.createEquals(selectFields, tableName, whereFields, params, false);
        // Rows are first collected into a plain map because the week map's public and commercial
        // slots are fixed when it is built, so every day id must be known before that.
        final Map<Integer, Integer> dayIdconfigDayMap = new HashMap<Integer, Integer>();
        this.m_dbConnection.executeQuery(sql, null, new ResultIterator<Object>()
        {

            @Override
            public boolean process(int iIndex, ResultSet result, Object object) throws SQLException
            {
                Integer dayId = RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.DAY_ID.getAsInteger(result);
                Integer configDayId = RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.TARIF_DAY_ID.getAsInteger(result);
                // A repeated day id keeps the value of the last row read.
                dayIdconfigDayMap.put(dayId, configDayId);
                return true;
            }

        });

        // On cree une WeekMap en memoire en fonction des jours trouves (8 = jour ferie, 9 = jour commercial)
        boolean publicDay = false;
        boolean commercialDay = false;
        if (dayIdconfigDayMap.containsKey(8)) {
            publicDay = true;
        }
        if (dayIdconfigDayMap.containsKey(9)) {
            commercialDay = true;
        }
        // The loaded map replaces the current one, so anything put into it before loading is
        // dropped.
        this.m_weekMap = new ExtendedWeekMap(publicDay, commercialDay);

        // On stocke les jours lus
        Iterator<Integer> iter = dayIdconfigDayMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer dayId = iter.next();
            this.m_weekMap.put(new AbstractExtendedWeekMap.Day(dayId), dayIdconfigDayMap.get(dayId));
        }

    }

    @Override
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
    {
    }

    public void setWeekMap(ExtendedWeekMap map)
    {
        this.m_weekMap = map;
    }

    public void setType(int type)
    {
        this.m_type = type;
    }

    public int getType()
    {
        return this.m_type;
    }

    public boolean hasPublicDay()
    {
        return this.m_weekMap.hasPublicHolidays();
    }

    public boolean hasCommercialDay()
    {
        return this.m_weekMap.hasCommercialDays();
    }

    @Override
    public String toString()
    {
        return " week: " + this.m_weekMap;
    }

    public ExtendedWeekMap getWeekMap()
    {
        return m_weekMap;
    }

    @Override
    protected void beforeInsert() throws Exception
    {
        super.beforeInsert();
        // Each referenced day config is reloaded from the provider, given this server, flagged
        // queue-blocked and saved back. A failure while loading or saving propagates and stops the
        // insert. A failing event callback is only logged, and the loop goes on. A day config used
        // by several days is handled once per day.
        Map<Integer, Integer> ids = this.m_weekMap.getIdsMap();
        ConfigsProvider configsProvider = this.m_server.getConfigsProvider();
        Iterator<Integer> iter = ids.keySet().iterator();
        while (iter.hasNext()) {
            Integer dayId = iter.next();
            Integer id = ids.get(dayId);

            SimpleConfig simpleConfig = configsProvider.getSavedSimpleConfig(id);
            simpleConfig.setServer(this.m_server);
            simpleConfig.setQueueBlocked(true);
            configsProvider.updateSimpleConfig(simpleConfig);

            // Callback
            try {
                this.m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
            }
            catch (Exception e) {
                this.m_server.debug("In TarifEntryWeekPreparedConfig.beforeInsert(): " + e.getMessage(), Log.EXCEPTION, this);
                this.m_server.logEvent(e);
            }
        }
    }

    @Override
    protected void beforeUpdate() throws Exception
    {
        // Updates run the same preparation as inserts, including super.beforeInsert() rather than
        // super.beforeUpdate().
        beforeInsert();
    }

    @Override
    protected void CheckValidityForSoap() throws Exception
    {
    }

}
