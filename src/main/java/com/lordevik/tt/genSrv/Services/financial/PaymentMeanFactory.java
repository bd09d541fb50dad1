package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class PaymentMeanFactory {
	
	/**
	 * Static cache shared by all callers. HashMap is not synchronized, so concurrent first calls
	 * for the same code can create separate PaymentMean instances.
	 */
	private static HashMap<Short, PaymentMean> m_paymentAlreadyCreated = new HashMap<Short, PaymentMean>();
	
	/**
	 * Returns the cached PaymentMean for the given code, creating it on first use.
	 * Codes outside -2..12 throw an IndexOutOfBoundsException.
	 */
	public static PaymentMean getPaymentMeanInstance(short paymentMean) {
		// Accepted range is -2 to 12 inclusive; any other code throws before the cache is read.
		if (paymentMean > 12 || paymentMean < -2) 
			throw new IndexOutOfBoundsException();
		Short key = Short.valueOf(paymentMean);
			PaymentMean result = m_paymentAlreadyCreated.get(key);
			if (result == null) {
				// Created once per code and reused afterwards, so callers receive the same shared
				// PaymentMean instance for a given code.
				result = new PaymentMean(key.shortValue());
				m_paymentAlreadyCreated.put(key, result);
			}
			return result;
	}
	
	/**
	 * Method used to return the payment means with codes 1, -2, 3 and 2
	 */
	public static Collection<PaymentMean> getAllPaymentMean(){
		// A new list is built on every call, in the fixed order 1, -2, 3, 2.
		ArrayList<PaymentMean> result = new ArrayList<PaymentMean>();
		result.add(PaymentMeanFactory.getPaymentMeanInstance((short) 1));
		result.add(PaymentMeanFactory.getPaymentMeanInstance((short) -2));
		result.add(PaymentMeanFactory.getPaymentMeanInstance((short) 3));
		result.add(PaymentMeanFactory.getPaymentMeanInstance((short) 2));
		return result;
	}
}
