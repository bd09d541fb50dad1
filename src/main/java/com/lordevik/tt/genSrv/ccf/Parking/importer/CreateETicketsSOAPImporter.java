/*
 * Turns a create-eTickets request into a back-office create-or-update call and sends the device a
 * write-response acknowledgement. The session ID comes from the device's park code, and the
 * tickets are converted with BackOfficeUtil. The acknowledgement is built before the call and
 * queued in the finally block, so it is sent whether the call succeeds or fails. On success it
 * carries the back-office acks. On failure it carries one "BackOfficeNotPresent" ack per ticket,
 * and a PermanentImportException is raised.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Services.eTicketBackOffice.Ack;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.AckEnumeration;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicket;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodCreateOrUpdateETicketsParameter;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.CreateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.WriteRespSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PermanentImportException;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

/**
 * This importer imports the eTickets (SOAP) from PKF to the BackOffice
 */
public class CreateETicketsSOAPImporter extends AbstractSOAPImporter
{

    @Override
    protected void implImportObject(IImporterSession session, ITDObject o) throws Exception
    {
        // Objects of any other type are only logged and skipped, with no acknowledgement and no
        // exception.
        if (!(o instanceof CreateETicketsSOAPObject))
        {
            debug("Object is not a CreateETicketsSOAPObject");
            return;
        }

        CreateETicketsSOAPObject createETickets = (CreateETicketsSOAPObject) o;
        PkgDeviceId device = createETickets.getDeviceId();

        // The length of this array also sets how many failure acks are built if the back-office
        // call throws.
        ETicket[] ticketsTab = BackOfficeUtil.toETickets(createETickets.getEtickets());

        MethodCreateOrUpdateETicketsParameter parameters = new MethodCreateOrUpdateETicketsParameter();
        parameters.setSessionID(getSessionID(device.getParkCode()));
        parameters.setEtickets(ticketsTab);

        // Built before the try so the finally block can always send it; the copied key collections
        // let the requester match the reply to its request.
        WriteRespSOAPObject acknowledgement = new WriteRespSOAPObject(createETickets.getDeviceId());
        acknowledgement.setKeyColl(createETickets.getKeyColl());
        acknowledgement.setGenericKeyColl(createETickets.getGenericKeyColl());

        try
        {
            Ack[] ackTab = getETicketStorage().createETickets(parameters);
            acknowledgement.setAcks(BackOfficeUtil.toAckSOAPObjectCollection(ackTab));
        }
        catch (Exception e)
        {
            debug("Exception in creation of etickets : " + e.getMessage());
            // One ack per request ticket, in the same order: three tickets give three
            // "BackOfficeNotPresent" acks, and zero tickets give an empty array.
            Ack[] ackTab = new Ack[ticketsTab.length];
            for (int i = 0; i < ticketsTab.length; i++)
            {
                ackTab[i] = new Ack();
                ackTab[i].setAck(new AckEnumeration("BackOfficeNotPresent"));
            }
            acknowledgement.setAcks(BackOfficeUtil.toAckSOAPObjectCollection(ackTab));
            // The finally block runs before this exception leaves the method, so the
            // acknowledgement with the failure acks is still queued.
            throw new PermanentImportException(e);
        }
        finally
        {
            // Runs on both paths, so the acks set by the try or by the catch are the ones sent.
            addOutboundObject(acknowledgement, session, PersistMode.NONE);
        }

    }

}
