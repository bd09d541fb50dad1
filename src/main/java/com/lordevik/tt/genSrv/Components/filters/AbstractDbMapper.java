/*
 * Base DbMapper returning null extra WHERE and trailer, so FilterResolver appends neither to
 * queries.
 */
package com.lordevik.tt.genSrv.Components.filters;

public abstract class AbstractDbMapper implements DbMapper
{
    @Override
    public String getSQLExtraWhere()
    {
        return null;
    }

    @Override
    public String getSQLTrailer()
    {
        return null;
    }
}
