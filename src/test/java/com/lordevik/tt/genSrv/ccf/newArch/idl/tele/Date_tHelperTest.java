package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.OutputStream;

/**
 * A Date_t whose label is none of its three branches is a default-state union: it is read back
 * with its label, and the entry after it is still read.
 */
public class Date_tHelperTest
{
    @Test
    public void defaultLabelIsRead() throws Exception
    {
        Date_t other = new Date_t();
        // 7 is none of the three branch labels.
        other._default((short)7);
        Date_t working = new Date_t();
        working.inWorkingDate(1234);

        OutputStream os = ORB.init().create_output_stream();
        // The default entry comes first, so if it were read with the wrong length the working date
        // after it would come back wrong.
        Date_seqHelper.write(os, new Date_t[] {other, working});
        Date_t[] back = Date_seqHelper.read(os.create_input_stream());

        assertEquals(7, back[0].discriminator());
        // The working date of the second entry is intact after the default entry.
        assertEquals(1234, back[1].inWorkingDate());
    }
}
