package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;
import com.lordevik.tt.genSrv.management.ManagementSupport;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.NotCompliantMBeanException;

/**
 * Some implementation of ITransportMode for which processes of StreamCodec 
 * encoding/decoding are managed.
 *
 */
public abstract class AbstractTransportMode implements ITransportMode {

	/*-*********************************Constants******************************-*/

	protected final String IDINI_ALIAS_NAME = "alias";
	protected final String IDINI_REMOTE_SITE_CAN_REPLY = "remoteSiteCanReply";

	protected final String IDINI_AUTO_ACKR = "autoAckR";
	protected final String IDINI_RCV_PERIOD = "rcvPeriod";
	
	protected final String IDINI_UNQUEUE_PERIOD = "unqueuePeriod";
    protected final String IDINI_UNQUEUE_PERIOD_ON_ERROR = "unqueuePeriodOnError";
	protected final String IDINI_UNQUEUE_LENGTH = "unqueueLength";

	protected final String IDINI_SPOOLER_ROOT = "spooler";

	/*-*********************************Members********************************-*/

	/** the external sources which must be considered for the reception of objects */
	private List m_lExternalSources = new LinkedList();

	private Map m_mapLocaleToTranslatable;

	/** A String useful for debugging purpose */
	private StringBuffer m_sbDbgPrefix;
	private int m_nDbgPrefixLength;

	private boolean m_bRemoteSiteCanReply = true;
	
	/* Auto AckR  */
	private boolean m_bAutoAckR = false;

	/* Polling process */
	/** Thread dedicated to reception */
	private ReceiveThread m_rcvTh = null;
	/** period in ms to receive messages */
	private long m_nRcvPeriod = 600000L;

    /** The thread used to deliver a message to another domain */
    private PersistentThreadDecoupler m_ptdQueue;

	private class ReceiveThread extends Thread {
		public ReceiveThread() {
			super("rcvTh-"+ getAliasName());
		}

		public void run() {
			// loop until interrupted: errors are logged and polling goes on
			while (true) {
				try {

					while (true) {
						debug("Waiting for " + m_nRcvPeriod + " ms");
						sleep(m_nRcvPeriod);
						checkMessages();
					}
				} catch (InterruptedException iEx) {
					return;
				} catch (Exception mEx) {
					logEvent(mEx);
				}
			}
		}
	}
	
	/* Queuing availability */
	private boolean m_bQueueingAvailable = true;
	private Object m_lockQueueingAv = new Object();

	/* Spool sending parameters */
	private long        m_nUnqueuePeriod = 10 * 60 * 1000;			// 10'
	private long        m_nUnqueuePeriodOnError = 10 * 60 * 1000;	// 10'
	private long        m_nUnqueueLength = 10;
	
	/* Alias name for the associate TM */
	private String m_strAlias;

	/** host of TransportMode */
	protected ITransportModeHost m_iTransModeHost;

    /** MBean managing performance */
    private TransportModeMgt m_transportModeMgt;
    /** AddressFactory of messages */
    private AbstractContactAddressFactory m_contactAddrFactory;

    /*- Methods implemented/overloaded by sub classes ----------------------------------------------------*/
    
    /**
     * Checks for received messages; called periodically by the reception thread.
     * @throws Exception if a problem occurs
     * */
    protected abstract void checkMessages() throws Exception ;

