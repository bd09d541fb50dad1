package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.pocketpc.activity.IPPcActivityObserver;

/**
 * Interface IPocketPCManager is the API for class that holds information on
 * PocketPC. This includes the list of PocketPCs known to the tool and their
 * properties.
 * 
 * 
 */
public interface IPocketPCManager
{

    /**
     * Returns a list of all Pocket PCs currently connected to the tool.
     * @return pocketpcs 
     */
    PocketPC[] getConnectedPPCs();

    /**
     * Returns the named PocketPC.
     * @param pocketPCName pocketname 
     * @return p pocketpc
     */
    PocketPC getPocketPC(String pocketPCName);

    /**
     * Returns the PocketPC currently connected from the passed address.
     * @param ipAddress ippcaddress
     * @return p pocketpc
     */
    PocketPC getPocketPCatAddress(String ipAddress);

    /**
     * Adds an Observer to the PocketPCManager. If the flag is set to true, the
     * observer already gets a notification for every currently known PocketPC.
     * This is useful in case a View is created later than the PocketPC manager
     * (and has no way of finding the current status otherwise).
     * @param obs obs 
     * @param catchUp boolean 
     */
    void addPPCObserver(IPocketPcObserver obs, boolean catchUp);

    /**
     * Removes an Observer from the PocketPCManager.
     * @param obs observer 
     */
    void removePPCObserver(IPocketPcObserver obs);

    /**
     * adds an observer to receive all PPC activity notifications
     * @param obs observer 
     */
    void addActivityObs(IPPcActivityObserver obs);

    /**
     * removes an observer returning all PPC activity notifications
     * @param obs observer 
     */
    void removeActivityObs(IPPcActivityObserver obs);    
    
    /**
     * initialize pocketpcs from xml files. Used to re-create PocketPCs in cases 
     * the tool is restarted after a crash.
     */
    void initPocketPCsFromXmlFiles();
    
    /**
     * Will save in xml files the current state of pocket pcs. Used to restored 
     * PocketPCs in cases the tool is restarted after a crash.
     */
    void savePocketPCsToXmlFiles();
}
