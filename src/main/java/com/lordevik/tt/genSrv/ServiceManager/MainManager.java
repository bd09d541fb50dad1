/*
 * Creates one process-wide manager on the first getInstance call, choosing a no-op manager, this
 * default class or a configured class from the MainManager property. The default init reads the
 * service count, the GUI and stop commands and the translated messages from properties, falling
 * back to a default for each failed read. It then exits the process if a service manager already
 * answers over RMI, and otherwise builds the graphical launcher and the service vector. After
 * that, addService records a service and forwards it to the launcher, and the initialized and
 * started events are forwarded too, so init must run before any of those calls.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.ServiceManagerRMIConnection;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Class : MainManager<br>
 * Description : MainManager interface used to control many services<br>
 */
public class MainManager implements IMainManager
{
	// Main Manager parameter base name
	public static final String DEBUGGER_PARAM_BASE_NAME = "Exception";
	/**
	 * Property naming the IMainManager class to use: empty selects NullMainManager, "default"
	 * selects MainManager, and any other value is loaded as a class name.
	 */
	public static final String PARAM_MAIN_MANAGER_NAME = "MainManager";
	public static final String SQL_INFO_PARAM_BASE_NAME = "SQLTrace";
	public static final String PROPERTY_TRADUCTION_FILE = "traductions.file";
	public static final String PARAM_STOP_COMMAND = "command.stop";
	public static final String PARAM_GUI_COMMAND = "command.gui";
	public static final String DEFAULT_GUI_COMMAND = "javaw com.lordevik.tt.genSrv.Skeleton.Main data/Skeleton.ini";
	public static final String DEFAULT_STOP_COMMAND = "javaw com.lordevik.tt.flexio.Utilities.StartStop.GraphicalStopLauncher data/sm.ini";
	/** Default number of services to launch*/
	public static final int DEFAULT_NUMBER_OF_SERVICES = 1;
	/**
	 * Name passed to getAsGroups when counting services; a group is counted only when its
	 * startable flag reads true.
	 */
	public static final String SERVICES_KEY = "service";
	public static final String STARTABLE_KEY = "startable";
	public static final String DEFAULT_VALUE = "default";
	
	// server error huild message
	public static final String DEFAULT_ERROR_SERVER_LAUNCH = "Server yet started";
	public static final String PARAM_ERROR_SERVER_LAUNCH = "error.serviceLaunched.message";
	public static final String DEFAULT_ERROR_TITLE = "Error trying launching Server";
	public static final String PARAM_ERROR_TITLE = "error.serviceLaunched.title";
	
	/**
	 * Single shared instance created lazily by getInstance; because it is static, every service in
	 * the process gets the same manager.
	 */
	private static IMainManager _mainManager;
	private Vector _services;
	private HostContext _context;
	private IServiceManagerGraphicalLauncher _launcher;
	//Debugger interface
	protected IDebug _debug;
	
	/**
	 * Constructor
	 */
	protected MainManager()
	{
	}
	
