package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * Last communication status information.
 * 
 *
 */
public interface IExtLastCommStatus extends IExtIndicator {
    /**
     * Get text comment.
     * 
     * @return text comment.
     */
    String getComment();
}
