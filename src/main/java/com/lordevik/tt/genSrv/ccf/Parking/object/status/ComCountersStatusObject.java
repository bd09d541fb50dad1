/*
 * Holds a device's communication counters and converts them to and from a fixed byte layout.
 * setData decodes a frame through a ProtocolBuffer into the fields, setting the numbered counters
 * by calling their public setters by name, and getData writes the same fields back in the same
 * order. The layout is a 4-byte flag and a 4-byte reset timestamp, then 25 single bytes: network
 * type, last error, ten error, four SMS and six network counters, the timeout and two incoming
 * counters, 33 bytes in all. A new object holds zeros and a null reset date until one of these
 * paths fills it.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;

/**
 * This class is the Status object used to manage the communication counters
 */
public class ComCountersStatusObject extends StatusObject {

	private static final long serialVersionUID = -3014539658014130858L;

	private int m_fribFlag;
	/**
	 * Null until set; setData decodes it from 4 bytes and getData writes it back in 4 bytes.
	 */
	private Timestamp m_dateReset;
	private int m_networkType;
	private int m_lastError;
	/**
	 * m_err1 to m_err10 sit in the frame as consecutive bytes in number order, and setData needs
	 * setErr1 to setErr10 to exist with an int parameter.
	 */
	private int m_err1;
	private int m_err2;
	private int m_err3;
	private int m_err4;
	private int m_err5;
	private int m_err6;
	private int m_err7;
	private int m_err8;
	private int m_err9;
	private int m_err10;
	/**
	 * Four SMS counters, one byte each, following the error counters.
	 */
	private int m_sms1;
	private int m_sms2;
	private int m_sms3;
	private int m_sms4;
	/**
	 * Six network counters, one byte each, following the SMS counters.
	 */
	private int m_network1;
	private int m_network2;
	private int m_network3;
	private int m_network4;
	private int m_network5;
	private int m_network6;
	/**
	 * Single byte between the network counters and the two incoming counters.
	 */
	private int m_cmpTimeOut;
	private int m_incoming1;
	private int m_incoming2;

	/**
	 * Constructor
	 */
	public ComCountersStatusObject(PkgDeviceId deviceId) {
		super(deviceId);
		init();
	}

