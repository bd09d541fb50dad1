/*
 * Matches the configuration sent to a device during a session with the acknowledgement the device
 * returns, and reports a status per config code to the remote config service. implImportObject
 * only stores the ack under its session. onEndOfConnection does the analysis: it first reports
 * NOTDOWNLOAD for a config left unsent, then compares the sent config with the stored ack. Every
 * branch that finds a stored ack removes it, so entries do not outlive their session. postInit
 * must run before any import, because it creates the ack map.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AckStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadAcknowledgement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISessionStatus;
import com.lordevik.tt.genSrv.ccf.Parking.codec.MiscConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Collects configuration acknowledgments and reports download status to RemoteConfigService.
 */
public class ConfAckImporter extends AbstractPKFServiceImporter 
{
    private RemoteConfigServiceConnection m_rcsConnection;
    /**
     * Per-session acks, filled by implImportObject and consumed by onEndOfConnection.
     */
    private Map<IImporterSession, ITDObject> m_receivedAck;

    public ConfAckImporter() {
    }

    // -----------------------------------------------------

    @Override
    protected ServiceConnectionBase connectToService() {
        m_rcsConnection = new RemoteConfigServiceConnection(getServiceInstance(), getServiceListener());
        return m_rcsConnection;
    }

    /**
     * Dispatch config acknowledgment to RemoteConfigServiceConnection.
     * @param session session
     * @param obj config acknowledgment contained in a F6ConfAckObject
     */
    @Override
    protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception {
        debug("handle configuration Ack");
        F6ConfAckObject confAckObj = (F6ConfAckObject)obj;

        // A second ack in the same session replaces the first.
        m_receivedAck.put(session, confAckObj);
    }
    
