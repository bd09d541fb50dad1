/*
 * Converts SAO copy APDUs to SaoObjectCopy objects and back, treating the payload as opaque bytes
 * around a 2-byte park code. Decoding splits the data at a fixed offset. When the patchParkCode
 * setting read in implInit is on, it replaces the block's park code with the one from the device
 * header. Encoding writes 19 zero bytes, then the stored leading bytes, the park code and the
 * trailing bytes, producing one APDU per object.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.SaoObjectCopy;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SaoObjectCopyCodec extends PkgCodec
{
	private static final String IDINI_PATCH_CODE_PARK = "patchParkCode";
	private boolean m_patchCodeParkInSaoBlock = false;

	// offset of the park code in the SAO block
	public static final int OFFSET_FOR_CITY_CODE = 19 + 249;
	private final int CITY_CODE_SIZE = 2;

	public static final byte HEADER_ARCHIVE_LPW = 0x00;

	@Override
	protected void implInit(PropertyReader rdr) throws PropertyException
	{
		super.implInit(rdr);

		// Defaults to false when the setting is absent, so park codes are then kept as received.
		m_patchCodeParkInSaoBlock = rdr.getAsBoolean(IDINI_PATCH_CODE_PARK, false);
		if (m_patchCodeParkInSaoBlock)
			debug("CodPark in SAO Block will be replaced by CodPark in APDU Header, when they are different");
		else
			debug("CodPark in SAO Block will not be replaced by CodPark in APDU Header, even if they are different");
	}

	public boolean getPatchCodeParkInSaoBlock()
	{
		return m_patchCodeParkInSaoBlock;
	}

	// Collection is a generic type i.e validity of the type object depends on
	// the subclass
	@Override
	public Collection<SaoObjectCopy> toObjects(IAPDU apdu, IDeviceId deviceId)
			throws CodecException
	{
		Collection<SaoObjectCopy> result = null;
		SaoObjectCopy f6SaoObject;
		ProtocolBuffer data = apdu.getData();
		// create the object
		byte[] dataBeforeParkCode = null;
		byte[] dataAfterParkCode = null;

		if (data.getSize() == 0)
			throw new CodecException("Frib 6 SAO Codec : No data in APDU");

		// A 300-byte APDU passes this check and splits into 268 leading bytes, the 2-byte code and
		// 30 trailing bytes.
		if (data.getSize() < (OFFSET_FOR_CITY_CODE + CITY_CODE_SIZE))
			throw new CodecException("Frib 6 SAO Codec : Not enough data in APDU");

		dataBeforeParkCode = ReadWrite.readBytesByteArray(data, OFFSET_FOR_CITY_CODE);

		int saoBlockCodePark = ReadWrite.readUBytesInt(data, CITY_CODE_SIZE);
		
		
		// The device id must be an F6DeviceId; otherwise the cast throws ClassCastException rather
		// than CodecException.
		int apduHeaderCodePark = ((F6DeviceId) deviceId).getParkCode();

		// patch if needed
		if ((getPatchCodeParkInSaoBlock()) && (saoBlockCodePark != apduHeaderCodePark))
		{
			debug("Park code in Sao block (= " + saoBlockCodePark + ") replaced by Park code in APDU header (= " + apduHeaderCodePark +")" );
			saoBlockCodePark = apduHeaderCodePark;
		}

		dataAfterParkCode = ReadWrite.readBytesByteArray(data, data.getSize()
				- CITY_CODE_SIZE - OFFSET_FOR_CITY_CODE);

		f6SaoObject = new SaoObjectCopy(dataBeforeParkCode, dataAfterParkCode, (PkgDeviceId) deviceId);
		f6SaoObject.setCodePark(saoBlockCodePark);
		// keep codec associated with object
		f6SaoObject.setCodec(this.getClass());
		debug("Codec of object set as " + this.getClass());
		
		result = Collections.singleton(f6SaoObject);

		return result;
	}

	@Override
	public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId)
			throws CodecException
	{
		List<PkgAPDU> list = new ArrayList<PkgAPDU>();
		// The iterator cast is unchecked, so any element that is not a SaoObjectCopy fails with
		// ClassCastException when read. An empty collection yields an empty list.
		Iterator<SaoObjectCopy> iterF6SaoObject = (Iterator<SaoObjectCopy>) objs
				.iterator();
		SaoObjectCopy f6SaoObject;
		PkgAPDU pkgAPDU = null;
		PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
		PkgEncodingVersion ver = (PkgEncodingVersion) deviceId
				.getEncodingVersion();

		while (iterF6SaoObject.hasNext())
		{
			f6SaoObject = iterF6SaoObject.next();

			ProtocolBuffer data = new ProtocolBuffer("");
			// the 19 first octets are reserved
			byte[] header = new byte[19];
			Arrays.fill(header, HEADER_ARCHIVE_LPW);

			ReadWrite.writeBytesByteArray(data, header, -1);

			ReadWrite.writeBytesByteArray(data, f6SaoObject.getDataBeforeParkCode(),
					-1);

			// The park code is written back as two unsigned bytes, matching the size read in
			// toObjects.
			ReadWrite
					.writeUBytesInt(data, f6SaoObject.getCodePark(), 2);



			// write data of the SAO following the park code
			ReadWrite.writeBytesByteArray(data, f6SaoObject.getDataAfterParkCode(),
					-1);

			pkgAPDU = new PkgAPDU();
			pkgAPDU.init(id, ver, data);
			list.add(pkgAPDU);
		}
		return list;
	}

	@Override
	public int getApduId()
	{
		return 3;
	}
}
