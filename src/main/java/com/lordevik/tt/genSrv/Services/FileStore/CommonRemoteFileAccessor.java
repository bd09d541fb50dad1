package com.lordevik.tt.genSrv.Services.FileStore;

import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.net.ftp.FTPFile;

public abstract class CommonRemoteFileAccessor implements IRemoteFileAccessor {

	/**
	 * Every public method takes paths relative to this root and prefixes it before calling the
	 * protocol primitives.
	 */
	private File m_root;
	protected String m_ip;
	protected String m_user;
	protected String m_password;
	protected Integer m_port;
	protected Date m_clientBirthDate;

	public CommonRemoteFileAccessor(File root, String ip, String user, String password, Integer port) {
		m_ip = ip;
		m_user = user;
		m_password = password;
		m_port = port;
		m_root = root;
	}

	public void init() throws IOException {
		createRootDir();
	}

	abstract void move(String pathFrom, String pathTo) throws IOException;

	abstract FTPFile[] listFiles(Object client, String path) throws IOException;

	abstract boolean completePendingCommand(Object client) throws IOException;

	abstract InputStream retrieveFileStream(Object client, String path) throws IOException;

	abstract Object getClient() throws IOException;

	abstract void releaseClient(Object client) throws IOException;

	abstract boolean makeDirectory(Object client, String path) throws IOException;

	abstract boolean storeFile(Object client, String path, InputStream inputStream) throws IOException;

	abstract boolean deleteFile(Object client, String path) throws IOException;

	abstract boolean deleteDir(Object client, String path) throws IOException;

	abstract boolean isDirExists(Object client, String dirPath) throws IOException;

	abstract String getURLProtocol();

	public String getURLGeneral() {
		return getURLGeneral(m_password);
	}

	public String getURLGeneralWithoutPassword() {
		// Masks the password with one '*' per character, e.g. a 6-character password gives
		// "******".
		return getURLGeneral(new String(new char[m_password.length()]).replace('\0', '*'));
	}

	private String getURLGeneral(String password) {
		return new String(getURLProtocol() + "://" + m_user + ":" + password + "@" + m_ip + ":" + m_port + "/" + m_root);
	}

	/**
	 * Unused here; compares against m_clientBirthDate, which is never set in this class, so a
	 * subclass must set it before calling.
	 */
	protected boolean clientIsTooOld() {
		long age = new Date().getTime() - m_clientBirthDate.getTime();
		// A client older than 60 seconds (60 * 1000 ms) counts as too old.
		return age > 60 * 1000;
	}

	/**
	 * Add files to the storage server
	 * 
	 * @param fc
	 * @param dir
	 * @throws IOException
	 */
	public void put(FileCapsule fc, File dir) throws IOException {
		// Each public operation opens its own client and releases it in finally, so no connection
		// is shared between calls.
		Object client = getClient();
		try {
			// The target directory is created if missing, and files are stored under it with names
			// as listed in the capsule.
			File path = makeDir(client, dir);
			Collection<String> files = fc.getFileList();
			for (String file : files) {
				File fileObj = new File(path, file);
				this.checkBoolean(storeFile(client, fileObj.getPath(), fc.getInputStream(file)), "PUT FILE " + file);
			}
		} finally {
			releaseClient(client);
		}
	}

