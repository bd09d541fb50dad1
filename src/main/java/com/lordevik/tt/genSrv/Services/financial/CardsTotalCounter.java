/*
 * Computes card collect totals for the collects a filter resolver accepts: it runs a user detail
 * query and a core query, then merges the two results.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;

import java.sql.SQLException;

public class CardsTotalCounter
{
    public static CollectTotalValues getTotalForFdp(CachedFilterResolver fResolver, ObservableConnection obsC, QueryBuilder qb) throws FdpResolutionException,
            SQLException
    {

        // evaluate total
        CardsCollectUserDetail detail = new CardsCollectUserDetail(qb);
        CardCollectCoreTotalDBMapper core = new CardCollectCoreTotalDBMapper(qb);
        fResolver.processAccepted(obsC.getDefaultQueryExecutor(), detail);
        fResolver.processAccepted(obsC.getDefaultQueryExecutor(), core);
        CollectTotalValues lcDetail = detail.getResult();
        CollectTotalValues lcCore = core.getResult();
        // Both mappers have been processed just above, so their results are read here and merged,
        // with the detail result merging in the core one.
        return lcDetail.builtGlobalResult(lcCore);
    }
}
