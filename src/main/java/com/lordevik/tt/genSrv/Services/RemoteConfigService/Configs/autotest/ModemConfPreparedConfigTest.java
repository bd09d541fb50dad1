/*
 * Exercises ModemConfPreparedConfig against an in-memory HSQL database, a jMock FileCapsule and
 * stubbed FileStoreConnection subclasses. Each test instance builds its own database provider,
 * transaction and mocks in its constructor, while setUp creates a fresh config bound to the
 * capsule proxy and a FinancialServer whose getDb returns the same HSQL connection. Tests seed
 * rows through the shared transaction and replace the config's file store connection with an
 * anonymous stub, reached through the private getFileStorable. They then call the config's
 * persistence or export methods and check private fields through AccessUtility.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.FileStore.IRemoteFileFilter;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FileStorable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.ModemConfPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ForTestRemoteConfigService;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Arrays;

import junit.framework.Assert;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * This is the Junit TestCase for the ModemConfPreparedConfig class
 */
public class ModemConfPreparedConfigTest extends MockObjectTestCase {

	
	/**
	 * Bytes served by every mocked capsule read; each stub FileStoreConnection constructor also
	 * receives them.
	 */
	private static final String CONTENT = "This is the modem configuration";
	private static final int ELEMENT_ID = 1;
	private static final int CONFIG_DB_UNIQUE_ID = 2;
	/**
	 * Plain file name given to the config; FILESTORE_FILENAME is the stored form that
	 * getFileStorable maps back to it.
	 */
	private static final String FILENAME = "PbyS_modem";
	/**
	 * Stored name, used both as the file URL in the seeded database row and as the value placed in
	 * m_fileUrl.
	 */
	private static final String FILESTORE_FILENAME = "Conf-00000001-PbyS_modem";
	/**
	 * Name expected in m_fileName after a load from the store; it equals FILENAME, which is what
	 * getFileName returns for FILESTORE_FILENAME.
	 */
	private static final String PND_FILENAME = FILENAME;

	private HSqlDBConnectionProvider m_hSqlProvider;
	private FinancialServer m_financialServer;
    /**
     * Transaction on the HSQL connection, used to seed rows and passed to implInsert and
     * implDelete.
     */
    private Transaction m_dbTransaction;
    private HostContext m_hostContext;
    private Mock m_fileCapsuleMock;
    private PkgDeviceId m_device;
	private Mock m_configsProviderMock;
	private ModemConfPreparedConfig m_config;
	    

