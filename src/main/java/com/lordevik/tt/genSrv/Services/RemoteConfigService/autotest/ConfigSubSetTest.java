package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.sql.Timestamp;
import java.util.Date;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 * JUnit test classe pour ConfigSubSet
 * 
 */
public class ConfigSubSetTest extends TestCase
{
  // ConfigSubSet a  tester
  ConfigSubSet m_configSubSet=null;
  
  // date d'application a tester
  Date m_applicationDate=null;

  /**
   * Initialisation avant test
   * Systématiquement appelé
   */
  public void setUp() throws Exception
  {
    // One Date is used for both constructor arguments, so the application date read back below
    // must match it.
    m_applicationDate=new Date();
    // Construction de ConfigSubSet avec date d'application unique 
    m_configSubSet=new ConfigSubSet(m_applicationDate,m_applicationDate);
  }

  /**
   * Nettoyage après test
   * Systématiquement appelé
   */
  public void tearDown() throws Exception
  {
  }
  
  /**
   * Test de la génération de la configuration;
   */
  public void testApplicationDate()
  {
    // Any exception from building or reading the object is turned into a plain test failure,
    // without its message.
    try
    {
      // On demande le PkgExchangedObject a ConfigSubSet 
      PkgExchangedObject confObject=m_configSubSet.getPkgExchangedObject(new F6DeviceId(1,0,0));
      // On lit la date dans le PkgExchangedObject
      Timestamp ts=confObject.getDatePC();
      // On la compare a la date d'application a ConfigSubSet
      assertTrue(m_applicationDate.getTime()/10000L == ts.getTime()/10000L);
    }
    catch (Exception e)
    {
      fail();
    }
  }

  /**
   * Entry point for running this test case alone from the text runner, outside a suite.
   */
  public static void main(String[] args)
  {
    TestRunner.run(ConfigSubSetTest.class);
  }
}
