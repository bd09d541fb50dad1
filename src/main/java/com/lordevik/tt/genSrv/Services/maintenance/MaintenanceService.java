/*
 * Remote service that keeps a maintenance profile per device and card in the PKF_MS_PROFILES table
 * and answers profile lookups. It raises internal alarms when a card is unknown or refused.
 * pkfServiceInit obtains proxies to the tree manager, which resolves park members to devices, and
 * to the alarm server, which records alarms; shutdown disposes them. getProfile looks up one card
 * on one device, and getProfiles and getAllProfiles list rows for a set of device ids. setProfile
 * expands zones and circuits into devices, then inserts missing rows and updates existing ones.
 */
package com.lordevik.tt.genSrv.Services.maintenance;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessArg;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Purpose : Service that gives the profile for a specific card in a device.
 */
public class MaintenanceService extends PkfRemoteService implements IMaintenanceService, IDebug
{
    private static final long serialVersionUID = -5014116969173784620L;

    public static final String ID_SERVICE = "MaintenanceService";

    /**
     * Alarm code raised by getProfile when no row matches the device and card.
     */
    private static final int UNKNOWN_CARD_EVENT_CODE = 2349;

    /**
     * Alarm code raised when the stored profile is Profile.REFUSED.
     */
    private static final int REFUSED_CARD_EVENT_CODE = 2350;

    protected ITreeManager m_treeManager;

    protected IAlarmServer m_alarmServer;

    private transient QueryBuilder m_queryBuilder = new QueryBuilder(this);

    public MaintenanceService() throws RemoteException
    {
    }

    @Override
    protected void pkfServiceInit(ServiceContext context, RemoteService parent)
    {
        // getProfile and setProfile both use the tree manager, and alarms need the alarm server,
        // so this init must complete before those calls.
        m_treeManager = ProxyServiceConnection.waitForConnection(ITreeManager.class);
        m_alarmServer = ProxyServiceConnection.waitForConnection(IAlarmServer.class);
    }

    @Override
    protected String getInterfaceId()
    {
        return ID_SERVICE;
    }

    @Override
    protected void shutdown()
    {
        // The null checks let shutdown run even when init never obtained a proxy.
        if (m_treeManager != null)
        {
            ProxyServiceConnection.dispose(m_treeManager);
        }
        if (m_alarmServer != null)
        {
            ProxyServiceConnection.dispose(m_alarmServer);
        }
    }

    @Override
    public Profile getProfile(final CardAccessArg cardAccessArg) throws Exception
    {
        debug("Ask for profile : cardID=" + cardAccessArg.getCardId() + " device=" + cardAccessArg.getPkgDeviceId(),
            Log.DEBUG, this);
        // A one-element array lets the anonymous ResultIterator store the result, since it can
        // capture only effectively final locals.
        final Profile[] profileToReturn = new Profile[1];

        // Construct query to check the availability of the card
        Device device = (Device) m_treeManager.getMember("PARK", cardAccessArg.getPkgDeviceId());
        Object[] objTbl = new Object[] { MaintenanceRepository.PKF_MS_PROFILES.NAME };
        Object[] objRet = new Object[] { MaintenanceRepository.PKF_MS_PROFILES.PROFILE };
        Object[] testFields = new Object[] { MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID,
            MaintenanceRepository.PKF_MS_PROFILES.CARD_ID };
        // The query matches on the tree member id of the Device resolved from the PkgDeviceId, not
        // on the PkgDeviceId itself.
        Object[] testValues = new Object[] { Integer.valueOf(device.getId()), cardAccessArg.getCardId() };

        String strQuery = m_queryBuilder.createEquals(objRet, objTbl, testFields, testValues, false);

        getDb().executeQuery(strQuery.toString(), null, new ResultIterator<Object>()
        {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
            {
                // Each processed row overwrites the held profile. A REFUSED row raises the
                // refused-card alarm before being returned.
                Profile profile = Profile.getProfile(MaintenanceRepository.PKF_MS_PROFILES.PROFILE.getAsInteger(result));
                if (profile.equals(Profile.REFUSED))
                {
                    insertInternalAlarm(cardAccessArg.getPkgDeviceId(), REFUSED_CARD_EVENT_CODE, cardAccessArg.getCardId());
                }
                profileToReturn[0] = profile;
                return false;
            }
        });
        // No row means the card is unknown on this device, so it is refused and the unknown-card
        // alarm is raised instead.
        if (profileToReturn[0] == null)
        {
            profileToReturn[0] = Profile.REFUSED;
            insertInternalAlarm(cardAccessArg.getPkgDeviceId(), UNKNOWN_CARD_EVENT_CODE, cardAccessArg.getCardId());
        }
        return profileToReturn[0];
    }

