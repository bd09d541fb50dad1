/*
 * Holds one fault entry, made of a code, a date and an occurrence count, all kept as strings with
 * non-null defaults and returned exactly as stored.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class Panne
    {
    private String _codePanne       = "0";
    /**
     * The date is plain text in a date-time layout and is never parsed or checked; the setters
     * accept any string, null included.
     */
    private String _datePanne       = "1970-01-01T01:00:00";
    private String _nbrOccurences   = "0";

    public String getCodePanne()
        {
        return _codePanne;
        }
    public String getDatePanne()
        {
        return _datePanne;
        }
    public String getNbrOccurences()
        {
        return _nbrOccurences;
        }
    public void setCodePanne(String codePanne)
        {
        _codePanne = codePanne;
        }
    public void setDatePanne(String datePanne)
        {
        _datePanne = datePanne;
        }
    public void setNbrOccurences(String nbrOccurences)
        {
        _nbrOccurences = nbrOccurences;
        }
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        // The header text is " --> Mesures :", and each field is followed by ", ", so the output
        // ends with a trailing separator.
        return sbf.append(" --> Mesures :")
                  .append("CodePanne=").append(_codePanne).append(", ")
                  .append("DatePanne=").append(_datePanne).append(", ")
                  .append("NbrOccurences=").append(_nbrOccurences).append(", ")
                  .toString();
        }
    }
