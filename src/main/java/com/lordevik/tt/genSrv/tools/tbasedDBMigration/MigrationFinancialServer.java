/*
 * A FinancialServer subclass that works against one database connection and a lazily opened
 * attribute service. The connection and ini are given through setters. getDb and getDbForRequest
 * return the same connection. getAttributes connects to the service manager on first use. Devices
 * are built from database ids alone, card types are absent, and debug output goes to the console.
 */
package com.lordevik.tt.genSrv.tools.tbasedDBMigration;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;

import java.rmi.RemoteException;

public class MigrationFinancialServer extends FinancialServer {

	public MigrationFinancialServer() throws RemoteException {
	}

	/**
	 * Null until setObservableConnection is called, and shared by both connection getters.
	 */
	ObservableConnection m_observableConnection = null;

	public void setObservableConnection(ObservableConnection oc) {
		m_observableConnection = oc;
	}

	/**
	 * The ini and the AttributeManager connection that FinancialServer.init sets in the server; here
	 * made at the first sale, through the service manager of the ini's services.* keys.
	 */
	PropertyReader m_prop = null;
	IAttributeManager m_attributeMng = null;

	public void setPropertyReader(PropertyReader prop) {
		m_prop = prop;
	}

	public IAttributes getAttributes(Device device, String aatrClass) {
		try {
			// setPropertyReader must come before the first call, since the service manager is set
			// up from m_prop's "services" section. Later calls reuse the stored proxy.
			if (m_attributeMng == null) {
				ApplicationContext.setDefaultPropertyReader(m_prop);
				ServiceManagerConnection.init(new PropertyReader(m_prop, "services"));
				m_attributeMng = ProxyServiceConnection.waitForConnection(IAttributeManager.class);
			}
			return m_attributeMng.getAttributes(device, aatrClass, null);
		}
		catch (Exception e) {
			// Every failure is rethrown unchecked. If connecting fails, m_attributeMng stays null
			// and the next call tries the whole setup again.
			throw new RuntimeException(e);
		}
	}

	public ObservableConnection getDb()

	{
		return (m_observableConnection);
	}

	public ObservableConnection getDbForRequest() {
		return (m_observableConnection);
	}

	public Device getDevice(IExternalReference ref) throws FailedRequestException, AbortedRequestException {
		F6Device dev = new F6Device();
		// ref must be a DbUniqueId, or the cast throws ClassCastException. The device gets only
		// its id, taken from the text form of the database unique id.
		dev.setId(((DbUniqueId) ref).getDbUniqueId().toString());
		return dev;
	}

	/**
	 * Exceptions go to standard error with their stack trace; level and object are ignored.
	 */
	public void debug(Exception exception, LogLevel level, Object object) {
		System.err.println(exception.getMessage());
		exception.printStackTrace(System.err);
	}

	/**
	 * No card types are available to callers here.
	 */
	public CardTypes getCardTypes(String deviceId) {
		return null;
	}

	public void debug(String message, LogLevel level, Object object) {
		System.out.println(message + "\n" + object);
	}

	public void debug(String message) {
		System.out.println(message);
	}

	public void debug(long lLevel, String message) {
		System.out.println( message);
	}

	/**
	 * The parts are joined with no separator: "done", a level printing as INFO, and "!" give
	 * "doneINFO!".
	 */
	public void debug(String message, LogLevel level, String suffix) {
		System.out.println(message + level.toString() + suffix);
	}
}
