package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.text.ParseException;

/**
 * Extracts a park code from a device frame; throws ParseException when the frame is malformed.
 */
public interface IDeviceParser {
	public int parseParkCode(ProtocolBuffer buffer) throws ParseException;
}
