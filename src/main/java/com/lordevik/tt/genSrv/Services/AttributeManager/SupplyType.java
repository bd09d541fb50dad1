package com.lordevik.tt.genSrv.Services.AttributeManager;

import java.io.Serializable;

/**
 *         Supply Type class
 */

public class SupplyType implements Serializable, Comparable<SupplyType>
{
	private static final long serialVersionUID = -8468051327542540953L;
	/**
	 * Battery constant
	 */
	public static final int BATTERY = 0;

	/**
	 * Cell constant
	 */
	public static final int CELL    = 1;

	/**
	 * AC constant
	 */
	public static final int AC      = 2;

	/**
	 * Solar constant
	 */
	public static final int SOLAR   = 3;

	/**
	 * Supply type
	 */
	private int m_supplyType        = BATTERY;


	/**
	 * Any int is accepted; the value is not checked against the four constants.
	 */
	public SupplyType(int supplyType)
	{
		m_supplyType = supplyType;
	}

	/**
	 * Return the int value of supply type
	 * @return the supply type
	 */
	public Integer getValue()
	{
		return (m_supplyType);
	}

	/**
	 * Check if a battery supply type
	 * @return true if battery; false otherwise
	 */
	public boolean isBattery()
	{
		return(m_supplyType == BATTERY);
	}

	/**
	 * Check if a cell supply type
	 * @return true if cell; false otherwise
	 */
	public boolean isCell()
	{
		return(m_supplyType == CELL);
	}

	/**
	 * Check if a AC supply type
	 * @return true if AC; false otherwise
	 */
	public boolean isAc()
	{
		return(m_supplyType == AC);
	}

	/**
	 * Check if a solar supply type
	 * @return true if solar; false otherwise
	 */
	public boolean isSolar()
	{
		return(m_supplyType == SOLAR);
	}

	/**
	 * See also {@link Comparable#compareTo(Object)}.
	 * @param o The object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object is greater than,
	 * equal to, or less than the specified object.
    */
	@Override
	public int compareTo(SupplyType o)
	{
		// The operands are reversed, so sorting is descending: SOLAR (3) comes before BATTERY (0).
		return (o.getValue().compareTo(getValue()));
	}

	/**
	 * See also {@link Object#equals(Object)}.
	 * @param obj the reference object with which to compare.
	 * @return true if this object is the same as the obj argument, false otherwise.
    */
	@Override
	public boolean equals(Object obj)
	{
		// Throws ClassCastException when obj is not a SupplyType, and NullPointerException when
		// obj is null.
		return (getValue().equals(((SupplyType) obj).getValue()));
	}

	/**
	 * See also {@link Object#hashCode()}.
	 * @return a hash code value for this object.
    */
	@Override
	public int hashCode()
	{
		return getValue().hashCode();
	}

	/**
	 * See also {@link Object#toString()}.
	 * @return the string text for the supply type.
    */
	@Override
	public String toString()
	{
		return String.valueOf(m_supplyType);
	}

	/**
	 * Return the supply type
	 * @return the supply type
	 */
	public int getSupplyType()
	{
		return m_supplyType;
	}

	/**
	 * Set the supply type
	 * @param supplyType the supply type
	 */
	public void setSupplyType(int supplyType)
	{
		m_supplyType = supplyType;
	}
}
