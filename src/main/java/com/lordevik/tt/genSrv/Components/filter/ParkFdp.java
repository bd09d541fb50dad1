package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The class holds the data about the selectable Parks.
 */
public class ParkFdp extends AbstractPkfFdp {

	private static final long serialVersionUID = 5639836287129913008L;

	/** The filtered Parks. */
	private Collection<Park> m_filteredParks = new ArrayList<Park>();

	public static final String NAME_PREFIX = "PARK";

	/**
	 * The m_isAcceptAll determines if all Parks are selectable in the panel.
	 * 'true' means, that all Parks are selectable.
	 */
	private boolean m_isAcceptAll = true;

	/**
	 * The m_isNameFileldVisible determines if the Park's name field is visible in the panel or
	 * not.
	 */
	private boolean m_isNameFileldVisible = true;

	/**
	 * The m_isNameFileldEditable determines if the Park's name field is editable by
	 * the user.
	 */
	private boolean m_isNameFileldEditable = true;

	/**
	 * Instantiates a new Park fdp with empty Park list and repository name.
	 */
	public ParkFdp() {
		// The no-argument constructor leaves an empty, writable ArrayList and accepts all Parks
		// until told otherwise.
		setRepositoryName("");
	}

	/**
	 * Instantiates a new Park fdp with the specified Park list.
	 * 
	 * @param filteredParks
	 *            the Park list
	 */
	public ParkFdp(Collection<Park> filteredParks) {
		// Runs the default constructor first so the repository name is set before the list is
		// replaced.
		this();
		// The caller's collection is kept as is, so later changes to it change the filter.
		m_filteredParks = filteredParks;
		// An empty list means no Park was chosen, so everything is accepted; a non-empty list
		// turns filtering on.
		setAcceptAll(filteredParks.isEmpty());
	}

	/** @see com.lordevik.tt.genSrv.Components.filters.AbstractFdp#getDefaultImplementation()
	 */
	@Override
	public Class<? extends IFilter> getDefaultImplementation() {
		return ParkFilter.class;
	}

	public Collection<Park> getFilteredParks() {
		return m_filteredParks;
	}

	/**
	 * Sets the Park list.
	 * 
	 * @param parks
	 *            the new Parks
	 */
	public void setFilteredParks(Collection<Park> parks) {
		// Unlike the list constructor, this does not update the accept-all flag; call setAcceptAll
		// as well when needed.
		this.m_filteredParks = parks;
	}

	/**
	 * Adds a new Park to the Park list.
	 * 
	 * @param m
	 *            the added Park
	 */
	public void addParkID(Park m) {
		// Adds to whatever collection is held, which fails if the caller supplied an unmodifiable
		// one.
		this.m_filteredParks.add(m);
	}

	/**
	 * Checks if all Parks are selectable.
	 * 
	 * @return true in case of all Parks are selectable, if not,
	 *         false
	 */
	public boolean isAcceptAll() {
		return m_isAcceptAll;
	}

	/**
	 * Sets if all Parks are selectable.
	 * 
	 * @param acceptAll
	 *            the flag: true means, all Parks are selectable in
	 *            the panel
	 */
	public void setAcceptAll(boolean acceptAll) {
		this.m_isAcceptAll = acceptAll;
	}

	/**
	 * Gets if the Park's name field is visible in the Park panel.
	 * 
	 * @return true if Park's name field is visible in the panel, if not, false.
	 */
	public boolean isNameFileldVisible() {
		return m_isNameFileldVisible;
	}

	/**
	 * Sets if the Park's name field is visible in the panel.
	 * 
	 * @param nameFileldVisible
	 *            true the Park's name field is visible in the Park panel,
	 *            if not, false
	 */
	public void setNameFileldVisible(boolean nameFileldVisible) {
		this.m_isNameFileldVisible = nameFileldVisible;
	}

	/**
	 * Gets if the Park's name field is editable by the user.
	 * 
	 * @return true if the Park's name field is editable by the user, if
	 *         not, false
	 */
	public boolean isNameFileldEditable() {
		return m_isNameFileldEditable;
	}

	/**
	 * Sets if the Park's name field is editable by the user.
	 * 
	 * @param nameFileldEditable
	 *            the m_isNameFileldEditable to set
	 */
	public void setNameFileldEditable(boolean nameFileldEditable) {
		this.m_isNameFileldEditable = nameFileldEditable;
	}
}
