/*
 * Converts a CurrentCollectParams into a CPeriodicCollect and checks that each real-time amount
 * stays paired with its own count: deposit amount 100 with count 1 and recuperation amount 70 with
 * count 2, all in slot 0.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.sql.Timestamp;

import org.junit.Test;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.CPeriodicCollect;

public class CurrentCollectParamsTest {

    @Test
    public void strAmountsGoWithTheirCounts() {
        CurrentCollectParams params = new CurrentCollectParams(null);
        params.setDate(new Timestamp(0));
        // Zero-filled arrays fill every other counter, so only the real-time figures below differ
        // from zero.
        params.getParkDuration().setTimeParkPaid(new long[5]);
        params.getParkDuration().setTimeParkRecup(new long[5]);
        params.getTicketslots().setNbreTicketsSlots(new int[10]);
        params.getTotalParkingDuration().setTimePark(new long[5]);
        params.getTotalParkingDuration().setTimeSTRRecTot(new long[5]);
        RealTimeParkingCollect rt = new RealTimeParkingCollect();
        // Counts 1 and 2 and amounts 100 and 70 are all distinct, so any swap between the deposit
        // pair and the recuperation pair shows in one of the four checks.
        rt.setTotalDepotCaution(new long[] {100, 0, 0, 0, 0});
        rt.setNbrDepotCaution(new int[] {1, 0, 0, 0, 0});
        rt.setAmountSTRRecup(new long[] {70, 0, 0, 0, 0});
        rt.setNbreSTRRecup(new int[] {2, 0, 0, 0, 0});
        params.setRtParking(rt);

        // toObject returns a general type, hence the cast.
        CPeriodicCollect collect = (CPeriodicCollect) params.toObject();

        assertEquals(Integer.valueOf(1), collect.getSTRNumber().get(0));
        assertEquals(BigInteger.valueOf(100), collect.getSTRAmount().get(0));
        assertEquals(Integer.valueOf(2), collect.getSTRRecuperationNumber().get(0));
        assertEquals(BigInteger.valueOf(70), collect.getSTRRecuperationAmount().get(0));
    }
}
