/*
 * Tests that TBasedIndexesMapper turns a TBasedIndexes object into an IDL Index_Seq_t. Two typed
 * indexes are added and converted with an F7DeviceId. checkIndexesContains then searches the
 * output sequence for each expected discriminator and value pair. Because it searches, the test
 * passes whatever the order of the entries and does not reject extra ones.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Seq_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedIndexesMapper;

public class TBasedIndexesMapperTest extends PkfTestCase
{
	//
	// ========================================================================
	// Constants
	// ========================================================================
	//

	private static final int COINS_COLLECT_ID = 4568875;
	private static final int TRANSACTION_ID = 746620005;

	/**
	 * PND number, park and version only build the F7DeviceId passed to the mapper; the output is
	 * not checked against them.
	 */
	private static final String PND_NUM = "426";
	private static final int PARK = 86;
	private static final String VERSION = "NEOPS";

	//
	// ========================================================================
	// Constructors
	// ========================================================================
	//

	/**
	 * Create the test case
	 *
	 * @param anName
	 *            name of the test case
	 */
	public TBasedIndexesMapperTest(String anName)
	{
		super (anName);
	}

	//
	// ========================================================================
	// Public methods
	// ========================================================================
	//

	public void testToIdl() throws Exception
	{
		TBasedIndexesMapper mapper;

		IDeviceId deviceId = new F7DeviceId (PND_NUM, PARK, VERSION);

		TBasedIndexes indexesObj = new TBasedIndexes ();
		// COIN_COLLECT_ID is expected to come out as Index_Coin_Coll_Number, and TRANSACTION_ID as
		// Index_Trans_Count.
		indexesObj.addIndex (TBasedIndexes.IndexType.COIN_COLLECT_ID, COINS_COLLECT_ID);
		indexesObj.addIndex (TBasedIndexes.IndexType.TRANSACTION_ID, TRANSACTION_ID);

		mapper = new TBasedIndexesMapper ();
		Index_Seq_t indexesIdl = (Index_Seq_t) mapper.toIdlEntities (indexesObj, deviceId);

		checkIndexesContains (indexesIdl, Index_Fields_te.Index_Coin_Coll_Number, COINS_COLLECT_ID);
		checkIndexesContains (indexesIdl, Index_Fields_te.Index_Trans_Count, TRANSACTION_ID);
	}

	//
	// ========================================================================
	// Private methods
	// ========================================================================
	//

	private void checkIndexesContains(Index_Seq_t indexesIdl, Index_Fields_te discrim, int value)
	{
		// Scans every entry, and found becomes true if any entry matches, so duplicates or extra
		// entries do not fail the check.
		boolean found = false;
		for ( Index_Fields_t field : indexesIdl.Index_Seq )
		{
			// An entry matches only when both the discriminator and the lValue agree; the right
			// kind of index with another value does not count.
			if (field.discriminator ().equals (discrim) && field.lValue () == value)
			{
				found = true;
			}
		}
		assertTrue (found);
	}
}
