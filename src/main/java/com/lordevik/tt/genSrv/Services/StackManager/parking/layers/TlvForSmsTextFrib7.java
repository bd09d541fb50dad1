/*
 * Parses one type-length-value entry from a ProtocolBuffer: a one-byte type code, then a
 * two-character hexadecimal length, then that many value bytes. Equality and hash use only the
 * type, so two entries of the same kind compare equal whatever their values.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

public class TlvForSmsTextFrib7 {
	private TlvType type = TlvType.Unknown;
	private int length;
	private byte [] value;
	
	
	public enum TlvType{
		IdPND32('1'),
		Unknown;
		
		// LOV data
		private char m_type;
		
		TlvType() {
			this('?');
		}
		
		TlvType(char v) {
			m_type = v;
		}
	}
	
	public TlvForSmsTextFrib7(ProtocolBuffer pb) {
		this((char)pb.readByte());
		// The two characters are read as hex by prefixing 0X, so "0A" gives a length of 10 and
		// "1F" gives 31.
		this.length = Integer.decode("0X"+pb.readStringN(2).toString());
		this.value = pb.readBytes(length, -1, false);
	}
	
	/**
	 * A type character with no matching constant leaves the type as Unknown, whose own code is
	 * '?'.
	 */
	private TlvForSmsTextFrib7(char typeTLV) {
		TlvType[] values = TlvType.values();
		for (TlvType currentTlvType: values) {
			if(currentTlvType.m_type==typeTLV) {
				this.type = currentTlvType;
				break;
			}
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if ((obj==null) || !(obj instanceof TlvForSmsTextFrib7)) {
			return false;
		}
		return this.type==((TlvForSmsTextFrib7)obj).type; 
	}

	@Override
	public int hashCode() {
		return type.m_type; 
	}

	public static TlvForSmsTextFrib7 get(TlvType type) {
		return new TlvForSmsTextFrib7(type.m_type);
	}
	
	public String getValue() {
		return new String(value);
	}
	
	public int getLength() {
		return length;
	}

	public TlvType getType() {
		return this.type;
	}
	
}
