package com.lordevik.tt.genSrv.Services.SighorImporter;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.Schedulable;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AttributeManager.VdpDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticationDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotAuthorizedException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotFoundException;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SighorImporter service: imports the pay and display machines of the SIGHOR table HOROS (one row
 * per finato, with its park) at start and then every <code>importPeriod</code> minutes (default
 * 1440), and gives each ParkTool user the imported machines of his parks. The user is authenticated
 * by the UserAdministrator; his parks are those of the park filters (ParkFdp) of his "fdpList"
 * property, matched by park code, all of them combined as the client's GlobalCache does: a filter
 * that accepts all parks restricts nothing, and a user with no park filter sees every machine if
 * he is a super user, none otherwise.
 */
public class SighorImporterService extends PkfRemoteService implements ISighorImporterService, Schedulable
{
    private static final long serialVersionUID = 1L;

    private static final String IDINI_IMPORT_PERIOD = "importPeriod";

    /**
     * FINATO is the map key; PARK is compared as a decimal string; the other columns fill the
     * VdpDeviceParamAttr.
     */
    private static final String SELECT_HOROS = "SELECT FINATO, PARK, ARROND, SECTEUR, REGIME, TARIF, ZONERESID, "
            + "ZONEMAINT, LOGICIEL_CP, ALIM, ORDRE, TRACE, MODELE FROM HOROS";

    private static final String FDP_LIST = "fdpList";

    /** connection to the UserAdministrator, which authenticates the users */
    private ProxyServiceConnection<IUserAdministrator> m_userAdminCnx = null;

    /** finato -> [park code, VdpDeviceParamAttr] of the last import */
    private volatile HashMap<String, List<Object>> m_devices = new HashMap<String, List<Object>>();

    private volatile Date m_lastImportDate = null;

    private volatile Date m_lastDoImportDate = null;

    public SighorImporterService() throws RemoteException
    {
    }

    protected String getInterfaceId()
    {
        return ID_SERVICE;
    }

    public void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException
    {
        try
        {
            // The period is given in minutes and converted to ms in long arithmetic. For example,
            // the default 1440 gives 86,400,000 ms, which is one day.
            long period = getPropertyReader().getAsInteger(IDINI_IMPORT_PERIOD, 1440) * 60000L;
            // A delay of 0 runs the first import right away at start.
            getScheduler().addAction(this, null, 0, period);
        }
        catch (Exception e)
        {
            throw new ServiceInitialisationException(getIdLocal(), e);
        }
    }

    /**
     * Synchronized with getUserAdministrator, so the connection is not disposed while it is being
     * created.
     */
    protected synchronized void shutdown()
    {
        getScheduler().removeAction(this);
        if (m_userAdminCnx != null)
        {
            m_userAdminCnx.dispose();
            m_userAdminCnx = null;
        }
    }

    /**
     * @return the UserAdministrator, linked at the first request, since it may start after this
     *         service
     */
    private synchronized IUserAdministrator getUserAdministrator() throws FailedRequestException
    {
        if (m_userAdminCnx == null)
        {
            try
            {
                m_userAdminCnx = new ProxyServiceConnection<IUserAdministrator>(IUserAdministrator.class, "");
            }
            catch (RuntimeException e)
            {
                logEvent(e);
                throw new FailedRequestException(e.toString());
            }
        }
        return m_userAdminCnx.getProxy();
    }

    public void executeSchedule(Scheduler.ScheduledAction action, Object argument)
    {
        importDevices();
    }

    public String getScheduleDescription()
    {
        return "SIGHOR import";
    }

