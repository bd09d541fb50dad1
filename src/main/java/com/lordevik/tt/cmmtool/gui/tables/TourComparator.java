/*
 * Orders Tour rows for the tour table by one chosen column, set through setSortingColumn and
 * setAscendingSorting before sorting. compare picks the fields for that column, turns them into an
 * ordering (strings, dates as epoch milliseconds, or small integer ranks), and flips the sign at
 * the end when descending. For the pocket state column it asks the pocket manager for each tour's
 * pocket, so the result depends on which pockets are connected at sort time.
 */
package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.tour.Istate;
import com.lordevik.tt.cmmtool.tour.Tour;

import java.util.Comparator;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TourComparator implements Comparator {
    
    private static final Logger _log = Logger.getLogger(TourComparator.class.getName());
    
    /**
     * Holds one of the TourTableData column indices; it starts at 0, which is the tour name
     * column.
     */
    protected int m_sortCol;

    /**
     * Starts false, so sorting is descending until setAscendingSorting(true) is called.
     */
    protected boolean m_sortAscend;

    public void setSortingColumn(int sortColumn) {
        m_sortCol = sortColumn;
    }

    public void setAscendingSorting(boolean ascend) {
        m_sortAscend = ascend;
    }

    public boolean isAscendingSorting() {
        return m_sortAscend;
    }

    public int getSortingColumn() {
        return m_sortCol;
    }

    public int compare(Object o1, Object o2) {
        // Stays 0 when either argument is not a Tour or the column matches no case, so such pairs
        // compare equal in both directions.
        int res = 0;
        if (o1 instanceof Tour && o1 instanceof Tour) {
            Tour t1 = (Tour) o1;
            Tour t2 = (Tour) o2;
            switch (m_sortCol) {
            case TourTableData.TOUR_NAME_COL:
                res = compareStrings(t1.getName(), t2.getName());
                break;
            case TourTableData.TOUR_STATE_COL:
                int i1 = t1.getState();
                int i2 = t2.getState();
                res = i1 < i2 ? -1 : (i1 > i2 ? 1 : 0);
                break;
            case TourTableData.CREATION_DATE_COL:
                res = compareDates(t1.getCreationDate(), t2.getCreationDate());
                break;
            case TourTableData.LOAD_DATE_COL:
                res = compareDates(t1.getLoadingDate(), t2.getLoadingDate());
                break;
            case TourTableData.UNLOAD_DATE_COL:
                res = compareDates(t1.getUnLoadingDate(), t2
                    .getUnLoadingDate());
                break;
            case TourTableData.MACHINE_NUMBER:
                i1 = t1.getNbHoros();
                i2 = t2.getNbHoros();
                res = i1 < i2 ? -1 : (i1 > i2 ? 1 : 0);
                break;
            case TourTableData.PROCESS_MODE:
                // Ranks process mode as automated 10 or manual 0, unknown type -1, plus 2 when not
                // unloaded; ascending order is unknown -1, manual unloaded 0, manual pending 2,
                // automated unloaded 10, automated pending 12.
                i1 = t1.isAutomated() ? 10 : 0;
                i2 = t2.isAutomated() ? 10 : 0;
                int tState = t1.getState();
                int tType = t1.getType();
                if (tType == Tour.TT_UNKNOWN) {
                    i1 = -1;
                } else if (tState != Istate.TS_UNLOADED) {
                    i1 += 2;
                }
                tState = t2.getState();
                tType = t2.getType();
                if (tType == Tour.TT_UNKNOWN) {
                    i2 = -1;
                } else if (tState != Istate.TS_UNLOADED) {
                    i2 += 2;
                }
                res = i1 < i2 ? -1 : (i1 > i2 ? 1 : 0);
                break;
            case TourTableData.POCKET_NAME_COL:
                res = compareStrings(t1.getPocketName(), t2.getPocketName());
                break;
            case TourTableData.POCKET_STATE_COL:
                // A tour with no pocket name keeps "", which sorts before any state name or
                // POCKET_NOT_PRESENT.
                String s1 = "";
                String s2 = "";
                try {
                    String pocketT1 = t1.getPocketName();
                    if (pocketT1 != null && !pocketT1.equals("")) {
                        PocketPC p1 = PocketPCManagerImpl.getManager().getPocketPC(pocketT1);
                        if (p1 != null) {
                            s1 = p1.getState().getName();
                        } else {
                            s1 = TourTableData.POCKET_NOT_PRESENT;
                        }
                    }
                    String pocketT2 = t2.getPocketName();
                    if (pocketT2 != null && !pocketT2.equals("")) {
                        PocketPC p2 = PocketPCManagerImpl.getManager().getPocketPC(pocketT2);
                        if (p2 != null) {
                            s2 = p2.getState().getName();
                        } else {
                            s2 = TourTableData.POCKET_NOT_PRESENT;
                        }
                    }
                } catch (InvalidPocketPC e) {
                    // If the manager throws, the strings already set are compared, so the second
                    // tour may still count as "".
                    _log.log(Level.SEVERE,"Pocket deconnected when compare pocket state to sort",e);
                }
                res = compareStrings(s1, s2);
                break;
            }
        }

        // Negating gives descending order; for example res 1 becomes -1.
        return m_sortAscend ? res : -res;
    }

    private int compareStrings(String s1, String s2) {
        // Null names compare as empty strings, so they sort first when ascending.
        s1 = s1 == null ? "" : s1;
        s2 = s2 == null ? "" : s2;
        return s1.compareTo(s2);
    }

    private int compareDates(Date d1, Date d2) {
        // A null date counts as 0 ms, so tours missing that date sort before dated ones when
        // ascending.
        long l1 = d1 == null ? 0 : d1.getTime();
        long l2 = d2 == null ? 0 : d2.getTime();
        return l1 < l2 ? -1 : (l1 > l2 ? 1 : 0);
    }

    /**
     * Two comparators are equal when both the column and the direction match.
     */
    public boolean equals(Object obj) {
        boolean res = false;
        if (obj instanceof TourComparator) {
            TourComparator tc = (TourComparator) obj;
            res = (tc.m_sortAscend == m_sortAscend && tc.m_sortCol == m_sortCol);
        }
        return res;
    }
}
