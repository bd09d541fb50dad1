/*
 * Checks that AckSOAPObject stores an acknowledgement and returns it. After IncorrectParameter is
 * set, the getter's result must equal that constant and none of the five others listed.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPObject;

public class AckSOAPObjectTest extends PkfTestCase {

    /**
     * Construct object.
     * 
     * @param a_name
     *         name of function
     */
    public AckSOAPObjectTest(final String a_name) {
        super(a_name);
    }

    /**
     * Entry point; does nothing.
     * @param a_args
     *         No args
     */
    public static void main(String[] a_args) {
    }

    /**
     * testGetSetAck.
     */
    public void testGetSetAck() {
        // A new object is created in the test itself. The test does not depend on any initial
        // value of the acknowledgement.
        AckSOAPObject ack = new AckSOAPObject();

        ack.setAck(AckSOAPEnumeration.IncorrectParameter);
        AckSOAPEnumeration local = ack.getAck();
        
        // Comparing against every other constant means a getter returning a fixed value, such as
        // Ok, would fail.
        assertTrue(!local.equals(AckSOAPEnumeration.Ok));
        assertTrue(!local.equals(AckSOAPEnumeration.BackOfficeNotPresent));
        assertTrue(!local.equals(AckSOAPEnumeration.MissingParameter));
        assertTrue(!local.equals(AckSOAPEnumeration.UnauthorizedAction));
        assertTrue(local.equals(AckSOAPEnumeration.IncorrectParameter));
        assertTrue(!local.equals(AckSOAPEnumeration.OtherError));

    }

}
