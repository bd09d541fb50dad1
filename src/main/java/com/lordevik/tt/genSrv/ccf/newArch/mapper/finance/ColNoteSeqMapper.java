/*
 * Converts between a ColNoteSeq_t structure and a CollectObjectList in both directions, handing
 * each note channel to CanalBilletMapper and each collection entry to ColNoteMapper. Going to
 * objects, channels are converted first so that one shared CanalCoinNoteParams array can be
 * attached to every CoinNoteCollectParams, together with the currency decoded from the structure's
 * currency byte. Going back, entries become a ColNote_t array, the channel table is taken from the
 * last entry seen, and currency and reset date come from the list itself.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteSeq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_t;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ColNoteSeqMapper extends AbstractFinanceMapper {

    @Override
    public Boolean isRegistrable() {
        return Boolean.TRUE;
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CollectObjectList.class;
    }

    @Override
    public String getHelperName() {
        return ColNoteSeq_tHelper.class.getName();
    }

    @Override
    public Collection<CollectObjectList> toObjects(final Object _idlEntities, final IDeviceId _deviceId) throws Exception {
        final ColNoteSeq_t colNoteSeq = (ColNoteSeq_t) _idlEntities;
        CollectObjectList collectObjectList = new CollectObjectList();

        //NoteChannel:
        final CanalCoinNoteParams[] canalCoinNoteParams = new CanalCoinNoteParams[colNoteSeq.noteChannel.length];
        // Each CanalBilletMapper call returns a collection and only its first element is kept, so
        // slot i holds the converted noteChannel[i]; an empty collection would make next() throw
        // NoSuchElementException.
        for (int i = 0; i < colNoteSeq.noteChannel.length; i++) {
            final Collection<CanalCoinNoteParams> canalBilletMapper =
                    new CanalBilletMapper().toObjects(colNoteSeq.noteChannel[i], _deviceId);
            final CanalCoinNoteParams canalBillet = canalBilletMapper.iterator().next();
            canalCoinNoteParams[i] = canalBillet;
        }

        //ColNoteSeq:
        for (int i = 0; i < colNoteSeq.colNoteSeq.length; i++) {
            Collection<CoinNoteCollectParams> colNoteMapper =
                    new ColNoteMapper().toObjects(colNoteSeq.colNoteSeq[i], _deviceId);
            final CoinNoteCollectParams colNote = colNoteMapper.iterator().next();
            // The same array instance is attached to every note, so editing one note's channel
            // array changes what every note in this list sees.
            colNote.setBillsCoinsChanelsDesc(canalCoinNoteParams);
            colNote.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(colNoteSeq.currency)));
            collectObjectList.add(colNote);
        }

        //other params:
        collectObjectList.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(colNoteSeq.currency)));
        // The structure stores seconds while Timestamp takes milliseconds: a stored 1,700,000
        // becomes 1,700,000,000 ms.
        collectObjectList.setResetDate(new Timestamp(TypeConversion.uintToLong(colNoteSeq.fullResetRamDate) * 1000L));

        return Collections.singleton(collectObjectList);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, final IDeviceId _deviceId) throws Exception {
        final CollectObjectList collectObjectList = (CollectObjectList) _obj;
        final Iterator<SaoChildObject> iterator = collectObjectList.getObjectList().iterator();

        List<ColNote_t> listColNote = new ArrayList<>();
        CoinNoteCollectParams coinNoteCollectParams = null;
        CanalBillet_t[] canalBilletTab = new CanalBillet_t[0];

        //ColNote:
        while (iterator.hasNext()) {
            try {
                // Every child must be a CoinNoteCollectParams; any other type throws
                // ClassCastException, which the catch below turns into a null result for the whole
                // call.
                coinNoteCollectParams = (CoinNoteCollectParams) iterator.next();

                // Only module types 34 and 35 are accepted; the first entry of any other type ends
                // the conversion with null, discarding entries already mapped.
                if (coinNoteCollectParams.getModtype() == 34 || coinNoteCollectParams.getModtype() == 35) {
                    // The channel table is reallocated for each entry, so its final length matches
                    // the last entry's channel array; with 3 channels there it ends as a 3-slot
                    // array.
                    canalBilletTab = new CanalBillet_t[coinNoteCollectParams.getBillsCoinsChanelsDesc().length];

                    final Object colNoteMapper =
                            new ColNoteMapper().toIdlEntities(coinNoteCollectParams, _deviceId);
                    final ColNote_t colNote = (ColNote_t) colNoteMapper;
                    listColNote.add(colNote);
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }
        //CanalBillet:
        for (int i = 0; coinNoteCollectParams != null && i < coinNoteCollectParams.getBillsCoinsChanelsDesc().length; i++) {

            // Channels come from the last accepted entry only; when the list is empty
            // coinNoteCollectParams stays null, this loop is skipped and noteChannel stays a
            // zero-length array.
            final Object canalBilletMapper =
                    new CanalBilletMapper().toIdlEntities(coinNoteCollectParams.getBillsCoinsChanelsDesc()[i], _deviceId);
            final CanalBillet_t canalBillet = (CanalBillet_t) canalBilletMapper;
            canalBilletTab[i] = canalBillet;
        }
        //Colnoteseq_t:
        final ColNoteSeq_t colNoteSeq = new ColNoteSeq_t();
        colNoteSeq.colNoteSeq = listColNote.toArray(new ColNote_t[0]);
        // Needs a non-null currency and reset date on the list; the ISO code is turned into its
        // decimal code and narrowed to one byte.
        colNoteSeq.currency = TypeConversion.intToByte(CurrencyMapper.getDecimalCode(
                collectObjectList.getCurrency().getIsoCode()));
        // Milliseconds are divided down to whole seconds, dropping the remainder: 1,700,000,999 ms
        // becomes 1,700,000.
        colNoteSeq.fullResetRamDate = (int) (collectObjectList.getResetDate().getTime() / 1000L);
        colNoteSeq.noteChannel = canalBilletTab;

        return colNoteSeq;
    }


}
