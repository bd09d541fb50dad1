/*
 * Runs IntTransactionListObject.insert against an in-memory HSQLDB that holds the three PKF_MPPAY
 * tables plus an extra OTHER_WORK table. An MPPayService subclass supplies the db, a member whose
 * getId is "7", and a debug hook. When the first INSERT INTO PKF_MPPAY_TRANS_DATA is logged, the
 * hook takes a transaction from the same ObservableConnection and writes a row in it. After insert
 * returns, the test commits that transaction and expects the row to be stored.
 */
package com.lordevik.tt.genSrv.Services.MPPayment.Transaction;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Services.MPPayment.MPPayService;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Collections;

import org.junit.Test;

/**
 * The insert of a collect keeps its transaction until its rows are stored, so another thread that
 * takes a transaction meanwhile gets one of its own.
 */
public class IntTransactionListObjectTest {

    /**
     * Every connection to this in-memory database name, as user SA in Oracle syntax mode, reaches
     * the same data.
     */
    private static final String URL = "jdbc:hsqldb:mem:mppaylist;sql.syntax_ora=true;user=SA";

    /**
     * Null until the debug hook first fires. Checking for null keeps the hook to one transaction
     * even if several data inserts are logged.
     */
    private Transaction m_other;

    @Test(timeout = 30000)
    public void anotherThreadsWorkDuringTheInsertIsKept() throws Exception {
        Connection c = DriverManager.getConnection(URL);
        Statement st = c.createStatement();
        st.executeUpdate("CREATE TABLE PKF_MPPAY_TRANS_INFILE (INBOUND_ID INTEGER, DEVICE_ID INTEGER, SESSION_ID INTEGER, DATE_SERVER TIMESTAMP,"
                + " VERSION_V2 VARCHAR(16), COLLECT_ID INTEGER, DATE_COLLECT TIMESTAMP, CURRENCY_ID INTEGER, INDEX_FIRST_TRANSACTION INTEGER, TRANSACTIONS_NUMBER INTEGER)");
        st.executeUpdate("CREATE TABLE PKF_MPPAY_TRANS_SESSION (SESSION_ID INTEGER, DEVICE_ID INTEGER)");
        st.executeUpdate("CREATE TABLE PKF_MPPAY_TRANS_DATA (DATA_ID INTEGER, INBOUND_ID INTEGER, OUTBOUND_ID INTEGER, TRANSACTION_ID INTEGER,"
                + " DATE_SMS_SENT TIMESTAMP, USER_PHONE_NUMBER BIGINT, PAYMENT_MODE INTEGER, ALLOWED_AMOUNT INTEGER, USER_TYPE INTEGER,"
                + " DATE_START_TRANSACTION TIMESTAMP, PARKING_DURATION INTEGER, TRANSACTION_AMOUNT INTEGER, TRANSACTION_STATUS INTEGER)");
        st.executeUpdate("CREATE TABLE OTHER_WORK (ID INTEGER)");
        final ObservableConnection db = new ObservableConnection(c);
        db.setDatabase(null, URL);
        MPPayService server = new MPPayService() {
            public ObservableConnection getDb() {
                return db;
            }
            public Member getMember(PkgDeviceId deviceId) {
                // A proxy Member whose getId answers "7" and whose other methods answer null.
                return (Member) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Member.class},
                        (p, m, a) -> "getId".equals(m.getName()) ? "7" : null);
            }
            public void debug(String msg) {
                // another thread takes a transaction and writes in it while the rows are stored
                if (msg.startsWith("INSERT INTO PKF_MPPAY_TRANS_DATA") && m_other == null) {
                    try {
                        m_other = db.getTransaction();
                        m_other.initTransaction();
                        m_other.doUpdate("INSERT INTO OTHER_WORK VALUES (1)");
                    } catch (SQLException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
            }
            public void debug(long level, String msg) {
            }
            public void logEvent(Throwable t) {
            }
        };
        IntTransactionListObject list = new IntTransactionListObject();
        list.setServer(server);
        // getTransactionList returns a list holding one proxy transaction. Every other method, on
        // the list and on the transaction, answers through value().
        list.setExtTransactionList((IExtTransactionListObject) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IExtTransactionListObject.class}, (p, m, a) -> "getTransactionList".equals(m.getName())
                        ? Collections.singletonList(Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class[]{IExtTransactionObject.class}, (p2, m2, a2) -> value(m2.getReturnType())))
                        : value(m.getReturnType())));
        // insert must trigger the hook. If it does not, m_other stays null and the next line
        // throws a NullPointerException.
        list.insert();
        m_other.commit();
        // Counted through the plain statement, outside both transactions, so only committed work
        // shows.
        ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM OTHER_WORK");
        rs.next();
        assertEquals(1, rs.getInt(1));
        c.close();
    }

    private static Object value(Class<?> type) {
        return type == int.class ? Integer.valueOf(1) : type == Timestamp.class ? new Timestamp(0) : type == String.class ? "1" : null;
    }
}
