/*
 * Sets up a DBTransactionPool whose SequenceNumber is marked initialised and injected by
 * reflection. It makes insert fail on a TransactionPool with no date, then reads the private
 * m_lock counter to check that the failed insert left no lock on the sequence.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

import java.lang.reflect.Field;

import org.junit.Test;

public class DBTransactionPoolTest {

    @Test
    public void anInsertThatFailsReleasesTheIdLock() throws Exception {
        SequenceNumber seq = new SequenceNumber("PKF_FS_TRANSACTION_POOL",
            FinancialRepository.PKFF_FS_TRANSACTION_POOL.TRANSACTION_POOL_ID, null);
        // m_bInitDone is forced true so the sequence treats its initialisation as done, with no
        // connection behind it.
        field(SequenceNumber.class, "m_bInitDone").set(seq, true);
        DBTransactionPool storable = new DBTransactionPool();
        field(SimpleDBStorable.class, "m_sqNumber").set(storable, seq);
        TransactionPool pool = new TransactionPool();
        pool.setDeviceId(Integer.valueOf(1001));
        pool.setKey("key");
        try {
            storable.insert(pool, null, null); // no date
        } catch (NullPointerException expected) {
        }
        // A lock count of 0 after the exception means each lock taken during the insert was
        // released.
        assertEquals("locks held", 0, field(SequenceNumber.class, "m_lock").getInt(seq));
    }

    /**
     * getDeclaredField only sees fields declared on the given class itself, hence the class
     * argument, such as SimpleDBStorable for m_sqNumber.
     */
    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
