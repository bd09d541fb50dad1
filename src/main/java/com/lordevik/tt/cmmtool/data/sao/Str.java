/*
 * Groups four per-user series tagged AmountStrDep, NbrStrDep, AmountStrRec and NbrStrRec. Each
 * getter and setter forwards to the Usagers wrapper built when the object is created. The wrappers
 * are never replaced, so setters only change their contents. toString prints a header and then one
 * line per wrapper.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class Str
    {
    /**
     * The tag name given here is the only thing that tells the four otherwise identical wrappers
     * apart.
     */
    private Usagers _amountStrDep = new Usagers( "AmountStrDep");
    private Usagers _nbrStrDep    = new Usagers( "NbrStrDep");
    private Usagers _amountStrRec = new Usagers( "AmountStrRec");
    private Usagers _nbrStrRec    = new Usagers( "NbrStrRec");

    /**
     * @return the amountStrDep
     */
    public java.lang.String[] getAmountStrDep()
        {
        return _amountStrDep.getUsagers();
        }
    /**
     * @return the amountStrRec
     */
    public java.lang.String[] getAmountStrRec()
        {
        return _amountStrRec.getUsagers();
        }
    /**
     * @return the nbrStrDep
     */
    public java.lang.String[] getNbrStrDep()
        {
        return _nbrStrDep.getUsagers();
        }
    /**
     * @return the nbrStrRec
     */
    public java.lang.String[] getNbrStrRec()
        {
        return _nbrStrRec.getUsagers();
        }
    /**
     * @param amountStrDep the amountStrDep to set
     */
    public void setAmountStrDep(java.lang.String[] amountStrDep)
        {
        _amountStrDep.setUsagers(amountStrDep);
        }
    /**
     * @param amountStrRec the amountStrRec to set
     */
    public void setAmountStrRec(java.lang.String[] amountStrRec)
        {
        _amountStrRec.setUsagers(amountStrRec);
        }
    /**
     * @param nbrStrDep the nbrStrDep to set
     */
    public void setNbrStrDep(java.lang.String[] nbrStrDep)
        {
        _nbrStrDep.setUsagers(nbrStrDep);
        }
    /**
     * @param nbrStrRec the nbrStrRec to set
     */
    public void setNbrStrRec(java.lang.String[] nbrStrRec)
        {
        _nbrStrRec.setUsagers(nbrStrRec);
        }
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        // Prints in declaration order, Dep amount, Dep count, Rec amount, Rec count, using each
        // wrapper's own toString.
        return sbf.append(" --> Str :")
                  .append("\n -- ").append(_amountStrDep)
                  .append("\n -- ").append(_nbrStrDep)
                  .append("\n -- ").append(_amountStrRec)
                  .append("\n -- ").append(_nbrStrRec)
                  .toString();
        }
    }
