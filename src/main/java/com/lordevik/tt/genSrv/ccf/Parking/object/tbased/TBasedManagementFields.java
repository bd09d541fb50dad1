/*
 * Holds the management fields of a tbased sale: sale id, date, duration, error context, error
 * status, validity flag, a numUnique string and a fournisseur code. Error contexts arrive as
 * strings and are mapped to TBasedErrorContext by getErrorContextForString, which the
 * single-String constructor uses. The nested _valueOf offers a lookup that never throws. The full
 * constructor copies its arguments but overrides the duration in one case. getFournisseur replaces
 * a null fournisseur with 0 the first time it is read.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Date;

public class TBasedManagementFields extends PkgObject {
	
	private static final long serialVersionUID = -4846649041608599935L;
	/**
	 * valueOf and the string checks below both match constant names exactly and case-sensitively,
	 * so renaming a constant changes which input strings map to it.
	 */
	public enum TBasedErrorContext {
		unknown,
		bankPayment,
		initTransaction, 
		strTransaction, 
		system, 
		transaction, 
		validTransaction,
		initTotalGaz,
		abandonTotalGaz,
		ConsigneTotalGaz,
		RechargeTotalgaz,
		DetectionBouteilleTotalGaz,
	    initCommunication,
        rightsOnline,
        wakeUp,
        servicesPayment1,
        servicesPayment2,
        servicesPayment3,
        servicesPayment4,
        servicesBank,
		initPayBySpace,
		fine,
		bankToken,
		plateTBcancelled,
		_null_;
		
		/**
		 * Any exception from valueOf yields _null_ instead: IllegalArgumentException for an
		 * unknown name, or NullPointerException for null. For example, "fine" gives fine, but
		 * "Fine" gives _null_.
		 */
		public static TBasedErrorContext _valueOf (String arg)
		{
			try
			{
				return (TBasedErrorContext.valueOf(arg));
			}
			catch (Exception e)
			{
				return (TBasedErrorContext._null_);
				}
		}
	}

	/**
	 * Null input gives _null_, a listed name gives its constant, and anything else gives unknown,
	 * whereas _valueOf gives _null_ for the same unknown input. The strings "unknown" and "_null_"
	 * are not checked, so both map to unknown.
	 */
	public static final TBasedErrorContext getErrorContextForString (String type)
    {
        if (type == null)
            return (TBasedErrorContext._null_);

		if (type.equals(TBasedErrorContext.bankPayment.toString()))
			return (TBasedErrorContext.bankPayment);
		if (type.equals(TBasedErrorContext.initTransaction.toString()))
			return (TBasedErrorContext.initTransaction);
		if (type.equals(TBasedErrorContext.strTransaction.toString()))
			return (TBasedErrorContext.strTransaction);
		if (type.equals(TBasedErrorContext.system.toString()))
			return (TBasedErrorContext.system);
		if (type.equals(TBasedErrorContext.transaction.toString()))
			return (TBasedErrorContext.transaction);
		if (type.equals(TBasedErrorContext.validTransaction.toString()))
			return (TBasedErrorContext.validTransaction);
		if (type.equals(TBasedErrorContext.initTotalGaz.toString()))
			return (TBasedErrorContext.initTotalGaz);
		if (type.equals(TBasedErrorContext.abandonTotalGaz.toString()))
			return (TBasedErrorContext.abandonTotalGaz);
		if (type.equals(TBasedErrorContext.ConsigneTotalGaz.toString()))
			return (TBasedErrorContext.ConsigneTotalGaz);
		if (type.equals(TBasedErrorContext.RechargeTotalgaz.toString()))
			return (TBasedErrorContext.RechargeTotalgaz);
		if (type.equals(TBasedErrorContext.DetectionBouteilleTotalGaz.toString()))
			return (TBasedErrorContext.DetectionBouteilleTotalGaz);
		if (type.equals(TBasedErrorContext.initCommunication.toString()))
            return (TBasedErrorContext.initCommunication);
		if (type.equals(TBasedErrorContext.rightsOnline.toString()))
            return (TBasedErrorContext.rightsOnline);
		if (type.equals(TBasedErrorContext.wakeUp.toString()))
            return (TBasedErrorContext.wakeUp);
		if (type.equals(TBasedErrorContext.servicesPayment1.toString()))
            return (TBasedErrorContext.servicesPayment1);
		if (type.equals(TBasedErrorContext.servicesPayment2.toString()))
            return (TBasedErrorContext.servicesPayment2);
		if (type.equals(TBasedErrorContext.servicesPayment3.toString()))
            return (TBasedErrorContext.servicesPayment3);
		if (type.equals(TBasedErrorContext.servicesPayment4.toString()))
            return (TBasedErrorContext.servicesPayment4);
		if (type.equals(TBasedErrorContext.servicesBank.toString()))
            return (TBasedErrorContext.servicesBank);
		if (type.equals(TBasedErrorContext.initPayBySpace.toString()))
			return (TBasedErrorContext.initPayBySpace);
		if (type.equals(TBasedErrorContext.fine.toString()))
			return (TBasedErrorContext.fine);
		if (type.equals(TBasedErrorContext.bankToken.toString()))
			return (TBasedErrorContext.bankToken);
		// Reaching the final else means no earlier check matched, so the result is unknown.
		if (type.equals(TBasedErrorContext.plateTBcancelled.toString()))
			return (TBasedErrorContext.plateTBcancelled);
		else
			return (TBasedErrorContext.unknown);
    }
	
	private Integer m_saleId;
    private Date m_date;
    private Integer m_duration;
    private TBasedErrorContext m_errorContext;
    private Integer m_errorStatus;
    private Boolean m_valid;
    private String m_numUnique;
    private Integer m_fournisseur;
  
   
    /**
     * When fournisseur is 1, the duration argument is discarded and the duration becomes 1; for
     * example, duration 30 with fournisseur 1 stores 1. A null fournisseur keeps the given
     * duration, and the null check comes first so that null is never unboxed.
     */
    public TBasedManagementFields(Integer saleId,
            Date date,
            Integer duration, 
            TBasedErrorContext errorContext,
            Integer errorStatus,
            Boolean valid,
            String numUnique,
            Integer fournisseur) {
    	m_saleId = saleId;
    	m_date = date;
    	m_duration = duration;
    	m_errorContext = errorContext;
    	m_errorStatus = errorStatus;
    	m_valid = valid;
    	m_numUnique = numUnique;
    	m_fournisseur = fournisseur;
    	if (m_fournisseur != null && m_fournisseur == 1){
    		m_duration = m_fournisseur;
    	}
    	
    }
    
    /**
     * Only the error context is set, and every other field stays null. getFournisseur on such an
     * object returns 0.
     */
    public TBasedManagementFields(String errorContext){
    	m_errorContext = getErrorContextForString (errorContext);
    }

    @Override
    public String getDescription() {
        return ("TBased management field, sale Id is " + m_saleId);
    }

	public Integer getSaleId() {
		return m_saleId;
	}

	public Date getDate() {
		return m_date;
	}

	public Integer getDuration() {
		return m_duration;
	}

	public TBasedErrorContext getErrorContext() {
		return m_errorContext;
	}

	/**
	 * Needs a non-null context. The full constructor accepts a null errorContext, and then this
	 * call throws NullPointerException.
	 */
	public String getErrorContextAsString() {
		return m_errorContext.name();
	}
	
	public Integer getErrorStatus() {
		return m_errorStatus;
	}

	public Boolean getValid() {
		return m_valid;
	}

	public String getNumUnique() {
		return m_numUnique;
	}

	/**
	 * Reading has a side effect: a null fournisseur is replaced by 0 and stays 0 for every later
	 * call.
	 */
	public Integer getFournisseur() {
		if (m_fournisseur == null){
			m_fournisseur = 0;
		}
		return m_fournisseur;
	}


}