    /**
     * This method handles the sending of provided message
     * @return true if message could be sent or can not be sent again
     */
    private boolean sendMessage(MSMessage msg) {
        if (m_iTransModeHost.isMsgCancelled(msg)) {
            fireMessageCancelled(msg);
            return true;
        }
        if (isExpired(msg)) {
            // tell this term has expired
            fireMessageExpired(msg);
            return true;

        } else {

            debug("call unqueueMessage "+ msg.toString());
            //Check if explicit Acknowledge of Receipt is required and if remote site may reply
            //This will disable ack of rcpt if it is known that we can't receive one
            boolean bAckrIsRequired = msg.getHeader().getDeliveryOptions().isExplicitAckOfReceiptRequired();
            try {
                // Test if explicit ack is required.
                boolean bWaitForAckAfter = checkAckRBeforeUnqueue( msg);
                IContactAddress contAddr = m_iTransModeHost.resolveAddress(msg.getHeader());
                msg.getHeader().setContactAddress(contAddr);
                // unqueue
                unqueueMessage(msg);
                // prepare acknowledges (if needed)
                fireMessageSent(msg, bAckrIsRequired, bWaitForAckAfter);
                return true;
            } catch (Exception ex) {
                debug("-- Error of sending : increment nbRetries");
                m_transportModeMgt.incrFailureDelivery();
                logEvent(ex);
                // this access is performed to the instance in spooler !
                ((MsgDeliveryOptionAdapter) msg.getHeader().getDeliveryOptions()).incrNbRetries();
                if (isExpired(msg)) {
                    // tell this term has expired 
                    fireMessageExpired(msg);
                    return true;
                }
                // set the old value to the ackR flag
                ((MsgDeliveryOptionAdapter) msg.getHeader().getDeliveryOptions()).setExplicitAckOfReceipt(bAckrIsRequired);
                return false;
            }
        }
    }

    /** 
     * Notifies a listener that message was cancelled (and so dropped)
     */
    protected void fireMessageCancelled(MSMessage msg) {
        debug("Message Cancelled "+msg);
    }

    private boolean getRemoteSiteCanReplyFor(IContactAddress addr) {
        Boolean remoteSiteReply = addr.getRemoteSiteCanReply();
        if (remoteSiteReply == null) {
            // there is no specific definition for this address
            return m_bRemoteSiteCanReply;
        }
        return remoteSiteReply.booleanValue();
    }
    
    private boolean checkAckRBeforeUnqueue(MSMessage msg) {
        if (msg.getHeader().getDeliveryOptions().isExplicitAckOfReceiptRequired()) {
            // Reply is requested.
            boolean ret;
            if( m_bAutoAckR ) {
                // no need for the destination domainGW to send back the ackR 
                ret = false;
            } else if (msg.getHeader().getContactAddress().isExternal()) {
                // external address: the ackR is only kept when a reply mechanism
                // is available and the remote site can reply
                if (replyMechanismAvailable()) {
                    ret = getRemoteSiteCanReplyFor(msg.getHeader().getContactAddress());
                } else {
                    ret = false;
                }
            } else {
                ret = getRemoteSiteCanReplyFor(msg.getHeader().getContactAddress());
            }
            if (ret == false) {
                // if false, suppress send of AckR.
                ((MsgDeliveryOptionAdapter) msg.getHeader().getDeliveryOptions()).setExplicitAckOfReceipt(false);
            }
            return ret;
        }
        return false;
    }
    
    /**
     * Test if a term can be sent. 
     * A term may not be sent if it has reached its maximum number of retries
     * or if its expiration time has passed.
     */
    private boolean isExpired (MSMessage msg) {
        IMsgDeliveryOptions opts = msg.getHeader().getDeliveryOptions();
        long exp = opts.getExpiration();
        int nbMax = opts.getNbMaxRetries();
        int nbRetries = opts.getNbRetries();
        boolean ret;
        if (nbMax < 0) {
            // wild card : entry never expired on retries
            ret = false;
        } else {
            // check against maxretries
            ret = nbRetries >= nbMax;
        }

        if (exp == 0) {
            // wild card : entry never expired on time
            return ret;
        }
        // else check
        long msgDate = msg.getHeader().getDateMsg();
        long mDate = System.currentTimeMillis();
        return ret || mDate > msgDate + exp;
    }

