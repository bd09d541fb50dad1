/*
 * Extends ParkInfo with one NbrCanal module, created with the object and replaceable through
 * setNbrCanal; toString appends that module's text after the inherited listing.
 */
package com.lordevik.tt.cmmtool.data.sao;

/**
 * les Parks par Nombre de canaux
 */
public class ParkInfoNbrCan extends ParkInfo
    {
    private NbrCanal _nbrCanal    = new NbrCanal();
    
    public ParkInfoNbrCan() 
        {
        super();
        }
    public ParkInfoNbrCan( String name)
        {
        super(name);
        }
    /**
     * @return the nbrCanal
     */
    public NbrCanal getNbrCanal()        
        {
        return _nbrCanal;
        }
    /**
     * @param nbrCanal the nbrCanal to set
     */
    public void setNbrCanal(NbrCanal nbrCanal)
        {
        _nbrCanal = nbrCanal;
        }
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        // _nbrCanal.toString() is called directly, so after setNbrCanal(null) this throws
        // NullPointerException instead of printing.
        return sbf.append(super.toString())
                  .append("\n --").append(_nbrCanal.toString())
                  .toString();
        }
    }
