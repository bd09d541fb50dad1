package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.DBMapperListener;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.financial.TableLineDBMapper;

import java.sql.ResultSet;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Test TableLineDBMapper class.
 */
public class TableLineDBMapperTest extends TestCase {

    /**
     * Built fresh in setUp for every test, so a limit or listener set by one test never carries
     * over to another.
     */
    private TableLineDBMapper<Object> m_tableLineDBMapper;

    /**
     * Constructor.
     * 
     * @param name
     *            the test case name
     */
    public TableLineDBMapperTest(String name) throws Exception {
        super(name);
    }

    /*
     * @see TestCase#setUp()
     */
    @Override
    public void setUp() throws Exception {
        super.setUp();
        // create a not summarised DBMapper for the test
        m_tableLineDBMapper = new ForTestTableLineDBMapper(false);
    }

    /*
     * @see TestCase#tearDown()
     */
    @Override
    public void tearDown() throws Exception {
        m_tableLineDBMapper = null;
        super.tearDown();
    }

    public void testTableLineDBMapper() throws Exception {
        // init values
        assertFalse(m_tableLineDBMapper.isSummarised());
        assertFalse(m_tableLineDBMapper.isMaxReached());
        // The limit is read back through reflection by its field name, so renaming
        // m_maxCollectReadIs in the mapper breaks this assertion; a new mapper starts at 1000.
        assertEquals(Long.valueOf(1000), AccessUtility.getField(m_tableLineDBMapper, new String[] { "m_maxCollectReadIs" }));
        assertTrue(m_tableLineDBMapper.getFiltredOperation().isEmpty());
    }

    public void testMaxCollectToRead() throws Exception {
        // check set and get method
        m_tableLineDBMapper.setMaxCollectToRead(2000);
        // Checked against the private field rather than a getter, so the stored value must be the
        // number passed in, widened to a Long.
        assertEquals(Long.valueOf(2000), AccessUtility.getField(m_tableLineDBMapper, new String[] { "m_maxCollectReadIs" }));
    }

    public void testMaxReached() throws Exception {
        // check set and get method
        AccessUtility.call(m_tableLineDBMapper, "setMaxReached", new Object[] { Boolean.valueOf(true) });
        assertTrue(m_tableLineDBMapper.isMaxReached());
    }

    public void testAddDBMapperListener() throws Exception {
        // check add DBMapperListener
        DBMapperListener dbMapperListener = new DBMapperListener() {

            public void newObjectadded(Object objectAdded) {
                // empty method
            }
        };
        // The listener only has to be present in the private m_listeners list after being added;
        // it is never fired in this test.
        m_tableLineDBMapper.addDBMapperListener(dbMapperListener);
        @SuppressWarnings("unchecked")
        List<DBMapperListener> dbMapperListeners = (List<DBMapperListener>) AccessUtility.getField(m_tableLineDBMapper,
                new String[] { "m_listeners" });
        assertTrue(dbMapperListeners.contains(dbMapperListener));
    }

    public void testProcess() throws Exception {
        // check process

        final Object processedObject = Integer.valueOf(1); // fake object
        // The listener asserts inside the callback, so if process hands it a different object the
        // failure surfaces during the process call.
        DBMapperListener dbMapperListener = new DBMapperListener() {

            public void newObjectadded(Object objectAdded) {
                Assert.assertEquals(processedObject, objectAdded);

            }
        };
        m_tableLineDBMapper.addDBMapperListener(dbMapperListener);
        // A single object under the default limit of 1000 must be accepted and kept, giving
        // exactly one filtered operation.
        assertTrue(m_tableLineDBMapper.process(processedObject));
        assertEquals(1, m_tableLineDBMapper.getFiltredOperation().size());
        assertTrue(m_tableLineDBMapper.getFiltredOperation().contains(processedObject));
    }

    public void testProcessMaxCollectToRead() throws Exception {
        // check the process when the limit of the collect is reached
        m_tableLineDBMapper.setMaxCollectToRead(0); // limit is to zero

        // With a limit of zero even the first object is refused, so null is passed to show the
        // object is never looked at once the limit is hit.
        assertFalse(m_tableLineDBMapper.process(null)); // the object is not process
        // Refusing because of the limit must also raise the max-reached flag.
        assertTrue(m_tableLineDBMapper.isMaxReached());
    }

    /**
     * for test, we need to overload the abstract class TableLineDBMapper with this implementation to test it.
     */
    public class ForTestTableLineDBMapper extends TableLineDBMapper<Object> {

        /**
         * Constructor.
         * 
         * @param summarised
         *            summarised bolean
         */
        public ForTestTableLineDBMapper(boolean summarised) {

            // Passing false keeps the mapper not summarised, which testTableLineDBMapper checks.
            super(summarised);
        }

        /**
         * Conditions for select.
         * 
         * @return a condition
         */
        public String getSQLExtraWhere() {
            // The SQL parts and map all return null because these tests never run a query; they
            // only exercise the collecting logic of the base class.
            return null;
        }

        /**
         * Select columns.
         * 
         * @return select instruction
         */
        public String getSQLHeader() {
            return null;
        }

        /**
         * Trailer of the select instruction.
         * 
         * @return the trailer
         */
        public String getSQLTrailer() {
            return null;
        }

        /**
         * Map the resultSet to Object defined in the DBmaper.
         * 
         * @param rs
         *            the result set
         * @return the instance built from resultset
         */
        public Object map(ResultSet rs) {
            // do nothing
            return null;
        }

    }

}
