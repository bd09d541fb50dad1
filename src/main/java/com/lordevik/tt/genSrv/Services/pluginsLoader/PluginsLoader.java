package com.lordevik.tt.genSrv.Services.pluginsLoader;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarFile;

/**
 * This service is designed to scan the plugin jar files in the ./plugins directory
 * and the source plugin directories in ../plugins, and load them accordingly.
 * For each activated plugin, it gets an instance of its initialiser class and
 * executes the lifecycle methods.
 * 
 * The names of plugins that have already been 'first initialised' are kept in plugins.ser.
 */
public class PluginsLoader extends PkfRemoteService implements IPluginsLoader {
	
	/**
	 * Serial version Id used by RMI
	 */
	private static final long serialVersionUID = -3015620646206220886L;
	public static final long DEBUG_LEVEL = 1;

	/**
	 * The id of the server instance.  It is used on debug messages
	 * to identify the calling instance.
	 */
	String m_strServerInstance = "";
	
	public PluginsLoader() throws RemoteException{
		super();
	}

	@Override
	protected String getInterfaceId() {
		return "PluginsLoader";
	}

	/**
	 * @see com.lordevik.tt.genSrv.ServiceManager.RemoteService#pkfServiceInit(ServiceContext, RemoteService)
	 */
	@Override
	public void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {
		debug("Starting Plugins Loader : " + m_strServerInstance);
		debug("Getting property values");
		
		try {
			PropertyReader smPropertyReader = getPropertyReader().getDefaultReader();
			
			
			
			
			// Four steps :
			//   - Iterate through 'plugins' directory and make a list of plugins
			//   - get list of already 'first initialised' plugins
			//   - get list of already loaded plugins
			//   - load plugins
			
			
			
			// ---------- 1 - Iterate through 'plugins' directory (jar and XDi source) and make a list of plugins ----------
			List pluginsList = new ArrayList();
			
			// Case of jar plugins
			File jarPluginsDirectory = new File("plugins");			
			// listFiles returns null when the directory is missing or unreadable, so a server
			// without a plugins directory simply loads no jar plugins instead of failing.
			File[] jarPlugins = jarPluginsDirectory.listFiles(new JarFileFilter());
			if(jarPlugins != null){
				for(int i = 0; i < jarPlugins.length; i++) {
					// The jar stays open for the whole life of the container because config,
					// parameter and data entries are all read from it later.
					JarFile file = new JarFile(jarPlugins[i]);
					pluginsList.add(new JarPluginContainer(file));
				}
			}
			

			
			// Case of XDi source plugins
			File sourcePluginsDirectory = new File(".." + File.separator + "plugins");
			// Source plugins are looked up one level above the working directory, so the same
			// plugin can be present both as a jar and as a source directory.
			File[] sourcePlugins = sourcePluginsDirectory.listFiles(new PluginDirectoryFileFilter());
			if(sourcePlugins != null){
				for(int i = 0; i < sourcePlugins.length; i++) {
					File file = sourcePlugins[i];
					pluginsList.add(new SourcePluginContainer(file));
				}
			}

			
			// ---------- 2 - get list of already 'first initialised' plugins ----------
			List alreadyFirstInitPluginList;
			
			File pluginSer = new File("plugins.ser");
			// With no plugins.ser file, every plugin found is treated as never first-initialised
			// and runs its first-launch steps.
			if (!pluginSer.exists()){
				alreadyFirstInitPluginList = new ArrayList();
			}else{
				ObjectInputStream stream = new ObjectInputStream(new FileInputStream(pluginSer));
				// The file holds a serialized List of plugin names; a file written with another
				// content type fails this cast and aborts the whole service start.
				alreadyFirstInitPluginList = (List) stream.readObject();
				stream.close();
			}
			
			
			// ---------- 3 - get list of already loaded plugins ----------
			Set alreadyLoadedPlugins = new HashSet();
			
			
			// ---------- 4 - load plugins ----------
			for (Iterator iter = pluginsList.iterator(); iter.hasNext();) {
				PluginContainer pluginContainer = (PluginContainer)iter.next();
				
				// The "name" key in plugin.config, not the file or directory name, identifies a
				// plugin for both deduplication and first-initialisation tracking.
				String pluginName = pluginContainer.getPluginConfigReader().getAsString("name");
				
				// When two containers declare the same name, only the first in list order is
				// loaded; jar plugins are added before source plugins, so a jar wins over a source
				// directory.
				if (alreadyLoadedPlugins.contains(pluginName)){
					continue;
				}
				
				
				debug(DEBUG_LEVEL, "Load plugin " + pluginName + " (" + pluginContainer.getFileName() + ")");
				
				
				if (!pluginContainer.isActivated()){
					debug(DEBUG_LEVEL, "Plugin inactivated, so ignored!");
					continue;
				}
				
				IPluginInitialiser pluginInitialiser = pluginContainer.getPluginInitialiser();
				// Every initialiser must extend AbstractPluginInitialiser; an initialiser that
				// only implements the interface throws ClassCastException here and stops all
				// loading.
				AbstractPluginInitialiser abstractInitialiser = ((AbstractPluginInitialiser)pluginInitialiser);
				abstractInitialiser.setPluginContainer(pluginContainer);
				
				// Loads parameters
				PropertyReader reader = pluginContainer.getPluginParameterReader();
				
				// Case of first launch
				boolean firstLaunch = !alreadyFirstInitPluginList.contains(pluginName);
				// The database change runs before the first-launch init, and the name is only
				// recorded after both succeed, so a failure leaves the plugin to be retried on the
				// next start.
				if (firstLaunch){
					debug(DEBUG_LEVEL, "Plugin first initialisation...");
					pluginInitialiser.modifyDatabaseForPluginBeforeFirstLaunch(context.getHost(), reader, smPropertyReader, getDb());
					pluginInitialiser.initPluginBeforeFirstLaunch(context.getHost(), reader, smPropertyReader);
					
					alreadyFirstInitPluginList.add(pluginName);
				}else{
					debug(DEBUG_LEVEL, "Plugin already 'first initialised'");
				}
				
				// This runs on every start, including the first, after any first-launch steps.
				pluginInitialiser.initPluginAtEachLaunch(context.getHost(), reader, smPropertyReader);
				
				alreadyLoadedPlugins.add(pluginName);
				debug(DEBUG_LEVEL, "Plugin loaded");
			}
			
			// The list is written only after every plugin has loaded; if any step above throws,
			// plugins first-initialised earlier in this run are not recorded and will repeat their
			// first-launch steps.
			ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(pluginSer));
			stream.writeObject(alreadyFirstInitPluginList);
			stream.close();
		}
		catch(Exception e) {
			e.printStackTrace();
			logEvent(e);
			// Any failure, whether in one plugin or in I/O, turns into an initialisation failure
			// of the whole service.
			throw new ServiceInitialisationException(this.getIdLocal(), e);
		}

		
	}

	/**
	 * @see IPluginsLoader#shutdown()
	 */
	public void shutdown() {
		debug("Stopping Plugins Loader: " + m_strServerInstance);
	}
	
	
	/**
	 * Private class - Filter files based on file extension.
	 */
	final private class JarFileFilter implements FileFilter {
		
		/**
		 * {@inheritDoc}
		 */
		public boolean accept(File f) {
            String ext = null;
            String s = f.getName();
            int i = s.lastIndexOf('.');

            // A leading dot (i > 0) or a trailing dot leaves no extension, so names like ".jar" or
            // "x." are rejected; the comparison ignores case, so "A.JAR" is accepted.
            if (i > 0 &&  i < s.length() - 1) {
                ext = s.substring(i + 1).toLowerCase();
            }
            return ext != null && ext.equals("jar");
		}

		public String getDescription() {
			return null;
		}
	}
	
	final private class PluginDirectoryFileFilter implements FileFilter {
		
		/**
		 * {@inheritDoc}
		 */
		public boolean accept(File f) {
            // Every subdirectory except version-control metadata folders counts as a source
            // plugin, and each one must contain a plugin.config.
            return f.isDirectory() && !f.getName().equals("CVS") && !f.getName().equals(".svn");
		}

		public String getDescription() {
			return null;
		}
	}
	
	/**
	 * Abstract class to be able to load plugin from jar file or from source plugin directory
	 */
	public abstract class PluginContainer{
		
		private PropertyReader m_pluginConfigReader;
		private PropertyReader m_pluginParameterReader;
		private ClassLoader m_pluginClassLoader;
		
		protected void setPluginConfigReader(PropertyReader pluginConfigReader) {
			m_pluginConfigReader = pluginConfigReader;
		}

		public abstract boolean isActivated();

		protected void setPluginParameterReader(PropertyReader pluginParameterReader) {
			m_pluginParameterReader = pluginParameterReader;
		}
		
		public abstract InputStream getDataStream(String dataFileName) throws IOException;

		public abstract String getFileName();
		
		public PropertyReader getPluginConfigReader() {
			return m_pluginConfigReader;
		}

		public PropertyReader getPluginParameterReader() {
			return m_pluginParameterReader;
		}
			
		/**
		 * Get the plugin initializer relative to this plugin
		 * @return the plugin initializer relative to this plugin
		 * @throws Exception
		 */
		public IPluginInitialiser getPluginInitialiser() throws Exception {
			String pluginClassName = m_pluginConfigReader.getAsString("pluginInitializer");
			
			// Creates an instance of the initialiser class.
			Class<?> pluginInitialiserClass = getPluginClassLoader().loadClass(pluginClassName);
			return (IPluginInitialiser)pluginInitialiserClass.newInstance();
		}
		
		/**
		 * Tells if using specific Plugin ClassLoader
		 * @return if using specific Plugin ClassLoader
		 */
		public boolean isUsingPluginClassLoader() {
			return getPluginClassLoader() != ClassLoader.getSystemClassLoader();
		}

		public abstract String getJarPath();

		/**
		 * Gets the Plugin ClassLoader on behalf of 'usePluginClassLoader' boolean parameter of the plugin itself
		 * @return the Plugin ClassLoader
		 */
		public ClassLoader getPluginClassLoader(){
			// The loader is chosen once and cached, so later changes to usePluginClassLoader have
			// no effect on this container.
			if (m_pluginClassLoader != null){
				return m_pluginClassLoader;
			}
			
			boolean usePluginClassLoader = false;
			try {
				// An unreadable usePluginClassLoader value is treated as false, which falls back
				// to the system class loader.
				usePluginClassLoader = m_pluginConfigReader.getAsBoolean("usePluginClassLoader", false);
			} catch (PropertyException e) {				
			}
			
			if (usePluginClassLoader){
				// Each container that asks for its own loader gets a separate instance, so classes
				// from its jars are isolated from other plugins.
				m_pluginClassLoader = new PluginClassLoader(ClassLoader.getSystemClassLoader());
			}else{
				m_pluginClassLoader = ClassLoader.getSystemClassLoader();
			}
			
			return m_pluginClassLoader;
		}
		
		
	}
	
	/**
	 * Plugin container implementation when it is launched by jar file
	 */
	private class JarPluginContainer extends PluginContainer{
		
		private JarFile m_jarFile;

		public JarPluginContainer(JarFile jarFile) throws Exception{
			this.m_jarFile = jarFile;
			
			// Load and parse a PropertyFile out of the JarFile and into a PropertyReader.
			// Please note that there two different Property objects used to create the reader (as opposed to doing this all on one object).
			// This Reader is for accessing general properties relating to this plugin.  Some of those 
			// are "name", "pluginInitializer", etc.
			Properties properties = new Properties();
			// getEntry returns null when plugin.config is missing from the jar; the constructor
			// then fails and the service does not start.
			properties.load(this.m_jarFile.getInputStream(this.m_jarFile.getEntry("plugin.config")));		
			setPluginConfigReader(new PropertyReader(properties));
			
			
			// This Reader is designed for access to Plugin Specific Parameters.   
			// Please note that this is a case sensitive property key.
			// The "data" constant is required because all parameters files must be under "\data" folder
			Properties properties2 = new Properties();
			// The parameter file name comes from "pluginInitializer.parameterFile" and must sit
			// under the jar's data/ entry, with a case-sensitive path.
			properties2.load(this.m_jarFile.getInputStream(this.m_jarFile.getEntry("data/" + getPluginConfigReader().getAsString("pluginInitializer.parameterFile"))));
			setPluginParameterReader(new PropertyReader(properties2));
			
			
			
			// Add jar to the plugin classloader so that it is accessible from plugin
			ClassLoaderModifier.addPath(getPluginClassLoader(), jarFile.getName());
			
			
			if (isUsingPluginClassLoader()) {
				// May be some not embedded JARs have already been copied near the plugin file
				// And so,  that files should not be overwritten, only older files shoud be
				File jarLocation = new File(jarFile.getName());
				
				// The JARs listed in the plugin parameters are extracted into a directory next to the plugin file
				File pluginTmpDir = new File(jarFile.getName() + "_jars");
				// The extracted jars go into "<plugin jar path>_jars" next to the plugin jar.
				if (!pluginTmpDir.exists()){
					pluginTmpDir.mkdirs();
				}
				
				for (Iterator iterator = getPluginParameterReader().getAsList("JarFile").iterator(); iterator.hasNext();) {
					String jarFileName = (String) iterator.next();
					
					File toFile = new File(pluginTmpDir, jarFileName);
					
					((PluginClassLoader)getPluginClassLoader()).addJar(toFile.toURL());
					
					// A jar is copied again when it is missing or is not newer than the plugin
					// jar; a copy edited after the plugin jar was last changed is kept.
					if (!toFile.exists() || toFile.lastModified() <= jarLocation.lastModified()){
						copy(getDataStream(jarFileName), new FileOutputStream(toFile));
					}
				}
			}
		}

		/**
		 * The buffer is shared per container, so copy is not safe to call from several threads at
		 * once.
		 */
		private byte[] buffer = new byte[1024];
		
		private void copy(InputStream in, OutputStream out) throws IOException {
			int x;
			while((x = in.read(buffer)) != -1) {
				out.write(buffer, 0, x);
			}

			// copy closes both streams, so callers must not reuse them.
			out.close();
			in.close();
		}
		
		
		@Override
		public boolean isActivated() {
			return true;
		}

		@Override
		public InputStream getDataStream(String dataFileName) throws IOException {
			return m_jarFile.getInputStream(m_jarFile.getEntry("data/" + dataFileName));
		}

		@Override
		public String getJarPath() {
			return "jars/";
		}

		@Override
		public String getFileName() {
			return m_jarFile.getName();
		}
		
		
		
	}
	
	/**
	 * Plugin container implementation when it is launched by XDi source code
	 */
	private class SourcePluginContainer extends PluginContainer{
		
		private File m_sourceDirectory;
		
		
		public SourcePluginContainer(File sourceDirectory) throws Exception{
			m_sourceDirectory = sourceDirectory;
			
			
			// Load and parse a PropertyFile out of the source directory and into a PropertyReader.
			// This Reader is for accessing general properties relating to this plugin.  Some of those 
			// are "activate", "pluginInitializer", etc.
			setPluginConfigReader(new PropertyReader(m_sourceDirectory.getAbsolutePath() + File.separator + "plugin.config"));

			// This Reader is designed for access to Plugin Specific Parameters.   
			setPluginParameterReader(new PropertyReader(m_sourceDirectory.getAbsolutePath() + File.separator + "data" + File.separator + getPluginConfigReader().getAsString("pluginInitializer.parameterFile")));
		}
		
		@Override
		public boolean isActivated() {
			try {
				return getPluginConfigReader().getAsBoolean("activate");
			} catch (PropertyException e) {
				// A missing or invalid "activate" key disables the plugin instead of stopping the
				// service.
				getHost().debug(1, "Exception while reading 'activate' key of plugin. => interpreted as 'unactivated'");
				getHost().logEvent(e);
				return false;
			}
		}

		@Override
		public InputStream getDataStream(String fileName) throws IOException {
			// A forward slash is used here, while the constructor uses File.separator; Java file
			// APIs accept both on Windows.
			String path = m_sourceDirectory.getAbsolutePath() + "/data/" + fileName;
			return new FileInputStream(new File(path));
		}

		@Override
		public String getJarPath() {
			return "../jars/";
		}

		@Override
		public String getFileName() {
			return m_sourceDirectory.getName();
		}
	}
	
	
	/**
	 * Class loader that looks in its own JARs first, then falls back to the default delegation.
	 */
	private class PluginClassLoader extends URLClassLoader {
		
		/**
		 * The parent is stored but never handed to the superclass, so delegation goes through the
		 * default parent of URLClassLoader.
		 */
		private ClassLoader parent;
		
		private PluginClassLoader(ClassLoader parent){
			super(new URL[]{});
			this.parent = parent;
		}

		private void addJar(String jarFile) throws MalformedURLException{
			super.addURL(new URL(jarFile));
		}

		private void addJar(URL jarFile) throws MalformedURLException{
			super.addURL(jarFile);
		}
		
		/* (non-Javadoc)
		 * @see java.lang.ClassLoader#loadClass(java.lang.String, boolean)
		 */
		@Override
		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			Class<?> foundClass = findLoadedClass(name);
	        if (foundClass == null) {
	        	try {
	        		// The plugin's own jars are searched before delegating, so a class bundled in
	        		// a plugin shadows the same class on the system class path.
	        		foundClass = findClass(name);
	        	}catch(ClassNotFoundException e){
	        		
	        	}
        		if (foundClass == null){
        			// This path returns directly, so super.loadClass handles resolve itself.
        			return super.loadClass(name, resolve);
	        	}
	        }
	        
	        if (resolve) {
	            resolveClass(foundClass);
	        }
	        return foundClass;
		}
	}
}
