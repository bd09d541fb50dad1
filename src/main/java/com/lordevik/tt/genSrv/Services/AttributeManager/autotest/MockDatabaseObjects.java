package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.sql.SQLException;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

public class MockDatabaseObjects extends MockObjectTestCase {

    /**
     * Describes a transaction that succeeds: doUpdate reports 1 affected row, commit, close and
     * initTransaction must each be called at least once, and rollback must never be called.
     */
    public Transaction getTransactionMock() {
        Mock trsMock = mock(Transaction.class);
        trsMock.expects(atLeastOnce()).method("doUpdate").will(returnValue(1));
        trsMock.expects(atLeastOnce()).method("commit");
        trsMock.expects(atLeastOnce()).method("close");
        trsMock.expects(never()).method("rollback");
        trsMock.expects(atLeastOnce()).method("initTransaction");
        return (Transaction) trsMock.proxy();
    }

    public QueryBuilder geQueryBuilderMock() {
        // QueryBuilder is mocked as a class, so its constructor taking a HostContext is invoked
        // with null as the one argument.
        Mock qbmock = mock(QueryBuilder.class, new Class[] { HostContext.class }, new Object[] { null });
        qbmock.expects(atLeastOnce()).method("createUpdate").will(returnValue(""));
        qbmock.expects(atLeastOnce()).method("createDelete").will(returnValue(""));
        qbmock.expects(atLeastOnce()).method("createInsert").will(returnValue(""));
        qbmock.expects(atLeastOnce()).method("createPreparedInsert").will(returnValue(new OverridePreparedRequest()));
        qbmock.expects(atLeastOnce()).method("createEquals").will(returnValue(""));
        return (QueryBuilder) qbmock.proxy();
    }

    public HostContext getDbHostContext() {
        try {
            Mock mockConnection = mock(java.sql.Connection.class);
            // getMetaData on the raw connection throws AbstractMethodError, and createStatement
            // returns a bare Statement mock.
            mockConnection.expects(atLeastOnce()).method("getMetaData").will(throwException(new AbstractMethodError()));
            Mock mockStatement = mock(java.sql.Statement.class);
            mockConnection.expects(atLeastOnce()).method("createStatement").will(returnValue(mockStatement.proxy()));

            final Mock cdma = mock(HostContext.class);
            // The anonymous wrapper short-circuits the database: each getTransaction call builds a
            // new Transaction mock, and both executeQuery overloads return 1 without running the
            // query or the iterator.
            ObservableConnection obConn = new ObservableConnection((java.sql.Connection) mockConnection.proxy()) {
                @Override
                public Transaction getTransaction() throws SQLException {
                    return getTransactionMock();
                }

                public <T> int executeQuery(String strQuery, T param, boolean isRuntime,
                        IResultIterator<T> ItrObjectInter) throws Exception {
                    return 1;
                }

                @Override
                public <T> int executeQuery(String strQuery, T param, IResultIterator<T> ItrObjectInter)
                        throws Exception {
                    return 1;
                }
            };
            cdma.expects(atLeastOnce()).method("getDb").will(returnValue(obConn));
            cdma.expects(atLeastOnce()).method("debug");
            return (HostContext) cdma.proxy();
        } catch (SQLException e) {
            e.printStackTrace();
            fail();
            return null;
        }

    }

    /**
     * Lets the caller supply its own ObservableConnection, which getDb returns as is; debug calls
     * are also accepted.
     */
    public HostContext getDbHostContext(final ObservableConnection obConn) {
        try {
            Mock mockConnection = mock(java.sql.Connection.class);
            mockConnection.expects(atLeastOnce()).method("getMetaData").will(throwException(new AbstractMethodError()));
            Mock mockStatement = mock(java.sql.Statement.class);
            mockConnection.expects(atLeastOnce()).method("createStatement").will(returnValue(mockStatement.proxy()));

            final Mock cdma = mock(HostContext.class);
            cdma.expects(atLeastOnce()).method("getDb").will(returnValue(obConn));
            cdma.expects(atLeastOnce()).method("debug");
            return (HostContext) cdma.proxy();
        } catch (Exception e) {
            e.printStackTrace();
            fail();
            return null;
        }

    }

}
