/*
 * Passes transaction-server APDUs through without parsing them. Decoding wraps the APDU's data
 * buffer in a single TransServerObject. Encoding puts each object's buffer into its own APDU, with
 * identifier 25 and the device's encoding version. implInit adds no settings of its own.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransServerObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TransServerCodec extends PkgCodec
{

	@Override
	protected void implInit(PropertyReader rdr) throws PropertyException
	{
		super.implInit(rdr);
	}

	@Override
	public Collection<TransServerObject> toObjects(IAPDU apdu, IDeviceId deviceId)
			throws CodecException
	{
		Collection<TransServerObject> result = null;

		// create the object
		TransServerObject trObj;
		ProtocolBuffer data = apdu.getData();

		// An empty payload is rejected with a CodecException; any non-empty buffer is accepted
		// without further parsing.
		if (data.getSize() == 0)
			throw new CodecException("TransServerCodec : No data in APDU");

		trObj = new TransServerObject((PkgDeviceId) deviceId, data);
		result = Collections.singleton(trObj);
		return result;
	}

	@Override
	public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId)
			throws CodecException
	{
		List<PkgAPDU> list = new ArrayList<PkgAPDU>();
		// The iterator cast is unchecked, so an element that is not a TransServerObject fails with
		// ClassCastException when read. An empty collection gives an empty list.
		Iterator<TransServerObject> iterTRObject = (Iterator<TransServerObject>) objs
				.iterator();
		TransServerObject trObject;
		PkgAPDU pkgAPDU = null;
		PkgEncodingVersion ver = (PkgEncodingVersion) deviceId
				.getEncodingVersion();

		while (iterTRObject.hasNext())
		{
			trObject = iterTRObject.next();

			PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
			// The buffer is placed in the APDU as returned by getData, with no copy made in this
			// method.
			ProtocolBuffer data = trObject.getData();

			pkgAPDU = new PkgAPDU();
			pkgAPDU.init(id, ver, data);
			list.add(pkgAPDU);
		}
		return list;
	}

	@Override
	public int getApduId()
	{
		return 25;
	}
}
