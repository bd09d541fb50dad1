package com.lordevik.tt.genSrv.Services.messageDispatcher;

import java.io.Serializable;

/**
 * The Status of a {@link IRequest} is the current step this request lies in.
 * The category of the step is represented by the {@link IReqStatus} itself, the sub-step
 * being represented by the {@link com.lordevik.tt.genSrv.Components.CoreComponents.ILink} (specific link factory...).
 * For example, each gateway of the {@link com.lordevik.tt.genSrv.Components.CoreComponents.sdpContext.SdpSpace} represents a
 * step in the MD.
 * 
 * @see com.lordevik.tt.genSrv.ServiceManager.request.messageDispatcher.GenericRequest
 * @see com.lordevik.tt.genSrv.Components.CoreComponents.sdpContext.sdpPoints.dynamicPoint.DynamicPoint
 * 
 */
public interface IReqStatus extends Serializable {
    /**
     * Each status should give an human-readable string that can be used for reporting. e.g. within main panel of a
     * service manager.
     * 
     * @return the status prefixed with the request ID 
     */
    public String getI8nDesc();
    /**
     *  final status means removed from process (and persistence ?)
     * @return true if and only if the status is final (request is finished)
     */
    public boolean isFinal();
    /**
     * @param newStatus  status to check if newStatus follows
     * @return true if and only if newStatus can follow this one...
     */
    public boolean isANextStatus(IReqStatus newStatus);
    /**
     * Each status should forward itself its current processing to a dedicated handler.
     * @param hdler      the handler this {@link IReqStatus} will be delegated to
     * @param req        the request this method is issued from
     */
    public void handle(IReqStatusHandler hdler, IRequest req);
    /**
     * two status are equals if their types are the same...
     * @param o  status to check if the same as this one...
     * @return true if and only if the status is the same type and is in the same position
     */
    @Override
    public boolean equals(Object o);
}
