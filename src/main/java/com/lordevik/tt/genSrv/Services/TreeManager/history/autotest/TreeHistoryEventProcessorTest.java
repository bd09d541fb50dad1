/*
 * Unit tests for TreeHistoryEventProcessor, driven through a jMock IRequestExecutor that answers
 * its SQL queries, date requests and connection requests, plus an IDebug mock. Private helpers
 * such as getTopParentId, getTreeId and generateInsertRequest are reached by reflection through
 * methodInvoke. The public event methods are called directly and are checked only by the executor
 * calls they must make. Shared builders register the top-parent lookup, a fixed date and a mocked
 * JDBC connection, so each event test declares the exact executor calls the processor needs. SQL
 * is matched with eq, so expected query text must equal the processor's text character for
 * character.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.history.HistoryActions;
import com.lordevik.tt.genSrv.Services.TreeManager.history.IRequestExecutor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.TreeHistoryEventProcessor;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.AccessorSetId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.CommonParkTreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkTreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.stub.CustomStub;

public class TreeHistoryEventProcessorTest extends MockObjectTestCase {
    
    /**
     * Mock behind the processor's executor. Each test adds its SQL, date and connection
     * expectations here, and jMock rejects any call the test did not declare.
     */
    Mock requestExecutor;
    /**
     * A new processor is built in setUp for every test, over the two mock proxies.
     */
    TreeHistoryEventProcessor processor;
    
    /**
     * Opening of the JDBC timestamp escape that sqlFormat wraps around the formatted date.
     */
    private static final String limit = "{ts ";
    
    /**
     * Be carefull to reset the accessibility 
     * @param methodName name of the method to be called
     * @param parameterTypes array of classes for the method's parameters
     * @param target target object
     * @param realParameters array of objects
     * @return Object object returned by the call
     */
    @SuppressWarnings("unchecked")
    private Object methodInvoke( final String methodName , final Class[] parameterTypes , final Object target , final Object[] realParameters )
    {
        // getDeclaredMethod finds only methods declared directly on the runtime class, private
        // ones included. The parameter types must equal the declared ones exactly, which is why
        // callers pass Member.class rather than the concrete member classes.
        Method m = null;
        try {
            m = target.getClass().getDeclaredMethod( methodName, parameterTypes );
        } catch (SecurityException e) {fail("Security exception");
        } catch (NoSuchMethodException e) {fail("Method not found");}
        
        // Without this, invoke would throw IllegalAccessException on the private helpers under
        // test.
        m.setAccessible(true);
        
        try {
            // Each reflective failure becomes a JUnit failure. An exception thrown by the called
            // method arrives wrapped in InvocationTargetException, and its trace is printed before
            // failing. Primitive results, such as getTreeId's int, come back boxed, so callers
            // cast to Integer.
            return  m.invoke(target, realParameters)           ;
        } catch (IllegalArgumentException e) 
            { fail("Illegal argument");
        
        } catch (IllegalAccessException e)
             {fail("Illegal access");
        
        } catch (InvocationTargetException e) {e.printStackTrace();fail("Invocation exception");}
        
        // fail throws, so this line is reached on no path; it only lets every branch end in a
        // return.
        return null;
    }

    
    /**
     * Just intialize utilities (mock)
     */
    protected void setUp() throws  Exception {
        // Built with new Mock and kept in a field, so every test starts with no expectations on
        // the executor.
        requestExecutor = new Mock( IRequestExecutor.class );
        Mock mockDebug = new Mock( IDebug.class );
        // With no argument constraint, the processor may call debug any number of times with any
        // arguments.
        mockDebug.expects( atLeastOnce() ).method( "debug");
        // jMock 1 proxies are typed as Object, hence the casts to the two interfaces.
        processor = new TreeHistoryEventProcessor((IRequestExecutor)requestExecutor.proxy(),(IDebug)mockDebug.proxy() );
    }
    
    /**
     * No executeSQLRequest expectation is set, so any database lookup for a Park member would fail
     * the test. The Root parent's id "0" must come back.
     */
    public void testComputesTopParentIdWithoutAnyRequestIfMemberIsAPark()
    {
        DefaultParkMember m = new Park();
        AccessorSetId.setId(m, "1");

        
        DefaultParkMember p = new Root();
        AccessorSetId.setId(p, "0");
        
        // getTopParentId(Member, Member) returns the top parent's id as a String.
        String s = (String)methodInvoke("getTopParentId",new Class[]{Member.class,Member.class}, processor, new Object[]{m,p} );
        assertEquals("0",s);
    }
    
    /**
     * Again no query is allowed. With a Park parent, the parent's own id "1" is the answer.
     */
    public void testComputesTopParentIdWithoutAnyRequestIfMemberIsNotAParkNorAViewButParentIsAPark()
    {
        DefaultParkMember m = new F6Device();
        AccessorSetId.setId(m, "12");
        
        DefaultParkMember p = new Park();
        AccessorSetId.setId(p, "1");
        
        String s = (String)methodInvoke("getTopParentId",new Class[]{Member.class,Member.class}, processor, new Object[]{m,p} );
        assertEquals("1",s);
    }
    
    /**
     * In every getTreeId test here the result is 1: device under park, device under zone, park
     * under root and zone under park.
     */
    public void testComputesTreeIdCorrectlyWhenMemberIsADeviceAndParentAPark()
    {
        DefaultParkMember m = new F6Device();
        AccessorSetId.setId(m, "12");
        
        DefaultParkMember p = new Park();
        AccessorSetId.setId(p, "1");
        
        int i = (Integer) methodInvoke("getTreeId",new Class[]{Member.class,Member.class}, processor, new Object[]{m,p} );
        assertEquals(1,i);
    }
    
    public void testComputesTreeIdCorrectlyWhenMemberIsADeviceAndParentAZone()
    {
        DefaultParkMember m = new F6Device();
        AccessorSetId.setId(m, "12");
        
        DefaultParkMember p = new Zone();
        AccessorSetId.setId(p, "1");

        
        int i = (Integer) methodInvoke("getTreeId",new Class[]{Member.class,Member.class}, processor, new Object[]{m,p} );
        
        assertEquals(1,i);
    }
    
    /**
     * changeMember with only the member must first fetch the parent with one query keyed on member
     * id '12'. It then looks up the top parent by the fetched id "123456", reads the date and
     * opens the connection.
     */
    public void testInvokesCorrectChangeMethodWhenReceivingChangeEventForAllParent() throws Exception
    {
        DefaultParkMember m = new Zone();
        AccessorSetId.setId(m, "12");
        m.setCode("1212");
        m.setLabel("PnD 1212");
        
        DefaultParkMember p = new Park();
        AccessorSetId.setId(p, "123456");
        p.setCode("121213");
        p.setLabel("PnD 121213");
        
        //Request for the parent
        String req = "SELECT PKF_TM_ELEMENT.ELEMENT_ID,PKF_TM_ELEMENT.ELEMENT_CODE,PKF_TM_ELEMENT.ELEMENT_DESC,PKF_TM_ELEMENT.CLASS_ID "+
        "FROM PKF_TM_ELEMENT,PKF_TM_ELEMENTS_RELATIONS "+ 
        "WHERE (PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID=PKF_TM_ELEMENT.ELEMENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID='12')";
        // Each column is read exactly once, and next is called once and answers false. A repeated
        // read or a second next call would be an unexpected call.
        Mock mockrs = mock(ResultSet.class);
        mockrs.expects( once() ).method( "getString" ).with( eq("ELEMENT_ID") ).will(returnValue(p.getId()));
        mockrs.expects( once() ).method( "getString" ).with( eq("ELEMENT_CODE") ).will(returnValue(p.getCode()));
        mockrs.expects( once() ).method( "getString" ).with( eq("ELEMENT_DESC") ).will(returnValue(p.getLabel()));
        mockrs.expects( once() ).method( "getInt" ).with( eq("CLASS_ID") ).will(returnValue(1));
        mockrs.expects(once()).method( "next" ).will( returnValue(false) );
        ResultSet rs = (ResultSet)mockrs.proxy();
        
        // Matches the exact SQL text and ignores the second argument. The parent row reports
        // CLASS_ID 1.
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will( useResultSetAndReturn( rs , 1 ) );
        
        Date d = null;
        try {
            d = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse("12-02-2007 12:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The top-parent search is keyed on "123456", the fetched parent's own id.
        expectsSearchForTopParent("123456", "aaa", "bbb");
        // The processor's timestamp is this fixed date rather than the clock, so expected values
        // can be computed.
        requestExecutor.expects(once()).method("getDate").will(returnValue(d));
        
        ObservableConnection oconn = getAMockForConnection();
        
        requestExecutor.expects(once()).method("getDbConnection").will(returnValue(oconn));
        
        // There is no assertion; the test relies on every declared executor, result set and
        // connection call matching.
        processor.changeMember(m);
        
    }

    /**
     * Wraps a mocked Connection in ObservableConnection. The mock expects createStatement and
     * getMetaData once each, supportsBatchUpdates once (answering true), and isClosed at least
     * once (always answering false).
     */
    private ObservableConnection getAMockForConnection() throws SQLException {
        Mock mockstmt = mock(Statement.class);
        Statement stmt = (Statement) mockstmt.proxy();
        
        Mock mockmeta = mock(DatabaseMetaData .class);
        mockmeta.expects(once()).method("supportsBatchUpdates").will(returnValue(true));
        
        DatabaseMetaData meta = (DatabaseMetaData)mockmeta.proxy();
        
        Mock mockconn = mock(Connection .class);
        mockconn.expects(atLeastOnce()).method("isClosed").will(returnValue(false));
        mockconn.expects(once()).method("createStatement").will(returnValue(stmt));
        mockconn.expects(once()).method("getMetaData").will(returnValue(meta));
        
        Connection conn = (Connection)mockconn.proxy();
        // This wrapper is what getDbConnection hands the processor in each event test.
        return new ObservableConnection(conn);
    }
    
    /**
     * A Park member under a Root also gets tree id 1.
     */
    public void testComputesTreeIdCorrectlyWhenMemberIsAPark()
    {
        DefaultParkMember m = new Park();
        AccessorSetId.setId(m, "12");
        
        DefaultParkMember p = new Root();
        AccessorSetId.setId(p, "1");
        
        int i = (Integer) methodInvoke("getTreeId",new Class[]{Member.class,Member.class}, processor, new Object[]{m,p} );
        
        assertEquals(1,i);
    }
    
    /**
     * A Zone member under a Park also gets tree id 1.
     */
    public void testComputesTreeIdCorrectlyWhenMemberIsAZone()
    {
        DefaultParkMember m = new Zone();
        AccessorSetId.setId(m, "12");
        
        DefaultParkMember p = new Park();
        AccessorSetId.setId(p, "1");
        
        
        
        int i = (Integer) methodInvoke("getTreeId",new Class[]{Member.class,Member.class}, processor, new Object[]{m,p} );
        
        assertEquals(1,i);
    }
    
    /**
     * With the parent passed in, no parent query is expected. The processor needs only the
     * top-parent search on "1", the date and the connection.
     */
    public void testCreatesCorrectInsertRequestWhenReceivingAChangeMemberEvent() throws Exception
    {
        String actionType = "CHANGE";
        
        DefaultParkMember m = new F6Device();
        DefaultParkMember p = new Park();
        
        expectsInsertAndSearchForTopParent( actionType, m, p );
        
        // Success means the expectations registered by the shared setup were met, with no extra
        // executor call.
        processor.changeMember(m,p);
        
        
    }

    /**
     * Shared setup for the four two-argument event tests. It fixes member id "12" and parent id
     * "1" with their codes and labels. It then registers getDate, the top-parent search keyed on
     * "1", and getDbConnection once each. All four callers get the same values and differ in the
     * processor method they call.
     */
    private void expectsInsertAndSearchForTopParent(String actionType, DefaultParkMember m, DefaultParkMember p)
            throws Exception {
        AccessorSetId.setId(m, "12");
        m.setCode("1212");
        m.setLabel("PnD 1212");
        p.setCode("132456798");
        p.setLabel("Park p aussi");
        AccessorSetId.setId(p, "1");
        
        Date d = null;
        try {
            d = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse("12-02-2007 12:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        // Expected exactly once per event.
        requestExecutor.expects(once()).method("getDate").will(returnValue(d));
        expectsSearchForTopParent("1", "aaaaaa", "bnbbbbbb");
        ObservableConnection oconn = getAMockForConnection();
        requestExecutor.expects(once()).method("getDbConnection").will(returnValue(oconn));
    }
    
    /**
     * The same expectations as the change event, reached through moveMember.
     */
    public void testCreatesCorrectInsertRequestWhenReceivingAMoveMemberEvent() throws Exception
    {
        String actionType = "MOVE";
        
        DefaultParkMember m = new F6Device();
        DefaultParkMember p = new Park();
        
        expectsInsertAndSearchForTopParent( actionType, m, p );
        
        processor.moveMember(m,p);
        
        
    }
    
    /**
     * The same expectations, reached through newMember.
     */
    public void testCreatesCorrectInsertRequestWhenReceivingANewMemberEvent() throws Exception
    {
        String actionType = "ADD";
        
        DefaultParkMember m = new F6Device();
        DefaultParkMember p = new Park();
        
        expectsInsertAndSearchForTopParent( actionType, m, p );
        
        processor.newMember(m,p);
        
        
    }
    
    /**
     * The same expectations, reached through deleteMember.
     */
    public void testCreatesCorrectInsertRequestWhenReceivingADeleteMemberEvent() throws Exception
    {
        String actionType = "DEL";
        
        DefaultParkMember m = new F6Device();
        DefaultParkMember p = new Park();
        
        expectsInsertAndSearchForTopParent( actionType, m, p );
        
        processor.deleteMember(m,p);
        
        
    }
    /**
     * Test on the generated insert request : 
     */
    @SuppressWarnings("unchecked")
    public void testGeneratesTheCorrectInsertRequest()
    {
        // These ids, codes, labels, tree id 1 and date are the same values generateRequest uses to
        // rebuild the expected text.
        DefaultParkMember m = new F6Device();
        AccessorSetId.setId(m, "12");
        m.setCode("1212");
        m.setLabel("PnD 1212");
        DefaultParkMember p = new Park();
        AccessorSetId.setId(p, "1");
        p.setCode("132456798");
        p.setLabel("Park p aussi");
        int treeId = 1;
        Date d = null;
        try {
            d = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse("12-02-2007 12:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        requestExecutor.expects(once()).method("getDate").will(returnValue(d));
        
        // The top parent is registered with id "1", code "12346" and label "Park p". The processor
        // reads its code and label through the mocked result set.
        DefaultParkMember top = expectsSearchForTopParent("1", "12346", "Park p");
                
        String actionType = "ADD";
        
        
        // generateInsertRequest(Member, Member, HistoryActions) only builds the statement text, so
        // no connection expectation is needed.
        String s = (String)methodInvoke("generateInsertRequest"
                ,new Class[]{Member.class , Member.class , HistoryActions.class} 
                , processor
                , new Object[]{ m , p , HistoryActions.ADD} );
     
        // The expected text uses tree id 1, action "ADD" and CLASS_ID 5 for this F6Device member.
        String expected = generateRequest(m, p, top, treeId, d, actionType,5);

        
        
        
        assertEquals(expected,s);
    }

    /**
     * Rebuilds the expected INSERT text. Every value is single-quoted except the timestamp escape,
     * the tree id and the class id. TOP_PARENT_ID is taken from p.getId(); in the only caller, the
     * parent and the top parent both have id "1".
     */
    private String generateRequest(DefaultParkMember m, DefaultParkMember p, DefaultParkMember top, int treeId, Date d, String actionType, int classId) {
        // For testGeneratesTheCorrectInsertRequest this yields VALUES ('12','1',{ts '2007-02-12
        // 12:00:00.0'},1,'1','1212','PnD 1212','132456798','Park p aussi','12346','Park
        // p','ADD',5).
        String expected = "INSERT INTO PKF_DECI_TREE_HISTORY"+
        " (ELEMENT_ID,PARENT_ID,START_DATE,TREE_ID,TOP_PARENT_ID,ELEMENT_CODE,ELEMENT_DESC,PARENT_CODE,PARENT_DESC,TOP_PARENT_CODE,TOP_PARENT_DESC,ACTION_TYPE,CLASS_ID)"+
        " VALUES ('"+m.getId()+
        "','"+p.getId()+
        "',"+sqlFormat(d)+
        ","+treeId+
        ",'"+p.getId()+
        "','"+m.getCode()+
        "','"+m.getLabel()+
        "','"+p.getCode()+
        "','"+p.getLabel()+
        "','"+top.getCode()+
        "','"+top.getLabel()+
        "','"+actionType+"',"+classId+")";
        
        return expected;
    }
    
    /**
     * Formats in the default time zone, the same one the tests parse in, so 12-02-2007 12:00:00
     * becomes {ts '2007-02-12 12:00:00.0'}. The literal ".0" supplies the fraction the pattern
     * lacks.
     */
    @SuppressWarnings("unchecked")
    public String sqlFormat(final Date d)
    {
        return limit +"'"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d)+".0'}";
    }
    
   

    /**
     * Registers one executeSQLRequest with the exact SELECT on the given id. Its result set
     * expects ELEMENT_CODE and ELEMENT_DESC to be read exactly twice each. Returns a member
     * carrying the same id, code and label, so callers can build expected values from it.
     */
    private DefaultParkMember expectsSearchForTopParent(final String topParentid , final String code , final String desc )
    {
        Mock rsmock = new Mock( ResultSet.class );
        // exactly(2) means the processor must read each column twice; a third read or a single
        // read breaks the expectation.
        rsmock.expects(exactly(2)).method("getString").with(eq("ELEMENT_DESC")).will(returnValue(desc));
        rsmock.expects(exactly(2)).method("getString").with(eq("ELEMENT_CODE")).will(returnValue(code));
        ResultSet rs = (ResultSet) rsmock.proxy();
        
        String req = "SELECT PKF_TM_ELEMENT.ELEMENT_CODE,PKF_TM_ELEMENT.ELEMENT_DESC "+
        "FROM PKF_TM_ELEMENT "+ 
        "WHERE (PKF_TM_ELEMENT.ELEMENT_ID='"+topParentid+"')";
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs,1));
        // Only getCode, getLabel and getId carry the lookup's values. The other overrides do
        // nothing or return null or 0.
        return new DefaultParkMember(){

            private static final long serialVersionUID = 1L;

            public String getCode() {
                return code;
            }

            public String getLabel() {
                return desc;
            }

            public String getId() {
                return topParentid;
            }

            public void CreateInDefaultPlace(ParkTreeHandler oTreeHandler, AttributeManagerConnection attMgrCnx, IExternalReference oExRef, HostContext oHostContext) throws Exception {
            }

            public void UpdateInOtherDeviceForMigration(ParkTreeHandler oTreeHandler, AttributeManagerConnection attMgrCnx, IExternalReference oExRef, HostContext oHostContext) throws Exception {
                
            }

            public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler oTreeHandler, IExTreeNode oParentNode) throws Exception {
            }

            public String getUserFormattedDesc() {
                return null;
            }

            public int compareTo(Object o) {
                return 0;
            }

            public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception {
            }

            public Member checkIfMemberExist(CommonParkTreeHandler oTreeHandler, IExTreeNode oParentNode) throws Exception {
                return null;
            }

            public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception {
            }

            public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception {
                return null;
            }};
    }

    /**
     * The walk starts at parent "3". The first query returns "22" with CLASS_ID 3, which does not
     * stop it, so the parent of '22' is queried next. That query returns "1" with CLASS_ID 1,
     * which stops the walk, so the result is "1".
     */
    public void testMakesTheGoodRequestForTopParentIdAndSearchParentRecursivelyInDatabaseUntilHeFindsAPark()
    {
        DefaultParkMember m = new F6Device();
        AccessorSetId.setId(m, "12");
        
        DefaultParkMember p = new Zone();
        AccessorSetId.setId(p, "3");
        
        String req = "SELECT PKF_TM_ELEMENT.ELEMENT_ID,PKF_TM_ELEMENT.CLASS_ID "+
        "FROM PKF_TM_ELEMENT,PKF_TM_ELEMENTS_RELATIONS "+ 
        "WHERE (PKF_TM_ELEMENT.ELEMENT_ID=PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID='3')";
        
        String req2 = "SELECT PKF_TM_ELEMENT.ELEMENT_ID,PKF_TM_ELEMENT.CLASS_ID " +
        		"FROM PKF_TM_ELEMENT,PKF_TM_ELEMENTS_RELATIONS " +
        		"WHERE (PKF_TM_ELEMENT.ELEMENT_ID=PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID='22')";
        
        Mock rsmock = new Mock( ResultSet.class );
        // One ResultSet serves both queries. onConsecutiveCalls hands out "22" and 3 on the first
        // reads, then "1" and 1 on the second.
        rsmock.expects(exactly(2)).method("getString").with(eq("ELEMENT_ID")).will(onConsecutiveCalls(returnValue("22"),returnValue("1")));
        rsmock.expects(exactly(2)).method("getInt").with(eq("CLASS_ID")).will(onConsecutiveCalls(returnValue(3),returnValue(1)));
        ResultSet rs = (ResultSet) rsmock.proxy();
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs,1));
        // The two once() expectations are told apart only by the element id in their SQL text.
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req2), ANYTHING).will(useResultSetAndReturn(rs,1));
        
        
        String s = (String)methodInvoke("getTopParentId",new Class[]{Member.class,Member.class}, processor, new Object[]{m,p} );
        assertEquals("1",s);
        
    }
   
    /**
     * The same two-step walk, except that the second row's CLASS_ID is 7.
     */
    public void testMakesTheGoodRequestForTopParentIdAndSearchParentRecursivelyInDatabaseUntilHeFindsAView()
    {
        DefaultParkMember m = new F6Device();
        AccessorSetId.setId(m, "12");
        
        DefaultParkMember p = new Zone();
        AccessorSetId.setId(p, "3");
        
        String req = "SELECT PKF_TM_ELEMENT.ELEMENT_ID,PKF_TM_ELEMENT.CLASS_ID "+
        "FROM PKF_TM_ELEMENT,PKF_TM_ELEMENTS_RELATIONS "+ 
        "WHERE (PKF_TM_ELEMENT.ELEMENT_ID=PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID='3')";
        
        String req2 = "SELECT PKF_TM_ELEMENT.ELEMENT_ID,PKF_TM_ELEMENT.CLASS_ID " +
                "FROM PKF_TM_ELEMENT,PKF_TM_ELEMENTS_RELATIONS " +
                "WHERE (PKF_TM_ELEMENT.ELEMENT_ID=PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID='22')";
        
        Mock rsmock = new Mock( ResultSet.class );
        rsmock.expects(exactly(2)).method("getString").with(eq("ELEMENT_ID")).will(onConsecutiveCalls(returnValue("22"),returnValue("1")));
        // The first CLASS_ID 3 continues the walk; the second, 7, also ends it, giving "1".
        rsmock.expects(exactly(2)).method("getInt").with(eq("CLASS_ID")).will(onConsecutiveCalls(returnValue(3),returnValue(7)));
        ResultSet rs = (ResultSet) rsmock.proxy();
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs,1));
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req2), ANYTHING).will(useResultSetAndReturn(rs,1));
        
        
        String s = (String)methodInvoke("getTopParentId",new Class[]{Member.class,Member.class}, processor, new Object[]{m,p} );
        assertEquals("1",s);
        
    }
   
    /**
     * A single query for the parent of '3' is expected here.
     */
    public void testMakesTheGoodRequestForTopParentIdWhenMemberAndParentAreNotParksNorViews()
    {
        DefaultParkMember m = new F6Device();
        AccessorSetId.setId(m, "12");
        
        DefaultParkMember p = new Zone();
        AccessorSetId.setId(p, "3");
        
        String req = "SELECT PKF_TM_ELEMENT.ELEMENT_ID,PKF_TM_ELEMENT.CLASS_ID "+
        "FROM PKF_TM_ELEMENT,PKF_TM_ELEMENTS_RELATIONS "+ 
        "WHERE (PKF_TM_ELEMENT.ELEMENT_ID=PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID='3')";
        
        Mock rsmock = new Mock( ResultSet.class );
        rsmock.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("1"));
        // CLASS_ID 7 on the first row ends the walk at once, so no query for '1' is registered,
        // and one would be unexpected.
        rsmock.expects(once()).method("getInt").with(eq("CLASS_ID")).will(returnValue(7));
        ResultSet rs = (ResultSet) rsmock.proxy();
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs,1));
        
        
        String s = (String)methodInvoke("getTopParentId",new Class[]{Member.class,Member.class}, processor, new Object[]{m,p} );
        assertEquals("1",s);
        
    }
 
    /**
     * Packs the result set and the value executeSQLRequest returns (1 in every call here) into the
     * CustomStub that serves as that call's behaviour.
     */
    private CustomStub useResultSetAndReturn( ResultSet rs, Object o ) {
        return new ResultSetAndReturnStub(rs,o );
    }
}
