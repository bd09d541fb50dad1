package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;

import java.io.Serializable;

/**
 * Money indicator for coins that publishes both an amount and a number, each with its own
 * thresholds, into the cashbox entries of the set.
 */
public class CoinsIndicator extends MoneyIndicator 
implements IExtCoinsStatus, Serializable {


	private static final long serialVersionUID = -3690966821913508067L;

	/**
     * Default constructor
     */
    public CoinsIndicator() {
        super(StatusObjectType.COIN);
    }

    @Override
    public Integer getMoneyTypeId() {
        // Money type id 1 is the id used for coins, next to 3 for cheques.
        return 1;
    }

    /**
     * Return the low threshold for the number of coins
     */
    public Integer getLowThresholdForNumber() {
        return getCoinStateNumberThresholdValues().getLowConstant();
    }

    /**
     * Return the high threshold for the number of coins
     */
    public Integer getHighThresholdForNumber() {
        return getCoinStateNumberThresholdValues().getHighConstant();
    }

    /**
     * Return the low threshold for the amount of coins
     */
    public Integer getLowThresholdForAmount() {
        return getCoinStateAmountThresholdValues().getLowConstant();
    }

    /**
     * Return the high threshold for the amount of coins
     */
    public Integer getHighThresholdForAmount() {
        return getCoinStateAmountThresholdValues().getHighConstant();
    }

    private IndicStateThresholdValues getCoinStateNumberThresholdValues() {
        // This yields null when no COINS_NUMBER threshold is configured, and the number threshold
        // getters then throw NullPointerException.
        return getAllIndicStateThresholds().get(IndicValueId.COINS_NUMBER);
    }
    
    private IndicStateThresholdValues getCoinStateAmountThresholdValues() {
        return getAllIndicStateThresholds().get(IndicValueId.COINS_AMOUNT);
    }

    /**
     * Accept an indicator visitor
     *
     * @param v the indicator visitor to use the visitor design pattern
     */
    @Override
    public void visit(IIndicatorVisitor v) {
        v.visitCoinsIndicator(this);
    }

    /**
     * Update the cashbox amount and number indicator objects of the set
     */
    @Override
    public void updateIndicObjects(IndicatorsSet indicatorsSet) {
    	
    	IndicStateThresholdValues indicStateThresholdValues = indicatorsSet.getAllIndicThresholdValues().get(IndicValueId.COINS_AMOUNT);
		// Evaluate the new state
		IndicState state = determineState(getValue().intValue(), indicStateThresholdValues);

  		indicatorsSet.setCashboxAmount(new IndicObject<Integer>(getValue().intValue(), state));        

        // The number is evaluated against its own COINS_NUMBER thresholds, separately from the
        // amount.
        indicStateThresholdValues = indicatorsSet.getAllIndicThresholdValues().get(IndicValueId.COINS_NUMBER);
        // Evaluate the new state
        state = determineState(getNumber(), indicStateThresholdValues);

        indicatorsSet.setCashboxNumber(new IndicObject<>(getNumber(), state));
    }

    /**
     * Reset the cashbox amount and number indicator objects of the set
     */
    @Override
    public void resetIndicObjects(IndicatorsSet indicatorsSet) {

    	// Both cashbox entries are cleared together, so neither one keeps a stale value after a
    	// reset.
    	indicatorsSet.setCashboxAmount(new IndicObject<Integer>(null, IndicState.NO_VALUE));
		indicatorsSet.setCashboxNumber(new IndicObject<Integer>(null, IndicState.NO_VALUE));
    }

}
