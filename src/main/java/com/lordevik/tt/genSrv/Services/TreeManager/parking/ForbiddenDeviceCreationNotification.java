/*
 * Wraps the tree node of a device whose creation was refused because the allowed device count is
 * reached. It exposes that node's member and builds a readable message from it.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.SubTreeChangeNotification;

/**
 * ForbiddenDeviceCreationNotification is send when a device creation is not
 * allowed versus the maximum registered devices.
 * 
 */
public class ForbiddenDeviceCreationNotification extends SubTreeChangeNotification {

	private static final long serialVersionUID = 1711970122343909216L;

	public ForbiddenDeviceCreationNotification(IExTreeNode node) {
		super(node);
	}

	/**
	 * Reads the member through the wrapped node on each call instead of keeping its own copy.
	 */
	public Member getMember() {
		return getNode().getMember();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer("ForbiddenDeviceCreationNotification: ");
		// The text embeds the member's own toString output, so the message depends on how that
		// member formats itself.
		str.append(getNode().getMember());
		str.append(" is not ceated because the authorized number of devices is reached.");
		return str.toString();
	}

}
