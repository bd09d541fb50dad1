/*
 * Unit tests for Co2SurchargePreparedConfig that read its private fields and call its private
 * getFileStorable through AccessUtility reflection. The constructor opens an HSQL database from
 * two script folders and creates jMock mocks. setUp builds a config around the FileCapsule mock
 * with element id 1 and database id 2, and tearDown closes the connection. Content checks read
 * through the mock, so prepareFileCapsuleMock must be called before any assertion that reads the
 * capsule, because it sets up the one getInputStream call the test expects.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.Co2SurchargePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ForTestRemoteConfigService;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * Test case for the Co2 surcharge config.
 */
public class Co2SurchargePreparedConfigTest extends MockObjectTestCase {

    /**
     * Bytes returned by the mocked capsule and compared byte for byte in assertFileCapsule; their
     * meaning is not checked.
     */
    private static final String			CO2_LIST			= "00001;25";
    private static final int			ELEMENT_ID			= 1;
    private static final int			CONFIG_DB_UNIQUE_ID	= 2;
    private static final String			CO2_FILENAME		= "List-01";
    /**
     * Stored file name that the Co2 FileStorable must map back to CO2_FILENAME in
     * testGetFileStorable.
     */
    private static final String			FILESTORE_CO2_FILENAME	= "CO2-00000001-List-01";

    private HSqlDBConnectionProvider	m_hSqlProvider;
    private Transaction					m_dbTransaction;
    private HostContext					m_hostContext;
    private Mock						m_fileCapsuleMock;
    private PkgDeviceId					m_device;
    private Mock						m_configsProviderMock;

    private Co2SurchargePreparedConfig			m_config;

    /**
     * Constructs a new <code>Co2SurchargePreparedConfigTest</code> with the specified <code>testName</code>.
     * 
     * @param testName Test name.
     */
    public Co2SurchargePreparedConfigTest(String testName) throws SQLException {
        super(testName);

        m_hSqlProvider   = new HSqlDBConnectionProvider(testName, new String[] {"source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database",
                                                                                "source/com/lordevik/tt/genSrv/Services/RemoteConfigService/Configs/surcharge/autotest/database"});
        m_dbTransaction  = m_hSqlProvider.getHSqlDbConnection().getTransaction();
        m_fileCapsuleMock = mock(FileCapsule.class);

        m_device         = new F7DeviceId("h1", 1, "1");
        m_configsProviderMock = mock(IConfigsProvider.class);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        // The config wraps the mock's proxy, so reading its content only works after
        // prepareFileCapsuleMock has set up the expected call.
        m_config = new Co2SurchargePreparedConfig((FileCapsule) m_fileCapsuleMock.proxy(), CO2_FILENAME); 
        m_config.setElementId(ELEMENT_ID);
        m_config.setDbUniqueId(CONFIG_DB_UNIQUE_ID);
        m_config.setServer(new ForTestRemoteConfigService());
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();

        m_hSqlProvider.closeConnection();
    }

    /**
     * Test that <code>null</code> values are correctly handled.
     */
    public void testCo2SurchargePreparedConfigWithoutValue() throws Exception {
        // The no-argument constructor sets no file, name or URL, so all three must read back null
        // and no capsule read takes place.
        assertCo2SurchargePreparedConfig(new Co2SurchargePreparedConfig(), null, null, null);
    }

    /**
     * Test that a Co2 list is correctly handled.
     */
    public void testCo2SurchargePreparedConfigWithValue() throws Exception {
        prepareFileCapsuleMock(CO2_FILENAME);
        // The URL is expected to be null because nothing has been stored. The content check makes
        // the single getInputStream call the mock expects.
        assertCo2SurchargePreparedConfig(m_config, null, CO2_LIST.getBytes(), CO2_FILENAME);
    }

    /**
     * Test the copy of an <code>Co2SurchargePreparedConfig</code>.
     */
    public void testGetCopyImpl() throws Exception {
        prepareFileCapsuleMock(CO2_FILENAME);
        // getCopyImpl hands the same capsule proxy to the copy, so the one expected read is made
        // through the copy.
        Co2SurchargePreparedConfig copy = (Co2SurchargePreparedConfig)m_config.getCopyImpl();
        
        assertNotSame(copy, m_config);
        assertCo2SurchargePreparedConfig(copy, null, CO2_LIST.getBytes(), CO2_FILENAME);
    }

    /**
     * Test the right Co2 <code>FileStorable</code> is used.
     */
    public void testGetFileStorable() throws Exception {
        // Example: asking the config's FileStorable for the name of the stored file
        // CO2-00000001-List-01 must return List-01.
        assertEquals(CO2_FILENAME, ((FileStorable)AccessUtility.call(m_config, "getFileStorable")).getFileName(FILESTORE_CO2_FILENAME));
    }

    private void assertCo2SurchargePreparedConfig(Co2SurchargePreparedConfig config,
                                                     String expectedUrl,
                                                     byte[] expectedContent,
                                                     String expectedFilename) throws Exception {
        // Field names are given as strings, so renaming a field in the config breaks these checks
        // at run time, not at compile time.
        assertEquals(expectedUrl, (String)AccessUtility.getField(config, new String[] {"m_Co2SurchargeFileUrl"}));
        assertEquals(expectedFilename, (String)AccessUtility.getField(config, new String[] {"m_Co2SurchargeFileName"}));

        FileCapsule fileCapsule = (FileCapsule)AccessUtility.getField(config, new String[]{"m_Co2SurchargeFile"});
        if (expectedContent == null) {
            assertNull(fileCapsule);
        } else {
            assertFileCapsule(expectedContent, expectedFilename, fileCapsule);
        }
    }

    private void assertFileCapsule(byte[] expectedContent, String expectedName, FileCapsule fileCapsule) throws IOException {
        // The buffer is sized to the expected content, so any content beyond that length is not
        // compared.
        byte[] fileContent = new byte[expectedContent.length];
        fileCapsule.getInputStream(expectedName).read(fileContent);
        assertTrue(Arrays.equals(expectedContent, fileContent));
    }
        
    private void prepareFileCapsuleMock(String expectedName) {
        // once() makes the test fail if getInputStream is called zero times or more than once, and
        // eq(expectedName) makes it fail if the call uses another name.
        m_fileCapsuleMock.expects(once()).method("getInputStream").with(eq(expectedName)).will(returnValue(new ByteArrayInputStream(CO2_LIST.getBytes())));
    }
}
