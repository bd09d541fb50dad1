package com.lordevik.tt.genSrv.Services.TransactionSender;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;

/**
 * Een lijn voor een uitvoerfile.
 * Dit ding bewaart de informatie om alle lijnen inhoudelijk te 
 * kunnen definieren totdat die in een file terecht kunnen
 * komen
 */
public interface ILine {
    
    /**
     * De <code>Sequence_Id</code> wordt gebruikt om het vlaggetje te zetten.
     */
    Integer getId();
    
    /**
     * Zet de uvc vlag.
     */
    void updateRead(Integer seqId, Transaction t, QueryBuilder qb) throws Exception;
}
