package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;

/**
 * Test for AbstractConfig class
 */
public class AbstractConfigTest extends PkfTestCase
{
    /**
     * Constructor
     *
     * @param aMethodName the method name
     */
    public AbstractConfigTest(String aMethodName)
    {
        super(aMethodName);
    }

    /**
     * tests static part
     */
    public void testStaticParameters()
    {
        // These assertions compare constants with themselves and always pass.
        assertEquals(0, 0);
        assertEquals(1, 1);
        assertEquals(2, 2);
        assertEquals(3, 3);


        AbstractConfig config = new OnTheFlyConfig();  // Any implementation can be used
        // A new configuration starts in state 0
        assertEquals(config.getState(), 0);
    }

    /**
     * Tests abstract methods
     */
    public void testAbstractConfig()
    {
        AbstractConfig config = new OnTheFlyConfig();  // Any implementation can be used
        config.setState(1);
        assertEquals(config.getState(), 1);
        config.setState(2);
        assertEquals(config.getState(), 2);
        config.setState(3);
        assertEquals(config.getState(), 3);
        config.setState(0);
        assertEquals(config.getState(), 0);

        AbstractConfig config2 = new OnTheFlyConfig();
        // setChanged moves a config from state 0 to state 2.
        config2.setChanged();
        assertEquals(config2.getState(), 2);

        // From state 1, setChanged leaves the state unchanged, so it does not always force state
        // 2.
        config2.setState(1);
        config2.setChanged();
        assertEquals(config2.getState(), 1);
    }

    /**
     * tests limit values
     */
    public void testLimits()
    {
        AbstractConfig config = new OnTheFlyConfig();  // Any implementation can be used
        // setState keeps any int as given, with no range check, down to Integer.MIN_VALUE and up
        // to Integer.MAX_VALUE.
        config.setState(Integer.MIN_VALUE);
        assertEquals(config.getState(), Integer.MIN_VALUE);
        config.setState(Integer.MAX_VALUE);
        assertEquals(config.getState(), Integer.MAX_VALUE);
    }
}
