package com.lordevik.tt.genSrv.Services.FileStore;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.NullFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * Accessor to the file storage.
 *
 */
public class FileAccessor implements IFileAccessor {

	/**
	 * Root for the storage.
	 */
	private File m_root;


	private boolean m_isService = false;

	private RemoteFileAccessor m_remoteFileAccessor;

	private boolean mirroring;

	private IDebug debug;

	/**
	 * Construction
	 * @param root root for the storage
	 * @param isService if true this accessor is for the filestore service
	 */
	public FileAccessor(File root, Boolean isService) {
		m_root = root;
		m_isService = isService;
		// mkdirs result is ignored: an existing root or a failure to create it both pass silently,
		// and later calls fail on their own.
		m_root.mkdirs();
		mirroring = false;
	}

	/**
	 * Construction
	 * @param rdr  - contains all ini parameters
	 */
	public FileAccessor(PropertyReader rdr, Boolean isService) throws Exception {
		// The root and mirroring flag come from the ini keys declared on FileStore; mirroring
		// defaults to false when the key is absent.
		this(new File(rdr.getAsFileName(FileStore.IDINI_ROOT)),isService);
		setMirroring(rdr.getAsBoolean(FileStore.IDINI_MIRROR,false));

		// The remote accessor is built even when mirroring is off, because the external get/put
		// URL methods always delegate to it.
		m_remoteFileAccessor = new RemoteFileAccessor(rdr,isService);
	}

	/**
	 * Write the given file capsule under the expected file and under the root directory.
	 *
	 * @param fc the capsule.
	 * @param dir the expected destination path for the files part of the capsule.
	 * @param ctxt context id.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public void put(FileCapsule fc,File dir,Integer ctxt,Boolean isFTP) throws IOException {
		// Resolve runs first so a directory that escapes the root throws before makePath creates
		// any directory or the capsule writes anything.
		resolve(dir, null);
		fc.write (makePath(dir));

		// The remote copy is made only after the local write succeeded; an IOException from the
		// local write skips it.
		if (this.mirroring && isFTP )
			m_remoteFileAccessor.put (fc,dir,ctxt);
	}

	@Override
	public void put(FileCapsule fc,File dir,Integer ctxt) throws IOException {
		// The three-argument form never mirrors, since isFTP is false.
		put(fc,dir,ctxt,false);
	}

	/**
	 * Return a file capsule corresponding to a specific file.
	 *
	 * @param dir location of the expected file.
	 * @param fileName file name.
	 * @param ctxt context id.
	 * @return the expected file capsule.
	 * @throws IOException in case of error.
	 */
	@Override
	public FileCapsule getFile(File dir,final String fileName,Integer ctxt) throws IOException {
		// The filter matches the exact name and only regular files, so a directory with that name
		// is not returned.
		IRemoteFileFilter filter = new IRemoteFileFilter(){
			public boolean accept (RemoteFile dirOrFile)
			{
				return dirOrFile.isFile() && (dirOrFile.getName().equals(fileName));
			}
		};
		return getFiles(dir,filter,ctxt);
	}

	/**
	 * Build a capsule of the files of a directory matching a filter.
	 *
	 * @param ctxt  context id
	 * @param dir location of the expected file.
	 * @param filter filter selecting the files.
	 *
	 * @return the expected capsule of files.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public FileCapsule getFiles(File dir,IRemoteFileFilter filter,Integer ctxt) throws IOException {
		FileCapsule ret = null;
		File path = resolve(dir, null);
		// Only the service-side accessor builds a capsule that reads the directory; otherwise a
		// NullFileCapsule is returned for the same path and filter.
		if (m_isService)
			ret = new BasicFileCapsule(path,null,filter);
		else
			ret = new NullFileCapsule(path,null,filter);
		return ret;
	}

	/**
	 * As getFiles, but returns the whole hierarchy of file/subdirs found in the directory path given
	 */
	@Override
	public FileCapsule getFilesAndSubDirs(File dir,IRemoteFileFilter filter,Integer ctxt) throws IOException {
		FileCapsule ret = null;
		File path = resolve(dir, null);
		if (m_isService)
			ret = new BasicFileCapsule(path,null,filter, true);
		else
			ret = new NullFileCapsule(path,null,filter, true);
		return ret;
	}



