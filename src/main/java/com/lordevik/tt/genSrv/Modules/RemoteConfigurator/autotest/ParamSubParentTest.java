package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.autotest;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamSubParent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

/**
 * Autotest de ParamSubParent.
 */
public class ParamSubParentTest extends ParamParentTest {

  private ParamSubParent m_paramSubParent;

  /**
   * Préparer le test.
   */
  protected void setUp()
    throws Exception {
    super.setUp();
    // Built from the same name, type and park id as the parent object, so the inherited
    // assertParamParent checks stay valid here.
    m_paramSubParent = new ParamSubParent(PARENT_NAME, m_paramType, PARK_ID);
  }

  /**
   * Nettoyer le test.
   */
  protected void tearDown()
    throws Exception {
    m_paramSubParent = null;
    super.tearDown();
  }

  /**
   * Test du constructeur sans classe de configuration définie.
   */
  public void testParamSubParentWithNullPreparedConfigClass() {
    // With no config class set, getImportKey returns null.
    assertParamSubParent(null);
  }

  /**
   * Test du constructeur avec une classe de configuration non null mais autre qu'une configuration de tarif.
   */
  public void testParamSubParentWithNotTarifPreparedConfigClass() {
    // A config class that is neither tariff class still gives a null import key.
    m_paramType.setConfigClass(PreparedConfig.class);
    // The import key is worked out from the config class when the object is built, so the type
    // must be set before calling the constructor.
    m_paramSubParent = new ParamSubParent(PARENT_NAME, m_paramType, PARK_ID);
    assertParamSubParent(null);
  }

  /**
   * Test du constructeur avec TarifPreparedConfig comme classe de configuration.
   */
  public void testParamSubParentWithTarifPreparedConfigClass() {
    m_paramType.setConfigClass(TarifPreparedConfig.class);
    m_paramSubParent = new ParamSubParent(PARENT_NAME, m_paramType, PARK_ID);
    // TarifPreparedConfig maps to the import key "tarif".
    assertParamSubParent("tarif");
  }

  /**
   * Test du constructeur avec TarifUKPreparedConfig comme classe de configuration.
   */
  public void testParamSubParentWithTarifUKPreparedConfigClass() {
    m_paramType.setConfigClass(TarifUKPreparedConfig.class);
    m_paramSubParent = new ParamSubParent(PARENT_NAME, m_paramType, PARK_ID);
    // TarifUKPreparedConfig maps to the import key "tarifUK".
    assertParamSubParent("tarifUK");
  }

  /**
   * Test de isTarifUK.
   */
  public void testIsTariffUK() {
    assertFalse(m_paramSubParent.isTarifUK());
    // The same ParamType instance is changed and added again each time, so every entry in the list
    // points to one object with the latest config class.
    m_paramType.setConfigClass(PreparedConfig.class);
    m_paramSubParent.addParam(m_paramType);
    assertFalse(m_paramSubParent.isTarifUK());
    m_paramType.setConfigClass(TarifPreparedConfig.class);
    m_paramSubParent.addParam(m_paramType);
    assertFalse(m_paramSubParent.isTarifUK());
    m_paramType.setConfigClass(TarifUKPreparedConfig.class);
    m_paramSubParent.addParam(m_paramType);
    // Only returns true once the shared type's config class is TarifUKPreparedConfig.
    assertTrue(m_paramSubParent.isTarifUK());
  }

  /**
   * Encapsulation des vérifications sur l'objet courant, avec la clé d'import attendue.
   */
  private void assertParamSubParent(String importKey) {
    assertParamParent();
    assertEquals(importKey, m_paramSubParent.getImportKey());
  }
}
