/*
 * Top layer of the monitoring stack: it judges the server's reply and stores the result in the
 * session for OnlineFrameLauncher. Outgoing data and connection requests stop here with no effect,
 * while termination is passed down the chain.
 */
package com.lordevik.tt.genSrv.tools.PayBySpaceMonitoring;

import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

public class PBSMonitoringLayer extends CgsAbstractProtocolLayer {

     public PBSMonitoringLayer() {
          
     }
     
     @Override
     public void downData(ProtocolSession session, ProtocolBuffer data) {}
     public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) {}     
     public void notifyEndOfConnection(ProtocolSession session) {}
     @Override
     public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo   ) {}

     @Override
     public void terminateConnection(ProtocolSession session) {
          try {
              // The two checked exceptions from passing the termination down are printed and
              // swallowed, so they do not reach the launcher.
              passDownTerminateRequest(session);
          } catch (ProtocolException e) {
              e.printStackTrace();
          } catch (StackTopologyException e) {
              e.printStackTrace();
          }     
     }
     
     public void upData(ProtocolSession session, ProtocolBuffer data) {
          // Any reply whose text contains Init_t counts as CREATED, and anything else counts as
          // FAILED. Each reply overwrites the previous status, so the last one before the
          // launcher's wait ends decides the result.
          if (data.toString().contains("Init_t")) {
              session.setGlobal(OnlineFrameLauncher.TRANSACTION_CREATED, OnlineFrameLauncher.TransactionStatus.CREATED);
          } else {
              session.setGlobal(OnlineFrameLauncher.TRANSACTION_CREATED, OnlineFrameLauncher.TransactionStatus.FAILED);
          }
     }
     
}
