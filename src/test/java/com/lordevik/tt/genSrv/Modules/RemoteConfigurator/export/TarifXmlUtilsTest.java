/*
 * Checks that TarifXmlUtils.getPreparedConfig hands back the very object that the
 * RemoteConfigurator singleton returns from getSavedPreparedConfig. A subclass is put into the
 * private static m_instance field by reflection and removed again afterwards.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.export;

import static org.junit.Assert.assertSame;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.GenConfFilePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The tariff export gets a saved prepared config from the Remote Configurator module.
 */
public class TarifXmlUtilsTest
{
    @Test
    public void aPreparedConfigComesFromTheRemoteConfigurator() throws Exception
    {
        final PreparedConfig saved = new GenConfFilePreparedConfig();
        // The subclass ignores the simple config it is given and returns saved, so assertSame can
        // pass only if getPreparedConfig passes the module's result through unchanged.
        RemoteConfigurator module = new RemoteConfigurator() {
            private static final long serialVersionUID = 1L;

            @Override
            public PreparedConfig getSavedPreparedConfig(ISimpleConfig simpleConfig) {
                return saved;
            }
        };
        Field instance = RemoteConfigurator.class.getDeclaredField("m_instance");
        instance.setAccessible(true);
        // m_instance is static, so the target object given to set is null.
        instance.set(null, module);
        try {
            assertSame(saved, TarifXmlUtils.getPreparedConfig(new SimpleConfig(7, null, "day", false, false, 1)));
        } finally {
            // Cleared in finally, so later tests do not meet the stub module even when the
            // assertion fails.
            instance.set(null, null);
        }
    }
}
