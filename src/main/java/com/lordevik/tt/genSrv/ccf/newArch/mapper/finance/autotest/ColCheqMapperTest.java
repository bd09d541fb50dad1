/*
 * Tests ColCheqMapper in both directions between the record ColCheq_t (a header, a payment-way
 * block and a cheque count) and the ChequeCollectParams object. Two tests convert in one direction
 * and check each part of the result against what EnteteCollMapper and CommonPayWayMapper produce
 * from it. The other two run a full round trip and compare the end result with the starting value
 * by equals. Every test fills its input with random values kept small enough that counts fit a
 * short and amounts fit an int, builds its own mappers, and shares no state with the others.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCheqMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CommonPayWayMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.EnteteCollMapper;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

/**
 * Tests for {@link ColCheqMapper}.
 */
public class ColCheqMapperTest extends PkfTestCase {

	/**
	 * Constructor for ColCheqMapperTest.
	 */
	public ColCheqMapperTest(String arg0) {
		// Passes the test-case name to PkfTestCase.
		super(arg0);
	}

	public void testToObjects() {
		// Any exception from the mappers or casts is printed and then turned into a plain test
		// failure.
		try {
			final ColCheq_t colCheq = new ColCheq_t();
			final EnteteColl_t enteteColl = new EnteteColl_t();
			final CommonPayWay_t commonPayWay = new CommonPayWay_t();
			// The date is stored as whole seconds since the epoch, so it fits the int field.
			enteteColl.dateColl = (int) (new Date().getTime() / 1000L);
			// Math.random() is in [0, 1), so the value lies in [0, 32766]; for example, 0.5 gives
			// 16383.5, which truncates to 16383. The "+ 1 - 1" has no effect.
			enteteColl.numColl = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
			colCheq.enteteColl = enteteColl;

			// collectPayWayIdl
			commonPayWay.amtPark = new int[5];
			// All four arrays have the same length, so the loop below can index them all by
			// amtPark.length.
			commonPayWay.nbrPark = new short[5];
			commonPayWay.amtRech = new int[5];
			commonPayWay.nbrRech = new short[5];

			// Amounts are drawn below Integer.MAX_VALUE, so they fit the int fields without
			// overflow.
			commonPayWay.amtFine = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
			commonPayWay.nbrFine = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);

			for (int i = 0; i < commonPayWay.amtPark.length; i++) {
				commonPayWay.amtPark[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
				commonPayWay.nbrPark[i] = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
				commonPayWay.amtRech[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
				commonPayWay.nbrRech[i] = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
			}

			commonPayWay.amtRemb = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
			commonPayWay.nbrRemb = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
			colCheq.commonPayWay = commonPayWay;

			colCheq.nbrCheques = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);

			// toObjects is expected to wrap the single record in a collection with exactly one
			// element.
			final Collection secHeader = new ColCheqMapper().toObjects(colCheq, null);
			assertNotNull(secHeader);
			assertTrue("to object should return only one element", secHeader.size() == 1);

			final ChequeCollectParams chequeCollectParams = (ChequeCollectParams) secHeader.iterator().next();
			// The header and payment-way parts of the result are converted back with their own
			// mappers and compared with the IDL parts that went in.
			final EnteteColl_t enteteCollMapper = (EnteteColl_t) new EnteteCollMapper().toIdlEntities(chequeCollectParams
					.getHeader(), null);
			// The whole ChequeCollectParams is passed here, not just a sub-object, so this mapper
			// reads the payment fields directly from it.
			final CommonPayWay_t commonPayWayMapper = (CommonPayWay_t) new CommonPayWayMapper().toIdlEntities(
					chequeCollectParams, null);

			assertEquals("bad header", enteteCollMapper, colCheq.enteteColl);
			assertEquals("bad collect_pay_way", commonPayWayMapper, colCheq.commonPayWay);
			// This checks that the cheque count survives the conversion.
			assertEquals("bad NbrCheques", chequeCollectParams.getNbrechequePaid(), colCheq.nbrCheques);
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testToIdlEntities() {
		try {
			// The null argument matches the one passed when the mappers build objects in the other
			// tests.
			final ChequeCollectParams chequeCollectParams = new ChequeCollectParams(null);
			final CollectHeader collectHeader = new CollectHeader();
			// Dividing by 1,000,000 and then multiplying by 1000 leaves a whole number of seconds
			// in milliseconds. For example, 1,700,000,123,456 ms becomes 1,700,000 and then
			// 1,700,000,000 ms, so there is no sub-second part.
			collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
			// The increment number is kept below Short.MAX_VALUE so it fits the short numColl
			// field of EnteteColl_t.
			collectHeader.setIncNumber((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
			chequeCollectParams.setHeader(collectHeader);

			// The object side uses long amounts and int counts. The values drawn below stay inside
			// the int and short ranges of the IDL fields they map to.
			final long[] amtPark = new long[5];
			final int[] nbrPark = new int[5];
			final long[] amtRech = new long[5];
			final int[] nbrRech = new int[5];

			// The loop bound comes from nbrRech, but all four arrays have length 5.
			for (int i = 0; i < nbrRech.length; i++) {
				amtPark[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
				nbrPark[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
				amtRech[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
				nbrRech[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
			}

			chequeCollectParams.setAmountPark(amtPark);
			chequeCollectParams.setTicketNbre(nbrPark);
			chequeCollectParams.setAmountReload(amtRech);
			chequeCollectParams.setReloadNbre(nbrRech);
			chequeCollectParams.setAmountFine((long) (Math.random() * Integer.MAX_VALUE + 1 - 1));
			chequeCollectParams.setFineNbre((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
			chequeCollectParams.setAmountRefund((long) (Math.random() * Integer.MAX_VALUE + 1 - 1));
			chequeCollectParams.setNumberRefund((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

			chequeCollectParams.setNbrechequePaid((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

			// toIdlEntities returns a plain Object, so the result is cast to ColCheq_t after the
			// null check.
			final Object objectIdl = new ColCheqMapper().toIdlEntities(chequeCollectParams, null);
			assertNotNull(objectIdl);

			final ColCheq_t colCheq = (ColCheq_t) objectIdl;

			// The IDL header is mapped back to a CollectHeader and compared with the header that
			// was set above.
			final Collection header = new EnteteCollMapper().toObjects(colCheq.enteteColl, null);
			final CollectHeader enteteColl = (CollectHeader) header.iterator().next();

			final Collection collParams = new CommonPayWayMapper().toObjects(colCheq.commonPayWay, null);
			// CommonPayWayMapper produces a CashCollectParams, which is then compared with the
			// ChequeCollectParams by equals. This assertion therefore depends on how that equals
			// treats the two types.
			final CashCollectParams cashCollectParams = (CashCollectParams) collParams.iterator().next();

			assertEquals("bad header", enteteColl, chequeCollectParams.getHeader());
			assertEquals("bad collect_pay_way", cashCollectParams, chequeCollectParams);
			// This checks that the cheque-paid count reaches nbrCheques.
			assertEquals("bad NbrCheques", colCheq.nbrCheques, chequeCollectParams.getNbrechequePaid());
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testToObjectsToIdlEntities() {
		try {
			final ColCheq_t colCheq = new ColCheq_t();
			final EnteteColl_t enteteColl = new EnteteColl_t();
			final CommonPayWay_t commonPayWay = new CommonPayWay_t();
			enteteColl.dateColl = (int) (new Date().getTime() / 1000L);
			enteteColl.numColl = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
			colCheq.enteteColl = enteteColl;

			// collectPayWayIdl
			commonPayWay.amtPark = new int[5];
			commonPayWay.nbrPark = new short[5];
			commonPayWay.amtRech = new int[5];
			commonPayWay.nbrRech = new short[5];

			commonPayWay.amtFine = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
			commonPayWay.nbrFine = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);

			for (int i = 0; i < commonPayWay.amtPark.length; i++) {
				commonPayWay.amtPark[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
				commonPayWay.nbrPark[i] = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
				commonPayWay.amtRech[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
				commonPayWay.nbrRech[i] = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
			}

			commonPayWay.amtRemb = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
			commonPayWay.nbrRemb = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
			colCheq.commonPayWay = commonPayWay;

			colCheq.nbrCheques = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);

			// The first step of the round trip goes from the IDL record to the object, using the
			// same random-filled input as testToObjects.
			final Collection secHeader1 = new ColCheqMapper().toObjects(colCheq, null);
			final ChequeCollectParams colCheq1 = (ChequeCollectParams) secHeader1.iterator().next();

			// The second step maps the object back to IDL with a fresh mapper.
			final Object objectIdl2 = new ColCheqMapper().toIdlEntities(colCheq1, null);
			final ColCheq_t colCheq2 = (ColCheq_t) objectIdl2;

			// This passes only if ColCheq_t equality covers the header, the payment arrays and the
			// cheque count.
			assertEquals(colCheq, colCheq2);
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testToIdlEntitiesToObjects() {
		try {
			final ChequeCollectParams chequeCollectParams = new ChequeCollectParams(null);
			final CollectHeader collectHeader = new CollectHeader();
			// The date is again a whole number of seconds, so nothing is lost when it passes
			// through the seconds-based dateColl field.
			collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
			collectHeader.setIncNumber((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
			chequeCollectParams.setHeader(collectHeader);

			final long[] amtPark = new long[5];
			final int[] nbrPark = new int[5];
			final long[] amtRech = new long[5];
			final int[] nbrRech = new int[5];

			for (int i = 0; i < nbrRech.length; i++) {
				amtPark[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
				nbrPark[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
				amtRech[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
				nbrRech[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
			}

			chequeCollectParams.setAmountPark(amtPark);
			chequeCollectParams.setTicketNbre(nbrPark);
			chequeCollectParams.setAmountReload(amtRech);
			chequeCollectParams.setReloadNbre(nbrRech);
			chequeCollectParams.setAmountFine((long) (Math.random() * Integer.MAX_VALUE + 1 - 1));
			chequeCollectParams.setFineNbre((int) (Math.random() * Short.MAX_VALUE + 1 - 1));
			chequeCollectParams.setAmountRefund((long) (Math.random() * Integer.MAX_VALUE + 1 - 1));
			chequeCollectParams.setNumberRefund((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

			chequeCollectParams.setNbrechequePaid((int) (Math.random() * Short.MAX_VALUE + 1 - 1));

			// The first step of the round trip goes from the object to the IDL record.
			final Object objectIdl1 = new ColCheqMapper().toIdlEntities(chequeCollectParams, null);
			final ColCheq_t colCheq1 = (ColCheq_t) objectIdl1;

			// The second step maps the record back to a ChequeCollectParams, the single element of
			// the returned collection.
			final Collection secHeader2 = new ColCheqMapper().toObjects(colCheq1, null);
			final ChequeCollectParams colCheq2 = (ChequeCollectParams) secHeader2.iterator().next();

			// This compares the rebuilt object with the original by ChequeCollectParams.equals.
			assertEquals(chequeCollectParams, colCheq2);
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}
}
