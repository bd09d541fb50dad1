/*
 * Filter data provider contract adding a readable and writable integer park id, implemented by
 * ParkFDP and ParkFDP2.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.examples;

import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;

public interface IParkFDP extends GenericFilterDataProvider
{
   //déclaration des propriétés
   public int  getParkId();
   public void setParkId(int  value);
}
