/*
 * Checks that GetETicketsPBSV2Importer turns an e-ticket query filtered on a place number into one
 * getValidTickets call on the mocked pay-by-space service, and that it reports the result. The
 * request built by getGetETicketsSOAPObject carries an AND filter with one string-equality test on
 * localisationPlaceNumber. The mock expects PLACE_NUMBER and answers with
 * createTicketTransactions(). The overridden addOutboundObject then requires a
 * GetRespETicketsSOAPObject holding exactly one e-ticket whose place number is PLACE_NUMBER
 * written in decimal.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterOp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrEqualFdp;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.EtfOperationType;
import com.lordevik.tt.genSrv.ccf.Parking.importer.GetETicketsPBSV2Importer;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GetETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GetRespETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import junit.framework.Assert;

import org.jmock.core.stub.ReturnStub;

public class GetETicketsPBSV2ImporterTest extends TestPBSV2Importer<GetETicketsPBSV2Importer> {

    public GetETicketsPBSV2ImporterTest() throws Exception {
        super();
    }
    
    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        m_pbsV2Importer = new GetETicketsPBSV2Importer(){

             // Declared public without @Override; it still silences debug output during the tests.
             public void debug(String debugItem) {
                // debug output is silenced during tests
             }

            @Override
            protected void addOutboundObject(ITDObject p_obj, IImporterSession p_session, PersistMode persistMode) {
                GetRespETicketsSOAPObject resp = (GetRespETicketsSOAPObject)p_obj;
                Collection<ETicketSOAPObject> etickets = resp.getEtickets();
                Assert.assertEquals(1, etickets.size());
                ETicketSOAPObject eticket = etickets.iterator().next();
                // The place number comes back as a string, so PLACE_NUMBER is converted to its
                // decimal text before comparing.
                Assert.assertEquals(Integer.toString(PLACE_NUMBER.intValue()), eticket.getLocalisationPlaceNumber());
            }

            @Override
            protected EtfOperationType getOperationType(ETicketSOAPObject eticket) {
                return super.getOperationType(eticket);
            }
        };
        super.setPayBySpaceServiceConnection();
    }

    @SuppressWarnings("unchecked")
    public void testImplImportObject() throws Exception {
        // Recorded before the import runs; ReturnStub hands the fixture collection back unchanged
        // as the service's answer.
        m_payBySpaceServiceMock.expects(once()).method("getValidTickets").with(eq(1), eq(PLACE_NUMBER), eq("NEOPS NAM002V200A")).will(new ReturnStub(createTicketTransactions()));
        AccessUtility.call(m_pbsV2Importer, "implImportObject", new Object[] { new FakeImporterSession(), getGetETicketsSOAPObject() });

    }

    private GetETicketsSOAPObject getGetETicketsSOAPObject() {
        // The id string is DEVICE in decimal, and the third argument is the same text that the
        // expectation above requires as the last getValidTickets argument.
        PkgDeviceId deviceId = new F7DeviceId(Integer.toString(DEVICE.intValue()), 1, "NEOPS NAM002V200A");
        GetETicketsSOAPObject eticket = new GetETicketsSOAPObject(deviceId);
        StrEqualFdp strEqualFdp = new StrEqualFdp(Integer.toString( PLACE_NUMBER.intValue()));
        // The filter compares the localisationPlaceNumber field with PLACE_NUMBER as text; the
        // third argument is left null.
        FilterAction fAction = new FilterAction( strEqualFdp, "localisationPlaceNumber", null );
        CompositeFdp compositeFdp = new AndFdp();
        compositeFdp.addFdp( fAction );
        FilterOp fOp = new FilterOp( compositeFdp );
        // singletonList gives an immutable one-element list; the request only stores it.
        List<FilterOp> fopLst = Collections.singletonList(fOp);
        eticket.setFilterColl(fopLst);
        return eticket;
    };
}
