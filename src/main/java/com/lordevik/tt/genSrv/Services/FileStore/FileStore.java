package com.lordevik.tt.genSrv.Services.FileStore;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;

public class FileStore extends PkfRemoteService implements IFileStore {

	private static final long serialVersionUID = 1526020707178496934L;

	/**
     * ini files parameters name
     */
	public static final String IDINI_ROOT   ="root";
	/**
	 * These two keys are public because FileAccessor reads them from the same property reader.
	 */
	public static final String IDINI_MIRROR ="localMirroring";
	/**
	 * Optional key naming the accessor class; it is loaded by reflection and needs a
	 * (PropertyReader, Boolean) constructor.
	 */
	private static final String IDINI_ACCESSOR  = "accessor.class";

    /**
     * The accessor to the file storage.
     */
    private IFileAccessor m_accessor;

    /**
	 * Tree Manager service object.
	 */
	private ITreeManager m_treeManager;

	/**
	 * Cache from parking id to park code, filled lazily by convertToParkCode; entries are never
	 * removed.
	 */
	private HashMap<Integer,Integer> m_parks = new HashMap<Integer,Integer>();

	/**
	 * Constructor
	 * @throws RemoteException 
	 */
	public FileStore() throws RemoteException {
	}

	/**
	 * Put a file capsule in the given directory.
	 *
	 * @param fc file capsule.
	 * @param dir the destination directory.
	 *
	 * @throws IOException in case of error.
	 */

	@Override
	public void put(FileCapsule fc,File dir) throws IOException {
		// A null context passes through convertToParkCode as null.
		put(fc,dir,null);
	}

	/**
	 * Put a file capsule in the given directory.
	 *
	 * @param fc file capsule.
	 * @param dir the destination directory.
	 * @param ctxt parking id.
	 *
	 * @throws IOException in case of error.
	 */

	@Override
	public void put(FileCapsule fc,File dir,Integer ctxt) throws IOException {
		debug ("PUT FILES " + Arrays.toString (fc.getFileList().toArray (new String[fc.getFileList().size()]))
				+ " in directory " + dir + " Park=" + ctxt);
		try{
			// The accessor receives the park code, not the parking id given by the caller.
			m_accessor.put(fc,dir,convertToParkCode(ctxt));
		}
		catch(IOException exc) {
			// Every accessor failure is logged as an event and in debug, then rethrown unchanged
			// to the caller.
			logEvent(exc);
			debug(exc,Log.EXCEPTION,this);
			throw exc;
		}

	}

	/**
	 * Put a file capsule in the given directory.
	 *
	 * @param fc file capsule.
	 * @param dir the destination directory.
	 * @param ctxt parking id.
	 * @param isFTP true to also put the files on the remote store when mirroring
	 *
	 * @throws IOException in case of error.
	 */

	@Override
	public void put(FileCapsule fc, File dir, Integer ctxt, Boolean isFTP) throws IOException {
		debug ("PUT FILES " + Arrays.toString (fc.getFileList().toArray (new String[fc.getFileList().size()]))
				+ " in directory " + dir + " Park=" + ctxt + " on FTP ? " + isFTP);
		try{
			m_accessor.put(fc, dir, convertToParkCode(ctxt), isFTP);
		}
		catch(IOException exc){
			logEvent(exc);
			debug(exc,Log.EXCEPTION,this);
			throw exc;
		}
	}


	/**
	 * Return a file capsule given a directory and a filtering.
	 *
	 * @param dir location of the expected file.
	 * @param filter CFG filter identifying files to deliver.
	 */

	@Override
	public FileCapsule getFiles(File dir,IRemoteFileFilter filter) throws IOException{
		return getFiles(dir,filter,null);
	}

	/**
	 * Return a file capsule given a directory and a filtering.
	 *
	 * @param dir location of the expected file.
	 * @param filter CFG filter identifying files to deliver.
	 * @param ctxt parking id.
	 */
	@Override
	public FileCapsule getFiles(File dir,IRemoteFileFilter filter,Integer ctxt) throws IOException{
		FileCapsule ret = null;
		debug ("GET FILES located in directory " + dir + " with filter " + filter
				+ " Park=" + ctxt);
		try{
			ret = m_accessor.getFiles(dir,filter,convertToParkCode(ctxt));
		}
		catch(IOException exc){
			logEvent(exc);
			debug(exc,Log.EXCEPTION,this);
			throw exc;
		}
		return ret;
	}

