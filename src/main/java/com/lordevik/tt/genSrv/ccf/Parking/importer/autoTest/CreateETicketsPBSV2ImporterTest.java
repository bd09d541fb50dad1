/*
 * Runs CreateETicketsPBSV2Importer against a mocked pay-by-space service for the register and
 * quotation operations. setUp swaps in a subclass whose addOutboundObject checks the reply instead
 * of sending it: the reply must be a WriteRespSOAPObject carrying exactly one ack with the value
 * "Ok" and an attached e-ticket. Each test builds a create-e-tickets request for one operation
 * type, records the service call it expects, and then runs implImportObject reflectively. The
 * outcome is judged both by the mock expectation and by the reply checks.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.ccf.Parking.importer.AbstractPBSV2Importer;
import com.lordevik.tt.genSrv.ccf.Parking.importer.CreateETicketsPBSV2Importer;
import com.lordevik.tt.genSrv.ccf.Parking.importer.EtfOperationType;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.CreateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.WriteRespSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.util.Collection;

import junit.framework.Assert;

public class CreateETicketsPBSV2ImporterTest extends TestPBSV2Importer<CreateETicketsPBSV2Importer> {

    public CreateETicketsPBSV2ImporterTest() throws Exception {
        super();
    }
    
    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // Assigned after super.setUp(), so this subclass is the importer every test in the class
        // uses.
        m_pbsV2Importer = new CreateETicketsPBSV2Importer(){

            @Override
            protected void debug(String debugItem){
                // debug output is silenced during tests
            } 
            
            @Override
            protected void addOutboundObject(ITDObject p_obj, IImporterSession p_session, PersistMode persistMode) {
                // If the importer replies with any other object type, this cast throws
                // ClassCastException, which also fails the test.
                WriteRespSOAPObject acks = (WriteRespSOAPObject)p_obj;
                Collection<AckSOAPObject> ackValues = acks.getAcks();
                Assert.assertEquals(1, ackValues.size());
                AckSOAPObject ack = ackValues.iterator().next();
                Assert.assertEquals("Ok", ack.getAck().getValue());
                Assert.assertNotNull(ack.getEticket());
            }

            @Override
            protected EtfOperationType getOperationType(ETicketSOAPObject eticket) {
                return super.getOperationType(eticket);
            }
                        
        };
        // Called only after the new importer has been built, so any wiring it does can reach this
        // instance.
        super.setPayBySpaceServiceConnection();
    }

    public void testImplImportObjectRegister() throws Exception {
        CreateETicketsSOAPObject etickets = getCreateETicketsObjectOneTicket(EtfOperationType.REGISTER);
        // The expectation has to be recorded before the import runs, otherwise the service call
        // would reach a mock with no expectation set.
        preparePayBySpaceServiceMockForRegisterTickets(etickets.getEtickets());
        AccessUtility.call(m_pbsV2Importer, "implImportObject", new Object[] { new FakeImporterSession(), etickets });

    }

    public void testImplImportObjectQuotation() throws Exception {

        CreateETicketsSOAPObject etickets = getCreateETicketsObjectOneTicket(EtfOperationType.QUOTATION);
        preparePayBySpaceServiceMockForQuotationRequest(etickets.getEtickets());
        AccessUtility.call(m_pbsV2Importer, "implImportObject", new Object[] { new FakeImporterSession(), etickets });
        
    }

    private void preparePayBySpaceServiceMockForRegisterTickets(
            Collection<ETicketSOAPObject> etickets) {
        // The expected transactions are built by the same static helper from the same e-tickets,
        // so the eq-based matchers compare equal values.
        Collection<EtfPkfTicketTransaction> ticketTransactions = AbstractPBSV2Importer.getTransactionsFromETickets(etickets);
        // Register expects a collection containing the first transaction, with 1 and the device
        // string as the other arguments; the collection's other contents and its type are not
        // checked.
        m_payBySpaceServiceMock.expects(once()).method("registerTickets").with(eq(1), collectionContaining(ticketTransactions.toArray()[0]), eq("NEOPS NAM002V200A"));

    }

    
    private void preparePayBySpaceServiceMockForQuotationRequest(
            Collection<ETicketSOAPObject> etickets) {
        Collection<EtfPkfTicketTransaction> ticketTransactions = AbstractPBSV2Importer.getTransactionsFromETickets(etickets);
        // Quotation expects the transaction itself rather than a collection, and the mock answers
        // with the first transaction from createTicketTransactions().
        m_payBySpaceServiceMock.expects(once()).method("requestQuotation").with(eq(1), eq(ticketTransactions.toArray()[0]), eq("NEOPS NAM002V200A")).will(returnValue(createTicketTransactions().iterator().next()));
        
    }
}
