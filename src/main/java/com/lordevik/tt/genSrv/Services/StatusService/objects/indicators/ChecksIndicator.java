package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;

import java.io.Serializable;

/**
 * Money indicator for cheques; only the number of cheques is published to the indicators set,
 * never an amount.
 */
public class ChecksIndicator extends MoneyIndicator 
implements IExtChecksStatus, Serializable
{
	private static final long serialVersionUID = -1205196296689439680L;

	/**
     * Default constructor
     */
    public ChecksIndicator()
    {
        super(StatusObjectType.CHECK);
    }

    @Override
    public Integer getMoneyTypeId()
    {
        // Money type id 3 is the id that MoneyIndicator uses for cheques, next to 1 for coins.
        return 3;
    }

	private IndicStateThresholdValues getChecksNumberThresholdValues() {
        return getAllIndicStateThresholds().get(IndicValueId.CHECKS_NUMBER);
    }
	
	/**
     * Return the low threshold for state computation
     */
    @Override
    public Integer getLowThresholdConstant() {
        return getChecksNumberThresholdValues().getLowConstant();
    }

    /**
     * Return the high threshold for state computation
     */
    @Override
    public Integer getHighThresholdConstant() {
        return getChecksNumberThresholdValues().getHighConstant();
    }

    /**
     * Accept an indicator visitor
     *
     * @param v the indicator visitor to use the visitor design pattern
     */
	@Override
	public void visit(IIndicatorVisitor v) {
        v.visitChecksIndicator(this);        
    }
	
	/**
	 * Update the cheques number indicator object of the set
	 */
	@Override
	public void updateIndicObjects(IndicatorsSet indicatorsSet) {

		IndicStateThresholdValues indicStateThresholdValues = indicatorsSet.getAllIndicThresholdValues().get(IndicValueId.CHECKS_NUMBER);
		// Evaluate the new state
		IndicState state = determineState(getNumber(), indicStateThresholdValues);
	
		// intValue() throws NullPointerException when the number is null, so an uninitialised
		// indicator must be reset, not updated.
		indicatorsSet.setChequesNumber(new IndicObject<Integer>(getNumber().intValue(), state));
	}

	/**
	 * Reset the cheques number indicator object of the set
	 */
	@Override
	public void resetIndicObjects(IndicatorsSet indicatorsSet) {
		indicatorsSet.setChequesNumber(new IndicObject<Integer>(null, IndicState.NO_VALUE));
	}
}