	/**
	 * Delete a specific file on the local file storage.
	 *
	 * @param dir location of the expected file.
	 * @param filename name of the file to delete.
	 * @param ctxt context id.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public void delete(File dir,String filename,Integer ctxt) throws IOException {
		// The file name is checked along with the directory, so a name such as "../x" cannot reach
		// outside the root.
		File f = resolve(dir, filename);
		// A failed local delete is not reported; the remote delete still runs.
		f.delete();
		if (mirroring)
		{
			// Remote delete errors are logged and swallowed so a remote failure never undoes or
			// fails a local delete that already happened.
			try
			{
				m_remoteFileAccessor.delete (dir,filename,ctxt);
			}
			catch (Exception e)
			{
				// The debug sink is optional, set only through setDebug; without it the warning
				// goes to standard error.
				if (debug != null)
					debug.debug("can't remove file " + filename + " from remote store at " + dir + ", ignoring error:" + e, Log.WARNING, this);
				else
					System.err.println("can't remove file " + filename + " from remote store at " + dir + ", ignoring error:" + e);
			}
		}
	}


	/**
	 * Delete all files corresponding to a specific filter on the local file storage.
	 *
	 * @param dir location of the expected files.
	 * @param filter filter which represents the files to delete.
	 * @param ctxt context id.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public void delete(File dir,final IRemoteFileFilter filter,Integer ctxt) throws IOException {
		File path = resolve(dir, null);
		// A missing directory is not an error: nothing is deleted locally, but the remote delete
		// below still runs.
		if (path.exists()) {
			String[] files = path.list(
					new FilenameFilter() {
						public boolean accept(File dir, String name){
							boolean ret = true;
							// A null filter accepts every entry, so the whole directory content is
							// deleted.
							if (filter != null) {
								File file = new File(dir,name);
								ret = filter.accept(new RemoteFile(name,file.isDirectory()));
							}
							return ret;
						}
					}
					);
			for (int i = 0; i < files.length; i++) {
				File f = new File(path,files[i]);
				// File.delete removes empty subdirectories only; non-empty ones accepted by the
				// filter stay in place.
				f.delete();
			}
		}
		if (mirroring)
		{
			try
			{
				m_remoteFileAccessor.delete (dir,filter,ctxt);
			}
			catch (Exception e)
			{
				if (debug != null)
					debug.debug("can't remove files from remote store at " + dir + ", ignoring error:" + e, Log.WARNING, this);
				else
					System.err.println("can't remove files from remote store at " + dir + ", ignoring error:" + e);
			}
		}
	}


	/**
	 * Invoke an agent on a file.
	 *
	 * @param dir directory of the file
	 * @param filename name of the file
	 * @param agent agent to use on the file
	 *
	 * @return the result of the agent execution
	 */
	@Override
	public Object invokeAgent(File dir, String filename, Agent agent) throws IOException {
		// Called only for the root check; the file handed to the agent is built through makePath,
		// which also creates the directory.
		resolve(dir, filename);
		File f = new File(makePath(dir),filename);
		return agent.invoke(f);
	}


	/**
	 * List files in a specific directory.
	 *
	 * @param dir location of the expected directory.
	 * @param filter filter to be applied on listed files.
	 * @param ctxt context id.
	 *
	 * @return a list of file names.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public String[] list(File dir, final IRemoteFileFilter filter, Integer ctxt) throws IOException {
		// A missing directory yields an empty array rather than null.
		String[] ret = new String[0];
		File path = resolve(dir, null);
		if (path.exists()) {
			ret = path.list(
					new FilenameFilter(){
						public boolean accept(File dir, String name){
							boolean accept = true;
							if (filter != null) {
								File file = new File(dir,name);
								accept = filter.accept(new RemoteFile(name,file.isDirectory()));
							}
							return accept;
						}
					}
					);
		}
		return ret;
	}

	/**
	 * Create the required path under the root. This method is used before writing
	 * files at the specific location.
	 * @param dir path to write files.
	 *
	 * @return the path
	 */
	private File makePath(File dir)  {
		// The directory is taken relative to the root even when it is absolute, as File(parent,
		// child) joins the two paths.
		File path = new File(m_root,dir.getPath());
		path.mkdirs();
		return path;
	}

	/**
	 * Build the path of a directory (and optionally a file in it) under the root,
	 * making sure it does not lead outside the root.
	 * @param dir directory relative to the root.
	 * @param name file name in the directory, or null.
	 *
	 * @return the path
	 * @throws IOException if the path is outside the root.
	 */
	private File resolve(File dir, String name) throws IOException {
		File path = new File(m_root, dir.getPath());
		if (name != null)
			path = new File(path, name);
		// Both paths are canonical so ".." segments and symbolic links are followed before the
		// comparison.
		String rootPath = m_root.getCanonicalPath();
		String canonical = path.getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/store2" from passing as inside
		// "/data/store"; the root itself is accepted through the equals test.
		String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
		if (!canonical.equals(rootPath) && !canonical.startsWith(prefix))
			throw new IOException("Path " + path + " is outside the file store root");
		// The non-canonical path is returned; callers work on it after it has been checked.
		return path;
	}


	/**
	 * Delete the root.
	 * @param ctxt - context id of the file
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public void deleteRoot(Integer ctxt) throws IOException {
		if (m_root.exists())
		{
			// The content is emptied first because File.delete cannot remove a non-empty
			// directory.
			FileUtilities.emptyDirectory(m_root.getAbsolutePath(), true);
			m_root.delete();
		}
	}

	/**
	 * Method to call to retrieve the URL used to get files from the external server.
	 * @param file name of the remote file
	 * @param ctxt parking of the file
	 */
	@Override
	public String getUrlExternGet(File file,Integer ctxt) {
		return m_remoteFileAccessor.getUrlExternGet(file,ctxt);
	}

	/**
	 * Method to call to retrieve the URL used to put file on the external server.
	 * @param ctxt context id
	 * @param filename name of the remote file
	 */
	@Override
	public String getUrlExternPut(File filename,Integer ctxt) {
		return m_remoteFileAccessor.getUrlExternPut(filename,ctxt);
	}

	/**
	 * Mirroring affects put with isFTP true and both deletes.
	 */
	public void setMirroring(Boolean enabled) {
		mirroring = enabled;
	}

	public void setDebug(IDebug debug) {
		this.debug = debug;
	}
}
