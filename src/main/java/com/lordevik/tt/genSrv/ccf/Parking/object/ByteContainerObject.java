/*
 * Base for exchanged objects that carry a raw byte payload together with a codec class. Both are
 * set after construction and may be null.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

public abstract class ByteContainerObject extends PkgExchangedObject implements Exportable {

	private Class m_codecClass;
	private byte [] m_bytes = null;
	
	public ByteContainerObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	public void setData(byte[] data) {
		m_bytes = data;
		
	}

	public byte[] getData() {
		return m_bytes;
	}

	public void setCodec(Class codecClass) {
		m_codecClass = codecClass;
	}

	/**
	 * @return m_codecClass
	 */
	public Class getCodec() {
		return m_codecClass;
	}

	public String toString () {
		StringBuffer str = new StringBuffer (super.toString());
		if (getData() == null) {
			str.append("data=null");
		} else {
			// At most the first 64 bytes are dumped, so a 200-byte payload shows 64 bytes and a
			// 10-byte payload shows all 10.
			str.append("data=\n"+DebugUtilities.toAsciiHexString(getData(), 0, Math.min(64,getData().length), 16));
		}
		return str.toString();
	}
}
