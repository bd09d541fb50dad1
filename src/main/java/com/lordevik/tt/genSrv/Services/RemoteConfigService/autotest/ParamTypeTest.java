package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.autotest.LicenseInfoProviderTest;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.MessageConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FreeTimePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserWeekPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.BooleanSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import junit.framework.TestCase;

/**
 *
 * Classe de test JUnit pour le param type.
 * 
 */
public class ParamTypeTest extends TestCase
{
  // un id de param type bidon
  private static final Integer PARAM_TYPE_ID = Integer.valueOf(2) ;
  
  // le nom du groupe parent du param type bidon.
  private static final String PARENT_DESC = "configuration" ;
      
  // le param type à tester
  private ParamType m_paramType = null ;
  
  
  /**
   * Construction d'un ParamType pour le test.
   * </p>
   * Note: Les propriétés minimales pour initialisé un ParamType correcte.
   */
  public static ParamType createParamType4Test(final int id, final Properties addon)
  {
    // Propriétés pour le paramType de test
    final Properties config = new Properties(addon) ;
    // The key "params.1" must match getAsGroups("params")[0] below, which takes the first group.
    config.setProperty("params.1","**Welcome Message");
    // The id becomes the dbId, so getParamTypeId and hashCode equal it.
    config.setProperty("params.1.dbId",""+id);
    config.setProperty("params.1.parent",PARENT_DESC);
    config.setProperty("params.1.configEditor","com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.MessageConfigEditor");
    config.setProperty("params.1.configChooser","com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector");
    final PropertyReader propertyReader = new PropertyReader(config) ;
    // Values set here win over the addon defaults; addon keys are only read when absent from
    // config.
    final PropertyReader.PropertyGroup minProp4Test = propertyReader.getAsGroups("params")[0];
    // Construction du paramType a tester
  
    try
    {
      // A missing required property throws PropertyException, which is reported as a test failure.
      return new ParamType(minProp4Test) ;
    }
    catch(final PropertyException e)
    {
      fail("problem during call of construtor : "+e.getMessage()) ;
      // Never reached, since fail throws; it is only there to satisfy the compiler.
      return null ;
    }
  }
  
  /**
   * Prépare l'environnement pour chacun des tests.
   * 
   * @throws Exception
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp() throws Exception
  {
    super.setUp() ;
    // créé un param type concret
    this.m_paramType = createParamType4Test(PARAM_TYPE_ID.intValue(),null) ;
  }
  
  
  /**
   * Défait l'environnement à la fin de chacun des tests.
   * 
   * @throws Exception
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown() throws Exception
  {
    this.m_paramType = null ;
    super.tearDown() ;    
  }
  
  
  /**
   * Test unitaire de la classe.
   */
  public void testParamType()
  {
    assertEquals(PARAM_TYPE_ID,m_paramType.getParamTypeId());
    assertEquals(PARENT_DESC,m_paramType.getParentDesc());
    // No subparent is set, so the description must be an empty string, not null.
    assertEquals("",m_paramType.getSubParentDesc());
    assertFalse(m_paramType.containsClientTime());
  }

  /**
   * Test unitaire de la classe.
   */
  public void testHashCode()
  {
    assertEquals(m_paramType.getParamTypeId().intValue(),m_paramType.hashCode());
    // With id 2 the hash code must be exactly 2.
    assertEquals(2,m_paramType.hashCode());
  }

  
  /**
   * Test unitaire de la classe.
   */
  public void testEqualsObject()
  {
    // autre param type avec l'id 2 ...
    ParamType anotherLike = createParamType4Test(2,null) ;
    // Equality follows the id only, so two separately built instances with id 2 are equal.
    assertEquals(m_paramType,anotherLike);
    
    // autre param type avec l'id 1 ...
    anotherLike = createParamType4Test(1,null) ;
    // assertNotSame only checks that the objects are distinct, not that they are unequal.
    assertNotSame(m_paramType,anotherLike);
    
    // autre param type avec l'id 2 ...
    Properties config = new Properties() ;
    config.setProperty("params.1","Another");
    config.setProperty("params.1.dbId","2");
    config.setProperty("params.1.parent","bof");
    // Defaults with a different label and parent are hidden by the set values; only the id counts
    // for equality.
    anotherLike = createParamType4Test(2,config);
    assertEquals(m_paramType,anotherLike);
  }
  

  /**
   * Test unitaire de la classe.
   */
  public void testIsPreparable()
  {
    // setter le ParamType avec une config preparable
    m_paramType.setConfigClass(PreparedConfig.class);
    assertTrue(m_paramType.isPreparable());
    
    // setter le ParamType avec une config non preparable
    m_paramType.setConfigClass(OnTheFlyConfig.class);
    assertFalse(m_paramType.isPreparable());
    
    // The config class is reset to null so later steps are not affected.
    m_paramType.setConfigClass(null) ;
  }
  
  /**
   * Test unitaire de la classe.
   */
  public void testIsQueueable()
  {
    // setter le ParamType avec une config preparable
    m_paramType.setConfigClass(PreparedConfig.class);
    assertTrue(m_paramType.isQueueable());
    
    // setter le ParamType avec une config tout de suite queuable
    m_paramType.setConfigClass(FreeTimePreparedConfig.class);
    assertTrue(m_paramType.isQueueable());
    
    // setter le ParamType avec une config non queuable
    m_paramType.setConfigClass(TarifUserWeekPreparedConfig.class);
    // Being a PreparedConfig is not enough; this prepared class is not queueable.
    assertFalse(m_paramType.isQueueable());
  }

