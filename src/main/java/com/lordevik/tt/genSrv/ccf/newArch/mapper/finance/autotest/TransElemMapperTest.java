/*
 * Checks TransElemMapper in both directions. toObjects turns a TransElem_t into a one-element
 * collection of TransactionParams, and toIdlEntities turns a TransactionParams back into a
 * TransElem_t. One-way tests compare field by field: dateTrans is read as seconds since the epoch,
 * and the two time fields as minutes through timeDecode. Round-trip tests feed one method's output
 * into the other and compare whole objects with assertEquals. The TimeBorneSup tests push the time
 * fields to 16-bit limits, where the mapper treats the short as unsigned; most other fields are
 * random, so each run covers different inputs.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TransactionParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.TransElemMapper;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.GregorianCalendar;

/**
 * Unit test for {@link TransElemMapper}.
 */
public class TransElemMapperTest extends PkfTestCase {
    public TransElemMapperTest(String name) {
        super(name);
    }

    /**
     * Builds a TransElem_t by hand, maps it with toObjects and checks each mapped field of the
     * single result against its source.
     */
    public void testToObjects() {
       try {
          TransElem_t idlTransElemTbl = new TransElem_t();
          // Timestamp(32000) holds 32000 ms, so dateTrans becomes 32000; the assertion below needs
          // the mapped date to be 32000 seconds after the epoch, so the mapper reads dateTrans as
          // seconds.
          idlTransElemTbl.dateTrans = TypeConversion.longToInt(new Timestamp(32000l).getTime());
          // Math.random() lies in [0,1) and the +1-1 cancels out, so the short lands in 0..32766;
          // the byte fields below likewise fall in 0..126 and capCode in 0..98, none of them
          // negative.
          idlTransElemTbl.idTrans = (short) (Math.random() * 32767 + 1 - 1);
          idlTransElemTbl.amtTrans = (short) (Math.random() * 32767 + 1 - 1);
          idlTransElemTbl.typeTrans = (byte) (Math.random() * 127 + 1 - 1);
          idlTransElemTbl.payTrans = (byte) (Math.random() * 127 + 1 - 1);
          // The time fields count minutes; keeping them non-negative lets the plain int cast
          // passed to timeDecode below agree with the mapper, while the sign-bit case is left to
          // the TimeBorneSup tests.
          idlTransElemTbl.timeTrans = (short) (Math.random() * 32767 + 1 - 1);
          idlTransElemTbl.timeTransPay = (short) (Math.random() * 32767 + 1 - 1);
          idlTransElemTbl.capCode = (byte) (Math.random() * 99 + 1 - 1);
          
          // Every call in this class passes null as the second argument.
          Collection<TransactionParams> col = new TransElemMapper().toObjects(idlTransElemTbl, null);
          assertNotNull(col);
          // Checking for exactly one element ensures the next() call below has something to
          // return.
          assertTrue("to object should return only one element", col.size() == 1);
          TransactionParams transactionParams = col.iterator().next();
          // Integer division drops the milliseconds of the mapped date before comparing it with
          // 32000.
          assertTrue("Bad Transaction dateTrans", ((transactionParams.getDate().getTime() / 1000) == idlTransElemTbl.dateTrans));
          assertTrue("Bad Transaction amtTrans", (transactionParams.getAmtTrans() == idlTransElemTbl.amtTrans));
          assertTrue("Bad Transaction idTrans", (transactionParams.getTransactionIdentifer().intValue() == idlTransElemTbl.idTrans));
          assertTrue("Bad Transaction typeTrans", (transactionParams.getTypeTrans() == idlTransElemTbl.typeTrans));
          assertTrue("Bad Transaction typeTrans", (transactionParams.getPayTrans() == idlTransElemTbl.payTrans));
          // timeDecode turns the stored minutes into seconds, for example 85 minutes becomes
          // Duration(5100), and Duration.equals must then match the mapped value.
          assertTrue("Bad Transaction timeTrans", (transactionParams.getTimeTrans().equals(timeDecode((int)idlTransElemTbl.timeTrans))));
          assertTrue("Bad Transaction timeTransPay", (transactionParams.getTimeTransPay().equals(timeDecode((int)idlTransElemTbl.timeTransPay))));
          // alphanumIdentifier is never set above, so this checks that the mapper carries over
          // whatever default TransElem_t holds.
          assertTrue("Bad Alphanum identifier", (transactionParams.getAlphanumIdentifier().equals(idlTransElemTbl.alphanumIdentifier)));
       } catch (Exception e) {
          // Any exception, including a failed cast or an empty iterator, prints its trace and
          // turns into a test failure.
          e.printStackTrace();
          fail();
       }
    }
    
