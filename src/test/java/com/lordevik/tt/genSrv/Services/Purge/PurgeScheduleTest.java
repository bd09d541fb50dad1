/*
 * Checks the next run time computed for a daily and an hourly purge cycle, all times in March 2026
 * local time.
 */
package com.lordevik.tt.genSrv.Services.Purge;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class PurgeScheduleTest
{
    private static Date at(int day, int hour, int minute)
    {
        return new GregorianCalendar(2026, Calendar.MARCH, day, hour, minute).getTime();
    }

    @Test
    public void dailyCycleRunsAtTheNextStartHour()
    {
        CycleDescr daily = new CycleDescr(CycleDescr.CYCLE_DAILY, 24, 2);
        // Before 2:00 the run is the same day at 2:00; at exactly 2:00 it moves to the next day.
        assertEquals(at(10, 2, 0), Purge.getNextRun(daily, at(10, 1, 30)));
        assertEquals(at(11, 2, 0), Purge.getNextRun(daily, at(10, 2, 0)));
    }

    @Test
    public void hourlyCycleRunsAfterItsPeriod()
    {
        // Six hours after 1:30 gives 7:30.
        assertEquals(at(10, 7, 30), Purge.getNextRun(new CycleDescr(CycleDescr.CYCLE_HOURS, 6, 0), at(10, 1, 30)));
    }
}
