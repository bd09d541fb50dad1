/*
 * Persists coin collects across several tables: a core collect row through DBCollectCore,
 * per-channel quantity and value rows in PKF_FS_COLLECT_CH_NB, a PKF_FS_COLLECT_COINS row that
 * ties the collect ID to its coin and card key IDs, and an MCB gesture record. Writes run inside a
 * Transaction supplied by the caller. The identifier assigned when the core is stored becomes the
 * key for every dependent row, so the core must be stored first. Reads go the other way: the coins
 * row is fetched, then keys, core, channels, links and the MCB gesture are attached from their own
 * storables. Failures are rethrown as StorableException, with a spoolable flag derived from the
 * SQL state.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager.SequenceIdentifier;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Storable for ACoinsCollect objects; it overrides the DBCollectStorable insert, update, load,
 * loadAll and ID lookup for the coins-specific tables.
 */
public class DBACoinsCollect extends DBCollectStorable {
    /**
     * Shared instance, created lazily by getInstance; the public constructor still allows separate
     * instances to be made.
     */
    private static DBACoinsCollect instance = null;

    public DBACoinsCollect() {
        // Registers PKF_FS_COLLECT_COINS and its COLLECT_ID column with the superclass as this
        // storable's table and key.
        super("PKF_FS_COLLECT_COINS", FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID);
    }

    /**
     * Returns the cached instance, creating it on the first call; later calls return that same
     * object.
     */
    public static DBACoinsCollect getInstance() {
        if (instance == null) {
            instance = new DBACoinsCollect();
        }
        return instance;
    }

    /**
     * Writes one PKF_FS_COLLECT_CH_NB row per channel, each keyed by the given collect ID plus the
     * channel description, inside the caller's transaction. An empty collection writes nothing.
     * Rows written before a failure are not undone here, and the failure is rethrown as
     * StorableException.
     */
    public static void insertChannelDetails(Integer collectID,
                                            Collection<Channel> chanels,
                                            Transaction dbTransaction,
                                            HostContext hc) throws StorableException {
        try {
            QueryBuilder qbuilder = new QueryBuilder(hc);
            Iterator<Channel> chanelsIt = chanels.iterator();

            while (chanelsIt.hasNext()) {
                Channel chanel = chanelsIt.next();

                // Values in the same order as the column list below; the currency is stored as its
                // ISO code string, which setChannelDetail later maps back to a currency.
                Object[] params = {collectID, chanel.getChannelDesc(),
                                   chanel.getQtyEncashed(), chanel.getChannelUnitValue(), chanel.getCurrency().getIsoCode()
                };
                String insertRequest =
                    qbuilder.createInsert("PKF_FS_COLLECT_CH_NB",
                                          new Object[] {
                                              FinancialRepository.PKFF_FS_COLLECT_CH_NB.COLLECT_ID,
                                              FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC,
                                              FinancialRepository.PKFF_FS_COLLECT_CH_NB.QUANTITY,
                                              FinancialRepository.PKFF_FS_COLLECT_CH_NB.VALUE,
                                              FinancialRepository.PKFF_FS_COLLECT_CH_NB.CURRENCY },
                                          params, 8);
                dbTransaction.doUpdate(insertRequest);

            }
        } catch (Exception ex) {
            hc.debug(Log.FATAL_ERROR.getMask(),
                     "Exception raised call in DBACoinsCollect insert\n" + ex.getMessage());
            // Only an SQLException can be marked spoolable; any other exception keeps false. For
            // an SQLException, a null SQL state makes it spoolable, as does any state that does
            // not start with one of the three StorableException prefixes; a state starting with
            // one of them is not spoolable. For example, an SQLException with no SQL state gives
            // spoolable = true, while a NullPointerException gives false.
            boolean spoolable = false;
            if (ex instanceof SQLException) {
                SQLException sqlException = (SQLException) ex;
                String sqlState = sqlException.getSQLState();
                if (sqlState != null &&
                           (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) ||
                                         sqlState.startsWith(StorableException.SQL99_BAD_DATA) ||
                                         sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                } else {
                    spoolable = true;
                }
            }

            // The original message and the computed spoolable flag are both carried to the caller.
            throw new StorableException("Exception raised call in DBACoinsCollect insert  : " +
                  ex.getMessage(), spoolable);
        }
    }

