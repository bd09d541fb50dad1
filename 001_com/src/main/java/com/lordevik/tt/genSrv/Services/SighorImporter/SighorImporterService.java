package com.lordevik.tt.genSrv.Services.SighorImporter;

import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ComputeMessageDigest;
import com.lordevik.tt.genSrv.Components.Utilities.Schedulable;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AttributeManager.VdpDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticationDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.HashedCredentials;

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
 * 1440), and gives each ParkTool user of PKF_SIGHOR_USER (login, SHA-1 password hash, one row per
 * park seen) the imported machines of his parks.
 */
public class SighorImporterService extends PkfRemoteService implements ISighorImporterService, Schedulable
{
    private static final long serialVersionUID = 1L;

    private static final String IDINI_IMPORT_PERIOD = "importPeriod";

    private static final String SELECT_HOROS = "SELECT FINATO, PARK, ARROND, SECTEUR, REGIME, TARIF, ZONERESID, "
            + "ZONEMAINT, LOGICIEL_CP, ALIM, ORDRE, TRACE, MODELE FROM HOROS";

    private static final String SELECT_USER = "SELECT PASSWORD_HASH, PARK FROM PKF_SIGHOR_USER WHERE LOGIN = ?";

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
            long period = getPropertyReader().getAsInteger(IDINI_IMPORT_PERIOD, 1440) * 60000L;
            getScheduler().addAction(this, null, 0, period);
        }
        catch (Exception e)
        {
            throw new ServiceInitialisationException(getIdLocal(), e);
        }
    }

    protected void shutdown()
    {
        getScheduler().removeAction(this);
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
        Date previous = m_lastImportDate;
        m_lastDoImportDate = new Date();
        m_lastImportDate = null;
        try
        {
            final HashMap<String, List<Object>> devices = new HashMap<String, List<Object>>();
            getDb().getDefaultQueryExecutor().executeQuery(SELECT_HOROS, devices, new ResultIterator<HashMap<String, List<Object>>>()
            {
                public boolean process(int iIndex, ResultSet rs, HashMap<String, List<Object>> map) throws Exception
                {
                    List<Object> device = new ArrayList<Object>(2);
                    device.add(String.valueOf(rs.getInt("PARK")));
                    device.add(new VdpDeviceParamAttr(rs.getInt("ARROND"), rs.getInt("SECTEUR"), text(rs, "REGIME"),
                            text(rs, "TARIF"), text(rs, "ZONERESID"), text(rs, "ZONEMAINT"), text(rs, "LOGICIEL_CP"),
                            text(rs, "ALIM"), rs.getInt("ORDRE"), rs.getInt("TRACE"), text(rs, "MODELE")));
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
    public HashMap getDeviceListForUser(AuthenticationDataProvider user) throws FailedRequestException
    {
        if (!(user instanceof HashedCredentials))
        {
            return null;
        }
        final byte[] password = ((HashedCredentials) user).getEncryptedPassword();
        final Set<String> parks = new HashSet<String>();
        PreparedRequest request = new PreparedRequest(this, SELECT_USER);
        try
        {
            request.init(getDb());
            request.setValues(new Object[] { user.getUserName() });
            request.executeQuery(parks, false, new ResultIterator<Set<String>>()
            {
                public boolean process(int iIndex, ResultSet rs, Set<String> obj) throws Exception
                {
                    if (ComputeMessageDigest.isEqual(ComputeMessageDigest.hexaStringToByteArray(rs.getString(1)), password))
                    {
                        obj.add(String.valueOf(rs.getInt(2)));
                    }
                    return true;
                }
            });
        }
        catch (Exception e)
        {
            logEvent(e);
            throw new FailedRequestException(e.toString());
        }
        finally
        {
            try
            {
                request.close();
            }
            catch (Exception e)
            {
            }
        }
        return parks.isEmpty() ? null : devicesOfParks(m_devices, parks);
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
            if (parks.contains(entry.getValue().get(0)))
            {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
