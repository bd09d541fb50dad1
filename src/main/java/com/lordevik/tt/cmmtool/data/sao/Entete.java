/*
 * Holds a header made of a date string and a number string, both stored as given with no parsing
 * or checks, and prints them on one line.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class Entete {

    /**
     * These defaults stand until a setter is called, so an untouched instance still prints both
     * fields.
     */
    private String _date = "1970-01-01T00:00:01";
    private String _number = "0";


    public Entete() {
    }

    public String getDate() {
        return _date;
    }


    public String getNumber() {
        return _number;
    }

    public void setDate(String date) {
        _date = date;
    }

    public void setNumber(String number) {
        _number = number;
    }

    public String toString() {
        StringBuffer sbf = new StringBuffer(20);
        return sbf.append("--> Entete : ")
                  .append("Date=").append(_date)
                  .append(", ").append("Number=").append(_number)
                  .toString();
    }
}
