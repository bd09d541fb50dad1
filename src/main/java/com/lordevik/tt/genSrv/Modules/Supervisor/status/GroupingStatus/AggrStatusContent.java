package com.lordevik.tt.genSrv.Modules.Supervisor.status.GroupingStatus;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.AbstractStatus;

import java.util.Date;
import java.util.Iterator;

/**
 * The implementation of the aggregation of statuses.
 */
public class AggrStatusContent extends AggrDefaultContent {

    /**
     * The serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The number of device = - 1 if undefined. The field is available only for
     * computed aggregation; after a sum() call.
     */
    private int m_nbDevice = -1;

    /**
     * The number of status contained by this node. The field is available only
     * for computed aggregation; after a sum() call.
     */
    private long m_nbStatus = 0;

    /**
     * The sum of all status durations, in milliseconds.
     */
    private long m_duration = 0;

    /**
     * The formatted start date of the last status summed.
     */
    private String m_date = "";

    /**
     * Constructs the object with the specified name and object.
     *
     * @param groupValue
     *            The group name associated with this node
     * @param groupedObject
     *            The initial duration (a Long), or null
     */
    public AggrStatusContent(final String groupValue, final Object groupedObject) {
        // The initial duration, when given, is the starting point that sum() adds to; a non-Long
        // object fails the cast here.
        super(groupValue);
        if (groupedObject != null) {
            m_duration = (Long) groupedObject;
        }
    }

    /**
     * Gets the duration.
     * 
     * @return The duration.
     */
    public long getDuration() {
        return m_duration;
    }

    /**
     * Gets the duration formatted as days and hours:minutes:seconds.
     * 
     * @param day
     *            The label for days, "(d)" if null
     * @return The formatted duration.
     */
    public String getDurationAsString(String day) {
        // Splits milliseconds into days, hours, minutes and seconds; for example 90061000 ms gives
        // "01 (d) 01:01:01". Days are not capped, so 100 days prints as "100".
        long ms = m_duration;
        long days = ms / (24 * 60 * 60 * 1000);
        ms = ms % (24 * 60 * 60 * 1000);
        long hours = ms / (60 * 60 * 1000);
        ms = ms % (60 * 60 * 1000);
        long mins = ms / (1000 * 60);
        ms = ms % (1000 * 60);
        long secs = ms / (1000);
        // A null label falls back to "(d)" so the format string always holds a day marker.
        if (day == null) {
            day = "(d)";
        }
        Object[] obj = {days, hours, mins, secs};
        final String sFormat = "%02d " + day + " %02d:%02d:%02d";
        return String.format(sFormat, obj);
    }

    /**
     * Gets the nbDevice.
     * 
     * @return The nbDevice.
     */
    public int getNbDevice() {
        return m_nbDevice;
    }

    /**
     * Gets the number of Status.
     * 
     * @return The number of Status.
     */
    public long getNbStatus() {
        return m_nbStatus;
    }

    /**
     * Gets the start date of the last status summed.
     * 
     * @return The date.
     */
    public String getDate() {
        return m_date;
    }

    /**
     * Adds every non-null status in the container to the current totals. The duration and status
     * count are never reset here, so each call adds on top of earlier values.
     */
    @Override
    public void sum(final TreeNodeContainer tnc) {
        // The device count is reset to 0 on each sum.
        m_nbDevice = 0;
        /*
         * We browse the aggregated container in order to compute some data.
         */
        Iterator it = tnc.iterator();
        while (it.hasNext()) {
            final AbstractStatus status = (AbstractStatus) ((GroupTreeNode) it.next()).getObject();
            // Nodes without a status object are skipped and count neither in the duration nor in
            // the number of statuses.
            if (status == null) {
                continue;
            }
            long start = status.getServerStartDate().getTime();
            long end;
            try {
                end = status.getServerEndDate().getTime();
            } catch (Exception e) {
                // No end date yet: the status is still running
                end = System.currentTimeMillis();
            }
            // A status still running counts up to the current time, so its duration grows between
            // calls.
            long duration = end - start;
            m_duration += duration;

            m_nbStatus++;
            // The date kept is the start of the last status iterated, not the earliest or latest
            // by time.
            Date d = new Date(start);
            m_date = DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(d);
        }
    }
}
// EOF
