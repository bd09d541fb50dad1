package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * Monetary items status information.
 * 
 *
 */
public interface IExtMoneyStatus extends IExtIndicator {
    /**
     * Get number of monetary items.
     * 
     * @return number of monetary items.
     */
    Integer getNumber();

    /**
     * Get value of monetary items.
     * 
     * @return value of monetary items.
     */
    Long getValue();
}
