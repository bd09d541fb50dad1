/*
 * JUnit 3 tests for TariffUKUserLineDefinitionObject, a value holder built from seven Integer
 * arguments. Before each test, setUp builds a shared fixture from seven distinct constants. The
 * tests check that each getter returns the argument given in its position, that Integer.MIN_VALUE
 * and Integer.MAX_VALUE come back unchanged, and that hashCode and equals change when any single
 * argument is raised by one. Equal-value instances must match in both hashCode and equals.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKUserLineDefinitionObject;

import junit.framework.TestCase;

public class TariffUKUserLineDefinitionObjectTest extends TestCase {

    // CSOFF: MagicNumber
    private static final int USER_NUMBER = 1;
    /**
     * The seven values are all different (1, then 21 through 26). If the constructor stored an
     * argument in the wrong field, or a getter read the wrong one, the constructor test would fail
     * rather than pass by coincidence.
     */
    private static final int TARIFF_OPTION = 21;
    private static final int HOUR_BEGIN = 22;
    private static final int HOUR_END = 23;
    private static final int AMOUNT = 24;
    private static final int NB_DAY = 25;
    private static final int TAR_OR_MSG = 26;
    // CSON: MagicNumber

    private TariffUKUserLineDefinitionObject m_tariff = null;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setUp() throws Exception {
        // JUnit 3 calls setUp before every test method, so each test gets a fresh fixture. The
        // other tests compare it against new instances built from the same constants.
        m_tariff = new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer.valueOf(TARIFF_OPTION),
                Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT),
                Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG));
    }

    /**
     * Test the constructor.
     */
    public void testTariffUKUserLineDefinitionObject() {
        // Arguments are checked in constructor order. For example, the first argument (1) must
        // come back from getNbUser and the second (21) from getTariffOption.
        assertEquals(USER_NUMBER, m_tariff.getNbUser());
        assertEquals(TARIFF_OPTION, m_tariff.getTariffOption());
        assertEquals(HOUR_BEGIN, m_tariff.getHourBeginning());
        assertEquals(HOUR_END, m_tariff.getHourEnding());
        assertEquals(AMOUNT, m_tariff.getAmount());
        assertEquals(NB_DAY, m_tariff.getNbday());
        // The seventh argument, TAR_OR_MSG (26), is read back through getTarOrNum.
        assertEquals(TAR_OR_MSG, m_tariff.getTarOrNum());
    }

    /**
     * Test limits.
     */
    public void testLimits() {
        // The one local variable is reused for both extreme cases, first all minimum values and
        // then all maximum values.
        TariffUKUserLineDefinitionObject tariffUkUserLineDefinitionObject = null;

        // Every argument is Integer.MIN_VALUE, even the hour and day fields. The test therefore
        // requires the constructor to accept these values without throwing and hand each back
        // unchanged.
        tariffUkUserLineDefinitionObject = new TariffUKUserLineDefinitionObject(Integer.valueOf(Integer.MIN_VALUE),
                Integer.valueOf(Integer.MIN_VALUE), Integer.valueOf(Integer.MIN_VALUE), Integer.valueOf(Integer.MIN_VALUE),
                Integer.valueOf(Integer.MIN_VALUE), Integer.valueOf(Integer.MIN_VALUE), Integer.valueOf(Integer.MIN_VALUE));
        // Integer.valueOf(Integer.MIN_VALUE).intValue() is simply Integer.MIN_VALUE, compared
        // against the getter result.
        assertEquals(tariffUkUserLineDefinitionObject.getNbUser(), Integer.valueOf(Integer.MIN_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getTariffOption(), Integer.valueOf(Integer.MIN_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getHourBeginning(), Integer.valueOf(Integer.MIN_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getHourEnding(), Integer.valueOf(Integer.MIN_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getAmount(), Integer.valueOf(Integer.MIN_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getNbday(), Integer.valueOf(Integer.MIN_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getTarOrNum(), Integer.valueOf(Integer.MIN_VALUE).intValue());

        // The same round trip with Integer.MAX_VALUE in all seven positions. This shows no field
        // is clamped or shifted at the top of the int range either.
        tariffUkUserLineDefinitionObject = new TariffUKUserLineDefinitionObject(Integer.valueOf(Integer.MAX_VALUE),
                Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(Integer.MAX_VALUE),
                Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(Integer.MAX_VALUE));
        assertEquals(tariffUkUserLineDefinitionObject.getNbUser(), Integer.valueOf(Integer.MAX_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getTariffOption(), Integer.valueOf(Integer.MAX_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getHourBeginning(), Integer.valueOf(Integer.MAX_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getHourEnding(), Integer.valueOf(Integer.MAX_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getAmount(), Integer.valueOf(Integer.MAX_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getNbday(), Integer.valueOf(Integer.MAX_VALUE).intValue());
        assertEquals(tariffUkUserLineDefinitionObject.getTarOrNum(), Integer.valueOf(Integer.MAX_VALUE).intValue());
    }

    /**
     * Test hashCode.
     */
    public void testHashCode() {
        // Two calls on the same unchanged object must give the same hash.
        assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
        // Equal hashcodes
        assertEquals(m_tariff.hashCode(), new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT),
                Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG)).hashCode());
        // Not equal hashcodes
        assertFalse(m_tariff.hashCode() == new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER + 1), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT),
                Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG)).hashCode());
        // Each of these cases raises a different single argument by one and keeps the other six.
        // For this fixture, a one-unit change in any position must therefore give a different
        // hash, so every field has to feed the hash. This is stricter than the general hashCode
        // contract, which allows collisions.
        assertFalse(m_tariff.hashCode() == new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION + 1), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer
                .valueOf(AMOUNT), Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG)).hashCode());
        assertFalse(m_tariff.hashCode() == new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN + 1), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT),
                Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG)).hashCode());
        assertFalse(m_tariff.hashCode() == new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END + 1), Integer
                .valueOf(AMOUNT), Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG)).hashCode());
        assertFalse(m_tariff.hashCode() == new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT + 1),
                Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG)).hashCode());
        assertFalse(m_tariff.hashCode() == new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT),
                Integer.valueOf(NB_DAY + 1), Integer.valueOf(TAR_OR_MSG)).hashCode());
        // The last case changes only the seventh argument, from 26 to 27.
        assertFalse(m_tariff.hashCode() == new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT),
                Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG + 1)).hashCode());

    }

    /**
     * Covers reflexivity, null and foreign-type handling, value equality with an identical copy,
     * and inequality when any one field differs.
     */
    public void testEquals() {
        assertTrue(m_tariff.equals(m_tariff));
        // equals must return false for null rather than throw.
        assertFalse(m_tariff.equals(null));
        // A plain Object must be rejected, so equals has to check the argument's type before
        // reading its fields.
        assertFalse(m_tariff.equals(new Object()));
        // A separately built instance with the same seven values must be equal, so equality is by
        // value rather than identity.
        assertTrue(m_tariff.equals(new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT),
                Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG))));
        // Not equals
        assertFalse(m_tariff.equals(new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER + 1), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT),
                Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG))));
        // As in the hash test, each case differs in exactly one argument. This forces equals to
        // compare all seven fields.
        assertFalse(m_tariff.equals(new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION + 1), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer
                .valueOf(AMOUNT), Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG))));
        assertFalse(m_tariff.equals(new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN + 1), Integer.valueOf(HOUR_END), Integer
                .valueOf(AMOUNT), Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG))));
        assertFalse(m_tariff.equals(new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END + 1), Integer
                .valueOf(AMOUNT), Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG))));
        assertFalse(m_tariff.equals(new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer
                .valueOf(AMOUNT + 1), Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG))));
        assertFalse(m_tariff.equals(new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT),
                Integer.valueOf(NB_DAY + 1), Integer.valueOf(TAR_OR_MSG))));
        // Only the seventh value differs here (27 against 26), and that alone must make the
        // objects unequal.
        assertFalse(m_tariff.equals(new TariffUKUserLineDefinitionObject(Integer.valueOf(USER_NUMBER), Integer
                .valueOf(TARIFF_OPTION), Integer.valueOf(HOUR_BEGIN), Integer.valueOf(HOUR_END), Integer.valueOf(AMOUNT),
                Integer.valueOf(NB_DAY), Integer.valueOf(TAR_OR_MSG + 1))));

    }

}
