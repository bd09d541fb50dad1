/*
 * Handles APDUs that carry no payload: decoding ignores the data and returns a fresh object from
 * createInstance, and encoding emits one APDU with empty data per object. Subclasses pick the
 * object type and the APDU id.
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
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class EmptyCodec extends PkgCodec
{
	public abstract PkgExchangedObject createInstance(PkgDeviceId deviceId);
	
	public Collection<PkgExchangedObject> toObjects(IAPDU apdu, IDeviceId deviceId) 
																throws CodecException
	{
		PkgExchangedObject resultObject = createInstance((PkgDeviceId)deviceId);
		return Collections.singleton(resultObject);
	}

	/**
	 * Object contents are never read and only the count matters: three objects give three
	 * identical APDUs, and an empty collection gives an empty list.
	 */
	public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) 
															throws CodecException
	{
		List<PkgAPDU> list = new ArrayList<PkgAPDU>();

		// Parcours tous les objets de la collection.
		Iterator<PkgExchangedObject> iterObj = objs.iterator();
		while (iterObj.hasNext())
		{
			iterObj.next();
			PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
			debug("Create APDU with PkgApduId=" + id);
			PkgEncodingVersion ver = (PkgEncodingVersion) deviceId.getEncodingVersion();

			// Le data ne contient rien
			ProtocolBuffer data = new ProtocolBuffer();
			data.initDown(null);

			PkgAPDU pkgAPDU = new PkgAPDU();
			pkgAPDU.init(id, ver, data);
			list.add(pkgAPDU);
		}
		return list;
	}
}
