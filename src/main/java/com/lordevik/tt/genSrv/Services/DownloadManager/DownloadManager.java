/*
 * Routes configuration downloads to queues that are registered per device id class, and runs
 * online requests (a call out or a short message) for terminals. registerDownloadQueue fills a map
 * keyed by the device id's runtime class. Each download, cancel and cancelForMigration call
 * resolves every Device's park code through the tree manager, builds its PkgDeviceId, looks up the
 * queue for that id's class and passes the work on, all while holding m_queueBlock. pkfServiceInit
 * reads the settings, opens the tree, stack and alarm connections, and may build a dedicated
 * online subsystem. callRequest and sendShortMessage use that subsystem or the call layer, and
 * insert an alarm when the request succeeds. A separate exporter queue receives PBS V2 config and
 * enforcement objects built per device number. Failures in per-device steps are logged and
 * skipped, so a batch carries on past a bad member.
 */
package com.lordevik.tt.genSrv.Services.DownloadManager;

import com.selriria.paybyspace.core.entity.Profile;
import com.lordevik.tt.atf.OutgoingTextShortMessage;
import com.lordevik.tt.atf.ShortMessageAddress;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.DownloadException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.StackManager.StackManagerConnection;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.ICallLayer;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.IStreamCodec;
import com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost;
import com.lordevik.tt.genSrv.Services.messageService.MSMessage;
import com.lordevik.tt.genSrv.Services.messageService.MSMessageHeader;
import com.lordevik.tt.genSrv.Services.messageService.StringStreamCodec;
import com.lordevik.tt.genSrv.Services.messageService.tm.sms.SmsTransportModeWithOnline;
import com.lordevik.tt.genSrv.ccf.Parking.frame.DeviceType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSV2ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSV2EnforcementObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;

import java.io.File;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.NotCompliantMBeanException;

/**
 * Download manager service: queues configuration downloads per device type and handles online requests.
 */
public class DownloadManager extends PkfRemoteService implements IDownloadManager {
    @Override
    protected String getInterfaceId() {
        return "DownloadManager";
    }

    /**
     * @serial
     */
    private static final long serialVersionUID = -7619476935297381556L;

    /**
     * configuration identifier for dr compatible networks
     */
    private static final String IDINI_DR_NETWORKS = "CallRequest.compatibleNetworks";

    /**
     * configuration identifier for the dedicated online group
     */
    private static final String IDINI_DEDICATED_ONLINE = "DedicatedOnline";

    /**
     * configuration identifier for the send SMS timeout
     */
    private static final String IDINI_TIMEOUT_SEND_SMS = "SendSms.timeout";

    /**
     * configuration identifier for the call request timeout
     */
    private static final String IDINI_TIMEOUT_CALL_REQUEST = "CallRequest.timeout";

    /**
     * code alarm calling online request
     */
    private static final int CALL_REQUEST_ALARM_CODE = 1024;

    /**
     * code alarm send SMS online request
     */
    private static final int CALL_SMS_ALARM_CODE = 1029;

    /**
     * Tree manager connection object
     */
    private TreeManagerConnection m_treeMng;

    /**
     * Stack manager connection object
     */
    private StackManagerConnection m_stackManagerCnx;

    /**
     * Alarm server connection object
     */
    private AlarmServerConnection m_alarmServerCnx;

    /**
     * download queues grouped by device id class.
     */
    private Map<Class<? extends PkgDeviceId>, IDownloadQueue> m_queue = new HashMap<Class<? extends PkgDeviceId>, IDownloadQueue>();

    /**
     * Lock guarding the queues
     */
    Object m_queueBlock = new Object();

    /**
     * Sub block system to proceed with sms or online
     */
    private DownloadManagerDedicatedOnline m_downloadManagerDedicatedOnline = null;

    /**
     * Networks compatible with a call request
     */
    private List<String> m_drCompatibleNetworks;

    /**
     * interface to the call layer
     */
    private ICallLayer m_interfaceToCallLayer;

    /**
     * timeOut used for sent SMS
     */
    private int m_timeoutSendSms;

