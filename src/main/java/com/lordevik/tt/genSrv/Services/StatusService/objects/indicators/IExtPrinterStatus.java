package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * Printer status information.
 * 
 *
 */
public interface IExtPrinterStatus extends IExtIndicator {
    /**
     * Get number of remaining receipts.
     * 
     * @return number of remaining receipts.
     */
    Integer getTickets();
}
