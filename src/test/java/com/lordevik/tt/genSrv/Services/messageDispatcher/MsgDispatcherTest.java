/*
 * Each test writes an ini with a free port and its own in-memory HsqlDB name, loads the tables
 * through a separate connection on that database, and only then starts the ServiceManager, so the
 * services find the tables in place. The connection objects built with null talk to the started
 * server, and the finally blocks shut it down, wait for it and dispose the table connection
 * whatever the assertions did. The mail test also runs a one-connection SMTP listener thread; it
 * shares a StringBuffer with the test thread, which reads it after joining the thread.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorConnection;
import com.lordevik.tt.genSrv.Services.directoryAccessor.Entity;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.FailedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SuccessStatus;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.MessageServiceConnection;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailContactAddress;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the DirectoryAccessor and the message dispatcher on the tables
 * of HsqlDB/tables/GEN_DA.sql and GEN_MD.sql, sends a request to a contact that the directory does
 * not hold, and finds it kept, with its information, in the failed status; then, with the
 * MessageService and its mail transport mode of data/sm.ini, sends a request to a contact with a
 * mail address and finds it sent, and the mail received by an SMTP listener of the test.
 */
public class MsgDispatcherTest {

    /**
     * Each test gets a fresh root folder for its ini, serial file and temporary directories, and
     * the folder is deleted afterwards, so nothing persists between tests.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void keepsARequestToAnUnknownContactAsFailed() throws Exception {
        int port = freePort();
        // The database name differs from the mail test's, and in-memory HsqlDB databases with
        // different names are separate, so each test sees only its own requests.
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "MdTestSM", port,
            "jdbc:hsqldb:mem:mdtest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessor",
            "service.1.startable=true",
            "service.1.plugin.propertyStorer.serialFile=" + new File(dir.getRoot(), "entities.ser"),
            "service.2=com.lordevik.tt.genSrv.Services.messageDispatcher.MsgDispatcher",
            "service.2.startable=true",
            "service.2.tempDirectory=" + dir.newFolder("md"));

        // Built from the same ini, this connection opens the very database the services will use.
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        new SqlFile("HsqlDB/tables/GEN_DA.sql").execute(db);
        new SqlFile("HsqlDB/tables/GEN_MD.sql").execute(db);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            MsgDispatcherConnection dispatcher = new MsgDispatcherConnection(null);
            Request request = new Request();
            request.setDestinationName("nobody");
            request.setInformation(new Information("hello"));
            // The returned id is what the kept request must carry below.
            int id = dispatcher.send(request);

            // The request is expected to stay listed after failing rather than being dropped, so
            // the list of all requests holds exactly this one.
            List requests = dispatcher.getRequestList(null);
            assertEquals(1, requests.size());
            IRequest kept = (IRequest) requests.get(0);
            assertEquals(id, kept.getRequestID());
            assertEquals("nobody", kept.getDestinationName());
            assertEquals("hello", kept.getInformation().getInformation());
            assertTrue(kept.getStatus() instanceof FailedStatus);
            // The detail status is also the assertion message, so a failure prints it; it must
            // name the unknown destination.
            assertTrue(kept.getDetailStatus(), kept.getDetailStatus().contains("nobody"));
        } finally {
            // Runs even after a failed assertion, releasing the port and the services before the
            // connection is disposed.
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }

    @Test(timeout = 60000)
    public void sendsARequestToAMailContactThroughTheMessageService() throws Exception {
        int port = freePort();
        // Port 0 lets the system pick a free port, the backlog is 1 and only loopback is bound;
        // the chosen port becomes smtp.port in the ini.
        ServerSocket smtp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // StringBuffer is synchronized, so the listener thread can append while the test thread
        // later reads it.
        StringBuffer mail = new StringBuffer();
        // Accepts a single connection, records every line the client sends and answers with SMTP
        // reply codes until the client closes the connection.
        Thread listener = new Thread(() -> {
            try (Socket c = smtp.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
                 PrintWriter out = new PrintWriter(c.getOutputStream(), true)) {
                // The greeting is written first because an SMTP client waits for it before sending
                // any command.
                out.print("220 test\r\n");
                out.flush();
                boolean data = false;
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    mail.append(line).append('\n');
                    // Outside the message body, DATA gets 354, QUIT gets 221 and every other
                    // command, such as MAIL FROM or RCPT TO, gets 250. Inside the body, lines get
                    // no reply until the lone "." that ends it, which gets 250; for "DATA",
                    // "Subject: x", "." the replies are 354, none, 250.
                    String reply = data ? (line.equals(".") ? "250 ok" : null)
                        : line.startsWith("DATA") ? "354 go" : line.startsWith("QUIT") ? "221 bye" : "250 ok";
                    // Updated after the reply is chosen, from the same line: DATA opens the body
                    // and "." closes it.
                    data = data ? !line.equals(".") : line.startsWith("DATA");
                    if (reply != null) {
                        out.print(reply + "\r\n");
                        out.flush();
                    }
                }
            } catch (Exception e) {
                // The exception text lands in the recorded mail, so the assertions below print it
                // if delivery broke.
                mail.append(e);
            }
        });
        // Started before the server, so accept is already waiting when the mail transport mode
        // connects.
        listener.start();
        // Three services: the message service with one mail transport mode aimed at the listener's
        // port, the directory, then the dispatcher.
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "MdMailTestSM", port,
            "jdbc:hsqldb:mem:mdmailtest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.messageService.MessageService",
            "service.1.startable=true",
            "service.1.configRoot=" + dir.newFolder("ms"),
            "service.1.spooler.directory=" + dir.newFolder("spooler"),
            "service.1.filtersPersistenceFile=filters.ser",
            "service.1.dests.Myself=Myself",
            "service.1.tm.1=com.lordevik.tt.genSrv.Services.messageService.tm.email.SMTP_POP_TransportMode",
            "service.1.tm.1.alias=mail",
            "service.1.tm.1.smtp.host=localhost",
            "service.1.tm.1.smtp.port=" + smtp.getLocalPort(),
            "service.1.tm.1.smtp.sender=root@localhost",
            "service.1.tm.1.autoAckR=true",
            "service.1.tm.1.unqueuePeriod=500",
            "service.1.tm.1.spooler.directory=" + dir.newFolder("mail"),
            "service.1.scodec.1=com.lordevik.tt.genSrv.Services.messageService.StringStreamCodec",
            "service.2=com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessor",
            "service.2.startable=true",
            "service.2.plugin.propertyStorer.serialFile=" + new File(dir.getRoot(), "entities.ser"),
            "service.3=com.lordevik.tt.genSrv.Services.messageDispatcher.MsgDispatcher",
            "service.3.startable=true",
            "service.3.tempDirectory=" + dir.newFolder("md"));

        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        new SqlFile("HsqlDB/tables/GEN_DA.sql").execute(db);
        new SqlFile("HsqlDB/tables/GEN_MD.sql").execute(db);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            // Takes the first contact address type the message service offers; with only the mail
            // transport mode configured, the cast on the next line expects it to build email
            // addresses.
            AbstractContactAddressFactory factory = (AbstractContactAddressFactory)
                new MessageServiceConnection(null).getAvailableContactAddressTypes().iterator().next();
            EmailContactAddress address = (EmailContactAddress) factory.buildContactAddress();
            // This ident is what the request names as its contact address below.
            address.setIdent("opsMail");
            address.setExternal(true);
            address.setEmailAddress("ops@localhost");
            DirectoryAccessorConnection directory = new DirectoryAccessorConnection(null);
            // The entity name is the destination name the request uses.
            Entity operators = (Entity) directory.createEntity(5, "operators");
            // The address list is stored under the IContactAddress class key, in a mutable
            // ArrayList.
            operators.setAttribute(IContactAddress.class, new ArrayList<>(Collections.singletonList(address)));
            directory.saveEntity(operators);

            MsgDispatcherConnection dispatcher = new MsgDispatcherConnection(null);
            Request request = new Request();
            request.setDestinationName("operators");
            request.setContactAddressID("opsMail");
            request.setInformation(new Information("hello by mail"));
            int id = dispatcher.send(request);

            IRequest kept = null;
            // Polls every 200 ms until the request succeeds; the loop has no bound of its own, so
            // the 60-second test timeout ends it, and any failed status stops it at once with its
            // detail.
            while (kept == null || !(kept.getStatus() instanceof SuccessStatus)) {
                Thread.sleep(200);
                kept = (IRequest) dispatcher.getRequestList(null).get(0);
                assertEquals(id, kept.getRequestID());
                assertTrue(kept.getDetailStatus(), !(kept.getStatus() instanceof FailedStatus));
            }
            // Waits up to 10 seconds for the listener to finish reading the session before the
            // recorded mail is inspected.
            listener.join(10000);
            // The RCPT line shows the address came from the directory entity; the body text shows
            // the information itself was delivered.
            assertTrue(mail.toString(), mail.toString().contains("RCPT TO:<ops@localhost>"));
            assertTrue(mail.toString(), mail.toString().contains("hello by mail"));
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
            // Closed after the server shut down; if the listener is still blocked in accept,
            // closing the socket ends that call.
            smtp.close();
        }
    }
}
