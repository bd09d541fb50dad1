/*
 * Drives the e-ticket update importer through its import entry point for one cancel ticket and one
 * confirm ticket, with the pay-by-space service replaced by an inherited mock. setUp builds an
 * importer subclass whose outbound hook checks the reply it is handed instead of passing it on.
 * Each test then registers the expected service call and invokes implImportObject by name. The
 * expectation has to be set before the import runs, because the service call happens inside it.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.ccf.Parking.importer.EtfOperationType;
import com.lordevik.tt.genSrv.ccf.Parking.importer.UpdateETicketsPBSV2Importer;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.UpdateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.WriteRespSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.util.Collection;

import junit.framework.Assert;

public class UpdateETicketsPBSV2ImporterTest extends TestPBSV2Importer<UpdateETicketsPBSV2Importer>{

	public UpdateETicketsPBSV2ImporterTest( ) throws Exception {
		// constructor should be empty
	}

	@SuppressWarnings("serial")
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Debug output is silenced, and getOperationType only delegates to the parent, so the
		// parent's choice between cancel and confirm stays in force.
		m_pbsV2Importer = new UpdateETicketsPBSV2Importer() {
        	protected void debug(String message) {
        		// nothing
        	}
            // Each reply the importer would emit lands here. It must be a WriteRespSOAPObject
            // holding exactly one ack whose value is "Ok" and which carries no ticket; a failed
            // cast or assertion fails the test.
            protected void addOutboundObject(ITDObject obj, final IImporterSession session, final PersistMode persistMode) {
                WriteRespSOAPObject acks = (WriteRespSOAPObject)obj;
                Collection<AckSOAPObject> ackValues = acks.getAcks();
                Assert.assertEquals(1, ackValues.size());
                AckSOAPObject ack = ackValues.iterator().next();
                Assert.assertEquals("Ok", ack.getAck().getValue());
                Assert.assertNull(ack.getEticket());
            }
        	@Override
        	protected EtfOperationType getOperationType(ETicketSOAPObject eticket) {
        		return super.getOperationType(eticket);
        	}
        };
        // Runs only after m_pbsV2Importer holds the new subclass instance.
        setPayBySpaceServiceConnection();
	}
    public void testImplImportObjectCancelQuotation() throws Exception {
        UpdateETicketsSOAPObject etickets = getUpdateETicketsObjectOneTicket(EtfOperationType.CANCEL);
        preparePayBySpaceServiceMock(etickets.getEtickets(), "cancelQuotation");
    	// The arguments are passed in the order session, then object, with a fresh
    	// FakeImporterSession each time.
    	AccessUtility.call(m_pbsV2Importer, "implImportObject", new Object[]{new FakeImporterSession(), etickets});
    }
    public void testImplImportObjectConfirmQuotation() throws Exception {
        UpdateETicketsSOAPObject etickets = getUpdateETicketsObjectOneTicket(EtfOperationType.CONFIRM);
        preparePayBySpaceServiceMock(etickets.getEtickets(), "confirmQuotation");
    	AccessUtility.call(m_pbsV2Importer, "implImportObject", new Object[]{new FakeImporterSession(), etickets});
    }
    
    /**
     * Expects exactly one call of the named method with 1, the TRANSACTION_ID field of the first
     * ticket and a fixed string. With an empty collection, iterator().next() throws
     * NoSuchElementException before any expectation is set.
     */
    private void preparePayBySpaceServiceMock(Collection<ETicketSOAPObject> etickets, String methodToCall) {
        m_payBySpaceServiceMock.expects(once()).method(methodToCall).with(eq(1), 
        		eq(etickets.iterator().next().getGenericField("TRANSACTION_ID").getValue()), 
        		eq("NEOPS NAM002V200A"));
    }
}
