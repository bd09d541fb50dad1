package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This is an ordered list of history lines, oldest first, where the last element is taken as the
 * latest line. Equality and clone depend only on that list.
 */
public class CollectHistoryCollection implements Serializable, Cloneable {
    /**
     * <p>
     * DO NOT CHANGE the value of the parameter <code>serialVersionUID</code>
     * unless you make such a progress it will be impacting directly a serie of client classes.
     * </p>
     * <p>
     * Field <code>serialVersionUID</code> : to give a value in case of serialization
     * </p>
     */
    private static final long            serialVersionUID = 363373081701398929L;

    /**
     * list of history re origin correction
     */
    private ArrayList<CollectHistory>    m_histories      = null;

    /**
     * <p>
     * Constructor for CollectHistoryCollection.
     * </p>
     */
    public CollectHistoryCollection() {
	// The list is always created here, so addHistory never fails on a list built by this
	// constructor.
	super();
	m_histories = new ArrayList<CollectHistory>();
    }

    /**
     * <p>
     * Constructor for CollectHistoryCollection.
     * </p>
     * 
     * @param histories
     *            a {@link java.util.Collection} object.
     */
    public CollectHistoryCollection(Collection<CollectHistory> histories) {
	super();
	// A null collection gives an empty history instead of a null list. A non-null collection is
	// copied, so later changes to the caller's collection do not affect this object.
	if (histories != null) {
	    m_histories = new ArrayList<CollectHistory>(histories);
	}
	else {
	    m_histories = new ArrayList<CollectHistory>();
	}
    }

    /**
     * <p>
     * Getter for the field <code>histories</code>.
     * </p>
     * 
     * @return the histories
     */
    public Collection<CollectHistory> getHistories() {
	// The list is created on demand as a safeguard against a null list. The live list is returned,
	// so callers that change it change this object.
	if (m_histories == null) {
	    m_histories = new ArrayList<CollectHistory>();
	}
	return m_histories;
    }

    /**
     * <p>
     * Getter for the last history (if any)
     * </p>
     * 
     * @return a {@link com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory} object.
     */
    public CollectHistory getLastHistory() {
	// This returns the element added last, not the one with the latest date or the highest
	// operation number. It returns null for an empty history, and that null is what makes
	// generateHistoryLine start a new chain.
	if ((m_histories != null) && (m_histories.size() > 0)) {
	    return m_histories.get(m_histories.size() - 1);
	}
	else {
	    return null;
	}
    }

    /**
     * <p>
     * Add an history line
     * </p>
     * 
     * @param histo
     *            a {@link com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory}
     *            object.
     */
    public void addHistory(CollectHistory histo) {
	// Lines are appended in call order and duplicates or nulls are accepted, so the last one added
	// becomes the one getLastHistory returns.
	m_histories.add(histo);
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
	if (this == obj) {
	    return true;
	}

	if (null == obj) {
	    return false;
	}

	if (!(obj instanceof CollectHistoryCollection)) {
	    return false;
	}

	final CollectHistoryCollection collectHistoryCollection = (CollectHistoryCollection) obj;

	// List equality depends on order, so the same lines in a different order are not equal.
	return (m_histories == null ? collectHistoryCollection.m_histories == null : m_histories
		.equals(collectHistoryCollection.m_histories));
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
	return (m_histories == null ? 0 : m_histories.hashCode());
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
	// The clone gets its own list but shares the CollectHistory elements, so adding lines to the
	// clone does not affect this object, while changing an element affects both.
	return new CollectHistoryCollection(getHistories());
    }
}
