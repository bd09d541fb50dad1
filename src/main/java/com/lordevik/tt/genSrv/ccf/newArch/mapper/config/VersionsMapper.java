/*
 * Converts between an array of Version_t name/version pairs and one VersionObjectList holding
 * peripheral versions, wrapping the list in a one-element collection when reading from IDL.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.config;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.VersionObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.config.Version_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.config.Versions_seqHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VersionsMapper extends AbstractConfigMapper {

	@Override
	public String getHelperName() {
		return Versions_seqHelper.class.getName();
	}

	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return VersionObjectList.class;
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		final VersionObjectList versionObjectList = (VersionObjectList) obj;
		final List<Version_t> res = new ArrayList<Version_t>();
		// The array order follows the iteration order of the map returned by
		// getVersionsOfPeripherals.
		for (Map.Entry<String, String> version : versionObjectList.getVersionsOfPeripherals().entrySet()) {
			res.add(new Version_t(version.getKey(), version.getValue()));
		}
		// Returns a raw Version_t[] rather than the list, which is the same shape toObjects casts
		// its input to.
		return (res.toArray(new Version_t[] {}));
	}

	@Override
	public Collection<VersionObjectList> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
		final VersionObjectList res = new VersionObjectList((PkgDeviceId) deviceId);
		// The input must be a Version_t[]; each pair is added by name and version, and an empty
		// array yields an empty version list.
		for (Version_t version : (Version_t[]) idlEntities) {
			res.add(version.name, version.version);
		}
		return Collections.singletonList(res);
	}

}
