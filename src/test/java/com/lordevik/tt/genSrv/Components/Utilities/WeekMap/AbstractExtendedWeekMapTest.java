package com.lordevik.tt.genSrv.Components.Utilities.WeekMap;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The ids map of a week map holds the values of its days, typed as the week map's values.
 */
public class AbstractExtendedWeekMapTest
{
    @Test
    public void theIdsMapOfAnEndDayWeekMapHoldsItsBooleans()
    {
        EndDayWeekMap weekMap = new EndDayWeekMap(false, false);
        weekMap.put(AbstractExtendedWeekMap.MONDAY, true);

        Boolean mondayIgnored = weekMap.getIdsMap().get(1);

        assertEquals(Boolean.TRUE, mondayIgnored);
    }
}
