package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;

import java.util.Calendar;

/**
 * Contract for a collection record of a device: its ids, date, collect type and card types, a
 * range of PND ids and a settable range of server ids, and a settable status. It also exposes
 * flags telling whether the record was collected, whether it held no money and whether its amount
 * is valid.
 */
public interface TBasedCollection {

    public static enum CollectType {
        MCB_COIN,
        MCB_NOTE,
        TRANSFERT_COIN,
        ONLINE_CARD,
        GMX_CARD,
        NSQUARE_COIN,
        NSQUARE_NOTE, NSQUARE_CARD, UNKNOWN
    }

    Device getDevice();

    void setDevice(Device device);

    Integer getCollectionId();

    Integer getChronoId();

    Calendar getDate();

    TBasedCollection.CollectType getCollectType();

    Integer[] getCardTypes();

    Integer getFromPndId();

    Integer getToPndId();
    Integer getFromSrvId();
    void setFromSrvId(Integer fromSrvId);
    Integer getToSrvId();
    void setToSrvId(Integer toSrvId);

    public int getStatus();

    public void setSatus(int status);

    public boolean hasValidAmount();

    public Boolean IsCollected();

    public Boolean IsEmptyCollection();

    String getCollectorId();

}
