/*
 * Serves classes and resources over RMI from a classpath of directories and zip or jar files. init
 * optionally starts a registry, creates the digest, scans each classpath entry into a map from
 * resource name to Resource, then binds this object by name. Each Resource hashes its content
 * once, when created during the scan, through the shared m_digest, while load reads the bytes
 * again at request time.
 */
package CacheLoader;

import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;
import java.rmi.server.ServerNotActiveException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import sun.rmi.transport.tcp.TCPTransport;

public class Server implements IServer, Serializable {
	/** Classpath */
	public static final String IDINI_CLASSPATH = "classpath";
	/** RMI name to bind */
	public static final String IDINI_RMINAME  = "rmiName";
	/** Optional creation of embeded registry (port 1099) */
	public static final String IDINI_RMIREGISTRY = "rmiRegistry";
	/** digest algorithm */
	public static final String IDINI_DIGEST = "digestAlgorithm";
	
	/**
	 * Names follow one scheme in both implementations: a class is a dotted name without the .class
	 * suffix, any other resource a slash-separated relative path.
	 */
	interface Resource {
		String getName();
		byte[] getDigest();
		byte[] load() throws IOException;
	}
	
	/**
	 * Keeps the open ZipFile and opens a fresh entry stream for each read, so the digest and the
	 * returned bytes are read separately.
	 */
	class ZipResource extends AbstractResource implements Resource {
		private ZipFile		m_zipFile;
		private ZipEntry	m_entry;
		
		ZipResource(ZipFile zipFile, ZipEntry entry) throws IOException {
			super();
			m_zipFile = zipFile;
			m_entry = entry;
			InputStream is = m_zipFile.getInputStream(m_entry);
			try {
				calcDigest(is);
			} finally {
				is.close();
			}
		}
		
		@Override
		public String getName() {
			String strName = m_entry.getName();
			// Zip entry names already use '/', so 'com/x/A.class' becomes 'com.x.A' after dropping
			// the six-character suffix; other names keep their path.
			if(strName.endsWith(".class")) {
				strName = strName.substring(0, strName.length() - 6);
				strName = strName.replace('/', '.');
			} else {
				strName = strName.replace(File.separatorChar, '/');
			}
			return strName;
		}
		@Override
		public byte[] load() throws IOException {
			// getSize returns -1 when the entry's size is not recorded, in which case the buffer
			// starts at default capacity and grows.
			int iLen = (int)m_entry.getSize();
			ByteArrayOutputStream os;
			if(iLen < 0)
				os = new ByteArrayOutputStream();
			else
				os = new ByteArrayOutputStream(iLen);
			InputStream is = m_zipFile.getInputStream(m_entry);
			byte[] buffer = new byte[1024];
			try {
				int iRead;
				while((iRead = is.read(buffer)) != -1) {
					os.write(buffer, 0, iRead);
				}
				byte[] ret = os.toByteArray();
				os.close();
				return ret;
			} finally {
				is.close();
			}
		}
	}
	
	/**
	 * A file under a classpath directory; m_iPrefixLen is the length of that directory's path,
	 * used to turn the full path into a relative name.
	 */
	class BasicResource extends AbstractResource implements Resource {
		private File		m_file;
		private int			m_iPrefixLen;
		
		BasicResource(File f, int iPrefixLen) throws IOException {
			super();
			m_file = f;
			m_iPrefixLen = iPrefixLen;

			FileInputStream fis = new FileInputStream(m_file);
			try {
				calcDigest(fis);
			} finally {
				fis.close();
			}
		}
		@Override
		public String getName() {
			String strName = m_file.getPath();
			if(strName.endsWith(".class")) {
				// The +1 skips the separator after the root: root 'lib' gives prefix 3, so
				// 'lib/com/x/A.class' yields 'com/x/A' and then 'com.x.A'.
				strName = strName.substring(m_iPrefixLen + 1, strName.length() - 6);
				strName = strName.replace(File.separatorChar, '.');
			} else {
				strName = strName.substring(m_iPrefixLen + 1);
				strName = strName.replace(File.separatorChar, '/');
			}
			return strName;
		}
		
