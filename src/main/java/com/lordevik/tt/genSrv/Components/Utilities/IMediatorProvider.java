package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.Serializable;

/**
 *  Declares an provider of mediators
 */
public interface IMediatorProvider extends Serializable {

    /**
     * @return the IMediator instance that can resolve the conflict between to instances of oClientObject.getClass().getName()
     */
    public IMediator getMediator(Object oClientObject);

    /**
     * @return the IMediator instance that resolves some generic cases of conflict, if no specific exists
     */
    public IMediator getDefaultMediator();

    /**
     * defines a new mediator instance for oClientObject.getClass().getName()
     * if bReplace is true, the new mediator replaces the old one linked to the same key if it esists
     */
    public IMediator setMediator(Object oClientObject, IMediator oMediator, boolean bReplace);
}
