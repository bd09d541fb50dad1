package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import java.sql.Timestamp;

/**
 * GSM status information.
 * 
 *
 */
public interface IExtGsmStatus extends IExtIndicator {
    /**
     * Get date when GSM rate was measured.
     * 
     * @return date when GSM rate was measured.
     */
    Timestamp getMeasurementDate();

    /**
     * Get GSM rate.
     * 
     * @return GSM rate.
     */
    Integer getCoverage();
}
