/*
 * Translates parking ticket data between the eTicket SOAP form and the pay-by-space
 * EtfPkfTicketTransaction form, in both directions, for importers that use the pay-by-space
 * service. connectToService opens that service and keeps the connection in m_pbsConnection for
 * subclasses. The two static converters build new lists and do not change their inputs. The
 * session id makes the round trip through a generic eTicket field keyed TRANSACTION_ID.
 * getOperationType reads the REQUEST_TYPE generic field of an incoming eTicket so subclasses can
 * tell which operation is asked for.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.selriria.paybyspace.core.connectors.eTF.EtfPkfTicketTransaction;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.payBySpaceService.PayBySpaceServiceConnection;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GenericTypeSOAPEnumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base class to build information object importers based on the V2 version of ePayment.
 */
public abstract class AbstractPBSV2Importer extends AbstractPKFServiceImporter {

  // generic field key of the eTicket holding the type of operation request
  protected static final String   REQUEST_TYPE   = "REQUEST_TYPE";

  // generic field key of the eTicket holding the etfSessionId
  protected static final String   TRANSACTION_ID = "TRANSACTION_ID";
  // m_pbsConnection to access the epayment services
  protected PayBySpaceServiceConnection m_pbsConnection;

  /**
   * Each call builds a fresh connection for the configured service instance and listener, replaces
   * any earlier one in m_pbsConnection and returns it.
   */
  @Override
  protected ServiceConnectionBase connectToService() {
    m_pbsConnection = new PayBySpaceServiceConnection(getServiceInstance(),
        getServiceListener());
    return m_pbsConnection;
  }

  /**
   * Transform the ETicketSOAPObject to a EtfPkfTicketTransaction
   * 
   * @param etickets
   * @return the equivalent EtfPkfTicketTransaction of the transactions
   */
  public static Collection<EtfPkfTicketTransaction> getTransactionsFromETickets(Collection<ETicketSOAPObject> etickets) {
    // The result keeps the input order, one transaction per eTicket. An empty input gives an empty
    // list, and a null input throws NullPointerException when the loop starts.
    Collection<EtfPkfTicketTransaction> result = new ArrayList<EtfPkfTicketTransaction>();
    for (com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject eticket : etickets) {
       // Numeric SOAP fields arrive as text and are parsed with Integer.valueOf, so a place number
       // "42" becomes 42 while null stays null. A non-numeric string such as "4A" throws
       // NumberFormatException and aborts the whole conversion.
       EtfPkfTicketTransaction transaction = new EtfPkfTicketTransaction(
          eticket.getProductDateStart(), eticket.getProductDateEnd(),
          eticket.getLocalisationPlaceNumber() == null ? null : Integer.valueOf(eticket.getLocalisationPlaceNumber()),
          eticket.getProductPayedAmount(), 
          eticket.getLocalisationPND() == null ? null : Integer.valueOf(eticket.getLocalisationPND()), 
              eticket.getProductReloadAmount(),
          eticket.getProductReloadedKey() == null ? null : Integer.valueOf(eticket.getProductReloadedKey()), 
              eticket.getSaleDate(), 
              eticket.getEndUserType() == null ? null : Integer.valueOf(eticket.getEndUserType()));
      
      // The session id is optional and is copied only when the eTicket carries a TRANSACTION_ID
      // generic field. String.valueOf turns whatever value type that field holds into text, so an
      // Integer value 123 becomes "123".
      if (eticket.getGenericField(TRANSACTION_ID) != null) {
        transaction.setEtfSessionId(String.valueOf(eticket.getGenericField(TRANSACTION_ID).getValue()));
      }
      result.add(transaction);
    }
    return result;
  }
  
