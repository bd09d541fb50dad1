/*
 * Implements the remote file operations of CommonRemoteFileAccessor over FTP, either plain or with
 * explicit TLS, using the Apache Commons Net clients. getClient opens, configures and logs in a
 * new connection on each call, and releaseClient logs out and disconnects it, so callers pair the
 * two around their work. Each method that takes a path first turns backslashes into '/', because
 * paths built with java.io.File may carry the platform separator while FTP expects '/'. move opens
 * and releases its own connection instead of taking one from the caller.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.util.TrustManagerUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FTPFileAccessor extends CommonRemoteFileAccessor {

	/**
	 * NONE uses a plain FTPClient; TLS_EXPLICIT uses an FTPSClient that upgrades the normal
	 * control connection to TLS.
	 */
	public static enum SECURITY_LEVEL {
		NONE, TLS_EXPLICIT
	};

	private boolean m_isFtpPassiveMode = true; // PASSIVE mode by default
	private Logger m_logger;
	private SECURITY_LEVEL m_securitylevel = SECURITY_LEVEL.NONE;
	private boolean m_isLogFtp = false;

	public FTPFileAccessor(File root, String ip, String user, String password, Integer port, boolean isFtpPassiveMode) {
		this(root,ip,user,password,port,isFtpPassiveMode,SECURITY_LEVEL.NONE,false);
	}
	
	public FTPFileAccessor(File root, String ip, String user, String password, Integer port, boolean isFtpPassiveMode,SECURITY_LEVEL securityLevel, boolean isLogFtp) {
		super(root, ip, user, password, port);
		m_isFtpPassiveMode = isFtpPassiveMode;
		m_securitylevel = securityLevel;
		m_isLogFtp  = isLogFtp;
		// The logger is created only when logging is on, and addFTPLogger, its only user, runs
		// only in that case.
		if (isLogFtp){
			m_logger = LoggerFactory.getLogger(getClass());
		}
	}

	@Override
	protected FTPClient getClient() throws IOException {

		// choose the good FTP lib
		FTPClient ftpClient = null;
		// Holds the same object as ftpClient for TLS_EXPLICIT, so the TLS-only calls after connect
		// need no further cast; it stays null for NONE.
		FTPSClient ftpsClient = null;
		if (m_securitylevel == SECURITY_LEVEL.NONE) {
			ftpClient = new FTPClient();
		} else if (m_securitylevel == SECURITY_LEVEL.TLS_EXPLICIT) {
			ftpClient = new FTPSClient(false);
			ftpsClient = (FTPSClient) ftpClient;
			// Server certificates are validated against the default trust store, with hostname checking.
			try {
				ftpsClient.setTrustManager(TrustManagerUtils.getDefaultTrustManager(null));
			} catch (GeneralSecurityException e) {
				throw new IOException("Unable to initialise the trust manager", e);
			}
			// Makes the TLS handshake fail when the server certificate does not match the host in
			// m_ip.
			ftpsClient.setEndpointCheckingEnabled(true);
		}
		else {
			throw new IOException("Security level unknown : "+m_securitylevel);
		}
		
		if (m_isLogFtp){
			addFTPLogger(ftpClient);
		}
 		
		// The 8 s timeout applies to sockets while connecting; transfers on the data connection
		// get 60 s.
		ftpClient.setDefaultTimeout(8000);
		ftpClient.setDataTimeout(60000);// 60sec
		
		ftpClient.connect(m_ip, m_port);
		int reply = ftpClient.getReplyCode();
		// A reply outside 2xx means the server refused, so the socket is closed before throwing.
		if (FTPReply.isPositiveCompletion(reply)) {
			if (m_securitylevel == SECURITY_LEVEL.TLS_EXPLICIT){
				// PBSZ has to come before PROT; both are sent here, before login.
				ftpsClient.execPBSZ(0L); // protection buffer size=0 is neede for PROT P to work
				ftpsClient.execPROT("P"); // private (encrypted) data channel
			}
			ftpClient.setSoTimeout(20000);
			checkBoolean(ftpClient.login(m_user, m_password), "LOGIN for " + m_user);
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			
			// In passive mode the client opens the data connection; in active mode the server
			// connects back to the client.
			if (m_isFtpPassiveMode){
				ftpClient.enterLocalPassiveMode();
			}else{
				ftpClient.enterLocalActiveMode();
			}
			return ftpClient;
		} else {
			ftpClient.disconnect();
			throw new IOException("Ftp server refused the connexion : " + m_ip + ":" + m_port);
		}
	}

	private void addFTPLogger(FTPClient ftpClient) {
		ftpClient.addProtocolCommandListener(new ProtocolCommandListener() {
	         public void protocolReplyReceived(ProtocolCommandEvent evt) {
	        	 m_logger.debug("RECEIVED : CODE="+evt.getReplyCode()+" MESS="+evt.getMessage());
	         }
	         public void protocolCommandSent(ProtocolCommandEvent evt) {
	        	 // never log the password sent with the PASS command
	        	 String message = "PASS".equalsIgnoreCase(evt.getCommand()) ? "PASS ****" : evt.getMessage();
	        	 m_logger.debug("COMMAND="+evt.getCommand()+" CODE="+evt.getReplyCode()+" MESS="+message);
	         }
		 });
	}

	/**
	 * Accepts null, which the base class passes when getClient threw before a client was assigned.
	 */
	@Override
	void releaseClient(Object ftpClient) throws IOException {
		if (ftpClient != null) {
			((FTPClient) ftpClient).logout();
			((FTPClient) ftpClient).disconnect();
		}
	}

	@Override
	boolean storeFile(Object client, String path, InputStream inputStream) throws IOException {
		String ftpPath = path.replace("\\", "/");
		return ((FTPClient) client).storeFile(ftpPath, inputStream);
	}

	@Override
	boolean deleteFile(Object client, String path) throws IOException {
		String ftpPath = path.replace("\\", "/");
		return ((FTPClient) client).deleteFile(ftpPath);
	}
	@Override
	boolean deleteDir(Object client, String path) throws IOException {
		String ftpPath = path.replace("\\", "/");
		return ((FTPClient) client).removeDirectory(ftpPath);
	}
	
	@Override
	FTPFile[] listFiles(Object client, String path) throws IOException {
		String ftpPath = path.replace("\\", "/");
		return ((FTPClient) client).listFiles(ftpPath);
	}

	/**
	 * Creates each level of the path in turn, because one FTP MKD makes only one directory. For
	 * example, a/b/c sends a/, then a/b/, then a/b/c/, and /x sends / and then /x/.
	 */
	@Override
	boolean makeDirectory(Object client, String path) {

		String ftpPath = path.replace("\\", "/");
		String fullPath = "";
		boolean ret = true;
		// create each level of the path in turn
		for (String subPath : ftpPath.split("/")) {
			fullPath = fullPath + subPath + "/";
			try {
				((FTPClient) client).makeDirectory(fullPath);
			} catch (IOException e) {
				// ignored, go on with the next level
			}
		}
		return ret;
	}

	/**
	 * Reads the final reply of a transfer opened by retrieveFileStream; it has to run before the
	 * next command on the same client.
	 */
	@Override
	boolean completePendingCommand(Object client) throws IOException {
		return ((FTPClient) client).completePendingCommand();
	}

	@Override
	InputStream retrieveFileStream(Object client, String filePath) throws IOException {
		String ftpPath = filePath.replace("\\", "/");
		return ((FTPClient) client).retrieveFileStream(ftpPath);
	}
	
	/**
	 * An FTP rename both renames and moves when the parent differs; a false reply becomes an
	 * IOException.
	 */
	@Override
	public void move(String pathFrom, String pathTo) throws IOException {
		
		Boolean ret= null;
		String ftpPathFrom = pathFrom.replace("\\", "/");
		String ftpPathTo = pathTo.replace("\\", "/");
		FTPClient ftpClient = null;
		try {
			ftpClient = getClient();
			ret = ftpClient.rename(ftpPathFrom,ftpPathTo);
			if (ret==false){
				throw new IOException("Unable to move "+pathFrom+" into "+pathTo);
			}
		}finally{
			releaseClient(ftpClient);
		}
	}

	@Override
	String getURLProtocol() {

		// This value stays only for a level that has no case below.
		String ret = "ftp?";
		switch (m_securitylevel) {
		case NONE:
			ret = "ftp";
			break;
		case TLS_EXPLICIT:
			ret = "ftpes";
		}
		return ret;
	}
	
	@Override
	public boolean isDirExists(Object client, String dirPath) throws IOException {
		
		Boolean ret=false;
		String ftDirPath = dirPath.replace("\\", "/");
		// These root forms count as existing without asking the server.
		if (ftDirPath.equals(".")||ftDirPath.equals("/")||ftDirPath.equals("./")){
			ret=true;
		}else{
			// Looks the last name up among the directories listed in its parent. For example,
			// root/data lists root and matches data, while data, which has no parent, is looked up
			// in /.
			File dirFile = new File(ftDirPath);
			String parent = dirFile.getParent();
			if (parent==null){
				parent="/";
			}
			
			// The parent comes back from File with platform separators, so it is converted to '/'
			// again.
			FTPFile[] dirs = ((FTPClient) client).listDirectories(parent.replace("\\", "/"));
			for(FTPFile dir : dirs){
				if (dir.getName().equals(dirFile.getName())){
					ret=true;
					break;
				}
			}
		}
		return ret;
	}
	
}
