/*
 * Decodes and encodes a two-byte transfer setting made of two flags in the top bits of byte 0 and
 * a 14-bit threshold. The threshold is split between the low six bits of byte 0 and all of byte 1.
 * The byte-array constructor unpacks data, getByteArray packs it back, and equals, hashCode and
 * getCopy cover the same three fields.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc;

import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

public class SaoConfigTransac extends PkgExchangedObject {

	private static final long serialVersionUID = 2657781207414864608L;

	private boolean m_transferEachComm;  // Transfer chaque communication
	private boolean m_transferLifeAlarm; // Transfer avec la Life Alarm
	private short m_transferThreshold;   // Seuil de transfert des comms

	public SaoConfigTransac() {
		super(null);
		setTransferEachComm(false);
		setTransferLifeAlarm(false);
		setTransferThreshold((short) 0);
	}

	/**
	 * data needs at least two bytes. For example, {0x85, 0x10} gives eachComm true (bit 7),
	 * lifeAlarm false and threshold (0x05 << 8) + 0x10 = 1280 + 16 = 1296. The & 255 stops a
	 * negative data[1] from sign-extending into the sum.
	 */
	public SaoConfigTransac(byte[] data, PkgDeviceId nodeIdFrom) {
		super(nodeIdFrom);
		m_transferEachComm = getBitFromByte(data[0], 7);   // Individual transfer (on each communication)
		m_transferLifeAlarm = getBitFromByte(data[0], 6);  // Life Alarm transfer (on each Life Alarm)
		m_transferThreshold = (short) ((((data[0] & 63) << 8) + (data[1] & 255)) );// Transfer on threshold
	}

	public byte[] getByteArray(int byteArraySize) throws CodecException {
		if (byteArraySize < 2) {
			throw new CodecException("Impossible d'envoyer SaoConfigTransac dans " + byteArraySize + " octets.");
		}
		byte[] b;
		b = new byte[byteArraySize];
		for (int i = 0; i < byteArraySize; i++) {
			b[i] = 0;
		}
		b[0] |= getByteFromBit(m_transferEachComm, 7);
		b[0] |= getByteFromBit(m_transferLifeAlarm, 6);
		// Only the low 14 bits of the threshold survive, so the range that round-trips is 0 to
		// 16383. For example, 16384 packs as two zero bytes and -1 reads back as 16383. The
		// compound |= narrows the int result back to a byte.
		b[0] |= (m_transferThreshold >> 8) & 63;
		b[1] =  (byte) ((m_transferThreshold) & 255);

		// ----------------------------
		return b;
	}


	private boolean getBitFromByte(byte b, int pos) {
		return ((b & (byte) Math.pow(2, pos)) != 0);
	}

	private byte getByteFromBit(boolean b, int pos) {
		if (b) {
			return (byte) Math.pow(2, pos);
		} else {
			return (byte) 0;
		}
	}

	public short getTransferThreshold() {
		return m_transferThreshold;
	}


	public void setTransferThreshold(short transferThreshold) {
		m_transferThreshold = transferThreshold;
	}


	public boolean isTransferEachComm() {
		return m_transferEachComm;
	}


	public void setTransferEachComm(boolean transferEachComm) {
		m_transferEachComm = transferEachComm;
	}


	public boolean isTransferLifeAlarm() {
		return m_transferLifeAlarm;
	}


	public void setTransferLifeAlarm(boolean transferLifeAlarm) {
		m_transferLifeAlarm = transferLifeAlarm;
	}

	/**
	 * Built by the no-argument constructor, which passes null to the superclass instead of this
	 * object's device id.
	 */
	public SaoConfigTransac getCopy() {
		SaoConfigTransac result = new SaoConfigTransac();
		result.setTransferEachComm(this.isTransferEachComm());
		result.setTransferLifeAlarm(this.isTransferLifeAlarm());
		result.setTransferThreshold(this.getTransferThreshold());
		return result;
	}

	@Override
	public String getDescription() {
		return toString();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("SAO config transac: ");
		sb.append("TransferEachComm: " + m_transferEachComm + " ");
		sb.append("TransferLifeAlarm: " + m_transferLifeAlarm + " ");
		sb.append("TransferThreshold: " + m_transferThreshold);
		return sb.toString();
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (m_transferEachComm ? 1231 : 1237);
		result = prime * result + (m_transferLifeAlarm ? 1231 : 1237);
		result = prime * result + m_transferThreshold;
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		SaoConfigTransac other = (SaoConfigTransac) obj;
		if (m_transferEachComm != other.m_transferEachComm) return false;
		if (m_transferLifeAlarm != other.m_transferLifeAlarm) return false;
		if (m_transferThreshold != other.m_transferThreshold) return false;
		return true;
	}



}
