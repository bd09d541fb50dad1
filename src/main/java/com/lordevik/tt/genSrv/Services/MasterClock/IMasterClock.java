package com.lordevik.tt.genSrv.Services.MasterClock;

import java.rmi.Remote;

/**
 * Client API for the MasterClock service.
 *
 */
public interface IMasterClock extends Remote
{
   /** The public service id */
   String ID_SERVICE = "MasterClock";
   /** the empty service id (hosting service in selected manager) */
   String DEFAULT_INSTANCE = "";
}
