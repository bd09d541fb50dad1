/*
 * Pairs a new, empty cash box with the collect record it is collected into; numberOf reads coin
 * counts from that box.
 */
package com.lordevik.tt.genSrv.tools.dsl.matcher;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.tools.dsl.model.CashBox;

public class CashBoxMatcher<T extends ACollect>{

	protected CashBox cashbox  ;
	protected T collectInstance;

	public CashBoxMatcher(T initialcollect) {		
		cashbox  = new CashBox();
		collectInstance=initialcollect;
	}

	public int numberOf(String value) {
		return cashbox.countNbOf(value);
	}

	public T collectInstance() {
		return collectInstance;
	}

	public CashBox cashbox() {
		return cashbox;
	}




}
