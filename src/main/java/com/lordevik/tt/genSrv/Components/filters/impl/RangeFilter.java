/*
 * Range test over Comparable values, driven by RangeFdp data and used both in memory through
 * accept and as SQL through getWhereClause(colName). init must run first, because it stores the
 * data and creates the QueryBuilder. A null bound leaves that side open, and a strict flag
 * excludes equality.
 */
package com.lordevik.tt.genSrv.Components.filters.impl;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementation of IFilter for Comparable based filters.
 *
 */
public abstract class RangeFilter
implements IFilter
{
	//--------------------------------------------------------------------------
	// ATTRIBUTS BLOCK
	//--------------------------------------------------------------------------

	private QueryBuilder	m_qb;
	private RangeFdp		m_fdp;



	//--------------------------------------------------------------------------
	// IFILTER INTERFACE IMPLEMENTATION
	//--------------------------------------------------------------------------

	/**
	  * {@inheritDoc}
	  *
	  */
	@Override
	public void init(IFdp fdp, IFdpResolver resolver)
	{
		m_fdp = (RangeFdp)fdp;
		m_qb = new QueryBuilder(null);
	}

	/**
	  * {@inheritDoc}
	  *
	  */
	@SuppressWarnings("unchecked")
	@Override
	public boolean accept(Object obj)
	{
		try
		{
			Comparable	comp = (Comparable)obj;
			Comparable	min = (Comparable)m_fdp.getMin();
			Comparable	max = (Comparable)m_fdp.getMax();

			// The defaults of -1 and 1 let an absent bound pass any value.
			int cMin = -1;
			if ( min != null )
			{
				cMin = min.compareTo(comp);
			}
			int cMax = 1;
			if ( max != null )
			{
				cMax = max.compareTo(comp);
			}
			// With min 5 and max 10, both inclusive, the value 10 gives cMin below zero and cMax
			// zero, so it passes; making max strict rejects it.
			return	(cMin < 0 || cMin == 0 && ! m_fdp.isMinStrict())
			&&	(cMax > 0 || cMax == 0 && ! m_fdp.isMaxStrict());
		}
		catch (ClassCastException ex)
		{
			// This is thrown when obj is not Comparable, or when compareTo meets an incompatible
			// type such as an Integer bound against a Date.
			return	false;
		}
	}

	protected String getWhereClause(String colName)
	{
		if ( m_fdp != null && (m_fdp.getMin() != null || m_fdp.getMax() != null) )
		{
			StringBuffer	sb = new StringBuffer(" "); //$NON-NLS-1$
			List<String>	compsList = new ArrayList<String>();
			List<Object>	valuesList = new ArrayList<Object>();

			// min value
			if ( m_fdp.getMin() != null )
			{
				compsList.add(m_fdp.isMinStrict() ? ">" : ">=");	//$NON-NLS-1$ //$NON-NLS-2$
				valuesList.add(m_fdp.getMin());
			}

			// max value
			if ( m_fdp.getMax() != null )
			{
				compsList.add(m_fdp.isMaxStrict() ? "<" : "<=");	//$NON-NLS-1$ //$NON-NLS-2$
				valuesList.add(m_fdp.getMax());
			}

			// There is one column name per comparison, so a strict min of 5 and a max of 10 give
			// fields {colName, colName}, operators {>, <=} and values {5, 10}.
			Object fields[] = new Object[compsList.size()];
			Arrays.fill(fields, colName);

			m_qb.appendClause(sb, fields, valuesList.toArray(), compsList.toArray(new String[compsList.size()]));

			return	sb.toString();
		}
		else
		{
			return	"";	//$NON-NLS-1$
		}
	}

	/**
	  * {@inheritDoc}
	  *
	  */
	@Override
	public String getWhereClause()
	{
		return	null;
	}

}