	/**
	 * Return a file capsule given a directory and a file name.
	 * The provided file name must be unique.
	 *
	 * @param dir location of the expected file.
	 * @param fileName file name.
	 * @param ctxt parking id.
	 * @return a FileCapsule
	 * @throws IOException exception if it occurs.
	 */
	@Override
	public FileCapsule getFile(File dir, final String fileName, Integer ctxt) throws IOException {
		FileCapsule ret = null;
		debug("GET FILE " + fileName + " located in " + dir + " Park=" + ctxt);
		try {
			ret = m_accessor.getFile(dir, fileName, convertToParkCode(ctxt));
		}
		catch (IOException e) {
			logEvent(e);
			debug(e, Log.EXCEPTION, this);
			throw e;
		}
		return ret;
	}
 
	/**
	 * As getFiles, but returns the whole hierarchy of file/subdirs found in the directory path given
	 * 
	 */
	@Override
	public FileCapsule getFilesAndSubDirs(File dir,IRemoteFileFilter filter)  throws IOException
	{
		return getFilesAndSubDirs(dir, filter, null);
	}


	/**
	 * As getFiles, but returns the whole hierarchy of file/subdirs found in the directory path given
	 * 
	 */
	@Override
	public FileCapsule getFilesAndSubDirs(File dir,IRemoteFileFilter filter,Integer ctxt) throws IOException
	{
		FileCapsule ret = null;
		debug("GET FILES AND SUB DIRS located in directory " + dir + " with filter " + filter
				+ " Park=" + ctxt);
		try
		{
			ret = m_accessor.getFilesAndSubDirs(dir,filter,convertToParkCode(ctxt));
		}
		catch(IOException exc){
			logEvent(exc);
			debug(exc,Log.EXCEPTION,this);
			throw exc;
		}
		return ret;		
	}	


	/**
	 * Delete a specific file on the local file storage.
	 *
	 * @param dir location of the expected file.
	 * @param filename name of the file to delete.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public void delete(File dir,String filename)  throws IOException{
		delete(dir,filename,null);
	}

	/**
	 * Delete a specific file on the local file storage.
	 *
	 * @param dir location of the expected file.
	 * @param filename name of the file to delete.
	 * @param ctxt parking id.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public void delete(File dir,String filename,Integer ctxt)  throws IOException{
		debug("DEL FILE " + dir + File.separator + filename + " Park=" + ctxt);
		try{
			m_accessor.delete(dir,filename,convertToParkCode(ctxt));
		}
		catch(IOException exc){
			logEvent(exc);
			debug(exc,Log.EXCEPTION,this);
			throw exc;
		}
	}


	/**
	 * Delete all files corresponding to a specific filter on the local file storage.
	 *
	 * @param dir location of the expected files.
	 * @param filter filter which represents the files to delete.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public void delete(File dir,IRemoteFileFilter filter)  throws IOException{
		delete(dir,filter,null);
	}


	/**
	 * Delete all files corresponding to a specific filter on the local file storage.
	 *
	 * @param dir location of the expected files.
	 * @param filter filter which represents the files to delete.
	 * @param ctxt parking id.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public void delete(File dir,IRemoteFileFilter filter,Integer ctxt)  throws IOException{
		debug("DEL DIR " + dir + " with filter " + filter + " Park=" + ctxt);
		try{
			m_accessor.delete(dir,filter,convertToParkCode(ctxt));
		}
		catch(IOException exc){
			logEvent(exc);
			debug(exc,Log.EXCEPTION,this);
			throw exc;
		}	}

	/**
	 * Invoke an agent on a file.
	 * @param dir directory of the file
	 * @param filename name of the file
	 * @param agent agent to use on the file
	 *
	 * @return the result of the agent execution
	 */
	@Override
	public Object invokeAgent(File dir,String filename,Agent agent) throws IOException{
		// Unlike the other operations this one is neither logged nor wrapped, and no park code is
		// involved.
		return m_accessor.invokeAgent(dir, filename, agent);
	}


	/**
	 * List files in a specific directory.
	 *
	 * @param dir location of the expected directory.
	 * @param filter filter to be applied on listed files.
	 *
	 * @return a list of file names.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public String[] list(File dir, final IRemoteFileFilter filter) throws IOException {
		return list(dir,filter,null);
	}

	/**
	 * List files in a specific directory.
	 *
	 * @param dir location of the expected directory.
	 * @param filter filter to be applied on listed files.
	 * @param ctxt parking id.
	 *
	 * @return a list of file names.
	 *
	 * @throws IOException in case of error.
	 */
	@Override
	public String[] list(File dir,final IRemoteFileFilter filter,Integer ctxt) throws IOException {
		debug("LIST DIR " + dir + " with filter " + filter + " Park="+ctxt);
		try{
			return m_accessor.list(dir,filter,convertToParkCode(ctxt));
		}
		catch(IOException exc){
			logEvent(exc);
			debug(exc,Log.EXCEPTION,this);
			throw exc;
		}
	}

	@Override
	public IRemoteEventDispatcherProxy getDispatcherProxy() {
		// This service exposes no event dispatcher.
		return null;
	}


