/*
 * External reference that also reports which tree Member subclass it belongs to.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;

public interface
IPKFExternalRef
	extends IExternalReference
{
	Class <? extends Member>
	getMemberClass();
	
} //IPKFExternalRef