    /**
     * Notifies a listener that message has expired
     */
    protected void fireMessageExpired(MSMessage msg) {
        debug("Message Expired :"+msg);
        // error on sending
        IMsgDeliveryOptions opts = msg.getHeader().getDeliveryOptions();
        if (opts.getAcknowledge()) {
            // inform receipter of the error 
            MSMessage ack 
            = MessageService.prepareAckMessage(msg, false, opts.isExplicitAckOfReceiptRequired(), "expired");
            try {
                // regive it
                notifyNewMsg(ack);
            } catch (TooManyItemsInSpoolerException ex) {
                // drop
                logEvent(ex);
            }
        } else if (opts.isExplicitAckOfReceiptRequired()) {
            MSMessage ack 
            = MessageService.prepareAckRcptMessage(msg, false, "expired");
            try {
                // regive it
                notifyNewMsg(ack);
            } catch (TooManyItemsInSpoolerException ex) {
                // drop
                logEvent(ex);
            }
        }
    }

    /**
     * Notifies a listener that message was sent
     */
    protected void fireMessageSent(MSMessage msg, boolean bAckrIsRequired, boolean bWaitinForAck) {
        IMsgDeliveryOptions opts = msg.getHeader().getDeliveryOptions();
        if (opts.getAcknowledge()) {
            // Ack request ?
            // all cases,the ack is sent
            MSMessage ackR = null;
            MSMessage ack ;
            if (bAckrIsRequired) {
                // If we are waiting for explicit acknowledge of receipt of sent msg, msg must be stored
                m_iTransModeHost.storeAckOfReceiptRequired(msg);
                //Send appropriate ack
                if( false == bWaitinForAck) {
                    // send the delivery represents it.
                    ack = MessageService.prepareAckMessage(msg,true,false);
                    // AckR to be sent
                    ackR = MessageService.prepareAckRcptMessage(msg,true);
                } else {
                    ack = MessageService.prepareAckMessage(msg,true,true);
                }
            } else {
                // no ackR
                ack = MessageService.prepareAckMessage(msg,true,false);
            }
            try {
                notifyNewMsg(ack);
                if( ackR != null )
                    notifyNewMsg(ackR);
            } catch (TooManyItemsInSpoolerException ex) {
                logEvent(ex);
            }
        } else if (bAckrIsRequired) {
            //If we are waiting for explicit acknowledge of receipt of sent msg, msg must be stored
            m_iTransModeHost.storeAckOfReceiptRequired(msg);
            // No ack, but an ackR
            if( true != bWaitinForAck) {
                MSMessage ackR = MessageService.prepareAckRcptMessage(msg,true);
                try {
                    notifyNewMsg(ackR);
                } catch (TooManyItemsInSpoolerException ex) {
                    logEvent(ex);
                }
            }
        }
        m_transportModeMgt.incrMsgSent();
    }

    /** Unqueue the message for sending */
    protected abstract void unqueueMessage(MSMessage msg) throws Exception ;

    /** 
     * Executed after unqueueMessage was called for each message.
     * This method is called only one time when end of unspool processing arises. 
     * So it enables to forward actions that were deferred all message processing
     */
    protected abstract void postUnqueue() throws Exception ;

    /*- Methods for queuing tasks -----------------------------------------------*/

    /**
     * Adds a message to this service
     * @param   msgArg   Message to be added
     */
    public void queueMessage(MSMessage msgArg)
    throws TooManyItemsInSpoolerException {
        debug("queuing "+msgArg);
        synchronized(m_lockQueueingAv) {
            while(!m_bQueueingAvailable) {
                try {
                    debug("Queueing is not currently available... WAITING");
                    m_lockQueueingAv.wait();
                } catch(InterruptedException e) {
                    logEvent(e);
                    break;
                }
            }
        }
        // store the message for sending that will be done soon
        m_ptdQueue.dispatch(msgArg);
        m_transportModeMgt.incrMsgQueued();
        m_transportModeMgt.incrMsgQueueSending();
    }
    
    /*- Methode of ITransportMode ---------------------------------------------*/
    
