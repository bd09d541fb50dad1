/*
 * Declares a tree-handler exception for a refused device creation, carrying only the message given
 * to its superclass.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;

public class ForbiddenDeviceCreationException extends TreeHandlerException {

	private static final long serialVersionUID = 4464281024044536069L;

	public ForbiddenDeviceCreationException(String msg) {
		super(msg);
	}
}
