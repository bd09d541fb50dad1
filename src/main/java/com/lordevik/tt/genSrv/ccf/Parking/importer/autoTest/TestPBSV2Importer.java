/*
 * Shared base for tests of importers derived from AbstractPBSV2Importer, converting between
 * e-ticket SOAP objects and EtfPkfTicketTransaction objects in both directions. A subclass assigns
 * m_pbsV2Importer and can then call setPayBySpaceServiceConnection to inject a connection whose
 * service is the jMock proxy of IPayBySpaceService, so service calls land on
 * m_payBySpaceServiceMock. The constants feed both the fixture builders and the assertions, so a
 * value set on a ticket or transaction is checked against the same constant after conversion. The
 * protected builders let subclasses reuse one- and two-ticket create and update requests.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.payBySpaceService.IPayBySpaceService;
import com.lordevik.tt.genSrv.Services.payBySpaceService.PayBySpaceServiceConnection;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.AbstractPBSV2Importer;
import com.lordevik.tt.genSrv.ccf.Parking.importer.EtfOperationType;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.CreateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GenericTypeSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.UpdateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public abstract class TestPBSV2Importer <T extends AbstractPBSV2Importer> extends MockObjectTestCase
{
   /**
    * Carried as the TRANSACTION_ID field of tickets and as the ETF session id of transactions; the
    * tests expect it to come out unchanged in either direction.
    */
   private final static String  ETF_SESSION_ID = "polop";

   protected static final String  PND_VERSION = "NEOPS NAM002V200A";
   
   protected static final int     PARK_CODE = 1;
   
   /**
    * Dates are small millisecond offsets from the epoch and only equality is checked; each differs
    * from the others, so a date copied into the wrong target field is caught.
    */
   protected static final Date    SALE_DATE = new Date(49344);
   
   protected static final Date    START_DATE = new Date(6548);
   
   protected static final Date    END_DATE = new Date(48830);
   
   protected static final Integer PLACE_NUMBER = 33;
   
   protected static final Integer AMOUNT = 12;
   
   protected static final Integer DEVICE = 2;
   
   protected static final Integer TICKET_CODE = 8;
   
   protected static final Integer USER_TYPE = 5;
   
   protected static final Integer TARIFF_ID = 9;
   
   protected static final Integer MAX_AMOUNT = 6;
   
   protected static final Integer OVERPAYMENT = 10;
   
   /**
    * Set as the ticket's product reload amount and expected back as the transaction's transac
    * amount.
    */
   private static final Integer TRANSAC_AMOUNT = 16;
   
   private static final Integer MIN_AMOUNT_BANK = 54;
   
   private static final Integer DEBIT_AMOUNT = 50;
        
   /**
    * Built once in the constructor and handed to the importer by setPayBySpaceServiceConnection.
    */
   private PayBySpaceServiceConnection m_pbsConnection;
  
   /**
    * Created in a field initializer, so it already exists when the constructor body asks for its
    * proxy.
    */
   protected Mock m_payBySpaceServiceMock = mock(IPayBySpaceService.class);
   
   protected T m_pbsV2Importer;
 
   /**
    * Call only after m_pbsV2Importer has been assigned, since the connection is written by name
    * into that object's m_pbsConnection field.
    */
   protected void setPayBySpaceServiceConnection() throws Exception
   {
      AccessUtility.setField(m_pbsV2Importer, m_pbsConnection, 
            "m_pbsConnection");
   }
   
   public TestPBSV2Importer() throws Exception
   {
      // The anonymous subclass turns service linking and connection checks into no-ops, so no real
      // service is looked up during tests.
      m_pbsConnection = new PayBySpaceServiceConnection()
      {
         protected void linkService(String strInstanceId)
         {
         }

         protected void checkConnection()
         {
         }
      };
      // Replaces the connection's service with the mock proxy, so any call through it must match
      // an expectation set on m_payBySpaceServiceMock.
      AccessUtility.setField(m_pbsConnection, m_payBySpaceServiceMock.proxy(), 
            "m_payBySpaceService");
   }

   /**
    * Test getting a register operation from a eTicket SOAP object
    *
    * @throws Exception
    */
   public void testGetOperationTypeRegister() throws Exception
   {
      checkGetEtfOperationType(EtfOperationType.REGISTER);
   }
   
   /**
    * Test getting a quotation operation from a eTicket SOAP object
    *
    * @throws Exception
    */
   public void testGetOperationTypeQuotation() throws Exception
   {
      checkGetEtfOperationType(EtfOperationType.QUOTATION);
   }
   
   /**
    * Test getting a cancellation operation from a eTicket SOAP object
    *
    * @throws Exception
    */
   public void testGetOperationTypeCancel() throws Exception
   {
      checkGetEtfOperationType(EtfOperationType.CANCEL);
   }
   
   /**
    * Test getting a confirmation operation from a eTicket SOAP object
    *
    * @throws Exception
    */
   public void testGetOperationTypeConfirm() throws Exception
   {
      checkGetEtfOperationType(EtfOperationType.CONFIRM);
   }
   
   @SuppressWarnings("unchecked")
   public void testGetEticketsFromTransactions()
   {
      // Converts the single transaction built by createTicketTransactions; only the first
      // resulting ticket is checked.
      Collection<ETicketSOAPObject> etickets = 
         AbstractPBSV2Importer.getEticketsFromTransactions(createTicketTransactions());
      
      ETicketSOAPObject eticket = etickets.iterator().next();
      assertEquals(PLACE_NUMBER.toString(), eticket.getLocalisationPlaceNumber());
      assertEquals(START_DATE, eticket.getProductDateStart());
      assertEquals(END_DATE, eticket.getProductDateEnd());
      assertEquals(TICKET_CODE.toString(), eticket.getProductReloadedKey());
      assertEquals(AMOUNT, eticket.getProductPayedAmount());
      assertEquals(USER_TYPE.toString(), eticket.getEndUserType());
     
      // Fields are looked up by key and removed, so none may be left unchecked
      List<FieldSOAPObject> fields = new ArrayList<FieldSOAPObject>(eticket.getFields());
      // A probe holding only a key: List.indexOf uses equals, so the match relies on
      // FieldSOAPObject equality following the key. A key not found gives -1 and remove throws,
      // which fails the test.
      FieldSOAPObject field = new FieldSOAPObject();
      field.setKey("TRANSACTION_ID");
      field = fields.remove(fields.indexOf(field));
      assertEquals(ETF_SESSION_ID, field.getValue());
      
      // The removed field is reused as the next probe; it is no longer in the list, so changing
      // its key leaves the remaining entries untouched.
      field.setKey("max_amount");
      field = fields.remove(fields.indexOf(field));
      assertEquals(MAX_AMOUNT, field.getValue());
     
      // The tariff id was set as a string, while max amount, overpayment, min bank and debit
      // amount are compared as Integer values.
      field.setKey("tariff_id");
      field = fields.remove(fields.indexOf(field));
      assertEquals(TARIFF_ID.toString(), field.getValue());
     
      field.setKey("overpayment");
      field = fields.remove(fields.indexOf(field));
      assertEquals(OVERPAYMENT, field.getValue());
     
      field.setKey("min_bank");
      field = fields.remove(fields.indexOf(field));
      assertEquals(MIN_AMOUNT_BANK, field.getValue());
     
      field.setKey("debit_amount");
      field = fields.remove(fields.indexOf(field));
      assertEquals(DEBIT_AMOUNT, field.getValue());
      
      // Six fields are expected in total: the session id plus the five optional values set on the
      // transaction.
      assertTrue(fields.isEmpty());
   }
   
   public void testGetTransactionsFromEtickets()
   {
      Collection<EtfPkfTicketTransaction> ticketTransactions;
      
      // Two tickets go in, so two transactions are expected; the second ticket carries values
      // different from the constants.
      ticketTransactions = 
         AbstractPBSV2Importer.getTransactionsFromETickets(getCreateETicketsObject().getEtickets());
      
      assertEquals(2, ticketTransactions.size());
      
      // The assertions assume the first transaction comes from the first ticket, the one built
      // from the constants by getEtickets.
      EtfPkfTicketTransaction transaction1 = ticketTransactions.iterator().next();
      assertEquals(END_DATE, transaction1.getExpiryDate());
      assertEquals(START_DATE, transaction1.getIssueDate());
      assertEquals(SALE_DATE, transaction1.getSaleDate());
      assertEquals(PLACE_NUMBER, transaction1.getPlace());
      // DEVICE was set as the ticket's localisation PND string and is expected back as an Integer.
      assertEquals(DEVICE, transaction1.getPnd());
      assertEquals(TICKET_CODE, transaction1.getTicketCode());
      assertEquals(AMOUNT, transaction1.getAmount());
      assertEquals(TRANSAC_AMOUNT, transaction1.getTransacAmount());
      assertEquals(USER_TYPE, transaction1.getUserType());
      assertEquals(ETF_SESSION_ID, transaction1.getEtfSessionId());
   }
   
   /**
    * Round trip for one operation type: the ticket's REQUEST_TYPE field holds the enum name in
    * lower case, e.g. REGISTER becomes "register", and the importer's getOperationType, reached by
    * name through AccessUtility, must map it back to the same constant.
    */
   private void checkGetEtfOperationType(EtfOperationType etfOperationType) throws Exception
   {
      ETicketSOAPObject ticket = getETicketSoapObject(etfOperationType);
      
      EtfOperationType type = (EtfOperationType) AccessUtility.call(m_pbsV2Importer, "getOperationType", 
            new Object[]{ticket});
      assertEquals(etfOperationType, type);
   }
   
   private ETicketSOAPObject getETicketSoapObject(EtfOperationType type)
   {
      ETicketSOAPObject result = new ETicketSOAPObject();
      
      FieldSOAPObject field = new FieldSOAPObject();
      field.setKey("REQUEST_TYPE");
      field.setType(GenericTypeSOAPEnumeration.GenericString);
      field.setValue(type.name().toLowerCase());
      // singletonList makes REQUEST_TYPE the ticket's only field.
      result.setFields(Collections.singletonList(field));
     
      return result;
   }
   
   protected Collection<EtfPkfTicketTransaction> createTicketTransactions()
   {
      Collection<EtfPkfTicketTransaction> col = new ArrayList<EtfPkfTicketTransaction>();
      // The positional arguments follow the constructor's order; the setters then add the optional
      // values that getEticketsFromTransactions is expected to turn into ticket fields.
      EtfPkfTicketTransaction transaction = new EtfPkfTicketTransaction(START_DATE,
            END_DATE,
            PLACE_NUMBER,
            AMOUNT,
            DEVICE,
            0,
            TICKET_CODE,
            SALE_DATE,
            USER_TYPE);
      
      transaction.setMaxAmount(MAX_AMOUNT);
      transaction.setTariffId(TARIFF_ID.toString());
      transaction.setOverPayment(OVERPAYMENT);
      transaction.setMinAmountBank(MIN_AMOUNT_BANK);
      transaction.setDebitAmount(DEBIT_AMOUNT);
      transaction.setEtfSessionId(ETF_SESSION_ID);
     
      col.add(transaction);
      return col;
   }
   
   protected CreateETicketsSOAPObject getCreateETicketsObject()
   {
      // Starts from the one-ticket REGISTER request and appends a second ticket, so conversions
      // over several tickets can be checked.
      CreateETicketsSOAPObject createEticketObject = getCreateETicketsObjectOneTicket(EtfOperationType.REGISTER);
      
      ETicketSOAPObject eticket2 = new ETicketSOAPObject();
      eticket2.setProductDateStart(START_DATE);
      eticket2.setProductDateEnd(END_DATE);
      eticket2.setLocalisationPlaceNumber("456");
      eticket2.setProductPayedAmount(10);
      eticket2.setLocalisationPND("789");
      eticket2.setProductReloadedKey("5678");
      eticket2.setSaleDate(SALE_DATE);
      eticket2.setProductReloadAmount(20);
      eticket2.setEndUserType("4");
      createEticketObject.getEtickets().add(eticket2);
      
      return createEticketObject;
   }
   
   protected  CreateETicketsSOAPObject getCreateETicketsObjectOneTicket(EtfOperationType etfOperationType)
   {
      // Create and update requests use the same device id built from literal values.
      PkgDeviceId deviceId = new F7DeviceId("12", 1, PND_VERSION);
      
      CreateETicketsSOAPObject createEticketObject = 
         new CreateETicketsSOAPObject(deviceId);
      
      createEticketObject.setEtickets(getEtickets(etfOperationType));
      
      return createEticketObject;
   }
   
   protected  UpdateETicketsSOAPObject getUpdateETicketsObjectOneTicket(EtfOperationType etfOperationType)
   {
      PkgDeviceId deviceId = new F7DeviceId("12", 1, PND_VERSION);
      
      UpdateETicketsSOAPObject updateEticketObject = 
         new UpdateETicketsSOAPObject(deviceId);
      
      updateEticketObject.setEtickets(getEtickets(etfOperationType));
      
      return updateEticketObject;
   }
   
   /**
    * Builds one ticket from the constants with two fields, REQUEST_TYPE for the given operation
    * and TRANSACTION_ID for the session id; a fresh ArrayList is built on each call.
    */
   private Collection<ETicketSOAPObject> getEtickets(EtfOperationType etfOperationType)
   {
      ETicketSOAPObject eticket1 = new ETicketSOAPObject();
      eticket1.setProductDateStart(START_DATE);
      eticket1.setProductDateEnd(END_DATE);
      eticket1.setLocalisationPlaceNumber(PLACE_NUMBER.toString());
      eticket1.setProductPayedAmount(AMOUNT);
      eticket1.setLocalisationPND(DEVICE.toString());
      eticket1.setProductReloadedKey(TICKET_CODE.toString());
      eticket1.setSaleDate(SALE_DATE);
      eticket1.setProductReloadAmount(TRANSAC_AMOUNT);
      eticket1.setEndUserType(USER_TYPE.toString());
      
      Collection<FieldSOAPObject> fields = new ArrayList<FieldSOAPObject>();
      
      FieldSOAPObject field = new FieldSOAPObject ();
      field.setKey("REQUEST_TYPE");
      field.setType(GenericTypeSOAPEnumeration.GenericString);
      field.setValue(etfOperationType.name().toLowerCase());
      fields.add(field);
      
      field = new FieldSOAPObject ();
      field.setKey("TRANSACTION_ID");
      field.setType(GenericTypeSOAPEnumeration.GenericString);
      field.setValue(ETF_SESSION_ID);
      fields.add(field);
     
      eticket1.setFields(fields);
      
      Collection<ETicketSOAPObject> etickets = new ArrayList<ETicketSOAPObject>();
      
      etickets.add(eticket1);
      
      return etickets;
   }
   
   /**
    * Minimal session stub for subclasses: no properties, no device id, and reported as not open.
    */
   public class FakeImporterSession implements IImporterSession
   {
      public Object getProperty(String s)
      {
         return null;
      }

      public IDeviceId getDeviceId()
      {
         return null;
      }

      public boolean isOpen()
      {
         return false;
      }
   }
}
