package com.lordevik.tt.genSrv.Services.licenseManager;

import java.util.Collection;
import java.util.Properties;

/**
 * A set of per-application property sets with a priority used when several licenses are merged.
 */
public interface ILicense
{
  /**
   * The priority is an int; the higher it is, the higher is the priority.
   *
   * @return the priority of this license.
   */
  int getPriority();

  /***
   *
   * @param appId the id of a client application.
   * @return A Properties intance containing information for the given application or
   * <code>null</code> if there is no information in this licence for this application.
   */
  Properties getInfoFor(String appId);

  /**
   *
   * @return a Collection of <code>String</code>, representing the App Ids for which this license contains information.
   */
  Collection getAppIds();

}
