/*
 * Describes how a logo is displayed: a type, a list of integer logo ids, a list of string
 * parameters and a multi-logo period. Ids and parameters are held as collections but are set and
 * read as ';'-separated strings. Each setter clears and refills its collection from the tokens,
 * and each getter joins the elements back together with ';'. getCopy goes through those strings,
 * so the copy gets its own collections.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class DisplayedLogo implements Serializable
{
	private static final long serialVersionUID = -4841149869073294822L;
	private int m_type;
	// parametres et logoIds sont initialement saisis comme une chaine de
	// valeurs separees par ';'. Pour faciliter l'acces a ces valeurs,
	// on peut dans un premier temps les convertir en collection d'objets,
	// puis les reconvertir en chaine.
	private Collection<Integer> m_colLogoIds = new LinkedList<Integer>();
	private Collection<String> m_colParams = new LinkedList<String>();
	private int m_multiLogoPeriod;
	private static final String SEPARATOR = ";";
	public static final int TYPE_DEFAULT_PERIOD = 1;
	public static final int TYPE_WEEKLY_PERIOD = 2;
	public static final int TYPE_SPECIAL_PERIOD = 3;
	public static final int TYPE_ALTERNATED_PERIOD = 4;
	// Customer logo states, and the number of columns of the customer logo table.
	public static final int CUST_LOGO_DISABLED = 1;
	public static final int CUST_LOGO_FORCED = 2;
	public static final int CUST_LOGO_ENABLED = 3;
	public static final int CUST_LOGO_COL_COUNT = 4;

	/**
	 * Joins the ids with ';', for example 3 and 7 give "3;7"; an empty collection gives "".
	 */
	public String getLogoIds()
	{
		return toStringCollection(m_colLogoIds);
	}

	/**
	 * Replaces all ids. A null string throws before the collection is cleared, because the
	 * tokenizer is built first.
	 */
	public void setLogoIds(String ids)
	{
		fillCollectionWithIntegers(m_colLogoIds, ids);
	}

	public String getParams()
	{
		return toStringCollection(m_colParams);
	}

	public void setParams(String params)
	{
		fillCollectionWithStrings(m_colParams, params);
	}

	public int getType()
	{
		return m_type;
	}

	public void setType(int type)
	{
		m_type = type;
	}

	/**
	 * Because params are copied as a joined string, a param added through addParam that contains
	 * ';' comes back in the copy as several params.
	 */
	public DisplayedLogo getCopy()
	{
		DisplayedLogo copy = new DisplayedLogo();
		copy.setLogoIds(getLogoIds());
		copy.setType(getType());
		copy.setParams(getParams());
		copy.setMultiLogoPeriod(getMultiLogoPeriod());
		return copy;
	}

	/**
	 * Returns the live collection, so changes made through it change this object and what
	 * getLogoIds returns.
	 */
	public Collection<Integer> getCollectionLogoIds()
	{
		return m_colLogoIds;
	}

	public Collection<String> getCollectionParams()
	{
		return m_colParams;
	}

	public void addLogoId(int logoId)
	{
		m_colLogoIds.add(logoId);
	}

	public void addParam(String param)
	{
		m_colParams.add(param);
	}

	private void fillCollectionWithStrings(Collection<String> col, String str)
	{
		// StringTokenizer skips empty tokens, so "a;;b" and ";a;b;" both give the two params a and
		// b.
		StringTokenizer st = new StringTokenizer(str, SEPARATOR);
		col.clear();
		while (st.hasMoreTokens())
		{
			String s = st.nextToken();
			col.add(s);
		}
	}

	private void fillCollectionWithIntegers(Collection<Integer> col, String str)
	{
		StringTokenizer st = new StringTokenizer(str, SEPARATOR);
		col.clear();
		while (st.hasMoreTokens())
		{
			String s = st.nextToken();
			// Tokens are not trimmed, so "1; 2" throws NumberFormatException on " 2", after the
			// collection has been cleared and 1 added.
			Integer val = Integer.parseInt(s);
			col.add(val);
		}
	}

	private String toStringCollection(Collection<? extends Object> col)
	{
		StringBuffer buf = new StringBuffer("");
		Iterator<?> it = col.iterator();
		while (it.hasNext())
		{
			String val = it.next().toString();
			buf.append(val);
			buf.append(SEPARATOR);
		}
		if (buf.length() > 0)
		{
			// Drops the separator left after the last element; the length check keeps an empty
			// collection from deleting at index -1.
			buf.deleteCharAt(buf.length() - 1);
		}
		return buf.toString();
	}

	public int getMultiLogoPeriod()
	{
		return m_multiLogoPeriod;
	}

	public void setMultiLogoPeriod(int multiLogoPeriod)
	{
		this.m_multiLogoPeriod = multiLogoPeriod;
	}

	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("DisplayedLogo : type= ");
		buf.append(m_type);
		buf.append(" params = ");
		buf.append(getParams());
		buf.append(" LogoIds = ");
		buf.append(getLogoIds());
		buf.append(" Multiperiod =");
		buf.append(m_multiLogoPeriod);
		return buf.toString();
	}
}
