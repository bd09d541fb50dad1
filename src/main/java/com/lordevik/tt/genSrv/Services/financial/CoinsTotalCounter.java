/*
 * Totals coin collects accepted by a filter. It reuses the bank-note user detail totalizer with
 * the table name swapped, then runs that totalizer and a coin core totalizer through the resolver.
 * The two results are combined into one.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;

import java.sql.SQLException;

/**
 * Totals of the coin collects accepted by a filter: the user detail sums of the coin collects
 * merged with their core figures.
 */
public class CoinsTotalCounter
{
	public static CollectTotalValues getTotalForFdp(CachedFilterResolver fResolver, ObservableConnection obsC,
			QueryBuilder qb) throws FdpResolutionException, SQLException
	{
		NotesCollectUserDetailTotal detail = new NotesCollectUserDetailTotal(qb)
		{
			@Override
			public String getSQLHeader()
			{
				// String.replace swaps every occurrence of the bank-note table name for the coin
				// table name, in the header and likewise in the extra where clause below.
				return super.getSQLHeader().replace(FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.NAME,
						FinancialRepository.PKFF_FS_COLLECT_COINS.NAME);
			}

			@Override
			public String getSQLExtraWhere()
			{
				return super.getSQLExtraWhere().replace(FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.NAME,
						FinancialRepository.PKFF_FS_COLLECT_COINS.NAME);
			}
		};
		CoinsCollectCoreTotalDBMapper core = new CoinsCollectCoreTotalDBMapper(qb);

		// Both totalizers run on the default query executor, and their results are read only after
		// both passes.
		fResolver.processAccepted(obsC.getDefaultQueryExecutor(), detail);
		fResolver.processAccepted(obsC.getDefaultQueryExecutor(), core);

		CollectTotalValues lcDetail = detail.getResult();
		CollectTotalValues lcCore = core.getResult();
		// The user detail totals are the receiver, and the core totals are passed in to be merged.
		return lcDetail.builtGlobalResult(lcCore);
	}
}