    @Override
    public void onEndOfConnection(IImporterSession session, ISessionStatus sessionStatus) throws Exception {
        debug("End of session: analyse sent Configuration and received Ack...");

        // extract sent config from session status
        Collection<ITDObject> sentObj = sessionStatus.getSent(PersistMode.PRE);
        // If several F6ConfigObject were sent, the loop keeps the last one.
        F6ConfigObject confObj = null;
        for (Iterator<ITDObject> iter = sentObj.iterator(); iter.hasNext();) {
            Object obj = iter.next();
            if (obj instanceof F6ConfigObject) {
                confObj = (F6ConfigObject)obj;
            }
        }
        
        //if Config not has been sent to device, send notSent status to RCS
        Collection<ITDObject> unsentObj = sessionStatus.getUnsent(PersistMode.PRE);
        // When unsent PRE objects exist but none is an F6ConfigObject, nothing is reported here.
        if (!unsentObj.isEmpty()) {
            debug("config not sent! Sent NotDownload to RCS.");
            F6ConfigObject unsentconfObj = null;
            for (Iterator<ITDObject> iter = unsentObj.iterator(); iter.hasNext();) {
                Object obj = iter.next();
                if (obj instanceof F6ConfigObject) {
                    unsentconfObj = (F6ConfigObject)obj;
                }
            }
            
            if (unsentconfObj != null) {
                // Send a not download acknowledgement to RCServer
                DownloadAcknowledgement ack = new DownloadAcknowledgement(session.getDeviceId());
                // Only reached when the unsent objects include an F6ConfigObject.
                ack.setConfigSubSetId(unsentconfObj.getConfigSubsetId());
                // The device never received this config, so the current time is used as the
                // download date.
                ack.setDownloadDate(new Timestamp(System.currentTimeMillis()));

                List<Integer> codes = unsentconfObj.getConfigsCodes();

                for (Iterator<Integer> iter = codes.iterator(); iter.hasNext();) {
                    Integer configCode = iter.next();
                    ack.addAckStatus(configCode, AckStatus.NOTDOWNLOAD);
                }

                // call Remote Config Service connection
                m_rcsConnection.handleAcknowledgement(ack);
            }
        }
        
        // extract received ack
        F6ConfAckObject confAck = (F6ConfAckObject)m_receivedAck.get(session);
        
        // if no config and no ack received, nothing to do
        if (confAck == null && confObj == null) {
            // The unsent-config report above is independent of this analysis. A session can
            // therefore report NOTDOWNLOAD and still reach one of these branches.
            return;
        }
        // if only ack received, the device is out of sync
        else if (confAck != null && confObj == null) {
            // The ack is dropped without any report, but it is still removed so it cannot match a
            // later session.
            debug("confAck received, but no config sent! Ack ignored.");
            m_receivedAck.remove(session);
            return; 
        }
        // if no ack received, PKF sent error to all codes
        else if (confAck == null && confObj != null) {
            // No entry is removed in this branch because none was stored for the session.
            debug("confAck not received, whereas config sent! Sent DownloadError to RCS.");
            DownloadAcknowledgement ack = new DownloadAcknowledgement(session.getDeviceId());
            ack.setConfigSubSetId(confObj.getConfigSubsetId());
            ack.setDownloadDate(new Timestamp(System.currentTimeMillis()));

            List<Integer> codes = confObj.getConfigsCodes();

            for (Iterator<Integer> iter = codes.iterator(); iter.hasNext();) {
                Integer configCode = iter.next();
                ack.addAckStatus(configCode, AckStatus.ERROR);
            }

            // call Remote Config Service connection
            m_rcsConnection.handleAcknowledgement(ack);
            
            return;
        }
        // if ack and config received, analyse ack 
        else if (confAck != null && confObj != null) {
            debug("Analsye confAck received and config sent. Sent Download Status to RCS.");

            // extract arrays of errors
            List<F6ConfErrorObject> errorsList = confAck.getConfErrors(); 
            
            // check if it is an error of validation type (error 0001)
            for (F6ConfErrorObject error : errorsList) {
                // A single error numbered 1 anywhere in the ack makes the whole config be
                // re-queued. In that case no status is reported to the service. The device id is
                // cast to PkgDeviceId for this call.
                if (error.getErrorNumber() == 1) {
                    // validation error: re-queue the config object for the device
                    m_rcsConnection.reQueueConfigObject((PkgDeviceId)session.getDeviceId(), confObj);
                    m_receivedAck.remove(session);
                    return;
                }
            }

            DownloadAcknowledgement ack = new DownloadAcknowledgement(session.getDeviceId());
            ack.setConfigSubSetId(confObj.getConfigSubsetId());
            ack.setDownloadDate(new Timestamp(System.currentTimeMillis()));
            
            Map<Integer, F6ConfErrorObject> errors = new HashMap<Integer, F6ConfErrorObject>();
            Map<Integer, MiscConfigCodec.MiscConfigElement> configElementsMap =  m_rcsConnection.getConfigElementsMap();
            for (F6ConfErrorObject error : errorsList) {
                // The error module is translated to a config code through the service's element
                // map. If two errors map to the same code, the later one wins.
                Integer configCode = configElementsMap.get(error.getErrorModule()).getSG(); 
                errors.put(configCode, error);
            }

            List<Integer> codes = confObj.getConfigsCodes();

            for (Iterator<Integer> iter = codes.iterator(); iter.hasNext();) {
                Integer configCode = iter.next();
                F6ConfErrorObject error = errors.get(configCode);
                if (error == null) {
                    ack.addAckStatus(configCode, AckStatus.OK);
                }
                else {
                    // For example, code 5 with no error gets OK. Code 5 with error number 65535
                    // gets ERROR. Code 5 with error number 3 gets REFUSED and carries that error.
                    // Errors whose code is not in the sent config are ignored.
                    if (error.getErrorNumber() == 65535) {
                        ack.addAckStatus(configCode, AckStatus.ERROR);
                    }
                    else {
                        ack.addAckStatus(configCode, AckStatus.REFUSED);
                        ack.addAckError(configCode, error);
                    }
                }
            }
            
            // The entry is removed before the service call, so it is cleared even if
            // handleAcknowledgement throws.
            m_receivedAck.remove(session);
            
            // call Remote Config Service connection
            m_rcsConnection.handleAcknowledgement(ack);
        }

    }
    
    // -------------------------------------------------
    // creation
    // -------------------------------------------------
    
    /**
     * Create the map of received acknowledgments
     */
    @Override
    protected void postInit(PropertyReader rdr) throws ClassNotFoundException
    {
        super.postInit(rdr);
        // Created after the base initialisation. Until then, implImportObject would fail on a null
        // map.
        m_receivedAck = new HashMap<IImporterSession, ITDObject>();
    }

}
