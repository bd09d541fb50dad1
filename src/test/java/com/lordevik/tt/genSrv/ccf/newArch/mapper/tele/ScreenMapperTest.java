/*
 * Round-trips a screen code through ScreenMapper in both directions with a CORBA stream between
 * them. The config object becomes a Screen_t array, the sequence helper writes it, the stream is
 * read back, and toObjects rebuilds config objects from what was read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * The first user code of a screen configuration (MiscConfigObject.SCREEN_CODE, set by the tariff
 * screen editor) goes through the ScreenMapper and a CDR stream, and comes back as the same code.
 */
public class ScreenMapperTest
{
    @Test
    public void screenCodeSurvivesMapperAndCdr() throws Exception
    {
        // The same device id goes to both mapping directions.
        F7DeviceId device = new F7DeviceId("1000", 1, "1");
        F7ConfigObject config = new F7ConfigObject(device);
        config.getOrCreateMiscConfigObject().setValue(MiscConfigObject.SCREEN_CODE, Integer.valueOf(3));

        Screen_t[] sent = (Screen_t[]) new ScreenMapper().toIdlEntities(config, device);
        // ORB.init() with no arguments gives a default ORB whose output stream encodes CDR.
        // create_input_stream then reads back the bytes just written, so no network is involved.
        OutputStream os = ORB.init().create_output_stream();
        Screen_seqHelper.write(os, sent);
        InputStream is = os.create_input_stream();
        Screen_t[] back = Screen_seqHelper.read(is);

        // The union case chosen for the screen entry must survive the stream, and it is checked as
        // the mapper sets it.
        assertEquals(-4077, back[0].discriminator());
        // Only the first config object that toObjects returns is read.
        F7ConfigObject received = new ScreenMapper().toObjects(back, device).iterator().next();
        assertEquals(Integer.valueOf(3), received.getMiscConfigObj().getValue(MiscConfigObject.SCREEN_CODE));
    }
}
