/*
 * Holds one event as three strings: its date, its code and an agent code. Only the agent code is
 * normalised on the way in, to at least eight characters with leading zeros.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class Evenement {

    private String _dateEvt = "1970-01-01T01:00:00";
    private String _codeEvt = "0";
    private String _codeAgent = "00000000";

    public Evenement() {
    }


    public String getCodeAgent() {
        return _codeAgent;
    }

    public String getCodeEvt() {
        return _codeEvt;
    }

    public String getDateEvt() {
        return _dateEvt;
    }

    public void setCodeAgent(String codeAgent) {
        // Left-pads with zeros up to eight characters. For "123", i = 8 - 3 = 5, the loop appends
        // five zeros, and the result is "00000123". Values of eight or more characters are kept
        // whole, never cut, and a null argument fails on length().
        if (codeAgent.length() < 8) { // if it is shorter then 8, add some '0' at the beginning
            StringBuffer sbf = new StringBuffer(7);
            int i = 8 - codeAgent.length();
            while (i-- > 0)
                sbf.append("0");
            _codeAgent = sbf.append(codeAgent).toString();
        } else
            _codeAgent = codeAgent;
    }

    public void setCodeEvt(String codeEvt) {
        _codeEvt = codeEvt;
    }

    public void setDateEvt(String dateEvt) {
        _dateEvt = dateEvt;
    }

    public String toString() {
        StringBuffer sbf = new StringBuffer(50);
        return sbf.append(" --> Evenement :")
                  .append("dateEvt=").append(_dateEvt)
                  .append(", ").append("codeEvt=").append(_codeEvt)
                  .append(", ").append("codeAgent=").append(_codeAgent)
                  .append(", ")
                  .toString();
    }

}
