/*
 * Checked exception for license merging and token operations.
 */
package com.lordevik.tt.genSrv.Services.licenseManager;

public class LicenseException
    extends
    Exception
{
  public LicenseException()
  {
    super();
  }


  public LicenseException( String s )
  {
    super( s );
  }
}