	/**
	 * JUnit 3 builds one instance per test method, so each test gets its own provider named after
	 * the test and loaded from the given database source directory, plus new mocks.
	 */
	public ModemConfPreparedConfigTest(String name) throws SQLException {
		super(name);
		m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[]{"source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database"});
		m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
		m_fileCapsuleMock = mock(FileCapsule.class);
		m_device = new F7DeviceId("h1",1,"1");
		m_configsProviderMock = mock(IConfigsProvider.class);
	}


	protected void setUp() throws Exception {
		super.setUp();
		// The config starts with the mocked capsule and FILENAME, so any test that reads its file
		// must first register the getInputStream expectation.
		m_config = new ModemConfPreparedConfig((FileCapsule)m_fileCapsuleMock.proxy(), FILENAME);
        m_config.setElementId(ELEMENT_ID);
        m_config.setDbUniqueId(CONFIG_DB_UNIQUE_ID);
        m_config.setServer(new ForTestRemoteConfigService());
        // Anonymous FinancialServer sends debug and log output to standard error and hands out the
        // test HSQL connection as its database.
        m_financialServer = new FinancialServer(){
            public void debug(String message, LogLevel gravity, Object caller) {
                System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
            }
            public void logEvent(Throwable t){
            	System.err.println("--> LogEvent(Throwable) : " + t.getMessage());
            }
            public void logEvent(SQLException e){
            	System.err.println("--> LogEvent(SQLException) : " + e.getMessage());
            }
            public ObservableConnection getDb()
            {
                return m_hSqlProvider.getHSqlDbConnection();
            } 
        };
        // The same object serves as the HostContext whose getDb supplies the connection in
        // testCreateConfigFromDb.
        m_hostContext = m_financialServer;
	}

	protected void tearDown() throws Exception {
		m_hSqlProvider.closeConnection();
		m_hSqlProvider = null;
		m_fileCapsuleMock.reset();
		m_fileCapsuleMock = null;
		m_configsProviderMock.reset();
		m_configsProviderMock = null;
		m_financialServer = null;
		m_dbTransaction.close();
		m_dbTransaction = null;
		m_hostContext = null;
		super.tearDown();
	}


	/**
	 * A default-constructed config has no URL, name or capsule, so all three private fields must
	 * read back null.
	 */
	public void testModemConfPreparedConfigWithoutValue() throws Exception{
		assertModemConfPreparedConfig(new ModemConfPreparedConfig(), null, null, null);
	}
	
	public void testModemConfPreparedConfigWithValue() throws Exception{
		prepareFileCapsuleMock(FILENAME);
		// The URL stays null because nothing has been stored yet; the single expected capsule read
		// is made by the assertion helper.
		assertModemConfPreparedConfig(m_config, null, CONTENT.getBytes(), FILENAME);
	}
	
	public void testGetCopyImpl() throws Exception{
		prepareFileCapsuleMock(FILENAME);
		// The copy must be a new object with the same name and content; since the mock allows
		// exactly one getInputStream call and the assertion makes it, making the copy must not
		// read the file.
		ModemConfPreparedConfig clone = (ModemConfPreparedConfig) m_config.getCopyImpl();
		assertNotSame(clone, m_config);
		assertModemConfPreparedConfig(clone, null, CONTENT.getBytes(), FILENAME);
	}

	
	public void testImplDelete() throws Exception{
		// Marks the config as already stored under FILESTORE_FILENAME, the name the stub's delete
		// checks for.
		AccessUtility.setField(m_config, FILESTORE_FILENAME, new String[]{"m_fileUrl"});
		FileStorable fileStorable = (FileStorable)AccessUtility.call(m_config, "getFileStorable");
		// Stub skips service linking and asserts on the file name instead of deleting anything.
		fileStorable.setFileStoreCnx(new FileStoreConnection(CONTENT){
            protected void linkService(String strInstanceId)
            {
            }
			public void delete(File fileDir, String fileName){
				Assert.assertEquals(FILESTORE_FILENAME, fileName);
			}});
		m_config.implDelete(m_dbTransaction);
	}
	
	public void testImplInsert() throws Exception{
		// The config's row must exist in PKF_RCS_CONFIGS before insertion, and one capsule read
		// under FILENAME is expected.
		prepareModemConfConfig();
		prepareFileCapsuleMock(FILENAME);
		FileStorable fileStorable = (FileStorable)AccessUtility.call(m_config, "getFileStorable");
		// put is a no-op and the directory lookup returns null, so implInsert runs without a real
		// file store.
		fileStorable.setFileStoreCnx(new FileStoreConnection(CONTENT){
            protected void linkService(String strInstanceId)
            {
            }
			public void put(FileCapsule fc, File fileDir, Integer ctxt){
			}
			public FileCapsule getFilesAndSubDirs(File fileDir, IRemoteFileFilter filter, Integer ctxt)
			{
				return null;
			}
		});
		// No assertion follows, so the test checks that implInsert completes against the seeded
		// row and stubs without throwing.
		m_config.implInsert(m_dbTransaction);
	}
	
	public void testCreateConfigFromDb() throws Exception{
		// Seeds the config row and its modem row, whose file URL is FILESTORE_FILENAME, then
		// expects one capsule read under that stored name.
		prepareModemConfConfig();
		prepareModemConfPreparedConfig();
		prepareFileCapsuleMock(FILESTORE_FILENAME);
		// A fresh config with no capsule or name, so all of its file state must come from the
		// database and the store stub.
		m_config = new ModemConfPreparedConfig();
		m_config.setElementId(ELEMENT_ID);
		m_config.setDbUniqueId(CONFIG_DB_UNIQUE_ID);
		m_config.setServer(new ForTestRemoteConfigService());
		// Point the config at the test database connection
		AccessUtility.setField(m_config, m_hostContext.getDb(), new String[]{"m_dbConnection"});
		FileStorable fileStorable = (FileStorable)AccessUtility.call(m_config, "getFileStorable");
		fileStorable.setFileStoreCnx(new FileStoreConnection(CONTENT){
            protected void linkService(String strInstanceId)
            {
            }
			// Directory lookup hands back the mocked capsule, the only source of file content for
			// the load.
			public FileCapsule getFilesAndSubDirs(File fileDir, IRemoteFileFilter filter, Integer ctxt){
				return (FileCapsule) m_fileCapsuleMock.proxy();
			}
		});
		m_config.createConfigFromDb();
		// After loading, the URL comes from the database row while the name is the plain FILENAME.
		assertModemConfPreparedConfig(m_config, FILESTORE_FILENAME, CONTENT.getBytes(), PND_FILENAME);
	}
	
	public void testInsertIntoConfigObject() throws Exception{
		prepareFileCapsuleMock(FILESTORE_FILENAME);
		// With m_fileUrl set, the stub's getFile returns the mocked capsule whatever directory,
		// name or park id it is given.
		AccessUtility.setField(m_config, FILESTORE_FILENAME, new String[]{"m_fileUrl"});
		FileStorable fileStorable = (FileStorable)AccessUtility.call(m_config, "getFileStorable");
		fileStorable.setFileStoreCnx(new FileStoreConnection(CONTENT){
            protected void linkService(String strInstanceId)
            {
            }
			public FileCapsule getFile(File fileDir, String fileName, Integer parkId) {
				return (FileCapsule) m_fileCapsuleMock.proxy();
			}});
		// The F7 device supplies the config object, which the later cast to F7ConfigObject relies
		// on.
		ConfigObject configObject = m_device.getNewConfigObject();
		// The configs provider mock has no expectations, so any call to it from
		// insertIntoConfigObject fails the test.
		m_config.insertIntoConfigObject(configObject, (IConfigsProvider) m_configsProviderMock.proxy());
		F7ConfigObject f7ConfigObject = (F7ConfigObject) configObject;
		// Exactly one ETC_FILES entry must be added, readable under the plain name and holding
		// CONTENT.
		assertEquals(1, f7ConfigObject.getFiles(NewArchFileEnum.ETC_FILES.getValue()).size());
		assertFileCapsule(CONTENT.getBytes(), PND_FILENAME, f7ConfigObject.getFiles(NewArchFileEnum.ETC_FILES.getValue()).iterator().next());
		// The misc config gets exactly one key, MODEM_CONF, whose value stays null.
		assertEquals(1, f7ConfigObject.getMiscConfigObj().getValueKeys().size());
		assertEquals(MiscConfigObject.MODEM_CONF, f7ConfigObject.getMiscConfigObj().getValueKeys().iterator().next());
		assertNull(f7ConfigObject.getMiscConfigObj().getValue(MiscConfigObject.MODEM_CONF));
	}

	
	public void testGetFileStorable() throws Exception{
		FileStorable fileStorable = (FileStorable)AccessUtility.call(m_config, "getFileStorable");
		// Example: getFileName turns the stored name "Conf-00000001-PbyS_modem" into "PbyS_modem".
		assertEquals(FILENAME, fileStorable.getFileName(FILESTORE_FILENAME));
	}
	
	
	/**
	 * Reads m_fileUrl, m_fileName and m_file reflectively; a null expected content means the
	 * capsule itself must be null.
	 */
	private void assertModemConfPreparedConfig(ModemConfPreparedConfig config, 
											   String fileUrl, 
											   byte[] fileContent, 
											   String fileName) throws Exception {
		assertEquals(fileUrl, (String) AccessUtility.getField(config, new String[]{"m_fileUrl"}));
		assertEquals(fileName, (String) AccessUtility.getField(config, new String[]{"m_fileName"}));
		FileCapsule file = (FileCapsule) AccessUtility.getField(config, new String[]{"m_file"});
		if (fileContent == null){
			assertNull(file);
		}
		else{
			assertFileCapsule(fileContent, fileName, file);
		}
	}


	/**
	 * Reads the capsule's stream once into a buffer sized to the expected length; an available()
	 * of 0 shows no bytes remain beyond it, and the arrays must match byte for byte.
	 */
	private void assertFileCapsule(byte[] fileContent, String fileName, FileCapsule file) throws IOException {
		byte[] fileBuffer = new byte[fileContent.length];
		InputStream is;
		is = file.getInputStream(fileName);
		is.read(fileBuffer);
		assertEquals(0, is.available());
		assertTrue(Arrays.equals(fileContent, fileBuffer));
	}


	private void prepareFileCapsuleMock(String fileName) {
		// Allows exactly one getInputStream call with this name, returning a new
		// ByteArrayInputStream over CONTENT.
		m_fileCapsuleMock.expects(once()).method("getInputStream").with(eq(fileName)).will(returnValue(new ByteArrayInputStream(CONTENT.getBytes())));
	}
	
	
	/**
	 * Builds and runs INSERT INTO PKF_RCS_CONFIGS with the id, name, param type, hidden and locked
	 * column names from RemoteConfigRepository and VALUES (2, 'ModemConf', 72, 0, 0).
	 */
	private void prepareModemConfConfig() throws SQLException{
        StringBuffer query = new StringBuffer("INSERT INTO ");
        query.append("PKF_RCS_CONFIGS");
        query.append(" (");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED);
        query.append(") VALUES (");
        query.append(CONFIG_DB_UNIQUE_ID).append(", ");
        query.append("'ModemConf'").append(", ");
        query.append(72).append(", ");
        query.append("0, 0");
        query.append(")");
        m_dbTransaction.executeUpdate(query.toString());
	}
	
	/**
	 * Adds the modem row for config id 2 with file URL 'Conf-00000001-PbyS_modem', which
	 * createConfigFromDb reads back.
	 */
	private void prepareModemConfPreparedConfig() throws SQLException {
        StringBuffer query = new StringBuffer("INSERT INTO ");
        query.append("PKF_RCS_MODEM_CONF");
        query.append(" (");
        query.append(RemoteConfigRepository.PKF_RCS_MODEM_CONF.CONFIG_ID).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_MODEM_CONF.FILE_URL);
        query.append(") VALUES (");
        query.append(CONFIG_DB_UNIQUE_ID).append(", ");
        query.append("'").append(FILESTORE_FILENAME).append("'");
        query.append(")");
        m_dbTransaction.executeUpdate(query.toString());
	}
}
