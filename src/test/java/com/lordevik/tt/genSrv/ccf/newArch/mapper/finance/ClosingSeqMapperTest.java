/*
 * Maps a list of two closings, where only the second has coin collect parameters, through
 * ClosingSeqMapper.toIdlEntities and checks that the coin channels in the result come from that
 * later closing. The closing helper fills the duration and ticket slot arrays of each closing with
 * zeros, so the two closings differ only in their coin data.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.Date;

import org.junit.Test;

import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CurrentCollectParams;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

public class ClosingSeqMapperTest {

    @Test
    public void coinChannelsOfALaterClosingAreKept() throws Exception {
        // Zero-filled totals leave only the channel arrays carrying values.
        CoinNoteCollectParams coins = new CoinNoteCollectParams(null);
        coins.setAmountPark(new long[5]);
        coins.setTicketNbre(new int[5]);
        coins.setAmountReload(new long[5]);
        coins.setReloadNbre(new int[5]);
        // 14 unit values set the number of channels the mapper reports.
        coins.setUnitValueBillsCoinsPerChanels(new int[14]);
        // A single channel description; its first argument, 5, is what the check below finds, and
        // its second matches the currency code set on the list.
        coins.setBillsCoinsChanelsDesc(new CanalCoinNoteParams[] {new CanalCoinNoteParams(5, 978)});
        // Coin data goes only on the second closing, so the first has none to map.
        CurrentCollectParams second = closing();
        second.setCoincollect(coins);

        CollectObjectList list = new CollectObjectList();
        list.add(closing());
        list.add(second);
        list.setCurrency(CurrencyMapper.getCurrency(978));
        list.setResetDate(new Date(0));

        ClosingSeq_t seq = (ClosingSeq_t) new ClosingSeqMapper().toIdlEntities(list, null);

        // The count follows the 14 unit values, not the single channel description.
        assertEquals(14, seq.coinChannel.length);
        // The description's 5 comes back at index 2 of the first channel's code.
        assertEquals(5, seq.coinChannel[0].code[2]);
    }

    /**
     * Leaves coin collect unset, so a closing built here alone has no coin channels.
     */
    private static CurrentCollectParams closing() {
        CurrentCollectParams params = new CurrentCollectParams(null);
        params.setDate(new Timestamp(0));
        params.getParkDuration().setTimeParkPaid(new long[5]);
        params.getParkDuration().setTimeParkRecup(new long[5]);
        params.getTicketslots().setNbreTicketsSlots(new int[10]);
        params.getTotalParkingDuration().setTimePark(new long[5]);
        params.getTotalParkingDuration().setTimeSTRRecTot(new long[5]);
        return params;
    }
}
