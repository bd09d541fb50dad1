package com.lordevik.tt.genSrv.Components.entities;

/** Object persisted through a DB storable
 */

public interface IBusinessObject {

    /** Accessor for storable object when building it in db
     * @return Instance of storable object
     */
    DBStorable getStorableObject();

  

}