    /**
     * Reverse direction: fills a TransactionParams and checks the TransElem_t fields that
     * toIdlEntities produces.
     */
    public void testToIdlEntities() {
       try {
          TransactionParams transaction = new TransactionParams(null);
          // This calendar constructor leaves milliseconds at zero, so getTime()/1000 in the date
          // assertion below is exact.
          transaction.setDate(new GregorianCalendar(1999, 5, 6, 13, 0, 0).getTime());
          transaction.setAmtTrans((int) (Math.random() * 32767 + 1 - 1));
          transaction.setTransactionIdentifer((int) (Math.random() * 32767 + 1 - 1));
          transaction.setTypeTrans((short) (Math.random() * 127 + 1 - 1));
          transaction.setPayTrans((short) (Math.random() * 127 + 1 - 1));
          // 5100 seconds is exactly 85 minutes, well inside the signed short range, so timeDecode
          // on the stored field rebuilds Duration(5100).
          transaction.setTimeTrans(new Duration(5100));
          transaction.setTimeTransPay(new Duration(5100));
          transaction.setCapCode((short) (Math.random() * 99 + 1 - 1));
          
          // The result is typed Object; if it is not a TransElem_t, the cast below throws and the
          // catch reports a failure.
          Object transElemM = new TransElemMapper().toIdlEntities(transaction, null);
          assertNotNull(transElemM);
          TransElem_t transElem = (TransElem_t) transElemM; 
          assertTrue("Bad Transaction date", (transaction.getDate().getTime() / 1000) == transElem.dateTrans);
          assertTrue("Bad Transaction amtTrans", transaction.getAmtTrans() == transElem.amtTrans);
          assertTrue("Bad Transaction idTrans", transaction.getTransactionIdentifer().intValue() == transElem.idTrans);
          assertTrue("Bad Transaction typeTrans", transaction.getTypeTrans() == transElem.typeTrans);
          assertTrue("Bad Transaction payTrans", transaction.getPayTrans() == transElem.payTrans);
          assertTrue("Bad Transaction timeTrans", transaction.getTimeTrans().equals(timeDecode((int)transElem.timeTrans)));
          assertTrue("Bad Transaction timeTransPay", transaction.getTimeTransPay().equals(timeDecode((int)transElem.timeTransPay)));
       } catch (Exception e) {
          e.printStackTrace();
          fail();
       }
    }
    
    /**
     * IDL to object to IDL. The final assertEquals relies on TransElem_t.equals, so every field
     * set here must survive both conversions unchanged.
     */
    public void testToObjectsToIdlEntities() {
       try {
          TransElem_t idlTransElemTbl = new TransElem_t();
          idlTransElemTbl.dateTrans = TypeConversion.longToInt(new Timestamp(32000l).getTime());
          idlTransElemTbl.idTrans = (short) (Math.random() * 32767 + 1 - 1);
          idlTransElemTbl.amtTrans = (short) (Math.random() * 32767 + 1 - 1);
          idlTransElemTbl.typeTrans = (byte) (Math.random() * 127 + 1 - 1);
          idlTransElemTbl.payTrans = (byte) (Math.random() * 127 + 1 - 1);
          idlTransElemTbl.timeTrans = (short) (Math.random() * 32767 + 1 - 1);
          idlTransElemTbl.timeTransPay = (short) (Math.random() * 32767 + 1 - 1);
          idlTransElemTbl.capCode = (byte) (Math.random() * 99 + 1 - 1);
          
          Collection<TransactionParams> col = new TransElemMapper().toObjects(idlTransElemTbl, null);
          assertNotNull(col);
          assertTrue("to object should return only one element", col.size() == 1);
          TransactionParams transactionParams = col.iterator().next();
          Object transElemMapper = new TransElemMapper().toIdlEntities(transactionParams, null);
          assertNotNull(transElemMapper);
          TransElem_t transElem = (TransElem_t) transElemMapper;
          assertEquals(idlTransElemTbl, transElem);
       } catch (Exception e) {
          e.printStackTrace();
          fail();
       }
    }
    