  /**
   * Test unitaire de la classe.
   */
  public void testGetConfigEditorClass()
  {
    assertEquals(MessageConfigEditor.class,m_paramType.getConfigEditorClass());
  }

  /**
   * Test unitaire de la classe.
   */
  public void testGetEmptyConfigInteger()
  {
    final Integer el_id = Integer.valueOf("12") ;
    
    // Configuraiton vide
    m_paramType.setConfigClass((OnTheFlyConfig.class)) ;
    // The empty config keeps the given element id and this param type.
    IConfig emptyconf =  m_paramType.getEmptyConfig(el_id) ;
    assertNotNull(emptyconf) ;
    assertEquals(el_id,emptyconf.getElementId());
    assertEquals(m_paramType,emptyconf.getParamType());
  }
  

  /**
   * Test unitaire de la classe.
   */
  public void testToString()
  {
    m_paramType.setConfigClass(OnTheFlyConfig.class);
    // The format is "ParamType #" followed by the id, a space, then the simple name of the config
    // class.
    assertEquals("ParamType #2 OnTheFlyConfig",m_paramType.toString());
    final ParamType other = createParamType4Test(6,null);
    other.setConfigClass(FreeTimePreparedConfig.class);
    assertEquals("ParamType #6 FreeTimePreparedConfig",other.toString());
  }

  /**
   * Test unitaire de la classe.
   */
  public void testGetParamTypeId()
  {
    assertEquals(Integer.valueOf(2),m_paramType.getParamTypeId());
    assertEquals(Integer.valueOf(6),createParamType4Test(6,null).getParamTypeId());
  }

  /**
   * Test unitaire de la classe.
   */
  public void testSetSingleValueTypes()
  {
    // Null is accepted and read back as null, not as an empty collection.
    m_paramType.setSingleValueTypes(null);
    
    assertNull(m_paramType.getSingleValueTypes());
    
    final Collection<SingleValueType> collection = new ArrayList<SingleValueType>() ;
    final BooleanSingleValueType singleValueType = new BooleanSingleValueType();
    collection.add(singleValueType);
    m_paramType.setSingleValueTypes(collection);
    
    assertEquals(1,m_paramType.getSingleValueTypes().size());
    assertTrue(m_paramType.getSingleValueTypes().contains(singleValueType));
  }
  
  /**
   * Test unitaire de la classe.
   */
  public void testSetConfigClass()
  {
    m_paramType.setConfigClass(FreeTimePreparedConfig.class);
    assertEquals(FreeTimePreparedConfig.class,m_paramType.getConfigClass());
  }
  
  /**
   * Test unitaire de la classe.
   */
  public void testGetParentDesc()
  {
    String parentDesc = m_paramType.getParentDesc() ;
    assertEquals(PARENT_DESC,parentDesc);
  }
  
  /**
   * Test unitaire de la classe.
   */
  public void testGetSubParentDesc()
  {
    String subparentDesc = m_paramType.getSubParentDesc() ;
    assertEquals("",subparentDesc);
    
    final Properties config = new Properties() ;
    config.setProperty("params.1.subparent","subbof");
    // The addon key is only a default, and it is read because createParamType4Test never sets
    // subparent.
    final ParamType anotherLike = createParamType4Test(PARAM_TYPE_ID.intValue(),config) ;
    subparentDesc = anotherLike.getSubParentDesc() ;
    assertEquals("subbof",subparentDesc);
  }
  
  /**
   * Test unitaire de la classe.
   */
  public void testContainsClientTime()
  {
    assertFalse(m_paramType.containsClientTime());
    
    final Properties config = new Properties() ;
    // The timeShift property set to "true" makes containsClientTime return true.
    config.setProperty("params.1.timeShift","true");
    final ParamType anotherLike = createParamType4Test(PARAM_TYPE_ID.intValue(),config) ;
    assertTrue(anotherLike.containsClientTime());
  }
  
  /**
   * Test unitaire de la classe.
   */
  public void testNoLicenceDefined()
  {
    // With no licence option set, the param type is not authorized.
    assertFalse(m_paramType.isAuthorized(LicenseInfoProviderTest.getLicenseInfoProvider4Test()));
  }
  
  /**
   * Test unitaire de la classe.
   */
  public void testLicenceActivated()
  {
    final Properties config = new Properties() ;
    // The option string is taken from the licence test helpers, so it matches their activated
    // option.
    config.setProperty("params.1.licence.option",LicenseInfoProviderTest.getOneOptionActivated().getOpt());
    final ParamType anotherLike = createParamType4Test(PARAM_TYPE_ID.intValue(),config) ;
    assertTrue(anotherLike.isAuthorized(LicenseInfoProviderTest.getLicenseInfoProvider4Test()));
  }
  
  /**
   * Test unitaire de la classe.
   */
  public void testLicenceNotActivated()
  {
    final Properties config = new Properties() ;
    config.setProperty("params.1.licence.option",LicenseInfoProviderTest.getOneOptionNotActivated().getOpt());
    final ParamType anotherLike = createParamType4Test(PARAM_TYPE_ID.intValue(),config) ;
    assertFalse(anotherLike.isAuthorized(LicenseInfoProviderTest.getLicenseInfoProvider4Test()));
  }
}
