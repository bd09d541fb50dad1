/*
 * Keeps one running integer counter per IndexTypeNSquare kind in a map. The six-argument
 * constructor fills every kind, with LAST_TO_ID at 0, and the seven-argument one then overwrites
 * LAST_TO_ID. Callers step a counter with increment, or merge other positions with setMaxIndex,
 * addallIndex and addSaleIndex, which raise a counter but never lower it.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import java.util.HashMap;
import java.util.Map;

public class TBasedNsquareIndexes
{
    public enum IndexTypeNSquare
    {
        MASTER_ID, PND_SALE_ID, PRODUCT_ID, CARD_COLLECT_ID, COIN_COLLECT_ID, NOTE_COLLECT_ID,LAST_TO_ID
    };
    /**
     * The no-argument constructor leaves this empty; get then returns null, and increment or
     * setMaxIndex on a missing kind throws NullPointerException when that null is unboxed.
     */
    private Map<IndexTypeNSquare, Integer> m_indexes = new HashMap<IndexTypeNSquare, Integer>();

    public TBasedNsquareIndexes()
    {
    };

   public TBasedNsquareIndexes(int masterId, int pndSaleId, int productId, int collectCardId, int collectCoinId, int collectNoteId, int lastToId)
    {
        this(masterId, pndSaleId, productId, collectCardId, collectCoinId, collectNoteId);
        addIndex(IndexTypeNSquare.LAST_TO_ID,lastToId);
    };
    public TBasedNsquareIndexes(int masterId, int pndSaleId, int productId, int collectCardId, int collectCoinId, int collectNoteId)
    {
        this();
        addIndex(IndexTypeNSquare.MASTER_ID, masterId);
        addIndex(IndexTypeNSquare.PND_SALE_ID, pndSaleId);
        addIndex(IndexTypeNSquare.PRODUCT_ID, productId);
        addIndex(IndexTypeNSquare.CARD_COLLECT_ID, collectCardId);
        addIndex(IndexTypeNSquare.COIN_COLLECT_ID, collectCoinId);
        addIndex(IndexTypeNSquare.NOTE_COLLECT_ID, collectNoteId);
        addIndex(IndexTypeNSquare.LAST_TO_ID, 0);
    };


    public void addIndex(IndexTypeNSquare type, int value)
    {
        m_indexes.put(type, value);
    };

    /**
     * Same as addIndex: put replaces the previous value, so this can lower a counter, unlike
     * setMaxIndex.
     */
    public void setIndex(IndexTypeNSquare type, int value)
    {
        addIndex(type, value);
    };

    public Map<IndexTypeNSquare, Integer> getIndexes()
    {
        return m_indexes;
    };

    /**
     * Takes the caller's map as is, so later changes through either reference affect both.
     */
    public void setIndexes(Map<IndexTypeNSquare, Integer> indexes)
    {
        m_indexes = indexes;
    };

    @Override
    public String toString() 
    {
      return m_indexes.toString();
    };

    /**
     * Example: with PRODUCT_ID at 4 this stores and returns 5.
     */
    public int increment(IndexTypeNSquare indexType)
    {
        int nextIndex = 0;
        nextIndex = m_indexes.get(indexType) + 1;
        setIndex(indexType, nextIndex);
        return nextIndex;
    };

    public void setMaxIndex(IndexTypeNSquare indexType, int value)
    {
        // Example: with 7 stored, a value of 5 keeps 7 and a value of 9 stores 9.
        int index =m_indexes.get(indexType);
        setIndex(indexType, Math.max(value, index));
    };

    public Integer get(IndexTypeNSquare indexType)
    {
        return  m_indexes.get(indexType);
    };

    /**
     * Takes the larger value of each of the seven kinds. Every kind must be present in allIndex,
     * since a null from its get fails when unboxed into setMaxIndex's int parameter; returns this
     * for chaining.
     */
    public TBasedNsquareIndexes addallIndex(TBasedNsquareIndexes allIndex)
    {
        setMaxIndex(IndexTypeNSquare.MASTER_ID, allIndex.get(IndexTypeNSquare.MASTER_ID));
        setMaxIndex(IndexTypeNSquare.PND_SALE_ID, allIndex.get(IndexTypeNSquare.PND_SALE_ID));
        setMaxIndex(IndexTypeNSquare.PRODUCT_ID, allIndex.get(IndexTypeNSquare.PRODUCT_ID));
        setMaxIndex(IndexTypeNSquare.CARD_COLLECT_ID, allIndex.get(IndexTypeNSquare.CARD_COLLECT_ID));
        setMaxIndex(IndexTypeNSquare.COIN_COLLECT_ID, allIndex.get(IndexTypeNSquare.COIN_COLLECT_ID));
        setMaxIndex(IndexTypeNSquare.NOTE_COLLECT_ID, allIndex.get(IndexTypeNSquare.NOTE_COLLECT_ID));
        setMaxIndex(IndexTypeNSquare.LAST_TO_ID, allIndex.get(IndexTypeNSquare.LAST_TO_ID));
        return this;
    }


    public TBasedNsquareIndexes addSaleIndex(int masterid, int pndsaleid, int productid) 
    {
        setMaxIndex(IndexTypeNSquare.MASTER_ID, masterid);
        setMaxIndex(IndexTypeNSquare.PND_SALE_ID, pndsaleid);
        setMaxIndex(IndexTypeNSquare.PRODUCT_ID, productid);
        return this;
    }
};
