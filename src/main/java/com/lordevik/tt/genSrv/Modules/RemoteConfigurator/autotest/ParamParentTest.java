package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.autotest;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamParent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ParamTypeTest;

import junit.framework.TestCase;

/**
 * Autotest de ParamParent.
 */
public class ParamParentTest extends TestCase {

  protected static final Integer PARAM_TYPE_ID = 2;

  /**
   * Protected so that ParamSubParentTest, which extends this test, builds its own object with the
   * same park id.
   */
  protected static final Integer PARK_ID = 1;

  protected static final String PARENT_NAME = "name";

  /**
   * Shared by every test of this class and its subclass; tests that change its config class rely
   * on setUp running before each test.
   */
  protected ParamType m_paramType = ParamTypeTest.createParamType4Test(PARAM_TYPE_ID, null);

  protected ParamParent m_paramParent;

  /**
   * Préparer le test.
   */
  protected void setUp()
    throws Exception {
    super.setUp();
    m_paramParent = new ParamParent(PARENT_NAME, m_paramType, PARK_ID);
  }

  /**
   * Nettoyer le test.
   */
  protected void tearDown()
    throws Exception {
    m_paramParent = null;
    super.tearDown();
  }

  /**
   * Test du constructeur.
   */
  public void testParamSubParent() {
    assertParamParent();
  }

  /**
   * Test du constructeur avec <code>null</code> pour le ParamType.
   */
  public void testParamSubParentWithNullParamType() {
    m_paramParent = new ParamParent(PARENT_NAME, null, PARK_ID);
    // A null type is still stored as one entry, so getParams holds exactly one null element.
    assertParamParent(null);
  }

  /**
   * Test de addParam.
   */
  public void testAddParam() {
    m_paramParent.addParam(m_paramType);
    // The constructor already put the type in, so adding the same instance again gives two
    // entries: getParams keeps duplicates.
    assertEquals(2, m_paramParent.getParams().size());
  }

  /**
   * Encapsulation des vérifications sur l'objet courant pour le <tt>ParamType</tt> du test.
   */
  protected void assertParamParent() {
    // Protected so the subclass can check the parent part of its own object without knowing the
    // type.
    assertParamParent(m_paramType);
  }

  /**
   * Encapsulation des vérifications sur l'objet courant pour un <tt>ParamType</tt>.
   */
  private void assertParamParent(ParamType paramType) {
    // The name given to the constructor is what toString returns.
    assertEquals(PARENT_NAME, m_paramParent.toString());
    assertEquals(PARK_ID, m_paramParent.getParkId());
    assertEquals(1, m_paramParent.getParams().size());
    assertTrue(m_paramParent.getParams().contains(paramType));
  }
}
