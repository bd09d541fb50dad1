package com.lordevik.tt.cmmtool.utils;

import com.lordevik.tt.cmmtool.data.idl.PARAM_1_0.Param_tHelper;

import java.util.HashMap;

// ------------------------------------------------------------------
//
/**
 * Managing Interface Terminal to Host version.
 */

public class InterfaceVersionManager
{

	public static final String PARAM_VER1 = Param_tHelper.id();
	public static final String PARAM_VER2 = com.lordevik.tt.cmmtool.data.idl.PARAM_2_0.Param_tHelper.id();
	public static final String PARAM_VER3 = com.lordevik.tt.cmmtool.data.idl.PARAM_3_0.Param_tHelper.id();

	public static final String CONSIGN_VER1 = "#C1#";
	public static final String CONSIGN_VER2 = "#C2#";
	public static final String CONSIGN_VER3 = "#C3#";

	private static final String VER_NOT_FOUND = "INTERFACE_VERSION_NOT_FOUND";

	/** Version names **/
	public static final String VER01 = "VER01";
	public static final String VER02 = "VER02";
	public static final String VER03 = "VER03";

	public static final int INT_VER_NOT_FOUND = -1;
	public static final int INT_VER_01 = 1;
	public static final int INT_VER_02 = 2;
	public static final int INT_VER_03 = 3;

	/**
	 * Keys are "KIND:VERNAME" with the version name in its exact case, so lookups by name are
	 * case-sensitive, unlike isVersion.
	 */
	private static HashMap _versionMap = new HashMap();
	static
	{
		_versionMap.put("PARAM:" + VER01, PARAM_VER1);
		_versionMap.put("PARAM:" + VER02, PARAM_VER2);
		_versionMap.put("PARAM:" + VER03, PARAM_VER3);
		// TARIF versions map to an empty string, not null, so a lookup still finds an entry.
		_versionMap.put("TARIF:" + VER01, "");
		_versionMap.put("TARIF:" + VER02, "");
		_versionMap.put("TARIF:" + VER03, "");
		_versionMap.put("CONSIGN:" + VER01, CONSIGN_VER1);
		_versionMap.put("CONSIGN:" + VER02, CONSIGN_VER2);
		_versionMap.put("CONSIGN:" + VER03, CONSIGN_VER3);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Retrieves the PARAM IDL id of version interfacVersion.
	 * 
	 * @param interfacVersion
	 *            : VER01 or VER02 or VER03
	 * @return IDL id, or null if the version is unknown
	 */
	public static String getParamIdlID(String interfacVersion)
	{
		// Returns null for an unknown or differently-cased version, because keys match exactly.
		return (String) _versionMap.get("PARAM:" + interfacVersion);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Tells whether intVersion is a known version name.
	 * 
	 * @param intVersion
	 *            : VER01 or VER02 or VER03 (case ignored)
	 * @return true if the version is known
	 */
	public static boolean isVersion(String intVersion)
	{
		// Case is ignored here, so "ver01" passes even though getParamIdlID would not find it.
		if (!VER01.equalsIgnoreCase(intVersion) && !VER02.equalsIgnoreCase(intVersion) && !VER03.equalsIgnoreCase(intVersion))
		{
			return false;
		}
		return true;
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Retrieves the version number of version name intVersion.
	 * 
	 * @param intVersion
	 *            : VER01 or VER02 or VER03 (case ignored)
	 * @return version number, or INT_VER_NOT_FOUND
	 */
	public static int getVersionNumber(String intVersion)
	{
		if (VER01.equalsIgnoreCase(intVersion))
		{
			return INT_VER_01;
		}
		else if (VER02.equalsIgnoreCase(intVersion))
		{
			return INT_VER_02;
		}
		else if (VER03.equalsIgnoreCase(intVersion))
		{
			return INT_VER_03;
		}
		return INT_VER_NOT_FOUND;
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Retrieves the version name of version number version.
	 * 
	 * @param version
	 *            : 1, 2 or 3
	 * @return version name, or "INTERFACE_VERSION_NOT_FOUND"
	 */
	public static String getVersionString(int version)
	{
		if (version == INT_VER_01)
		{
			return VER01;
		}
		else if (version == INT_VER_02)
		{
			return VER02;
		}
		else if (version == INT_VER_03)
		{
			return VER03;
		}
		return VER_NOT_FOUND;
	}

}