	/**
	 * init communication counter status object
	 */
	private void init() {
		// Leaves every counter at zero and the reset date null, the state kept until setData or
		// the setters change it.
		m_fribFlag = 0;
		m_dateReset = null;
		m_networkType = 0;
		m_lastError = 0;
		m_err1 = 0;
		m_err2 = 0;
		m_err3 = 0;
		m_err4 = 0;
		m_err5 = 0;
		m_err6 = 0;
		m_err7 = 0;
		m_err8 = 0;
		m_err9 = 0;
		m_err10 = 0;
		m_sms1 = 0;
		m_sms2 = 0;
		m_sms3 = 0;
		m_sms4 = 0;
		m_network1 = 0;
		m_network2 = 0;
		m_network3 = 0;
		m_network4 = 0;
		m_network5 = 0;
		m_network6 = 0;
		m_cmpTimeOut = 0;
		m_incoming1 = 0;
		m_incoming2 = 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuffer str = new StringBuffer(super.toString());
		// The status type's text comes right after the parent's text, ahead of the field values.
		str.append(StatusObjectType.COMM_COUNTERS);
		str.append(" Frib Flag =" + m_fribFlag);
		str.append(" Date of last reset =" +m_dateReset);
		str.append(" Netwo type =" + m_networkType);
		str.append(" Last error ="+ m_lastError);
		str.append("Err1 = " + m_err1);
		str.append("Err2 = " + m_err2);
		str.append("Err3 = " + m_err3);
		str.append("Err4 = " + m_err4);
		str.append("Err5 = " + m_err5);
		str.append("Err6 = " + m_err6);
		str.append("Err7 = " + m_err7);
		str.append("Err8 = " + m_err8);
		str.append("Err9 = " + m_err9);
		str.append("Err10 = " + m_err10);
		str.append("Sms1 = " + m_sms1);
		str.append("Sms2 = " + m_sms2);
		str.append("Sms3 = " + m_sms3);
		str.append("Sms4 = " + m_sms4);
		str.append("Network1 = " + m_network1);
		str.append("Network2 = " + m_network2);
		str.append("Network3 = " + m_network3);
		str.append("Network4 = " + m_network4);
		str.append("Network5 = " + m_network5);
		str.append("Network6 = " + m_network6);
		str.append(" Cmp Timeout =" + m_cmpTimeOut);
		str.append("Incoming1 = " + m_incoming1);
		str.append("Incoming2 = " + m_incoming2);
		return str.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Communication counters objects");
		return str.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public StatusObjectType getStatusType() {
		return StatusObjectType.COMM_COUNTERS;
	}
	
	public int getCmpTimeOut() {
		return m_cmpTimeOut;
	}

	
	public Timestamp getDateReset() {
		return m_dateReset;
	}

	
	public int getErr1() {
		return m_err1;
	}

	public int getErr10() {
		return m_err10;
	}

	
	public int getErr2() {
		return m_err2;
	}

	
	public int getErr3() {
		return m_err3;
	}

	
	public int getErr4() {
		return m_err4;
	}

	
	public int getErr5() {
		return m_err5;
	}

	
	public int getErr6() {
		return m_err6;
	}

	
	public int getErr7() {
		return m_err7;
	}

	
	public int getErr8() {
		return m_err8;
	}

	
	public int getErr9() {
		return m_err9;
	}

	
	public int getFribFlag() {
		return m_fribFlag;
	}

	
	public int getIncoming1() {
		return m_incoming1;
	}

	
	public int getIncoming2() {
		return m_incoming2;
	}

	
	public int getLastError() {
		return m_lastError;
	}

	
	public int getNetwork1() {
		return m_network1;
	}

	
	public int getNetwork2() {
		return m_network2;
	}

	
	public int getNetwork3() {
		return m_network3;
	}

	
	public int getNetwork4() {
		return m_network4;
	}

	
	public int getNetwork5() {
		return m_network5;
	}

	
	public int getNetwork6() {
		return m_network6;
	}

	
	public int getNetworkType() {
		return m_networkType;
	}

	
	public int getSms1() {
		return m_sms1;
	}

	
	public int getSms2() {
		return m_sms2;
	}

	
	public int getSms3() {
		return m_sms3;
	}

	
	public int getSms4() {
		return m_sms4;
	}

	
	public void setCmpTimeOut(int cmpTimeOut) {
		this.m_cmpTimeOut = cmpTimeOut;
	}

	
	public void setDateReset(Timestamp dateReset) {
		this.m_dateReset = dateReset;
	}

	
	/**
	 * Any int is accepted, but getData keeps only the low 8 bits of each one-byte counter, so 300
	 * would be written as 44; values decoded by setData come from single unsigned bytes.
	 */
	public void setErr1(int err1) {
		this.m_err1 = err1;
	}

	public void setErr10(int err10) {
		this.m_err10 = err10;
	}

	
	public void setErr2(int err2) {
		this.m_err2 = err2;
	}

	
	public void setErr3(int err3) {
		this.m_err3 = err3;
	}

	
	public void setErr4(int err4) {
		this.m_err4 = err4;
	}

	
	public void setErr5(int err5) {
		this.m_err5 = err5;
	}

	
	public void setErr6(int err6) {
		this.m_err6 = err6;
	}

	
	public void setErr7(int err7) {
		this.m_err7 = err7;
	}

	
	public void setErr8(int err8) {
		this.m_err8 = err8;
	}

	
	public void setErr9(int err9) {
		this.m_err9 = err9;
	}

	
	public void setFribFlag(int fribFlag) {
		this.m_fribFlag = fribFlag;
	}

	
	public void setIncoming1(int incoming1) {
		this.m_incoming1 = incoming1;
	}

	
	public void setIncoming2(int incoming2) {
		this.m_incoming2 = incoming2;
	}

	
	public void setLastError(int lastError) {
		this.m_lastError = lastError;
	}

	
	public void setNetwork1(int network1) {
		this.m_network1 = network1;
	}

	
	public void setNetwork2(int network2) {
		this.m_network2 = network2;
	}

	
	public void setNetwork3(int network3) {
		this.m_network3 = network3;
	}

	
	public void setNetwork4(int network4) {
		this.m_network4 = network4;
	}

	
	public void setNetwork5(int network5) {
		this.m_network5 = network5;
	}

	
	public void setNetwork6(int network6) {
		this.m_network6 = network6;
	}

	
	public void setNetworkType(int networkType) {
		this.m_networkType = networkType;
	}

	
	public void setSms1(int sms1) {
		this.m_sms1 = sms1;
	}

	
	public void setSms2(int sms2) {
		this.m_sms2 = sms2;
	}

	
	public void setSms3(int sms3) {
		this.m_sms3 = sms3;
	}

	
	public void setSms4(int sms4) {
		this.m_sms4 = sms4;
	}

	
	/**
	 * Fields are read in a fixed order and each read consumes the buffer, so moving a line shifts
	 * every later field. The numbered counters go through reflection on setErr1 to setErr10,
	 * setSms1 to setSms4, setNetwork1 to setNetwork6 and setIncoming1 to setIncoming2. Renaming
	 * one of those public setters still compiles but fails here with NoSuchMethodException. An
	 * exception thrown inside a setter comes back wrapped in InvocationTargetException.
	 */
	public void setData(byte[] data)
			throws IllegalArgumentException, SecurityException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {

		// The lookup uses int.class, so it only matches setters declared with a primitive int, not
		// Integer.
		Class<?>[] paramsType = { int.class };
		// One argument array is reused for every reflective call; only its single slot changes.
		Object[] paramsVal = new Object[1];
		ProtocolBuffer pb = new ProtocolBuffer();
		pb.initDown(data);
		// First 4 bytes as an unsigned value, then 4 bytes as a timestamp.
		setFribFlag(ReadWrite.readUBytesInt(pb, 4));
		setDateReset(ReadWrite.readUBytesTimestampANSI(pb, 4));
		setNetworkType(pb.readUByte());
		setLastError(pb.readUByte());
		// numbered counters are set through their setters found by name
		for (int i = 1; i <= 10; ++i) {
			// The cast makes the boxed argument an Integer, which invoke unboxes for the int
			// parameter.
			paramsVal[0] = (int) pb.readUByte();
			this.getClass().getMethod("setErr" + i, paramsType)
					.invoke(this, paramsVal);
		}
		for (int i = 1; i <= 4; ++i) {
			paramsVal[0] = (int) pb.readUByte();
			this.getClass().getMethod("setSms" + i, paramsType)
					.invoke(this, paramsVal);
		}
		for (int i = 1; i <= 6; ++i) {
			paramsVal[0] = (int) pb.readUByte();
			this.getClass().getMethod("setNetwork" + i, paramsType)
					.invoke(this, paramsVal);
		}
		// The timeout byte lies between the network and incoming counters, so it is read outside
		// the loops.
		setCmpTimeOut(pb.readUByte());
		for (int i = 1; i <= 2; ++i) {
			paramsVal[0] = (int) pb.readUByte();
			this.getClass().getMethod("setIncoming" + i, paramsType)
					.invoke(this, paramsVal);
		}
	}
	
	
	/**
	 * getData
	 * 
	 * @return byte[]
	 * @throws CodecException 
	 */
	public byte[] getData() throws CodecException {

		// Each writeTrailer call appends, so the order below is the frame layout and must match
		// the reads in setData.
		ProtocolBuffer pb = new ProtocolBuffer("");

		pb.writeTrailerUInt32(m_fribFlag);
		// The reset date is written as 4 bytes, mirroring readUBytesTimestampANSI in setData.
		ReadWrite.writeUBytesTimestampANSI(pb,m_dateReset,4);
		pb.writeTrailerByte((byte) m_networkType);
		pb.writeTrailerByte((byte) m_lastError);
		// The (byte) casts keep only the low 8 bits of each counter.
		pb.writeTrailerByte((byte) m_err1);
		pb.writeTrailerByte((byte) m_err2);
		pb.writeTrailerByte((byte) m_err3);
		pb.writeTrailerByte((byte) m_err4);
		pb.writeTrailerByte((byte) m_err5);
		pb.writeTrailerByte((byte) m_err6);
		pb.writeTrailerByte((byte) m_err7);
		pb.writeTrailerByte((byte) m_err8);
		pb.writeTrailerByte((byte) m_err9);
		pb.writeTrailerByte((byte) m_err10);
		pb.writeTrailerByte((byte) m_sms1);
		pb.writeTrailerByte((byte) m_sms2);
		pb.writeTrailerByte((byte) m_sms3);
		pb.writeTrailerByte((byte) m_sms4);
		pb.writeTrailerByte((byte) m_network1);
		pb.writeTrailerByte((byte) m_network2);
		pb.writeTrailerByte((byte) m_network3);
		pb.writeTrailerByte((byte) m_network4);
		pb.writeTrailerByte((byte) m_network5);
		pb.writeTrailerByte((byte) m_network6);
		pb.writeTrailerByte((byte) m_cmpTimeOut);
		pb.writeTrailerByte((byte) m_incoming1);
		pb.writeTrailerByte((byte) m_incoming2);

		// For counters within 0 to 255, setData decodes these bytes back into the same fields.
		return pb.getBytes();
	}
}
