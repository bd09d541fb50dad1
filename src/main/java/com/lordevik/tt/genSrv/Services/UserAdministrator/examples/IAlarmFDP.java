/*
 * Filter data provider contract adding a readable and writable integer alarm id.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.examples;

import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;

public interface IAlarmFDP extends GenericFilterDataProvider
{
   //déclaration des propriétés
   public int  getAlarmId();
   public void setAlarmId(int  value);
}
