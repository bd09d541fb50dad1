package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Indicator values sort with the empty ones first, and two empty values are equal.
 */
public class IndicObjectTest
{
    @Test
    public void twoEmptyValuesCompareEqual()
    {
        IndicObject<Integer> a = new IndicObject<Integer>(null, IndicState.NO_VALUE);
        IndicObject<Integer> b = new IndicObject<Integer>(null, IndicState.NO_VALUE);
        IndicObject<Integer> five = new IndicObject<Integer>(5, IndicState.NORMAL);

        // Both call orders give 0, so two empty values are equal either way round; an empty value
        // comes before 5 from either side.
        assertEquals(0, a.compareTo(b));
        assertEquals(0, b.compareTo(a));
        assertEquals(-1, a.compareTo(five));
        assertEquals(1, five.compareTo(a));
    }
}
