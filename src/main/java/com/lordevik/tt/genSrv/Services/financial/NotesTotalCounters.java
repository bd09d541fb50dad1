package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;

import java.sql.SQLException;

public class NotesTotalCounters {
	
/**
	 * Method used to build total informations related to Notes record in DB
	 * @param fResolver
	 * @param obsC
	 * @param qb
	 * @return the user detail totals merged with the core collect totals
	 * @throws SQLException 
	 * @throws FdpResolutionException 
	 */
	public static CollectTotalValues getTotalForFdp(CachedFilterResolver fResolver, ObservableConnection obsC, QueryBuilder qb) throws FdpResolutionException, SQLException {
		// Both mappers share the same query builder and the same filter resolver, so the two
		// totals are computed over the same accepted filter.
		NotesCollectUserDetailTotal detail = new NotesCollectUserDetailTotal(qb);
		NotesCollectCoreTotalDBMapper core = new NotesCollectCoreTotalDBMapper(qb);
		fResolver.processAccepted(obsC.getDefaultQueryExecutor(), detail);
		fResolver.processAccepted(obsC.getDefaultQueryExecutor(), core);
		// Each result stays null if its query produced no row; builtGlobalResult is called on the
		// detail result, so a null detail result fails here.
		CollectTotalValues lcDetail = detail.getResult();
		CollectTotalValues lcCore = core.getResult();
		// Merges the two sets of totals: four user detail values and five core values, nine
		// identifiers in all.
		return lcDetail.builtGlobalResult(lcCore);
	}
}
