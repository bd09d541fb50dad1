package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;

/**
 * Session acceptor for {@link GenericClientProtocol}.
 * Class responsible for conditionally accepting session proposals.
 */
public interface IGcpSessionAcceptor {

  /**
   * Initialize the acceptor
   *
   * @param protocolFactory the factory to work with
   * @param acceptorPropertyGroups acceptor related property groups
   * @throws Exception if initialization failed
   */
  public void init(GenericClientProtocol protocolFactory,
                   PropertyReader.PropertyGroup[] acceptorPropertyGroups) throws Exception;

  /**
   * Conditionally accept a proposed session.
   *
   * @param info the proposed connection
   * @return true if the session can be used, false if it shall be denied
   */
  public boolean accept(ProtocolConnectionInfo info);

}