		@Override
		public byte[] load() throws IOException {
			byte[]	ret = new byte[(int)m_file.length()];
			FileInputStream	fis = new FileInputStream(m_file);
			try {
				fis.read(ret);
			} finally {
				fis.close();
			}
			return ret;
		}
	}

	/**
	 * Non-static inner class so it can reach the enclosing Server's m_digest and debug; one digest
	 * object is used by every resource.
	 */
	class AbstractResource {
		private byte[] m_digestVal;
		
		protected void calcDigest(InputStream is) throws IOException {
			byte[] buffer = new byte[1024];
			int iRead;
			int iTotalRead = 0;
			// reset clears any partial state left on the shared digest before this stream is
			// hashed.
			m_digest.reset();
			try {
				while((iRead = is.read(buffer)) != -1) {
					iTotalRead += iRead;
					m_digest.update(buffer, 0, iRead);
				}
			} catch(EOFException ex) {
				// An EOFException ends hashing early but still produces a digest of the bytes read
				// so far.
				debug("EOF after " + iTotalRead);
			}
			
			m_digestVal = m_digest.digest();
		}
		
		public byte[] getDigest() { return m_digestVal; }
	}
	
	/**
	 * Object to provide system specific services: properties and logging.
	 */
	public interface Host {
		public String getProperty(String strKey, String strDefault);
		public void debug(String s);
		public void logException(Exception ex);
	}
	
	/** Host providing properties and logging */
	private Host				m_host;
	/** Message digest object, created in init */
	private MessageDigest 		m_digest;
	/** Map of resource name to resource for all available resources */
	private HashMap				m_hmResources = new HashMap();

	/**
	 * @param host system specific services.
	 */
	public 	Server(Host host) throws RemoteException {
		RmiSupport.export(this);
		m_host = host;
	}

	// *********************** Remote Interface Functions
	
	/**
	 * Digest algorithm to be used for integrity checking.
	 */
	@Override
	public String getDigestAlgorithm() throws RemoteException {
		debug("getDigestAlgorithm() from " + getClient());
		return m_digest.getAlgorithm();
	}

	/**
	 * Returns map of resource name to digest for all available resources
	 */
	@Override
	public HashMap getDigests() throws RemoteException {
		debug("getDigests() from " + getClient());
		// Builds a new name-to-digest map on each call, in the form the client compares against
		// its stored digests.
		HashMap hm = new HashMap();
		Iterator i = m_hmResources.values().iterator();
		while(i.hasNext()) {
			Resource r = (Resource)i.next();
			hm.put(r.getName(), r.getDigest());
		}
		return hm;
	}

	/**
	 * Returns byte array for specified resource
	 */
	@Override
	public byte[] load(String strName) throws RemoteException {
		debug("load(" + strName + ") from " + getClient());
		// Returns null both for a name not in the map and for a resource whose read fails.
		Resource res = (Resource)m_hmResources.get(strName);
		if(res != null) {
			try {
				return res.load();
			} catch(IOException ex) {
				logException(ex);
			}
		}
		return null;
	}
	
	private String getClient() {
		try {
			// getClientHost throws ServerNotActiveException when the current thread is not serving
			// a remote call, so local calls log '??'.
			return TCPTransport.getClientHost();
		} catch(ServerNotActiveException ex) {
			return "??";
		}
	}
	
	// ********* Utility functions
	
	private void debug(String s) { m_host.debug(s); }
	private void logException(Exception ex) { m_host.logException(ex); }
	
	// ********* Initialisation

