/*
 * Reconciles the tree tables with the tree history table PKF_DECI_TREE_HISTORY. detectChanges
 * loads, for each element/parent relation, the current element state joined with its latest
 * history row, repairs history rows whose top parent is "0", and turns each difference found by
 * compareStates into ADD, CHANGE or DEL events sent to the event processor. Members are resolved
 * through a per-instance cache backed by the tree manager, with a fallback member built from
 * PKF_TM_ELEMENT. checkMissingDatabaseLines is a separate report of element ids present in only
 * one of PKF_TM_ELEMENT and PKF_DECI_TREE_HISTORY. All SQL goes through the request executor, and
 * a result of -1 from it is treated as failure.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history;

import static com.lordevik.tt.genSrv.Services.TreeManager.history.ITreeHistoryRepository.PKF_DECI_TREE_HISTORY;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository.PkfTMElement;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository.PkfTMElementsRelations;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detects and corrects differences between the tree and the tree history repository.
 */
public class TreeHistoryConflictDetector {
    private IRequestExecutor m_requestExecutor;
    private IDebug m_debug;
    private ITreeHistoryEventProcessor m_processor;
    /**
     * Counters are never reset, so on a reused instance the totals logged by detectChanges
     * accumulate across runs.
     */
    private int m_nbTopParentCorrected = 0;
    private int m_nbConflictCorrected = 0;
    private ITreeManager m_treeManager;
    /**
     * Caches member lookups by element id for the lifetime of the instance, including null
     * results, so a failed lookup is not retried for the same id.
     */
    private Map<String, Member> m_cacheId2Member;
    
    /**
     * History rows with this action type are excluded from the reconciliation query.
     */
    private static final String NON_APPLICABLE_ACTION_TYPE = "NA";
    /**
     * Tree names passed to the tree manager; PARK is tried before VIEW in getMember.
     */
    private static final String PARK = "PARK";
    private static final String VIEW = "VIEW";
    private static final int NO_FLAG = 0;

    /**
     * Build a Tree History Conflict Detector using the given processor and request executor and debug.
     * @param processor that will be used when we need to correct a conflict.
     * @param re is the request executer used to retrieve elements.
     * @param d, the debugger that will receive conflict resolutions.
     * @param manager the tree manager used to retrieve members.
     */
    public TreeHistoryConflictDetector(ITreeHistoryEventProcessor processor, IRequestExecutor re, IDebug d, ITreeManager manager) {
        m_debug = d;
        m_requestExecutor = re;
        m_processor = processor;
        m_treeManager = manager;
        m_cacheId2Member = new HashMap<String, Member>();
    }
    
