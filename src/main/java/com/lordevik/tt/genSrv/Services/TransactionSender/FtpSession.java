/*
 * Sends outbound files to an FTP server configured through properties. init reads the temporary
 * path, host, port, credentials, remote directory and retry count, and creates the local directory
 * part of the temporary path. startSession must then connect, log in and change into the remote
 * directory. For each file, addFileAndRetry calls addFile, which writes the file to a local copy,
 * uploads it under a temporary remote name and renames it to its final name; when the server
 * closes the connection, it reconnects and tries again. endSession disconnects the single
 * FTPClient that all calls share.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

import com.oroinc.net.ftp.FTP;
import com.oroinc.net.ftp.FTPClient;
import com.oroinc.net.ftp.FTPConnectionClosedException;
import com.oroinc.net.ftp.FTPReply;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uitvoersessie die bestanden via ftp verstuurt.
 */
public class FtpSession implements  IOutboundSession {

    private String  m_temporaryDir;
    private static final String IDINI_TEMPORARYDIR= "tempdir";
    private static final String IDINI_HOST = "host";
    private static final String IDINI_PORT = "port";
    private static final int DFLT_PORT = 21;
    private static final String IDINI_LOGIN_NAME = "login.name";
    private static final String IDINI_LOGIN_PASSWD = "login.password";
    private static final String IDINI_WRKDIR = "directory";
    private static final String IDINI_RETRY = "retry";
    private static final int DFLT_RETRY = 3;

	private FTPClient m_ftp;
    private String m_ftpHost;
    private HostContext m_host;
    private int m_port;
    private String m_passwd;
    private String m_login;
    private String m_wrkdir;
	private boolean m_connected = false;
    private int m_retryNumber;
    private NoOpSender m_noopsender;

    public void init(PropertyReader pr, HostContext host) throws Exception {

        m_host = host;
        // The tempdir value is used as a prefix: addFile appends the file id to it, so it must end
        // in a separator to denote a directory.
        m_temporaryDir = pr.getAsFileName(IDINI_TEMPORARYDIR);

        // kijk of directory bestaat en maak hem desgewenst
        String dir = searchForDirectoryName(File.separatorChar, m_temporaryDir);
        // searchForDirectoryName returns the text before the last separator, so for /data/out/tmp_
        // the directory /data/out is created when missing. With no separator, nothing is created.
        if (dir != null) {
            File directory = new File(dir);
            if(!directory.exists()) {
                directory.mkdirs();
                debug("Directory " + directory + " created");
            }
        }

    	m_ftp = new FTPClient();
        m_ftpHost =  pr.getAsString(IDINI_HOST);
        // Without a port property, the standard FTP control port 21 is used.
        m_port =  (int)pr.getAsLong(IDINI_PORT, DFLT_PORT);
        m_login = pr.getAsString(IDINI_LOGIN_NAME);
        m_passwd = pr.getAsString(IDINI_LOGIN_PASSWD);
        m_wrkdir = pr.getAsString(IDINI_WRKDIR);
        m_retryNumber =  (int)pr.getAsLong(IDINI_RETRY, DFLT_RETRY);
    }
    
    private void debug(String message) {
        m_host.debug(2,message);
    }

    public void startSession() throws IOException {
        debug("start session - connecting to FTP");
		connect();
    }

    public void addFileAndRetry(IOutboundFile iof) throws Exception {
        // With a retry setting of zero or less, the loop never runs and the method throws at once
        // without sending anything.
        int retry = 0;

        // Only a closed connection is retried after reconnecting; any other exception leaves at
        // once. With the default of 3, three closed connections in a row give up and throw.
        while( retry < m_retryNumber){
            try {
                addFile(iof);
            } catch (FTPConnectionClosedException e) {
                retry++;
                // No reconnect follows the last failed attempt, since the loop ends there. A
                // reconnect that itself throws leaves the method with that exception.
                if (retry < m_retryNumber) {
                    reconnect();
                }
                continue;
            }
            break;
        }

        // retry equals m_retryNumber only when every attempt failed; a failure is logged and
        // thrown.
        if (retry < m_retryNumber) {
            debug("Sending succeeded after " + retry + " retries");
        } else {
            debug("Sending failed:" + m_ftp.getReplyString());
            throw new IOException("Sending failed:" + m_ftp.getReplyString());
        }

    }
    
