/*
 * Client-side proxy for the remote financial service, covering transactions, agent collects,
 * payment-type thresholds, devices, time-based files, NSQUARE sales and event firing. Each public
 * method puts its arguments into an anonymous request object whose run() calls the matching method
 * on m_link, then passes that object to attemptRequest inherited from ServiceConnectionBase. The
 * constructors call linkService, and the protected init() and setLink() supply the service name
 * "FinancialServer", an empty default instance and the resolved remote object. Methods built on
 * RequestFail declare AbortedRequestException and FailedRequestException, while those built on
 * RequestEx declare plain Exception. Every parameter read inside run() is captured by the
 * anonymous class, so each one is final or effectively final.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CumulatedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.NSQUARECollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PaymentTypeThresholdValues;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForFileAck;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForIndex;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedPnDFilesStatuses;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
* The client connection side to reach the financial server remotely.
*/
public class FinancialServerConnection extends ServiceConnectionBase implements Serializable
{

  /**
   * SerialUID to avoid compiler warning
   */
  private static final long serialVersionUID = -8381013807947881026L;

  /**
  * The default constructor.
  */
  public FinancialServerConnection() throws ServiceNotFoundException, AbortedRequestException
  {
    super();
    // Links with a null instance identifier; this linkService overload can throw
    // ServiceNotFoundException and AbortedRequestException, which this constructor passes on to
    // its caller.
    linkService( null );
  }


  /**
  * The instance-based constructor.
  * 
  * @param strInstanceId The service instance identifier.
  */
  public FinancialServerConnection( String strInstanceId ) throws ServiceNotFoundException, AbortedRequestException
  {
    super();
    // Passes the caller's instance identifier straight to linkService, with the same checked
    // exceptions as the default constructor.
    linkService( strInstanceId );

  }


  /**
  * The instance-based constructor.
  * 
  * @param strInstanceId The service instance identifier.
  * @param observer The connection listener.
  */
  public FinancialServerConnection( String strInstanceId, ServiceConnectionListener observer )
  {
    super();
    // The two-argument linkService overload declares no checked exceptions here, so unlike the
    // identifier-only constructor this one propagates neither ServiceNotFoundException nor
    // AbortedRequestException.
    linkService( strInstanceId, observer );
  }


  /**
  * The observer-based constructor.
  * 
  * @param observer The connection listener.
  */
  public FinancialServerConnection( ServiceConnectionListener observer )
  {
    super();
    // Behaves like the listener constructor above, with a null instance identifier.
    linkService( null, observer );
  }


  /**
   * Supplies the base class with the service name "FinancialServer" and an empty default instance;
   * these are the only naming values this class provides.
   */
  protected void init()
  {
    setServiceBase( "FinancialServer" );
    setDefaultInstance( "" );
  }


  /**
   * Receives the remote object from the base class; the cast throws ClassCastException if it does
   * not implement IFinancialServer, and in that case m_link keeps its earlier value because the
   * cast fails before the assignment.
   */
  protected void setLink( IRemoteService link )
  {
    m_link = (IFinancialServer) link;
  }


  /**
   * Returns the raw remote interface, which is null until setLink has run; calls made on the
   * returned reference do not go through attemptRequest.
   */
  public IFinancialServer getLink()
  {
    return m_link;
  }


  // The internal remote functional link
  protected IFinancialServer m_link = null;

