/*
 * Records tree membership events (add, delete, move, change) as rows of PKF_DECI_TREE_HISTORY.
 * Each row holds the element, its parent and the park or view element at the top of its branch,
 * with their codes and labels, the action, a class number and the executor's date. The four
 * two-argument event methods and propagateEvent all lead to insertLineInHistory, which builds one
 * INSERT through generateInsertRequest and runs it in its own transaction. Those four handlers
 * catch and log any failure, so it never reaches their caller. The one-argument changeMember first
 * looks up every parent of the member and writes one CHANGE row per parent.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.CommonParkTreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkTreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * This class receives tree elements changes/add/moves events and log them in db
 *
 */
public class TreeHistoryEventProcessor implements ITreeHistoryEventProcessor
{ 

    /**
     * CLASS_ID values of PKF_TM_ELEMENT rows at which getTopParentIdFromDB stops climbing: a row
     * of class 1 or 7 is taken as the top parent.
     */
    private static final int PARK_CLASS_ID = 1;
    private static final int VIEW_CLASS_ID = 7;
    /**
     * Top parent id written for a Park member, which has no park above it.
     */
    private static final String ROOT_ID="0";
    /** tree ID of the view tree */
    public static int VIEW_ID = 2;
    /** tree ID of the park tree */
    public static int PARK_ID = 1;

    

    /**
     * Runs every SQL query here, supplies the connection whose transactions carry the inserts, and
     * supplies the date stamped on each history row.
     */
    IRequestExecutor m_executor;
    IDebug m_debugger;
    
    
    public TreeHistoryEventProcessor(IRequestExecutor executor, IDebug debugger)
    {
        super();

        m_executor = executor;       
        m_debugger = debugger;
    }
    
  
    

    /**
     * Logs a CHANGE row against each parent of the member, with the parents read from the database
     * instead of passed in. Each result row becomes a Member built by FakeMemberFactory from the
     * row's id, code, description and class, so the two-argument changeMember runs once per parent
     * row. A member with no parent rows produces no history line.
     */
    @Override
    public void changeMember(final Member member)
    {
        m_debugger.debug("A member change has ben received for Member " + member.toString()  + ". Propagating to all its parents.", Log.DEBUG,this);

        String request = this.generateParentSelectionRequest(member);
        m_executor.executeSQLRequest(request, new IResultIterator<Object>()
        {   
            
            @Override
            public void metaData(ResultSetMetaData metaData) throws Exception
            {
            }
            
            @Override
            public boolean process(int iIndex, ResultSet resultSet, Object obj) throws Exception
            {
                String id = ParkRepository.PkfTMElement.ELEMENT_ID.getAsString(resultSet);
                String code = ParkRepository.PkfTMElement.ELEMENT_CODE.getAsString(resultSet);
                String desc = ParkRepository.PkfTMElement.ELEMENT_DESC.getAsString(resultSet);
                int classId = ParkRepository.PkfTMElement.CLASS_ID.getAsInt(resultSet);
                // Returning true lets the iterator go on to the next row, so a member with several
                // parents gets one CHANGE line for each; the lookups further down return false to
                // keep only the first row.
                TreeHistoryEventProcessor.this.changeMember(member,FakeMemberFactory.createFake(id,code,desc,classId));
                return true;
            }
        });

    }


   /**
    * Builds a join of PKF_TM_ELEMENT with PKF_TM_ELEMENTS_RELATIONS selecting id, code,
    * description and class. Checked fields and values are paired by index: the relation's
    * PARENT_ELEMENT_ID is matched to the element id and the relation's ELEMENT_ID to the member's
    * id.
    */
   private String generateParentSelectionRequest(final Member member)
    {
       QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
       
       Object[] tables = { "PKF_TM_ELEMENT", "PKF_TM_ELEMENTS_RELATIONS" };
       Object[] selectedFields = { ParkRepository.PkfTMElement.ELEMENT_ID, ParkRepository.PkfTMElement.ELEMENT_CODE, ParkRepository.PkfTMElement.ELEMENT_DESC, ParkRepository.PkfTMElement.CLASS_ID };
       Object[] checkedFields = { ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID, ParkRepository.PkfTMElementsRelations.ELEMENT_ID };
       Object[] checkedFieldValues = { ParkRepository.PkfTMElement.ELEMENT_ID, member.getId() };
       return builder.createEquals(selectedFields, tables, checkedFields, checkedFieldValues, 0);
    }




