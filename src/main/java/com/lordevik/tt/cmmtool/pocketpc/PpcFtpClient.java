/*
 * Wraps an FTP connection to a pocket device: it parses the server name from the welcome line and
 * the working directory from the PWD reply, copies directory trees in both directions, and empties
 * remote directories. The tree operations list remote entries through listFtpFiles, which turns
 * each `ls` line into an FtpFile, then act on each entry through putPocketFile, getPocketFile or
 * delete. Before each entry they ask the ProcessMonitorHandler whether the process was cancelled.
 * Most public operations are synchronized on the client, so concurrent callers cannot interleave
 * commands on the one connection. Instances come only from getPpcFtpClient, which needs a non-null
 * factory key.
 */
package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.process.ProcessMonitorHandler;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Components.netUtilities.ftp.FullFtpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PpcFtpClient extends FullFtpClient {

	/**
	 * Protected so PpcFtpClientFactory can log through it.
	 */
	protected static final Logger LOG = Logger.getLogger(PpcFtpClient.class.getName());

	/**
	 * Set in openServer; stays null when the welcome line lacks "220 " or " FTP server".
	 */
	private String m_name;

	private int m_iPort;

	private String m_host;

	/**
	 * Buffer size handed to StreamCopier for each file transfer in either direction.
	 */
	private static final int defaultCharBufferSize = 8192;

	/**
	 * Used at the start of each bulk operation and for the cancellation check before each entry.
	 */
	private ProcessMonitorHandler m_ProcessMonitorH = new ProcessMonitorHandler();

	/**
	 * Private, so clients are built only through the static getPpcFtpClient; m_host is kept for
	 * getHostAddress, which the factory uses as its registry key.
	 */
	private PpcFtpClient(String host, int port) throws IOException {
		super(host, port);
		m_host = host;
		init();
	}

	/**
	 * Returns null when key is null, and PpcFtpClientFactory's private singleton is the key it
	 * passes. Each call builds a new client; a duplicate host is refused by the factory, not here.
	 */
	protected static PpcFtpClient getPpcFtpClient(String host, int port, PpcFtpClientFactory key) throws IOException {
		PpcFtpClient cli = null;
		// We create a new FTPClient even if this class is already registred on this host
		if (key != null) cli = new PpcFtpClient(host, port);
		return cli;
	}

	private void init() {
		this.setDefaultSoTimeout(120000);
		this.setDefaultConnectTimeout(30000);

	}

	public void openServer(String host, int iPort) throws IOException {
		synchronized(this){

			// The first reply line read after opening is taken as the welcome line and parsed for
			// the server name.
			super.openServer(host, iPort);
			String response = getResponseString();
			m_name = extractName(response);
			m_iPort = iPort;
		}
		LOG.info("new PpcFtpClient on server " + m_name + ", port:" + m_iPort);
	}

	/**
	 * Reads the server's reply line, such as its welcome message after the connection; the server
	 * sends nothing more until a command is sent.
	 */
	public String getResponseString() throws IOException {
		return new BufferedReader(new InputStreamReader(getInputStream())).readLine();
	}

	public synchronized String getName() {
		return m_name;
	}

	public synchronized int getPort(){
		return m_iPort;
	}




	/** Extracts the server name from the welcome message:<b>
	 * Example response :	220 HOSTNAME FTP server (Version 4.0) ready.
	 * </b>
	 * */
	private String extractName(String response) {
		String name = null;
		String begStr = "220 ";
		String endStr = " FTP server";
		// Example: "220 HOSTNAME FTP server (Version 4.0) ready." gives beg 0, which becomes 4,
		// and end 12, so the name is "HOSTNAME". The response must be non-null.
		int beg = response.indexOf(begStr);
		int end = response.indexOf(endStr);
		if (beg != -1 && end != -1) {
			beg += begStr.length();
			name = response.substring(beg, end);
		}
		return name;
	}

	public synchronized String getWorkDir() throws IOException{
		// r?pondra :	257 "/Program Files" is current directory.
		String str = pwd();
		LOG.info(str);
		String toReturn = null;
		// Keeps the text between the first and last double quote, so `257 "/Program Files" is
		// current directory.` yields /Program Files; with no quote it returns null.
		int first = str.indexOf('"');
		int last = str.lastIndexOf('"');
		if(first != -1 && last != -1){
			toReturn = str.substring(first+1,last);
		}
		return toReturn;

	}

	public synchronized int copyLocalDirToPocketDir(String localDirPath, String remoteDirPath, boolean recursive) throws IOException, InterruptedException {
		m_ProcessMonitorH.getProcessMonitorRef();
		int nbFiles = 0;
		// A null path becomes empty, which canonicalizes locally to the working directory and adds
		// no "/" prefix remotely.
		if(localDirPath == null){localDirPath = "";}
		if(remoteDirPath == null){remoteDirPath = "";}
		File localFile = new File(localDirPath);
		localFile = localFile.getCanonicalFile();
		// ? chaque fois qu'on copy dans un r?pertoire il faut qu'il existe !
		FtpFile remoteFile = new FtpFile(this, remoteDirPath);
		// The remote target is created before the isDirectory check below, so the copy can proceed
		// when the target is new.
		this.mkdir(remoteFile.getPath());
		StringBuffer msg = new StringBuffer("Copying to pocket from ");
		// msgLen marks the end of "Copying to pocket from ", so the message can be rebuilt for
		// each entry.
		int msgLen = msg.length();
		msg.append(localFile.getAbsolutePath()).append(" to ").append(remoteDirPath);
		LOG.info(msg.toString());

		if(localFile.isDirectory() && remoteFile.isDirectory()){
			File[] files  = localFile.listFiles();

			StringBuffer bf01 = new StringBuffer();
			// bf01 and bf02 hold the directory prefixes, and each entry truncates back to them
			// before appending its name. For example, local "a" and remote "b" with entry x.txt
			// give "a" + separator + "x.txt" and "b/x.txt". The prefix comes from localDirPath,
			// not the canonical path.
			bf01.append(localDirPath).append(localDirPath.equals("")?"":File.separator);
			int bf01Length = bf01.length();
			StringBuffer bf02 = new StringBuffer();
			bf02.append(remoteDirPath).append(remoteDirPath.equals("")?"":"/");
			int bf02Length = bf02.length();
			msg.setLength(msgLen);
			msgLen = msg.length();
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				bf01.setLength(bf01Length);
				bf01.append(f.getName());
				bf02.setLength(bf02Length);
				bf02.append(f.getName());
				msg.setLength(msgLen);
				msg.append(bf01).append(" to ").append(bf02);

				msg.insert(0,"While   ");
				// The checker receives text such as "While   Copying to pocket from a/x.txt to
				// b/x.txt".
				m_ProcessMonitorH.checkProcessCanceled(msg.toString());

				// remove the prefix so the next setLength keeps "Copying to pocket from "
				msg.delete(0,"While   ".length());

				if(f.isFile()){

					putPocketFile(bf01.toString(), bf02.toString());
					nbFiles++;
				}
				else if(recursive){
					if(f.isDirectory()){
						// Only regular files are counted; subdirectories add the counts from their
						// recursion, and without recursive they are skipped.
						nbFiles +=copyLocalDirToPocketDir(bf01.toString(), bf02.toString(), true);

					}
				}
			}
		}else{
			if(LOG.isLoggable(Level.WARNING)){
				LOG.warning(
						"Not ftp copy done : "
						+localFile
						+" isDirectory="+localFile.isDirectory()
						+" to remote "+remoteFile.getPath()
						+" isDirectory="+remoteFile.isDirectory()
				);
			}
		}
		LOG.info("Copied to pocket from "+localFile.getAbsolutePath()+" to "+remoteDirPath+" : "+nbFiles+ " files");

		return nbFiles;
	}

	public synchronized void putPocketFile(String localPath, String pocketPath) throws IOException {
		if (localPath == null) return;
		// The default remote name is the local base name, relative to the server's current
		// directory.
		if(pocketPath == null){pocketPath = new File(localPath).getName();}

		FileInputStream  in = null;
		OutputStream out = null;
		// The first IOException is held until both streams are closed and is then rethrown; errors
		// from close are swallowed.
		IOException ioEx = null;
		try{
			final File file = new File(localPath);
			LOG.info("put localFileName : "+ localPath +" (size = "+file.length()+" bytes) to "+pocketPath);
			in = new FileInputStream(file);

			out = this.put1(pocketPath);
			StreamCopier.copy(in, out, defaultCharBufferSize);
		}catch(IOException e){ioEx = e;}
		finally{
			if(in != null){
				try{in.close();}catch(IOException e){}
			}
			if(out != null){
				try{out.close();}catch(IOException e){}
			}
		}
		if(ioEx != null){throw ioEx;}

	}

	public synchronized int  copyPocketDirToLocalDir(String remoteDirPath , String localDirPath, boolean recursive) throws IOException, InterruptedException {
		m_ProcessMonitorH.getProcessMonitorRef();
		int nbFiles = 0;
		if(localDirPath == null){localDirPath = "";}
		if(remoteDirPath == null){remoteDirPath = "";}
		File localFile = new File(localDirPath);
		localFile = localFile.getCanonicalFile();
		// The local target is created when missing, so the isDirectory check below holds unless
		// the path names a file or mkdirs fails.
		if(!localFile.exists()){localFile.mkdirs();}
		FtpFile remoteFile = new FtpFile(this, remoteDirPath);
		String msg = "Copying pocketDir from "+remoteDirPath+" to "+ localFile.getAbsolutePath();
		LOG.info(msg);
		if(localFile.isDirectory() && remoteFile.isDirectory()){
			FtpFile[] files  = listFtpFiles(remoteDirPath);
			StringBuffer bf01 = new StringBuffer();
			bf01.append(localDirPath).append(localDirPath.equals("")?"":File.separator);
			int bf01Length = bf01.length();
			StringBuffer bf02 = new StringBuffer();
			bf02.append(remoteDirPath).append(remoteDirPath.equals("")?"":"/");
			int bf02Length = bf02.length();
			// The same message is given to every cancellation check in this directory.
			msg = "While "+ msg;
			for (int i = 0; i < files.length; i++) {
				m_ProcessMonitorH.checkProcessCanceled(msg);
				FtpFile f =  files[i];
				if(f.isFile()){
					bf01.setLength(bf01Length);
					bf01.append(f.getName());
					bf02.setLength(bf02Length);
					bf02.append(f.getName());

					// Rejects remote names that resolve outside localFile, such as "../x", before
					// anything is written.
					checkLocalChild(localFile, f.getName());
					getPocketFile(bf02.toString(), bf01.toString());
					nbFiles++;
				}
				else if(recursive){
					if(f.isDirectory()){
						checkLocalChild(localFile, f.getName());
						// The recursive call uses the entry's remote path and the canonical local
						// path, not the bf01 and bf02 prefixes.
						nbFiles += copyPocketDirToLocalDir(f.getPath(), localFile.getAbsolutePath()+File.separator+f.getName(), recursive);
					}
				}
			}
		}
		LOG.info("Copy pocketDir from "+remoteDirPath+" to "+ localFile.getAbsolutePath()+" : "+nbFiles+ " files");
		return nbFiles;
	}

	/**
	 * Canonicalizes dir/name and requires it to start with the canonical dir plus a separator. The
	 * added separator stops a sibling like /data2 from matching /data. For example, dir /data with
	 * name "../etc" gives /etc, which does not start with "/data/", so it throws.
	 */
	private static void checkLocalChild(File dir, String name) throws IOException {
		File child = new File(dir, name).getCanonicalFile();
		String base = dir.getCanonicalPath();
		if(!base.endsWith(File.separator)){base += File.separator;}
		if(!child.getPath().startsWith(base)){
			throw new IOException("Remote file name outside of local directory " + dir.getPath() + " : " + name);
		}
	}

	public synchronized void getPocketFile(String pocketPath, String localPath) throws IOException {
		if(pocketPath == null)return;
		// The default local name is the text after the last '/', placed in the process working
		// directory.
		if(localPath == null){localPath = pocketPath.substring(pocketPath.lastIndexOf('/')+1);}

		InputStream in = null ;
		FileOutputStream out = null ;
		IOException ioEx = null ;
		try{
			LOG.info("Get remoteFile : " +pocketPath +" to "+localPath);
			in = this.get(pocketPath);
			final File dest = new File(localPath);
			// Parent directories are created first so that FileOutputStream can open the file.
			if(dest.getParentFile() != null){dest.getParentFile().mkdirs();}
			out = new FileOutputStream(dest);
			StreamCopier.copy(in, out, defaultCharBufferSize);
		}catch(IOException e){ioEx= e;}
		finally{
			if(in!=null){try{in.close();}catch(IOException e){}}
			if(out!=null){try{out.close();}catch(IOException e){}}
		}
		if(ioEx != null){throw ioEx;}
	}

	public synchronized int emptyDirectory(String pocketDir, boolean recursive) throws IOException, InterruptedException {
		return this.emptyDirectory(new FtpFile(this, pocketDir), recursive);
	}

	/**
	 * Deletes the listed files and, when recursive, empties each subdirectory before deleting it;
	 * every deleted file and directory adds to the count. The directory passed in is not deleted.
	 */
	private int emptyDirectory(FtpFile dir, boolean recursive) throws IOException, InterruptedException {
		m_ProcessMonitorH.getProcessMonitorRef();
		String msg = "Emptying Directory : "+dir.getPath();
		LOG.info(msg);
		int iNb =0;
		FtpFile[] files  = listFtpFiles(dir.getPath());
		msg = "While "+msg;
		for (int i = 0; i < files.length; i++) {
			// The cancellation check is given the server name.
			m_ProcessMonitorH.checkProcessCanceled(this.getName());
			FtpFile f =  files[i];
			if(f.isFile()){
				delete(f.getPath());
				iNb++;
			} else if(recursive){
				if(f.isDirectory()){
					iNb +=emptyDirectory(f, recursive);
					// Runs only after the recursion has emptied the subdirectory.
					delete(f.getPath());
					iNb++;
				}
			}
		}
		LOG.info("emptyDirectory : "+dir.getPath()+", "+iNb+" deleted");
		return iNb;

	}

	/**
	 * A FileNotFoundException counts as a successful deletion unless its message contains
	 * "Permission denied". Other errors whose message contains "522" are logged and swallowed; all
	 * remaining errors are rethrown.
	 */
	public synchronized void delete(String path) throws IOException {
		if(LOG.isLoggable(Level.INFO)){LOG.info("delete pocket file "+path);}
		try{
			super.delete(path);
		}catch(IOException e){
			if(e instanceof FileNotFoundException){
				if(e.getMessage().indexOf("Permission denied")!=-1){
					LOG.log(Level.WARNING ,"Error Deleting path, permission denied",e);
					throw e;
				}
				LOG.info("File not found, we consider deletion as ok : "+path);
			}else{
				LOG.log(Level.WARNING ,"Error Deleting path",e);
				if(e.getMessage().indexOf("522")==-1){throw e;}
			}
		}
	}

	public synchronized FtpFile[] listFtpFiles(String path) throws IOException{
		// Local separators become '/', so "a\b" on Windows is sent as "a/b"; a null or blank path
		// is passed to ls as null.
		path = path!=null?path.replace(File.separatorChar,'/'):null;
		StringBuffer buf = new StringBuffer();
		final LinkedList lst = new LinkedList();
		String line = null;

		InputStream  in = null ;
		BufferedReader data = null ;
		IOException ioEx = null;

		try{
			in = ls((path==null||path.trim().length()==0)? null:path);
			data = new BufferedReader(new InputStreamReader(in));
			String NL = "\r\n";
			while ((line = data.readLine()) != null) {
				// Each listing line becomes one FtpFile; buf keeps the raw text only for the log
				// line below.
				lst.add(new FtpFile(this, line));
				buf.append(line).append(NL);
			}
		}catch(IOException ex){ioEx = ex;}
		finally{
			if(data!=null){try{data.close();}catch(IOException e){}}
			if(in!=null){try{in.close();}catch(IOException e){}}
		}
		// A FileNotFoundException, or another error mentioning "522", returns whatever entries
		// were read, possibly none; other errors are rethrown.
		if(ioEx!=null){
			if(ioEx instanceof FileNotFoundException){
				LOG.info("File not Found : "+path);
			}
			else{
				LOG.log(Level.WARNING , "Error listing "+path, ioEx);
				if(ioEx.getMessage().indexOf("522")==-1){throw ioEx;}
			}
		}
		LOG.info("listFtpFiles result :\r\n"+buf.toString());
		return (FtpFile[]) lst.toArray(new FtpFile[lst.size()]);

	}

	public void mkdir(String directory) throws IOException{
		if(LOG.isLoggable(Level.FINE)){LOG.fine("FTP mkdir for : "+directory);}
		super.mkdir(directory);
	}
	public FtpFile getFtpFile(String remotePath){
		return new FtpFile(this, remotePath);
	}

	/**
	 * Returns the host given to the constructor, which the factory uses as its registry key.
	 */
	public String getHostAddress() {
		return m_host;
	}
}
