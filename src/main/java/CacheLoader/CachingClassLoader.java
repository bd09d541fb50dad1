package CacheLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Class loader that takes classes and resources from an RMI server when the server's digest
 * differs from the one recorded for the local copy. It writes what it fetches into a cache
 * directory, and uses that cache when the server is unreachable or does not know the name.
 */
public class CachingClassLoader extends ClassLoader {
	private static final String IDINI_CACHEPATH 	= "cachePath";
	private static final String IDINI_SERVER 		= "server";
	private static final String IDINI_MAIN 			= "main";
	private static final String IDINI_ARGS 			= "args";
	private static final String IDINI_DEBUG			= "debug";
	private static final String IDINI_DEBUGFILE		= "debugFile";
	private static final String IDINI_SAVEPERIOD	= "savePeriod";
	
	private int m_iDebug = 0;

	/**
	 * Console output depends on the debug level, but the debug file, when configured, receives
	 * every message.
	 */
	private void debug(String s) {
		if(m_iDebug != 0)
			System.out.println(s);
		if(m_dbgPW != null)
			m_dbgPW.println(s);
	}
	
	private void logException(Exception ex) {
		debug(ex.toString());
	}
	
	/**
	 * args[0] is the property file. An optional args[1] overrides the "main" property, and any
	 * further arguments replace the "args" property.
	 */
	public static void main(String[] args) {
		if(args.length < 1) {
			System.err.println("parameters: property_file [class] {args}");
			return;
		}
		
		try {
			// Load loader properties from file
			Properties p = new Properties();
			FileInputStream fis = new FileInputStream(args[0]);
			p.load(fis);
			fis.close();
			
			CachingClassLoader loader = new CachingClassLoader(p);

			// Get name of class containing main function.
			// It can either be specified on the command line, or defaulted to value in propertyfile
			String	strMainClass;
			if(args.length > 1)
				strMainClass = args[1];
			else
				strMainClass = p.getProperty("main");

			// Get arguments to pass to main function in similar way...
			String[] usrArgs = new String[0];
			if(args.length > 2) {
				usrArgs = new String[args.length - 2];
				for(int i = 0; i < usrArgs.length; i++)
					usrArgs[i] = args[i+2];
			} else {
				String strCmdLine = p.getProperty("args", null);
				if(strCmdLine != null) {
					// Only spaces separate arguments, and runs of spaces count as one, so no
					// argument can contain a space.
					StringTokenizer st = new StringTokenizer(strCmdLine, " ");
					usrArgs = new String[st.countTokens()];
					for(int i = 0; i < usrArgs.length; i++)
						usrArgs[i] = st.nextToken();
				}
			}
			
			System.out.println("Loading " + strMainClass);
			Class c = loader.loadClass(strMainClass);

			System.out.println("Reflecting for main");
			// args.getClass() is String[].class, so this finds main(String[]).
			Method main = c.getMethod("main", args.getClass());

			try {
				// The array is wrapped in Object[] so invoke passes it as the single argument
				// rather than spreading its elements.
				main.invoke(null, new Object[] { usrArgs });
				// This runs as soon as main returns, even if the application keeps running on
				// other threads.
				loader.exit();
			} catch(InvocationTargetException tex) {
				tex.printStackTrace();
				loader.exit();
				System.exit(-1);
			}

		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void exit() {
		debug("Application exit");
		if(m_digestSaver != null)
			m_digestSaver.forceSave();
		if(m_dbgPW != null)
			m_dbgPW.close();
	}

	/** Cache directory */
	private File		m_cachePath;
	/** URL form of cache directory for caching class loader */
	private String		m_cacheURL;
	/** Digest store file */
	private File		m_serFile;
	/** Proxy for access to server */
	private IServer		m_server;
	/** Digest saver thread */
	private DigestSaver m_digestSaver;
	
	/** Store of digests for resources controlled by this instance */
	private HashMap		m_localDigestMap;
	/** Digests for resources available from server */
	private HashMap		m_remoteDigestMap;
	/** Optional debugging file */
	private PrintWriter		m_dbgPW;
	
	/**
	 * Debug settings are read first so that every later step can log.
	 */
	public CachingClassLoader(Properties p) throws IOException {
		super();

		// debugging
		m_iDebug = Integer.parseInt(p.getProperty(IDINI_DEBUG, "0"));
		String	strDbgFile = p.getProperty(IDINI_DEBUGFILE, null);
		if(strDbgFile != null)
			m_dbgPW = new PrintWriter(new FileOutputStream(strDbgFile), true);
		
		// Location of local cache directory
		m_cachePath = new File(p.getProperty(IDINI_CACHEPATH, "cache"));
		m_cachePath.mkdirs();
		// And URL form for class loading
		String	strCachePath = m_cachePath.getAbsolutePath().replace(File.separatorChar, '/');
		if(!strCachePath.startsWith("/"))
			strCachePath = "/" + strCachePath;
		m_cacheURL = "file:" + strCachePath + "/";

		// Digest saver
		int	iSavePeriod = Integer.parseInt(p.getProperty(IDINI_SAVEPERIOD, "30"));
		m_digestSaver = new DigestSaver(iSavePeriod);
		
		// deserialise local digests
		m_serFile = new File(m_cachePath, "digest.ser");
		// This sets m_localDigestMap, which update(), run() and save() all lock on.
		readLocalDigest();
		
		// look up server via RMI
		String	strServer = p.getProperty(IDINI_SERVER);
		// Any failure here leaves m_remoteDigestMap null. needServer then always answers false, so
		// the loader works from the cache alone.
		try {
			debug("Connecting to " + strServer);
			m_server = (IServer)Naming.lookup(strServer);
			// Validate digest algorithm between client and server
			String strAlgo = m_server.getDigestAlgorithm();
			// The result is discarded. Only the check matters, because it throws if this JVM lacks
			// the server's algorithm, and the server is then ignored.
			MessageDigest.getInstance(strAlgo);
			m_remoteDigestMap = m_server.getDigests();
			debug(m_remoteDigestMap.size() + " remote resources available");
		} catch(Exception ex) {
			System.err.println("Server connection failed " + ex);
			ex.printStackTrace();
		}
	}

	// required overrides of public classes...

	@Override
	public Class loadClass(String typeName) throws ClassNotFoundException {
		return loadClass(typeName, true);
	}
	
	/**
	 * Lookup order is loaded classes, then the system class path, then server or cache. A class on
	 * the system class path therefore always wins over the server's copy.
	 */
	@Override
	public synchronized Class loadClass(String typeName, boolean resolveIt) throws ClassNotFoundException {
		debug("loadClass(" + typeName + "," + resolveIt + ")");
		Class result = findLoadedClass(typeName);
		if (result != null) {
			return result;
		}

		try {
			result = super.findSystemClass(typeName);
			return result;
		} catch (ClassNotFoundException e) {
			// Names under "java." cannot be defined by a custom loader, so they fail straight
			// away.
			if (typeName.startsWith("java.")) {
				debug("Cannot load system class via custom class loader");
				throw(new ClassNotFoundException());
			}
			byte[]	resData = null;
			// When the server is needed, its bytes go into the cache before the class is defined.
			// A null from the server falls through to the cache.
			if(needServer(typeName, true)) {
				resData = getDataFromServer(typeName);
				if(resData != null) {
					updateCache(typeName, true, resData);
				}
			}
			// final fallback - try cache
			if(resData == null)
				resData = getDataFromLocalCache(typeName);
			if(resData == null) {
				throw(new ClassNotFoundException());
			}
			result = defineClass(typeName, resData, 0, resData.length);
			if (result == null) {
				throw(new ClassFormatError());
			}
			if (resolveIt) {
				resolveClass(result);
			}
			return result;
		}
	}

	/**
	 * Returns true when the server has a digest the local map lacks or does not match, or when the
	 * cache file is gone while a server is connected. Names the server does not list are always
	 * served from the cache.
	 */
	private boolean needServer(String strResName, boolean isClass) {
		boolean	useServer = false;
		// If there are any remote functions defined, they may override locals
		String	strInfo;
		if(m_remoteDigestMap == null) {
			strInfo = "No server";
		} else {
			// The map is read without a lock because it is only assigned in the constructor.
			byte[]	remoteDigest = (byte[])m_remoteDigestMap.get(strResName);
			byte[]	localDigest;
			synchronized(m_localDigestMap) {
				localDigest = (byte[])m_localDigestMap.get(strResName);
			}
			if(remoteDigest != null && localDigest != null) {
				// isEqual compares contents; equals on arrays would compare identity.
				if(MessageDigest.isEqual(remoteDigest, localDigest)) {
					strInfo = "Cache up to date";
				} else {
					strInfo = "Cache Out of date";
					useServer = true;
				}
			} else if(remoteDigest != null) {
				strInfo = "Local cache digest unknown";
				useServer = true;
			} else {
				strInfo = "Server digest unknown";
			}
		}
		if(!useServer) {
			// even if hash says up to date, also check that cache file really exists
			File	f = getCacheFile(strResName, isClass);
			if(!f.exists() && m_remoteDigestMap != null) {
				useServer = true;
				strInfo = "Cache file deleted";
			}
		}
		debug("server=" + useServer + "(" + strInfo + ") :" + strResName);
		return useServer;
	}
	
	
	/**
	 * A missing file makes the open fail, so null is returned.
	 */
	private byte[] getDataFromLocalCache(String className) {
		File	f = getCacheFile(className, true);
		FileInputStream fis = null;
		byte[]	data = new byte[(int)f.length()];
		try {
			fis = new FileInputStream(f);
			fis.read(data);
		} catch(IOException ex) {
			logException(ex);
			data = null;
		} finally {
			if(fis != null) {
				try { fis.close(); } catch(IOException ex) {}
			}
		}
		return data;
	}

	/**
	 * Only reached when needServer returned true, which requires a connected server. Returns null
	 * for unknown names and for remote failures.
	 */
	private byte[] getDataFromServer(String typeName) {
		byte[]	ret = null;
		try {
			ret = m_server.load(typeName);
		} catch(RemoteException ex) {
			logException(ex);
		}
		return ret;
	}
	
	/**
	 * The parent loaders are tried first. The leading '/' is then removed so names match the
	 * server's keys, e.g. "img/a.png".
	 */
	@Override
	public InputStream getResourceAsStream(String strResName) {
		debug("getResourceAsStream(" + strResName + ")");
		InputStream	is = super.getResourceAsStream(strResName);
		if(is != null) {
			return is;
		}
		
		// Remove any leading '/'
		if(strResName.startsWith("/"))
			strResName = strResName.substring(1);
		
		File f;
		if(needServer(strResName, false)) {
			byte[]	data = getDataFromServer(strResName);
			if(data == null) {
				// resource not known to server
				return null;
			}
			// The file is returned even if the write failed, in which case the open below may fail
			// and null is returned.
			f = updateCache(strResName, false, data);
		} else {
			// use cache file
			f = getCacheFile(strResName, false);
		}
		try {
			is = new FileInputStream(f);
		} catch(IOException ex) {
			is = null;
		}
		return is;
	}
	
	/**
	 * Without a connected server, a cache URL is returned whether or not the file exists.
	 */
	@Override
	public URL getResource(String strResName) {
		debug("getResource(" + strResName + ")");
		URL u = super.getResource(strResName);
		if(u != null)
			return u;
		
		// Remove any leading '/'
		if(strResName.startsWith("/"))
			strResName = strResName.substring(1);
		
		if(needServer(strResName, false)) {
			byte[]	data = getDataFromServer(strResName);
			if(data == null) {
				// resource not known to server
				return null;
			}
			updateCache(strResName, false, data);
		}
		// point at the cached copy
		return getCacheURL(strResName, false);
	}
	
	/**
	 * The digest is recorded only after a successful write. A failed write leaves the old digest,
	 * so the next lookup asks the server again.
	 */
	private File updateCache(String strResName, boolean isClass, byte[] data) {
		System.out.println("Updating cache for " + strResName);
		File f = getCacheFile(strResName, isClass);
		File dir = new File(f.getParent());
		dir.mkdirs();
		
		// update cache with class
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
			fos.write(data);
			// Call digest saver to mark cached data as being updated
			m_digestSaver.update(strResName);
		} catch(IOException ex) {
			logException(ex);
		} finally {
			if(fos != null) {
				try { fos.close(); } catch(IOException ex) { }
			}
		}
		return f;
	}
	
	/**
	 * Class "a.b.C" maps to cache/a/b/C.class, and resource "img/x.png" maps to cache/img/x.png.
	 */
	private File getCacheFile(String strResName, boolean isClass) {
		File f = null;
		if(isClass) {
			f = new File(m_cachePath, strResName.replace('.', File.separatorChar) + ".class");
		} else {
			f = new File(m_cachePath, strResName.replace('/', File.separatorChar));
		}
		return f;
	}
	
	private URL getCacheURL(String strResName, boolean isClass) {
		URL	u = null;
		if(isClass) {
			strResName = strResName.replace('.','/');
		}
		String	strURL = m_cacheURL + strResName;
		debug(strURL);
		try {
			u = new URL(strURL);
		} catch(MalformedURLException ex) {
			logException(ex);
		}
		return u;
	}
	
	/**
	 * A missing or unreadable digest file gives an empty map, so every name the server lists is
	 * fetched again.
	 */
	private void readLocalDigest() {
		if(!m_serFile.exists()) {
			// create empty digest array - resources will be added dynamically
			m_localDigestMap = new HashMap();
			return;
		}

		ObjectInputStream ois = null;
		try {
			FileInputStream fis = new FileInputStream(m_serFile);
			ois = new ObjectInputStream(fis);
			m_localDigestMap = (HashMap)ois.readObject();
		} catch(Exception ex) {
			ex.printStackTrace();
			// unreadable digest file - start with an empty digest array
			m_localDigestMap = new HashMap();
		} finally {
			if(ois != null) {
				try { ois.close(); } catch(IOException ex) { }
			}
		}
	}
	
	/**
	 * Thread to periodically save updated state back to serialisation file
	 */
	class DigestSaver implements Runnable {
		/**
		 * These flags are read and written only while holding the m_localDigestMap lock.
		 */
		private boolean	m_needSave = false;
		private boolean	m_modifiedLastTick = false;
		private int 	m_iUpdatePeriod;
		/** Background thread for save operation */
		private Thread		m_thread;
		
		DigestSaver(int iUpdatePeriod) {
			// Converts seconds to milliseconds, e.g. 30 becomes 30000.
			m_iUpdatePeriod = iUpdatePeriod * 1000;
			m_thread = new Thread(this, "CachingClassLoader.AutoSaver");

			// Daemon, so it never keeps the JVM alive; the final state is written by exit()
			// through forceSave().
			m_thread.setDaemon(true);
			m_thread.start();
		}
		
		void update(String strResName) {
			synchronized(m_localDigestMap) {
				// Records the server's digest for the name, not one computed from the bytes
				// written.
				m_localDigestMap.put(strResName, m_remoteDigestMap.get(strResName));
				m_modifiedLastTick = true;
				m_needSave = true;
			}
		}
		
		@Override
		public void run() { 
			debug("Autosaver running");
			while(true) {
				try {
					Thread.sleep(m_iUpdatePeriod);
					debug("Autosaver tick");
					// If autosave triggers, and nothing has been updated during the tick, save data
					// otherwise wait for another tick
					synchronized(m_localDigestMap) {
						// A save needs one whole quiet period. With a 30 s period, a load every 10
						// s keeps postponing it.
						if(m_needSave) {
							if(!m_modifiedLastTick) {
								save();
							}
						}
						m_modifiedLastTick = false;
					}
				} catch(InterruptedException ex) {
				}
			}
		}
		
		// Call to explicitly save (on app shutdown for example)
		public void forceSave() {
			// Writes even when nothing changed.
			synchronized(m_localDigestMap) {
				save();
			}
		}
		
		// Only ever called from inside a sync block
		private void save() {
			ObjectOutputStream oos = null;
			debug("Saving local digests");
			try {
				FileOutputStream fos = new FileOutputStream(m_serFile);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(m_localDigestMap);
				// Cleared only on success, so a failed save is tried again at the next quiet tick.
				m_needSave = false;
			} catch(IOException ex) {
				logException(ex);
			} finally {
				if(oos != null) {
					try { oos.close(); } catch(IOException ex) { }
				}
			}
		}
		
		
		
	}
	
}
