package com.lordevik.tt.genSrv.Services.filterService.transformer;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.filterService.Job;
import com.lordevik.tt.genSrv.Services.messageDispatcher.Request;

/**
 * Transformer interface
 *
 * Transform source message into destination message
 */
public interface ITransformer {

    /**
     * initialise implementation
     *
     * @param rdr the local properties
     * @param host a valid host context
     */
    void init(PropertyReader rdr, HostContext host);

    /**
     * Accept the object or filter the object by surcharging this interface
     *
     * @param obj source object
     * @param job the job description
     * @return
     */
    boolean accept(Object obj, Job job);

    /**
     * Return the message to transmit.
     *
     * @param obj
     * @param job the job description
     * @return
     */
    Request transform(Object obj, Job job);

}
