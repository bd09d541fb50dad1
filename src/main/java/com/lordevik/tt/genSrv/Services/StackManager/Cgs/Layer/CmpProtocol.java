package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Layer state lives in the maps and configuration fields declared after the inner classes;
 * ContextCleaner, ConversationContext and PeerToPeerContext are non-static and read those fields
 * directly, while CmpWindow and CleanerAction are static and hold only their own data.
 */
public class CmpProtocol extends CgsAbstractProtocolLayer {
  /**
   * Defaults passed to the property reader in init when a key is absent; timing values are in
   * milliseconds and are copied into instance fields, so the running code reads the fields, not
   * these constants.
   */
  static public class CmpConst {
    // constants for buffer size
    static final int MAX_FRAME_SIZE = 512; // Maximum CMP frame size in bytes
    static final int MAX_HEADER_BLOCK_SIZE = 9;

    /**
     * Bounds the status-frame check in processStFrame: at most 1 + (256 + 7) / 8 = 33 bytes may
     * follow the acknowledge number, one window-length byte plus 32 bitmap bytes.
     */
    static final int MAX_RECEIVE_WINDOW_LENGTH = 256;

    // Constants for timeouts (in millis) and resend count
    static final int SEND_TIMEOUT = 3000;
    /**
     * DataTimeoutJob aborts once its tick count reaches this value; with 3 and a 3000 ms send
     * timeout, unanswered frames are resent at about 3 s and 6 s and the conversation is aborted
     * at about 9 s.
     */
    static final int RESENT_COUNT = 3;
    /**
     * Scales the random offset in doProcessStFrameEOC; at 0, Math.round(random * 0) is always 0,
     * so the resynchronized id equals the peer's acknowledge number.
     */
    static final int RESYNC_RANGE = 0;
    /**
     * Number of frames sent per DataBlockJob run; the last frame of each burst carries a status
     * request.
     */
    static final int FRAMES_BEFORE_STATUS = 6;
    /**
     * How long a closed conversation stays ZOMBIE before it counts as TERMINATED, and also the
     * sleep period of the ContextCleaner.
     */
    static final int ZOMBIE_DELAY = 60000;
    /**
     * An open conversation with no received frame for longer than this is reported INACTIVE; 0
     * disables the check.
     */
    static final int INACTIVITY_TIMEOUT = 120000;
    /**
     * An open conversation older than this since creation is reported OLD regardless of activity;
     * 0 disables the check.
     */
    static final int MAX_ACTIVITY_TIMEOUT = 600000;
    
    // Range of conversation ids accepted as new conversations
    static final int ALLOWED_CONVERSATION_IDENTIFIER_RANGE = 500;
    
    // Default size for the thread pool
    static final int THREAD_POOL_SIZE = 10;
    /**
     * First conversation id handed out and first id accepted as a new conversation by each new
     * PeerToPeerContext.
     */
    static final int STARTING_CONV_ID = 0;  // may NOT exceed 65535

    /**
     * Used as the size of each conversation's receive CmpWindow, so it limits how far ahead of the
     * first missing sequence a frame may arrive and still be stored.
     */
    static final int VALID_CONV_ID_RANGE = 255;

    /**
     * When true, terminateConnection also queues a ForwardTerminateConnectionJob that tears down
     * the lower session.
     */
    static final boolean FORWARD_TERMINATE_CONNECTION = false;
    /**
     * When true, closeConversation sends an end-of-conversation data frame and leaves closure to
     * the peer instead of replying with a close status at once.
     */
    static final boolean GRACEFULLY_CLOSE_CONVERSATION = false;
  }

  /** internal thread periodically removing terminated conversations */
  protected class ContextCleaner extends Thread {
    /**
     * Pairs registered when a conversation is created or renumbered; every access synchronizes on
     * the set itself because addConversation runs on protocol threads while run iterates on the
     * cleaner thread.
     */
    private final Set<CleanerAction> mCleanerActions = new HashSet<CleanerAction>();

    /**
     * Daemon thread, so it does not keep the JVM alive; getContext() is called here, so the
     * layer's context must already be set when start() builds the cleaner.
     */
    ContextCleaner() {
      setName("Tread-" + getContext().getName() + "-ContextCleaner");
      setDaemon(true);
    }

    /** adds a potential zombie conversation to the ContextCleaner */
    public void addConversation(PeerToPeerContext peerContext, int conversationId) {
      // Adding a pair that is already present has no effect, since the set holds one entry per
      // registration object and each call creates a new one.
      synchronized (mCleanerActions) {
        mCleanerActions.add( new CleanerAction(peerContext, conversationId));
      }
    }

    /** the run method of the thread */
    public void run() {
      // Each pass sleeps mZombieDelay and then asks every registered peer context to re-evaluate
      // its conversation; an entry is dropped only once the conversation is gone from the peer's
      // map, which happens after it reaches TERMINATED, so a conversation closed at time t is
      // removed on the first pass after t + mZombieDelay.
      while (true) {
        try {
          Thread.sleep(mZombieDelay);
          synchronized (mCleanerActions) {
            if (mCleanerActions.size() > 0) {
                
              for( Iterator<CleanerAction> it = mCleanerActions.iterator(); it.hasNext(); ) {
                CleanerAction action = it.next();
                PeerToPeerContext context = action.getPeerContext();
                int id = action.getConversationId();
                // May abort an INACTIVE or OLD conversation, which then stays in the map as ZOMBIE
                // and is removed on a later pass.
                context.updateConversationStatus(id);
                if (context.getConversationContext(id) == null) {
                  it.remove();
                }
              }
            }
          }
        } catch ( InterruptedException ex ) {
          // just exit
          return;
        } catch ( RuntimeException ex ) {
          logEvent(ex);
          log(8, "ContextCleaner.run", ex);
        }
      }
    }

    /**
     * Returns the live set; callers that iterate it must synchronize on it as run does.
     */
    public Set<CleanerAction> getCleanerActions() {
      return mCleanerActions;
    }
  }

  /** class packing ConversationId and PeerToPeerContext for later cleaning */
  protected static class CleanerAction {
    private final PeerToPeerContext mPeerContext;
    private final int mConversationId;

    public CleanerAction(PeerToPeerContext peerContext, int conversationId) {
      mPeerContext = peerContext;
      mConversationId = conversationId;
    }

    public int getConversationId() {
      return mConversationId;
    }
    public PeerToPeerContext getPeerContext() {
      return mPeerContext;
    }
  }

  /** Window manager */
  private static class CmpWindow {

    private int mBase;
    private final int mSize;
    private final BitSet mBitmap;
    private int mWindowLength;

    /**
     * Negative values are rejected; size is how many sequences starting at base are accepted.
     */
    public CmpWindow(int base, int size) {
      if( 0 > base) {
        throw new IllegalArgumentException("Invalid base");
      }
      if( 0 > size) {
        throw new IllegalArgumentException("Invalid size");
      }
      mBase = base;
      mSize = size;
      mBitmap = new BitSet(size);
      mWindowLength = 0;
    }

    /**
     * Returns false for a value below the base (already delivered) or at or beyond base + size,
     * and true otherwise, including a repeat of a value already marked. Example with base 0:
     * adding 0 moves the base to 1; adding 3 marks bit 2 and sets the length to 3; adding 1 marks
     * bit 0, and compaction shifts one place, giving base 2, length 2, bit 1 set for sequence 3;
     * adding 2 then clears everything and leaves base 4, length 0.
     */
    public boolean addInteger(int value) {
      if( 0 > value) {
        throw new IllegalArgumentException("Invalid size");
      }
      int relativeValue = value - mBase;
      if ((relativeValue < 0) || (relativeValue >= mSize)) {
        return false;
      }
      // Fast path for in-order arrival with nothing buffered: only the base advances and the
      // bitmap is untouched.
      if ((0 == mWindowLength) && (0 == relativeValue)) {
        mBase++;
      } else {
        mBitmap.set(relativeValue);
        mWindowLength = Math.max(mWindowLength,relativeValue + 1);
        compactBitmap();
      }
      return true;
    }

    public int getBase() {
      return mBase;
    }

    public int getWindowLength() {
      return mWindowLength;
    }

    /**
     * Packs bits byteNumber*8 to byteNumber*8+7 least significant first, the order processStFrame
     * decodes; for example, bits 1 and 2 set in byte 0 give the value 6.
     */
    public int getBitmapByte(int byteNumber) {
      if( 0 > byteNumber) {
        throw new IllegalArgumentException("Invalid size");
      }
      int result = 0;
      int mask = 1;
      // Bits beyond the window read as clear, so the last byte is zero-padded when the length is
      // not a multiple of 8.
      for (int it = byteNumber * 8; it < (byteNumber + 1) * 8; it++) {
        if (mBitmap.get(it)) {
          result |= mask;
        }
        mask <<= 1;
      }
      return result;
    }

    /**
     * Counts the set bits at the start of the window, shifts the remaining bits down by that
     * count, clears the vacated top bits, and advances the base by the same count, so the base
     * always lands on the next missing sequence.
     */
    private void compactBitmap() {
      int offset = 0;
      while ((offset < mWindowLength) && mBitmap.get(offset)) {
        offset++;
      }
      if (0 == offset) {
        return;
      }
      if (offset < mWindowLength) {
        int last = mWindowLength - offset;
        for (int it = 0; it < last; it++) {
          if (mBitmap.get(it + offset)) {
            mBitmap.set(it);
          } else {
            mBitmap.clear(it);
          }
        }
        for (int it = last; it < mWindowLength; it++) {
          mBitmap.clear(it);
        }
      } else {
        for (int it = 0; it < mWindowLength; it++) {
          mBitmap.clear(it);
        }
      }
      mBase += offset;
      mWindowLength -= offset;
    }
  }

  /** internal class used to manage conversations */
  private class ConversationContext {

    /** upper session */
    ProtocolSession mUpperSession;
    /** conversations ID */
    int mConversationId;
    /** conversation direction */
    private final boolean mIsInitiator;
    /** called sub address */
    private int mCalledSubAddr;
    /** calling sub address */
    private int mCallingSubAddr;
    /** the opened time stamp */
    private final long mOpenedTimeStamp;
    /** the closed time stamp */
    private long mClosedTimeStamp;
    /** the last activity time stamp */
    private long mLastActivityTimeStamp;
    /** current block to generate at the correct number at the application layer */
    private int mCurrentBlockStartIndex;
    /** end of block List */
    private SortedSet<Integer> mEndOfBlock;
    /** the input recieved data */
    private Map<Integer,ProtocolBuffer> mInputData;
    /** the current receive window */
    private CmpWindow mInputWindow;
    /** the reason code */
    private int mReasonCode;

    /**
     * Guards mOutputData, mNextSequence and mTimeoutCount wherever they are reset or updated
     * together.
     */
    final Object mOutputDataSynchro = new Object();
    /** the sent data waiting for acknowledgement */
    Map<Integer,ProtocolBuffer> mOutputData;

    /** index for sending next frame */
    private volatile int mNextSequence;
    /**
     * Consecutive DataTimeoutJob ticks without any frame from the peer; reset to 0 by every
     * received data or status frame.
     */
    int mTimeoutCount;
    /** PeerContext */
    final PeerToPeerContext mPeerContext;

    /** Concurrent Data management Jobs
     * All job treatments must lock-on mConcurrentLock */
    Object mConcurrentLock = new Object();
    /**
     * Blocks waiting while mDataBlockJob is busy; they run in FIFO order when the current job
     * finds its buffer exhausted.
     */
    ConcurrentLinkedQueue< DataBlockJob> mDataBlockJobsQueue;
    /**
     * The job currently owning the send path; null means idle, and sendBlock submits a new job
     * directly only in that case.
     */
    DataBlockJob mDataBlockJob = null;

    /** callable Future */
    Future<?> mDataBlockFuture;

    /** Periodic time out handle */
    ScheduledFuture<?> mTimeoutFuture;
    
    /**
     * Periodic task that resends the highest outstanding frame with a status request until the
     * peer answers, and aborts after mResentCount ticks.
     */
    class DataTimeoutJob implements Runnable {
        
        private ProtocolSession mLocalLowerSession;
        
        private ScheduledFuture<?> mFuture;
        
