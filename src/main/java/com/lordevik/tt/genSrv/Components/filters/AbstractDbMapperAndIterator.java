package com.lordevik.tt.genSrv.Components.filters;

/**
 * Base mapper that accepts every row; process always returns true, so iteration never stops early.
 */
public abstract class AbstractDbMapperAndIterator extends AbstractDbMapper implements DbMapperAndIterator
{
    /**
     * Abstract implementation - just get all objects.
     */
    public boolean process(Object obj)
    {
        return true;
    }
}
