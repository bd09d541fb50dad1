/*
 * Turns received collections into internal collection alarms on the alarm server. The Collect and
 * CumulatedCollect overloads read the payment type from ACollect and build a short extra-data text
 * with createExtraData. The TBasedCollection overload derives the payment type from the collect
 * type and builds a longer text from identifiers, indexes, comments and collector. Every path ends
 * in createInternalCollectEvent(int, int, String), which chooses the alarm id from the payment
 * type and inserts the alarm with the current time. The single instance and its alarm connection
 * are both created lazily on first use and then reused.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CumulatedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.NSQUARECollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TBasedCollection;

import java.sql.Timestamp;

public class InternalCollectionEvent
{
    /**
     * Only createExtraData truncates to this length; the TBasedCollection text is sent at its full
     * length.
     */
    private final int MAX_EXTRA_DATA_LENGTH = 30;
    private static InternalCollectionEvent g_ice = null;
    private AlarmServerConnection m_alarmServiceConnection = null;

    /**
     * Lazily creates the single instance on the first call and returns that same object on every
     * later call.
     */
    public static InternalCollectionEvent getInstance()
    {
        if(g_ice == null)
        {
            g_ice = new InternalCollectionEvent();
        }

        return g_ice;
    }

    private InternalCollectionEvent()
    {

    }

    /**
     * If the cast to ACollect or the payment-type getter throws, the method returns without
     * raising an alarm and without rethrowing.
     */
    public void createInternalEvent(Collect cc, int deviceId) throws Exception
    {
        int paymentType = 0;
        try
        {
            paymentType = ((ACollect)cc).getPaymentType();
        }
        catch(Exception ex)
        {
            return;
        }

        createInternalCollectEvent((ACollect)cc, paymentType, deviceId);
    }

    public void createInternalEvent(TBasedCollection collection, String a_meanPayment) throws Exception
    {
        String collectorID = collection.getCollectorId();

        StringBuffer extraData = new StringBuffer();
        int paymentType;
        String comments = null;

        /* set the payment type according to the CollectType: 1 coin, 2 note, -2 card */
        switch(collection.getCollectType())
        {
            case MCB_COIN:
            case NSQUARE_COIN:
            case TRANSFERT_COIN:
                paymentType = 1;
                break;

            case MCB_NOTE:
            case NSQUARE_NOTE:
                paymentType = 2;
                break;

            case GMX_CARD:
            case ONLINE_CARD:
                paymentType = -2;
                break;

            case NSQUARE_CARD:
                paymentType = -2;
                // This branch requires the collection to be an NSQUARECollection, because it casts
                // to that class to read its comments.
                comments = ((NSQUARECollection)collection).getComments();
                break;

            default:
                return;
        }

        if(a_meanPayment != null)
        {
            // Adding a char to a String appends it, so the payment label is followed by one space.
            extraData.append(a_meanPayment + ' ');
        }

        /* get the Collection Id */
        extraData.append("#" + collection.getCollectionId());

        /* get the collection index */
        extraData.append(": [" + collection.getFromSrvId() + "-" + collection.getToSrvId() + "]");

        /* get the pnd index */
        extraData.append("/[" + collection.getFromPndId() + "-" + collection.getToPndId() + "] ");

        /* get comments */
        if (comments != null)
        {
            extraData.append(" : " + comments);
        }

        /* get the collectorID */
        if(collectorID!=null && collectorID.length()>0)
        {
            // Example: label "CB", collection 7, server range 1 to 5, pnd range 2 to 9 and
            // collector "42" on MCB_COIN give "CB #7: [1-5]/[2-9] MCB:42". Non-MCB types use
            // "CollectorID:" instead.
            extraData.append((TBasedCollection.CollectType.MCB_COIN.equals(collection.getCollectType()) || TBasedCollection.CollectType.MCB_NOTE.equals(collection.getCollectType()))?
                "MCB:":"CollectorID:");
            extraData.append(collectorID);
        }/*if*/

        try
        {
            createInternalCollectEvent(paymentType, collection.getDevice().getUniqueDeviceId(), extraData.toString());
        }
        catch (Exception e)
        {
            // The exception is rethrown unchanged to the caller.
            throw e;
        }
    }

    public void createInternalEvent(CumulatedCollect cc, int deviceId) throws Exception
    {
        int paymentType = 0;
        try
        {
            paymentType = ((ACollect)cc).getPaymentType();
        }
        catch(Exception ex)
        {
            return;
        }

        createInternalCollectEvent((ACollect)cc, paymentType, deviceId);
    }


    /**
     * create the alarm of type Collection
     * 
     * @param cc collection data
     * @param paymentType Coin or Note or Card
     * @param deviceId id of device
     * @throws Exception
     */
    private void createInternalCollectEvent(ACollect cc, int paymentType, int deviceId) throws Exception
    {
        String extraData = createExtraData(cc, paymentType);
        createInternalCollectEvent(paymentType, deviceId, extraData);
    }

    /**
     * Payment type 3 can only arrive through the ACollect path, since the TBasedCollection mapping
     * produces only 1, 2 or -2.
     */
    private void createInternalCollectEvent(int paymentType, int deviceId, String extraData) throws Exception
    {
        int alarmId = 0;

        /* set the event id according to the payment type */
        switch(paymentType)
        {
            case 1:
                alarmId = 3010;
                break;

            case 2:
                alarmId = 3011;
                break;

            case -2:
                alarmId = 3012;
                break;

            case 3:
                alarmId = 3013;
                break;

            // For any payment type without an alarm id, nothing is inserted.
            default:
                return;
        }

        /* insert the internal alarm */
        getAlarmServiceConnection().insertInternalAlarm(deviceId, alarmId, extraData, 0L, new Timestamp(System.currentTimeMillis()));
    }

    private AlarmServerConnection getAlarmServiceConnection()
    {
        if(m_alarmServiceConnection == null)
        {
            // The adapter's connected callback is empty, so the connection takes no extra action
            // when it connects.
            m_alarmServiceConnection = new AlarmServerConnection(new ServiceConnectionAdapter(){
                @Override
                public void connected(ServiceConnectionBase a_sender, String a_service)
                {
                }
            });
        }

        return m_alarmServiceConnection;
    }

    /**
     * Type 1 casts to ACoinsCollect and appends the key coin number. Type -2 casts to
     * ACardsCollect and appends the CAP code. Other types keep only the number. Example: number
     * 123456 with type -2 and CAP code 12 gives "# 123456 CAP: 12", which is 16 characters and is
     * not truncated.
     */
    private String createExtraData(Collect cc, int paymentType) throws Exception
    {
        StringBuffer buf = new StringBuffer("# ");
        buf.append(cc.getNumber());

        switch(paymentType)
        {
            case 1:
                buf.append(" MCB: ");
                buf.append(((ACoinsCollect)cc).getKeyCoin().getNum());
                break;

            case -2:
                buf.append(" CAP: ");
                buf.append(((ACardsCollect)cc).getCardType().getCapCode());
                break;
        }

        /* truncate to the maximum extra data length */
        if(buf.length()>MAX_EXTRA_DATA_LENGTH)
        {
            // Keeps only the first 30 characters.
            buf.setLength(MAX_EXTRA_DATA_LENGTH);
        }

        return buf.toString();
    }
}
