/*
 * Menu action that runs a pluggable config import. The importer class is resolved from a
 * PropertyReader under "import." plus a key. That reader is the module's own, or the file named by
 * its "configFile" property. Each actionPerformed creates a fresh importer, calls init with the
 * module and park id, then calls importConfig. Failures are logged and reported through module
 * dialogs keyed by the message constants.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;

public class ImportPreparedConfigAction extends ActionHandler
{
	private static final long	serialVersionUID	= 1L;

	private static final String	I18N_INDISPONIBLE_FUNCTION	= "import.message.indisponible";
	private static final String I18N_ERROR_LOAD_MANAGER = "import.error.loadmanager";
	
	private static final String I18N_ERROR_IMPORT = "import.error.importAction";
	
	private String m_importerMgrKey = null;
	private Class<IImportConfigManager> m_importerMgr = null;

	private PropertyReader m_rdr;

	private Integer m_parkId;

	private ModuleApplet m_module;
	
	public ImportPreparedConfigAction(ModuleApplet parent, String strName, int iAccess)
	{
		super(parent, strName, iAccess);
		m_module = parent;
		// The park id defaults to 0 until setParkId is called.
		m_parkId = Integer.valueOf(0);
		m_rdr = m_module.getPropertyReader();
		try
		{
			String localConfigFile = m_rdr.getAsString("configFile", null);
			// If reading the property or loading the file throws, m_rdr stays the module's reader.
			if (localConfigFile != null) m_rdr = new PropertyReader(localConfigFile);
		} catch (Exception e)
		{
			m_module.logEvent(e);
			m_module.promptDialog(I18N_ERROR_LOAD_MANAGER, 1);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// With no resolved importer class, the action only reports that the function is
		// unavailable.
		if(m_importerMgr==null){
			m_module.promptDialog(I18N_INDISPONIBLE_FUNCTION, 1);
			return;
		}
		// Instantiate importer manager
		IImportConfigManager manager = null;
		try
		{

			// A class that does not implement IImportConfigManager fails here with a
			// ClassCastException. That error is caught below and reported as a manager loading
			// error.
			manager = m_importerMgr.newInstance();
			manager.init(m_module, m_parkId);
		} catch (Exception ex)
		{
			m_module.logEvent(ex);
			m_module.promptDialog(I18N_ERROR_LOAD_MANAGER, 1);
			// importConfig is not attempted once creation or init has failed.
			return;
		}

		//importConfig method
		try
		{
			manager.importConfig();
		} catch (Exception e1)
		{
			m_module.logEvent(e1);
			m_module.promptDialog(I18N_ERROR_IMPORT, 0);
		}
		
	}

	public String getImporterMgrKey()
	{
		return m_importerMgrKey;
	}

	@SuppressWarnings("unchecked")
	public void setImporterMgrKey(String importerMgrKey)
	{
		m_importerMgrKey = importerMgrKey;
		
		if(importerMgrKey == null)
		{
			m_importerMgr = null;
			return;
		}

		try
		{
			m_importerMgr = (Class<IImportConfigManager>) m_rdr.getAsClass("import." + m_importerMgrKey, null);
		} catch (Exception e)
		{
			m_importerMgr = null;
		}
	}

	public Integer getParkId()
	{
		return m_parkId;
	}

	public void setParkId(Integer parkId)
	{
		m_parkId = parkId;
	}

}
