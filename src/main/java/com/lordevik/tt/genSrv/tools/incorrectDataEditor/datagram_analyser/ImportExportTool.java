package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleHostContext;
import com.lordevik.tt.genSrv.Components.spool.SpoolEntry;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.BasicAPDUHandler;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * This class used to get object from the file.
 */
public class ImportExportTool {

  /**
   * Obtaining object
   *
   * @param f file from which we obtain object
   * @return object or null
   */
  public static Serializable getSerializableObjFromFile(File f) {
    Serializable item = null;
    SpoolEntry entry = null;
    try {
      // Reads the spooled entry back; any failure below is passed to the application handler, and
      // the method then returns whatever item holds at that point, possibly null.
      entry = SpoolEntry.fromFile(f);
      item = (Serializable) entry.getItem();
      // Spooled APDUs are wrapped so callers get a DeviceAndApduWrapper rather than the handler's
      // DecodeSpoolItem; writeItemToFile undoes this on the way back.
      if (item instanceof com.lordevik.tt.genSrv.ccf.APDUHandler.BasicAPDUHandler.DecodeSpoolItem) {
        item = new DeviceAndApduWrapper(
            ((com.lordevik.tt.genSrv.ccf.APDUHandler.BasicAPDUHandler.DecodeSpoolItem) item).getDeviceId()
                ,
            ((com.lordevik.tt.genSrv.ccf.APDUHandler.BasicAPDUHandler.DecodeSpoolItem) item).getAPDU());
      }
    }
    catch (Exception ex) {
      // A failed read or a failed cast leaves item null; if only the wrapping fails, the unwrapped
      // item is returned.
      ApplicationContext.handleException(ex);
    }
    return item;
  }

  /**
   * Writing object into the file
   *
   * @param dir dir into which the file saved
   * @param deviceId ID of the device 
   * @param apdu object of the APDU that we want save into file
   */
  public static void writeAPDUToFile(File dir, IDeviceId deviceId, IAPDU apdu) {
    BasicAPDUHandler.DecodeSpoolItem item = new BasicAPDUHandler.DecodeSpoolItem(deviceId, apdu);
    writeItemToFile(dir,item);
  }

  /**
   * Writing bject into the file 
   *
   * @param dir dir into which the file saved
   * @param tmpItem object we want to save
   */
  public static void writeItemToFile(File dir, java.io.Serializable tmpItem) {
    SpoolerConfig config = new SpoolerConfig();
    config.setDirectory(dir);
    HostContext host = new SimpleHostContext();
    try {
      Serializable item = null;
      // Converts the wrapper back to a DecodeSpoolItem so a file written here is read back by
      // getSerializableObjFromFile as a wrapper again.
      if (tmpItem instanceof DeviceAndApduWrapper) {
        item = new BasicAPDUHandler.DecodeSpoolItem(
            ((DeviceAndApduWrapper) tmpItem).getDeviceId(),
            ((DeviceAndApduWrapper) tmpItem).getAPDU());
      }
      else {
        item = tmpItem;
      }
      // A new Spooler is built on each call, writing into the directory set in config; I/O
      // failures go to the application handler and are not rethrown.
      Spooler spool = new Spooler(host, config);
      spool.spool(item);
    }
    catch (IOException e) {
      ApplicationContext.handleException(e);
    }
  }

}
