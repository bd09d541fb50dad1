/*
 * Holds empty test methods and a static helper, generateF6IdentityForTest, which builds an
 * F6IdentityObject for a given device with a fixed four-byte bitmap and eight card groups, for use
 * by other tests.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;

import junit.framework.TestCase;

public class F6IdentityObjectTest extends TestCase
{

    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
    }

    @Override
    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

    public static void main(String[] args)
    {
    }

    public F6IdentityObjectTest(String arg0)
    {
        super(arg0);
    }

    public void testHandleSaoObject()
    {
    }

    public void testGetId()
    {
    }

    public static F6IdentityObject generateF6IdentityForTest(F6DeviceId deviceId)
    {
        // Bitmap creation
        F6IdentityObject ident = new F6IdentityObject(deviceId);
        ident.setBitmap(new byte[]
        { 3, 4, 31, 2 });

        // CardGroup creation
        CardGroup[] cg = new CardGroup[8];
        // Card group numbers run from 1 to 8 with labels card 1 to card 8, so index i holds group
        // i + 1.
        for (int i = 0; i < 8; i++)
        {
            cg[i] = new CardGroup(i + 1, "card " + (i + 1));
        }
        ident.setCardgroup(cg);

        return ident;
    }

}
