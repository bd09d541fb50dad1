/*
 * Checks that ColCoinMapper converts a coin collection record between the IDL struct ColCoin_t and
 * the CoinNoteCollectParams business object, in both directions. Each test fills one side with
 * random values and maps it. It then compares the result with the input, either part by part
 * through EnteteCollMapper, CommonPayWayMapper and MobileCashBoxMapper, or as a full round trip.
 * Random draws decide whether a mobile cash box or a key number is filled in, so a single run
 * exercises one branch of each choice. Every test then maps again with fine and refund values at
 * the edges of the IDL integer types.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Key;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.MobileCashBoxParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoin_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCoinMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CommonPayWayMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.EnteteCollMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.MobileCashBoxMapper;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

/**
 * JUnit 3 style test case: each public void test method runs on its own and the methods share no
 * fields.
 */
public class DBColCoinMapperTest extends TestCase {

	/**
	 * Maps a random ColCoin_t to business objects. It then maps the header, the payment totals and
	 * the mobile cash box of the single result back to IDL, each with its own mapper, and compares
	 * them with the parts of the input.
	 */
	public void testToObjects(){
		try{
			ColCoin_t colCoin = new ColCoin_t();
			EnteteColl_t enteteColl = new EnteteColl_t();
			CommonPayWay_t commonPayWay = new CommonPayWay_t();
			MobileCashBox_t mobileCashBox = new MobileCashBox_t();
			// One-slot array: when the mobile cash box branch is taken, the struct carries exactly
			// one box, and the asserts read element 0.
			MobileCashBox_t[] mobileCashBoxTab = new MobileCashBox_t[1];
			// Records which random branch was taken; both the key number setup and the final
			// asserts depend on it.
			boolean mobileCashBoxflag = false;
			
			// The IDL header date is filled with whole seconds since the epoch, truncated to int.
			enteteColl.dateColl = (int)(new Date().getTime()/1000);
			// Math.random() * 32767 lies in [0, 32767), so the short cast yields 0 to 32766. The
			// "- 1 + 1" and "+ 1 - 1" terms cancel, and the same pattern gives 0 to 2147483646 for
			// ints and 0 to 126 for bytes below.
			enteteColl.numColl = (short) (Math.random() * (32767 - 1 + 1) + 1 - 1);
			colCoin.enteteColl = enteteColl;
			
			/*commonPayWay*/
			commonPayWay.amtPark =  new int[5];
			commonPayWay.nbrPark =  new short[5];
			commonPayWay.amtRech =  new int[5];
			commonPayWay.nbrRech =  new short[5];
			commonPayWay.amtFine = (int) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
			commonPayWay.nbrFine = (short) (Math.random() * (32767 - 1 + 1) + 1 - 1);
			commonPayWay.amtRemb = (int) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
			commonPayWay.nbrRemb =  (short) (Math.random() * (32767 - 1 + 1) + 1 - 1);
		
			colCoin.commonPayWay = commonPayWay;
			
			// Starts at 1 because slot 0 of each array is set to a negative value right after the
			// loop.
			for(int i=1;i<commonPayWay.amtPark.length;i++){
				commonPayWay.amtPark[i] = (int) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
				commonPayWay.nbrPark[i] = (short) (Math.random() * (32767 - 1 + 1) + 1 - 1);
				commonPayWay.amtRech[i] = (int) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
				commonPayWay.nbrRech[i] =  (short) (Math.random() * (32767 - 1 + 1) + 1 - 1);
			}
			
			// Negative values in slot 0 check that signed IDL values come back unchanged after
			// mapping to business objects and back; for example, -1111 must reappear in
			// amtPark[0].
			commonPayWay.amtPark[0] = -1111;
			commonPayWay.nbrPark[0] = -2222;
			commonPayWay.amtRech[0] = -3333;
			commonPayWay.nbrRech[0] = -4444;
		
			/*mobileCashBox*/
			if((int) (Math.random() * (2 - 1 + 1) + 1 - 1)==1){
				mobileCashBoxflag = true;
				mobileCashBox.numKey = new byte[5];
				mobileCashBox.numTMColl = new byte[5];
				mobileCashBox.numTMNew = new byte[5];
				// keyType is 0 or 1.
				mobileCashBox.keyType = (byte) (Math.random() * (2 - 1 + 1) + 1 - 1);
				
				for(int i=1;i<mobileCashBox.numKey.length;i++){
					mobileCashBox.numKey[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
					mobileCashBox.numTMColl[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
					mobileCashBox.numTMNew[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
				}
				
				// Slot 0 was skipped by the loop and gets negative bytes instead.
				mobileCashBox.numKey[0] = -11;
				mobileCashBox.numTMColl[0] = -22;
				mobileCashBox.numTMNew[0] = -33;
				
				mobileCashBoxTab[0] = mobileCashBox;
				colCoin.mobileCashBox = mobileCashBoxTab;
				
			}
		
			/*Key*/
			colCoin.nbrCan = new short[]{
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 0
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 1
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 2
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 3
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 4
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 5
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 6
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 7
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 8
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 9
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 10
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 11
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 12
					-1111};
			
			// A key number is set only when there is no mobile cash box; in the box case this test
			// leaves numKey untouched.
			if (mobileCashBoxflag == false){
				
				// Math.random() * 10 cast to int is 0 to 9, so in about one run out of ten the key
				// number is 0.
				if((int) (Math.random() * (10 - 1 + 1) + 1 - 1)==1){
					
					colCoin.numKey = 0;
					
				}else{
			
					// Math.random() * 32766 + 1 lies in [1, 32767), giving 1 to 32766, so this
					// branch never yields 0 and stays apart from the zero-key case.
					colCoin.numKey = (short) (Math.random() * (32767 - 2 + 1) + 2 - 1);
				}
			}
			
			/*tests*/
			Collection<CoinNoteCollectParams> colCoinMapper = new com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCoinMapper().toObjects(colCoin,null);
			assertNotNull(colCoinMapper);
			// toObjects must return a one-element collection; iterator().next() on an empty one
			// would throw, and the catch would turn that into a failure.
			assertTrue("to object should return only one element",colCoinMapper.size()==1);
			CoinNoteCollectParams coinNoteCollectParams = colCoinMapper.iterator().next();
			
			// Each sub-mapper is fed the matching part of the result, so a mismatch shows which
			// part of the ColCoinMapper output differs.
			EnteteColl_t enteteCollMapper = (EnteteColl_t) new EnteteCollMapper().toIdlEntities(coinNoteCollectParams.getHeader(), null);
			CommonPayWay_t commonPayWayMapper = (CommonPayWay_t) new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams, null);
			// The mobile cash box produced here is only asserted in the branch below where a box
			// was set.
			MobileCashBox_t mobileCashBoxMapper = (MobileCashBox_t) new MobileCashBoxMapper().toIdlEntities(coinNoteCollectParams.getMobileCashBox(), null);
					
			assertEquals("bad enteteColl", enteteCollMapper,colCoin.enteteColl);
			assertEquals("bad commonPayWay", commonPayWayMapper, colCoin.commonPayWay);
			// nbrCan holds 14 shorts, the last being -1111. The assertion expects the business
			// channel values to equal what TypeConversion.ushortArrayToIntArray gives for the IDL
			// array, so the mapper and that helper must read the negative slot the same way.
			assertTrue("bad nbrCan", Arrays.equals(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels(), TypeConversion.ushortArrayToIntArray(colCoin.nbrCan)));
			
			// With a box present this test never assigns numKey, so the first branch compares the
			// boxes. Otherwise the key number is compared; the else covers a zero key and also a
			// box with a non-zero numKey.
			if(mobileCashBoxflag == true && colCoin.numKey==0){
				assertEquals("bad mobileCashBox", mobileCashBoxMapper,colCoin.mobileCashBox[0]);
			}else if(mobileCashBoxflag == false && colCoin.numKey!=0){
				assertEquals("bad numKey", Integer.valueOf(coinNoteCollectParams.getKeyCoin().getNum()).shortValue(), colCoin.numKey);
			}else{
				assertEquals("bad no numKey", Integer.valueOf(coinNoteCollectParams.getKeyCoin().getNum()).shortValue(), colCoin.numKey);
			}
		
			// negative fine and refund values
			commonPayWay.amtFine = -1111;
			// The second pass reuses the same struct, so the header, the park and reload arrays,
			// nbrCan and any box keep their values from the first pass.
			commonPayWay.nbrFine = -2222;
			commonPayWay.amtRemb = -3333;
			commonPayWay.nbrRemb = -4444;
			colCoin.commonPayWay = commonPayWay;
			
			if(mobileCashBoxflag == false){
				// A negative key number checks the signed edge for the key as well; in the box
				// case numKey is left alone, so the box comparison still runs.
				colCoin.numKey=-1111;
			}
			
			colCoinMapper = new com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCoinMapper().toObjects(colCoin,null);			
			coinNoteCollectParams = colCoinMapper.iterator().next();
			
			enteteCollMapper = (EnteteColl_t) new EnteteCollMapper().toIdlEntities(coinNoteCollectParams.getHeader(), null);
			commonPayWayMapper = (CommonPayWay_t) new CommonPayWayMapper().toIdlEntities(coinNoteCollectParams, null);
			mobileCashBoxMapper = (MobileCashBox_t) new MobileCashBoxMapper().toIdlEntities(coinNoteCollectParams.getMobileCashBox(), null);
					
			assertEquals("bad enteteColl", enteteCollMapper,colCoin.enteteColl);
			assertEquals("bad commonPayWay", commonPayWayMapper, colCoin.commonPayWay);
			assertTrue("bad nbrCan", Arrays.equals(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels(), TypeConversion.ushortArrayToIntArray(colCoin.nbrCan)));
			
			if(mobileCashBoxflag == true && colCoin.numKey==0){
				assertEquals("bad mobileCashBox", mobileCashBoxMapper,colCoin.mobileCashBox[0]);
			}else if(mobileCashBoxflag == false && colCoin.numKey!=0){
				// shortValue() keeps only the low 16 bits, so the key number is compared as a
				// short; for example, 64425 narrows to -1111 and would match numKey here.
				assertEquals("bad numKey", Integer.valueOf(coinNoteCollectParams.getKeyCoin().getNum()).shortValue(), colCoin.numKey);
			}else{
				assertEquals("bad no numKey", Integer.valueOf(coinNoteCollectParams.getKeyCoin().getNum()).shortValue(), colCoin.numKey);
			}		
			
		}catch(Exception e){
			// Only exceptions are caught. Assertion failures are Errors and reach JUnit unchanged,
			// while any exception from a mapper, a cast or an empty iterator is printed and turned
			// into a failure.
			e.printStackTrace();
			fail();
		} 	
	}
		
	/**
	 * Builds a random CoinNoteCollectParams and maps it to ColCoin_t. It then maps the IDL header
	 * and payment totals back to business objects with their own mappers and compares them with
	 * the input.
	 */
	public void testToIdlEntities() {
		try{
			CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
			CollectHeader collectHeader = new CollectHeader();
			MobileCashBoxParams mobileCashBoxParams = new MobileCashBoxParams();
			boolean mobileCashBoxflag = false;
			
			// Dividing the millisecond clock by 1,000,000 and then multiplying by 1000 gives a
			// multiple of 1000 ms; for example, 5,000,123,456 becomes 5,000,000. Nothing below one
			// second can then be lost when the date passes through the int seconds field of
			// EnteteColl_t.
			collectHeader.setCollectDate(new Timestamp((new Date().getTime()/1000000)*1000));
			// 0 to 32766, which fits the IDL short numColl.
			collectHeader.setIncNumber((int) (Math.random() * (32767 - 1 + 1) + 1 - 1));

			coinNoteCollectParams.setHeader(collectHeader);
			// The business side holds long amounts and int counts where the IDL side uses int and
			// short arrays.
			long[] amtPark = new long[5];
			int[] nbrPark = new int[5];
			long[] amtRech = new long[5];
			int[] nbrRech = new int[5];
			
			// Starts at 1 because slot 0 gets out-of-range values just after.
			for(int i=1;i<nbrRech.length;i++){
				amtPark[i] = (long) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
				nbrPark[i] = (int) (Math.random() * (32767 - 1 + 1) + 1 - 1);
				amtRech[i] = (long) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
				nbrRech[i] =  (int) (Math.random() * (32767 - 1 + 1) + 1 - 1);
			}
			
			// 3333333333 is above the signed 32-bit maximum 2147483647, and 44444 is above the
			// signed 16-bit maximum 32767. These slots survive the IDL int and short fields only
			// if the mapper keeps their unsigned meaning; a plain cast would give -961633963 and
			// -21092.
			amtPark[0] = 3333333333L;
			nbrPark[0] = 44444;
			amtRech[0] = 3333333333L;
			nbrRech[0] = 44444;
			
			coinNoteCollectParams.setAmountPark(amtPark);
			coinNoteCollectParams.setTicketNbre(nbrPark);
			coinNoteCollectParams.setAmountReload(amtRech);
			coinNoteCollectParams.setReloadNbre(nbrRech);
			// The first pass keeps fine and refund inside the signed IDL ranges; the out-of-range
			// case is tested after the first asserts.
			coinNoteCollectParams.setAmountFine((long) (Math.random() * (2147483647 - 1 + 1) + 1 - 1));
			coinNoteCollectParams.setFineNbre((int) (Math.random() * (32767 - 1 + 1) + 1 - 1));
			coinNoteCollectParams.setAmountRefund((long) (Math.random() * (2147483647 - 1 + 1) + 1 - 1));
			coinNoteCollectParams.setNumberRefund((int) (Math.random() * (32767 - 1 + 1) + 1 - 1));
			
			if((int) (Math.random() * (2 - 1 + 1) + 1 - 1)==1){
				
				mobileCashBoxflag = true;
				// Eight bytes per array here, unlike the five-byte IDL arrays built in the other
				// tests, and the loop fills every slot with 0 to 126.
				byte[] numKey = new byte[8];
				byte[] numTMColl = new byte[8];
				byte[] numTMNew = new byte[8];
				
				for(int i=0;i<numKey.length;i++){
					numKey[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
					numTMColl[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
					numTMNew[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
				}
				
				// keyType 0 or 1, passed as a short.
				mobileCashBoxParams.setKeyType((short) (Math.random() * (2 - 1 + 1) + 1 - 1));
				mobileCashBoxParams.setNumKey(numKey);
				mobileCashBoxParams.setNumTMColl(numTMColl);
				mobileCashBoxParams.setNumTMNew(numTMNew);
				
				coinNoteCollectParams.setMobileCashBox(mobileCashBoxParams);
			}
			
			// 14 channel values; the last, 44444, is beyond the signed short range of the IDL
			// nbrCan array.
			coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[]{
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 0
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 1
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 2
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 3
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 4
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 5
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 6
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 7
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 8
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 9
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 10
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 11
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 12
					44444});
			
			// As in the IDL tests, a key is attached only when no mobile cash box was set.
			if (mobileCashBoxflag == false){
				
				if((int) (Math.random() * (10 - 1 + 1) + 1 - 1)==1){
					// In about one run out of ten the key is "0" with TYPE_NONE. Otherwise it is
					// an electronic key whose number is the decimal string of 0 to 32766, which
					// can itself be "0".
					Key k = Key.getInstance("0",Key.TYPE_NONE);
					coinNoteCollectParams.setKeyCoin(k);
				}else{
				
					Key k = Key.getInstance(""+(short) (Math.random() * (32767 - 1 + 1) + 1 - 1),Key.TYPE_ELECTRONIC);
					coinNoteCollectParams.setKeyCoin(k);
				}
			}
			
			coinNoteCollectParams.setModtype(32);
			
			// toIdlEntities returns Object, so the result is cast to ColCoin_t; a different type
			// would raise ClassCastException and fail through the catch.
			Object colCoinMapper = new ColCoinMapper().toIdlEntities(coinNoteCollectParams, null);
			assertNotNull(colCoinMapper);
			ColCoin_t colCoin = (ColCoin_t) colCoinMapper;
			
			
			Collection<CollectHeader> enteteCollMapper = new EnteteCollMapper().toObjects(colCoin.enteteColl, null);
			CollectHeader enteteColl = enteteCollMapper.iterator().next();
			
			Collection<CashCollectParams> commonPayWayMapper = new CommonPayWayMapper().toObjects(colCoin.commonPayWay, null);
			CashCollectParams commonPayWay = commonPayWayMapper.iterator().next();
					
			assertEquals("bad enteteColl", enteteColl,coinNoteCollectParams.getHeader());
			// assertEquals calls equals on the mapped CashCollectParams with the whole input
			// object as argument, so the test relies on that equals accepting a
			// CoinNoteCollectParams.
			assertEquals("bad commonPayWay", commonPayWay, coinNoteCollectParams);
			assertTrue("bad nbrCan", 
					Arrays.equals(coinNoteCollectParams.getUnitValueBillsCoinsPerChanels(), 
								  TypeConversion.ushortArrayToIntArray(colCoin.nbrCan)));
			
			// The box is checked through MobileCashBoxMapper; otherwise the key number, narrowed
			// to a short, must equal numKey.
			if(mobileCashBoxflag == true){
				Collection<MobileCashBoxParams> mobileCashBoxMapper = new MobileCashBoxMapper().toObjects(colCoin.mobileCashBox[0], null);
				MobileCashBoxParams mobileCashBox = mobileCashBoxMapper.iterator().next();
				assertEquals("bad mobileCashBox", mobileCashBox,coinNoteCollectParams.getMobileCashBox());
			}else{
				assertEquals("bad numKey", Integer.valueOf(coinNoteCollectParams.getKeyCoin().getNum()).shortValue(), colCoin.numKey);
			}
			// fine and refund values beyond the signed IDL range
			coinNoteCollectParams.setAmountFine(3333333333L);
			// Second pass: fine and refund beyond the signed IDL ranges on the same object; only
			// the payment totals are rechecked.
			coinNoteCollectParams.setFineNbre(44444);
			coinNoteCollectParams.setAmountRefund(3333333333L);
			coinNoteCollectParams.setNumberRefund(44444);
		
			colCoinMapper = new ColCoinMapper().toIdlEntities(coinNoteCollectParams, null);
			colCoin = (ColCoin_t) colCoinMapper;
			
			commonPayWayMapper = new CommonPayWayMapper().toObjects(colCoin.commonPayWay, null);
			commonPayWay = commonPayWayMapper.iterator().next();
			
			assertEquals("bad commonPayWay", commonPayWay, coinNoteCollectParams);		
			
		}catch(Exception e){
			e.printStackTrace();
			fail();
		}
	}
	
	/**
	 * Round trip IDL to business to IDL. Each part of the output struct must equal the matching
	 * part of the input.
	 */
	public void testToObjectsToIdlEntities(){
			
		try{
			ColCoin_t colCoin = new ColCoin_t();
			EnteteColl_t enteteColl = new EnteteColl_t();
			CommonPayWay_t commonPayWay = new CommonPayWay_t();
			MobileCashBox_t mobileCashBox = new MobileCashBox_t();
			MobileCashBox_t[] mobileCashBoxTab = new MobileCashBox_t[1];
			boolean mobileCashBoxflag = false;
			
			enteteColl.dateColl = (int)(new Date().getTime()/1000);
			enteteColl.numColl = (short) (Math.random() * (32767 - 1 + 1) + 1 - 1);
			colCoin.enteteColl = enteteColl;
			
			/*commonPayWay*/
			commonPayWay.amtPark =  new int[5];
			commonPayWay.nbrPark =  new short[5];
			commonPayWay.amtRech =  new int[5];
			commonPayWay.nbrRech =  new short[5];
			commonPayWay.amtFine = (int) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
			commonPayWay.nbrFine = (short) (Math.random() * (32767 - 1 + 1) + 1 - 1);
			commonPayWay.amtRemb = (int) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
			commonPayWay.nbrRemb =  (short) (Math.random() * (32767 - 1 + 1) + 1 - 1);
		
			colCoin.commonPayWay = commonPayWay;
			
			// Unlike testToObjects, this loop starts at 0, so slot 0 is random first and then
			// overwritten just below.
			for(int i=0;i<commonPayWay.amtPark.length;i++){
				commonPayWay.amtPark[i] = (int) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
				commonPayWay.nbrPark[i] = (short) (Math.random() * (32767 - 1 + 1) + 1 - 1);
				commonPayWay.amtRech[i] = (int) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
				commonPayWay.nbrRech[i] =  (short) (Math.random() * (32767 - 1 + 1) + 1 - 1);
			}
			
			commonPayWay.amtPark[0] = -1111;
			commonPayWay.nbrPark[0] = -2222;
			commonPayWay.amtRech[0] = -3333;
			commonPayWay.nbrRech[0] = -4444;
		
			/*mobileCashBox*/
			if((int) (Math.random() * (2 - 1 + 1) + 1 - 1)==1){
				mobileCashBoxflag = true;
				mobileCashBox.numKey = new byte[5];
				mobileCashBox.numTMColl = new byte[5];
				mobileCashBox.numTMNew = new byte[5];
				mobileCashBox.keyType = (byte) (Math.random() * (2 - 1 + 1) + 1 - 1);
				
				// Here slot 0 keeps its random value, so all five bytes lie in 0 to 126.
				for(int i=0;i<mobileCashBox.numKey.length;i++){
					mobileCashBox.numKey[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
					mobileCashBox.numTMColl[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
					mobileCashBox.numTMNew[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
				}
				
				mobileCashBoxTab[0] = mobileCashBox;
				colCoin.mobileCashBox = mobileCashBoxTab;
				
			}
		
			/*Key*/
			colCoin.nbrCan = new short[]{
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 0
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 1
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 2
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 3
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 4
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 5
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 6
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 7
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 8
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 9
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 10
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 11
					(short) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 12
					-1111};
			
			if (mobileCashBoxflag == false){
				
				if((int) (Math.random() * (10 - 1 + 1) + 1 - 1)==1){
					
					colCoin.numKey = 0;
					
				}else{
			
					colCoin.numKey = (short) (Math.random() * (32767 - 2 + 1) + 2 - 1);
				}
			}
			
			Collection<CoinNoteCollectParams> colCoinMapper1 = new com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCoinMapper().toObjects(colCoin,null);
			CoinNoteCollectParams colCoin1 = colCoinMapper1.iterator().next();
			// The one business object from toObjects is fed straight back; only the first element
			// is used.
			Object  colCoinMapper2 = new com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCoinMapper().toIdlEntities(colCoin1,null);	
			ColCoin_t colCoin2 = (ColCoin_t) colCoinMapper2;
			
			// assertEquals relies on the equals of CommonPayWay_t and EnteteColl_t.
			assertEquals("bad commonPayWay", colCoin.commonPayWay, colCoin2.commonPayWay);		
			assertEquals("bad enteteColl", colCoin.enteteColl, colCoin2.enteteColl);
			// Compared only when a box was set; Arrays.equals checks the box arrays element by
			// element with MobileCashBox_t.equals.
			if(colCoin.mobileCashBox != null){
				assertTrue("bad mobileCashBox", Arrays.equals(colCoin.mobileCashBox,colCoin2.mobileCashBox));
			}
			assertTrue("bad nbrCan", Arrays.equals(colCoin.nbrCan, colCoin2.nbrCan));
			
			// In the box case the input numKey is the one this test left untouched, so the output
			// must carry that same value.
			assertEquals("bad numKey", colCoin.numKey, colCoin2.numKey);
			
			
			// negative fine and refund values
			commonPayWay.amtFine = -1111;
			// Second pass on the same struct with negative fine and refund values; only the
			// payment totals are rechecked.
			commonPayWay.nbrFine = -2222;
			commonPayWay.amtRemb = -3333;
			commonPayWay.nbrRemb = -4444;
			colCoin.commonPayWay = commonPayWay;
			
			colCoinMapper1 = new ColCoinMapper().toObjects(colCoin,null);
			colCoin1 = colCoinMapper1.iterator().next();
			colCoinMapper2 = new ColCoinMapper().toIdlEntities(colCoin1,null);	
			colCoin2 = (ColCoin_t) colCoinMapper2;
			
			assertEquals("bad commonPayWay", colCoin.commonPayWay, colCoin2.commonPayWay);
			
		}catch(Exception e){
			e.printStackTrace();
			fail();
		}
	}
	
	/**
	 * Round trip business to IDL to business. The result is compared with the input as a whole, so
	 * every field must come back unchanged, including the out-of-range slot 0 values and the 44444
	 * channel value.
	 */
	public void testToIdlEntitiesToObjects(){
	
		try{
			CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
			CollectHeader collectHeader = new CollectHeader();
			MobileCashBoxParams mobileCashBoxParams = new MobileCashBoxParams();
			boolean mobileCashBoxflag = false;
			
			// The same whole-second timestamp as in testToIdlEntities, so the int seconds field of
			// the IDL header can carry it exactly.
			collectHeader.setCollectDate(new Timestamp((new Date().getTime()/1000000)*1000));
			collectHeader.setIncNumber((int) (Math.random() * (32767 - 1 + 1) + 1 - 1));

			coinNoteCollectParams.setHeader(collectHeader);
			long[] amtPark = new long[5];
			int[] nbrPark = new int[5];
			long[] amtRech = new long[5];
			int[] nbrRech = new int[5];
			
			for(int i=1;i<nbrRech.length;i++){
				amtPark[i] = (long) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
				nbrPark[i] = (int) (Math.random() * (32767 - 1 + 1) + 1 - 1);
				amtRech[i] = (long) (Math.random() * (2147483647 - 1 + 1) + 1 - 1);
				nbrRech[i] =  (int) (Math.random() * (32767 - 1 + 1) + 1 - 1);
			}
			
			amtPark[0] = 3333333333L;
			nbrPark[0] = 44444;
			amtRech[0] = 3333333333L;
			nbrRech[0] = 44444;
			
			coinNoteCollectParams.setAmountPark(amtPark);
			coinNoteCollectParams.setTicketNbre(nbrPark);
			coinNoteCollectParams.setAmountReload(amtRech);
			coinNoteCollectParams.setReloadNbre(nbrRech);
			coinNoteCollectParams.setAmountFine((long) (Math.random() * (2147483647 - 1 + 1) + 1 - 1));
			coinNoteCollectParams.setFineNbre((int) (Math.random() * (32767 - 1 + 1) + 1 - 1));
			coinNoteCollectParams.setAmountRefund((long) (Math.random() * (2147483647 - 1 + 1) + 1 - 1));
			coinNoteCollectParams.setNumberRefund((int) (Math.random() * (32767 - 1 + 1) + 1 - 1));
			
			if((int) (Math.random() * (2 - 1 + 1) + 1 - 1)==1){
				
				mobileCashBoxflag = true;
				byte[] numKey = new byte[8];
				byte[] numTMColl = new byte[8];
				byte[] numTMNew = new byte[8];
				
				for(int i=0;i<numKey.length;i++){
					numKey[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
					numTMColl[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
					numTMNew[i] = (byte) (Math.random() * (127 - 1 + 1) + 1 - 1);
				}
				
				mobileCashBoxParams.setKeyType((short) (Math.random() * (2 - 1 + 1) + 1 - 1));
				mobileCashBoxParams.setNumKey(numKey);
				mobileCashBoxParams.setNumTMColl(numTMColl);
				mobileCashBoxParams.setNumTMNew(numTMNew);
				
				coinNoteCollectParams.setMobileCashBox(mobileCashBoxParams);
			}
			
			coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[]{
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 0
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 1
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 2
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 3
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 4
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 5
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 6
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 7
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 8
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 9
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 10
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 11
					(int) (Math.random() * (32767 - 1 + 1) + 1 - 1), // 12
					44444});
			
			if (mobileCashBoxflag == false){
				
				if((int) (Math.random() * (10 - 1 + 1) + 1 - 1)==1){
					Key k = com.lordevik.tt.genSrv.Services.financial.businessObjects.Key.getInstance("0",Key.TYPE_NONE);
					coinNoteCollectParams.setKeyCoin(k);
				}else{
				
					Key k = com.lordevik.tt.genSrv.Services.financial.businessObjects.Key.getInstance(""+(short) (Math.random() * (32767 - 1 + 1) + 1 - 1),Key.TYPE_ELECTRONIC);
					coinNoteCollectParams.setKeyCoin(k);
				}
			}
			
			coinNoteCollectParams.setModtype(32);
			// The fresh CoinNoteCollectParams produced by toObjects below must equal the
			// hand-built one.
			Object colCoinMapper2  = new ColCoinMapper().toIdlEntities(coinNoteCollectParams,null);
			ColCoin_t colCoin1 = (ColCoin_t) colCoinMapper2;
			
			Collection<CoinNoteCollectParams> colCoinMapper3 = new ColCoinMapper().toObjects(colCoin1, null);
			CoinNoteCollectParams colCoin2 = colCoinMapper3.iterator().next();
			
			// Relies on CoinNoteCollectParams.equals comparing the header, totals, channels, key
			// and box.
			assertEquals(coinNoteCollectParams,colCoin2);
			
			// fine and refund values beyond the signed IDL range
			coinNoteCollectParams.setAmountFine(3333333333L);
			// Second pass with fine and refund beyond the signed IDL ranges, e.g. 3333333333 in
			// the int amtFine. The whole object is compared again after the round trip.
			coinNoteCollectParams.setFineNbre(44444);
			coinNoteCollectParams.setAmountRefund(3333333333L);
			coinNoteCollectParams.setNumberRefund(44444);
			colCoinMapper2 = new ColCoinMapper().toIdlEntities(coinNoteCollectParams, null);
			colCoin1 = (ColCoin_t) colCoinMapper2;
			colCoinMapper3 = new ColCoinMapper().toObjects(colCoin1, null);
			colCoin2  = colCoinMapper3.iterator().next();
			assertEquals(coinNoteCollectParams,colCoin2);		
			
		}catch(Exception e){
			e.printStackTrace();
			fail();
		}
	}		
}
