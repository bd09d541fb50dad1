/*
 * A status cell with a code and an icon; it sorts by icon text in descending order, then by the
 * inherited comparison.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

public class TransactionIcon extends CollectIcon {
    /**
     * Code 0 gives no text; other codes are right-aligned to width three, so 7 gives " [   7 ] ".
     */
    public String getText() {
        if (getCode() == 0) {
            return "";
        }
        return String.format(" [ %3d ] ", getCode());  //$NON-NLS-1$
    }

    @Override
    public int compareTo(CollectIcon other) {
        int iconSort = other.getIcon().toString().compareTo(getIcon().toString());
        return iconSort == 0 ? super.compareTo(other) : iconSort;
    }

    @Override
    public String toString() {
        return "" + getCode();  //$NON-NLS-1$
    }
}