	/**
	 * Get a particular file.
	 * 
	 * @param expectedDir
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public FileCapsule getFile(File expectedDir, String fileName) throws IOException {
		FileCapsule ret = new BasicFileCapsule(null);
		Object client = getClient();
		InputStream fs = null;
		try {
			// A missing directory yields an empty capsule rather than an exception.
			if (isDirExistsWithoutRoot(client, expectedDir) == false) {
				return ret;
			} else {
				String dirWithRoot = new File(m_root, expectedDir.getPath()).getPath();
				String pathOfFileWithFTPRoot = new File(dirWithRoot, fileName).getPath();
				fs = retrieveFileStream(client, pathOfFileWithFTPRoot);
				String pathFile = new File(expectedDir, fileName).getPath();
				FileCapsule fc = new BasicFileCapsule(null);
				fc.addFile(fs, fileName);
				// The transfer must be completed before the client is used for another command; a
				// false result aborts the read.
				if (completePendingCommand(client) == false) {
					throw new IOException("Unable to complete the adding of that remote file into the capsule : " + pathFile);
				}
				ret = fc;
			}
		} finally {
			if (fs != null) {
				fs.close();
			}
			releaseClient(client);
		}
		return ret;
	}

	/**
	 * Get files inside a particular directory.
	 * 
	 * @param dir
	 * @return
	 * @throws IOException
	 */
	public FileCapsule getFiles(File dir, IRemoteFileFilter filter) throws IOException {
		FileCapsule ret = new BasicFileCapsule(null);
		Object client = getClient();
		try {
			if (isDirExistsWithoutRoot(client, dir) == false) {
				return ret;
			} else {
				String dirWithRoot = new File(m_root, dir.getPath()).getPath();
				ret = createRemoteFileCapsule(client, dirWithRoot, false, filter);
			}
		} finally {
			releaseClient(client);
		}
		return ret;
	}

	/**
	 * Get files inside a particular directory plus all sub directories content.
	 * 
	 * @param dir
	 * @param filter
	 * @return
	 * @throws IOException
	 */
	public FileCapsule getFilesAndSubDirs(File dir, IRemoteFileFilter filter) throws IOException {
		FileCapsule ret = new BasicFileCapsule(null);
		Object client = getClient();
		try {
			if (isDirExistsWithoutRoot(client, dir) == false) {
				return ret;
			} else {
				String dirWithRoot = new File(m_root, dir.getPath()).getPath();
				ret = createRemoteFileCapsule(client, dirWithRoot, true, filter);
			}
		} finally {
			releaseClient(client);
		}
		return ret;
	}

	/**
	 * Delete a file
	 * 
	 * @param dir
	 * @param fileName
	 * @throws IOException
	 */
	public void delete(File dir, String fileName) throws IOException {
		Object client = getClient();
		try {
			// Unlike getFile, a missing directory here throws through checkDir.
			File file = new File(checkDir(client, dir), fileName);
			checkBoolean(deleteFile(client, file.getPath()), "DEL FILE " + file);
		} finally {
			releaseClient(client);
		}
	}

	/**
	 * Delete Root directory and all its content
	 * 
	 * @throws IOException
	 */
	public void deleteRoot() throws IOException {
		Object client = getClient();
		try {
			// Removes the whole root tree, contents first, since a directory must be empty before
			// it can be removed.
			deleteDir(client, m_root);
		} finally {
			releaseClient(client);
		}
	}

	/**
	 * Delete content of a particular directory
	 * 
	 * @param dir
	 * @throws IOException
	 */
	public void delete(File dir, IRemoteFileFilter filter) throws IOException {
		Object client = getClient();
		try {
			if (isDirExistsWithoutRoot(client, dir) == false) {
				return;
			} else {
				// Only empty subdirectories are removed; non-empty ones and their contents are
				// left in place.
				deleteDirContentKeepingNotEmptyDirs(client, new File(m_root, dir.getPath()), filter);
			}
		} finally {
			releaseClient(client);
		}
	}

	private void deleteDir(Object client, File dirWithRoot) throws IOException {
		deleteDirContent(client, dirWithRoot, null);
		checkBoolean(deleteDir(client, dirWithRoot.getPath()), "RM DIR " + dirWithRoot);
	}

	private void deleteDirContent(Object client, File dirWithRoot, IRemoteFileFilter filter) throws IOException {
		// Recurses depth first, so children are gone before their parent directory is removed.
		FTPFile[] files = listFiles(client, dirWithRoot.getPath());
		for (FTPFile ftpFile : files) {// ftpFile = dir or file
			if ((filter == null) || (filter.accept(new RemoteFile(ftpFile.getName(), ftpFile.isDirectory())))) {
				if (ftpFile.isDirectory()) {
					deleteDir(client, new File(dirWithRoot, ftpFile.getName()));
				} else {
					checkBoolean(deleteFile(client, new File(dirWithRoot, ftpFile.getName()).getPath()), "RM DIR " + dirWithRoot);
				}
			}
		}
	}

