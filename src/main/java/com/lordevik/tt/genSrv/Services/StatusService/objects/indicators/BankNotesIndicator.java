/*
 * Bank-note indicator built on MoneyIndicator, with money type id 2 and status type BILL. It rates
 * two readings against their thresholds and stores each result in an IndicatorsSet: the amount
 * from getValue against BANKNOTES_AMOUNT, and the count from getNumber against BANKNOTES_NUMBER. A
 * reset clears both readings to NO_VALUE.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;

import java.io.Serializable;

public class BankNotesIndicator extends MoneyIndicator implements IExtBankNotesStatus, Serializable
{
    private static final long serialVersionUID = 6870126326820810778L;

    public BankNotesIndicator()
    {
        super(StatusObjectType.BILL);
    }

    @Override
    public Integer getMoneyTypeId()
    {
        // Fixed at 2 for every bank-note indicator.
        return 2;
    }

    /**
     * @return the low count threshold for this indicator
     */
    public Integer getLowThresholdForNumber()
    {
        return getBankNotesNumberThresholdValues().getLowConstant();
    }

    /**
     * @return the high count threshold for this indicator
     */
    public Integer getHighThresholdForNumber()
    {
        return getBankNotesNumberThresholdValues().getHighConstant();
    }

    /**
     * @return the low amount threshold for this indicator
     */
    public Integer getLowThresholdForAmount()
    {
        return getBankNotesAmountThresholdValues().getLowConstant();
    }

    /**
     * @return the high amount threshold for this indicator
     */
    public Integer getHighThresholdForAmount()
    {
        return getBankNotesAmountThresholdValues().getHighConstant();
    }

    /**
     * Both lookups read this indicator's own map from setAllIndicThresholdValues. The four
     * threshold getters above throw NullPointerException if that map or the requested entry is
     * missing.
     */
    private IndicStateThresholdValues getBankNotesNumberThresholdValues()
    {
        return getAllIndicStateThresholds().get(IndicValueId.BANKNOTES_NUMBER);
    }

    private IndicStateThresholdValues getBankNotesAmountThresholdValues()
    {
        return getAllIndicStateThresholds().get(IndicValueId.BANKNOTES_AMOUNT);
    }

    @Override
    public void visit(IIndicatorVisitor v)
    {
        v.visitBankNotesIndicator(this);
    }

    @Override
    public void updateIndicObjects(IndicatorsSet indicatorsSet)
    {
        // Thresholds come from the IndicatorsSet passed in, not from this indicator's map. The
        // amount is reduced to an int with intValue before it is rated and stored.
        IndicStateThresholdValues values = indicatorsSet.getAllIndicThresholdValues().get(IndicValueId.BANKNOTES_AMOUNT);
        IndicState state = determineState(getValue().intValue(), values);
        indicatorsSet.setBanknotesAmount(new IndicObject<Integer>(Integer.valueOf(getValue().intValue()), state));
        
        // The count is rated the same way against BANKNOTES_NUMBER. In expert mode a missing
        // threshold entry throws NullPointerException inside determineState.
        values = indicatorsSet.getAllIndicThresholdValues().get(IndicValueId.BANKNOTES_NUMBER);
        state = determineState(getNumber(), values);
        indicatorsSet.setBanknotesNumber(new IndicObject<Integer>(getNumber(), state));
    }

    @Override
    public void resetIndicObjects(IndicatorsSet indicatorsSet)
    {
        // Both readings are cleared together, each to a null value with NO_VALUE.
        indicatorsSet.setBanknotesAmount(new IndicObject<Integer>(null, IndicState.NO_VALUE));
        indicatorsSet.setBanknotesNumber(new IndicObject<Integer>(null, IndicState.NO_VALUE));
    }
}
