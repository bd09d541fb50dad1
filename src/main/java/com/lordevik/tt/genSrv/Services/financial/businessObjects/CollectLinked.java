/*
 * A stored link from one collect to another, held as two primitive int ids. Saving and loading go
 * through the DBCollectLinked instance that getStorableObject returns, while equals and hashCode
 * look only at the ordered id pair.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;

import java.io.Serializable;

/**
 * The link has a direction: a link built as (3, 7) and one built as (7, 3) are different objects.
 */
public class CollectLinked extends BusinessObject implements Serializable {

    private static final long serialVersionUID = 7078666276936195916L;

    private int m_collectLinkedId;
    private int m_collectLinkedToId;
    
    public CollectLinked(int collectLinkedId, int collectLinkedToId ) {
        super();
        m_collectLinkedId = collectLinkedId;
        m_collectLinkedToId = collectLinkedToId;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.lordevik.tt.genSrv.Components.entities.BusinessObject#getStorableObject()
     */
    @Override
    public DBStorable getStorableObject() {
	return DBCollectLinked.getInstance();
    }

    public void setCollectLinkedId(int collectLinkedId) {
        m_collectLinkedId = collectLinkedId;
    }

    public int getCollectLinkedId() {
        return m_collectLinkedId;
    }

    public void setCollectLinkedToId(int collectLinkedToId) {
        m_collectLinkedToId = collectLinkedToId;
    }

    public int getCollectLinkedToId() {
        return m_collectLinkedToId;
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

	if (!(obj instanceof CollectLinked)) {
	    return false;
	}

	final CollectLinked collectLinked = (CollectLinked) obj;

	// Compares the two ids only and ignores anything inherited from BusinessObject. Two links with
	// the same pair are equal, and hashCode gives them the same value; (3, 7) hashes to 31*3+7 =
	// 100, while (7, 3) hashes to 31*7+3 = 220.
	return	m_collectLinkedId == collectLinked.m_collectLinkedId
	    &&
	m_collectLinkedToId == collectLinked.m_collectLinkedToId ;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
	// Uses the same two ids as equals, in the same order.
	return 31 * m_collectLinkedId + m_collectLinkedToId;
    }
}
