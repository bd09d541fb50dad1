/*
 * Decodes and encodes a two-byte SAO configuration bit field covering which modules are requested,
 * whether exceptional transfer is used, and how the modem transfers. The byte-array constructor
 * reads the flags from data[0] and data[1] through getBitFromByte, the setters change them, and
 * getByteArray writes them back through getByteFromBit. Decoding is lossy because several input
 * bits fold into one flag, so the bytes written can differ from the bytes read. equals, hashCode
 * and getCopy all cover the same nine fields.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc;

import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

public class SaoConfig extends PkgExchangedObject {

	private static final long serialVersionUID = 718841515195477121L;

	// Possible transmission modes
	public static final short LIFE_ALARM_AFTER_COLLECT = 0;
	public static final short LIFE_ALARM = 1;
	public static final short AFTER_COLLECT = 2;


	// -----------------------------------------------------------
	// Collect modules.
	// m_moduleCollect is set if any of the 4 collect bits of byte[0] is set.
	// Module flags are stored as 1 (set) or 0 (not set).

	private short m_moduleCollect;
	/**
	 * Stored as 1 or 0 like m_moduleCollect, so toString prints 1 or 0 for these three fields
	 * where it prints true or false for the boolean fields.
	 */
	private short m_modulePeriodic;
	private boolean m_moduleCurrent;
	private boolean m_moduleMaintenance;
	private short m_moduleTransaction;

	// If true then exception mode will be used for collect modules
	private boolean m_transferExceptional;

	// Modem configuration
	private boolean m_modemImmediate;
	private short m_modemTransfer;

	private boolean m_transferAck;

	public SaoConfig() {
		super(null);
		setModuleCollect(false);
		setModulePeriodic(false);
		setModuleCurrent(false);
		setModuleMaintenance(false);
		setModuleTransaction(false);
		setTransferExceptional(false);
		setModemImmediate(false);
		setModemTransfer(LIFE_ALARM_AFTER_COLLECT);
		setTransferAck(false);
	}

	/**
	 * data must hold at least two bytes. In byte 0, any of bits 0 to 3 means collect, bits 4 and 5
	 * mean periodic, bit 6 means current and bit 7 means maintenance. In byte 1, bits 0 and 1 mean
	 * transaction, bit 3 ack, bit 4 exceptional, bit 5 immediate, and bits 6 and 7 set the mode;
	 * bit 2 is not read. For example, {0x0C, 0x41} gives collect, transaction and AFTER_COLLECT.
	 */
	public SaoConfig(byte[] data, PkgDeviceId nodeIdFrom) {
		super(nodeIdFrom);
		setModuleCollect(getBitFromByte(data[0], 0) || getBitFromByte(data[0], 1) || getBitFromByte(data[0], 2) || getBitFromByte(data[0], 3));
		setModulePeriodic(getBitFromByte(data[0], 4) || getBitFromByte(data[0], 5));
		setModuleCurrent(getBitFromByte(data[0], 6));
		setModuleMaintenance(getBitFromByte(data[0], 7));
		setModuleTransaction(getBitFromByte(data[1], 0) || getBitFromByte(data[1], 1));
		setTransferExceptional(getBitFromByte(data[1], 4));
		setModemImmediate(getBitFromByte(data[1], 5));
		// Bit 6 is tested first, so AFTER_COLLECT wins when bits 6 and 7 are both set; if neither
		// is set, the mode falls back to LIFE_ALARM_AFTER_COLLECT.
		if (getBitFromByte(data[1], 6)) {
			setModemTransfer(AFTER_COLLECT); // Modul Collect
		} else if (getBitFromByte(data[1], 7)) {
			setModemTransfer(LIFE_ALARM); // Life Alarm
		} else {
			setModemTransfer(LIFE_ALARM_AFTER_COLLECT);
		}
		setTransferAck(getBitFromByte(data[1], 3));
	}

	public byte[] getByteArray(int byteArraySize) throws CodecException {
		// At least two bytes are needed. Bytes after index 1 are returned as zero, so a larger
		// size only pads the frame.
		if (byteArraySize < 2) {
			throw new CodecException("Impossible d'envoyer SaoConfig dans " + byteArraySize + " octets.");
		}
		byte[] b;
		b = new byte[byteArraySize];
		for (int i = 0; i < byteArraySize; i++) {
			b[i] = 0;
		}

		// -------------------------------------------------
		// Collect modules
		if (isModuleCollect()) {
			// The exceptional flag picks which collect bits are written: bits 2 and 3 when it is
			// set, bits 0 and 1 otherwise. So data[0] = 0x0C, read while bit 4 of byte 1 is clear,
			// encodes back as 0x03.
			if (isTransferExceptional()) {
				// Exceptional
				b[0] |= getByteFromBit(true, 2);
				b[0] |= getByteFromBit(true, 3);
			} else {
				// Normal
				b[0] |= getByteFromBit(true, 0);
				b[0] |= getByteFromBit(true, 1);
			}
		}

		// Both bits 4 and 5 (0x30) are set here, even if only one of them was set when the data
		// was read.
		if (isModulePeriodic()) {
			b[0] |= getByteFromBit(true, 4);
			b[0] |= getByteFromBit(true, 5);
		}

		b[0] |= getByteFromBit(isModuleCurrent(), 6);

		b[0] |= getByteFromBit(isModuleMaintenance(), 7);

		// ------------------------------------------------
		// Transaction module
		if (isModuleTransaction()) {
			if (isTransferExceptional()) {
				// Exceptional
				b[1] |= getByteFromBit(true, 1);
			} else {
				// Normal
				b[1] |= getByteFromBit(true, 0);
			}
		}

		// ------------------------------------------------------------------------
		// Modem configuration
		b[1] |= getByteFromBit(isTransferExceptional(), 4);
		b[1] |= getByteFromBit(isModemImmediate(), 5);

		// At most one of bits 6 and 7 gets set, because m_modemTransfer holds a single value. Any
		// value other than AFTER_COLLECT or LIFE_ALARM leaves both bits clear.
		b[1] |= getByteFromBit(getModemTransfer() == AFTER_COLLECT, 6);
		b[1] |= getByteFromBit(getModemTransfer() == LIFE_ALARM, 7);

		b[1] |= getByteFromBit(isTransferAck(), 3);

		// ----------------------------
		return b;
	}

	/**
	 * pos runs from 0 to 7. For pos 7 the cast makes the mask -128, which widens to 0xFFFFFF80. A
	 * byte with bit 7 set widens with its sign bits, so the AND is nonzero exactly when bit 7 is
	 * set.
	 */
	private boolean getBitFromByte(byte b, int pos) {
		return ((b & (byte) Math.pow(2, pos)) != 0);
	}

	/**
	 * Returns the one-bit mask for OR-ing into a frame byte, or 0 when b is false; pos 7 gives
	 * -128, which is 0x80.
	 */
	private byte getByteFromBit(boolean b, int pos) {
		if (b) {
			return (byte) Math.pow(2, pos);
		} else {
			return (byte) 0;
		}
	}

	public boolean isTransferExceptional() {
		return m_transferExceptional;
	}

	public void setTransferExceptional(boolean transferExceptional) {
		m_transferExceptional = transferExceptional;
	}

	public boolean isModemImmediate() {
		return m_modemImmediate;
	}

	public void setModemImmediate(boolean modemImmediate) {
		m_modemImmediate = modemImmediate;
	}

	public short getModemTransfer() {
		return m_modemTransfer;
	}

	public void setModemTransfer(short modemTransfer) {
		m_modemTransfer = modemTransfer;
	}

	/** Returns true if the collect modules are requested.
	 * @return
	 */
	public boolean isModuleCollect() {
		return (m_moduleCollect != 0);
	}

	/** Sets whether the collect modules are requested.
	 * @param moduleCollect
	 */
	public void setModuleCollect(boolean moduleCollect) {
		m_moduleCollect = moduleCollect ? (short) 1 : (short) 0;
	}

	public boolean isModuleCurrent() {
		return m_moduleCurrent;
	}

	public void setModuleCurrent(boolean moduleCurrent) {
		m_moduleCurrent = moduleCurrent;
	}

	public boolean isModuleMaintenance() {
		return m_moduleMaintenance;
	}

	public void setModuleMaintenance(boolean moduleMaintenance) {
		m_moduleMaintenance = moduleMaintenance;
	}

	public boolean isModulePeriodic() {
		return (m_modulePeriodic != 0);
	}

	public void setModulePeriodic(boolean modulePeriodic) {
		m_modulePeriodic = modulePeriodic ? (short) 1 : (short) 0;
	}

	public boolean isModuleTransaction() {
		return (m_moduleTransaction != 0);
	}

	public void setModuleTransaction(boolean moduleTransaction) {
		m_moduleTransaction = moduleTransaction ? (short) 1 : (short) 0;
	}

	public boolean isTransferAck() {
		return m_transferAck;
	}

	public void setTransferAck(boolean transferAck) {
		m_transferAck = transferAck;
	}

	/**
	 * Built by the no-argument constructor, so the copy is constructed with super(null) rather
	 * than this object's device id.
	 */
	public SaoConfig getCopy() {
		SaoConfig result = new SaoConfig();
		result.setModuleCollect(this.isModuleCollect());
		result.setModulePeriodic(this.isModulePeriodic());
		result.setModuleCurrent(this.isModuleCurrent());
		result.setModuleMaintenance(this.isModuleMaintenance());
		result.setModuleTransaction(this.isModuleTransaction());

		result.setModemImmediate(this.isModemImmediate());
		result.setModemTransfer(this.getModemTransfer());
		result.setTransferAck(this.isTransferAck());
		result.setTransferExceptional(this.isTransferExceptional());
		return result;
	}

	@Override
	public String getDescription() {
		return toString();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("SAO config: ");
		sb.append("Collect: " + m_moduleCollect);
		sb.append("Periodic: " + m_modulePeriodic);
		sb.append("Current: " + m_moduleCurrent);
		sb.append("Maintenance: " + m_moduleMaintenance);
		sb.append("Transaction: " + m_moduleTransaction);
		sb.append("Exceptional: " + m_transferExceptional);
		sb.append("Immediate: " + m_modemImmediate);
		sb.append("Transfer: " + m_modemTransfer);
		sb.append("TransferAck: " + m_transferAck);
		return sb.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false, while the short
		// fields are added directly. This uses the same nine fields as equals and no superclass
		// state.
		result = prime * result + (m_modemImmediate ? 1231 : 1237);
		result = prime * result + m_modemTransfer;
		result = prime * result + m_moduleCollect;
		result = prime * result + (m_moduleCurrent ? 1231 : 1237);
		result = prime * result + (m_moduleMaintenance ? 1231 : 1237);
		result = prime * result + m_modulePeriodic;
		result = prime * result + m_moduleTransaction;
		result = prime * result + (m_transferAck ? 1231 : 1237);
		result = prime * result + (m_transferExceptional ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires an exact class match, so an instance of a subclass is never equal to a
		// SaoConfig. State held in the superclass is not compared.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SaoConfig other = (SaoConfig)obj;
		if (m_modemImmediate != other.m_modemImmediate) {
			return false;
		}
		if (m_modemTransfer != other.m_modemTransfer) {
			return false;
		}
		if (m_moduleCollect != other.m_moduleCollect) {
			return false;
		}
		if (m_moduleCurrent != other.m_moduleCurrent) {
			return false;
		}
		if (m_moduleMaintenance != other.m_moduleMaintenance) {
			return false;
		}
		if (m_modulePeriodic != other.m_modulePeriodic) {
			return false;
		}
		if (m_moduleTransaction != other.m_moduleTransaction) {
			return false;
		}
		if (m_transferAck != other.m_transferAck) {
			return false;
		}
		if (m_transferExceptional != other.m_transferExceptional) {
			return false;
		}
		return true;
	}

}
