package com.lordevik.tt.genSrv.Services.wanManager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Merges the parameters of two sessions as RemoteSite does for its retries: a session that gives
 * no retry period (zero) leaves the period of the other one.
 */
public class WANConnectionRequestParametersTest {

    @Test
    public void keepsTheRetryPeriodWhenTheOtherSessionGivesNone() {
        WANConnectionRequestParameters effective = new WANConnectionRequestParameters();
        WANConnectionRequestParameters first = new WANConnectionRequestParameters();
        first.setRetryPeriod(30);
        first.setMaxRetries(2);
        // The second parameters are left at their defaults, with a retry period of zero.
        WANConnectionRequestParameters second = new WANConnectionRequestParameters();

        effective.merge(first);
        // The merge order matters: the zero period arrives last.
        effective.merge(second);

        // The zero period does not overwrite 30, and the max retries stay 2.
        assertEquals(30, effective.getRetryPeriod());
        assertEquals(2, effective.getMaxRetries());
    }
}
