/*
 * Exercises CurElemMapper in both directions between the IDL record CurElem_t and the collect
 * object CurrentCollectParams, and in round trips through both. Each test fills one side with
 * random values and converts the whole record with CurElemMapper. It then either converts every
 * part back with its own element mapper (coin, bill, cheque, card, mixed, real-time, free time and
 * the two park-time mappers) and compares the result with the input, or converts the whole result
 * back with CurElemMapper and compares it with the starting record. Counts are drawn from 0..32766
 * and amounts and durations from 0..2147483646 so they fit the short and int fields of the IDL
 * types. Dates are whole seconds, because the IDL side holds seconds and the collect side
 * milliseconds. Two tests pass empty or null payment groups, and two repeat the part-by-part
 * checks 200 times; no test shares state with another.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CurrentCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.FreeTimeCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.MixPaiementCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ParkingDurationCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.RealTimeParkingCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TicketSlotPaiementsCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TotalParkingDurationCollection;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.BillElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CoinElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.FreeElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MixtPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.BillElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CardElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CheqElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CoinElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CurElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.FreeElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.MixtPayWayMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.StrElemMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.TimeParkMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.TimeParkTotMapper;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

/**
 * Classe test de {@link CurElemMapper}.
 */
public class CurElemMapperTest extends PkfTestCase {

	/**
	 * Passes the test name straight to PkfTestCase; the class declares no fields, so every test
	 * method builds its own fixtures from scratch and the tests can run in any order.
	 */
	public CurElemMapperTest(String arg0) {
		super(arg0);
	}

	//	********************************************************************************
	//	toObjects
	//	********************************************************************************

