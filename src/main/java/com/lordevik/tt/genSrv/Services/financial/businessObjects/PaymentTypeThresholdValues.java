/*
 * Holds a low and a high threshold for one payment type, both 0 until set, and gives
 * DBPaymentTypeThresholdValues.getInstance() as its storable form.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;

import java.io.Serializable;

/**
 * Threshold per payment type.
 */
public class PaymentTypeThresholdValues extends BusinessObject implements Serializable {
    private static final long serialVersionUID = -7683271239957408059L;
    private Long m_lowConstant = 0L;
    private Long m_highConstant = 0L;

    public PaymentTypeThresholdValues() {

    }

    /**
     * The primitive arguments are boxed into the Long fields, so this constructor cannot leave
     * either bound null, unlike the setters.
     */
    public PaymentTypeThresholdValues(long lowConstant, long highConstant) {
	m_lowConstant = lowConstant;
	m_highConstant = highConstant;
    }

    public Long getHighConstant() {
	return m_highConstant;
    }

    public Long getLowConstant() {
	return m_lowConstant;
    }

    public void setHighConstant(Long highConstant) {
	m_highConstant = highConstant;

    }

    public void setLowConstant(Long lowConstant) {
	m_lowConstant = lowConstant;
    }

    @Override
    public DBStorable getStorableObject() {
	return DBPaymentTypeThresholdValues.getInstance();
    }
}
