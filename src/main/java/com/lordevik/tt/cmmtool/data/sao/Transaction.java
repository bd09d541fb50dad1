package com.lordevik.tt.cmmtool.data.sao;

/**
 * One transaction with every field held as a String. The defaults are placeholders, so an unset
 * transaction still prints a full line.
 */
public class Transaction
    {
    private String _dateTrans               = "1970-01-01T00:00:01";
    private String _amountTrans             = "0";
    private String _codeUtiliseAmountTrans  = "unité";
    private String _typeTrans               = "stationnement__Usager1";
    private String _typeTypeTrans           = "normale";
    private String _payTrans                = "aucun";
    private String _timeTrans               = "0";
    private String _timeTransPay            = "0";
    /**
     * The default has eight zeros; set values are stored as given, without padding.
     */
    private String _idTransPc               = "00000000";
    private String _numTransU               = "0";
    private String _compteRendu             = "0";
    /**
     * @return the AmountTrans
     */
    public String getAmountTrans()
        {
        return _amountTrans;
        }    
    /**
     * @return the CodeUtiliseAmountTrans
     */
    public String getCodeUtiliseAmountTrans()
        {
        return _codeUtiliseAmountTrans;
        }
    /**
     * @return the CompteRendu
     */
    public String getCompteRendu()
        {
        return _compteRendu;
        }    
    /**
     * @return the DateTrans
     */
    public String getDateTrans()
        {
        return _dateTrans;
        }
    /**
     * @return the IdTransPc
     */
    public String getIdTransPc()
        {
        return _idTransPc;
        }
    /**
     * @return the NumTransU
     */
    public String getNumTransU()
        {
        return _numTransU;
        }
    /**
     * @return the PayTrans
     */
    public String getPayTrans()
        {
        return _payTrans;
        }
    /**
     * @return the TimeTrans
     */
    public String getTimeTrans()
        {
        return _timeTrans;
        }
    /**
     * @return the TimeTransPay
     */
    public String getTimeTransPay()
        {
        return _timeTransPay;
        }    
    /**
     * @return the TypeTrans
     */
    public String getTypeTrans()
        {
        return _typeTrans;
        }
    /**
     * @return the TypeTypeTrans
     */
    public String getTypeTypeTrans()
        {
        return _typeTypeTrans;
        }

    /**
     * @param amountTrans the AmountTrans to set
     */
    public void setAmountTrans(String amountTrans)
        {
        _amountTrans = amountTrans;
        }

    /**
     * @param codeUtiliseAmountTrans the CodeUtiliseAmountTrans to set
     */
    public void setCodeUtiliseAmountTrans(String codeUtiliseAmountTrans)
        {
        _codeUtiliseAmountTrans = codeUtiliseAmountTrans;
        }

    /**
     * @param compteRendu the CompteRendu to set
     */
    public void setCompteRendu(String compteRendu)
        {
        _compteRendu = compteRendu;
        }

    /**
     * @param dateTrans the DateTrans to set
     */
    public void setDateTrans(String dateTrans)
        {
        _dateTrans = dateTrans;
        }

    /**
     * @param idTransPc the IdTransPc to set
     */
    public void setIdTransPc(String idTransPc)
        {
        _idTransPc = idTransPc;
        }

    /**
     * @param numTransU the NumTransU to set
     */
    public void setNumTransU(String numTransU)
        {
        _numTransU = numTransU;
        }

    /**
     * @param payTrans the PayTrans to set
     */
    public void setPayTrans(String payTrans)
        {
        _payTrans = payTrans;
        }

    /**
     * @param timeTrans the TimeTrans to set
     */
    public void setTimeTrans(String timeTrans)
        {
        _timeTrans = timeTrans;
        }

    /**
     * @param timeTransPay the TimeTransPay to set
     */
    public void setTimeTransPay(String timeTransPay)
        {
        _timeTransPay = timeTransPay;
        }

    /**
     * @param typeTrans the TypeTrans to set
     */
    public void setTypeTrans(String typeTrans)
        {
        _typeTrans = typeTrans;
        }

    /**
     * @param typeTypeTrans the TypeTypeTrans to set
     */
    public void setTypeTypeTrans(String typeTypeTrans)
        {
        _typeTypeTrans = typeTypeTrans;
        }    
    /**
     * Prints all eleven fields in a fixed order, each followed by ", ", the last one included.
     */
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        return sbf.append(" --> Transaction : ")
                  .append( "DateTrans=").append(_dateTrans).append(", ")
                  .append( "AmountTrans=").append(_amountTrans).append(", ")
                  .append( "CodeUtiliseAmountTrans=").append(_codeUtiliseAmountTrans).append(", ")
                  .append( "TypeTrans=").append(_typeTrans).append(", ")
                  .append( "TypeTypeTrans=").append(_typeTypeTrans).append(", ")
                  .append( "PayTrans=").append(_payTrans).append(", ")
                  .append( "TimeTrans=").append(_timeTrans).append(", ")
                  .append( "TimeTransPay=").append(_timeTransPay).append(", ")
                  .append( "IdTransPc=").append(_idTransPc).append(", ")
                  .append( "NumTransU=").append(_numTransU).append(", ")
                  .append( "CompteRendu=").append(_compteRendu).append(", ")
                  .toString();
        }
    }
