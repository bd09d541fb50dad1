/*
 * Extracts a park code by decoding the whole buffer as a CDR-encoded frame and scanning its
 * message sequence for the first identity message. Runtime exceptions thrown while decoding are
 * swallowed, so a malformed frame and a frame without an identity both end in the same
 * ParseException at offset 0.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRInputStream;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.Frame_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.Frame_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.io.IOException;
import java.text.ParseException;

public class F7DeviceParser implements IDeviceParser {

	@Override
	public int parseParkCode(ProtocolBuffer buffer) throws ParseException {

		boolean bidentity = false;
		int parkCode = 0;
		byte[] bytes = buffer.getBytes();
		CDRInputStream is = null;
		try {
			is = new CDRInputStream(bytes);
			Frame_t frame = Frame_tHelper.read(is);
			Message_t[] msgs = frame.seq_msg;
			Identity_t identity = null;
			for (int i = 0; i < msgs.length; i++) {
				Message_t msg = msgs[i];
				// A fresh message set to the identity branch with a null value serves only to
				// obtain that branch's discriminator for the comparison below.
				Message_t msg_test = new Message_t();
				msg_test.ident(null);

				if (msg.discriminator() == msg_test.discriminator()) {
					bidentity = true;
					identity = msg.ident();
					parkCode = identity.park_code;
					// Only the first identity message counts; any later one is ignored.
					break;
				}
			}
		} catch (RuntimeException e) {
		} finally {
			// The stream is closed whether or not decoding failed, and a failing close is ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		// bidentity is also false when decoding threw, so that case reports the same not-found
		// error.
		if (bidentity == false)
			throw new ParseException("identity not found from Frib7 frame", 0);

		return parkCode;
	}
}
