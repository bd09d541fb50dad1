/*
 * Puts the request executor operations behind Remote so plugins can be called over RMI.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin;

import java.rmi.Remote;

public interface IAbstractPluggin extends Remote, ITSRequestExecutor {
}
