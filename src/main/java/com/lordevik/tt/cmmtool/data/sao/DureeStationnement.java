/*
 * Groups two string-array values, TimeParkPaid and TimeStrRec, each kept in its own Usagers
 * holder. The getters and setters only forward to those holders, and toString prints a header with
 * the instance name followed by each holder on its own line.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class DureeStationnement {

    private Usagers _timeParkPaid = new Usagers("TimeParkPaid");
    private Usagers _timeStrRec = new Usagers("TimeStrRec");
    private String _name = "DureeStationnement";


    public DureeStationnement() {}
    /**
     * The given name only changes the header line that toString prints.
     */
    public DureeStationnement(String name) {_name = name;}

    public String[] getTimeParkPaid() {
        return _timeParkPaid.getUsagers();
    }


    public String[] getTimeStrRec() {
        return _timeStrRec.getUsagers();
    }


    public void setTimeParkPaid(String[] timeParkPaid) {
        _timeParkPaid.setUsagers(timeParkPaid);
    }

    public void setTimeStrRec(String[] timeStrRec) {
        _timeStrRec.setUsagers(timeStrRec);
    }

    public String toString() {
        StringBuffer sbf = new StringBuffer(50);
        return sbf.append(" --> ").append(_name).append(" :")
                  .append("\n -- ").append(_timeParkPaid)
                  .append("\n -- ").append(_timeStrRec)
                  .toString();
    }
}
