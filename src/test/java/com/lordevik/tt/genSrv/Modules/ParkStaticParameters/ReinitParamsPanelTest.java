package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.Utilities.NullTranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;

import java.util.List;

import org.junit.Test;

import sun.reflect.ReflectionFactory;

/**
 * The panel is built when the queueable parameters could not be fetched.
 */
public class ReinitParamsPanelTest {

    /** Gives what the host's getter gives when the service call throws. */
    static class FailedFetchHost extends RemoteConfiguratorPanel {
        @Override
        public List<ParamType> getUserParametersQueueable() {
            return null;
        }
    }

    @Test
    public void panelIsBuiltWithoutQueueableParameters() throws Exception {
        // Made without its constructor, which needs the server's RemoteConfigService.
        RemoteConfiguratorPanel host = (RemoteConfiguratorPanel) ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(FailedFetchHost.class, Object.class.getDeclaredConstructor()).newInstance();

        ReinitParamsPanel panel = new ReinitParamsPanel(new NullTranslatableBundle(), host, 4186);

        assertTrue(panel.getSelectedParams().isEmpty());
    }
}
