/*
 * Checks that ConfigStatusProvider returns no statuses when given an empty device id list. After
 * the inherited test setup, test properties set the application date verification hour and minute
 * to 0. The provider is then built on the remote config service that the base class supplies.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatusProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Properties;

public class ConfigStatusProviderTest extends AbstractConfigProviderTestAbstract {
  private ConfigStatusProvider m_configStatusProvider;

  protected void setUp() throws Exception {
    super.setUp();
    initializePropertiesReader();
    m_configStatusProvider = new ConfigStatusProvider(m_remoteConfigService);
  }
  
  protected void tearDown() throws Exception {
    // Clears the provider before the base tearDown so no reference carries over between tests.
    m_configStatusProvider = null;
    super.tearDown();
  }
  
  public void testGetConfigStatusesEmptyDeviceIdList() {
    Collection<Integer> deviceIds = Collections.emptyList();
    Collection<ConfigStatus> configStatus =
        m_configStatusProvider.getConfigStatuses(deviceIds, 1, null, false, false);
    assertTrue(configStatus.isEmpty());
  }
  
  private void initializePropertiesReader() {
    Properties properties = new Properties();
    properties.setProperty("applicationDateVerification.hour", "0");
    properties.setProperty("applicationDateVerification.minute", "0");
    setPropertiesForTest(properties);
  }
  
}
