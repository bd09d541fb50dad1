package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.sql.Timestamp;

/**
 * External interface for indicator information.
 *
 */
public interface IExtIndicator extends DeviceRetrievable {

    /**
     * Get status object from which this item comes.
     * 
     * @return indicator type.
     */
    StatusObjectType getIndicatorType();

    /**
     * Get unique device id.
     * 
     * @return unique device id.
     */
    @Override
    public Integer getUniqueDeviceId();
    
    /**
     * Get indicator data collection server date.
     * 
     * @return indicator data collection server date.
     */
    Timestamp getServerDate();

    /**
     * Get low threshold value constant.
     * 
     * @return low threshold value constant.
     */
    Integer getLowThresholdConstant();

    /**
     * Get high threshold value constant.
     * 
     * @return high threshold value constant.
     */
    Integer getHighThresholdConstant();

    /**
     * Get value ID.
     * 
     * @return value ID.
     */
    Integer getValueId();

    /**
     * Update collection keys of associated internal items.
     * 
     * @param indic
     *            indicators set.
     */
    void updateIndicObjects(IndicatorsSet indic);
    
    /**
     * Reset collection keys of associated internal items.
     * 
     * @param indic
     *            indicators set.
     */
    void resetIndicObjects(IndicatorsSet indic);

}
