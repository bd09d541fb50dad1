package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * Defines filter interface to receive groups/users pairs from db using a specific query
 */
public interface GroupFilter {

  /**
   * Parse test data and initialize filter. Initialization is done using db connections if
   * necessary.
   * @param i_fdp Filter data as received from client
   * @param i_host Host of this filter
   */
  void init(GroupFilterDataProvider i_fdp, UserAdministrator i_host) throws Exception;

  /**
   * Checks if an group/user pair is acceptable and must be selected
   * @param i_group Group information
   * @return <code>true</code> if group/user pair must be selected
   */
  boolean accept(IUserGroup i_group);

}