    public final void init(PropertyReader prp, ITransportModeHost host) 
    throws Exception {
	    m_sbDbgPrefix = new StringBuffer("TM-");
		m_nDbgPrefixLength = m_sbDbgPrefix.length();
		
		m_iTransModeHost = host;
        debug("init of TransportMode: "+ getClass().getName());

        //Init alias name
        m_strAlias = prp.getAsString(IDINI_ALIAS_NAME);
        
        m_sbDbgPrefix.append(m_strAlias).append("-");
		m_nDbgPrefixLength = m_sbDbgPrefix.length();
		
        debug("\talias=" +m_strAlias);

        m_nRcvPeriod = prp.getAsLong(IDINI_RCV_PERIOD, m_nRcvPeriod);
        debug("\trcvPeriod=" +m_nRcvPeriod);

        //Create the MBean
        m_transportModeMgt = createMBean();
        ManagementSupport.registerMBean(m_transportModeMgt, host);
        
        //Init spool parameters
        m_nUnqueuePeriod = prp.getAsLong(IDINI_UNQUEUE_PERIOD, m_nUnqueuePeriod);
        m_nUnqueuePeriodOnError = prp.getAsLong(IDINI_UNQUEUE_PERIOD_ON_ERROR, m_nUnqueuePeriodOnError);
        m_nUnqueueLength = prp.getAsLong(IDINI_UNQUEUE_LENGTH, m_nUnqueueLength);
        debug("\tunqueuePeriod=" +m_nUnqueuePeriod
        		+"\tunqueuePeriodOnError=" +m_nUnqueuePeriodOnError
        		+"\tunqueueLength=" +m_nUnqueueLength);

        // Create message sending Spooler in FIFO cycle
        SpoolerConfig spCfg = new SpoolerConfig(new PropertyReader(prp, IDINI_SPOOLER_ROOT));
        Spooler spoolerPTD  = new Spooler(new MBeanHostContext(host), spCfg);

        //Initialize performance supervision of sending
        m_transportModeMgt.setMsgQueueSending(spoolerPTD.getItemCount());
 
        //Create the dispatcher thread
        PersistentThreadDecouplerExecutor ptdExecutor = new PTDExecutorAdapter() {
            public boolean invoke(Serializable obj)
            {
                boolean result = sendMessage((MSMessage)obj);
                if(result) {
                    m_transportModeMgt.decrMsgQueuedSending();
                    m_transportModeMgt.setLastDateSent(new Date());
                }
                return result;
            }
        };
        m_ptdQueue = new PersistentThreadDecoupler(m_iTransModeHost, spoolerPTD, "PTD_TMode", 
           	                              ptdExecutor, 
           	                              m_nUnqueuePeriod,
           	                              m_nUnqueueLength, 
           	                              false, // start not asleep
           	                              m_nUnqueuePeriodOnError);
        m_ptdQueue.addListener(new MsgQueuePTDListener());
        
        m_bAutoAckR = prp.getAsBoolean(IDINI_AUTO_ACKR, m_bAutoAckR);
        m_bRemoteSiteCanReply = prp.getAsBoolean(IDINI_REMOTE_SITE_CAN_REPLY, m_bRemoteSiteCanReply);

        //Initialize Implementation specific stuff for this instance
        implInit(prp, host);
        
        // create the contactAddressFactory
        m_contactAddrFactory = buildContactAddressFactory();
        m_contactAddrFactory.setTransportMode(this);
        
        m_mapLocaleToTranslatable = new HashMap();
    }

    /**
     * Start the specific implementation of TransportMode. This method is invoked 
     * at the end of <code>init()</code> method.
     */
    protected abstract void implInit(PropertyReader prp, ITransportModeHost host) throws Exception;

    private class MsgQueuePTDListener extends PersistentThreadDecouplerAdapter {
        public void limitUpReached() {
            synchronized(m_lockQueueingAv) {
                m_bQueueingAvailable = false;
                m_lockQueueingAv.notifyAll();

                m_iTransModeHost.logEvent(1,
                        2,
                        "Spooler (sending) in TransportMode "+getAliasName());
            }
        }

