/*
 * Loads one named tree from the parking tables in two passes. loadAllrelations reads parent-child
 * rows into relations keyed by parent element id. loadAll then reads every non-deleted element and
 * builds a Member through a factory chosen by the row's class name. Factories are cached per class
 * name, members gather in a map keyed by id that outlives each load, and the relation pass records
 * the id and description of the tree it read.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository.PkfTMClasses;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository.PkfTMElement;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository.PkfTMElementsRelations;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository.PkfTMTree;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ElementLoader {
   /**
    * Key under which loadAllrelations stores the RootRelation; it shares the map with real parent
    * element ids.
    */
   public static final Integer ROOT_PARENT_ID = Integer.valueOf(0xffff0000);

   /**
    * Factories by fully qualified class name, filled on demand by getFactoryForMemberClass and
    * emptied by clear.
    */
   private Map<String, ParkRepository> m_elementFactoryMap = new HashMap<String, ParkRepository>();
   /**
    * Members built by loadAll, keyed by element id; clear leaves this map untouched, so it keeps
    * entries from earlier loads.
    */
   private Map<Integer,Member> m_memberById = new HashMap<Integer,Member>();

   /**
    * Description given to the last loadAllrelations that finished, set even when it matched no
    * rows.
    */
   private String m_lastTreeDesc = "";
   /**
    * Id from the first relation row; reset to null when each relation load starts, so it stays
    * null if nothing matched.
    */
   private Integer m_lastTreeId = null;

   public String getLastTreeDesc() {
      return m_lastTreeDesc;
   }

   private void setLastTreeDesc(String lastTreeDesc) {
      this.m_lastTreeDesc = lastTreeDesc;
   }

   public Integer getLastTreeId() {
      return m_lastTreeId;
   }

   private void setLastTreeId(Integer lastTreeId) {
      this.m_lastTreeId = lastTreeId;
   }

   private HostContext m_hc = null;

   private IDebug m_db = null;

   public ElementLoader(HostContext hc, IDebug db) {
      super();
      m_hc = hc;
      setDb(db);
   }
   
   protected HostContext getHc() {
      return m_hc;
   }
   
   protected IDebug getDb() {
      return m_db;
   }

   protected void setDb(IDebug db) {
      this.m_db = db;
   }

   public ElementFactory getFactoryForMemberClass(Class c) {
     return getFactoryForMemberClass(c.getName()); 
   }
   
   /**
    * Returns the cached factory or builds and caches one through Class.forName; an unloadable name
    * is logged and yields null, and since nothing is cached the next call tries again.
    */
   public ElementFactory getFactoryForMemberClass(String className) {
      ElementFactory ef = (ElementFactory)m_elementFactoryMap.get(className);
      if (ef == null) {
         try {
            ef = new ElementFactory(Class.forName(className));
            m_elementFactoryMap.put(className, ef);
         }
         catch (ClassNotFoundException cnf) {
            getDb().debug(cnf.getMessage(), Log.EXCEPTION, this);
            getDb().debug(cnf, Log.EXCEPTION, this);
         }
      }
      return ef;
   }
   
   protected Map<Integer,Member> getMemberById() {
      return m_memberById;
   }
   
   /**
    * The relation pass runs first and fixes the last tree id and description; members go into the
    * shared map read through getMemberById, and only the relations are returned.
    */
   public Map<Integer,AbstractRelation> loadAll(String treeName) throws Exception {
      QueryBuilder qb = new QueryBuilder(getHc());
      Map<Integer,AbstractRelation> relations = loadAllrelations(qb, treeName);
      Object[] qFields = {PkfTMElement.ELEMENT_ID, PkfTMElement.ELEMENT_CODE, 
            (PkfTMElement.ELEMENT_DESC), PkfTMElement.CLASS_ID, PkfTMClasses.CLASS_NAME};
      Object[] testFields = {PkfTMElement.ELEMENT_ID, PkfTMClasses.CLASS_ID, PkfTMElement.DELETED};
      Object[] tables = {"PKF_TM_ELEMENT", "PKF_TM_CLASSES"};
      Object[] testValues = {PkfTMElement.ELEMENT_ID, PkfTMElement.CLASS_ID, Integer.valueOf(0)};
      String strQuery = qb.createEquals(qFields, tables, testFields, testValues, PkfTMElement.ELEMENT_DESC, 2);
      getHc().getDb().executeQuery(strQuery, m_memberById,new ResultIterator<Map<Integer,Member>>() {
         @Override
         public boolean process(int iIndex, ResultSet resultOfQuery,Map<Integer,Member> obj) throws SQLException {
            Map<Integer,Member> elementsMap = obj;
            String className = PkfTMClasses.CLASS_NAME.getAsString(resultOfQuery);
            ElementFactory ef = getFactoryForMemberClass(className);
            try {
               // An unloadable class leaves ef null, so this call throws inside the try; that row,
               // like any row whose construction fails, is logged and skipped while reading goes
               // on.
               Member m = ef.newInstance(resultOfQuery);
               Integer id = Integer.valueOf(m.getId());
               // The first member seen for an id wins, whether from this result set or an earlier
               // load.
               if (!elementsMap.containsKey(id)) {
                  elementsMap.put(id, m);
               }
            }
            catch (Exception e) {
               getDb().debug(e.getMessage(), Log.EXCEPTION, this);
               getDb().debug(e, Log.EXCEPTION, this);
            }
            return true;
         }
      });
      
      return relations;
   }

   public Map<Integer, AbstractRelation> loadAllrelations(QueryBuilder qb, String tree_desc) throws Exception {
      final Map<Integer,AbstractRelation> relations = new HashMap<Integer, AbstractRelation>();
      // Cleared so the first row of this query sets the id instead of a previous tree's id
      // surviving.
      setLastTreeId(null);
      Object[] qFields = {PkfTMElementsRelations.TREE_ID, 
                          PkfTMElementsRelations.ELEMENT_ID, PkfTMElementsRelations.PARENT_ELEMENT_ID,
                          PkfTMElement.ELEMENT_DESC,
                          PkfTMTree.TREE_DESC};                 
      Object[] tables = {"PKF_TM_ELEMENTS_RELATIONS",
                         "PKF_TM_TREE",
                         "PKF_TM_ELEMENT"};
      Object[] testFields = {PkfTMTree.TREE_DESC,
                             PkfTMTree.TREE_ID,
                             PkfTMElementsRelations.ELEMENT_ID,
                             PkfTMElementsRelations.DELETED,
                             PkfTMElement.DELETED};
      Object[] testValues = {tree_desc,
                             PkfTMElementsRelations.TREE_ID,
                             PkfTMElement.ELEMENT_ID,
                             Integer.valueOf(0),
                             Integer.valueOf(0)};
      String strQuery = qb.createEquals(qFields, tables, testFields, testValues, PkfTMElement.ELEMENT_DESC, 2);
      getHc().getDb().executeQuery(strQuery, relations,new ResultIterator<Map<Integer, AbstractRelation>>() {
         @Override
         public boolean process(int iIndex, ResultSet resultOfQuery,Map<Integer, AbstractRelation> obj) throws SQLException {
            Map<Integer, AbstractRelation> relationMap = obj;
            if (getLastTreeId() == null) {
               Integer treeID = PkfTMTree.TREE_ID.getAsInteger(resultOfQuery);
               setLastTreeId(treeID);
            }
            Integer parentID = PkfTMElementsRelations.PARENT_ELEMENT_ID.getAsInteger(resultOfQuery);
            Integer childrenID = PkfTMElementsRelations.ELEMENT_ID.getAsInteger(resultOfQuery);
            // Each parent id gets an ElementRelation of child ids on its first row; e.g. rows
            // (parent 1, child 1), (1, 2), (1, 3) give 1 -> [2, 3] plus RootRelation(1) under
            // ROOT_PARENT_ID.
            AbstractRelation childs = relationMap.get(parentID);
            if (childs == null) {
               childs = new ElementRelation(new Vector<Integer>());
               relationMap.put(parentID, childs);
            }
            // A row whose element is its own parent marks the root; it is not added as a child,
            // and a later self-referencing row would replace it.
            if (parentID.equals(childrenID)) {
               relationMap.put(ROOT_PARENT_ID, new RootRelation(parentID));
            }
            else {
               childs.add(childrenID);
            }
            return true;
         }
      });
      // Set only after the query returns, so a failing query leaves the previous description.
      setLastTreeDesc(tree_desc);
      return relations;
   }
   
   /**
    * Only the factory cache is emptied; members and the last tree id and description stay.
    */
   public void clear() {
      m_elementFactoryMap.clear();
   }

}
