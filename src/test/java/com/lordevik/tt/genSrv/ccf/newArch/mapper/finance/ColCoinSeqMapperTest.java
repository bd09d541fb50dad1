/*
 * Maps a collect list with no entries to an IDL coin sequence and checks that both of its arrays
 * come back empty, not null, since the length reads would otherwise throw.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinSeq_t;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

public class ColCoinSeqMapperTest {

    @Test
    public void emptyListGivesEmptySequence() throws Exception {
        CollectObjectList list = new CollectObjectList();
        list.setCurrency(CurrencyMapper.getCurrency(978));
        list.setResetDate(new Date(0));

        // The device argument is null, and the result is cast because toIdlEntities does not
        // return ColCoinSeq_t directly.
        ColCoinSeq_t seq = (ColCoinSeq_t) new ColCoinSeqMapper().toIdlEntities(list, null);

        assertEquals(0, seq.colCoinSeq.length);
        assertEquals(0, seq.coinChannel.length);
    }
}
