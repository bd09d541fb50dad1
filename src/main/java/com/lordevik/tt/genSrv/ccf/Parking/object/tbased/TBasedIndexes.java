/*
 * Keeps the current tbased counters in a map, one Integer for each IndexType. increment and
 * setMaxIndex read the stored value and write back through setIndex, so the type must already be
 * present in the map. The six-argument constructor sets all six types. The empty constructor sets
 * none.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.HashMap;
import java.util.Map;

public class TBasedIndexes extends PkgObject {

	private static final long serialVersionUID = -8977991891606071798L;
	
	public enum IndexType {
		CHRONO_ID, TRANSACTION_ID, CARD_COLLECT_ID, COIN_COLLECT_ID, NOTE_COLLECT_ID, BATCH_ID
	};
	
	private Map<IndexType, Integer> m_indexes = new HashMap<IndexType, Integer>();

	/**
	 * Each Integer argument is unboxed for addIndex(int), so a null argument throws
	 * NullPointerException.
	 */
	public TBasedIndexes(Integer chrono_id, Integer transactionId, Integer cardCollectId, Integer coinCollectId, Integer noteCollectId, int batchId) {
		this();
		addIndex(IndexType.CHRONO_ID, chrono_id);
		addIndex(IndexType.TRANSACTION_ID, transactionId);
		addIndex(IndexType.CARD_COLLECT_ID, cardCollectId);
		addIndex(IndexType.COIN_COLLECT_ID, coinCollectId);
		addIndex(IndexType.NOTE_COLLECT_ID, noteCollectId);
	    addIndex(IndexType.BATCH_ID, batchId);
	}

	public TBasedIndexes() {
	}
	
	public void addIndex(IndexType type, int value) {
		m_indexes.put(type, value);
	}
	
	public void setIndex(IndexType type, int value) {
	    addIndex(type, value);
	}
	
	/**
	 * Returns the live map, so outside changes to it alter these indexes. setIndexes likewise
	 * adopts the caller's map without copying it.
	 */
	public Map<IndexType, Integer> getIndexes() {
		return m_indexes;
	}
	
    public void setIndexes(Map<IndexType, Integer> indexes)
    {
       this.m_indexes = indexes;
    }
	
	public String getDescription() {
		return "Object containing all tbased current indexes";
	}
	
	@Override
	public String toString() {
		return m_indexes.toString();
	}
	/**
	 * 
	 * @param indexType
	 * @return next current index *
	 */
    public int increment(IndexType indexType){
        int nextIndex = 0;
        nextIndex = m_indexes.get(indexType) + 1;
        setIndex(indexType, nextIndex);
        return nextIndex;
    }
    
    /**
     * 
     * @param indexType
     * @param value
     * Set the higher result between past index and new one
     */
    public void setMaxIndex(IndexType indexType, int value){
        int index = m_indexes.get(indexType);
        setIndex(indexType, Math.max(value, index));
    }
    
    /**
     * 
     * @param indexType
     * @return current index
     */
    public int get(IndexType indexType){
       return m_indexes.get(indexType); 
    }
    
}
