package com.lordevik.tt.cmmtool.utils;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The tool's settings, read from ini/cmmtool.ini (relative to the working directory), and the
 * constants derived from them.
 */
public class Common
{
	/**
	 * Declared before _reader: static fields initialise in text order, and newReader logs through
	 * _log on failure.
	 */
	private static final Logger _log = Logger.getLogger(Common.class.getName());

	/** the settings file */
	public static final String PROP_FILE = "ini/cmmtool.ini";

	/** keys of the ParkTool (SighorImporter service) connection */
	public static final String PKF_SERVICEMANAGER = "pkf.serviceManager";
	public static final String PKF_SOCKETPORT = "pkf.socketPort";
	public static final String PKF_KEEPALIVEDELAY = "pkf.keepAliveDelay";
	public static final String PKF_POOLFREQ = "pkf.poolFrequency";
	public static final String PKF_EXTRA_CONNECTION_ATTEMPT = "pkf.extraConnectionAttempt";
	public static final String PKF_DATABASE_REFRESH_PERIOD = "pkf.databaseRefreshPeriod";

	/** key of the tool version shown in the title */
	public static final String TOOLVERSION = "cmmtool.version";

	/** settings that the tool cannot start without */
	private static final String[] MANDATORY = { "cmmtool.userLog.gui.level",
		"cmmtool.userLog.file.path", "cmmtool.userLog.file.maxSize", "cmmtool.userLog.file.level",
		"cmmtool.process.autoprocess.timeStart", "cmmtool.process.autoprocess.timeEnd",
		"cmmtool.tour.maxLengthName", "cmmtool.consigneFile.maxSize", "pc.path.binary",
		"pc.path.tourPreparation", "pc.path.filesFinato", "pc.path.ini.confTarifaire",
		"pc.path.ini.interfaceVersion", "pc.path.confTool.dtdDir", "parkTool.xmlpath",
		PKF_SERVICEMANAGER, PKF_SOCKETPORT, PKF_KEEPALIVEDELAY, PKF_POOLFREQ,
		PKF_EXTRA_CONNECTION_ATTEMPT, PKF_DATABASE_REFRESH_PERIOD };

	/**
	 * Must stay above the constants that follow, which read it during class loading. An unreadable
	 * file gives empty settings, so those constants take their defaults; later reloads do not
	 * change them.
	 */
	private static PropertyReader _reader = newReader();

	/** smart-card (SAM) security on, cmmtool.security.samCard (default true) */
	public static final boolean SECURITY_CARD = getAsBoolean("cmmtool.security.samCard", true);

	/** debug mode, cmmtool.debug (default false) */
	public static final boolean DEBUG = getAsBoolean("cmmtool.debug", false);

	/** city code used in the pocket and Moneo directory names, cmmtool.cityId */
	public static final String CITY_ID = getAsString("cmmtool.cityId", "PARIS");

	/** work directory for temporary files, pc.path.temp */
	public static final String TEMP_DIR = getAsString("pc.path.temp", "temp");

	/** work directory for binary files, ends with a separator */
	public static final String TEMP_BIN_DIR = TEMP_DIR + File.separator + "bin" + File.separator;

	private static PropertyReader newReader()
	{
		try {
			return new PropertyReader(new File(PROP_FILE));
		} catch (IOException e) {
			_log.log(Level.SEVERE, "cannot read " + PROP_FILE, e);
			return new PropertyReader(new Properties());
		}
	}

	/**
	 * Reads the settings file again.
	 */
	public static void loadProperties() throws IOException
	{
		// If the file cannot be read, the exception leaves the previous settings in place.
		_reader = new PropertyReader(new File(PROP_FILE));
	}

	/**
	 * Reads the settings file again and checks that every mandatory setting is there.
	 */
	public static void checkMandatoryProperties() throws MissingPropertyException, IOException
	{
		// Reloads first so the check sees the file as it is now; the first missing key throws
		// MissingPropertyException, and the values themselves are discarded.
		loadProperties();
		for (int i = 0; i < MANDATORY.length; i++) {
			_reader.getAsString(MANDATORY[i]);
		}
	}

	public static String getAsString(String key) throws MissingPropertyException
	{
		return _reader.getAsString(key);
	}

	public static String getAsString(String key, String defaultValue)
	{
		return _reader.getAsString(key, defaultValue);
	}

	/**
	 * The value of a setting that checkMandatoryProperties has checked; null when missing.
	 */
	public static String getAsStringP(String key)
	{
		String val = _reader.getAsString(key, null);
		if (val == null) {
			_log.severe("missing property " + key + " in " + PROP_FILE);
		}
		return val;
	}

	/**
	 * A value that is not a boolean gives the default.
	 */
	public static boolean getAsBoolean(String key, boolean defaultValue)
	{
		try {
			return _reader.getAsBoolean(key, defaultValue);
		} catch (InvalidPropertyException e) {
			_log.log(Level.WARNING, "invalid boolean " + key + " in " + PROP_FILE, e);
			return defaultValue;
		}
	}

	/**
	 * Replaces the line "key = ..." of the given file by "key = value", or appends it, and reloads
	 * the settings.
	 *
	 * @return true if the file was written
	 */
	public static boolean saveInPropertyFile(String key, String value, String fileName)
	{
		// A line matches when, trimmed, it starts with key followed by optional blanks and "=":
		// key "a.b" matches "  a.b = 1" and "a.b=1" but not "a.bc = 1". Only the first match is
		// replaced, losing its indentation; a missing file is created.
		File file = new File(fileName);
		StringBuffer sbf = new StringBuffer();
		boolean found = false;
		try {
			if (file.exists()) {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				try {
					for (String line; (line = reader.readLine()) != null;) {
						String trimmed = line.trim();
						if (!found && trimmed.startsWith(key)
							&& trimmed.substring(key.length()).trim().startsWith("=")) {
							line = key + " = " + value;
							found = true;
						}
						// Every line is written back ending in a single newline character.
						sbf.append(line).append('\n');
					}
				} finally {
					reader.close();
				}
			}
			if (!found) {
				sbf.append(key).append(" = ").append(value).append('\n');
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			try {
				writer.write(sbf.toString());
			} finally {
				writer.close();
			}
			// Reloads PROP_FILE, whatever fileName was; a failed reload returns false although the
			// file was already written.
			loadProperties();
			return true;
		} catch (IOException e) {
			_log.log(Level.WARNING, "Error saving " + key + "=" + value + " in " + fileName, e);
			return false;
		}
	}
}