        public DataTimeoutJob( ProtocolSession lowerSession) {
            mLocalLowerSession = lowerSession;
        }

        /**
         * Must be set right after scheduling so the job can cancel its own periodic run once
         * nothing is outstanding.
         */
        public void setFuture( ScheduledFuture<?> future) {
            mFuture = future;
        }
        
        public void run() {
            String functionName = "DataTimeoutJob.process";
            enterFunction(functionName, mLocalLowerSession, mUpperSession);
            
            // Incremented outside the lock on every tick; a received frame resets it, so only
            // ticks with no traffic in between count toward the abort.
            mTimeoutCount++;
            int lastSequence;
            try {
                lastSequence = -1;
                synchronized (mOutputDataSynchro) {
                    // Everything has been acknowledged, so the job cancels its own schedule and
                    // does nothing more.
                    if (mOutputData.isEmpty()) {
                        if( null != mFuture) {
                            mFuture.cancel(false);
                            log(2, functionName, mLocalLowerSession, mUpperSession, "DataTimeoutJob \"" + this + "\" finished");
                        }
                        return;
                    }
                    if (mTimeoutCount >= mResentCount) {
                        String reason = "Remote unreachable";
                        log(8, functionName, mLocalLowerSession, mUpperSession, reason);
                        // Hands the reason to throwProtocolException; a ProtocolException reaching
                        // the catch below aborts the conversation and stops this schedule.
                        throwProtocolException(createSession(), reason);
                    }
                    // Finds the highest outstanding sequence; resending only that frame, with a
                    // status request, makes the peer report its whole window, which triggers a
                    // ResendDataJob for any other gaps.
                    Iterator<Integer> iter = mOutputData.keySet().iterator();
                    while (iter.hasNext()) {
                        Integer iterSeq = iter.next();
                        if (iterSeq > lastSequence) {
                            lastSequence = iterSeq;
                        }
                    }
                }
                if (lastSequence >= 0) {
                    // Looked up again outside the lock, so an acknowledgement that arrived in
                    // between yields null and the resend is skipped.
                    ProtocolBuffer tmpData = getOutputData(lastSequence);
                    if (null != tmpData) {
                        if (canDebug(8)) {
                            log(8, functionName, mLocalLowerSession, mUpperSession,
                                    "timeout: resending sequence " + lastSequence);
                        }
                        // shutdownNow interrupts pool threads; the check avoids sending a frame
                        // while the layer stops.
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        resendDataFrame(tmpData, true);
                    } else {
                        if (canDebug(8)) {
                            log(8, functionName, mLocalLowerSession, mUpperSession, 
                                    "timeout: already acknowledged frame (ack: " + lastSequence + "), ignoring");
                        }
                    }
                }
            } catch (ProtocolException except) {
                setConversationAsAborted(Reason.NOT_SPECIFIED);
                if( null != mFuture) {
                    mFuture.cancel(false);
                    log(2, functionName, mLocalLowerSession, mUpperSession, "DataTimeoutJob \"" + this + "\" finished");
                }
            } finally {
                exitFunction(functionName, mLocalLowerSession, mUpperSession);
            }
        }
    }

    // class used to manage block send
    class DataBlockJob implements Runnable {

      private ProtocolBuffer mBuffer;
      private boolean mEndConversation;
      private boolean mDone;

      public DataBlockJob(ProtocolBuffer buffer, boolean endConversation) {
        mBuffer = buffer;
        mEndConversation = endConversation;
        mDone = false;
      }


      public void run() {
        String functionName = "DataBlockJob.run";
        ProtocolSession lowerSession = mPeerContext.getLowerSession();
        enterFunction(functionName, lowerSession, mUpperSession);
        try {

          // mDone is set only after the frame that empties the buffer, so a block is handed over
          // only after its last burst has been acknowledged and this job rerun.
          synchronized (mConcurrentLock) {
            // check if there is something to do
            if ((mBuffer.countRemaining() == 0) && mDone) {
              // manage next job if any
              if (mDataBlockJobsQueue.isEmpty()) {
                mDataBlockJob = null;
              } else {
                // Passes ownership to the next queued block and starts it on the pool.
                mDataBlockJob = mDataBlockJobsQueue.remove();
                mDataBlockFuture = mJobsScheduler.submit(mDataBlockJob);
              }
              return;
            }
          }

          // send up to mFramesBeforeStatus frames, the last one requesting a status
          int frameSentBeforeStatus = 0;
          while (frameSentBeforeStatus < mFramesBeforeStatus) {
            int remaining = mBuffer.countRemaining();
            // remaining is measured before this frame is built, so the status request is forced on
            // the last frame of the burst or when the buffer was already empty; sendDataFrame
            // itself adds EOB and SR to the frame that empties the buffer.
            boolean statusRequestFlag = (frameSentBeforeStatus == mFramesBeforeStatus - 1)
                    || (remaining == 0);
            // be sure that eoc are set only at the end of the buffer
            sendDataFrame(mBuffer, statusRequestFlag, (remaining == 0) ? mEndConversation : false);
            if (mBuffer.countRemaining() == 0) {
              synchronized (mConcurrentLock) {
                mDone = true;
              }
              break;
            }
            frameSentBeforeStatus++;
          }

          // A timeout job is scheduled after every burst, including the last one, so the final
          // frames are resent too until acknowledged.
          DataTimeoutJob dataTimeoutJob = new DataTimeoutJob( lowerSession);
          synchronized (mConcurrentLock) {
            // Fixed-rate schedule: the first tick fires one send timeout after the burst, then one
            // per send timeout.
            mTimeoutFuture = mJobsScheduler.scheduleAtFixedRate( dataTimeoutJob, mSendTimeout, mSendTimeout,
                    TimeUnit.MILLISECONDS);
            dataTimeoutJob.setFuture(mTimeoutFuture);
          }

          if (canDebug(8)) {
            StringBuilder status = new StringBuilder("Conversation 0x").append(
                    Integer.toHexString(mConversationId)).append(": ").append(
                    mBuffer.countRemaining()).append(" byte(s) remaining to send, " + "waiting acknowledgement");
            log(8, functionName, lowerSession, mUpperSession, status.toString());
          }

        } catch (ProtocolException e) {
          // if it came from the output job, abort the conversation
          if (false == mEndConversation) {
            log(32, functionName, lowerSession, mUpperSession, "aborting conversation 0x"
                    + Integer.toHexString(mConversationId) + " (" + e.getMessage() + ")");
            setConversationAsAborted(Reason.NOT_SPECIFIED);
          }
        } finally {
          exitFunction(functionName, lowerSession, mUpperSession);
        }
      }

      /**
       * This allow reSubmit this job in the list
       */
      public void resetData() {
        mBuffer.setPos(0);
        synchronized (mConcurrentLock) {
          mDone = false;
        }
      }
    }

    /**
     * Routed through the same mDataBlockJob slot as data blocks, so the lower session is torn down
     * only after the blocks queued before it have been handed over.
     */
    class ForwardTerminateConnectionJob extends DataBlockJob {
      private boolean mForwardDone = false;
      private ProtocolSession mSession;
      private Object mForwardDoneLock = new Object();

      public ForwardTerminateConnectionJob(ProtocolSession session) {
        super(null, false);
        mSession = session;
      }

      public void run() {
        try {
          // Unmapping the lower session first means frames still arriving on it are dropped by
          // upData instead of reaching aborted conversations.
          mLowerSessionToPeerContext.remove(mSession);
          mPeerContext.closeAllConversations();
          passDownTerminateRequest(mSession);
          // session is never closed
          // (unbinding doesn't depend only on this protocol)
        } catch (ProtocolException except) {
          // silently ignored
        } catch (StackTopologyException except) {
          // silently ignored
        } finally {
          // Completion is signalled in finally so waitCompletion returns even when the terminate
          // request fails.
          synchronized (mForwardDoneLock) {
            mForwardDone = true;
            mForwardDoneLock.notifyAll();
          }
        }
      }

      /**
       * Blocks the calling thread until run has finished; returns at once if it already has, and
       * gives up silently if interrupted.
       */
      public void waitCompletion() {
        synchronized (mForwardDoneLock) {
          if (false == mForwardDone) {
            try {
              mForwardDoneLock.wait();
            } catch (InterruptedException except) {
            }
          }
        }

      }
      /**
       * Overridden to do nothing because this job has no buffer to rewind.
       */
      public void resetData() {
      }
    }

    // class used in the case of a resend task
    class ResendDataJob implements Runnable {

      /**
       * Sequence numbers the peer reported missing, in ascending order as built by processStFrame.
       */
      List<Integer> mResendFrameList;

      public ResendDataJob(List<Integer> resendFrameList) {
        mResendFrameList = resendFrameList;
      }

      public void run() {
        String functionName = "ResendDataJob.process";
        ProtocolSession lowerSession = mPeerContext.getLowerSession();
        log(8, functionName, lowerSession, mUpperSession, "resending packets for conversation 0x"
                + Integer.toHexString(mConversationId));
        try {
          int size = mResendFrameList.size();
          for (int i = 0; i < size; i++) {
            int sequenceNumber = mResendFrameList.get(i);
            ProtocolBuffer tmpData = getOutputData(sequenceNumber);
            if (null == tmpData) {
              log(8, functionName, lowerSession, mUpperSession, "request for an already acknowledged frame (ack: " + sequenceNumber
                      + "), ignoring");
            } else {
              // Only the last resent frame carries a status request, so the peer answers once for
              // the whole batch.
              resendDataFrame(tmpData, (i == size - 1));
            }
          }
        } catch (ProtocolException except) {
          log(8, functionName, lowerSession, mUpperSession, "unable to resend data:"
                  + except);
        }
      }
    }

    /** constructor */
    public ConversationContext(PeerToPeerContext peerContext, int id, boolean isInitiator) {
      // A new conversation starts with its receive window at 0 of width mValidConvIdRange, no
      // subaddresses (-1) and no reason code (-1); resetOutputData then prepares the send side at
      // sequence 0.
      mPeerContext = peerContext;
      mUpperSession = null;
      mConversationId = id;
      mOpenedTimeStamp = System.currentTimeMillis();
      mClosedTimeStamp = 0;
      mLastActivityTimeStamp = mOpenedTimeStamp;
      mReasonCode = -1;
      mIsInitiator = isInitiator;
      mCallingSubAddr = -1;
      mCalledSubAddr = -1;
      mInputData = new TreeMap<Integer,ProtocolBuffer>();
      mCurrentBlockStartIndex = 0;
      mEndOfBlock = new TreeSet<Integer>();
      mInputWindow = new CmpWindow(0, mValidConvIdRange);
      mDataBlockJobsQueue = new ConcurrentLinkedQueue<DataBlockJob>();
      resetOutputData();
    }

    /** showing that this context was initiated locally */
    public boolean isInitiator() {
      return mIsInitiator;
    }

    public void setUpperSession(ProtocolSession upperSession) {
      mUpperSession = upperSession;
    }

    /**
     * Unmaps the upper session from both layer maps before forgetting it, so downData and
     * terminateConnection no longer find this conversation.
     */
    public void removeUpperSession() {
      mUpperSessionToConversationContext.remove(mUpperSession);
      mUpperSessionToPeerContext.remove(mUpperSession);
      mUpperSession = null;
    }
    
    /** close this peerContext removing it from the stored context */
    public void closePeerSession() {
        ProtocolSession lowerSession = mPeerContext.getLowerSession();
        ForwardTerminateConnectionJob job = new ForwardTerminateConnectionJob(lowerSession);
        synchronized (mConcurrentLock) {
          if (mDataBlockJob == null) {
            mDataBlockJob = job;
            mDataBlockFuture = mJobsScheduler.submit(mDataBlockJob);
          } else {
            mDataBlockJobsQueue.add(job);
          }
        }
        job.waitCompletion();
      }

