/*
 * Checks that CoinNoteCollectParams.toObject carries cash-collection figures and per-channel unit
 * values into an ACBanknotesCollect. The constructor builds a CashCollectParams fixture, and
 * testToObject passes it to Copy on a fresh CoinNoteCollectParams. The test then adds a header,
 * fourteen channel descriptors and fourteen unit values, and converts. It compares each
 * CollectCore field and each channel's encashed quantity with the source getters.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACBanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public class CoinNoteCollectParamsTest extends PkfTestCase
{
    /**
     * Fixture filled in the constructor; its park, reload, ticket and reload-count arrays each
     * hold five entries, matching the five-step loops in testToObject.
     */
    private CashCollectParams m_cashCollectParams;

    public CoinNoteCollectParamsTest(String name) {
        super(name);
        m_cashCollectParams = new CashCollectParams(null);
        m_cashCollectParams.setAmountFine(200);
        m_cashCollectParams.setAmountRefund(125897887);
        m_cashCollectParams.setFineNbre(15887);
        m_cashCollectParams.setNumberRefund(123656);
        // Indices 0 to 4 of these arrays are read back later, so a shorter array would make the
        // comparison loops throw ArrayIndexOutOfBoundsException.
        m_cashCollectParams.setAmountPark(new long[] { 1222, 178954, 789545, 148799, 12466 });
        m_cashCollectParams.setAmountReload(new long[] { 58799, 457878, 2457888, 2045788, 1789999 });
        m_cashCollectParams.setTicketNbre(new int[] { 54, 0, 0, 54643, 154879 });
        m_cashCollectParams.setReloadNbre(new int[] { 4646, 645, 44, 145643, 5464542 });
    }

    public void testToObject() {
        CoinNoteCollectParams coinNoteCollectParams = new CoinNoteCollectParams(null);
        coinNoteCollectParams.Copy(m_cashCollectParams);

        CollectHeader header = new CollectHeader();
        // The header carries the collect date, set to the current time in milliseconds.
        header.setCollectDate(new Timestamp(new Date().getTime()));
        coinNoteCollectParams.setHeader(header);

        CanalCoinNoteParams canalCoinNoteParams = new CanalCoinNoteParams();
        // Fourteen descriptors, all with currency "XEU" and number 100 * i, so entry 3 gets 300;
        // the object built on the previous line is replaced on the first pass.
        CanalCoinNoteParams[] canalCoinNoteParamsTab = new CanalCoinNoteParams[14];
        for (int i = 0; i < canalCoinNoteParamsTab.length; i++) {
            canalCoinNoteParams = new CanalCoinNoteParams();
            canalCoinNoteParams.setCurrency(PKFCurrency.getInstance("XEU"));
            canalCoinNoteParams.setNumber(100 * i);
            canalCoinNoteParamsTab[i] = canalCoinNoteParams;
        }
        coinNoteCollectParams.setBillsCoinsChanelsDesc(canalCoinNoteParamsTab);

        // Entry i holds i, so after sorting, the i-th channel is expected to report an encashed
        // quantity of i, from 0 up to 13.
        int[] chanelValues = new int[14];
        for (int i = 0; i < chanelValues.length; i++) {
            chanelValues[i] = i;
        }
        coinNoteCollectParams.setUnitValueBillsCoinsPerChanels(chanelValues);

        // Casting fails with ClassCastException if toObject returns another type.
        ACBanknotesCollect banknotesCollect = (ACBanknotesCollect) coinNoteCollectParams.toObject();
        CollectCore collectcore = banknotesCollect.getCollectCore();

        assertTrue("Amount fine", coinNoteCollectParams.getAmountFine() == collectcore.getFineAmount().longValue());
        assertTrue("Amount Refund", coinNoteCollectParams.getAmountRefund() == collectcore.getRembAmount().longValue());
        assertTrue("Fine Nbre", coinNoteCollectParams.getFineNbre() == collectcore.getFineNumber());
        assertTrue("Refund Nbre", coinNoteCollectParams.getNumberRefund() == collectcore.getRembNumber());

        // The returned collections are read by position, so their order must match the source
        // arrays; amounts come back as BigInteger.
        Object[] amounts = collectcore.getAmount().toArray();
        for (int i = 0; i < 5; i++) {
            long amountpark = ((BigInteger) amounts[i]).longValue();
            assertTrue("amount park", coinNoteCollectParams.getAmountPark()[i] == amountpark);
        }

        Object[] reloadingAmounts = collectcore.getReloadingAmount().toArray();
        for (int i = 0; i < 5; i++) {
            long reloadAmount = ((BigInteger) reloadingAmounts[i]).longValue();
            assertTrue("reloading amount", coinNoteCollectParams.getAmountReload()[i] == reloadAmount);
        }

        Object[] reloadingNb = collectcore.getReloadingNumber().toArray();
        for (int i = 0; i < 5; i++) {
            // Reloading and ticket counts come back as Integer rather than BigInteger, so these
            // casts differ from the amount loops.
            long reloadingNumber = ((Integer) reloadingNb[i]).longValue();
            assertTrue("reloading number", coinNoteCollectParams.getReloadNbre()[i] == reloadingNumber);
        }

        Object[] ticketsNb = collectcore.getTicketNumber().toArray();
        for (int i = 0; i < 5; i++) {
            long ticketNumber = ((Integer) ticketsNb[i]).longValue();
            assertTrue("Tickets number", coinNoteCollectParams.getTicketNbre()[i] == ticketNumber);
        }

        // Channels are sorted by their natural ordering so that iteration order lines up with the
        // unit-value array index.
        Collections.sort(banknotesCollect.getChannels());
        Iterator<Channel> chanels = banknotesCollect.getChannels().iterator();

        for (int i = 0; i < 14; i++) {
            // next throws NoSuchElementException if toObject produced fewer than fourteen
            // channels.
            Channel chanel = chanels.next();
            long chanelQtyEncashed = chanel.getQtyEncashed().longValue();
            assertTrue("Notes quantity", coinNoteCollectParams.getUnitValueBillsCoinsPerChanels()[i] == chanelQtyEncashed);
        }
    }
}
