package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.EditionToken;

import java.util.EventListener;

/**
 * Callbacks for taking and freeing edition tokens on parks and views; freeing reports only the
 * resource id.
 */
public interface IEditionTokenEventListener extends DispatchableEventListener, EventListener {

    /**
     * Allow to inform when an edition token is taken on a park.
     * @param parkToken the edition Token
     */
    public abstract void parkTokenTaken(EditionToken parkToken);

    /**
     * Allow to inform when an edition token is taken on a view.
     * @param viewToken the edition Token
     */
    public abstract void viewTokenTaken(EditionToken viewToken);

    /**
     * @param viewId resource which has been free
     */
    public abstract void viewTokenFree(String viewId);

    /**
     * @param parkId resource which has been free
     */
    public abstract void parkTokenFree(String parkId);

}