    /**
     * Rewrites quantity and unit value on each channel's existing row, matched on collect ID and
     * channel description; description and currency are left as stored. Only UPDATE statements are
     * issued, so this method never creates a row for a channel that has none.
     */
    public static void updateChannelDetails(Integer collectID,
                                            Collection<Channel> chanels,
                                            Transaction dbTransaction,
                                            HostContext hc) throws StorableException {
        try {
            QueryBuilder qbuilder = new QueryBuilder(hc);
            Iterator<Channel> chanelsIt = chanels.iterator();
            while (chanelsIt.hasNext()) {
                Channel chanel = chanelsIt.next();
                // SET values, in the same order as the QUANTITY and VALUE columns they fill.
                Object[] params = {chanel.getQtyEncashed(), chanel.getChannelUnitValue()};

                String updateRequest =
                    qbuilder.createUpdate("PKF_FS_COLLECT_CH_NB",
                                          new Object[] {
                                              FinancialRepository.PKFF_FS_COLLECT_CH_NB.QUANTITY,
                                              FinancialRepository.PKFF_FS_COLLECT_CH_NB.VALUE },
                                          params,
                                          new Object[] {
                                              FinancialRepository.PKFF_FS_COLLECT_CH_NB.COLLECT_ID,
                                              FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC },
                                          new Object[] {
                                              collectID,
                                              chanel.getChannelDesc() }, 8);
                dbTransaction.doUpdate(updateRequest);

            }
        } catch (Exception ex) {
            hc.debug(Log.FATAL_ERROR.getMask(),
                     "Exception raised call in DBACoinsCollect update on channels details\n" +
                     ex.getMessage());
            // Same spoolable rule as insertChannelDetails: only SQLExceptions whose SQL state is
            // null or outside the three StorableException prefixes become spoolable.
            boolean spoolable = false;
            if (ex instanceof SQLException) {
                SQLException sqlException = (SQLException) ex;
                String sqlState = sqlException.getSQLState();
                if (sqlState != null &&
                           (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) ||
                                         sqlState.startsWith(StorableException.SQL99_BAD_DATA) ||
                                         sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                } else {
                    spoolable = true;
                }
            }

            throw new StorableException("Exception raised call in DBACoinsCollect insert  : " +
                  ex.getMessage(), spoolable);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //  Overriding STORABLE
    //////////////////////////////////////////////////////////////////////////
    @Override
    public Object insert(Object objectToInsert, Transaction dbTransaction,
                         HostContext hc) throws StorableException {

        // Any other type is rejected before the cast, and this failure is marked not spoolable.
        if (!(objectToInsert instanceof ACoinsCollect)) {
            throw new StorableException("Wrong object Type, not a ACoinsCollect", false);
        }
        ACoinsCollect coinsCollect = (ACoinsCollect) objectToInsert;

        try {

            // Store collect core itself
            CollectCore core = coinsCollect.getCollectCore();

            //INSERT required record.
            DBCollectCore.getInstance().insert(core, dbTransaction, hc);

            // The core insert is expected to have set this identifier; every dependent row below
            // uses it as the collect ID, which is why the core is stored first.
            Integer commonID = core.getIdentifier();

            // A null ID means the core insert assigned none; stopping here, not spoolable, keeps
            // child rows from being written without a key.
            if (commonID == null) {
                throw new StorableException("Unable to insert a coins collect with no ID. Check collect core insertion",
                                        false);
            }
            // Insert channel details
            insertChannelDetails(commonID, coinsCollect.getChannels(), dbTransaction, hc);
            //Note collect ID.
            coinsCollect.setIdentifier(commonID);

            //Save keys for coins and cards
            coinsCollect.getKeyCoin().getStorableObject().save(coinsCollect.getKeyCoin(),
                                                               dbTransaction, hc);
            coinsCollect.getKeyCard().getStorableObject().save(coinsCollect.getKeyCard(),
                                                               dbTransaction, hc);
            // Both keys are saved before the coins row because the identifiers read here fill
            // KEY_COIN_ID and KEY_CARD_ID in that row.
            Integer keyCoinID = coinsCollect.getKeyCoin().getIdentifier();
            Integer keyCardID = coinsCollect.getKeyCard().getIdentifier();

            QueryBuilder qbuilder = new QueryBuilder(hc);
            // Links the collect ID to both key IDs in PKF_FS_COLLECT_COINS.
            String insertRequest =
                qbuilder.createInsert("PKF_FS_COLLECT_COINS",
                                      new Object[] {
                                          FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID,
                                          FinancialRepository.PKFF_FS_COLLECT_COINS.KEY_COIN_ID,
                                          FinancialRepository.PKFF_FS_COLLECT_COINS.KEY_CARD_ID },
                                      new Object[] {
                                          commonID,
                                          keyCoinID,
                                          keyCardID }, 8);
            dbTransaction.doUpdate(insertRequest);
            MCBGesture MCBUsed =
                        coinsCollect.getMCBused();
            // The MCB gesture takes the collect's ID, set from commonID above, which is how
            // loadAll and load later match it back to this collect.
            MCBUsed.setIdentifier(coinsCollect.getIdentifier());
            MCBUsed.getStorableObject().insert(MCBUsed, dbTransaction,
                                               hc);
        } catch (StorableException ex) {
            // StorableExceptions from the nested storables are rethrown unchanged, keeping their
            // own spoolable flag instead of going through the SQL-state rule below.
            throw ex;
        } catch (Exception ex) {
            hc.debug(Log.FATAL_ERROR.getMask(),
                     "Exception raised call in DBACoinsCollect insert\n" + ex.getMessage());
            // Same rule as insertChannelDetails, applied to failures from the direct doUpdate call
            // and the getters used above.
            boolean spoolable = false;
            if (ex instanceof SQLException) {
                SQLException sqlException = (SQLException) ex;
                String sqlState = sqlException.getSQLState();
                if (sqlState != null &&
                           (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) ||
                                         sqlState.startsWith(StorableException.SQL99_BAD_DATA) ||
                                         sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                } else {
                    spoolable = true;
                }
            }

            throw new StorableException("Exception raised call in DBACoinsCollect insert  : " +
                                        ex.getMessage(), spoolable);
        } finally {
            // Runs on success and on every failure, so the object's state is set to 3 even when
            // the insert throws.
            coinsCollect.setState(3);
        }
        return coinsCollect;
    }

    /**
     * Updates the core first, then the channel rows; keys, the coins row and the MCB gesture are
     * not touched here.
     */
    @Override
    public void update(Object objectToUpdate, Transaction dbTransaction, HostContext hc) throws StorableException {
        if (!(objectToUpdate instanceof ACoinsCollect)) {
            throw new StorableException("Wrong object Type, not a ACoinsCollect", false);
        }
        ACoinsCollect coinsCollect = (ACoinsCollect) objectToUpdate;

        try {
            CollectCore core = coinsCollect.getCollectCore();
            DBCollectCore.getInstance().update(core, dbTransaction, hc);

            // Channel rows are matched on the core's identifier, so the core must already carry
            // the collect ID.
            updateChannelDetails(core.getIdentifier(), coinsCollect.getChannels(), dbTransaction,
                                 hc);
        } catch (StorableException ex) {
            // Inner StorableExceptions keep their spoolable flag, as in insert.
            throw ex;
        } catch (Exception ex) {
            hc.debug(Log.FATAL_ERROR.getMask(),
                     "Exception raised call in DBACoinsCollect update\n" + ex.getMessage());
            boolean spoolable = false;
            if (ex instanceof SQLException) {
                SQLException sqlException = (SQLException) ex;
                String sqlState = sqlException.getSQLState();
                if (sqlState != null &&
                           (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) ||
                                         sqlState.startsWith(StorableException.SQL99_BAD_DATA) ||
                                         sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                } else {
                    spoolable = true;
                }
            }
            throw new StorableException("Exception raised call in DBACoinsCollect update  : " +
                                        ex.getMessage(), spoolable);
        } finally {
            // As in insert, state 3 is set whether or not the update succeeded.
            coinsCollect.setState(3);
        }

    }

    /**
     * Loads every coins collect with its keys, link, core, channels and MCB gesture. The map keyed
     * by collect ID lets the MCB gestures loaded afterwards be matched to their collects. Any
     * failure inside the row loop aborts the whole load with a StorableException.
     */
    @Override
    public Collection<Object> loadAll(HostContext hc) throws StorableException {
        // Final copy so the anonymous ResultIterator can use the context.
        final HostContext hcc = hc;
        // Filled by the callback and also read in the catch block to report how many collects were
        // built before a failure.
        final Map<Integer, Object> result = new HashMap<Integer, Object>();
        QueryBuilder qbuilder = new QueryBuilder(hc);

        String request =
            qbuilder.createEquals(new Object[] {
                                      FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID,
                                      FinancialRepository.PKFF_FS_COLLECT_COINS.KEY_COIN_ID,
                                      FinancialRepository.PKFF_FS_COLLECT_COINS.KEY_CARD_ID
                                  }, "PKF_FS_COLLECT_COINS", null, null,
                                  FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID,
                                  2);
        try {
            hc.getDb().executeQuery(request, result,
                                    new ResultIterator<Map<Integer, Object>>() {

                    @Override
                    public boolean process(int iIndex, ResultSet resultOfQuery,
                                           Map<Integer, Object> obj) throws SQLException {
                        // Called once per row; returning true lets iteration continue to the next
                        // row.
                        ACoinsCollect collect = new ACoinsCollect();
                        Integer id =
                            FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID.getAsInteger(resultOfQuery);
                        collect.setIdentifier(id);
                        Integer keyCoinID =
                            FinancialRepository.PKFF_FS_COLLECT_COINS.KEY_COIN_ID.getAsInteger(resultOfQuery);
                        // Keys are looked up through DBKey.getKeyForID first; a null result is
                        // treated as not cached and the key is then loaded from the database.
                        Key kCoin = DBKey.getKeyForID(keyCoinID);
                        //key not in local cache, load key from DB
                        try {
                            if (kCoin == null)
                                kCoin = DBKey.getInstance().load(keyCoinID, hcc);
                        } catch (StorableException e1) {
                            e1.printStackTrace();
                            // process may only throw SQLException, so storable failures are
                            // wrapped in a new SQLException that carries only a message; the outer
                            // catch turns it into a StorableException.
                            throw new SQLException("Enable to load DBKey attached to the collect with id =" +
                                                   keyCoinID.intValue());
                        }
                        collect.setKeyCoin(kCoin);
                        Integer keyCardID =
                            FinancialRepository.PKFF_FS_COLLECT_COINS.KEY_CARD_ID.getAsInteger(resultOfQuery);
                        Key kCard = DBKey.getKeyForID(keyCardID);
                        //key not in local cache, load key from DB
                        try {
                            if (kCard == null)
                                kCard = DBKey.getInstance().load(keyCardID, hcc);
                        } catch (StorableException e1) {
                            e1.printStackTrace();
                            throw new SQLException("Enable to load DBKey attached to the collect with id =" +
                                                   keyCardID.intValue());
                        }
                        collect.setKeyCard(kCard);
                        try {
                            // A collect may have no link; a null result leaves collectLinkedToId
                            // unset.
                            CollectLinked collectLinked =
                                (CollectLinked) DBCollectLinked.getInstance().load(id, hcc);
                            if (collectLinked != null) {
                                collect.setCollectLinkedToId(collectLinked.getCollectLinkedToId());
                            }
                        } catch (StorableException e1) {
                            e1.printStackTrace();
                            throw new SQLException("Enable to load collect linked to the collect with id =" +
                                                   id);
                        }
                        try {
                            CollectCore cc =
                                (CollectCore) DBCollectCore.getInstance().load(collect, hcc);
                            collect.setStatus(cc.getStatus());
                            collect.setCollectCore(cc);
                            setChannelDetail(collect, hcc);
                        } catch (Exception e) {
                            // Any failure here, runtime ones included, becomes an SQLException
                            // with the same message.
                            throw new SQLException(e.getMessage());
                        }

                        // Keyed by the ID read from the row, so a repeated ID would replace the
                        // earlier collect in the map.
                        obj.put(collect.getIdentifier(), collect);
                        return true;
                    }
                });
        } catch (Exception e) {
            // The message includes result.size(); for example, after twelve rows it reads
            // "...12collect loaded!".
            StorableException se = new StorableException(e);
            se.setStorableMessage("loadAll ERROR, unable to performed load all ojects. " +
                                  result.size() + "collect loaded!");
            throw se;
        }
        // Loaded after the collect loop. Each gesture's identifier is the collect ID it was stored
        // under in insert, so it serves as the map key.
        Collection<Object> mcbUseds = DBMCBGesture.getinstance().loadAll(hc);
        Iterator<Object> it = mcbUseds.iterator();
        while (it.hasNext()) {
            MCBGesture mcbUsed = (MCBGesture) it.next();
            ACoinsCollect collect =
                        (ACoinsCollect) result.get(mcbUsed.getIdentifier());
            collect.setMCBused(mcbUsed);

        }

        // values() is a view over the HashMap, so the collects come back in no particular ID
        // order.
        return result.values();
    }

    // superclass overrides
    @Override
    public Integer getIdForCollectNumber(Collect collect,
                                         Transaction trs) throws StorableException {
        // The method receives no HostContext, so the builder is given null.
        QueryBuilder qbuilder = new QueryBuilder(null);

        //SELECT collect.COLLECT_ID FROM PKF_FS_COLLECT_COINS, PKF_FS_COLLECT WHERE
        // PKF_FS_COLLECT.COLLECT_ID=PKF_FS_COLLECT_COINS.COLLECT_ID
        // And COLLECT_NUMBER = collect.getNumber()
        // And DATE = collect.getDate()
        // And DEVICE_ID = collect.getDevice.getId()

        String request =
            qbuilder.createEquals(FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID, new Object[] {
                                              "PKF_FS_COLLECT_COINS",
                                              "PKF_FS_COLLECT" }, new Object[] {
                                              FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID,
                                              FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER,
                                              FinancialRepository.PKFF_FS_COLLECT.DATE,
                                              FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID },
                                  new Object[] {
                                  FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID,
                                  Integer.valueOf(collect.getNumber()), collect.getDate(),
                                  collect.getDevice().getId() }, true);
        // Holds matching IDs; the callback stops after the first row, so at most one is kept.
        final ArrayList<Integer> processObj = new ArrayList<Integer>();
        try {
            QueryExecutor qe = new QueryExecutor(trs.getConnection());
            qe.executeQuery(request, processObj,
                            new ResultIterator<ArrayList<Integer>>() {
                    @Override
                    public boolean process(int iIndex, ResultSet resultOfQuery,
                                           ArrayList<Integer> obj) throws SQLException {
                        Integer id =
                            FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID.getAsInteger(resultOfQuery);
                        obj.add(id);

                        return false; //load only one
                    }
                });
        } catch (Exception e) {
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed find out id of ACoinsCollect object. ");
            throw se;
        }
        // An empty list means no match, which is reported as null rather than as an exception.
        if (processObj.size() != 0) {
            return processObj.get(0);
        } else {
            return null;
        }
    }

    /**
     * Loads one collect by ID: the coins row first, then, only if that row exists, its core,
     * channels, history, link and MCB gesture. Returns null when no coins row matches.
     */
    @Override
    public ACoinsCollect load(Object id, HostContext hc) throws StorableException {
        QueryBuilder qbuilder = new QueryBuilder(hc);
        ACoinsCollect result = null;
        // Selects the coins row whose COLLECT_ID equals the given id.
        String request =
            qbuilder.createEquals(new Object[] {
                                      FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID,
                                      FinancialRepository.PKFF_FS_COLLECT_COINS.KEY_COIN_ID,
                                      FinancialRepository.PKFF_FS_COLLECT_COINS.KEY_CARD_ID
                                  }, "PKF_FS_COLLECT_COINS", FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID,
                            id, true);

        final ArrayList<ACoinsCollect> processObj = new ArrayList<ACoinsCollect>();
        try {
            hc.getDb().executeQuery(request, processObj,
                                    new ResultIterator<ArrayList<ACoinsCollect>>() {

                    @Override
                    public boolean process(int iIndex, ResultSet resultOfQuery,
                                           ArrayList<ACoinsCollect> obj) throws SQLException {
                        ACoinsCollect collect = new ACoinsCollect();
                        Integer identifier =
                            FinancialRepository.PKFF_FS_COLLECT_COINS.COLLECT_ID.getAsInteger(resultOfQuery);
                        collect.setIdentifier(identifier);
                        Integer keyCoinID =
                            FinancialRepository.PKFF_FS_COLLECT_COINS.KEY_COIN_ID.getAsInteger(resultOfQuery);
                        // Keys come only from DBKey.getKeyForID here; loadAll adds a database load
                        // when that lookup returns null.
                        Key kCoin = DBKey.getKeyForID(keyCoinID);
                        collect.setKeyCoin(kCoin);
                        Integer keyCardID =
                            FinancialRepository.PKFF_FS_COLLECT_COINS.KEY_CARD_ID.getAsInteger(resultOfQuery);
                        Key kCard = DBKey.getKeyForID(keyCardID);
                        collect.setKeyCard(kCard);

                        obj.add(collect);
                        // Returning false stops after the first row, so at most one collect is
                        // built.
                        return false; //load only one
                    }
                });
        } catch (Exception e) {
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed load for ACoinsCollect object. ");
            throw se;

        }
        if (processObj.size() != 0) {
            result = processObj.get(0);
            // The core is loaded after the query completes and outside the callback, so its
            // StorableException reaches the caller directly instead of being wrapped.
            CollectCore cc = (CollectCore) DBCollectCore.getInstance().load(result, hc);
            result.setStatus(cc.getStatus());
            result.setCollectCore(cc);
            setChannelDetail(result, hc);
            // History is loaded by the id passed in, not by the identifier read from the row.
            result.setHistory(new CollectHistoryCollection(DBCollectHistory.getInstance().loadAllForId(id,
                                                                                                       hc)));

            CollectLinked collectLinked =
                (CollectLinked) DBCollectLinked.getInstance().load(id, hc);
            if (collectLinked != null) {
                result.setCollectLinkedToId(collectLinked.getCollectLinkedToId());
            }
            // The gesture is looked up by the collect ID, matching how insert stores it; null
            // leaves MCBused unset.
            MCBGesture MCBUsed =
                (MCBGesture) DBMCBGesture.getinstance().load(id, hc);
            if (MCBUsed != null) {
                result.setMCBused(MCBUsed);
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectStorable#getSequenceToReset()
     */
    @Override
    protected Collection<SequenceIdentifier> getSequenceToReset() {
        // Lists the table and column pairs this storable reports through the DBCollectStorable
        // hook: channel rows, the core collect table and the key table, in that order.
        ArrayList<SequenceIdentifier> listOfSequenceId = new ArrayList<SequenceIdentifier>();
        SequenceIdentifier seqId =
            new SequenceIdentifier("PKF_FS_COLLECT_CH_NB",
            FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC);
        listOfSequenceId.add(seqId);
        seqId =
                new SequenceIdentifier("PKF_FS_COLLECT", FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID);
        listOfSequenceId.add(seqId);


        seqId =
                new SequenceIdentifier("PKF_FS_KEY", FinancialRepository.PKFF_FS_KEY.KEY_ID);
        listOfSequenceId.add(seqId);
        return listOfSequenceId;
    }
    // build tb index on coin collects

    public void updateTBindex(TBasedCollection collection, HostContext hc) {
        // Delegates to DBCollectCore, tagging the index with the coin-collect index type.
        DBCollectCore.getInstance().updateTBIndex(collection, TBasedIndexes.IndexType.COIN_COLLECT_ID, hc);
    }

    /**
     * set Channel detail
     * @param collectToSet : collect to set channel value
     * @param hc : host context
     * @throws StorableException : unable to performed load for ACoinsCollect object
     */
    private void setChannelDetail(ACoinsCollect collectToSet, HostContext hc) throws StorableException {
        // Reads every channel row for the collect's identifier and adds each one through
        // addChannel; the identifier must already be set before this is called.
        QueryBuilder qbuilder = new QueryBuilder(hc);
        String request = null;
        Object[] fields =
            new Object[] { FinancialRepository.PKFF_FS_COLLECT_CH_NB.COLLECT_ID,
                           FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC,
                           FinancialRepository.PKFF_FS_COLLECT_CH_NB.QUANTITY,
                           FinancialRepository.PKFF_FS_COLLECT_CH_NB.VALUE,
                           FinancialRepository.PKFF_FS_COLLECT_CH_NB.CURRENCY };
        request = qbuilder.createEquals(fields, "PKF_FS_COLLECT_CH_NB",
                                        FinancialRepository.PKFF_FS_COLLECT_CH_NB.COLLECT_ID,
                                        collectToSet.getIdentifier(),
                                        true);

        try {
            // The collect itself is the object passed to each callback call, so channels are added
            // straight onto it.
            hc.getDb().executeQuery(request, collectToSet, new ResultIterator<ACoinsCollect>() {
                    @Override
                    public boolean process(int iIndex, ResultSet resultOfQuery, ACoinsCollect obj) throws SQLException {
                        String channelDesc = FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC.getAsString(resultOfQuery);
                        Integer quantity = FinancialRepository.PKFF_FS_COLLECT_CH_NB.QUANTITY.getAsInteger(resultOfQuery);
                        Integer value = FinancialRepository.PKFF_FS_COLLECT_CH_NB.VALUE.getAsInteger(resultOfQuery);
                        String currencyCode =
                            FinancialRepository.PKFF_FS_COLLECT_CH_NB.CURRENCY.getAsString(resultOfQuery);
                        // The stored ISO code is turned into a decimal code and then into a
                        // currency. An IllegalArgumentException from this step or from addChannel
                        // is logged and that channel is skipped, while later rows are still read
                        // because the callback returns true.
                        try {
                            obj.addChannel(channelDesc,
                                           quantity,
                                           value,
                                           CurrencyMapper.getCurrency(CurrencyMapper.getDecimalCode(currencyCode)));
                        } catch (IllegalArgumentException argExecption) {
                            hc.debug(Log.EXCEPTION.getMask(), getClass().getName() + ": " + argExecption.getMessage());
                        }
                        return true;
                    }
                });
        } catch (Exception e) {
            // Any query failure is wrapped with the same message that load uses, so callers cannot
            // tell from the message which step failed.
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed load for ACoinsCollect object. ");
            throw se;
        }
    }

}
