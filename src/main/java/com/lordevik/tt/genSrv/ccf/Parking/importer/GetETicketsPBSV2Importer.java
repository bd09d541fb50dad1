/*
 * Answers a get-eTickets request by querying valid tickets for a parking place. It scans the
 * request's filters for one on "localisationPlaceNumber" with a string-equality value and parses
 * that value as the place number. For each such filter, getTransactions queries the connection by
 * park code, place number and encoding version, then queues a response that carries the request's
 * keys. A failed query is logged and the scan goes on, so one request can produce zero, one or
 * several responses.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterOp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrEqualFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GetETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GetRespETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.util.Collection;
import java.util.List;

/**
 * This importer gets the eTickets (SOAP) from PayBySpace APIs v2.
 */
public class GetETicketsPBSV2Importer extends AbstractPBSV2Importer
{

    @Override
    protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
    {
        if (!(obj instanceof GetETicketsSOAPObject))
        {
            debug("Object is not a GetETicketsSOAPObject");
            return;
        }

        GetETicketsSOAPObject getETickets = (GetETicketsSOAPObject) obj;
        PkgDeviceId device = getETickets.getDeviceId();

        Collection<FilterOp> filtersColl = getETickets.getFilterColl();
        // Each filter is handled on its own; if no filter matches, no response is sent.
        for (FilterOp fop : filtersColl)
        {
            // Only the first member of each filter's composite is read, and it is cast to
            // FilterAction; this happens outside the try.
            List list = fop.getFdpComp().getMembers();
            FilterAction fac = (FilterAction) (list.iterator().next());
            if (fac.getEticketKey().equals("localisationPlaceNumber"))
            {
                IFdp ifdp = fac.getFdp();
                // Place-number filters that use any other comparison type are ignored.
                if ((Object) ifdp instanceof StrEqualFdp)
                {
                    StrEqualFdp fdp = (StrEqualFdp) (Object) ifdp;
                    // "12" gives 12; a non-numeric value throws a NumberFormatException outside
                    // the try, which ends the whole method.
                    Integer placeNumber = Integer.valueOf(fdp.getSzEqual());
                    try
                    {
                        getTransactions(session, getETickets, device, placeNumber);
                    }
                    catch (Exception e)
                    {
                        // A query failure is recorded as an event and in the debug log, and the
                        // loop moves on to the next filter.
                        logEvent(e);
                        debug("Exception in getting eTickets : " + e.getMessage());
                    }
                }
            }
        }
    }

    private void getTransactions(IImporterSession session, GetETicketsSOAPObject getETickets, PkgDeviceId device,
            Integer placeNumber) throws AbortedRequestException, FailedRequestException
    {
        // The encoding version is passed in its string form.
        Collection<EtfPkfTicketTransaction> transactions = m_pbsConnection.getValidTickets(device.getParkCode(),
                placeNumber, device.getEncodingVersion().toString());
        GetRespETicketsSOAPObject getReponse = new GetRespETicketsSOAPObject(getETickets.getDeviceId());
        getReponse.setEtickets(getEticketsFromTransactions(transactions));
        // The request's key collections are copied so the requester can match this response to its
        // request.
        getReponse.setKeyColl(getETickets.getKeyColl());
        getReponse.setGenericKeyColl(getETickets.getGenericKeyColl());
        addOutboundObject(getReponse, session, PersistMode.NONE);
    }

}
