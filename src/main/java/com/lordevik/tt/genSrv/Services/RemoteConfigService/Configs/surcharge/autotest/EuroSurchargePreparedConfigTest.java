/*
 * Unit tests for EuroSurchargePreparedConfig using JMock. Each test builds a config around a
 * mocked FileCapsule and checks its private URL, file name and capsule fields by reflection
 * through AccessUtility. The constructor sets up an HSQLDB provider over two database directories,
 * and tearDown closes its connection. prepareFileCapsuleMock expects exactly one getInputStream
 * call for the file name. So a test that inspects capsule contents must call it first, and must
 * read the capsule only once.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.surcharge.EuroSurchargePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ForTestRemoteConfigService;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class EuroSurchargePreparedConfigTest extends MockObjectTestCase
{
	/**
	 * Content served by the mocked capsule, compared byte for byte with what the config's capsule
	 * returns.
	 */
	private static final String EURO_LIST = "00001;25" ;
	private static final int ELEMENT_ID = 1 ;
	private static final int CONFIG_DB_UNIQUE_ID = 2 ;
	private static final String EURO_FILENAME = "List-01" ;
	/**
	 * Stored file name. testGetFileStorable expects getFileName to map it back to EURO_FILENAME
	 * ("List-01").
	 */
	private static final String FILESTORE_EURO_FILENAME = "Euro-00000001-List-01" ;

	private HSqlDBConnectionProvider m_hSqlProvider ;
	private Mock m_fileCapsuleMock ;
	private EuroSurchargePreparedConfig m_config ;

	public EuroSurchargePreparedConfigTest(String testName) throws SQLException
	{
		super(testName);

		// JUnit 3 builds a new test instance for each test method, so this provider and the mock
		// below are fresh for every test.
		m_hSqlProvider = new HSqlDBConnectionProvider(testName, new String[]{   "source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database",
																				"source/com/lordevik/tt/genSrv/Services/RemoteConfigService/Configs/surcharge/autotest/database"});
		m_hSqlProvider.getHSqlDbConnection().getTransaction();

		// CCF context objects
		m_fileCapsuleMock = mock(FileCapsule.class);
		new F7DeviceId("h1",1, "1");
		mock(IConfigsProvider.class);
	}

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();

		// Recreated before each test so no field state carries over between tests.
		m_config = new EuroSurchargePreparedConfig((FileCapsule)m_fileCapsuleMock.proxy(), EURO_FILENAME);
		m_config.setElementId(ELEMENT_ID);
		m_config.setDbUniqueId(CONFIG_DB_UNIQUE_ID);

		// Server stub object
		ForTestRemoteConfigService server = new ForTestRemoteConfigService();
		m_config.setServer(server);
	}

	@Override
	protected void tearDown() throws Exception
	{
		super.tearDown();

		// Releases the HSQLDB connection opened in the constructor.
		m_hSqlProvider.closeConnection();

		// Server stub object
		new FinancialServer()
		{
			private static final long serialVersionUID = 1L;
			public void debug(String message, LogLevel logLevel, Object object)
			{
				System.err.println("--> Debug ["+logLevel.getMask()+"] : "+message);
			}
			public void logEvent(Throwable throwable)
			{
				System.err.println("--> LogEvent(Throwable) : "+throwable.getMessage());
			}
			public void logEvent(SQLException sqlException)
			{
				System.err.println("--> LogEvent(SQLException) : "+sqlException.getMessage());
			}
			public ObservableConnection getDb()
			{
				return m_hSqlProvider.getHSqlDbConnection();
			}
		};
	}



	public void testEuroSurchargePreparedConfigWithoutValue() throws Exception
	{
		// The no-argument constructor is expected to leave URL, file name and capsule all null.
		EuroSurchargePreparedConfig config = new EuroSurchargePreparedConfig();

		assertEuroListPreparedConfig(config, null, null, null);
	}

	public void testEuroSurchargePreparedConfigWithValue() throws Exception
	{
		// Must precede the assertion, because assertFileCapsule calls getInputStream on the mock.
		prepareFileCapsuleMock(EURO_FILENAME);

		// The URL stays null because only the file name was given to the constructor.
		assertEuroListPreparedConfig(m_config, null, EURO_LIST.getBytes(), EURO_FILENAME);
	}

	public void testGetCopyImpl() throws Exception
	{
		prepareFileCapsuleMock(EURO_FILENAME);

		// The copy's capsule must still serve the mocked content, and only one read is allowed
		// across both objects.
		EuroSurchargePreparedConfig config = (EuroSurchargePreparedConfig)m_config.getCopyImpl();
		assertNotSame(config, m_config);
		assertEuroListPreparedConfig(config, null, EURO_LIST.getBytes(),EURO_FILENAME);
	}

	public void testGetFileStorable() throws Exception
	{
		// Invokes a non-public method by name, so renaming getFileStorable breaks this test.
		FileStorable fileStorable = (FileStorable)AccessUtility.call(m_config, "getFileStorable");
		assertEquals(EURO_FILENAME, fileStorable.getFileName(FILESTORE_EURO_FILENAME));
	}

	//---------- UTILITY METHODS ---------------
	private void assertEuroListPreparedConfig(EuroSurchargePreparedConfig config, String url, byte[] fileStored, String fileName) throws Exception
	{
		// Fields are looked up by their exact names, so renaming them in the config breaks these
		// assertions.
		assertEquals(url, (String) AccessUtility.getField(config, new String[]{"m_EuroSurchargeFileUrl"}));
		assertEquals(fileName, (String) AccessUtility.getField(config, new String[]{"m_EuroSurchargeFileName"}));

		FileCapsule capsule = (FileCapsule)AccessUtility.getField(config, new String[]{"m_EuroSurchargeFile"});
		// A null expected content means the config must hold no capsule at all.
		if (fileStored == null)
		{
			assertNull(capsule);
		}
		else
		{
			assertFileCapsule(fileStored, fileName, capsule);
		}
	}

	private void assertFileCapsule(byte[] fileStored, String fileName, FileCapsule capsule) throws IOException
	{
		// The buffer is sized to the expected content, so any bytes past that length are not
		// checked.
		byte[] result = new byte[fileStored.length];
		capsule.getInputStream(fileName).read(result);
		assertTrue(Arrays.equals(fileStored, result));
	}

	private void prepareFileCapsuleMock(String fileName)
	{
		// The stream is created once, when the expectation is set, and is returned on the single
		// permitted call.
		m_fileCapsuleMock.expects(once()).method("getInputStream").with(eq(fileName)).will(returnValue(new ByteArrayInputStream(EURO_LIST.getBytes())));
	}
}
