/*
 * Smoke tests that call each event method of the TreeNodeEventListener returned by getInstance,
 * passing newly built tree nodes or simple arguments. None of the tests asserts anything: a test
 * passes if its call returns without throwing, and JUnit reports any exception as an error.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.TreeNodeEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DeviceTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkingTreeNode;

import junit.framework.TestCase;

public class TreeNodeEventListenerTest extends TestCase {
	public void testChangeDeviceWithoutParkEditor() throws Exception {
		final TreeNodeEventListener listener = TreeNodeEventListener.getInstance();
		// Each helper call builds a new node, so the first two arguments are two distinct
		// DeviceTreeNode objects that wrap separate default F6Device members.
		listener.nodeChanged(getDeviceTreeNode(), getDeviceTreeNode(), getParkingTreeNode());
	}

	public void testDeleteDeviceWithoutParkEditor() throws Exception {
		final TreeNodeEventListener listener = TreeNodeEventListener.getInstance();
		listener.nodeDeleted(getDeviceTreeNode(), getParkingTreeNode());
	}

	public void testNodeGlobalWithoutParkEditor() throws Exception {
		final TreeNodeEventListener listener = TreeNodeEventListener.getInstance();
		listener.nodeGlobal("PARK");
	}

	public void testRemainAuthorizedPDNumberWithoutParkEditor() throws Exception {
		final TreeNodeEventListener listener = TreeNodeEventListener.getInstance();
		listener.remainAuthorizedPDNumber(1);
	}

	private ParkingTreeNode getParkingTreeNode() {
		return new ParkingTreeNode(new ParkMember());
	}

	private DeviceTreeNode getDeviceTreeNode() {
		return new DeviceTreeNode(new F6Device());
	}
}
