/*
 * Tests ColCoinSeqMapper in both directions. One side is a ColCoinSeq_t built from two ColCoin_t
 * collections, 14 CanalPiece_t channels, a currency byte and a reset time in seconds. The other
 * side is a CollectObjectList whose children are CoinNoteCollectParams. Each test fills one side
 * with random data, runs the mapper one way or both ways, and compares the result with the input
 * or with ColCoinMapper and CanalPieceMapper conversions of the children. Every test catches any
 * exception, prints it and calls fail(), so a cast or index error is reported as a failure. The
 * two static create...4test helpers build the same kind of data without a mobile cash box or key.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Key;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.MobileCashBoxParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoin_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.CanalPieceMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCoinMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCoinSeqMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import junit.framework.TestCase;

/**
 * JUnit 3 style test case: each public void method whose name starts with test is run on its own,
 * and the static helpers are plain factories that keep no state in the class.
 */
public class DBColCoinSeqMapperTest extends TestCase {

  /**
   * Builds a ColCoinSeq_t, maps it to objects and checks four things against the input: each child
   * mapped back to ColCoin_t, the first child's channel descriptors mapped back to CanalPiece_t,
   * the currency code and the reset time.
   */
  public void testToObjects() {

    try {

      ColCoinSeq_t colCoinSeq = new ColCoinSeq_t();

      ColCoin_t[] colCoinTab = new ColCoin_t[2];

      // nbDelta[i] is added to most random values of collection i so the two collections land in
      // separate ranges. A value built as random 0..2999 plus the offset gives 1000..5998 for
      // index 0 and 10000..14998 for index 1, so a mapper that swapped the two collections would
      // be caught.
      int[] nbDelta = new int[2];

      // Holds the mapped children; its size of two matches the two ColCoin_t entries built below.
      CoinNoteCollectParams[] coinNoteCollectParamsTab = new CoinNoteCollectParams[2];


      // (int)(Math.random() * 2000.) gives 0..1999 because the + 1. - 1. cancels. With random 0.5
      // that is 1000, so nbDelta[0] = 2000 and nbDelta[1] lies in 10000..11999.
      nbDelta[0] = (int) (Math.random() * 2000. + 1. - 1.) + 1000;
      nbDelta[1] = (int) (Math.random() * 2000. + 1. - 1.) + 10000;

      // Current time in whole seconds since the epoch; milliseconds are dropped by the integer
      // division, so the later check against a millisecond Date can be exact.
      colCoinSeq.fullResetRamDate = (int) (new Date().getTime() / 1000);
      // Currency byte from 1 to 10: random 0.37 gives (int) 4.7 = 4.
      colCoinSeq.currency = (byte) (int) (Math.random() * 10. + 1.);


      CanalPiece_t canalPiece = new CanalPiece_t();
      // Fourteen channels, the same count as the nbrCan array filled for each collection below.
      CanalPiece_t[] canalPieceTab = new CanalPiece_t[14];
      for (int i = 0; i < canalPieceTab.length; i++) {

        byte[] number = new byte[3];
        number[0] = 0x00;
        number[1] = 0x27;
        number[2] = 0x10;
        final byte currency = (byte) (i+1);

        // A new four-byte code array is allocated on each pass: three fixed bytes, then the byte
        // derived from the loop index.
        canalPiece.code = new byte[4];
        canalPiece.code[0] = number[0];
        canalPiece.code[1] = number[1];
        canalPiece.code[2] = number[2];
        canalPiece.code[3] = currency;

        canalPieceTab[i] = canalPiece;
      }

      // Later compared with CanalPieceMapper output built from the first child's channel
      // descriptors, so both arrays must keep the same order.
      colCoinSeq.coinChannel = canalPieceTab;

      // Exactly two collections; the arrays sized 2 above and the mapped-back loop depend on this
      // count.
      for (int i = 0; i < 2; i++) {

        ColCoin_t colCoin = new ColCoin_t();
        // Without a mobile cash box the sequence is empty, as ColCoinMapper writes it back
        // (ColCoin_t.equals needs both arrays).
        colCoin.mobileCashBox = new MobileCashBox_t[0];
        // New objects are created on each pass so the two collections share no header, payment or
        // cash box instance.
        EnteteColl_t enteteColl = new EnteteColl_t();
        CommonPayWay_t commonPayWay = new CommonPayWay_t();
        MobileCashBox_t mobileCashBox = new MobileCashBox_t();
        MobileCashBox_t[] mobileCashBoxTab = new MobileCashBox_t[1];

        boolean mobileCashBoxflag = false;

        // numColl takes the loop index (0 or 1), which makes the order of the mapped children
        // visible in the equality check.
        enteteColl.dateColl = (int) (new Date().getTime() / 1000);
        enteteColl.numColl = (short) i;

        colCoin.enteteColl = enteteColl;

        // Five slots for parking and reload amounts and counts; all four arrays are filled in the
        // same loop below.
        commonPayWay.amtPark = new int[5];
        commonPayWay.nbrPark = new short[5];
        commonPayWay.amtRech = new int[5];
        commonPayWay.nbrRech = new short[5];
        // Amount in 0..2999 plus the offset: with nbDelta 2000 and random 0.1 this is 300 + 2000 =
        // 2300.
        commonPayWay.amtFine = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
        // Adding two shorts promotes the sum to int in Java, so the result needs an explicit cast
        // back to short.
        commonPayWay.nbrFine = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                .intToShort(nbDelta[i]));

        for (int j = 0; j < commonPayWay.amtPark.length; j++) {

          commonPayWay.amtPark[j] = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
          commonPayWay.nbrPark[j] = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                  .intToShort(nbDelta[i]));
          commonPayWay.amtRech[j] = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
          commonPayWay.nbrRech[j] = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                  .intToShort(nbDelta[i]));
        }

