/*
 * Holds a user week tariff: for each day id, the user day tariff config to use and whether the end
 * day is ignored. It also keeps a type read from the label. The two values live in parallel maps,
 * an ExtendedWeekMap of config ids and an EndDayWeekMap of flags. Load, copy and insert handle
 * both maps together and expect them to cover the same day ids. Rows of
 * PKF_RCS_TARIF_USER_WEEK_DAY keyed by this week's unique id are cleared and written as a whole.
 * Before an insert or update, each referenced day config is reloaded, flagged queue-blocked, saved
 * and announced.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.EndDayWeekMap;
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

/**
 * TARIF CONFIG The purpose of this config is to store the user week (session) tariffing mechanisms : for each day of the week (and public / commercial days), the user day
 * tariff used and whether the end day is ignored. Stored in table "PKF_RCS_TARIF_USER_WEEK_DAY".
 **/
public class TarifUserWeekPreparedConfig extends PreparedConfig implements NonQueueable
{

    private static final long serialVersionUID = -3673187165564260785L;

    /**
     * Set from the label on load or through setType; it is not part of the inserted rows.
     */
    private int m_type;
    private ExtendedWeekMap m_weekMap = new ExtendedWeekMap(false, false);

    /**
     * Day id to end-day-ignored flag. It must hold a flag for every day id in m_weekMap, since
     * buildInsertQueries looks each one up and compares it.
     */
    private EndDayWeekMap m_dayToIgnoredEndDay = new EndDayWeekMap(false, false);

    public TarifUserWeekPreparedConfig()
    {
        super();
    }

    @Override
    public PreparedConfig getCopyImpl()
    {
        TarifUserWeekPreparedConfig result = new TarifUserWeekPreparedConfig();
        result.setType(getType());
        // Both maps are copied through their own getCopy so the copy does not reuse these map
        // objects by reference.
        result.m_weekMap = (ExtendedWeekMap)this.m_weekMap.getCopy();
        result.m_dayToIgnoredEndDay = (EndDayWeekMap)this.m_dayToIgnoredEndDay.getCopy();
        return result;
    }