    public void addFile(IOutboundFile iof) throws Exception {

        // Only the FtpOutboundFile made by createInstance is accepted here; any other
        // IOutboundFile fails this cast.
        FtpOutboundFile of = (FtpOutboundFile)iof;
        // The local copy is the tempdir prefix plus the file id, and the same path is overwritten
        // on every retry of this file.
        File tempFile = new File(m_temporaryDir + iof.getParams().getId().toString());
        OutputStream outputstream  = new FileOutputStream(tempFile);
        // write also flags the lines, so each retry runs updateRead again for every line.
        of.write(outputstream);
        outputstream.flush();
        outputstream.close();

        InputStream input = new FileInputStream( tempFile );
        String tempName = of.getTempRemoteName();
        String finalName = of.getFinalRemoteName();

        debug("Attempt to send "+ tempFile + " to "+ tempName);

        // The upload goes to the temporary name, and the final name is only produced by the rename
        // below, after storeFile returned true.
        boolean b = m_ftp.storeFile( tempName, input );
        if (!b) throw new IOException("copy failed " + m_ftp.getReplyString());

        input.close();


        debug("Rename to: " + finalName);
        // b now holds failure, the inverse of what rename returned.
        b = !m_ftp.rename(tempName, finalName);
        if (b) throw new IOException("Rename failed"  + m_ftp.getReplyString());
        
    }

    public void endSession() throws Exception {
        debug("End session");
		// The connection is dropped without an FTP logout.
		m_ftp.disconnect();
    }

    public IOutboundFile createInstance(
        IFileParameters fp,
        IFileWriterFactory fwf,
        Transaction tr,
        HostContext host)
        throws Exception {

        debug("Create new outbound file");
        // addFile later casts the returned object back to FtpOutboundFile.
        return new FtpOutboundFile(fp, fwf, tr, host);
    }

    /**
     * connecteer. Hij zet pas m_connected op true als alles OK geweest is.
     */
    private void connect() throws IOException {
		try {
            debug("Connecting to " + m_ftpHost);
            m_ftp.connect(m_ftpHost, m_port);

			int reply = m_ftp.getReplyCode();
			// A reply outside the 2xx range means the server refused. Disconnecting makes the
			// isConnected test below skip the login.
			if (!FTPReply.isPositiveCompletion(reply)) {
                debug("Server refused connection");
                m_ftp.disconnect();
			}

            if (m_ftp.isConnected()) {
            	if (!m_ftp.login(m_login, m_passwd)) {
                    // A rejected login only logs out; m_connected is not set on this path.
                    m_ftp.logout();
            	} else {
                    // Set before the directory change, so a missing remote directory ends in the
                    // catch below, which clears the flag again while the socket is still open.
                    m_connected = true;
                    if (!m_ftp.changeWorkingDirectory(m_wrkdir)) {
                        throw new IOException("unknown remote directory");
                    }
                    // Files are transferred in FTP ASCII mode, so the transfer may translate line
                    // endings.
                    m_ftp.setFileType(FTP.ASCII_FILE_TYPE);
                    debug("Connected to "+m_ftpHost );
            	}
            }
		} catch (IOException e) {
            // bij een fout toch even disconnecten
            if (m_ftp.isConnected()) {
                try {
                    m_ftp.disconnect();
                    m_connected = false;
                } catch (IOException f) {
                }
            }
		} 

        // Any path that ends without m_connected being true throws a bare IOException here, which
        // makes startSession and reconnect fail.
        if (!m_connected) {
            throw new IOException();
        }

	}

    private void disconnect() throws IOException {
        debug("Disconnecting on request");
		m_ftp.disconnect();
	}

    private void reconnect() throws IOException {
		disconnect();
		connect();
	}
    /**
     * start NoOp verzender
     */
    private void initNoOp() {
        m_noopsender = new NoOpSender();
        m_noopsender.start();
    }
    
    private void endNoOp() {
        m_noopsender.stop();
    }
    /**
     * stuur iedere anderhalve minuut een NoOp
     */
    private class NoOpSender implements Runnable {
        
        private boolean m_continue;

        public void stop() {
            m_continue  = false;
        }
        
        public void start() {
            new Thread(this).start();
        }
        
        /**
         * @see java.lang.Runnable#run()
         */
        public void run() {
            m_continue  = true;
            
            try {
                while (m_continue) {
                    try {
                        m_ftp.sendNoOp();
                    } catch (FTPConnectionClosedException ex) {
                        reconnect();
                    }
                    Thread.sleep(90000);
                }
            } catch (Exception ex) {
                m_host.logEvent(ex);                
            }
               
        }
        
    }

    /**
     * Scans backward from the end for the separator. On a hit, i is its index, so the substring
     * leaves the separator out: "/data/out/tmp_" finds '/' at index 9 and yields "/data/out".
     * Null, empty or separator-free names yield null.
     */
    private String searchForDirectoryName (char separator, String name) {
        String dirName = null;
        int i = (name == null) ? 0 : name.length();
        boolean separatorFound = false;

        if (name != null && i > 0) {
            do {
               separatorFound = (separator == name.charAt(i-1));
               i--;
            } while (!separatorFound && (i > 0));
        }

        if (separatorFound) {
            dirName = name.substring(0, i);
        }

        return dirName;
    }

}
