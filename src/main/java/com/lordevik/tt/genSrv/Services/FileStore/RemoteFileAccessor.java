/*
 * Routes file reads, writes, deletes and listings to remote HTTP, FTP or WebDAV servers, choosing
 * the server by an integer context number, and builds external URLs for files. Each configuration
 * group becomes a ServersContext that holds four parsed server URLs (internal get/put, external
 * get/put) and a ContextRanges set of accepted numbers. Public operations resolve the context,
 * then ask getAccessorGet or getAccessorPut for a protocol-specific IRemoteFileAccessor, which is
 * built on first use and cached per context number. Both URL building and accessor roots place the
 * local root under the server's remote root.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader.PropertyGroup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.math.IntRange;

public class RemoteFileAccessor implements IFileAccessor {
	private static final String IDINI_PARAM_FILE = "parameterFile";
	public static final String IDINI_ACCESSOR_CTXT = "accessor.ctxt";
	private static final String HTTP = "http";
	private static final String FTP = "ftp";
	private static final Object HTTP_WEBDAV = "webdav";
	
	/**
	 * Used when no other context accepts a number. It stays null if no group is named default, and
	 * if several are, the constructor keeps the last one.
	 */
	private ServersContext m_defaultContext;
	/**
	 * Non-default contexts in configuration order. getServerContext takes the first one that
	 * accepts a number, so an earlier group wins where ranges overlap.
	 */
	private List<ServersContext> m_contexts;
	/**
	 * Local root path, appended under each server's remote root by mergeRoots.
	 */
	private File m_root;
	/**
	 * Accessor caches keyed by the requested context number, with null stored under -1. Reads and
	 * writes have separate maps because each is built from its own URL (url.internal.get or
	 * url.internal.put).
	 */
	private HashMap<Integer, IRemoteFileAccessor> m_accessorsGet;
	private HashMap<Integer, IRemoteFileAccessor> m_accessorsPut;
	
	public RemoteFileAccessor(File root, PropertyGroup[] contextGroups) throws Exception {
		m_contexts = new ArrayList<RemoteFileAccessor.ServersContext>();
		m_accessorsGet = new HashMap<Integer, IRemoteFileAccessor>();
		m_accessorsPut = new HashMap<Integer, IRemoteFileAccessor>();
		
		m_root = root;
		
		for (PropertyGroup pg : contextGroups) {
			// The group's master value decides its role. Only the literal "default" is treated as
			// the fallback, and it gets the full int range in ServersContext.
			if (pg.getMasterValue().equals("default")) {
				m_defaultContext = new ServersContext( pg );
			}
			else {
				m_contexts.add( new ServersContext( pg ) );
			}
		}
		
	}
	
	
	public RemoteFileAccessor(PropertyReader rdr, Boolean isService) throws Exception {
		// Reads the root from the root key, then loads a second properties file, whose path is
		// under parameterFile, and takes its accessor.ctxt groups.
		this( new File(rdr.getAsFileName("root")), new PropertyReader(new File(rdr.getAsString(IDINI_PARAM_FILE))).getAsGroups(IDINI_ACCESSOR_CTXT) );
	}
	
	@Override
	public void put(FileCapsule fc, File root, Integer context ) throws IOException {
		getAccessorPut(context).put(fc, root);
	}


	@Override
	public void put( FileCapsule fc, File dir, Integer context, Boolean in_ext_ftp ) throws IOException {
		getAccessorPut(context).put(fc, dir);
	}

	

	@Override
	public String getUrlExternGet(File file, Integer context) {
		ServersContext ctxt = getServerContext(context);
		return getUrlExtern(ctxt.getProtocolExternalGet(), ctxt.getIpExternalGet(), ctxt.getPortExternalGet(), ctxt.getUserExternalGet(), ctxt.getPasswordExternalGet(), ctxt.getRemoteRootExternalGet(), file);
	}

	
	@Override
	public String getUrlExternPut(File file, Integer context) {
		ServersContext ctxt = getServerContext(context);
		return getUrlExtern(ctxt.getProtocolExternalPut(), ctxt.getIpExternalPut(), ctxt.getPortExternalPut(), ctxt.getUserExternalPut(), ctxt.getPasswordExternalPut(), ctxt.getRemoteRootExternalPut(), file);
	}

	
	private String getUrlExtern(String protocol, String ip, Integer port, String user, String password, String remoteRoot, File file) {
		File root = mergeRoots(remoteRoot); 
		String dirWithRoot = new File(root, file.getPath()).getPath();
		String userPassword = "";
		// A null or empty user leaves out the whole credentials part, including the '@'.
		if (user != null && !user.equals("")) {
			userPassword = user + ":" + password + "@";
		}
		String ret = protocol + "://" + userPassword + ip + ":" + port + File.separator + dirWithRoot;
		ret = ret.replace("\\", "/");
		return ret;
	}
	
	
	/**
	 * With remoteRoot "pub" and root "data" this returns pub/data. A null or empty remoteRoot, for
	 * example from a URL with no path after the port, returns the root unchanged.
	 */
	private File mergeRoots(String remoteRoot) {
		File ret = m_root;
		if (remoteRoot != null &&  remoteRoot.length() > 0) {
			ret = new File(remoteRoot + File.separator + m_root.getPath());
		}
		return ret;
	}
	

	@Override
	public FileCapsule getFile(File file, String externalProtocoll, Integer context) throws IOException {
		return getAccessorGet(context).getFile( file, externalProtocoll );
	}
	
	@Override
	public FileCapsule getFiles(File directory, IRemoteFileFilter filter, Integer context) throws IOException {
		return getAccessorGet(context).getFiles(directory,filter);
	}

	@Override
	public FileCapsule getFilesAndSubDirs(File directory, IRemoteFileFilter filter, Integer context) throws IOException {
		return getAccessorGet(context).getFilesAndSubDirs(directory,filter);
	}


	@Override
	public void delete(File file, String externalProtocoll, Integer context)
			throws IOException {
		getAccessorPut(context).delete(file,externalProtocoll);
	}
	
	@Override
	public void deleteRoot(Integer context) throws IOException {
		getAccessorPut(context).deleteRoot();
	}

	@Override
	public void delete(File directory, IRemoteFileFilter filter, Integer context) throws IOException {
		getAccessorPut(context).delete(directory, filter);
	}


	@Override
	public Object invokeAgent(File file, String externalProtocoll, Agent agent)	throws IOException {
		throw new IOException("RemoteFileAccessor InvokeAgent not yes implemented");
	}


	@Override
	public String[] list(File file, IRemoteFileFilter filter, Integer context) throws IOException {
		return getAccessorGet(context).list(file, filter);
	}

	/**
	 * A null number goes straight to the default context. Otherwise the first listed context that
	 * accepts the number is used, and the default is the fallback when none matches.
	 */
	private ServersContext getServerContext(Integer ctxt) {
		ServersContext ret = m_defaultContext;
		
		if (ctxt != null) {
			for (ServersContext context: m_contexts) {
				if( context.accept(ctxt) ) {
					ret = context;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Builds the write accessor from the context's internal put URL and caches it under the
	 * requested number. Two numbers that resolve to the same context therefore get separate
	 * accessor instances.
	 */
	private IRemoteFileAccessor getAccessorPut(Integer ctxt) throws IOException {
		IRemoteFileAccessor accessor = m_accessorsPut.get( ctxt==null ? -1 : ctxt );
		if( accessor == null ) {
			ServersContext context = getServerContext(ctxt);
			String protocol = context.getProtocolInternalPut();
			File root = mergeRoots(context.getRemoteRootInternalPut());
			if( protocol.equals(HTTP) ) {
				accessor = new HTTPFileAccessor(root, context.getIpInternalPut(), context.getUserInternalPut(), context.getPasswordInternalPut(), context.getPortInternalPut() );
			}
			else if( protocol.equals(FTP) ) {
				accessor = new FTPFileAccessor(root, context.getIpInternalPut(), context.getUserInternalPut(), context.getPasswordInternalPut(), context.getPortInternalPut(), context.ifFtpPassiveMode() );
			}
			else if( protocol.equals(HTTP_WEBDAV) ) {
				accessor = new HTTPWebDavFileAccessor(root, context.getIpInternalPut(), context.getUserInternalPut(), context.getPasswordInternalPut(), context.getPortInternalPut() );
			}
			else {
				// Throwing before the cache put leaves nothing stored, so every later call for
				// this number tries to build the accessor again.
				throw new IOException( "Protocol unknown : " + protocol );
			}
			m_accessorsPut.put( ctxt==null ? -1 : ctxt, accessor);
		}
		return accessor;
	}

	
	/**
	 * Mirrors getAccessorPut but uses the internal get URL. The protocol is typed Object here, but
	 * equals still runs String comparison, so the matching works the same.
	 */
	private IRemoteFileAccessor getAccessorGet(Integer ctxt) throws IOException{
		IRemoteFileAccessor accessor = m_accessorsGet.get( ctxt==null ? -1 : ctxt );
		if( accessor == null ) {
			ServersContext context = getServerContext(ctxt);
			Object protocol = context.getProtocolInternalGet();
			File root = mergeRoots(context.getRemoteRootInternalGet());
			if( protocol.equals(HTTP) ) {
				accessor = new HTTPFileAccessor(root, context.getIpInternalGet(), context.getUserInternalGet(), context.getPasswordInternalGet(), context.getPortInternalGet() );
			}
			else if( protocol.equals(FTP) ) {
				accessor = new FTPFileAccessor(root, context.getIpInternalGet(), context.getUserInternalGet(), context.getPasswordInternalGet(), context.getPortInternalGet(), context.ifFtpPassiveMode() );
			}
			else if( protocol.equals(HTTP_WEBDAV) ) {
				accessor = new HTTPWebDavFileAccessor(root, context.getIpInternalGet(), context.getUserInternalGet(), context.getPasswordInternalGet(), context.getPortInternalGet() );
			}
			else {
				throw new IOException( "Protocol unknown : " + protocol );
			}
			m_accessorsGet.put( ctxt==null ? -1 : ctxt, accessor);
		}
		return accessor;
	}

	

	/**
	 * All server settings for one configuration group, along with the context numbers the group
	 * serves.
	 */
	public class ServersContext {
		private static final String IDINI_URL_INTERNAL_GET = "url.internal.get";
		private static final String IDINI_URL_INTERNAL_PUT = "url.internal.put";
		private static final String IDINI_URL_EXTERNAL_GET = "url.external.get";
		private static final String IDINI_URL_EXTERNAL_PUT = "url.external.put";
		private static final String IDINI_FTP_MODE = "isFtpPassiveMode";
		private static final String IDINI_RANGE = "contextRange";
		private ServerContext m_internalGetServerCtxt;
		private ServerContext m_internalPutServerCtxt;
		private ServerContext m_externalGetServerCtxt;
		private ServerContext m_externalPutServerCtxt;
		private ContextRanges m_ctxtRanges;
		private boolean m_ftpIsPassiveMode;
		
		public ServersContext(PropertyGroup pg) throws MissingPropertyException, InvalidPropertyException {
			m_ctxtRanges = new ContextRanges();
			if (pg.getMasterValue().equals("default")) {
				m_ctxtRanges.addRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
			}
			else {
				String rangeString = pg.getPropertyReader().getAsString(IDINI_RANGE);
				// Example: "1-5,7" adds the inclusive range 1..5 and the single value 7. An entry
				// with spaces, such as " 7", makes Integer.valueOf throw NumberFormatException.
				String[] ranges = rangeString.split(",");
				for (String range : ranges) {
					if (range.contains("-")) {
						String[] minMax = range.split("-");
						m_ctxtRanges.addRange(Integer.valueOf(minMax[0]), Integer.valueOf(minMax[1]));
					}
					else {
						m_ctxtRanges.addSingleValue(Integer.valueOf(range));
					}
				}
			}

			// Each of the four URLs is parsed separately, so reads, writes and external links can
			// point at different hosts, ports and protocols.
			m_internalGetServerCtxt = new ServerContext(pg.getPropertyReader().getAsString(IDINI_URL_INTERNAL_GET));
			m_internalPutServerCtxt = new ServerContext(pg.getPropertyReader().getAsString(IDINI_URL_INTERNAL_PUT));
			m_externalGetServerCtxt = new ServerContext(pg.getPropertyReader().getAsString(IDINI_URL_EXTERNAL_GET));
			m_externalPutServerCtxt = new ServerContext(pg.getPropertyReader().getAsString(IDINI_URL_EXTERNAL_PUT));
			m_ftpIsPassiveMode = pg.getPropertyReader().getAsBoolean(IDINI_FTP_MODE, true);
		}

		public Object getProtocolInternalGet() {
			return m_internalGetServerCtxt.m_protocol;
		}
		
		public String getProtocolInternalPut() {
			return m_internalPutServerCtxt.m_protocol;
		}

		public String getProtocolExternalPut() {
			return m_externalPutServerCtxt.getProtocol();
		}

		public String getProtocolExternalGet() {
			return m_externalGetServerCtxt.getProtocol();
		}

		public String getIpInternalGet() {
			return m_internalGetServerCtxt.m_ip;
		}
		
		public String getIpInternalPut() {
			return m_internalPutServerCtxt.m_ip;
		}

		/**
		 * Unboxes the number, so it must be non-null. getServerContext only calls it after its
		 * null check.
		 */
		public boolean accept(Integer ctxt) {
			return m_ctxtRanges.isInRange(ctxt);
		}

		public String getIpExternalGet() {
			return m_externalGetServerCtxt.m_ip;
		}
		
		public String getIpExternalPut() {
			return m_externalPutServerCtxt.m_ip;
		}
		
		/**
		 * For the default context this is Integer.MIN_VALUE, the lower end of its single full
		 * range.
		 */
		public Integer getAnyValidValue() {
			return m_ctxtRanges.getAnyValidValue();
		}
		
		public String getPasswordInternalGet() {
			return m_internalGetServerCtxt.m_password;
		}
				
		public String getPasswordInternalPut() {
			return m_internalPutServerCtxt.m_password;
		}
		
		public String getPasswordExternalGet() {
			return m_externalGetServerCtxt.m_password;
		}
				
		public String getPasswordExternalPut() {
			return m_externalPutServerCtxt.m_password;
		}		
		
		public String getUserInternalGet() {
			return m_internalGetServerCtxt.m_user;
		}
				
		public String getUserInternalPut() {
			return m_internalPutServerCtxt.m_user;
		}
		
		public String getUserExternalGet() {
			return m_externalGetServerCtxt.m_user;
		}
				
		public String getUserExternalPut() {
			return m_externalPutServerCtxt.m_user;
		}		

		public Integer getPortInternalGet() {
			return m_internalGetServerCtxt.m_port;
		}
				
		public Integer getPortInternalPut() {
			return m_internalPutServerCtxt.m_port;
		}
		
		public Integer getPortExternalGet() {
			return m_externalGetServerCtxt.m_port;
		}
				
		public Integer getPortExternalPut() {
			return m_externalPutServerCtxt.m_port;
		}		

		public String getRemoteRootInternalGet() {
			return m_internalGetServerCtxt.m_remoteRoot;
		}
				
		public String getRemoteRootInternalPut() {
			return m_internalPutServerCtxt.m_remoteRoot;
		}
		
		public String getRemoteRootExternalGet() {
			return m_externalGetServerCtxt.m_remoteRoot;
		}
				
		public String getRemoteRootExternalPut() {
			return m_externalPutServerCtxt.m_remoteRoot;
		}		
	
		public boolean ifFtpPassiveMode() {
			return m_ftpIsPassiveMode;
		}
	}	
	
	
	
	public class ServerContext {
		private String m_ip;
		private String m_user;
		private String m_password;
		private Integer m_port;
		private String m_protocol;
		private String m_remoteRoot;

		/**
		 * Leaves m_remoteRoot null, so mergeRoots falls back to the local root alone.
		 */
		public ServerContext(String protocol, String ip, String user, String pwd, Integer port) {
			m_user = user;
			m_ip = ip;
			m_password = pwd;
			m_port = port;
			m_protocol = protocol;
		}

		public ServerContext(String url) {

			// The greedy capture runs to the last colon, so the host is the text between "://" (or
			// the last '@') and the colon that precedes the port.
			m_ip = extractPattern("[^:]*:\\/\\/(?:.*@)?(.*):.*", url);
			fillUserPasswordAttrs( extractPattern(".*\\/\\/(.*)@.*", url) );
			// Integer.valueOf throws NumberFormatException when the URL has no colon after the
			// host: the regex does not match and null is passed in. A URL with no digits after the
			// colon yields "", which also throws.
			m_port = Integer.valueOf(extractPattern("[^:]*:\\/\\/(?:.*@)?.*:([0-9]*).*", url));
			// Takes everything before the last "://", so a URL with one scheme separator yields
			// its scheme name.
			m_protocol = extractPattern("(.*):\\/\\/.*", url);
			// Without a '/' after the port digits this regex does not match and the remote root
			// stays null.
			m_remoteRoot = extractPattern("[^:]*:\\/\\/(?:.*@)?.*:[0-9]*\\/(.*)", url);
		}

		/**
		 * "u" gives user u with an empty password. "u:p" gives u and p. "u:" splits to one part,
		 * giving u and an empty password. Three or more parts, such as "a:b:c", or a bare ":",
		 * leave both fields null.
		 */
		private void fillUserPasswordAttrs(String userPassWord) {
			if( userPassWord==null ) {
				m_user = null;
				m_password = null;
			}
			else if( userPassWord.isEmpty() ) {
				m_user = null;
				m_password = null;
			}
			else if( !userPassWord.contains(":") ) {
				m_user = userPassWord;
				m_password = "";
			}
			else {
				String[] split = userPassWord.split(":");
				switch (split.length) {
					case 0: m_user = null;
							m_password = null;
							break;
					case 1: m_user = split[0];
							m_password = "";
							break;
					case 2: m_user = split[0];
					       	m_password = split[1];
					        break;
					default:m_user = null;
					        m_password = null;
					        break;
				}
			}
		}

		/**
		 * The whole URL must match the pattern. The method returns group 1, or null when it does
		 * not match.
		 */
		private String extractPattern(String pattern, String url) {
			String ret = null;
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(url);
			if (m.matches()) {
				ret = m.group(1);
			}
			return ret;
		}

		public String getIp() {
			return m_ip;
		}

		public String getUser() {
			return m_user;
		}

		public String getPassword() {
			return m_password;
		}

		public Integer getPort() {
			return m_port;
		}

		public String getProtocol() {
			return m_protocol;
		}
	}

	
	
	/**
	 * The set of context numbers one ServersContext accepts, kept as single values plus inclusive
	 * integer ranges.
	 */
	public class ContextRanges {
		private List<Integer> m_singleValues = new ArrayList<Integer>();
		private List<IntRange> m_ranges = new ArrayList<IntRange>();

		public Integer getAnyValidValue() {
			Integer ret = null;
			if (m_singleValues.size() != 0) {
				ret = m_singleValues.get(0);
			}
			else {
				// Throws IndexOutOfBoundsException when neither single values nor ranges were
				// added.
				ret = m_ranges.get(0).getMinimumInteger();
			}
			return ret;
		}

		/**
		 * Single values are checked first, then ranges. Range bounds count as inside, so range
		 * 1..5 accepts both 1 and 5.
		 */
		public boolean isInRange(int value) {
			boolean ret = false;

			for (Integer singleValue : m_singleValues) {
				if (value == singleValue.intValue()) {
					ret = true;
					break;
				}
			}

			if (!ret) {
				for (IntRange range : m_ranges) {
					if (range.containsInteger(value)) {
						ret = true;
						break;
					}
				}
			}
			return ret;
		}

		public void addSingleValue(int value) {
			m_singleValues.add(value);
		}

		public void addRange(int min, int max) {
			// Commons Lang IntRange keeps the smaller argument as its minimum, so "5-1" behaves
			// like "1-5".
			m_ranges.add(new IntRange(min, max));
		}
	}
	
	
}
