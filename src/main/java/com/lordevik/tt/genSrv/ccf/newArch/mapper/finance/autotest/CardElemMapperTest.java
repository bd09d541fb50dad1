/*
 * Checks CardElemMapper in both directions, between the IDL entity CardElem_t (a CommonPayWay_t, a
 * PayCard_t and a byte capCode) and the CardCollectParams object. Each test fills one side with
 * pseudo-random values and maps it with CardElemMapper. Two tests check the result part by part,
 * using CommonPayWayMapper and PayCardMapper to split or rebuild the parts. The other two map the
 * result back and compare it with the input through equals. The tests share no fields, and each
 * builds its own mappers and data, so they can run in any order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CardElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CommonPayWayMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.PayCardMapper;

import java.util.Arrays;
import java.util.Collection;

public class CardElemMapperTest extends PkfTestCase
{
	/**
	 * The name is passed unchanged to the PkfTestCase constructor.
	 */
	public CardElemMapperTest(String arg0)
	{
		super(arg0);
	}

	/**
	 * Test the data-to-object mapping.
	 */
	public void testToObjects()
	{
		try
		{
			// Build an IDL entity filled with random data.
			CardElem_t cardElem = new CardElem_t();
			CommonPayWay_t commonPayWay = new CommonPayWay_t();
			PayCard_t payCard = new PayCard_t();
			// All arrays here have five slots; the payCard loop below is bounded by
			// amtPark.length, so the payCard arrays must be at least that long.
			commonPayWay.amtPark = new int[5];
			commonPayWay.nbrPark = new short[5];
			commonPayWay.amtRech = new int[5];
			commonPayWay.nbrRech = new short[5];
			// Math.random() is in [0, 1), so this yields 0 to Integer.MAX_VALUE - 1 after
			// truncation; for example 0.5 gives 1073741823.5, then +1 and -1 leave it there, and
			// the int cast keeps 1073741823. The short form gives 0 to 32766 the same way.
			commonPayWay.amtFine = ((int)((Integer.MAX_VALUE * Math.random()+1)-1));
			commonPayWay.nbrFine = ((short)((Short.MAX_VALUE * Math.random()+1)-1));
			for (int i = 0; i < commonPayWay.amtPark.length; i++)
			{
				commonPayWay.amtPark[i] = ((int)((Integer.MAX_VALUE  * Math.random()+1)-1));
				commonPayWay.nbrPark[i] = ((short)((Short.MAX_VALUE  * Math.random()+1)-1));
				commonPayWay.amtRech[i] = ((int)((Integer.MAX_VALUE  * Math.random()+1)-1));
				commonPayWay.nbrRech[i] = ((short)((Short.MAX_VALUE  * Math.random()+1)-1));
			}
			commonPayWay.amtRemb = ((int)((Integer.MAX_VALUE  * Math.random()+1)-1));
			commonPayWay.nbrRemb = ((short)((Short.MAX_VALUE * Math.random()+1)-1));
			cardElem.commonPayWay = commonPayWay;
			payCard.amtStrRec = new int[5];
			payCard.nbrStrRec = new short[5];
			for (int i = 0; i < commonPayWay.amtPark.length; i++)
			{
				payCard.amtStrRec[i] = ((int)((Integer.MAX_VALUE  * Math.random()+1)-1));
				payCard.nbrStrRec[i] = ((short)((Short.MAX_VALUE  * Math.random()+1)-1));
			}
			payCard.amtCardRecharged = ((int)((Integer.MAX_VALUE  * Math.random()+1)-1));
			payCard.nbrCardRecharged = ((short)((Short.MAX_VALUE * Math.random()+1)-1));
			payCard.nbrDebCard = ((short)((Short.MAX_VALUE  * Math.random()+1)-1));
			cardElem.payCard = payCard;
			// The byte cast applies to 127 * random + 1, giving 1 to 127, and the -1 is then done
			// in int, giving 0 to 126; for example 0.5 gives 64.5, byte 64, result 63. The value
			// is never negative, so widening it later to short keeps it unchanged.
			cardElem.capCode = ((byte) ((byte)(127 * Math.random()+1)-1));
			// Map the entity into objects.
			Collection<CardCollectParams> cardElemMapper;
			// Only the first element is read; the size check below confirms there is no other
			// element that would be left unchecked.
			cardElemMapper =  new CardElemMapper().toObjects(cardElem, null);
			CardCollectParams cardElem1 = cardElemMapper.iterator().next();
			assertNotNull(cardElemMapper);
			assertTrue("to object should return only one element",
				(cardElemMapper.size() == 1));
			// The single params object is mapped back into each part separately, so each part's
			// mapper is checked against the sub-entity built above. A mapper returning another
			// type makes the cast throw, which the catch turns into a failure.
			CommonPayWay_t commonPayWayMapper = (CommonPayWay_t)new CommonPayWayMapper()
			.toIdlEntities(cardElem1,null);
			PayCard_t payCardMapper = (PayCard_t)new PayCardMapper()
			.toIdlEntities(cardElem1,null);
			// This comparison rests on the equals of the generated entity types.
			assertEquals("bad collect_pay_way", commonPayWayMapper ,
				cardElem.commonPayWay );
			assertEquals("bad collect_pay_card", payCardMapper ,
				cardElem.payCard );
			// capCode is a byte in the entity and a short in the params; for the range 0 to 126
			// the widening cast keeps the value, for example 63 stays 63.
			assertEquals("bad capCode",
				 cardElem1.getCardType().getCapCode(),
				(short) cardElem.capCode);
		}
		catch (Exception ex)
		{
			// Any exception, including a failed cast or an empty iterator, is printed and reported
			// as a plain test failure.
			ex.printStackTrace();
			fail();
		}
	}

	/**
	 * Test the object-to-data mapping.
	 */
	public void testToIdlEntities()
	{
		try
		{
			// Build a params object filled with random data.
			CardCollectParams cardCollectParams = new CardCollectParams(null);
			// The params side holds amounts as long and counts as int, wider than the entity's int
			// and short. The random values are drawn within the entity ranges so that they fit
			// either side.
			long[] amtPark = new long[5];
			int[] nbrPark = new int[5];
			long[] amtRech = new long[5];
			int[] nbrRech = new int[5];
			for (int i = 0; i < nbrRech.length; i++)
			{
				amtPark[i] = ((long)((Integer.MAX_VALUE  * Math.random()+1)-1));
				nbrPark[i] = (((int)((Short.MAX_VALUE  * Math.random()+1)-1)));
				amtRech[i] = ((long) ((Integer.MAX_VALUE * Math.random()+1)-1));
				nbrRech[i] = ((int) ((Short.MAX_VALUE  * Math.random()+1)-1));
			}
			cardCollectParams.setAmountPark(amtPark);
			cardCollectParams.setTicketNbre(nbrPark);
			cardCollectParams.setAmountReload(amtRech);
			cardCollectParams.setReloadNbre(nbrRech);
			cardCollectParams.setAmountFine(((long)((Integer.MAX_VALUE  * Math.random()+1)-1)));
			cardCollectParams.setFineNbre(((int)((Short.MAX_VALUE  * Math.random()+1)-1)));
			cardCollectParams.setAmountRefund(((long)((Integer.MAX_VALUE  * Math.random()+1)-1)));
			cardCollectParams.setNumberRefund(((int)((Short.MAX_VALUE  * Math.random()+1)-1)));
			long[] AmtStrRec = new long[5];
			int[] NbrStrRec = new int[5];
			for (int i = 0; i < nbrRech.length; i++)
			{
				AmtStrRec[i] = ((long)((Integer.MAX_VALUE  * Math.random()+1)-1));
				NbrStrRec[i] = ((int)((Short.MAX_VALUE * Math.random()+1)-1));
				AmtStrRec[i] = ((long)((Integer.MAX_VALUE  * Math.random()+1)-1));
				NbrStrRec[i] = ((int)((Short.MAX_VALUE  * Math.random()+1)-1));
			}
			cardCollectParams.setAmountRT(AmtStrRec);
			cardCollectParams.setNumberRT(NbrStrRec);
			cardCollectParams.setAmountCardReload(((long)((Integer.MAX_VALUE  * Math.random()+1)-1)));
			cardCollectParams.setNbreCardReloaded(((int)((Short.MAX_VALUE  * Math.random()+1)-1)));
			cardCollectParams.setDebitNbre(((int)((Short.MAX_VALUE  * Math.random()+1)-1)));
			CardTypeParams cardType = new CardTypeParams();
			// 0 to 126 after truncation, so the code fits the entity's byte field.
			cardType.setCapCode(((short)((127  * Math.random()+1)-1)));
			// The wording is left null; of the card type, only capCode is checked below.
			cardType.setWording(null);
			cardCollectParams.setCardType(cardType);
			// Map the object into an IDL entity.
			Object cardElemMapper =  new CardElemMapper()
			.toIdlEntities(cardCollectParams, null);
			assertNotNull(cardElemMapper);
			// toIdlEntities returns Object; the cast fixes the expected entity type.
			CardElem_t cardElem = (CardElem_t) cardElemMapper;
			// The entity is split back through each part's mapper: the pay-way part yields a
			// CashCollectParams, and the pay-card part yields a CardCollectParams.
			Collection<CashCollectParams> commonPayWayMapper = new CommonPayWayMapper().toObjects(cardElem.commonPayWay,null);
			CashCollectParams commonPayWay= commonPayWayMapper.iterator().next();
			Collection<CardCollectParams> payCardMapper =new PayCardMapper().toObjects(cardElem.payCard,null);
			CardCollectParams payCard = payCardMapper.iterator().next();
			// Map the parts back and compare them with the original.
			assertEquals("bad commonPayWay",commonPayWay , cardCollectParams);
			assertEquals("bad payCard",payCard.getAmountCardReload(),
				cardCollectParams.getAmountCardReload());
			// Arrays are compared with Arrays.equals because array equals compares identity, not
			// contents.
			assertTrue("bad payCard", Arrays.equals(
				payCard.getAmountRT(),
				cardCollectParams.getAmountRT()));
			assertEquals("bad payCard",payCard.getDebitNbre(),
				cardCollectParams.getDebitNbre());
			assertEquals("bad payCard",payCard.getNbreCardReloaded(),
				cardCollectParams.getNbreCardReloaded());
			assertEquals("bad payCard",payCard.getNbreRefund(),
				cardCollectParams.getNbreRefund());
			assertTrue("bad payCard", Arrays.equals(
				payCard.getNumberRT(),
				cardCollectParams.getNumberRT()));
			// The entity byte is widened to short to match the type of the params getter.
			assertEquals("bad capCode",
				(short)cardElem.capCode,
				cardCollectParams.getCardType().getCapCode());

		}
		catch (Exception ex)
		{
			// Same handling: the exception is printed and fail() marks the test as failed.
			ex.printStackTrace();
			fail();
		}
	}

	/**
	 * Test the round trip to-objects-to-data, with random IDL data.
	 */
	public void testToObjectsToIdlEntities()
	{
		try
		{
			// Build an IDL entity filled with random data.
			CardElem_t cardElem = new CardElem_t();
			CommonPayWay_t commonPayWay = new CommonPayWay_t();
			PayCard_t payCard = new PayCard_t();
			// Same random entity as in testToObjects; the payCard arrays again rely on
			// amtPark.length being five.
			commonPayWay.amtPark = new int[5];
			commonPayWay.nbrPark = new short[5];
			commonPayWay.amtRech = new int[5];
			commonPayWay.nbrRech = new short[5];
			commonPayWay.amtFine = ((int)((Integer.MAX_VALUE *  Math.random()+1)-1));
			commonPayWay.nbrFine = ((short)((Short.MAX_VALUE * Math.random()+1)-1));
			for (int i = 0; i < commonPayWay.amtPark.length; i++)
			{
				commonPayWay.amtPark[i] = ((int)((Integer.MAX_VALUE * Math.random()+1)-1));
				commonPayWay.nbrPark[i] = ((short)((Short.MAX_VALUE * Math.random()+1)-1));
				commonPayWay.amtRech[i] = ((int)((Integer.MAX_VALUE * Math.random()+1)-1));
				commonPayWay.nbrRech[i] = ((short)((Short.MAX_VALUE * Math.random()+1)-1));
			}
			commonPayWay.amtRemb = ((int)((Integer.MAX_VALUE * Math.random()+1)-1));
			commonPayWay.nbrRemb = ((short)((Short.MAX_VALUE * Math.random()+1)-1));
			cardElem.commonPayWay = commonPayWay;
			payCard.amtStrRec = new int[5];
			payCard.nbrStrRec = new short[5];
			for (int i = 0; i < commonPayWay.amtPark.length; i++)
			{
				payCard.amtStrRec[i] = ((int)((Integer.MAX_VALUE * Math.random()+1)-1));
				payCard.nbrStrRec[i] = ((short)((Short.MAX_VALUE * Math.random()+1)-1));
			}
			payCard.amtCardRecharged = ((int)((Integer.MAX_VALUE * Math.random()+1)-1));
			payCard.nbrCardRecharged = ((short)((Short.MAX_VALUE * Math.random()+1)-1));
			payCard.nbrDebCard = ((short)((Short.MAX_VALUE * Math.random()+1)-1));
			cardElem.payCard = payCard;
			// Same byte expression as above, giving 0 to 126.
			cardElem.capCode = ((byte) ((byte)(127* Math.random()+1)-1));
			// Map the entity into objects and back.
			Collection<CardCollectParams> cardElemMapper1;
			cardElemMapper1 =  new CardElemMapper().toObjects(cardElem, null);
			CardCollectParams cardElem1 = cardElemMapper1.iterator().next();
			// The single params object is mapped straight back; the entity comparison passes only
			// if every field survives both directions.
			Object o =  new CardElemMapper().toIdlEntities(cardElem1,null);
			CardElem_t cardElem2 = (CardElem_t) o;
			// Whole-entity equality through CardElem_t.equals, with no field-by-field message on a
			// mismatch.
			assertEquals(cardElem, cardElem2);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}

	/**
	 * Test the round trip to-data-to-objects, with random object data.
	 */
	public void testToIdlEntitiesToObjects()
	{
		try
		{
			// Build a params object filled with random data.
			CardCollectParams cardCollectParams = new CardCollectParams(null);
			// Same random params as in testToIdlEntities, with amounts and counts kept within the
			// entity's int and short ranges.
			long[] amtPark = new long[5];
			int[] nbrPark = new int[5];
			long[] amtRech = new long[5];
			int[] nbrRech = new int[5];
			for (int i = 0; i < nbrRech.length; i++)
			{
				amtPark[i] = ((long)((Integer.MAX_VALUE * Math.random()+1)-1));
				nbrPark[i] = (((int)((Short.MAX_VALUE * Math.random()+1)-1)));
				amtRech[i] = ((long) ((Integer.MAX_VALUE * Math.random()+1)-1));
				nbrRech[i] = ((int) ((Short.MAX_VALUE * Math.random()+1)-1));
			}
			cardCollectParams.setAmountPark(amtPark);
			cardCollectParams.setTicketNbre(nbrPark);
			cardCollectParams.setAmountReload(amtRech);
			cardCollectParams.setReloadNbre(nbrRech);
			cardCollectParams.setAmountFine(((long)((Integer.MAX_VALUE * Math.random()+1)-1)));
			cardCollectParams.setFineNbre(((int)((Short.MAX_VALUE * Math.random()+1)-1)));
			cardCollectParams.setAmountRefund(((long)((Integer.MAX_VALUE * Math.random()+1)-1)));
			cardCollectParams.setNumberRefund(((int)((Short.MAX_VALUE * Math.random()+1)-1)));
			long[] AmtStrRec = new long[5];
			int[] NbrStrRec = new int[5];
			for (int i = 0; i < nbrRech.length; i++)
			{
				AmtStrRec[i] = ((long)((Integer.MAX_VALUE * Math.random()+1)-1));
				NbrStrRec[i] = ((int)((Short.MAX_VALUE * Math.random()+1)-1));
				AmtStrRec[i] = ((long)((Integer.MAX_VALUE * Math.random()+1)-1));
				NbrStrRec[i] = ((int)((Short.MAX_VALUE * Math.random()+1)-1));
			}
			cardCollectParams.setAmountRT(AmtStrRec);
			cardCollectParams.setNumberRT(NbrStrRec);
			cardCollectParams.setAmountCardReload(((long)((Integer.MAX_VALUE * Math.random()+1)-1)));
			cardCollectParams.setNbreCardReloaded(((int)((Short.MAX_VALUE * Math.random()+1)-1)));
			cardCollectParams.setDebitNbre(((int)((Short.MAX_VALUE * Math.random()+1)-1)));
			CardTypeParams cardType = new CardTypeParams();
			// Code in 0 to 126, so it survives the byte field of the entity.
			cardType.setCapCode(((short)((127* Math.random()+1)-1)));
			cardType.setWording(null);
			cardCollectParams.setCardType(cardType);
			// Map the object into an IDL entity and back.
			Object cardElemMapper1 =  new CardElemMapper()
			.toIdlEntities(cardCollectParams, null);
			CardElem_t cardElem1 = (CardElem_t) cardElemMapper1;
			// The intermediate entity is fed back with the same null second argument used by every
			// mapper call here.
			Collection<CardCollectParams>cardElemMapper2 =  new CardElemMapper().toObjects(cardElem1, null);
			CardCollectParams cardElem2 = cardElemMapper2.iterator().next();
			// Passes only if CardCollectParams.equals finds every field, including the nested card
			// type, unchanged after the round trip.
			assertEquals(cardCollectParams, cardElem2);

		}
		catch (Exception ex)
		{
			// Any exception during either mapping is printed and reported as a failure.
			ex.printStackTrace();
			fail();
		}
	}



}
