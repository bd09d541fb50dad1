/*
 * Holds the user-editable parameters of one device, keyed by m_id: an address, a space number, a
 * start-of-service date, four free comment fields, a migration text and a longitude/latitude pair.
 * The string setters replace null with an empty string, so the string fields start non-null and
 * stay so. This lets isAttributesEquals call equals on them directly while it compares an older
 * value field by field. clone builds its copy through those same setters.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import java.sql.Timestamp;

public class UserParamAttr implements IAttributes
{
	private static final long serialVersionUID = 3053388733956892280L;
	private int m_id;
	/**
	 * Initial value of every string field; together with the null-mapping setters it keeps those
	 * fields non-null.
	 */
	private static String DEFAULT_VALUE = "";
	private String m_address = DEFAULT_VALUE;
	private int m_spaceNumber = 0;
	private Timestamp m_startServiceDate = null;
	private String m_comments1 = DEFAULT_VALUE;
	private String m_comments2 = DEFAULT_VALUE;
	private String m_comments3 = DEFAULT_VALUE;
	private String m_comments4 = DEFAULT_VALUE;
	private String m_migration = DEFAULT_VALUE;
	private boolean m_positioned;
	private double m_longitude = 0;
	private double m_latitude = 0;


	public int getId()
	{
		return m_id;
	}


	public void setId(int id)
	{
		this.m_id = id;
	}


	public String getAddress()
	{
		return m_address;
	}


	public void setAddress(String address)
	{
		this.m_address = address == null ? "" : address;
	}


	public int getSpaceNumber()
	{
		return m_spaceNumber;
	}


	public void setSpaceNumber(int spaceNumber)
	{
		this.m_spaceNumber = spaceNumber;
	}


	public String getComments1()
	{
		return m_comments1;
	}


	public void setComments1(String comments)
	{
		this.m_comments1 = comments == null ? "" : comments;
	}

	public String getComments2()
	{
		return m_comments2;
	}

	public void setComments2(String comments)
	{
		this.m_comments2 = comments == null ? "" : comments;
	}

	public String getComments3()
	{
		return m_comments3;
	}

	public void setComments3(String comments)
	{
		this.m_comments3 = comments == null ? "" : comments;
	}

	public String getComments4()
	{
		return m_comments4;
	}

	public void setComments4(String comments)
	{
		this.m_comments4 = comments == null ? "" : comments;
	}

	public Timestamp getStartServiceDate()
	{
		return m_startServiceDate;
	}


	public void setStartServiceDate(Timestamp startServiceDate)
	{
		this.m_startServiceDate = startServiceDate;
	}

	/**
	 * Derived from the coordinates, not from m_positioned: it is false only when longitude and
	 * latitude are both exactly 0, so latitude 0 with longitude 12.5 still counts as positioned.
	 */
	public boolean getPositioned()
	{
	    return !(getLongitude() == 0 && getLatitude() == 0);
	}


    public void setLongitude(double value)
    {
        this.m_longitude = value;
    }

    public double getLongitude()
    {
        return m_longitude;
    }

    public void setLatitude(double value)
    {
        this.m_latitude = value;
    }

    public double getLatitude()
    {
        return m_latitude;
    }


    /**
     * Returns false at the first field that differs, or when the argument is not a UserParamAttr
     * (null included, since instanceof fails on null). Doubles are compared exactly, so 45.0 and
     * 45.0000001 count as different.
     */
    public boolean isAttributesEquals(IAttributes oldValue)
	{
		if(!(oldValue instanceof UserParamAttr))
			return false;

		UserParamAttr oValue = (UserParamAttr)oldValue;
		if(!oValue.m_address.equals(m_address))
			return false;

		if(oValue.m_spaceNumber != m_spaceNumber)
			return false;

		// Dates differ when exactly one side is null, or when both are set and not equal; two null
		// dates count as equal.
		if((oValue.m_startServiceDate == null && m_startServiceDate != null) ||
				(oValue.m_startServiceDate != null && m_startServiceDate == null) ||
				(oValue.m_startServiceDate != null && m_startServiceDate != null &&
						!oValue.m_startServiceDate.equals(m_startServiceDate)))
			return false;

		if(!oValue.m_comments1.equals(m_comments1))
			return false;
		if(!oValue.m_comments2.equals(m_comments2))
			return false;
		if(!oValue.m_comments3.equals(m_comments3))
			return false;
		if(!oValue.m_comments4.equals(m_comments4))
			return false;
		if(oValue.m_positioned != m_positioned)
			return false;
		if(oValue.m_longitude != m_longitude)
			return false;
		if(oValue.m_latitude != m_latitude)
			return false;
		if(!oValue.m_migration.equals(m_migration))
		    return false;

		return true;
	}


	public String getMigration()
	{
	    return m_migration;
	}


	public void setMigration(String migration)
	{
	    m_migration = migration == null ? "" : migration;
	}


	/**
	 * The copy shares this object's Timestamp instance, because setStartServiceDate stores the
	 * reference it is given.
	 */
	@Override
	protected UserParamAttr clone()
	{
	    UserParamAttr clone = new UserParamAttr();
	    clone.setAddress(m_address);
	    clone.setComments1(m_comments1);
	    clone.setComments2(m_comments2);
	    clone.setComments3(m_comments3);
	    clone.setComments4(m_comments4);
	    clone.setLatitude(m_latitude);
	    clone.setLongitude(m_longitude);
	    clone.setMigration(m_migration);
	    clone.setSpaceNumber(m_spaceNumber);
	    clone.setStartServiceDate(m_startServiceDate);
	    return clone;
	}
}
