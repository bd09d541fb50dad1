/*
 * Exercises TransSeqMapper in both directions between two forms. The IDL form is a TransSeq_t
 * holding a currency byte, a CardType_t array and a TransElem_t array. The object form is an
 * F6TransactionsObject whose transactions are TransactionParams. Some tests map one way and check
 * fields, mostly by passing a TransactionParams through TransElemMapper.toIdlEntities and
 * comparing the result with the expected TransElem_t; others do a full round trip and compare
 * start and end with equals. Inputs come largely from Math.random, so values differ on each run,
 * and the 3000-element cases also check that element order survives the mapping.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TransactionParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.TransElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.TransSeqMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * JUnit test for {@link TransSeqMapper} mapper.
 */

public class TransSeqMapperTest extends PkfTestCase
{
   /**
    * Named-test constructor in the JUnit 3 style: the runner passes the test method name, which is
    * handed unchanged to PkfTestCase.
    */
   public TransSeqMapperTest(String arg0)
   {
      super(arg0);
   }

   /**
    * test to objects
    */
   public void testToObjects()
   {
      // Any exception is caught, printed and turned into a bare fail(), so the runner reports a
      // failure rather than an error and the cause appears only on standard error.
      try
      {
         // Builds a minimal IDL sequence: one card type with capCode 1 and one transaction element
         // that refers to that same capCode 1.
         TransSeq_t transSeq = new TransSeq_t();
         TransElem_t transElem = new TransElem_t();
         TransElem_t transElemTab[] = new TransElem_t[1];
         CardType_t cardType = new CardType_t();
         CardType_t cardTypeTab[] = new CardType_t[1];

         cardType.capCode = (byte) 1;
         cardType.wording = "Test";

         cardTypeTab[0] = cardType;

         // Math.random is in [0, 1), so 1 + r * 10 lies in [1, 11) and the cast truncates it to a
         // currency code from 1 to 10; the currency check below passes only if each such code
         // comes back as a currency whose ISO code maps to the same number.
         transSeq.currency = (byte) (1 + Math.random() * 10);
         transSeq.cardType = cardTypeTab;

         // Timestamp(32000).getTime() is simply 32000 milliseconds, narrowed to the int field
         // through TypeConversion.longToInt.
         transElem.dateTrans = TypeConversion
            .longToInt(new Timestamp(32000).getTime());
         // The leading 1 and trailing -1 cancel, leaving r * 32767, so the truncated value lies
         // from 0 to 32766; the byte fields below work the same way with 127 and lie from 0 to
         // 126.
         transElem.idTrans = (short) (1 + Math.random() * java.lang.Short.MAX_VALUE - 1);
         transElem.amtTrans = (short) (1 + Math.random() * java.lang.Short.MAX_VALUE - 1);
         transElem.typeTrans = (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
         transElem.payTrans = (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
         // Casting through byte first keeps the short time fields in the same 0 to 126 range; the
         // byte cast never wraps here because the value never exceeds 126.
         transElem.timeTrans = (short) (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
         transElem.timeTransPay = (short) (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
         transElem.capCode = (byte) 1;

         transElemTab[0] = transElem;

         transSeq.transElemSeq = transElemTab;

         // The second argument is null in every mapper call in this class; the result must hold
         // exactly one F6TransactionsObject for the assertion below.
         Collection<F6TransactionsObject> objects = new TransSeqMapper()
            .toObjects(transSeq, null);

         assertNotNull(objects);
         assertTrue("to object should return only one element",
            objects.size() == 1);

         F6TransactionsObject f6TransactionsObject = objects.iterator().next();
         // Takes the first transaction of the single object; the raw Collection yields Object,
         // hence the cast to TransactionParams.
         Collection allTrans = f6TransactionsObject.getAllTransaction();
         TransactionParams transac = (TransactionParams) allTrans.iterator()
            .next();

         // verify transaction
         Object transElemM = new TransElemMapper().toIdlEntities(transac, null);
         // Mapping the produced transaction back to IDL form with TransElemMapper lets the test
         // compare all element fields at once through TransElem_t.equals instead of field by
         // field.
         TransElem_t transElem1 = (TransElem_t) transElemM;

         // The object keeps its currency as a PKFCurrency, so its ISO code is turned back into a
         // decimal code and compared with the byte that went in.
         assertTrue("Bad Transaction currency", CurrencyMapper
            .getDecimalCode(transac.getCurrency().getIsoCode()) == transSeq.currency);
         assertTrue("Bad Transaction transElemSeq",
            transElem1.equals(transSeq.transElemSeq[0]));
         assertTrue("Bad CardType capCode", cardType.capCode == transac
            .getCapCode());
         assertTrue("Bad CardType wording", cardType.wording == transac
            .getCard_Wording());
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail();
      }

   }

   /**
    * Test to ToIDLEntities
    */
   public void testToIdlEntities()
   {
      try
      {
         // Reverse direction of testToObjects: builds one TransactionParams by hand, maps the
         // whole object to IDL form and checks the currency, the element and the card type derived
         // from the transaction's cap code and wording.
         F6TransactionsObject f6TransactionsObject = new F6TransactionsObject(
            null);
         TransactionParams transaction = new TransactionParams(null);
         CardTypeParams cardTypeParam = new CardTypeParams();

         cardTypeParam.setCapCode((short) 1);
         cardTypeParam.setWording("test");

         transaction.setCurrency(PKFCurrency.getInstance("XEU"));
         // Year 1999 to 2002, month 0 to 11, day 0 to 29 and hour 0 to 23; GregorianCalendar is
         // lenient by default, so day 0 rolls back to the last day of the previous month instead
         // of throwing.
         transaction.setDate((new GregorianCalendar(
            1999 + (int) (4.0 * Math.random()), (int) (12.0 * Math.random()),
            (int) (30.0 * Math.random()), (int) (24.0 * Math.random()), 0, 0))
            .getTime());
         transaction.setAmtTrans((int) (1 + Math.random()
            * java.lang.Short.MAX_VALUE - 1));
         transaction.setTransactionIdentifer((int) (1 + Math.random()
            * java.lang.Short.MAX_VALUE - 1));
         transaction.setTypeTrans((short) (1 + Math.random()
            * java.lang.Byte.MAX_VALUE - 1));
         transaction.setPayTrans((short) (1 + Math.random()
            * java.lang.Byte.MAX_VALUE - 1));
         // The durations are random from 0 to 4,319,999, while createF6TransactionsObject below
         // uses a fixed 5100.
         transaction.setTimeTrans(new Duration(
            (int) (4.32E06 * Math.random())));
         transaction.setTimeTransPay(new Duration(
            (int) (4.32E06 * Math.random())));
         // The card type is not attached as an object; only its cap code and wording are copied
         // onto the transaction, and the asserts below expect toIdlEntities to rebuild cardType[0]
         // from them.
         transaction.setCapCode(cardTypeParam.getCapCode());
         transaction.setCard_Wording(cardTypeParam.getWording());

         f6TransactionsObject.addTransaction(transaction, false);

         // verify transSeq
         Object transSeqMapper = new TransSeqMapper().toIdlEntities(
            f6TransactionsObject, null);
         assertNotNull(transSeqMapper);

         // toIdlEntities returns Object, so the result is cast; any other type would end the test
         // through the ClassCastException path into fail().
         TransSeq_t transSeq = (TransSeq_t) transSeqMapper;

         // verify transaction
         Object transElemM = new TransElemMapper().toIdlEntities(transaction,
            null);
         TransElem_t transElem1 = (TransElem_t) transElemM;

         // Same currency check as in testToObjects, here starting from the fixed ISO code XEU.
         assertTrue("Bad Transaction currency", CurrencyMapper
            .getDecimalCode(transaction.getCurrency().getIsoCode()) == transSeq.currency);
         assertTrue("Bad Transaction transElemSeq",
            transElem1.equals(transSeq.transElemSeq[0]));
         assertTrue("Bad CardType capCode",
            transSeq.cardType[0].capCode == cardTypeParam.getCapCode());
         assertTrue("Bad CardType wording",
            transSeq.cardType[0].wording == cardTypeParam.getWording());
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail();
      }
   }

   /**
    * Test Objects->ToIDLEntities
    */
   public void testToObjectsToIdlEntities()
   {
      try
      {
         // Same single-element input as testToObjects, but checked by a full round trip back to
         // TransSeq_t rather than by looking at the object form.
         TransSeq_t transSeq = new TransSeq_t();
         TransElem_t transElem = new TransElem_t();
         TransElem_t transElemTab[] = new TransElem_t[1];
         CardType_t cardType = new CardType_t();
         CardType_t cardTypeTab[] = new CardType_t[1];

         cardType.capCode = (byte) 1;
         cardType.wording = "Test";

         cardTypeTab[0] = cardType;

         transSeq.currency = (byte) (1 + Math.random() * 10);
         transSeq.cardType = cardTypeTab;

         transElem.dateTrans = TypeConversion
            .longToInt(new Timestamp(32000).getTime());
         transElem.idTrans = (short) (1 + Math.random() * java.lang.Short.MAX_VALUE - 1);
         transElem.amtTrans = (short) (1 + Math.random() * java.lang.Short.MAX_VALUE - 1);
         transElem.typeTrans = (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
         transElem.payTrans = (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
         transElem.timeTrans = (short) (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
         transElem.timeTransPay = (short) (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
         transElem.capCode = (byte) 1;

         transElemTab[0] = transElem;

         transSeq.transElemSeq = transElemTab;

         Collection<F6TransactionsObject> objects = new TransSeqMapper()
            .toObjects(transSeq, null);

         // Only the first object is used; an empty collection would throw NoSuchElementException
         // and fail the test through the catch block.
         F6TransactionsObject transSeq1 = objects.iterator().next();

         Object transSeqMapper = new TransSeqMapper().toIdlEntities(transSeq1,
            null);
         TransSeq_t transSeq2 = (TransSeq_t) transSeqMapper;

         assertTrue("Bad Transaction currency",
            transSeq.currency == transSeq2.currency);
         // Arrays.equals compares lengths and then each pair in order with equals, so both the
         // element and card type arrays must come back in the same order with no extra entries.
         assertTrue("Bad Transaction transSeq", Arrays.equals(
            transSeq.transElemSeq, transSeq2.transElemSeq));
         assertTrue("Bad CardType", Arrays.equals(transSeq.cardType,
            transSeq2.cardType));
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail();
      }

   }

   /**
    * Declares throws Exception instead of catching, so a thrown exception reaches the runner and
    * is reported as an error with its trace.
    */
   public void testToIdlEntitiesToObjects() throws Exception
   {
      F6TransactionsObject origin = createF6TransactionsObject();
      Object transSeqMapper1 = new TransSeqMapper().toIdlEntities(
         origin, null);
      TransSeq_t transSeq1 = (TransSeq_t) transSeqMapper1;

      Collection<F6TransactionsObject> transSeqMapper2 = new TransSeqMapper().toObjects(
            transSeq1, null);
      F6TransactionsObject transSeq2 = transSeqMapper2.iterator().next();
      // Only the first transaction of each side is compared, through TransactionParams.equals on
      // the original and the round-tripped one.
      assertTrue(origin.getAllTransaction().iterator().next().equals(transSeq2.getAllTransaction().iterator().next()));
   }

   /**
    * Builds a one-transaction object with currency INR, random date, amount, identifier and types,
    * and fixed durations of 5100 that stay the same on every call; cap code 1 and wording "test"
    * are copied from a CardTypeParams.
    */
   public static F6TransactionsObject createF6TransactionsObject()
   {
      F6TransactionsObject f6TransactionsObject = new F6TransactionsObject(
         null);
      TransactionParams transaction = new TransactionParams(null);
      CardTypeParams cardTypeParam = new CardTypeParams();

      cardTypeParam.setCapCode((short) 1);
      cardTypeParam.setWording("test");

      transaction.setCurrency(PKFCurrency.getInstance("INR"));
      transaction.setDate((new GregorianCalendar(
         1999 + (int) (4.0 * Math.random()), (int) (12.0 * Math.random()),
         (int) (30.0 * Math.random()), (int) (24.0 * Math.random()), 0, 0))
         .getTime());
      transaction.setAmtTrans((int) (1 + Math.random()
         * java.lang.Short.MAX_VALUE - 1));
      transaction.setTransactionIdentifer((int) (1 + Math.random()
         * java.lang.Short.MAX_VALUE - 1));
      transaction.setTypeTrans((short) (1 + Math.random()
         * java.lang.Byte.MAX_VALUE - 1));
      transaction.setPayTrans((short) (1 + Math.random()
         * java.lang.Byte.MAX_VALUE - 1));
      transaction.setTimeTrans(new Duration(5100));
      transaction.setTimeTransPay(new Duration(5100));
      transaction.setCapCode(cardTypeParam.getCapCode());
      transaction.setCard_Wording(cardTypeParam.getWording());

      f6TransactionsObject.addTransaction(transaction, false);
      return f6TransactionsObject;
   }

   /**
    * Tests ToObjects->ToIDLEntities with 3000 transactions
    */
   public void testToObjectsToIdlEntities3000Transactions()
   {
      try
      {
         TransSeq_t transSeq = new TransSeq_t();
         
         // With 3000 elements the per-index asserts below check that the mapper keeps order over a
         // long sequence.
         TransElem_t[] transElemTab = new TransElem_t[3000];

         CardType_t[] cardTypeTab = new CardType_t[8];
         
         // Eight card types with capCode 0 to 7 and wording "Test 0" to "Test 7", so every capCode
         // drawn in the element loop matches one of them.
         for(int i=0; i<cardTypeTab.length;i++)
         {
            CardType_t cardType = new CardType_t();
            cardType.capCode = (byte) i;
            cardType.wording = "Test "+cardType.capCode;
            cardTypeTab[i] = cardType;
         }

         transSeq.currency = (byte) (1 + Math.random() * 10);
         transSeq.cardType = cardTypeTab;

         for(int i=0; i<transElemTab.length;i++)
         {
            TransElem_t transElem = new TransElem_t();
            
            // Each element gets its own date of 1000 * i milliseconds, from 0 to 2,999,000, so no
            // two elements share a date.
            transElem.dateTrans = TypeConversion
               .longToInt(new Timestamp(1000*i).getTime());
            transElem.idTrans = (short) (1 + Math.random() * java.lang.Short.MAX_VALUE - 1);
            transElem.amtTrans = (short) (1 + Math.random() * java.lang.Short.MAX_VALUE - 1);
            transElem.typeTrans = (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
            transElem.payTrans = (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
            transElem.timeTrans = (short) (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
            transElem.timeTransPay = (short) (byte) (1 + Math.random() * java.lang.Byte.MAX_VALUE - 1);
            // (int) (r * 2) is 0 or 1 with about equal odds, so roughly half the elements get a
            // random capCode from 0 to 7 and the rest keep whatever TransElem_t starts with.
            if((int) (1 + Math.random() * 2 - 1) == 1)
            {
               transElem.capCode = (byte) (1 + Math.random() * 8 - 1);
            }
            
            transElemTab[i] = transElem;
         }

         transSeq.transElemSeq = transElemTab;

         //ToObjects
         Collection<F6TransactionsObject> objects = new TransSeqMapper()
            .toObjects(transSeq, null);
            
         F6TransactionsObject transSeq1 = objects.iterator().next();
         
         // ToIDLEntities
         Object transSeqMapper = new TransSeqMapper().toIdlEntities(transSeq1,
            null);
         TransSeq_t transSeq2 = (TransSeq_t) transSeqMapper;
         
         // The returned card types are copied into a list so that the loop below can find each
         // input card type with contains, which uses CardType_t.equals and ignores order.
         List<CardType_t> listCardType = new ArrayList<CardType_t>();         
         for(int i=0;i<transSeq2.cardType.length;i++)
         {
            listCardType.add(transSeq2.cardType[i]);
         }
         
         for(int i=0;i<transSeq2.cardType.length;i++)
         {
            if(! listCardType.contains(transSeq.cardType[i]))
               fail("bad CardType");
         }
         
         
         // Unlike the earlier tests, assertEquals puts both differing values into the failure
         // message.
         assertEquals("Bad Transaction currency",transSeq.currency,transSeq2.currency);
         assertEquals("Bad Transaction transSeq",transSeq.transElemSeq.length,transSeq2.transElemSeq.length);
         // Compares element by element so a failure names the first index whose TransElem_t
         // differs after the round trip.
         for(int i=0;i<transSeq.transElemSeq.length;i++)
         {
            assertEquals("Bad Transaction transSeq (at index "+i+")",transSeq.transElemSeq[i],transSeq2.transElemSeq[i]);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail();
      }
   }

   /**
    * Test ToIDLEntities->ToObjects with 3000 transactions
    */
   public void testToIdlEntitiesToObjects3000Transactions()
   {
      try
      {
         F6TransactionsObject f6TransactionsObject = new F6TransactionsObject(
            null);
         
         // Each of the 3000 transactions draws its own card type params with cap code 0 to 7 and
         // wording "test0" to "test7", copied onto the transaction only when the coin flip below
         // gives 1.
         for(int i=0; i<3000; i++)
         {
            TransactionParams transaction = new TransactionParams(null);
            CardTypeParams cardTypeParam = new CardTypeParams();
   
            cardTypeParam.setCapCode((short) (1 + Math.random() * 8 - 1));
            cardTypeParam.setWording("test"+cardTypeParam.getCapCode());
   
            transaction.setCurrency(PKFCurrency.getInstance("INR"));
            transaction.setDate((new GregorianCalendar(
               1999 + (int) (4.0 * Math.random()), (int) (12.0 * Math.random()),
               (int) (30.0 * Math.random()), (int) (24.0 * Math.random()), 0, 0))
               .getTime());
            transaction.setAmtTrans((int) (1 + Math.random()
               * java.lang.Short.MAX_VALUE - 1));
            transaction.setTransactionIdentifer((int) (1 + Math.random()
               * java.lang.Short.MAX_VALUE - 1));
            transaction.setTypeTrans((short) (1 + Math.random()
               * java.lang.Byte.MAX_VALUE - 1));
            transaction.setPayTrans((short) (1 + Math.random()
               * java.lang.Byte.MAX_VALUE - 1));
            transaction.setTimeTrans(new Duration(5100));
            transaction.setTimeTransPay(new Duration(5100));
            
            // one chance out of 2 to add a capcode and wording
            if((int) (1 + Math.random() * 2 - 1) == 1)
            {
               transaction.setCapCode(cardTypeParam.getCapCode());
               transaction.setCard_Wording(cardTypeParam.getWording());
            }
   
            // Transactions are added in loop order, and the comparison below relies on
            // getAllTransaction returning them in that same order on both sides.
            f6TransactionsObject.addTransaction(transaction, false);
         }
         // ToIdlEntities
            Object transSeqMapper = new TransSeqMapper().toIdlEntities(f6TransactionsObject,null);
            TransSeq_t transSeq1 = (TransSeq_t) transSeqMapper;
            
            //ToObjects
            Collection<F6TransactionsObject> transSeq2Collection = new TransSeqMapper()
               .toObjects(transSeq1, null);
            F6TransactionsObject transSeq2 = transSeq2Collection.iterator().next();
            
            // Both collections are turned into arrays so they can be compared by index.
            Object[] tab1 = f6TransactionsObject.getAllTransaction().toArray();
            Object[] tab2 = transSeq2.getAllTransaction().toArray();
            
            // The loop runs over the round-tripped array's length and compares each entry with the
            // original at the same index through TransactionParams.equals.
            for(int i=0;i<tab2.length;i++)
            {
               assertEquals("Bad Transaction (at index: "+i+")",tab1[i],tab2[i]);
            }
         
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail();
      }
   }

   /**
    * @return the transSeq_t ended by a null transaction
    */
   private TransSeq_t getTransSeqEndedByNullTransaction()
   {
      // Builds a two-element sequence: a filled element first and a freshly constructed
      // TransElem_t second, left as its constructor sets it; the second slot holds an object, not
      // a null reference.
      TransSeq_t transSeq = new TransSeq_t();
      
      TransElem_t transElemNull = new TransElem_t();
      TransElem_t transElem = new TransElem_t();
      
      TransElem_t transElemTab[] = new TransElem_t[2];
      
      CardType_t cardType = new CardType_t();
      CardType_t cardTypeTab[] = new CardType_t[1];

      cardType.capCode = (byte) 1;
      cardType.wording = "Test";

      cardTypeTab[0] = cardType;

      // Currency 24 and all element values are fixed, unlike the random inputs of the other tests.
      transSeq.currency = (byte) (24);
      transSeq.cardType = cardTypeTab;

      transElem.dateTrans = TypeConversion
         .longToInt(new Timestamp(32000).getTime());
      transElem.idTrans = (short) 0;
      transElem.amtTrans = (short) 12;
      transElem.typeTrans = (byte) 1;
      transElem.payTrans = (byte) 1;
      transElem.timeTrans = (short) (byte) 12;
      transElem.timeTransPay = (short) (byte) 8;
      transElem.capCode = (byte) 1;
      
      transElemTab[0] = transElem;
      transElemTab[1] = transElemNull;

      transSeq.transElemSeq = transElemTab;
      return transSeq;
   }

   /**
    * Test mapper TransSeqMapper with a TransSeq ended by a null transaction
    */
   public void testTransSeqEndedByNullTransaction() throws Exception
   {
      //GIVEN
      TransSeq_t expected = getTransSeqEndedByNullTransaction();
      //WHEN
      TransSeqMapper transSeqMapper = new TransSeqMapper();
      // Checks only that toObjects accepts a sequence with a trailing empty element and still
      // returns one F6TransactionsObject; the transactions produced are not inspected.
      Collection<F6TransactionsObject> test = transSeqMapper.toObjects(expected, null);
      
      //THEN
      assertNotNull(test);
      assertTrue(test.size() == 1);      
   }
}
