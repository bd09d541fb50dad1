/*
 * Keeps an in-memory cache of module access levels for users and for groups. The cache is filled
 * once from ADM_MODULEUSERGROUP by init and then kept in step with each insert, update and delete
 * sent through a caller's Transaction. init must run first, because it creates both maps and the
 * query builder. Each row is filed under its group id when that id is non-zero, otherwise under
 * its user id. Readers get a LinkedList copy, so changing a returned list leaves the cache
 * untouched.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultDescriptor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class ModulePermissionsFactory implements SkeletonRepository
{
   private UserAdministrator                          m_host;
   private QueryBuilder                               m_qb;
   /**
    * Maps a user id to that user's permissions; load fills it only from rows whose group id is
    * zero.
    */
   private HashMap<Integer,List<IModulePermissions>>  m_mapUsrIdToPerms;
   /**
    * Maps a group id to that group's permissions; load fills it from every row with a non-zero
    * group id.
    */
   private HashMap<Integer,List<IModulePermissions>>  m_mapGrpIdToPerms;
   

   public void init(PropertyReader rdr, UserAdministrator host) throws PropertyException, ModuleLoadException, SQLException
   {
      m_mapUsrIdToPerms = new HashMap<Integer,List<IModulePermissions>>();
      m_mapGrpIdToPerms = new HashMap<Integer,List<IModulePermissions>>();
      m_host            = host;
      m_qb              = new QueryBuilder(m_host);

      ResultDescriptor rd;
      String           query;

      // The descriptor serves twice: its field array builds the query, and load reads each column
      // of a row through it.
      rd = new ResultDescriptor(new DbField[] {MODULEUSERGROUP.MODULETABLEID,
                                               MODULEUSERGROUP.ACCESSLEVEL,
                                               MODULEUSERGROUP.USERID,
                                               MODULEUSERGROUP.USERGROUPLSTID});
      query   = m_qb.createEquals(rd.getFieldArray(), "ADM_MODULEUSERGROUP");
      
      try
      {
         // Every row is passed to load, and process returns true for each one.
         m_host.getDb().executeQuery(query, rd, false, new ResultIterator<ResultDescriptor>() {
            public boolean process(int iIndex, ResultSet result, ResultDescriptor obj) throws Exception {
               load(obj, result);
               return true;
            }
         });
      }
      catch (Exception e)
      {
         // Any failure, including a SQLException thrown from load, is wrapped with an empty
         // message; rows loaded before the failure stay in the maps.
         throw new ModuleLoadException("", e);
      }
   }

   /**
    * An unknown user gets an empty list stored under its id. This matters because replacePermInMap
    * only adds to a list that already exists, so a later update for this user is then cached.
    */
   List<IModulePermissions> getPermsForUser(int userId)
   {
      List<IModulePermissions> list = m_mapUsrIdToPerms.get(userId);
      
      if (list == null)
      {
         list = new ArrayList<IModulePermissions>();
         m_mapUsrIdToPerms.put(userId, list);
      }
      
      return new LinkedList<IModulePermissions>(list);
   }

   /**
    * Same as getPermsForUser, but for the group map.
    */
   List<IModulePermissions> getPermsForGroup(int grpId)
   {
      List<IModulePermissions> list = m_mapGrpIdToPerms.get(grpId);
      
      if (list == null)
      {
         list = new ArrayList<IModulePermissions>();
         m_mapGrpIdToPerms.put(grpId, list);
      }

      return new LinkedList<IModulePermissions>(list);
   }
   
   private void load(ResultDescriptor rd, ResultSet rs) throws SQLException
   {
      ModuleDescriptor    moduleDesc;
      Integer             moduleId;
      ModulePermissions   perms;
      int                 iPermissions, id;
         
      // Rows whose module id has no descriptor on the host are logged and skipped, so they never
      // reach either map.
      moduleId = rd.getAsInt(rs, MODULEUSERGROUP.MODULETABLEID);
      moduleDesc  = m_host.getModuleDescriptorForId(moduleId);
      
      if (moduleDesc == null)
      {
         debug("!! no module for " + moduleId);
         return;
      }
      
      iPermissions = rd.getAsInt(rs, MODULEUSERGROUP.ACCESSLEVEL);
      perms = new ModulePermissions(moduleDesc);
      perms.setPermissions(iPermissions);

      id = rd.getAsInt(rs, MODULEUSERGROUP.USERGROUPLSTID);
      
      // Zero stands for an empty group column. For example, a row with group 7 and user 0 goes to
      // the group map under 7, a row with group 0 and user 12 goes to the user map under 12, and a
      // row with both set goes only to the group map.
      if (id != 0)
      {   
         this.addPermInMap(m_mapGrpIdToPerms, id, perms);
      }
      else
      {
         id = rd.getAsInt(rs, MODULEUSERGROUP.USERID);
         this.addPermInMap(m_mapUsrIdToPerms, id, perms);
      }
   }
   
   private void addPermInMap(Map<Integer,List<IModulePermissions>> map, int usrOrGrpId, IModulePermissions perm)
   {
      List<IModulePermissions> list = map.get(usrOrGrpId);
      
      if (list == null)
      {
         list = new ArrayList<IModulePermissions>();
         map.put(usrOrGrpId, list);
      }
      
      list.add(perm);
   }
   
   /**
    * Removes every entry whose module equals the given descriptor; the iterator's own remove
    * allows deleting while looping. An id with no list is left alone.
    */
   private void removePermFromMap(Map<Integer,List<IModulePermissions>> map, int usrOrGrpId, IModuleDescriptor module)
   {
      List<IModulePermissions> list = map.get(usrOrGrpId);
      
      if (list != null)
      {
         Iterator iter    = list.iterator();
         
         while (iter.hasNext())
         {
            IModulePermissions permIter = (IModulePermissions)iter.next();
            
            if (permIter.getModule().equals(module))
            {
               iter.remove();
            }
         }
      }
   }
   
   /**
    * Drops all entries for the permission's module, then appends the new one, so each module
    * appears once afterwards. If the id has no list, nothing is cached for it.
    */
   private void replacePermInMap(Map<Integer,List<IModulePermissions>> map, int usrOrGrpId, IModulePermissions perm)
   {
      List<IModulePermissions> list = map.get(usrOrGrpId);
      
      if (list != null)
      {
         Iterator iter    = list.iterator();
         
         while (iter.hasNext())
         {
            IModulePermissions permIter = (IModulePermissions)iter.next();
            
            if (permIter.getModule().equals(perm.getModule()))
            {
               iter.remove();
            }
         }

         list.add(perm);
      }
   }
   
   /**
    * Each element of cPerms must be a ModulePermissions, because updateForId casts it.
    */
   void updateForUser(Collection cPerms, Integer userId, Transaction transac) throws SQLException
   {
      updateForId(cPerms, MODULEUSERGROUP.USERID, userId, transac, this.m_mapUsrIdToPerms);
   }
   
   void updateForGroup(Collection cPerms, Integer groupId, Transaction transac) throws SQLException
   {
      updateForId(cPerms, MODULEUSERGROUP.USERGROUPLSTID, groupId, transac, this.m_mapGrpIdToPerms);
   }
   
   void insertForUser(Collection cPerms, Integer userId, Transaction transac) throws SQLException
   {
      insertForId(cPerms, MODULEUSERGROUP.USERID, userId, transac, this.m_mapUsrIdToPerms);
   }
   
   void insertForGroup(Collection cPerms, Integer groupId, Transaction transac) throws SQLException
   {
      insertForId(cPerms, MODULEUSERGROUP.USERGROUPLSTID, groupId, transac, this.m_mapGrpIdToPerms);
   }
   
   /**
    * The collection holds module descriptors, not permissions, since only the module ids are
    * needed to find the rows.
    */
   void deleteForUser(Collection<IModuleDescriptor> modules, Integer userId, Transaction transac) throws SQLException
   {
      deleteForId(modules, MODULEUSERGROUP.USERID, userId, transac, this.m_mapUsrIdToPerms);
   }
   
   void deleteForGroup(Collection<IModuleDescriptor> modules, Integer groupId, Transaction transac) throws SQLException
   {
      deleteForId(modules, MODULEUSERGROUP.USERGROUPLSTID, groupId, transac, this.m_mapGrpIdToPerms);
   }
   
   /**
    * Issues one UPDATE per permission, setting ACCESSLEVEL to its mask on the row that matches
    * both the module id and the id column. If doUpdate throws, the loop stops, and only the
    * entries before it have been replaced in the cache.
    */
   private void updateForId(Collection cPerms, DbField idField, Integer idValue, Transaction transac, HashMap<Integer,List<IModulePermissions>> mapIdToPerms) throws SQLException
   {
      ModulePermissions    perms;
      Iterator             it;
      String               strQuery;
      
      for (it = cPerms.iterator(); it.hasNext(); )
      {
         perms = (ModulePermissions)it.next();
         strQuery = m_qb.createUpdate("ADM_MODULEUSERGROUP",
                                      MODULEUSERGROUP.ACCESSLEVEL, perms.getMask(),
                                      new DbField[] { MODULEUSERGROUP.MODULETABLEID, idField},
                                      new Object[] { perms.getModule().getId(), idValue});
                                      
         transac.doUpdate(strQuery);
         replacePermInMap(mapIdToPerms, idValue, perms);
      }
   }
   
   private void insertForId(Collection cPerms, DbField idField, Integer idValue, Transaction transac, HashMap<Integer,List<IModulePermissions>> mapIdToPerms) throws SQLException
   {
      ModulePermissions    perms;
      Iterator             it;
      String               strQuery;
      DbField              unusedId = null;
      Integer              zero = 0;
      
      //nasty stuff because the database uses a 0 for a NULL field. 0 means nothing
      if (idField == MODULEUSERGROUP.USERID)
      {
         unusedId = MODULEUSERGROUP.USERGROUPLSTID;
      }
      else
      {
         unusedId = MODULEUSERGROUP.USERID;
      }
      
      for (it = cPerms.iterator(); it.hasNext(); )
      {
         perms = (ModulePermissions)it.next();
         strQuery = m_qb.createInsert("ADM_MODULEUSERGROUP",
                                      new DbField[] { MODULEUSERGROUP.ACCESSLEVEL, MODULEUSERGROUP.MODULETABLEID, idField, unusedId},
                                      new Object[] { perms.getMask(), perms.getModule().getId(), idValue, zero});
                                      
         transac.doUpdate(strQuery);
         // addPermInMap does not check for an existing entry of the same module; it simply
         // appends.
         this.addPermInMap(mapIdToPerms, idValue, perms);
      }
   }
   
   private void deleteForId(Collection<IModuleDescriptor> cModules, DbField idField, Integer idValue, Transaction transac, HashMap<Integer,List<IModulePermissions>> mapIdToPerms) throws SQLException
   {
      Integer              moduleIds[];
      String               strQuery;

      // An empty collection sends no statement and leaves the cache unchanged.
      if (!cModules.isEmpty())
      {      
         moduleIds = m_host.idsForIdentifiableCollection(cModules);
         
         // A single DELETE covers all the modules: it matches the id column and the array of
         // module ids taken from the descriptors.
         strQuery  = m_qb.createDelete("ADM_MODULEUSERGROUP",
                                      new DbField[] { idField, MODULEUSERGROUP.MODULETABLEID},
                                      new Object[]  { idValue, moduleIds});
         transac.doUpdate(strQuery);
         
         // The cache is trimmed only after doUpdate returns, so a failed delete leaves it as it
         // was.
         for (IModuleDescriptor moduleDescriptor: cModules)
         {
            removePermFromMap(mapIdToPerms, idValue, moduleDescriptor);
         }
      }
   }
   
   private void debug(String s)
   {
      m_host.debug(s);
   }
}