    @Override
    public List<CardProfile> getProfiles(final List<Integer> deviceIds, Profile profile) throws Exception
    {
        return getProfilesFromDatabase(deviceIds, profile);
    }

    @Override
    public List<CardProfile> getAllProfiles(List<Integer> deviceIds) throws Exception
    {
        // Passing null as the profile drops the PROFILE filter, so every row of the given devices
        // is returned.
        return getProfilesFromDatabase(deviceIds, null);
    }

    private List<CardProfile> getProfilesFromDatabase(final List<Integer> deviceIds, Profile profile) throws Exception
    {
        final List<CardProfile> cardProfileList = new ArrayList<CardProfile>();

        StringBuffer strQuery = new StringBuffer("SELECT * FROM ");
        strQuery.append(MaintenanceRepository.PKF_MS_PROFILES.NAME);
        strQuery.append(" WHERE ");
        strQuery.append(MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID);
        strQuery.append(" IN ");
        // List.toString supplies the IN list: [3, 7] becomes (3, 7), and an empty list gives IN
        // ().
        strQuery.append(deviceIds.toString().replace("[", "(").replace("]", ")"));

        if (profile != null)
        {
            strQuery.append(" AND ");
            strQuery.append(MaintenanceRepository.PKF_MS_PROFILES.PROFILE);
            strQuery.append("=");
            strQuery.append(profile.getValue());
        }

        getDb().executeQuery(strQuery.toString(), null, new ResultIterator<Object>()
        {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
            {
                // Every processed row is turned into a CardProfile and appended to the shared
                // result list.
                Profile profileFromDb = Profile.getProfile(MaintenanceRepository.PKF_MS_PROFILES.PROFILE.getAsInteger(result));
                Integer cardID = MaintenanceRepository.PKF_MS_PROFILES.CARD_ID.getAsInteger(result);
                String technicianName = MaintenanceRepository.PKF_MS_PROFILES.TECHNICIAN_NAME.getAsString(result);
                Integer deviceId = MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID.getAsInteger(result);

                CardProfile cardProfile = new CardProfile(profileFromDb, cardID, deviceId, technicianName);
                cardProfileList.add(cardProfile);
                return true;
            }
        });
        return cardProfileList;
    }

    /**
     * Looks the device up again and records an alarm with the current time and the card number
     * widened to Long. An unknown member records nothing. Any exception is caught and logged, so
     * an alarm failure does not reach getProfile.
     */
    private void insertInternalAlarm(PkgDeviceId deviceId, int alarmCode, int cardNumber)
    {
        try
        {
            Member member = m_treeManager.getMember("PARK", deviceId);
            if (member != null)
            {
                m_alarmServer
                        .insertInternalAlarm(Integer.valueOf(member.getId()), alarmCode, "", Long.valueOf(cardNumber),
                                new Timestamp(System.currentTimeMillis()));
            }
        }
        catch (Exception e)
        {
            debug("Maintenance card not accepted, fail to insert internal alarm : " + alarmCode, Log.DEBUG, this);
        }
        debug("Maintenance card " + cardNumber + " not accepted : " + alarmCode + " was inserted in the alarm server",
            Log.DEBUG, this);
    }