	@Override
	public String getUrlExternGet(String serverFileName) throws IOException {
		return getUrlExternGet(serverFileName, null);
	}

	@Override
	public String getUrlExternGet(String serverFileName, Integer ctxt) throws IOException {
		return m_accessor.getUrlExternGet(new File(serverFileName), convertToParkCode(ctxt));
	}

	@Override
	public String getUrlExternPut(String serverFileName) throws IOException {
		return getUrlExternPut(serverFileName, null);
	}

	@Override
	public String getUrlExternPut(String serverFileName, Integer ctxt) throws IOException {
		return m_accessor.getUrlExternPut(new File(serverFileName), convertToParkCode(ctxt));
	}

	/**
	 * 
	 * @return true if the local fileStore directory is not empty
	 */
	private boolean isFileStoreLocalDirInUse()
	{
		boolean isUsed = false;
		// The path is relative to the working directory, not the configured root.
		File fileStoreDir = new File ("filestore");
		if( fileStoreDir.exists() )
		{
			File[] files = 
				new File ("filestore").listFiles (new FilenameFilter()
				{
					@Override
					public boolean accept (File dir, String name)
					{
						// Version control metadata entries are ignored when judging whether the
						// directory is in use.
						return !name.contains (".svn");
					}
				});
			// More than one remaining entry counts as in use; a single entry is tolerated.
			isUsed = files.length > 1;
		}
		
		return isUsed;
	}
	
	/**
	 * Return the parking code from the parking id.
	 * @param parkId internal parking id
	 * @return external parking code
	 * @throws IOException return if the parking id is not recognized
	 */
	private Integer convertToParkCode (Integer parkId) throws IOException
	{
		// A null id means no parking and maps to a null code without contacting the tree manager.
		if (parkId == null)
			return null;
		try
		{
			Integer parkCode = m_parks.get(parkId);
			if(parkCode == null)
			{
				Park park = (Park) m_treeManager.getMember ("PARK", new DbUniqueId (parkId));
				// The park code string must parse as an integer; a parse failure is reported
				// through the IOException below.
				parkCode = Integer.valueOf(park.getCode());
				// The map is not synchronized, so concurrent remote calls may both query the tree
				// manager and store the same entry.
				m_parks.put(parkId, parkCode);
			}
			return parkCode;
		}
		catch(Exception e)
		{
			// The cause is not attached; only the parking id reaches the message.
			throw new IOException ("Unable to get park code related to parkId " + parkId + " from treeManager");
		}
	}

	@Override
	protected void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {
		try{

			// Create file accessor
			PropertyReader rdr = getPropertyReader();
			String accessorClass = rdr.getAsString(IDINI_ACCESSOR);
			if(accessorClass == null){
				// Without the key the local FileAccessor is used.
				accessorClass = FileAccessor.class.getCanonicalName();
			}
			Class<?> classFileAccessor = Class.forName(accessorClass);
			Constructor<?> constructorFileAccessor = classFileAccessor.getDeclaredConstructor(new Class[] { PropertyReader.class, Boolean.class });

			debug("INIT file store service with following accessor : " + accessorClass + ", ROOT is : " + rdr.getAsFileName(IDINI_ROOT) + ", mirroring is " + rdr.getAsBoolean(IDINI_MIRROR,false));

			// Always built as the service-side accessor, so reads return capsules holding
			// directory content.
			m_accessor = (IFileAccessor)constructorFileAccessor.newInstance(new Object[] { rdr, true });

			//the local fileStore persistent data dir should be empty if we use a mirror file Store with a remote server or if we use the client remote file store
			if (m_accessor instanceof FileAccessor)
			{
				((FileAccessor)m_accessor).setDebug(this);
			}
			else if (isFileStoreLocalDirInUse())
			{
				throw new ServiceInitialisationException (null,
						"Le répertoire FileStore n'est pas vide alors que le file accessor choisi dans sm.ini nécessite de travailler ailleur qu'en local !");
			}

			// The external get URL for the empty path is computed and logged at start-up.
			debug("Accessor URL external get is : " + m_accessor.getUrlExternGet(new File(""), null));
			
			// Listing the root at start-up makes a misconfigured accessor fail initialisation
			// instead of the first request.
			m_accessor.list(new File(""),null,null);

			// retrieve tree manager service
			m_treeManager = ProxyServiceConnection.waitForConnection(ITreeManager.class);
		}
		catch(Exception e){
			logEvent(e);
			// Every failure, including reflection errors, surfaces as a
			// ServiceInitialisationException after being logged.
			throw new ServiceInitialisationException(getIdLocal(),e);
		}
	}

	@Override
	protected String getInterfaceId() {
		return "FileStore";
	}

}
