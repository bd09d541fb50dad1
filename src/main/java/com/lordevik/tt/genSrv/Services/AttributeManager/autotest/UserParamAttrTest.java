/*
 * Tests UserParamAttr by checking that its setters and getters round-trip values and that
 * isAttributesEquals compares instances as expected. Each test builds its own fresh instances, so
 * no state is shared between tests and their order does not matter. The cases cover defaults,
 * ordinary values, the extremes of the int, double and long-based Timestamp fields, comparison of
 * an object with itself, comparison with a different IAttributes implementation, and a null start
 * date on either side.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;

import java.sql.Timestamp;
import java.util.Date;

public class UserParamAttrTest
        extends
            PkfTestCase
{

    public UserParamAttrTest(String name)
    {
        super(name);
    }

    public void testdefaultParameters()
    {
        UserParamAttr userParamAttr = new UserParamAttr();
        // Defaults are space number 0 and a null start date. Equality checks must cope with that
        // null.
        assertEquals(userParamAttr.getSpaceNumber(), 0);
        // assertEquals passes with two nulls, so this confirms the getter returns null rather than
        // some placeholder Timestamp.
        assertEquals(userParamAttr.getStartServiceDate(), null);
    }

    public void testSaoDeviceAttr()
    {
        UserParamAttr userParamAttr = new UserParamAttr();

        // Each setter is followed at once by its getter, so a failure points at a single field.
        userParamAttr.setAddress("3 rue de l'ecole");
        assertEquals(userParamAttr.getAddress(), "3 rue de l'ecole");

        userParamAttr.setComments1("essai en cours");
        assertEquals(userParamAttr.getComments1(), "essai en cours");

        userParamAttr.setComments2("commentaires 2");
        assertEquals(userParamAttr.getComments2(), "commentaires 2");

        userParamAttr.setComments3("test sur le commentaires 3");
        assertEquals(userParamAttr.getComments3(), "test sur le commentaires 3");

        userParamAttr.setComments4("encore un dernier tests");
        assertEquals(userParamAttr.getComments4(), "encore un dernier tests");

        userParamAttr.setId(32);
        assertEquals(userParamAttr.getId(), 32);

        userParamAttr.setLatitude(324.0);
        // Double.compare tests for exact equality, with no tolerance.
        assertEquals(Double.compare(userParamAttr.getLatitude(), 324.0), 0);

        // The int argument widens to a double, so 3240000 reads back as 3240000.0.
        userParamAttr.setLongitude(3240000);
        assertEquals(Double.compare(userParamAttr.getLongitude(), 3240000.0), 0);

        userParamAttr.setSpaceNumber(85);
        assertEquals(userParamAttr.getSpaceNumber(), 85);

        userParamAttr.setStartServiceDate(new Timestamp(0));
        // Two distinct Timestamp(0) objects are compared with equals, so the check passes whether
        // the setter keeps the given instance or an equal copy.
        assertEquals(userParamAttr.getStartServiceDate(), new Timestamp(0));
    }

    public void testLimits()
    {
        UserParamAttr userParamAttr = new UserParamAttr();

        // Both ends of the int range are stored and read back, which would catch a narrower field
        // type or any clamping in the setter.
        userParamAttr.setId(Integer.MIN_VALUE);
        assertEquals(userParamAttr.getId(), Integer.MIN_VALUE);
        userParamAttr.setId(Integer.MAX_VALUE);
        assertEquals(userParamAttr.getId(), Integer.MAX_VALUE);

        // Double.MIN_VALUE is the smallest positive double, not the most negative one, so this
        // pair checks the tiniest positive value and the largest finite value.
        userParamAttr.setLatitude(Double.MIN_VALUE);
        assertEquals(Double.compare(userParamAttr.getLatitude(), Double.MIN_VALUE), 0);
        userParamAttr.setLatitude(Double.MAX_VALUE);
        assertEquals(Double.compare(userParamAttr.getLatitude(), Double.MAX_VALUE), 0);

        userParamAttr.setLongitude(Double.MIN_VALUE);
        assertEquals(Double.compare(userParamAttr.getLongitude(), Double.MIN_VALUE), 0);
        userParamAttr.setLongitude(Double.MAX_VALUE);
        assertEquals(Double.compare(userParamAttr.getLongitude(), Double.MAX_VALUE), 0);

        userParamAttr.setSpaceNumber(Integer.MIN_VALUE);
        assertEquals(userParamAttr.getSpaceNumber(), Integer.MIN_VALUE);
        userParamAttr.setSpaceNumber(Integer.MAX_VALUE);
        assertEquals(userParamAttr.getSpaceNumber(), Integer.MAX_VALUE);

        // Timestamp accepts any long millisecond count, so Long.MIN_VALUE and Long.MAX_VALUE build
        // valid objects that compare equal to fresh ones made from the same value.
        userParamAttr.setStartServiceDate(new Timestamp(Long.MIN_VALUE));
        assertEquals(userParamAttr.getStartServiceDate(), new Timestamp(Long.MIN_VALUE));
        userParamAttr.setStartServiceDate(new Timestamp(Long.MAX_VALUE));
        assertEquals(userParamAttr.getStartServiceDate(), new Timestamp(Long.MAX_VALUE));
    }

    public void testIsAttributeEqualsWithHimSelf()
    {
        // Many fields are given values here, so the self-comparison runs over populated fields
        // rather than only defaults.
        UserParamAttr userParamAttr = new UserParamAttr();
        userParamAttr.setAddress("3 rue de l'ecole");
        userParamAttr.setComments1("essai en cours");
        userParamAttr.setComments2("commentaires 2");
        userParamAttr.setComments3("test sur le commentaires 3");
        userParamAttr.setComments4("encore un dernier tests");
        // Migration is set only in this test.
        userParamAttr.setMigration("NSQUARE");
        userParamAttr.setId(32);
        userParamAttr.setLatitude(324.0);
        userParamAttr.setLongitude(3240000);
        userParamAttr.setSpaceNumber(85);
        userParamAttr.setStartServiceDate(new Timestamp(0));
        // These calls overwrite the earlier longitude and latitude values. The floats are widened
        // when stored.
        userParamAttr.setLongitude(1.02f);
        userParamAttr.setLatitude(1.03f);

        // isAttributesEquals must hold when an object is compared with itself.
        assertTrue(userParamAttr.isAttributesEquals(userParamAttr));
    }

    public void testIsNotAttributeEqualsWithADifferentObject()
    {
        // Built the same way as in the previous test, except without the migration value, to serve
        // as the receiver of the comparison.
        UserParamAttr userParamAttr = new UserParamAttr();
        userParamAttr.setAddress("3 rue de l'ecole");
        userParamAttr.setComments1("essai en cours");
        userParamAttr.setComments2("commentaires 2");
        userParamAttr.setComments3("test sur le commentaires 3");
        userParamAttr.setComments4("encore un dernier tests");
        userParamAttr.setId(32);
        userParamAttr.setLatitude(324.0);
        userParamAttr.setLongitude(3240000);
        userParamAttr.setSpaceNumber(85);
        userParamAttr.setStartServiceDate(new Timestamp(0));
        userParamAttr.setLongitude(1.02f);
        userParamAttr.setLatitude(1.03f);

        // An IAttributes that is not a UserParamAttr must compare unequal, even though its getId
        // is 0.
        assertFalse(userParamAttr.isAttributesEquals(new IAttributes()
        {

            private static final long serialVersionUID = 1L;

            // Both stub methods return fixed values, so the argument carries no field data that a
            // UserParamAttr could match.
            public boolean isAttributesEquals(final IAttributes oldValue)
            {
                return false;
            }

            public int getId()
            {
                return 0;
            }
        }));
    }

    public void testEqualityWithNullStartDate()
    {
        // Both objects start from the defaults checked in testdefaultParameters.
        UserParamAttr userParamAttr1 = new UserParamAttr();
        UserParamAttr userParamAttr2 = new UserParamAttr();

        assertNull(userParamAttr1.getStartServiceDate());
        // Two defaults with null start dates count as equal.
        assertTrue(userParamAttr1.isAttributesEquals(userParamAttr2));

        // The current time serves only as some non-null value; the exact instant does not matter
        // to the assertions.
        Timestamp time = new Timestamp(new Date().getTime());
        userParamAttr2.setStartServiceDate(time);

        // A null start date against a set one is unequal in both directions.
        assertFalse(userParamAttr1.isAttributesEquals(userParamAttr2));
        // The reverse call checks that a null start date is handled on the argument side as well
        // as on the receiver side.
        assertFalse(userParamAttr2.isAttributesEquals(userParamAttr1));

        userParamAttr1.setStartServiceDate(time);

        // Setting the same Timestamp instance on both sides makes them equal again.
        assertTrue(userParamAttr1.isAttributesEquals(userParamAttr2));
    }

}
