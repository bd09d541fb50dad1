package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * A FilterDataProvider has no name defined.
 */
public class FDPNoNameException extends Exception
{
}
