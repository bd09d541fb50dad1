/*
 * Exercises TreeHistoryConflictDetector against jMock mocks of its event processor, SQL request
 * executor, debug logger and tree manager, which setUp rebuilds before every test. Each test first
 * declares the exact SQL text, result-set reads and follow-up calls it expects, then calls one
 * detector method, so any change in query wording, column order or call sequence breaks the
 * matching test. Private detector methods are reached through two reflection helpers: one turns
 * every failure into a test failure, and the other rethrows the detector's own exception. The
 * closing tests check how FakeMemberFactory maps integer type codes to member classes.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history.autotest;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.history.ElementState;
import com.lordevik.tt.genSrv.Services.TreeManager.history.FakeMemberFactory;
import com.lordevik.tt.genSrv.Services.TreeManager.history.HistoryActions;
import com.lordevik.tt.genSrv.Services.TreeManager.history.IRequestExecutor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.ITreeHistoryEventProcessor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.TreeHistoryConflictDetector;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.List;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.stub.CustomStub;

public class TreeHistoryConflictDetectorTest extends MockObjectTestCase {

    /**
     * Mock of IRequestExecutor; its executeSQLRequest expectations are matched on the exact SQL
     * string, and executeSQLUpdate is used for corrections.
     */
    Mock requestExecutor;
    
    /**
     * Detector under test, rebuilt in setUp so expectations never leak between tests.
     */
    TreeHistoryConflictDetector detector;
    
    /**
     * Mock of ITreeHistoryEventProcessor, used for propagateEvent and getTopParentId expectations.
     */
    Mock processor;

    /**
     * Mock of ITreeManager; detectChanges tests use it to resolve members by tree name ("PARK",
     * "VIEW"), member class and id.
     */
    private Mock m_treeMock;
    
    /**
     * Mock of IDebug; tests that expect a conflict report match the full message passed to debug.
     */
    private Mock m_deb;

    
    /**
     * Builds four fresh mocks and hands their proxies to the detector in the constructor's order:
     * processor, executor, debug, manager.
     */
    @Override
    protected void setUp() throws Exception {
        requestExecutor = new Mock(IRequestExecutor.class);
        processor = mock(ITreeHistoryEventProcessor.class);
        m_deb = mock(IDebug.class);
        // The detector takes interfaces, so each mock's proxy is cast to the interface it was
        // created for.
        IDebug debug = (IDebug)m_deb.proxy();
        m_treeMock = mock(ITreeManager.class);
        ITreeManager manager = (ITreeManager)m_treeMock.proxy();
        
        detector = new TreeHistoryConflictDetector(
                (ITreeHistoryEventProcessor)processor.proxy(),
                (IRequestExecutor)requestExecutor.proxy(),
                debug,
                manager);
    }
    
    /**
     * Two queries must both run: the first yields element id 12 and the second yields 13, and the
     * detector must then send a single debug message that lists both conflicts.
     */
    public void testCreatesCorrectRequestToCheckIfTheirAreMissingLinesInDatabaseAndLogsAnExceptionWhenHeFindsAConflict() {
        // Finds ids in PKF_TM_ELEMENT that have no row in PKF_DECI_TREE_HISTORY, leaving out ids
        // '0' and '-1'.
        String req = "SELECT PKF_TM_ELEMENT.ELEMENT_ID FROM PKF_TM_ELEMENT " +
        "WHERE (PKF_TM_ELEMENT.ELEMENT_ID NOT IN " +
        "(SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID FROM PKF_DECI_TREE_HISTORY)) " +
        "AND (PKF_TM_ELEMENT.ELEMENT_ID<>'0') " +
        "AND (PKF_TM_ELEMENT.ELEMENT_ID<>'-1')";
        
        Mock mockrs = mock(ResultSet.class);
        // Exactly one getString and one next (returning false) are allowed, so the detector can
        // read only the single id 12 from this result set.
        mockrs.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("12"));
        mockrs.expects(once()).method("next").will(returnValue(false));
        ResultSet rs = (ResultSet)mockrs.proxy();
        // The second argument is unconstrained; the stub pairs this result set with a returned
        // count of 1.
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, new Integer(1)));

        
        // Finds history ids with no PKF_TM_ELEMENT row, except ids that have a DEL history entry
        // with CLASS_ID 7 or 8.
        String req2 = "SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID FROM PKF_DECI_TREE_HISTORY " +
                "WHERE (PKF_DECI_TREE_HISTORY.ELEMENT_ID NOT IN " +
                "(SELECT PKF_TM_ELEMENT.ELEMENT_ID FROM PKF_TM_ELEMENT)) " +
                "AND (PKF_DECI_TREE_HISTORY.ELEMENT_ID NOT IN " +
                "(SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID FROM PKF_DECI_TREE_HISTORY " +
                "WHERE PKF_DECI_TREE_HISTORY.CLASS_ID IN (7,8) " +
                "AND PKF_DECI_TREE_HISTORY.ACTION_TYPE = \'DEL\'))";
        
        mockrs = mock(ResultSet.class);
        mockrs.expects(once()).method("getString").with(eq("ELEMENT_ID")).will(returnValue("13"));
        mockrs.expects(once()).method("next").will(returnValue(false));
        rs = (ResultSet)mockrs.proxy();
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req2), ANYTHING).will(useResultSetAndReturn(rs, new Integer(1)));
        
        // Expected report: id 12 from the first query is an "Unexpected line" and id 13 from the
        // second is a "Missing line", in that order, each on a tab-prefixed line ending in a
        // newline.
        String debTrace = "Some conflicts have been detected in TreeHistory : \n" +
        		"\t- Unexpected line in PKF_TM_ELEMENT with ELEMENT_ID=12\n" +
        		"\t- Missing line in PKF_TM_ELEMENT with ELEMENT_ID=13\n";
        // debug must be called once with exactly this text; its other two arguments are not
        // checked.
        m_deb.expects(once()).method("debug").with(eq(debTrace), ANYTHING, ANYTHING);
        
        // methodInvoke turns any exception thrown by the detector into a test failure.
        methodInvoke("checkMissingDatabaseLines", new Class[] {}, detector, new Object[] {});
    }
    
    /**
     * Both queries return 0 rows without a result set; the detector must finish without throwing.
     */
    public void testDontSendsExceptionIfNoConflictingLinesDetected() {
        String req = "SELECT PKF_TM_ELEMENT.ELEMENT_ID FROM PKF_TM_ELEMENT " +
        "WHERE (PKF_TM_ELEMENT.ELEMENT_ID NOT IN " +
        "(SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID FROM PKF_DECI_TREE_HISTORY)) " +
        "AND (PKF_TM_ELEMENT.ELEMENT_ID<>'0') " +
        "AND (PKF_TM_ELEMENT.ELEMENT_ID<>'-1')";
        
        // returnValue(0) supplies only a count, so the detector must not touch a result set when
        // the count is zero.
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(returnValue(0));
        
        String req2 = "SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID FROM PKF_DECI_TREE_HISTORY " +
                "WHERE (PKF_DECI_TREE_HISTORY.ELEMENT_ID NOT IN " +
                "(SELECT PKF_TM_ELEMENT.ELEMENT_ID FROM PKF_TM_ELEMENT)) " +
                "AND (PKF_DECI_TREE_HISTORY.ELEMENT_ID NOT IN " +
                "(SELECT PKF_DECI_TREE_HISTORY.ELEMENT_ID FROM PKF_DECI_TREE_HISTORY " +
                "WHERE PKF_DECI_TREE_HISTORY.CLASS_ID IN (7,8) " +
                "AND PKF_DECI_TREE_HISTORY.ACTION_TYPE = \'DEL\'))";
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req2), ANYTHING).will(returnValue(0));
        
        try {
            // Uses the rethrowing helper so that a ServiceInitialisationException from the
            // detector reaches the first catch and gets a specific failure message; m_deb has no
            // expectation here, so a debug call would also fail the test.
            methodInvokeAndThrowException("checkMissingDatabaseLines", new Class[] {}, detector, new Object[] {});
        } catch (ServiceInitialisationException e) {
            fail("Unexpected exception : " + e.getMessage());
        } catch (Throwable t) {
            fail(t.getMessage());
        }

    }
    
    /**
     * Top parent "0" must trigger a correction: the processor resolves the real top parent, and
     * the history rows for p1 under p2 are updated with its id, code and description.
     */
    public void testTriesToCorrectErrorWhenAnElementHaveRootAsTopParent() {
        
        ElementState elem = new ElementState();
        elem.setElementId("p1");
        elem.setParentId("p2");
        elem.setTopParentId("0");
        
        String reqFakeElem = "SELECT PKF_TM_ELEMENT.ELEMENT_CODE,PKF_TM_ELEMENT.ELEMENT_DESC,PKF_TM_ELEMENT.CLASS_ID FROM PKF_TM_ELEMENT WHERE (PKF_TM_ELEMENT.ELEMENT_ID=\'p1\')";
        String reqFakeParent = "SELECT PKF_TM_ELEMENT.ELEMENT_CODE,PKF_TM_ELEMENT.ELEMENT_DESC,PKF_TM_ELEMENT.CLASS_ID FROM PKF_TM_ELEMENT WHERE (PKF_TM_ELEMENT.ELEMENT_ID=\'p2\')";
        String reqFakeTopParent = "SELECT PKF_TM_ELEMENT.ELEMENT_CODE,PKF_TM_ELEMENT.ELEMENT_DESC,PKF_TM_ELEMENT.CLASS_ID FROM PKF_TM_ELEMENT WHERE (PKF_TM_ELEMENT.ELEMENT_ID=\'park1\')";
        // getTopParentId accepts any arguments and returns park1, the id used in the third lookup
        // and in the UPDATE.
        processor.expects(once()).method("getTopParentId").will(returnValue("park1"));
        // The element and parent lookups return a count of 1 and no result set; only the
        // top-parent lookup supplies column values.
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(reqFakeElem), ANYTHING).will(returnValue(1));
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(reqFakeParent), ANYTHING).will(returnValue(1));
        Mock mockrs = mock(ResultSet.class);
        // Trace: park1's row gives ELEMENT_CODE topcode, ELEMENT_DESC topdesc and CLASS_ID 1, and
        // the code and description then appear in the UPDATE below.
        mockrs.expects(once()).method("getString").with(eq("ELEMENT_CODE")).will(returnValue("topcode"));
        mockrs.expects(once()).method("getString").with(eq("ELEMENT_DESC")).will(returnValue("topdesc"));
        mockrs.expects(once()).method("getInt").with(eq("CLASS_ID")).will(returnValue(1));
        mockrs.expects(once()).method("next").will(returnValue(false));
        ResultSet rs = (ResultSet)mockrs.proxy();
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(reqFakeTopParent), ANYTHING).will(useResultSetAndReturn(rs, new Integer(1)));
        // The WHERE clause limits the update to history rows for element p1 under parent p2, and
        // three TOP_PARENT columns are set at once.
        String updateReq = "UPDATE PKF_DECI_TREE_HISTORY SET PKF_DECI_TREE_HISTORY.TOP_PARENT_ID=\'park1\',PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE=\'topcode\',PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC=\'topdesc\' WHERE (PKF_DECI_TREE_HISTORY.ELEMENT_ID=\'p1\') AND (PKF_DECI_TREE_HISTORY.PARENT_ID=\'p2\')";
        requestExecutor.expects(once()).method("executeSQLUpdate").with(eq(updateReq)).will(returnValue(1));
        methodInvoke("checkTopParent", new Class[] {ElementState.class}, detector, new Object[] {elem});
    }
    
    /**
     * Top parent "1" is not "0". No mock has an expectation here, so any query, update or
     * processor call from checkTopParent would fail the test.
     */
    public void testDoNotTriesToCorrectErrorWhenHaveATopParentThatIsNotRoot() {
       
        ElementState elem = new ElementState();
        elem.setElementId("p1");
        elem.setParentId("p2");
        elem.setTopParentId("1");
        methodInvoke("checkTopParent", new Class[] {ElementState.class}, detector, new Object[] {elem});
    }
    
    /**
     * getAllElements must issue the joined query and build one ElementState per row, mapping
     * columns 1 to 9 by position.
     */
    public void testCreatesCorrectRequestToRetrieveAllInformationsForComparison() {
        Mock mockrs = mock(ResultSet.class);
        // Each column returns its values in row order: first e1, p1, c1..., then e2, p2, c2....
        mockrs.expects(atLeastOnce()).method("getString").with(eq(1)).will(onConsecutiveCalls(returnValue("e1"), returnValue("e2")));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(2)).will(onConsecutiveCalls(returnValue("p1"), returnValue("p2")));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(3)).will(onConsecutiveCalls(returnValue("c1"), returnValue("c2")));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(4)).will(onConsecutiveCalls(returnValue("dc1"), returnValue("dc2")));
        // Column 5 is DELETED read as an int; 0 must map to isDeleted false and 1 to true, as the
        // assertions below check.
        mockrs.expects(atLeastOnce()).method("getInt").with(eq(5)).will(onConsecutiveCalls(returnValue(0), returnValue(1)));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(6)).will(onConsecutiveCalls(returnValue("h1"), returnValue("h2")));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(7)).will(onConsecutiveCalls(returnValue("dh1"), returnValue("dh2")));
        // Column 8 is ACTION_TYPE; "ADD" must give isHistoDeleted false and "DEL" must give true.
        mockrs.expects(atLeastOnce()).method("getString").with(eq(8)).will(onConsecutiveCalls(returnValue("ADD"), returnValue("DEL")));
        // Column 9 is TOP_PARENT_ID; the values are supplied but no assertion reads them back.
        mockrs.expects(atLeastOnce()).method("getString").with(eq(9)).will(onConsecutiveCalls(returnValue("1"), returnValue("2")));
        // next is limited to exactly two calls, true then false, which ends the read loop after
        // the second row.
        mockrs.expects(exactly(2)).method("next").will(onConsecutiveCalls(returnValue(true), returnValue(false)));
        ResultSet rs = (ResultSet)mockrs.proxy();
        
        // Joins relations, elements and history on element id and parent id, keeps only the
        // history row with the latest START_DATE for each pair, and skips ids '0', '-1' and
        // ACTION_TYPE 'NA'.
        String req = "SELECT PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID,PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID,PKF_TM_ELEMENT.ELEMENT_CODE,PKF_TM_ELEMENT.ELEMENT_DESC,PKF_TM_ELEMENT.DELETED,PKF_DECI_TREE_HISTORY.ELEMENT_CODE,PKF_DECI_TREE_HISTORY.ELEMENT_DESC,PKF_DECI_TREE_HISTORY.ACTION_TYPE,PKF_DECI_TREE_HISTORY.TOP_PARENT_ID FROM PKF_TM_ELEMENTS_RELATIONS,PKF_TM_ELEMENT,PKF_DECI_TREE_HISTORY WHERE (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID=PKF_TM_ELEMENT.ELEMENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID=PKF_DECI_TREE_HISTORY.ELEMENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID=PKF_DECI_TREE_HISTORY.PARENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID<>\'0\') AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID<>\'-1\') AND (PKF_DECI_TREE_HISTORY.ACTION_TYPE<>\'NA\') AND (PKF_DECI_TREE_HISTORY.START_DATE=(SELECT MAX(PKF_DECI_TREE_HISTORY.START_DATE) FROM PKF_DECI_TREE_HISTORY WHERE (PKF_DECI_TREE_HISTORY.ELEMENT_ID=PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID) AND (PKF_DECI_TREE_HISTORY.PARENT_ID=PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID)))";
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, new Integer(2)));
        
        @SuppressWarnings("unchecked")
        List<ElementState> result = (List<ElementState>)methodInvoke("getAllElements", new Class[] {}, detector, new Object[] {});
        // Two rows were supplied, so two states are expected, in result-set order.
        assertEquals(2, result.size());
        
        ElementState e = result.get(0);
        assertEquals(e.getElementId(), "e1");
        assertEquals(e.getParentId(), "p1");
        assertEquals(e.getElementCode(), "c1");
        assertEquals(e.getElementDesc(), "dc1");
        assertEquals(e.isDeleted(), false);
        assertEquals(e.getHistoCode(), "h1");
        assertEquals(e.getHistoDesc(), "dh1");
        assertEquals(e.isHistoDeleted(), false);
        
        e = result.get(1);
        assertEquals(e.getElementId(), "e2");
        assertEquals(e.getParentId(), "p2");
        assertEquals(e.getElementCode(), "c2");
        assertEquals(e.getElementDesc(), "dc2");
        assertEquals(e.isDeleted(), true);
        assertEquals(e.getHistoCode(), "h2");
        assertEquals(e.getHistoDesc(), "dh2");
        assertEquals(e.isHistoDeleted(), true);
    }
    
    /**
     * Full detectChanges run on one row, e1 under p1. Its code and description differ from the
     * history values, so a CHANGE event is expected, and p1 is found in neither tree, so its
     * details are fetched by SQL.
     */
    public void testExcuteCompleteProcessCorrectly() {

        Mock mockrs = mock(ResultSet.class);
        mockrs.expects(atLeastOnce()).method("getString").with(eq(1)).will(onConsecutiveCalls(returnValue("e1"), returnValue("e2")));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(2)).will(onConsecutiveCalls(returnValue("p1"), returnValue("p2")));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(3)).will(onConsecutiveCalls(returnValue("c1"), returnValue("c2")));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(4)).will(onConsecutiveCalls(returnValue("dc1"), returnValue("dc2")));
        mockrs.expects(atLeastOnce()).method("getInt").with(eq(5)).will(onConsecutiveCalls(returnValue(0), returnValue(1)));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(6)).will(onConsecutiveCalls(returnValue("h1"), returnValue("h2")));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(7)).will(onConsecutiveCalls(returnValue("dh1"), returnValue("dh2")));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(8)).will(onConsecutiveCalls(returnValue("ADD"), returnValue("DEL")));
        mockrs.expects(atLeastOnce()).method("getString").with(eq(9)).will(onConsecutiveCalls(returnValue("1"), returnValue("2")));
        // Only one next call is allowed, and it returns false, so only the first row's values (e1,
        // p1, c1...) are used.
        mockrs.expects(once()).method("next").will(onConsecutiveCalls(returnValue(false), returnValue(false)));
        
        ResultSet rs = (ResultSet)mockrs.proxy();
        String req = "SELECT PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID,PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID,PKF_TM_ELEMENT.ELEMENT_CODE,PKF_TM_ELEMENT.ELEMENT_DESC,PKF_TM_ELEMENT.DELETED,PKF_DECI_TREE_HISTORY.ELEMENT_CODE,PKF_DECI_TREE_HISTORY.ELEMENT_DESC,PKF_DECI_TREE_HISTORY.ACTION_TYPE,PKF_DECI_TREE_HISTORY.TOP_PARENT_ID FROM PKF_TM_ELEMENTS_RELATIONS,PKF_TM_ELEMENT,PKF_DECI_TREE_HISTORY WHERE (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID=PKF_TM_ELEMENT.ELEMENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID=PKF_DECI_TREE_HISTORY.ELEMENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID=PKF_DECI_TREE_HISTORY.PARENT_ID) AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID<>\'0\') AND (PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID<>\'-1\') AND (PKF_DECI_TREE_HISTORY.ACTION_TYPE<>\'NA\') AND (PKF_DECI_TREE_HISTORY.START_DATE=(SELECT MAX(PKF_DECI_TREE_HISTORY.START_DATE) FROM PKF_DECI_TREE_HISTORY WHERE (PKF_DECI_TREE_HISTORY.ELEMENT_ID=PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID) AND (PKF_DECI_TREE_HISTORY.PARENT_ID=PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID)))";
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(req), ANYTHING).will(useResultSetAndReturn(rs, new Integer(2)));

        // The anonymous subclass gives a concrete Zone instance to return for member e1 in the
        // PARK tree.
        Member z = new Zone() {
            private static final long serialVersionUID = 1L;
        };
        
        // CHANGE is expected because c1 differs from h1 and dc1 from dh1, while DELETED 0 and
        // ACTION_TYPE ADD leave the deletion state unchanged.
        processor.expects(once()).method("propagateEvent").with(eq(HistoryActions.CHANGE), ANYTHING, ANYTHING);
        m_treeMock.expects(once()).method("getMember").with(eq("PARK"), eq(DefaultParkMember.class), eq("e1")).will(returnValue(z));
        // Parent p1 is looked up in PARK and then in VIEW; both return null, which leads to the
        // SQL lookup of p1 below.
        m_treeMock.expects(once()).method("getMember").with(eq("PARK"), eq(DefaultParkMember.class), eq("p1")).will(returnValue(null));
        m_treeMock.expects(once()).method("getMember").with(eq("VIEW"), eq(DefaultParkMember.class), eq("p1")).will(returnValue(null));
        
        // Lookup of p1's code, description and class; the result set supplies code, desc and
        // CLASS_ID 0.
        String reqFake = "SELECT PKF_TM_ELEMENT.ELEMENT_CODE,PKF_TM_ELEMENT.ELEMENT_DESC,PKF_TM_ELEMENT.CLASS_ID FROM PKF_TM_ELEMENT WHERE (PKF_TM_ELEMENT.ELEMENT_ID=\'p1\')";
        Mock mockrs2 = mock(ResultSet.class);
        mockrs2.expects(atLeastOnce()).method("getString").with(eq("ELEMENT_CODE")).will(returnValue("code"));
        mockrs2.expects(atLeastOnce()).method("getString").with(eq("ELEMENT_DESC")).will(returnValue("desc"));
        mockrs2.expects(atLeastOnce()).method("getInt").with(eq("CLASS_ID")).will(returnValue(0));
        mockrs2.expects(once()).method("next").will(onConsecutiveCalls(returnValue(false), returnValue(false)));
        ResultSet rs2 = (ResultSet)mockrs2.proxy();
        requestExecutor.expects(once()).method("executeSQLRequest").with(eq(reqFake), ANYTHING).will(useResultSetAndReturn(rs2, new Integer(1)));

        // debug may be called any number of times (at least once) with any arguments.
        m_deb.expects(atLeastOnce()).method("debug");
        
        detector.detectChanges();
    }
    
    /** Test the comparaison of an elementState when they have no difference */
    public void testComparesCorrectlyAnElementStateWhenThereAreNoDifference() {
        
        ElementState elem = null;
        elem = new ElementState();
        elem.setDeleted(false);
        elem.setElementCode("12");
        elem.setElementDesc("Desc");
        elem.setElementId("123456");
        elem.setParentId("23");
        elem.setHistoDeleted(false);
        elem.setHistoCode("12");
        elem.setHistoDesc("Desc");
        
        @SuppressWarnings("unchecked")
        List<HistoryActions> a = (List<HistoryActions>)methodInvoke("compareStates", 
                new Class[] {ElementState.class}, detector, new Object[] {elem});
        
        assertNull(a);
    }
    
    /** Test the action change */
    public void testComparesCorrectlyAnElementStateWhenCodeChanged() {
        
        ElementState elem = null;
        elem = new ElementState();
        elem.setDeleted(false);
        elem.setElementCode("12");
        elem.setElementDesc("Desc");
        elem.setElementId("123456");
        elem.setParentId("23");
        elem.setHistoDeleted(false);
        elem.setHistoCode("123");
        elem.setHistoDesc("Desc");

        @SuppressWarnings("unchecked")
        List<HistoryActions> a = (List<HistoryActions>)methodInvoke("compareStates", 
                new Class[] {ElementState.class}, detector, new Object[] {elem});
        
        assertEquals(a.size(), 1);
        assertTrue(a.contains(HistoryActions.CHANGE));
    }
    
    /** Test the action change */
    public void testComparesCorrectlyAnElementStateWhenDescChanged() {
        
        ElementState elem = null;
        elem = new ElementState();
        elem.setElementId("123456");
        elem.setParentId("23");
        elem.setElementCode("12");
        elem.setElementDesc("Desc");
        elem.setDeleted(false);
        elem.setHistoCode("12");
        elem.setHistoDesc("Description");
        elem.setHistoDeleted(false);

        @SuppressWarnings("unchecked")
        List<HistoryActions> a = (List<HistoryActions>)methodInvoke("compareStates", 
                new Class[] {ElementState.class}, detector, new Object[] {elem});
        
        assertEquals(a.size(), 1);
        assertTrue(a.contains(HistoryActions.CHANGE));
    }
    
    /** Test the DEL action */
    public void testComparesCorrectlyAnElementStateWhenHasBeenDeleted() {
        
        ElementState elem = null;
        elem = new ElementState();
        elem.setElementId("123456");
        elem.setParentId("23");
        elem.setElementCode("12");
        elem.setElementDesc("Desc");
        elem.setDeleted(true);
        elem.setHistoCode("12");
        elem.setHistoDesc("Desc");
        elem.setHistoDeleted(false);

        @SuppressWarnings("unchecked")
        List<HistoryActions> a = (List<HistoryActions>)methodInvoke("compareStates", 
                new Class[] {ElementState.class}, detector, new Object[] {elem});
        
        assertEquals(a.size(), 1);
        assertTrue(a.contains(HistoryActions.DEL));
    }
    
    /** Test the ADD action */
    public void testComparesCorrectlyAnElementStateWhenHasBeenUndeleted() {
        
        ElementState elem = null;
        elem = new ElementState();
        elem.setElementId("123456");
        elem.setParentId("23");
        elem.setElementCode("12");
        elem.setElementDesc("Desc");
        elem.setDeleted(false);
        elem.setHistoCode("12");
        elem.setHistoDesc("Desc");
        elem.setHistoDeleted(true);

        @SuppressWarnings("unchecked")
        List<HistoryActions> a = (List<HistoryActions>)methodInvoke("compareStates", 
                new Class[] {ElementState.class}, detector, new Object[] {elem});
        
        assertEquals(a.size(), 1);
        assertTrue(a.contains(HistoryActions.ADD));
    }
    
    /** Test the DEL and CHANGE action */
    public void testComparesCorrectlyAnElementStateWhenHasBeenDeletedAndCodeChanged() {
        
        ElementState elem = null;
        elem = new ElementState();
        elem.setElementId("123456");
        elem.setParentId("23");
        elem.setElementCode("123");
        elem.setElementDesc("Desc");
        elem.setDeleted(true);
        elem.setHistoCode("12");
        elem.setHistoDesc("Desc");
        elem.setHistoDeleted(false);

        @SuppressWarnings("unchecked")
        List<HistoryActions> a = (List<HistoryActions>)methodInvoke("compareStates", 
                new Class[] {ElementState.class}, detector, new Object[] {elem});
        
        assertEquals(2, a.size());
        assertTrue(a.contains(HistoryActions.CHANGE));
        assertTrue(a.contains(HistoryActions.DEL));
    }
    
    /** Test the ADD action bis */
    public void testComparesCorrectlyAnElementStateWhenNotFoundInSupposedThatMeansWeAddedViaDatabase() {
        
        ElementState elem = null;
        elem = new ElementState();
        elem.setElementId("123456");
        elem.setParentId("23");
        elem.setElementCode("12");
        elem.setElementDesc("Desc");
        elem.setDeleted(false);
        elem.setHistoCode(null);
        elem.setHistoDesc(null);
        elem.setHistoDeleted(false);

        @SuppressWarnings("unchecked")
        List<HistoryActions> a = (List<HistoryActions>)methodInvoke("compareStates", 
                new Class[] {ElementState.class}, detector, new Object[] {elem});
        
        assertEquals(a.size(), 1);
        assertTrue(a.contains(HistoryActions.ADD));
    }
    
    /** Test the DEL action bis */
    public void testComparesCorrectlyAnElementStateWhenNotFoundInSupposedButAlreadyDeletedInRealSoDeleteEvent() {
        
        ElementState elem = null;
        elem = new ElementState();
        elem.setElementId("123456");
        elem.setParentId("23");
        elem.setElementCode("12");
        elem.setElementDesc("Desc");
        elem.setDeleted(true);
        elem.setHistoCode(null);
        elem.setHistoDesc(null);
        elem.setHistoDeleted(false);

        @SuppressWarnings("unchecked")
        List<HistoryActions> a = (List<HistoryActions>)methodInvoke("compareStates", 
                new Class[] {ElementState.class}, detector, new Object[] {elem});
        
        assertEquals(a.size(), 1);
        assertTrue(a.contains(HistoryActions.DEL));
    }
    
    /**
     * createFake takes id, code, label and a type code; type 1 must yield a Park.
     */
    public void testCreatesCorrectParkFake() {
        int type = 1;
        DefaultParkMember m = (DefaultParkMember)FakeMemberFactory.createFake("1", "2", "3", type);
        assertEquals(m.getId(), "1");
        assertEquals(m.getCode(), "2");
        assertEquals(m.getLabel(), "3");
        assertTrue(m instanceof Park);
    }
    
    public void testCreatesCorrectRootFake() {
        // Type code 0 maps to Root.
        int type = 0;
        DefaultParkMember m = (DefaultParkMember)FakeMemberFactory.createFake("1", "2", "3", type);
        assertEquals(m.getId(), "1");
        assertEquals(m.getCode(), "2");
        assertEquals(m.getLabel(), "3");
        assertTrue(m instanceof Root);
    }
    
    public void testCreatesCorrectZoneFake() {
        // Type code 2 maps to Zone.
        int type = 2;
        DefaultParkMember m = (DefaultParkMember)FakeMemberFactory.createFake("1", "2", "3", type);
        assertEquals(m.getId(), "1");
        assertEquals(m.getCode(), "2");
        assertEquals(m.getLabel(), "3");
        assertTrue(m instanceof Zone);
    }
    
    public void testCreatesCorrectCircuitFake() {
        // Type code 3 maps to Circuit.
        int type = 3;
        DefaultParkMember m = (DefaultParkMember)FakeMemberFactory.createFake("1", "2", "3", type);
        assertEquals(m.getId(), "1");
        assertEquals(m.getCode(), "2");
        assertEquals(m.getLabel(), "3");
        assertTrue(m instanceof Circuit);
    }
    
    public void testCreatesCorrectF6Fake() {
        // Type code 5 maps to F6Device.
        int type = 5;
        DefaultParkMember m = (DefaultParkMember)FakeMemberFactory.createFake("1", "2", "3", type);
        assertEquals(m.getId(), "1");
        assertEquals(m.getCode(), "2");
        assertEquals(m.getLabel(), "3");
        assertTrue(m instanceof F6Device);
    }
    
    public void testCreatesCorrectF7Fake() {
        // Type code 6 maps to F7Device.
        int type = 6;
        DefaultParkMember m = (DefaultParkMember)FakeMemberFactory.createFake("1", "2", "3", type);
        assertEquals(m.getId(), "1");
        assertEquals(m.getCode(), "2");
        assertEquals(m.getLabel(), "3");
        assertTrue(m instanceof F7Device);
    }
    
    /**
     * Encapsulates an invoke of a method by reflexion
     * @param name name of method
     * @param classes parameters types
     * @param target the objet on which the reflexion will be done
     * @param params parameters
     * @return method's result
     */
    @SuppressWarnings("unchecked")
    private Object methodInvoke(
            String name, 
            Class[] classes, 
            Object target, 
            Object[] params) {
        // getDeclaredMethod searches only the target's runtime class, not its superclasses, and
        // the parameter types must match the declaration exactly.
        Method m = null;
        try {
            m = target.getClass().getDeclaredMethod(name,classes);
        } catch (SecurityException e) {
            // fail throws, so m is never null when setAccessible runs below.
            fail("Security exception");
        } catch (NoSuchMethodException e) {
            fail("Method not found");
        }
        
        // Needed because the detector methods tested this way are reached by reflection and may
        // not be public.
        m.setAccessible(true);
        try {
            // The result is returned as Object; callers cast it, for example to
            // List<ElementState>.
            return m.invoke(target, params);
        } catch (IllegalArgumentException e) {
            fail("Illegal argument");
        } catch (IllegalAccessException e) {
            fail("Illegal access");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            fail("Invocation exception");
        }
        
        // Reached only if fail returned, which it does not; the return satisfies the compiler.
        return null;
    }
    
    /**
     * Same lookup as methodInvoke, but invocation errors are rethrown, and an
     * InvocationTargetException is unwrapped to its cause so callers can catch the detector's own
     * exception types.
     */
    @SuppressWarnings("unchecked")
    private Object methodInvokeAndThrowException(
            String name, 
            Class[] classes, 
            Object target, 
            Object[] params) throws Throwable {
        Method m = null;
        try {
            m = target.getClass().getDeclaredMethod(name,classes);
        } catch (SecurityException e) {
            fail("Security exception");
        } catch (NoSuchMethodException e) {
            fail("Method not found");
        }
        
        m.setAccessible(true);
        try {
            return m.invoke(target, params);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (IllegalAccessException e) {
            throw e;
        } catch (InvocationTargetException e) {
            // getCause yields the exception thrown inside the invoked method, such as
            // ServiceInitialisationException.
            throw e.getCause();
        }
    }
    
    /**
     * Pairs a result set with the value to return, usually an Integer row count; executeSQLRequest
     * expectations that must supply rows use this stub, while those with no rows just use
     * returnValue.
     */
    private CustomStub useResultSetAndReturn(ResultSet rs, Object o) {
        return new ResultSetAndReturnStub(rs, o);
    }
}