  /**
   * The request is typed RequestFail<Object>, so the Object result of attemptRequest is cast to
   * Integer; a null reply casts to null, and unboxing it at the caller would throw
   * NullPointerException.
   */
  public Integer getClientId() throws AbortedRequestException, FailedRequestException
  {
    return (Integer) attemptRequest( new RequestFail<Object>()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        return m_link.getClientId();
      }
    } );
  }


  /**
   * Has no result; run() returns null only to fit the RequestFail<Object> signature.
   */
  public void releaseConnection( final Integer clientID ) throws AbortedRequestException, FailedRequestException
  {
    attemptRequest( new RequestFail<Object>()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        m_link.releaseConnection( clientID );
        return null;
      }
    } );
  }


  /**
   * Sends the whole collection of transaction groups in one remote call; nothing is split or
   * checked on this side, and an empty collection is forwarded as is.
   */
  public void insertTransactions( final Collection<TransactionGroup> transactions )
                          throws AbortedRequestException, FailedRequestException
  {
    attemptRequest( new RequestFail<Object>()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        m_link.insertTransactions( transactions );
        return null;
      }
    } );
  }


  /**
   * Forwards client id, locale, filter and grouping flag unchanged; the request is typed with the
   * container type, so the result needs no cast, unlike getClientId.
   */
  public CollectionContainer<TbasedTransaction> getTransactions( final Integer clientID, final Locale locale,
                                                                final IFdp fdp, 
                                                                final boolean grouped )
                                                                                      throws AbortedRequestException,
                                                                                      FailedRequestException
  {
    return attemptRequest( new RequestFail<CollectionContainer<TbasedTransaction>>()
    {
      public CollectionContainer<TbasedTransaction> run() throws RemoteException, FailedRequestException
      {
        return m_link.getTransactions(clientID, locale, fdp, grouped );
      }
    } );
  }


  /**
   * Returns the map produced by the remote side, keyed by Integer; no copy or cache of it is kept
   * here.
   */
  public HashMap<Integer, PaymentTypeThresholdValues> getAllPaymentTypeThresholdValues()
                                                                                       throws AbortedRequestException,
                                                                                       FailedRequestException
  {
    return attemptRequest( new RequestFail<HashMap<Integer, PaymentTypeThresholdValues>>()
    {
      public HashMap<Integer, PaymentTypeThresholdValues> run() throws RemoteException, FailedRequestException

      {
        return m_link.getAllPaymentTypeThresholdValues();
      }
    } );
  }


  /**
   * Sends the entire map in one call; run() returns null because the remote method has no result.
   */
  public void updateAllPaymentTypeThresholdValues( final HashMap<Integer, PaymentTypeThresholdValues> values )
                                                                                                              throws AbortedRequestException,
                                                                                                              FailedRequestException
  {
    attemptRequest( new RequestFail<Object>()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        m_link.updateAllPaymentTypeThresholdValues( values );
        return null;
      }
    } );
  }


  /**
   * isSummarised and isBasic are not declared final yet are read inside run(), so they are
   * captured as effectively final and must not be reassigned anywhere in this method.
   */
  public CollectionContainer<Object> getAgentCollects( final Integer userId,
                                                       final Locale locale,
                                                       final IFdp fdp,
                                                       final IFdp fdpForPayMean, boolean isSummarised, boolean isBasic )
                                              throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest( new RequestFail<CollectionContainer<Object>>()
    {
      public CollectionContainer<Object> run() throws RemoteException, FailedRequestException
      {
        return m_link.getAgentCollects( userId, locale, fdp, fdpForPayMean, isSummarised, isBasic );
      }
    } );
  }


  /**
   * Takes three filters, including one for operation types, and returns the totals in a
   * CollectTotalValues; no summing is done on this side.
   */
  public CollectTotalValues getAgentCollectsTotal( final IFdp fdp,
                                                   final IFdp fdpForPayMean,
                                                   final IFdp operationTypeFdp ) throws AbortedRequestException,
                                                                                FailedRequestException
  {
    return attemptRequest( new RequestFail<CollectTotalValues>()
    {
      public CollectTotalValues run() throws RemoteException, FailedRequestException
      {
        return m_link.getAgentCollectsTotal( fdp, fdpForPayMean, operationTypeFdp );
      }
    } );
  }


  /**
   * paymentType is a primitive short, so it always carries a value and cannot be null, unlike id
   * and locale.
   */
  public ACollect getAgentCollectWithForId( final Integer id, final Locale locale, final short paymentType )
                                                                                                            throws AbortedRequestException,
                                                                                                            FailedRequestException
  {
    return attemptRequest( new RequestFail<ACollect>()
    {
      public ACollect run() throws RemoteException, FailedRequestException
      {
        return m_link.getAgentCollectWithForId( id, locale, paymentType );
      }
    } );
  }


  /**
   * Same shape as getAgentCollectWithForId, but forwarded to the cumulated variant on the remote
   * side.
   */
  public ACollect getCumulatedAgentCollectWithForId( final Integer id, final Locale locale, final short paymentType )
                                                                                                                     throws AbortedRequestException,
                                                                                                                     FailedRequestException
  {
    return attemptRequest( new RequestFail<ACollect>()
    {
      public ACollect run() throws RemoteException, FailedRequestException
      {
        return m_link.getCumulatedAgentCollectWithForId( id, locale, paymentType );
      }
    } );
  }


  /**
   * The result is a wildcard container, so callers must cast its elements themselves; send is a
   * Boolean object and is forwarded as is, null included.
   */
  public CollectionContainer<?> getResultCollection( final IResultSummary summary, final Boolean send ) throws AbortedRequestException,
                                                                                                       FailedRequestException
  {
    return attemptRequest( new RequestFail<CollectionContainer<?>>()
    {
      public CollectionContainer<?> run() throws RemoteException, FailedRequestException
      {
        return m_link.getResultCollection( summary, send );
      }
    } );
  }


  /**
   * run() narrows its throws clause to RemoteException, which means the remote
   * processCollectManualInsert declares no FailedRequestException; argument order is collect,
   * comments, userName.
   */
  public Integer processCollectManualInsert( final Collect collect, final String comments, final String userName )
                                                                                                                  throws AbortedRequestException,
                                                                                                                  FailedRequestException
  {
    return attemptRequest( new RequestFail<Integer>()
    {
      public Integer run() throws RemoteException
      {
        return m_link.processCollectManualInsert( collect, comments, userName );
      }
    } );
  }


  /**
   * Same shape and argument order as processCollectManualInsert, forwarded to the NoColNb variant,
   * and its run() likewise throws only RemoteException.
   */
  public Integer processCollectManualNoColNbInsert( final Collect collect, final String comments, final String userName )
                                                                                                                          throws AbortedRequestException,
                                                                                                                          FailedRequestException
  {
    return attemptRequest( new RequestFail<Integer>()
    {
      public Integer run() throws RemoteException
      {
        return m_link.processCollectManualNoColNbInsert( collect, comments, userName );
      }
    } );
  }


  /**
   * Argument order here is userName before comments, the reverse of the two manual insert methods;
   * they are forwarded in that same order, so swapping them at a call site is not caught by the
   * compiler.
   */
  public Integer processCollectManualDrop(final ACollect collect
                                        ,final CollectHistory lastHisto
                                        ,final String userName
                                        ,final String comments  )
                                                                 throws AbortedRequestException,
                                                                 FailedRequestException
  {
    return attemptRequest( new RequestFail<Integer>()
    {
      public Integer run() throws RemoteException
      {
        return m_link.processCollectManualDrop( collect, lastHisto, userName, comments );
      }
    } );
  }
  
  
  /**
   * Sends the collects together with the device, reset date and currency in one remote call; no
   * field of them is checked on this side.
   */
  public void insertCollects( final Collection<Collect> collects, 
                              final Device de, 
                              final Date resetDate, 
                              final PKFCurrency currency )
                                                          throws AbortedRequestException,
                                                          FailedRequestException
  {
    attemptRequest( new RequestFail<Object>()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        m_link.insertCollects( collects, de, resetDate, currency );
        return null;
      }
    } );
  }


  /**
   * Uses RequestEx, whose run() may throw any Exception, so this method declares throws Exception
   * rather than the narrower pair used by the RequestFail methods.
   */
  public Device getDevice(final IExternalReference ref) throws Exception
  {
    return attemptRequest( new RequestEx<Device>()
    {
      public Device run() throws Exception
      {
        return m_link.getDevice( ref );
      }
    } );
  }
  
  /**
   * The public name differs from the remote one: the call goes to acceptObj, and its Boolean reply
   * is returned without a cast.
   */
  public Boolean acceptObject( final F6SaoObject obj ) throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest( new RequestFail<Boolean>()
    {
      public Boolean run() throws RemoteException, FailedRequestException
      {
        return m_link.acceptObj( obj );
      }
    } );
  }
  
  
  /**
   * Overload that looks a device up by a string identifier instead of an IExternalReference; since
   * String and IExternalReference are unrelated types, a bare null argument is ambiguous at
   * compile time and needs a cast.
   */
  public Device getDevice( final String deviceDB_id ) throws Exception
  {
    return attemptRequest( new RequestEx<Device>()
    {
      public Device run() throws Exception
      {
        return m_link.getDevice( deviceDB_id );
      }
    } );
  }

  
  /**
   * Collect cash operation
   */
  public Integer processCollectCash( final Collection<Collect> collects, 
                                     final Collection<CollectHistory> histories,
                                     final String userName ) throws AbortedRequestException, FailedRequestException
  {
    // Sends collects and their histories as two separate collections; this side does not check
    // that they match in size or order.
    return attemptRequest( new RequestFail<Integer>()
    {
      public Integer run() throws RemoteException
      {
        return m_link.processCollectCash( collects, histories, userName );
      }
    } );
  }
  
  
  /**
   * Overload told apart by a second ACollect holding the old state; operation is a free string
   * forwarded unchanged, and run() throws only RemoteException.
   */
  public Integer processCollectCorrection( final ACollect oldCollect, 
                                           final ACollect correctedCollect,
                                           final String userName,
                                           final String operation) throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest( new RequestFail<Integer>()
    {
      public Integer run() throws RemoteException
      {
         return m_link.processCollectCorrection( oldCollect, correctedCollect, userName, operation );
      }
    } );
  }
  
  /**
   * Overload taking the last CollectHistory in place of the old collect; which overload runs
   * depends on the static type of the second argument at the call site.
   */
  public Integer processCollectCorrection( final ACollect correctedCollect, 
                                           final CollectHistory lastHistory,
                                           final String userName,
                                           final String operation) throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest( new RequestFail<Integer>()
    {
      public Integer run() throws RemoteException
      {
         return m_link.processCollectCorrection( correctedCollect, lastHistory, userName, operation );
      }
    } );
  }
  /**
   * Forwards, in this order, the collect to delete, its corrected form, the newly created collect
   * and one history each for the split and new collects, and returns the server's list of Integers
   * unchanged.
   */
  public ArrayList<Integer> processCollectSplit(
      final Collect collectToDelete,
      final Collect correctedCollect,
      final Collect created,
      final CollectHistory splitedHitory,
      final CollectHistory newCollectHitory) throws FailedRequestException, AbortedRequestException
  {
    return attemptRequest( new RequestFail<ArrayList<Integer>>()
    {
      public ArrayList<Integer> run() throws RemoteException,FailedRequestException
      {
         return m_link.processCollectSplit(
             collectToDelete,
             correctedCollect,
             created,              
             splitedHitory,
             newCollectHitory); 
      }
    } );
  }
  
  /**
   * Uses RequestEx<Object> and casts the reply to Boolean, so a non-Boolean reply fails with
   * ClassCastException in this method, after attemptRequest has returned.
   */
  public Boolean isCollectAlreadyReceived( final CumulatedCollect collect ) throws Exception
  {
    return (Boolean) attemptRequest( new RequestEx<Object>()
    {
      public Object run() throws Exception
      {
        return m_link.isCollectAlreadyReceived( collect );
      }
    } );
  }
  
  // transaction batch insertion
  public TransactionBatch insertTransactionBatch( final TransactionBatch transactionBatch ) throws AbortedRequestException, FailedRequestException 
  {
    // Returns the batch the server sends back, cast from Object, rather than the instance passed
    // in; callers should use the returned object.
    return (TransactionBatch) attemptRequest( new RequestFail<Object>()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        return m_link.insertTransactionBatch( transactionBatch );
      }
    } );
  }


  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Services.financial.IFinancialServer#getTransactionBatch(java.lang.Integer)
   */
  public TransactionBatch getTransactionBatch( final Integer id ) throws Exception
  {
 	  // The reply comes back as Object from RequestEx and is cast to TransactionBatch; a null
 	  // reply yields null.
 	  return (TransactionBatch) attemptRequest( new RequestEx<Object>()
 	      {
 	        public Object run() throws Exception
 	        {
 	          return m_link.getTransactionBatch( id );
 	        }
 	      } );
  }


  /**
   * uniqueDeviceId is a primitive int, so unlike usage it always has a value when sent.
   */
  public void purgeTransaction( final String usage, final int uniqueDeviceId ) throws Exception
  {
 	  attemptRequest( new RequestEx<Object>()
 	      {
 	        public Object run() throws Exception
 	        {
 	          m_link.purgeTransaction( usage, uniqueDeviceId );
 	          return null;
 	        }
 	      } );
  }


  /**
   * Forwards to the remote getTBasedPnDFilesStatuses; the local name speaks of acks, but the call
   * and result are the PnD file statuses.
   */
  public TBasedPnDFilesStatuses getTBasedFileAcks( final TBasedAskForFileAck askForFileAck ) throws Exception
  {
 	  return  (TBasedPnDFilesStatuses)attemptRequest( new RequestEx<Object>()
 	      {
 	        public Object run() throws Exception
 	        {
 	          return m_link.getTBasedPnDFilesStatuses( askForFileAck );
 	        }
 	      } );
  }

  
  /**
   * Does not send the whole request object: only the indexes taken from tBasedAskForIndex are
   * passed, together with the device id.
   */
  public TBasedIndexes getTBasedIndexes( final PkgDeviceId  deviceId, final TBasedAskForIndex  tBasedAskForIndex ) throws Exception
  {
 	  return  (TBasedIndexes)attemptRequest( new RequestEx<Object>()
 	      {
 	        public Object run() throws Exception
 	        {
 	          // The accessor runs inside run(), so a null tBasedAskForIndex raises
 	          // NullPointerException from run() as invoked by attemptRequest, not when this method
 	          // is entered.
 	          return m_link.getTBasedIndexes( deviceId, tBasedAskForIndex.getTBasedIndexes()  );
 	        }
 	      } );
  }

  
  
  public void insertTBasedFile(final  TBasedFileReceived  file ) throws Exception 
  {
    attemptRequest( new RequestEx<Object>()
    {
      public Object run() throws Exception
      {
        // The received file is forwarded in a single remote call; run() returns null because there
        // is no result.
        m_link.insertTBasedFile( file  );
        return null;
      }
    } );
  }
   
  /**
   * The event's type is bounded by DispatchableEventListener; the event is forwarded to the remote
   * fireEvent without any inspection here.
   */
  public void fireEvent(final DispatchableEvent<?extends DispatchableEventListener> event )   throws  AbortedRequestException, Exception
  {
    attemptRequest( new RequestEx<Object>()
        {
          public Object run() throws Exception
          {
            m_link.fireEvent( event );
            return null;
          }
        } );
      }
  
  /**
   * Named for NSQUARE but forwards the sales list to the remote insertSales; the reply is cast
   * from Object to Boolean.
   */
  public Boolean insertTBasedNSQUARE(final List<Sale> sales ) throws Exception
  {
    return (Boolean)attemptRequest( new RequestEx<Object>()
        {
          public Object run() throws Exception
          {
            return m_link.insertSales(sales);			
          }
        } );
  }
  
  /**
   * Sends the caller's NSQUAREIndex and returns the index the server sends back, cast from Object.
   */
  public NSQUAREIndex synchronizeNSQUARE(final NSQUAREIndex  indexNSQUARE)   throws  Exception
  {
    return (NSQUAREIndex)attemptRequest( new RequestEx<Object>()
    {
      public Object run() throws Exception
      {
         return m_link.synchronizeNSQUARE( indexNSQUARE );
      }
    } );
  }

  /**
   * Forwards the collection list in one call and casts the reply to Boolean; a null reply casts to
   * null, so unboxing it at the caller would throw NullPointerException.
   */
  public Boolean newCollectionsNSQUARE(final List<NSQUARECollection>  NsquareCollections)   throws  Exception 
  {
    return (Boolean)attemptRequest( new RequestEx<Object>()
    {
      public Object run() throws Exception
      {
        return m_link.newCollectionsNSQUARE(NsquareCollections);
      }
    } );
  }
  
  /**
   * @throws Exception 
 * @see com.lordevik.tt.genSrv.Services.financial.IFinancialServer#getTransactionDetail(java.lang.Integer)
   */
  public Sale getTransactionDetail( final Integer transactionId ) throws Exception
  {
    // Returns the detail as a Sale, cast from the Object that attemptRequest yields; a reply of
    // another type fails with ClassCastException here.
    return (Sale) attemptRequest( new RequestEx<Object>()
        {
          public Object run() throws Exception
          {
            return m_link.getTransactionDetail( transactionId );
          }
        } );
  }

}