	/**
	 * @param service
	 */
	public void init(AdvancedRemoteService service)
	{
		// The service itself acts as both debugger and host context, so the getDebug calls below
		// log through it.
		setDebug(service);
		setContext(service);
		
		// week dependencies
		String server_yet_started_message = "";
		String error_title = "";
        int number_of_services;
        try 
        {
            // If the count cannot be read it falls back to DEFAULT_NUMBER_OF_SERVICES (1); a
            // successful read of zero startable services stays zero.
            number_of_services = getServicesCountFromPropertyReader();
        } 
        catch (Exception ex)
        {
            getDebug().debug(ex, Log.EXCEPTION, this);
            number_of_services = DEFAULT_NUMBER_OF_SERVICES;//default value
        }
        String gui_command;
        try
        {
            gui_command = ApplicationContext.getDefaultPropertyReader().getAsString(PARAM_GUI_COMMAND);
        }
        catch (Exception ex)
        {
        	getDebug().debug(ex, Log.WARNING, this);
        	gui_command = DEFAULT_GUI_COMMAND;
        }
        String stop_command;
        try
        {
            stop_command = ApplicationContext.getDefaultPropertyReader().getAsString(PARAM_STOP_COMMAND);
        }
        catch (Exception ex)
        {
        	getDebug().debug(ex, Log.WARNING, this);
        	stop_command = DEFAULT_STOP_COMMAND;
        }
        
        // Starts with the default reader so the two message lookups below still have a source if
        // the translation file cannot be opened.
        PropertyReader prop_traductions = ApplicationContext.getDefaultPropertyReader();
        try
        {
        	prop_traductions = new PropertyReader(ApplicationContext.getDefaultPropertyReader().getAsFileName(PROPERTY_TRADUCTION_FILE));
        }
        catch (Exception ex)
        {
        	getDebug().debug(ex, Log.WARNING, this);
        }
        
        try
        {
        	server_yet_started_message = prop_traductions.getAsString(PARAM_ERROR_SERVER_LAUNCH);
        }
        catch (Exception ex)
        {
        	getDebug().debug(ex, Log.WARNING, this);
        	server_yet_started_message = DEFAULT_ERROR_SERVER_LAUNCH;
        }
        try
        {
        	error_title = prop_traductions.getAsString(PARAM_ERROR_TITLE);
        }
        catch (Exception ex)
        {
        	getDebug().debug(ex, Log.WARNING, this);
        	error_title = DEFAULT_ERROR_TITLE;
        }
		// Testing the connection
		if (ServiceManagerRMIConnection.testConnection(ApplicationContext.getDefaultPropertyReader()))
		{
			// A reachable service manager means one is already running, so the translated error
			// dialog is shown and the process exits with status -1 before any launcher is built; a
			// look-and-feel failure is ignored.
			try
			{
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			}
			catch (Exception e)
			{};
			JOptionPane.showMessageDialog(null,server_yet_started_message, error_title, JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		}
			
        _launcher = createGraphicalLauncher(number_of_services, 
                								gui_command,
                								stop_command,
                								service.getGraphicalLauncherTitle(),
                								prop_traductions);

        // The count only sets the initial capacity; the vector still grows if more services are
        // added.
        _services = new Vector(number_of_services);
	}
	
	/**
	 * @param service
	 */
	public void addService(AdvancedRemoteService service)
	{
		// Appends with no duplicate check, then notifies the launcher; both are created in init,
		// so init must have run first.
		_services.add(service);
		_launcher.addService(service);
	}
	
	/**
	 * @param service
	 */
	public void serviceInitialized(AdvancedRemoteService service)
	{
		_launcher.serviceInitialized(service);
	}
	
	/**
	 * @param service
	 */
	public void serviceStarted(AdvancedRemoteService service)
	{
		_launcher.serviceStarted(service);
	}
	
	/**
	 * @param service
	 * @return
	 */
	public static IMainManager getInstance(AdvancedRemoteService service)
	{
		// Only the first call selects and initializes the manager; later calls return it unchanged
		// and ignore their argument, so init runs once, with the first service.
		if (_mainManager == null)
		{
			// getting the configured main manager
			try
			{
				// A missing property reads as empty and gives NullMainManager, whose methods do
				// nothing.
				final String main_manager_class = ApplicationContext.getDefaultPropertyReader().getAsString(PARAM_MAIN_MANAGER_NAME, "");
				if (main_manager_class.equals(""))
				{
					_mainManager = new NullMainManager();
				}
				else if (main_manager_class.equals(DEFAULT_VALUE))
				{
					_mainManager = new MainManager();
				}
				else
				{
					try
					{
						// The configured class is loaded reflectively and needs an accessible
						// no-argument constructor; any failure, including a class that is not an
						// IMainManager, falls back to the default MainManager.
						final Class to_create = Class.forName(main_manager_class);
						_mainManager = (IMainManager) to_create.newInstance();
					}
					catch(Exception ex)
					{
						service.debug("Error in Main manager creation, taking default", Log.EXCEPTION, "Error creating Main Manager Instance");
						_mainManager = new MainManager();
					}
				}
			}
			catch (Exception ex)
			{
				service.debug(ex, Log.WARNING, "Main Manager Instance creation");
			}
			_mainManager.init(service);
		}
		return _mainManager;
	}
	
	/**
	 * Get number of services launched from Property reader by parsing the propertyReader
	 * @return int number of services
	 */
	private int getServicesCountFromPropertyReader()
	{
		int count = 0;
		final PropertyReader rdr = ApplicationContext.getDefaultPropertyReader();
		final PropertyReader.PropertyGroup[] group = rdr.getAsGroups(SERVICES_KEY);
		// Example: three groups whose startable flag reads true, reads false, and throws
		// PropertyException give a count of 1.
		for (int i=0 ; i < group.length ; i++)
		{
			PropertyReader serviceRdr = group[i].getPropertyReader();
			try
			{
				if (serviceRdr.getAsBoolean(STARTABLE_KEY))
				{
					count++;
				}
			}
			catch (PropertyException e)
			{
			}
		}
		getDebug().debug("> Number of detected services = " + count, Log.DEBUG, this);
		return count;
	}
	
	/**
	 * @param context
	 */
	public void setContext(HostContext context)
	{
		_context = context;
	}
	
	/**
	 * @return HostContext
	 */
	public HostContext getContext()
	{
		return _context;
	}
	
	/**
	 * @return IDebug
	 */
	public IDebug getDebug()
	{
		return _debug;
	}
	
	/**
	 * @param _debug
	 */
	public void setDebug(IDebug _debug)
	{
		this._debug = _debug;
	}

	/**
	 * @param number_of_services
	 * @param gui_command
	 * @param stop_command
	 * @param graphicalLauncherTitle
	 * @param prop_traductions
	 */
	protected IServiceManagerGraphicalLauncher createGraphicalLauncher(final int number_of_services,
	                                                      	  				final String gui_command, 
	                                                      	  				final String stop_command,
	                                                      	  				final String graphicalLauncherTitle,
	                                                      	  				final PropertyReader prop_traductions)
	{
		// Protected so a subclass can supply another launcher; the default builds
		// ServiceManagerGraphicalLauncher with this manager's debugger.
		return new ServiceManagerGraphicalLauncher(	number_of_services, 
													gui_command,
													stop_command,
													graphicalLauncherTitle,
													prop_traductions,
													getDebug());
	}
}