        public void limitDownReached() {
            synchronized(m_lockQueueingAv) {
                m_bQueueingAvailable = true;
                m_lockQueueingAv.notifyAll();

                m_iTransModeHost.logEvent(2,
                        1,
                        "Spooler (sending) in TransportMode "+getAliasName());
            }
        }

        public void unspoolTerminated() {
            try {
                postUnqueue();
            } catch (Exception e) {
                m_iTransModeHost.logEvent(e);
            }
        }
    }

    public final void end() {
        //Stop the polling thread
        if (m_rcvTh != null) {
            m_rcvTh.interrupt();
            try {
                m_rcvTh.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            m_rcvTh = null;
        }
        //Stop the unspooling thread
        debug("stopping PTD...");
        m_ptdQueue.dispose();
        if( m_transportModeMgt != null ) {
            m_transportModeMgt.destroy();
            m_transportModeMgt = null;
        }
        // Do the specific destruction implementation
        implEnd();
    }

    /**
     * Stop the execution process of this TransportMode. This method is called 
     * by <code>end()</code> method.
     */
    protected void implEnd() {
    }

    /*- Management Methods ---------------------------------------------------*/

    protected TranslatableBundle getBundleForLocale(Locale l) {
        TranslatableBundle bundle = (TranslatableBundle)m_mapLocaleToTranslatable.get(l);
		if (bundle == null) {
			bundle = new TranslatableBundle(getClass(), l);
			m_mapLocaleToTranslatable.put(l, bundle);
		}
        return bundle;
    }

    /**
     * @return the host of this instance 
     */
    public ITransportModeHost getTransportModeHost() {
        return m_iTransModeHost;
    }

    /**
      * Start the unspooling process
      */
     public boolean startUnqueueProcess() {
         try {
             m_ptdQueue.launchDispatcher();
             return true;
         } catch ( IllegalStateException ex ) {
             logEvent(ex);
         }
         return true;   
     }

    /** 
     * Start the polling process 
     */
    public boolean startCheckMsgProcess() {

        if (m_nRcvPeriod > 0) {
            debug("\tPolling for reception init");
            m_rcvTh = new ReceiveThread();
            m_rcvTh.start();
        }
        return true;
    }

    public boolean replyMechanismAvailable() {
        // by default ACK are not sent for ACKOfReceipt requested.
        return false;
    }

    /**
     * @return the alias name
     */
    public String getAliasName() {
        return m_strAlias;
    }

    /*- Code and encoding protected methods, can be used by subclasses ------------------*/
    /**
     * Get appropriate IStreamCodec name into the handler for the given MSMessage's body 
     * @param body   message's body
     */
    protected String getStreamName(Object body, IContactAddress dest) {
        IStreamCodec codec = m_iTransModeHost.getStreamCodec(body, dest);
        return codec.getStreamName(body, dest);
    }

    /**
     * Encode the MSMessage's header to OutputStream
     * @param   msg         MSMessage to be sent
     * @param   out         OuputStream used to write
     */
    protected void encodeMessageHeader(MSMessage msg, OutputStream out)
        throws IOException {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(out);
            TransportModeMessageHeader tmH = new TransportModeMessageHeader(msg);
            oos.writeObject(tmH);

        } finally {
            if(oos != null)
                oos.flush();
        }
    }

    /**
     * Encode the MSMessage's body to OutputStream
     * @param   msg         MSMessage to be sent
     * @param   out         OuputStream used to write
     */
    protected void encodeMessageBody(MSMessage msg, OutputStream out, IContactAddress dest)
        throws IOException {
        try {
            Object body = msg.getBody().getBody();
            IStreamCodec codec = m_iTransModeHost.getStreamCodec(body, dest);
            codec.encode(body, out, dest);
            debug("body encoded is "+ body);
        } finally {
            out.flush();
        }
    }

