/*
 * Stores an eTicket update in the back-office eticket storage and queues a write response whose
 * acks come from that storage. The request's etickets are converted to back-office ETicket objects
 * and sent with a session ID obtained for the device's park code. If storage fails, every eticket
 * gets a "BackOfficeNotPresent" ack and a PermanentImportException is thrown. The finally block
 * queues the response before that exception leaves the method.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Services.eTicketBackOffice.Ack;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.AckEnumeration;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicket;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodCreateOrUpdateETicketsParameter;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.UpdateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.WriteRespSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PermanentImportException;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

/**
 * Gets an update eTickets object (i.e. eticket has been used, or cancelled..)
 * Updates the information in the eticket storage
 */
public class UpdateETicketsSOAPImporter extends AbstractSOAPImporter {

	@Override
	protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception {
		if( ! (obj instanceof UpdateETicketsSOAPObject ))
		{
			debug("Object is not a UpdateETicketSOAPPbject");
			return;
		}
			
		UpdateETicketsSOAPObject updateETickets = (UpdateETicketsSOAPObject)obj;
		
		PkgDeviceId device = updateETickets.getDeviceId();
		// Converted before the try so the failure path can size its acks from ticketsTab.length;
		// an exception from this conversion or from getSessionID occurs before the try and leaves
		// without any acknowledgement.
		ETicket[] ticketsTab = BackOfficeUtil.toETickets(updateETickets.getEtickets());
		MethodCreateOrUpdateETicketsParameter parameters = new MethodCreateOrUpdateETicketsParameter();
		parameters.setSessionID(this.getSessionID(device.getParkCode()));
		parameters.setEtickets(ticketsTab);
		
		WriteRespSOAPObject acknowledgement = new WriteRespSOAPObject(updateETickets.getDeviceId());
		acknowledgement.setKeyColl(updateETickets.getKeyColl());
		acknowledgement.setGenericKeyColl(updateETickets.getGenericKeyColl());

		try
		{
			Ack[] ackTab = this.getETicketStorage().updateETickets(parameters);
			// The acks are taken as storage returns them, so their count and order are not checked
			// against the etickets sent.
			acknowledgement.setAcks(BackOfficeUtil.toAckSOAPObjectCollection(ackTab));
		}
		catch( Exception exc)
		{
			debug("Exception in updating eTickets : " + exc.getMessage());
			// Fallback of one ack per eticket; for example, three etickets yield three
			// "BackOfficeNotPresent" acks.
			Ack[] ackTab = new Ack[ticketsTab.length];
			for(int i=0; i<ticketsTab.length; i++)
			{
				ackTab[i] = new Ack();
				ackTab[i].setAck(new AckEnumeration("BackOfficeNotPresent"));
			}
			acknowledgement.setAcks(BackOfficeUtil.toAckSOAPObjectCollection(ackTab));
			// Rethrown as permanent after the fallback acks are set; the finally block runs first,
			// so the device is still answered.
			throw new PermanentImportException(exc);
		}
		finally {
			// the acknowledgement is always sent back
			addOutboundObject(acknowledgement, session, PersistMode.NONE);
		}


	}
}