    /**
     * Object to IDL to object; the final assertEquals relies on TransactionParams.equals covering
     * the fields set here.
     */
    public void testToIdlEntitiesToObjects() {
       try {
    	   TransactionParams transaction = new TransactionParams(null);
           transaction.setDate(new GregorianCalendar(1999, 5, 6, 13, 0, 0).getTime());
           transaction.setAmtTrans((int) (Math.random() * 32767 + 1 - 1));
           transaction.setTransactionIdentifer((int) (Math.random() * 32767 + 1 - 1));
           transaction.setTypeTrans((short) (Math.random() * 127 + 1 - 1));
           transaction.setPayTrans((short) (Math.random() * 127 + 1 - 1));
           transaction.setTimeTrans(new Duration(5100));
           transaction.setTimeTransPay(new Duration(5100));
           transaction.setCapCode((short) (Math.random() * 99 + 1 - 1));
           
           Object transElemMapper = new TransElemMapper().toIdlEntities(transaction, null);
           assertNotNull(transElemMapper);
           TransElem_t transElem = (TransElem_t) transElemMapper; 
           Collection<TransactionParams> transElemMapper2 = new TransElemMapper().toObjects(transElem, null);
           // There is no size check here; an empty collection makes next() throw, which the catch
           // turns into a failure.
           TransactionParams transactionParams = transElemMapper2.iterator().next();
           assertEquals(transaction, transactionParams);
       } catch (Exception e) {
          e.printStackTrace();
          fail();
       }
    }
    
    /**
     * Decodes the extreme short values of both time fields and checks the resulting durations.
     */
    public void testToObjects_TimeBorneSup() {
       try {
            TransElem_t idlTransElemTbl = new TransElem_t();
            idlTransElemTbl.dateTrans = TypeConversion.longToInt(new Timestamp(32000l).getTime());
            idlTransElemTbl.idTrans = (short) (Math.random() * 32767 + 1 - 1);
            idlTransElemTbl.amtTrans = (short) (Math.random() * 32767 + 1 - 1);
            idlTransElemTbl.typeTrans = (byte) (Math.random() * 127 + 1 - 1);
            idlTransElemTbl.payTrans = (byte) (Math.random() * 127 + 1 - 1);
            // Short.MIN_VALUE is -32768; read as unsigned 16 bits it is 32768 minutes, and 32768 *
            // 60 = 1966080 seconds, the duration expected below.
            idlTransElemTbl.timeTrans = Short.MIN_VALUE;
            // 32767 minutes * 60 = 1966020 seconds, the other expected duration.
            idlTransElemTbl.timeTransPay = Short.MAX_VALUE;
            idlTransElemTbl.capCode = (byte) (Math.random() * 99 + 1 - 1);
            
            Collection<TransactionParams> col = new TransElemMapper().toObjects(idlTransElemTbl, null);
            assertNotNull(col);
            assertTrue("to object should return only one element", col.size() == 1);
            TransactionParams transactionParams = col.iterator().next();
            assertTrue("Bad Transaction dateTrans", ((transactionParams.getDate().getTime() / 1000) == idlTransElemTbl.dateTrans));
            assertTrue("Bad Transaction amtTrans", (transactionParams.getAmtTrans() == idlTransElemTbl.amtTrans));
            assertTrue("Bad Transaction idTrans", (transactionParams.getTransactionIdentifer().intValue() == idlTransElemTbl.idTrans));
            assertTrue("Bad Transaction typeTrans", (transactionParams.getTypeTrans() == idlTransElemTbl.typeTrans));
            assertTrue("Bad Transaction typeTrans", (transactionParams.getPayTrans() == idlTransElemTbl.payTrans));
            // The expected durations are written out because timeDecode applied to the raw
            // negative short would give a negative duration.
            assertTrue("Bad Transaction timeTrans", (transactionParams.getTimeTrans().equals(new Duration(1966080))));
            assertTrue("Bad Transaction timeTransPay", (transactionParams.getTimeTransPay().equals(new Duration(1966020))));
         } catch (Exception e) {
            e.printStackTrace();
            fail();
         }
    }
    
    /**
     * Round trip from the IDL side with both time fields at the 16-bit limits and capCode
     * negative.
     */
    public void testToObjectsToIdlEntities_TimeBorneSup() {
       try {
            TransElem_t idlTransElemTbl = new TransElem_t();
            idlTransElemTbl.dateTrans = TypeConversion.longToInt(new Timestamp(32000l).getTime());
            idlTransElemTbl.idTrans = (short) (Math.random() * 32767 + 1 - 1);
            idlTransElemTbl.amtTrans = (short) (Math.random() * 32767 + 1 - 1); 
            idlTransElemTbl.typeTrans = (byte) (Math.random() * 127 + 1 - 1); 
            idlTransElemTbl.payTrans = (byte) (Math.random() * 127 + 1 - 1); 
            idlTransElemTbl.timeTrans = Short.MIN_VALUE;
            idlTransElemTbl.timeTransPay = Short.MAX_VALUE;
            // A capCode of -1 has the sign bit set, so the round trip must return it unchanged
            // after it passes through the short held by TransactionParams.
            idlTransElemTbl.capCode = (byte) -1;
            
            Collection<TransactionParams> col = new TransElemMapper().toObjects(idlTransElemTbl, null);
            assertNotNull(col);
            assertTrue("to object should return only one element", col.size() == 1);
            TransactionParams transactionParams = col.iterator().next();
            Object transElemMapper = new TransElemMapper().toIdlEntities(transactionParams, null);
            assertNotNull(transElemMapper);
            TransElem_t transElem = (TransElem_t) transElemMapper;
            assertEquals(idlTransElemTbl, transElem);
       } catch (Exception e) {
          e.printStackTrace();
          fail();
       }
    }
    