    /** get the Status of this conversation */
    public int getConversationStatus() {
      String functionName = "getConversationStatus";
      ProtocolSession lowerSession = mPeerContext.getLowerSession();
      ProtocolSession upperSession = mUpperSession;
      enterFunction(functionName, lowerSession, upperSession);
      try {
        long currentTimeStamp = System.currentTimeMillis();
        // check if there is a closure
        if (0 == mClosedTimeStamp) {
          if ((mInactivityTimeout != 0) && (mLastActivityTimeStamp + mInactivityTimeout < currentTimeStamp)) {
            if (canDebug(2)) {
              log(2, functionName, lowerSession, upperSession, "status for conversation 0x"
                      + Integer.toHexString(mConversationId) + ": INACTIVE");
            }
            return ConversationState.INACTIVE;
          }
          if ((mMaxActivityTimeout != 0) && (mOpenedTimeStamp + mMaxActivityTimeout < currentTimeStamp)) {
            if (canDebug(2)) {
              log(2, functionName, lowerSession, upperSession, "status for conversation 0x"
                      + Integer.toHexString(mConversationId) + ": OLD");
            }
            return ConversationState.OLD;
          }
          if (canDebug(2)) {
            log(2, functionName, lowerSession, upperSession, "status for conversation 0x"
                    + Integer.toHexString(mConversationId) + ": ACTIVE");
          }
          return ConversationState.ACTIVE;
        }
        if (mClosedTimeStamp + mZombieDelay > currentTimeStamp) {
          if (canDebug(2)) {
            log(2, functionName, lowerSession, upperSession, "status for conversation 0x"
                    + Integer.toHexString(mConversationId) + ": ZOMBIE");
          }
          return ConversationState.ZOMBIE;
        }
        if (canDebug(2)) {
          log(2, functionName, lowerSession, upperSession, "status for conversation 0x"
                  + Integer.toHexString(mConversationId) + ": TERMINATED");
        }
        return ConversationState.TERMINATED;
      } finally {
        exitFunction(functionName, lowerSession, upperSession);
      }
    }

    /** set a conversation as aborted */
    public void setConversationAsAborted(int reasonCode) {
      if (0 == mClosedTimeStamp) {
        mClosedTimeStamp = System.currentTimeMillis();
        mReasonCode = reasonCode;
        mInputData = new TreeMap<Integer,ProtocolBuffer>();
        mCurrentBlockStartIndex = 0;
        mEndOfBlock = new TreeSet<Integer>();
        mInputWindow = new CmpWindow(0, mValidConvIdRange);
        resetOutputData();
        notifyDisconnection();
      }
    }

    /** set a conversation as closed */
    public void setConversationAsClosed(boolean notifyDisconnectionFlag) {
      if (0 == mClosedTimeStamp) {
        mClosedTimeStamp = System.currentTimeMillis();
        mReasonCode = Reason.NORMAL_DISCONNECT;
        if (true == notifyDisconnectionFlag) {
          notifyDisconnection();
        }
      }
    }

    /** close this conversation removing it from the stored context */
    public void closeConversation() {
      String functionName = "closeConversation";
      ProtocolSession lowerSession = mPeerContext.getLowerSession();
      ProtocolSession upperSession = mUpperSession;
      enterFunction(functionName, lowerSession, upperSession);
      try {

        // if the end of conversation is not gracefull, sent it directly
        // else (just raise eoc flag) and the peer will make the closure
        // (like in the TCP protocol)
        log(8, functionName, lowerSession, upperSession, "closing conversation 0x"
                + Integer.toHexString(mConversationId));
        // Non-graceful close: unmap the upper session, mark the conversation closed, and send an
        // end-of-conversation status whose acknowledge number is the receive base, telling the
        // peer how much was received.
        if (false == mGracefullyCloseConversation) {
          // Runs before setConversationAsClosed, so mUpperSession is already null and
          // notifyDisconnection inside it passes nothing up.
          removeUpperSession();
          setConversationAsClosed(true);
          mPeerContext.closeConversationReply(mConversationId, mReasonCode, mInputWindow.getBase(), mIsInitiator);
        } else {
          // Graceful close sends an empty block flagged end-of-conversation, which DataBlockJob
          // turns into a data frame with EOC, EOB and SR set.
          ProtocolBuffer buf = new ProtocolBuffer();
          buf.initDown(null);
          sendBlock(buf, true);
          removeUpperSession();
        }
      } finally {
        exitFunction(functionName, lowerSession, upperSession);
      }
    }

    /** send a close request to the other peer */
    public void abortConversation(int reasonCode, String reasonStr, int debugLevel, String functionName) {
      if (canDebug(debugLevel)) {
        log(debugLevel, functionName, mPeerContext.getLowerSession(), mUpperSession,
                "aborting conversation 0x" + Integer.toHexString(mConversationId) + ": " + reasonStr);
      }
      setConversationAsAborted(reasonCode);
      mPeerContext.closeConversationReply(mConversationId, mReasonCode, 0, mIsInitiator);
    }

    /** add some input data to this conversation */
    public boolean addInputData(int sequence, ProtocolBuffer data) {
      boolean result = false;
      if (mInputWindow.addInteger(sequence)) {
        Integer sequenceNumber = sequence;
        if (mInputData.isEmpty() || !mInputData.containsKey(sequenceNumber)) {
          mInputData.put(sequenceNumber, data);
          result = true;
        }
      }
      return result;
    }

    /** get the current input data block if any */
    public ProtocolBuffer getInputDataBlock() {
      // A block is ready only when its earliest end-of-block mark lies below the window base,
      // meaning every frame up to the mark has arrived. Example: frames 0, 1 and 2 with EOB on 2
      // move the base to 3, so 2 < 3 and frames 0 to 2 are merged, with the next block starting at
      // 3.
      if (mInputData.isEmpty() || mEndOfBlock.isEmpty() || (mEndOfBlock.first() >= mInputWindow.getBase())) {
        return null;
      }
      Integer blockMarkNumber = mEndOfBlock.first();
      int endBlock = blockMarkNumber;
      ProtocolBuffer resultBuffer = null;
      for (int i = mCurrentBlockStartIndex; i <= endBlock; i++) {
        Integer sequenceNumber = i;
        if (mInputData.containsKey(sequenceNumber)) {
          ProtocolBuffer currentChunk = mInputData.get(sequenceNumber);
          // The first chunk becomes the result buffer and later chunks are appended to it and
          // returned to the pool, so the merged block reuses the first frame's storage.
          if (null == resultBuffer) {
            resultBuffer = currentChunk;
            resultBuffer.setDataStart();
            resultBuffer.passUp();
          } else {
            resultBuffer.writeTrailerFromBuffer(currentChunk, currentChunk.countRemaining(), false);
            // this frame has been merged, return it to the buffer pool
            currentChunk.returnToPool();
          }
          mInputData.remove(sequenceNumber);
        }
      }
      mCurrentBlockStartIndex = endBlock + 1;
      mEndOfBlock.remove(blockMarkNumber);
      return resultBuffer;
    }

    /** reset the output data  */
    private void resetOutputData() {
        // Also discards queued blocks; the send sequence restarts at 0, which makes the next frame
        // carry the subaddress header again.
        synchronized (mOutputDataSynchro) {
          mOutputData = new TreeMap<Integer,ProtocolBuffer>();
          mDataBlockJobsQueue.clear();
          mNextSequence = 0;
          mTimeoutCount = 0;
        }
    }

    /**
     * Removes the individually acknowledged frames reported in a status bitmap; unknown numbers
     * are ignored by the map.
     */
    public void acknowledgedFrames(ProtocolSession lowerSession, ProtocolSession upperSession, List<Integer> framesList) {
      String functionName = "ConversationContext.acknowledged";
      StringBuilder tmp = new StringBuilder("Acknowledged frames: ");
      synchronized (mOutputDataSynchro) {
        for (Integer frameNumber : framesList) {
          mOutputData.remove(frameNumber);
          tmp.append(frameNumber).append(",");
        }
      }
      log(8, functionName, lowerSession, upperSession, tmp.toString());
    }

    /** acknowledge data sent before sequence */
    public void acknowledgedFramesUpTo(int sequence, boolean resetAck) {
      // Removes every outstanding frame numbered below sequence, since the peer's acknowledge
      // number is its first missing frame.
      synchronized (mOutputDataSynchro) {
        Iterator<Integer> iter = mOutputData.keySet().iterator();
        while (iter.hasNext()) {
          if (iter.next() < sequence) {
            iter.remove();
          }
        }
      }
      // When the status carried no window and nothing is outstanding, the burst is complete: the
      // timeout is cancelled and the block job is rerun to send its next burst or hand over to the
      // next block.
      if ((true == resetAck) && mOutputData.isEmpty()) {
        Future<?> dataBlockFuture = null;
        synchronized (mConcurrentLock) {
          if( null != mTimeoutFuture) {
            mTimeoutFuture.cancel(false);
          }
          if (null != mDataBlockJob) {
            dataBlockFuture = mDataBlockFuture;
          }
        }
        // Waiting for the previous run first keeps two runs of the same job from overlapping;
        // exceptions from that run are ignored because its own handler already dealt with them.
        if( null != dataBlockFuture) {
            try {
              dataBlockFuture.get();
            } catch (InterruptedException except) {
              // silently ignored
            } catch (ExecutionException except) {
              // silently ignored
            }
            synchronized (mConcurrentLock) {
              if (null != mDataBlockJob) {
                mDataBlockFuture = mJobsScheduler.submit(mDataBlockJob);
              }
            }
        }
      }
    }

    /** add some output data */
    public void addOutputData(ProtocolBuffer data) {
      // Called by sendDataFrame after it read mNextSequence; sends go through one job at a time
      // per conversation, so the stored key matches the sequence written into the frame.
      synchronized (mOutputDataSynchro) {
        mOutputData.put(mNextSequence,data);
        mNextSequence++;
      }
    }

    /** change conversation id */
    public void changeId(int newConversationId) {
      // Renumbering restarts the output at sequence 0; unacknowledged frames are dropped and the
      // current block is rewound and resubmitted, so it is resent in full under the new id.
      mConversationId = newConversationId;
      synchronized (mOutputDataSynchro) {
        mOutputData.clear();
        mNextSequence = 0;
        mTimeoutCount = 0;
      }
      Future<?> dataBlockFuture = null;
      synchronized (mConcurrentLock) {
        if( null != mTimeoutFuture) {
          mTimeoutFuture.cancel(false);
        }
        if (null != mDataBlockJob) {
          dataBlockFuture = mDataBlockFuture;
        }
      }
      if( null != dataBlockFuture) {
        try {
          dataBlockFuture.get();
        } catch (InterruptedException except) {
          // silently ignored
        } catch (ExecutionException except) {
          // silently ignored
        }
        synchronized (mConcurrentLock) {
          if( null != mDataBlockJob) {
            mDataBlockJob.resetData();
            mDataBlockFuture = mJobsScheduler.submit(mDataBlockJob);
          }
        }
      }
    }

    /** get some data to resend */
    public ProtocolBuffer getOutputData(int sequence) {
      synchronized (mOutputDataSynchro) {
        return mOutputData.get(sequence);
      }
    }

    /** dispatch a frame received for this conversation */
    public void processFrame(int headerFlags, ProtocolBuffer data, boolean isDataFrame) {
      String functionName = "processFrame";
      ProtocolSession lowerSession = mPeerContext.getLowerSession();
      ProtocolSession upperSession = mUpperSession;
      // INACTIVE and OLD conversations are aborted on the spot with a close reply; ACTIVE, ZOMBIE
      // and TERMINATED ones go on to frame processing.
      int conversationStatus = getConversationStatus();
      switch (conversationStatus) {
        case ConversationState.INACTIVE:
          log(8, functionName, lowerSession, upperSession, "conversation 0x"
                  + Integer.toHexString(mConversationId) + " inactive, aborting");
          mPeerContext.closeConversationReply(mConversationId, Reason.NOT_SPECIFIED, 0, mIsInitiator);
          setConversationAsAborted(Reason.NOT_SPECIFIED);
          break;
        case ConversationState.OLD:
          log(8, functionName, lowerSession, upperSession, "conversation 0x"
                  + Integer.toHexString(mConversationId) + " too old, aborting");
          mPeerContext.closeConversationReply(mConversationId, Reason.NOT_SPECIFIED, 0, mIsInitiator);
          setConversationAsAborted(Reason.NOT_SPECIFIED);
          break;
        default:
          if (isDataFrame) {
            processDtFrame(headerFlags, data, conversationStatus, lowerSession, upperSession);
          } else {
            processStFrame(headerFlags, data, conversationStatus, lowerSession, upperSession);
          }
      }
    }

