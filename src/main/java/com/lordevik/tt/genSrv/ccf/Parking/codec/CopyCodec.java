/*
 * Passes an APDU's data bytes through as an opaque ByteContainerObject and turns such objects back
 * into APDUs holding the same bytes, without parsing anything. Subclasses choose the object type
 * through createInstance.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.ByteContainerObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CopyCodec extends PkgCodec
{

	/**
	 * The object records the concrete codec class, meaning the subclass and not CopyCodec, so the
	 * codec that produced it can be identified later; deviceId must be a PkgDeviceId.
	 */
	public Collection<ByteContainerObject> toObjects(IAPDU apdu, IDeviceId deviceId)
	throws CodecException
	{
		ByteContainerObject resultObject = createInstance((PkgDeviceId)deviceId);
		resultObject.setData(apdu.getData().getBytes());
		resultObject.setCodec(this.getClass());
		debug("Codec of object set as "+this.getClass());
		return Collections.singleton(resultObject);
	}

	public abstract ByteContainerObject createInstance(PkgDeviceId deviceId);

	/**
	 * Builds one APDU per object in iteration order; the APDU id comes from getApduId and the
	 * encoding version from the device id, and an empty collection gives an empty list.
	 */
	public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId)
	throws CodecException
	{
		List<PkgAPDU> list = new ArrayList<PkgAPDU>();

		// Parcours tous les objets de la collection.
		Iterator<ByteContainerObject> iterObj = objs.iterator();
		while (iterObj.hasNext())
		{
			ByteContainerObject byteContainerObject = iterObj.next();
			PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
			PkgEncodingVersion ver =
				(PkgEncodingVersion) deviceId.getEncodingVersion();
			// The bytes become the APDU buffer unchanged.
			ProtocolBuffer data = new ProtocolBuffer();
			data.initUp(byteContainerObject.getData());
			PkgAPDU pkgAPDU = new PkgAPDU();
			pkgAPDU.init(id, ver, data);
			list.add(pkgAPDU);
		}

		return list;
	}
}
