package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;

/**
 * This exception is raised if a member cannot be migrated
 * for the given reference
 */
public class MemberNoMigrationException extends TreeHandlerException {

	private static final long serialVersionUID = 762214436565135585L;
	private IExternalReference m_ref;

	/**
	 * The message is built on demand from the stored reference, so a null reference prints as
	 * "null" rather than failing.
	 */
	public MemberNoMigrationException(IExternalReference ref) {
		 this.m_ref = ref;
	 }
	 
	 @Override
	 public String getMessage() {
		 return "Member migration not possible for reference " + m_ref;
	 }
}
