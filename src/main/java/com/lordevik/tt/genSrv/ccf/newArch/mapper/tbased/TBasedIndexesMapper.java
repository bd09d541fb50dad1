/*
 * Converts a TBasedIndexes object to and from an Index_Seq_t sequence, with one Index_Fields_t
 * entry per index type. Outbound, each map entry becomes an entry whose union branch comes from
 * findDiscriminator and whose long value is the map value. Inbound, each entry's discriminator is
 * turned back into an IndexType by findIndexType and added to a single new TBasedIndexes. The two
 * static lookups are where the six index types are paired with their wire discriminators, so they
 * must change together.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes.IndexType;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Seq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Seq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractTBFinanceMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TBasedIndexesMapper extends AbstractTBFinanceMapper {

	@Override
	public String getHelperName() {
		return Index_Seq_tHelper.class.getName();
	}

	@Override
	public Boolean isRegistrable() {
		return true;
	}

	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return TBasedIndexes.class;
	}

	@Override
	public Object toIdlEntities(final ITDObject obj, final IDeviceId deviceId) throws Exception {
		TBasedIndexes indexes = (TBasedIndexes) obj;
		List<Index_Fields_t> ret = new ArrayList<Index_Fields_t>();

		// Entries come out in the key order of the map returned by getIndexes, and each value is
		// unboxed to int, so every map value must be non-null.
		for(IndexType indexType : indexes.getIndexes().keySet()) {
    		Index_Fields_t indexField = new Index_Fields_t();

    		Index_Fields_te discriminator = findDiscriminator(indexType);
    		int value = indexes.getIndexes().get(indexType);

    		indexField.lValue(discriminator, value);
    		ret.add(indexField);
		}
		return new Index_Seq_t(ret.toArray(new Index_Fields_t[ret.size()]));
	}

	@Override
	public Collection<? extends PkgObject> toObjects(final Object idlEntities, final IDeviceId deviceId) throws Exception {

		TBasedIndexes indexes = new TBasedIndexes();

		Index_Fields_t[] fields = ((Index_Seq_t) idlEntities).Index_Seq;

		for (Index_Fields_t field : fields) {
			// Every entry is added; a discriminator value outside 0 to 5 gets a null index type
			// from findIndexType, which is passed to addIndex as is.
			indexes.addIndex(findIndexType(field.discriminator()), field.lValue());
		}

    	// The sequence always yields exactly one TBasedIndexes, even when the array is empty.
    	return Collections.singleton(indexes);
	}

    public static Index_Fields_te findDiscriminator(IndexType indexType) {
    	Index_Fields_te ret = null;
    	switch(indexType) {
    	case BATCH_ID:
    		ret = Index_Fields_te.Index_Batch_ID;
    		break;
    	case CARD_COLLECT_ID:
    		ret = Index_Fields_te.Index_Card_Coll_Number;
    		break;
    	case CHRONO_ID:
    		ret = Index_Fields_te.Index_Chrono_Counter;
    		break;
    	case COIN_COLLECT_ID:
    		ret = Index_Fields_te.Index_Coin_Coll_Number;
    		break;
    	case NOTE_COLLECT_ID:
    		ret = Index_Fields_te.Index_Note_Coll_Number;
    		break;
    	case TRANSACTION_ID:
    		ret = Index_Fields_te.Index_Trans_Count;
    		break;
    	// An index type without a case here leaves ret null, so the caller receives a null
    	// discriminator.
    	default:
    		break;
    	}

    	return ret;
    }

    public static IndexType findIndexType(Index_Fields_te discriminator) {
    	// Matches on the numeric value rather than the enum constant; for example value 5 gives
    	// BATCH_ID and value 0 gives CHRONO_ID, and any value outside 0 to 5 returns null.
    	switch (discriminator.value()) {
    	case 5:
    		return IndexType.BATCH_ID;
    	case 2:
    		return IndexType.CARD_COLLECT_ID;
    	case 0:
    		return IndexType.CHRONO_ID;
    	case 3:
    		return IndexType.COIN_COLLECT_ID;
    	case 4:
    		return IndexType.NOTE_COLLECT_ID;
    	case 1:
    		return IndexType.TRANSACTION_ID;
    	default:
    		return null;
    	}

    }
}
