package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6SaoCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
	 * <code>SaoCodeCodec</code> This class is in charge of decoding
	 * incomming code SAO frames and encoding outgoing code SAO frames
	 * 
	 */
	public class SaoCodeCodec extends PkgCodec {

		/** {@inheritDoc} */
		public Collection<F6SaoCodeObject> toObjects(IAPDU apdu,
				IDeviceId deviceId) throws CodecException {

			Collection<F6SaoCodeObject> result = null;
			F6SaoCodeObject f6SaoCodeObject = null;
			ProtocolBuffer data = apdu.getData();

			// Only a completely empty buffer is rejected; the 9-byte read below relies on enough
			// data being there.
			if (data.getSize() == 0) {
				throw new CodecException("Frib 6 SAO Code Codec : No data in APDU");
			}

			// Read SAO Code
			String codeSao = ReadWrite.readBytesString(data, 9);
			
			f6SaoCodeObject = new F6SaoCodeObject((PkgDeviceId) deviceId);
			f6SaoCodeObject.setCodeSao(codeSao);

			result = Collections.singleton(f6SaoCodeObject);
			return result;
		}

		/** {@inheritDoc} */
		public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) throws CodecException {

			List<PkgAPDU> list = new ArrayList<PkgAPDU>();
			Iterator<F6SaoCodeObject> iterF6SaoCodeObject = objs.iterator();

			// APDU identifier assignation
			PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
			// The id and version are computed once and shared by all APDUs built in the loop.
			PkgEncodingVersion ver = (PkgEncodingVersion) deviceId
					.getEncodingVersion();

			// One APDU is produced per object, so an empty collection gives an empty list.
			while (iterF6SaoCodeObject.hasNext()) {
				F6SaoCodeObject f6SaoCodeObject = iterF6SaoCodeObject.next();
				// Creation of the buffer to store the APDU data
				ProtocolBuffer data = new ProtocolBuffer("");
				
				// Write SAO Code
				ReadWrite.writeBytesString(data, f6SaoCodeObject.getCodeSao(), 9);

				// creation of a PkgAPDU object whose APDU identifier and
				// encoding version are those initialised previously
				PkgAPDU pkgAPDU = new PkgAPDU();
				pkgAPDU.init(id, ver, data);
				list.add(pkgAPDU);
			}
			return list;
		}

		/**
		 * APDU identifier associated to <code>SaoCodeCodec</code>
		 * 
		 * @return the APDU identifier associated to <code>SaoCodeCodec</code>
		 */
		public int getApduId() {
			return 0x0010;
		}
	}
