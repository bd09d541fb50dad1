package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import java.util.Comparator;

/**
 * Date comparator for collects
 */
public class CollectComparator implements Comparator<Collect> {

    @Override
    public int compare(Collect o1, Collect o2) {

        int res = 0;
        try {
            // A null collect or null date throws, which is caught and treated as equal; such
            // collects keep their relative order in a stable sort.
            res = o1.getDateAsCalendar().getTime().compareTo(((o2).getDateAsCalendar()).getTime());
        } catch (Exception e) {
            // collects whose dates cannot be compared are considered equal
        }
        return res;
    }
}