    /**
     * Each park member id is tried first as a Zone, then as a Circuit, whose devices contribute
     * their unique device ids. An id that is neither is used as a device id as it stands. For
     * example, zone 10 holding devices with unique ids 101 and 102, plus id 55, gives [55, 101,
     * 102]. Raw ids are added during the first loop and expanded devices only after it.
     */
    @Override
    public void setProfile(List<Integer> parkMemberIds, Integer cardId, Profile profile, String technicianName) throws Exception
    {
        List<Integer> updateDeviceIds = new ArrayList<Integer>();
        List<Integer> deviceIds = new ArrayList<Integer>();
        List<Member> deviceList = new ArrayList<Member>();
        Member member;

        for (Integer parkMemberId : parkMemberIds)
        {
            if ((member = m_treeManager.getMember("PARK", Zone.class, parkMemberId + "")) != null)
            {
                deviceList.addAll(m_treeManager
                    .getMemberList(new AcceptAllFdp(), "PARK", Zone.class, parkMemberId + "", Device.class));
            }
            else if ((member = m_treeManager.getMember("PARK", Circuit.class, parkMemberId + "")) != null)
            {
                deviceList.addAll(m_treeManager
                    .getMemberList(new AcceptAllFdp(), "PARK", Circuit.class, parkMemberId + "", Device.class));
            }
            else
            {
                deviceIds.add(parkMemberId);
            }
        }

        for (Member device : deviceList)
        {
            deviceIds.add(((Device) device).getUniqueDeviceId());
        }

        // Devices without a row are inserted one at a time, while those with a row are gathered
        // and changed by a single UPDATE after the loop. A device id listed twice is inserted on
        // its first pass and then, finding that row, put on the update list.
        for (Integer deviceId : deviceIds)
        {
            if (existsProfile(deviceId, cardId))
            {
                updateDeviceIds.add(deviceId);
            }
            else
            {
                insertProfile(deviceId, cardId, profile, technicianName);
            }
        }
        // Skipped for an empty list, which would otherwise give an IN () clause.
        if (!updateDeviceIds.isEmpty())
        {
            updateProfiles(updateDeviceIds, cardId, profile, technicianName);
        }

    }

    private void insertProfile(Integer deviceId, Integer cardId, Profile profile, String technicianName) throws SQLException
    {
        String table = MaintenanceRepository.PKF_MS_PROFILES.NAME;
        Object[] fields = new Object[] { MaintenanceRepository.PKF_MS_PROFILES.CARD_ID,
            MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID, MaintenanceRepository.PKF_MS_PROFILES.PROFILE,
            MaintenanceRepository.PKF_MS_PROFILES.TECHNICIAN_NAME };
        // The profile is stored by its numeric value, the form that getProfile and
        // getProfilesFromDatabase read back through Profile.getProfile.
        Object[] values = new Object[] { cardId, deviceId, profile.getValue(), technicianName };

        String strQuery = m_queryBuilder.createInsert(table, fields, values, 8);
        getDb().executeUpdate(strQuery);
    }

    private void updateProfiles(List<Integer> deviceIds, Integer cardId, Profile profile, String technicianName) throws SQLException
    {
        // Quotes are doubled so the name stays inside its SQL string literal
        String escapedName = technicianName == null ? null : technicianName.replace("'", "''");
        // The device list is List.toString without brackets, so [101, 102] gives IN (101, 102).
        // Profile and card id go in unquoted as numbers.
        String strQuery = String.format("UPDATE %s SET %s=%s, %s='%s' WHERE %s=%s AND %s IN (%s)",
            MaintenanceRepository.PKF_MS_PROFILES.NAME, MaintenanceRepository.PKF_MS_PROFILES.PROFILE,
            profile.getValue(), MaintenanceRepository.PKF_MS_PROFILES.TECHNICIAN_NAME, escapedName,
            MaintenanceRepository.PKF_MS_PROFILES.CARD_ID, cardId, MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID,
            deviceIds.toString().replace("[", "").replace("]", ""));
        getDb().executeUpdate(strQuery);
    }

    private boolean existsProfile(Integer deviceId, Integer cardId) throws Exception
    {
        // The list records only whether any row came back. Like the array in getProfile, it gets
        // around the rule that the anonymous class can capture only final locals.
        final List<Boolean> cardProfileExists = new ArrayList<Boolean>();

        // Construct query to check the availability of the card
        Object[] objTbl = new Object[] {  MaintenanceRepository.PKF_MS_PROFILES.NAME };
        Object[] objRet = new Object[] { MaintenanceRepository.PKF_MS_PROFILES.CARD_ID };
        Object[] testFields = new Object[] { MaintenanceRepository.PKF_MS_PROFILES.CARD_ID,
            MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID };
        Object[] testValues = new Object[] { cardId, deviceId };

        String strQuery = m_queryBuilder.createEquals(objRet, objTbl, testFields, testValues, false);

        getDb().executeQuery(strQuery.toString(), null, new ResultIterator<Object>()
        {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj)
            {
                cardProfileExists.add(true);
                return true;
            }
        });
        return !cardProfileExists.isEmpty();
    }
}