    /** manage data frame */
    private void processDtFrame(int headerFlags, ProtocolBuffer data, int conversationStatus, 
            ProtocolSession lowerSession, ProtocolSession upperSession) {
        
      String functionName = "processDtFrame";
      
      enterFunction(functionName, lowerSession, upperSession);
      try {
        // Manage rogue packet
        if (0 != (headerFlags & Mask.QUALIFIED_DATA_BIT)) {
          abortConversation(Reason.NOT_SPECIFIED, "qualified data are not supported", 16, functionName);
          return;
        }
        // Any well-formed frame counts as activity and resets the resend tick count.
        mTimeoutCount = 0;
        mLastActivityTimeStamp = System.currentTimeMillis();

        int sequenceNumber;
        boolean isStatusRequest = (0 != (headerFlags & Mask.STATUS_REQUEST_BIT));
        boolean isEndOfConversation = (0 != (headerFlags & Mask.END_OF_CONVERSATION_BIT));
        boolean isEndOfBlock = (0 != (headerFlags & Mask.END_OF_BLOCK_BIT));
        // Only an ACTIVE conversation stores data; a ZOMBIE or TERMINATED one skips straight to
        // the status reply, which then carries EOC and the reason code.
        if (ConversationState.ACTIVE == conversationStatus) {
          // check logical coherency between data headers
          if (isEndOfConversation && (!isEndOfBlock || !isStatusRequest)) {
            log(16, functionName, lowerSession, upperSession, "misformed header in conversation 0x"
                    + Integer.toHexString(mConversationId) + " (EOB and SR must be set when EOC is set)");
            setConversationAsAborted(Reason.NOT_SPECIFIED);
            return;
          }
          // A zero-sequence frame carries a session-flags byte followed by an optional calling and
          // then called subaddress; the responder records them, while the initiator checks them
          // against the values it sent.
          if (0 != (headerFlags & Mask.ZERO_SEQUENCE_BIT)) {
            int mCalledTempSubAddr, mCallingTempSubAddr;
            sequenceNumber = 0;
            short sessionFlags = data.readUByte();
            // check flags:
            if (0 != (sessionFlags & Mask.PIGGY_BACKED_BIT)) {
              abortConversation(Reason.NOT_SPECIFIED, "piggy backing is not supported", 16, functionName);
              return;
            }
            if (0 != (sessionFlags & Mask.ROUTING_DATA_BIT)) {
              abortConversation(Reason.NOT_SPECIFIED, "routing data is not supported", 16, functionName);
              return;
            }
            if (0 != (sessionFlags & Mask.CALLING_SUBADDR_BIT)) {
              if (false == mIsInitiator) {
                mCallingSubAddr = data.readUInt16();
              } else {
                mCallingTempSubAddr = data.readUInt16();
                if (mCallingTempSubAddr != mCallingSubAddr) {
                  abortConversation(Reason.NOT_SPECIFIED, "calling subAddress " + mCallingTempSubAddr + " is different of "
                          + mCallingSubAddr, 16, functionName);
                  return;
                }
              }
            }
            if (0 != (sessionFlags & Mask.CALLED_SUBADDR_BIT)) {
              if (false == mIsInitiator) {
                mCalledSubAddr = data.readUInt16();
                // The responder needs a route.<subaddress> property to know where to deliver the
                // conversation; without one the conversation is aborted.
                if( getHook(mCalledSubAddr) == null) {
                  abortConversation(Reason.NOT_SPECIFIED, "no hook defined for port " + mCalledSubAddr,
                          16, functionName);
                  return;
                }
              } else {
                mCalledTempSubAddr = data.readUInt16();
                if (mCalledTempSubAddr != mCalledSubAddr) {
                  abortConversation(Reason.NOT_SPECIFIED, "called subAddress " + mCalledTempSubAddr + " is different of "
                          + mCalledSubAddr, 16, functionName);
                  return;
                }
              }
            }
          } else {
            // For any other sequence, the frame's initiator bit must be the opposite of this
            // side's role, since it comes from the other end of the conversation.
            boolean remoteIsInitiator = (headerFlags & Mask.INITIATOR_BIT) != 0;
            if (mIsInitiator == remoteIsInitiator) {
              abortConversation(Reason.NOT_SPECIFIED, "bad initiator flag", 16, functionName);
              return;
            }
            // Sequence number is a low byte plus an optional high byte; bytes 0x2C then 0x01 with
            // SEQUENCE_MORE set give 44 + 256 = 300.
            sequenceNumber = data.readUByte();
            if (0 != (headerFlags & Mask.SEQUENCE_MORE_BIT)) {
              sequenceNumber += (data.readUByte() << 8);
            }
          }
          // Only a newly accepted frame records its EOB mark or closes the conversation, so a
          // duplicate cannot close it twice or add a second mark.
          if (true == addInputData(sequenceNumber, data)) {
            if (isEndOfBlock) {
              mEndOfBlock.add(sequenceNumber);
            } else if (data.getSize() < mMaxFramesize) {
              log(16, functionName, lowerSession, upperSession, "bad block size: " + data.getSize());
            }
            if (isEndOfConversation) {
              log(8, functionName, lowerSession, upperSession, "conversation 0x"
                      + Integer.toHexString(mConversationId) + " closed");
              setConversationAsClosed(true);
            }
          }
        }
        // Status reply layout: header byte, 16-bit conversation id, acknowledge low byte, optional
        // high byte, and when frames are missing, a window-length byte followed by the bitmap. The
        // 38-byte initial size fits the largest such reply: 1 + 2 + 2 + 1 + 32.
        if (isStatusRequest) {
          CmpWindow window = mInputWindow;
          int acknowledgeNumber = window.getBase();
          int reasonCode = mReasonCode < 0 ? Reason.NORMAL_DISCONNECT : mReasonCode;
          int windowLength;
          // create the reply buffer
          ProtocolBuffer reply = getBuffer();
          reply.setInitialSize(38);
          reply.initDown(null);
          // write the block in the buffer
          reply.writeTrailerUByte((conversationStatus != ConversationState.ACTIVE ? Mask.END_OF_CONVERSATION_BIT
                  | reasonCode : 0) | (true == mIsInitiator ? Mask.INITIATOR_BIT : 0)
                  | (acknowledgeNumber > 255 ? Mask.ACKNOWLEDGE_MORE_BIT : 0));
          reply.writeTrailerUInt16(mConversationId & 0xffff);
          reply.writeTrailerUByte(acknowledgeNumber & 0xff);
          if (acknowledgeNumber > 255) {
            reply.writeTrailerUByte((acknowledgeNumber >> 8) & 0xff);
          }
          windowLength = window.getWindowLength();
          // Writes one bitmap byte per started group of 8: a window length of 10 writes the length
          // byte and then bytes 0 and 1.
          if (0 < windowLength) {
            reply.writeTrailerUByte(windowLength & 0xff);
            for (int bitmapIndex = 0; windowLength > 0; bitmapIndex++, windowLength -= 8) {
              reply.writeTrailerUByte(window.getBitmapByte(bitmapIndex) & 0xff);
            }
          }
          // and send it
          try {
            mPeerContext.sendFrame(reply, "sending status");
          } catch (ProtocolException e) {
            logEvent(e);
            log(32, functionName, lowerSession, upperSession, "aborting conversation 0x"
                    + Integer.toHexString(mConversationId));
            abortConversation(Reason.NOT_SPECIFIED, e.toString(), 8, functionName);
            return;
          }
        }
        // Delivers every completed block in order and stops at the first incomplete one or at an
        // empty block.
        while (true) {
          ProtocolBuffer buffer = getInputDataBlock();
          if (null == buffer) {
            return;
          }
          // Each delivered block is stamped with the current time as its reception date.
          CgsUtilities.putReceptionDateToProtocolBuffer(new CgsReceptionDate(new Date()), buffer);
          if (0 == buffer.countRemaining()) {
            log(2, functionName, lowerSession, upperSession, "empty block for conversation 0x"
                    + Integer.toHexString(mConversationId));
            return;
          }
          // On the responder side the upper session is created only when the first complete block
          // arrives: it is connected to the hook for the called subaddress, registered in both
          // layer maps, and a connection is passed up before the data.
          if (null == mUpperSession) {
            upperSession = createSession();
            mUpperSession = upperSession;
            log(8, functionName, lowerSession, mUpperSession, "a new upper session created");
            String hook = getHook(mCalledSubAddr);
            log(8, functionName, lowerSession, "connecting to hook " + hook);
            connectTopToHook(mUpperSession,hook);
            mUpperSessionToPeerContext.put(mUpperSession,mPeerContext.getPeerContext());
            mUpperSessionToConversationContext.put(mUpperSession,this);
            log(8, functionName, lowerSession, upperSession, "notify connection");
            passUpConnection(mUpperSession, mPeerContext.getConnectionInfo());
          }
          if (null != upperSession) {
            if (canDebug(8)) {
              log(8, functionName, lowerSession, upperSession, "pass up data block (" + buffer.countRemaining()
                      + ") for conversation 0x" + Integer.toHexString(mConversationId) + " from subaddress "
                      + mCallingSubAddr + " to subaddress " + mCalledSubAddr);
            }
            passUpData(upperSession, buffer);
          }
        }
      } catch (StackTopologyException e) {
        log(16, functionName, lowerSession, upperSession, e);
        abortConversation(Reason.NOT_SPECIFIED, e.toString(), 16, functionName);
        return;
      } finally {
        exitFunction(functionName, lowerSession, upperSession);
      }
    }

    /** manage Status frame */
    private void processStFrame(int headerFlags, ProtocolBuffer data, int conversationStatus, 
            ProtocolSession lowerSession, ProtocolSession upperSession) {
        
      String functionName = "processStFrame";      
      enterFunction(functionName, lowerSession, upperSession);
      try {
        short acknowledgedNumber;
        mTimeoutCount = 0;
        mLastActivityTimeStamp = System.currentTimeMillis();
        // Status requests are answered only in data frames; here the flag is logged and otherwise
        // ignored.
        if (0 != (headerFlags & Mask.STATUS_REQUEST_BIT)) {
          log(16, functionName, lowerSession, upperSession, "ignoring status request in St Tpdu");
        }
        acknowledgedNumber = data.readUByte();
        if (0 != (headerFlags & Mask.ACKNOWLEDGE_MORE_BIT)) {
          acknowledgedNumber += (data.readUByte() << 8);
        }
        if (0 != (headerFlags & Mask.END_OF_CONVERSATION_BIT)) {
          doProcessStFrameEOC(headerFlags, acknowledgedNumber, data, lowerSession, upperSession);
          return;
        }
        log(8, functionName, lowerSession, upperSession, "acknowledgement received up to "
                + acknowledgedNumber);
        short receiveWindowLength = 0;
        // Rejects a status carrying more than 33 remaining bytes, the most a window of
        // MAX_RECEIVE_WINDOW_LENGTH entries needs.
        if (data.countRemaining() > 1 + ((CmpConst.MAX_RECEIVE_WINDOW_LENGTH + 7) >> 3)) {
          abortConversation(Reason.NOT_SPECIFIED, ("Receive window length + receive window exceeds "
                  + (1 + ((CmpConst.MAX_RECEIVE_WINDOW_LENGTH + 7) >> 3)) + " bytes"), 32,
                  functionName);
          return;
        }
        if (data.countRemaining() > 0) {
          receiveWindowLength = data.readUByte();
        }
        // The peer cannot acknowledge frames not yet sent: with mNextSequence 10, acknowledge 8
        // and window length 3, 8 + 3 = 11 > 10 aborts.
        if (acknowledgedNumber + receiveWindowLength > mNextSequence) {
          abortConversation(Reason.NOT_SPECIFIED, "unsent frames acknowledged", 
                  32, functionName);
          return;
        }
        // acknowledge data before acknowledgedNumber
        acknowledgedFramesUpTo(acknowledgedNumber, (receiveWindowLength == 0));
        if (receiveWindowLength > 0) {
          List<Integer> resendFramesList = new ArrayList<Integer>(receiveWindowLength);
          List<Integer> acknowledgedFramesList = new ArrayList<Integer>(receiveWindowLength);
          // windowLength != 0, acknowledge received frames and resend the missing ones
          int bitIterator = 0;
          int currentByte = 0;
          for (int offset = 0; offset < receiveWindowLength; offset++) {
            if (0 == bitIterator) {
              currentByte = data.readUByte();
              bitIterator = 1;
            }
            if (0 != (currentByte & bitIterator)) {
              acknowledgedFramesList.add(acknowledgedNumber + offset);
            } else {
              resendFramesList.add(acknowledgedNumber + offset);
            }
            bitIterator = (bitIterator << 1) % 256;
          }
          if (acknowledgedFramesList.size() > 0) {
            acknowledgedFrames(lowerSession, upperSession, acknowledgedFramesList);
          }
	  
          if (resendFramesList.size() > 0) {
              ResendDataJob resendJob = new ResendDataJob(resendFramesList);
              mJobsScheduler.execute(resendJob);
          }
        }
      } finally {
        exitFunction(functionName, lowerSession, upperSession);
      }
    }

