package com.lordevik.tt.genSrv.Components.filter;

import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Services.financial.PeriodicCollectLine;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import org.junit.Test;

/**
 * A periodic collect line of a card passes a filter that selects cards without naming them.
 */
public class PaymentTypeFilterTest {

    @Test
    public void cardLinePassesWhenCardsAreSelected() throws Exception {
        PaymentTypeFilter filter = new PaymentTypeFilter();
        filter.init(new PaymentTypeFDP(false, false, false, true, false, false, false, false, false, false, false), null);
        PeriodicCollectLine line = new PeriodicCollectLine();
        line.setCardType(new CardTypeParams(1, 0, "Visa"));

        assertTrue(filter.accept(line));
    }
}