    /**
     * Encode the MSMessage's header and body to OutputStream
     * @param   msg     MSMessage to be sent
     * @param   out     OuputStream used to write
     * @param   dest    contactAddress of destination
     */
    protected void encodeMessage(MSMessage msg, OutputStream out, IContactAddress dest)
        throws IOException {
        try {
            // when it is an internal address !
            if (! dest.isExternal()) {
                encodeMessageHeader(msg, out);
                out.flush();
            }
            encodeMessageBody(msg, out, dest);
        } finally {
            out.flush();
        }
    }

    /* Codec tries to send back an error message */
    protected void encodingError(MSMessage msg, Exception exc) {
        if (exc != null) {
            logEvent(exc);
        }
        MSMessage ack 
        = MessageService.prepareAckMessage(msg, false, false, "Encoding error "+ exc);
        try {
            // regive it
            notifyNewMsg(ack);
        } catch (TooManyItemsInSpoolerException ex) {
            // drop
            logEvent(ex);
        }
    }

    /**
     * Decode the MSMessage's header from InputStream
     * @param in      InputStream
     * @return decoded header
     * @throws IOException If an I/O error occured
     * @throws MessageFormatException if the decoding fails
     */
    protected TransportModeMessageHeader decodeMessageHeader(InputStream in)
    throws IOException, MessageFormatException {
        try {
            debug("Creation of the received TMMheader");
            ObjectInputStream ois = new ObjectInputStream(in);
            ois.setObjectInputFilter(SerializationStreamCodec.MESSAGE_FILTER);
            Object obj = ois.readObject();
            return (TransportModeMessageHeader)obj;
        } catch (ClassNotFoundException cnfEx) {
            throw new MessageFormatException("Wrong class of Header object"+cnfEx.getMessage());
        }
    }

    /**
     * Decode the MSMessage's body from InputStream.
     * @param in      inputStream
     * @param tmH     decoded TransportModeMessageHeader
     * @param  originalStreamName
     * @return decoded body
     * @throws IOException if an I/O error occured
     * @throws MessageFormatException if the decoding fails
     */
    protected MSMessageBody decodeMessageBody(InputStream in, 
    		TransportModeMessageHeader tmH,
    		String originalStreamName) throws IOException, MessageFormatException {

        debug("Creation of the received body");
        //Get the codec
        IStreamCodec codec = m_iTransModeHost.getStreamCodec(tmH.getBodyClass());
        //Read body of object 
        Object body = codec.decode(in, originalStreamName);

        //Insert Object into body of MSMessage
        MSMessageBody msgB = new MSMessageBody(body);

        debug("\tbody read is " +msgB);

        return msgB;
    }

    /**
     * Decode the MSMessage's body from InputStream.
     * @param in      inputStream
     * @param extSrc
     * @param  originalStreamName
     * @throws IOException if an I/O error occured
     * @throws MessageFormatException if the decoding fails
     */
    protected MSMessageBody decodeMessageBody(InputStream in, 
    		IExternalSource extSrc, String originalStreamName)
    throws IOException, MessageFormatException {
        debug("Creation of the received body");
        //Get the codec extSrc
        IStreamCodec codec = m_iTransModeHost.getStreamCodecForAlias(extSrc.getCodecAliasAccepted());

        if (codec == null)
            throw new MessageFormatException(
                    "Can not find Codec for alias "+ extSrc.getCodecAliasAccepted());

        //Read body of object : only Object can be read 
        Object body = codec.decode(in,originalStreamName);

        //Insert Object into body of MSMessage
        MSMessageBody msgB = new MSMessageBody(body);

        debug("\tbody read is " +msgB);

        return msgB;
    }