    /** manage end of content dialog frame */
    private void doProcessStFrameEOC(int headerFlags, int acknowledgeNumber, ProtocolBuffer data, 
            ProtocolSession lowerSession, ProtocolSession upperSession) {
      String functionName = "doProcessStFrameEOC";
      // The reason code sits in the low four bits of the header.
      int reasonCode = headerFlags & Mask.REASON_CODE_BITS;
      // Skips the one optional byte after the acknowledge number.
      if (data.countRemaining() != 0) {
        data.readUByte();
      }
      // do not interpret remoteProtocolVersionNumber

      if (reasonCode == Reason.NO_CONNECTION_ESTABLISHED) {
        // resynchronization
        if ((headerFlags & Mask.INITIATOR_BIT) != 0) {
          log(32, functionName, lowerSession, upperSession, "conversation 0x"
                  + Integer.toHexString(mConversationId)
                  + " aborted by peer: can't resynchronize conversation");
        } else {
          // propose a new conversation ID range
          int offset = (int) Math.round(Math.random() * CmpConst.RESYNC_RANGE);
          int newConversationId = (acknowledgeNumber + offset) & 0xffff;
          log(16, functionName, lowerSession, upperSession, "resynchronizing conversation 0x"
                  + Integer.toHexString(mConversationId) + " to 0x"
                  + Integer.toHexString(newConversationId));
          // will resend dialog frame from 0
          mPeerContext.changeConversationId(mConversationId, newConversationId);
        }
        // Reply to CloseConversation request
      } else if (reasonCode == Reason.NORMAL_DISCONNECT) {
        if (acknowledgeNumber > mNextSequence) {
          abortConversation(Reason.NOT_SPECIFIED, "remote acknowledged unsent frame ("
                  + acknowledgeNumber + "/" + mNextSequence + ")", 32, functionName);
          return;
        }
        log(8, functionName, lowerSession, upperSession, "acknowledgeUpTo " + acknowledgeNumber);
        acknowledgedFramesUpTo(acknowledgeNumber, true);

        log(8, functionName, lowerSession, upperSession, "conversation 0x"
                + Integer.toHexString(mConversationId) + " closed");
        setConversationAsClosed(true);
      } else {
        log(8, functionName, lowerSession, upperSession, "conversation 0x"
                + Integer.toHexString(mConversationId) + "aborted by peer, reason: " + reasonCode);
        setConversationAsAborted(reasonCode);
      }
    }

    /** send a block of message data */
    public void sendBlock(ProtocolBuffer data, boolean endConversation) {
      String functionName = "sendBlock";
      ProtocolSession lowerSession = mPeerContext.getLowerSession();
      ProtocolSession upperSession = mUpperSession;
      enterFunction(functionName, lowerSession, upperSession);
      // be sure that there is no conccurent operation
        
      synchronized (mConcurrentLock) {
        if( mDataBlockJob == null) {
          mDataBlockJob = new DataBlockJob(data, endConversation);
          mDataBlockFuture = mJobsScheduler.submit(mDataBlockJob);
        } else {
          mDataBlockJobsQueue.add(new DataBlockJob(data, endConversation));
        }
      }
    }

    /** send a frame of data */
    void sendDataFrame(ProtocolBuffer data, boolean isStatusRequested, 
            boolean endOfConversation) throws ProtocolException {
      
      String functionName = "sendDataFrame";
      ProtocolSession lowerSession = mPeerContext.getLowerSession();
      ProtocolSession upperSession = mUpperSession;
      enterFunction(functionName, lowerSession, upperSession);
      try {
        // determine the sequence number
        int sequenceNumber;
        // create the Buffer which will contains the frame to send
        ProtocolBuffer frame = getBuffer();
        // fix the maximum number of bytes
        frame.setInitialSize(mMaxFramesize);
        frame.initDown(null);
        // Only the read is locked; addOutputData below increments the counter after the frame is
        // built, so two frames must never be built concurrently for one conversation.
        synchronized (mOutputDataSynchro) {
          sequenceNumber = mNextSequence;
        }
        frame.writeTrailerUInt16(mConversationId & 0xffff);
        // Sequence 0 opens the conversation, so the subaddresses are resolved here from the
        // connection info when not yet known, and a subaddress that is still -1 is omitted from
        // the header.
        if (0 == sequenceNumber) {
          Map<?,?> connectionInfoMap = mPeerContext.getConnectionInfo().getMap();
          mCalledSubAddr = getPort(mCalledSubAddr, CgsUtilities.getRemoteAddressFromMap(connectionInfoMap),
                  "remote port");
          mCallingSubAddr = getPort(mCallingSubAddr, CgsUtilities.getLocalAddressFromMap(connectionInfoMap),
                  "local port");
          frame.writeTrailerUByte(((mCallingSubAddr >= 0) ? Mask.CALLING_SUBADDR_BIT : 0)
                  | ((mCalledSubAddr >= 0) ? Mask.CALLED_SUBADDR_BIT : 0));
          if (mCallingSubAddr >= 0) {
            frame.writeTrailerUInt16(mCallingSubAddr & 0xffff);
          }
          if (mCalledSubAddr >= 0) {
            frame.writeTrailerUInt16(mCalledSubAddr & 0xffff);
          }
        } else {
          frame.writeTrailerUByte(sequenceNumber & 0xff);
          if (sequenceNumber > 255) {
            frame.writeTrailerUByte((sequenceNumber >> 8) & 0xff);
          }
        }
        // The payload limit subtracts what the frame already holds plus one byte for the header,
        // which is written last at the front.
        int maxDataSize = mMaxFramesize - frame.countRemaining() - 1; // room
        // for the header block byte
        int dataSize = Math.min(maxDataSize, data.countRemaining());
        frame.writeTrailerFromBuffer(data, dataSize, false);
        // the data now contains the assembled datagram
        // write the header Block and send the frame
        frame.writeHeaderUByte(Mask.DATA_BIT
                | (true == endOfConversation ? Mask.END_OF_CONVERSATION_BIT | Mask.END_OF_BLOCK_BIT
                        | Mask.STATUS_REQUEST_BIT : 0) | (true == mIsInitiator ? Mask.INITIATOR_BIT : 0)
                | ((0 == data.countRemaining()) ? Mask.END_OF_BLOCK_BIT | Mask.STATUS_REQUEST_BIT : 0)
                | (isStatusRequested ? Mask.STATUS_REQUEST_BIT : 0)
                | ((0 == sequenceNumber) ? Mask.ZERO_SEQUENCE_BIT : 0)
                | (sequenceNumber > 255 ? Mask.SEQUENCE_MORE_BIT : 0));
        frame.passDown();
        // A copy is kept for resends before the frame is sent, so a frame that fails to send is
        // still stored and DataTimeoutJob can retry it.
        addOutputData(new ProtocolBuffer(frame));
        mPeerContext.sendFrame(frame, "sending frame");
      } finally {
        exitFunction(functionName, lowerSession, upperSession);
      }
    }

    /**
     * Replaces a -1 port with the address string read as a decimal integer; if the string does not
     * parse, the port stays -1 and is left out of the frame.
     */
    private int getPort(int port, CgsAddress address, String explanation) {
      if ((-1 == port) && (null != address)) {
        try {
          port = Integer.parseInt(address.getAddressAsString());
        } catch (NumberFormatException e) {
          log(16, "getPort", "no " + explanation);
        }
      }
      return port;
    }


    /** resend frame data */
    void resendDataFrame(ProtocolBuffer srcData, boolean isStatusRequest) throws ProtocolException {
      String functionName = "resendDataFrame";
      // get the lower protocol layer
      ProtocolSession lowerSession = mPeerContext.getLowerSession();
      ProtocolSession upperSession = mUpperSession;

      enterFunction( functionName, lowerSession, upperSession);
      try {
        if (null != srcData) {
          byte[] binariesData = srcData.getBytes();
          if (isStatusRequest) {
            binariesData[0] |= Mask.STATUS_REQUEST_BIT;
          } else {
            binariesData[0] &= (~Mask.STATUS_REQUEST_BIT) & 0xff;
          }
          // send it
          ProtocolBuffer resendData = getBuffer();
          resendData.initDown(binariesData);
          mPeerContext.sendFrame(resendData, "resending frame");
        } else {
          log(8, functionName, "no ProtocolBuffer");
        }
      } finally {
        exitFunction(functionName,lowerSession, upperSession);
      }
    }

    /** throw passUpEndOfConnection for this conversation */
    private void notifyDisconnection() {
      String functionName = "notifyDisconnection";
      ProtocolSession lowerSession = mPeerContext.getLowerSession();
      ProtocolSession upperSession = mUpperSession;
      enterFunction(functionName, lowerSession, upperSession);
      try {
        if (upperSession != null) {
          removeUpperSession();
          log(8, functionName, lowerSession, upperSession, "propagate end of connection for conversation 0x"
                  + Integer.toHexString(mConversationId));
          passUpEndOfConnection(upperSession);
          // check if the session can be closed and do it
          closeSessionIfOriginator(upperSession);
        }
      } catch (StackTopologyException e) {
        log(16, functionName, lowerSession, upperSession, e);
      } finally {
        exitFunction(functionName, lowerSession, upperSession);
      }
    }
  }

  /** internal class used to store data for peerto peer conversation */
  protected class PeerToPeerContext {

    // used to debug
    private final String mPeerToPeerId;

    /** the list of conversation needed */
    private final Map<Integer, ConversationContext> mConversations;

    /** next valid conversation Id */
    private int mNextValidConversationId;

    /** lower level session */
    private ProtocolSession mPeerSession;

    /** connectionInfo*/
    ProtocolConnectionInfo mConnectionInfo;

    /** constructor */
    public PeerToPeerContext(String id, ProtocolSession session, ProtocolConnectionInfo connectionInfo) {
      mPeerToPeerId = id;
      mPeerSession = session;
      mConnectionInfo = connectionInfo;
      mConversations = new HashMap<Integer,ConversationContext>();
      mNextValidConversationId = mStartingConvId;
    }

    /** set the peer session */
    public void setPeerSession(ProtocolSession session) {
      mPeerSession = session;
    }

    /** get the lower session */
    public ProtocolSession getLowerSession() {
      return mPeerSession;
    }

    /** return this Peer Context */
    public PeerToPeerContext getPeerContext() {
      return this;
    }

    /** get connection info */
    public ProtocolConnectionInfo getConnectionInfo() {
      return mConnectionInfo;
    }

    /** set or update connection info */
    public void setConnectionInfo(ProtocolConnectionInfo connectionInfo) {
      mConnectionInfo = connectionInfo;
    }

