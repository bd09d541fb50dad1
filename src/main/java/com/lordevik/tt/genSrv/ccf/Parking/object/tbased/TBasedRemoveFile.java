/*
 * Keeps, for each unique device id, a TBasedPndFilesRemove of received files keyed by file name.
 * addNewFile files each received file under its sender's device, getPndFileRemove looks one up,
 * and removeOldFile prunes a device's files down to those still requested. These three methods are
 * synchronized on the instance, so they do not interleave.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TBasedRemoveFile implements Serializable
{
  private static final long serialVersionUID = 5877708400306315912L;
  private Map<Integer, TBasedPndFilesRemove> m_mapTBasedFileRemoves = new HashMap<Integer, TBasedPndFilesRemove>();
  /**
   * Transient, so it is not serialized and stays null after deserialization until setDebug is
   * called.
   */
  private transient IDebug m_debug;
  
  public TBasedRemoveFile(IDebug debug)
  {
    m_debug = debug;
  }
  
  public synchronized void addNewFile(TBasedFileReceived file) {
    Integer deviceId = file.getDeviceFileSender().getUniqueDeviceId();
    String fileName = file.getDesc().file_name;
    TBasedPndFilesRemove pndFiles = m_mapTBasedFileRemoves.get(deviceId);
    // A file whose name is already held for the device replaces the earlier one. The put below
    // stores a new per-device set the first time a device is seen.
    if (pndFiles != null) {
      if (pndFiles.contains(fileName)) {
        pndFiles.remove(fileName);
      }
      pndFiles.addFile(file);
    } else {
      pndFiles = new TBasedPndFilesRemove();
      pndFiles.addFile(file);
    }
    m_mapTBasedFileRemoves.put(deviceId, pndFiles);
  }
  
  public synchronized TBasedFileReceived getPndFileRemove(Integer deviceId, String fileName)
  {
    TBasedFileReceived ret = null;
    TBasedPndFilesRemove pndFileRemove = m_mapTBasedFileRemoves.get(deviceId);
    if (pndFileRemove != null) {
      ret = pndFileRemove.getFile(fileName);
    }
    return ret;
  }
  
  public IDebug getDebug()
  {
    return m_debug;
  }
  
  public void setDebug(IDebug debug)
  {
    m_debug = debug;
  }
  
  public synchronized void removeOldFile(Integer deviceId, List<String> requestedFileNames) {
    TBasedPndFilesRemove pndRemoveFile = m_mapTBasedFileRemoves.get(deviceId);
    if ((pndRemoveFile == null) || (pndRemoveFile.getNamesFiles().length == 0)) {
      return;
    }
    
    // Walks an array of the names rather than the map itself, so entries can be removed inside the
    // loop; a name is kept only if requestedFileNames contains it.
    String[] pndCurrentFiles = pndRemoveFile.getNamesFiles().clone();
    for (String pndCurrentFile : pndCurrentFiles) {
      if (!requestedFileNames.contains(pndCurrentFile)) {
        pndRemoveFile.remove(pndCurrentFile);
      }
    }
  }
}