    /**
     * Try to fix differences that can exist between tree and tree history repository
     */
    public void detectChanges() {
        m_debug.debug("Conflict detection launched.", Log.DEBUG_METHOD, this);
        long time = System.currentTimeMillis();
        
        // Get all elements in ds repository
        try {
            // Only getAllElements can raise the SQLException caught below, so such a failure ends
            // the run before any element is processed and skips the summary log.
            List<ElementState> elementIds = getAllElements();
            
            for(ElementState elem : elementIds) {
                String elementId = elem.getElementId();
                String parentId = elem.getParentId();
                // The top parent repair runs for every element, whether or not it also has a
                // content conflict.
                checkTopParent(elem);
                List<HistoryActions> actions = compareStates(elem);
                
                if(actions != null) {
                    Member member = getMember(elementId);
                    Member parent = getMember(parentId);
                    
                    // getMember only returns null when the tree manager or the fallback query
                    // threw, so in that case the element's actions are dropped without being
                    // counted.
                    if(member != null && parent != null) {
                        // Actions are propagated in the order compareStates produced them: CHANGE
                        // first, then DEL or ADD.
                        for(HistoryActions action : actions) {
                            m_debug.debug("Detected a conflict on member " + member.getId() + " of type " + action, Log.DEBUG, this);
                            m_processor.propagateEvent(action, member, parent);
                            m_nbConflictCorrected++;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            m_debug.debug(e, Log.EXCEPTION, this);
            return;
        }
        long total = System.currentTimeMillis() - time;
        m_debug.debug("Conflict detection terminated in " + total + "Ms. " + m_nbConflictCorrected + " conflicts and " + m_nbTopParentCorrected + " top parent corrected.", Log.DEBUG_METHOD, this);
    }
    
    /**
     * Appends the string value of one field from every returned row to toFill and returns the
     * executor's result, which callers treat as failed when it is -1.
     */
    private int getElementsForRequest(String request, DbField elementToRetrieve, final List<String> toFill) {
        return m_requestExecutor.executeSQLRequest(request, new IResultIterator() {
            public void metaData(ResultSetMetaData d) throws Exception {};
            public boolean process(int iIndex, ResultSet t, Object param) throws Exception {
                toFill.add(elementToRetrieve.getAsString(t));
                return true;
            }
        });
    }
    
    /**
     * Verify that PKF_TM_ELEMENT and PKF_DECI_TREE_HISTORY reference the same elements and trace the differences.
     * @return a summary of inconsistencies detected in the database. If no such inconsistencies are detected or a request fails, null is returned.
     */
    public String checkMissingDatabaseLines() {
        QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
        
        // These two single-column selects serve both as the base of each report query and as the
        // NOT IN subquery of the other one.
        String req = builder.createEquals(PkfTMElement.ELEMENT_ID, "PKF_TM_ELEMENT");
        String req2 = builder.createEquals(PKF_DECI_TREE_HISTORY.ELEMENT_ID, "PKF_DECI_TREE_HISTORY");
        
        // Element ids in PKF_TM_ELEMENT that never appear in the history table, leaving out ids
        // '0' and '-1'.
        String complete1 = req + " WHERE (" + PkfTMElement.ELEMENT_ID + " NOT IN (" + req2 + ")) AND (PKF_TM_ELEMENT.ELEMENT_ID<>'0') AND (PKF_TM_ELEMENT.ELEMENT_ID<>'-1')";
        // History ids with no PKF_TM_ELEMENT line, leaving out any id that has a DEL history row
        // with CLASS_ID 7 or 8.
        String complete2 = req2 + " WHERE (" + PKF_DECI_TREE_HISTORY.ELEMENT_ID + " NOT IN (" + req + ")) AND (" + PKF_DECI_TREE_HISTORY.ELEMENT_ID + " NOT IN (SELECT " + PKF_DECI_TREE_HISTORY.ELEMENT_ID + " FROM PKF_DECI_TREE_HISTORY WHERE " + PKF_DECI_TREE_HISTORY.CLASS_ID + " IN (7,8) AND " + PKF_DECI_TREE_HISTORY.ACTION_TYPE + " = 'DEL'))";
        
        ArrayList<String> unexpectedElements = new ArrayList<String>();
        int nbRes = getElementsForRequest(complete1, PkfTMElement.ELEMENT_ID, unexpectedElements);
        
        // Either request failing yields null, the same result as finding no inconsistency.
        if(nbRes == -1) {
            m_debug.debug(new SQLException(m_requestExecutor.getLastErrorMessage()),Log.EXCEPTION, this);
            return null;
        }
        
        ArrayList<String> missingElements = new ArrayList<String>();
        int nbRes2 = getElementsForRequest(complete2, PKF_DECI_TREE_HISTORY.ELEMENT_ID, missingElements);
        
        if(nbRes2 == -1) {
            m_debug.debug(new SQLException(m_requestExecutor.getLastErrorMessage()), Log.EXCEPTION, this);
            return null;
        }
        
        if(unexpectedElements.size() == 0 && missingElements.size() == 0) {
            // All clean : return
            return null;
        }
        
        StringBuilder debugTrace = new StringBuilder("Some conflicts have been detected in TreeHistory : \n");
        
        if(unexpectedElements.size() != 0) {
            // Only the first 100 ids of each list are traced; with 250 unexpected ids the header
            // reports 250 and ids at positions 0 to 99 are listed.
            int lastIndexExcl = unexpectedElements.size();
            if(unexpectedElements.size() > 100) {
                debugTrace.append(unexpectedElements.size() + " unexpected elements in PKF_TM_ELEMENT, we limit traces to 100\n");
                lastIndexExcl = 100;
            }
            for(String elemId : unexpectedElements.subList(0, lastIndexExcl)) {
                debugTrace.append("\t- Unexpected line in PKF_TM_ELEMENT with ELEMENT_ID=" + elemId + "\n");
            }
        }
        if(missingElements.size() != 0) {
            int lastIndexExcl = missingElements.size();
            if(missingElements.size() > 100) {
                debugTrace.append(missingElements.size() + " missing elements in PKF_TM_ELEMENT, we limit traces to 100\n");
                lastIndexExcl = 100;
            }
            for(String elemId : missingElements.subList(0, lastIndexExcl)) {
                debugTrace.append("\t- Missing line in PKF_TM_ELEMENT with ELEMENT_ID=" + elemId + "\n");
            }
        }
        
        m_debug.debug(debugTrace.toString(), Log.DEBUG, this); // Debug in debug mode
        // The returned summary is the same fixed text whichever of the two lists is non-empty; the
        // detailed ids go only to the debug trace.
        String smLogTrace = "Found some elements in PKF_TM_ELEMENT that are not in PKF_DECI_TREE_HISTORY. Check TreeManager.dbg."; // Debug in SM
        return smLogTrace;
    }
    
    /**
     * When the history row's top parent id is "0", computes the real top parent through the
     * processor using fallback members for the element and its parent, then writes it back.
     */
    private void checkTopParent(ElementState elem) {
        if(elem.getTopParentId().equals("0")) {
            try {
                Member m = createFakeMember(elem.getElementId());
                Member parent = createFakeMember(elem.getParentId());
                String topParent = m_processor.getTopParentId(m, parent);
                updateTopParentIdInHistoryDatabase(elem.getElementId(), elem.getParentId(), topParent);
            } catch (SQLException e) {
                m_debug.debug("Failed to correct top parent id for member " + elem.getElementId(), Log.EXCEPTION, this);
                m_debug.debug(e, Log.EXCEPTION, this);
            }
            // Counted after the try block, so a failed update is still included in the top parent
            // total.
            m_nbTopParentCorrected++;
        }
    }
    
    /**
     * Overwrites TOP_PARENT_ID, TOP_PARENT_CODE and TOP_PARENT_DESC on every history row of this
     * element/parent pair, not only the latest one, and throws when the update returns -1.
     */
    private void updateTopParentIdInHistoryDatabase(String elementId, String parentId, String topParent) throws SQLException {
        // update PKF_DECI_TREE_HISTORY set TOP_PARENT_ID=@TopParent,TOP_PARENT_DESC=@TopDesc,TOP_PARENT_CODE=@TopCode where ELEMENT_ID=@DeviceId and PARENT_ID=@ParentId;
        QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
        Object[] checkedFields = {PKF_DECI_TREE_HISTORY.ELEMENT_ID, PKF_DECI_TREE_HISTORY.PARENT_ID };
        Object[] checkedFieldValues = {elementId, parentId};
        // Code and label of the new top parent come from its PKF_TM_ELEMENT line; the cast needs
        // the factory to return a DefaultParkMember.
        DefaultParkMember m = (DefaultParkMember)createFakeMember(topParent);
        
        Object[] settedFields = {PKF_DECI_TREE_HISTORY.TOP_PARENT_ID, PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE, PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC};
        Object[] fieldsValues = {topParent, m.getCode(), m.getLabel()};

        String req = builder.createUpdate("PKF_DECI_TREE_HISTORY", settedFields, fieldsValues, checkedFields, checkedFieldValues);
        int nbRes = m_requestExecutor.executeSQLUpdate(req);
        
        if(nbRes == -1)
            throw new SQLException(m_requestExecutor.getLastErrorMessage());
    }
    
    /**
     * Resolves a member by looking in the PARK tree, then the VIEW tree, then building a fallback
     * from PKF_TM_ELEMENT; any result, including the fallback, is cached.
     */
    private Member getMember(String elementId) {
        if(m_cacheId2Member.containsKey(elementId)) {
            return m_cacheId2Member.get(elementId);
        }
        else {
            try {
                Member res = m_treeManager.getMember(PARK, DefaultParkMember.class, elementId);
                if(res != null) {
                    m_cacheId2Member.put(elementId, res);
                    return res;
                }
                else {
                    res = m_treeManager.getMember(VIEW, DefaultParkMember.class, elementId);
                    if(res == null) {
                        // A fallback is created even when VIEW returns nothing, so this branch
                        // never yields null on its own.
                        res = createFakeMember(elementId);
                        m_debug.debug("Unable to get member for Id " + elementId + ", fake created : " + res.getLabel(), Log.DEBUG, this);
                    }

                    m_cacheId2Member.put(elementId, res);
                    return res;
                }
            } catch (TreeHandlerException e) {
                m_debug.debug(e, Log.EXCEPTION, this);
            } catch (RemoteException e) {
                m_debug.debug(e, Log.EXCEPTION, this);
            } catch (SQLException e) {
                m_debug.debug(e, Log.EXCEPTION, this);
            }
        }
        
        // Reached only after an exception; caching null stops later calls from querying again for
        // this id.
        m_cacheId2Member.put(elementId, null);
        return null;
    }
    
    /**
     * Reads code, description and class id of one PKF_TM_ELEMENT line and hands them to
     * FakeMemberFactory; if no row is returned, null code and description and class id 0 are
     * passed, and with several rows the last one wins.
     */
    private Member createFakeMember(String elementId) throws SQLException {
        QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
        Object[] table = {"PKF_TM_ELEMENT"};
        Object[] fields = {PkfTMElement.ELEMENT_CODE, PkfTMElement.ELEMENT_DESC, PkfTMElement.CLASS_ID};
            
        String selReq = builder.createEquals(fields, table, PkfTMElement.ELEMENT_ID, elementId, NO_FLAG);
            
        // Single-slot arrays let the anonymous row handler write results back into this method's
        // locals.
        final String[] code = new String[1];
        final String[] desc = new String[1];
        final int[] classId = new int[1];
        m_requestExecutor.executeSQLRequest(selReq, new IResultIterator() {
            public void metaData(ResultSetMetaData d) throws Exception {}
            public boolean process(int iIndex, ResultSet r, Object obj) throws Exception {
                code[0] = PkfTMElement.ELEMENT_CODE.getAsString(r);
                desc[0] = PkfTMElement.ELEMENT_DESC.getAsString(r);
                classId[0] = PkfTMElement.CLASS_ID.getAsInt(r);
                return true;
            }
        });

        return FakeMemberFactory.createFake(elementId, code[0], desc[0], classId[0]);
    }
    
    /**
     * Builds one ElementState per returned row, reading columns by the 1-based positions recorded
     * in columnName2Index.
     */
    private List<ElementState> getAllElements() throws SQLException {   
        final HashMap<String, Integer> columnName2Index = new HashMap<String, Integer>();
        StringBuffer s = generateSelectAllElementRequest(columnName2Index);
                
        final ArrayList<ElementState> res = new ArrayList<ElementState>();
        m_requestExecutor.executeSQLRequest(s.toString(), new IResultIterator() {
            public void metaData(ResultSetMetaData d) throws Exception {}
            public boolean process(int iIndex, ResultSet r, Object obj) throws Exception {
                String elem = r.getString(columnName2Index.get(PkfTMElementsRelations.ELEMENT_ID.toString()));
                String parent = r.getString(columnName2Index.get(PkfTMElementsRelations.PARENT_ELEMENT_ID.toString()));
                String currentCode = r.getString(columnName2Index.get(PkfTMElement.ELEMENT_CODE.toString()));
                String currentDesc = r.getString(columnName2Index.get(PkfTMElement.ELEMENT_DESC.toString()));
                int currentDeleted = r.getInt(columnName2Index.get(PkfTMElement.DELETED.toString()));
                String histoCode = r.getString(columnName2Index.get(PKF_DECI_TREE_HISTORY.ELEMENT_CODE.toString()));
                String histoDesc = r.getString(columnName2Index.get(PKF_DECI_TREE_HISTORY.ELEMENT_DESC.toString()));
                String action = r.getString(columnName2Index.get(PKF_DECI_TREE_HISTORY.ACTION_TYPE.toString()));
                String top_parent = r.getString(columnName2Index.get(PKF_DECI_TREE_HISTORY.TOP_PARENT_ID.toString()));
                
                ElementState e = new ElementState();
                e.setElementId(elem);
                e.setParentId(parent);
                e.setElementCode(currentCode);
                e.setElementDesc(currentDesc);
                // Only a DELETED value of exactly 1 counts as deleted.
                e.setDeleted((currentDeleted == 1));
                e.setHistoCode(histoCode);
                e.setHistoDesc(histoDesc);
                // The history side counts as deleted only when the latest action type is "DEL".
                e.setHistoDeleted(action.equals("DEL"));
                e.setTopParentId(top_parent);
                
                res.add(e);
                return true;    
            }
        });
        return res;
    }

    /**
     * Builds the select over relations, elements and history, recording in columnName2Index each
     * selected field's column position.
     */
    private StringBuffer generateSelectAllElementRequest(HashMap<String, Integer> columnName2Index) {
        QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
        Object[] tables = {"PKF_TM_ELEMENTS_RELATIONS", "PKF_TM_ELEMENT", "PKF_DECI_TREE_HISTORY"};
        Object[] selectedFields = {
            PkfTMElementsRelations.ELEMENT_ID,  // Indice 1
            PkfTMElementsRelations.PARENT_ELEMENT_ID, // Indice 2
            PkfTMElement.ELEMENT_CODE, // Indice 3
            PkfTMElement.ELEMENT_DESC, // Indice 4
            PkfTMElement.DELETED,// Indice 5
            PKF_DECI_TREE_HISTORY.ELEMENT_CODE, // Indice 6
            PKF_DECI_TREE_HISTORY.ELEMENT_DESC, // Indice 7
            PKF_DECI_TREE_HISTORY.ACTION_TYPE, // Indice 8
            PKF_DECI_TREE_HISTORY.TOP_PARENT_ID // Indice 9
        };
        
        // init map columnName/Index
        for(int i = 0 ; i < selectedFields.length ; i++) {
            // Positions start at 1 because JDBC ResultSet column indexes are 1-based, matching the
            // order of selectedFields.
            columnName2Index.put(selectedFields[i].toString(), i+1);
        }
        
        // Join conditions pair up index-wise: relation element id with element id, relation
        // element id with history element id, and relation parent id with history parent id.
        Object[] checkedFields = {PkfTMElementsRelations.ELEMENT_ID, PkfTMElementsRelations.ELEMENT_ID, PkfTMElementsRelations.PARENT_ELEMENT_ID};
        Object[] checkedFieldValues = {PkfTMElement.ELEMENT_ID, PKF_DECI_TREE_HISTORY.ELEMENT_ID, PKF_DECI_TREE_HISTORY.PARENT_ID};
     
        /* We get the most recent entry in PKF_DECI_TREE_HISTORY for the current element in the loop */
        String startDateRequest = "(SELECT MAX(" + PKF_DECI_TREE_HISTORY.START_DATE + ") FROM PKF_DECI_TREE_HISTORY WHERE (" + 
        PKF_DECI_TREE_HISTORY.ELEMENT_ID + "=" + PkfTMElementsRelations.ELEMENT_ID + ") AND (" + PKF_DECI_TREE_HISTORY.PARENT_ID + "=" + PkfTMElementsRelations.PARENT_ELEMENT_ID + "))";
        StringBuffer s = new StringBuffer(builder.createEquals(selectedFields, tables, checkedFields, checkedFieldValues, NO_FLAG) + " AND ");
        // Excludes element ids '0' and '-1' and history rows whose action type is NA.
        builder.appendClause(s, new Object[] {PkfTMElementsRelations.ELEMENT_ID, PkfTMElementsRelations.ELEMENT_ID, PKF_DECI_TREE_HISTORY.ACTION_TYPE}, new Object[] {"0", "-1", NON_APPLICABLE_ACTION_TYPE}, new Object[] {"<>", "<>", "<>"});
        // Keeps only the history row with the latest START_DATE for the same element/parent pair;
        // rows tied on that date are all returned.
        s.append(" AND (" + PKF_DECI_TREE_HISTORY.START_DATE + "=" + startDateRequest + ")");
        
        return s;
    }

    /**
     * Returns the actions needed to bring history in line with the current state, or null when
     * nothing differs.
     */
    private List<HistoryActions> compareStates(ElementState state) {
        List<HistoryActions> res = new ArrayList<HistoryActions>();
        
        // A null history code is taken as no history at all: ADD for a live element, DEL for a
        // deleted one, with no further checks.
        if(state.getHistoCode() == null) {
            // No past lines in histo
            if(state.isDeleted() == false) {
                res.add(HistoryActions.ADD);
                return res;
            }
            else {
                res.add(HistoryActions.DEL);
                return res;
            }
        }
        
        // Else some past line exists
        if(! state.getElementCode().equals(state.getHistoCode()))
            res.add(HistoryActions.CHANGE);
        
        // The guard keeps CHANGE to a single entry when both code and description differ.
        if(!state.getElementDesc().equals(state.getHistoDesc()) && !res.contains(HistoryActions.CHANGE))
            res.add(HistoryActions.CHANGE);

        // Example: same code, different description, current DELETED=1 and latest history action
        // other than DEL gives [CHANGE, DEL].
        if(state.isDeleted() && state.isHistoDeleted() == false)
            res.add(HistoryActions.DEL);
        
        if(state.isDeleted() == false && state.isHistoDeleted())
            res.add(HistoryActions.ADD);
        
        // Null rather than an empty list, which detectChanges uses to skip member lookups.
        if(res.size() == 0)
            return null;
        return res;
    }

}
