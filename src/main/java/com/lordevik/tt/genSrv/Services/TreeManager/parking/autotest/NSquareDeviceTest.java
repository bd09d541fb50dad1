/*
 * Checks that an NSquareDevice builds the right package id and that its creation check rejects an
 * empty code, an empty label, or a code already used in park 8910. setUp seeds a real
 * ParkTreeHandler's private reference map by reflection with three devices of that park and builds
 * a Park parent with code "8910". Each test then sets up the fresh m_device and calls
 * checkIfMemberCreationIsAllowed with that handler and parent, expecting MemberCreationException.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkTreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkingTreeNode;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.Map;

import junit.framework.TestCase;

public class NSquareDeviceTest extends TestCase {

	/**
	 * Recreated by setUp before each test, so code, label and id set in one test do not carry into
	 * the next.
	 */
	private NSquareDevice	 m_device;
	private ParkTreeHandler		 m_handler;
	private IExTreeNode				 m_parentNode;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		m_device = new NSquareDevice();
		m_handler = new ParkTreeHandler();
		// Reads the handler's m_membersMap field and then that object's m_extRefToMemberMap by
		// reflection, so existing members can be seeded without the handler's own creation path.
		Map<IExternalReference, Member> map = (Map) AccessUtility.getField(
				AccessUtility.getField(m_handler, new String[] { "m_membersMap" }),
				new String[] { "m_extRefToMemberMap" });
		// Every seeded key uses park code 8910, the same code as the parent Park built below, so
		// the seeded devices sit in the park the tests create into.
		NsquareDeviceId extRef1 = new NsquareDeviceId(8910, "1234");
		NSquareDevice dev1 = new NSquareDevice();
		dev1.setCode("1234");
		dev1.setLabel("*1234(NSquare)");
		dev1.setId("35");
		map.put(extRef1, dev1);
		F7DeviceId extRef2 = new F7DeviceId("1515", 8910, "UnknownVersion");
		F7Device dev2 = new F7Device();
		dev2.setCode("1515");
		dev2.setLabel("*1515 (Neops)");
		dev2.setId("38");
		map.put(extRef2, dev2);
		F6DeviceId extRef3 = new F6DeviceId(654, 8910, -1);
		F6Device dev3 = new F6Device();
		dev3.setCode("654");
		dev3.setLabel("*654 (Frib)");
		dev3.setId("41");
		map.put(extRef3, dev3);
		// Writes the filled map back into the same nested field so the handler's lookups see the
		// three seeded devices.
		AccessUtility.setField(AccessUtility.getField(m_handler, new String[] { "m_membersMap" }), map,
				new String[] { "m_extRefToMemberMap" });
		DefaultParkMember parent = new Park();
		parent.setCode("8910");
		parent.setLabel("Petaouchnock");
		m_parentNode = new ParkingTreeNode(parent);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testGetPkgDeviceId() throws Exception {
		m_device.setCode("1234");
		m_device.setLabel("*1234(NSquare)");
		PkgDeviceId pkgDeviceId = m_device.getPkgDeviceId("8910");
		assertNotNull(pkgDeviceId);
		assertTrue(pkgDeviceId instanceof NsquareDeviceId);
		assertEquals("1234", pkgDeviceId.getPDCode());
		// The park code string "8910" comes back as the int 8910, and the NSquare id carries no
		// encoding version, unlike the F7 key seeded with "UnknownVersion".
		assertEquals(8910, pkgDeviceId.getParkCode());
		assertNull(pkgDeviceId.getEncodingVersion());
	}

	public void testCheckIfMemberCreationIsAllowedWithCodeEmpty() throws Exception {
		m_device.setCode("");
		m_device.setLabel("*1234(NSquare)");
		try {
			m_device.checkIfMemberCreationIsAllowed(m_handler, m_parentNode);
			fail();
		} catch (MemberCreationException exp) {
			// what is expected
		}
	}

	public void testCheckIfMemberCreationIsAllowedWithLabelEmpty() throws Exception {
		m_device.setCode("1234");
		m_device.setLabel("");
		try {
			m_device.checkIfMemberCreationIsAllowed(m_handler, m_parentNode);
			fail();
		} catch (MemberCreationException exp) {
			// what is expected
		}
	}

	public void testCheckIfMemberCreationIsAllowedWithNSquareSameCode() throws Exception {
		m_device.setCode("1234");
		m_device.setLabel("*1234(NSquare)");
		// Id "74" differs from the seeded NSquare's "35", so the expected clash comes from the
		// shared code "1234", not from being the same member.
		m_device.setId("74");
		try {
			m_device.checkIfMemberCreationIsAllowed(m_handler, m_parentNode);
			fail();
		} catch (MemberCreationException exp) {
			// what is expected
		}
	}

	public void testCheckIfMemberCreationIsAllowedWithNeopsSameCode() throws Exception {
		// Matches the seeded F7Device's code "1515", so creation must fail even though the
		// existing member is another device type.
		m_device.setCode("1515");
		m_device.setLabel("*1515(NSquare)");
		m_device.setId("95");
		try {
			m_device.checkIfMemberCreationIsAllowed(m_handler, m_parentNode);
			fail();
		} catch (MemberCreationException exp) {
			// what is expected
		}
	}

	public void testCheckIfMemberCreationIsAllowedWithFrib6SameCode() throws Exception {
		// Matches the seeded F6Device, whose key is built from the int 654, so the expected clash
		// spans a string code and an int-based key.
		m_device.setCode("654");
		m_device.setLabel("*654(NSquare)");
		m_device.setId("85");
		try {
			m_device.checkIfMemberCreationIsAllowed(m_handler, m_parentNode);
			fail();
		} catch (MemberCreationException exp) {
			// what is expected
		}
	}
}
