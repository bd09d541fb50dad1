/*
 * Holds two per-user series tagged NbrFreeTicket and NbrFreeTime, each in a Usagers wrapper
 * created with the object. Getters and setters forward to those wrappers, and toString prints a
 * header and then one line for each.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class TempsGratuit
    {
    private Usagers _nbrFreeTicket  = new Usagers( "NbrFreeTicket");
    private Usagers _nbrFreeTime    = new Usagers( "NbrFreeTime");
    /**
     * @return the NbrFreeTicket
     */
    public String[] getNbrFreeTicket()
        {
        return _nbrFreeTicket.getUsagers();
        }
    
    /**
     * @return the NbrFreeTime
     */
    public String[] getNbrFreeTime()
        {
        return _nbrFreeTime.getUsagers();
        }    
    /**
     * @param nbrFreeTicket the NbrFreeTicket to set
     */
    public void setNbrFreeTicket(String [] nbrFreeTicket)
        {
        _nbrFreeTicket.setUsagers(nbrFreeTicket);
        }

    /**
     * @param nbrFreeTime the NbrFreeTime to set
     */
    public void setNbrFreeTime(String [] nbrFreeTime)
        {
        _nbrFreeTime.setUsagers(nbrFreeTime);
        }
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        // The ticket series is printed before the time series.
        return sbf.append(" --> TempsGratuit :")
                  .append("\n -- ").append(_nbrFreeTicket)
                  .append("\n -- ").append(_nbrFreeTime)
                  .toString();
        }
    }