    /** update a conversation Status with conversationId*/
    public void updateConversationStatus( int conversationId) {
        String functionName = "updateConversationStatus";
        enterFunction( functionName);
        try {
            ConversationContext conversationContext = getConversationContext(conversationId);
            if( null == conversationContext) {
                return;
            }
            switch( conversationContext.getConversationStatus()) {
            case ConversationState.TERMINATED:
                // remove the zombie conversation
                log( 8, functionName, "removing zombie conversation 0x" + Integer.toHexString(conversationId) + " in the peerContext " + mPeerToPeerId);
                synchronized (mConversations) {
                    mConversations.remove(conversationId);
                }
                break;
            case ConversationState.INACTIVE:
                log( 8, functionName, "aborting inactive conversation 0x" + Integer.toHexString(conversationId) + " in the peerContext " + mPeerToPeerId);
                closeConversationReply(conversationId, Reason.TIMEOUT_ABORT, 0, conversationContext.isInitiator());
                conversationContext.setConversationAsAborted(Reason.TIMEOUT_ABORT);
                break;
            case ConversationState.OLD:
                log( 8, functionName, "aborting old conversation 0x" + Integer.toHexString(conversationId) + " in the peerContext " + mPeerToPeerId);
                closeConversationReply(conversationId, Reason.TIMEOUT_ABORT, 0, conversationContext.isInitiator());
                conversationContext.setConversationAsAborted(Reason.TIMEOUT_ABORT);
                break;
            }
        } finally {
            exitFunction( functionName);
        }
    }

    /** process data frame coming from lower level session with conversationId */
    public void processFrame(ProtocolSession lowerSession, ProtocolBuffer data) {
      String functionName = "processFrame";
      enterFunction(functionName, lowerSession);
      try {
        // Every frame starts with a header byte and a 16-bit conversation id; the rest is parsed
        // by the conversation.
        int headerFlags = data.readUByte();
        boolean isData = (0 != (headerFlags & Mask.DATA_BIT));
        int conversationId = data.readUInt16();

        // An id in the not-yet-used range can open a conversation only through a data frame with
        // the initiator bit set: status frames are dropped, and data frames without the bit get a
        // close reply.
        if(isConversationNotUsed(conversationId)) {
            if( !isData) {
                log( 8, functionName, lowerSession, "aborting unknown conversation 0x"
                        + Integer.toHexString(conversationId)
                        + " (status for an unknow conversation)");
                return;
            }
            if ((headerFlags & Mask.INITIATOR_BIT) == 0) {
                log( 32, functionName, lowerSession, "aborting unknown conversation 0x"
                        + Integer.toHexString(conversationId)
                        + " (not the initiator of this unknown conversation)");

                closeConversationReply(conversationId, Reason.NOT_SPECIFIED, 0, false);
                return;
            }
            log(8, functionName, lowerSession, "opening new conversation 0x"
                    + Integer.toHexString(conversationId));
            synchronized (mConversations) {
                mConversations.put(conversationId, new ConversationContext( this, conversationId, false));
                // update the allowed range
                mNextValidConversationId = (conversationId + 1) & 0xffff;
            }
            mContextCleaner.addConversation(this,conversationId);
        }
        // An id that is neither known nor in the new-conversation range gets
        // NO_CONNECTION_ESTABLISHED with the next valid id as acknowledge number, which the
        // initiator uses to resynchronize; status frames for it are dropped.
        if (!isConversationKnown(conversationId)) {
            if (isData) {
                log(32, functionName, lowerSession, "aborting conversation 0x"
                        + Integer.toHexString(conversationId) + " (bad conversation id)");
                closeConversationReply(conversationId, Reason.NO_CONNECTION_ESTABLISHED,
                        mNextValidConversationId, false);
            }
            return;
        }
        
        getConversationContext(conversationId).processFrame( headerFlags, data, isData);
      } finally {
        exitFunction(functionName, lowerSession);
      }
    }

    /** close all conversations */
    public void closeAllConversations() {
      String functionName = "closeAllConversations";
      ProtocolSession lowerSession = getLowerSession();
      enterFunction(functionName, lowerSession);
      try {
        synchronized (mConversations) {
          log(8, functionName, lowerSession, "closing " + mConversations.size()
                  + " conversations for the context " + mPeerToPeerId);
          // aborted conversations are removed later by the context cleaner
          for (ConversationContext context : mConversations.values()) {
            context.setConversationAsAborted(Reason.NOT_SPECIFIED);
          }
        }
        mPeerSession = null; // invalid session
      } finally {
        exitFunction(functionName, lowerSession);
      }
    }

    /** create a conversation Context */
    public ConversationContext createInitiatorConversationContext() {
        int iConversationId = 0;
        ConversationContext conversationContext = null;
        synchronized (mConversations) {
          iConversationId = mNextValidConversationId;
          conversationContext = new ConversationContext( this, mNextValidConversationId, true);
          mConversations.put(iConversationId, conversationContext);
          // update the allowed range
          mNextValidConversationId = (mNextValidConversationId + 1) & 0xffff;
        }
        mContextCleaner.addConversation(this,iConversationId);
        return conversationContext;
    }

    /** sent to send a close conversation reply */
    void closeConversationReply(int conversationId, int reason, int acknowledgeNumber, boolean isInitiator) {
        String functionName = "closeConversationReply";
        final ProtocolSession lowerSession = getLowerSession();
        enterFunction(functionName, lowerSession);
        try {
          // create the buffer used to send the closeConversation response
          ProtocolBuffer reply = getBuffer();
          reply.setInitialSize(5);
          reply.initDown(null);
          reply.writeTrailerUByte(Mask.END_OF_CONVERSATION_BIT
                  | ((Mask.REASON_CODE_BITS) & reason)
                  | (isInitiator ? Mask.INITIATOR_BIT : 0)
                  | (acknowledgeNumber > 255 ? Mask.ACKNOWLEDGE_MORE_BIT : 0));
          reply.writeTrailerUInt16(conversationId & 0xffff);
          reply.writeTrailerUByte(acknowledgeNumber & 0xff);
          if (acknowledgeNumber > 255) {
            reply.writeTrailerUByte((acknowledgeNumber >> 8) & 0xff);
          }
          // and send it
          try {
            // A send failure is only logged, since the reply is sent as part of closing and there
            // is no caller to report it to.
            sendFrame(reply, "closing conversation");
          } catch (ProtocolException e) {
            log(8, functionName, lowerSession,  e);
          }
        } finally {
          exitFunction(functionName, lowerSession);
        }
      }

    /** send some data on this peer context */
    void sendFrame(ProtocolBuffer frame, String logMessage) throws ProtocolException {
      final String functionName = "sendFrame";
      ProtocolSession lowerSession = getLowerSession();
      enterFunction(functionName, lowerSession);
      // dump the content of the frame
      displayFrame(8, functionName, lowerSession, logMessage, frame);
      try {
        // Without a lower session the frame is dropped with a log entry and no exception, so
        // callers carry on as if it had been sent.
        if (lowerSession != null) {
          frame.passDown();
          passDownData(mPeerSession,frame);
        } else {
          log(8, functionName, "invalid lower session, cannot send frame");
        }
      } catch (ProtocolException e) {
        log(32, functionName, lowerSession, "communication error");
        throw e;
      } catch (StackTopologyException e) {
        log(32, functionName, lowerSession, e);
        // Topology errors from the lower layer are passed to throwProtocolException for this
        // session.
        throwProtocolException(lowerSession, e);
      } finally {
        exitFunction(functionName, lowerSession);
      }
    }

    private boolean isConversationKnown(int conversationId) {
      synchronized (mConversations) {
        return mConversations.containsKey(conversationId);
      }
    }

    /**
     * True when the id lies in [next, next + 500): with next 10, ids 10 to 509 are accepted as
     * new, and 9 or 510 are not.
     */
    private boolean isConversationNotUsed(int conversationId) {
      int relativeId = conversationId - mNextValidConversationId;
      return (relativeId >= 0) && (relativeId < CmpConst.ALLOWED_CONVERSATION_IDENTIFIER_RANGE);
    }

    /**
     * Renumbers only when the old id exists and the new one is still unused; the range moves past
     * the larger of the new id and the current next id, and the cleaner is told to watch the new
     * id.
     */
    void changeConversationId(int oldConversationId, int newConversationId) {
      if(isConversationKnown(oldConversationId) && isConversationNotUsed(newConversationId)) {
        ConversationContext conversationContext = getConversationContext(oldConversationId);
        synchronized (mConversations) {
          mConversations.remove(oldConversationId);
          mConversations.put(newConversationId, conversationContext);
          // update the allowed range
          mNextValidConversationId = (Math.max(newConversationId, mNextValidConversationId) + 1) & 0xffff;
        }
        mContextCleaner.addConversation(this, newConversationId);
        conversationContext.changeId(newConversationId);
      }
    }

    ConversationContext getConversationContext(int conversationId) {
        synchronized (mConversations) {
          return mConversations.get(conversationId);
        }
    }

    public String getPeerToPeerId() {
      return mPeerToPeerId;
    }
    public int getNextValidConversationId() {
      return mNextValidConversationId;
    }
  }

  /** global synchronized variable, protect consistency during connect/disconnect notification */
  final Object mGlobalSynchronizedPeerContextMaps = new Object();

  /** peerToPeerContexts by address key */
  final Map<String,PeerToPeerContext> mAddresses2PeerContext = Collections.synchronizedMap(new HashMap<String,PeerToPeerContext>());

  /** peerToPeerContexts by lower session */
  final Map<ProtocolSession,PeerToPeerContext> mLowerSessionToPeerContext = Collections.synchronizedMap(new HashMap<ProtocolSession,PeerToPeerContext>());

  /** collection of top session and ConversationContext */
  final Map<ProtocolSession,ConversationContext> mUpperSessionToConversationContext;
  /** collection of top session and PeerToPeerContext */
  final Map<ProtocolSession,PeerToPeerContext> mUpperSessionToPeerContext = Collections.synchronizedMap(new HashMap<ProtocolSession, CmpProtocol.PeerToPeerContext>());

  /** send timeout */
  int mSendTimeout;
  /** resent count */
  int mResentCount;
  /** inactivity timeout */
  int mInactivityTimeout;
  /** max activity timeout */
  int mMaxActivityTimeout;
  /** max frame size */
  int mMaxFramesize;
  /** frames before status */
  int mFramesBeforeStatus;
  /** zombie delay */
  int mZombieDelay;
  /** startingConvId*/
  int mStartingConvId;
  /** threadPoolSize */
  private int mThreadPoolSize;
  /** validConvIdRange */
  int mValidConvIdRange;
  
  /** ContextCleaner */
  protected ContextCleaner mContextCleaner;

  /** The terminateConnection request is forwarded to the session */
  private boolean mForwardTerminateConnection;

  /** Sets corresponding flag in eoC frame header */
  boolean mGracefullyCloseConversation;

  /** The Job executer or scheduler */
  ScheduledThreadPoolExecutor mJobsScheduler;

  /**
   * Constructor
   */
  public CmpProtocol() {
    // The cleaner and the scheduler stay null until start.
    mUpperSessionToConversationContext = Collections.synchronizedMap(new HashMap<ProtocolSession,ConversationContext>());
    mContextCleaner = null;
    mJobsScheduler = null;
  }