	private void deleteDirContentKeepingNotEmptyDirs(Object client, File dirWithRoot, IRemoteFileFilter filter) throws IOException {
		FTPFile[] files = listFiles(client, dirWithRoot.getPath());
		for (FTPFile ftpFile : files) {// ftpFile = dir or file
			if ((filter == null) || (filter.accept(new RemoteFile(ftpFile.getName(), ftpFile.isDirectory())))) {
				if (ftpFile.isDirectory()) {
					// A directory is deleted only if listing it returns nothing at that moment; it
					// is not emptied first.
					FTPFile[] dirContent = listFiles(client, new File(dirWithRoot, ftpFile.getName()).getPath());
					if (dirContent.length == 0) { // no subdirs or files
						deleteDir(client, new File(dirWithRoot, ftpFile.getName()));
					}
				} else {
					checkBoolean(deleteFile(client, new File(dirWithRoot, ftpFile.getName()).getPath()), "RM DIR " + dirWithRoot);
				}
			}
		}
	}

	/**
	 * Get file names inside a particular directory
	 * 
	 * @param expectedDir
	 *            dir without root
	 * @return
	 * @throws IOException
	 */
	public String[] list(File expectedDir, IRemoteFileFilter filter) throws IOException {
		ArrayList<String> ret_intern = new ArrayList<String>();
		Object client = getClient();
		try {
			if (isDirExistsWithoutRoot(client, expectedDir) == false) {
				return ret_intern.toArray(new String[ret_intern.size()]);
			} else {
				File dirWithRoot = checkDir(client, expectedDir);
				FTPFile[] files = listFiles(client, dirWithRoot.getPath());
				for (FTPFile ftpFile : files) {
					// A null filter keeps every entry.
					if ((filter == null) || (filter != null && filter.accept(new RemoteFile(ftpFile.getName(), ftpFile.isDirectory())))) {
						ret_intern.add(ftpFile.getName());
					}
				}
			}
		} finally {
			releaseClient(client);
		}
		return ret_intern.toArray(new String[ret_intern.size()]);
	}

	/**
	 * Create a particular directory if not exists
	 * 
	 * @param dirWithoutRoot
	 *            expected dir
	 * @return with settings root
	 * @throws IOException
	 */
	private File makeDir(Object client, File dirWithoutRoot) throws IOException {
		File path = new File(m_root, dirWithoutRoot.getPath());
		// Existence is checked by listing the parent and matching the name, which matches a file
		// with that name too.
		if (isDirExistsWithRoot(client, path) == false) {
			makeDirectory(client, path.getPath());
		}
		return path;
	}

	/**
	 * Check if a particular directory exist
	 * 
	 * @param dirWithoutRoot
	 *            expected dir
	 * @return with setting root
	 * @throws IOException
	 */
	private File checkDir(Object client, File dirWithoutRoot) throws IOException {
		File path = new File(m_root, dirWithoutRoot.getPath());
		if (isDirExistsWithRoot(client, path) == false) {
			throw new IOException("Remote Dir does not exists : " + dirWithoutRoot);
		}
		return path;
	}

	/**
	 * Check if previous operation succeed
	 * 
	 * @param ok
	 * @param command
	 * @throws IOException
	 */
	protected void checkBoolean(boolean ok, String command) throws IOException {
		if (ok == false) {
			throw new IOException("Last Command failed : " + command);
		}
	}

