package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * Coin status information.
 */
public interface IExtCoinsStatus extends IExtMoneyStatus {
    // this is just a 'marker' interface
}
