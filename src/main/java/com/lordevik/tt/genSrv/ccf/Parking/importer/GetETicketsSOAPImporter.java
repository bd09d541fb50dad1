/*
 * Answers a get-eTickets request by querying the back office with the request's filters and
 * queueing a response that carries the tickets and the request's keys. The session ID is looked up
 * from the device's park code. Any exception during filter conversion, the query or response
 * building is only logged, so no response is queued and nothing is thrown.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterOp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicket;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.parameter.MethodGetETicketsParameter;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GetETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GetRespETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.util.Collection;

/**
 * This importer gets the eTickets (SOAP) from BackOffice
 */
public class GetETicketsSOAPImporter extends AbstractSOAPImporter
{

    @Override
    protected void implImportObject(IImporterSession session, ITDObject obj)
    {
        // Objects of any other type are logged and skipped.
        if (!(obj instanceof GetETicketsSOAPObject))
        {
            debug("Object is not a GetETicketsSOAPObject");
            return;
        }

        GetETicketsSOAPObject getETickets = (GetETicketsSOAPObject) obj;
        PkgDeviceId device = getETickets.getDeviceId();

        Collection<FilterOp> filtersColl = getETickets.getFilterColl();
        MethodGetETicketsParameter parameters = new MethodGetETicketsParameter();
        // Called outside the try, so an exception from this lookup is not caught here.
        parameters.setSessionID(getSessionID(device.getParkCode()));

        try
        {
            // Filter conversion is inside the try, so a filter that cannot be converted just ends
            // the request with no response.
            parameters.setFilterOp(BackOfficeUtil.toFilterOp(filtersColl));
            ETicket[] etickets = getETicketStorage().getETickets(parameters);

            GetRespETicketsSOAPObject getReponse = new GetRespETicketsSOAPObject(getETickets.getDeviceId());
            Collection<ETicketSOAPObject> eticketsColl = BackOfficeUtil.toEticketSOAPObjects(etickets);
            getReponse.setEtickets(eticketsColl);
            getReponse.setKeyColl(getETickets.getKeyColl());
            getReponse.setGenericKeyColl(getETickets.getGenericKeyColl());
            // Queued only after every earlier step succeeds; any failure leaves the request
            // unanswered.
            addOutboundObject(getReponse, session, PersistMode.NONE);
        }
        catch (Exception e)
        {
            debug("Exception in getting eTickets : " + e.getMessage());
        }
    }
}
