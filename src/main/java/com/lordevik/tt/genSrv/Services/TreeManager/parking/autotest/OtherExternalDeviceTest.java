/*
 * Exercises PKFOfficeDevice.checkIfMemberCreationIsAllowed against anonymous ParkTreeHandler
 * subclasses with stubbed lookups, so no real member map is involved. getRefForMember maps only
 * the device under test to its prepared PKFOfficeDeviceId, and getMemberIfExist decides which
 * existing members appear: none in the first test, and an F6Device with the same numeric code in
 * the second, where a MemberCreationException is required.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DeviceTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.PKFOfficeDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkTreeHandler;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.PKFOfficeDeviceId;

import junit.framework.TestCase;

public class OtherExternalDeviceTest extends TestCase {
	
	private static final String PND_CODE_STRING = "PRSP123";
	private static final String PND_CODE_NUMBER = "5564";
	private static final int PARK_CODE = 1;
	private static final String PND_ID = "1234687";

	/**
	 * Code "PRSP123" is not numeric, and with getMemberIfExist always returning null no existing
	 * member can clash, so the test passes only if the check throws nothing.
	 */
	public void testCheckIfMemberCreationIsAllowed_works_when_code_not_a_number() throws Exception {
		final PKFOfficeDevice extDevice = new PKFOfficeDevice();
		final PKFOfficeDeviceId extDeviceId = new PKFOfficeDeviceId(PARK_CODE, PND_CODE_STRING, "the device");
		extDevice.setCode(PND_CODE_STRING);
		extDevice.setId(PND_ID);
		extDevice.setLabel("the PKFOffice device");
		try {
			extDevice.checkIfMemberCreationIsAllowed(new ParkTreeHandler() {
				
				// Identity comparison: only the exact extDevice instance gets its id; any other
				// member yields null.
				protected IExternalReference getRefForMember(IExTreeNode parent, Member member) {
					PKFOfficeDeviceId id = null;
					if (member == extDevice) {
						id = extDeviceId;
					}
					return id;
				}
				
				@Override
				public DefaultParkMember getMemberIfExist(IExternalReference ref) {
					return null;
				}
			}, new DeviceTreeNode(new Park()));
		} catch (Exception exp) {
			// Any exception, MemberCreationException included, fails the test with its own stack
			// trace.
			throw exp;
		}
	}
	
	public void testCheckIfMemberCreationIsAllowed_works_when_a_frib6_device_with_same_code_already_exists() throws Exception {
		final PKFOfficeDevice extDevice = new PKFOfficeDevice();
		final PKFOfficeDeviceId extDeviceId = new PKFOfficeDeviceId(PARK_CODE, PND_CODE_NUMBER, "the device");
		extDevice.setCode(PND_CODE_NUMBER);
		extDevice.setId(PND_ID);
		extDevice.setLabel("the PKFOffice device");
		try {
			extDevice.checkIfMemberCreationIsAllowed(new ParkTreeHandler() {
				
				protected IExternalReference getRefForMember(IExTreeNode parent, Member member) {
					PKFOfficeDeviceId id = null;
					if (member == extDevice) {
						id = extDeviceId;
					}
					return id;
				}
				
				@Override
				public DefaultParkMember getMemberIfExist(IExternalReference ref) {
					DefaultParkMember dev = null;
					// Returns the device itself for its own id, and for any F6DeviceId lookup a
					// new F6Device with the same code "5564", standing for a Frib6 device already
					// in the park.
					if (ref == extDeviceId) {
						dev = extDevice;
					} else if (ref instanceof F6DeviceId) {
						F6Device f6Device = new F6Device();
						f6Device.setCode(PND_CODE_NUMBER);
						f6Device.setId(PND_ID);
						f6Device.setLabel("the F6 device");
						dev = f6Device;
					}
					return dev;
				}
			}, new DeviceTreeNode(new Park()));
		} catch (MemberCreationException exp) {
			// Expected path: the clash with the stubbed F6Device ends the test successfully, so
			// fail below runs only if no exception was thrown.
			return;
		}
		fail("Should generate an exception since cannot create a device that already exists");
	}
}
