/*
 * Round-trip test for the Versions_seq mapper: two peripheral/version pairs must match what
 * versions.cdr decodes to, and must re-encode to identical bytes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.config.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.config.VersionsMapper;

public class VersionsMapperTest extends MapperTestAbstract {

	public VersionsMapperTest(String name) throws Exception {
		super(name, "IDL:config/Versions_seq:1.0", VersionsMapper.class);
	}

	public void testVersions() throws Exception {
		// Built with a null device id, while decoding uses an F7DeviceId. compareObjects looks
		// only at peripheral versions, so the two ids are never compared.
		VersionObjectList versionList = new VersionObjectList(null);
		versionList.add("card reader", "v102c");
		versionList.add("coin selector", "v5678RC4");
		runTestIdlEntitiesToObjToIdlEntities(versionList, getResourceAsFile("../../cdr/versions.cdr"), new F7DeviceId("h1", 1, "1"));
	}

	@Override
	protected void compareObjects(ITDObject obj1, PkgObject obj2) {
		// Relies on equals of the values returned by getVersionsOfPeripherals; no other field is
		// checked.
		assertEquals(((VersionObjectList) obj1).getVersionsOfPeripherals(), ((VersionObjectList) obj2).getVersionsOfPeripherals());
	}

}
