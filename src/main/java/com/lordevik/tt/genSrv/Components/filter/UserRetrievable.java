package com.lordevik.tt.genSrv.Components.filter;

/**
 * An object that can tell the id of the user it belongs to, so that {@link UserFilter} can
 * select it.
 */
public interface UserRetrievable {

    /** @return the id of the user, or null if there is none */
    Integer getUserId();
}
