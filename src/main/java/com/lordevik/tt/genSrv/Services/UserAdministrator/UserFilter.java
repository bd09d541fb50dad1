package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * Interface used to select some users of a set.
 *
 * Implementations of this interface should not be used directly.
 *
 */
interface UserFilter {

    /**
     * Initialize the filter (filter parameters)
     *
     * @param   filterData       The filter data.
     * @param   admdelegate      The admin service
     *
     * @exception   Exception    Thrown if there is an error
     */
    void init(UserFilterDataProvider filterData, UserAdministrator admdelegate) throws Exception;

    /**
     * Should we accept a user ?
     *
     * @param   user  IUser object to filter
     * @return  true if the user is accepted
     */
    boolean accept(IUser user);
}
// eof "UserFilter.java"
