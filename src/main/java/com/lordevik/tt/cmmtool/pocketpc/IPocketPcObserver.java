package com.lordevik.tt.cmmtool.pocketpc;

/**
 * Interface IPocketPcObserver allows observers to be notified when the physical
 * state of a connected PocketPC changes (because of a network event or status
 * change, a manual override, etc).
 * 
 * 
 */
public interface IPocketPcObserver
{

    /**
     * Needs to be called when a PocketPC's state is changed, so that the
     * (G)UI can be updated. The details of the probe are passed so that the
     * Observer (View or Tree) does not have to reacquire them from the manager.
     * @param pEvt pEvt
     */
    void ppcStateChanged(PPCEvent pEvt);

    /**
     * Needs to be called when a PocketPC is connected or disconnected, so that
     * the (G)UI can be updated accordingly. The details of the probe are passed
     * so that the Observer (View or Tree) does not have to reacquire them from
     * the manager.
     * @param pEvt pEvt
     */
    void connectionStateChanged(PPCEvent pEvt);

    /**
     * Returns the names of the PocketPCs that this observer wants status
     * updates for.
     * @return names array
     */
    String[] getObserveredPPcNames();
}
