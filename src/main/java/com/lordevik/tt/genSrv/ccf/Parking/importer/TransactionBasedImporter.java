package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForFileAck;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForIndex;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

/** Transaction-based importer: forwards the terminal requests to the financial service
 * and sends back its answers.
 */
public class TransactionBasedImporter extends AbstractPKFServiceImporter
{
  /** financial server connection */
  private FinancialServerConnection m_financialServerCnx = null;

  /** initialize the connection to the service */
  @Override
  protected ServiceConnectionBase connectToService()
  {
    m_financialServerCnx = new FinancialServerConnection(getServiceInstance(), getServiceListener());
    return m_financialServerCnx;
  }

  /** process the object (TBasedAskForFileAck, TBasedAskForIndex, TBasedFileReceived)
   * coming from the terminal
   */
  protected void implImportObject(IImporterSession session, ITDObject object) throws Exception
  {
    ITDObject returnedObject = null;
    debug("Send this request to financial service : " + object);

    // Exact class comparison: a subclass of these request types falls into none of the branches
    // and gets no answer.
    if ((object != null) && (object.getClass() == TBasedAskForFileAck.class))
    {
      // file ack request (coming from terminal)
      returnedObject = ((FinancialServerConnection)getServiceConnection()).getTBasedFileAcks((TBasedAskForFileAck)object);
    }
    else
    {
      if ((object != null) && (object.getClass() == TBasedAskForIndex.class))
      {
        // indexes request (coming from terminal)
        TBasedAskForIndex tBasedAskForIndex = (TBasedAskForIndex)object;
        F7DeviceId f7tb = null;
        // Always true here because object was checked non-null above.
        if (tBasedAskForIndex != null)
          f7tb = new F7DeviceId("" + tBasedAskForIndex.getDeviceCode(), (int)tBasedAskForIndex.getParkCode(),
              "UnknownVersion");

        if (f7tb != null)
        {
          returnedObject = ((FinancialServerConnection)getServiceConnection()).getTBasedIndexes(f7tb, tBasedAskForIndex);
        }

        // always answer the terminal, with empty indexes if none found
        if (returnedObject == null)
          returnedObject = new TBasedIndexes();
      }
      else
      {
        // File notifications produce no reply, so returnedObject stays null and nothing is sent
        // back.
        if ((object != null) && (object.getClass() == TBasedFileReceived.class))
        {
          // file received notification from terminal
          ((FinancialServerConnection)getServiceConnection()).insertTBasedFile((TBasedFileReceived)object);
        }
      }
    }

    if (returnedObject != null)
    {
      addOutboundObject(returnedObject, session, PersistMode.NONE);
    }
  }

  /** accessor to the hidden instance
   */
  protected ServiceConnectionBase getServiceConnection()
  {
    if (null == m_financialServerCnx)
      connectToService();
    return m_financialServerCnx;
  }
}
