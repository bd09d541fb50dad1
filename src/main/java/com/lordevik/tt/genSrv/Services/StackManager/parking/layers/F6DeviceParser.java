/*
 * Reads a park code from a binary frame by stepping over fixed-size leading fields and returning
 * the unsigned 16-bit value that follows them.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.text.ParseException;

public class F6DeviceParser implements IDeviceParser {

	@Override
	public int parseParkCode(ProtocolBuffer buffer) throws ParseException {

		int parkCode = 0;

		// Reads and discards a BCD field of size 8; its value is not used.
		buffer.readBCD(8);

		// A non-zero byte here fails parsing, reporting the buffer position as the error offset.
		if (buffer.readUByte() != 0x00) {
			throw new ParseException("first byte of FRIB6 code must be zero", buffer.getPos());
		}

		buffer.readByte();

		buffer.readByte();

		parkCode = buffer.readUInt16();

		return parkCode;
	}
}
