package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;

import java.util.Properties;

import junit.framework.TestCase;

/**
 * Utility class, it has to be extended only by test class that are related
 * to a ConfigProvider.
 */
public abstract class AbstractConfigProviderTestAbstract extends TestCase
{
    private HSqlDBConnectionProvider m_hSqlProvider;

    protected RemoteConfigService m_remoteConfigService;

    /**
     * Constructor
     */
    public AbstractConfigProviderTestAbstract()
    {
        super();
    }

    protected void setUp() throws Exception
    {
        super.setUp();

        // Every test uses the same database name, so data in it is bound to this provider's
        // connection, which is closed in tearDown.
        m_hSqlProvider = new HSqlDBConnectionProvider("RemoteConfigServiceTest",
                                                      new String[]{"source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database"});
        m_remoteConfigService = new ForTestRemoteConfigService(m_hSqlProvider.getHSqlDbConnection());
    }

    protected void tearDown() throws Exception
    {
        super.tearDown();
        m_remoteConfigService = null;
        m_hSqlProvider.closeConnection();
    }

    /**
     * Set properties helper for test
     *
     * @param props the properties to set for the test service
     */
    protected void setPropertiesForTest(Properties props)
    {
        try
        {
            // Replaces the service's property reader by reflection; any reflection failure fails
            // the test rather than passing silently.
            AccessUtility.setField(m_remoteConfigService, new PropertyReader(props), new String[]{"m_propertyReader"});
        }
        catch(Exception e)
        {
            fail();
        }
    }
}
