/*
 * Exercises GenericDeviceParamAttr with JUnit 3 style tests covering defaults, getter and setter
 * round trips, extreme int and long values, attribute comparison, equals and hashCode. Each test
 * starts from a fresh default instance built in setUp. The comparison tests check that instance
 * against a fully populated reference from generateGenericDeviceParamAttr, which draws every field
 * from the class constants. In the comparison and hash tests, fields are copied onto the default
 * instance one at a time, so each assertion pins down which fields the compared result depends on.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;

import java.sql.Timestamp;

public class GenericDeviceParamAttrTest extends PkfTestCase {
    /**
     * Created once when the class loads, so the reference instance and the date set in
     * testHashCode hold the same Timestamp value, which the final hash equality relies on.
     */
    private static final Timestamp RECEIVED_PARAM_DATE = new Timestamp(System.currentTimeMillis());
    private static final String FRIB_VERSION = "";
    private static final int FRIB_APPLI_VERSION = 0;
    private static final int DEVICE_ID = 1;
    private static final int FRIB_PROD_VERSION = 9;
    /**
     * Replaced in setUp before every test, so setter calls in one test never carry over into
     * another; testEquals also reassigns it partway through.
     */
    private GenericDeviceParamAttr m_genericDeviceParamAttr;

    /**
     * Constructor for GenericDeviceParamAttrTest.
     *
     * @param name
     */
    public GenericDeviceParamAttrTest(String name) {
        super(name);
    }

    /*
     * @see TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        m_genericDeviceParamAttr = new GenericDeviceParamAttr();
    }

    /**
     * Check default values
     */
    public void testDefaultParameters() {
        // A new instance reports the placeholder version string "---", zero for both numeric
        // versions and the epoch Timestamp(0).
        assertEquals(m_genericDeviceParamAttr.getFribVersion(), "---");
        assertEquals(m_genericDeviceParamAttr.getFribApplVersion(), 0);
        assertEquals(m_genericDeviceParamAttr.getFribProdVersion(), 0);
        assertEquals(m_genericDeviceParamAttr.getReceivedParamDate(),
                new Timestamp(0L));
    }

    /**
     * Test accessor - modifier methods
     */
    public void testGenericDeviceParamAttr() {
        m_genericDeviceParamAttr.setFribVersion("F6d");
        assertEquals(m_genericDeviceParamAttr.getFribVersion(), "F6d");
        m_genericDeviceParamAttr.setFribApplVersion(5);
        assertEquals(m_genericDeviceParamAttr.getFribApplVersion(), 5);
        m_genericDeviceParamAttr.setFribProdVersion(8);
        assertEquals(m_genericDeviceParamAttr.getFribProdVersion(), 8);
        m_genericDeviceParamAttr.setReceivedParamDate(new Timestamp(500000L));
        assertEquals(m_genericDeviceParamAttr.getReceivedParamDate(), new Timestamp(500000L));
    }

    /**
     * Test limits values
     */
    public void testLimits() {
        // Extreme values must come back unchanged, so the setters are expected neither to clamp
        // nor to reject the ints or the long milliseconds inside the Timestamp.
        m_genericDeviceParamAttr.setFribApplVersion(Integer.MIN_VALUE);
        assertEquals(m_genericDeviceParamAttr.getFribApplVersion(), Integer.MIN_VALUE);

        m_genericDeviceParamAttr.setFribApplVersion(Integer.MAX_VALUE);
        assertEquals(m_genericDeviceParamAttr.getFribApplVersion(), Integer.MAX_VALUE);

        m_genericDeviceParamAttr.setFribProdVersion(Integer.MIN_VALUE);
        assertEquals(m_genericDeviceParamAttr.getFribProdVersion(), Integer.MIN_VALUE);

        m_genericDeviceParamAttr.setFribProdVersion(Integer.MAX_VALUE);
        assertEquals(m_genericDeviceParamAttr.getFribProdVersion(), Integer.MAX_VALUE);

        m_genericDeviceParamAttr.setReceivedParamDate(new Timestamp(Long.MIN_VALUE));
        assertEquals(m_genericDeviceParamAttr.getReceivedParamDate(), new Timestamp(Long.MIN_VALUE));

        m_genericDeviceParamAttr.setReceivedParamDate(new Timestamp(Long.MAX_VALUE));
        assertEquals(m_genericDeviceParamAttr.getReceivedParamDate(), new Timestamp(Long.MAX_VALUE));
    }

    /**
     * Test comparison methods
     */
    public void testIsAttributesEquals() {
        // An instance of another attribute class, here MixParamAttr, is expected to compare
        // unequal.
        assertFalse(m_genericDeviceParamAttr.isAttributesEquals(new MixParamAttr()));

        GenericDeviceParamAttr genericDeviceParamAttr = generateGenericDeviceParamAttr();
        assertFalse(m_genericDeviceParamAttr.isAttributesEquals(genericDeviceParamAttr));

        // Matching the product version alone is not enough, because the version string still holds
        // its default.
        m_genericDeviceParamAttr.setFribProdVersion(FRIB_PROD_VERSION);
        assertFalse(m_genericDeviceParamAttr.isAttributesEquals(genericDeviceParamAttr));

        // FRIB_APPLI_VERSION is 0, the same as the default, so this set leaves the value unchanged
        // and the result stays false until the version string matches too.
        m_genericDeviceParamAttr.setFribApplVersion(FRIB_APPLI_VERSION);
        assertFalse(m_genericDeviceParamAttr.isAttributesEquals(genericDeviceParamAttr));

        m_genericDeviceParamAttr.setFribVersion(FRIB_VERSION);
        // Only the two versions and the version string were copied, yet the comparison is expected
        // to succeed, so isAttributesEquals must ignore the id and the received date.
        assertTrue(m_genericDeviceParamAttr.isAttributesEquals(genericDeviceParamAttr));
    }

    /**
     * Test equals method
     */
    public void testEquals() {
        // equals must return false for null and for an object of an unrelated type, here an
        // Integer, without throwing.
        assertFalse(m_genericDeviceParamAttr.equals(null));
        assertFalse(m_genericDeviceParamAttr.equals(Integer.valueOf(1)));
        GenericDeviceParamAttr genericDeviceParamAttr = generateGenericDeviceParamAttr();
        assertFalse(m_genericDeviceParamAttr.equals(genericDeviceParamAttr));
        // Swaps in a second, separately built reference, so the next asserts check reflexivity and
        // then value equality between two distinct objects.
        m_genericDeviceParamAttr = generateGenericDeviceParamAttr();        
        assertTrue(m_genericDeviceParamAttr.equals(m_genericDeviceParamAttr));
        assertTrue(m_genericDeviceParamAttr.equals(genericDeviceParamAttr));
    }

    /**
     * Test compute hashCode method for the object and for each of its atributes
     */
    public void testHashCode() {
        GenericDeviceParamAttr genericDeviceParamAttr = generateGenericDeviceParamAttr();
        assertNotSame(m_genericDeviceParamAttr.hashCode(), genericDeviceParamAttr.hashCode());

        // Id, product version, application version and version string are matched in turn; only
        // after the received date also matches does the test expect the two hash codes to be
        // equal.
        m_genericDeviceParamAttr.setId(DEVICE_ID);
        assertNotSame(m_genericDeviceParamAttr.hashCode(), genericDeviceParamAttr.hashCode());

        m_genericDeviceParamAttr.setFribProdVersion(FRIB_PROD_VERSION);
        assertNotSame(m_genericDeviceParamAttr.hashCode(), genericDeviceParamAttr.hashCode());

        m_genericDeviceParamAttr.setFribApplVersion(FRIB_APPLI_VERSION);
        assertNotSame(m_genericDeviceParamAttr.hashCode(), genericDeviceParamAttr.hashCode());

        m_genericDeviceParamAttr.setFribVersion(FRIB_VERSION);
        assertNotSame(m_genericDeviceParamAttr.hashCode(), genericDeviceParamAttr.hashCode());

        m_genericDeviceParamAttr.setReceivedParamDate(RECEIVED_PARAM_DATE);
        assertEquals(m_genericDeviceParamAttr.hashCode(), genericDeviceParamAttr.hashCode());
    }

    /**
     * Convenience method to create a genericDeviceParamAttr for test
     *
     * @return
     */
    private GenericDeviceParamAttr generateGenericDeviceParamAttr() {
        // Sets every field the tests compare, taking each value from the class constants, so two
        // calls yield separate objects with equal values.
        GenericDeviceParamAttr genericDeviceParamAttr = new GenericDeviceParamAttr();
        genericDeviceParamAttr.setId(DEVICE_ID);
        genericDeviceParamAttr.setFribProdVersion(FRIB_PROD_VERSION);
        genericDeviceParamAttr.setFribApplVersion(FRIB_APPLI_VERSION);
        genericDeviceParamAttr.setFribVersion(FRIB_VERSION);
        genericDeviceParamAttr.setReceivedParamDate(RECEIVED_PARAM_DATE);
        return genericDeviceParamAttr;
    }
}
