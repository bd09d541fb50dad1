package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.CoinsIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.MoneyIndicator;

/**
 * Money mapper for coins; query and parsing come from HistoricMoneyDBMapper.
 */
public class HistoricCoinsIndicatorDBMapper extends HistoricMoneyDBMapper {

	/** Return the indicator associated to the mapper
	 */
	@Override
	public MoneyIndicator getIndicator() {
		// New instance each call so rows never share an indicator.
		return new CoinsIndicator();
	}

	/** Return the indicator type associated to the mapper
	 */
	@Override
	public IndicatorType getIndicatorType() {
		return IndicatorType.COINS;
	}

}