  /**
   * initialise this layer
   */
  public void init() throws Exception {
    String functionName = "init";
    enterFunction(functionName);
    try {
      super.init();
      // read the properties
      PropertyReader reader = getPropertyReader();
      // Each property is read with a lower and upper bound and falls back to the CmpConst default.
      mSendTimeout = reader.getAsInteger( Keys.SEND_TIMEOUT, 0, Integer.MAX_VALUE, CmpConst.SEND_TIMEOUT);
      mResentCount = reader.getAsInteger( Keys.RESENT_COUNT, 0, Integer.MAX_VALUE, CmpConst.RESENT_COUNT);
      // The minimum of 1 makes every DataBlockJob run send at least one frame.
      mFramesBeforeStatus = reader.getAsInteger( Keys.FRAMES_BEFORE_STATUS, 1, Integer.MAX_VALUE, CmpConst.FRAMES_BEFORE_STATUS);
      mZombieDelay = reader.getAsInteger( Keys.ZOMBIE_DELAY, 0, Integer.MAX_VALUE, CmpConst.ZOMBIE_DELAY);
      mInactivityTimeout = reader.getAsInteger( Keys.INACTIVITY_TIMEOUT, 0, Integer.MAX_VALUE, CmpConst.INACTIVITY_TIMEOUT);
      mMaxActivityTimeout = reader.getAsInteger( Keys.MAX_ACTIVITY_TIMEOUT, 0, Integer.MAX_VALUE, CmpConst.MAX_ACTIVITY_TIMEOUT);
      mMaxFramesize = reader.getAsInteger( Keys.MAX_FRAME_SIZE , 0, Integer.MAX_VALUE, CmpConst.MAX_FRAME_SIZE);
      mStartingConvId = reader.getAsInteger( Keys.STARTING_CONV_ID , 0, 65535, CmpConst.STARTING_CONV_ID);
      
      mThreadPoolSize = reader.getAsInteger( Keys.THREAD_POOL_SIZE , 0, 65535, CmpConst.THREAD_POOL_SIZE);
      // Bounded to 0xfffe because it sizes every conversation's receive window.
      mValidConvIdRange = reader.getAsInteger( Keys.VALID_CONV_ID_RANGE , 0, 0xfffe, CmpConst.VALID_CONV_ID_RANGE);
      mForwardTerminateConnection = reader.getAsBoolean(Keys.FORWARD_TERMINATE_CONNECTION, CmpConst.FORWARD_TERMINATE_CONNECTION);
      mGracefullyCloseConversation = reader.getAsBoolean(Keys.GRACEFULLY_CLOSE_CONVERSATION, CmpConst.GRACEFULLY_CLOSE_CONVERSATION);
      if (canDebug(4)) {
        log(4, functionName, "Inactivity timeout: " + mInactivityTimeout + " ms");
        log(4, functionName, "Max activity timeout: " + mMaxActivityTimeout + " ms");
        log(4, functionName, "Max frame size: " + mMaxFramesize + " bytes");
        log(4, functionName, "Send timeout: " + mSendTimeout + " ms");
        log(4, functionName, "Resend count: " + mResentCount);
        log(4, functionName, "Number of frames before SR: " + mFramesBeforeStatus);
        log(4, functionName, "Zombie delay: " + mZombieDelay + " ms");
        log(4, functionName, "Thread pool size: " + mThreadPoolSize);
        log(4, functionName, "Forward terminateConnection: " + mForwardTerminateConnection);
        log(4, functionName, "Gracefully close conversation: " + mGracefullyCloseConversation);
      }
    } finally {
      exitFunction(functionName);
    }
  }

  /**
   * release this layer
   */
  public void end() {
    // Clears three of the lookup maps before the superclass releases the layer.
    String functionName = "end";
    enterFunction(functionName);
    try {
      // clean structure
      mAddresses2PeerContext.clear();
      mLowerSessionToPeerContext.clear();
      mUpperSessionToConversationContext.clear();
      super.end();
    } finally {
      exitFunction(functionName);
    }
  }

  /**
   * start this protocol layer
   */
  public void start() throws Exception {
    // The cleaner and the pool are created here rather than in init, so stop then start builds
    // fresh ones.
    super.start();
    // start the instance of the context cleaner thread
    mContextCleaner = new ContextCleaner();
    mContextCleaner.start();
    // initialise the thread pool
    mJobsScheduler = new ScheduledThreadPoolExecutor(mThreadPoolSize);
  }

  /**
   * stop this protocol layer
   */
  public void stop() {
    if (mContextCleaner != null) {
      // Interrupting wakes the cleaner from its sleep, which makes it return.
      mContextCleaner.interrupt();
    }
    // shut down the thread pool
    if( null != mJobsScheduler) {
      // shutdownNow interrupts running jobs and drops queued and scheduled ones, then waits up to
      // 10 seconds for them to finish.
      mJobsScheduler.shutdownNow();
      try {
        mJobsScheduler.awaitTermination(10, TimeUnit.SECONDS);
      } catch (InterruptedException except) {
      }
    }
    super.stop();
  }

  // ----------------------------------
  // protocol functions
  // ----------------------------------

  /**
   * Request to connect this layer
   *
   * @param upperSession the session making the connection request
   * @param connectionInfo the connectionInfo for the upper session
   */
  public void requestConnection(ProtocolSession upperSession, ProtocolConnectionInfo connectionInfo) throws ProtocolException {
    // Validates that both addresses are CMP, derives the lower-layer addresses from them, and
    // reuses or creates a peer context for that address pair; no conversation is created here,
    // since that waits for the first downData.
    String functionName = "requestConnection";
    // show log and message enter
    enterFunction(functionName, upperSession);
    try {
      // check the connectionInfo contents
      if (null == connectionInfo) {
        log(16, functionName, upperSession, "connectionInfo is null");
        throw new ProtocolException(this, upperSession, "connectionInfo is null");
      }
      CgsAddress localAddr = CgsUtilities.getLocalAddressFromMap(connectionInfo.getMap());
      if (null == localAddr) {
        log(16, functionName, upperSession, "no local address found");
        throw new ProtocolException(this, upperSession, "no local address found");
      }
      if (false == localAddr.getAddressType().equals(CgsAddressType.CMP)) {
        log(16, functionName, upperSession, "Address type is not CMP");
        throw new ProtocolException(this, upperSession, "Address type is not CMP");
      }
      CgsAddress remoteAddr = CgsUtilities.getRemoteAddressFromMap(connectionInfo.getMap());
      if (null == remoteAddr) {
        log(16, functionName, upperSession, "no remote address found");
        throw new ProtocolException(this, upperSession, "no remote address found");
      }
      if (false == remoteAddr.getAddressType().equals(CgsAddressType.CMP)) {
        log(16, functionName, upperSession, "Address type is not CMP");
        throw new ProtocolException(this, upperSession, "Address type is not CMP");
      }
      // ok, the connectionInfo contains all mandatory elements
      // now search if the connection already exists
      ProtocolSession lowerSession = null;
      boolean isPassDownConnection = false;
      PeerToPeerContext peerContext = null;
      ProtocolConnectionInfo lowerConnectionInfo = new ProtocolConnectionInfo("");
      CgsUtilities.copyProtocolConnectionInfoMap(connectionInfo, lowerConnectionInfo);
      // The lower layer's addresses are the next addresses of the CMP ones, or empty addresses
      // when there are none, and the peer-context key is built from them.
      CgsAddress lowerLocalAddress = localAddr.getNextAddress();
      if (null == lowerLocalAddress) {
        lowerLocalAddress = new CgsAddress();
      }
      CgsUtilities.putLocalAddressToConnectionInfo(lowerLocalAddress, lowerConnectionInfo);
      CgsAddress lowerRemoteAddress = remoteAddr.getNextAddress();
      if (null == lowerRemoteAddress) {
        lowerRemoteAddress = new CgsAddress();
      }
      CgsUtilities.putRemoteAddressToConnectionInfo(lowerRemoteAddress, lowerConnectionInfo);
      String key = generateAddressKey(lowerLocalAddress, lowerRemoteAddress);
      synchronized (mGlobalSynchronizedPeerContextMaps) {
        // search if context exists
        peerContext = mAddresses2PeerContext.get(key);
        if (null == peerContext) {
          // no peer context created, create a session and the peer context
          // structure
          lowerSession = createSession();
          peerContext = new PeerToPeerContext( key, lowerSession, connectionInfo);
          mAddresses2PeerContext.put(key, peerContext);
          mLowerSessionToPeerContext.put(lowerSession, peerContext);
          isPassDownConnection = true;
        } else if (null == peerContext.getLowerSession()) {
          // the peer context has no lower session, create one
          lowerSession = createSession();
          peerContext.setPeerSession(lowerSession);
          mLowerSessionToPeerContext.put(lowerSession, peerContext);
          isPassDownConnection = true;
        }
        // update connection information
        peerContext.setConnectionInfo(connectionInfo);
      }
      // now update collection
      mUpperSessionToPeerContext.put(upperSession, peerContext);
      // The connection request goes down outside the global lock.
      if( true == isPassDownConnection) {
        log(8, functionName, lowerSession, upperSession, "a new lower session created");
        // pass down the connection
        passDownConnectionRequest(lowerSession, lowerConnectionInfo);
      }
    } catch (ProtocolException e) {
      log(32, functionName, upperSession, e);
      throw e;
    } catch (StackTopologyException e) {
      log(16, functionName, upperSession, e);
      throwProtocolException(upperSession, e);
    } finally {
      exitFunction(functionName, upperSession);
    }
  }

  /**
   * Notify Connection for this layer
   *
   * @param session the session making the connection notification
   * @param connectionInfo the connectionInfo waiting for connection
   */
  public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) {
    // An incoming lower connection gets a peer context; if that fails (null info, missing address
    // or a repeated notification), the lower session is asked to terminate.
    String functionName = "notifyConnection";
    // show log and message enter
    enterFunction(functionName, session);
    try {
      // check the connectionInfo contents
      createPeerContext(session, connectionInfo);
    } catch (ProtocolException except) {
      log(16, functionName, session, except);
      logEvent(except);
      try {
        passDownTerminateRequest(session);
      } catch (StackTopologyException e) {
        log(8, functionName, session, e);
      } catch (ProtocolException e) {
        log(8, functionName, session, e);
      }
    } finally {
      exitFunction(functionName, session);
    }
  }

  /**
   * Request to terminate this layer
   *
   * @param upperSession upper session making the disconnection
   */
  public void terminateConnection(ProtocolSession upperSession) throws ProtocolException {
    // Closes the conversation of this upper session, closes the session if this layer created it,
    // and optionally tears down the lower session; an upper session with no conversation yet is
    // rejected.
    String functionName = "terminateConnection";
    // show log and message enter
    enterFunction(functionName, upperSession);
    try {
      // search if the session exist in the conversation context
      ConversationContext conversationContext = mUpperSessionToConversationContext.get(upperSession);
      if (null == conversationContext) {
        log(64, functionName, upperSession, "unknown session");
        throw new ProtocolException(this, upperSession, "unknown session");
      } else {
        // close the session and the associated conversationID
        conversationContext.closeConversation();
        closeSessionIfOriginator( upperSession);
        // optionally terminate the lower session too
        if(true == mForwardTerminateConnection) {
          conversationContext.closePeerSession();
        }
      }
    } finally {
      exitFunction(functionName, upperSession);
    }
  }

  /**
   * Notify disconnection of this layer
   *
   * @param lowerSession the session disconnecting
   */
  public void notifyEndOfConnection(ProtocolSession lowerSession) {
    // Aborts every conversation of the peer context and forgets the lower session; the peer
    // context stays in the address map so requestConnection can reuse it.
    String functionName = "notifyEndOfConnection";
    // show log and message enter
    enterFunction(functionName, lowerSession);
    try {
      // search if the session exist
      PeerToPeerContext peerContext = mLowerSessionToPeerContext.get(lowerSession);
      if (null == peerContext) {
        // unknown session, ignored
        log(64, functionName, lowerSession, "unknown session, ignoring");
      } else {
        mLowerSessionToPeerContext.remove(lowerSession);
        // close the session and the associated conversationID
        peerContext.closeAllConversations();
        closeSessionIfOriginator( lowerSession);
      }
    } finally {
      exitFunction(functionName, lowerSession);
    }
  }

  /**
   * Data sending
   *
   * @param upperSession the session sending data
   * @param data the data to send
   */
  public void downData(ProtocolSession upperSession, ProtocolBuffer data) throws ProtocolException {
    // show log and message enter
    String functionName = "downData";
    // On the first send from an upper session, a conversation is created as initiator on its peer
    // context; each call then queues the whole buffer as one block.
    enterFunction(functionName, upperSession);
    debugData(8, functionName, upperSession, data);
    try {
      // search if the connection already exists
      ConversationContext conversationContext = mUpperSessionToConversationContext.get(upperSession);
      if (null == conversationContext) {
        // connection may be waiting
        PeerToPeerContext peerContext = mUpperSessionToPeerContext.get(upperSession);
        if (null == peerContext) {
          log(64, functionName, upperSession, "unknown session");
          throw new ProtocolException(this, upperSession, "unknown session");
        }
        // now we can create a conversation
        conversationContext = peerContext.createInitiatorConversationContext();
        conversationContext.setUpperSession(upperSession);
        mUpperSessionToConversationContext.put(upperSession,conversationContext);
      }
      conversationContext.sendBlock( data, false);
    } finally {
      exitFunction(functionName, upperSession);
    }
  }

  /**
   * Data reception
   *
   * @param lowerSession the session receiving data
   * @param data the data received
   */
  public void upData(ProtocolSession lowerSession, ProtocolBuffer data) {
    // show log and message enter
    String functionName = "upData";
    enterFunction(functionName, lowerSession);
    displayFrame(8, "upData", lowerSession, "received frame", data);
    // Empty frames and frames from unknown lower sessions are dropped before any parsing.
    if (data.countRemaining() == 0) {
      log(4, functionName, lowerSession, "empty frame");
      return;
    }
    try {
      PeerToPeerContext peerContext = mLowerSessionToPeerContext.get(lowerSession);
      if (peerContext == null) {
        log(64, functionName, lowerSession, "unknown session, frame dropped");
        return;
      }
      // Multi-byte fields are read with big-endian mode turned off before the frame is parsed.
      data.setBigEndian(false);
      peerContext.processFrame(lowerSession, data);
    } finally {
      exitFunction(functionName, lowerSession);
    }
  }

  /** 
   * create a new peerContext  which also means connect the session 
   * 
   * @return the peer context of the session
   */
  private PeerToPeerContext createPeerContext( ProtocolSession lowerSession, ProtocolConnectionInfo connInfo) throws ProtocolException {
    // Keys the peer context by the addresses the lower layer reported, reusing an existing context
    // by taking over its session, and rejects a lower session that already has one.
    String functionName = "createPeerContext";
    PeerToPeerContext peerContext = null;
    enterFunction(functionName, lowerSession);
    try {
      if (null == connInfo) {
        throw new ProtocolException( this, lowerSession, "null ProtocolConnectionInfo");
      }
      // Manage double notification
      synchronized (mGlobalSynchronizedPeerContextMaps) {
        peerContext = mLowerSessionToPeerContext.get(lowerSession);
        if (null != peerContext) {
          log(32, functionName, lowerSession, "double connection notification received");
          throw new ProtocolException( this, lowerSession, "double connection notification received");
        }
        // connectionInfo is not null
        CgsAddress remoteAddr = CgsUtilities.getRemoteAddressFromMap(connInfo.getMap());
        if (null == remoteAddr) {
          log(64, functionName, lowerSession, "no remote address found");
          throw new ProtocolException( this, lowerSession, "no remote address found");
        }
        // ok, now try to find local address type
        CgsAddress localAddr = CgsUtilities.getLocalAddressFromMap(connInfo.getMap());
        if (null == localAddr) {
          log(64, functionName, lowerSession, "no local address found");
          throw new ProtocolException( this, lowerSession, "no local address found");
        }
        // ok, the connectionInfo contains all mandatory elements
        // now update collection
        String key = generateAddressKey(localAddr, remoteAddr);
        // search if context exists
        peerContext = mAddresses2PeerContext.get(key);
        if (null == peerContext) {
          log(8, functionName, lowerSession, "create a peer to peer context "
                  + key);
          peerContext = new PeerToPeerContext( key, lowerSession, connInfo);
          mAddresses2PeerContext.put(key, peerContext);
        } else {
          peerContext.setPeerSession(lowerSession);
        }
        mLowerSessionToPeerContext.put(lowerSession, peerContext);
      }
    } finally {
      exitFunction(functionName, lowerSession);
    }
    return peerContext;
  }

  /**
   * generate a string representing a connection between 2 addresses
   */
  protected String generateAddressKey(CgsAddress localAddress, CgsAddress remoteAddress) {
    // Builds type/address:subaddress#type/address:subaddress from the local then the remote
    // address; both must be non-null.
    if (null == localAddress) {
      throw new IllegalArgumentException("null local address");
    }
    if (null == remoteAddress) {
      throw new IllegalArgumentException("null remote address");
    }
    StringBuilder key = new StringBuilder(localAddress.getAddressType().toString());
    key.append("/").append(localAddress.getAddressAsString()).append(":").append(
            localAddress.getSubaddressAsString()).append("#").append(
            remoteAddress.getAddressType().toString()).append("/").append(
				    remoteAddress.getAddressAsString()).append(":").append(
						    remoteAddress.getSubaddressAsString());
    return key.toString();
  }

  /**
   * get the hook used to connect upper session
   */
  String getHook(int sapi) {
    // Looks up property route.<sapi>; returns null when none is configured.
    return getPropertyReader().getAsString("route." + sapi, null);
  }

