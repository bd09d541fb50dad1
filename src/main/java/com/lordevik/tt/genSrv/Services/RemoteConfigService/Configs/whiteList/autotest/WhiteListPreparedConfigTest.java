/*
 * Exercises WhiteListPreparedConfig against an HSQL database built from the RemoteConfigService
 * database scripts, a jMock FileCapsule and anonymous FileStoreConnection subclasses that stub out
 * the remote calls. setUp builds a config named List-01 with element id 1 and database id 2,
 * backed by the mock. Helpers insert the rows that createConfigFromDb reads. AccessUtility reads
 * and writes the config's private fields and calls its private getFileStorable.
 * assertWhiteListPreparedConfig then checks the URL, the file name and the file content.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.whiteList.autotest;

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
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.whiteList.WhiteListPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ForTestRemoteConfigService;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;

import junit.framework.Assert;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class WhiteListPreparedConfigTest extends MockObjectTestCase
{
    /**
     * Whitelist content. Its bytes are what the mock's input stream returns and what every content
     * check expects, and the string is also passed to each FileStoreConnection stub's constructor.
     */
    private static final String WHITE_LIST = "00001;25";


    private static final int ELEMENT_ID = 1;
    private static final int CONFIG_DB_UNIQUE_ID = 2;

    /**
     * Local file name given to the config; testGetFileStorable shows that
     * FILESTORE_WHITELIST_FILENAME maps back to this name.
     */
    private static final String WHITELIST_FILENAME = "List-01";
    /**
     * Name under which the file is stored remotely; it is also the URL written to
     * PKF_RCS_WHITE_LIST and expected after loading from the database.
     */
    private static final String FILESTORE_WHITELIST_FILENAME = "White-00000001-List-01";

    private HSqlDBConnectionProvider m_hSqlProvider;
    private FinancialServer m_financialServer;

    private Transaction m_dbTransaction;

    private HostContext m_hostContext;
    /**
     * Because it is created with mock(), MockObjectTestCase verifies its expectations after each
     * test, so a once() expectation that is never met fails the test.
     */
    private Mock m_fileCapsuleMock;

    private WhiteListPreparedConfig m_config;


    /**
     * JUnit builds one instance per test method, so each test gets its own provider, named after
     * the method, and its own transaction and mock; tearDown closes that connection.
     */
    public WhiteListPreparedConfigTest(String name) throws SQLException
    {
        super(name);

        m_hSqlProvider = new HSqlDBConnectionProvider(
                name,
                new String[]{"source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database"});
        // The prepare helpers and the implInsert and implDelete calls all run through this one
        // transaction.
        m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();

        m_fileCapsuleMock = mock(FileCapsule.class);
    }

    protected void setUp() throws Exception
    {
        super.setUp();

        // The mock proxy is the config's file, so any content check on this config reads from the
        // mock.
        m_config = new WhiteListPreparedConfig((FileCapsule) m_fileCapsuleMock.proxy(),
                                               WHITELIST_FILENAME);
        m_config.setElementId(ELEMENT_ID);
        m_config.setDbUniqueId(CONFIG_DB_UNIQUE_ID);
        m_config.setServer(new ForTestRemoteConfigService());

        // Server stub that prints debug and log calls to stderr and returns the test's HSQL
        // connection as its database. It is only used, as m_hostContext, to hand that connection
        // to the config in testCreateConfigFromDb.
        m_financialServer = new FinancialServer()
        {
            public void debug(String message, LogLevel gravity, Object caller)
            {
                System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
            }

            public void logEvent(Throwable aThrowable)
            {
                System.err.println("--> LogEvent(Throwable) : " + aThrowable.getMessage());
            }

            public void logEvent(SQLException aThrowable)
            {
                System.err.println("--> LogEvent(SQLException) : " + aThrowable.getMessage());
            }

            public ObservableConnection getDb()
            {
                return m_hSqlProvider.getHSqlDbConnection();
            }
        };

        m_hostContext = m_financialServer;
    }

    protected void tearDown() throws Exception
    {
        super.tearDown();
        // Closed after super.tearDown so the database is released even though setUp does not
        // reopen it.
        m_hSqlProvider.closeConnection();
    }

    /**
     * A config built with the no-arg constructor has a null URL, a null file name and a null file.
     */
    public void testWhiteListPreparedConfigWithoutValue() throws Exception
    {
        assertWhiteListPreparedConfig(new WhiteListPreparedConfig(),
                                      null, null, null);
    }

    /**
     * The content check makes the single getInputStream("List-01") call that the mock expects; the
     * URL stays null because nothing has been stored yet.
     */
    public void testWhiteListPreparedConfigWithValue() throws Exception
    {
        prepareFileCapsuleMock(WHITELIST_FILENAME);
        assertWhiteListPreparedConfig(m_config,
                                      null, WHITE_LIST.getBytes(), WHITELIST_FILENAME);
    }

    /**
     * The clone must be a distinct object. Its content check must still yield WHITE_LIST and use
     * the mock's one expected read.
     */
    public void testGetCopyImpl() throws Exception
    {
        prepareFileCapsuleMock(WHITELIST_FILENAME);

        WhiteListPreparedConfig clone = (WhiteListPreparedConfig) m_config.getCopyImpl();
        assertNotSame(clone, m_config);

        assertWhiteListPreparedConfig(clone,
                                      null, WHITE_LIST.getBytes(), WHITELIST_FILENAME);
    }

    /**
     * The URL field is set directly instead of running an insert first. The stub's delete asserts
     * that the remote file name passed to it is the stored name. linkService is overridden to do
     * nothing.
     */
    public void testImplDelete() throws Exception
    {
        AccessUtility.setField(m_config,
                               FILESTORE_WHITELIST_FILENAME,
                               new String[]{"m_whiteListFileUrl"});

        FileStorable fileStorable = (FileStorable) AccessUtility.call(m_config,
                                                                      "getFileStorable");
        fileStorable.setFileStoreCnx(new FileStoreConnection(WHITE_LIST)
        {
            @Override
            protected void linkService(String aParametersStr)
            {
                // Do nothing.
            }

            @Override
            public void delete(File aRemoteFolder,
                               String aRemoteFileName)
            {
                Assert.assertEquals(FILESTORE_WHITELIST_FILENAME, aRemoteFileName);
            }
        });

        m_config.implDelete(m_dbTransaction);
    }

    /**
     * The PKF_RCS_CONFIGS row for id 2 is inserted first. The stub returns null from
     * getFilesAndSubDirs and ignores put, so only the database side of the insert runs against
     * real storage.
     */
    public void testImplInsert() throws Exception
    {
        prepareWhiteListConfig();
        prepareFileCapsuleMock(WHITELIST_FILENAME);

        FileStorable fileStorable = (FileStorable) AccessUtility.call(m_config,
                                                                      "getFileStorable");
        fileStorable.setFileStoreCnx(new FileStoreConnection(WHITE_LIST)
        {
            @Override
            public FileCapsule getFilesAndSubDirs(File aRemoteFolder,
                                                  IRemoteFileFilter aFileFilter,
                                                  Integer aSearchDepth)
            {
                return null;
            }

            @Override
            protected void linkService(String aParametersStr)
            {
                // Do nothing.
            }

            @Override
            public void put(FileCapsule aFiles,
                            File aRemoteFolder,
                            Integer aFileFilter)
            {
                // Do nothing.
            }
        });

        m_config.implInsert(m_dbTransaction);
    }

    /**
     * Seeds both tables so id 2 points to White-00000001-List-01. The mock then expects one read
     * under that remote name, while the final content check reads the config's file under List-01.
     */
    public void testCreateConfigFromDb() throws Exception
    {
        prepareWhiteListConfig();
        prepareWhiteListPreparedConfig();
        prepareFileCapsuleMock(FILESTORE_WHITELIST_FILENAME);

        // A fresh no-arg config replaces the one from setUp, so its file and URL can only come
        // from the database and the file store stub.
        m_config = new WhiteListPreparedConfig();
        m_config.setElementId(ELEMENT_ID);
        m_config.setDbUniqueId(CONFIG_DB_UNIQUE_ID);
        m_config.setServer(new ForTestRemoteConfigService());

        // The no-arg config has no database connection of its own, so the test connection is
        // injected into its private field.
        AccessUtility.setField(m_config, m_hostContext.getDb(), new String[]{"m_dbConnection"});

        FileStorable fileStorable = (FileStorable) AccessUtility.call(m_config,
                                                                      "getFileStorable");
        fileStorable.setFileStoreCnx(new FileStoreConnection(WHITE_LIST)
        {
            @Override
            protected void linkService(String aParametersStr)
            {
                // Do nothing.
            }

            @Override
            public FileCapsule getFilesAndSubDirs(File aRemoteFolder,
                                                  IRemoteFileFilter aFileFilter,
                                                  Integer aSearchDepth)
            {
                // The mock stands in for the files fetched from the file store.
                return (FileCapsule) m_fileCapsuleMock.proxy();
            }
        });

        m_config.createConfigFromDb();

        assertWhiteListPreparedConfig(m_config,
                                      FILESTORE_WHITELIST_FILENAME, WHITE_LIST.getBytes(), WHITELIST_FILENAME);
    }

    public void testGetFileStorable() throws Exception
    {
        FileStorable fileStorable = (FileStorable) AccessUtility.call(m_config,
                                                                      "getFileStorable");
        // With the name List-01 set in setUp, the storable strips the stored name
        // White-00000001-List-01 down to List-01.
        assertEquals(WHITELIST_FILENAME, fileStorable.getFileName(FILESTORE_WHITELIST_FILENAME));
    }

    /**
     * A null aWhiteListFileContent means the config's file field must itself be null. Otherwise
     * the file is read under aWhiteListFileName and compared byte for byte.
     */
    private void assertWhiteListPreparedConfig(WhiteListPreparedConfig aConfig,
                                               String aWhiteListFileUrl,
                                               byte[] aWhiteListFileContent,
                                               String aWhiteListFileName) throws Exception
    {
        assertEquals(aWhiteListFileUrl,
                     (String) AccessUtility.getField(aConfig,
                                                     new String[]{"m_whiteListFileUrl"}));
        assertEquals(aWhiteListFileName,
                     (String) AccessUtility.getField(aConfig,
                                                     new String[]{"m_whiteListFileName"}));
        FileCapsule whiteListFile = (FileCapsule) AccessUtility.getField(aConfig,
                                                                         new String[]{"m_whiteListFile"});
        if (aWhiteListFileContent == null)
        {
            assertNull(whiteListFile);
        }
        else
        {
            assertFileCapsule(aWhiteListFileContent,
                              aWhiteListFileName,
                              whiteListFile);
        }
    }

    private void assertFileCapsule(byte[] aWhiteListFileContent,
                                   String aWhiteListFileName,
                                   FileCapsule aWhiteListFile) throws IOException
    {
        // The buffer is sized to the expected content, 8 bytes for 00001;25. A single read fills
        // it from the ByteArrayInputStream the mock returns.
        byte[] whiteListFileBuffer = new byte[aWhiteListFileContent.length];
        aWhiteListFile.getInputStream(aWhiteListFileName).read(whiteListFileBuffer);
        assertTrue(Arrays.equals(aWhiteListFileContent, whiteListFileBuffer));
    }

    private void prepareFileCapsuleMock(String aExpectedFileName)
    {
        // Each call registers one more expectation that getInputStream is called exactly once with
        // the given name and returns a fresh stream over WHITE_LIST.
        m_fileCapsuleMock.expects(once())
                .method("getInputStream")
                .with(eq(aExpectedFileName))
                .will(returnValue(new ByteArrayInputStream(WHITE_LIST.getBytes())));
    }

    /**
     * Inserts config id 2, named WhiteListConfig, with parameter type 95 and hidden and locked
     * both 0. Column names come from RemoteConfigRepository constants, so a schema rename needs no
     * change here.
     */
    private void prepareWhiteListConfig() throws SQLException
    {
        StringBuffer query = new StringBuffer ("INSERT INTO ");
        query.append("PKF_RCS_CONFIGS");
        query.append(" (");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED);
        query.append(") VALUES (");
        query.append(CONFIG_DB_UNIQUE_ID).append(", ");
        query.append("'").append("WhiteListConfig").append("'").append(", ");
        query.append(95).append(", ");
        query.append(0).append(", ").append(0);
        query.append(")");
        m_dbTransaction.executeUpdate(query.toString());
    }

    /**
     * Links config id 2 to its stored file URL. It runs after prepareWhiteListConfig so that the
     * config row exists first.
     */
    private void prepareWhiteListPreparedConfig() throws SQLException
    {
        StringBuffer query = new StringBuffer("INSERT INTO ");
        query.append("PKF_RCS_WHITE_LIST");
        query.append(" (");
        query.append(RemoteConfigRepository.PKF_RCS_WHITE_LIST.CONFIG_ID).append(", ");
        query.append(RemoteConfigRepository.PKF_RCS_WHITE_LIST.WHITE_LIST_URL);
        query.append(") VALUES (");
        query.append(CONFIG_DB_UNIQUE_ID).append(", ");
        query.append("'").append(FILESTORE_WHITELIST_FILENAME).append("'");
        query.append(")");
        m_dbTransaction.executeUpdate(query.toString());
    }
}
