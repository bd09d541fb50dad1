package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.OutputStream;

/**
 * A Screen_t whose label is neither branch is a default-state union: it is read back with its
 * label, and the entry after it is still read.
 */
public class Screen_tHelperTest
{
    @Test
    public void defaultLabelIsRead() throws Exception
    {
        Screen_t other = new Screen_t();
        // 7 is neither branch label.
        other._default((short)7);
        Screen_t code = new Screen_t();
        code.firstUserCode((byte)3);

        OutputStream os = ORB.init().create_output_stream();
        // The default entry comes first, so if it were read with the wrong length the user code
        // after it would come back wrong.
        Screen_seqHelper.write(os, new Screen_t[] {other, code});
        Screen_t[] back = Screen_seqHelper.read(os.create_input_stream());

        assertEquals(7, back[0].discriminator());
        // The user code of the second entry is intact after the default entry.
        assertEquals(3, back[1].firstUserCode());
    }
}