    @Override
    public String[] buildInsertQueries()
    {
        // The rows are driven by the id map, so a day with a flag but no config id is not written.
        Map<Integer, Integer> ids = this.m_weekMap.getIdsMap();
        Map<Integer, Boolean> dayIdToEndDayIgnored = this.m_dayToIgnoredEndDay.getDayIdToEndDayIgnored();
        String strInsert[] = new String[ids.size()];
        int i = 0;
        Iterator<Integer> iter = ids.keySet().iterator();
        while (iter.hasNext()) {
            Integer dayId = iter.next();
            strInsert[i ++] = this.m_qBuild.createInsert("PKF_RCS_TARIF_USER_WEEK_DAY",
                new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.TARIF_WEEK_ID, RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.DAY_ID, RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.TARIF_DAY_ID, RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.HAS_END_DAY_IGNORED },
                new Object[] {getDbUniqueId(), dayId, ids.get(dayId),
                    Integer.valueOf(dayIdToEndDayIgnored.get(dayId).equals(Boolean.valueOf(false)) ? 0 : 1) });
        }
        return strInsert;
    }

    @Override
    public String[] buildDeleteQueries()
    {
        String[] strDelete = new String[1];
        // One delete clears every day row of this week before the full set is written again.
        strDelete[0] = this.m_qBuild.createDelete("PKF_RCS_TARIF_USER_WEEK_DAY", new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.TARIF_WEEK_ID }, new Object[] {getDbUniqueId() });
        return strDelete;
    }

    @Override
    public void createConfigFromDb() throws Exception
    {
        // The label must start with '#', and the type is the text up to the last '#': "#7#Week"
        // gives substring(1, 2) = "7", so the type is 7. Other labels fail the load with an
        // SQLException.
        String name = getCompleteLabel();
        if (name.startsWith("#")) {
            this.m_type = Integer.parseInt(name.substring(1, name.lastIndexOf("#")));
        }
        else {
            throw new SQLException("createConfigFromDb: type unknown");
        }

        Object[] selectFields = new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.DAY_ID, RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.TARIF_DAY_ID, RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.HAS_END_DAY_IGNORED };
        Object[] tableName = new Object[] {"PKF_RCS_TARIF_USER_WEEK_DAY" };
        Object[] whereFields = new Object[] {RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.TARIF_WEEK_ID };
        Object[] params = new Object[] {getDbUniqueId() };
        String sql = this.m_qBuild.createEquals(selectFields, tableName, whereFields, params, false);
        // The config ids and flags are gathered first because both week maps need their public and
        // commercial slots fixed at construction.
        final Map<Integer, Integer> dayIdconfigDayMap = new HashMap<Integer, Integer>();
        final Map<Integer, Boolean> dayIdToEndDayIgnored = new HashMap<Integer, Boolean>();
        this.m_dbConnection.executeQuery(sql, null, new ResultIterator<Object>()
        {
            @Override
            public boolean process(int iIndex, ResultSet result, Object unused) throws SQLException
            {
                Integer dayId = RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.DAY_ID.getAsInteger(result);
                Integer configDayId = RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.TARIF_DAY_ID.getAsInteger(result);
                // Only a stored 0 reads as false; any other value, such as 1 or 2, reads as true.
                boolean endDayIgnored = !RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.HAS_END_DAY_IGNORED.getAsInteger(result).equals(0);
                dayIdconfigDayMap.put(dayId, configDayId);
                dayIdToEndDayIgnored.put(dayId, Boolean.valueOf(endDayIgnored));
                return true;
            }
        });

        // On cree une WeekMap en memoire en fonction des jours trouves (8 = jour ferie, 9 = jour commercial)
        boolean publicDay = false;
        boolean commercialDay = false;
        if (dayIdconfigDayMap.containsKey(Integer.valueOf(8))) {
            publicDay = true;
        }
        if (dayIdconfigDayMap.containsKey(Integer.valueOf(9))) {
            commercialDay = true;
        }
        // Both maps are built with the same slots and filled from the same day ids, which keeps
        // them aligned.
        this.m_weekMap = new ExtendedWeekMap(publicDay, commercialDay);
        this.m_dayToIgnoredEndDay = new EndDayWeekMap(publicDay, commercialDay);

        // On stocke les jours lus
        Iterator<Integer> iter = dayIdconfigDayMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer dayId = iter.next();
            this.m_weekMap.put(new AbstractExtendedWeekMap.Day(dayId), dayIdconfigDayMap.get(dayId));
            // Each flag comes from the same row as the config id, so every loaded day has both
            // values.
            this.m_dayToIgnoredEndDay.put(new AbstractExtendedWeekMap.Day(dayId), dayIdToEndDayIgnored.get(dayId).booleanValue());
        }

    }

    @Override
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
    {
    }

    public void setWeekMap(ExtendedWeekMap map)
    {
        // Replaces only the id map. The flag map from setEndDayWeekMap must cover the same day ids
        // for inserts to work.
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
        // Prints both maps, the config ids first and then the ignored end-day flags.
        StringBuffer buffer = new StringBuffer();
        buffer.append(" week: ").append(this.m_weekMap);
        buffer.append(" ignored end day: ").append(this.m_dayToIgnoredEndDay);
        return buffer.toString();
    }

    public ExtendedWeekMap getWeekMap()
    {
        return m_weekMap;
    }

    public EndDayWeekMap getEndDayWeekMap()
    {
        return this.m_dayToIgnoredEndDay;
    }

    public void setEndDayWeekMap(EndDayWeekMap week)
    {
        // Replaces only the flag map. It must keep a flag for each day id of the current week map.
        this.m_dayToIgnoredEndDay = week;
    }

    @Override
    protected void beforeInsert() throws Exception
    {
        super.beforeInsert();
        // Only the day config ids are walked here; the end-day flags play no part. Load or save
        // errors abort the insert, and a failing event is logged and skipped.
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
                this.m_server.debug("In TarifUserWeekPreparedConfig.beforeInsert(): " + e.getMessage(), Log.EXCEPTION, this);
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