  /**
   * Transform the EtfPkfTicketTransaction to a ETicketSOAPObject
   * 
   * @param transactions
   * @return the equivalent ETicketSOAPObject of the transactions
   */
  public static Collection<ETicketSOAPObject> getEticketsFromTransactions(Collection<EtfPkfTicketTransaction> transactions) {
    // Numeric transaction values are turned back into text, so place 42 becomes "42", mirroring
    // the parsing in getTransactionsFromETickets.
    Collection<ETicketSOAPObject> etickets = new ArrayList<ETicketSOAPObject>();
    for (EtfPkfTicketTransaction transaction : transactions) {
      ETicketSOAPObject eticket = new ETicketSOAPObject();

      if (transaction.getPlace() != null) {
        eticket.setLocalisationPlaceNumber(Integer.toString(transaction.getPlace()));
      }
      eticket.setProductDateStart(transaction.getIssueDate());
      eticket.setProductDateEnd(transaction.getExpiryDate());

      if (transaction.getTicketCode() != null) {
        eticket.setProductReloadedKey(Integer.toString(transaction.getTicketCode()));
      }
      eticket.setProductPayedAmount(transaction.getAmount());

      if (transaction.getUserType() != null) {
        eticket.setEndUserType(Integer.toString(transaction.getUserType()));
      }

      //Transaction Fields
      Collection<FieldSOAPObject> fields = new ArrayList<FieldSOAPObject>();

      // Each optional value becomes a typed generic field only when it is non-null, so an eTicket
      // carries between zero and six fields. The TRANSACTION_ID key here matches the one
      // getTransactionsFromETickets reads back.
      if (transaction.getEtfSessionId() != null) {
      FieldSOAPObject transactionId = new FieldSOAPObject();
      transactionId.setKey(TRANSACTION_ID);
      transactionId.setType(GenericTypeSOAPEnumeration.GenericString);
      transactionId.setValue(transaction.getEtfSessionId());
      fields.add(transactionId);
      }
      // Amount values are tagged GenericInteger, while the session id and the tariff id are tagged
      // GenericString.
      if (transaction.getDebitAmount() != null) {
        FieldSOAPObject fieldSOAPObject = new FieldSOAPObject();
        fieldSOAPObject.setKey("debit_amount");
        fieldSOAPObject.setType(GenericTypeSOAPEnumeration.GenericInteger);
        fieldSOAPObject.setValue(transaction.getDebitAmount());
        fields.add(fieldSOAPObject);
      }
      if (transaction.getMinAmountBank() != null) {
        FieldSOAPObject fieldSOAPObject = new FieldSOAPObject();
        fieldSOAPObject.setKey("min_bank");
        fieldSOAPObject.setType(GenericTypeSOAPEnumeration.GenericInteger);
        fieldSOAPObject.setValue(transaction.getMinAmountBank());
        fields.add(fieldSOAPObject);
      }
      if (transaction.getMaxAmount() != null) {
        FieldSOAPObject max_amount = new FieldSOAPObject();
        max_amount.setKey("max_amount");
        max_amount.setType(GenericTypeSOAPEnumeration.GenericInteger);
        max_amount.setValue(transaction.getMaxAmount());
        fields.add(max_amount);
      }
      if (transaction.getTariffId() != null) {
        FieldSOAPObject tariff_id = new FieldSOAPObject();
        tariff_id.setKey("tariff_id");
        tariff_id.setType(GenericTypeSOAPEnumeration.GenericString);
        tariff_id.setValue(transaction.getTariffId());
        fields.add(tariff_id);
      }
      if (transaction.getOverPayment() != null) {
        FieldSOAPObject overpayment = new FieldSOAPObject();
        overpayment.setKey("overpayment");
        overpayment.setType(GenericTypeSOAPEnumeration.GenericInteger);
        overpayment.setValue(transaction.getOverPayment());
        fields.add(overpayment);
      }
      // The field list is set even when it is empty, so every produced eTicket is given a field
      // collection.
      eticket.setFields(fields);
      etickets.add(eticket);
    }

    return etickets;
  }
  
  /**
   * return the EtfOperationType for the Eticket based on the REQUEST_TYPE
   * transaction property
   * 
   * @param ticket the ticket to checked
   * @return the EtfOperationType or null if the REQUEST_TYPE doesn't exists
   */
  protected EtfOperationType getOperationType(ETicketSOAPObject ticket) {
    // Returns null when REQUEST_TYPE is absent. Otherwise the value must be a String, or a
    // ClassCastException is thrown, and it is passed upper-cased to valueOf, so "abc" is looked up
    // as "ABC".
    EtfOperationType result = null;
    FieldSOAPObject requestType = ticket.getGenericField(REQUEST_TYPE);
    if (requestType != null) {
      result = EtfOperationType.valueOf(((String)requestType.getValue()).toUpperCase());
    }
    return result;
  }
}
