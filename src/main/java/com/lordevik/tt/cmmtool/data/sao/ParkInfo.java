package com.lordevik.tt.cmmtool.data.sao;

/**
 * les Parks
 */
public class ParkInfo
    {
    private Usagers _amountPark = new Usagers("AmountPark");
    private Usagers _nbrPark    = new Usagers("NbrPark");
    private Usagers _amountRech = new Usagers("AmountRech");
    private Usagers _nbrRech    = new Usagers("NbrRech");
    private SimpleElement _amountFine = new SimpleElement("AmountFine");
    private SimpleElement _nbrFine    = new SimpleElement("NbrFine");
    private SimpleElement _amountRemb = new SimpleElement("AmountRemb");
    private SimpleElement _nbrRemb    = new SimpleElement("NbrRemb");
    private String _name = null;
    
    public ParkInfo() 
        {
        super();
        }
    public ParkInfo( String name)
        {
        super();
        _name = name;
        }
    /**
     * @return the amountFine
     */
    public java.lang.String getAmountFine()
        {        
        return _amountFine.getData();
        }
    /**
     * @return the amountPark
     */
    public java.lang.String[] getAmountPark()
        {
        return _amountPark.getUsagers();
        }
    /**
     * @return the amountRech
     */
    public java.lang.String[] getAmountRech()
        {
        return _amountRech.getUsagers();
        }
    /**
     * @return the amountRemb
     */
    public java.lang.String getAmountRemb()
        {
        return _amountRemb.getData();
        }
    /**
     * @return the nbrFine
     */
    public java.lang.String getNbrFine()
        {
        return _nbrFine.getData();
        }
    /**
     * @return the nbrPark
     */
    public java.lang.String[] getNbrPark()
        {
        return _nbrPark.getUsagers();
        }
    /**
     * @return the nbrRech
     */
    public java.lang.String[] getNbrRech()
        {
        return _nbrRech.getUsagers();
        }
    /**
     * @return the nbrRemb
     */
    public java.lang.String getNbrRemb()
        {
        return _nbrRemb.getData();
        }
    /**
     * @param amountFine the amountFine to set
     */
    public void setAmountFine(java.lang.String amountFine)
        {
        _amountFine.setData(amountFine);
        }
    /**
     * @param amountPark the amountPark to set
     */
    public void setAmountPark(java.lang.String[] amountPark)
        {
        _amountPark.setUsagers(amountPark);
        }
    /**
     * @param amountRech the amountRech to set
     */
    public void setAmountRech(java.lang.String[] amountRech)
        {
        _amountRech.setUsagers(amountRech);
        }
    /**
     * @param amountRemb the amountRemb to set
     */
    public void setAmountRemb(java.lang.String amountRemb)
        {
        _amountRemb.setData(amountRemb);
        }
    /**
     * @param nbrFine the nbrFine to set
     */
    public void setNbrFine(java.lang.String nbrFine)
        {
        _nbrFine.setData(nbrFine);
        }
    /**
     * @param nbrPark the nbrPark to set
     */
    public void setNbrPark(java.lang.String[] nbrPark)
        {
        _nbrPark.setUsagers(nbrPark);
        }
    /**
     * @param nbrRech the nbrRech to set
     */
    public void setNbrRech(java.lang.String[] nbrRech)
        {
        _nbrRech.setUsagers(nbrRech);
        }
    /**
     * @param nbrRemb the nbrRemb to set
     */
    public void setNbrRemb(java.lang.String nbrRemb)
        {
        _nbrRemb.setData(nbrRemb);
        }
    /**
     * @param name the name to set
     */
    public void setName(String name)
        {
        this._name = name;
        }
    /**
     * @return the name, or the simple class name if none was set
     */
    public final String getName()
        {
        if( _name != null)
            return _name;
        String name = getClass().getName();        
        return name.substring( name.lastIndexOf(".")+1 );
        }
    /**
     * The print order differs from field declaration order: amounts come before counts, then the
     * fine and refund values.
     */
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        return sbf.append(" --> ").append(getName())
                  .append("\n\t --").append(_amountPark)
                  .append("\n\t --").append(_amountRech)
                  .append("\n\t --").append(_nbrPark)
                  .append("\n\t --").append(_nbrRech)
                  .append("\n\t --").append(_amountFine)
                  .append("\n\t --").append(_amountRemb)
                  .append("\n\t --").append(_nbrFine)
                  .append("\n\t --").append(_nbrRemb)
                  .toString();
        }
    }
