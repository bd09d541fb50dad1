package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CardTypeMapper;

import java.util.Collection;

public class CardTypeMapperTest extends PkfTestCase
{
	public CardTypeMapperTest(String arg0)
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
			// Build an IDL entity with a random code.
			CardType_t cardType = new CardType_t();
			// The inner cast gives 1..127, and subtracting 1 gives a non-negative 0..126 value
			// that fits a byte.
			cardType.capCode = ((byte)((127 * Math.random()+1)-1));
			cardType.wording = "Test";
			// Map the entity into objects.
			Collection<CardTypeParams> cardTypeMapper;
			cardTypeMapper =  new CardTypeMapper().toObjects(cardType, null);
			// next() runs before the size checks. An empty collection throws here and ends up in
			// fail() through the catch block.
			CardTypeParams cardTypeParams = cardTypeMapper.iterator().next();
			assertNotNull(cardTypeMapper);
			assertTrue("to object should return only one element",
				(cardTypeMapper.size() == 1));
			// The byte is widened to short so both arguments match the getter's type in
			// assertEquals.
			assertEquals("bad capCode", (short)cardType.capCode ,
				cardTypeParams.getCapCode());
			assertEquals("bad wording", cardType.wording  ,
				cardTypeParams.getWording());
		}
		catch (Exception ex)
		{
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
			// Build a params object with a random code.
			CardTypeParams cardTypeParams = new CardTypeParams();
			// The value stays in 0..126 so narrowing the short to the IDL byte keeps it unchanged.
			cardTypeParams.setCapCode(((short)((127  * Math.random()+1)-1)));
			cardTypeParams.setWording("Test");
			Object cardTypeMapper =  new CardTypeMapper()
			.toIdlEntities(cardTypeParams, null);
			assertNotNull(cardTypeMapper);
			CardType_t cardType = (CardType_t) cardTypeMapper;
			// The IDL byte is widened back to short before comparing with the value that was set.
			assertEquals("bad capCode",
				(short)cardType.capCode,
				cardTypeParams.getCapCode());
			assertEquals("bad wording",
				cardType.wording,
				cardTypeParams.getWording());

		}
		catch (Exception ex)
		{
			// Any exception thrown by the mapper or the cast is printed and turned into a test
			// failure.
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
			// Build an IDL entity with a random code.
			CardType_t cardType = new CardType_t();
			cardType.capCode = ((byte)((127 * Math.random()+1)-1));
			cardType.wording = "Test";
			// Map the entity into objects and back.
			Collection<CardTypeParams> cardTypeMapper1;
			cardTypeMapper1 =  new CardTypeMapper()
			.toObjects(cardType, null);
			CardTypeParams cardType1 = cardTypeMapper1.iterator().next();
			Object cardTypeMapper2 =  new CardTypeMapper()
			.toIdlEntities(cardType1,null);
			CardType_t cardType2 = (CardType_t) cardTypeMapper2;
			// A different instance is returned, so this relies on CardType_t equality comparing
			// capCode and wording.
			assertEquals(cardType, cardType2);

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
			// Build a params object with a random code.
			CardTypeParams cardTypeParams = new CardTypeParams();
			cardTypeParams.setCapCode(((short)((127* Math.random()+1)-1)));
			cardTypeParams.setWording("Test");
			Object cardType1 =  new CardTypeMapper().toIdlEntities(cardTypeParams, null);

			CardType_t cardType2 = (CardType_t) cardType1;
			Collection<CardTypeParams>cardTypeMapper2 =  new CardTypeMapper().toObjects(cardType2, null);
			CardTypeParams cardType3 = cardTypeMapper2.iterator().next();

			// Passes only if CardTypeParams equality compares contents, since cardType3 is a new
			// object.
			assertEquals(cardTypeParams, cardType3);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}



}