    /**
     * Reads HOROS again; the last import date is null while it runs and stays the previous one
     * when it fails.
     */
    private synchronized void importDevices()
    {
        // Kept so that a failed import can restore the previous date.
        Date previous = m_lastImportDate;
        m_lastDoImportDate = new Date();
        m_lastImportDate = null;
        try
        {
            // The new list is built aside and published only once it is complete. Readers of
            // m_devices therefore see the old list or the full new one, never a partial list.
            final HashMap<String, List<Object>> devices = new HashMap<String, List<Object>>();
            getDb().getDefaultQueryExecutor().executeQuery(SELECT_HOROS, devices, new ResultIterator<HashMap<String, List<Object>>>()
            {
                public boolean process(int iIndex, ResultSet rs, HashMap<String, List<Object>> map) throws Exception
                {
                    List<Object> device = new ArrayList<Object>(2);
                    // PARK is read as an int, so the code has no leading zeros. This is the same
                    // form that getDeviceListForUser builds from park codes.
                    device.add(String.valueOf(rs.getInt("PARK")));
                    device.add(new VdpDeviceParamAttr(rs.getInt("ARROND"), rs.getInt("SECTEUR"), text(rs, "REGIME"),
                            text(rs, "TARIF"), text(rs, "ZONERESID"), text(rs, "ZONEMAINT"), text(rs, "LOGICIEL_CP"),
                            text(rs, "ALIM"), rs.getInt("ORDRE"), rs.getInt("TRACE"), text(rs, "MODELE")));
                    // If a finato appears twice, the later row replaces the earlier one.
                    map.put(rs.getString("FINATO").trim(), device);
                    return true;
                }
            });
            m_devices = devices;
            m_lastImportDate = new Date();
            debug("SIGHOR import: " + devices.size() + " machines", Log.DEBUG, this);
        }
        catch (Exception e)
        {
            logEvent(e);
            m_lastImportDate = previous;
        }
    }

    private static String text(ResultSet rs, String column) throws Exception
    {
        String value = rs.getString(column);
        // Null columns become "" so that VdpDeviceParamAttr never receives null text.
        return value == null ? "" : value.trim();
    }

    public Date getLastImportDate()
    {
        return m_lastImportDate;
    }

    public Date getLastDoImportDate()
    {
        return m_lastDoImportDate;
    }

    /**
     * @return the imported machines of the user's parks, null for an unknown user or a wrong password
     */
    @SuppressWarnings("deprecation")
    public HashMap getDeviceListForUser(AuthenticationDataProvider user) throws FailedRequestException
    {
        IUser account;
        try
        {
            account = getUserAdministrator().authenticateUser(user);
        }
        catch (UserNotFoundException e)
        {
            // An unknown user or a wrong password gives null rather than an exception, as
            // documented.
            return null;
        }
        catch (UserNotAuthorizedException e)
        {
            return null;
        }
        catch (RemoteException e)
        {
            logEvent(e);
            throw new FailedRequestException(e.toString());
        }
        // Read once, so an import that swaps m_devices during this call does not mix two lists.
        Map<String, List<Object>> devices = m_devices;
        boolean parkFiltered = false;
        FDPAssignList fdps = (FDPAssignList) account.getEffectiveProperties().get(FDP_LIST);
        if (fdps != null)
        {
            for (Iterator it = fdps.getMatchingFilter(ParkFdp.class).iterator(); it.hasNext();)
            {
                ParkFdp fdp = (ParkFdp) it.next();
                // Any park filter, even one that accepts all, counts as a restriction given. Such
                // a user is therefore not emptied below.
                parkFiltered = true;
                if (!fdp.isAcceptAll())
                {
                    Set<String> parks = new HashSet<String>();
                    for (Park park : fdp.getFilteredParks())
                    {
                        if (park != null)
                        {
                            // The code is normalised through int to match the stored PARK, e.g.
                            // "012" becomes "12". A non-numeric code throws NumberFormatException
                            // out of this method.
                            parks.add(String.valueOf(Integer.parseInt(park.getCode())));
                        }
                    }
                    // Each filter narrows the result of the previous one, so several filters
                    // intersect.
                    devices = devicesOfParks(devices, parks);
                }
            }
        }
        if (!parkFiltered && !account.isSuperUser())
        {
            devices = new HashMap<String, List<Object>>();
        }
        // A new map, so the caller never holds m_devices itself.
        return new HashMap<String, List<Object>>(devices);
    }

    /**
     * @return the devices of <code>devices</code> whose park code is in <code>parks</code>
     */
    static HashMap<String, List<Object>> devicesOfParks(Map<String, List<Object>> devices, Set<String> parks)
    {
        HashMap<String, List<Object>> result = new HashMap<String, List<Object>>();
        for (Iterator<Map.Entry<String, List<Object>>> it = devices.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry<String, List<Object>> entry = it.next();
            // Index 0 is the park code string stored by importDevices.
            if (parks.contains(entry.getValue().get(0)))
            {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
