/*
 * Holds the mixed-payment counters of one record: three per-user series kept in Usagers wrappers
 * and two single values kept in SimpleElement wrappers, each built with a fixed tag name. Getters
 * and setters forward to these wrappers, which are created with the object and never replaced, so
 * setters only change their contents. toString lists the five wrappers in a fixed order, one per
 * line.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class PaiementMixte
    {
    private Usagers _nbrParkMixte       = new Usagers("NbrParkMixte");
    private Usagers _amountParkMixte    = new Usagers("AmountParkMixte");
    private Usagers _nbrRechMixte       = new Usagers("NbrRechMixte");
    /**
     * Single values start as "0", the SimpleElement default, so getNbrFineMixte on a fresh object
     * returns "0".
     */
    private SimpleElement _nbrFineMixte = new SimpleElement("NbrFineMixte");
    private SimpleElement _nbrRembMixte = new SimpleElement("NbrRembMixte");

    public java.lang.String[] getAmountParkMixte()
        {
        return _amountParkMixte.getUsagers();
        }
    public java.lang.String   getNbrFineMixte()
        {
        return _nbrFineMixte.getData();
        }
    public java.lang.String[] getNbrParkMixte()
        {
        return _nbrParkMixte.getUsagers();
        }
    public java.lang.String[] getNbrRechMixte()
        {
        return _nbrRechMixte.getUsagers();
        }
    public java.lang.String   getNbrRembMixte()
        {
        return _nbrRembMixte.getData();
        }
    public void setAmountParkMixte(java.lang.String[] amountParkMixte)
        {
        _amountParkMixte.setUsagers(amountParkMixte);
        }
    public void setNbrFineMixte(java.lang.String nbrFineMixte)
        {
        _nbrFineMixte.setData(nbrFineMixte);
        }
    public void setNbrParkMixte(java.lang.String[] nbrParkMixte)
        {
        _nbrParkMixte.setUsagers(nbrParkMixte);
        }
    public void setNbrRechMixte(java.lang.String[] nbrRechMixte)
        {
        _nbrRechMixte.setUsagers(nbrRechMixte);
        }
    public void setNbrRembMixte(java.lang.String nbrRembMixte)
        {
        _nbrRembMixte.setData(nbrRembMixte);
        }
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        // Each wrapper prints itself; for a fresh SimpleElement this gives " --> NbrFineMixte :
        // 0". The order is NbrParkMixte, AmountParkMixte, NbrRechMixte, NbrFineMixte,
        // NbrRembMixte.
        return sbf.append(" --> PaiementMixte :")
                  .append("\n -- ").append(_nbrParkMixte)
                  .append("\n -- ").append(_amountParkMixte)
                  .append("\n -- ").append(_nbrRechMixte)
                  .append("\n -- ").append(_nbrFineMixte)
                  .append("\n -- ").append(_nbrRembMixte)
                  .toString();
        }
    }
