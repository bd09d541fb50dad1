package com.lordevik.tt.genSrv.ccf.Parking.object;

/**
 *
 * Codage des places libre du pack DPACK
 *
 */
public class DpackSpace extends PkgObject
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 9085183485832786289L;

	/** Place Libre du pnd */
	private Long m_pndFreeSpace = null;
	
	/** Taille des configs à télécharger */
	private Long m_downloadSize = null;
	

	/**
	 * @return String
	 * 
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
	 */
	@Override
	public String getDescription()
	{
		// Each size is optional; only the ones set appear, and with neither set the description is
		// empty.
		if (m_pndFreeSpace != null)
		{
			if(m_downloadSize == null)
				return "Pnd has " + m_pndFreeSpace + " octet free";
			else
				return "Pnd has " + m_pndFreeSpace + " octet free and pnd has " + m_downloadSize + " octet of configs to upload"; 
		}
		else if (m_downloadSize != null)
		{
			return "Pnd has " + m_downloadSize + " octet of configs to upload";
		}
		return "";
	}

	/**
	 * @return Returns the m_pndFreeSpace.
	 */
	public Long getPndFreeSpace()
	{
		return m_pndFreeSpace;
	}

	/**
	 * @param freeSpace
	 *            The m_pndFreeSpace to set.
	 */
	public void setPndFreeSpace(Long freeSpace)
	{
		m_pndFreeSpace = freeSpace;
	}

	/**
	 * @param downloadSize
	 */
	public void setDownloadSize(Long downloadSize)
	{
		m_downloadSize = downloadSize;
	}

	/**
	 * @return Long
	 */
	public Long getDownloadSize()
	{
		return m_downloadSize;
	}
}
