/*
 * Checks that typed fields survive a round trip between the back-office GenericField and the
 * SOAP-side FieldSOAPObject through BackOfficeUtil's two static converters. Each direction is
 * tested with the three kinds date, integer and string, and the key, type name and value are
 * checked. Dates change representation on the way: a Calendar on the GenericField side becomes a
 * java.util.Date in the SOAP object, and a Date comes back as a Calendar. Integers and strings
 * keep their Java type in both directions.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Services.eTicketBackOffice.GenericField;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.GenericTypeEnumeration;
import com.lordevik.tt.genSrv.ccf.Parking.importer.BackOfficeUtil;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GenericTypeSOAPEnumeration;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class BackOfficeUtilTest extends TestCase
{

    /**
     * Named constructor in JUnit 3 style, letting a runner build the case for a single test method
     * by name.
     */
    public BackOfficeUtilTest(String name)
    {
        super(name);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        // Nothing needs to be prepared or released; both hooks only defer to TestCase.
        super.setUp();
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

    public void testToFieldSOAPObject()
    {
        // champ date 
        GenericField genericFieldDate = new GenericField();
        genericFieldDate.setKeyValue("nom du champ");
        genericFieldDate.setType(GenericTypeEnumeration.Date);
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so 2 means March. Milliseconds keep whatever value
        // getInstance gave them, which does not matter because the check below compares against
        // cal.getTime() of this same object.
        cal.set(2006, 2, 1, 15, 7, 30);
        genericFieldDate.setValue(cal);
            
        FieldSOAPObject fieldSOAPObjectDate = BackOfficeUtil.toFieldSOAPObject(genericFieldDate);

        assertEquals("le nom du champ date est correct", "nom du champ", fieldSOAPObjectDate.getKey());
        // GenericTypeEnumeration.Date must appear on the SOAP side under the type name "Date".
        assertEquals("le type du champ date est correct", "Date", fieldSOAPObjectDate.getType().getValue());
        assertTrue("le type de la valeur date est correct", fieldSOAPObjectDate.getValue() instanceof Date);
        // The Calendar is reduced to its instant, so the SOAP value must equal cal.getTime().
        assertEquals("la valeur du champ date est correcte", cal.getTime(), fieldSOAPObjectDate.getValue());

        // champ integer
        GenericField genericFieldInteger = new GenericField();
        genericFieldInteger.setKeyValue("champ integer");
        genericFieldInteger.setType(GenericTypeEnumeration.Integer);
        // The int 12 is autoboxed to an Integer, which is what the value check below compares
        // against.
        genericFieldInteger.setValue(12);
            
        FieldSOAPObject fieldSOAPObjectInteger = BackOfficeUtil.toFieldSOAPObject(genericFieldInteger);

        assertEquals("le nom du champ integer est correct", "champ integer", fieldSOAPObjectInteger.getKey());
        assertEquals("le type du champ integer est correct", "Integer", fieldSOAPObjectInteger.getType().getValue());
        assertTrue("le type de la valeur integer est correct", fieldSOAPObjectInteger.getValue() instanceof Integer);
        assertEquals("la valeur du champ integer est correcte", Integer.valueOf(12), fieldSOAPObjectInteger.getValue());

        // champ string
        GenericField genericFieldString = new GenericField();
        genericFieldString.setKeyValue("champ string");
        genericFieldString.setType(GenericTypeEnumeration.String);
        genericFieldString.setValue("valeur du champ");
            
        FieldSOAPObject fieldSOAPObjectString = BackOfficeUtil.toFieldSOAPObject(genericFieldString);

        assertEquals("le nom du champ est correct", "champ string", fieldSOAPObjectString.getKey());
        assertEquals("le type du champ est correct", "String", fieldSOAPObjectString.getType().getValue());
        assertTrue("le type de la valeur est correct", fieldSOAPObjectString.getValue() instanceof String);
        assertEquals("la valeur du champ est correcte", "valeur du champ", (String)fieldSOAPObjectString.getValue());
    }

    public void testToGenericField()
    {
        // champ date
        FieldSOAPObject fieldSOAPObjectDate = new FieldSOAPObject();
        fieldSOAPObjectDate.setKey("champ date");
        // GenericDate on the SOAP side must map back to the type name "Date".
        fieldSOAPObjectDate.setType(GenericTypeSOAPEnumeration.GenericDate);
        Calendar cal = Calendar.getInstance();
        // The default lenient Calendar accepts month index 24 and carries it forward into later
        // years, so the exact date does not matter; only the round trip below does.
        cal.set(2005, 24, 10, 9, 0, 0);
        fieldSOAPObjectDate.setValue(cal.getTime());
            
        GenericField genericFieldDate = BackOfficeUtil.toGenericField(fieldSOAPObjectDate);

        assertEquals("le nom du champ date est correct", "champ date", genericFieldDate.getKeyValue());
        assertEquals("le type du champ date est correct", "Date", genericFieldDate.getType().getValue());
        assertTrue("le type de la valeur date est correct", genericFieldDate.getValue() instanceof Calendar);
        // Calendar.equals compares the time zone, leniency and week settings as well as the
        // instant, so the converter must return a Calendar set up like Calendar.getInstance() for
        // the same instant.
        assertEquals("la valeur du champ date est correcte", cal, genericFieldDate.getValue());

        // champ integer
        FieldSOAPObject fieldSOAPObjectInteger = new FieldSOAPObject();
        fieldSOAPObjectInteger.setKey("champ integer");
        fieldSOAPObjectInteger.setType(GenericTypeSOAPEnumeration.GenericInteger);
        // Autoboxed to the Integer 205; the instanceof check below requires the converter to keep
        // it an Integer.
        fieldSOAPObjectInteger.setValue(205);
            
        GenericField genericFieldInteger = BackOfficeUtil.toGenericField(fieldSOAPObjectInteger);

        assertEquals("le nom du champ integer est correct", "champ integer", genericFieldInteger.getKeyValue());
        assertEquals("le type du champ integer est correct", "Integer", genericFieldInteger.getType().getValue());
        assertTrue("le type de la valeur integer est correct", genericFieldInteger.getValue() instanceof Integer);
        assertEquals("la valeur du champ integer est correcte", Integer.valueOf(205), genericFieldInteger.getValue());

        // champ string
        FieldSOAPObject fieldSOAPObjectString = new FieldSOAPObject();
        fieldSOAPObjectString.setKey("champ string");
        fieldSOAPObjectString.setType(GenericTypeSOAPEnumeration.GenericString);
        fieldSOAPObjectString.setValue("valeur champ string");
            
        // Strings pass through unchanged in both directions; only the key and the type name are
        // remapped.
        GenericField genericFieldString = BackOfficeUtil.toGenericField(fieldSOAPObjectString);

        assertEquals("le nom du champ string est correct", "champ string", genericFieldString.getKeyValue());
        assertEquals("le type du champ string est correct", "String", genericFieldString.getType().getValue());
        assertTrue("le type de la valeur string est correct", genericFieldString.getValue() instanceof String);
        assertEquals("la valeur du champ string est correcte", "valeur champ string", (String)genericFieldString.getValue());
    }
}
