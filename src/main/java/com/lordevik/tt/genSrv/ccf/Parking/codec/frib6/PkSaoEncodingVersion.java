/*
 * Wraps an integer SAO version so it can serve as a value key; two instances are equal when their
 * numbers match.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

/**
 * Identificateur d'une version de SAO
 * 
 */
public class PkSaoEncodingVersion
{
	private int m_saoVersion = 0;

	public PkSaoEncodingVersion(int version)
	{
		super();

		m_saoVersion = version;
	}

	/**
	 * The hash is the version number itself, which keeps it consistent with equals.
	 */
	@Override
	public int hashCode()
	{
		return m_saoVersion;
	}

	public int getSaoVersion()
	{
		return m_saoVersion;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof PkSaoEncodingVersion)
		{
			return ((PkSaoEncodingVersion) obj).getSaoVersion() == m_saoVersion;
		}
		else
		{
			return false;
		}
	}
}
