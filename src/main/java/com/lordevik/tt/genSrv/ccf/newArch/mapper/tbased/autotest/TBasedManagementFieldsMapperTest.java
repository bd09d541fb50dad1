/*
 * Tests TBasedManagementFieldsMapper, which converts between arrays of the IDL Management_Fields_t
 * union and TBasedManagementFields objects. testToObject feeds the seven fields from
 * buildIdlFields and expects one object holding the same values. testToIdlEntities maps an object
 * back and sorts the output by raw discriminator number, 0 to 6. testCompatibility uses reflection
 * to change the numeric value of the shared Management_Transaction_Counter enum constant, so that
 * a field with an unexpected discriminator can be fed in. It restores the value in a finally
 * block, because other tests read the same constant. testAllErrorContextAreTranslated converts
 * every error context code in both directions until from_int stops the loop by throwing BAD_PARAM.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedManagementFields;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedManagementFieldsMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.omg.CORBA.BAD_PARAM;

public class TBasedManagementFieldsMapperTest extends PkfTestCase
{
	//
	// ========================================================================
	// Constants
	// ========================================================================
	//
	private static final Integer COUNTER = 0x15;
	private static final Integer DURATION = 0x17;
	private static final Integer STATUS = 0x57;

	/**
	 * A zero park and a null PND code are enough here, because nothing in these tests reads the
	 * device id.
	 */
	private static final Integer PARK_CODE = 0;
	private static final String PND_CODE = null;

	private static final String NUMERO_UNIQUE = "123412FFFFF";

	/**
	 * Seven is the number of fields built by buildIdlFields and produced by toIdlEntities, one for
	 * each switch case 0 to 6. It is declared as Object, but the boxed 7 is an Integer, so equals
	 * with Integer.valueOf works.
	 */
	private static final Object FIELDS_NUMBER_NO_TOTALGAZ = 7;
	/**
	 * A time in seconds. It is multiplied by 1000L to build a Date and divided by 1000 to compare,
	 * so 44648994 becomes 44648994000 ms and back again.
	 */
	private static final Integer DATE_ANSI_S = 44648994;
	private static final Boolean VALID = true;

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
	public TBasedManagementFieldsMapperTest(String anName)
	{
		super (anName);
	}

	//
	// ========================================================================
	// Public methods
	// ========================================================================
	//

	public void testToObject() throws Exception
	{
		Management_Fields_t[] fieldsArray;
		Collection<TBasedManagementFields> result;
		TBasedManagementFields mngtFields;
		IDeviceId deviceId;
		TBasedManagementFieldsMapper mapper;

		// Branch_Trans is expected to map to TBasedErrorContext.transaction, as checked below.
		fieldsArray = buildIdlFields (COUNTER, DATE_ANSI_S, DURATION, Management_Error_Context_te.Management_Error_Context_Branch_Trans, STATUS, VALID, NUMERO_UNIQUE);

		deviceId = new UnknownDeviceIdType (PARK_CODE, PND_CODE);

		mapper = new TBasedManagementFieldsMapper ();
		result = mapper.toObjects (fieldsArray, deviceId);

		assertTrue (result.size () == 1);

		mngtFields = result.iterator ().next ();
		// getTime returns milliseconds, so dividing by 1000L gives back the seconds given to
		// buildIdlFields; integer division drops any part of a second.
		assertEquals (DATE_ANSI_S.intValue (), mngtFields.getDate ().getTime () / 1000L);
		assertEquals (Integer.valueOf (DURATION.intValue ()), mngtFields.getDuration ());
		assertEquals (TBasedManagementFields.TBasedErrorContext.transaction, mngtFields.getErrorContext ());
		assertEquals (Integer.valueOf (COUNTER.intValue ()), mngtFields.getSaleId ());
		assertEquals (STATUS, mngtFields.getErrorStatus ());
		assertEquals (VALID, mngtFields.getValid ());
	}

	public void testToIdlEntities() throws Exception
	{
		Management_Fields_t[] idlFields;
		TBasedManagementFields objFields;
		IDeviceId deviceId;
		TBasedManagementFieldsMapper mapper;
		// Counts the fields that hit one of the known cases. Together with the length check, a
		// final value of 7 shows that no output field has a discriminator outside 0 to 6.
		int countDistinct = 0;

		// The L suffix makes the multiplication long: 44648994 * 1000 is about 4.46e10, which
		// would overflow an int.
		objFields = new TBasedManagementFields (Integer.valueOf (COUNTER.intValue ()), new Date (DATE_ANSI_S.intValue () * 1000L),
				DURATION, TBasedManagementFields.TBasedErrorContext.system, STATUS, VALID, NUMERO_UNIQUE, null);

		deviceId = new UnknownDeviceIdType (PARK_CODE, PND_CODE);

		mapper = new TBasedManagementFieldsMapper ();
		idlFields = (Management_Fields_t[]) mapper.toIdlEntities (objFields, deviceId);

		assertEquals (FIELDS_NUMBER_NO_TOTALGAZ, Integer.valueOf (idlFields.length));

		for ( Management_Fields_t error : idlFields )
		{
			// Switches on the raw discriminator number; case 4 is the transaction counter, the
			// value testCompatibility restores for that constant.
			switch (error.discriminator ().value ())
			{
			case 0:
				assertEquals (DATE_ANSI_S.intValue (), error.date ());
				++countDistinct;
				break;
			case 4:
				assertEquals (error.lValue (), COUNTER.intValue ());
				++countDistinct;
				break;

			case 3:
				assertEquals (error.lValue (), DURATION.intValue ());
				++countDistinct;
				break;

			case 2:
				// The object context system is expected to become
				// Management_Error_Context_Branch_System.
				assertEquals (error.Error_Context (), Management_Error_Context_te.Management_Error_Context_Branch_System);
				++countDistinct;
				break;

			case 1:
				assertEquals (error.lValue (), STATUS.intValue ());
				++countDistinct;
				break;

			case 5:
				// The expected int for the valid flag comes from DBSale.convertValid, while
				// buildIdlFields encodes it with TBasedManagementFieldsMapper.convertValid.
				assertEquals (error.lValue (), DBSale.convertValid (VALID));
				++countDistinct;
				break;
			case 6:
				assertEquals (error.szValue (), NUMERO_UNIQUE);
				++countDistinct;
				break;

			// A field with any other discriminator is not counted, so the final count assertion
			// fails.
			default:
				// nothing
			}
		}

		assertEquals (FIELDS_NUMBER_NO_TOTALGAZ, Integer.valueOf (countDistinct));
	}

	public void testCompatibility() throws Exception
	{
		List<Management_Fields_t> fieldsList;
		Management_Fields_t field;
		Collection<TBasedManagementFields> result;
		TBasedManagementFields mngtFields;
		IDeviceId deviceId;
		TBasedManagementFieldsMapper mapper;
		Management_Fields_t[] fieldsArray;
		// 0x42 (66) is not one of the discriminators 0 to 6 that the mapper is given in the other
		// tests.
		int wrongDiscrim = 0x42;

		try
		{
			// Changes the enum constant before the field is built, so the field below is expected
			// to carry discriminator 0x42 instead of the counter's usual value.
			changeDiscriminator (Management_Fields_te.Management_Transaction_Counter, wrongDiscrim);

			fieldsList = new ArrayList<Management_Fields_t> ();
			field = new Management_Fields_t ();
			field.lValue (Management_Fields_te.Management_Transaction_Counter, COUNTER.intValue ());
			fieldsList.add (field);
			fieldsArray = fieldsList.toArray (new Management_Fields_t[fieldsList.size ()]);

			deviceId = new UnknownDeviceIdType (PARK_CODE, PND_CODE);

			mapper = new TBasedManagementFieldsMapper ();
			result = mapper.toObjects (fieldsArray, deviceId);

			// The unrecognised field must not stop the mapping; one object is still expected.
			assertTrue (result.size () == 1);

			mngtFields = result.iterator ().next ();
			// Every getter is expected to return null, showing that the unknown field set none of
			// them.
			assertNull (mngtFields.getDate ());
			assertNull (mngtFields.getDuration ());
			assertNull (mngtFields.getErrorContext ());
			assertNull (mngtFields.getSaleId ());
			assertNull (mngtFields.getErrorStatus ());
			assertNull (mngtFields.getValid ());
			assertNull (mngtFields.getNumUnique ());
			// Unlike the others, the supplier value is expected to be 0, not null, when no such
			// field is present.
			assertEquals (Integer.valueOf (0), mngtFields.getFournisseur ());
		}
		finally
		{
			// Setting the discriminator back to its original value, so we can carry on with other tests...
			changeDiscriminator (Management_Fields_te.Management_Transaction_Counter, 4);
		}
	}

	/**
	 * Overwrites the internal value of the given enum constant through reflection.
	 */
	private void changeDiscriminator(Management_Fields_te managementField, int value) throws Exception
	{
		// __value is the int held inside the IDL enum constant and returned by value(). Changing
		// it affects every user of that constant in the JVM until it is set back.
		AccessUtility.setField (managementField, value, new String[]
		{
			"__value"
		});
	}

	//
	// ========================================================================
	// Helper methods
	// ========================================================================
	//

	public static Management_Fields_t[] buildIdlFields(int counter, int transactionDateInSeconds, int saleDurationInSec, Management_Error_Context_te errorContext, int status, boolean valid, String numunique)
	{
		// Builds one union per field, seven in all, in a fixed order that differs from the
		// discriminator numbers. The date, error-context and string setters take no discriminator
		// argument.
		Management_Fields_t fieldTransCounter;
		Management_Fields_t fieldTransDuration;
		Management_Fields_t fieldTransErrorCtxt;
		Management_Fields_t fieldTransStatus;
		Management_Fields_t fieldTransValid;
		Management_Fields_t fieldTransDate;
		Management_Fields_t fieldNumeroUnique;

		List<Management_Fields_t> fieldsList;

		fieldsList = new ArrayList<Management_Fields_t> ();

		fieldTransCounter = new Management_Fields_t ();
		fieldTransCounter.lValue (Management_Fields_te.Management_Transaction_Counter, counter);
		fieldsList.add (fieldTransCounter);

		fieldTransDuration = new Management_Fields_t ();
		fieldTransDuration.lValue (Management_Fields_te.Management_Transaction_Duration, saleDurationInSec);
		fieldsList.add (fieldTransDuration);

		fieldTransStatus = new Management_Fields_t ();
		fieldTransStatus.lValue (Management_Fields_te.Management_Transaction_Status, status);
		fieldsList.add (fieldTransStatus);

		fieldTransValid = new Management_Fields_t ();
		// The boolean is stored as the int encoding returned by the mapper's convertValid.
		fieldTransValid.lValue (Management_Fields_te.Management_Transaction_Valid, TBasedManagementFieldsMapper.convertValid (valid));
		fieldsList.add (fieldTransValid);

		fieldTransDate = new Management_Fields_t ();
		fieldTransDate.date (transactionDateInSeconds);
		fieldsList.add (fieldTransDate);

		fieldTransErrorCtxt = new Management_Fields_t ();
		fieldTransErrorCtxt.Error_Context (errorContext);
		fieldsList.add (fieldTransErrorCtxt);

		fieldNumeroUnique = new Management_Fields_t ();
		fieldNumeroUnique.szValue (numunique);
		fieldsList.add (fieldNumeroUnique);

		return fieldsList.toArray (new Management_Fields_t[fieldsList.size ()]);
	}

	/**
	 * Builds the same seven fields as buildIdlFields, except that the slot used there for duration
	 * holds Management_Transaction_Fournisseur with the fixed value 1. No duration field is built.
	 */
	public static Management_Fields_t[] buildIdlFieldsTotalgaz(int counter, int transactionDateInSeconds, Management_Error_Context_te errorContext, int status, boolean valid, String numeroUnique)
	{
		Management_Fields_t fieldTransCounter;
		Management_Fields_t fieldTransDuration;
		Management_Fields_t fieldTransErrorCtxt;
		Management_Fields_t fieldTransStatus;
		Management_Fields_t fieldTransValid;
		Management_Fields_t fieldTransDate;
		Management_Fields_t fieldNumeroUnique;

		List<Management_Fields_t> fieldsList;

		fieldsList = new ArrayList<Management_Fields_t> ();

		fieldTransCounter = new Management_Fields_t ();
		fieldTransCounter.lValue (Management_Fields_te.Management_Transaction_Counter, counter);
		fieldsList.add (fieldTransCounter);

		fieldTransDuration = new Management_Fields_t ();
		// The variable name says duration, but this field carries the supplier discriminator.
		fieldTransDuration.lValue (Management_Fields_te.Management_Transaction_Fournisseur, 1);
		fieldsList.add (fieldTransDuration);

		fieldTransStatus = new Management_Fields_t ();
		fieldTransStatus.lValue (Management_Fields_te.Management_Transaction_Status, status);
		fieldsList.add (fieldTransStatus);

		fieldTransValid = new Management_Fields_t ();
		fieldTransValid.lValue (Management_Fields_te.Management_Transaction_Valid, TBasedManagementFieldsMapper.convertValid (valid));
		fieldsList.add (fieldTransValid);

		fieldTransDate = new Management_Fields_t ();
		fieldTransDate.date (transactionDateInSeconds);
		fieldsList.add (fieldTransDate);

		fieldTransErrorCtxt = new Management_Fields_t ();
		fieldTransErrorCtxt.Error_Context (errorContext);
		fieldsList.add (fieldTransErrorCtxt);

		fieldNumeroUnique = new Management_Fields_t ();
		fieldNumeroUnique.szValue (numeroUnique);
		fieldsList.add (fieldNumeroUnique);

		return fieldsList.toArray (new Management_Fields_t[fieldsList.size ()]);
	}

	public void testAllErrorContextAreTranslated() throws Exception
	{
		TBasedManagementFieldsMapper mapper;
		Management_Error_Context_te errorCtx;
		Management_Error_Context_te errorCtxAfter;
		int i = 0;
		TBasedManagementFields.TBasedErrorContext errorCtxtObj;

		mapper = new TBasedManagementFieldsMapper ();

		try
		{
			while (true) // break from the catch in this case
			{
				// i++ walks the codes 0, 1, 2 and so on; from_int throws BAD_PARAM on the first
				// code past the last constant, and the catch below turns that into the normal end
				// of the loop.
				errorCtx = Management_Error_Context_te.from_int (i++);
				errorCtxtObj = mapper.convertErrorContext (errorCtx);
				// unknown means the mapper has no object context for this IDL code.
				if (errorCtxtObj == TBasedManagementFields.TBasedErrorContext.unknown)
				{
					fail ("Missing error context : " + errorCtx);
				}

				// Converting back with the static overload must give the starting code, so the two
				// conversions have to be exact inverses for every context.
				errorCtxAfter = TBasedManagementFieldsMapper.convertErrorContext (errorCtxtObj);

				assertEquals (errorCtx, errorCtxAfter);
			}
		}
		catch (BAD_PARAM e)
		{
			// That's OK
		}
	}
}
