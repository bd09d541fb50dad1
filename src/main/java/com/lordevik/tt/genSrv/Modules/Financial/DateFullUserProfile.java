package com.lordevik.tt.genSrv.Modules.Financial;

import java.util.Date;

/**
 * Date kind 0 is a fixed date, 1 is a relative quantity with a combo index, and 2 is set when
 * there is no end date. Any meaning beyond that comes from the code that reads it.
 */
public class DateFullUserProfile extends AbstractUserProfile  
{
    private static final long serialVersionUID = 3256722879311065141L;
    
    private short m_toDatekind ;
    private short m_fromDatekind;
	private int m_quantityTo;
	private int m_comboIndexTo;
	private Date m_dateTo;
	private int m_quantityFrom;
	private int m_comboIndexFrom;
	private Date m_dateFrom;
	
	
	/**
	 * Defaults: an inactive profile from now, with a relative end of quantity 12 at combo index 0.
	 */
	public DateFullUserProfile() {
		super(false);
		this.setDateFrom(new Date(),(short) 0);
		this.setRelativeTo(12, 0);
	}

	public DateFullUserProfile(boolean isActive,Date dateFrom, Date dateTo) {
		super(isActive);
		this.setDateFrom(dateFrom, (short) 0);
		this.setDateTo(dateTo, (short) 0);
	}

	/**
	 * Kind 2 on the end marks it as open, with no end date given.
	 */
	public DateFullUserProfile(boolean isActive,Date dateFrom) {
		super(isActive);
		this.setDateFrom(dateFrom, (short) 0);
		this.setToDateKind((short) 2);
	}
	
	public DateFullUserProfile(boolean isActive,int quantityFrom, int comboIndexFrom) {
		super(isActive);
		this.setRelativeFrom(quantityFrom, comboIndexFrom);
		this.setToDateKind((short) 2);
	}
	/**
	 * All fields keep their Java defaults: kind 0 with null dates.
	 */
	public DateFullUserProfile(boolean isActive) {
		super(isActive);
	}

	/**
	 * @return Returns the m_fromDatekind.
	 */
	public short getFromDateKind() {
		return m_fromDatekind;
	}

	/**
	 * @return Returns the m_toDatekind.
	 */
	public short getToDateKind() {
		return m_toDatekind;
	}

	/**
	 * @return Returns the m_comboIndexFrom.
	 */
	public int getComboIndexFrom() {
		return m_comboIndexFrom;
	}
	/**
	 * @return Returns the m_comboIndexTo.
	 */
	public int getComboIndexTo() {
		return m_comboIndexTo;
	}
	/**
	 * @return Returns the m_dateFrom.
	 */
	public Date getDateFrom() {
		return m_dateFrom;
	}
	/**
	 * @return Returns the m_dateTo.
	 */
	public Date getDateTo() {
		return m_dateTo;
	}
	/**
	 * @return Returns the m_quantityFrom.
	 */
	public int getQuantityFrom() {
		return m_quantityFrom;
	}
	/**
	 * @return Returns the m_quantityTo.
	 */
	public int getQuantityTo() {
		return m_quantityTo;
	}
	
    /**
     * @param quantityTo The m_quantityTo value to set.
     * @param comboIndexTo The m_comboIndexTo value to set.
     */
    public void setRelativeTo(int quantityTo, int comboIndexTo) {
        m_comboIndexTo = comboIndexTo;
        m_quantityTo = quantityTo;
        // set the to KIND now that is relative
        m_toDatekind = 1;
    }

    /**
     * @param dateTo The m_dateTo value to set.
     * @param toDateKind The m_toDatekind value to set.
     */
    public void setDateTo(Date dateTo, short toDateKind) {
        m_dateTo = dateTo;
        m_toDatekind = toDateKind;
    }

    /**
     * @param dateFrom The m_dateFrom value to set.
     * @param fromDateKind The m_fromDatekind value to set.
     */
    public void setDateFrom(Date dateFrom, short fromDateKind) {
        m_dateFrom = dateFrom;
        m_fromDatekind = fromDateKind;
    }

    /**
     * @param quantityFrom The m_quantityFrom value to set.
     * @param comboIndexFrom The m_comboIndexFrom value to set.
     */
    public void setRelativeFrom(int quantityFrom, int comboIndexFrom) {
        m_quantityFrom = quantityFrom;
        m_comboIndexFrom = comboIndexFrom;
        // Kind 1 marks the relative fields as the ones in use; m_dateFrom is left as it was.
        m_fromDatekind = 1;
    }
	/**
	 * @param toDateKind The m_toDatekind value to set.
	 */
	public void setToDateKind(short toDateKind) {
		this.m_toDatekind = toDateKind;
	}
}
