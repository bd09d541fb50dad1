/*
 * Groups one daily tariff table as a serializable value: its opening-day object and the per-user
 * payment and line-definition lists. Equality and hashing use all three parts, so two tables built
 * from equal parts compare equal.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK;

import java.io.Serializable;
import java.util.List;

/**
 * La classe TariffUKTableObject regroupe les objets d'une table journaliere du tarif UK.
 * 
 *
 */
public class TariffUKTableObject implements Serializable
{
	private static final long serialVersionUID = 3691042084140298290L;

	/**
	 * Attributs
	 */
	private TariffUKTimeDayOpenObject m_dayOpen;
	private List<TariffUKTimeDayUserPaymentObject> m_dayUserPaymentList;
	private List<TariffUKUserLineDefinitionObject> m_dayUserLineList;

	/**
	 * Constructeur
	 * 
	 * @param dayOpen
	 * @param dayUserPaymentList
	 * @param dayUserLineList
	 */
	public TariffUKTableObject(TariffUKTimeDayOpenObject dayOpen, List<TariffUKTimeDayUserPaymentObject> dayUserPaymentList,
			List<TariffUKUserLineDefinitionObject> dayUserLineList)
	{
		// The given list references are kept as they are, so later changes made to those lists by
		// the caller show through the getters and change equals and hashCode results.
		m_dayOpen = dayOpen;
		m_dayUserPaymentList = dayUserPaymentList;
		m_dayUserLineList = dayUserLineList;
	}

	public TariffUKTimeDayOpenObject getDayOpen()
	{
		return m_dayOpen;
	}

	/**
	 * 
	 * @return m_dayUserLineList
	 */
	public List<TariffUKUserLineDefinitionObject> getDayUserLineList()
	{
		return m_dayUserLineList;
	}

	/**
	 * 
	 * @return m_dayUserPaymentList
	 */
	public List<TariffUKTimeDayUserPaymentObject> getDayUserPaymentList()
	{
		return m_dayUserPaymentList;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Each null field adds 0 before the next multiply by 31, keeping the result consistent
		// with equals, which treats two nulls as equal.
		result = prime * result + ((m_dayOpen == null) ? 0 : m_dayOpen.hashCode());
		result = prime * result + ((m_dayUserLineList == null) ? 0 : m_dayUserLineList.hashCode());
		result = prime * result + ((m_dayUserPaymentList == null) ? 0 : m_dayUserPaymentList.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass, not instanceof, so an instance of a subclass never equals a plain
		// TariffUKTableObject.
		if (getClass() != obj.getClass())
			return false;
		TariffUKTableObject other = (TariffUKTableObject) obj;
		if (m_dayOpen == null)
		{
			if (other.m_dayOpen != null)
				return false;
		} else if (!m_dayOpen.equals(other.m_dayOpen))
			return false;
		if (m_dayUserLineList == null)
		{
			if (other.m_dayUserLineList != null)
				return false;
		} else if (!m_dayUserLineList.equals(other.m_dayUserLineList))
			return false;
		if (m_dayUserPaymentList == null)
		{
			if (other.m_dayUserPaymentList != null)
				return false;
		} else if (!m_dayUserPaymentList.equals(other.m_dayUserPaymentList))
			return false;
		return true;
	}

}
