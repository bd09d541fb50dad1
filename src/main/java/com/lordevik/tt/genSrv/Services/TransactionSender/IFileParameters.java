package com.lordevik.tt.genSrv.Services.TransactionSender;

/**
 * Parameters van een uitvoerfile.
 */
public interface IFileParameters {
    
    /**
     * The sequence id is the resource where the filename is based on...
     */
    Integer getId();
    
    /**
     * Dispose memory that was allocated for these parameters
     */
    void dispose() ;
}
