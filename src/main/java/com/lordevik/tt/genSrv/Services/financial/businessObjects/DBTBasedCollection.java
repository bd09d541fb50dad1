package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Storage of the collections reported by TBased devices: a collection covers a range of the
 * device's transactions, from which one collect a currency is built (coins, notes or cards after
 * its type) and stored as the other collects.
 */
public abstract class DBTBasedCollection extends SimpleDBStorable
{
    /** the attribute manager of the financial server */
    protected static IAttributeManager g_attributeManager;

    public static void setAttributeManagerCnx(IAttributeManager attributeManager)
    {
        // Static, so the manager set last serves every subclass instance.
        g_attributeManager = attributeManager;
    }

    protected DBTBasedCollection()
    {
        super(PKFF_FS_COLLECT.NAME, PKFF_FS_COLLECT.COLLECT_ID);
    }

    /**
     * Stores the collects of a collection: its indexes are checked first, then the collects are
     * built from the sales of its transaction range.
     *
     * @return true if the collection was stored
     */
    protected Object insertInternal(TBasedCollection collection, Transaction dbTransaction, HostContext hc) throws StorableException
    {
        try
        {
            return insertCollection(collection, dbTransaction, hc);
        }
        catch (StorableException e)
        {
            // Storable exceptions pass through unchanged, keeping their flags; any other exception
            // is wrapped so callers see one exception type.
            throw e;
        }
        catch (Exception e)
        {
            throw new StorableException(e);
        }
    }

    private boolean insertCollection(TBasedCollection collection, Transaction dbTransaction, HostContext hc) throws Exception
    {
        // A rejected collection stores nothing and reports false, before any sale is read.
        if (!validateIndexesSpecific(collection, dbTransaction, hc))
        {
            return false;
        }
        // A null or UNKNOWN collect type has no storage and is reported as not stored.
        DBStorable dao = getCollectStorable(collection.getCollectType());
        if (dao == null)
        {
            return false;
        }
        List<Sale> sales = new ArrayList<Sale>();
        // Without a from id and a nonzero to id no sales are read; the collection is still
        // reported as stored, with no collect written.
        if (collection.getFromSrvId() != null && !isNullOrZero(collection.getToSrvId()))
        {
            sales = DBSale.getInstance().getSalesForCollectionCalculation(collection.getDevice().getUniqueDeviceId(),
                    collection.getFromSrvId(), collection.getToSrvId(), collection.getCollectType(), dbTransaction, hc);
        }
        buildCollections(sales, collection, dao, dbTransaction, hc);
        return true;
    }

    /**
     * Builds one collect a currency from the valid sales, paid by the payment mean of the
     * collection, and stores them.
     */
    protected void buildCollections(List<Sale> sales, TBasedCollection collection, DBStorable dao, Transaction dbTransaction,
            HostContext hc) throws Exception
    {
        // Linked map, so collects are inserted in the order their currency was first met; it is
        // keyed by currency alone, card type included.
        Map<PKFCurrency, ACollect> collectsByCurrency = new LinkedHashMap<PKFCurrency, ACollect>();
        for (Sale sale : sales)
        {
            // Invalid sales, sales with no valid flag and sales without payments add nothing.
            if (!Boolean.TRUE.equals(sale.getValid()) || sale.getPayments() == null)
            {
                continue;
            }
            if (isCard(collection.getCollectType()))
            {
                // No card types on the collection means no card sale is counted.
                Integer[] cardTypes = collection.getCardTypes() == null ? new Integer[0] : collection.getCardTypes();
                for (Integer cardType : cardTypes)
                {
                    CardPayment cardPayment = sale.getPayments().getCardPayments(new CardTypeParams(0, cardType, null));
                    if (cardPayment != null && cardPayment.getPaidCurrency() != null)
                    {
                        ACollect collect = getCollectForCurrency(cardPayment.getPaidCurrency(), collection, cardType, collectsByCurrency);
                        // Each matching card payment adds its amount and counts one, so a sale
                        // paid with two listed card types counts in both.
                        collect.getCollectCore().addAmount(cardPayment.getCardAmountPaid());
                        collect.getCollectCore().addNumber(1);
                    }
                }
                continue;
            }
            // Any type that is neither card nor coins is read as notes.
            List<Channel> channels = isCoins(collection.getCollectType()) ? sale.getPayments().getCoinsChannels()
                    : sale.getPayments().getNotesChannels();
            if (channels == null)
            {
                continue;
            }
            // a sale counts once in each currency it paid in
            Set<PKFCurrency> counted = new HashSet<PKFCurrency>();
            for (Channel channel : channels)
            {
                // a channel without a unit value (a token) carries no money
                if (channel.getChannelUnitValue() == null || channel.getChannelUnitValue().intValue() == 0)
                {
                    continue;
                }
                ACollect collect = getCollectForCurrency(channel.getCurrency(), collection, null, collectsByCurrency);
                collect.getCollectCore().addAmount(channel.getAmountEncashed());
                if (counted.add(channel.getCurrency()))
                {
                    collect.getCollectCore().addNumber(1);
                }
                // The collect was made here for a non-card type, so it is either a coins or a
                // notes collect.
                if (collect instanceof ACoinsCollect)
                {
                    ((ACoinsCollect) collect).addChannel(channel);
                }
                else
                {
                    ((ABanknotesCollect) collect).addChannel(channel);
                }
            }
        }
        // Subclasses complete the collects before any of them is inserted.
        buildCollectionsSpecific(collection, collectsByCurrency, hc, dbTransaction);
        for (ACollect collect : collectsByCurrency.values())
        {
            dao.insert(collect, dbTransaction, hc);
            // With several currencies, the collection is left holding the id of the last collect
            // inserted.
            if (collection instanceof TBasedCollectionChannel)
            {
                ((TBasedCollectionChannel) collection).setCollectDBId(collect.getIdentifier());
            }
        }
    }

