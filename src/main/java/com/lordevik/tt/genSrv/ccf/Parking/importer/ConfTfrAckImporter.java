package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AckStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadAcknowledgement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.ccf.Parking.codec.MiscConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfTfrAckObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatch configuration transfer status to RemoteConfigService.
 */
public class ConfTfrAckImporter extends AbstractPKFServiceImporter 
{
	private RemoteConfigServiceConnection m_rcsConnection;

	/**
     * Creation.
	 */
	public ConfTfrAckImporter() {
	}

	@Override
	protected ServiceConnectionBase connectToService() {
		m_rcsConnection = new RemoteConfigServiceConnection(getServiceInstance(), getServiceListener());
		return m_rcsConnection;
	}


	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj) 
	throws AbortedRequestException, FailedRequestException {
		
		F6ConfTfrAckObject confAck = (F6ConfTfrAckObject)obj;
		
		// get the codes of the config subset sent
		Collection<Integer> codes = m_rcsConnection.getSingleValueIds(confAck.getDeviceId(), 
				confAck.getConfigSubsetId(), null);
		
		// remove the configSubset from queue as it has been handled
		m_rcsConnection.removeConfigSubSetFromQueue(confAck.getDeviceId(), confAck.getConfigSubsetId());
		

		// if no config sent, nothing to do
		if (codes == null) {
			debug("confTfrAck received, but no config sent! Ack ignored.");
			return;
		}
		
		// Config sent and ack received -> analyse ack for each config code
		debug("Analyse confTfrAck received and config sent. Send Download Status to RCS.");	

		// create an acknowledgment
		DownloadAcknowledgement ack = new DownloadAcknowledgement(session.getDeviceId());
		ack.setConfigSubSetId(confAck.getConfigSubsetId());
		// Unlike ConfAckImporter, the download date is the transfer date reported by the device,
		// not the current time.
		ack.setDownloadDate(confAck.getTransferDate());
		// extract arrays of errors
		Map<Integer, F6ConfErrorObject> errors = new HashMap<Integer, F6ConfErrorObject>();
		List<F6ConfErrorObject> errorsList = confAck.getConfErrors(); 
		Map<Integer, MiscConfigCodec.MiscConfigElement> configElementsMap =  m_rcsConnection.getConfigElementsMap();
		for (F6ConfErrorObject error : errorsList) {
			// Each error module is mapped to its config code; a code with several errors keeps
			// only the last one.
			Integer configCode = configElementsMap.get(error.getErrorModule()).getSG(); 
			errors.put(configCode, error);
		}

		// add each config status to the acknowledgment
		for (Integer configCode : codes) { // iterate on the configSubSet's codes
			
			// Every code not named by an error is OK; all errors here are REFUSED, with no special
			// 65535 case.
			if (errors.get(configCode) == null) {
				// no error for the code
				ack.addAckStatus(configCode, AckStatus.OK);
			}
			else {
				// error for the code
				ack.addAckStatus(configCode, AckStatus.REFUSED);
				ack.addAckError(configCode, errors.get(configCode));
			}
			
		}

		// call Remote Config Service connection
		m_rcsConnection.handleAcknowledgement(ack);
	}
}
