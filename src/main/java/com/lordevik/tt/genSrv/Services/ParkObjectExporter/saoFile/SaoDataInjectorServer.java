package com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.saoDataInjector.SerializableFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;

public class SaoDataInjectorServer extends PkfRemoteService implements ISaoDataInjectorServer
{
	private static final long serialVersionUID = -3183012309152751495L;

	public static final String IDNI_SAO_DIRECTORY = "SaoDirectory";

	public static final long DBG_MMS_ESTABLISHERS = 3;

	/**
	 * Id used to get the tree from the expert ini file
	 */
	public static final String IDINI_TREEID = "tree.id";

	private String m_Directory;

	/**
	 * The name of the tree which entries will be associated with the
	 * establishers (ex : stackManager_tree)
	 */
	private String m_instanceTreeName = "";

    Object callbackMapLock;

	public SaoDataInjectorServer() throws RemoteException
	{

	}

	@Override
	protected String getInterfaceId()
	{
		return ISaoDataInjectorServer.ID_SERVICE;
	}

	/**
	 * Initialize service
	 * 
	 * @param context
	 * @param parent
	 * @throws ServiceInitialisationException
	 */
	@Override
	protected void pkfServiceInit(ServiceContext context,
			RemoteService parent) throws ServiceInitialisationException
	{
	    // Created here rather than at declaration, so it is null until the service is initialised.
	    callbackMapLock = new Object();
		try
		{
			// Property reader in charge of reading .ini files
			PropertyReader pr = getPropertyReader();

			// get sao directory name from ini file
			m_Directory = pr.getAsString(IDNI_SAO_DIRECTORY);

			File Directory = new File(m_Directory);		

			// mkdir creates only the last level and its result is not checked; a failure shows up
			// later when files are written.
			if (!Directory.exists())
			{			
				Directory.mkdir();
			}

			m_instanceTreeName = pr
					.getAsString(SaoDataInjectorServer.IDINI_TREEID);

			debug(" Tree Id read from ini file: " + m_instanceTreeName);
		}
		catch (MissingPropertyException ex)
		{
			debug("SAO Directory ini not found!");
			throw new ServiceInitialisationException(
					"Directory sao files not found ", ex);
		}
		catch (IOException ex)
		{
			throw new ServiceInitialisationException(
					"Directory sao files not found ", ex);
		}
		catch (Exception ex)
		{
			// Any other failure, including a RuntimeException from the property reader, is turned
			// into an initialisation failure here.
			throw new ServiceInitialisationException(
					"can't connect stackmanager", ex);
		}
	}

	public void saveFileDescriptor(SAOFileDescriptor fileDesc)
			throws FailedRequestException
	{
		try
		{
			// The descriptor must arrive holding a SerializableFile; a plain File causes a
			// ClassCastException, which is reported as a failed request.
			fileDesc.setFile(storeSerializableFile((SerializableFile) fileDesc
					.getFile()));
		}
		catch (ClassCastException cce)
		{
			debug(cce, Log.EXCEPTION, this);
			throw new FailedRequestException(cce.getMessage());
		}
		catch (Exception e)
		{
			debug(e, Log.EXCEPTION, this);
			throw new FailedRequestException(e.getMessage());
		}
	}

	/**
	 * <p>
	 * Converts the received external file name into the local host file name
	 * </p>
	 * <p>
	 * <b>Parameter:</b>
	 * <ul>
	 * <li>exportedFileName : The name of the programmed file</li>
	 * </ul>
	 * </p>
	 * <p>
	 * <b>Return:</b> The local host file name
	 * </p>
	 */
	private String getLocalFileName(String exportedFileName)
	{

		// Surrounding blanks are removed, e.g. " a.sao " in directory "/sao" gives "/sao/a.sao".
		return m_Directory + "/" + exportedFileName.trim();
	}

	/**
	 * <p>
	 * Stores the byte buffer in the given file.
	 * </p>
	 * <p>
	 * <b>Parameters:</b>
	 * <ul>
	 * <li>data : The Byte buffer which is to be stored in the file</li>
	 * <li>fileName : The name of the file in which the byte buffer is to be
	 * stored</li>
	 * </ul>
	 * </p>
	 * <p>
	 * <b>Throws:</b>
	 * <ul>
	 * <li>IOException... if the file cannot be stored</li>
	 * </ul>
	 * </p>
	 */
	private void buildFile(byte[] data, String fileName) throws IOException
	{
		FileOutputStream writer = null;

		try
		{
			debug("Store object in file " + fileName);
			writer = new FileOutputStream(fileName);
			writer.write(data);
		}
		catch (IOException e)
		{
			debug("unable to store file : " + fileName);
			throw e;
		}
		finally
		{
			if (writer != null)
			{
				writer.close();
			}
		}
	}

	/**
	 * Save the byte buffer passed in argument to a file which name is also
	 * passed in the serializable file.
	 * 
	 * @param file -
	 *            Buffer to be saved to the file.
	 * @exception IOException -
	 *                If the data cannot be written to the file system.
	 */
	private File storeSerializableFile(SerializableFile file)
			throws IOException
	{
		String localFilename = getLocalFileName(file.getName());
		// An empty name gives the directory itself, which is the base that every target must stay
		// under.
		String basePath = new File(getLocalFileName("")).getCanonicalPath();
		// The trailing separator stops a sibling such as "/sao2/x" from matching a base of "/sao".
		if (!basePath.endsWith(File.separator))
		{
			basePath += File.separator;
		}
		// Canonical paths resolve ".." and links, so a name like "../x" is caught by the prefix
		// check.
		String targetPath = new File(localFilename).getCanonicalPath();
		if (!targetPath.startsWith(basePath))
		{
			debug("unable to store file : " + localFilename);
			throw new IOException("Invalid file name : " + file.getName());
		}
		// An existing file with the same name is overwritten.
		buildFile(file.getBuffer(), localFilename);
		return new File(localFilename);
	}

}
