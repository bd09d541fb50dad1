package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Database object factory and transformation object for the cumulated collect
 * objects.
 */
public abstract class DBCumulCollect extends SimpleDBStorable {

    /**
     * Instantiates a new DBCumulCollect.
     * 
     * @param tableName
     *            the table name.
     * @param keyName
     *            the key name.
     */
    public DBCumulCollect(String tableName, DbField keyName) {
        super(tableName, keyName);
    }

    /**
     * Subclasses look up a stored cumulated collect by comparing its timing with that of cumulIn,
     * using the given SQL comparison operator.
     */
    protected abstract CumulatedCollect getCumulatedCollect(HostContext hc, CumulatedCollect cumulIn, String comparisonOperator) throws StorableException;

    /**
     * 
     * Get the last cumulated count collect at or before the timing of the cumul count collect in parameter.
     * 
     * 
     * @param hc the host context
     * @param cumul the collect identifying objects
     * @return a cumulated collect build from the last collect in db
     * @throws StorableException
     */
    public CumulatedCollect getLastCumulatedCollect(HostContext hc, CumulatedCollect cumul) throws StorableException {
        // Passing "<=" lets a stored collect with exactly the same timing count as the last one.
        return getCumulatedCollect(hc, cumul, "<=");
    }

    /**
     * Get the next cumulated count collect after the timing of the cumul count collect in parameter.
     * 
     * 
     * @param hc the host context
     * @param cumul the collect identifying objects
     * @return a cumulated collect build from the next collect in db
     * @throws StorableException
     */
    public CumulatedCollect getNextCumulatedCollect(HostContext hc, CumulatedCollect cumul) throws StorableException {
        // Passing the strict ">" excludes a collect at the same timing, so the last and next
        // lookups never return the same row.
        return getCumulatedCollect(hc, cumul, ">");
    }

    /**
     * check if the collect count exists in data base.
     * 
     * @param hc
     *            the hc
     * @param cumul
     *            cumulated count to test
     * @return collect exist boolean
     * @throws Exception
     *             the exception
     */
    public abstract Boolean existsCumulatedCollect(HostContext hc, CumulatedCollect cumul) throws Exception;

    // Returns the reset date together with the dates one hour before and one hour after it.
    protected Object getValidRazDates(Date resetRamDate) {
        GregorianCalendar dateMinusOneHour = new GregorianCalendar();
        dateMinusOneHour.setTime(resetRamDate);
        dateMinusOneHour.add(Calendar.HOUR_OF_DAY, -1);
        GregorianCalendar datePlusOneHour = new GregorianCalendar();
        datePlusOneHour.setTime(resetRamDate);
        datePlusOneHour.add(Calendar.HOUR_OF_DAY, 1);

        return Arrays.asList(dateMinusOneHour.getTime(), resetRamDate, datePlusOneHour.getTime());
    }

}