    /**
     * Writes one CHANGE row for the member under the given parent; a failure is logged and
     * swallowed, as in the delete, move and add handlers below.
     */
    @Override
    public void changeMember(Member member,Member parent)
    {
        m_debugger.debug("A member change has ben received for Member " + member.toString() +", Parent is " + parent.toString(), Log.DEBUG,this);

       
        try
        {
            insertLineInHistory(member,parent,HistoryActions.CHANGE);
        }
        catch(Exception e)
        {
            m_debugger.debug(e, Log.EXCEPTION, this);
        }
    }


    @Override
    public void deleteMember(Member member,Member parent)
    {
        m_debugger.debug("A member delete has ben received for Member " + member.toString() +", Parent is " + parent.toString(), Log.DEBUG,this);
        
       

        try
        {
            insertLineInHistory(member,parent,HistoryActions.DEL);
        }
        catch (Exception e)
        {
            m_debugger.debug(e, Log.EXCEPTION, this);
        }
    }


    @Override
    public void moveMember(Member member,Member parent)
    {
        m_debugger.debug("A member move has ben received for Member " + member.toString() +", Parent is " + parent.toString(), Log.DEBUG,this);
       
        try
        {
            insertLineInHistory(member,parent,HistoryActions.MOVE);
        }
        catch (Exception e)
        {
            m_debugger.debug(e, Log.EXCEPTION, this);
        }
    }


    /**
     * The add handler follows the same pattern; parent is still required because the insert reads
     * its id, code and label.
     */
    @Override
    public void newMember(Member member,Member parent)
    {
        m_debugger.debug("A member add has ben received for Member " + member.toString() , Log.DEBUG,this);

       
        try
        {
            insertLineInHistory(member,parent,HistoryActions.ADD);
        }
        catch (Exception e)
        {
            m_debugger.debug(e, Log.EXCEPTION, this);
        }
    }

    /**
     * Builds the INSERT first, so a failure while resolving the top parent is thrown before any
     * transaction is opened. The statement then runs in its own transaction, which is committed on
     * success. On any exception it is rolled back and the exception is rethrown to the event
     * handler, and the transaction is closed in every case.
     */
    private void insertLineInHistory(Member member,Member parent, HistoryActions action) throws Exception
    {
        String request = "";

        request = generateInsertRequest(member,parent,action);
        
        m_debugger.debug(request, Log.DEBUG,this);
        
        Transaction transaction = null;
        try
        {
            transaction = m_executor.getDbConnection().getTransaction();
            transaction.initTransaction();
            transaction.doUpdate(request);
            transaction.commit();
        }
        catch (Exception e)
        {
            // A failure inside getTransaction leaves transaction null, so there is nothing to roll
            // back or close.
            if (transaction != null)
                transaction.rollback();
            throw e;
        }
        finally
        {
            if (transaction != null)
                transaction.close();
        }

        
        
    }


