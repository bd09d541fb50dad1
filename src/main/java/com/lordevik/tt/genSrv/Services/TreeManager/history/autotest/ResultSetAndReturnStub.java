/*
 * A jMock stub that treats the stubbed call's second argument as an IResultIterator, feeds it rows
 * from the given ResultSet, and then returns the fixed value.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;

import java.sql.ResultSet;

import org.jmock.core.Invocation;
import org.jmock.core.stub.CustomStub;

/**
 * Stub for jMock that gives a ResultSet and returns a given value
 *
 */
public class ResultSetAndReturnStub extends CustomStub
{
    ResultSet m_rs;
    Object m_returnedValue;
    
    public ResultSetAndReturnStub(ResultSet rs, Object returnedValue)
    {
        super("A stub with a result set for DB");
        m_rs = rs;
        m_returnedValue = returnedValue;
    }

    public Object invoke(Invocation inv) throws Throwable
    {
        // The iterator's process runs before each next(), so it is called once before the cursor
        // first advances. Iteration stops when process returns false or next() finds no more rows.
        IResultIterator iter = (IResultIterator)inv.parameterValues.get(1);
        while (iter.process(0, m_rs, null) && m_rs.next());
        return m_returnedValue;
    }
}
