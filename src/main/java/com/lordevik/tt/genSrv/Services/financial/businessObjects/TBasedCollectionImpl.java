/*
 * Abstract base for TBasedCollection records, built on PkgObject. The constructor stores the ids,
 * date, type, card types and PND range, and derives the rest from them: the server range starts as
 * a copy of the PND range, and the collected flag comes from the status. Later setters change only
 * their own field, so those derived values do not follow them. toString prints every field,
 * showing null values as "null".
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Arrays;
import java.util.Calendar;

public abstract class TBasedCollectionImpl
    extends PkgObject implements TBasedCollection {
    private static final long serialVersionUID = 7949065249422212994L;

    private Device m_device;
    private Integer m_collectionId;
    private Integer m_chronoId;
    private Integer m_fromPndId;
    private Integer m_toPndId;
    private Integer m_fromSrvId;
    private Integer m_toSrvId;
    private CollectType m_collectType;
    private int m_status;
    private Integer[] m_cardTypes;
    private Calendar m_date;

    private Boolean m_isCollected;
    private Boolean m_collectWithoutMoney;

    public TBasedCollectionImpl(Device device,
        Integer collectionId, Integer chronoId, Calendar date,
        CollectType collectType,
        Integer[] cardTypes,
        Integer fromPndId, Integer toPndId, int status) {
        m_device = device;
        m_collectionId = collectionId;
        m_chronoId = chronoId;
        m_date = date;
        m_collectType = collectType;
        m_cardTypes = cardTypes;
        m_fromPndId = fromPndId;
        m_toPndId = toPndId;
        // The server ids start equal to the PND ids, and setFromSrvId and setToSrvId can then
        // replace each one independently.
        m_fromSrvId = fromPndId;
        m_toSrvId = toPndId;
        m_status = status;
        // Collected is decided once here: status 0 gives true, status 3 gives false, and setSatus
        // never recomputes it.
        m_isCollected = (status == 0);
        // Only setIsEmptyCollection changes this flag.
        m_collectWithoutMoney = false;
    }

    public Device getDevice() {
        return m_device;
    }

    public void setDevice(Device device) {
        m_device = device;
    }

    public Integer getCollectionId() {
        return m_collectionId;
    }

    public Integer getChronoId() {
        return m_chronoId;
    }

    public Calendar getDate() {
        return m_date;
    }

    public TBasedCollection.CollectType getCollectType() {
        return m_collectType;
    }

    public Integer[] getCardTypes() {
        return m_cardTypes;
    }

    public void setCardTypes(Integer[] cardTypes) {
        m_cardTypes = cardTypes;
    }

    public Integer getFromPndId() {
        return m_fromPndId;
    }

    public Integer getToPndId() {
        return m_toPndId;
    }
    
    public Integer getFromSrvId() {
        return m_fromSrvId;
    }

    public void setFromSrvId(Integer fromSrvId) {
        m_fromSrvId = fromSrvId;
    }
    
    public Integer getToSrvId() {
        return m_toSrvId;
    }

    public void setToSrvId(Integer toSrvId) {
        m_toSrvId = toSrvId;
    }

    public int getStatus() {
        return m_status;
    }

    public void setSatus(int status) {
        m_status = status;
    }
    
    /**
     * Reports true for every instance unless a subclass overrides it.
     */
    public boolean hasValidAmount(){
        return true;
    }

    /**
     * Same text as toString.
     */
    public String getDescription() {
        return toString();
    }

    @Override
    public String toString() {
        // The date and collect type are dereferenced directly, so toString needs both to be
        // non-null; the other values go through toString(Object).
        return String.format("TBased Collection Id: %s, Device: %s, Date: %s, Chrono: %s, " +
        		"Type: %s, cardTypes: %s, startPndID: %s, endPndId: %s startSrvID: %s, endSrvId: %s",
            toString(getCollectionId()), toString(getDevice()), toString(m_date.getTime()), toString(getChronoId()), getCollectType()
                                                                                                                    .name(),
            Arrays.toString(getCardTypes()), toString(getFromPndId()), toString(getToPndId()), toString(getFromSrvId()), toString(getToSrvId()));
    }

    /**
     * Null-safe text for the format arguments above.
     */
    protected String toString(Object obj) {
        return (obj == null) ? "null" : obj.toString();
    }

    public Boolean IsCollected() {
        return m_isCollected;
    }

    public void setIsEmptyCollection(Boolean collectWithoutMoney) {
        m_collectWithoutMoney = collectWithoutMoney;
    }

    public Boolean IsEmptyCollection() {
        return m_collectWithoutMoney;
    }

}