    /**
     * The collect of a currency, made on first use with the identity of the collection.
     */
    private ACollect getCollectForCurrency(PKFCurrency currency, TBasedCollection collection, Integer cardType,
            Map<PKFCurrency, ACollect> collectsByCurrency)
    {
        // The first call for a currency fixes the collect's type, device, number, date and
        // indexes; later calls only return it.
        ACollect collect = collectsByCurrency.get(currency);
        if (collect != null)
        {
            return collect;
        }
        if (isCard(collection.getCollectType()))
        {
            ACardsCollect cards = new ACardsCollect();
            cards.setCardType(new CardTypeParams(0, cardType, null));
            collect = cards;
        }
        else if (isCoins(collection.getCollectType()))
        {
            ACoinsCollect coins = new ACoinsCollect();
            coins.setCollectType(1);
            coins.setChannels(new ChannelsCollection(0));
            coins.setKeyCoin(getCollectorKey(collection));
            coins.setKeyCard(Key.getNullInstance());
            collect = coins;
        }
        else
        {
            ABanknotesCollect notes = new ABanknotesCollect();
            notes.setPaymentType(2);
            notes.setChannels(new ChannelsCollection(0));
            collect = notes;
        }
        collect.setCurrency(currency);
        collect.setDevice(collection.getDevice());
        // A null collection id leaves the collect number unset here.
        if (collection.getCollectionId() != null)
        {
            collect.setNumber(collection.getCollectionId());
        }
        collect.setDate(collection.getDate());

        CollectCore core = new CollectCore();
        core.setParent(collect);
        core.setCurrency(currency);
        // Totals start at zero so addAmount and addNumber accumulate from the first sale.
        core.setTotalAmount(BigInteger.ZERO);
        core.setTotalNumber(0L);
        core.setChronoId(collection.getChronoId());
        core.setFromId(collection.getFromSrvId());
        core.setToId(collection.getToSrvId());
        core.setFromIdPnd(collection.getFromPndId());
        core.setToIdPnd(collection.getToPndId());
        core.setStatus(collection.getStatus());
        if (collection instanceof TBasedCollectionChannel)
        {
            core.setBatchId(((TBasedCollectionChannel) collection).getBatchId());
        }
        collect.setCollectCore(core);
        collectsByCurrency.put(currency, collect);
        return collect;
    }

    /**
     * @return the electronic key of the collector for an MCB key collection, else the null key
     */
    private static Key getCollectorKey(TBasedCollection collection)
    {
        // Only an MCB key collector with an id gets an electronic key; every other collection gets
        // the null key.
        if (collection instanceof TBasedCollectionChannel
                && ((TBasedCollectionChannel) collection).getCollectorType() == TBasedCollectionChannel.CollectorType.MCB_KEY
                && collection.getCollectorId() != null)
        {
            return Key.getInstance(collection.getCollectorId(), Key.TYPE_ELECTRONIC);
        }
        return Key.getNullInstance();
    }

