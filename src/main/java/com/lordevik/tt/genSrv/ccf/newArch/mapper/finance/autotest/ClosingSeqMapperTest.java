/*
 * Randomized tests of ClosingSeqMapper, which converts between a ClosingSeq_t entity and a
 * CollectObjectList of CurrentCollectParams. The entity holds 12 CurElem_t closings, card types,
 * coin and note channels, a currency and a reset date. Two tests build an input on one side, call
 * toObjects or toIdlEntities, and rebuild the expected values with the per-element mappers
 * (CurElemMapper, CanalPieceMapper, CanalBilletMapper, CardTypeMapper). The other two tests
 * convert there and back and compare the result with the input. Each closing l adds its own offset
 * nbDelta[l] to its values. Random draws decide which optional sections exist, so each run covers
 * a different mix of present and empty sections.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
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
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CoinElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.FreeElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MixtPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CanalBilletMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CanalPieceMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CardTypeMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ClosingSeqMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CurElemMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the unit test of the ClosingSeqMapper.
 */
public class ClosingSeqMapperTest extends PkfTestCase {

	/**
	 * Passes the test name straight to PkfTestCase; the class keeps no fields, so every test
	 * method builds all of its fixtures from scratch.
	 */
	public ClosingSeqMapperTest(String arg0) {
		super(arg0);
	}

