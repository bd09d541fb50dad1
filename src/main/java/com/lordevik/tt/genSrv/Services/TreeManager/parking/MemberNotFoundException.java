package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;

/**
 * This exception is raised if a unexisting reference 
 * has been given to a function most of time
 */
public class MemberNotFoundException extends TreeHandlerException {

	private static final long serialVersionUID = 762214436565135585L;
	private IExternalReference m_ref;

	/**
	 * The reference is kept only to build the message; a null reference is accepted and shows as
	 * "null".
	 */
	public MemberNotFoundException(IExternalReference ref) {
		 this.m_ref = ref;
	 }
	 
	 @Override
	 public String getMessage() {
		 return "Member not found for reference " + m_ref;
	 }
}
