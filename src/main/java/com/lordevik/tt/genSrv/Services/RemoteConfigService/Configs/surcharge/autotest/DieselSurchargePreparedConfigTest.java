/*
 * Unit tests for DieselSurchargePreparedConfig that inspect its private fields and call its
 * private getFileStorable by reflection through AccessUtility. The constructor opens an HSQL
 * database from two script folders and creates jMock mocks. setUp builds a config around the
 * FileCapsule mock proxy with element id 1 and database id 2. tearDown closes the connection and
 * then builds a FinancialServer whose logging goes to System.err. Any test that reads the
 * capsule's content must first call prepareFileCapsuleMock, which sets the single getInputStream
 * call the mock answers with the diesel list bytes.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.DieselSurchargePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ForTestRemoteConfigService;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * Test case for the diesel surcharge config.
 * 
 */
public class DieselSurchargePreparedConfigTest extends MockObjectTestCase {
    
    /**
     * Content served by the mocked capsule; assertFileCapsule compares it byte for byte and does
     * not parse it.
     */
    private static final String			DIESEL_LIST			= "00001;25";
    private static final int			ELEMENT_ID			= 1;
    private static final int			CONFIG_DB_UNIQUE_ID	= 2;
    private static final String			DIESEL_FILENAME		= "List-01";
    /**
     * Stored file name that the diesel FileStorable must map back to DIESEL_FILENAME.
     */
    private static final String			FILESTORE_DIESEL_FILENAME	= "Diesel-00000001-List-01";
    
    private HSqlDBConnectionProvider	m_hSqlProvider;
    private FinancialServer				m_financialServer;
    private Transaction					m_dbTransaction;
    private HostContext					m_hostContext;
    private Mock						m_fileCapsuleMock;
    private PkgDeviceId					m_device;
    private Mock						m_configsProviderMock;
    
    private DieselSurchargePreparedConfig			m_config;
    
    /**
     * Constructs a new <code>DieselSurchargePreparedConfigTest</code> with the specified <code>testName</code>.
     */
    public DieselSurchargePreparedConfigTest(String testName) throws SQLException {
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
        
        // The config holds the mock's proxy as its file, so its content can only be read after
        // prepareFileCapsuleMock has set up the call.
        m_config = new DieselSurchargePreparedConfig((FileCapsule) m_fileCapsuleMock.proxy(), DIESEL_FILENAME); 
        m_config.setElementId(ELEMENT_ID);
        m_config.setDbUniqueId(CONFIG_DB_UNIQUE_ID);
        m_config.setServer(new ForTestRemoteConfigService());
    }
    
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        
        m_hSqlProvider.closeConnection();
        // Built after the connection is closed. Its debug and logEvent overrides print to
        // System.err with a prefix, and its getDb returns the HSQL connection. The object is then
        // kept as the host context.
        m_financialServer = new FinancialServer() {
            public void debug(String txt_, LogLevel logLvel_, Object source_) {
                System.err.println("--> Debug [" + logLvel_.getMask() + "] : " + txt_);
            }
            
            // Two overloads: an argument whose static type is SQLException picks the next method
            // at compile time, and any other Throwable lands here.
            public void logEvent(Throwable e_) {
                System.err.println("--> LogEvent(Throwable) : " + e_.getMessage());
            }
            
            public void logEvent(SQLException e_) {
                System.err.println("--> LogEvent(SQLException) : " + e_.getMessage());
            }
            
            public ObservableConnection getDb() {
                return m_hSqlProvider.getHSqlDbConnection();
            }
        };
        m_hostContext = m_financialServer;
    }
    
    /**
     * Test that <code>null</code> values are correctly handled.
     */
    public void testDieselSurchargePreparedConfigWithoutValue() throws Exception {
        // A config from the no-argument constructor has no URL, name or file, so each field must
        // read back null and no capsule is read.
        assertDieselListPreparedConfig(new DieselSurchargePreparedConfig(), null, null, null);
    }
    
    /**
     * Test that a diesel list is correctly handled.
     */
    public void testDieselSurchargePreparedConfigWithValue() throws Exception {
        prepareFileCapsuleMock(DIESEL_FILENAME);
        // The URL is expected to be null because nothing was stored. Reading the content uses up
        // the single expected getInputStream call.
        assertDieselListPreparedConfig(m_config, null, DIESEL_LIST.getBytes(), DIESEL_FILENAME);
    }
    
    /**
     * Test the copy of an <code>DieselSurchargePreparedConfig</code>.
     */
    public void testGetCopyImpl() throws Exception {
        prepareFileCapsuleMock(DIESEL_FILENAME);
        // The copy receives the same capsule proxy, so the expected read is satisfied through the
        // copy.
        DieselSurchargePreparedConfig copy = (DieselSurchargePreparedConfig)m_config.getCopyImpl();
        
        assertNotSame(copy, m_config);
        assertDieselListPreparedConfig(copy, null, DIESEL_LIST.getBytes(), DIESEL_FILENAME);
    }
    
    /**
     * Test the right diesel <code>FileStorable</code> is used.
     */
    public void testGetFileStorable() throws Exception {
        // Example: the FileStorable of the config must turn the stored name
        // Diesel-00000001-List-01 back into List-01.
        assertEquals(DIESEL_FILENAME, ((FileStorable)AccessUtility.call(m_config, "getFileStorable")).getFileName(FILESTORE_DIESEL_FILENAME));
    }
    
    private void assertDieselListPreparedConfig(DieselSurchargePreparedConfig config,
                                                     String expectedUrl,
                                                     byte[] expectedContent,
                                                     String expectedFilename) throws Exception {
        // Fields are looked up by name string, so a renamed field in the config breaks these
        // checks at run time, not at compile time.
        assertEquals(expectedUrl, (String)AccessUtility.getField(config, new String[] {"m_DieselSurchargeFileUrl"}));
        assertEquals(expectedFilename, (String)AccessUtility.getField(config, new String[] {"m_DieselSurchargeFileName"}));
        
        FileCapsule fileCapsule = (FileCapsule)AccessUtility.getField(config, new String[]{"m_DieselSurchargeFile"});
        if (expectedContent == null) {
            assertNull(fileCapsule);
        } else {
            assertFileCapsule(expectedContent, expectedFilename, fileCapsule);
        }
    }
    
    private void assertFileCapsule(byte[] expectedContent, String expectedName, FileCapsule fileCapsule) throws IOException {
        // Only expectedContent.length bytes are read and compared, so content longer than that is
        // not checked.
        byte[] fileContent = new byte[expectedContent.length];
        fileCapsule.getInputStream(expectedName).read(fileContent);
        assertTrue(Arrays.equals(expectedContent, fileContent));
    }
    
    private void prepareFileCapsuleMock(String expectedName) {
        // once() makes the test fail if getInputStream is called zero times or more than once, and
        // eq(expectedName) makes it fail if the call passes another name.
        m_fileCapsuleMock.expects(once()).method("getInputStream").with(eq(expectedName)).will(returnValue(new ByteArrayInputStream(DIESEL_LIST.getBytes())));
    }
}