    /**
     * Collects thirteen values in the same order as fields: element and parent ids, executor date,
     * tree id and top parent id, then the codes and labels of element, parent and top parent, the
     * action text and the class number. parent must be non-null, since its id, code and label are
     * read.
     */
    private String generateInsertRequest(Member member,Member parent, HistoryActions action) throws SQLException
    {
        
        QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
        String table = "PKF_DECI_TREE_HISTORY";
        Object[] fields =
        { ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_ID,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.PARENT_ID,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.START_DATE,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TREE_ID,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_ID,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_CODE,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ELEMENT_DESC,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.PARENT_CODE,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.PARENT_DESC,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_CODE,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.TOP_PARENT_DESC,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.ACTION_TYPE,
                ITreeHistoryRepository.PKF_DECI_TREE_HISTORY.CLASS_ID};
        // Resolved first because getTopParent needs the id to look up the top parent's code and
        // label; for a Park member this is the fixed root id.
        String topParentId = getTopParentId(member, parent);
        Member topParent = this.getTopParent(topParentId);
        // When no PKF_TM_ELEMENT row exists for the top parent id, a member built from the
        // parent's code and a label reporting it was not found is used instead. This way the
        // insert still gets a top parent code and label.
        if (null == topParent)
        {
            topParent = generateFakeMember(this.getCode(parent), "parent of " + parent.getLabel() + " not found");

        }

        // 0 root,1 park,2 zone,3 circuit,5 F6device,6 F7device
        int classId = getClassId(member);
        
        Object[] values =
        {
                member.getId(),
                parent.getId(),
                m_executor.getDate(),
                getTreeId(member,parent),
                topParentId,
                getCode(member),                
                member.getLabel(),
                getCode(parent),
                parent.getLabel(),
                getCode(topParent),
                topParent.getLabel(),
                action.toString(),
                classId };
        return builder.createInsert(table, fields, values);
    }




    /**
     * Tests the member against the tree classes in this order and returns the number for the first
     * match; a member of none of the six classes gets -1.
     */
    private int getClassId(Member member)
    {
        if(member.isA(Root.class))
            return 0;
        if(member.isA(Park.class))
            return 1;
        if(member.isA(Zone.class))
            return 2;
        if(member.isA(Circuit.class))
            return 3;
        if(member.isA(F6Device.class))
            return 5;
        if(member.isA(F7Device.class))
            return 6;
        
        
        return -1;
    }




    /**
     * Reads the code and description of the element with the given id and returns them as a member
     * from generateFakeMember. The one-slot array gives the anonymous iterator somewhere to write
     * its result. Returns null when the query yields no row.
     */
    private Member getTopParent(String topParentId)
    {

        String request = this.generateTopParentCodeDescRequest(topParentId);
        final Member[] arr = new Member[1];
        m_executor.executeSQLRequest(request, new ResultIterator<Object>()
        {
            @Override
            public boolean process(int iIndex, ResultSet resultSet, Object obj) throws Exception
            {

                String code = ParkRepository.PkfTMElement.ELEMENT_CODE.getAsString(resultSet);
                String label = ParkRepository.PkfTMElement.ELEMENT_DESC.getAsString(resultSet);
               arr[0]=TreeHistoryEventProcessor.this.generateFakeMember(code,label);
                return false;
            }
        });
        return arr[0];
    }




