package com.lordevik.tt.genSrv.Services.TreeManager;

/**
 * Marker for Group class
 * i.e. a Member which can contains some items
 */
public interface IGroup {
}
