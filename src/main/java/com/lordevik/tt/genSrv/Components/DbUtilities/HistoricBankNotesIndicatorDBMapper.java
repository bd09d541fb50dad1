package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.BankNotesIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.MoneyIndicator;

/**
 * Money mapper for bank notes; the query and row parsing come from HistoricMoneyDBMapper.
 */
public class HistoricBankNotesIndicatorDBMapper extends HistoricMoneyDBMapper {

	/** Return the indicator associated to the mapper
	 */
	@Override
	public MoneyIndicator getIndicator() {
		// A fresh indicator per call, so each mapped row gets its own object.
		return new BankNotesIndicator();
	}

	/** Return the indicator type associated to the mapper
	 */
	@Override
	public IndicatorType getIndicatorType() {
		return IndicatorType.BANK_NOTES;
	}

}