        commonPayWay.amtRemb = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
        commonPayWay.nbrRemb = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                .intToShort(nbDelta[i]));

        colCoin.commonPayWay = commonPayWay;

        // (int)(Math.random() * 2.) is 0 or 1, so roughly half the runs give this collection a
        // mobile cash box and the other half a key number instead.
        if (((int) (Math.random() * 2. + 1. - 1.) == 1)) {

          mobileCashBoxflag = true;

          // Five-byte identifiers on the IDL side, each byte filled separately in the loop below.
          mobileCashBox.numKey = new byte[5];
          mobileCashBox.numTMColl = new byte[5];
          mobileCashBox.numTMNew = new byte[5];
          // Key type is 0 or 1 with equal chance.
          mobileCashBox.keyType = (byte) (int) (Math.random() * 2. + 1. - 1.);

          for (int j = 0; j < mobileCashBox.numKey.length; j++) {

            // Values 0..126 stay within the positive range of a byte, so the cast never wraps to a
            // negative number.
            mobileCashBox.numKey[j] = (byte) ((int) (Math.random() * 127. + 1. - 1.));
            mobileCashBox.numTMColl[j] = (byte) ((int) (Math.random() * 127. + 1. - 1.));
            mobileCashBox.numTMNew[j] = (byte) ((int) (Math.random() * 127. + 1. - 1.));
          }

          mobileCashBoxTab[0] = mobileCashBox;
          colCoin.mobileCashBox = mobileCashBoxTab;
        }

        // One count per channel, fourteen entries, each built as random 0..2999 plus the
        // collection offset and cast back from int to short.
        colCoin.nbrCan = new short[] { (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.)))
                + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])) };

        // numKey is set only when no mobile cash box was chosen, so a collection never carries
        // both.
        if (!mobileCashBoxflag) {

          // (int)(Math.random() * 10.) equals 1 for one value in ten, so about one run in ten
          // writes key 0.
          if ((int) (Math.random() * 10. + 1. - 1.) == 1)

            colCoin.numKey = 0;

          else {

            // non-zero key number
            colCoin.numKey = (short) (int) (Math.random() * 32766. + 2. - 1.);

          }

        }

        colCoinTab[i] = colCoin;

      }

      colCoinSeq.colCoinSeq = colCoinTab;

      // Maps the whole sequence at once; the second argument is passed as null in every mapper
      // call in these tests.
      Collection<CollectObjectList> colCoinSeqMapper = (new ColCoinSeqMapper()).toObjects(colCoinSeq, null);

      assertNotNull(colCoinSeqMapper);

      // All collections of one sequence must come back as the children of a single
      // CollectObjectList.
      assertTrue("to object should return only one element", colCoinSeqMapper.size() == 1);

      CollectObjectList collectObjectList = colCoinSeqMapper.iterator().next();

      // j counts the children read; a third child would overflow the two-slot array, and that
      // exception ends up in the catch and fails the test.
      int j = 0;
      for (Iterator<SaoChildObject> iter = collectObjectList.getObjectList().iterator(); iter.hasNext();) {

        // The cast fails with ClassCastException if the mapper put any other SaoChildObject type
        // into the list.
        CoinNoteCollectParams coinNoteCollectParams = (CoinNoteCollectParams) iter.next();

        coinNoteCollectParamsTab[j] = coinNoteCollectParams;
        j++;
      }

      // Maps each child back to ColCoin_t into a new array. Arrays.equals then compares
      // these results with colCoinSeq.colCoinSeq.
      colCoinTab = new ColCoin_t[colCoinSeq.colCoinSeq.length];
      // Only the j children actually read are mapped back; if fewer than two came out, the
      // remaining slots stay null and the Arrays.equals check below fails.
      for (int i = 0; i < j; i++) {

        ColCoin_t colCoinMapper = (ColCoin_t) (new ColCoinMapper()).toIdlEntities(coinNoteCollectParamsTab[i], null);

        colCoinTab[i] = colCoinMapper;

      }

      canalPieceTab = new CanalPiece_t[colCoinSeq.coinChannel.length];
      for (int i = 0; i < colCoinSeq.coinChannel.length; i++) {

        // Channel descriptors are taken from the first child only, so this check covers the
        // channels as the mapper attached them to that child.
        CanalPiece_t canalPieceMapper = (CanalPiece_t) (new CanalPieceMapper()).toIdlEntities(coinNoteCollectParamsTab[0]
                .getBillsCoinsChanelsDesc()[i], null);

        canalPieceTab[i] = canalPieceMapper;

      }

      // Arrays.equals compares element by element with ColCoin_t.equals, so both order and content
      // of the collections must match.
      assertTrue("bad colCoinSeq", Arrays.equals(colCoinTab, colCoinSeq.colCoinSeq));
      // The list holds a currency object; its ISO code is turned back into the numeric code that
      // the IDL side stores as a byte.
      assertTrue("bad currency", CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()) == colCoinSeq.currency);
      assertTrue("bad coinChannel", Arrays.equals(canalPieceTab, colCoinSeq.coinChannel));
      // The cast to long comes before the multiplication: any seconds value above 2147483 would
      // overflow int when multiplied by 1000.
      assertTrue("bad fullResetRamDate", collectObjectList.getResetDate().getTime() == ((long) colCoinSeq.fullResetRamDate) * 1000);

    } catch (Exception e) {
      // The stack trace is printed before fail() because fail() itself carries no message about
      // the exception.
      e.printStackTrace();
      fail();
    }
  }

  /**
   * Builds a CollectObjectList of two CoinNoteCollectParams, maps it to a ColCoinSeq_t and checks
   * the channels, currency and reset time of the result.
   */
  public void testToIdlEntities() {
    try {

      CoinNoteCollectParams colCoinNoteParamTab1[];

      CoinNoteCollectParams[] coinNoteCollectParamsTab = new CoinNoteCollectParams[2];

      CollectObjectList collectObjectList = new CollectObjectList();

      int nbDelta[] = new int[2];

      CoinNoteCollectParams[] colCoinNoteParamTab2 = new CoinNoteCollectParams[2];

      // Same offsets as the IDL-side tests: 1000..2999 for the first collection and 10000..11999
      // for the second.
      nbDelta[0] = (int) (Math.random() * 2000. + 1. - 1.) + 1000;
      nbDelta[1] = (int) (Math.random() * 2000. + 1. - 1.) + 10000;

      CanalCoinNoteParams canalCoinNoteParams = new CanalCoinNoteParams();
      // Fourteen channel descriptors, each with currency XEU and number 10000, shared by both
      // children through setBillsCoinsChanelsDesc.
      CanalCoinNoteParams[] canalCoinNoteParamsTab = new CanalCoinNoteParams[14];
      for (int i = 0; i < canalCoinNoteParamsTab.length; i++) {

        canalCoinNoteParams.setCurrency(PKFCurrency.getInstance("XEU"));
        canalCoinNoteParams.setNumber(10000);

        canalCoinNoteParamsTab[i] = canalCoinNoteParams;
      }

      // Dividing by 1000000 and multiplying by 1000 gives a whole number of seconds in
      // milliseconds: 1234567890123 becomes 1234567 and then 1234567000. A value like this
      // survives the mapper's seconds field, which the last assertion checks.
      collectObjectList.setResetDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
      // The list currency is the same code as every channel descriptor.
      collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

      for (int i = 0; i < 2; i++) {

        // Created with a null constructor argument, as in every other place that builds these
        // params here.
        CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
        CollectHeader collectHeader = new CollectHeader();
        MobileCashBoxParams mobileCashBoxParams = new MobileCashBoxParams();

        boolean mobileCashBoxflag = false;

        collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
        // The increment number is the loop index, 0 then 1, so each child can be told apart.
        collectHeader.setIncNumber(i);

        coinNoteCollectParams.setHeader(collectHeader);

        // The object side uses long amounts and int counts, where the IDL side uses int and short.
        long[] amtPark = new long[5];
        int[] nbrPark = new int[5];
        long[] amtRech = new long[5];
        int[] nbrRech = new int[5];

        for (int j = 0; j < nbrRech.length; j++) {

          // The offset is added inside the double expression before the cast, which gives the same
          // range as adding it after: 0..2999 plus nbDelta[i].
          amtPark[j] = ((long) (Math.random() * 3000. + 1. - 1. + nbDelta[i]));
          nbrPark[j] = ((int) (Math.random() * 3000. + 1. - 1.)) + nbDelta[i];
          amtRech[j] = (long) (Math.random() * 3000. + 1. - 1. + nbDelta[i]);
          nbrRech[j] = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
        }

        coinNoteCollectParams.setAmountPark(amtPark);
        coinNoteCollectParams.setTicketNbre(nbrPark);
        coinNoteCollectParams.setAmountReload(amtRech);
        coinNoteCollectParams.setReloadNbre(nbrRech);

        coinNoteCollectParams.setAmountFine((long) (Math.random() * 3000. + 1. - 1. + nbDelta[i]));
        coinNoteCollectParams.setFineNbre((int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i]);

        coinNoteCollectParams.setAmountRefund((long) (Math.random() * 3000. + 1. - 1. + nbDelta[i]));
        coinNoteCollectParams.setNumberRefund((int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i]);

        // About half the children get a mobile cash box; the others get a key below.
        if (((int) (Math.random() * 2. + 1. - 1.) == 1)) {

          mobileCashBoxflag = true;

          // Eight-byte identifiers on the object side, each byte in 0..126.
          byte[] numKey = new byte[8];
          byte[] numTMColl = new byte[8];
          byte[] numTMNew = new byte[8];

          for (int j = 0; j < numKey.length; j++) {

            numKey[j] = ((byte) (int) (Math.random() * 127. + 1. - 1.));
            numTMColl[j] = (byte) (int) (Math.random() * 127. + 1. - 1.);
            numTMNew[j] = (byte) (int) (Math.random() * 127. + 1. - 1.);
          }
          // Key type 0 or 1, stored as a short on this side.
          mobileCashBoxParams.setKeyType((short) (int) (Math.random() * 2. + 1. - 1.));
          mobileCashBoxParams.setNumKey(numKey);
          mobileCashBoxParams.setNumTMColl(numTMColl);
          mobileCashBoxParams.setNumTMNew(numTMNew);

          coinNoteCollectParams.setMobileCashBox(mobileCashBoxParams);
        }

        // Fourteen unit values, one per channel descriptor, each random 0..2999 plus the offset.
        coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[] { (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i] });

        coinNoteCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParamsTab);

        // A key is set only when no mobile cash box was added.
        if (!mobileCashBoxflag) {

          if (((int) (Math.random() * 10. + 1. - 1.)) == 1) {
            // About one child in ten gets key "0" with TYPE_NONE.
            final Key k = Key.getInstance("0", Key.TYPE_NONE);
            coinNoteCollectParams.setKeyCoin(k);
          } else {
            // Random 0.5 gives 0.5 * 32767 = 16383.5, which the short cast truncates to 16383,
            // passed on as the string "16383". The + 1 - 1 cancels, so the range is 0..32766.
            final Key k = Key.getInstance(Short.toString((short) (Math.random() * ((double) Short.MAX_VALUE) + 1 - 1)),
                    Key.TYPE_ELECTRONIC);
            coinNoteCollectParams.setKeyCoin(k);
          }
        }

        coinNoteCollectParams.setModtype(32);

        colCoinNoteParamTab2[i] = coinNoteCollectParams;
        // Each child is added in loop order, and the later index-based checks rely on that order.
        collectObjectList.add(coinNoteCollectParams);
      }

      // toIdlEntities returns Object; the cast below throws ClassCastException, and so fails the
      // test, if the result is not a ColCoinSeq_t.
      Object colCoinSeqMapper = (new ColCoinSeqMapper()).toIdlEntities(collectObjectList, null);

      assertNotNull(colCoinSeqMapper);

      ColCoinSeq_t colCoinSeq = (ColCoinSeq_t) colCoinSeqMapper;

      colCoinNoteParamTab1 = new CoinNoteCollectParams[2];

      // Each IDL collection is mapped back and only the first element of the returned collection
      // is kept; an empty result would throw on next() and fail the test.
      for (int i = 0; i < colCoinSeq.colCoinSeq.length; i++) {

        Collection<CoinNoteCollectParams> colCoinMapper = (new ColCoinMapper()).toObjects(colCoinSeq.colCoinSeq[i], null);

        CoinNoteCollectParams colCoin = colCoinMapper.iterator().next();

        colCoinNoteParamTab1[i] = colCoin;

      }

      int j = 0;
      // Reads the children back from the list in its iteration order.
      for (Iterator<SaoChildObject> iter = collectObjectList.getObjectList().iterator(); iter.hasNext();) {

        CoinNoteCollectParams coinNoteCollectParams = (CoinNoteCollectParams) iter.next();

        coinNoteCollectParamsTab[j] = coinNoteCollectParams;
        j++;
      }

      // Fixed at 14 slots; a result with more channels would throw an index exception in the loop,
      // which fails the test.
      CanalPiece_t[] canalPieceTab = new CanalPiece_t[14];
      for (int i = 0; i < colCoinSeq.coinChannel.length; i++) {

        CanalPiece_t canalPieceMapper = (CanalPiece_t) (new CanalPieceMapper()).toIdlEntities(coinNoteCollectParamsTab[0]
                .getBillsCoinsChanelsDesc()[i], null);

        canalPieceTab[i] = canalPieceMapper;

      }

      // Compares the params as added with the params the list returns, so it checks that the list
      // keeps both the order and the entries.
      assertTrue("bad colCoinSeq", Arrays.equals(colCoinNoteParamTab2, coinNoteCollectParamsTab));
      // colCoinSeq.currency must equal the numeric code of the list's ISO currency.
      assertTrue("bad currency", CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()) == colCoinSeq.currency);
      assertTrue("bad coinChannel", Arrays.equals(canalPieceTab, colCoinSeq.coinChannel));
      // Holds only because the reset timestamp was built as whole seconds; a millisecond remainder
      // would be lost in the int seconds field.
      assertTrue("bad fullResetRamDate", collectObjectList.getResetDate().getTime() == ((long) colCoinSeq.fullResetRamDate) * 1000);

    } catch (Exception e) {
      e.printStackTrace();
      fail();
    }

  }

  /**
   * Returns a ColCoinSeq_t built like the one in testToObjects, but no collection gets a mobile
   * cash box or numKey, so both keep whatever value a new ColCoin_t has.
   */
  public static ColCoinSeq_t createColCoinSeq_t4test() {

    ColCoinSeq_t colCoinSeq = new ColCoinSeq_t();

    ColCoin_t[] colCoinTab = new ColCoin_t[2];

    int[] nbDelta = new int[2];

    nbDelta[0] = (int) (Math.random() * 2000. + 1. - 1.) + 1000;
    nbDelta[1] = (int) (Math.random() * 2000. + 1. - 1.) + 10000;

    // Current time in whole seconds, with the same currency range of 1..10 as the tests.
    colCoinSeq.fullResetRamDate = (int) (new Date().getTime() / 1000);
    colCoinSeq.currency = (byte) (int) (Math.random() * 10. + 1.);

    CanalPiece_t canalPiece = new CanalPiece_t();
    CanalPiece_t[] canalPieceTab = new CanalPiece_t[14];
    for (int i = 0; i < canalPieceTab.length; i++) {

      byte[] number = new byte[3];
      number[0] = 0x00;
      number[1] = 0x27;
      number[2] = 0x10;
      final byte currency = (byte) (i+1);

      canalPiece.code = new byte[4];
      canalPiece.code[0] = number[0];
      canalPiece.code[1] = number[1];
      canalPiece.code[2] = number[2];
      canalPiece.code[3] = currency;

      canalPieceTab[i] = canalPiece;
    }

    colCoinSeq.coinChannel = canalPieceTab;

    // Two collections, each with its own header, payment block and 14 channel counts.
    for (int i = 0; i < 2; i++) {

      ColCoin_t colCoin = new ColCoin_t();
      EnteteColl_t enteteColl = new EnteteColl_t();
      CommonPayWay_t commonPayWay = new CommonPayWay_t();

      enteteColl.dateColl = (int) (new Date().getTime() / 1000);
      // numColl is the loop index, 0 or 1.
      enteteColl.numColl = (short) i;

      colCoin.enteteColl = enteteColl;

      commonPayWay.amtPark = new int[5];
      commonPayWay.nbrPark = new short[5];
      commonPayWay.amtRech = new int[5];
      commonPayWay.nbrRech = new short[5];
      // Every amount and count here is random 0..2999 plus the collection offset.
      commonPayWay.amtFine = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
      commonPayWay.nbrFine = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i]));

      for (int j = 0; j < commonPayWay.amtPark.length; j++) {

        commonPayWay.amtPark[j] = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
        commonPayWay.nbrPark[j] = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                .intToShort(nbDelta[i]));
        commonPayWay.amtRech[j] = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
        commonPayWay.nbrRech[j] = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                .intToShort(nbDelta[i]));
      }

      commonPayWay.amtRemb = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
      commonPayWay.nbrRemb = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i]));

      colCoin.commonPayWay = commonPayWay;

      // Fourteen channel counts, the same number as the coinChannel entries above.
      colCoin.nbrCan = new short[] { (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
              .intToShort(nbDelta[i])) };

      colCoinTab[i] = colCoin;

    }

    // The sequence owns the array built here; callers get the object itself.
    colCoinSeq.colCoinSeq = colCoinTab;

    return colCoinSeq;

  }

  /**
   * Returns a CollectObjectList built like the one in testToIdlEntities, but without a mobile cash
   * box or key on either child.
   */
  public static CollectObjectList createCollectObjectList4test() {

    CollectObjectList collectObjectList = new CollectObjectList();
    int nbDelta[] = new int[2];
    CoinNoteCollectParams[] colCoinNoteParamTab2 = new CoinNoteCollectParams[2];

    nbDelta[0] = (int) (Math.random() * 2000. + 1. - 1.) + 1000;
    nbDelta[1] = (int) (Math.random() * 2000. + 1. - 1.) + 10000;

    CanalCoinNoteParams canalCoinNoteParams = new CanalCoinNoteParams();
    CanalCoinNoteParams[] canalCoinNoteParamsTab = new CanalCoinNoteParams[14];
    for (int i = 0; i < canalCoinNoteParamsTab.length; i++) {

      canalCoinNoteParams.setCurrency(PKFCurrency.getInstance("XEU"));
      canalCoinNoteParams.setNumber(10000);

      canalCoinNoteParamsTab[i] = canalCoinNoteParams;
    }

    // Whole-second reset time, built in milliseconds the same way as in the tests.
    collectObjectList.setResetDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
    collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

    for (int i = 0; i < 2; i++) {

      CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
      CollectHeader collectHeader = new CollectHeader();

      // Collection dates use the same whole-second rule as the reset date.
      collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
      collectHeader.setIncNumber(i);

      coinNoteCollectParams.setHeader(collectHeader);

      long[] amtPark = new long[5];
      int[] nbrPark = new int[5];
      long[] amtRech = new long[5];
      int[] nbrRech = new int[5];

      for (int j = 0; j < nbrRech.length; j++) {

        amtPark[j] = ((long) (Math.random() * 3000. + 1. - 1 + nbDelta[i]));
        nbrPark[j] = ((int) (Math.random() * 3000. + 1. - 1.)) + nbDelta[i];
        amtRech[j] = (long) (Math.random() * 3000. + 1. - 1. + nbDelta[i]);
        nbrRech[j] = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
      }

      coinNoteCollectParams.setAmountPark(amtPark);
      coinNoteCollectParams.setTicketNbre(nbrPark);
      coinNoteCollectParams.setAmountReload(amtRech);
      coinNoteCollectParams.setReloadNbre(nbrRech);

      coinNoteCollectParams.setAmountFine((long) (Math.random() * 3000. + 1. - 1. + nbDelta[i]));
      coinNoteCollectParams.setFineNbre((int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i]);

      coinNoteCollectParams.setAmountRefund((long) (Math.random() * 3000. + 1. - 1. + nbDelta[i]));
      coinNoteCollectParams.setNumberRefund((int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i]);

      // Fourteen unit values per child, one for each shared channel descriptor.
      coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[] { (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
              (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
              (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
              (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
              (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
              (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
              (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
              (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i] });

      // Both children get the same descriptor array.
      coinNoteCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParamsTab);

      coinNoteCollectParams.setModtype(32);

      colCoinNoteParamTab2[i] = coinNoteCollectParams;
      // Children are added in loop order, 0 then 1.
      collectObjectList.add(coinNoteCollectParams);
    }

    return collectObjectList;
  }

  /**
   * Round trip from IDL to objects and back to IDL, comparing each field of the result with the
   * input rather than whole ColCoin_t objects.
   */
  public void testToObjectsToIdlEntities() {

    try {

      ColCoinSeq_t colCoinSeq = new ColCoinSeq_t();

      ColCoin_t[] colCoinTab = new ColCoin_t[2];

      int[] nbDelta = new int[2];

      nbDelta[0] = (int) (Math.random() * 2000. + 1. - 1.) + 1000;
      nbDelta[1] = (int) (Math.random() * 2000. + 1. - 1.) + 10000;

      colCoinSeq.fullResetRamDate = (int) (new Date().getTime() / 1000);
      colCoinSeq.currency = (byte) (int) (Math.random() * 10. + 1.);

      CanalPiece_t canalPiece = new CanalPiece_t();
      CanalPiece_t[] canalPieceTab = new CanalPiece_t[14];
      for (int i = 0; i < canalPieceTab.length; i++) {

        byte[] number = new byte[3];
        number[0] = 0x00;
        number[1] = 0x27;
        number[2] = 0x10;
        // Unlike the other builders, the fourth code byte here is random in 1..10 on each pass.
        final byte currency = (byte) (int) (Math.random() * 10. + 1.);

        canalPiece.code = new byte[4];
        canalPiece.code[0] = number[0];
        canalPiece.code[1] = number[1];
        canalPiece.code[2] = number[2];
        canalPiece.code[3] = currency;

        canalPieceTab[i] = canalPiece;
      }

      colCoinSeq.coinChannel = canalPieceTab;

      for (int i = 0; i < 2; i++) {

        ColCoin_t colCoin = new ColCoin_t();
        EnteteColl_t enteteColl = new EnteteColl_t();
        CommonPayWay_t commonPayWay = new CommonPayWay_t();
        MobileCashBox_t mobileCashBox = new MobileCashBox_t();
        MobileCashBox_t[] mobileCashBoxTab = new MobileCashBox_t[1];

        boolean mobileCashBoxflag = false;

        enteteColl.dateColl = (int) (new Date().getTime() / 1000);
        enteteColl.numColl = (short) i;

        colCoin.enteteColl = enteteColl;

        commonPayWay.amtPark = new int[5];
        commonPayWay.nbrPark = new short[5];
        commonPayWay.amtRech = new int[5];
        commonPayWay.nbrRech = new short[5];
        commonPayWay.amtFine = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
        commonPayWay.nbrFine = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                .intToShort(nbDelta[i]));

        for (int j = 0; j < commonPayWay.amtPark.length; j++) {

          commonPayWay.amtPark[j] = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
          commonPayWay.nbrPark[j] = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                  .intToShort(nbDelta[i]));
          commonPayWay.amtRech[j] = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
          commonPayWay.nbrRech[j] = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                  .intToShort(nbDelta[i]));
        }

        commonPayWay.amtRemb = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
        commonPayWay.nbrRemb = (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                .intToShort(nbDelta[i]));

        colCoin.commonPayWay = commonPayWay;

        // About half the collections get a mobile cash box; mobileCashBox is assigned only on this
        // branch.
        if (((int) (Math.random() * 2. + 1. - 1.) == 1)) {

          mobileCashBoxflag = true;

          mobileCashBox.numKey = new byte[5];
          mobileCashBox.numTMColl = new byte[5];
          mobileCashBox.numTMNew = new byte[5];
          mobileCashBox.keyType = (byte) (int) (Math.random() * 2. + 1. - 1.);

          for (int j = 0; j < mobileCashBox.numKey.length; j++) {

            mobileCashBox.numKey[j] = (byte) ((int) (Math.random() * 127. + 1. - 1.));
            mobileCashBox.numTMColl[j] = (byte) ((int) (Math.random() * 127. + 1. - 1.));
            mobileCashBox.numTMNew[j] = (byte) ((int) (Math.random() * 127. + 1. - 1.));
          }

          mobileCashBoxTab[0] = mobileCashBox;
          colCoin.mobileCashBox = mobileCashBoxTab;
        }

        colCoin.nbrCan = new short[] { (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion
                .intToShort(nbDelta[i])), (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.)))
                + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])),
                (short) (TypeConversion.intToShort(((int) (Math.random() * 3000. + 1. - 1.))) + TypeConversion.intToShort(nbDelta[i])) };

        // The rest get numKey 0 about one time in ten, otherwise 1..32766.
        if (!mobileCashBoxflag) {

          if (((int) (Math.random() * 10. + 1. - 1.)) == 1) {
            colCoin.numKey = 0;
          } else {
            colCoin.numKey = (short) (int) (Math.random() * 32766. + 2. - 1.);
          }
        }

        colCoinTab[i] = colCoin;
      }

      colCoinSeq.colCoinSeq = colCoinTab;

      // The result is not checked for size here; the first list is taken directly and passed back
      // through the mapper.
      Collection<CollectObjectList> colCoinSeqMapper1 = (new ColCoinSeqMapper()).toObjects(colCoinSeq, null);

      CollectObjectList collectObjectList = colCoinSeqMapper1.iterator().next();

      // The same mapper type converts the list back, so this checks that the two directions
      // reverse each other.
      ColCoinSeq_t ColCoinSeqMapper2 = (ColCoinSeq_t) (new ColCoinSeqMapper()).toIdlEntities(collectObjectList, null);

      // Each collection is matched by index, so the round trip must keep the order of the
      // collections.
      for (int i = 0; i < colCoinSeq.colCoinSeq.length; i++) {

        assertTrue("bad colCoinSeq", colCoinSeq.colCoinSeq[i].commonPayWay.equals(ColCoinSeqMapper2.colCoinSeq[i].commonPayWay));
        assertTrue("bad colCoinSeq", colCoinSeq.colCoinSeq[i].enteteColl.equals(ColCoinSeqMapper2.colCoinSeq[i].enteteColl));
        // The cash box arrays are compared only when the input's array is non-null; in this test
        // it is assigned only on the branch that creates a cash box.
        if (colCoinSeq.colCoinSeq[i].mobileCashBox != null)
          assertTrue("bad colCoinSeq", Arrays.equals(colCoinSeq.colCoinSeq[i].mobileCashBox,
                  ColCoinSeqMapper2.colCoinSeq[i].mobileCashBox));
        assertTrue("bad colCoinSeq", Arrays.equals(colCoinSeq.colCoinSeq[i].nbrCan, ColCoinSeqMapper2.colCoinSeq[i].nbrCan));
        // numKey is a primitive, so == compares the values directly.
        assertTrue("bad colCoinSeq", colCoinSeq.colCoinSeq[i].numKey == ColCoinSeqMapper2.colCoinSeq[i].numKey);
      }

      assertTrue("bad currency", colCoinSeq.currency == ColCoinSeqMapper2.currency);
      // Arrays.equals on the channels uses CanalPiece_t.equals on each element.
      assertTrue("bad coinChannel", Arrays.equals(colCoinSeq.coinChannel, ColCoinSeqMapper2.coinChannel));
      // Both sides hold seconds, so the reset time must come back unchanged.
      assertTrue("bad fullResetRamDate", colCoinSeq.fullResetRamDate == ColCoinSeqMapper2.fullResetRamDate);

    } catch (Exception e) {
      e.printStackTrace();
      fail();
    }

  }

  /**
   * Round trip from objects to IDL and back to objects, comparing the whole resulting list with
   * the input through CollectObjectList.equals.
   */
  public void testToIdlEntitiesToObjects() {

    try {

      CollectObjectList collectObjectList = new CollectObjectList();

      int nbDelta[] = new int[2];

      // Declared outside the loop and set back to false at the start of each pass, so one child's
      // cash box does not stop the next child from getting a key.
      boolean mobileCashBoxflag = false;

      nbDelta[0] = (int) (Math.random() * 2000. + 1. - 1.) + 1000;
      nbDelta[1] = (int) (Math.random() * 2000. + 1. - 1.) + 10000;

      CanalCoinNoteParams canalCoinNoteParams = new CanalCoinNoteParams();
      CanalCoinNoteParams[] canalCoinNoteParamsTab = new CanalCoinNoteParams[14];
      for (int i = 0; i < canalCoinNoteParamsTab.length; i++) {

        canalCoinNoteParams.setCurrency(PKFCurrency.getInstance("XEU"));
        canalCoinNoteParams.setNumber(10000);

        canalCoinNoteParamsTab[i] = canalCoinNoteParams;
      }

      // Whole-second reset time, so the seconds field on the IDL side can carry it without loss.
      collectObjectList.setResetDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
      collectObjectList.setCurrency(PKFCurrency.getInstance("XEU"));

      for (int i = 0; i < 2; i++) {
        CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
        CollectHeader collectHeader = new CollectHeader();
        MobileCashBoxParams mobileCashBoxParams = new MobileCashBoxParams();

        mobileCashBoxflag = false;

        collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
        collectHeader.setIncNumber(i);

        coinNoteCollectParams.setHeader(collectHeader);

        long[] amtPark = new long[5];
        int[] nbrPark = new int[5];
        long[] amtRech = new long[5];
        int[] nbrRech = new int[5];

        for (int j = 0; j < nbrRech.length; j++) {

          amtPark[j] = ((long) (Math.random() * 3000. + 1. - 1 + nbDelta[i]));
          nbrPark[j] = ((int) (Math.random() * 3000. + 1. - 1.)) + nbDelta[i];
          amtRech[j] = (long) (Math.random() * 3000. + 1. - 1. + nbDelta[i]);
          nbrRech[j] = (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i];
        }

        coinNoteCollectParams.setAmountPark(amtPark);
        coinNoteCollectParams.setTicketNbre(nbrPark);
        coinNoteCollectParams.setAmountReload(amtRech);
        coinNoteCollectParams.setReloadNbre(nbrRech);

        coinNoteCollectParams.setAmountFine((long) (Math.random() * 3000. + 1. - 1. + nbDelta[i]));
        coinNoteCollectParams.setFineNbre((int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i]);

        coinNoteCollectParams.setAmountRefund((long) (Math.random() * 3000. + 1. - 1. + nbDelta[i]));
        coinNoteCollectParams.setNumberRefund((int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i]);

        // About half the children get an eight-byte mobile cash box; the others get a key.
        if (((int) (Math.random() * 2. + 1. - 1.) == 1)) {

          mobileCashBoxflag = true;

          byte[] numKey = new byte[8];
          byte[] numTMColl = new byte[8];
          byte[] numTMNew = new byte[8];

          for (int j = 0; j < numKey.length; j++) {

            numKey[j] = ((byte) (int) (Math.random() * 127. + 1. - 1.));
            numTMColl[j] = (byte) (int) (Math.random() * 127. + 1. - 1.);
            numTMNew[j] = (byte) (int) (Math.random() * 127. + 1. - 1.);
          }
          mobileCashBoxParams.setKeyType((short) (int) (Math.random() * 2. + 1. - 1.));
          mobileCashBoxParams.setNumKey(numKey);
          mobileCashBoxParams.setNumTMColl(numTMColl);
          mobileCashBoxParams.setNumTMNew(numTMNew);

          coinNoteCollectParams.setMobileCashBox(mobileCashBoxParams);
        }

        coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(new int[] { (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i], (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i],
                (int) (Math.random() * 3000. + 1. - 1.) + nbDelta[i] });

        coinNoteCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParamsTab);

        if (!mobileCashBoxflag) {

          // One child in ten without a cash box gets key "0" of TYPE_NONE, the rest an electronic
          // key of 0..32766.
          if (((int) (Math.random() * 10. + 1. - 1.)) == 1) {
            final Key k = Key.getInstance("0", Key.TYPE_NONE);
            coinNoteCollectParams.setKeyCoin(k);
          } else {
            final Key k = Key.getInstance(Short.toString((short) (Math.random() * ((double) Short.MAX_VALUE) + 1 - 1)),
                    Key.TYPE_ELECTRONIC);
            coinNoteCollectParams.setKeyCoin(k);
          }
        }

        coinNoteCollectParams.setModtype(32);

        // Children are added in loop order, which the list equality below also compares.
        collectObjectList.add(coinNoteCollectParams);
      }

      // Objects to IDL first; the cast on the next line fails the test if the result has another
      // type.
      Object colCoinSeqMapper1 = (new ColCoinSeqMapper()).toIdlEntities(collectObjectList, null);

      ColCoinSeq_t colCoinSeq1 = (ColCoinSeq_t) colCoinSeqMapper1;

      // IDL back to objects; only the first list of the returned collection is compared.
      Collection<CollectObjectList> colCoinSeqMapper2 = (new ColCoinSeqMapper()).toObjects(colCoinSeq1, null);

      CollectObjectList colCoinSeq2 = colCoinSeqMapper2.iterator().next();

      // assertEquals calls CollectObjectList.equals, so every field that equals covers must
      // survive both conversions.
      assertEquals("bad CollectObjectList", collectObjectList, colCoinSeq2);

    } catch (Exception e) {
      e.printStackTrace();
      fail();
    }

  }

}
