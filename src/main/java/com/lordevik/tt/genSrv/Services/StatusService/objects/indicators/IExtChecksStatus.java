package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * Check status information; adds no members beyond the number and value of monetary items.
 */
public interface IExtChecksStatus extends IExtMoneyStatus {
    // this is just a 'marker' interface
}
