/*
 * Holds measurement values as strings: a tick reserve, a battery value, two accumulator values and
 * a seven-entry AcLenJm series that starts as all "0". The series is reached either through the
 * numbered accessors, where 1 to 7 map to array slots 0 to 6, or through the indexed getAcLenJm
 * and setAcLenJ. Both routes share the one array, and toString prints everything on one line.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class Mesures {

    private String _tickReserve = "0";
    private String _batt = "0";
    private String _ldAccu = "0";
    private String _ulAccu = "0";
    /**
     * This array always has seven entries, since no setter replaces it, and toString and the
     * numbered accessors rely on that length.
     */
    private String[] _acLenJm = {"0", "0", "0", "0", "0", "0", "0"};


    public Mesures() {
    }


    /**
     * The index is 1-based: getAcLenJm(3) reads slot 2, the same value getAcLenJm3 returns, while
     * 0 or 8 throws ArrayIndexOutOfBoundsException.
     */
    public String getAcLenJm(int index) throws ArrayIndexOutOfBoundsException {
        return _acLenJm[index-1];
    }

    public String getAcLenJm1() {
        return _acLenJm[0];
    }

    public String getAcLenJm2() {
        return _acLenJm[1];
    }

    public String getAcLenJm3() {
        return _acLenJm[2];
    }

    public String getAcLenJm4() {
        return _acLenJm[3];
    }

    public String getAcLenJm5() {
        return _acLenJm[4];
    }

    public String getAcLenJm6() {
        return _acLenJm[5];
    }

    public String getAcLenJm7() {
        return _acLenJm[6];
    }

    public String getBatt() {
        return _batt;
    }


    public String getLdAccu() {
        return _ldAccu;
    }


    public String getTickReserve() {
        return _tickReserve;
    }

    public String getUlAccu() {
        return _ulAccu;
    }

    /**
     * This follows the same 1-based rule as getAcLenJm, so setAcLenJ(7, v) followed by getAcLenJm7
     * returns v.
     */
    public void setAcLenJ(int index, String acLenJ) throws ArrayIndexOutOfBoundsException {
        _acLenJm[index-1] = acLenJ;
    }

    public void setAcLenJm1(String acLenJm1) {
        _acLenJm[0] = acLenJm1;
    }

    public void setAcLenJm2(String acLenJm2) {
        _acLenJm[1] = acLenJm2;
    }

    public void setAcLenJm3(String acLenJm3) {
        _acLenJm[2] = acLenJm3;
    }

    public void setAcLenJm4(String acLenJm4) {
        _acLenJm[3] = acLenJm4;
    }

    public void setAcLenJm5(String acLenJm5) {
        _acLenJm[4] = acLenJm5;
    }

    public void setAcLenJm6(String acLenJm6) {
        _acLenJm[5] = acLenJm6;
    }

    public void setAcLenJm7(String acLenJm7) {
        _acLenJm[6] = acLenJm7;
    }

    public void setBatt(String batt) {
        _batt = batt;
    }

    public void setLdAccu(String ldAccu) {
        _ldAccu = ldAccu;
    }

    public void setTickReserve(String tickReserve) {
        _tickReserve = tickReserve;
    }

    public void setUlAccu(String ulAccu) {
        _ulAccu = ulAccu;
    }

    public String toString() {
        StringBuffer sbf = new StringBuffer(50);
        sbf.append(" --> Mesures :")
           .append("TickReserve=").append(_tickReserve)
           .append(", ").append("Batt=").append(_batt)
           .append(", ").append("LdAccu=").append(_ldAccu)
           .append(", ").append("UlAccu=").append(_ulAccu)
           .append(", ");
        // Labels are numbered from 1 to match the 1-based accessors.
        for (int i = 0; i < 7; i++)
            sbf.append("AcLenJ-").append(i+1).append("=").append(_acLenJm[i])
               .append(", ");
        return sbf.toString();
    }
}
