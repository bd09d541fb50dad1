/*
 * Frame codec for F5 devices, whose header holds only the PD code. Incoming frames are not
 * decoded: parse logs a debug message and calls no handler method. Outgoing frames get a 4-byte
 * BCD header and, once all data is sent, a 3-byte end trailer.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.text.ParseException;

public class
F5FrameParser
	extends PkgFrameParser
{
	private static final int FRAME_HEADER_SIZE      = 4;      //header contains device Id only
	private static final int FRAME_TRAILER_MAX_SIZE = 3;      //FE/FF + size

	public F5FrameParser(HostContext host, PropertyReader rdr)
		throws PropertyException {
		super(host, rdr);
	}

	public void
	parse(ProtocolBuffer buffer, ParseHandler handler)
		throws ParseException
	{
		debug(Log.DEBUG_METHOD.getMask(), "No Management: wrong data");
	} //parse

	public void
	addDeviceIdAsHeader(ProtocolBuffer buff, PkgDeviceId deviceId)
	{
		// Eight BCD digits pack into the 4 bytes counted by FRAME_HEADER_SIZE.
		buff.writeHeaderBCD(((F5DeviceId) deviceId).getPDCodeAsInt(), 8);
	} //addDeviceId

	public void
	addTrailer(ProtocolBuffer buff, boolean allDataSent, boolean bWithResponse)
	{
		if (allDataSent)
		{
			// 255 (0xFF) is the marker F6FrameParser.parse reads as a response request, and 254
			// (0xFE) the one it reads as prohibiting a response.
			if (bWithResponse)
				buff.writeTrailerUByte(255);
			else
				buff.writeTrailerUByte(254);

			buff.writeTrailerUInt16(0);
		}
	} //addTrailer

	public int
	getMaxHeaderAndTrailerSize()
	{
		return FRAME_TRAILER_MAX_SIZE+FRAME_HEADER_SIZE;
	} //getMaxHeaderAndTrailerSize

} //class F5FrameParser
