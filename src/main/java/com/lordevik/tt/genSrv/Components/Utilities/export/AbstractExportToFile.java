package com.lordevik.tt.genSrv.Components.Utilities.export;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.GlobalState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractStatus;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Color;
import java.util.Date;

/**
 * Class used to export data to a specific file format
 * 
 */
abstract public class AbstractExportToFile implements IExportToFile
{


	/**
	 * IDIni entry which gives the file format of the file is supported by the plugin
	 */
	private static final String IDINI_FILE_FORMAT = "extension";
	
	/**
	 * ModuleApplet Parent
	 */
	private ModuleApplet m_moduleApplet;
	
	/**
	 * File Format = Extension of the export file (eg. csv,pdf)
	 */
	private String m_format;

	/**
	 * Initialize plugin
	 * @param pr property reader to use
	 * @param ma	ModuleApplet used to do the export
	 * @throws MissingPropertyException
	 *
	 */
	public void init (PropertyReader pr, ModuleApplet ma) throws MissingPropertyException
	{
		m_moduleApplet = ma;
		// Getting a missing "extension" entry throws MissingPropertyException, so a plugin cannot
		// start without a format.
		m_format = pr.getAsString (IDINI_FILE_FORMAT);
	}

	/** 
	 * @return the file format supported by the plugin:
	 * Dynamically returns the file extension of the export file (eg. .csv file, returns "csv")
	 */
	public String getFileFormat()
	{
		return m_format;
	}

	/**
	 * @param key i18n key
	 * @return i18n export translated in the user's language
	 */
	protected String getMessage(String key)
	{
		return m_moduleApplet.getMessage(key);
	}

	/**
	 * @return the Host Applet
	 */
	protected ModuleApplet getHost()
	{
		return m_moduleApplet;
	}

	
	/**
	 * @param obj Object 
	 * @return String representation in the export file
	 */
	protected String getExportDesc (Object obj)
	{
		// Null exports as an empty cell, not as the text "null".
		if (obj == null) return "";
		
		//Date
		if (obj instanceof Date)
		{
			Date dateToFormat = (Date)obj;
			return DateAndTimeFormatter.getDefaultInstance().formatDateAndTime (dateToFormat);
		} 
		//Color
		else if (obj instanceof Color)
		{
			Color color = (Color)obj;
			return colorToStrColor (color);
		}
		//IndicState
		else if (obj instanceof IndicState)
		{
			return ((IndicState)obj).getStrColorStatus();
		}
		//GlobalState
		else if (obj instanceof GlobalState)
		{
			return String.valueOf (((GlobalState)obj).getState().getIntValue());
		}
		//IndicObject
		else if (obj instanceof IndicObject)
		{
			return ((IndicObject)obj).getState().getStrColorIndic();
		}
		// Status
		else if (obj instanceof AbstractStatus )
		{
			AbstractStatus status = (AbstractStatus)obj;
			Integer statusId = status.getStatusId();
				
			// An AbstractStatus can only be exported when the host applet is a RemoteConfigurator;
			// any other host causes a ClassCastException here.
			return ((RemoteConfigurator)(m_moduleApplet)).getTranslatedStatusCode(statusId);
		}
		
		return obj.toString();
	}
	
	/**
	 * Utility command - transform a color to strColor
	 * @param color Color 
	 * @return string color formated in "00ff00" 
	 */
	private String colorToStrColor (Color color)
	{
		if (color == null) return "noColor";

		// Each hex part is padded to two digits, e.g. red 5, green 200, blue 0 gives "05" + "c8" +
		// "00" = "05c800".
		StringBuffer sbColor = new StringBuffer (Integer.toHexString (color.getRed()));
		if (sbColor.length () == 1) sbColor.insert(0, "0");
		sbColor.append (Integer.toHexString (color.getGreen()));
		// The length checks depend on the earlier parts already being two digits: if green was one
		// digit the length is 3, and the "0" goes in at index 2.
		if (sbColor.length () == 3) sbColor.insert(2, "0");
		sbColor.append (Integer.toHexString (color.getBlue()));
		if (sbColor.length () == 5) sbColor.insert(4, "0");

		return sbColor.toString();
	}
}
