/*
 * Contract for a relation that reports its text and accepts element IDs.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

public abstract class AbstractRelation
{
    public abstract String getRelation();
    public abstract void add(Integer elementID);
}
