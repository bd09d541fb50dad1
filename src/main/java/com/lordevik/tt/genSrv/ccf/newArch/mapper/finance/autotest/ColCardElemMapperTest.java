/*
 * Exercises ColCardElemMapper in both directions between the IDL structure ColCardElem_t, made of
 * a header, a common pay-way block and a pay-card block, and the object CardCollectParams. Two
 * tests map one way and check each part of the result against what the part mappers
 * EnteteCollMapper, CommonPayWayMapper and PayCardMapper produce for it. The other two tests map
 * there and back and compare the result with the input. Inputs are filled with random values kept
 * within the ranges of the narrower IDL field types, so each run checks a different sample, and
 * every test turns any exception into a failure after printing its trace.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCardElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CommonPayWayMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.EnteteCollMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.PayCardMapper;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

public class ColCardElemMapperTest
	extends PkfTestCase
{

	/**
	 * Passes the test name on to PkfTestCase, as JUnit 3 style test classes do.
	 */
	public ColCardElemMapperTest(String arg0)
	{
		super(arg0);
	}

	/**
	 * Maps a random ColCardElem_t to objects, then rebuilds each IDL part from the result with its
	 * own mapper and expects it to equal the matching input part.
	 */
	public void testToObjects()
	{
		try
		{
			ColCardElem_t colCardElem = new ColCardElem_t();
			EnteteColl_t enteteColl = new EnteteColl_t();
			CommonPayWay_t commonPayWay = new CommonPayWay_t();
			PayCard_t payCard = new PayCard_t();

			// The collection date is the current time in whole seconds since the epoch, cast to
			// int; for example 1,700,000,123,456 ms becomes 1,700,000,123.
			enteteColl.dateColl = (int) (new Date().getTime() / 1000L);
			// Math.random() lies in [0,1), so after the +1 -1 and the cast toward zero the count
			// lies in 0..32766; a draw of 0.5 gives 16383.
			enteteColl.numColl = (short) ((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));
			colCardElem.enteteColl = enteteColl;

			// All four per-slot arrays get five entries and are filled together by the loop below.
			commonPayWay.amtPark = new int[5];
			commonPayWay.nbrPark = new short[5];
			commonPayWay.amtRech = new int[5];
			commonPayWay.nbrRech = new short[5];
			// Amounts are drawn the same way against Integer.MAX_VALUE, so they lie in
			// 0..2,147,483,646 and fit the int field.
			commonPayWay.amtFine = (int) (Math.random() * (Integer.MAX_VALUE)
				+ 1 - 1);
			commonPayWay.nbrFine = (short) ((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));

			for (int i = 0; i < commonPayWay.amtPark.length; i++)
			{
				commonPayWay.amtPark[i] =
					(int) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				commonPayWay.nbrPark[i] =
					(short) ((int) (Math.random() * (Short.MAX_VALUE) + 1 - 1));
				commonPayWay.amtRech[i] =
					(int) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				commonPayWay.nbrRech[i] =
					(short) ((int) (Math.random() * (Short.MAX_VALUE) + 1 - 1));
			}
			commonPayWay.amtRemb = (int) (Math.random()
				* (Integer.MAX_VALUE)
				+ 1 - 1);
			commonPayWay.nbrRemb = (short) ((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));
			colCardElem.commonPayWay = commonPayWay;

			payCard.amtStrRec = new int[5];
			payCard.nbrStrRec = new short[5];
			// The bound uses amtPark's length, which is also 5, the size of both pay-card arrays.
			for (int i = 0; i < commonPayWay.amtPark.length; i++)
			{
				payCard.amtStrRec[i] =
					(int) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				payCard.nbrStrRec[i] =
					(short) ((int) (Math.random() * (Short.MAX_VALUE) + 1 - 1));
			}
			payCard.amtCardRecharged =
				(int) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
			payCard.nbrCardRecharged =
				(short) ((int) (Math.random() * (Short.MAX_VALUE) + 1 - 1));
			payCard.nbrDebCard =
				(short) ((int) (Math.random() * (Short.MAX_VALUE) + 1 - 1));
			colCardElem.payCard = payCard;

			// Null is passed as the second argument of every mapper call in this class.
			Collection<CardCollectParams> result =
				new ColCardElemMapper().toObjects(colCardElem, null);
			CardCollectParams colCardElem1 = result.iterator().next();
			assertNotNull(result);
			// One ColCardElem_t must yield exactly one CardCollectParams.
			assertTrue(
				"to object should return only one element",
				result.size() == 1);
			// The header is rebuilt from the object's header alone, while the pay-way and pay-card
			// parts are rebuilt from the whole CardCollectParams, which holds both sets of fields.
			EnteteColl_t EnteteCollMapper1 =
				(EnteteColl_t) new EnteteCollMapper().toIdlEntities(
					colCardElem1.getHeader(),
					null);
			CommonPayWay_t commonPayWay1 =
				(CommonPayWay_t) new CommonPayWayMapper().toIdlEntities(
					colCardElem1,
					null);
			PayCard_t payCard1 =
				(PayCard_t) new PayCardMapper().toIdlEntities(colCardElem1, null);

			// These comparisons rely on the equals methods of the IDL part structures.
			assertEquals("bad enteteColl", EnteteCollMapper1, colCardElem.enteteColl);
			assertEquals("bad commonPayWay", commonPayWay1, colCardElem.commonPayWay);
			assertEquals("bad payCard", payCard1, colCardElem.payCard);
		}
		catch (Exception e)
		{
			// Any exception, including a ClassCastException from the casts above, prints its trace
			// and fails the test instead of ending it as an error.
			e.printStackTrace();
			fail();
		}
	}
	
	/**
	 * Builds a random CardCollectParams, maps it to a ColCardElem_t, then maps each IDL part back
	 * with its own mapper and checks it against the input.
	 */
	public void testToIdlEntities()
	{
		try
		{
			// Built with a null constructor argument, then filled field by field through setters.
			CardCollectParams cardCollectParams = new CardCollectParams(null);
			CollectHeader collectHeader = new CollectHeader();

			// Dividing by a million and multiplying by a thousand leaves a millisecond value that
			// is a whole number of seconds: 1,700,000,123,456 ms gives 1,700,000,000 ms, that is
			// 1,700,000 s, which fits the int seconds field dateColl.
			collectHeader.setCollectDate(
				new Timestamp(
						new Date().getTime() / 1000000L
							* 1000L));
			// The increment number is drawn in 0..32766, so it fits the short numColl.
			collectHeader.setIncNumber((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));
			cardCollectParams.setHeader(collectHeader);

			// Object-side amounts are long and counts int, but each value is drawn within int or
			// short range, the widths of the matching IDL fields, so narrowing into those fields
			// would lose nothing.
			long [] amtPark = new long[5];
			int[] nbrPark = new int[5];
			long[] amtRech = new long[5];
			int[] nbrRech = new int[5];
			for (int i = 0; i < nbrRech.length; i++)
			{
				amtPark[i] =
					(long) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				nbrPark[i] =
					(int) (Math.random() * (Short.MAX_VALUE) + 1 - 1);
				amtRech[i] =
					(long) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				nbrRech[i] =
					(int) (Math.random() * (Short.MAX_VALUE) + 1 - 1);
			}
			cardCollectParams.setAmountPark(amtPark);
			cardCollectParams.setTicketNbre(nbrPark);
			cardCollectParams.setAmountReload(amtRech);
			cardCollectParams.setReloadNbre(nbrRech);
			
			cardCollectParams.setAmountFine((long) (Math.random()
				* (Integer.MAX_VALUE)
				+ 1 - 1));
			cardCollectParams.setFineNbre((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));

			cardCollectParams.setAmountRefund((long) (Math.random()
				* (Integer.MAX_VALUE)
				+ 1 - 1));
			cardCollectParams.setNumberRefund((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));

			// The pay-card arrays also hold five entries; the loop bound reuses nbrRech's length
			// of 5.
			long [] AmtStrRec = new long[5];
			int[] NbrStrRec = new int[5];
			for (int i = 0; i < nbrRech.length; i++)
			{
				AmtStrRec[i] =
					(long) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				NbrStrRec[i] =
					(int) (Math.random() * (Short.MAX_VALUE) + 1 - 1);
				AmtStrRec[i] =
					(long) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				NbrStrRec[i] =
					(int) (Math.random() * (Short.MAX_VALUE) + 1 - 1);
			}
			cardCollectParams.setAmountRT(AmtStrRec);
			cardCollectParams.setNumberRT(NbrStrRec);
			
			cardCollectParams.setAmountCardReload((long) (Math.random()
				* (Integer.MAX_VALUE)
				+ 1 - 1));
			cardCollectParams.setNbreCardReloaded((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));

			cardCollectParams.setDebitNbre((int) (Math.random()
					* (Short.MAX_VALUE)
					+ 1 - 1));

			cardCollectParams.setCardType(new CardTypeParams());

			// The result comes back as Object and is cast to ColCardElem_t; a result of another
			// type ends in the catch below as a failure.
			Object result = new ColCardElemMapper().toIdlEntities(cardCollectParams, null);
			assertNotNull(result);
			ColCardElem_t colCardElem = (ColCardElem_t) result;

			// Each part mapper returns a collection, and only its first element is used.
			Collection<CollectHeader> enteteCollMapper = new EnteteCollMapper().toObjects(colCardElem.enteteColl, null);
			CollectHeader enteteColl = enteteCollMapper.iterator().next(); 

			Collection<CashCollectParams> commonPayWayMapper2 = new CommonPayWayMapper().toObjects(colCardElem.commonPayWay, null);
			CashCollectParams commonPayWay = commonPayWayMapper2.iterator().next(); 
			
			Collection<CardCollectParams> payCardMapper2 = new PayCardMapper().toObjects(colCardElem.payCard, null);
			CardCollectParams payCard = payCardMapper2.iterator().next(); 

			// Header and pay-way results are compared whole with equals, while pay-card values are
			// compared field by field.
			assertEquals("bad enteteColl", enteteColl, cardCollectParams.getHeader());
			assertEquals("bad commonPayWay", commonPayWay, cardCollectParams);
			assertEquals("bad payCard", payCard.getAmountCardReload(), cardCollectParams.getAmountCardReload());
			// Arrays.equals compares array contents, whereas plain assertEquals on two arrays
			// would compare references.
			assertTrue("bad payCard", Arrays.equals(payCard.getAmountRT(), cardCollectParams.getAmountRT()));
			assertEquals("bad payCard", payCard.getDebitNbre(), cardCollectParams.getDebitNbre());
			assertEquals("bad payCard", payCard.getNbreCardReloaded(), cardCollectParams.getNbreCardReloaded());
			assertEquals("bad payCard", payCard.getNbreRefund(), cardCollectParams.getNbreRefund());
			assertTrue("bad payCard", Arrays.equals(payCard.getNumberRT(), cardCollectParams.getNumberRT()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}
	
	/**
	 * Round trip from the IDL side: a random ColCardElem_t is mapped to a CardCollectParams and
	 * back, and the rebuilt structure must equal the input.
	 */
	public void testToObjectsToIdlEntities()
	{
		try
		{
			ColCardElem_t colCardElem = new ColCardElem_t();
			EnteteColl_t enteteColl = new EnteteColl_t();
			CommonPayWay_t commonPayWay = new CommonPayWay_t();
			PayCard_t payCard = new PayCard_t();

			// Uses the same ranges as testToObjects: seconds for the date, 0..32766 for counts and
			// 0..2,147,483,646 for amounts.
			enteteColl.dateColl = (int) (new Date().getTime() / 1000L);
			enteteColl.numColl = (short) ((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));
			colCardElem.enteteColl = enteteColl;

			commonPayWay.amtPark = new int[5];
			commonPayWay.nbrPark = new short[5];
			commonPayWay.amtRech = new int[5];
			commonPayWay.nbrRech = new short[5];
			commonPayWay.amtFine = (int) (Math.random() * (Integer.MAX_VALUE)
				+ 1 - 1);
			commonPayWay.nbrFine = (short) ((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));

			for (int i = 0; i < commonPayWay.amtPark.length; i++)
			{
				commonPayWay.amtPark[i] =
					(int) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				commonPayWay.nbrPark[i] =
					(short) ((int) (Math.random() * (Short.MAX_VALUE) + 1 - 1));
				commonPayWay.amtRech[i] =
					(int) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				commonPayWay.nbrRech[i] =
					(short) ((int) (Math.random() * (Short.MAX_VALUE) + 1 - 1));
			}
			commonPayWay.amtRemb = (int) (Math.random()
					* (Integer.MAX_VALUE)
					+ 1 - 1);
			commonPayWay.nbrRemb = (short) ((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));
			colCardElem.commonPayWay = commonPayWay;

			payCard.amtStrRec = new int[5];
			payCard.nbrStrRec = new short[5];
			for (int i = 0; i < commonPayWay.amtPark.length; i++)
			{
				payCard.amtStrRec[i] =
					(int) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				payCard.nbrStrRec[i] =
					(short) ((int) (Math.random() * (Short.MAX_VALUE) + 1 - 1));
			}
			payCard.amtCardRecharged =
				(int) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
			payCard.nbrCardRecharged =
				(short) ((int) (Math.random() * (Short.MAX_VALUE) + 1 - 1));
			payCard.nbrDebCard =
					(short) ((int) (Math.random() * (Short.MAX_VALUE) + 1 - 1));
				colCardElem.payCard = payCard;

			// Only the first object of the returned collection is mapped back.
			Collection<CardCollectParams> result = new ColCardElemMapper().toObjects(colCardElem, null);
			CardCollectParams colCardElem1 = result.iterator().next();
			
			Object result2 = new ColCardElemMapper().toIdlEntities(colCardElem1, null);
			ColCardElem_t colCardElem2 = (ColCardElem_t) result2;
			
			// Passes only if ColCardElem_t's equals holds between the original and the rebuilt
			// structure.
			assertEquals(colCardElem, colCardElem2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}
	
	/**
	 * Round trip from the object side: a random CardCollectParams goes to a ColCardElem_t and
	 * back, and the returned object must equal the one built here.
	 */
	public void testToIdlEntitiesToObjects()
	{
		try
		{
			CardCollectParams cardCollectParams = new CardCollectParams(null);
			CollectHeader collectHeader = new CollectHeader();

			// The timestamp is built in whole seconds as in testToIdlEntities, so no part below a
			// second has to survive the trip.
			collectHeader.setCollectDate(
				new Timestamp(
						new Date().getTime() / 1000000L
							* 1000L));
			collectHeader.setIncNumber((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));
			cardCollectParams.setHeader(collectHeader);

			long [] amtPark = new long[5];
			int[] nbrPark = new int[5];
			long[] amtRech = new long[5];
			int[] nbrRech = new int[5];
			for (int i = 0; i < nbrRech.length; i++)
			{
				amtPark[i] =
					(long) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				nbrPark[i] =
					(int) (Math.random() * (Short.MAX_VALUE) + 1 - 1);
				amtRech[i] =
					(long) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				nbrRech[i] =
					(int) (Math.random() * (Short.MAX_VALUE) + 1 - 1);
			}
			cardCollectParams.setAmountPark(amtPark);
			cardCollectParams.setTicketNbre(nbrPark);
			cardCollectParams.setAmountReload(amtRech);
			cardCollectParams.setReloadNbre(nbrRech);
			
			cardCollectParams.setAmountFine((long) (Math.random()
				* (Integer.MAX_VALUE)
				+ 1 - 1));
			cardCollectParams.setFineNbre((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));

			cardCollectParams.setAmountRefund((long) (Math.random()
				* (Integer.MAX_VALUE)
				+ 1 - 1));
			cardCollectParams.setNumberRefund((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));

			long [] AmtStrRec = new long[5];
			int[] NbrStrRec = new int[5];
			for (int i = 0; i < nbrRech.length; i++)
			{
				AmtStrRec[i] =
					(long) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				NbrStrRec[i] =
					(int) (Math.random() * (Short.MAX_VALUE) + 1 - 1);
				AmtStrRec[i] =
					(long) (Math.random() * (Integer.MAX_VALUE) + 1 - 1);
				NbrStrRec[i] =
					(int) (Math.random() * (Short.MAX_VALUE) + 1 - 1);
			}
			cardCollectParams.setAmountRT(AmtStrRec);
			cardCollectParams.setNumberRT(NbrStrRec);
			
			cardCollectParams.setAmountCardReload((long) (Math.random()
				* (Integer.MAX_VALUE)
				+ 1 - 1));
			cardCollectParams.setNbreCardReloaded((int) (Math.random()
				* (Short.MAX_VALUE)
				+ 1 - 1));

			cardCollectParams.setDebitNbre((int) (Math.random()
					* (Short.MAX_VALUE)
					+ 1 - 1));

			cardCollectParams.setCardType(new CardTypeParams());

			Object result1 = new ColCardElemMapper().toIdlEntities(cardCollectParams, null);
			ColCardElem_t colCardElem1 = (ColCardElem_t) result1;
			
			Collection<CardCollectParams> result2 = new ColCardElemMapper().toObjects(colCardElem1, null);
			CardCollectParams colCardElem2 = result2.iterator().next();
			
			// Equality here uses CardCollectParams.equals on the input and the rebuilt object.
			assertEquals(cardCollectParams, colCardElem2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}
}
