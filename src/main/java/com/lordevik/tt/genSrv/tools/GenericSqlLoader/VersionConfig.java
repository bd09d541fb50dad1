/*
 * Holds the initial and final version strings of a run and classifies it: equal versions mean a
 * create, and differing ones an upgrade. The two predicates are exact complements, so every config
 * is one or the other.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

//-------------------------------------------------------------------------
public class VersionConfig
//-------------------------------------------------------------------------
{
	private String m_versionInitial;
	
	//-------------------------------------------------------------------------
	public VersionConfig (String initialVersion, String finalVersion)
	//-------------------------------------------------------------------------
	{
		m_versionInitial = initialVersion;
		m_versionFinal = finalVersion;
	}

	//-------------------------------------------------------------------------
	public String getVersionFinal ()
	//-------------------------------------------------------------------------
	{
		return m_versionFinal;
	}

	//-------------------------------------------------------------------------
	public String getVersionInitial ()
	//-------------------------------------------------------------------------
	{
		return m_versionInitial;
	}

	//-------------------------------------------------------------------------
	public boolean isCreate ()
	//-------------------------------------------------------------------------
	{
		// The comparison is exact string equality, so "1.0" against "1.00" counts as an upgrade; a
		// null initial version throws NullPointerException here.
		return m_versionInitial.equals(m_versionFinal);
	}

	//-------------------------------------------------------------------------
	public boolean isUpgrade ()
	//-------------------------------------------------------------------------
	{
		return !isCreate();
	}

	@Override
	//-------------------------------------------------------------------------
	public String toString ()
	//-------------------------------------------------------------------------
	{
		return "version initial = "+m_versionInitial+"\nversion final = "+m_versionFinal;
	}

	/**
	 * Declared last but set in the constructor together with the initial version; neither field
	 * changes afterwards.
	 */
	private String m_versionFinal;

}
