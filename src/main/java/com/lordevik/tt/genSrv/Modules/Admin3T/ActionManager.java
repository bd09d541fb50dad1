package com.lordevik.tt.genSrv.Modules.Admin3T;

/**
 * The interface for tree leaves activation handling.
 */
public interface ActionManager {
  /**
   * Notify the activation of a group node.
   * @param node current group node
   * @throws Exception in case of any problem
   */
  void eventAction(final GroupBranch node) throws Exception;

  /**
   * Start frame to update group.
   * @param node selected group node
   * @throws Exception in case of any problem
   */
  void eventAction(final GroupNode node) throws Exception;

  /**
   * Notify the activation of a user branch node.
   *
   * @param node current user node
   * @throws Exception in case of any problem
   */
  void eventAction(final UserBranch node) throws Exception;

  /**
   * Start frame to update user.
   *
   * @param node selected user node
   * @throws Exception in case of any problem
   */
  void eventAction(final UserNode node) throws Exception;

  /**
   * Notify the activation of a filtstyle node.
   *
   * @param node current filstyle node
   * @throws Exception in case of any problem
   */
  void eventAction(final FDPBranch node) throws Exception;

  /**
   * Start frame to update filter.
   * @param node selected filstyle node
   * @throws Exception in case of any problem
   */
  void eventAction(final FDPNode node) throws Exception;

  /**
   * Notify the activation of a module filter branch node.
   * @param node selected module filter branch node
   * @throws Exception in case of any problem
   */
  void eventAction(final ModuleFDPBranch node) throws Exception;
}
