package com.lordevik.tt.genSrv.Components.Utilities.export;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSingleFileChooser;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.filechooser.FileFilter;

/**
 * Abstract class for export to a specific file format action
 * Allows to add a plugin which export data specifically 
 */
public abstract class AbstractExportToFileAction extends ActionHandler
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5169408564287714881L;

	/**
	 * [0]	= Key for the common export action
	 */
	protected final static String IDI18N_ACTION_EXPORT_TABLE = "actionExportTable"; 

	/**
	 * [0]	= Key for the export filter description
	 * ex: {0} Files
	 */
	final static String IDI18N_FILE_FILTER_DESC = "export.fileFilterDesc"; 
		
	/**
	 * [0]	= Key for the export file exists
	 * ex: The file:\n{0}\nalready exists and will be overwritten.\n\nDo you want  to continue ?
	 */
	protected final static String IDI18N_ACTION_EXPORT_FILE_EXISTS = "export.fileExists"; 
	
	/**
	 * ModuleApplet Parent
	 */
	private ModuleApplet m_maParent;
	
	/**
	 * MiscServiceConnection used to getConfig the Dir and Files from the MiscService 
	 */
	private MiscServiceConnection m_miscServiceConnection;
	
	/**
	 * JFileChooser 
	 */
	private JSingleFileChooser m_fileChooser;

	/**
	 * Map for the Plugins
	 */
	private Map<String,AbstractExportToFile> m_fileFormat2ExportToClassMap;
	
	/**
	 * Default directory
	 */
	private String m_defaultDirectory;
	
	/**
	 * Constructor for the Abstract Export Action
	 * 
	 * @param parent the parent ModuleApplet which uses the action
	 */
	public AbstractExportToFileAction(ModuleApplet parent) 
	{
		// Access level 1 is the default for the one-argument constructor.
		this (parent, 1);
	}

	/**
	 * Constructor for the Abstract Export Action
	 * 
	 * @param parent the parent ModuleApplet which uses the action
	 * @param accessLevel the minimum access level required to present this
	 * item in the current application context.
	 */
	public AbstractExportToFileAction(ModuleApplet parent, int accessLevel)
	{		
		super(parent, IDI18N_ACTION_EXPORT_TABLE, accessLevel);
		m_maParent = parent;
		m_fileFormat2ExportToClassMap = new HashMap<String,AbstractExportToFile>();
	}

	/**
	 * Constructor for the Abstract Export Action
	 * @param parent the parent which uses the action
	 * @param bundle master bundle, used as fallback if local parent's one (as each i18n have one) 
	 *  	  doesn't define the key
	 */
	public AbstractExportToFileAction (ModuleApplet parent, TranslatableBundle bundle)
	{
		// This constructor passes no access level to ActionHandler.
		super (bundle, IDI18N_ACTION_EXPORT_TABLE);
		m_maParent = parent;
		m_fileFormat2ExportToClassMap = new HashMap<String,AbstractExportToFile>();
	}

	/**
	 * Initialize the JFileChooser and the Export Properties read by the MiscService
	 */
	private void initFileChooser()
	{
		// Any failure stops the loop and is passed to the application handler. Plugins already
		// added stay registered, and m_fileChooser may already be set, so the loading is not tried
		// again.
		try
		{
			m_miscServiceConnection = new MiscServiceConnection (new ServiceConnectionAdapter());
			m_defaultDirectory = m_miscServiceConnection.getDefaultExportDirectory();

			m_fileChooser = JSingleFileChooser.getInstance();
			m_fileChooser.setAcceptAllFileFilterUsed (false);
			// Only the plugin filters are offered, so the user must pick one of the registered
			// formats.
			m_fileChooser.resetChoosableFileFilters();

			File directory = new File (m_defaultDirectory);
			if (!directory.exists())
			{
				// The default directory is created if it is missing, so the chooser opens on a
				// directory that exists.
				directory.mkdirs();
			}
			m_fileChooser.setCurrentDirectory (directory);	

			Properties pp = m_miscServiceConnection.getExportProperties();
			// map storing the plugin class for each plugin key
			Map<String,Class<?>> pluginsClassKey2ClassMap = m_miscServiceConnection.getExportClassMap();

			Iterator<String> iter = pluginsClassKey2ClassMap.keySet().iterator();
			
			// Add CustomFilters to the FileChooser
			while (iter.hasNext())
			{
				String element = iter.next();
				Class<?> pluginClass = pluginsClassKey2ClassMap.get (element);
					
				// Each plugin class must have a public no-argument constructor and be a subclass
				// of AbstractExportToFile.
				AbstractExportToFile pluginExporter = (AbstractExportToFile)pluginClass.newInstance();
				// Each plugin reads its settings from the shared export properties under its own
				// plugin key.
				pluginExporter.init (new PropertyReader (pp,element), m_maParent);
				String format = pluginExporter.getFileFormat();
				// Two plugins with the same format overwrite each other in the map, and the later
				// one wins, but both still add a filter.
				m_fileFormat2ExportToClassMap.put (format, pluginExporter);
							
				m_fileChooser.addChoosableFileFilter (new CustomFilter (format));
			}	
		}
		catch (Exception e)
		{
			m_maParent.debug(e.getMessage());
			ApplicationContext.handleException(e);
		}
	}
	
	/**
	 * @param format export to specific file format to use 
	 * @return the exportClass mapped to the file format
	 */
	public AbstractExportToFile getExportPlugin(String format)
	{
		return m_fileFormat2ExportToClassMap.get (format);
	}
		
	/**
	 * @return the FileChooser
	 */
	public JSingleFileChooser getFileChooser()
	{
		// Loading is lazy, on the first call; later calls reuse the same chooser and plugins.
		if (m_fileChooser == null) initFileChooser();	
		return (m_fileChooser);
	}
	
	/**
	 * @return the Host Applet
	 */
	public ModuleApplet getHost()
	{
		return (m_maParent);
	}
	
	/**
	 * Define a protected class to use FileFilter
	 */
	protected class CustomFilter extends FileFilter 
	{

		/**
		 * Extension supported by this Filter
		 */
		private String _extension;

		/**
		 * Constructor 
		 * @param extension extension to use 
		 */
		public CustomFilter (String extension) 
		{
			_extension = extension;
		}

		/**
		 * Accept the files matching with the extension set
		 */
		@Override
		public boolean accept (File f) 
		{
			// Directories are always accepted so the user can browse folders.
			if (f.isDirectory()) 
			{
				return (true);
			}

			String extension = getExtension (f);
			// The comparison is case-sensitive, but getExtension lower-cases the file name's
			// extension, so only a lower-case configured extension can match.
			if (extension != null 
					&& extension.equals (_extension)) 
			{
				return (true);
			} 
			else 
			{
				return (false);
			}
		}

		/**
		 * @return chosen extension
		 */
		public String getChosenExtension() 
		{
			return (_extension);
		}
	
		/**
		 * @return filter description
		 */
		@Override
		public String getDescription() 
		{
			return (m_maParent.getMessage((IDI18N_FILE_FILTER_DESC)) 
					+ " (." + _extension + ")");
		}
	}

	/**
	 * Set f a parameter and return it's extension 
	 * @param f file
	 * @return extension
	 */
	public String getExtension(File f) 
	{
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf ('.');

		// No extension for a name with no dot, a leading dot only (".profile") or a trailing dot
		// ("a."); "Report.CSV" gives "csv".
		if ((i > 0) && (i < s.length() - 1)) 
		{
			ext = s.substring(i + 1).toLowerCase();
		}
		return (ext);
	}
}
