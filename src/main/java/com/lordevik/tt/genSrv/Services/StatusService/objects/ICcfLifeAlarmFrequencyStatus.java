/*
 * Status contract that adds a life alarm frequency, returned as an Integer.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfStatus;

public interface ICcfLifeAlarmFrequencyStatus extends ICcfStatus
{
    public Integer getLifeAlarmFrequency();
}