    /**
     * Builds a member that answers getLabel and getCode with the given values; every other
     * operation does nothing or returns null or 0. Here it is only read for its code and label
     * when building a history row.
     */
    private DefaultParkMember generateFakeMember(final String code, final String label)
    {
        return new DefaultParkMember()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public String getLabel()
            {
                return label;
            }

            @Override
            public String getCode()
            {
                return code;
            }

            @Override
            public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception
            {
            }

            @Override
            public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception
            {
            }

            @Override
            public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception
            {
            }


            @Override
            public String getUserFormattedDesc()
            {
                return null;
            }

            @Override
            public int compareTo(Object o)
            {
                return 0;
            }

            @Override
            public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
            {
            }

            @Override
            public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception
            {
                return null;
            }
            @Override
            public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
            {
            }
            @Override
            public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception
            {
                return null;
            }

        };
    }




    private String generateTopParentCodeDescRequest(String topParentId)
    {
        QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
        String table = "PKF_TM_ELEMENT";
        Object[] fields =
        { ParkRepository.PkfTMElement.ELEMENT_CODE, ParkRepository.PkfTMElement.ELEMENT_DESC };
        return builder.createEquals(fields, table, ParkRepository.PkfTMElement.ELEMENT_ID, topParentId, 0);
    }




    /**
     * Only DefaultParkMember subclasses carry a code; any other member gets an empty string in the
     * row.
     */
    private String getCode(Member member)
    {
        String code = "";
        if (DefaultParkMember.class.isAssignableFrom(member.getClass()))
        {
            DefaultParkMember dpm = (DefaultParkMember) member;
            code = dpm.getCode();
        }
        return code;
    }




    /**
     * Handles three cases. A Park member is itself at the top, so the root id is returned. A
     * member directly under a Park gets that Park's id without a query. Anything deeper climbs the
     * relations in the database starting from the parent: for a circuit under a zone, the zone's
     * id is passed on, the zone's parent row is read, and if its CLASS_ID is 1 or 7 that row's id
     * is returned.
     */
    @Override
    public String getTopParentId(Member member, Member parent) throws SQLException
    {
        if (member instanceof Park)
        {
            return ROOT_ID;
        }
        else if (parent instanceof Park)
        {
            return parent.getId();
        }
        else
        {
            return getTopParentIdFromDB(parent.getId());
        }
    }

    /**
     * Walks up the parents in DB until a park or a view element is reached
     * 
     * @param memberId id of the element whose top parent is searched
     * @return id of the top parent
     * @throws SQLException
     */
    private String getTopParentIdFromDB(String memberId) throws SQLException
    {
        // Each call reads one parent row, keeping only the first, and recurses with that parent's
        // id until a row of class 1 or 7 is reached, so one query runs per level climbed.
        String request = buildTopParentRequest(memberId);
        final String[] idresult = new String[1];
        final int[] classidresult = new int[1]; 
        IResultIterator<Object> iter = new IResultIterator<Object>()
        {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws Exception
            {
                String id = ParkRepository.PkfTMElement.ELEMENT_ID.getAsString(result);
                Integer classId = ParkRepository.PkfTMElement.CLASS_ID.getAsInteger(result);
                idresult[0] = id;
                classidresult[0]=classId ;
                return false;
            }

            @Override
            public void metaData(ResultSetMetaData metaData) throws Exception
            {}
        };
        m_executor.executeSQLRequest(request, iter);
        
        if (classidresult[0] == VIEW_CLASS_ID || classidresult[0] == PARK_CLASS_ID)
        {
            return idresult[0];
        }

        return getTopParentIdFromDB(idresult[0]);
    }




    /**
     * Generate SQL request to get PKF_TM_ELEMENT data of the parent of memberId
     */
    private String buildTopParentRequest(String memberId)
    {
        Object[] tables = { "PKF_TM_ELEMENT", "PKF_TM_ELEMENTS_RELATIONS" };
        Object[] returnedFields = { ParkRepository.PkfTMElement.ELEMENT_ID, ParkRepository.PkfTMElement.CLASS_ID };
        Object[] checkedFields = { ParkRepository.PkfTMElement.ELEMENT_ID, ParkRepository.PkfTMElementsRelations.ELEMENT_ID };
        Object[] checkedFieldValues = { ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID, memberId };
        QueryBuilder builder = new QueryBuilder(new NoDebugHostContext());
        return builder.createEquals(returnedFields,tables,checkedFields,checkedFieldValues,0);
    }




    /**
     * Ignores both arguments: every history row is written with PARK_ID as its tree id, whatever
     * member is involved.
     */
    private int getTreeId(Member member,Member parent)
    {
        return PARK_ID;
    }

    /**
     * Dispatches to the handler matching the action; an action matching none of the four writes
     * nothing.
     */
    @Override
    public void propagateEvent(HistoryActions action, Member member,Member parent)
    {

        if (action  == HistoryActions.ADD)
            this.newMember(member,parent);
        if (action  == HistoryActions.DEL)
            this.deleteMember(member,parent);
        if (action  == HistoryActions.MOVE)
            this.moveMember(member,parent);
        if (action  == HistoryActions.CHANGE)
            this.changeMember(member,parent);
    }


  
}
