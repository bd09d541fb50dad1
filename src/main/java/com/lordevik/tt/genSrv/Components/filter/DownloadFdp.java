/*
 * Describes a download filter with two id lists, prep and queue, plus two accept-all flags and
 * flags for whether the name field is visible and editable. It resolves to DownloadFilter, which
 * reads only the queue list. Both constructors set the repository name to an empty string, because
 * the list constructor runs the no-arg one first.
 */
package com.lordevik.tt.genSrv.Components.filter;

import java.util.ArrayList;
import java.util.Collection;

public class DownloadFdp extends AbstractPkfFdp
{
	private static final long serialVersionUID = -8018472300500829911L;

	/**
	 * The lists start empty and modifiable, so the single-Integer overloads can add to them.
	 */
	private Collection<Integer> m_filteredDownloadPrep = new ArrayList<Integer>();
	private Collection<Integer> m_filteredDownloadQueue = new ArrayList<Integer>();
	/**
	 * Both accept-all flags start true to match the empty lists. The list constructor derives them
	 * from emptiness, but the collection setters leave them unchanged.
	 */
	private boolean m_isAcceptAllPrep = true;
	private boolean m_isAcceptAllQueue = true;
	private boolean m_isNameFileldVisible = true;
	private boolean m_isNameFileldEditable = true;

	public DownloadFdp()
	{
		super();
		super.setRepositoryName("");
	}

	/**
	 * Stores the caller's collections themselves, so later changes by the caller show through. A
	 * null list throws on isEmpty.
	 */
	public DownloadFdp(Collection<Integer> filteredDownloadPrep, Collection<Integer> filteredDownloadQueue)
	{
		this();
		m_filteredDownloadPrep = filteredDownloadPrep;
		m_filteredDownloadQueue = filteredDownloadQueue;
		this.setAcceptAllPrep(filteredDownloadPrep.isEmpty());
		this.setAcceptAllQueue(filteredDownloadQueue.isEmpty());
	}

	@Override
	public Class<DownloadFilter> getDefaultImplementation()
	{
		return DownloadFilter.class;
	}

	public Collection<Integer> getFilteredDownloadPrep()
	{
		return m_filteredDownloadPrep;
	}

	public Collection<Integer> getFilteredDownloadQueue()
	{
		return m_filteredDownloadQueue;
	}

	public void setFilteredDownloadPrep(Collection<Integer> download)
	{
		m_filteredDownloadPrep = download;
	}

	public void setFilteredDownloadQueue(Collection<Integer> download)
	{
		m_filteredDownloadQueue = download;
	}

	/**
	 * This overload adds one id to the current list instead of replacing it. After
	 * setFilteredDownloadPrep(Collection), it adds to the caller's collection, which must then
	 * allow adding.
	 */
	public void setFilteredDownloadPrep(Integer param)
	{
		m_filteredDownloadPrep.add(param);
	}

	/**
	 * Adds one queue id to the current list, with the same rule as the prep overload above.
	 */
	public void setFilteredDownloadQueue(Integer param)
	{
		m_filteredDownloadQueue.add(param);
	}

	public boolean isAcceptAllPrep()
	{
		return m_isAcceptAllPrep;
	}

	public boolean isAcceptAllQueue()
	{
		return m_isAcceptAllQueue;
	}

	public void setAcceptAllPrep(boolean acceptAll)
	{
		m_isAcceptAllPrep = acceptAll;
	}

	public void setAcceptAllQueue(boolean acceptAll)
	{
		m_isAcceptAllQueue = acceptAll;
	}

	/**
	 * @return whether the name field is visible
	 */
	public boolean isNameFileldVisible()
	{
		return m_isNameFileldVisible;
	}

	/**
	 * @param isNameFileldVisible
	 *            whether the name field is visible
	 */
	public void setNameFileldVisible(boolean isNameFileldVisible)
	{
		this.m_isNameFileldVisible = isNameFileldVisible;
	}

	/**
	 * @return whether the name field is editable
	 */
	public boolean isNameFileldEditable()
	{
		return m_isNameFileldEditable;
	}

	/**
	 * @param isNameFileldEditable
	 *            whether the name field is editable
	 */
	public void setNameFileldEditable(boolean isNameFileldEditable)
	{
		this.m_isNameFileldEditable = isNameFileldEditable;
	}
}