	/**
	 * Purpose: Check the method toObjects.
	 * Entrance: the entity to transform.
	 * Expected results: the object to transform.
	 */
	public void testToObjects() {
		// The catch at the end turns any exception into a failure: a mapper error, a
		// ClassCastException from the casts below or an index overflow prints its stack trace and
		// then calls fail().
		try {
			// closingSeq is the input entity handed to toObjects. curElemTab collects its 12
			// closings and later also receives the closings mapped back, for the comparison.
			final ClosingSeq_t closingSeq = new ClosingSeq_t();
			CurElem_t curElemTab[] = new CurElem_t[12];

			// Receives the CurrentCollectParams that toObjects returns, in list order. It is sized
			// 12 because exactly 12 closings are put into the entity; a longer result would throw
			// ArrayIndexOutOfBoundsException, which the catch reports as a failure.
			final CurrentCollectParams currentCollectParamsTab[] = new CurrentCollectParams[12];
			// One offset per closing, so every numeric field of closing l falls in its own range
			// and a mapper that swapped closings would produce unequal values.
			final int nbDelta[] = new int[12];

			// save highest number of CarType (each pass)
			int saveNbCardRandom = 0;

			// (int)(Math.random()*200.0+1.0-1.0) yields 0..199, so nbDelta[0] lies in 100..299 and
			// nbDelta[l] in 700*l..700*l+199 for l ≥ 1. Adding a further 0..299 per field gives
			// bands such as 700..1198 for closing 1 and 1400..1898 for closing 2, which never
			// overlap. The largest value, 7700+199+299 = 8198, stays within short range.
			nbDelta[0] = (100 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[1] = (700 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[2] = (1400 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[3] = (2100 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[4] = (2800 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[5] = (3500 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[6] = (4200 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[7] = (4900 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[8] = (5600 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[9] = (6300 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[10] = (7000 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[11] = (7700 + (int) ((Math.random())*200.0+1.0-1.0));

			// Seconds since the epoch, truncated to int. The last assertion expects the mapper's
			// reset date in milliseconds to equal exactly this value times 1000.
			closingSeq.fullResetRamDate = (int) ((new Date().getTime()/1000));

			// One count per coin channel, 14 to match the 14 CanalPiece_t entries built below,
			// each drawn from 0..299. The same array instance is attached to every closing's
			// CoinElem_t.
			short coinElemNbrCan[] = new short[14];
			for(int i=0 ; i<coinElemNbrCan.length ; i++) {
				coinElemNbrCan[i] = TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0));
			}

			// Per-channel note counts, built like the coin counts and shared in the same way by
			// every closing's BillElem_t.
			short billElemNbrCan[] = new short[14];
			for(int i=0 ; i<billElemNbrCan.length ; i++) {
				billElemNbrCan[i] = TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0));
			}

			// Each of these is 0 or 1 and is drawn once, not per closing, so either every closing
			// has a coin (or bill) element or none has. The channel assertions at the end run only
			// when the flag is 1, because without any coin data no channel description is read
			// back.
			final int coinData = (int) ((Math.random())*2.0+1.0-1.0);
			final int billData = (int) ((Math.random())*2.0+1.0-1.0);

			// Builds the 12 closings. Coin and bill presence follow the flags above, while the
			// cheque, mixed, str and free sections are drawn again on each pass, each with
			// probability about one half.
			for(int l=0 ; l<12 ; l++) {

				CurElem_t curElem = new CurElem_t();

				CoinElem_t coinElem;
				// An absent section is a zero-length array, not null. The branches below replace
				// it with a one-element array only when the section is drawn.
				CoinElem_t coinElemTab[] = new CoinElem_t[0];
				final CommonPayWay_t coinElemCommonPayWay = new CommonPayWay_t();

				BillElem_t billElem;
				BillElem_t billElemTab[] = new BillElem_t[0];
				final CommonPayWay_t billElemCommonPayWay = new CommonPayWay_t();

				CheqElem_t cheqElem;
				CheqElem_t cheqElemTab[] = new CheqElem_t[0];
				final CommonPayWay_t cheqElemCommonPayWay = new CommonPayWay_t();

				MixtPayWay_t mixtPayWay;
				MixtPayWay_t mixtPayWayTab[] = new MixtPayWay_t[0];

				StrElem_t strElem;
				StrElem_t strElemTab[] = new StrElem_t[0];

				FreeElem_t freeElem;
				FreeElem_t freeElemTab[] = new FreeElem_t[0];

				TimePark_t timePark;

				TimeParkTot_t timeParkTot;

				// Stays 0, so each card's capCode below is just its index i, matching the capCodes
				// of the shared card-type table built after the loop.
				int numCapCode = 0;

				// Fills a coin element: five park and five recharge slots, plus fine and refund
				// totals, each amount or count drawn from 0..299 and offset by nbDelta[l].
				if (coinData == 1) {
					// rand coinElem
					coinElem = new CoinElem_t();

					// rand coinElemTab
					coinElemTab = new CoinElem_t[1];

					// rand coinElemCommonPayWay
					coinElemCommonPayWay.amtPark = new int[5];
					coinElemCommonPayWay.nbrPark = new short[5];
					coinElemCommonPayWay.amtRech = new int[5];
					coinElemCommonPayWay.nbrRech = new short[5];

					// Worked example: for l = 2 with nbDelta[2] = 1450 and a draw of 37, amtFine
					// is 1487, inside closing 2's band 1400..1898.
					coinElemCommonPayWay.amtFine = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					// Both parts pass through TypeConversion.intToShort, are added as int and cast
					// back to short. For values the conversion leaves unchanged, the sum is at
					// most 299 + 7899 = 8198, so the cast does not wrap.
					coinElemCommonPayWay.nbrFine = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					// The loop is bounded by amtPark.length but also indexes nbrPark, amtRech and
					// nbrRech, which relies on all four arrays having been created with length 5
					// just above.
					for(int i=0 ; i<coinElemCommonPayWay.amtPark.length ; i++) {
						coinElemCommonPayWay.amtPark[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						coinElemCommonPayWay.nbrPark[i] = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						coinElemCommonPayWay.amtRech[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						coinElemCommonPayWay.nbrRech[i] = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}
					coinElemCommonPayWay.amtRemb = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					coinElemCommonPayWay.nbrRemb = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					// Shares the channel-count array created before the loop, so every closing
					// reports the same per-channel coin counts.
					coinElem.nbrCan = coinElemNbrCan;
					coinElem.commonPayWay = coinElemCommonPayWay;
					coinElemTab[0] = coinElem;	
				}

				// Assigned in both cases, so payCoin is the empty array when coinData is 0 and
				// never null.
				curElem.payCoin = coinElemTab;

				// Same layout as the coin element, using the note channel counts. Its presence is
				// controlled by billData, so it appears in all closings or in none.
				if (billData == 1) {

					// rand billElem
					billElem = new BillElem_t();

					// rand billElemTab
					billElemTab = new BillElem_t[1];

					// rand billElemCommonPayWay
					billElemCommonPayWay.amtPark = new int[5];
					billElemCommonPayWay.nbrPark = new short[5];
					billElemCommonPayWay.amtRech = new int[5];
					billElemCommonPayWay.nbrRech = new short[5];

					billElemCommonPayWay.amtFine = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					billElemCommonPayWay.nbrFine = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					for(int i=0 ; i<billElemCommonPayWay.amtPark.length ; i++) {
						billElemCommonPayWay.amtPark[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						billElemCommonPayWay.nbrPark[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						billElemCommonPayWay.amtRech[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						billElemCommonPayWay.nbrRech[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}
					billElemCommonPayWay.amtRemb = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					billElemCommonPayWay.nbrRemb = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					billElem.nbrCan = billElemNbrCan;
					billElem.commonPayWay = billElemCommonPayWay;
					billElemTab[0] = billElem;
				}

				curElem.payBill = billElemTab;

				// (int)(Math.random()*2.0+1.0-1.0) is 0 or 1, so the cheque section appears in
				// roughly half of the closings. Each closing draws it independently.
				sub2 : if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {
					// rand cheqElem
					cheqElem = new CheqElem_t();

					// rand cheqElemTab
					cheqElemTab = new CheqElem_t[1];

					// rand cheqElemCommonPayWay
					cheqElemCommonPayWay.amtPark = new int[5];
					cheqElemCommonPayWay.nbrPark = new short[5];
					cheqElemCommonPayWay.amtRech = new int[5];
					cheqElemCommonPayWay.nbrRech = new short[5];

					cheqElemCommonPayWay.amtFine = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					cheqElemCommonPayWay.nbrFine = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					for(int i=0 ; i<cheqElemCommonPayWay.amtPark.length ; i++) {
						cheqElemCommonPayWay.amtPark[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						cheqElemCommonPayWay.nbrPark[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						cheqElemCommonPayWay.amtRech[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						cheqElemCommonPayWay.nbrRech[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}
					cheqElemCommonPayWay.amtRemb = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					cheqElemCommonPayWay.nbrRemb = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					// The number of cheques is banded by nbDelta[l] like the other counts, so it
					// also identifies its closing.
					cheqElem.nbrCheques = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l])); 
					cheqElem.commonPayWay = cheqElemCommonPayWay;
					cheqElemTab[0] = cheqElem;
				}

				curElem.payCheq = cheqElemTab;

				// rand number of CardType for this battery
				final int nbCardRandom = (int) ((Math.random())*(10.0-2.0)+2.0-1.0);

				// nbCardRandom is (int)(Math.random()*8.0+1.0), giving 1..8 card types for this
				// closing. Cards are numbered 0..nbCardRandom-1, so different closings use
				// overlapping capCode prefixes.
				final CardElem_t cardElemTab[] = new CardElem_t[nbCardRandom];

				// save the top number of CardType
				if(nbCardRandom > saveNbCardRandom) {
					// The shared card-type table must cover the largest capCode used by any
					// closing. For example, counts of 3, 6 and 2 leave 6, so types 0..5 are
					// defined.
					saveNbCardRandom = nbCardRandom;
				}


				// Every card element gets a full common pay way plus a PayCard_t, all banded by
				// nbDelta[l]. Only capCode ties it to the card-type table.
				for(int i=0 ; i<nbCardRandom ; i++) {

					// rand CardElem
					CardElem_t cardElem = new CardElem_t();

					// rand CardElemCommonPayWay
					final CommonPayWay_t cardElemCommonPayWay = new CommonPayWay_t();
					cardElemCommonPayWay.amtPark = new int[5];
					cardElemCommonPayWay.nbrPark = new short[5];
					cardElemCommonPayWay.amtRech = new int[5];
					cardElemCommonPayWay.nbrRech = new short[5];

					cardElemCommonPayWay.amtFine = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					cardElemCommonPayWay.nbrFine = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					for(int j=0 ; j<cardElemCommonPayWay.amtPark.length ; j++) {
						cardElemCommonPayWay.amtPark[j] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						cardElemCommonPayWay.nbrPark[j] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						cardElemCommonPayWay.amtRech[j] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						cardElemCommonPayWay.nbrRech[j] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}
					cardElemCommonPayWay.amtRemb = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					cardElemCommonPayWay.nbrRemb = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					// rand PayCard_t
					final PayCard_t cardElemPayCard = new PayCard_t();

					// Five str-recovery slots, filled in parallel with their counts by index k.
					cardElemPayCard.amtStrRec = new int[5];
					cardElemPayCard.nbrStrRec = new short[5];
					for(int k=0 ; k<cardElemPayCard.amtStrRec.length ; k++) {
						cardElemPayCard.amtStrRec[k] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						cardElemPayCard.nbrStrRec[k] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}

					cardElemPayCard.amtCardRecharged = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					cardElemPayCard.nbrCardRecharged = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					cardElemPayCard.nbrDebCard = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					// capCode is the card's index cast to byte. The index is at most 7, so the
					// value is exact.
					cardElem.capCode = (byte) (numCapCode+i);
					cardElem.payCard = cardElemPayCard;
					cardElem.commonPayWay = cardElemCommonPayWay;
					cardElemTab[i] = cardElem;
				}

				// Always a non-empty array, because nbCardRandom is at least 1.
				curElem.payCard = cardElemTab;

				// The mixed section holds only counts (fine, refund, and five park and recharge
				// slots), with no amounts.
				sub3 : if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					// rand mixtPayWayTab
					mixtPayWayTab = new MixtPayWay_t[1];

					// rand mixtPayWay
					mixtPayWay = new MixtPayWay_t();

					mixtPayWay.nbrFineMixt = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					mixtPayWay.nbrRembMixt = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					mixtPayWay.nbrParkMixt = new short[5];
					mixtPayWay.nbrRechMixt = new short[5];
					for(int i=0 ; i<mixtPayWay.nbrParkMixt.length ; i++) {
						mixtPayWay.nbrParkMixt[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						mixtPayWay.nbrRechMixt[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}

					mixtPayWayTab[0] = mixtPayWay;
				}

				curElem.payMixte = mixtPayWayTab;

				// The str section pairs deposit and recovery amounts with their counts across five
				// slots, all filled by the same index loop.
				sub4 : if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					// rand strElemTab
					strElemTab = new StrElem_t[1];

					// rand strElem
					strElem = new StrElem_t();

					strElem.amtStrDep = new int[5];
					strElem.amtStrRec = new int[5];
					strElem.nbrStrDep = new short[5];
					strElem.nbrStrRec = new short[5];
					for(int i=0 ; i<strElem.amtStrDep.length ; i++) {
						strElem.amtStrDep[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						strElem.amtStrRec[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						strElem.nbrStrDep[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						strElem.nbrStrRec[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}

					strElemTab[0] = strElem;
				}

				curElem.payStr = strElemTab;

				// The free section holds five free-ticket counts and five free-time counts.
				sub5 : if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {
					// rand freeElemTab
					freeElemTab = new FreeElem_t[1];

					// rand freeElem
					freeElem = new FreeElem_t();

					freeElem.nbrFreeTck = new short[5];
					freeElem.nbrFreeTim = new short[5];
					for(int i=0 ; i<freeElem.nbrFreeTck.length ; i++) {
						freeElem.nbrFreeTck[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						freeElem.nbrFreeTim[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}

					freeElemTab[0] = freeElem;
				}

				curElem.freeTime = freeElemTab;

				// rand TimePark
				timePark = new TimePark_t();


				// Unlike the optional sections, TimePark_t and TimeParkTot_t are built on every
				// pass, so every closing carries non-null time records.
				timePark.timeParkPaid = new int[5];
				timePark.timeStrRec = new int[5];
				for(int i=0 ; i<timePark.timeParkPaid.length ; i++) {
					timePark.timeParkPaid[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					timePark.timeStrRec[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
				}

				curElem.timePark = timePark;

				// rand TimeParkTot
				timeParkTot = new TimeParkTot_t();

				timeParkTot.timePark = new int[5];
				timeParkTot.timeStrRecTot = new int[5];
				for(int i=0 ; i<timeParkTot.timePark.length ; i++) {
					timeParkTot.timePark[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					timeParkTot.timeStrRecTot[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
				}

				curElem.timeParkTot = timeParkTot;

				// Ten ticket-tranche counts, one more array that is always present and banded by
				// closing.
				curElem.nbrTickTranchePay = new short[10];
				for(int i=0 ; i<curElem.nbrTickTranchePay.length ; i++) {
					curElem.nbrTickTranchePay[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
				}

				// Creation time in seconds, truncated to int, in the same unit as
				// fullResetRamDate.
				curElem.date = (int) ((new Date().getTime()/1000));

				// Closings are numbered 0..11 in array order, so their numbers match their
				// positions in closings.
				curElem.number = (short) l;


				curElemTab[l] = curElem;
			}

			// Card-type table with capCode i and wording "Test " + i for every capCode that any
			// closing uses. The same table is later rebuilt from the mapped objects and compared
			// with it.
			CardType_t cardTypeTab[] = new CardType_t[saveNbCardRandom];

			// Zero, so card-type capCodes run 0..saveNbCardRandom-1, exactly as in the closings.
			int numCapCode = 0;
			for(int i=0 ; i<saveNbCardRandom ; i++) {
				CardType_t cardType = new CardType_t();
				cardType.capCode = (byte) (numCapCode+i);
				cardType.wording = "Test " + i;
				cardTypeTab[i] = cardType;
			}

			// Each coin channel code has four bytes. The first three are the same fixed values for
			// every channel, and the last is a random byte.
			CanalPiece_t canalPieceTab[] = new CanalPiece_t[14];
			for(int i=0 ; i<canalPieceTab.length ; i++) {
				CanalPiece_t canalPiece = new CanalPiece_t();
				byte number[] = new byte[3];
				number[0] = 0;
				number[1] = 39;
				number[2] = 16;
				// (byte)(Math.random()*10.0+1.0) yields 1..10, so channels can share a last byte
				// and two channel codes may be equal.
				byte currency = (byte) ((Math.random())*10.0+1.0);
				canalPiece.code = new byte[4];
				canalPiece.code[0] = number[0];
				canalPiece.code[1] = number[1];
				canalPiece.code[2] = number[2];
				canalPiece.code[3] = currency;
				canalPieceTab[i] = canalPiece;
			}

			// Note channels use the same four-byte layout. The loop bound is canalPieceTab.length,
			// which is also 14.
			CanalBillet_t canalBilletTab[] = new CanalBillet_t[14];
			for(int i=0 ; i<canalPieceTab.length ; i++) {
				CanalBillet_t canalBillet = new CanalBillet_t();
				byte number[] = new byte[3];
				number[0] = 0;
				number[1] = 39;
				number[2] = 16;
				byte currency = (byte) ((Math.random())*10.0+1.0);
				canalBillet.code = new byte[4];
				canalBillet.code[0] = number[0];
				canalBillet.code[1] = number[1];
				canalBillet.code[2] = number[2];
				canalBillet.code[3] = currency;
				canalBilletTab[i] = canalBillet;
			}

			// Assembles the entity. Only after this point does it hold every reference that the
			// later assertions compare against.
			closingSeq.closings = curElemTab;
			closingSeq.cardType = cardTypeTab;
			closingSeq.coinChannel = canalPieceTab;
			closingSeq.noteChannel = canalBilletTab;
			// A random decimal code 1..10. It is checked later against
			// CurrencyMapper.getDecimalCode of the ISO code that the mapper sets on the
			// CollectObjectList.
			closingSeq.currency = (byte) ((Math.random())*10.0+1.0);

			// The second argument is null. The first two assertions require exactly one
			// CollectObjectList for the whole sequence.
			final Collection<CollectObjectList> closingSeqMapper = new ClosingSeqMapper().toObjects(closingSeq, null);
			/* Check that the return is not null */
			assertNotNull(closingSeqMapper);
			/* Assert to check that the return size is 1 */
			assertTrue("to object should return only one element", closingSeqMapper.size() == 1);

			// Each child of the single list is cast to CurrentCollectParams and stored in order. j
			// ends as the number of children, which bounds the mapping loop below.
			final CollectObjectList collectObjectList = closingSeqMapper.iterator().next();
			int j = 0;
			for (final Iterator<SaoChildObject> iter = collectObjectList.getObjectList().iterator(); iter.hasNext();) {
				CurrentCollectParams currentCollectParams = (CurrentCollectParams)iter.next();
				currentCollectParamsTab[j] = currentCollectParams;
				j++;
			}

			// These flags make only the first closing that has a coin (or note) collect supply the
			// channel tables, since every closing was given the same channel data.
			boolean payCoin = true;
			boolean payBill = true;
			// Distinct card types, in order of first appearance. contains relies on
			// CardType_t.equals, so types mapped from different closings with equal content count
			// once.
			final List<CardType_t> listCardType = new ArrayList<CardType_t>();
			CurElem_t curElemMapper;

			// Create Arrays with good size
			cardTypeTab = new CardType_t[saveNbCardRandom];
			// New arrays hold the values mapped back. The input arrays built earlier are still
			// referenced by closingSeq, so reassigning these locals keeps the expected values
			// intact.
			canalPieceTab = new CanalPiece_t[14];
			canalBilletTab = new CanalBillet_t[14];

			// Filled at index i by the loop below, so entries beyond j stay null and would differ
			// from closingSeq.closings.
			curElemTab = new CurElem_t[12];

			// Maps every returned object back to an entity. The coin, note and card-type blocks
			// gather what the generic assertions compare.
			for (int i=0; i<j; i++ ) {
				// Each CurrentCollectParams goes through CurElemMapper on its own. The cast
				// assumes the result is a CurElem_t; any other type throws, and the catch reports
				// the test as failed.
				curElemMapper = (CurElem_t)new CurElemMapper().toIdlEntities(currentCollectParamsTab[i],null);
				curElemTab[i] = curElemMapper;

				if (currentCollectParamsTab[i].getCoincollect() == null || !payCoin) {
					// do nothing
				}
				else {
					// Maps each channel description at index k to a CanalPiece_t, so the rebuilt
					// table keeps the order the mapper produced.
					for (int k = 0; k < currentCollectParamsTab[i].getCoincollect().getBillsCoinsChanelsDesc().length; k++) {
						CanalPiece_t canalPieceMapper = (CanalPiece_t)new CanalPieceMapper().toIdlEntities(currentCollectParamsTab[i].getCoincollect().getBillsCoinsChanelsDesc()[k],null);
						canalPieceTab[k] = canalPieceMapper;
					}

					// Cleared after the first coin collect, so later closings do not overwrite the
					// channel table.
					payCoin = false;
				}

				if (currentCollectParamsTab[i].getBillnotecollect() == null || !payBill) {
					// do nothing
				}
				else {
					// Same mapping for note channels, using CanalBilletMapper on the note
					// collect's descriptions.
					for (int k = 0; k < currentCollectParamsTab[i].getBillnotecollect().getBillsCoinsChanelsDesc().length; k++) {
						CanalBillet_t canalBilletMapper = (CanalBillet_t)new CanalBilletMapper().toIdlEntities(currentCollectParamsTab[i].getBillnotecollect().getBillsCoinsChanelsDesc()[k],null);
						canalBilletTab[k] = canalBilletMapper;
					}

					payBill = false;
				}

				// A closing without card groups adds nothing. Others contribute the card type of
				// each non-null group.
				if (currentCollectParamsTab[i].getCardgroupcollect() == null) {
					// do nothing
				}
				else {

					// set Card Type
					for ( int k = 0; k < currentCollectParamsTab[i].getCardgroupcollect().length; k++ ) {
						// Null group entries are skipped, so a sparse card array cannot cause a
						// NullPointerException here.
						if(currentCollectParamsTab[i].getCardgroupcollect()[k] != null) {
							final CardType_t cardTypeMapper = (CardType_t)new CardTypeMapper().toIdlEntities(currentCollectParamsTab[i].getCardgroupcollect()[k].getCardType(),null);
							// Worked example: closings with 3 then 5 cards first add capCodes 0,
							// 1, 2 and then append 3 and 4. The list ends in ascending capCode
							// order, the order of the table built before toObjects.
							if (!listCardType.contains(cardTypeMapper)) {
								listCardType.add(cardTypeMapper);
							}
						}
					}
				}
			}

			// Copies the list into an array of size saveNbCardRandom. More types than that would
			// throw, and fewer would leave trailing nulls that fail the comparison.
			int i = 0;
			for(Iterator<CardType_t> iterator = listCardType.iterator(); iterator.hasNext() ; ) {
				CardType_t cardType = iterator.next();
				cardTypeTab[i] = cardType;
				i++;
			}

			// CHECK LINKED ENTITY
			// Check the generic params
			assertTrue("bad cardType", Arrays.equals(closingSeq.cardType,cardTypeTab));

			// Only meaningful when coin data existed. With coinData 0 the rebuilt table stays all
			// null.
			if(coinData == 1)
				assertTrue("bad coinChannel", Arrays.equals(closingSeq.coinChannel,canalPieceTab));

			if(billData == 1)
				assertTrue("bad noteChannel", Arrays.equals(closingSeq.noteChannel,canalBilletTab));

			// Compares the byte decimal code put into the entity with the decimal code derived
			// from the ISO code of the currency the mapper set.
			assertEquals("bad currency", closingSeq.currency,
						 CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()));

			// Arrays.equals compares element by element with CurElem_t.equals, so each closing
			// must map back in the same position with equal contents.
			assertTrue("bad CurElem", Arrays.equals(curElemTab,closingSeq.closings));

			// The L suffix makes the multiplication long. Current epoch seconds times 1000 exceeds
			// int range and would wrap in int arithmetic.
			assertTrue("bad ResetDate",
					collectObjectList.getResetDate().getTime() == (closingSeq.fullResetRamDate*1000L));

		}
		catch (Exception ex) {
			// Printing before fail() keeps the cause visible, because fail() itself carries no
			// message.
			ex.printStackTrace();
			fail();
		}
	}


	/**
	 * Purpose: Check the method toIdlEntities.
	 * Entrance: the object to transform.
	 * Expected results: the entity to transform.
	 */
	public void testToIdlEntities() {
		// Same structure as testToObjects but in the opposite direction: objects are built and
		// toIdlEntities is checked against values rebuilt from those same objects.
		try {
			// Keeps each CurrentCollectParams in the order it is added to collectObjectList, for
			// the comparison at the end.
			final CurrentCollectParams currentCollectParamsTab[] = new CurrentCollectParams[12];
			// The input to toIdlEntities. Its reset date, currency and 12 children are set below.
			final CollectObjectList collectObjectList = new CollectObjectList();
			final int nbDelta[] = new int[12];

			final CardTypeParams cardTypeParams = new CardTypeParams();

			CanalCoinNoteParams canalCoinNoteParams = new CanalCoinNoteParams();
			// Fourteen channel descriptions, set on both the coin and the note collect of every
			// closing.
			final CanalCoinNoteParams canalCoinNoteParamsTab[] = new CanalCoinNoteParams[14];

			// Initially sized for the largest possible card count, 8. It is replaced before use by
			// an array of the exact size.
			CardType_t cardTypeTab[] = new CardType_t[8];
			CanalPiece_t canalPieceTab[] = new CanalPiece_t[14];
			CanalBillet_t canalBilletTab[] = new CanalBillet_t[14];

			// save highest number of CarType (each pass)
			int saveNbCardRandom = 0;
			// rand number of CarType, the same for each pass
			int nbCardRandom = (int) ((Math.random())*(10.0-2.0)+2.0-1.0);

			// Set value data option (coin & note)
			boolean channelCoin = true;
			// Each flag is cleared when a closing lacks that collect and gates the channel
			// assertion. coinData and billData are drawn once, so every closing has the collect or
			// none does.
			boolean channelBill = true;

			// Same per-closing bands as in testToObjects, but the values below add 0..2999 rather
			// than 0..299, so neighbouring closings' ranges can overlap here.
			nbDelta[0] = (100 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[1] = (700 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[2] = (1400 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[3] = (2100 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[4] = (2800 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[5] = (3500 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[6] = (4200 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[7] = (4900 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[8] = (5600 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[9] = (6300 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[10] = (7000 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[11] = (7700 + (int) ((Math.random())*200.0+1.0-1.0));

			// Integer division drops six digits and the multiplication adds three zeros back. For
			// example, 1234567890123 ms gives 1234567 and then 1234567000 ms, a whole number of
			// seconds, so the seconds-based fullResetRamDate can represent it exactly.
			collectObjectList.setResetDate(new Timestamp(((new Date()).getTime()/1000000) * 1000));

			// Every channel gets the same currency instance from PKFCurrency.getInstance and a
			// distinct number, 1000 + i, i.e. 1000..1013.
			for (int i=0; i < canalCoinNoteParamsTab.length; i++) {
				canalCoinNoteParams = new CanalCoinNoteParams();
				canalCoinNoteParams.setCurrency(PKFCurrency.getInstance("XEU"));
				canalCoinNoteParams.setNumber((1000 + i));
				canalCoinNoteParamsTab[i] = canalCoinNoteParams;
			}

			// Drawn once for all closings. The value 1 attaches a coin or note collect to every
			// closing.
			int coinData = (int) ((Math.random())*2.0+1.0-1.0);
			int billData = (int) ((Math.random())*2.0+1.0-1.0);
			// Builds the 12 closings, attaching each section object only when its branch runs.
			// Park duration, ticket slots and total duration are attached on every pass.
			for (int l = 0; l < 12; l++) {

				// set Batteries
				short numCapCode = 0;

				// A fresh object for each closing. The section objects below are also new each
				// pass, so no closing shares a section with another.
				CurrentCollectParams currentCollectParams = new CurrentCollectParams(null);

				// rand coinNoteCollectParams
				final CoinNoteCollectParams coinCollectParams = new CoinNoteCollectParams(null);
				// rand noteCollectParams
				final CoinNoteCollectParams noteCollectParams= new CoinNoteCollectParams(null);
				// rand chequeCollectParams
				final ChequeCollectParams chequeCollectParams = new ChequeCollectParams(null);
				// rand mixPaiementCollect
				final MixPaiementCollect mixPaiementCollect = new MixPaiementCollect();
				// rand parkingDurationCollect
				final ParkingDurationCollect parkingDurationCollect = new ParkingDurationCollect();
				// rand realTimeParkingCollect
				final RealTimeParkingCollect realTimeParkingCollect = new RealTimeParkingCollect();
				// rand freeTimeCollect
				final FreeTimeCollect freeTimeCollect = new FreeTimeCollect();
				// rand ticketSlotPaiementsCollect
				final TicketSlotPaiementsCollect ticketSlotPaiementsCollect = new TicketSlotPaiementsCollect();
				// rand totalParkingDurationCollection
				final TotalParkingDurationCollection totalParkingDurationCollection = new TotalParkingDurationCollection();
				// Coin collect with five park and reload slots, fine and refund values and
				// per-channel unit values, all banded by nbDelta[l].
				if (coinData == 1) {

					// rand coin param
					long coinAmtPark[] = new long[5];
					int coinNbrPark[] = new int[5];
					long coinAmtRech[] = new long[5];
					int coinNbrRech[] = new int[5];
					for (int i=0; i<coinAmtPark.length; i++) {
						// Amounts add the offset inside the double before the long cast, while
						// counts cast first and then add it. Both yield whole values from
						// nbDelta[l] to nbDelta[l]+2999.
						coinAmtPark[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						coinNbrPark[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						coinAmtRech[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						coinNbrRech[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					// Fourteen unit values, one per channel description, each from 0..299 and
					// without a closing offset.
					int coinCanal[] = new int[14];
					for(int i=0; i<coinCanal.length; i++) {
						coinCanal[i] = (int) ((Math.random())*300.0+1.0-1.0);
					}

					coinCollectParams.setAmountPark(coinAmtPark);
					coinCollectParams.setTicketNbre(coinNbrPark);
					coinCollectParams.setAmountReload(coinAmtRech);
					coinCollectParams.setReloadNbre(coinNbrRech);
					coinCollectParams.setAmountFine((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					coinCollectParams.setFineNbre((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					coinCollectParams.setAmountRefund((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					coinCollectParams.setNumberRefund((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					coinCollectParams.setUnitValueBillsCoinsPerChanels(coinCanal);
					// The same description array is given to every closing's coin and note
					// collect, which is why only the first collect found is mapped when the
					// expected tables are rebuilt.
					coinCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParamsTab);

					//Set this coin note collect param into the current collect param
					currentCollectParams.setCoincollect(coinCollectParams);
				}
				else
					channelCoin = false;

				// Note collect built exactly like the coin collect, with its own random values,
				// and attached only when billData is 1.
				if (billData == 1) {

					//rand note param
					long noteAmtPark[] = new long[5];
					int noteNbrPark[] = new int[5];
					long noteAmtRech[] = new long[5];
					int noteNbrRech[] = new int[5];
					for (int i=0; i<noteAmtPark.length; i++) {
						noteAmtPark[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						noteNbrPark[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						noteAmtRech[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						noteNbrRech[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					int noteCanal[] = new int[14];
					for(int i=0; i<noteCanal.length; i++) {
						noteCanal[i] = (int) ((Math.random())*300.0+1.0-1.0);
					}

					noteCollectParams.setAmountPark(noteAmtPark);
					noteCollectParams.setTicketNbre(noteNbrPark);
					noteCollectParams.setAmountReload(noteAmtRech);
					noteCollectParams.setReloadNbre(noteNbrRech);
					noteCollectParams.setAmountFine((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					noteCollectParams.setFineNbre((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					noteCollectParams.setAmountRefund((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					noteCollectParams.setNumberRefund((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					noteCollectParams.setUnitValueBillsCoinsPerChanels(noteCanal);
					noteCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParamsTab);

					//Set this coin note collect Params into the current collect Params
					currentCollectParams.setBillnotecollect(noteCollectParams);
				}
				else
					channelBill = false;

				// Optional cheque collect, present in roughly half the closings. Its paid-cheque
				// count is 0..299 with no closing offset.
				if ((int)((Math.random())*2.0+1.0-1.0) == 1) {

					//rand cheque param
					long cheqAmtPark[] = new long[5];
					int cheqNbrPark[] = new int[5];
					long cheqAmtRech[] = new long[5];
					int cheqNbrRech[] = new int[5];
					for (int i=0; i<cheqAmtPark.length; i++){
						cheqAmtPark[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						cheqNbrPark[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						cheqAmtRech[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						cheqNbrRech[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					chequeCollectParams.setAmountFine((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					chequeCollectParams.setFineNbre((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					chequeCollectParams.setAmountPark(cheqAmtPark);
					chequeCollectParams.setTicketNbre(cheqNbrPark);
					chequeCollectParams.setAmountReload(cheqAmtRech);
					chequeCollectParams.setReloadNbre(cheqNbrRech);
					chequeCollectParams.setAmountRefund((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					chequeCollectParams.setNumberRefund((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					chequeCollectParams.setNbrechequePaid((int) ((Math.random())*300.0+1.0-1.0));

					//Se this Cheque collect Params into the current Collect Params
					currentCollectParams.setChequecollect(chequeCollectParams);
				}


				// In this test nbCardRandom is drawn once before the loop, so every closing has
				// the same number of cards and saveNbCardRandom ends equal to it.
				final CardCollectParams cardCollectParamsTab[] = new CardCollectParams[nbCardRandom];

				// save the top number of CardType
				if(nbCardRandom > saveNbCardRandom) {
					saveNbCardRandom = nbCardRandom;
				}


				// Each card collect carries common amounts and counts, RT amounts and counts,
				// reload and debit counts, and its own CardTypeParams.
				for(int i=0 ; i<nbCardRandom ; i++) {

					//rand cardCollect param
					final CardCollectParams cardCollectParams = new CardCollectParams(null);
					long cardAmtPark[] = new long[5];
					int cardNbrPark[] = new int[5];
					long cardAmtRech[] = new long[5];
					int cardNbrRech[] = new int[5];
					for (int j=0; j<cardAmtPark.length; j++){
						cardAmtPark[j] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						cardNbrPark[j] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						cardAmtRech[j] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						cardNbrRech[j] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					cardCollectParams.setAmountFine((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					cardCollectParams.setFineNbre((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					cardCollectParams.setAmountPark(cardAmtPark);
					cardCollectParams.setTicketNbre(cardNbrPark);
					cardCollectParams.setAmountReload(cardAmtRech);
					cardCollectParams.setReloadNbre(cardNbrRech);
					cardCollectParams.setAmountRefund((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					cardCollectParams.setNumberRefund((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);

					long cardAmtStrRec[] = new long[5];
					int cardNbrStrRec[] = new int[5];
					for(int j=0; j<cardAmtStrRec.length; j++){
						cardAmtStrRec[j] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						cardNbrStrRec[j] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					// Five RT amount and count slots, filled in parallel by the loop above.
					cardCollectParams.setAmountRT(cardAmtStrRec);
					cardCollectParams.setNumberRT(cardNbrStrRec);
					cardCollectParams.setAmountCardReload((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					cardCollectParams.setNbreCardReloaded((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					cardCollectParams.setDebitNbre((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);

					// rand cardTypeParams
					final CardTypeParams cardTypeParams1 = new CardTypeParams();
					// capCode is the card's index. The wording "Test" + i has no space, unlike the
					// wording in testToObjects, and is rebuilt through CardTypeMapper for the
					// expected table.
					cardTypeParams1.setCapCode((short) (numCapCode+i));
					cardTypeParams1.setWording("Test" + i);
					cardCollectParams.setCardType(cardTypeParams1);

					cardCollectParamsTab[i] = cardCollectParams;
				}

				// Always set, with at least one card, since nbCardRandom is 1..8.
				currentCollectParams.setCardgroupcollect(cardCollectParamsTab);

				// Optional mixed payment with counts only: five park and five reload slots plus
				// fine and refund counts.
				if ((int) ((Math.random())*2.0+1.0-1.0)==1) {

					// Mixt Param

					int mixtNbrParkMixt [] = new int[5];
					int mixtNbrRechMixt [] = new	int[5];
					for (int i=0; i<mixtNbrParkMixt.length; i++) {
						mixtNbrParkMixt[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						mixtNbrRechMixt[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					mixPaiementCollect.setNbreMixFine((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					mixPaiementCollect.setNbreMixPark(mixtNbrParkMixt);
					mixPaiementCollect.setNbreMixRefund((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					mixPaiementCollect.setNbreReloadMixPark(mixtNbrRechMixt);

					// se mixParam into current param
					currentCollectParams.setMixpayment(mixPaiementCollect);
				}


				// Park Paid parameters

				long timeParkPaid[] = new long[5];
				// Park duration is attached on every pass, with five paid and five recovered
				// times.
				long timeParkRecup[] = new long[5];


				for (int i=0; i<timeParkPaid.length;i++){
					timeParkPaid[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
					timeParkRecup[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
				}

				parkingDurationCollect.setTimeParkPaid(timeParkPaid);
				parkingDurationCollect.setTimeParkRecup(timeParkRecup);


				// se parkParam into current param
				currentCollectParams.setParkDuration(parkingDurationCollect);


				// Optional real-time section: five deposit amounts and counts and five recovery
				// amounts and counts.
				if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					// rand RealTime param

					long totalDepotCaution[] = new long[5];
					long amountSTRRecup[] = new long[5];
					int nbrDepotCaution[] = new int[5];
					int nbreSTRRecup[] = new int[5];
					for (int i=0; i<totalDepotCaution.length; i++) {
						totalDepotCaution[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						amountSTRRecup[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						nbrDepotCaution[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						nbreSTRRecup[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}
					realTimeParkingCollect.setTotalDepotCaution(totalDepotCaution);
					realTimeParkingCollect.setAmountSTRRecup(amountSTRRecup);
					realTimeParkingCollect.setNbrDepotCaution(nbrDepotCaution);
					realTimeParkingCollect.setNbreSTRRecup(nbreSTRRecup);

					// se this RealTime param into current param
					currentCollectParams.setRtParking(realTimeParkingCollect);
				}


				// Optional free-time section: five free-ticket counts and five free-period counts.
				if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					// rand Free time


					int freeTickets[] = new int[5];
					int nbreFreeTimePeriod[] = new int[5];
					for (int i=0;i<freeTickets.length; i++) {
						freeTickets[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						nbreFreeTimePeriod[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					freeTimeCollect.setFreeTickets(freeTickets);
					freeTimeCollect.setNbreFreeTimePeriod(nbreFreeTimePeriod);

					// write free time param into current param
					currentCollectParams.setFreetime(freeTimeCollect);
				}



				// Ticktes SLots paiements param

				int ticketSlmot[] = new int[10];
				// Ten ticket-slot counts, attached for every closing.
				for (int i=0; i<ticketSlmot.length; i++)
					ticketSlmot[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];

				ticketSlotPaiementsCollect.setNbreTicketsSlots(ticketSlmot);

				// se ticketSlmot param int current param
				currentCollectParams.setTicketslots(ticketSlotPaiementsCollect);


				// TotalParkingDurationCollect

				long timePark[] = new long[5];
				long timeSTRRecTot[] = new long[5];

				// Total parking duration is attached on every pass, with five park times and five
				// recovered totals.
				for (int i=0; i<timePark.length; i++) {
					timePark[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
					timeSTRRecTot[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);

				}

				totalParkingDurationCollection.setTimePark(timePark);
				totalParkingDurationCollection.setTimeSTRRecTot(timeSTRRecTot);

				// se totalParkingDurationCollection param into current param
				currentCollectParams.setTotalParkingDuration(totalParkingDurationCollection);

				// Truncated to whole seconds the same way as the reset date, so a seconds-based
				// entity field can hold it exactly.
				currentCollectParams.setDate(new Timestamp(((new Date()).getTime()/1000000) * 1000));

				// Closing numbers 0..11 follow the order of addition.
				currentCollectParams.setNumber(l);

				currentCollectParamsTab[l] = currentCollectParams;

				// The order of addition is the order the children are later read back through
				// getObjectList.
				collectObjectList.add(currentCollectParams);

			}

			// Set after the closings. The mapper's currency byte is checked against
			// CurrencyMapper.getDecimalCode of this currency's ISO code.
			collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

			// The mapper returns Object. The cast below assumes a ClosingSeq_t; any other type
			// throws and the catch reports a failure.
			final Object closingSeqMapper = new ClosingSeqMapper().toIdlEntities(collectObjectList, null);
			/* Check that the return is not null */
			assertNotNull(closingSeqMapper);


			final ClosingSeq_t closingSeq = (ClosingSeq_t)closingSeqMapper;
			boolean payCoin = true;
			boolean payBill = true;
			final List<CardType_t> listCardType = new ArrayList<CardType_t>();
			// Receives the children read back from collectObjectList by iteration, compared at the
			// end with the references stored while building.
			final CurrentCollectParams currentCollectParamsTab1[] = new CurrentCollectParams[12];


			CurrentCollectParams currentCollectParamsElem;
			int j = 0;

			// Create Arrays with good size
			cardTypeTab = new CardType_t[saveNbCardRandom];
			// Fresh arrays to receive the channel tables mapped from the first coin and note
			// collects found.
			canalPieceTab = new CanalPiece_t[14];
			canalBilletTab = new CanalBillet_t[14];


			// Walks the input list's children. The coin, note and card-type blocks mirror
			// testToObjects and build the expected generic tables from the same objects the mapper
			// consumed.
			for (final Iterator<SaoChildObject> iter = collectObjectList.getObjectList().iterator(); iter.hasNext();) {
				currentCollectParamsElem = (CurrentCollectParams)iter.next();
				currentCollectParamsTab1[j] = currentCollectParamsElem;

				if (currentCollectParamsTab1[j].getCoincollect() == null || !payCoin) {
					// do nothing
				}
				else {

					for (int k = 0; k < currentCollectParamsTab1[j].getCoincollect().getBillsCoinsChanelsDesc().length; k++) {
						CanalPiece_t canalPieceMapper = (CanalPiece_t)new CanalPieceMapper().toIdlEntities(currentCollectParamsTab1[j].getCoincollect().getBillsCoinsChanelsDesc()[k],null);
						canalPieceTab[k] = canalPieceMapper;
					}

					payCoin = false;
				}

				if (currentCollectParamsTab1[j].getBillnotecollect() == null || !payBill) {
					// do nothing
				}
				else {
					for (int k = 0; k < currentCollectParamsTab1[j].getBillnotecollect().getBillsCoinsChanelsDesc().length; k++) {
						CanalBillet_t canalBilletMapper = (CanalBillet_t)new CanalBilletMapper().toIdlEntities(currentCollectParamsTab1[j].getBillnotecollect().getBillsCoinsChanelsDesc()[k],null);
						canalBilletTab[k] = canalBilletMapper;
					}

					payBill = false;
				}

				if (currentCollectParamsTab1[j].getCardgroupcollect() == null) {
					// do nothing
				}
				else {

					// set Card Type
					for ( int k = 0; k < currentCollectParamsTab1[j].getCardgroupcollect().length; k++ ) {
						if(currentCollectParamsTab1[j].getCardgroupcollect()[k] != null) {
							final CardType_t cardTypeMapper = (CardType_t)new CardTypeMapper().toIdlEntities(currentCollectParamsTab1[j].getCardgroupcollect()[k].getCardType(),null);
							if (!listCardType.contains(cardTypeMapper)) {
								listCardType.add(cardTypeMapper);
							}
						}
					}
				}
				// j advances once per child, so currentCollectParamsTab1 is filled in list order.
				j++;
			}

			// Copies the distinct card types into an array of exactly saveNbCardRandom entries.
			// With a fixed card count, each closing contributes the same capCodes 0..n-1.
			int i = 0;
			for( final Iterator<CardType_t> iterator = listCardType.iterator(); iterator.hasNext() ; ) {
				CardType_t cardType = iterator.next();
				cardTypeTab[i] = cardType;
				i++;
			}

			// CHECK LINKED ENTITY
			// Check the generic params
			assertTrue("bad cardType", Arrays.equals(closingSeq.cardType,cardTypeTab));

			// Skipped when no closing had a coin collect, because the expected table then stays
			// all null.
			if(channelCoin)
				assertTrue("bad coinChannel", Arrays.equals(closingSeq.coinChannel,canalPieceTab));

			if(channelBill)
				assertTrue("bad noteChannel", Arrays.equals(closingSeq.noteChannel,canalBilletTab));

			// The byte the mapper wrote must equal the decimal code of the currency set at the
			// start.
			assertEquals("bad currency", closingSeq.currency,
						 CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()));

			// Element-wise equals between the references stored while building and the children
			// returned by getObjectList, in order.
			assertTrue("bad CurElem", Arrays.equals(currentCollectParamsTab, currentCollectParamsTab1));

			// fullResetRamDate is in seconds. Because the input reset date is a whole multiple of
			// 1000 ms, multiplying back by 1000L must give the exact original milliseconds.
			assertTrue("bad ResetDate",
					collectObjectList.getResetDate().getTime() == (closingSeq.fullResetRamDate*1000L));

		}
		catch(Exception ex) {
			// Same reporting as the other tests: stack trace first, then fail().
			ex.printStackTrace();
			fail();
		}
	}

	/**
	 * Purpose: Check the method toObjects then toIdlEntities.
	 * Entrance: the entity to transform.
	 * Expected results: the entity.
	 */
	public void testToObjectsToIdlEntities() {
		// Round trip entity → objects → entity, compared field by field per closing and then on
		// the generic fields.
		try {
			// closingSeq1 is the input. closingSeq2 is replaced by the round-trip result.
			ClosingSeq_t closingSeq1 = new ClosingSeq_t();
			ClosingSeq_t closingSeq2 = new ClosingSeq_t();
			// Holds the 12 generated closings, which become closingSeq1.closings.
			CurElem_t curElemTab[] = new CurElem_t[12];

			// Per-closing offsets, laid out exactly as in testToObjects.
			final int nbDelta[] = new int[12];
			// Declared outside the loop and reset to 0 on each pass, then reused to number the
			// card-type table, so table and closings use the same capCodes.
			int numCapCode = 0;

			// save highest number of CarType (each pass)
			int saveNbCardRandom = 0;
			// number of CarType (each pass)
			int nbCardRandom = (int) ((Math.random())*(10.0-2.0)+2.0-1.0);

			// The same bands as testToObjects: closing 0 in 100..598, closing l ≥ 1 in
			// 700*l..700*l+498, and none overlap.
			nbDelta[0] = (100 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[1] = (700 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[2] = (1400 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[3] = (2100 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[4] = (2800 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[5] = (3500 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[6] = (4200 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[7] = (4900 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[8] = (5600 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[9] = (6300 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[10] = (7000 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[11] = (7700 + (int) ((Math.random())*200.0+1.0-1.0));

			// Epoch seconds. The final assertion requires this exact int to come back after the
			// two conversions.
			closingSeq1.fullResetRamDate = (int) ((new Date().getTime()/1000));

			// Coin channel counts shared by every closing's coin element, each from 0..299.
			short coinElemNbrCan[] = new short[14];
			for(int i=0 ; i<coinElemNbrCan.length ; i++) {
				coinElemNbrCan[i] = TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0));
			}

			// Note channel counts, shared the same way.
			short billElemNbrCan[] = new short[14];
			for(int i=0 ; i<billElemNbrCan.length ; i++) {
				billElemNbrCan[i] = TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0));
			}

			// Drawn once, so coin and bill elements are in all closings or none. These flags gate
			// the channel comparisons at the end.
			final int coinData = (int) ((Math.random())*2.0+1.0-1.0);
			final int billData = (int) ((Math.random())*2.0+1.0-1.0);

			// Builds the 12 closings just as in testToObjects, except that every closing here has
			// the same card count.
			for(int l=0 ; l<12 ; l++) {

				// Keeps capCodes starting at 0 on every pass.
				numCapCode = 0;

				CurElem_t curElem = new CurElem_t();

				CoinElem_t coinElem;
				// Zero-length until a coin element is drawn. The round trip must return an empty
				// array, not null, for Arrays.equals to pass.
				CoinElem_t coinElemTab[] = new CoinElem_t[0];
				final CommonPayWay_t coinElemCommonPayWay = new CommonPayWay_t();

				BillElem_t billElem;
				BillElem_t billElemTab[] = new BillElem_t[0];
				final CommonPayWay_t billElemCommonPayWay = new CommonPayWay_t();

				CheqElem_t cheqElem;
				CheqElem_t cheqElemTab[] = new CheqElem_t[0];
				final CommonPayWay_t cheqElemCommonPayWay = new CommonPayWay_t();

				MixtPayWay_t mixtPayWay;
				MixtPayWay_t mixtPayWayTab[] = new MixtPayWay_t[0];

				StrElem_t strElem;
				StrElem_t strElemTab[] = new StrElem_t[0];

				FreeElem_t freeElem;
				FreeElem_t freeElemTab[] = new FreeElem_t[0];

				TimePark_t timePark;

				TimeParkTot_t timeParkTot;

				// The coin element's amounts and counts are banded by nbDelta[l]. Any value moved
				// to another closing would fail the per-closing comparison.
				if (coinData == 1) {
					// rand coinElem
					coinElem = new CoinElem_t();

					// rand coinElemTab
					coinElemTab = new CoinElem_t[1];

					// rand coinElemCommonPayWay
					coinElemCommonPayWay.amtPark = new int[5];
					coinElemCommonPayWay.nbrPark = new short[5];
					coinElemCommonPayWay.amtRech = new int[5];
					coinElemCommonPayWay.nbrRech = new short[5];

					// Worked example: l = 5 with nbDelta[5] = 3550 and a draw of 120 gives amtFine
					// 3670.
					coinElemCommonPayWay.amtFine = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					coinElemCommonPayWay.nbrFine = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					for(int i=0 ; i<coinElemCommonPayWay.amtPark.length ; i++) {
						coinElemCommonPayWay.amtPark[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						coinElemCommonPayWay.nbrPark[i] = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						coinElemCommonPayWay.amtRech[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						coinElemCommonPayWay.nbrRech[i] = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}
					coinElemCommonPayWay.amtRemb = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					coinElemCommonPayWay.nbrRemb = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					// The shared coin count array appears in every coin element, so the round trip
					// must keep these counts equal for every closing.
					coinElem.nbrCan = coinElemNbrCan;
					coinElem.commonPayWay = coinElemCommonPayWay;
					coinElemTab[0] = coinElem;	
				}

				curElem.payCoin = coinElemTab;

				// Bill element, present in every closing exactly when billData is 1.
				if (billData == 1) {

					// rand billElem
					billElem = new BillElem_t();

					// rand billElemTab
					billElemTab = new BillElem_t[1];

					// rand billElemCommonPayWay
					billElemCommonPayWay.amtPark = new int[5];
					billElemCommonPayWay.nbrPark = new short[5];
					billElemCommonPayWay.amtRech = new int[5];
					billElemCommonPayWay.nbrRech = new short[5];

					billElemCommonPayWay.amtFine = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					billElemCommonPayWay.nbrFine = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					for(int i=0 ; i<billElemCommonPayWay.amtPark.length ; i++) {
						billElemCommonPayWay.amtPark[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						billElemCommonPayWay.nbrPark[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						billElemCommonPayWay.amtRech[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						billElemCommonPayWay.nbrRech[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}
					billElemCommonPayWay.amtRemb = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					billElemCommonPayWay.nbrRemb = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					billElem.nbrCan = billElemNbrCan;
					billElem.commonPayWay = billElemCommonPayWay;
					billElemTab[0] = billElem;
				}

				curElem.payBill = billElemTab;

				// Optional cheque element, drawn independently per closing with probability about
				// one half.
				sub2 : if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					// rand cheqElem
					cheqElem = new CheqElem_t();

					// rand cheqElemTab
					cheqElemTab = new CheqElem_t[1];

					// rand cheqElemCommonPayWay
					cheqElemCommonPayWay.amtPark = new int[5];
					cheqElemCommonPayWay.nbrPark = new short[5];
					cheqElemCommonPayWay.amtRech = new int[5];
					cheqElemCommonPayWay.nbrRech = new short[5];

					cheqElemCommonPayWay.amtFine = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					cheqElemCommonPayWay.nbrFine = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					for(int i=0 ; i<cheqElemCommonPayWay.amtPark.length ; i++) {
						cheqElemCommonPayWay.amtPark[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						cheqElemCommonPayWay.nbrPark[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						cheqElemCommonPayWay.amtRech[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						cheqElemCommonPayWay.nbrRech[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}
					cheqElemCommonPayWay.amtRemb = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					cheqElemCommonPayWay.nbrRemb = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					cheqElem.nbrCheques = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l])); 
					cheqElem.commonPayWay = cheqElemCommonPayWay;
					cheqElemTab[0] = cheqElem;
				}

				curElem.payCheq = cheqElemTab;

				// nbCardRandom was drawn once before the loop, so every closing has the same card
				// count.
				final CardElem_t cardElemTab[] = new CardElem_t[nbCardRandom];

				// save the top number of CardType
				if(nbCardRandom > saveNbCardRandom) {
					saveNbCardRandom = nbCardRandom;
				}


				// Builds each card's common pay way and pay card, banded by nbDelta[l].
				for(int i=0 ; i<nbCardRandom ; i++) {

					// rand CardElem
					CardElem_t cardElem = new CardElem_t();

					// rand CardElemCommonPayWay
					final CommonPayWay_t cardElemCommonPayWay = new CommonPayWay_t();
					cardElemCommonPayWay.amtPark = new int[5];
					cardElemCommonPayWay.nbrPark = new short[5];
					cardElemCommonPayWay.amtRech = new int[5];
					cardElemCommonPayWay.nbrRech = new short[5];

					cardElemCommonPayWay.amtFine = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					cardElemCommonPayWay.nbrFine = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					for(int j=0 ; j<cardElemCommonPayWay.amtPark.length ; j++) {
						cardElemCommonPayWay.amtPark[j] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						cardElemCommonPayWay.nbrPark[j] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						cardElemCommonPayWay.amtRech[j] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						cardElemCommonPayWay.nbrRech[j] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}
					cardElemCommonPayWay.amtRemb = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					cardElemCommonPayWay.nbrRemb = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					// rand PayCard_t
					final PayCard_t cardElemPayCard = new PayCard_t();

					cardElemPayCard.amtStrRec = new int[5];
					cardElemPayCard.nbrStrRec = new short[5];
					for(int k=0 ; k<cardElemPayCard.amtStrRec.length ; k++) {
						cardElemPayCard.amtStrRec[k] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						cardElemPayCard.nbrStrRec[k] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}

					cardElemPayCard.amtCardRecharged = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					cardElemPayCard.nbrCardRecharged = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					cardElemPayCard.nbrDebCard = (short) (TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					// capCode equals index i, since numCapCode is 0.
					cardElem.capCode = (byte) (numCapCode+i);
					cardElem.payCard = cardElemPayCard;
					cardElem.commonPayWay = cardElemCommonPayWay;
					cardElemTab[i] = cardElem;
				}

				curElem.payCard = cardElemTab;

				// Optional mixed-payment element with counts only.
				sub3: if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					// rand mixtPayWayTab
					mixtPayWayTab = new MixtPayWay_t[1];

					// rand mixtPayWay
					mixtPayWay = new MixtPayWay_t();

					mixtPayWay.nbrFineMixt = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					mixtPayWay.nbrRembMixt = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));

					mixtPayWay.nbrParkMixt = new short[5];
					mixtPayWay.nbrRechMixt = new short[5];
					for(int i=0 ; i<mixtPayWay.nbrParkMixt.length ; i++) {
						mixtPayWay.nbrParkMixt[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						mixtPayWay.nbrRechMixt[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}

					mixtPayWayTab[0] = mixtPayWay;
				}

				curElem.payMixte = mixtPayWayTab;

				// Optional str element with deposit and recovery amounts and counts.
				sub4 : if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					// rand strElemTab
					strElemTab = new StrElem_t[1];

					// rand strElem
					strElem = new StrElem_t();

					strElem.amtStrDep = new int[5];
					strElem.amtStrRec = new int[5];
					strElem.nbrStrDep = new short[5];
					strElem.nbrStrRec = new short[5];
					for(int i=0 ; i<strElem.amtStrDep.length ; i++) {
						strElem.amtStrDep[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						strElem.amtStrRec[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
						strElem.nbrStrDep[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						strElem.nbrStrRec[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}

					strElemTab[0] = strElem;
				}

				curElem.payStr = strElemTab;

				// Optional free-time element.
				sub5 : if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					// rand freeElemTab
					freeElemTab = new FreeElem_t[1];

					// rand freeElem
					freeElem = new FreeElem_t();

					freeElem.nbrFreeTck = new short[5];
					freeElem.nbrFreeTim = new short[5];
					for(int i=0 ; i<freeElem.nbrFreeTck.length ; i++) {
						freeElem.nbrFreeTck[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
						freeElem.nbrFreeTim[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
					}

					freeElemTab[0] = freeElem;
				}

				curElem.freeTime = freeElemTab;

				// rand TimePark
				timePark = new TimePark_t();


				// Time records present in every closing, which the equals calls in the comparison
				// loop depend on.
				timePark.timeParkPaid = new int[5];
				timePark.timeStrRec = new int[5];
				for(int i=0 ; i<timePark.timeParkPaid.length ; i++) {
					timePark.timeParkPaid[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					timePark.timeStrRec[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
				}

				curElem.timePark = timePark;

				// rand TimeParkTot
				timeParkTot = new TimeParkTot_t();

				timeParkTot.timePark = new int[5];
				timeParkTot.timeStrRecTot = new int[5];
				for(int i=0 ; i<timeParkTot.timePark.length ; i++) {
					timeParkTot.timePark[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
					timeParkTot.timeStrRecTot[i] = (int) ((Math.random())*300.0+1.0-1.0) + nbDelta [l];
				}

				curElem.timeParkTot = timeParkTot;

				// Ten tranche counts per closing.
				curElem.nbrTickTranchePay = new short[10];
				for(int i=0 ; i<curElem.nbrTickTranchePay.length ; i++) {
					curElem.nbrTickTranchePay[i] = (short)(TypeConversion.intToShort((int) ((Math.random())*300.0+1.0-1.0)) + TypeConversion.intToShort(nbDelta [l]));
				}

				// Compared with == after the round trip, so the mapper must keep the seconds value
				// exactly.
				curElem.date = (int) ((new Date().getTime()/1000));

				// Number l, compared directly after the round trip.
				curElem.number = (short) l;

				curElemTab[l] = curElem;
			}

			// Shared card types with capCode 0..saveNbCardRandom-1 and wording "Test " + i. The
			// round trip must return an equal table.
			CardType_t cardTypeTab[] = new CardType_t[saveNbCardRandom];

			for(int i=0 ; i<saveNbCardRandom ; i++) {
				CardType_t cardType = new CardType_t();
				cardType.capCode = (byte) (numCapCode+i);
				cardType.wording = "Test " + i;
				cardTypeTab[i] = cardType;
			}

			// Coin channel codes: three fixed leading bytes and a last byte from 1..10.
			CanalPiece_t canalPieceTab[] = new CanalPiece_t[14];
			for(int i=0 ; i<canalPieceTab.length ; i++) {
				CanalPiece_t canalPiece = new CanalPiece_t();
				byte number[] = new byte[3];
				number[0] = 0;
				number[1] = 39;
				number[2] = 16;
				// Drawn independently for each channel.
				byte currency = (byte) ((Math.random())*10.0+1.0);
				canalPiece.code = new byte[4];
				canalPiece.code[0] = number[0];
				canalPiece.code[1] = number[1];
				canalPiece.code[2] = number[2];
				canalPiece.code[3] = currency;
				canalPieceTab[i] = canalPiece;
			}

			// Note channel codes in the same four-byte layout.
			CanalBillet_t canalBilletTab[] = new CanalBillet_t[14];
			for(int i=0 ; i<canalPieceTab.length ; i++) {
				CanalBillet_t canalBillet = new CanalBillet_t();
				byte number[] = new byte[3];
				number[0] = 0;
				number[1] = 39;
				number[2] = 16;
				byte currency = (byte) ((Math.random())*10.0+1.0);
				canalBillet.code = new byte[4];
				canalBillet.code[0] = number[0];
				canalBillet.code[1] = number[1];
				canalBillet.code[2] = number[2];
				canalBillet.code[3] = currency;
				canalBilletTab[i] = canalBillet;
			}

			// Assembles the input entity.
			closingSeq1.closings = curElemTab;
			closingSeq1.cardType = cardTypeTab;
			closingSeq1.coinChannel = canalPieceTab;
			closingSeq1.noteChannel = canalBilletTab;
			// Random decimal code 1..10. After the round trip it must come back as the same byte.
			closingSeq1.currency = (byte) ((Math.random())*10.0+1.0);

			// Converts to objects and takes the first list, without asserting the size here.
			final Collection<CollectObjectList> closingSeqMapper = new ClosingSeqMapper().toObjects(closingSeq1, null);
			final CollectObjectList closingSeq = closingSeqMapper.iterator().next();
			// Converts that list straight back. The cast assumes a ClosingSeq_t result.
			closingSeq2 = (ClosingSeq_t) new ClosingSeqMapper().toIdlEntities(closingSeq, null);

			// Closings are compared by index, so the result must keep the input's closing order
			// and have at least as many closings, or indexing closingSeq2.closings throws.
			for (int i=0; i < closingSeq1.closings.length; i++) {
				// Both dates are int seconds, so == compares values.
				assertTrue("bad Date",closingSeq1.closings[i].date == closingSeq2.closings[i].date);
				assertTrue("bad Number",closingSeq1.closings[i].number == closingSeq2.closings[i].number);
				// Arrays.equals treats two zero-length arrays as equal but a null and an empty
				// array as unequal, so absent sections must return as empty arrays.
				assertTrue("bad Free_Time",Arrays.equals(closingSeq1.closings[i].freeTime, closingSeq2.closings[i].freeTime));
				assertTrue("bad NbrTickTranchePay",Arrays.equals(closingSeq1.closings[i].nbrTickTranchePay, closingSeq2.closings[i].nbrTickTranchePay));
				assertTrue("bad Pay_Bill",Arrays.equals(closingSeq1.closings[i].payBill, closingSeq2.closings[i].payBill));
				// Card elements are compared in order, so the mapper must keep their capCode order
				// within each closing.
				assertTrue("bad Pay_Card",Arrays.equals(closingSeq1.closings[i].payCard, closingSeq2.closings[i].payCard));
				assertTrue("bad Pay_Cheq",Arrays.equals(closingSeq1.closings[i].payCheq, closingSeq2.closings[i].payCheq));
				assertTrue("bad Pay_Coin",Arrays.equals(closingSeq1.closings[i].payCoin, closingSeq2.closings[i].payCoin));
				assertTrue("bad Pay_Mixte",Arrays.equals(closingSeq1.closings[i].payMixte, closingSeq2.closings[i].payMixte));
				assertTrue("bad Pay_Str",Arrays.equals(closingSeq1.closings[i].payStr, closingSeq2.closings[i].payStr));
				// equals is called on the original's TimePark_t, which is never null here because
				// every closing built one.
				assertTrue("bad Time_Park",closingSeq1.closings[i].timePark.equals(closingSeq2.closings[i].timePark));
				assertTrue("bad Time_Park_Tot",closingSeq1.closings[i].timeParkTot.equals(closingSeq2.closings[i].timeParkTot));
			}

			// Check the generic params
			assertTrue("bad cardType", Arrays.equals(closingSeq1.cardType,closingSeq2.cardType));

			// Compared only when coin data existed, as in testToObjects.
			if(coinData == 1)
				assertTrue("bad coinChannel", Arrays.equals(closingSeq1.coinChannel,closingSeq2.coinChannel));

			if(billData == 1)
				assertTrue("bad noteChannel", Arrays.equals(closingSeq1.noteChannel,closingSeq2.noteChannel));

			// The decimal currency code must survive the trip through the object side unchanged.
			assertTrue("bad currency", (closingSeq1.currency == closingSeq2.currency));

			// The reset date in seconds must return exactly, so any millisecond rounding on the
			// object side would show here.
			assertTrue("bad fullResetRamDate", (closingSeq1.fullResetRamDate == closingSeq2.fullResetRamDate));

		}
		catch (Exception ex) {
			// Prints the exception and fails the test.
			ex.printStackTrace();
			fail();
		}
	}

	/**
	 * Purpose: Check the method toIdlEntities then toObjects.
	 * Entrance: the object to transform.
	 * Expected results: the object.
	 */
	public void testToIdlEntitiesToObjects() {
		// Round trip objects → entity → objects, comparing the currency, the reset date and the
		// full array of children.
		try {

			// Holds each built CurrentCollectParams in order as the expected result.
			final CurrentCollectParams currentCollectParamsTab[] = new CurrentCollectParams[12];
			// Input list with reset date, currency and 12 children.
			final CollectObjectList collectObjectList = new CollectObjectList();
			final int nbDelta[] = new int[12];

			final CardTypeParams cardTypeParams = new CardTypeParams();

			CanalCoinNoteParams canalCoinNoteParams = new CanalCoinNoteParams();
			// Fourteen channel descriptions shared by every coin and note collect.
			final CanalCoinNoteParams canalCoinNoteParamsTab[] = new CanalCoinNoteParams[14];

			// save highest number of CarType (each pass)
			int saveNbCardRandom = 0;
			// number of CarType (each pass)
			int nbCardRandom = 0;

			// Same offsets as the other tests.
			nbDelta[0] = (100 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[1] = (700 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[2] = (1400 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[3] = (2100 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[4] = (2800 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[5] = (3500 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[6] = (4200 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[7] = (4900 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[8] = (5600 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[9] = (6300 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[10] = (7000 + (int) ((Math.random())*200.0+1.0-1.0));
			nbDelta[11] = (7700 + (int) ((Math.random())*200.0+1.0-1.0));

			// Whole seconds, as in testToIdlEntities, so Timestamp.equals can match after the
			// value passes through fullResetRamDate.
			collectObjectList.setResetDate(new Timestamp(((new Date()).getTime()/1000000) * 1000));

			// Channel descriptions with the same currency instance. Their numbers come from the
			// bitwise expression below.
			for (int i=0; i < canalCoinNoteParamsTab.length; i++) {
				canalCoinNoteParams = new CanalCoinNoteParams();
				canalCoinNoteParams.setCurrency(PKFCurrency.getInstance("XEU"));
				// A bitwise AND, not an addition. 1000 is 1111101000 in binary, and for i in 0..13
				// only the bit worth 8 can survive, so channels 0..7 get number 0 and channels
				// 8..13 get 8.
				canalCoinNoteParams.setNumber((1000 & i));
				canalCoinNoteParamsTab[i] = canalCoinNoteParams;
			}

			// Drawn once. No channel flags are kept here, since the final comparison covers whole
			// children, including their collects.
			int coinData = (int) ((Math.random())*2.0+1.0-1.0);
			int billData = (int) ((Math.random())*2.0+1.0-1.0);
			// Builds the 12 closings just as in testToIdlEntities, except the card count is drawn
			// again on every pass.
			for (int l = 0; l < 12; l++) {

				// set Batteries
				short numCapCode = 0;

				// A fresh object per closing. Its section objects are attached only when their
				// branch runs.
				CurrentCollectParams currentCollectParams = new CurrentCollectParams(null);

				// rand coinNoteCollectParams
				final CoinNoteCollectParams coinCollectParams = new CoinNoteCollectParams(null);
				// rand noteCollectParams
				final CoinNoteCollectParams noteCollectParams= new CoinNoteCollectParams(null);
				// rand chequeCollectParams
				final ChequeCollectParams chequeCollectParams = new ChequeCollectParams(null);
				// rand mixPaiementCollect
				final MixPaiementCollect mixPaiementCollect = new MixPaiementCollect();
				// rand parkingDurationCollect
				final ParkingDurationCollect parkingDurationCollect = new ParkingDurationCollect();
				// rand realTimeParkingCollect
				final RealTimeParkingCollect realTimeParkingCollect = new RealTimeParkingCollect();
				// rand freeTimeCollect
				final FreeTimeCollect freeTimeCollect = new FreeTimeCollect();
				// rand ticketSlotPaiementsCollect
				final TicketSlotPaiementsCollect ticketSlotPaiementsCollect = new TicketSlotPaiementsCollect();
				// rand totalParkingDurationCollection
				final TotalParkingDurationCollection totalParkingDurationCollection = new TotalParkingDurationCollection();
				// Coin collect, present in every closing when coinData is 1.
				if (coinData == 1) {

					// rand coin param
					long coinAmtPark[] = new long[5];
					int coinNbrPark[] = new int[5];
					long coinAmtRech[] = new long[5];
					int coinNbrRech[] = new int[5];
					for (int i=0; i<coinAmtPark.length; i++) {
						coinAmtPark[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						coinNbrPark[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						coinAmtRech[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						coinNbrRech[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					int coinCanal[] = new int[14];
					for(int i=0; i<coinCanal.length; i++) {
						coinCanal[i] = (int) ((Math.random())*300.0+1.0-1.0);
					}

					coinCollectParams.setAmountPark(coinAmtPark);
					coinCollectParams.setTicketNbre(coinNbrPark);
					coinCollectParams.setAmountReload(coinAmtRech);
					coinCollectParams.setReloadNbre(coinNbrRech);
					coinCollectParams.setAmountFine((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					coinCollectParams.setFineNbre((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					coinCollectParams.setAmountRefund((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					coinCollectParams.setNumberRefund((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					coinCollectParams.setUnitValueBillsCoinsPerChanels(coinCanal);
					coinCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParamsTab);

					//Set this coin note collect param into the current collect param
					currentCollectParams.setCoincollect(coinCollectParams);
				}

				// Note collect, present in every closing when billData is 1.
				if (billData == 1) {

					//rand note param
					long noteAmtPark[] = new long[5];
					int noteNbrPark[] = new int[5];
					long noteAmtRech[] = new long[5];
					int noteNbrRech[] = new int[5];
					for (int i=0; i<noteAmtPark.length; i++) {
						noteAmtPark[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						noteNbrPark[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						noteAmtRech[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						noteNbrRech[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					int noteCanal[] = new int[14];
					for(int i=0; i<noteCanal.length; i++) {
						noteCanal[i] = (int) ((Math.random())*300.0+1.0-1.0);
					}

					noteCollectParams.setAmountPark(noteAmtPark);
					noteCollectParams.setTicketNbre(noteNbrPark);
					noteCollectParams.setAmountReload(noteAmtRech);
					noteCollectParams.setReloadNbre(noteNbrRech);
					noteCollectParams.setAmountFine((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					noteCollectParams.setFineNbre((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					noteCollectParams.setAmountRefund((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					noteCollectParams.setNumberRefund((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					noteCollectParams.setUnitValueBillsCoinsPerChanels(noteCanal);
					noteCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParamsTab);

					//Set this coin note collect Params into the current collect Params
					currentCollectParams.setBillnotecollect(noteCollectParams);
				}

				// Optional cheque collect, present in about half the closings.
				if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					//rand cheque param
					long cheqAmtPark[] = new long[5];
					int cheqNbrPark[] = new int[5];
					long cheqAmtRech[] = new long[5];
					int cheqNbrRech[] = new int[5];
					for (int i=0; i<cheqAmtPark.length; i++){
						cheqAmtPark[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						cheqNbrPark[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						cheqAmtRech[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						cheqNbrRech[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					chequeCollectParams.setAmountFine((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					chequeCollectParams.setFineNbre((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					chequeCollectParams.setAmountPark(cheqAmtPark);
					chequeCollectParams.setTicketNbre(cheqNbrPark);
					chequeCollectParams.setAmountReload(cheqAmtRech);
					chequeCollectParams.setReloadNbre(cheqNbrRech);
					chequeCollectParams.setAmountRefund((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					chequeCollectParams.setNumberRefund((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					chequeCollectParams.setNbrechequePaid((int) ((Math.random())*300.0+1.0-1.0));

					//Se this Cheque collect Params into the current Collect Params
					currentCollectParams.setChequecollect(chequeCollectParams);
				}


				// rand number of CardType for this battery
				nbCardRandom = (int) ((Math.random())*(10.0-2.0)+2.0-1.0);

				// nbCardRandom was just redrawn, 1..8 for this closing, so different closings can
				// have different card counts.
				final CardCollectParams cardCollectParamsTab[] = new CardCollectParams[nbCardRandom];

				// save the top number of CardType
				if(nbCardRandom > saveNbCardRandom) {
					// Tracks the largest count. It is not used afterwards in this test.
					saveNbCardRandom = nbCardRandom;
				}


				// Each card collect has full amounts, RT values and a CardTypeParams with capCode
				// i.
				for(int i=0 ; i<nbCardRandom ; i++) {

					//rand cardCollect param
					final CardCollectParams cardCollectParams = new CardCollectParams(null);
					long cardAmtPark[] = new long[5];
					int cardNbrPark[] = new int[5];
					long cardAmtRech[] = new long[5];
					int cardNbrRech[] = new int[5];
					for (int j=0; j<cardAmtPark.length; j++){
						cardAmtPark[j] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						cardNbrPark[j] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						cardAmtRech[j] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						cardNbrRech[j] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					cardCollectParams.setAmountFine((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					cardCollectParams.setFineNbre((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					cardCollectParams.setAmountPark(cardAmtPark);
					cardCollectParams.setTicketNbre(cardNbrPark);
					cardCollectParams.setAmountReload(cardAmtRech);
					cardCollectParams.setReloadNbre(cardNbrRech);
					cardCollectParams.setAmountRefund((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					cardCollectParams.setNumberRefund((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);

					long cardAmtStrRec[] = new long[5];
					int cardNbrStrRec[] = new int[5];
					for(int j=0; j<cardAmtStrRec.length; j++){
						cardAmtStrRec[j] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						cardNbrStrRec[j] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					cardCollectParams.setAmountRT(cardAmtStrRec);
					cardCollectParams.setNumberRT(cardNbrStrRec);
					cardCollectParams.setAmountCardReload((long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]));
					cardCollectParams.setNbreCardReloaded((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					cardCollectParams.setDebitNbre((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);

					// rand cardTypeParams
					final CardTypeParams cardTypeParams1 = new CardTypeParams();
					// capCode equals index i, and the wording is "Test" + i, so the same capCode
					// always carries the same wording in every closing.
					cardTypeParams1.setCapCode((short) (numCapCode+i));
					cardTypeParams1.setWording("Test" + i);
					cardCollectParams.setCardType(cardTypeParams1);

					cardCollectParamsTab[i] = cardCollectParams;
				}

				// Always a non-empty card array.
				currentCollectParams.setCardgroupcollect(cardCollectParamsTab);

				// Optional mixed-payment counts.
				if ((int) ((Math.random())*2.0+1.0-1.0)==1) {

					// Mixt Param

					int mixtNbrParkMixt [] = new int[5];
					int mixtNbrRechMixt [] = new	int[5];
					for (int i=0; i<mixtNbrParkMixt.length; i++) {
						mixtNbrParkMixt[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						mixtNbrRechMixt[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					mixPaiementCollect.setNbreMixFine((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					mixPaiementCollect.setNbreMixPark(mixtNbrParkMixt);
					mixPaiementCollect.setNbreMixRefund((int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l]);
					mixPaiementCollect.setNbreReloadMixPark(mixtNbrRechMixt);

					// se mixParam into current param
					currentCollectParams.setMixpayment(mixPaiementCollect);
				}


				// Park Paid parameters

				long timeParkPaid[] = new long[5];
				// Park duration is attached in every closing.
				long timeParkRecup[] = new long[5];


				for (int i=0; i<timeParkPaid.length;i++){
					timeParkPaid[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
					timeParkRecup[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
				}

				parkingDurationCollect.setTimeParkPaid(timeParkPaid);
				parkingDurationCollect.setTimeParkRecup(timeParkRecup);


				// se parkParam into current param
				currentCollectParams.setParkDuration(parkingDurationCollect);


				// Optional real-time section.
				if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					// rand RealTime param

					long totalDepotCaution[] = new long[5];
					long amountSTRRecup[] = new long[5];
					int nbrDepotCaution[] = new int[5];
					int nbreSTRRecup[] = new int[5];
					for (int i=0; i<totalDepotCaution.length; i++) {
						totalDepotCaution[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						amountSTRRecup[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
						nbrDepotCaution[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						nbreSTRRecup[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}
					realTimeParkingCollect.setTotalDepotCaution(totalDepotCaution);
					realTimeParkingCollect.setAmountSTRRecup(amountSTRRecup);
					realTimeParkingCollect.setNbrDepotCaution(nbrDepotCaution);
					realTimeParkingCollect.setNbreSTRRecup(nbreSTRRecup);

					// se this RealTime param into current param
					currentCollectParams.setRtParking(realTimeParkingCollect);
				}


				// Optional free-time section.
				if ((int) ((Math.random())*2.0+1.0-1.0) == 1) {

					// rand Free time


					int freeTickets[] = new int[5];
					int nbreFreeTimePeriod[] = new int[5];
					for (int i=0;i<freeTickets.length; i++) {
						freeTickets[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
						nbreFreeTimePeriod[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];
					}

					freeTimeCollect.setFreeTickets(freeTickets);
					freeTimeCollect.setNbreFreeTimePeriod(nbreFreeTimePeriod);

					// write free time param into current param
					currentCollectParams.setFreetime(freeTimeCollect);
				}



				// Ticktes SLots paiements param

				int ticketSlmot[] = new int[10];
				// Ten ticket-slot counts, attached in every closing.
				for (int i=0; i<ticketSlmot.length; i++)
					ticketSlmot[i] = (int) ((Math.random())*3000.0+1.0-1.0) + nbDelta [l];

				ticketSlotPaiementsCollect.setNbreTicketsSlots(ticketSlmot);

				// se ticketSlmot param int current param
				currentCollectParams.setTicketslots(ticketSlotPaiementsCollect);


				// TotalParkingDurationCollect

				long timePark[] = new long[5];
				long timeSTRRecTot[] = new long[5];

				for (int i=0; i<timePark.length; i++) {
					timePark[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);
					timeSTRRecTot[i] = (long) ((Math.random())*3000.0+1.0-1.0+nbDelta[l]);

				}

				totalParkingDurationCollection.setTimePark(timePark);
				totalParkingDurationCollection.setTimeSTRRecTot(timeSTRRecTot);

				// se totalParkingDurationCollection param into current param
				currentCollectParams.setTotalParkingDuration(totalParkingDurationCollection);

				// Whole-second date, so it can pass through a seconds-based entity field and
				// compare equal afterwards.
				currentCollectParams.setDate(new Timestamp(((new Date()).getTime()/1000000) * 1000));

				// Number l, matching the position in the list.
				currentCollectParams.setNumber(l);

				currentCollectParamsTab[l] = currentCollectParams;

				// The order of addition is the order the round-trip result is compared in.
				collectObjectList.add(currentCollectParams);

			}

			// The ISO-based currency is converted to a decimal byte and back, then compared with
			// equals.
			collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

			// First leg of the round trip. The cast assumes a ClosingSeq_t.
			final Object closingSeqMapper1 = new ClosingSeqMapper().toIdlEntities(collectObjectList, null);
			final ClosingSeq_t closingSeq1 = (ClosingSeq_t)closingSeqMapper1;
			// Second leg. Only the first CollectObjectList is used.
			final Collection<CollectObjectList> closingSeqMapper2 = new ClosingSeqMapper().toObjects(closingSeq1, null);
			final CollectObjectList closingSeq2 = closingSeqMapper2.iterator().next();

			CurrentCollectParams currentCollectParamsElem;
			// Sized 12. A round trip returning more children would overflow it and be reported as
			// a failure.
			final CurrentCollectParams currentCollectParamsObj[] = new CurrentCollectParams[12];

			int i = 0;
			// Copies the round-trip children in iteration order for the element-wise comparison.
			for (final Iterator<SaoChildObject> iter = closingSeq2.getObjectList().iterator(); iter.hasNext();) {
				currentCollectParamsElem = (CurrentCollectParams)iter.next();
				currentCollectParamsObj[i] = currentCollectParamsElem;
				i++;
			}

			// CHECK LINKED ENTITY
			// Check the generic params
			assertTrue("bad getCurrency", (collectObjectList.getCurrency().equals(closingSeq2.getCurrency())));
			// Timestamp.equals also compares nanoseconds, so the whole-second reset date is what
			// lets this equality hold after the seconds conversion.
			assertTrue("bad getResetDate", (collectObjectList.getResetDate().equals(closingSeq2.getResetDate())));

			// Compares the generated closings with those read back from the round trip, in order.
			assertTrue("Bad currentCollectParams", Arrays.equals(currentCollectParamsTab,currentCollectParamsObj));

		}
		catch (Exception ex) {
			// Prints the cause and fails, like the other tests.
			ex.printStackTrace();
			fail();
		}
	}

}