	/**
	 * Test la transformation d'un {@link CurElem_t} IDL en {@link CurrentCollectParams} Tibco
	 */
	public void testToObjects() {
		// The whole test runs inside one try block. Any exception thrown by a mapper, by a cast of
		// a mapper result or by iterator().next() on an empty collection is printed and turned
		// into a test failure by the catch at the end of the method.
		try{
			//création d'un element CurElem_t
			CurElem_t curElem = new CurElem_t();

			// Coin, bill and cheque groups each get one element wrapped in a one-slot array,
			// because the IDL record holds every payment group as an array. The checks later read
			// index 0 only.
			CoinElem_t coinElem = new CoinElem_t();
			CoinElem_t coinElemTab[] = new CoinElem_t[1];
			CommonPayWay_t coinElemPayWay = new CommonPayWay_t();

			BillElem_t billElem = new BillElem_t();
			BillElem_t billElemTab[] = new BillElem_t[1];
			CommonPayWay_t billElemPayWay = new CommonPayWay_t();

			CheqElem_t cheqElem = new CheqElem_t();
			CheqElem_t cheqElemTab[] = new CheqElem_t[1];
			CommonPayWay_t cheqElemPayWay = new CommonPayWay_t();


			// Eight card groups are made, unlike the single-element cash groups. The slots start
			// as null and are filled by the card loop, each with its own objects, before the array
			// is attached to the record.
			CardElem_t cardElemTab[] = new CardElem_t[8];
			MixtPayWay_t mixPaiementCol = new MixtPayWay_t();
			MixtPayWay_t mixPaiementColTab[] = new MixtPayWay_t[1];
			StrElem_t realTimeParkingCol = new StrElem_t();
			StrElem_t realTimeParkingColTab[] = new StrElem_t[1];
			FreeElem_t freeTimeCol = new FreeElem_t();
			FreeElem_t freeTimeColTab[] = new FreeElem_t[1];
			// timePark and timeParkTot are single objects on the IDL record, not arrays, so they
			// are assigned directly and compared later without indexing.
			TimePark_t timePark = new TimePark_t();
			TimeParkTot_t timeParkTot = new TimeParkTot_t();

			//creation Pay_Coin
			short[] coinElemNbrCan = new short[14];
			// The random formula reduces to Math.random() * 32767, since (MAX - 1) + 1 is MAX and
			// + 1 - 1 cancels. Math.random() is below 1.0, so after truncation each channel count
			// lies in 0..32766: 0.5 gives 16383.5, and the cast gives 16383. Keeping counts inside
			// short range lets them pass through the int fields of the collect objects and come
			// back unchanged.
			for(int i =0; i < coinElemNbrCan.length; i++){coinElemNbrCan[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			// The common pay-way block carries four parallel arrays of five entries, with amounts
			// as int and counts as short. The same five-slot layout is repeated for bill, cheque
			// and every card.
			coinElemPayWay.amtPark = new int[5];
			coinElemPayWay.nbrPark = new short[5];
			coinElemPayWay.amtRech = new int[5];
			coinElemPayWay.nbrRech = new short[5];
			// Amounts use the int form of the same formula, Math.random() * 2147483647 truncated,
			// giving 0..2147483646 and never a negative value. For example, 0.25 gives
			// 536870911.75, which becomes 536870911. That keeps them inside int range when they
			// pass through the long amount fields of the collect objects.
			coinElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			coinElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			// One loop fills all four arrays because they were all created with length 5. If one
			// of them is resized, the bound taken from amtPark must still fit the others, or the
			// loop throws ArrayIndexOutOfBoundsException and the test fails through the catch.
			for(int i =0; i < coinElemPayWay.amtPark.length; i++){
				coinElemPayWay.amtPark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				coinElemPayWay.nbrPark[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				coinElemPayWay.amtRech[i] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				coinElemPayWay.nbrRech[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			// Refund amount and count are scalar fields outside the arrays, drawn from the same
			// int and short ranges as the array values.
			coinElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			coinElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			// The coin element is built from the channel counts and pay way created above; nothing
			// later in the method changes them, so they still hold the input values when the
			// comparisons run.
			coinElem.nbrCan = coinElemNbrCan;
			coinElem.commonPayWay = coinElemPayWay;
			coinElemTab[0] = coinElem;


			// The one-slot array makes this coin element the only entry of payCoin; the check
			// after mapping compares the element mapped back from the collect side against
			// payCoin[0].
			curElem.payCoin = coinElemTab;

			//Creation Pay_Bill
			short[] billElemNbrCan = new short[14];
			// Bill channel counts also use fourteen slots, the same layout as coins; in the
			// reverse tests both groups are held by the same collect type, CoinNoteCollectParams.
			for(int i =0; i < billElemNbrCan.length; i++){billElemNbrCan[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			// The bill group gets its own CommonPayWay_t with independent random values, so a
			// mapping that swapped coin and bill data would produce a mismatch in the later
			// checks.
			billElemPayWay.amtPark = new int[5];
			billElemPayWay.nbrPark = new short[5];
			billElemPayWay.amtRech = new int[5];
			billElemPayWay.nbrRech = new short[5];
			billElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			billElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			// Each pass writes index i of all four parallel arrays; the values are independent
			// draws, so any equal values across arrays are chance only.
			for(int i =0; i < billElemPayWay.amtPark.length; i++){
				billElemPayWay.amtPark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				billElemPayWay.nbrPark[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				billElemPayWay.amtRech[i] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				billElemPayWay.nbrRech[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			billElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			billElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			billElem.nbrCan = billElemNbrCan;
			billElem.commonPayWay = billElemPayWay;
			billElemTab[0] = billElem;


			// payBill is checked later through BillElemMapper, not CoinElemMapper, even though the
			// two IDL element types are filled with the same shape of data.
			curElem.payBill = billElemTab;

			//creation Pay_Cheq
			cheqElemPayWay.amtPark = new int[5];
			// The cheque group has no per-channel counts; besides the common pay way it carries
			// only nbrCheques, set after this block.
			cheqElemPayWay.nbrPark = new short[5];
			cheqElemPayWay.amtRech = new int[5];
			cheqElemPayWay.nbrRech = new short[5];
			cheqElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			cheqElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
			for(int i =0; i < cheqElemPayWay.amtPark.length; i++){
				cheqElemPayWay.amtPark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqElemPayWay.nbrPark[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqElemPayWay.amtRech[i] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqElemPayWay.nbrRech[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			cheqElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			cheqElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			// nbrCheques is the only field specific to the cheque element and is drawn from the
			// short range like the other counts.
			cheqElem.nbrCheques= (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
			cheqElem.commonPayWay = cheqElemPayWay;
			cheqElemTab[0] = cheqElem;


			// As with coins and bills, the cheque group is a one-slot array and the later check
			// reads payCheq[0].
			curElem.payCheq = cheqElemTab;

			//creation Pay_Card
			for(int i =0; i < cardElemTab.length; i++){
				// A fresh CardElem_t, CommonPayWay_t and PayCard_t are created on every pass, so
				// the eight slots never share objects. Reusing one instance would make all slots
				// equal and hide an index mix-up in the card mapping.
				CardElem_t cardElem = new CardElem_t();
				//creation common_pay_way
				CommonPayWay_t cardElemPayWay = new CommonPayWay_t();

				// Each card's common pay way uses the same five-slot park and reload arrays and
				// the same scalar fine fields as the cash groups.
				cardElemPayWay.amtPark = new int[5];
				cardElemPayWay.nbrPark = new short[5];
				cardElemPayWay.amtRech = new int[5];
				cardElemPayWay.nbrRech = new short[5];
				cardElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cardElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

				// The inner index j keeps the outer card index i untouched while the five pay-way
				// slots are filled.
				for(int j =0; j < cardElemPayWay.amtPark.length; j++){
					cardElemPayWay.amtPark[j] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayWay.nbrPark[j] =(short)(Math.random()*((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayWay.amtRech[j] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayWay.nbrRech[j] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				cardElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cardElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);


				//creation pay_card
				PayCard_t cardElemPayCard = new PayCard_t();

				// PayCard_t holds the card-only data: five amounts and counts under the StrRec
				// names, then a recharge amount, a recharge count and a debit count.
				cardElemPayCard.amtStrRec = new int[5];
				cardElemPayCard.nbrStrRec = new short[5];

				// A third index k fills the two card-only arrays; both have length 5, so the bound
				// taken from amtStrRec covers nbrStrRec as well.
				for(int k =0; k < cardElemPayCard.amtStrRec.length; k++){
					cardElemPayCard.amtStrRec[k] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayCard.nbrStrRec[k] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				// The recharge amount uses the int range, and the two counts on the next lines use
				// the short range, in line with every other amount and count field.
				cardElemPayCard.amtCardRecharged = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cardElemPayCard.nbrCardRecharged = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				cardElemPayCard.nbrDebCard = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

				cardElem.payCard = cardElemPayCard;
				cardElem.commonPayWay = cardElemPayWay;
				// capCode is a byte. Math.random() * 127 truncated gives 0..126, so the value
				// never wraps negative: 0.99 gives 125.73, and the cast gives 125.
				cardElem.capCode = (byte)(Math.random() * ((Byte.MAX_VALUE - 1) + 1) + 1 - 1);

				// Storing at index i keeps card order fixed, which matters because the card checks
				// compare the arrays position by position.
				cardElemTab[i] = cardElem;
			}

			// The full eight-card array is attached, and the later check compares it in order with
			// the cards mapped back from the collect side's card group.
			curElem.payCard = cardElemTab;

			//creation Pay_Mixte
			mixPaiementCol.nbrFineMixt = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
			// The mixed-payment element carries counts only, no amounts: two scalar counts (fine
			// and refund) and two five-slot count arrays.
			mixPaiementCol.nbrRembMixt = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
			mixPaiementCol.nbrParkMixt = new short[5];
			mixPaiementCol.nbrRechMixt = new short[5];

			// Both mixed-payment arrays have five slots, so one loop over nbrParkMixt fills both
			// with short-range values.
			for(int i =0; i < mixPaiementCol.nbrParkMixt.length; i++){
				mixPaiementCol.nbrParkMixt[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				mixPaiementCol.nbrRechMixt[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


			// Like the cash groups, the mixed-payment element is wrapped in a one-slot array, and
			// the check reads payMixte[0].
			mixPaiementColTab[0] = mixPaiementCol;
			curElem.payMixte = mixPaiementColTab;


			//creation Pay_str
			realTimeParkingCol.amtStrDep = new int[5];
			// The real-time parking element carries four five-slot arrays: int amounts and short
			// counts under the Dep and Rec names.
			realTimeParkingCol.amtStrRec = new int[5];
			realTimeParkingCol.nbrStrDep = new short[5];
			realTimeParkingCol.nbrStrRec = new short[5];

			// One loop fills the two amount arrays from the int range and the two count arrays
			// from the short range.
			for(int i =0; i < realTimeParkingCol.amtStrDep.length; i++){
				realTimeParkingCol.amtStrDep[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				realTimeParkingCol.amtStrRec[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				realTimeParkingCol.nbrStrDep[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				realTimeParkingCol.nbrStrRec[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


			// Wrapped in a one-slot array and attached as payStr; the check after mapping compares
			// payStr[0].
			realTimeParkingColTab[0] = realTimeParkingCol;
			curElem.payStr = realTimeParkingColTab;

			//creation Free time
			freeTimeCol.nbrFreeTck = new short[5];
			// The free-time element has two five-slot short arrays, filled together in the next
			// loop.
			freeTimeCol.nbrFreeTim = new short[5];

			for(int i =0; i < freeTimeCol.nbrFreeTck.length; i++){
				freeTimeCol.nbrFreeTck[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				freeTimeCol.nbrFreeTim[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			// Attached as the only element of freeTime.
			freeTimeColTab[0] = freeTimeCol;
			curElem.freeTime = freeTimeColTab;

			//creation time park
			timePark.timeParkPaid = new int[5];
			// timePark gets two five-slot int arrays; it is a plain field on the record rather
			// than a one-slot array.
			timePark.timeStrRec = new int[5];

			// Both duration arrays use the int range, since TimePark_t stores them as int.
			for(int i =0; i < timePark.timeParkPaid.length; i++){
				timePark.timeParkPaid[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timePark.timeStrRec[i] =  (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);}

			curElem.timePark = timePark;

			//creation Time_park_tot
			timeParkTot.timePark = new int[5];
			// timeParkTot mirrors timePark with its own two int arrays, drawn independently so the
			// two duration parts cannot be mistaken for each other.
			timeParkTot.timeStrRecTot = new int[5];

			for(int i =0; i < timeParkTot.timePark.length; i++){
				timeParkTot.timePark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timeParkTot.timeStrRecTot[i] =  (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);}


			// With timeParkTot attached, every part of the record is set; only the ticket slots,
			// date and number remain.
			curElem.timeParkTot = timeParkTot;

			//creation nbrTickTranchePay
			curElem.nbrTickTranchePay = new short[10];

			// Ten ticket-slot counts, all in short range. The collect side keeps them as an int
			// array, which the final check converts back to short.
			for(int i =0; i < curElem.nbrTickTranchePay.length; i++){curElem.nbrTickTranchePay[i] =  (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			// date is a count of seconds in 0..2147483646. After mapping, the collect-side Date
			// must equal date * 1000 milliseconds: 1500000000 becomes 1500000000000. The check
			// multiplies by 1000L so the product is a long; in int it would overflow for any date
			// above 2147483.
			curElem.date = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			// number is a short in 0..32766 and is compared directly with getNumber() on the
			// mapped object.
			curElem.number = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			//test la methode toObjects
			Collection<CurrentCollectParams> CurElemM = new CurElemMapper().toObjects(curElem, null);

			// Only the first element of the returned collection is used; the size check that
			// follows confirms there is no second element that this would silently ignore.
			CurrentCollectParams CurElemP = CurElemM.iterator().next();

			assertNotNull(CurElemM);
			// One CurElem_t is expected to give exactly one CurrentCollectParams.
			assertTrue("to object should return only one element", CurElemM.size() == 1);

			//transforme un a un les elements de CurElemP vers IDL
			CoinElem_t coinElem_t = (CoinElem_t)new CoinElemMapper().toIdlEntities(CurElemP.getCoincollect(), null);
			// Each part of the mapped object is converted back with its own element mapper, and
			// the Object result is cast to the matching IDL type. A mapper returning another type
			// raises ClassCastException, which the catch turns into a failure.
			BillElem_t billElem_t = (BillElem_t)new BillElemMapper().toIdlEntities(CurElemP.getBillnotecollect(), null);
			CheqElem_t cheqElem_t = (CheqElem_t)new CheqElemMapper().toIdlEntities(CurElemP.getChequecollect(), null);

			// The result array is sized from the collect side's card group, so a dropped or extra
			// card changes its length from eight and makes the Arrays.equals check fail.
			CardElem_t[] cardElem_tTab = new CardElem_t[CurElemP.getCardgroupcollect().length];
			for(int i =0;i<CurElemP.getCardgroupcollect().length;i++)
			{
				// Cards are converted one at a time because CardElemMapper works on a single
				// CardCollectParams, not on the group array.
				CardElem_t cardElem_t = (CardElem_t)new CardElemMapper().toIdlEntities(CurElemP.getCardgroupcollect()[i], null);
				cardElem_tTab[i] = cardElem_t;
			}

			// Mixed payment, real-time parking and free time are single objects on the collect
			// side and come back as single IDL elements, compared with index 0 of their IDL
			// arrays.
			MixtPayWay_t mixPaiementCol_t = (MixtPayWay_t)new MixtPayWayMapper().toIdlEntities(CurElemP.getMixpayment(), null);
			StrElem_t realTimeParkingCol_t = (StrElem_t)new StrElemMapper().toIdlEntities(CurElemP.getRtParking(), null);
			FreeElem_t freeTimeCol_t = (FreeElem_t)new FreeElemMapper().toIdlEntities(CurElemP.getFreetime(), null);
			// The two park-time parts map back to the plain timePark and timeParkTot fields, which
			// are compared directly.
			TimePark_t timePark_t = (TimePark_t)new TimeParkMapper().toIdlEntities(CurElemP.getParkDuration(), null);
			TimeParkTot_t timeParkTot_t = (TimeParkTot_t)new TimeParkTotMapper().toIdlEntities(CurElemP.getTotalParkingDuration(), null);

			//test l'assertion entre CurElem_t et CurrentCollectParams

			assertTrue("bad Date", CurElemP.getDate().getTime() == curElem.date*1000L);
			// The Number check uses ==, so the int from getNumber() is compared with the widened
			// short; it holds only because the input was kept inside short range.
			assertTrue("bad Number", CurElemP.getNumber() == curElem.number);
			// assertEquals relies on the equals method of each IDL element class, so these checks
			// reach only as deep as that method compares fields.
			assertEquals("bad Pay_Coin", coinElem_t, curElem.payCoin[0]);
			assertEquals("bad Pay_Bill", billElem_t, curElem.payBill[0]);
			assertEquals("bad Pay_Cheq", cheqElem_t, curElem.payCheq[0]);
			// Arrays.equals needs equal lengths and equal elements pair by pair in order, so
			// reordered cards fail just as a changed field would.
			assertTrue("bad Pay_Card", java.util.Arrays.equals(cardElem_tTab,curElem.payCard));
			assertEquals("bad Pay_Mixte", mixPaiementCol_t, curElem.payMixte[0]);
			assertEquals("bad Pay_Str",  realTimeParkingCol_t, curElem.payStr[0]);
			assertEquals("bad Free_Time",  freeTimeCol_t, curElem.freeTime[0]);
			assertEquals("bad Time_Park", timePark_t, curElem.timePark);
			assertEquals("bad Time_Park_Tot", timeParkTot_t, curElem.timeParkTot);
			// getNbreTicketsSlots holds int values, so TypeConversion.intArrayToShortArray brings
			// them to short[] before Arrays.equals can compare them with the ten IDL counts.
			assertTrue("bad nbrTickTranchePay",java.util.Arrays.equals(TypeConversion.intArrayToShortArray(CurElemP.getTicketslots().getNbreTicketsSlots()), curElem.nbrTickTranchePay));



		} catch (Exception e) {
			// The stack trace is printed first because fail() is called without a message, so the
			// trace is the only record of which call threw.
			e.printStackTrace();
			fail();
		}
	}


	//********************************************************************************
	//toIdlEntities
	//********************************************************************************

	//Test la transformation d'un {@link CurrentCollectParams} Tibco en {@link CurElem_t} IDL
	public void testToIdlEntities() {
		// This test is the mirror of testToObjects: it builds a CurrentCollectParams, maps it to a
		// CurElem_t, maps each IDL part back with its element mapper and compares the results with
		// the input parts.
		try{
			//creation d'un element CurrentCollectParams
			CurrentCollectParams CurrentColP = new CurrentCollectParams(null);

			// Coin and bill are two separate CoinNoteCollectParams instances with independent
			// values, so a mapping that crossed the two groups would be detected.
			CoinNoteCollectParams coinElem = new CoinNoteCollectParams(null);
			CoinNoteCollectParams billElem = new CoinNoteCollectParams(null);
			ChequeCollectParams cheqElem = new ChequeCollectParams(null);
			// The eight card slots start null and are filled by the card loop below; the array is
			// attached only once it is complete.
			CardCollectParams[] cardElemTab = new CardCollectParams[8];
			MixPaiementCollect mixPaiementCol = new MixPaiementCollect();
			ParkingDurationCollect parkingDurationCol = new ParkingDurationCollect();
			RealTimeParkingCollect realTimeParkingCol = new RealTimeParkingCollect();
			FreeTimeCollect freeTimeCol = new FreeTimeCollect();
			TicketSlotPaiementsCollect ticketSlotPaiementsCol = new TicketSlotPaiementsCollect();
			// The parts without a constructor argument (mixed payment, durations, real-time
			// parking, free time, ticket slots) are filled through setters and attached one by one
			// below.
			TotalParkingDurationCollection totalParkingDurationCol = new TotalParkingDurationCollection();

			//creation CoinNoteCollectParams
			long[] coinAmtPark = new long[5];
			int[] coinNbrPark = new int[5];
			long[] coinAmtRech = new long[5];
			int[] coinNbrRech = new int[5];
			for(int i =0; i < coinAmtPark.length; i++){
				// Amounts on this side are long but capped at 2147483646, so they fit the int
				// fields of CommonPayWay_t. A larger long could not be held there, and the values
				// mapped back would no longer match.
				coinAmtPark[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				// Counts are int here but drawn from 0..32766 so they fit the short IDL fields.
				coinNbrPark[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				coinAmtRech[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				coinNbrRech[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }

			// Fourteen per-channel values, the same length as the nbrCan arrays on the IDL side.
			int[] coinCanal = new int[14];
			for(int i =0; i < coinCanal.length; i++){coinCanal[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);};

			coinElem.setAmountPark(coinAmtPark);
			coinElem.setTicketNbre(coinNbrPark);
			coinElem.setAmountReload(coinAmtRech);
			coinElem.setReloadNbre(coinNbrRech);
			// Fine and refund are scalars: the amounts come from the int range and are passed as
			// long, the counts from the short range and are passed as int.
			coinElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
			coinElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			coinElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
			coinElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			// The channel array goes in last, and the coin part is then attached to the record.
			coinElem.setUnitValueBillsCoinsPerChanels(coinCanal);

			CurrentColP.setCoincollect(coinElem);

			//creation Bill_Note_Collect_Params
			long[] billAmtPark = new long[5];
			int[] billNbrPark = new int[5];
			long[] billAmtRech = new long[5];
			int[] billNbrRech = new int[5];
			// Bill arrays are filled in one loop like the coin arrays, with their own independent
			// draws.
			for(int i =0; i < billAmtPark.length; i++){
				billAmtPark[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				billNbrPark[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				billAmtRech[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				billNbrRech[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


			// Bills also get fourteen channel values.
			int[] billCanal = new int[14];
			for(int i =0; i < billCanal.length; i++){billCanal[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


			billElem.setAmountPark(billAmtPark);
			billElem.setTicketNbre(billNbrPark);
			billElem.setAmountReload(billAmtRech);
			billElem.setReloadNbre(billNbrRech);
			billElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
			billElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			billElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
			billElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			billElem.setUnitValueBillsCoinsPerChanels(billCanal);

			// The bill part goes into its own setter, separate from coins, though it has the same
			// type.
			CurrentColP.setBillnotecollect(billElem);

			//creation Cheque_Collect_Params
			long[] cheqAmtPark = new long[5];
			int[] cheqNbrPark = new int[5];
			long[] cheqAmtRech = new long[5];
			int[] cheqNbrRech = new int[5];
			// The cheque part uses the same five-slot park and reload layout as coins and bills.
			for(int i =0; i < cheqAmtPark.length; i++){
				cheqAmtPark[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqNbrPark[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqAmtRech[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqNbrRech[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }

			// The cheque part sets the same fine, park, reload and refund fields as coins and
			// bills, plus setNbrechequePaid, but has no per-channel array.
			cheqElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
			cheqElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			cheqElem.setAmountPark(cheqAmtPark);
			cheqElem.setTicketNbre(cheqNbrPark);
			cheqElem.setAmountReload(cheqAmtRech);
			cheqElem.setReloadNbre(cheqNbrRech);
			cheqElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE- 1) + 1) + 1 - 1));
			cheqElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			// The cheque count uses the short range because it maps to a short field on the IDL
			// side.
			cheqElem.setNbrechequePaid((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));


			CurrentColP.setChequecollect(cheqElem);

			//creation Card_Group_Collect_param
			for(int i =0; i < cardElemTab.length; i++){
				// Each pass builds a new CardCollectParams with its own arrays, so the eight cards
				// hold independent values and cannot alias one another.
				CardCollectParams cardElem = new CardCollectParams(null);

				long[] cardAmtPark = new long[5];
				int[] cardNbrPark = new int[5];
				long[] cardAmtRech = new long[5];
				int[] cardNbrRech = new int[5];
				// Index j fills the four five-slot arrays of the current card, leaving the outer
				// card index i untouched.
				for(int j =0; j < cardAmtPark.length; j++){
					cardAmtPark[j] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardNbrPark[j] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					cardAmtRech[j] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardNbrRech[j] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


				// The card pay-way scalars follow the same rule: amounts from the int range passed
				// as long, counts from the short range passed as int.
				cardElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				cardElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				cardElem.setAmountPark(cardAmtPark);
				cardElem.setTicketNbre(cardNbrPark);
				cardElem.setAmountReload(cardAmtRech);
				cardElem.setReloadNbre(cardNbrRech);
				cardElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				cardElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));

				// The card-only amounts and counts, set through setAmountRT and setNumberRT, have
				// five slots each, with amounts capped to the int range and counts to the short
				// range.
				long[] cardAmtStrRec = new long[5];
				int[] cardNbrStrRec = new int[5];
				for(int j =0; j < cardAmtStrRec.length; j++){
					cardAmtStrRec[j] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardNbrStrRec[j] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


				cardElem.setAmountRT(cardAmtStrRec);
				cardElem.setNumberRT(cardNbrStrRec);
				// The reload amount, reloaded-card count and debit count are the card-only
				// scalars, with the same range rules.
				cardElem.setAmountCardReload((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				cardElem.setNbreCardReloaded((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				cardElem.setDebitNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));

				// Every card carries its own new CardTypeParams with no values set on it, so the
				// card type is never null on input.
				cardElem.setCardType(new CardTypeParams());

				cardElemTab[i] = cardElem;
			}


			// The complete array of eight cards is attached as the card group.
			CurrentColP.setCardgroupcollect(cardElemTab);


			//creation Mixt_Pay_way_Param
			int[] mixtNbrParkMixt = new int[5];
			int[] mixtNbrRechMixt = new int[5];

			// The mixed-payment counts are two five-slot arrays within short range; there are no
			// mixed-payment amounts.
			for(int i =0; i < mixtNbrParkMixt.length; i++){
				mixtNbrParkMixt[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				mixtNbrRechMixt[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


			// The scalar fine and refund counts of the mixed payment are also kept within short
			// range.
			mixPaiementCol.setNbreMixFine((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			mixPaiementCol.setNbreMixPark(mixtNbrParkMixt);
			mixPaiementCol.setNbreMixRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			mixPaiementCol.setNbreReloadMixPark(mixtNbrRechMixt);

			CurrentColP.setMixpayment(mixPaiementCol);

			//creation Time park
			long[] timeParkPaid = new long[5];
			long[] timeParkRecup = new long[5];

			// The paid and recovered park times have five slots each and are capped to the int
			// range so they fit the int arrays of TimePark_t.
			for(int i =0; i < timeParkPaid.length; i++){
				timeParkPaid[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timeParkRecup[i] =  (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1); }

			parkingDurationCol.setTimeParkPaid(timeParkPaid);
			parkingDurationCol.setTimeParkRecup(timeParkRecup);

			// The parking-duration part becomes the record's park time.
			CurrentColP.setParkDuration(parkingDurationCol);

			//creation Real_Time_Parking_Collect
			long[] totalDepotCaution = new long[5];
			long[] amountSTRRecup = new long[5];
			int[] nbrDepotCaution = new int[5];
			int[] nbreSTRRecup = new int[5];

			// The deposit and recovery data uses the int range for amounts and the short range for
			// counts, matching the int and short arrays of StrElem_t.
			for(int i =0; i < totalDepotCaution.length; i++){
				totalDepotCaution[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				amountSTRRecup[i] =(long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				nbrDepotCaution[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				nbreSTRRecup[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }

			realTimeParkingCol.setTotalDepotCaution(totalDepotCaution);
			realTimeParkingCol.setAmountSTRRecup(amountSTRRecup);
			realTimeParkingCol.setNbrDepotCaution(nbrDepotCaution);
			realTimeParkingCol.setNbreSTRRecup(nbreSTRRecup);

			// The real-time parking part is attached as a single object; on the IDL side it
			// becomes a one-element payStr array.
			CurrentColP.setRtParking(realTimeParkingCol);

			//creation Free_time_collect
			int[] freeTickets = new int[5];
			int[] nbreFreeTimePeriod = new int[5];

			// Free tickets and free time periods have five slots each, within short range for
			// FreeElem_t's short arrays.
			for(int i =0; i < freeTickets.length; i++){
				freeTickets[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				nbreFreeTimePeriod[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


			freeTimeCol.setFreeTickets(freeTickets);
			freeTimeCol.setNbreFreeTimePeriod(nbreFreeTimePeriod);

			CurrentColP.setFreetime(freeTimeCol);

			//creation Ticket_Slots_Paiements_Collect
			int[] ticketSlmot = new int[10];

			// Ten ticket-slot counts, matching the ten shorts of nbrTickTranchePay on the IDL
			// side.
			for(int i =0; i < ticketSlmot.length; i++){ticketSlmot[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


			ticketSlotPaiementsCol.setNbreTicketsSlots(ticketSlmot);

			// The ticket slots are attached; the final check compares them with nbrTickTranchePay
			// after converting int to short.
			CurrentColP.setTicketslots(ticketSlotPaiementsCol);

			//creation Total_Parking_Duration_Collection
			long[] timePark = new long[5];
			long[] timeSTRRecTot = new long[5];

			// The total park times are capped to the int range like the other durations.
			for(int i =0; i < timePark.length; i++){
				timePark[i] =  (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timeSTRRecTot[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1); }

			totalParkingDurationCol.setTimePark(timePark);
			totalParkingDurationCol.setTimeSTRRecTot(timeSTRRecTot);

			CurrentColP.setTotalParkingDuration(totalParkingDurationCol);

			// The timestamp is forced to whole seconds that fit in int: the milliseconds are
			// divided by 1000000 and then multiplied by 1000. For example, 5123456789012 ms
			// becomes 5123456 and then 5123456000 ms, a multiple of 1000 equal to exactly 5123456
			// seconds. The date check needs curElem.date * 1000L to equal getTime(), which holds
			// only when no milliseconds remain.
			CurrentColP.setDate(new Timestamp((new Date().getTime()/1000000)*1000L));
			// The record number stays in 0..32766 so it fits the short number field of CurElem_t.
			CurrentColP.setNumber((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));

			//test la methode toIdlEntities
			Object curElemM = new CurElemMapper().toIdlEntities(CurrentColP, null);
			// toIdlEntities returns Object. The cast to CurElem_t throws ClassCastException, which
			// the catch turns into a failure, if the mapper returns another type.
			CurElem_t curElem = (CurElem_t)curElemM;

			//transforme un a un les elements de curElem vers Tibco
			Collection<CoinNoteCollectParams> coinElemM = new CoinElemMapper().toObjects(curElem.payCoin[0], null);
			// Each IDL part is mapped back with its element mapper, and only the first element of
			// each returned collection is taken. Every group array is read at index 0, so an empty
			// group array would throw and fail the test.
			CoinNoteCollectParams coinElemP = coinElemM.iterator().next();

			Collection<CoinNoteCollectParams> billElemM = new BillElemMapper().toObjects(curElem.payBill[0], null);
			// The bill mapper also yields CoinNoteCollectParams, the same type the bill input was
			// built with.
			CoinNoteCollectParams billElemP = billElemM.iterator().next();

			Collection<ChequeCollectParams> cheqElemM = new CheqElemMapper().toObjects(curElem.payCheq[0], null);
			ChequeCollectParams cheqElemP = cheqElemM.iterator().next();

			// The result array is sized by the IDL card count, so a lost or extra card changes the
			// length and fails the Arrays.equals check.
			CardCollectParams[] cardElemPTab = new CardCollectParams[curElem.payCard.length];
			for(int i =0;i<curElem.payCard.length;i++)
			{
				// Each IDL card is mapped on its own, and the first element of the returned
				// collection fills the slot with the same index, which keeps card order.
				Collection<CardCollectParams> cardElemM = new CardElemMapper().toObjects(curElem.payCard[i], null);
				CardCollectParams cardElemP = cardElemM.iterator().next();
				cardElemPTab[i] = cardElemP;
			}
			// Mixed payment, real-time parking and free time come from index 0 of their
			// one-element IDL arrays.
			Collection<MixPaiementCollect> mixPaiementColM = new MixtPayWayMapper().toObjects(curElem.payMixte[0], null);
			MixPaiementCollect mixPaiementColP = mixPaiementColM.iterator().next();

			// timePark is a plain field, so it is passed directly rather than by index.
			Collection<ParkingDurationCollect> parkingDurationColM = new TimeParkMapper().toObjects(curElem.timePark, null);
			ParkingDurationCollect parkingDurationColP = parkingDurationColM.iterator().next();

			Collection<RealTimeParkingCollect> realTimeParkingColM = new StrElemMapper().toObjects(curElem.payStr[0], null);
			RealTimeParkingCollect realTimeParkingColP = realTimeParkingColM.iterator().next();

			Collection<FreeTimeCollect> freeTimeColM = new FreeElemMapper().toObjects(curElem.freeTime[0], null);
			FreeTimeCollect freeTimeColP = freeTimeColM.iterator().next();

			// timeParkTot is likewise a plain field; its collect-side form is compared with the
			// input total durations.
			Collection<TotalParkingDurationCollection> totalParkingDurationColM = new TimeParkTotMapper().toObjects(curElem.timeParkTot, null);
			TotalParkingDurationCollection totalParkingDurationColP = totalParkingDurationColM.iterator().next();

			//l'assertion se fait entre curelem et cureleme dont on a fait la conversion
			assertTrue("bad Date", curElem.date*1000L == CurrentColP.getDate().getTime());
			// number is an int on the collect side and a short on the IDL side. == widens the
			// short, so a value above 32767 could not return intact, which is why the input is
			// drawn from 0..32766.
			assertTrue("bad Number", curElem.number == CurrentColP.getNumber());
			// Coin, bill and cheque are compared with assertEquals, which relies on the equals
			// method of the collect classes.
			assertEquals("bad Pay_Coin", coinElemP, CurrentColP.getCoincollect());
			assertEquals("bad Pay_Bill", billElemP, CurrentColP.getBillnotecollect());
			assertEquals("bad Pay_Cheq", cheqElemP, CurrentColP.getChequecollect());
			// The eight mapped-back cards must equal the input cards position by position.
			assertTrue("bad Pay_Card", java.util.Arrays.equals(cardElemPTab,CurrentColP.getCardgroupcollect()));
			assertEquals("bad Pay_Mixte", mixPaiementColP, CurrentColP.getMixpayment());
			assertEquals("bad Pay_Str",  realTimeParkingColP, CurrentColP.getRtParking());
			assertEquals("bad Free_Time",  freeTimeColP, CurrentColP.getFreetime());
			// Each duration part is compared with the original object returned by its getter.
			assertEquals("bad Time_Park", parkingDurationColP, CurrentColP.getParkDuration());
			assertEquals("bad Time_Park_Tot", totalParkingDurationColP, CurrentColP.getTotalParkingDuration());
			// The ten ticket-slot ints are narrowed to short and compared with the IDL array
			// produced by the mapper.
			assertTrue("bad nbrTickTranchePay",java.util.Arrays.equals(TypeConversion.intArrayToShortArray(CurrentColP.getTicketslots().getNbreTicketsSlots()), curElem.nbrTickTranchePay));


		} catch (Exception e) {
			// As in the other tests, the printed trace is the only detail a failure from an
			// exception leaves, since fail() has no message.
			e.printStackTrace();
			fail();
		}
	}


	//********************************************************************************
	//toObjects
	//********************************************************************************

	/**
	 * Test la transformation d'un {@link CurElem_t} IDL en {@link CurrentCollectParams} Tibco. le CurElem_t simule un appel a delcall sans donnée.
	 */
	public void testToObjectsTab0() {
		// This test models a record with no payment data: the seven payment groups are zero-length
		// arrays, while park times, ticket slots, date and number are still filled.
		try{
			//creation d'un element CurElem_t
			CurElem_t curElem = new CurElem_t();

			// Zero-length arrays rather than null: the mapper receives groups with no entries, and
			// the checks below expect the matching collect-side fields to come out null.
			CoinElem_t coinElemTab[] = new CoinElem_t[0];
			BillElem_t billElemTab[] = new BillElem_t[0];
			CheqElem_t cheqElemTab[] = new CheqElem_t[0];
			CardElem_t cardElemTab[] = new CardElem_t[0];
			MixtPayWay_t mixPaiementColTab[] = new MixtPayWay_t[0];
			StrElem_t realTimeParkingColTab[] = new StrElem_t[0];
			FreeElem_t freeTimeColTab[] = new FreeElem_t[0];
			// The two park-time parts are still built in full, because they are single objects on
			// the record and are always mapped.
			TimePark_t timePark = new TimePark_t();
			TimeParkTot_t timeParkTot = new TimeParkTot_t();

			// All seven empty arrays are attached before the duration fields are filled; their
			// order relative to each other does not matter.
			curElem.payCoin = coinElemTab;
			curElem.payBill = billElemTab;
			curElem.payCheq = cheqElemTab;
			curElem.payCard = cardElemTab;
			curElem.payMixte = mixPaiementColTab;
			curElem.payStr = realTimeParkingColTab;
			curElem.freeTime = freeTimeColTab;

			//creation time park
			timePark.timeParkPaid = new int[5];
			timePark.timeStrRec = new int[5];

			// The paid and recovered times are filled from the int range as in the full test.
			for(int i =0; i < timePark.timeParkPaid.length; i++){
				timePark.timeParkPaid[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timePark.timeStrRec[i] =  (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);}

			curElem.timePark = timePark;

			//creation Time_park_tot
			timeParkTot.timePark = new int[5];
			timeParkTot.timeStrRecTot = new int[5];

			// The total park times are filled the same way, with independent draws.
			for(int i =0; i < timeParkTot.timePark.length; i++){
				timeParkTot.timePark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timeParkTot.timeStrRecTot[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);}


			curElem.timeParkTot = timeParkTot;

			//creation nbrTickTranchePay
			curElem.nbrTickTranchePay = new short[10];

			// The ten ticket-slot counts are still required; the check at the end converts the
			// collect-side ints back to short.
			for(int i =0; i < curElem.nbrTickTranchePay.length; i++){curElem.nbrTickTranchePay[i] =  (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			// The date uses the same seconds-to-milliseconds check as testToObjects, with 1000L
			// keeping the product in long.
			curElem.date = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			curElem.number = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			//test la methode toObject
			Collection<CurrentCollectParams> CurElemM = new CurElemMapper().toObjects(curElem, null);

			// Even with every payment group empty, the mapper must return one
			// CurrentCollectParams; the size check confirms that.
			CurrentCollectParams CurElemP = CurElemM.iterator().next();

			assertNotNull(CurElemM);
			assertTrue("to object should return only one element", CurElemM.size() == 1);

			//transforme un a un les elements de CurElemP vers IDL
			TimePark_t timePark_t = (TimePark_t)new TimeParkMapper().toIdlEntities(CurElemP.getParkDuration(), null);
			// Only the duration parts are mapped back, since the empty groups have no collect-side
			// object to convert.
			TimeParkTot_t timeParkTot_t = (TimeParkTot_t)new TimeParkTotMapper().toIdlEntities(CurElemP.getTotalParkingDuration(), null);

			//test l'assertion entre CurElem_t et CurrentCollectParams

			assertTrue("bad Date", CurElemP.getDate().getTime() == curElem.date*1000L);
			assertTrue("bad Number", CurElemP.getNumber() == curElem.number);
			// Each empty IDL group must leave its collect-side field null, not an empty object; a
			// mapper that built an empty CoinNoteCollectParams would fail here.
			assertNull("bad Pay_Coin", CurElemP.getCoincollect());
			assertNull("bad Pay_Bill", CurElemP.getBillnotecollect());
			assertNull("bad Pay_Cheq", CurElemP.getChequecollect());
			// The card group must also be null, not a zero-length array of CardCollectParams.
			assertNull("bad Pay_Card", CurElemP.getCardgroupcollect());
			assertNull("bad Pay_Mixte", CurElemP.getMixpayment());
			assertNull("bad Pay_Str", CurElemP.getRtParking());
			assertNull("bad Free_Time", CurElemP.getFreetime());
			// The park times still round-trip exactly, showing that empty payment groups do not
			// disturb the other parts.
			assertEquals("bad Time_Park", timePark_t, curElem.timePark);
			assertEquals("bad Time_Park_Tot", timeParkTot_t, curElem.timeParkTot);
			// The ticket slots are checked as in the full test: ints narrowed to short, then
			// compared element by element.
			assertTrue("bad nbrTickTranchePay",java.util.Arrays.equals(TypeConversion.intArrayToShortArray(CurElemP.getTicketslots().getNbreTicketsSlots()), curElem.nbrTickTranchePay));



		} catch (Exception e) {
			// An exception anywhere, including a NullPointerException from a getter that returns
			// null, ends in fail() after the trace is printed.
			e.printStackTrace();
			fail();
		}
	}


	//********************************************************************************
	//toIdlEntities
	//********************************************************************************

	//Test la transformation d'un {@link CurrentCollectParams} Tibco en {@link CurElem_t} IDL. le CurElem_t simule un appel a delcall sans donnée..
	public void testToIdlEntitiesTab0() {
		// This is the reverse of the empty case: the collect object has no payment groups, and the
		// IDL result must still have zero-length arrays so their lengths can be read.
		try{
			//creation d'un element CurrentCollectParams
			CurrentCollectParams CurrentColP = new CurrentCollectParams(null);

			// Only the two duration parts and the ticket slots are built; every payment group is
			// left out.
			ParkingDurationCollect parkingDurationCol = new ParkingDurationCollect();
			TicketSlotPaiementsCollect ticketSlotPaiementsCol = new TicketSlotPaiementsCollect();
			TotalParkingDurationCollection totalParkingDurationCol = new TotalParkingDurationCollection();

			// Cheque, card group and mixed payment are set to null explicitly; coin and bill are
			// simply never set.
			CurrentColP.setChequecollect(null);
			CurrentColP.setCardgroupcollect(null);
			CurrentColP.setMixpayment(null);

			//creation Time park
			long[] timeParkPaid = new long[5];
			long[] timeParkRecup = new long[5];

			// The paid and recovered times are capped to the int range to fit TimePark_t.
			for(int i =0; i < timeParkPaid.length; i++){
				timeParkPaid[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timeParkRecup[i] =  (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1); }

			parkingDurationCol.setTimeParkPaid(timeParkPaid);
			parkingDurationCol.setTimeParkRecup(timeParkRecup);

			// With the park time attached, the next two setters clear the real-time parking and
			// free-time parts.
			CurrentColP.setParkDuration(parkingDurationCol);

			// The real-time parking and free-time parts are also null, so all seven payment groups
			// are absent on this side.
			CurrentColP.setRtParking(null);
			CurrentColP.setFreetime(null);

			//creation Ticket_Slots_Paiements_Collect
			int[] ticketSlmot = new int[10];

			// The ten ticket slots are filled as in the full test; they are the only array that
			// must carry values through.
			for(int i =0; i < ticketSlmot.length; i++){ticketSlmot[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


			ticketSlotPaiementsCol.setNbreTicketsSlots(ticketSlmot);

			CurrentColP.setTicketslots(ticketSlotPaiementsCol);

			//creation Total_Parking_Duration_Collection
			long[] timePark = new long[5];
			long[] timeSTRRecTot = new long[5];

			// The total park times are capped to the int range like the other durations.
			for(int i =0; i < timePark.length; i++){
				timePark[i] =  (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timeSTRRecTot[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1); }

			totalParkingDurationCol.setTimePark(timePark);
			totalParkingDurationCol.setTimeSTRRecTot(timeSTRRecTot);

			CurrentColP.setTotalParkingDuration(totalParkingDurationCol);

			// The same whole-second timestamp as in testToIdlEntities, so the date check can match
			// exactly after conversion to int seconds.
			CurrentColP.setDate(new Timestamp((new Date().getTime()/1000000)*1000L));
			CurrentColP.setNumber((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));

			//test la methode toIdlEntities
			Object curElemM = new CurElemMapper().toIdlEntities(CurrentColP, null);
			// The cast fails with ClassCastException, which the catch turns into a failure, if the
			// mapper does not return a CurElem_t.
			CurElem_t curElem = (CurElem_t)curElemM;


			// Only the two park-time parts have collect-side counterparts to map back.
			Collection<ParkingDurationCollect> parkingDurationColM = new TimeParkMapper().toObjects(curElem.timePark, null);
			ParkingDurationCollect parkingDurationColP = parkingDurationColM.iterator().next();

			Collection<TotalParkingDurationCollection> totalParkingDurationColM = new TimeParkTotMapper().toObjects(curElem.timeParkTot, null);
			TotalParkingDurationCollection totalParkingDurationColP = totalParkingDurationColM.iterator().next();

			//l'assertion se fait entre curelem et cureleme dont on a fait la conversion
			assertTrue("bad Date", curElem.date*1000L == CurrentColP.getDate().getTime());
			// The number comparison needs the int value to fit in short, which the 0..32766 draw
			// ensures.
			assertTrue("bad Number", curElem.number == CurrentColP.getNumber());
			// Null or unset groups must come out as zero-length IDL arrays, never null; a null
			// array would throw NullPointerException on .length, which the catch turns into a
			// failure.
			assertTrue("bad Pay_Coin", (curElem.payCoin.length == 0));
			assertTrue("bad Pay_Bill", (curElem.payBill.length == 0));
			assertTrue("bad Pay_Cheq", (curElem.payCheq.length == 0));
			// The card group follows the same rule: no cards on the input side gives an empty
			// payCard array.
			assertTrue("bad Pay_Card", (curElem.payCard.length == 0));
			assertTrue("bad Pay_Mixte", (curElem.payMixte.length == 0));
			assertTrue("bad Pay_Str", (curElem.payStr.length == 0));
			assertTrue("bad Free_Time", (curElem.freeTime.length == 0));
			// The durations still come back equal, so absent payment groups must not disturb the
			// other parts of the record.
			assertEquals("bad Time_Park", parkingDurationColP, CurrentColP.getParkDuration());
			assertEquals("bad Time_Park_Tot", totalParkingDurationColP, CurrentColP.getTotalParkingDuration());
			// The ticket-slot check is the same as in the full test.
			assertTrue("bad nbrTickTranchePay",java.util.Arrays.equals(TypeConversion.intArrayToShortArray(CurrentColP.getTicketslots().getNbreTicketsSlots()), curElem.nbrTickTranchePay));


		} catch (Exception e) {
			// As in every test here, exceptions are printed and converted into a failure.
			e.printStackTrace();
			fail();
		}
	}


	//********************************************************************************
	// IDL -> Tibco -> IDL
	//********************************************************************************


	//********************************************************************************
	//Test transformation d'un {@link CurElem_t} IDL vers {@link CurrentCollectParams} Tibco vers {@link CurElem_t} IDL
	//********************************************************************************

	public void testToObjectsToIdlEntities() {
		// A full round trip from IDL to collect object and back to IDL: the fixture of
		// testToObjects is mapped with CurElemMapper in both directions, and the result is
		// compared field by field with the starting record, with no element mappers involved.
		try{
			//creation d'un element CurElem_t
			CurElem_t curElem = new CurElem_t();

			// The same one-slot coin, bill and cheque groups as in testToObjects, built again so
			// this test shares nothing with the others.
			CoinElem_t coinElem = new CoinElem_t();
			CoinElem_t coinElemTab[] = new CoinElem_t[1];
			CommonPayWay_t coinElemPayWay = new CommonPayWay_t();

			BillElem_t billElem = new BillElem_t();
			BillElem_t billElemTab[] = new BillElem_t[1];
			CommonPayWay_t billElemPayWay = new CommonPayWay_t();

			CheqElem_t cheqElem = new CheqElem_t();
			CheqElem_t cheqElemTab[] = new CheqElem_t[1];
			CommonPayWay_t cheqElemPayWay = new CommonPayWay_t();


			// Eight cards again, filled by the card loop below, so the round trip must preserve
			// card count and order.
			CardElem_t cardElemTab[] = new CardElem_t[8];
			MixtPayWay_t mixPaiementCol = new MixtPayWay_t();
			MixtPayWay_t mixPaiementColTab[] = new MixtPayWay_t[1];
			StrElem_t realTimeParkingCol = new StrElem_t();
			StrElem_t realTimeParkingColTab[] = new StrElem_t[1];
			FreeElem_t freeTimeCol = new FreeElem_t();
			FreeElem_t freeTimeColTab[] = new FreeElem_t[1];
			TimePark_t timePark = new TimePark_t();
			TimeParkTot_t timeParkTot = new TimeParkTot_t();

			//creation Pay_Coin
			short[] coinElemNbrCan = new short[14];
			// Channel counts stay in 0..32766, so they come back unchanged as shorts after passing
			// through ints.
			for(int i =0; i < coinElemNbrCan.length; i++){coinElemNbrCan[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			// The five-slot park and reload arrays follow the same layout as in the other tests.
			coinElemPayWay.amtPark = new int[5];
			coinElemPayWay.nbrPark = new short[5];
			coinElemPayWay.amtRech = new int[5];
			coinElemPayWay.nbrRech = new short[5];
			coinElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			coinElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			// A single loop fills the four parallel coin arrays from the int and short ranges.
			for(int i =0; i < coinElemPayWay.amtPark.length; i++){
				coinElemPayWay.amtPark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				coinElemPayWay.nbrPark[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				coinElemPayWay.amtRech[i] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				coinElemPayWay.nbrRech[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			coinElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			coinElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			// The coin element is assembled and becomes the only entry of payCoin.
			coinElem.nbrCan = coinElemNbrCan;
			coinElem.commonPayWay = coinElemPayWay;
			coinElemTab[0] = coinElem;


			curElem.payCoin = coinElemTab;

			//Creation Pay_Bill
			short[] billElemNbrCan = new short[14];
			// Fourteen bill channel counts, drawn independently of the coin counts.
			for(int i =0; i < billElemNbrCan.length; i++){billElemNbrCan[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			billElemPayWay.amtPark = new int[5];
			billElemPayWay.nbrPark = new short[5];
			billElemPayWay.amtRech = new int[5];
			billElemPayWay.nbrRech = new short[5];
			billElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			billElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			// The bill arrays are filled the same way as the coin arrays, each with its own
			// values.
			for(int i =0; i < billElemPayWay.amtPark.length; i++){
				billElemPayWay.amtPark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				billElemPayWay.nbrPark[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				billElemPayWay.amtRech[i] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				billElemPayWay.nbrRech[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			billElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			billElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			billElem.nbrCan = billElemNbrCan;
			billElem.commonPayWay = billElemPayWay;
			billElemTab[0] = billElem;


			curElem.payBill = billElemTab;

			//creation Pay_Cheq
			cheqElemPayWay.amtPark = new int[5];
			// The cheque pay way has the same five-slot arrays; the cheque element adds nbrCheques
			// on top of it.
			cheqElemPayWay.nbrPark = new short[5];
			cheqElemPayWay.amtRech = new int[5];
			cheqElemPayWay.nbrRech = new short[5];
			cheqElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			cheqElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
			for(int i =0; i < cheqElemPayWay.amtPark.length; i++){
				cheqElemPayWay.amtPark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqElemPayWay.nbrPark[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqElemPayWay.amtRech[i] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqElemPayWay.nbrRech[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			cheqElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			cheqElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			// nbrCheques must survive the round trip as a short.
			cheqElem.nbrCheques= (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
			cheqElem.commonPayWay = cheqElemPayWay;
			cheqElemTab[0] = cheqElem;


			curElem.payCheq = cheqElemTab;

			//creation Pay_Card
			for(int i =0; i < cardElemTab.length; i++){
				// A new card element and new sub-objects are created per slot, so the eight cards
				// are distinct objects with independent values.
				CardElem_t cardElem = new CardElem_t();
				//creation common_pay_way
				CommonPayWay_t cardElemPayWay = new CommonPayWay_t();

				cardElemPayWay.amtPark = new int[5];
				cardElemPayWay.nbrPark = new short[5];
				cardElemPayWay.amtRech = new int[5];
				cardElemPayWay.nbrRech = new short[5];
				cardElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cardElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

				// Index j fills the card's pay-way arrays without touching the card index i.
				for(int j =0; j < cardElemPayWay.amtPark.length; j++){
					cardElemPayWay.amtPark[j] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayWay.nbrPark[j] =(short)(Math.random()*((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayWay.amtRech[j] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayWay.nbrRech[j] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				cardElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cardElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);


				//creation pay_card
				PayCard_t cardElemPayCard = new PayCard_t();

				// The card-only arrays have five slots each, with int amounts and short counts.
				cardElemPayCard.amtStrRec = new int[5];
				cardElemPayCard.nbrStrRec = new short[5];

				// Index k fills both card-only arrays in one pass.
				for(int k =0; k < cardElemPayCard.amtStrRec.length; k++){
					cardElemPayCard.amtStrRec[k] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayCard.nbrStrRec[k] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				cardElemPayCard.amtCardRecharged = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cardElemPayCard.nbrCardRecharged = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				cardElemPayCard.nbrDebCard = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

				cardElem.payCard = cardElemPayCard;
				cardElem.commonPayWay = cardElemPayWay;
				// capCode in 0..126 fits a byte without wrapping and must come back equal.
				cardElem.capCode = (byte)(Math.random() * ((Byte.MAX_VALUE - 1) + 1) + 1 - 1);

				cardElemTab[i] = cardElem;
			}

			// The eight-card array is attached and compared as a whole at the end.
			curElem.payCard = cardElemTab;

			//creation Pay_Mixte
			mixPaiementCol.nbrFineMixt = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
			// The mixed-payment fine and refund counts are drawn from the short range.
			mixPaiementCol.nbrRembMixt = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
			mixPaiementCol.nbrParkMixt = new short[5];
			mixPaiementCol.nbrRechMixt = new short[5];

			// One loop fills both five-slot mixed-payment count arrays.
			for(int i =0; i < mixPaiementCol.nbrParkMixt.length; i++){
				mixPaiementCol.nbrParkMixt[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				mixPaiementCol.nbrRechMixt[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


			mixPaiementColTab[0] = mixPaiementCol;
			curElem.payMixte = mixPaiementColTab;


			//creation Pay_str
			realTimeParkingCol.amtStrDep = new int[5];
			// The real-time parking arrays use int amounts and short counts, five slots each.
			realTimeParkingCol.amtStrRec = new int[5];
			realTimeParkingCol.nbrStrDep = new short[5];
			realTimeParkingCol.nbrStrRec = new short[5];

			// All four real-time parking arrays are filled together.
			for(int i =0; i < realTimeParkingCol.amtStrDep.length; i++){
				realTimeParkingCol.amtStrDep[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				realTimeParkingCol.amtStrRec[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				realTimeParkingCol.nbrStrDep[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				realTimeParkingCol.nbrStrRec[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


			realTimeParkingColTab[0] = realTimeParkingCol;
			curElem.payStr = realTimeParkingColTab;

			//creation Free time
			freeTimeCol.nbrFreeTck = new short[5];
			// The free-time arrays are two five-slot shorts.
			freeTimeCol.nbrFreeTim = new short[5];

			for(int i =0; i < freeTimeCol.nbrFreeTck.length; i++){
				freeTimeCol.nbrFreeTck[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				freeTimeCol.nbrFreeTim[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			freeTimeColTab[0] = freeTimeCol;
			curElem.freeTime = freeTimeColTab;

			//creation time park
			timePark.timeParkPaid = new int[5];
			// The park times use the int range, since TimePark_t holds int values.
			timePark.timeStrRec = new int[5];

			for(int i =0; i < timePark.timeParkPaid.length; i++){
				timePark.timeParkPaid[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timePark.timeStrRec[i] =  (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);}

			curElem.timePark = timePark;

			//creation Time_park_tot
			timeParkTot.timePark = new int[5];
			// The total park times are drawn independently of timePark.
			timeParkTot.timeStrRecTot = new int[5];

			for(int i =0; i < timeParkTot.timePark.length; i++){
				timeParkTot.timePark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timeParkTot.timeStrRecTot[i] =  (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);}


			curElem.timeParkTot = timeParkTot;

			//creation nbrTickTranchePay
			curElem.nbrTickTranchePay = new short[10];

			// The ten ticket-slot counts must come back identical after passing through the
			// collect side's int array.
			for(int i =0; i < curElem.nbrTickTranchePay.length; i++){curElem.nbrTickTranchePay[i] =  (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

			// The date has to return as the same int after passing through the collect side's
			// Date, so any loss in converting seconds to milliseconds and back fails the check.
			curElem.date = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
			// The record number must come back as the same short.
			curElem.number = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

			//test la methode toObjects
			Collection<CurrentCollectParams> CurElemM1 = new CurElemMapper().toObjects(curElem, null);

			//transforme CurElemP1 en IDL
			CurrentCollectParams CurElemP1 = CurElemM1.iterator().next();
			// The collect object from the first mapping is fed straight into toIdlEntities, so a
			// field dropped in either direction makes the final comparison fail.
			Object curElemM2 = new CurElemMapper().toIdlEntities(CurElemP1, null);
			// The cast assumes toIdlEntities returns a CurElem_t, as in the other tests.
			CurElem_t CurElemP2 = (CurElem_t)curElemM2;

			//l'assertion se fait entre CurElem_t a l'origine de la demarche et celui convertit
			assertEquals("bad Date", curElem.date, CurElemP2.date);
			// The number is compared directly with the original short.
			assertEquals("bad Number", curElem.number, CurElemP2.number);
			// Group arrays are compared with Arrays.equals, which needs the same length and equal
			// elements in order: payCoin must come back as one element equal to the original coin
			// element.
			assertTrue("bad Pay_Coin", java.util.Arrays.equals(curElem.payCoin,CurElemP2.payCoin));
			assertTrue("bad Pay_Bill", java.util.Arrays.equals(curElem.payBill,CurElemP2.payBill));
			assertTrue("bad Pay_Cheq", java.util.Arrays.equals(curElem.payCheq,CurElemP2.payCheq));
			// All eight cards must return in the same order, each equal to its original.
			assertTrue("bad Pay_Card", java.util.Arrays.equals(curElem.payCard,CurElemP2.payCard));
			assertTrue("bad Pay_Mixte", java.util.Arrays.equals(curElem.payMixte,CurElemP2.payMixte));
			assertTrue("bad Pay_Str", java.util.Arrays.equals(curElem.payStr,CurElemP2.payStr));
			assertTrue("bad Free_Time", java.util.Arrays.equals(curElem.freeTime,CurElemP2.freeTime));
			// The park-time parts are compared as whole objects through their equals.
			assertEquals("bad Time_Park", curElem.timePark, CurElemP2.timePark);
			assertEquals("bad Time_Park_Tot", curElem.timeParkTot, CurElemP2.timeParkTot);
			// Both sides are short arrays here, so no conversion is needed.
			assertTrue("bad nbrTickTranchePay",java.util.Arrays.equals(curElem.nbrTickTranchePay, CurElemP2.nbrTickTranchePay));



		} catch (Exception e) {
			// Any exception in either mapping ends in fail() after the trace is printed.
			e.printStackTrace();
			fail();
		}
	}


	//********************************************************************************
	//Test transformation d'un {@link CurrentCollectParams} Tibco vers {@link CurElem_t} IDL vers {@link CurrentCollectParams} Tibco
	//********************************************************************************

	public void testToIdlEntitiesToObjects() {
		// A round trip from collect object to IDL and back, using the fixture of
		// testToIdlEntities, checked with a single equals on the whole CurrentCollectParams.
		try{
			//creation d'un element CurrentCollectParams
			CurrentCollectParams CurrentColP = new CurrentCollectParams(null);

			// Coin and bill are again separate CoinNoteCollectParams with independent values.
			CoinNoteCollectParams coinElem = new CoinNoteCollectParams(null);
			CoinNoteCollectParams billElem = new CoinNoteCollectParams(null);
			ChequeCollectParams cheqElem = new ChequeCollectParams(null);
			// Eight card slots, filled by the card loop below.
			CardCollectParams cardElemTab[] = new CardCollectParams[8];
			MixPaiementCollect mixPaiementCol = new MixPaiementCollect();
			ParkingDurationCollect parkingDurationCol = new ParkingDurationCollect();
			RealTimeParkingCollect realTimeParkingCol = new RealTimeParkingCollect();
			FreeTimeCollect freeTimeCol = new FreeTimeCollect();
			TicketSlotPaiementsCollect ticketSlotPaiementsCol = new TicketSlotPaiementsCollect();
			TotalParkingDurationCollection totalParkingDurationCol = new TotalParkingDurationCollection();

			//creation CoinNoteCollectParams
			long[] coinAmtPark = new long[5];
			int[] coinNbrPark = new int[5];
			long[] coinAmtRech = new long[5];
			int[] coinNbrRech = new int[5];
			for(int i =0; i < coinAmtPark.length; i++){
				// Amounts are capped to the int range so they survive the int IDL fields; counts
				// are capped to the short range for the same reason.
				coinAmtPark[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				coinNbrPark[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				coinAmtRech[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				coinNbrRech[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }

			// Fourteen channel values for coins, matching nbrCan on the IDL side.
			int[] coinCanal = new int[14];
			for(int i =0; i < coinCanal.length; i++){coinCanal[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);};

			// The coin part is assembled from the arrays above and the scalar fine and refund
			// values.
			coinElem.setAmountPark(coinAmtPark);
			coinElem.setTicketNbre(coinNbrPark);
			coinElem.setAmountReload(coinAmtRech);
			coinElem.setReloadNbre(coinNbrRech);
			coinElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
			coinElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			coinElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
			coinElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			coinElem.setUnitValueBillsCoinsPerChanels(coinCanal);

			CurrentColP.setCoincollect(coinElem);

			//creation Bill_Note_Collect_Params
			long[] billAmtPark = new long[5];
			int[] billNbrPark = new int[5];
			long[] billAmtRech = new long[5];
			int[] billNbrRech = new int[5];
			// The bill arrays are filled like the coin arrays, with their own draws.
			for(int i =0; i < billAmtPark.length; i++){
				billAmtPark[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				billNbrPark[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				billAmtRech[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				billNbrRech[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


			// Fourteen channel values for bills.
			int[] billCanal = new int[14];
			for(int i =0; i < billCanal.length; i++){billCanal[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


			billElem.setAmountPark(billAmtPark);
			billElem.setTicketNbre(billNbrPark);
			billElem.setAmountReload(billAmtRech);
			billElem.setReloadNbre(billNbrRech);
			billElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
			billElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			billElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
			billElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			billElem.setUnitValueBillsCoinsPerChanels(billCanal);

			CurrentColP.setBillnotecollect(billElem);

			//creation Cheque_Collect_Params
			long[] cheqAmtPark = new long[5];
			int[] cheqNbrPark = new int[5];
			long[] cheqAmtRech = new long[5];
			int[] cheqNbrRech = new int[5];
			// The cheque arrays have the same five-slot park and reload layout.
			for(int i =0; i < cheqAmtPark.length; i++){
				cheqAmtPark[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqNbrPark[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqAmtRech[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqNbrRech[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }

			// The cheque part takes the same fine, park, reload and refund setters as the cash
			// groups.
			cheqElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
			cheqElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			cheqElem.setAmountPark(cheqAmtPark);
			cheqElem.setTicketNbre(cheqNbrPark);
			cheqElem.setAmountReload(cheqAmtRech);
			cheqElem.setReloadNbre(cheqNbrRech);
			cheqElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE- 1) + 1) + 1 - 1));
			cheqElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			// The cheque count comes from the short range because it ends up in a short IDL field.
			cheqElem.setNbrechequePaid((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));


			CurrentColP.setChequecollect(cheqElem);

			//creation Card_Group_Collect_param
			for(int i =0; i < cardElemTab.length; i++){
				// A new CardCollectParams is created on every pass so the eight cards hold
				// independent data.
				CardCollectParams cardElem = new CardCollectParams(null);

				long[] cardAmtPark = new long[5];
				int[] cardNbrPark = new int[5];
				long[] cardAmtRech = new long[5];
				int[] cardNbrRech = new int[5];
				// Index j fills the card's park and reload arrays without touching the card index
				// i.
				for(int j =0; j < cardAmtPark.length; j++){
					cardAmtPark[j] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardNbrPark[j] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					cardAmtRech[j] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardNbrRech[j] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


				cardElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				cardElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				cardElem.setAmountPark(cardAmtPark);
				cardElem.setTicketNbre(cardNbrPark);
				cardElem.setAmountReload(cardAmtRech);
				cardElem.setReloadNbre(cardNbrRech);
				cardElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				cardElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));

				// The card-only amounts and counts have five slots each, within the int and short
				// ranges.
				long[] cardAmtStrRec = new long[5];
				int[] cardNbrStrRec = new int[5];
				for(int j =0; j < cardAmtStrRec.length; j++){
					cardAmtStrRec[j] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardNbrStrRec[j] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


				cardElem.setAmountRT(cardAmtStrRec);
				cardElem.setNumberRT(cardNbrStrRec);
				cardElem.setAmountCardReload((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				cardElem.setNbreCardReloaded((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				cardElem.setDebitNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));

				// Each card gets its own unfilled CardTypeParams, as in testToIdlEntities.
				cardElem.setCardType(new CardTypeParams());

				cardElemTab[i] = cardElem;
			}


			// The full card array is attached and must come back with the same order and contents.
			CurrentColP.setCardgroupcollect(cardElemTab);


			//creation Mixt_Pay_way_Param
			int[] mixtNbrParkMixt = new int[5];
			int[] mixtNbrRechMixt = new int[5];

			// The mixed-payment counts are two five-slot arrays within short range.
			for(int i =0; i < mixtNbrParkMixt.length; i++){
				mixtNbrParkMixt[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				mixtNbrRechMixt[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


			// The mixed-payment fine and refund counts are scalars from the short range.
			mixPaiementCol.setNbreMixFine((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			mixPaiementCol.setNbreMixPark(mixtNbrParkMixt);
			mixPaiementCol.setNbreMixRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
			mixPaiementCol.setNbreReloadMixPark(mixtNbrRechMixt);

			CurrentColP.setMixpayment(mixPaiementCol);

			//creation Time park
			long[] timeParkPaid = new long[5];
			long[] timeParkRecup = new long[5];

			// The park times are capped to the int range for TimePark_t.
			for(int i =0; i < timeParkPaid.length; i++){
				timeParkPaid[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timeParkRecup[i] =  (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1); }

			parkingDurationCol.setTimeParkPaid(timeParkPaid);
			parkingDurationCol.setTimeParkRecup(timeParkRecup);

			CurrentColP.setParkDuration(parkingDurationCol);

			//creation Real_Time_Parking_Collect
			long[] totalDepotCaution = new long[5];
			long[] amountSTRRecup = new long[5];
			int[] nbrDepotCaution = new int[5];
			int[] nbreSTRRecup = new int[5];

			// The real-time parking data uses int-range amounts and short-range counts.
			for(int i =0; i < totalDepotCaution.length; i++){
				totalDepotCaution[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				amountSTRRecup[i] =(long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				nbrDepotCaution[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				nbreSTRRecup[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }

			realTimeParkingCol.setTotalDepotCaution(totalDepotCaution);
			realTimeParkingCol.setAmountSTRRecup(amountSTRRecup);
			realTimeParkingCol.setNbrDepotCaution(nbrDepotCaution);
			realTimeParkingCol.setNbreSTRRecup(nbreSTRRecup);

			CurrentColP.setRtParking(realTimeParkingCol);

			//creation Free_time_collect
			int[] freeTickets = new int[5];
			int[] nbreFreeTimePeriod = new int[5];

			// The free-time counts are within short range.
			for(int i =0; i < freeTickets.length; i++){
				freeTickets[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				nbreFreeTimePeriod[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


			freeTimeCol.setFreeTickets(freeTickets);
			freeTimeCol.setNbreFreeTimePeriod(nbreFreeTimePeriod);

			CurrentColP.setFreetime(freeTimeCol);

			//creation Ticket_Slots_Paiements_Collect
			int[] ticketSlmot = new int[10];

			// Ten ticket-slot counts, all short-sized so they return unchanged.
			for(int i =0; i < ticketSlmot.length; i++){ticketSlmot[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


			ticketSlotPaiementsCol.setNbreTicketsSlots(ticketSlmot);

			CurrentColP.setTicketslots(ticketSlotPaiementsCol);

			//creation Total_Parking_Duration_Collection
			long[] timePark = new long[5];
			long[] timeSTRRecTot = new long[5];

			// The total park times are capped to the int range.
			for(int i =0; i < timePark.length; i++){
				timePark[i] =  (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				timeSTRRecTot[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1); }

			totalParkingDurationCol.setTimePark(timePark);
			totalParkingDurationCol.setTimeSTRRecTot(timeSTRRecTot);

			CurrentColP.setTotalParkingDuration(totalParkingDurationCol);

			// The whole-second timestamp lets the date return as the same Timestamp after the IDL
			// side stores it as int seconds.
			CurrentColP.setDate(new Timestamp((new Date().getTime()/1000000)*1000L));
			// The number stays in 0..32766 to fit the short IDL field.
			CurrentColP.setNumber((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));

			//test la methode toIdlEntities
			Object curElemM1 = new CurElemMapper().toIdlEntities(CurrentColP, null);

			//transforme CurElemP1 vers Tibco
			CurElem_t CurElemP1 = (CurElem_t)curElemM1;
			// The IDL record produced from the collect object is mapped straight back with
			// CurElemMapper; no element mappers are used in this direction.
			Collection<CurrentCollectParams> CurElemM2 = new CurElemMapper().toObjects(CurElemP1, null);

			// The next check compares the original and the reconstructed CurrentCollectParams with
			// a single assertEquals, so it reaches only as deep as that class's equals method.
			CurrentCollectParams CurElemP2 = CurElemM2.iterator().next();

			//l'assertion se fait entre CurrentCollectParams a l'origine de la demarche et celui convertit
			assertEquals(CurrentColP, CurElemP2);

		} catch (Exception e) {
			// As in every test here, an exception prints its trace and fails the test.
			e.printStackTrace();
			fail();
		}
	}

	//	********************************************************************************
	//	Test AP ToObject
	//	********************************************************************************
	
	//Test la transformation d'un {@link CurElem_t} IDL en {@link CurrentCollectParams} Tibco
	
	public void testToObjectsToIdlEntities200AP() {
		// Repeats the checks of testToObjects on 200 independently drawn records, so much more of
		// each value range is sampled than in a single run.
		try{
		
			// Each pass builds a fresh CurElem_t and all its parts inside the loop, so nothing
			// carries over between passes. The first failing pass ends the method, either through
			// an assertion or through the outer catch.
			for(int l=0; l<200; l++){
				//création d'un element CurElem_t
				CurElem_t curElem = new CurElem_t();

				// The one-slot cash groups are built as in testToObjects, but newly on each pass.
				CoinElem_t coinElem = new CoinElem_t();
				CoinElem_t coinElemTab[] = new CoinElem_t[1];
				CommonPayWay_t coinElemPayWay = new CommonPayWay_t();

				BillElem_t billElem = new BillElem_t();
				BillElem_t billElemTab[] = new BillElem_t[1];
				CommonPayWay_t billElemPayWay = new CommonPayWay_t();

				CheqElem_t cheqElem = new CheqElem_t();
				CheqElem_t cheqElemTab[] = new CheqElem_t[1];
				CommonPayWay_t cheqElemPayWay = new CommonPayWay_t();


				// Eight cards per pass, each filled with new objects by the card loop below.
				CardElem_t cardElemTab[] = new CardElem_t[8];
				MixtPayWay_t mixPaiementCol = new MixtPayWay_t();
				MixtPayWay_t mixPaiementColTab[] = new MixtPayWay_t[1];
				StrElem_t realTimeParkingCol = new StrElem_t();
				StrElem_t realTimeParkingColTab[] = new StrElem_t[1];
				FreeElem_t freeTimeCol = new FreeElem_t();
				FreeElem_t freeTimeColTab[] = new FreeElem_t[1];
				TimePark_t timePark = new TimePark_t();
				TimeParkTot_t timeParkTot = new TimeParkTot_t();

				//creation Pay_Coin
				short[] coinElemNbrCan = new short[14];
				// The channel counts use the short-range formula, giving 0..32766.
				for(int i =0; i < coinElemNbrCan.length; i++){coinElemNbrCan[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				// The five-slot arrays of the coin pay way are created again on every pass.
				coinElemPayWay.amtPark = new int[5];
				coinElemPayWay.nbrPark = new short[5];
				coinElemPayWay.amtRech = new int[5];
				coinElemPayWay.nbrRech = new short[5];
				coinElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				coinElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

				// The four parallel arrays are filled in one loop, as in the single-run test.
				for(int i =0; i < coinElemPayWay.amtPark.length; i++){
					coinElemPayWay.amtPark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					coinElemPayWay.nbrPark[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					coinElemPayWay.amtRech[i] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					coinElemPayWay.nbrRech[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				coinElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				coinElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

				// The coin element is assembled and attached as the only entry of payCoin.
				coinElem.nbrCan = coinElemNbrCan;
				coinElem.commonPayWay = coinElemPayWay;
				coinElemTab[0] = coinElem;


				curElem.payCoin = coinElemTab;

				//Creation Pay_Bill
				short[] billElemNbrCan = new short[14];
				// Fourteen bill channel counts per pass.
				for(int i =0; i < billElemNbrCan.length; i++){billElemNbrCan[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				billElemPayWay.amtPark = new int[5];
				billElemPayWay.nbrPark = new short[5];
				billElemPayWay.amtRech = new int[5];
				billElemPayWay.nbrRech = new short[5];
				billElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				billElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

				// The bill pay-way arrays get independent draws from the coin ones.
				for(int i =0; i < billElemPayWay.amtPark.length; i++){
					billElemPayWay.amtPark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					billElemPayWay.nbrPark[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					billElemPayWay.amtRech[i] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					billElemPayWay.nbrRech[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				billElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				billElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

				billElem.nbrCan = billElemNbrCan;
				billElem.commonPayWay = billElemPayWay;
				billElemTab[0] = billElem;


				curElem.payBill = billElemTab;

				//creation Pay_Cheq
				cheqElemPayWay.amtPark = new int[5];
				// The cheque pay way uses the same five-slot arrays.
				cheqElemPayWay.nbrPark = new short[5];
				cheqElemPayWay.amtRech = new int[5];
				cheqElemPayWay.nbrRech = new short[5];
				cheqElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				for(int i =0; i < cheqElemPayWay.amtPark.length; i++){
					cheqElemPayWay.amtPark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cheqElemPayWay.nbrPark[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					cheqElemPayWay.amtRech[i] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cheqElemPayWay.nbrRech[i] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				cheqElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

				// The cheque count is drawn from the short range.
				cheqElem.nbrCheques= (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				cheqElem.commonPayWay = cheqElemPayWay;
				cheqElemTab[0] = cheqElem;


				curElem.payCheq = cheqElemTab;

				//creation Pay_Card
				for(int i =0; i < cardElemTab.length; i++){
					// A new card element per slot, so the eight cards never share objects.
					CardElem_t cardElem = new CardElem_t();
					//creation common_pay_way
					CommonPayWay_t cardElemPayWay = new CommonPayWay_t();

					cardElemPayWay.amtPark = new int[5];
					cardElemPayWay.nbrPark = new short[5];
					cardElemPayWay.amtRech = new int[5];
					cardElemPayWay.nbrRech = new short[5];
					cardElemPayWay.amtFine = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayWay.nbrFine = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

					// Index j fills the pay-way arrays of the current card.
					for(int j =0; j < cardElemPayWay.amtPark.length; j++){
						cardElemPayWay.amtPark[j] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
						cardElemPayWay.nbrPark[j] =(short)(Math.random()*((Short.MAX_VALUE - 1) + 1) + 1 - 1);
						cardElemPayWay.amtRech[j] =(int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
						cardElemPayWay.nbrRech[j] =(short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

					cardElemPayWay.amtRemb = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayWay.nbrRemb = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);


					//creation pay_card
					PayCard_t cardElemPayCard = new PayCard_t();

					// The card-only arrays have five slots each.
					cardElemPayCard.amtStrRec = new int[5];
					cardElemPayCard.nbrStrRec = new short[5];

					for(int k =0; k < cardElemPayCard.amtStrRec.length; k++){
						cardElemPayCard.amtStrRec[k] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
						cardElemPayCard.nbrStrRec[k] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

					cardElemPayCard.amtCardRecharged = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayCard.nbrCardRecharged = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					cardElemPayCard.nbrDebCard = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

					cardElem.payCard = cardElemPayCard;
					cardElem.commonPayWay = cardElemPayWay;
					// capCode stays in 0..126, so the byte never goes negative.
					cardElem.capCode = (byte)(Math.random() * ((Byte.MAX_VALUE - 1) + 1) + 1 - 1);

					cardElemTab[i] = cardElem;
				}

				// The eight-card array is attached for this pass.
				curElem.payCard = cardElemTab;

				//creation Pay_Mixte
				mixPaiementCol.nbrFineMixt = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				// The mixed-payment scalar counts come from the short range.
				mixPaiementCol.nbrRembMixt = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
				mixPaiementCol.nbrParkMixt = new short[5];
				mixPaiementCol.nbrRechMixt = new short[5];

				// Both mixed-payment count arrays are filled in one loop.
				for(int i =0; i < mixPaiementCol.nbrParkMixt.length; i++){
					mixPaiementCol.nbrParkMixt[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					mixPaiementCol.nbrRechMixt[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


				mixPaiementColTab[0] = mixPaiementCol;
				curElem.payMixte = mixPaiementColTab;


				//creation Pay_str
				realTimeParkingCol.amtStrDep = new int[5];
				// The real-time parking arrays have five slots each.
				realTimeParkingCol.amtStrRec = new int[5];
				realTimeParkingCol.nbrStrDep = new short[5];
				realTimeParkingCol.nbrStrRec = new short[5];

				// Amounts are drawn from the int range and counts from the short range.
				for(int i =0; i < realTimeParkingCol.amtStrDep.length; i++){
					realTimeParkingCol.amtStrDep[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					realTimeParkingCol.amtStrRec[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					realTimeParkingCol.nbrStrDep[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					realTimeParkingCol.nbrStrRec[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


				realTimeParkingColTab[0] = realTimeParkingCol;
				curElem.payStr = realTimeParkingColTab;

				//creation Free time
				freeTimeCol.nbrFreeTck = new short[5];
				// The free-time arrays have five short slots.
				freeTimeCol.nbrFreeTim = new short[5];

				for(int i =0; i < freeTimeCol.nbrFreeTck.length; i++){
					freeTimeCol.nbrFreeTck[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					freeTimeCol.nbrFreeTim[i] = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				freeTimeColTab[0] = freeTimeCol;
				curElem.freeTime = freeTimeColTab;

				//creation time park
				timePark.timeParkPaid = new int[5];
				// The park times use the int range.
				timePark.timeStrRec = new int[5];

				for(int i =0; i < timePark.timeParkPaid.length; i++){
					timePark.timeParkPaid[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					timePark.timeStrRec[i] =  (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);}

				curElem.timePark = timePark;

				//creation Time_park_tot
				timeParkTot.timePark = new int[5];
				// The total park times use separate draws.
				timeParkTot.timeStrRecTot = new int[5];

				for(int i =0; i < timeParkTot.timePark.length; i++){
					timeParkTot.timePark[i] = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					timeParkTot.timeStrRecTot[i] =  (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);}


				curElem.timeParkTot = timeParkTot;

				//creation nbrTickTranchePay
				curElem.nbrTickTranchePay = new short[10];

				// Ten ticket-slot counts per pass.
				for(int i =0; i < curElem.nbrTickTranchePay.length; i++){curElem.nbrTickTranchePay[i] =  (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}

				// The date is checked as seconds times 1000L against the mapped Date, so the long
				// product cannot overflow for any drawn value.
				curElem.date = (int)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
				curElem.number = (short)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);

				//test la methode toObjects
				Collection<CurrentCollectParams> CurElemM = new CurElemMapper().toObjects(curElem, null);

				// Only the first mapped element is used, and the size check below confirms there
				// is only one.
				CurrentCollectParams CurElemP = CurElemM.iterator().next();

				assertNotNull(CurElemM);
				// Each pass must again produce exactly one collect object.
				assertTrue("to object should return only one element", CurElemM.size() == 1);

				//transforme un a un les elements de CurElemP vers IDL
				CoinElem_t coinElem_t = (CoinElem_t)new CoinElemMapper().toIdlEntities(CurElemP.getCoincollect(), null);
				// Each part is mapped back with its own element mapper, as in testToObjects.
				BillElem_t billElem_t = (BillElem_t)new BillElemMapper().toIdlEntities(CurElemP.getBillnotecollect(), null);
				CheqElem_t cheqElem_t = (CheqElem_t)new CheqElemMapper().toIdlEntities(CurElemP.getChequecollect(), null);

				// The card result array is sized from the mapped card group, so a changed card
				// count fails the comparison.
				CardElem_t[] cardElem_tTab = new CardElem_t[CurElemP.getCardgroupcollect().length];
				for(int i =0;i<CurElemP.getCardgroupcollect().length;i++)
				{
					// Cards are mapped back one by one in index order.
					CardElem_t cardElem_t = (CardElem_t)new CardElemMapper().toIdlEntities(CurElemP.getCardgroupcollect()[i], null);
					cardElem_tTab[i] = cardElem_t;
				}

				// The single mixed, real-time, free-time and duration parts are mapped back and
				// cast to their IDL types.
				MixtPayWay_t mixPaiementCol_t = (MixtPayWay_t)new MixtPayWayMapper().toIdlEntities(CurElemP.getMixpayment(), null);
				StrElem_t realTimeParkingCol_t = (StrElem_t)new StrElemMapper().toIdlEntities(CurElemP.getRtParking(), null);
				FreeElem_t freeTimeCol_t = (FreeElem_t)new FreeElemMapper().toIdlEntities(CurElemP.getFreetime(), null);
				TimePark_t timePark_t = (TimePark_t)new TimeParkMapper().toIdlEntities(CurElemP.getParkDuration(), null);
				TimeParkTot_t timeParkTot_t = (TimeParkTot_t)new TimeParkTotMapper().toIdlEntities(CurElemP.getTotalParkingDuration(), null);

				//test l'assertion entre CurElem_t et CurrentCollectParams

				assertTrue("bad Date", CurElemP.getDate().getTime() == curElem.date*1000L);
				// The number must match the widened short exactly.
				assertTrue("bad Number", CurElemP.getNumber() == curElem.number);
				// The element checks rely on the equals methods of the IDL classes.
				assertEquals("bad Pay_Coin", coinElem_t, curElem.payCoin[0]);
				assertEquals("bad Pay_Bill", billElem_t, curElem.payBill[0]);
				assertEquals("bad Pay_Cheq", cheqElem_t, curElem.payCheq[0]);
				// The cards must match in length and order.
				assertTrue("bad Pay_Card", java.util.Arrays.equals(cardElem_tTab,curElem.payCard));
				assertEquals("bad Pay_Mixte", mixPaiementCol_t, curElem.payMixte[0]);
				assertEquals("bad Pay_Str",  realTimeParkingCol_t, curElem.payStr[0]);
				assertEquals("bad Free_Time",  freeTimeCol_t, curElem.freeTime[0]);
				assertEquals("bad Time_Park", timePark_t, curElem.timePark);
				assertEquals("bad Time_Park_Tot", timeParkTot_t, curElem.timeParkTot);
				// The ticket slots are narrowed from int to short before comparing.
				assertTrue("bad nbrTickTranchePay",java.util.Arrays.equals(TypeConversion.intArrayToShortArray(CurElemP.getTicketslots().getNbreTicketsSlots()), curElem.nbrTickTranchePay));

			}

		} catch (Exception e) {
			// An exception on any pass prints its trace and fails the whole test.
			e.printStackTrace();
			fail();
		}
	}
	

	//	********************************************************************************
	// Test AP toIdlEntities
	//	********************************************************************************
	
	//Test la transformation d'un {@link CurrentCollectParams} Tibco en {@link CurElem_t} IDL
	public void testToIdlEntitiesToObjects200AP() {
		// Repeats the checks of testToIdlEntities 200 times with fresh random collect objects.
		// Each pass maps to IDL and then back part by part with the element mappers; the whole
		// record is not mapped back with CurElemMapper.
		try{
			// Every object is created inside the loop, so each pass is independent, and the first
			// failure ends the method.
			for(int l=0; l<200; l++){
				//creation d'un element CurrentCollectParams
				CurrentCollectParams CurrentColP = new CurrentCollectParams(null);

				// Separate coin and bill instances again keep the two groups distinguishable.
				CoinNoteCollectParams coinElem = new CoinNoteCollectParams(null);
				CoinNoteCollectParams billElem = new CoinNoteCollectParams(null);
				ChequeCollectParams cheqElem = new ChequeCollectParams(null);
				// Eight card slots per pass.
				CardCollectParams[] cardElemTab = new CardCollectParams[8];
				MixPaiementCollect mixPaiementCol = new MixPaiementCollect();
				ParkingDurationCollect parkingDurationCol = new ParkingDurationCollect();
				RealTimeParkingCollect realTimeParkingCol = new RealTimeParkingCollect();
				FreeTimeCollect freeTimeCol = new FreeTimeCollect();
				TicketSlotPaiementsCollect ticketSlotPaiementsCol = new TicketSlotPaiementsCollect();
				TotalParkingDurationCollection totalParkingDurationCol = new TotalParkingDurationCollection();

				//creation CoinNoteCollectParams
				long[] coinAmtPark = new long[5];
				int[] coinNbrPark = new int[5];
				long[] coinAmtRech = new long[5];
				int[] coinNbrRech = new int[5];
				// Long amounts are capped to the int range and int counts to the short range, so
				// the IDL fields can hold them.
				for(int i =0; i < coinAmtPark.length; i++){
					coinAmtPark[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					coinNbrPark[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					coinAmtRech[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					coinNbrRech[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }

				// Fourteen channel values for coins.
				int[] coinCanal = new int[14];
				for(int i =0; i < coinCanal.length; i++){coinCanal[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);};

				// The coin part is assembled for this pass.
				coinElem.setAmountPark(coinAmtPark);
				coinElem.setTicketNbre(coinNbrPark);
				coinElem.setAmountReload(coinAmtRech);
				coinElem.setReloadNbre(coinNbrRech);
				coinElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				coinElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				coinElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				coinElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				coinElem.setUnitValueBillsCoinsPerChanels(coinCanal);

				CurrentColP.setCoincollect(coinElem);

				//creation Bill_Note_Collect_Params
				long[] billAmtPark = new long[5];
				int[] billNbrPark = new int[5];
				long[] billAmtRech = new long[5];
				int[] billNbrRech = new int[5];
				// The bill arrays are filled with their own draws.
				for(int i =0; i < billAmtPark.length; i++){
					billAmtPark[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					billNbrPark[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					billAmtRech[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					billNbrRech[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


				// Fourteen channel values for bills.
				int[] billCanal = new int[14];
				for(int i =0; i < billCanal.length; i++){billCanal[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


				billElem.setAmountPark(billAmtPark);
				billElem.setTicketNbre(billNbrPark);
				billElem.setAmountReload(billAmtRech);
				billElem.setReloadNbre(billNbrRech);
				billElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				billElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				billElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				billElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				billElem.setUnitValueBillsCoinsPerChanels(billCanal);

				CurrentColP.setBillnotecollect(billElem);

				//creation Cheque_Collect_Params
				long[] cheqAmtPark = new long[5];
				int[] cheqNbrPark = new int[5];
				long[] cheqAmtRech = new long[5];
				int[] cheqNbrRech = new int[5];
				// The cheque park and reload arrays have five slots each.
				for(int i =0; i < cheqAmtPark.length; i++){
					cheqAmtPark[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cheqNbrPark[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					cheqAmtRech[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					cheqNbrRech[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }

				// The cheque scalars and the cheque count use the same ranges as the other groups.
				cheqElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
				cheqElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				cheqElem.setAmountPark(cheqAmtPark);
				cheqElem.setTicketNbre(cheqNbrPark);
				cheqElem.setAmountReload(cheqAmtRech);
				cheqElem.setReloadNbre(cheqNbrRech);
				cheqElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE- 1) + 1) + 1 - 1));
				cheqElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				// The cheque count must fit the short IDL field.
				cheqElem.setNbrechequePaid((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));


				CurrentColP.setChequecollect(cheqElem);

				//creation Card_Group_Collect_param
				for(int i =0; i < cardElemTab.length; i++){
					// A new CardCollectParams is created per slot, with its own arrays.
					CardCollectParams cardElem = new CardCollectParams(null);

					long[] cardAmtPark = new long[5];
					int[] cardNbrPark = new int[5];
					long[] cardAmtRech = new long[5];
					int[] cardNbrRech = new int[5];
					// Index j fills the arrays of the current card.
					for(int j =0; j < cardAmtPark.length; j++){
						cardAmtPark[j] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
						cardNbrPark[j] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
						cardAmtRech[j] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
						cardNbrRech[j] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


					cardElem.setAmountFine((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
					cardElem.setFineNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
					cardElem.setAmountPark(cardAmtPark);
					cardElem.setTicketNbre(cardNbrPark);
					cardElem.setAmountReload(cardAmtRech);
					cardElem.setReloadNbre(cardNbrRech);
					cardElem.setAmountRefund((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
					cardElem.setNumberRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));

					// The card-only amounts and counts, five each.
					long[] cardAmtStrRec = new long[5];
					int[] cardNbrStrRec = new int[5];
					for(int j =0; j < cardAmtStrRec.length; j++){
						cardAmtStrRec[j] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
						cardNbrStrRec[j] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


					cardElem.setAmountRT(cardAmtStrRec);
					cardElem.setNumberRT(cardNbrStrRec);
					cardElem.setAmountCardReload((long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1));
					cardElem.setNbreCardReloaded((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
					cardElem.setDebitNbre((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));

					// An unfilled CardTypeParams for every card, as in the single-run test.
					cardElem.setCardType(new CardTypeParams());

					cardElemTab[i] = cardElem;
				}


				// The card group of eight is attached.
				CurrentColP.setCardgroupcollect(cardElemTab);


				//creation Mixt_Pay_way_Param
				int[] mixtNbrParkMixt = new int[5];
				int[] mixtNbrRechMixt = new int[5];

				// The mixed-payment count arrays are drawn within short range.
				for(int i =0; i < mixtNbrParkMixt.length; i++){
					mixtNbrParkMixt[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					mixtNbrRechMixt[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


				// The mixed-payment scalar counts use the same range.
				mixPaiementCol.setNbreMixFine((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				mixPaiementCol.setNbreMixPark(mixtNbrParkMixt);
				mixPaiementCol.setNbreMixRefund((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));
				mixPaiementCol.setNbreReloadMixPark(mixtNbrRechMixt);

				CurrentColP.setMixpayment(mixPaiementCol);

				//creation Time park
				long[] timeParkPaid = new long[5];
				long[] timeParkRecup = new long[5];

				// The park times are capped to the int range.
				for(int i =0; i < timeParkPaid.length; i++){
					timeParkPaid[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					timeParkRecup[i] =  (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1); }

				parkingDurationCol.setTimeParkPaid(timeParkPaid);
				parkingDurationCol.setTimeParkRecup(timeParkRecup);

				CurrentColP.setParkDuration(parkingDurationCol);

				//creation Real_Time_Parking_Collect
				long[] totalDepotCaution = new long[5];
				long[] amountSTRRecup = new long[5];
				int[] nbrDepotCaution = new int[5];
				int[] nbreSTRRecup = new int[5];

				// The real-time parking amounts and counts use the int and short ranges.
				for(int i =0; i < totalDepotCaution.length; i++){
					totalDepotCaution[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					amountSTRRecup[i] =(long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					nbrDepotCaution[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					nbreSTRRecup[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }

				realTimeParkingCol.setTotalDepotCaution(totalDepotCaution);
				realTimeParkingCol.setAmountSTRRecup(amountSTRRecup);
				realTimeParkingCol.setNbrDepotCaution(nbrDepotCaution);
				realTimeParkingCol.setNbreSTRRecup(nbreSTRRecup);

				CurrentColP.setRtParking(realTimeParkingCol);

				//creation Free_time_collect
				int[] freeTickets = new int[5];
				int[] nbreFreeTimePeriod = new int[5];

				// The free-time counts use the short range.
				for(int i =0; i < freeTickets.length; i++){
					freeTickets[i] =  (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);
					nbreFreeTimePeriod[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1); }


				freeTimeCol.setFreeTickets(freeTickets);
				freeTimeCol.setNbreFreeTimePeriod(nbreFreeTimePeriod);

				CurrentColP.setFreetime(freeTimeCol);

				//creation Ticket_Slots_Paiements_Collect
				int[] ticketSlmot = new int[10];

				// Ten ticket-slot counts.
				for(int i =0; i < ticketSlmot.length; i++){ticketSlmot[i] = (int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1);}


				ticketSlotPaiementsCol.setNbreTicketsSlots(ticketSlmot);

				CurrentColP.setTicketslots(ticketSlotPaiementsCol);

				//creation Total_Parking_Duration_Collection
				long[] timePark = new long[5];
				long[] timeSTRRecTot = new long[5];

				// The total park times use the int range.
				for(int i =0; i < timePark.length; i++){
					timePark[i] =  (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1);
					timeSTRRecTot[i] = (long)(Math.random() * ((Integer.MAX_VALUE - 1) + 1) + 1 - 1); }

				totalParkingDurationCol.setTimePark(timePark);
				totalParkingDurationCol.setTimeSTRRecTot(timeSTRRecTot);

				CurrentColP.setTotalParkingDuration(totalParkingDurationCol);

				// A whole-second timestamp, so the date check after conversion to int seconds can
				// match exactly.
				CurrentColP.setDate(new Timestamp((new Date().getTime()/1000000)*1000L));
				// The number is kept in short range.
				CurrentColP.setNumber((int)(Math.random() * ((Short.MAX_VALUE - 1) + 1) + 1 - 1));

				//test la methode toIdlEntities
				Object curElemM = new CurElemMapper().toIdlEntities(CurrentColP, null);
				// The mapper result is cast to CurElem_t, and a wrong type fails the test through
				// the catch.
				CurElem_t curElem = (CurElem_t)curElemM;

				//transforme un a un les elements de curElem vers Tibco
				Collection<CoinNoteCollectParams> coinElemM = new CoinElemMapper().toObjects(curElem.payCoin[0], null);
				// The coin part comes from index 0 of payCoin, so an empty array would throw and
				// fail the pass.
				CoinNoteCollectParams coinElemP = coinElemM.iterator().next();

				Collection<CoinNoteCollectParams> billElemM = new BillElemMapper().toObjects(curElem.payBill[0], null);
				CoinNoteCollectParams billElemP = billElemM.iterator().next();

				Collection<ChequeCollectParams> cheqElemM = new CheqElemMapper().toObjects(curElem.payCheq[0], null);
				ChequeCollectParams cheqElemP = cheqElemM.iterator().next();

				// Sized from the IDL card count, so a lost or added card fails the card
				// comparison.
				CardCollectParams[] cardElemPTab = new CardCollectParams[curElem.payCard.length];
				for(int i =0;i<curElem.payCard.length;i++)
				{
					// Each IDL card is mapped back on its own, keeping its index.
					Collection<CardCollectParams> cardElemM = new CardElemMapper().toObjects(curElem.payCard[i], null);
					CardCollectParams cardElemP = cardElemM.iterator().next();
					cardElemPTab[i] = cardElemP;
				}
				// Mixed payment comes from index 0 of payMixte.
				Collection<MixPaiementCollect> mixPaiementColM = new MixtPayWayMapper().toObjects(curElem.payMixte[0], null);
				MixPaiementCollect mixPaiementColP = mixPaiementColM.iterator().next();

				// timePark is passed directly because it is not an array.
				Collection<ParkingDurationCollect> parkingDurationColM = new TimeParkMapper().toObjects(curElem.timePark, null);
				ParkingDurationCollect parkingDurationColP = parkingDurationColM.iterator().next();

				Collection<RealTimeParkingCollect> realTimeParkingColM = new StrElemMapper().toObjects(curElem.payStr[0], null);
				RealTimeParkingCollect realTimeParkingColP = realTimeParkingColM.iterator().next();

				Collection<FreeTimeCollect> freeTimeColM = new FreeElemMapper().toObjects(curElem.freeTime[0], null);
				FreeTimeCollect freeTimeColP = freeTimeColM.iterator().next();

				Collection<TotalParkingDurationCollection> totalParkingDurationColM = new TimeParkTotMapper().toObjects(curElem.timeParkTot, null);
				TotalParkingDurationCollection totalParkingDurationColP = totalParkingDurationColM.iterator().next();

				//l'assertion se fait entre curelem et cureleme dont on a fait la conversion
				assertTrue("bad Date", curElem.date*1000L == CurrentColP.getDate().getTime());
				// The number check depends on the input staying within short range.
				assertTrue("bad Number", curElem.number == CurrentColP.getNumber());
				// The part comparisons rely on the equals methods of the collect classes.
				assertEquals("bad Pay_Coin", coinElemP, CurrentColP.getCoincollect());
				assertEquals("bad Pay_Bill", billElemP, CurrentColP.getBillnotecollect());
				assertEquals("bad Pay_Cheq", cheqElemP, CurrentColP.getChequecollect());
				// The cards must come back equal and in the same order.
				assertTrue("bad Pay_Card", java.util.Arrays.equals(cardElemPTab,CurrentColP.getCardgroupcollect()));
				assertEquals("bad Pay_Mixte", mixPaiementColP, CurrentColP.getMixpayment());
				assertEquals("bad Pay_Str",  realTimeParkingColP, CurrentColP.getRtParking());
				assertEquals("bad Free_Time",  freeTimeColP, CurrentColP.getFreetime());
				assertEquals("bad Time_Park", parkingDurationColP, CurrentColP.getParkDuration());
				assertEquals("bad Time_Park_Tot", totalParkingDurationColP, CurrentColP.getTotalParkingDuration());
				// The ticket slots are narrowed from int to short and compared with the IDL array.
				assertTrue("bad nbrTickTranchePay",java.util.Arrays.equals(TypeConversion.intArrayToShortArray(CurrentColP.getTicketslots().getNbreTicketsSlots()), curElem.nbrTickTranchePay));
			}
		} catch (Exception e) {
			// Any exception on any of the 200 passes prints its trace and fails the test.
			e.printStackTrace();
			fail();
		}
	}
	
}