    /**
     * @return the storage of the collects of a collection type, null for an unknown type
     */
    private static DBStorable getCollectStorable(TBasedCollection.CollectType type)
    {
        if (type == null || type == TBasedCollection.CollectType.UNKNOWN)
        {
            return null;
        }
        if (isCard(type))
        {
            return DBACardsCollect.getInstance();
        }
        // Every known type that is neither card nor coins is stored as banknotes.
        return isCoins(type) ? DBACoinsCollect.getInstance() : DBABanknotesCollect.getInstance();
    }

    private static boolean isCard(TBasedCollection.CollectType type)
    {
        return type == TBasedCollection.CollectType.ONLINE_CARD || type == TBasedCollection.CollectType.GMX_CARD
                || type == TBasedCollection.CollectType.NSQUARE_CARD;
    }

    private static boolean isCoins(TBasedCollection.CollectType type)
    {
        return type == TBasedCollection.CollectType.MCB_COIN || type == TBasedCollection.CollectType.TRANSFERT_COIN
                || type == TBasedCollection.CollectType.NSQUARE_COIN;
    }

    /**
     * Checks and completes the transaction indexes of a collection before it is stored.
     *
     * @return false if the collection must not be stored
     */
    protected abstract boolean validateIndexesSpecific(TBasedCollection collection, Transaction dbTransaction, HostContext hc)
            throws SQLException;

    /**
     * Completes the collects built for a collection with what only its kind of device reports.
     */
    protected void buildCollectionsSpecific(TBasedCollection collection, Map<PKFCurrency, ACollect> collectsByCurrency, HostContext hc,
            Transaction dbTransaction)
    {
    }

    /**
     * Empties the cash box kept for an NSQUARE device once it is collected.
     */
    protected void resetNsquareCashBoxAmount(Transaction dbTransaction, HostContext hc, NSQUARECollection collect) throws Exception
    {
    }

    /**
     * Zero counts the same as null, as for an unset index.
     */
    protected static boolean isNullOrZero(Integer value)
    {
        return value == null || value.intValue() == 0;
    }

    /**
     * @return the last device transaction collected for the device of the collection, 0 if none
     */
    protected Integer getLastCollectedPndId(TBasedCollection collection, Transaction dbTransaction, HostContext hc) throws SQLException
    {
        // MAX over the device's collects returns one row even when there are none, its value then
        // NULL.
        PreparedRequest req = new PreparedRequest(hc, "SELECT MAX(" + PKFF_FS_COLLECT.TO_ID_PND + ") FROM " + PKFF_FS_COLLECT.NAME
                + " WHERE " + PKFF_FS_COLLECT.DEVICE_ID + " = ?");
        req.init(dbTransaction);
        // A one-element array so the anonymous iterator can write the result; it stays 0 if no row
        // is processed.
        final Integer[] result = { 0 };
        try
        {
            req.setValues(new Object[] { collection.getDevice().getUniqueDeviceId() });
            req.executeQuery(result, false, new ResultIterator<Integer[]>()
            {
                public boolean process(int iIndex, ResultSet rs, Integer[] obj) throws SQLException
                {
                    int value = rs.getInt(1);
                    // NULL, meaning no collect yet for the device, reads as 0.
                    obj[0] = rs.wasNull() ? 0 : value;
                    return false;
                }
            });
        }
        catch (SQLException e)
        {
            // SQL errors pass unchanged; anything else is wrapped as an SQLException.
            throw e;
        }
        catch (Exception e)
        {
            throw new SQLException(e);
        }
        finally
        {
            // Closed on every path, failure included.
            req.close();
        }
        return result[0];
    }

    /**
     * A collection is not stored as such, only the collects built from it: there is nothing to
     * load, update or delete here.
     */
    @Override
    public Object load(Object objectToLoad, HostContext hc) throws StorableException
    {
        return null;
    }

    @Override
    public void update(Object objectToUpdate, Transaction dbTransaction, HostContext hc) throws StorableException
    {
    }

    @Override
    public void delete(Object objectToDelete, Transaction dbTransaction, HostContext hc) throws StorableException
    {
    }

    @Override
    protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset()
    {
        // No sequence is reset for this storage.
        return null;
    }
}