    /**
     * Encodes a duration too large for a signed short and checks that the stored minutes read back
     * correctly when treated as unsigned.
     */
    public void testToIdlEntities_TimeBorneSup() {
       try {
         TransactionParams transaction = new TransactionParams(null);
         transaction.setDate(new GregorianCalendar(1999, 5, 6, 13, 0, 0).getTime());
         transaction.setAmtTrans((int) (Math.random() * 32767 + 1 - 1));
         transaction.setTransactionIdentifer((int) (Math.random() * 32767 + 1 - 1));
         transaction.setTypeTrans((short) (Math.random() * 127 + 1 - 1));
         transaction.setPayTrans((short) (Math.random() * 127 + 1 - 1));
         // 3888000 seconds is 64800 minutes, above Short.MAX_VALUE; as an unsigned 16-bit value
         // 64800 has the signed short pattern 64800 - 65536 = -736.
         transaction.setTimeTrans(new Duration(3888000));
         transaction.setTimeTransPay(new Duration(3888000));
         transaction.setCapCode((short) (Math.random() * 99 + 1 - 1));
         
         Object transElemM = new TransElemMapper().toIdlEntities(transaction, null);
         assertNotNull(transElemM);
         TransElem_t transElem = (TransElem_t) transElemM; 
         
         assertTrue("Bad Transaction date", (transaction.getDate().getTime() / 1000) == transElem.dateTrans);
         assertTrue("Bad Transaction amtTrans", transaction.getAmtTrans() == transElem.amtTrans);
         assertTrue("Bad Transaction idTrans", transaction.getTransactionIdentifer().intValue() == transElem.idTrans);
         assertTrue("Bad Transaction typeTrans", transaction.getTypeTrans() == transElem.typeTrans);
         assertTrue("Bad Transaction payTrans", transaction.getPayTrans() == transElem.payTrans);
         // ushortToInt reads the short as unsigned, so 64800 is recovered before timeDecode
         // multiplies by 60; the plain int cast used in testToIdlEntities would give -736.
         assertTrue("Bad Transaction timeTrans", transaction.getTimeTrans().equals(timeDecode(TypeConversion.ushortToInt(transElem.timeTrans))));
         assertTrue("Bad Transaction timeTransPay", transaction.getTimeTransPay().equals(timeDecode(TypeConversion.ushortToInt(transElem.timeTransPay))));
      } catch (Exception e) {
         e.printStackTrace();
         fail();
      }
    }
    
    /**
     * Round trip from the object side with larger time values, each a whole number of minutes.
     */
    public void testToIdlEntitiesToObjects_TimeBorneSup() {
      try {
        TransactionParams transaction = new TransactionParams(null);
        transaction.setDate(new GregorianCalendar(1999, 5, 6, 13, 0, 0).getTime());
        transaction.setAmtTrans((int) (Math.random() * 32767 + 1 - 1));
        transaction.setTransactionIdentifer((int) (Math.random() * 32767 + 1 - 1));
        transaction.setTypeTrans((short) (Math.random() * 127 + 1 - 1));
        transaction.setPayTrans((short) (Math.random() * 127 + 1 - 1));
        // 1728000 and 691200 seconds are exactly 28800 and 11520 minutes, so no fraction of a
        // minute is lost and equal durations can come back.
        transaction.setTimeTrans(new Duration(1728000));
        transaction.setTimeTransPay(new Duration(691200));
        transaction.setCapCode((short) (Math.random() * 99 + 1 - 1));
        
        Object transElemMapper = new TransElemMapper().toIdlEntities(transaction, null);
        assertNotNull(transElemMapper);
        TransElem_t transElem = (TransElem_t) transElemMapper; 
        Collection<TransactionParams> transElemMapper2 = new TransElemMapper().toObjects(transElem, null);
        TransactionParams transactionParams = transElemMapper2.iterator().next();
        assertEquals(transaction, transactionParams);
      } catch (Exception e) {
        e.printStackTrace();
        fail();
      }
   }
    
    /** Converts a time expressed in minutes to a duration in seconds. */
    private Duration timeDecode(int _time) {
		// Inputs here are non-negative shorts or ushortToInt results of at most 65535, so the
		// product is at most 3932100 and stays far below the int limit; a negative input would
		// give a negative duration.
		int numberOfSecond = _time * 60;
		return new Duration(numberOfSecond);
	}
    
}
