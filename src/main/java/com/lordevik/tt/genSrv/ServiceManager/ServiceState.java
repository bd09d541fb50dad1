/*
 * Holds a service's name, log file name and started/initialized flags for the graphical launcher.
 * It builds the ServiceStatePanel that displays them and adds it to the given parent panel. Each
 * setter stores its flag and then asks the panel to refresh.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import javax.swing.JPanel;

class ServiceState
{
	private String _serviceName;
	private String _logName;
	private boolean _started= false;
	private boolean _initialized= false;
	private ServiceStatePanel _serviceStatePanel;

	public ServiceState(final String name, final String logName, final JPanel parentpanel, final ServiceManagerGraphicalLauncher launcher)
	{
		_serviceName= name;
		_logName = logName;

		// Both names must be assigned first, because the panel's constructor reads the name and
		// log name from this object.
		_serviceStatePanel= new ServiceStatePanel(this);

		parentpanel.add(_serviceStatePanel);
	}

	public boolean isStarted() { return _started; }
	public void setStarted(final boolean value)
	{
		_started= value;
		_serviceStatePanel.serviceStarted();
	}

	public boolean isInitialized() { return _initialized; }
	public void setInitialized(final boolean value)
	{
		_initialized= value;
		_serviceStatePanel.serviceInitialized();
	}

	public String getName() { return _serviceName; }
	public String getLogName() { return _logName; }

}