    /**
     * Decode the MSMessage from InputStream.
     * @param in    InputStream
     * @param extSource if not null, this is the external source from 
     *         which it has to be decoded
     * @param  originalStreamName
     * @throws IOException if an I/O error occured
     * @throws MessageFormatException if the decoding fails
     */
    protected MSMessage decodeMessage(InputStream in, IExternalSource extSource, String originalStreamName) 
    throws IOException, MessageFormatException {
        MSMessageHeader msgH;
        MSMessageBody msgB;
        if (extSource == null) {
            TransportModeMessageHeader tmH = decodeMessageHeader(in);

            msgH = tmH.getMessageHeader();
            debug("\theader read is " +msgH);

            msgB = decodeMessageBody(in, tmH, originalStreamName);
        } else {
            debug("Coming from externalSource :"+extSource.getSourceName());
            // create an empty message header
            msgH = new MSMessageHeader ("");
            // set to the message the name of the external source it comes from
            msgH.setSource(extSource.getSourceName());

            msgB = decodeMessageBody(in, extSource, originalStreamName);
        }
        //Create message with it's specification
        return new MSMessage(msgB, msgH);
    }

    /**
     * prepare information on the message received. Manage a many arriving messages,
     * By this method, all kind of messages are sent to the host on which this transport is attached.
     */
    protected void notifyNewMsg(MSMessage msg)
	    throws TooManyItemsInSpoolerException {

        debug("notifyNew Msg");
        if( !m_iTransModeHost.notifyArrivingMessage(msg) ) {
            // nobody accepts it: let the codec remove the message
            debug("REMOVE MESSAGE because nobody accepts it ");
            IStreamCodec codec = m_iTransModeHost.getStreamCodec(msg.getBody().getBody().getClass());
            codec.remove(msg);
        }
        m_transportModeMgt.incrMsgRecv();
        m_transportModeMgt.setLastDateRecv(new Date());
    }

    
    /*- External Source methods ----------------------------------------------*/
    /**
     * Add IExternalSource instance to this TM 
     * @param   extSrc    the source
     */
    public void addExternalSource(IExternalSource extSrc) {
        m_lExternalSources.add(extSrc);
        System.out.println("\tadded external Source (for TM "+getAliasName() +"): "+extSrc);
    }

    /**
     *  tests if the given object is accepted by an externalSource.
     *  if it is so, the external source is returned.
     */
    protected IExternalSource getExternalSourceAccepting(Object message) {
        Iterator iter = m_lExternalSources.iterator();
        while(iter.hasNext()) {
            IExternalSource source = (IExternalSource)iter.next();
            if(source.accept( message) != null)
                return source;
        }
        return null;
    }

    /**
     * @return true when objects match class and their alias
     */
    public boolean equals(Object obj) {
        return (
                (obj instanceof ITransportMode)
                && (m_strAlias.equals(((ITransportMode)obj).getAliasName()))
        );
    }

    /*- Debug and trace methods -------------------------------------*/
    
    protected void debug(String s) {
        m_sbDbgPrefix.append(s);
        m_iTransModeHost.debug(1L, m_sbDbgPrefix.toString());
        m_sbDbgPrefix.setLength(m_nDbgPrefixLength);
    }

    /**
     * calls logEvent of m_iTransModeHost with given parameter.
     */
    protected void logEvent(Throwable t) {
        m_iTransModeHost.logEvent(t);
    }

    public IContactAddressFactory getContactAddressFactory() {
        return m_contactAddrFactory;
    }

    protected abstract AbstractContactAddressFactory buildContactAddressFactory();

    protected TransportModeMgt getMBean() {
        return m_transportModeMgt;
    }
    protected TransportModeMgt createMBean() throws NotCompliantMBeanException {
        return new TransportModeMgt(this);
    }

    protected void forceSending( ) {
        m_ptdQueue.forceUnspool();
    }

    /**
     * Host context that add the capability of using MBeans
     */
    public class MBeanHostContext extends HostContextDelegate {
        public MBeanHostContext(HostContext host) {
            super(host);
        }
        public GenSrvManageableObject getMBean() {
            return AbstractTransportMode.this.getMBean();
        }
    }

}
