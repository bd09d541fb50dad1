/*
 * Checks that equals and hashCode of AbstractExtendedWeekMap depend on both holiday flags and on
 * the values stored per day. A private stub subclass makes the abstract type constructible and
 * exposes putObject to the tests. setUp builds a fresh map before each test, with public holidays
 * on and commercial days off. Each test then compares that map against new stubs with the same or
 * different flags and contents.
 */
package com.lordevik.tt.genSrv.Components.Utilities.WeekMap.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;

import junit.framework.TestCase;

public class AbstractExtendedWeekMapTest extends TestCase {

  /** publicDays flag */
  private static final boolean PUBLIC_DAYS = true;

  /** commercialDays flag */
  private static final boolean COMMERCIAL_DAYS = false;

  /**
   * Rebuilt by setUp before every test, so putObject calls in one test do not leak into another.
   */
  private AbstractExtendedWeekMapStub m_weekMap;

  @Override
  protected void setUp() {
    this.m_weekMap = new AbstractExtendedWeekMapStub(PUBLIC_DAYS, COMMERCIAL_DAYS);
  }

  /**
   * Test hashcode.
   */
  public void testHashCode() {
    assertEquals(this.m_weekMap.hashCode(), this.m_weekMap.hashCode());
    // With the same flags and nothing stored, the hashes must match; flipping either flag must
    // change them.
    assertEquals(this.m_weekMap.hashCode(), new AbstractExtendedWeekMapStub(true, false).hashCode());
    assertFalse(
        this.m_weekMap.hashCode() == new AbstractExtendedWeekMapStub(false, false).hashCode());
    assertFalse(
        this.m_weekMap.hashCode() == new AbstractExtendedWeekMapStub(true, true).hashCode());

    // Storing MONDAY=2 in only one of two otherwise equal maps must make their hashes differ.
    final AbstractExtendedWeekMapStub weekMap = new AbstractExtendedWeekMapStub(PUBLIC_DAYS, COMMERCIAL_DAYS);
    weekMap.putObject(AbstractExtendedWeekMap.MONDAY, 2);
    assertFalse(this.m_weekMap.hashCode() == weekMap.hashCode());

    // After the fixture gets the same MONDAY=2 entry, the two maps are equal again, so their
    // hashes must match; this relies on the preceding put.
    this.m_weekMap.putObject(AbstractExtendedWeekMap.MONDAY, 2);
    assertEquals(this.m_weekMap.hashCode(), weekMap.hashCode());
  }

  /**
   * Test object equals.
   */
  public void testEquals() {
    assertTrue(this.m_weekMap.equals(this.m_weekMap));
    assertFalse(this.m_weekMap.equals(null));
    assertFalse(this.m_weekMap.equals(new Object()));

    // Equality follows the same rules as the hash: same flags are equal, and a change in either
    // flag is not.
    assertTrue(this.m_weekMap.equals(new AbstractExtendedWeekMapStub(true, false)));
    assertFalse(this.m_weekMap.equals(new AbstractExtendedWeekMapStub(false, false)));
    assertFalse(this.m_weekMap.equals(new AbstractExtendedWeekMapStub(true, true)));

    final AbstractExtendedWeekMapStub weekMap = new AbstractExtendedWeekMapStub(PUBLIC_DAYS, COMMERCIAL_DAYS);
    weekMap.putObject(AbstractExtendedWeekMap.MONDAY, 2);
    // Flags alone are not enough: the stored day values also take part in equals.
    assertFalse(this.m_weekMap.equals(weekMap));

    this.m_weekMap.putObject(AbstractExtendedWeekMap.MONDAY, 2);
    assertTrue(this.m_weekMap.equals(weekMap));
  }

  /**
   * Stub to use {@link AbstractExtendedWeekMap} as non abstract type.
   */
  private class AbstractExtendedWeekMapStub
      extends AbstractExtendedWeekMap<Integer> {
    /**
     * Serial version id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public AbstractExtendedWeekMapStub(final boolean hasPublicHolidays, 
        final boolean hasCommercialDays) {
      // Forwards both flags unchanged to the superclass.
      super(hasPublicHolidays, hasCommercialDays);
    }

    /**
     * Always returns null.
     */
    public AbstractExtendedWeekMap<Integer> getAbstractExtendedWeekMap() {
      return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void putObject(final AbstractExtendedWeekMap.Day day, final Integer value) {
      // The test class is in another package and is not a subclass, so this re-declaration is what
      // lets it call the protected putObject; the method only forwards.
      super.putObject(day, value);
    }
  }
}
