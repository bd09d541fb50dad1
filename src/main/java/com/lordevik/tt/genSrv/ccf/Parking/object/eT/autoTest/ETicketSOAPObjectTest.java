/*
 * Checks the lookup of a generic e-ticket field by key. One integer field keyed max_amount is
 * attached to an ETicketSOAPObject, then found again by that key with its value 12 intact. An
 * unknown key must return null.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GenericTypeSOAPEnumeration;

import java.util.Collections;

import junit.framework.TestCase;

/**
 * Test the ETicket entity.
 */
public class ETicketSOAPObjectTest extends TestCase {
    /**
     * Test the generic field lookup by key.
     */
    public void testGetGenericField() {
        final ETicketSOAPObject eticket = new ETicketSOAPObject();
        final FieldSOAPObject maxAmount = new FieldSOAPObject();
        final String key = "max_amount";
        maxAmount.setKey(key);
        maxAmount.setType(GenericTypeSOAPEnumeration.GenericInteger);
        final int value = 12;
        maxAmount.setValue(Integer.valueOf(value));
        // Collections.singletonList is immutable. Storing it through setFields means
        // getGenericField must only read the list, since any attempt to modify it would throw
        // UnsupportedOperationException.
        eticket.setFields(Collections.singletonList(maxAmount));
        final FieldSOAPObject result = eticket.getGenericField(key);
        assertEquals(key, result.getKey());
        assertEquals(Integer.valueOf(value), result.getValue());

        // A key with no matching field must return null rather than throw.
        assertNull(eticket.getGenericField("polop"));
    }
}
