/*
 * Tests that TransactionImporter turns an F6TransactionsObject holding one transaction into a
 * device lookup, a batch insert and a transaction insert on the financial server. setUp wires the
 * importer with a financial connection whose link is a jMock proxy and with a host mock that
 * expects one addOutboundObject call. The transaction insert's argument is checked by a custom
 * constraint against a Transaction rebuilt from the same parameters.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.TransactionImporter;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TransactionParams;
import com.lordevik.tt.genSrv.ccf.importer.IImporterHost;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedList;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.Constraint;

public class TransactionImporterTest extends MockObjectTestCase
{

   private static final int PARK_NUM = 1;
   private static final String PND_NUM = "1";

   private TransactionImporter m_importer;
   private Mock                m_financialMock;
   private F7DeviceId          m_deviceId;
   private Device              m_device;
   private TransactionParams   m_transacParams;

   /**
    * {@inheritDoc}
    */
   @Override
   protected void setUp() throws Exception
   {
      super.setUp();

      // Must run before getTransacParam, which copies m_deviceId and m_device into the parameters.
      setupDevice();
      m_transacParams = getTransacParam();

      m_financialMock = mock(IFinancialServer.class);
      
      // The anonymous subclass makes linking and connection checks no-ops, so only the mock proxy
      // put into m_link answers calls.
      FinancialServerConnection financialServerConnection = new FinancialServerConnection()
      {
         protected void linkService(String strInstanceId)
         {
         }

         protected void checkConnection()
         {
         }
      };
      
      AccessUtility.setField(financialServerConnection, m_financialMock.proxy(),
            "m_link");

      Mock importerHostMock = mock(IImporterHost.class);
      // The importer is expected to hand exactly one object back to its host.
      importerHostMock.expects(once()).method("addOutboundObject");

      m_importer = new TransactionImporter();
      AccessUtility.setField(m_importer, financialServerConnection, "m_financialServerCnx");
      AccessUtility.setField(m_importer, (IImporterHost) importerHostMock.proxy(), "m_host");
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected void tearDown() throws Exception
   {
      super.tearDown();
      // Verifies the financial expectations after each test, then clears them so the next setUp
      // starts from a fresh mock.
      m_financialMock.verify();
      m_financialMock.reset();
      m_financialMock = null;
   }

   public void testImplImportObject() throws Exception
   {

      // The lookup must use the same F7DeviceId that the fake session returns.
      m_financialMock.expects(once()).method("getDevice").with(eq(m_deviceId)).will(
            returnValue(m_device));

      // The returned batch has identifier 1, the batch identifier that the expected Transaction
      // carries.
      m_financialMock.expects(once()).method("insertTransactionBatch").will(
            returnValue(getTransactionBatch()));

      // Passes only when the importer inserts exactly the transaction built by getTransaction.
      m_financialMock.expects(once()).method("insertTransactions").with(goodTransactionInList());

      AccessUtility.call(m_importer, "implImportObject", new Object[]
      {
         new FakeImporterSession(), getF6TransacObject()
      });
   }

   private void setupDevice()
   {
      // PND_NUM fills the first and third constructor arguments as well as the device's code, id
      // and label.
      m_deviceId = new F7DeviceId(PND_NUM, PARK_NUM, PND_NUM);
      m_device = new F7Device();
      m_device.setCode(PND_NUM);
      m_device.setId(PND_NUM);
      m_device.setLabel(PND_NUM);
   }

   private TransactionBatch getTransactionBatch()
   {
      TransactionBatch transactionBatch = new TransactionBatch();
      transactionBatch.setDeviceId(m_device.getUniqueDeviceId());
      // Reception time is the current time; the expected Transaction does not depend on it.
      transactionBatch.setReceptionDate(new Timestamp(System.currentTimeMillis()));
      // One transaction in total, matching the single transaction added to the F6 object.
      transactionBatch.setTotalTransactionNb(1);
      transactionBatch.setIdentifier(1);

      return transactionBatch;
   }

   private F6TransactionsObject getF6TransacObject()
   {
      F6TransactionsObject transaction = new F6TransactionsObject(m_deviceId);
      transaction.addTransaction(m_transacParams, false);
      return transaction;
   }

   private TransactionParams getTransacParam()
   {
      TransactionParams transacParams = new TransactionParams(m_deviceId);
      // The Date is created once and kept in m_transacParams, so getTransaction copies the very
      // same value.
      transacParams.setDate(new Date());
      // Each numeric field gets a distinct value, so a field copied into the wrong slot makes the
      // Transaction comparison fail.
      transacParams.setAmtTrans(15);
      transacParams.setTransactionIdentifer(12);
      transacParams.setPayTrans((short) 13);
      transacParams.setTypeTrans((short) 14);
      transacParams.setPreviousTransactionExist(false);
      transacParams.setTimeTrans(new Duration(16));
      transacParams.setTimeTransPay(new Duration(17));
      transacParams.setCapCode((short) 0);
      transacParams.setAlphanumIdentifier("12345");
      transacParams.setDevice(m_device);
      return transacParams;
   }

   /**
    * Every field is read back from m_transacParams, so values never set there, such as card
    * wording and currency, are expected to be copied as they are; batch and group identifiers are
    * fixed at 1.
    */
   private Transaction getTransaction()
   {
      Transaction transaction = new Transaction();
      transaction.setAlphanumIdentifier(m_transacParams.getAlphanumIdentifier());
      transaction.setAmount(m_transacParams.getAmtTrans());
      transaction.setBatchIdentifier(1);
      transaction.setCapCode(m_transacParams.getCapCode());
      transaction.setCard_Wording(m_transacParams.getCard_Wording());
      transaction.setCurrency(m_transacParams.getCurrency());
      transaction.setDate(m_transacParams.getDate());
      transaction.setDate(m_transacParams.getDate());
      transaction.setDeviceId(m_transacParams.getUniqueDeviceId());
      transaction.setGroupIdentifier(1);
      transaction.setPaidDuration(m_transacParams.getTimeTransPay());
      transaction.setPaymentMean(m_transacParams.getPayTrans());
      transaction.setPreviousTransactionExist(m_transacParams.isPreviousTransactionExist());
      transaction.setTotalDuration(m_transacParams.getTimeTrans());
      transaction.setType(m_transacParams.getTypeTrans());
      transaction.setTransactionIdentifier(m_transacParams.getTransactionIdentifer());
      return transaction;
   }

   public class FakeImporterSession implements IImporterSession
   {
      /**
       * {@inheritDoc}
       */
      public IDeviceId getDeviceId()
      {
         // Returns the same id the getDevice expectation is bound to.
         return m_deviceId;
      }

      /**
       * {@inheritDoc}
       */
      public Object getProperty(String s)
      {
         return null;
      }

      /**
       * {@inheritDoc}
       */
      public boolean isOpen()
      {
         return false;
      }
   }

   /**
    * A constraint that checks the inserted list holds a single group with the expected transaction.
    * 
    * @return a constraint
    */
   private Constraint goodTransactionInList()
   {
      return new Constraint()
      {
         public StringBuffer describeTo(StringBuffer arg0)
         {
            // The failure message shows the expected transaction.
            return arg0.append(getTransaction());
         }

         @SuppressWarnings("unchecked")
         public boolean eval(Object arg0)
         {
            // Only a LinkedList is accepted; any other list type, or null, fails the match.
            if (arg0 instanceof LinkedList)
            {
               LinkedList<TransactionGroup> transacListToCompare = (LinkedList<TransactionGroup>) arg0;
               // Exactly one group holding exactly one transaction; extra groups or transactions
               // fail the match.
               if (transacListToCompare.size() == 1)
               {
                  TransactionGroup trsGroupToCompare = transacListToCompare.getFirst();
                  if (trsGroupToCompare.getTransactions().size() == 1)
                  {
                     Transaction trs = trsGroupToCompare.getFirstTransaction();
                     // Relies on Transaction.equals, comparing against a freshly built expected
                     // transaction.
                     return trs.equals(getTransaction());
                  }
               }
            }
            return false;
         }
      };
   }
}
