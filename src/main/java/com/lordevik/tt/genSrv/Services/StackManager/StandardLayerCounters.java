/*
 * Keeps named protocol-layer event counters (connect, disconnect and data requests and
 * indications, each received and sent, plus session creations and buffer allocations) together
 * with byte totals for the four data kinds. Each counter is a Long at a fixed index in a list that
 * grows on first access. Every read and update runs in a synchronized method that fills in missing
 * slots with zero, and each change calls the base class's updated(). reset zeroes all existing
 * slots before calling the base reset.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.management.statistics.AbstractStatistic;

import java.util.ArrayList;
import java.util.List;

public class StandardLayerCounters extends AbstractStatistic
   implements ILayerCounters {

   public static final String DEFAULT_NAME = "Layer Counters";

   /**
    * Fixed slot for each counter in m_countersList; indices 14 to 17 hold byte totals rather than
    * event counts.
    */
   private static final int IDX_ReceivedConnectRequestCount = 0;
   private static final int IDX_ReceivedDisconnectRequestCount = 1;
   private static final int IDX_ReceivedSendDataRequestCount = 2;
   private static final int IDX_SentConnectRequestCount = 3;
   private static final int IDX_SentDisconnectRequestCount = 4;
   private static final int IDX_SentSendDataRequestCount = 5;
   private static final int IDX_ReceivedConnectIndicationCount = 6;
   private static final int IDX_ReceivedDisconnectIndicationCount = 7;
   private static final int IDX_ReceivedInDataIndicationCount = 8;
   private static final int IDX_SentConnectIndicationCount = 9;
   private static final int IDX_SentDisconnectIndicationCount = 10;
   private static final int IDX_SentInDataIndicationCount = 11;
   private static final int IDX_SessionCreationCount = 12;
   private static final int IDX_BufferAllocationCount = 13;
   private static final int IDX_ReceivedSendDataRequestBytes = 14;
   private static final int IDX_SentSendDataRequestBytes = 15;
   private static final int IDX_ReceivedInDataIndicationBytes = 16;
   private static final int IDX_SentInDataIndicationBytes = 17;
   /**
    * Highest valid index, so the list starts with room for IDX_MAX + 1 = 18 entries.
    */
   protected static final int IDX_MAX = 17;

   /**
    * Holds Long values only; initial capacity does not create entries, so it starts empty and is
    * filled by checkListSize.
    */
   private List m_countersList = new ArrayList(IDX_MAX + 1);	

   /**
    * Uses the default name and LayerCountersStatistic as the second argument to the base
    * constructor.
    */
   public StandardLayerCounters() {
      super(DEFAULT_NAME, LayerCountersStatistic.class);
   }

   /**
    * Lets a subclass pass its own name and interface class; a subclass may also use indices above
    * IDX_MAX, since the list grows to fit.
    */
   protected StandardLayerCounters(String name, Class mbeanItf) {
      super(name, mbeanItf);
   }
   
   public long getReceivedConnectRequestCount() {
      return getCounter(IDX_ReceivedConnectRequestCount);
   }

   public long getReceivedDisconnectRequestCount() {
      return getCounter(IDX_ReceivedDisconnectRequestCount);
   }

   public long getReceivedSendDataRequestCount() {
      return getCounter(IDX_ReceivedSendDataRequestCount);
   }

   public long getSentConnectRequestCount() {
      return getCounter(IDX_SentConnectRequestCount);
   }

   public long getSentDisconnectRequestCount() {
      return getCounter(IDX_SentDisconnectRequestCount);
   }

   public long getSentSendDataRequestCount() {
      return getCounter(IDX_SentSendDataRequestCount);
   }

   public long getReceivedConnectIndicationCount() {
      return getCounter(IDX_ReceivedConnectIndicationCount);
   }

   public long getReceivedDisconnectIndicationCount() {
      return getCounter(IDX_ReceivedDisconnectIndicationCount);
   }

   public long getReceivedInDataIndicationCount() {
      return getCounter(IDX_ReceivedInDataIndicationCount);
   }

   public long getSentConnectIndicationCount() {
      return getCounter(IDX_SentConnectIndicationCount);
   }

   public long getSentDisconnectIndicationCount() {
      return getCounter(IDX_SentDisconnectIndicationCount);
   }

   public long getSentInDataIndicationCount() {
      return getCounter(IDX_SentInDataIndicationCount);
   }

	public long getReceivedSendDataRequestBytes() {
      return getCounter(IDX_ReceivedSendDataRequestBytes);
	}

	public long getSentSendDataRequestBytes() {
      return getCounter(IDX_SentSendDataRequestBytes);
	}

	public long getReceivedInDataIndicationBytes() {
      return getCounter(IDX_ReceivedInDataIndicationBytes);
	}

	public long getSentInDataIndicationBytes() {
      return getCounter(IDX_SentInDataIndicationBytes);
	}


   public long getSessionCreationCount() {
      return getCounter(IDX_SessionCreationCount);
   }

   public long getBufferAllocationCount() {
      return getCounter(IDX_BufferAllocationCount);
   }

   public void incReceivedConnectRequestCount() {
      incCounter(IDX_ReceivedConnectRequestCount);
   }

   public void incReceivedDisconnectRequestCount() {
      incCounter(IDX_ReceivedDisconnectRequestCount);
   }

   /**
    * Counts one request and, through incDataCounter, adds the remaining bytes of data to the
    * matching byte total.
    */
   public void incReceivedSendDataRequestCount(ProtocolBuffer data) {
      incCounter(IDX_ReceivedSendDataRequestCount);
		incDataCounter(IDX_ReceivedSendDataRequestBytes, data);
   }

   public void incSentConnectRequestCount() {
      incCounter(IDX_SentConnectRequestCount);
   }

   public void incSentDisconnectRequestCount() {
      incCounter(IDX_SentDisconnectRequestCount);
   }

   public void incSentSendDataRequestCount(ProtocolBuffer data) {
      incCounter(IDX_SentSendDataRequestCount);
		incDataCounter(IDX_SentSendDataRequestBytes, data);
   }

   public void incReceivedConnectIndicationCount() {
      incCounter(IDX_ReceivedConnectIndicationCount);
   }

   public void incReceivedDisconnectIndicationCount() {
      incCounter(IDX_ReceivedDisconnectIndicationCount);
   }

   public void incReceivedInDataIndicationCount(ProtocolBuffer data) {
      incCounter(IDX_ReceivedInDataIndicationCount);
		incDataCounter(IDX_ReceivedInDataIndicationBytes, data);
   }

   public void incSentConnectIndicationCount() {
      incCounter(IDX_SentConnectIndicationCount);
   }

   public void incSentDisconnectIndicationCount() {
      incCounter(IDX_SentDisconnectIndicationCount);
   }

   public void incSentInDataIndicationCount(ProtocolBuffer data) {
      incCounter(IDX_SentInDataIndicationCount);
		incDataCounter(IDX_SentInDataIndicationBytes, data);
   }

   public void incSessionCreationCount() {
      incCounter(IDX_SessionCreationCount);
   }

   public void incBufferAllocationCount() {
      incCounter(IDX_BufferAllocationCount);
   }

   /**
    * Pads the list with zeros up to and including index. For example, on an empty list an index of
    * 14 adds 15 entries, 0 to 14. It is unsynchronized and is only called from getCounter, which
    * holds the lock.
    */
   private void checkListSize(int index) {	
      int size = m_countersList.size();
      if (index >= size) {
         for (int i = size; i < (index + 1); i++) {
            m_countersList.add(new Long(0));
         }
      }
   }	

   /**
    * A counter that has never been touched reads as 0, because checkListSize creates its slot
    * first.
    */
   protected synchronized long getCounter(int idx) {	
      checkListSize(idx);
      return ((Long) m_countersList.get(idx)).longValue();
   }

   protected  synchronized void incCounter(int idx) {
      // Calling getCounter while already holding the same lock is fine because Java monitors are
      // reentrant, and it also makes sure the slot exists before set.
      long c = getCounter(idx);
      m_countersList.set(idx,new Long(c + 1));
      updated();
   }

   /**
    * A null buffer changes nothing and skips updated(), but the event count from the caller's
    * incCounter is kept. For example, a buffer with 100 bytes remaining raises a byte total of 250
    * to 350.
    */
   protected  synchronized void incDataCounter(int idx, ProtocolBuffer data) {
      if (data != null) {
	      long c = getCounter(idx);
   	   m_countersList.set(idx, new Long(c + data.countRemaining()));
      	updated();
		}
   }
  
   public synchronized void reset() {
      // Zeroes only slots that already exist and keeps the list size; untouched counters still
      // read as 0 through checkListSize.
      for (int i = m_countersList.size() - 1; i >= 0; i--) {
         m_countersList.set(i, new Long(0));
      }
      super.reset();
   }
}
