package com.lordevik.tt.genSrv.Services.TreeManager;

/*
 * Marker for classes which are used as reference in foreign database
 */
public interface IExternalReference {
}