/**
 * generate an interpreted string for a frame
 */
protected String frameToString(ProtocolBuffer data) {
	// Renders the header fields for logging, such as {ConvId: 0x5(I, DT, ___, SR, _, EOB), Seq: 3,
	// payload: 100/104}; a truncated frame yields {malformed frame}.
	if (null == data) {
	  return "{null}";
	}
	try {
	  StringBuilder result = new StringBuilder("{ConvId: 0x");
	  int acknowledgeNumber;
	  int receiveWindowLength;
	  int frameSize = data.countRemaining();

	  int header = data.readUByte();
		result.append(Integer.toHexString(data.readUInt16())).append("(").append(
		((0 != (header & Mask.INITIATOR_BIT)) ? "I, " : "_, ")).append((header & Mask.DATA_BIT) != 0 ? "DT, " : "ST, ").append(
		((0 != (header & Mask.END_OF_CONVERSATION_BIT)) ? "EOC, " : "___, "));
	  if (0 != (header & Mask.DATA_BIT)) {	// data frame
		result.append(((0 != (header & Mask.STATUS_REQUEST_BIT)) ? "SR, " : "__, ")).append(
			((0 != (header & Mask.QUALIFIED_DATA_BIT)) ? "Q, " : "_, ")).append(
				((0 != (header & Mask.END_OF_BLOCK_BIT)) ? "EOB), " : "___), "));
		if (0 != (header & Mask.ZERO_SEQUENCE_BIT)) {
		  result.append("Seq: 0");
		  int flags = data.readUByte();
		  if (0 != (flags & Mask.CALLING_SUBADDR_BIT)) {
			result.append(", CallingSA: ").append(data.readUInt16());
		  }
		  if (0 != (flags & Mask.CALLED_SUBADDR_BIT)) {
			result.append(", CalledSA: ").append(data.readUInt16());
		  }
		} else {
		  result.append("Seq: ");
		  int sequence = data.readUByte();
		  if (0 != (header & Mask.SEQUENCE_MORE_BIT)) {
			sequence += (data.readUByte() << 8);
		  }
		  result.append(sequence & 0xffff);
		}
		result.append(", payload: ").append(data.countRemaining()).append("/").append(frameSize);
	  } else {
		result.append(((0 != (header & Mask.STATUS_REQUEST_BIT)) ? "SR), Ack: " : "__), Ack: "));
		acknowledgeNumber = data.readUByte();
		if (0 != (header & Mask.ACKNOWLEDGE_MORE_BIT)) {
		  acknowledgeNumber += (data.readUByte() << 8);
		}
		result.append(acknowledgeNumber & 0xffff).append(", ");
		if (0 != (header & Mask.END_OF_CONVERSATION_BIT)) {
		  // For an end-of-conversation status, the low four header bits are shown as the reason.
		  result.append("Reason: ").append(header & 0xf);
		} else if (data.countRemaining() > 0) {
		  // may contain a receive window
		  receiveWindowLength = data.readUByte();
		  result.append("WL:").append(receiveWindowLength);
		  if (receiveWindowLength > 0) {
			int currentByte = 0;
			int bitIterator = 0;
			for (int offset = 0; offset < receiveWindowLength; offset++) {
			  int sequenceNumber = acknowledgeNumber + offset;
			  if (0 == bitIterator) {
				currentByte = data.readUByte();
				bitIterator = 1;
                                result.append(" (").append(currentByte).append("): ");
			  }
			  result.append(sequenceNumber);
			  if (0 != (currentByte & bitIterator)) {
				result.append(":1 ");
			  } else {
				result.append(":_ ");
			  }
			  bitIterator = bitIterator << 1;
			}
		  }
		}

	  }
	  result.append("}");
	  // Rewinds to position 0 so upData can parse the frame after it has been dumped.
	  data.setPos(0);
	  return result.toString();
	} catch (NoSuchElementException except) {
	  return "{malformed frame}";
	}
}

protected void displayFrame( int debugLevel, String functionName, ProtocolSession session, String text, ProtocolBuffer data) {
	// The frame text is built only when the debug level is enabled.
	if (canDebug(debugLevel)) {
	  log(debugLevel, functionName, session, new StringBuilder(text).append(" ").append(frameToString(data)).toString());
	}
}

/**
 * Property names read in init, each paired with its CmpConst default.
 */
private interface Keys {
  final static String SEND_TIMEOUT = "sendTimeout";
  final static String RESENT_COUNT = "maxResent";
  final static String FRAMES_BEFORE_STATUS = "framesBeforeStatus";
  final static String ZOMBIE_DELAY = "zombieDelay";
  final static String INACTIVITY_TIMEOUT = "inactivityTimeout";
  final static String MAX_ACTIVITY_TIMEOUT = "maxActivityTimeout";
  final static String MAX_FRAME_SIZE = "maxFrameSize";
  final static String STARTING_CONV_ID = "startingConvId";
  final static String THREAD_POOL_SIZE = "threadPoolSize";
  final static String VALID_CONV_ID_RANGE = "validConvIdRange";
  final static String FORWARD_TERMINATE_CONNECTION = "forwardTerminateConnection";
  final static String GRACEFULLY_CLOSE_CONVERSATION = "gracefullyCloseConversation";
}

/** Conversation state enum */
public interface ConversationState {
	/** Conversation is active */
	public static final int ACTIVE = 1;
	/** Conversation is zombie */
	public static final int ZOMBIE = 2;
	/** Conversation is terminated */
	public static final int TERMINATED = 3;
	/** Conversation is inactive */
	public static final int INACTIVE = 4;
	/** Conversation is too old */
	public static final int OLD = 5;
}

/** CMP reason code */
public interface Reason {
	/** NS*/
	public static final int NOT_SPECIFIED = 0;
	/** ADDRESSING_CONGESTION*/
	public static final int ADDRESSING_CONGESTION = 1;
	/** NORMAL_DISCONNECT*/
	public static final int NORMAL_DISCONNECT = 2;
	/** DATA_TRANSFERT_REFUSAL*/
	public static final int DATA_TRANSFERT_REFUSAL = 4;
	/** TIMEOUT_ABORT*/
	public static final int TIMEOUT_ABORT= 5;
	/** NO_CONNECTION_ESTABLISHED*/
	public static final int NO_CONNECTION_ESTABLISHED= 6;
	/** ROGUE_PACKET_DETECTION*/
	public static final int ROGUE_PACKET_DETECTION = 14;
}

/** Useful masks in the code */
public interface Mask {
  /** INITIATOR_BIT */
  public static final int INITIATOR_BIT = 0x80;
  /** DATA_BIT */
  public static final int DATA_BIT = 0x40;
  /** END_OF_CONVERSATION_BIT */
  public static final int END_OF_CONVERSATION_BIT = 0x20;
  /** REASON_CODE_BITS */
  public static final int REASON_CODE_BITS = 0xf;

  /** END_OF_BLOCK_BIT */
  public static final int END_OF_BLOCK_BIT = 0x02;
  /** STATUS_REQUEST_BIT */
  public static final int STATUS_REQUEST_BIT = 0x08;
  /** QUALIFIED_DATA_BIT */
  public static final int QUALIFIED_DATA_BIT = 0x04;
  /** SEQUENCE_MORE_BIT */
  public static final int SEQUENCE_MORE_BIT = 0x10;
  /** ZERO_SEQUENCE_BIT */
  public static final int ZERO_SEQUENCE_BIT = 0x01;
  /** ACKNOWLEDGE_MORE_BIT */
  public static final int ACKNOWLEDGE_MORE_BIT = 0x10;
  /** CALLING_SUBADDR_BIT */
  public static final int CALLING_SUBADDR_BIT = 0x10;
  /** CALLED_SUBADDR_BIT */
  public static final int CALLED_SUBADDR_BIT = 0x20;
  /** PIGGY_BACKED_BIT */
  public static final int PIGGY_BACKED_BIT = 0x40;
  /** ROUTING_DATA_BIT */
  public static final int ROUTING_DATA_BIT = 0x08;

  /** HIGHER_PROTOCOL_IDENTIFIER_BITS */
  public static final int HIGHER_PROTOCOL_IDENTIFIER_BITS = 0x07;
}
}
