/*
 * Computes the cheque collect totals for the filter held by fResolver by running two aggregate
 * mappers over the default query executor and merging their results.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;

import java.sql.SQLException;

public class ChequeTotalCounter
{
	public static CollectTotalValues getTotalForFdp(CachedFilterResolver fResolver, ObservableConnection obsC,
			QueryBuilder qb) throws FdpResolutionException, SQLException
	{
		ChequeCollectUserDetailTotal detail = new ChequeCollectUserDetailTotal(qb);
		ChequeCollectCoreTotalDBMapper core = new ChequeCollectCoreTotalDBMapper(qb);
		
		fResolver.processAccepted(obsC.getDefaultQueryExecutor(), detail);
		fResolver.processAccepted(obsC.getDefaultQueryExecutor(), core);
		
		// Results are read only after both processAccepted calls, and the detail totals drive the
		// merge with the core totals passed in.
		CollectTotalValues lcDetail = detail.getResult();
		CollectTotalValues lcCore = core.getResult();
		return lcDetail.builtGlobalResult(lcCore);
	}
}
