/*
 * Property reader for numbered property groups such as "name.1", "name.2", which it counts or
 * collects by probing indexes from 1 upward until getAsString throws MissingPropertyException.
 */
package com.lordevik.tt.genSrv.Services.MPPayment;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.ArrayList;
import java.util.Collection;

public class PropertyReaderEx extends PropertyReader {
    public PropertyReaderEx(PropertyReader pr) {
        // Passes the existing reader and an empty string to PropertyReader's constructor.
        super(pr, "");
    }

    // Returns the first missing index of "<name>.<index>", starting at 1
    public int getNbInCollection(String strCollectionName) {
        // With name.1 and name.2 defined and name.3 missing, the loop succeeds twice and returns
        // 3. With name.1 and name.3 but no name.2 it returns 2, since probing stops at the first
        // gap.
        int index = 1;
        boolean bFound = true;
        do {
            String strRoot = strCollectionName + '.' + index;
            try {
                getAsString(strRoot);
                index++;
            } catch (MissingPropertyException e) {
                bFound = false;
            }
        } while (bFound);
        return index;
    }

    /**
     * Collects the values of "<name>.<i>.<subProp>" for i = 1, 2, … in index order and stops at
     * the first missing key. If name.1.subProp is absent, the result is an empty list. A gap at i
     * ends the list even if later indexes exist.
     */
    public Collection getAsCollection(String strCollectionName, String strSubProp) {
        int index = 1;
        boolean bFound = true;
        ArrayList al = new ArrayList();
        do {
            String strRoot = strCollectionName + '.' + index + '.' + strSubProp;
            try {
                String strResult = getAsString(strRoot);
                al.add(strResult);
                index++;
            } catch (MissingPropertyException e) {
                bFound = false;
            }
        } while (bFound);
        return al;
    }
}
