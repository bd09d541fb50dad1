/*
 * Holds fixture values for one TBased collection and provides builders and a checker around them.
 * buildFieldCollection puts each value into its own IDL Collect_Fields_t, and
 * buildCollectionFields wraps the result in a one-element Recording_Fields_Seq_t array.
 * checkCollection asserts that a mapped TBasedCollectionRecord has one channel carrying the same
 * values in object form. Several constants come in pairs, one for building and its object-side
 * match for checking, such as COLLECT_TYPE with COLLECT_TYPE_ENUM. The only JUnit test method
 * asserts true.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectStatusConstants;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TBasedCollection;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionRecord;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Collect_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Collect_Fields_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Collect_type_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Collector_Type_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_t;

import java.util.ArrayList;
import java.util.List;

public class TBasedCollectionMapperTestCase extends PkfTestCase {

	  /**
	   * Each IDL value has an object-side partner used by checkCollection: Collect_GMX_Card
	   * becomes GMX_CARD, Collector_Type_Card becomes CARD, and the raw status 1 is expected back
	   * as CollectStatusConstants.OK.
	   */
	  private static final Collect_type_te COLLECT_TYPE = Collect_type_te.Collect_GMX_Card;
	  private static final TBasedCollection.CollectType COLLECT_TYPE_ENUM = TBasedCollection.CollectType.GMX_CARD;
	  private static final int COLLECT_STATUS = 1;
	  private static final Integer COLLECT_STATUS_INT = CollectStatusConstants.OK;
	  /**
	   * Card types 0 and 2; the checker compares the length first and then each element in order.
	   */
	  private static final byte[] COLLECT_CARD_TYPES_LIST = new byte[]{0,2};
	  private static final String COLLECT_COLLECTOR_ID = "Mr TouLeMonde";
	  private static final Collector_Type_te COLLECTOR_TYPE = Collector_Type_te.Collector_Type_Card;
	  private static final TBasedCollectionChannel.CollectorType COLLECTOR_TYPE_ENUM = TBasedCollectionChannel.CollectorType.CARD;
	  /**
	   * The collect date is in seconds; checkCollection divides the channel date in milliseconds
	   * by 1000, so 56464466000 ms gives back 56464466.
	   */
	  private static final int COLLECT_DATE = 56464466;
	  private static final int COLLECT_DURATION = 15;
	  private static final int COLLECT_ID = 9646;
	  /**
	   * Transaction counter bounds; begin is expected back as the channel's from PND id and end as
	   * its to PND id.
	   */
	  private static final int COLLECT_TRANS_ID_BEGIN = 98765545;
	  private static final int COLLECT_TRANS_ID_END = 99753106;

	  public TBasedCollectionMapperTestCase(String name) {
	    super(name);
	  }

	  /**
	   * Builds the IDL collection fields checked by checkCollection().
	   */
	  private static Recording_Fields_Seq_t buildFieldCollection() {
	    // Each value goes into its own Collect_Fields_t, ten in all, and the list order becomes
	    // the order of the IDL sequence.
	    Recording_Fields_Seq_t recordCollection = new Recording_Fields_Seq_t();

	    List<Collect_Fields_t> collectionFields = new ArrayList<Collect_Fields_t>();

	    Collect_Fields_t fieldCardsList = new Collect_Fields_t();
	    fieldCardsList.Card_Type_List_Seq(COLLECT_CARD_TYPES_LIST);
	    collectionFields.add(fieldCardsList);

	    Collect_Fields_t fieldCollectorIdentifier = new Collect_Fields_t();
	    fieldCollectorIdentifier.szValue(COLLECT_COLLECTOR_ID);
	    collectionFields.add(fieldCollectorIdentifier);

	    Collect_Fields_t fieldCollectorType = new Collect_Fields_t();
	    fieldCollectorType.Collector_Type(COLLECTOR_TYPE);
	    collectionFields.add(fieldCollectorType);

	    Collect_Fields_t fieldDate = new Collect_Fields_t();
	    fieldDate.date(COLLECT_DATE);
	    collectionFields.add(fieldDate);

	    Collect_Fields_t fieldDuration = new Collect_Fields_t();
	    // The long-valued fields share lValue, so the Collect_Fields_te tag tells duration,
	    // number, status and the two counters apart.
	    fieldDuration.lValue(Collect_Fields_te.Coll_Duration, COLLECT_DURATION);
	    collectionFields.add(fieldDuration);

	    Collect_Fields_t fieldId = new Collect_Fields_t();
	    fieldId.lValue(Collect_Fields_te.Coll_Number, COLLECT_ID);
	    collectionFields.add(fieldId);

	    Collect_Fields_t fieldStatus = new Collect_Fields_t();
	    fieldStatus.lValue(Collect_Fields_te.Coll_Status, COLLECT_STATUS);
	    collectionFields.add(fieldStatus);

	    Collect_Fields_t fieldTransBegin = new Collect_Fields_t();
	    fieldTransBegin.lValue(Collect_Fields_te.Coll_Trans_Counter_Begin, COLLECT_TRANS_ID_BEGIN);
	    collectionFields.add(fieldTransBegin);

	    Collect_Fields_t fieldTransEnd = new Collect_Fields_t();
	    fieldTransEnd.lValue(Collect_Fields_te.Coll_Trans_Counter_End, COLLECT_TRANS_ID_END);
	    collectionFields.add(fieldTransEnd);

	    Collect_Fields_t fieldCollectType = new Collect_Fields_t();
	    fieldCollectType.Collect_Type(COLLECT_TYPE);
	    collectionFields.add(fieldCollectType);

	    // The list is copied into a presized array because the sequence setter takes an array.
	    recordCollection.Collect_Fields_Seq(collectionFields.toArray(new Collect_Fields_t[collectionFields.size()]));

	    return recordCollection;
	  }

	  /**
	   * Checks values of a TD mapper TBased Collection object.
	   */
	  public static void checkCollection(TBasedCollectionRecord collection, int batchId, int chronoId)
	  {
	    // Batch and chrono ids are compared against the values the caller passes, not against
	    // constants.
	    assertEquals(batchId, collection.getBatchId().intValue());
	    assertEquals(chronoId, collection.getChronoId().intValue());

	    // Exactly one channel is expected, matching the single set of fields that
	    // buildFieldCollection builds.
	    assertEquals(1, collection.getCollectChannels().size());

	    TBasedCollectionChannel collectChannel = collection.getCollectChannels().get(0);

	    assertEquals(COLLECT_ID, collectChannel.getCollectionId().intValue());
	    assertEquals(COLLECT_TRANS_ID_BEGIN, collectChannel.getFromPndId().intValue());
	    assertEquals(COLLECT_CARD_TYPES_LIST.length, collectChannel.getCardTypes().length);
	    for (int i = 0; i < collectChannel.getCardTypes().length; i++)
	    	assertEquals(COLLECT_CARD_TYPES_LIST[i], collectChannel.getCardTypes()[i].byteValue());
	    assertEquals(COLLECT_COLLECTOR_ID, collectChannel.getCollectorId());
	    assertEquals(COLLECTOR_TYPE_ENUM, collectChannel.getCollectorType());
	    // Status is compared through Integer.valueOf so both sides are Integer; the IDL value 1 is
	    // expected as CollectStatusConstants.OK.
	    assertEquals(COLLECT_STATUS_INT, Integer.valueOf(collectChannel.getStatus()));
	    // The millisecond date is divided by 1000 and cast to int before it is compared with the
	    // seconds constant.
	    assertEquals(COLLECT_DATE, (int) (collectChannel.getDate().getTimeInMillis() / 1000));
	    assertEquals(COLLECT_DURATION, collectChannel.getDuration().intValue());
	    assertEquals(COLLECT_TRANS_ID_END, collectChannel.getToPndId().intValue());

	    assertEquals(COLLECT_TYPE_ENUM, collectChannel.getCollectType());
	  }

	  /**
	   * Builds the IDL Collection Fields sequences holding one collection.
	   */
	  public static Recording_Fields_Seq_t[] buildCollectionFields(int chronoId) {
	    // Always returns a one-element array holding the fields from buildFieldCollection.
	    List<Recording_Fields_Seq_t> fieldsList = new ArrayList<Recording_Fields_Seq_t>();
	    fieldsList.add(buildFieldCollection());
	    return fieldsList.toArray(new Recording_Fields_Seq_t[fieldsList.size()]);
	  }

	  /**
	   * Gives the class a test method for JUnit to run; it only asserts true.
	   */
	  public void testfortest() {

	    assertTrue(true);
	  }


	}
