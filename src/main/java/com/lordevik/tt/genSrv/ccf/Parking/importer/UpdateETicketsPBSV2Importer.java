/*
 * Handles an eTicket update from a device by forwarding a cancel or confirm for it over the PBS
 * connection, then queues a write response to the device. The update is forwarded only when it
 * holds exactly one eticket that has a TRANSACTION_ID generic field, whose value is used as the
 * session id. Every ack in the response carries the same outcome: Ok if the remote call returned
 * normally, otherwise OtherError. The response echoes the request's key collections and has one
 * ack per eticket.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.UpdateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.WriteRespSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Gets an update eTickets object (i.e. eticket has been used, or cancelled..)
 * Calls the PBS depending on the operation
 */
public class UpdateETicketsPBSV2Importer extends AbstractPBSV2Importer {

	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception {
		// Objects of any other type are only logged; no acknowledgement is queued for them.
		if (!(obj instanceof UpdateETicketsSOAPObject)) {
			debug("Object is not a UpdateETicketsSOAPObject");
			return;
		}
		
		UpdateETicketsSOAPObject updateETickets = (UpdateETicketsSOAPObject) obj;
		PkgDeviceId device = updateETickets.getDeviceId();
		Collection<ETicketSOAPObject> eticketsTab = updateETickets.getEtickets();
		
		//create the returned object
		WriteRespSOAPObject acknowledgement = new WriteRespSOAPObject(updateETickets
				.getDeviceId());
		acknowledgement.setKeyColl(updateETickets.getKeyColl());
		acknowledgement.setGenericKeyColl(updateETickets.getGenericKeyColl());

		// Starts false, so every path that skips or fails the remote call yields OtherError acks.
		boolean success=false;
		
		// only a single eticket per update is handled
		if (eticketsTab.size()==1){
			ETicketSOAPObject eticket = eticketsTab.iterator().next();
			EtfOperationType type = this.getOperationType(eticket);
			FieldSOAPObject field =eticket.getGenericField("TRANSACTION_ID");
			if( field!=null)
			{
				// The cast sits outside the try, so a non-String value throws ClassCastException
				// out of the method and no acknowledgement is queued.
				String sessionId = (String) field.getValue();
				
				try{
					//Call method on PBSConnection according to action type.
					callETicketManagerRemote(device, sessionId, type);
					success=true;
				}
				catch(Exception e){
					this.logEvent(e);
					debug("error in UpdateETicketsPBSV2Importer : " 
							+ e.getMessage());
					//success remains false
				}
				
			}
			else
			{
				debug("error in UpdateETicketsPBSV2Importer : No sessionId in eticket from meter(" 
					+ device.getPDCode()
					+ ")");
				//success remains false
			}
		}
		
		//create the returned object
		Collection<AckSOAPObject> acks=new ArrayList<AckSOAPObject>(eticketsTab.size());
		// One ack per eticket, all with the same value; an empty update gives an empty ack
		// collection.
		for(int i=0 ; i<eticketsTab.size() ;i++)
		{
			AckSOAPObject ack = new AckSOAPObject();
			ack.setAck(success ? AckSOAPEnumeration.Ok : AckSOAPEnumeration.OtherError);
			acks.add(ack);
		}
		acknowledgement.setAcks(acks);
		// send it back
		addOutboundObject(acknowledgement, session, PersistMode.NONE);
	}

	/**
	 * Only CANCEL and CONFIRM reach the connection; any other type returns without a call or
	 * exception, so the caller still sets success and acks Ok.
	 */
	private void callETicketManagerRemote(PkgDeviceId device, String sessionId,
										  EtfOperationType type) throws AbortedRequestException, FailedRequestException {
		switch (type) {
		case CANCEL:
				m_pbsConnection.cancelQuotation(
					device.getParkCode(),
					sessionId,
					device.getEncodingVersion().toString());
				break;
		case CONFIRM:
			m_pbsConnection.confirmQuotation(
					device.getParkCode(),
					sessionId,
					device.getEncodingVersion().toString());
				break;
		default:
				break;
		}
	}
}
