/*
 * Checks TariffValidation. setUp builds a present tariff that expects the Standard type. The tests
 * read back the presence flag and the description, then probe isInvalid with two tariff type
 * names, expecting a mismatch to count only when the tariff is present.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.autotest;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.TariffValidation;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;

import junit.framework.TestCase;

/**
 * Test de TariffValidation.
 */
public class TariffValidationTest extends TestCase {

  private TariffValidation m_tariffValidation;

  /**
   * Préparer le test.
   */
  protected void setUp()
    throws Exception {
    super.setUp();
    m_tariffValidation = new TariffValidation(true, "Description", TarifTypeEnum.Standard);
  }

  /**
   * Test lorsque le tarif est présent.
   */
  public void testTariffValidationIsThere() {
    assertTrue(m_tariffValidation.isThere());
    assertEquals("Description", m_tariffValidation.getDescription());
    // The tariff is present and expects Standard, so the Ppml name is invalid, while the Standard
    // name on the next line is not.
    assertTrue(m_tariffValidation.isInvalid(TarifTypeEnum.Ppml.name()));
    assertFalse(m_tariffValidation.isInvalid(TarifTypeEnum.Standard.name()));
  }

  /**
   * Test lorsque le tarif est absent.
   */
  public void testTariffValidationIsNotThere() {
    m_tariffValidation = new TariffValidation(false, "Description", TarifTypeEnum.Standard);
    assertFalse(m_tariffValidation.isThere());
    assertEquals("Description", m_tariffValidation.getDescription());
    // With the tariff absent, neither name is reported invalid, so presence gates the check.
    assertFalse(m_tariffValidation.isInvalid(TarifTypeEnum.Ppml.name()));
    assertFalse(m_tariffValidation.isInvalid(TarifTypeEnum.Standard.name()));
  }

}
