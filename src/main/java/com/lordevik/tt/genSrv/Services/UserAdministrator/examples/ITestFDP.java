/*
 * Filter data provider contract adding a single readable and writable string value.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.examples;

import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;

public interface ITestFDP extends GenericFilterDataProvider
{
   //déclaration des propriétés
   public String  getValue();
   public void  setValue(String  value);
}
