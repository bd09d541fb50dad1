package com.lordevik.tt.genSrv.Components.filters;

/**
 * Implementations of this interface are used to extract db data 
 * from an executing query AND to process those data.
 */
public interface DbMapperAndIterator extends DbMapper
{
    /**
     * To indicate that processing should continue return TRUE. To break processing return  FALSE.
     */
    public boolean process(Object obj);
}