	/**
	 * check if particular directory existe
	 * 
	 * @param dirWithRoot
	 * @return
	 * @throws IOException
	 */
	private boolean isDirExistsWithRoot(Object client, File dirWithRoot) throws IOException {
		boolean ret = false;
		// For a path with no parent, getParent returns null, which is passed straight to
		// listFiles.
		FTPFile[] files = listFiles(client, dirWithRoot.getParent());
		for (FTPFile ftpFile : files) {
			if (ftpFile.getName().equals(dirWithRoot.getName())) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * check if particular directory existe
	 * 
	 * @param dirWithoutRoot
	 * @return
	 * @throws IOException
	 */
	private boolean isDirExistsWithoutRoot(Object client, File dirWithoutRoot) throws IOException {
		File path = new File(m_root, dirWithoutRoot.getPath());
		return isDirExistsWithRoot(client, path);
	}

	private void createRootDir() throws IOException {
		Object client = null;
		try {
			// Root creation goes through isDirExists(client, path), the subclass check, not the
			// parent-listing check used elsewhere.
			client = getClient();
			if (!isDirExists(client, m_root.getPath())) {
				makeDirectory(client, m_root.getPath());
			}
		} finally {
			// client may still be null if getClient failed, so releaseClient must accept null.
			releaseClient(client);
		}
	}

	/**
	 * 1/ find all files via FTPFile[] files = listFiles(client,dirWithFtpRoot); 2/ retrieve FTPFile creating Inputstream for
	 * each file 3/ put these inputstream inside fc 4/ You must call completePendingCommand for each inputstream before
	 * changing the command i.e the file you are downloading !
	 * 
	 * @param fc
	 * @param client
	 * @param dirWithFtpRoot
	 * @param includeSubDirs
	 * @param filter
	 * @param relativePath
	 * @throws IOException
	 */
	protected void addDirContent(FileCapsule fc, Object client, String dirWithFtpRoot, boolean includeSubDirs, IRemoteFileFilter filter, String relativePath) throws IOException {
		FTPFile[] files = listFiles(client, dirWithFtpRoot);
		for (FTPFile ftpFile : files) {// ftpFile = dir or file
			if ((filter == null) || filter.accept(new RemoteFile(ftpFile.getName(), ftpFile.isDirectory()))) {
				String pathOfFileOrDirWithFTPRoot = new File(dirWithFtpRoot, ftpFile.getName()).getPath();
				if (ftpFile.isDirectory()) {
					if (includeSubDirs) { // recurse into the sub directory
						addDirContent(fc, client, pathOfFileOrDirWithFTPRoot, true, filter, new File(relativePath, ftpFile.getName()).getPath());
					}
				} else {
					InputStream fs = null;
					try {
						fs = retrieveFileStream(client, pathOfFileOrDirWithFTPRoot);
						String newRelativePath;
						// Top-level files keep their bare name; nested files get "sub/name" style
						// paths relative to the start directory.
						if (relativePath.equals("")) {
							newRelativePath = ftpFile.getName();
						} else {
							newRelativePath = new File(relativePath, ftpFile.getName()).getPath();
						}
						fc.addFile(fs, newRelativePath);
						// completePendingCommand must follow each stream before the next listFiles
						// or retrieve on the same client.
						if (completePendingCommand(client) == false) {
							throw new IOException("Unable to complete the adding of that remote file into the capsule : " + ftpFile);
						}
					} finally {
						// The stream is closed even if adding it to the capsule fails.
						if (fs != null) {
							fs.close();
						}
					}
				}
			}
		}
	}

	FileCapsule createRemoteFileCapsule(Object client, String dirWithRoot, boolean includeSubDirs, IRemoteFileFilter filter) throws IOException {
		FileCapsule fc = new BasicFileCapsule(null);
		addDirContent(fc, client, dirWithRoot, includeSubDirs, filter, "");
		return fc;
	}

	/**
	 * Move a file or directory, both paths being relative to the root
	 * 
	 * @param fileFrom
	 * @param fileTo
	 * @throws IOException
	 */
	public void move(File fileFrom, File fileTo) throws IOException {
		// Both paths are prefixed with the root; the subclass move opens its own client.
		String dirFromWithRoot = new File(m_root, fileFrom.getPath()).getPath();
		String dirToWithRoot = new File(m_root, fileTo.getPath()).getPath();
		move(dirFromWithRoot, dirToWithRoot);
	}

	/**
	 * Check if a particular directory (without root) exists
	 * 
	 * @param dir
	 * @return
	 * @throws IOException
	 */
	public boolean isDirExists(File dir) throws IOException {
		Boolean ret = false;
		Object client = null;
		try {
			client = getClient();
			String dirWithRoot = new File(m_root, dir.getPath()).getPath();
			ret = isDirExists(client, dirWithRoot);
		} finally {
			releaseClient(client);
		}
		return ret;
	}

}
