/*
 * Keeps, for each tree member id, a sorted map from status category to the number of active
 * statuses, where each status counts for its device node and for every ancestor up to the root.
 * Statuses come in through update, or through retrieveAllDataOfCollectionContainer, which adds
 * everything in the container. Update records them in a list of current statuses, then walks the
 * tree upward for each one. updateWithTree swaps the tree and rebuilds every count from that list,
 * so the counts are always derived from the list. Reads and writes lock on m_statusCountBlock.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/*
 * StatusCount stores the status counts:
 * for each member id of the tree and for each status category, the number of active statuses.
 * Each status is counted for its device node and for every parent node up to the root.
 */

public class StatusCount  implements Serializable {
  private static final long serialVersionUID = -9081562261596861340L;

  /**
   * These values are both the type flag given to update and the diff that subUpdate adds per
   * status per node, so one status moves each count by exactly 1.
   */
  public static final int STATUS_ADD = 1;
  public static final int STATUS_DEL = -1;
  /**
   * A category is dropped when its count reaches zero, and a member is dropped when its map
   * becomes empty, so stored counts are always positive.
   */
  private Map<Integer, SortedMap<IStatusCategory, Integer>> m_statusCount; 
  private Boolean m_statusCountBlock = Boolean.TRUE;
  Map<Integer, StatusCategory<IIntStatus>> m_statusCatIdToSatatusCategory=null;
  private IExTreeNode m_tree;
  /**
   * Statuses currently counted; updateWithTree recounts from this list after the tree changes.
   */
  private Collection<IIntStatus> m_currentStatuses;
  
  private CollectionContainer<IIntStatus> m_cc;
  
  public StatusCount(
      CollectionContainer<IIntStatus> cc, 
      Map<Integer, StatusCategory<IIntStatus>> sstatusCatIdToSatatusCategory,
      IExTreeNode tree) {
    m_statusCount = new TreeMap<Integer, SortedMap<IStatusCategory, Integer>>();   
    m_currentStatuses = new ArrayList<IIntStatus>();
    m_statusCatIdToSatatusCategory = sstatusCatIdToSatatusCategory;
    m_tree = tree;
    m_cc = cc;
  }

  public void retrieveAllDataOfCollectionContainer() throws Exception {
    Collection<IIntStatus> statuses = m_cc.retrieveAllData();
    synchronized(m_statusCountBlock){
      update(statuses, STATUS_ADD);
    }
  }
  
  private IExTreeNode getNode(Integer mbId) {
    // The member id is converted to a string to find its Device subtree; a null result means the
    // status is counted nowhere.
    return m_tree.getSubTree(Device.class, mbId.toString());
  }

  /**
   * Returns the live internal map, creating and storing an empty one when it is missing; subUpdate
   * mutates it in place.
   */
  public SortedMap<IStatusCategory, Integer> getCounts(Integer memberId) {
    synchronized(m_statusCountBlock){
      SortedMap<IStatusCategory, Integer> map = m_statusCount.get(memberId);
      if(map==null){
        map = new TreeMap<IStatusCategory, Integer>();
        m_statusCount.put(memberId, map);
      }
      return map;
    }
  }
  
  public void initLinkBetweenNodesAfterSerialization() {
    if(m_tree!=null){
      m_tree.linkupParents();
    }
  }
  
  public void update(Collection<IIntStatus> statuses, int type) throws Exception{
    synchronized (m_statusCountBlock) {
      if(type==STATUS_ADD){
          m_currentStatuses.addAll(statuses);
      }else if (type==STATUS_DEL){
          m_currentStatuses.removeAll(statuses);
      }
      updateWithStatuses(statuses, type);
    }
  }
  
  private void updateWithStatuses(Collection<IIntStatus> statuses, int type) throws Exception{
    // Without a category map or a tree only m_currentStatuses changes, and updateWithTree can
    // count those statuses later.
    if(m_statusCatIdToSatatusCategory!=null && m_tree!=null){
      for(IIntStatus status : statuses){ 
        Integer id = status.getStatusCategoryId();
        IStatusCategory cat = m_statusCatIdToSatatusCategory.get(id);
        Integer memberid = status.getUniqueDeviceId();
        IExTreeNode mbNode = getNode(memberid);
          // Example: a status on device 7 under group 3 under root 1 adds +1 to category counts
          // for 7, then 3, then 1, stopping when getParent returns null.
          while(mbNode != null){
            // Ancestors are keyed by their own member id, not the status's device id.
            memberid = Integer.valueOf(mbNode.getMember().getId());
            subUpdate(memberid, cat, type);
            mbNode = (IExTreeNode)mbNode.getParent();
          }
      }
    }
  }
  
  private void subUpdate(Integer mbId, IStatusCategory evCat, int diff) throws Exception {
    SortedMap<IStatusCategory, Integer> memberStatusCounts = getCounts(mbId);
    Integer count = memberStatusCounts.get(evCat);
    if (count == null) count = 0;
    int newValue = count + diff;
    // Example: count 1 with diff -1 gives 0 and removes the entry; deleting a status never added
    // gives -1 and is also removed, so counts never go negative.
    if (newValue <= 0) {
      memberStatusCounts.remove(evCat);
    } else {
      memberStatusCounts.put(evCat, newValue);
    }
    if (memberStatusCounts.isEmpty()) {
      m_statusCount.remove(mbId);
    }
  }
  
  /**
   * Clears every count and re-adds all current statuses against the new tree.
   */
  public void updateWithTree(IExTreeNode tree) throws Exception{
    m_tree = tree;
    synchronized (m_statusCountBlock) {
      m_statusCount.clear();
      updateWithStatuses(m_currentStatuses, STATUS_ADD);
    }
  }
  
  private Map<IStatusCategory, Integer> getCounts() {
    synchronized(m_statusCountBlock){
      if(m_tree==null){
        return new TreeMap<IStatusCategory, Integer>();
      }
      // Returns the root member's counts, or an empty map if the root or its id is missing.
      return (m_tree.getMember()!=null && m_tree.getMember().getId()!=null)?getCounts(Integer.valueOf(m_tree.getMember().getId())):new TreeMap<IStatusCategory, Integer>();
    }
  }

  public IStatusCategory getTopCategory(Integer memberId){
    synchronized(m_statusCountBlock){
      SortedMap<IStatusCategory, Integer> memberCounts = getCounts(memberId);
      if (memberCounts.isEmpty()) {
        return null;
      }
      // lastKey is the highest category in the map's sort order; null means the member has no
      // active status.
      return memberCounts.lastKey();
    }
  }
  
  public Map<Integer, Integer> getSimpleCounts(){
    synchronized(m_statusCountBlock){
      Map<IStatusCategory, Integer> map = getCounts();
      Map<Integer, Integer> result = new TreeMap<Integer, Integer>();
      for (IStatusCategory sc : map.keySet()) {
        // Re-keys the root counts by numeric category id.
        result.put(sc.getCategoryId(), map.get(sc));
      }
      return result;
    }
  }
  
  @SuppressWarnings("boxing")
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    synchronized(m_statusCountBlock){
      for (Integer member : m_statusCount.keySet()) {
        // Output is one line per member, for example "3: 2=11=4" (category 2 with count 1,
        // category 1 with count 4), because no separator is written between categories.
        sb.append(member + ": ");
        SortedMap<IStatusCategory, Integer> map = m_statusCount.get(member);
        for (IStatusCategory evCat : map.keySet()) {
          Integer val = map.get(evCat);
          sb.append(evCat.getCategoryId() + "=" + val);
        }
        sb.append("\n");
      }
    }
    return sb.toString();
  }
}
