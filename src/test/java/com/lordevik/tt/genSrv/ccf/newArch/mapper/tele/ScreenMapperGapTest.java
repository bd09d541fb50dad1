package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import static org.junit.Assert.assertArrayEquals;

import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import org.junit.Test;

/**
 * A screen list with a negative (skipped) entry between two default screens is decoded and
 * encoded again with the same entries.
 */
public class ScreenMapperGapTest
{
    @Test
    public void skippedScreenSurvivesReencoding() throws Exception
    {
        F7DeviceId device = new F7DeviceId("1000", 1, "1");
        // Two default screens (254) around a skipped entry (-1).
        short[] screens = {254, -1, 254};
        Screen_t sent = new Screen_t();
        sent.screen(new StructScreen((short)1, new String[] {"FR"}, (short)5, (short)2,
                                     new ScreenType_t[] {new ScreenType_t((short)1, new short[][] {screens})},
                                     new ScreenFormat_t[0]));

        F7ConfigObject config = new ScreenMapper().toObjects(new Screen_t[] {sent}, device).iterator().next();
        Screen_t[] back = (Screen_t[]) new ScreenMapper().toIdlEntities(config, device);

        // The whole array is compared, so dropping the -1 or shifting the entries after it fails.
        assertArrayEquals(screens, back[0].screen().screenTypeSeq[0].screenLangueSeq[0]);
    }
}
