/*
 * Runs the transport mode against small in-process POP and SMTP servers. Each server is a thread
 * on a ServerSocket bound to a free port, and it records every command line it reads. The
 * transport mode is set up from Properties and a proxied ITransportModeHost whose getConfigRoot
 * returns the temporary directory. POP sources are read from a source.ini written into that
 * directory. The assertions inspect the recorded commands only after the server thread has been
 * joined with a timeout.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.email;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost;
import com.lordevik.tt.genSrv.Services.messageService.MSMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/**
 * Mails read from a POP source: one that could not be delivered stays on the server. A mail sent
 * by SMTP ends its connection.
 */
public class SMTP_POP_TransportModeTest {

    @Test
    public void aMailThatIsNotDeliveredStaysOnTheServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getLocalPort for the
        // client settings.
        final ServerSocket server = new ServerSocket(0);
        // A CopyOnWriteArrayList because the server thread writes commands while the test thread
        // later reads them.
        final List<String> commands = new CopyOnWriteArrayList<String>();
        Thread pop = new Thread() {
            public void run() {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
                    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                    // The length of this single mail is what STAT and LIST report as its size.
                    String mail = "Subject: hello\r\n\r\nplain text\r\n";
                    out.print("+OK ready\r\n");
                    out.flush();
                    for (String line; (line = in.readLine()) != null;) {
                        commands.add(line);
                        // Only the first word, uppercased, decides the reply, so arguments such as
                        // a message number are ignored.
                        String cmd = line.split(" ")[0].toUpperCase();
                        if (cmd.equals("STAT")) {
                            out.print("+OK 1 " + mail.length() + "\r\n");
                        } else if (cmd.equals("TOP") || cmd.equals("RETR")) {
                            out.print("+OK\r\n" + mail + ".\r\n");
                        } else if (cmd.equals("LIST")) {
                            // A bare LIST gets a multi-line listing ending in a lone dot; LIST
                            // with a number gets a single line.
                            out.print(line.trim().equals("LIST") ? "+OK\r\n1 " + mail.length() + "\r\n.\r\n" : "+OK 1 " + mail.length() + "\r\n");
                        } else if (cmd.equals("CAPA") || cmd.equals("UIDL") || cmd.equals("AUTH")) {
                            // These three get -ERR. Every other command, DELE included, gets +OK,
                            // so any DELE sent would be accepted and recorded.
                            out.print("-ERR\r\n");
                        } else {
                            out.print("+OK\r\n");
                        }
                        out.flush();
                        // The thread returns after answering QUIT, and try-with-resources then
                        // closes the socket.
                        if (cmd.equals("QUIT")) {
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        pop.start();
        File dir = Files.createTempDirectory("popSources").toFile();
        try (FileWriter w = new FileWriter(new File(dir, "source.ini"))) {
            // One POP source with its host, port, user and password.
            w.write("pop.host=127.0.0.1\npop.port=" + server.getLocalPort() + "\npop.user=u\npop.pass=p\n");
        }
        Properties p = new Properties();
        p.setProperty("smtp.host", "localhost");
        p.setProperty("smtp.sender", "root@localhost");
        p.setProperty("pop.directory", dir.getAbsolutePath());
        transportMode(p, dir).checkMessages();
        // The join is bounded so a client that never sends QUIT cannot hang the test.
        pop.join(5000);
        server.close();
        new File(dir, "source.ini").delete();
        dir.delete();
        // No DELE among the recorded commands means the mail was left on the server.
        assertFalse("commands: " + commands, commands.toString().contains("DELE"));
    }

    @Test
    public void aSentMailClosesItsSmtpConnection() throws Exception {
        final ServerSocket server = new ServerSocket(0);
        final List<String> commands = new CopyOnWriteArrayList<String>();
        Thread smtp = new Thread() {
            public void run() {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
                    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                    out.print("220 ready\r\n");
                    out.flush();
                    // data is true between a DATA command and the lone dot that ends the content.
                    // Content lines get no reply and are not recorded; the dot gets 250.
                    boolean data = false;
                    for (String line; (line = in.readLine()) != null;) {
                        if (data) {
                            data = !line.equals(".");
                            out.print(data ? "" : "250 ok\r\n");
                        } else {
                            commands.add(line);
                            data = line.toUpperCase().startsWith("DATA");
                            // DATA gets 354, QUIT gets 221, and anything else gets 250.
                            out.print(data ? "354 go\r\n" : line.toUpperCase().startsWith("QUIT") ? "221 bye\r\n" : "250 ok\r\n");
                        }
                        out.flush();
                    }
                } catch (Exception e) {
                }
            }
        };
        smtp.start();
        File dir = Files.createTempDirectory("popSources").toFile();
        Properties p = new Properties();
        p.setProperty("smtp.host", "127.0.0.1");
        p.setProperty("smtp.port", "" + server.getLocalPort());
        p.setProperty("smtp.sender", "root@localhost");
        p.setProperty("pop.directory", dir.getAbsolutePath());
        EmailContactAddress addr = new EmailContactAddress();
        addr.setEmailAddress("root@localhost");
        addr.setExternal(true);
        EmailMessage mail = new EmailMessage();
        mail.setSubject("alarm");
        mail.setBody("text");
        transportMode(p, dir).unqueueMessage(new MSMessage(mail, addr));
        smtp.join(2000);
        server.close();
        dir.delete();
        // QUIT must appear among the recorded commands, so the client ended the SMTP session
        // itself.
        assertTrue("commands: " + commands, commands.toString().contains("QUIT"));
    }

    /**
     * Overriding debug and logEvent keeps output quiet. Apart from getConfigRoot, which answers
     * the given directory, every host method called through the proxy returns null.
     */
    private SMTP_POP_TransportMode transportMode(Properties p, File dir) throws Exception {
        SMTP_POP_TransportMode tm = new SMTP_POP_TransportMode() {
            protected void debug(String s) {
            }

            protected void logEvent(Throwable t) {
            }
        };
        tm.implInit(new PropertyReader(p), (ITransportModeHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ITransportModeHost.class }, (proxy, m, args) -> m.getName().equals("getConfigRoot") ? dir : null));
        return tm;
    }
}
