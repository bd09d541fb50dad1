/*
 * Checks that TimeZoneConfig is non-queueable and that afterAckOk reports the device to the
 * attribute manager. setUp gives the config a test server whose attribute manager connection links
 * to a jMock proxy, so the call can be checked without a live service. MockObjectTestCase verifies
 * the expectation after each test.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TimeZoneConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ForTestRemoteConfigService;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import junit.framework.Assert;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * Test case for the class TimeZoneConfig
 */
public class TimeZoneConfigTest extends MockObjectTestCase {
    private static final String PND_VERSION = "Neops 002V302B";
    private static final int PARK_CODE = 1;
    private static final String PND_NUMBER = "1001";
    /**
     * The same device instance goes to afterAckOk and to the expectation, so eq matches it.
     */
    private IDeviceId m_deviceId = new F7DeviceId(PND_NUMBER, PARK_CODE, PND_VERSION);

    private Mock m_attributeManagerMock = mock(IAttributeManager.class);
    private TimeZoneConfig m_config;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        m_config = new TimeZoneConfig();
        // The anonymous connection skips checkConnection, and its linkService sets m_link to the
        // mock proxy, so calls made through m_link reach the mock.
        m_config.setServer(new ForTestRemoteConfigService() {
            @Override
            public AttributeManagerConnection getAttributeManagerConnection() {
                try {
                    return new AttributeManagerConnection() {
                        @Override
                        protected void checkConnection() {
                        }

                        @Override
                        protected void linkService(String strInstanceId) {
                            m_link = (IAttributeManager) m_attributeManagerMock.proxy();
                        }
                    };
                } catch (Exception e) {
                    // A failure while building the connection ends the test at once; the return is
                    // there only to satisfy the compiler.
                    Assert.fail();
                    return null;
                }
            }
        });
    }

   public void testNonQueueable() {
       assertTrue(NonQueueable.class.isAssignableFrom(m_config.getClass()));
   }
   
   /*
    * Tests the method afterAckOk.
    */
    public void testAfterAckOk() {
       // Exactly one call to updateDeviceTimeZone is expected, with this device and two null
       // arguments. A missing, repeated or different call fails the test.
       m_attributeManagerMock.expects(once()).method("updateDeviceTimeZone").with(eq(m_deviceId), eq(null), eq(null));
       m_config.afterAckOk(m_deviceId);
   }

}
