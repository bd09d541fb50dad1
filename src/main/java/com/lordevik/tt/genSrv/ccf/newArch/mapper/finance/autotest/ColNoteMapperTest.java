/*
 * Converts between the ColNote_t record and the CoinNoteCollectParams object, checking both
 * directions of ColNoteMapper. Each test fills one side with random values plus fixed edge values
 * in slot 0 and in the last array slot, then maps the data across. The result is compared
 * directly, or after its header and pay-way parts are mapped back with EnteteCollMapper and
 * CommonPayWayMapper. The record side holds int and short fields and the object side holds long
 * and int, so the fixed values use negative record values and object values too large for a signed
 * int or short. Each test then changes only the fine and refund fields and maps again.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CommonPayWayMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.EnteteCollMapper;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

/**
 * Holds no fields, so each test builds its own data and mapper instances.
 */
public class ColNoteMapperTest extends PkfTestCase {

	/**
	 * Passes the test name straight to the PkfTestCase constructor.
	 */
	public ColNoteMapperTest(String name) {
		super(name);
	}


	/**
	 * Maps a random ColNote_t to objects, then checks each part separately by mapping it back with
	 * its own part mapper, so a failure names the header, the pay-way block or nbrCan.
	 */
	public void testToObjects() {
		try{
			ColNote_t colNote = new ColNote_t();
			EnteteColl_t enteteColl = new EnteteColl_t();
			CommonPayWay_t commonPayWay = new CommonPayWay_t();
			// dateColl holds whole seconds as an int, e.g. 1,700,000,123,456 ms divided by 1000
			// gives 1,700,000,123.
			enteteColl.dateColl=(int)(new Date().getTime()/1000);
			// Math.random() is below 1, so the product stays under Short.MAX_VALUE and the count
			// is a non-negative value that fits a short.
			enteteColl.numColl=(short)(Math.random() * Short.MAX_VALUE + 1 - 1);
			colNote.enteteColl=enteteColl;
			commonPayWay.amtPark = new int[5];
			commonPayWay.nbrPark = new short[5];
			commonPayWay.amtRech = new int[5];
			commonPayWay.nbrRech = new short[5];
			// -1>>>1 shifts the all-ones int right by one without sign, giving Integer.MAX_VALUE
			// (2147483647), so random amounts are non-negative and fit an int.
			commonPayWay.amtFine=(int) (Math.random() * (-1>>>1) + 1 - 1);
			commonPayWay.nbrFine=(short)(Math.random() * Short.MAX_VALUE + 1 - 1);
			commonPayWay.amtRemb=(int) (Math.random() * (-1>>>1) + 1 - 1);
			commonPayWay.nbrRemb=(short)(Math.random() * Short.MAX_VALUE + 1 - 1);
			colNote.commonPayWay=commonPayWay;
			// The loop starts at 1 because slot 0 of each array gets a fixed negative value just
			// after it.
			for (int i=1;i<commonPayWay.amtPark.length;i++){
				commonPayWay.amtPark[i] = (int) (Math.random() * (-1>>>1) + 1 - 1);
				commonPayWay.nbrPark[i] = (short)(Math.random() * Short.MAX_VALUE + 1 - 1);
				commonPayWay.amtRech[i] = (int) (Math.random() * (-1>>>1) + 1 - 1);
				commonPayWay.nbrRech[i] = (short)(Math.random() * Short.MAX_VALUE + 1 - 1);
			}
			// Negative values in slot 0 set the high bit, so they check that the mapping into the
			// wider object fields can be mapped back to the same values.
			commonPayWay.amtPark[0] = -1111;
			commonPayWay.nbrPark[0] = -2222;
			commonPayWay.amtRech[0] = -3333;
			commonPayWay.nbrRech[0] = -4444;
			// Thirteen random counts and a negative last entry marked filler, so the last slot
			// also has its high bit set.
			colNote.nbrCan =new short[]{ 
			 	(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
			 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
			 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
			 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
			 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
			 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
			 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
			 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
			 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
			 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
			    , -1111 //filler 
			};
			// Every mapper call in this file passes null as the second argument.
			Collection<CoinNoteCollectParams>  colNoteMapper = new ColNoteMapper().toObjects(colNote, null);
			assertNotNull(colNoteMapper);
			// One record must yield exactly one CoinNoteCollectParams; the iterator().next() calls
			// below take only that first element.
			assertTrue("to object should return only one element",colNoteMapper.size()==1);
			CoinNoteCollectParams coinNoteCollectParams = colNoteMapper.iterator().next();
			// toIdlEntities returns Object, hence the cast; the forward mapping is checked by
			// mapping the header back and comparing with the source using EnteteColl_t equality.
			EnteteColl_t enteteCollMapper = (EnteteColl_t)new EnteteCollMapper().toIdlEntities(coinNoteCollectParams.getHeader(), null);
			CommonPayWay_t commonPayWayMapper = (CommonPayWay_t)new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams, null);
			assertEquals("bad enteteColl", enteteCollMapper, colNote.enteteColl );
			assertEquals("bad commonPayWay", commonPayWayMapper, colNote.commonPayWay );
			// The object array must equal nbrCan as converted by
			// TypeConversion.ushortArrayToIntArray, element by element, including the -1111
			// filler.
			assertTrue("bad nbrCan", java.util.Arrays.equals(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels(), TypeConversion.ushortArrayToIntArray(colNote.nbrCan)) );
			//********* check signed int ******************
			commonPayWay.amtFine = -1111;
			// With amtFine above, negative fine and refund values repeat the slot 0 sign check on
			// the scalar fields; nbrCan is not compared again in this pass.
			commonPayWay.nbrFine = -2222;
			commonPayWay.amtRemb = -3333;
			commonPayWay.nbrRemb = -4444;
			colNote.commonPayWay=commonPayWay;
			// A new ColNoteMapper maps the changed record, and the header and pay-way comparisons
			// of the first pass are repeated.
			colNoteMapper = new ColNoteMapper().toObjects(colNote, null);
			coinNoteCollectParams = colNoteMapper.iterator().next();
			enteteCollMapper = (EnteteColl_t)new EnteteCollMapper().toIdlEntities(coinNoteCollectParams.getHeader(), null);
			commonPayWayMapper = (CommonPayWay_t)new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams, null);
			assertEquals("bad enteteColl", enteteCollMapper, colNote.enteteColl );
			assertEquals("bad commonPayWay", commonPayWayMapper, colNote.commonPayWay );
		}
		catch (Exception e){
			// Any exception, including a ClassCastException from the casts, ends here: the stack
			// trace is printed and fail() fails the test without a message.
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Builds a CoinNoteCollectParams, maps it to a ColNote_t, then maps that record's header and
	 * pay-way parts back to objects and compares them with the input.
	 */
	public void testToIdlEntities() {
		try{
			CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
			CollectHeader collectHeader = new CollectHeader();
			// Dividing by 1000000 then multiplying by 1000 leaves a whole number of seconds in
			// milliseconds, e.g. 1,700,000,123,456 becomes 1,700,000,000, so no sub-second part
			// needs to survive the int seconds field.
			collectHeader.setCollectDate(new Timestamp((new Date().getTime())/1000000*1000));
			collectHeader.setIncNumber((int)(Math.random() * Short.MAX_VALUE + 1 - 1));
			coinNoteCollectParams.setHeader(collectHeader);
			long[] amtPark = new long[5];
			int[] nbrPark = new int[5];
			long[] amtRech = new long[5];
			int[] nbrRech = new int[5];
			// Slot 0 is skipped because it gets fixed values after the loop.
			for (int i=1;i<nbrRech.length;i++){
				amtPark[i] = (long) (Math.random() * (-1>>>1) + 1 - 1);
				nbrPark[i] = (int)(Math.random() * Short.MAX_VALUE + 1 - 1);
				amtRech[i] = (long) (Math.random() * (-1>>>1) + 1 - 1);
				nbrRech[i] = (int)(Math.random() * Short.MAX_VALUE + 1 - 1);
			}
			// 3333333333 exceeds Integer.MAX_VALUE but fits 32 unsigned bits, and 44444 exceeds
			// Short.MAX_VALUE but fits 16; read as signed int and short they are -961633963 and
			// -21092, so equal results show the bit pattern is kept.
			amtPark[0] = 3333333333L;
			nbrPark[0] = 44444;
			amtRech[0] = 3333333333L;
			nbrRech[0] = 44444;
			coinNoteCollectParams.setAmountPark(amtPark);
			coinNoteCollectParams.setTicketNbre(nbrPark);
			coinNoteCollectParams.setAmountReload(amtRech);
			coinNoteCollectParams.setReloadNbre(nbrRech);
			coinNoteCollectParams.setAmountFine((long)(Math.random() * (-1>>>1) + 1 - 1));
			coinNoteCollectParams.setFineNbre((int)(Math.random() * Short.MAX_VALUE + 1 - 1));
			coinNoteCollectParams.setAmountRefund((long)(Math.random() * (-1>>>1) + 1 - 1));
			coinNoteCollectParams.setNumberRefund((int)(Math.random() * Short.MAX_VALUE + 1 - 1));
			// Thirteen random values and 44444 in the last slot, the unsigned-range counterpart of
			// the -1111 filler used on the record side.
			coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[]{
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 )
  				,44444  // filler
			});
			// Only this test sets a mod type before mapping; testToIdlEntitiesToObjects maps the
			// same kind of data without it.
			coinNoteCollectParams.setModtype(34);			
			Object colNoteMapper = new ColNoteMapper().toIdlEntities(coinNoteCollectParams, null);
			assertNotNull(colNoteMapper);
			ColNote_t colNote = (ColNote_t)colNoteMapper;
			// EnteteCollMapper.toObjects returns a collection, and only its first element is
			// compared.
			Collection <CollectHeader> enteteCollMapper = new EnteteCollMapper().toObjects(colNote.enteteColl, null);
			CollectHeader enteteColl = enteteCollMapper.iterator().next();
			Collection <CashCollectParams> commonPayWayMapper = new CommonPayWayMapper().toObjects(colNote.commonPayWay, null);
			CashCollectParams commonPayWay = commonPayWayMapper.iterator().next();
			assertEquals("bad header", enteteColl, coinNoteCollectParams.getHeader() );
			// Compares a CashCollectParams with the CoinNoteCollectParams input, so the result
			// rests on the equals of CashCollectParams.
			assertEquals("bad collect_pay_way", commonPayWay, coinNoteCollectParams );
			assertTrue("bad NbrCan", java.util.Arrays.equals(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels(), TypeConversion.ushortArrayToIntArray(colNote.nbrCan) ));
			//**** check truncate unsigned****
			coinNoteCollectParams.setAmountFine(3333333333L);
			// Fine and refund take the unsigned-range values already used in slot 0; only the
			// pay-way block is compared again, since the header is unchanged.
			coinNoteCollectParams.setFineNbre(44444);
			coinNoteCollectParams.setAmountRefund(3333333333L);
			coinNoteCollectParams.setNumberRefund(44444);
			colNoteMapper = new ColNoteMapper().toIdlEntities(coinNoteCollectParams, null);
			colNote = (ColNote_t)colNoteMapper;
			enteteCollMapper = new EnteteCollMapper().toObjects(colNote.enteteColl, null);
			enteteColl = enteteCollMapper.iterator().next();
			commonPayWayMapper = new CommonPayWayMapper().toObjects(colNote.commonPayWay, null);
			commonPayWay = commonPayWayMapper.iterator().next();
			assertEquals("bad collect_pay_way", commonPayWay, coinNoteCollectParams );
		}
		catch (Exception e){
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Maps a random ColNote_t to objects and straight back, requiring the whole record, nbrCan
	 * included, to equal the input under ColNote_t equality.
	 */
	public void testToObjectsToIdlEntities() {
		try{
			ColNote_t colNote = new ColNote_t();
			EnteteColl_t enteteColl = new EnteteColl_t();
			CommonPayWay_t commonPayWay = new CommonPayWay_t();
			enteteColl.dateColl=(int)(new Date().getTime()/1000);
			enteteColl.numColl=(short)(Math.random() * Short.MAX_VALUE + 1 - 1);
			colNote.enteteColl=enteteColl;
			commonPayWay.amtPark = new int[5];
			commonPayWay.nbrPark = new short[5];
			commonPayWay.amtRech = new int[5];
			commonPayWay.nbrRech = new short[5];
			commonPayWay.amtFine=(int) (Math.random() * (-1>>>1) + 1 - 1);
			commonPayWay.nbrFine=(short)(Math.random() * Short.MAX_VALUE + 1 - 1);
			commonPayWay.amtRemb=(int) (Math.random() * (-1>>>1) + 1 - 1);
			commonPayWay.nbrRemb=(short)(Math.random() * Short.MAX_VALUE + 1 - 1);
			colNote.commonPayWay=commonPayWay;
			for (int i=1;i<commonPayWay.amtPark.length;i++){
				commonPayWay.amtPark[i] = (int) (Math.random() * (-1>>>1) + 1 - 1);
				commonPayWay.nbrPark[i] = (short)(Math.random() * Short.MAX_VALUE + 1 - 1);
				commonPayWay.amtRech[i] = (int) (Math.random() * (-1>>>1) + 1 - 1);
				commonPayWay.nbrRech[i] = (short)(Math.random() * Short.MAX_VALUE + 1 - 1);
			}
			commonPayWay.amtPark[0] = -1111;
			commonPayWay.nbrPark[0] = -2222;
			commonPayWay.amtRech[0] = -3333;
			commonPayWay.nbrRech[0] = -4444;
			colNote.nbrCan =new short[]{ 
				 	(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
					,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
					,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
					,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				 	,(short)(Math.random() * Short.MAX_VALUE + 1 - 1 )
				    , -1111 //filler
			};
			// Same setup as testToObjects, but only the full round trip is asserted, with no
			// per-part checks.
			Collection<CoinNoteCollectParams> colNoteMapper1 = new ColNoteMapper().toObjects(colNote, null);
			CoinNoteCollectParams colNote1 = colNoteMapper1.iterator().next();
			Object colNoteMapper2 = new ColNoteMapper().toIdlEntities(colNote1, null);
			ColNote_t colNote2 = (ColNote_t)colNoteMapper2;
			assertEquals(colNote, colNote2);
			//********* check signed int ******************
			commonPayWay.amtFine = -1111;
			commonPayWay.nbrFine = -2222;
			commonPayWay.amtRemb = -3333;
			commonPayWay.nbrRemb = -4444;
			colNote.commonPayWay=commonPayWay;
			// Maps the record again after the negative fine and refund values are written into the
			// commonPayWay object that colNote holds.
			colNoteMapper1 = new ColNoteMapper().toObjects(colNote, null);
			colNote1 = colNoteMapper1.iterator().next();
			colNoteMapper2 = new ColNoteMapper().toIdlEntities(colNote1, null);
			colNote2 = (ColNote_t)colNoteMapper2;
			assertEquals(colNote, colNote2);
		}
		catch (Exception e){
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Runs the data of testToIdlEntities through the object-to-record-to-object round trip and
	 * compares with CoinNoteCollectParams equality.
	 */
	public void testToIdlEntitiesToObjects() {
		try{
			CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
			CollectHeader collectHeader = new CollectHeader();
			collectHeader.setCollectDate(new Timestamp((new Date().getTime())/1000000*1000));
			collectHeader.setIncNumber((int)(Math.random() * Short.MAX_VALUE + 1 - 1));
			coinNoteCollectParams.setHeader(collectHeader);
			long[] amtPark = new long[5];
			int[] nbrPark = new int[5];
			long[] amtRech = new long[5];
			int[] nbrRech = new int[5];
			for (int i=1;i<nbrRech.length;i++){
				amtPark[i] = (long) (Math.random() * (-1>>>1) + 1 - 1);
				nbrPark[i] = (int)(Math.random() * Short.MAX_VALUE + 1 - 1);
				amtRech[i] = (long) (Math.random() * (-1>>>1) + 1 - 1);
				nbrRech[i] = (int)(Math.random() * Short.MAX_VALUE + 1 - 1);
			}
			amtPark[0] = 3333333333L;
			nbrPark[0] = 44444;
			amtRech[0] = 3333333333L;
			nbrRech[0] = 44444;
			coinNoteCollectParams.setAmountPark(amtPark);
			coinNoteCollectParams.setTicketNbre(nbrPark);
			coinNoteCollectParams.setAmountReload(amtRech);
			coinNoteCollectParams.setReloadNbre(nbrRech);
			coinNoteCollectParams.setAmountFine((long)(Math.random() * (-1>>>1) + 1 - 1));
			coinNoteCollectParams.setFineNbre((int)(Math.random() * Short.MAX_VALUE + 1 - 1));
			coinNoteCollectParams.setAmountRefund((long)(Math.random() * (-1>>>1) + 1 - 1));
			coinNoteCollectParams.setNumberRefund((int)(Math.random() * Short.MAX_VALUE + 1 - 1));
			coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[]{
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 ),
					(int)(Math.random() * Short.MAX_VALUE + 1 - 1 )
					,44444  // filler
			});
			Object colNoteMapper1 = new ColNoteMapper().toIdlEntities(coinNoteCollectParams, null);
			ColNote_t colNote1 = (ColNote_t)colNoteMapper1;
			Collection <CoinNoteCollectParams> colNoteMapper2 = new ColNoteMapper().toObjects(colNote1, null);
			CoinNoteCollectParams colNote2 = colNoteMapper2.iterator().next();
			// Passes only if every object field, including the slot 0 values 3333333333 and 44444
			// and the 44444 filler, comes back unchanged.
			assertEquals(coinNoteCollectParams, colNote2);
			//**** check truncate unsigned****
			coinNoteCollectParams.setAmountFine(3333333333L);
			coinNoteCollectParams.setFineNbre(44444);
			coinNoteCollectParams.setAmountRefund(3333333333L);
			coinNoteCollectParams.setNumberRefund(44444);
			colNoteMapper1 = new ColNoteMapper().toIdlEntities(coinNoteCollectParams, null);
			colNote1 = (ColNote_t)colNoteMapper1;
			colNoteMapper2 = new ColNoteMapper().toObjects(colNote1, null);
			colNote2 = colNoteMapper2.iterator().next();
			// Repeats the round trip after fine and refund hold the unsigned-range values.
			assertEquals(coinNoteCollectParams, colNote2);
		}
		catch (Exception e){
			e.printStackTrace();
			fail();
		}
	}

}
