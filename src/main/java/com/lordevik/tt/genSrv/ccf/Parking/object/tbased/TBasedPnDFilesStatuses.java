/*
 * Tracks one TBasedFileStatus per file name in a TreeMap, so getFiles returns names in ascending
 * string order and setStatus replaces any earlier status for the same name.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TBasedPnDFilesStatuses extends PkgObject
{
  private static final long serialVersionUID = -8800472286777779074L;
  Map<String, TBasedFileStatus> m_mapFileStatuses = new TreeMap<String, TBasedFileStatus>();
  
  @Override
  public String getDescription()
  {
    return "TBasedFileStatuses";
  }
  
  public boolean contains(String fileName)
  {
    return m_mapFileStatuses.containsKey(fileName);
  }
  
  /**
   * Returns null for a name never set or already removed; contains separates that case from a
   * stored null.
   */
  public TBasedFileStatus getStatus(String fileName)
  {
    return m_mapFileStatuses.get(fileName);
  }
  
  /**
   * Builds a new array from the keys, so callers can remove entries while walking it.
   */
  public String[] getFiles()
  {
    Set<String> files = m_mapFileStatuses.keySet();
    return files.toArray(new String[files.size()]);
  }
  
  public void remove(String fileName)
  {
    m_mapFileStatuses.remove(fileName);
  }
  
  public void setStatus(String fileName, TBasedFileStatus status)
  {
    m_mapFileStatuses.put(fileName, status);
  }
   
  public int getFilesNumber()
  {
    return m_mapFileStatuses.size();
  }
  
  @Override
  public String toString()
  {
    return "PndFilesStatuses=" + m_mapFileStatuses;
  }
}
