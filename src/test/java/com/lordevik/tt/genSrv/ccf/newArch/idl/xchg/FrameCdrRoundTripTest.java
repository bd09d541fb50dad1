/*
 * Sends a frame of three messages through Frame_tHelper write and read twice over: once on the
 * ORB's own output and input streams, once on the project's CDR streams over a byte array, read
 * back through a stream that yields at most one byte per read call. Each test compares the union
 * labels and payload fields that come back.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRInputStream;
import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDROutputStream;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.NoResponse_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;

/**
 * A frame as F7FrameParser builds it (identity, no-response, object) goes through a CDR stream
 * and comes back with the same union branches and payloads.
 */
public class FrameCdrRoundTripTest {

    /**
     * Uses the ORB's in-memory stream, so no CDR code of the project takes part.
     */
    @Test
    public void frameSurvivesCdrRoundTrip() {
        Message_t ident = new Message_t();
        ident.ident(new Identity_t(1234, "0042", "F7-2.3"));
        Message_t noResp = new Message_t();
        noResp.no_response(new NoResponse_t());
        Message_t obj = new Message_t();
        // The last byte, 0xFF, is above 127, so the round trip must keep it as the signed byte -1.
        obj.obj(new Object_t("IDL:tele/Card_seq:1.0", new byte[] {1, 2, 3, (byte) 0xFF}));
        Frame_t frame = new Frame_t(1, new Message_t[] {ident, noResp, obj});

        OutputStream os = ORB.init().create_output_stream();
        Frame_tHelper.write(os, frame);
        InputStream is = os.create_input_stream();
        Frame_t back = Frame_tHelper.read(is);

        assertEquals(1, back.version);
        assertEquals(3, back.seq_msg.length);
        // Each label read back must equal the one set when its branch was filled; the values are
        // compared as written.
        assertEquals(256, back.seq_msg[0].discriminator());
        assertEquals(1234, back.seq_msg[0].ident().park_code);
        assertEquals("0042", back.seq_msg[0].ident().pnd_code);
        assertEquals("F7-2.3", back.seq_msg[0].ident().version);
        // The no-response branch carries nothing checked here beyond its label.
        assertEquals(2816, back.seq_msg[1].discriminator());
        assertEquals("IDL:tele/Card_seq:1.0", back.seq_msg[2].obj().type_id);
        assertArrayEquals(new byte[] {1, 2, 3, (byte) 0xFF}, back.seq_msg[2].obj().data);
    }

    /** A stream (socket, pipe) that hands out its bytes one per read call. */
    @Test
    public void frameIsReadFromAStreamGivingOneByteAtATime() throws Exception {
        Message_t ident = new Message_t();
        ident.ident(new Identity_t(1234, "0042", "F7-2.3"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Written to a byte array so the same bytes can be replayed through the throttled stream
        // below.
        Frame_tHelper.write(new CDROutputStream(bytes), new Frame_t(1, new Message_t[] {ident}));

        Frame_t back = Frame_tHelper.read(new CDRInputStream(
            new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
                @Override
                public int read(byte[] b, int off, int len) throws java.io.IOException {
                    // Caps every bulk read at one byte; CDRInputStream must loop over short reads
                    // for the strings in the frame to come back whole.
                    return super.read(b, off, Math.min(len, 1));
                }
            }));

        // The version string is the last field read, so getting it intact shows no byte was lost
        // on the way.
        assertEquals(1234, back.seq_msg[0].ident().park_code);
        assertEquals("F7-2.3", back.seq_msg[0].ident().version);
    }
}
