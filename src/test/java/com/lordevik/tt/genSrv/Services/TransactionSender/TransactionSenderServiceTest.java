/*
 * Writes an ini with the TransactionSender running every second and one FTP session, then loads
 * the database scripts and two unsent transactions. It starts a local FTP server with the
 * session's login, then starts the server. The test polls until no transaction is left unsent,
 * then checks the database marks, the outbound file row, the file's two lines on the FTP server
 * and the event log line for the absent second session. The finally block stops everything that
 * was started, whatever the outcome.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.insert;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.loadHsqlDbScripts;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.withEventLog;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.netUtilities.ftp.FtpServer;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server with the TransactionSender on the tables of create.ini (HsqlDB/) in an in-memory
 * HSQLDB, and the project's own FtpServer in the JVM: the session sends the mobile-payment
 * transactions not sent yet as one file, which lands on the FTP server, and marks them sent.
 */
public class TransactionSenderServiceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void sendsTheUnsentTransactionsAsAFileToTheFtpServer() throws Exception {
        // Two separate free ports are taken, one for the server and one for the FTP server.
        int port = freePort();
        int ftpPort = freePort();
        File root = dir.newFolder("ftp");
        String url = "jdbc:hsqldb:mem:tstest;sql.syntax_ora=true";
        File log = new File(dir.getRoot(), "server-events.log");
        // withEventLog wraps the service settings so that the server's events can be read back
        // from this log file at the end.
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "TsTestSM", port, url, withEventLog(log,
            "service.1=com.lordevik.tt.genSrv.Services.TransactionSender.TransactionSenderService",
            "service.1.startable=true",
            "service.1.cycleS=1",
            "service.1.session.1.outboundSession=com.lordevik.tt.genSrv.Services.TransactionSender.FtpSession",
            "service.1.session.1.outboundSession.tempdir=" + new File(dir.getRoot(), "out").getPath() + File.separator,
            "service.1.session.1.outboundSession.host=localhost",
            "service.1.session.1.outboundSession.port=" + ftpPort,
            "service.1.session.1.outboundSession.login.name=mppay",
            "service.1.session.1.outboundSession.login.password=secret",
            "service.1.session.1.outboundSession.directory=.",
            "service.1.session.1.lineFactory=com.lordevik.tt.genSrv.Services.MPPayment.Transaction.TransactionSender.MPPTransactionFactory",
            "service.1.session.1.writerFactory=com.lordevik.tt.genSrv.Services.MPPayment.Transaction.TransactionSender.MPPAsciiFileWriterFactory"));

        // The test's connection uses the ini's database settings, the same in-memory database the
        // server opens.
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        // The tables are created from the HsqlDB scripts before any insert.
        loadHsqlDbScripts(db, url);
        // one collected file of device 7 in currency 1, with two transactions not sent yet (OUTBOUND_ID -1)
        Connection con = db.getConnection();
        insert(con, "INSERT INTO PKF_MISC_CURRENCY VALUES (?, ?, ?)", 1, "EUR", "Strong");
        insert(con, "INSERT INTO PKF_MPPAY_TRANS_INFILE (INBOUND_ID, DEVICE_ID, SESSION_ID, COLLECT_ID, CURRENCY_ID)"
            + " VALUES (?, ?, ?, ?, ?)", 1, 7, 1, 1, 1);
        String data = "INSERT INTO PKF_MPPAY_TRANS_DATA (DATA_ID, INBOUND_ID, OUTBOUND_ID, USER_PHONE_NUMBER,"
            + " DATE_START_TRANSACTION, PARKING_DURATION, TRANSACTION_AMOUNT, TRANSACTION_STATUS)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        // Traced into the file, DATA_ID 1 becomes 00000000000000000001 and the phone becomes
        // 000032475123456. The start is written 24/05/02;10:15, PARKING_DURATION 60 becomes 0060,
        // TRANSACTION_AMOUNT 150 becomes 00150 and TRANSACTION_STATUS 0 the last 00.
        insert(con, data, 1, 1, -1, 32475123456L, Timestamp.valueOf("2024-05-02 10:15:00"), 60, 150, 0);
        insert(con, data, 2, 1, -1, 32475654321L, Timestamp.valueOf("2024-05-02 11:00:00"), 30, 80, 0);

        Properties ftp = new Properties();
        // The FTP server listens on ftpPort, accepts the same login the session is configured
        // with, and serves the ftp folder as its root.
        ftp.setProperty(FtpServer.IDINI_HOST_PORT, "" + ftpPort);
        ftp.setProperty(FtpServer.IDINI_USERID, "mppay");
        ftp.setProperty(FtpServer.IDINI_PASSWORD, "secret");
        ftp.setProperty(FtpServer.IDINI_INIT_ROOT_DIR, root.getPath());
        FtpServer server = new FtpServer();
        server.init(new HostTest(), new PropertyReader(ftp));
        // The FTP server is started before the service, so the first send already finds it
        // listening.
        server.start();

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            // sent transactions get the id of their file, committed once the file is on the server
            String sent = "SELECT COUNT(*) FROM PKF_MPPAY_TRANS_DATA WHERE OUTBOUND_ID = ?";
            // Polls every 200 ms until no row has OUTBOUND_ID -1; otherwise the 60-second test
            // timeout ends the wait.
            while (count(con, sent, -1) > 0) {
                Thread.sleep(200);
            }
            // Both transactions now carry outbound id 1.
            assertEquals(2, count(con, sent, 1));
            // There is exactly one outbound row for device 7, counting both transactions.
            assertEquals(1, count(con, "SELECT COUNT(*) FROM PKF_MPPAY_TRANS_OUTFILE WHERE OUTBOUND_ID = ?"
                + " AND DEVICE_ID = ? AND TRANSACTIONS_NUMBER = ?", 1, 7, 2));
            // the first outbound file gets id 1: A_1.txt (the default final name)
            List<String> lines = Files.readAllLines(new File(root, "A_1.txt").toPath(), Charset.defaultCharset());
            // The file has one line per transaction, in the order of their DATA_ID.
            assertEquals(Arrays.asList(
                "00000000000000000001;000032475123456;24/05/02;10:15;0060;00150;00",
                "00000000000000000002;000032475654321;24/05/02;11:00;0030;00080;00"), lines);
            // the session list ends at the first missing session, logged with the PropertyReader's text
            assertTrue(Files.readAllLines(log.toPath(), Charset.defaultCharset()).contains(
                "Property outboundSession (Class) missing in section service.1.session.2"));
        } finally {
            // The server stops first, then the FTP server; the dispatcher reset and the dispose
            // come last.
            sm.shutdown(false);
            sm.waitForShutdown();
            server.end();
            // The event dispatcher is static state in ApplicationContext, so it is reset to null
            // once the server is gone.
            ApplicationContext.setEventDispatcher(null);
            db.dispose();
        }
    }

    /**
     * Binds the values to the placeholders from index 1 and returns the first column of the first
     * row; a COUNT query always yields exactly one row. Closing the statement also closes its
     * result set.
     */
    private static int count(Connection con, String sql, Object... values) throws Exception {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ResultSet r = ps.executeQuery();
            r.next();
            return r.getInt(1);
        }
    }
}
