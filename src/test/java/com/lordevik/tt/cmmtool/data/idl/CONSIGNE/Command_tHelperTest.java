package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

/**
 * A Command_t goes into an Any under the union typecode, which has one member for each of the
 * eight labels, and comes back out with its label and value.
 */
public class Command_tHelperTest
{
    @Test
    public void anyRoundTrip() throws Exception
    {
        Command_t command = new Command_t();
        command.dummy(Command_e.GET_DATE_TIME, (byte)5);

        Any any = ORB.init().create_any();
        Command_tHelper.insert(any, command);
        Command_t back = Command_tHelper.extract(any);

        assertEquals(8, Command_tHelper.type().member_count());
        assertEquals(Command_e.GET_DATE_TIME, back.discriminator());
        assertEquals(5, back.dummy());
    }
}
