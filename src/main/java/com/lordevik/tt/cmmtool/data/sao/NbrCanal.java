/*
 * Holds fourteen channel values as strings, each set to "0" by the constructor, which are read and
 * written by 0-based index.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class NbrCanal {

    private String[] _canals = new String[14];

    public final static int NB_CANALS = 14;


    public NbrCanal() {
        init();
    }

    public String[] getCanals() {
        return _canals;
    }

    public void setCanals(String[] canals) {
        _canals = canals;
    }

    /**
     * The index is 0-based, unlike the 1-based accessors of the other classes here, and the value
     * comes before the index.
     */
    public void setCanal(String value, int index) {
        _canals[index] = value;
    }

    public String getCanal(int index) {
        return _canals[index];
    }

    public String toString() {
        StringBuffer sbf = new StringBuffer(50);
        sbf.append(" --> NbrCanal : ");
        for (int i = 0; i < NB_CANALS; i++)
            sbf.append("Canal").append(i+1).append("=").append(_canals[i]).append(", ");
        return sbf.toString();
    }

    private void init() {
        for (int i = 0; i < NB_CANALS; i++)
            _canals[i] = "0";
    }

}