	/**
	 * Scans the classpath for resources and binds this server in the RMI registry.
	 */
	public void init() throws Exception {
		// A nonzero rmiRegistry value starts an in-process registry on port 1099; an
		// ExportException here is treated as a registry already running.
		if(Integer.parseInt(m_host.getProperty(IDINI_RMIREGISTRY, "0")) != 0) {
			debug("Starting RMI Registry");
			try {
				LocateRegistry.createRegistry(1099);
			} catch(ExportException ex) {
				debug("Registry already running (" + ex + ")");
			}
		}
		
		// Initialise digest algorithm etc
		String		strAlgorithm = m_host.getProperty(IDINI_DIGEST, "SHA");
		// The digest must exist before scanning, because each resource constructor hashes its
		// content through m_digest; 'SHA' is the default.
		m_digest = MessageDigest.getInstance(strAlgorithm);
		
		// Discover classpath
		String		strCP = m_host.getProperty(IDINI_CLASSPATH, null);
		if(strCP == null) {
			throw new IllegalArgumentException("no classpath");
		}
		StringTokenizer st = new StringTokenizer(strCP, File.pathSeparator);
		Stack	stack = new Stack();
		while(st.hasMoreTokens()) {
			stack.push(st.nextToken());
		}
		m_hmResources.clear();
		// now start scanning paths
		// entries are scanned in reverse order, so that resources from earlier
		// classpath entries replace those of later ones
		while(!stack.isEmpty()) {
			// For 'a.jar:dir', dir is popped and scanned first, then a.jar, whose entries
			// overwrite any duplicate names from dir.
			String	strElt = (String)stack.pop();
			// Only the suffix decides: anything not ending in .zip or .jar is scanned as a
			// directory.
			if(strElt.endsWith(".zip") || strElt.endsWith(".jar")) {
				addZipResources(strElt);
			} else {
				addDirResources(strElt);
			}
		}
		debug("Resources scanned : " + m_hmResources.size());
		
		// rebind
		String		strRMIName = "//" + InetAddress.getLocalHost().getHostName() + "/" + m_host.getProperty(IDINI_RMINAME, "ClassServer"); 
		debug("Binding service manager to RMI registry as " + strRMIName);
		Naming.rebind(strRMIName, this);
	}

	private void addZipResources(String strFile) {
		try {
			// The ZipFile stays open because each ZipResource reads from it again in load; an
			// IOException stops this archive's scan but keeps entries already added.
			ZipFile zf = new ZipFile(strFile);
			debug("ZIP: " + strFile);
			Enumeration entries = zf.entries();
			while(entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry)entries.nextElement();
				Resource r = new ZipResource(zf, entry);
				String  strResName = r.getName();
				debug("   ZIP: " + strResName);
				m_hmResources.put(strResName, r);
			}
		} catch(IOException ex) {
			logException(ex);
		}
	}
	
	private void addDirResources(String strRoot) throws IOException {
		File	dir = new File(strRoot);
		// The root's own path length is passed unchanged through the recursion so every name is
		// relative to this root.
		addDirResources(dir.getPath().length(), dir);
	}
	
	private void addDirResources(int iPrefixLen, File dir) throws IOException {
		debug("Scanning " + dir);
		String[] contents = dir.list();
		// missing or unreadable directory
		if(contents == null)
			return;
		for(int i = 0; i < contents.length; i++) {
			File f = new File(dir, contents[i]);
			if(f.isDirectory()) {
				addDirResources(iPrefixLen, f);
			} else {
				// An IOException from hashing a file propagates out of init and aborts the whole
				// scan.
				Resource r = new BasicResource(f, iPrefixLen);
				String	strResName = r.getName();
				debug("   " + strResName);
				m_hmResources.put(strResName, r);
			}
		}
	}
	
	public static void main(String[] args) {
		if(args.length < 1) {
			System.out.println("supply property filename as parameter");
			return;
		}
		
		try {
			// args[0] names the property file read by DefaultHost; any failure in construction or
			// init is only printed.
			Host host = new DefaultHost(args);
			Server	server = new Server(host);
			server.init();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
