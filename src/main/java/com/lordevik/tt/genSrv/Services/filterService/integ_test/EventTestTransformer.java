/*
 * Handles only EventTestObj objects and takes the information description and type directly from
 * the object's getDesc and getType, leaving all other behaviour to NullTransformer.
 */
package com.lordevik.tt.genSrv.Services.filterService.integ_test;

import com.lordevik.tt.genSrv.Services.filterService.NullTransformer;
import com.lordevik.tt.genSrv.Services.filterService.unit_tst.EventTestObj;

public class EventTestTransformer extends NullTransformer {
	public boolean accept(Object obj) {
		return obj instanceof EventTestObj;
	}
	protected String getInfoDecsription(Object obj) {
		return ((EventTestObj)obj).getDesc();
	}
	protected String getInfoType(Object obj) {
		return ((EventTestObj)obj).getType();
	}
	
}
