/*
 * Checks that SaoTransferExceptionalPreparedConfig writes exactly one misc value, keyed
 * SAO_SPECIAL, into a new config object.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SaoTransferExceptionalPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import junit.framework.TestCase;

import org.jmock.Mock;

/**
 * Unit test for SaoTransferExceptionalPreparedConfig.
 */
public class SaoTransferExceptionalPreparedConfigTest extends TestCase {
    
    /**
     * Test the method: insertIntoConfigObject()
     */
    @SuppressWarnings("nls")
    public void testInsertIntoConfigObjectConfigObjectIConfigsProvider() {
        // A new F7ConfigObject is the target, so any key found afterwards comes from
        // insertIntoConfigObject. The provider is a jMock proxy with no expectations, so any call
        // made on it fails the test.
        ConfigObject result = new F7ConfigObject(null);
        //GIVEN
        //SaoTransferExceptionalPreparedConfig
        SaoTransferExceptionalPreparedConfig my = new SaoTransferExceptionalPreparedConfig();
        //WHEN
        //method insertIntoConfigObject
        my.insertIntoConfigObject(result, (IConfigsProvider) new Mock(IConfigsProvider.class).proxy()); 
        //THEN
        //assert that reference field value are set
        MiscConfigObject testedObj = result.getOrCreateMiscConfigObject();
        assertTrue("testedObj should have only one entry for SAO_SPECIAL ",testedObj.getValueKeys().contains(MiscConfigObject.SAO_SPECIAL));
        // A size of one means nothing besides SAO_SPECIAL was written.
        assertEquals(1, testedObj.getValueKeys().size());
    }
    
}
