package com.lordevik.tt.cmmtool.pocketpc.activity;

/**
 * Observes remote activity of a PPC
 */
public interface IPPcActivityObserver 
{
    /**
     * Remote activity of a pocket PC
     * @param pae 
     */
    void pocketActivity(PPcActivityEvent pae);   
    /**
     * To filter pocket activity events to observe
     * @return null for all otherwise filter to Names list
     */
    public String[]   getObserveredPPcNames();
}
