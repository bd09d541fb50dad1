/*
 * Negates AndEventFilter's verdict for each event and supplies NAND as its operation name.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

public class NandEventFilter extends AndEventFilter {
    public boolean accept(DispatchableEvent evt) {
        return !super.accept(evt);
    }
    protected void appendOperationName(StringBuffer sb) {
        sb.append(" NAND ");
    }
}
