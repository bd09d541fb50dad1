package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statuses of the transaction based files received, by device (unique id) and file name. A file
 * with no status reads as NACK.
 */
public class TBasedAllStatuses implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Key is the device unique id; each value holds the statuses of that device's files by name.
   */
  private Map<Integer, TBasedPnDFilesStatuses> m_mapPndFilesStatuses = new HashMap<Integer, TBasedPnDFilesStatuses>();

  /**
   * Transient, so after deserialization it is null until setDebug is called; setStatus checks for
   * that.
   */
  private transient IDebug m_debug;

  public TBasedAllStatuses(IDebug debug)
  {
    m_debug = debug;
  }

  /**
   * The first status of a device creates its entry; a later status for the same file name replaces
   * the earlier one.
   */
  public synchronized void setStatus(Integer deviceId, String fileName, TBasedFileStatus status)
  {
    TBasedPnDFilesStatuses pndFiles = m_mapPndFilesStatuses.get(deviceId);
    if (pndFiles == null)
    {
      pndFiles = new TBasedPnDFilesStatuses();
      m_mapPndFilesStatuses.put(deviceId, pndFiles);
    }
    pndFiles.setStatus(fileName, status);
    if (m_debug != null)
    {
      m_debug.debug("TBased file status: device=" + deviceId + " file=" + fileName + " status=" + status, Log.DEBUG, this);
    }
  }

  /** @return the status of the file of this device, NACK when it has none */
  public synchronized TBasedFileStatus getPndFileStatus(Integer deviceId, String fileName)
  {
    TBasedPnDFilesStatuses pndFiles = m_mapPndFilesStatuses.get(deviceId);
    TBasedFileStatus status = pndFiles == null ? null : pndFiles.getStatus(fileName);
    return status == null ? TBasedFileStatus.NACK : status;
  }

  /** @return the statuses of these files of this device */
  public synchronized TBasedPnDFilesStatuses buildPndFilesStatuses(Integer deviceId, List<String> requestedFileNames)
  {
    // Only the requested names are included, and any name with no stored status gets NACK.
    TBasedPnDFilesStatuses res = new TBasedPnDFilesStatuses();
    for (String fileName : requestedFileNames)
    {
      res.setStatus(fileName, getPndFileStatus(deviceId, fileName));
    }
    return res;
  }

  /** Drops the statuses of the files of this device that are not in the list */
  public synchronized void removeOldStatuses(Integer deviceId, List<String> requestedFileNames)
  {
    // A device with no entry has nothing to drop.
    TBasedPnDFilesStatuses pndFiles = m_mapPndFilesStatuses.get(deviceId);
    if (pndFiles == null)
    {
      return;
    }
    for (String fileName : pndFiles.getFiles())
    {
      if (!requestedFileNames.contains(fileName))
      {
        pndFiles.remove(fileName);
      }
    }
  }

  /**
   * Counts devices that ever got a status, since removeOldStatuses never removes a device entry
   * even when it empties it.
   */
  public synchronized int getPndsCount()
  {
    return m_mapPndFilesStatuses.size();
  }

  public IDebug getDebug()
  {
    return m_debug;
  }

  public void setDebug(IDebug debug)
  {
    m_debug = debug;
  }

  @Override
  public String toString()
  {
    return "TBasedAllStatuses=" + m_mapPndFilesStatuses;
  }
}