    /**
     * timeOut used for call
     */
    private int m_timeoutCallRequest;

    /**
     * PBS V2 export queue
     */
    private IDownloadQueue pbsExporter;

    /**
     * Instantiate the Download Manager client API
     */

    public DownloadManager() throws RemoteException {
        // Settings and connections are not set up here; they are set up in pkfServiceInit, so
        // fields stay null or zero until that runs.
        super();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService#shutdown()
     */
    protected void shutdown() {
        // Each connection is checked for null because pkfServiceInit can throw before creating it,
        // for example when a setting cannot be read, and shutdown still runs on that partly
        // initialised service.
        if (m_treeMng != null) {
            m_treeMng.dispose();
        }
        if (m_stackManagerCnx != null) {
            m_stackManagerCnx.dispose();
        }
        if (m_alarmServerCnx != null) {
            m_alarmServerCnx.dispose();
        }
    }


    /**
     * Download the given ExchangeObject to the given device. the function launch exporter after converting the configs.
     */
    public DownloadResult download(List<Member> members, ConfigSubSet toDownload) {
        // Passes null for the config list, so the subset keeps whatever configs it already holds.
        return download(members, toDownload, null);

    }

    public DownloadResult download(List<Member> members, ConfigSubSet toDownload, List<ISimpleConfig> config_to_download) {
        synchronized (m_queueBlock) {
            // The result is returned even when every member fails or when no queue map is present;
            // it is never replaced by an exception.
            DownloadResult downloadResult = new DownloadResult(members, toDownload);

            if (m_queue != null) {
                debug("download() called for " + members.size() + " members and 1 object", Log.DEBUG, this);

                // for all devices
                for (Iterator<Member> deviceIter = members.iterator(); deviceIter.hasNext(); ) {
                    try {
                        // A Member that is not a Device throws ClassCastException here. The outer
                        // catch logs it, and the loop moves on to the next member.
                        Device dev = (Device) deviceIter.next();

                        // A device whose park cannot be resolved fails here, and the outer catch
                        // logs it and skips the device.
                        String parkCode = getParkCode(dev);

                        // retrieve PkgDeviceId
                        PkgDeviceId device = dev.getPkgDeviceId(parkCode);
                        // Find out the queue asked.
                        // Whoosh devices do not have a queue.  There treatment do not execute this part of the code.
                        IDownloadQueue queue = null;
                        // WHOOSH devices skip the lookup, so queue stays null and the else branch
                        // records them as a WHOOSH success instead of an error.
                        if (device.getDeviceType() != DeviceType.WHOOSH) {
                            // The lookup uses the exact runtime class of the id. An id whose class
                            // is a subclass of a registered class does not match, and it falls
                            // into the missing-queue branch.
                            queue = m_queue.get(device.getClass());
                        }

                        if (queue != null) {

                            try {

                                //update the list of config
                                if (config_to_download != null) {
                                    // The same list is set again for each device, so every
                                    // device's object is built from it.
                                    toDownload.setConfigs(config_to_download);
                                }

                                Downloadable element = toDownload;

                                // If the compatibility check or the conversion below throws a
                                // DownloadException, its error code goes into the result. Any
                                // other exception is only logged, and no error code is added.
                                element.checkDeviceCompatibility(device);

                                PkgExchangedObject obj = element.getPkgExchangedObject(device);

                                // put it in the priority queue
                                queue.queue(Collections.singletonList(device), Collections.singletonList(obj));

                                // Success is recorded only after queue.queue returns, so a device
                                // whose queueing throws is never marked as succeeded.
                                downloadResult.downloadSucceed(dev);

                            }
                            catch (DownloadException e) {
                                // The error code is added to the result without the device, so the
                                // result keeps the codes apart from which member raised them.
                                downloadResult.addError(e.getErrorCode());
                                // write some log
                                debug("Exception in download method: " + e.toString(), Log.EXCEPTION, this);
                                logEvent(e);
                            }
                            catch (Exception e) {
                                debug("Exception in download method: " + e.getMessage(), Log.EXCEPTION, this);
                                logEvent(e);
                            }
                        }
                        else {


                            // Reached either for a WHOOSH device or for a device class with no
                            // registered queue; only the second case counts as an error.
                            if (device.getDeviceType() == DeviceType.WHOOSH) {
                                // Whoosh device

                                // do nothing, treatment is done at profile/rule level.
                                downloadResult.downloadSucceedWhoosh(dev);

                            }
                            else {

                                // A missing queue is logged and sent as an event, but the member
                                // is neither marked as succeeded nor given an error code.
                                debug("Exception in download method: queue is not defined for " + device.getClass(), Log.EXCEPTION,
                                        this);
                                logEvent(new Exception("Exception in download method: queue is not defined for " + device.getClass()));
                            }
                        }
                    } catch (Exception e) {
                        debug("Exception in download method: " + e.getMessage(), Log.EXCEPTION, this);
                        logEvent(e);
                    }
                }
            }
            else {
                debug("Exception in download method: queue is not defined (m_queue=null)", Log.EXCEPTION, this);
                logEvent(new Exception("Exception in download method: queue is not defined (m_queue=null)"));
            }
            // Both outcomes are logged only at DEBUG level; the caller has to inspect the returned
            // result to act on failures.
            if (downloadResult.getListOfMembersWhoseDownloadFailed().isEmpty()) {
                debug("All download objects are correctly send to the queue", Log.DEBUG, this);
            }
            else {
                debug("Some download objects are not correctly queued!!", Log.DEBUG, this);
            }
            return downloadResult;
        }
    }

    /**
     * Download the given ExchangeObject to the given device. the function launch exporter without converting the configs.
     */
    public void download(PkgDeviceId deviceId, PkgExchangedObject obj) {
        // Queues an object that is already built, with no compatibility check and no result.
        // Failures are only logged, so the caller cannot tell whether the object reached a queue.
        synchronized (m_queueBlock) {

            if (m_queue != null) {

                debug("download() called for 1 member and 1 object", Log.DEBUG, this);

                try {

                    // The same exact-class lookup as the batch download. A null deviceId throws
                    // here and is caught by the outer catch below.
                    IDownloadQueue queue = m_queue.get(deviceId.getClass());

                    if (queue != null) {

                        try {

                            // put it in the priority queue
                            queue.queue(Collections.singletonList(deviceId), Collections.singletonList(obj));

                            debug("PkgExchangedObject is correctly send to the queue", Log.DEBUG, this);

                        }
                        catch (Exception e) {
                            debug("Exception in download method: " + e.getMessage(), Log.EXCEPTION, this);
                            logEvent(e);
                        }
                    }
                    else {
                        debug("Exception in download method: queue is not defined for " + deviceId.getClass(), Log.EXCEPTION, this);
                        logEvent(new Exception("Exception in download method: queue is not defined for " + deviceId.getClass()));
                    }

                } catch (Exception e) {
                    debug("Exception in download method: " + e.getMessage(), Log.EXCEPTION, this);
                    logEvent(e);
                }
            }
            else {
                debug("Exception in download method: queue is not defined (m_queue=null)", Log.EXCEPTION, this);
                logEvent(new Exception("Exception in download method: queue is not defined (m_queue=null)"));
            }
        }
    }

    /**
     * Cancel outstanding download for the given devices
     */
    public void cancel(List<Member> members, ConfigSubSet toDownload) {
        // For each member, rebuilds the exchanged object from the subset and asks that device's
        // queue to remove the matching entries. Whether anything is removed depends on how the
        // queue matches the rebuilt object against the ones it holds.
        synchronized (m_queueBlock) {
            if (m_queue != null) {
                debug("cancel() called for " + members.size() + " members and 1 subset", Log.DEBUG, this);
                for (Iterator<Member> deviceIter = members.iterator(); deviceIter.hasNext(); ) {
                    try {
                        Device dev = (Device) deviceIter.next();

                        String parkCode = getParkCode(dev);
                        // retrieve PkgDeviceId
                        PkgDeviceId device = dev.getPkgDeviceId(parkCode);

                        // Find out the queue asked
                        IDownloadQueue queue = m_queue.get(device.getClass());
                        // Unlike download, WHOOSH devices are not set aside here. They are handled
                        // only if a queue is registered for their class, and otherwise they reach
                        // the error branch.
                        if (queue != null) {
                            try {
                                Downloadable element = toDownload;

                                // The object is rebuilt with the subset's current configs. If
                                // those configs were replaced since queueing, the object rebuilt
                                // here can differ from the one queued.
                                PkgExchangedObject obj = element.getPkgExchangedObject(device);

                                boolean result = queue.remove(Collections.singletonList(device), Collections.singletonList(obj));
                                if (result == false)
                                    new Exception(
                                            "queue.remove() failed, some configs may still be in the queue");

                            }
                            catch (Exception e) {
                                debug("Exception in cancel method: " + e.getMessage(), Log.EXCEPTION, this);
                                logEvent(e);
                            }
                        }
                        else {
                            debug("Exception in cancel method: queue is not defined for " + device.getClass(),
                                    Log.EXCEPTION, this);
                            logEvent(new Exception("Exception in download method: queue is not defined for "
                                    + device.getClass()));
                        }
                    } catch (Exception e) {
                        debug("Exception in cancel method: " + e.getMessage(), Log.EXCEPTION, this);
                        logEvent(e);
                    }
                }
            }
            else {
                debug("Exception in cancel method: queue is not defined (m_queue=null)", Log.EXCEPTION, this);
                logEvent(new Exception("Exception in download method: queue is not defined (m_queue=null)"));
            }
        }
    }

    /**
     * Remove the queued downloads of the given device before its migration
     */
    public void cancelForMigration(Member member) {
        // Handles a single member and hands only its device id to removeForMigration, so the queue
        // alone decides which entries to drop. No subset is involved.
        synchronized (m_queueBlock) {
            if (m_queue != null) {

                debug("cancel for migration " + member.toString(), Log.DEBUG, this);

                try {

                    // A non-Device member or an unresolvable park throws, and the outer catch logs
                    // it as a cancel failure.
                    Device dev = (Device) member;
                    String parkCode = getParkCode(dev);
                    PkgDeviceId device = dev.getPkgDeviceId(parkCode);

                    // Find out the queue asked
                    IDownloadQueue queue = m_queue.get(device.getClass());
                    if (queue != null) {
                        try {
                            boolean result = queue.removeForMigration(device);
                            if (result == false)
                                new Exception(
                                        "queue.removeForMigration() failed, some configs may still be in the queue");

                        }
                        catch (Exception e) {
                            debug("Exception in cancel method: " + e.getMessage(), Log.EXCEPTION, this);
                            logEvent(e);
                        }
                    }
                    else {
                        // Unlike cancel, a missing queue is logged here only at DEBUG level and no
                        // event is sent.
                        debug("Exception in cancel method: queue is not defined for " + device.getClass(),
                                Log.DEBUG, this);
                    }
                }
                catch (Exception e) {
                    debug("Exception in cancel method: " + e.getMessage(), Log.EXCEPTION, this);
                    logEvent(e);
                }
            }
        }
    }

    // //////////////////////////////////////////////////
    // Private
    // //////////////////////////////////////////////////

    /**
     * Find the park code for the device
     */
    protected String getParkCode(Device dev) throws TreeHandlerException, AbortedRequestException {
        // Walks up the tree to the PARK ancestor and returns its code. Callers catch the declared
        // exceptions per device, so one failing lookup does not stop a batch.
        return ((Park) m_treeMng.getAncestor("PARK", dev, com.lordevik.tt.genSrv.Services.TreeManager.parking.Park.class))
                .getCode();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService#pkfServiceInit(ServiceContext, RemoteService)
     */
    protected void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {
        // Any failure while reading settings or creating connections is logged, then rethrown as a
        // ServiceInitialisationException that carries this service's local id.
        try {
            PropertyReader pr = getPropertyReader();

            m_drCompatibleNetworks = pr.getAsList(IDINI_DR_NETWORKS);
            // The second argument is the value used when the key is not set: 10000 for the SMS
            // timeout, and 70000 below for the call request timeout.
            m_timeoutSendSms = pr.getAsInteger(IDINI_TIMEOUT_SEND_SMS, 10000);
            m_timeoutCallRequest = pr.getAsInteger(IDINI_TIMEOUT_CALL_REQUEST, 70000);

            // tree manager, stack manager and alarm server connections
            setServiceConnectionToEstablished(3);
            // The count set just before matches the three connections created here. Each
            // connection's connected callback reports through notifyServiceConnectionEstablished.
            m_treeMng = new TreeManagerConnection(new ServiceConnectionAdapter() {
                public void connected(ServiceConnectionBase src, String strInstanceId) {
                    notifyServiceConnectionEstablished(src);
                }
            });

            // Besides reporting the connection, this callback fetches the "call" interface. Until
            // it runs, m_interfaceToCallLayer stays null, and a callRequest with no dedicated
            // online subsystem fails and is rethrown as a RemoteException.
            m_stackManagerCnx = new StackManagerConnection(null, new ServiceConnectionAdapter() {
                @Override
                public void connected(ServiceConnectionBase src, String strInstanceId) {
                    notifyServiceConnectionEstablished(src);
                    // A failure to fetch the call interface is logged, but the connection has
                    // already been reported as established.
                    try {
                        m_interfaceToCallLayer = (ICallLayer) m_stackManagerCnx.getPublishedInterface("call");
                    } catch (Exception ex) {
                        debug(ex, Log.EXCEPTION, this);
                        logEvent(ex);
                    }
                }
            });
            m_alarmServerCnx = new AlarmServerConnection(new ServiceConnectionAdapter() {
                public void connected(ServiceConnectionBase src, String strInstanceId) {
                    notifyServiceConnectionEstablished(src);
                }
            });

            // The dedicated online subsystem is built only when the group exists and its first
            // entry is non-null. Only that first group's settings are used, and any further groups
            // are ignored.
            if (pr.getAsGroups(IDINI_DEDICATED_ONLINE).length > 0 && pr.getAsGroups(IDINI_DEDICATED_ONLINE)[0] != null) {

                // if service interface, then create the dedicate download queue
                m_downloadManagerDedicatedOnline = new DownloadManagerDedicatedOnline((pr.getAsGroups(IDINI_DEDICATED_ONLINE)[0]).getPropertyReader(), this);

            }

        } catch (Exception ex) {
            logEvent(ex);
            throw new ServiceInitialisationException(getIdLocal(), ex);
        }

    }

    /**
     * register the queue for a specific a device type.
     *
     * @param deviceId the device identifier
     * @param queue    the queue to register.
     */
    public void registerDownloadQueue(IDownloadQueue queue, Class<? extends PkgDeviceId> deviceId) {
        // put replaces any queue already registered for the same class, so the last registration
        // wins.
        synchronized (m_queueBlock) {
            m_queue.put(deviceId, queue);
        }
    }

    /**
     * Perform a Dr call request
     */
    public Boolean callRequest(Member terminal, String phoneNumber, CgsNetworkType network) throws RemoteException {
        // Rings through the dedicated online subsystem when one exists, and otherwise through the
        // call layer, both with the configured call request timeout. Any failure, including a
        // failed alarm insert, is logged and rethrown as a RemoteException.
        try {
            Boolean ret = false;

            // debug
            debug("DownloadManager dedicated Online for Call Request : " + terminal + ", " + phoneNumber + ", "
                    + network.toString(), Log.DEBUG, this);

            // without a dedicated online sub system, use the call layer
            if (m_downloadManagerDedicatedOnline == null) {
                ret = m_interfaceToCallLayer.ring(phoneNumber, network, m_timeoutCallRequest);
            }
            else {
                // make a call out
                ret = m_downloadManagerDedicatedOnline.ring(phoneNumber, network, m_timeoutCallRequest);
            }

            // add an alarm
            if (ret == true) {
                // The alarm is inserted only when the ring reports true. If inserting it throws,
                // the method throws even though the call itself succeeded.
                insertAlarmAfterOnlineRequest(terminal, CALL_REQUEST_ALARM_CODE);
            }

            return ret;

        } catch (Exception ex) {
            debug(ex, Log.EXCEPTION, this);
            logEvent(ex);
            // Only the message is carried over into the RemoteException; the original exception is
            // not attached as its cause.
            throw new RemoteException(ex.getMessage());
        }
    }

    /**
     * Send a short message
     */
    public Boolean sendShortMessage(Member terminal, String phoneNumber, String message) throws RemoteException {
        OutgoingTextShortMessage messageOut;
        Boolean ret = false;

        // debug
        debug("DownloadManager dedicated Online for SMS : " + terminal + ", " + phoneNumber + " " + message, Log.DEBUG, this);

        // Without a dedicated online subsystem there is no SMS path and no fallback to the call
        // layer. The method returns false without logging an error or inserting an alarm.
        if (m_downloadManagerDedicatedOnline == null) {
            // no sms
            return false;
        }
        try {
            // build the short message
            messageOut = new OutgoingTextShortMessage(new ShortMessageAddress(phoneNumber), message);

            // The subsystem's result decides the return value, and a true result also triggers the
            // SMS alarm below.
            ret = m_downloadManagerDedicatedOnline.sendShortMessage(messageOut, m_timeoutSendSms);

            // add an alarm
            if (ret == true) {
                insertAlarmAfterOnlineRequest(terminal, CALL_SMS_ALARM_CODE);
            }

        } catch (Exception ex) {
            debug(ex, Log.EXCEPTION, this);
            logEvent(ex);
            throw new RemoteException(ex.getMessage());
        }
        return ret;
    }

    /**
     * Insert an alarm after building it
     */
    private void insertAlarmAfterOnlineRequest(Member terminal, int alarmCode) throws NumberFormatException,
            AbortedRequestException, FailedRequestException {
        // The terminal id is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException. The alarm is stamped with the current time and carries null and 0
        // for the other fields.
        m_alarmServerCnx.insertInternalAlarm(Integer.valueOf(terminal.getId()), alarmCode, null, 0L, new Timestamp(
                System.currentTimeMillis()));
    }

    /**
     * return the system configured timeout for a CallRequest.
     */
    public int getcallRequestTimeout() {
        return m_timeoutCallRequest;
    }

    /**
     * return the system configured compatible network type for a CallRequest.
     */
    public List<String> getCompatibleNetworks() {
        return m_drCompatibleNetworks;
    }

    /**
     * Register the queue used to export PBS V2 objects.
     */
    public void registerPBSExporter(IDownloadQueue exporter) {
        // Replaces any earlier exporter. Until this is called, sendPbsV2Config and
        // sendPbsV2Enforcement do nothing.
        pbsExporter = exporter;
    }

    /**
     * Queue a PBS V2 config object with the given profile for each given device number.
     */

    public void sendPbsV2Config(Profile profile, int[] pnds) {
        // Each device number gets its own pair of single-element lists and its own queue call, so
        // one device's object is queued before the next is built.
        if (pbsExporter != null) {
            for (int i = 0; i < pnds.length; i++) {
                ArrayList<PkgDeviceId> deviceIds = new ArrayList<PkgDeviceId>();
                ArrayList<PBSV2ConfigObject> configs = new ArrayList<PBSV2ConfigObject>();
                // The id is the device number turned into a string plus the profile's park code;
                // for example, pnds {12} gives the id "12". The version is the fixed text
                // "UnknownVersion".
                PkgDeviceId pkgDeviceID = new F7DeviceId("" + pnds[i], profile.getPark().getCode(), "UnknownVersion");
                try {
                    // This lookup only checks that the device is known. A failure is logged, and
                    // the object is still built and queued below.
                    m_treeMng.getMember("PARK", pkgDeviceID);
                } catch (Exception e) {
                    debug("The device with number " + pkgDeviceID.getPDCode() + " belonging to park "
                            + pkgDeviceID.getParkCode() + " is not recognized : " + e.getMessage());
                    logEvent(e);
                }

                PBSV2ConfigObject pbsObject = new PBSV2ConfigObject(pkgDeviceID);
                pbsObject.setProfile(profile);
                // The object becomes valid at the profile's theoretical application date, not at
                // the time it is queued.
                pbsObject.setDateValid(profile.getTheoreticalApplicationDate());
                configs.add(pbsObject);
                deviceIds.add(pkgDeviceID);
                // The raw List cast is needed because an ArrayList of PBSV2ConfigObject cannot be
                // passed directly as a list of the queue's declared element type.
                pbsExporter.queue(deviceIds, (List) configs);
            }
        }
    }

    /**
     * Queue a PBS V2 enforcement object for each given device number.
     */
    public void sendPbsV2Enforcement(int parkCode, boolean toggleSurv, int tMaxKeepAlive, int[] pnds) {
        // Same per-device pattern as sendPbsV2Config. Here the park code comes as a number and the
        // device is not checked against the tree.
        if (pbsExporter != null) {
            for (int i = 0; i < pnds.length; i++) {
                ArrayList<PkgDeviceId> deviceIds = new ArrayList<PkgDeviceId>();
                ArrayList<PBSV2ConfigObject> configs = new ArrayList<PBSV2ConfigObject>();
                PkgDeviceId pkgDeviceID = new F7DeviceId("" + pnds[i], parkCode, "UnknownVersion");

                PBSV2ConfigObject pbsObject = new PBSV2ConfigObject(pkgDeviceID);

                // The enforcement settings travel inside a PBS V2 config object, which is what the
                // exporter queue receives.
                PBSV2EnforcementObject enforcementObject = new PBSV2EnforcementObject();
                enforcementObject.setTMaxKeepAlive(tMaxKeepAlive);
                enforcementObject.setToggleSurv(toggleSurv);
                pbsObject.setEnforcementObject(enforcementObject);

                // Valid from the moment it is built, unlike profile configs, which use the
                // profile's application date.
                pbsObject.setDateValid(new Date());

                configs.add(pbsObject);
                deviceIds.add(pkgDeviceID);
                pbsExporter.queue(deviceIds, (List) configs);
            }
        }
    }

    /**
     * Create the management bean of this service.
     */
    protected GenSrvStateManageableObject createMBean() throws NotCompliantMBeanException {
        // Exposes this service for management through a DownloadManagerMgt bean.
        return new DownloadManagerMgt(this);
    }

    /**
     * The override only calls the superclass. Because it is declared inside this class, the
     * protected method also becomes reachable from code in this package.
     */
    public class SmsWithOnline extends SmsTransportModeWithOnline {
        @Override
        protected void unqueueMessage(MSMessage msg) throws Exception {
            super.unqueueMessage(msg);
        }
    }

    /**
     * A minimal transport-mode host. It uses one string codec for every body, destination and
     * alias, and takes the config root from the current directory. It never reports a message as
     * cancelled and rejects incoming messages and acknowledgements of receipt with
     * IllegalStateException.
     */
    public class SmsHost extends HostTest implements ITransportModeHost {
        /**
         * This single codec instance is returned by all three getStreamCodec variants.
         */
        private IStreamCodec codec = new StringStreamCodec();

        public File getConfigRoot() {
            return new File(".");
        }

        public boolean isMsgCancelled(MSMessage msg) {
            return false;
        }

        public IContactAddress resolveAddress(MSMessageHeader h) {
            // Resolves the destination from the header alone, with no further lookup.
            return h.getContactAddress();
        }

        public IStreamCodec getStreamCodec(Object body, IContactAddress dest) {
            return codec;
        }

        public IStreamCodec getStreamCodec(Class bodyClass) {
            return codec;
        }

        public IStreamCodec getStreamCodecForAlias(String codecAlias) {
            return codec;
        }

        public boolean notifyArrivingMessage(MSMessage msg) {
            throw new IllegalStateException("should not receive messsage");
        }

        /**
         * Requests for an acknowledgement of receipt are accepted but not stored.
         */
        public void storeAckOfReceiptRequired(MSMessage msg) {
        }

        public void notificationAckRcptReceived(String ackRef) {
            throw new IllegalStateException("should not receive ack of receipt messsage");
        }

    }

}
