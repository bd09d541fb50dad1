/*
 * A filter panel with no profile: setUserProfile ignores its argument and getUserProfile always
 * returns null.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import java.io.Serializable;

public class NullFilterPanel extends AbstractFilterPanel<Serializable>
{
  private static final long serialVersionUID = 1L;

  @Override
  public void setUserProfile(Serializable userProfile)
  {
    // do nothing
  }

  @Override
  public Serializable getUserProfile()
  {
    return null;
  }
}
