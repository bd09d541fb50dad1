/*
 * Holds one received SAO file: reception date, type code, version, integration info, the file and
 * its device id. Equality, hashing and ordering all rest on the device id and the reception date,
 * so both must be set before descriptors are compared or put in hashed collections.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile;

import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class SAOFileDescriptor implements DeviceRetrievable, Datable,
		Serializable, Comparable
{

	private static final long serialVersionUID = -4449424316067609254L;

	private Calendar m_receptionDate;
	private int m_type;
	private String m_version;
	private SAOIntegrationInfo m_raison;
	private File m_file;
	private Integer m_deviceId;

	
    public SAOFileDescriptor()
    {
        super();
    }
	public File getFile()
	{
		return m_file;
	}

	public void setFile(File file)
	{
		m_file = file;
	}

	public SAOIntegrationInfo getRaison()
	{
		return m_raison;
	}

	public void setRaison(SAOIntegrationInfo raison)
	{
		m_raison = raison;
	}

	public Calendar getReceptionDate()
	{
		return m_receptionDate;
	}

	public void setReceptionDate(Calendar receptionDate)
	{
		m_receptionDate = receptionDate;
	}

	public int getType()
	{
		return m_type;
	}

	public void setType(int type)
	{
		m_type = type;
	}

	public String getVersion()
	{
		return m_version;
	}

	public void setVersion(String version)
	{
		m_version = version;
	}

	/**
	 * Gives a label for the type code, e.g. 1 gives "IDL", 2 gives "BIN" and 7 gives "??? (7)".
	 */
	public String getTypeAsString()
	{
		String s;
		switch (getType())
		{
			case SAOIntegrationInfo.IDL:
				s = "IDL";
				break;
			case SAOIntegrationInfo.BIN:
				s = "BIN";
				break;
			default:
				s = "??? (" + getType() + ")";
				break;
		}
		return s;
	}

	/**
	 * The device id is not part of this text.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("SAOFileDescriptor[");
		buffer.append("m_receptionDate = ").append(m_receptionDate);
		buffer.append(", m_type = ").append(m_type);
		buffer.append(", m_version = ").append(m_version);
		buffer.append(", m_raison = ").append(m_raison);
		buffer.append(", m_file = ").append(m_file);
		buffer.append("]");
		return buffer.toString();
	}


	public void setDeviceId( Integer device )
	{
		m_deviceId = device;
	}


	/**
	 * Needs the file to be set; returns false when the file could not be deleted.
	 */
	public boolean DeleteFile()
	{
		return m_file.delete();
	}


	public Integer getUniqueDeviceId()
	{
		return m_deviceId;
	}


	/**
	 * The argument must be a SAOFileDescriptor with its device id set; two descriptors are equal
	 * when both the device id and the reception date match.
	 */
	public boolean equals(Object obj)
	{
		SAOFileDescriptor item = (SAOFileDescriptor)obj;
		return getUniqueDeviceId().equals(item.getUniqueDeviceId())
			&& getReceptionDate().equals(item.getReceptionDate());
	}


	/**
	 * Hashes on the device id only, which stays consistent with equals because equal descriptors
	 * share a device id.
	 */
	public int hashCode()
	{
		return getUniqueDeviceId().intValue();
	}


	/**
	 * A descriptor from another device gives -1 in either direction, so only descriptors of one
	 * device have a consistent order, sorted by reception time.
	 */
	public int compareTo(Object other)
	{
		if( !getUniqueDeviceId().equals(((SAOFileDescriptor)other).getUniqueDeviceId()) )
			return -1; // inconnu
		return getReceptionDate().getTime().compareTo(((SAOFileDescriptor)other).getReceptionDate().getTime());
	}


	/**
	 * Exposes the reception time; fails if no reception date is set.
	 */
	public Date getDate()
	{
		return getReceptionDate().getTime();
	}

}
