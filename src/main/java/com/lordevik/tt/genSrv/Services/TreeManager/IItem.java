package com.lordevik.tt.genSrv.Services.TreeManager;

/**
 * Marker for Item class
 * i.e. a Member which is a "terminal" element
 */
public interface IItem {
}
