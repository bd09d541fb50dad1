package com.lordevik.tt.genSrv.Services.filterService.transformer;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.filterService.Job;
import com.lordevik.tt.genSrv.Services.messageDispatcher.Information;
import com.lordevik.tt.genSrv.Services.messageDispatcher.Request;

import java.io.Serializable;

/**
 * Allow to lower the cost of the implementation
 */
public abstract class AbstractTransformer implements ITransformer {

    // some protected data for children
    protected HostContext m_host;

    @Override
    public void init(PropertyReader rdr, HostContext host) {
        m_host = host;
    }

    /**
     * callback which allow to be notified on job during the transformation
     * 
     * @see #accept(java.lang.Object)
     */
    @Override
    public boolean accept(Object obj, Job job) {
        // Subclasses that ignore the job can override only the one-argument accept; this default
        // accepts everything.
        return accept(obj);
    }

    /**
     * @param obj
     *            object to be checked
     * @return true if it is ok
     */
    public boolean accept(Object obj) {
        return true;
    }

    /**
     * callback which allow to be noticed only on job
     * 
     * @see #transform(java.lang.Object)
     */
    @Override
    public Request transform(Object obj, Job job) {
        return transform(obj);
    }

    /**
     * this method allow to forward message to all contact address, a fast implementation
     * 
     * @see #transform(java.lang.Object)
     */
    public Request transform(Object obj) {
        // the interesting part
        Request req = new Request();
        // The cast throws ClassCastException when obj is not Serializable, so callers relying on
        // this default must pass serializable objects.
        Information info = new Information((Serializable) obj);
        // Description and type are both left empty here; subclasses that need them should use
        // getInfoDescription and getInfoType instead.
        info.setDesc(""); // empty description => forward a valid information
        info.setType(""); // no type => can be handled by all client
        req.setInformation(info);
        return req;
    }

    /**
     * get a description given object and job
     *
     * @param object
     * @param job
     * @return a description for the dispatching process
     */
    protected String getInfoDescription(Object object, Job job) {
        // The job-aware variants delegate to the single-object variants, so overriding either
        // level works; overriding both means the job-aware one wins.
        return getInfoDecsription(object);
    }

    /**
     * get description information given an object
     *
     * @param object
     * @return a description for the dispatching process
     */
    protected String getInfoDecsription(Object object) {
        // Throws NullPointerException on a null object.
        return object.toString();
    }

    /**
     * Caluclate the type of message, given an object and a job.
     * The value can be used by client side to handle it.
     *
     * @param object
     * @param job
     * @return a type for the message
     */
    protected String getInfoType(Object object, Job job) {
        return getInfoType(object);
    }

    /**
     * Caluclate the type of message, given an object
     *
     * @param object
     * @return a type for the message
     */
    protected String getInfoType(Object object) {
        return "";
    }
}
