package com.lordevik.tt.genSrv.Modules.Financial.collectScreen.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.AmountNumber;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CollectModel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class CollectModelTest extends TestCase {

	/** {@link CollectModel} to test */
	private CollectModel m_collectModel;

	/** Notes amount */
	private static final BigInteger AMOUNT = new BigInteger("1000");

	/** Number of Tickets collected */
	private static final int NUMBER = 2;

	/** number of users to generate */
	private static final int USER_NUMBER = 2;

	/**
	 * Setup for the test
	 */
	protected void setUp() throws Exception {
		super.setUp();
		m_collectModel = new CollectModel();
	}

	/**
	 * Nominal test, fill model object with data from a {@link ACardsCollect}
	 * object
	 */
	public void testFillModelWithCardCollectData() {

		final ACardsCollect data = generateACardsCollect();

		// Each per-user list in the collect core holds USER_NUMBER entries, so each per-user
		// collection in the model is expected to hold the same count.
		m_collectModel.fillModelWithCollect(data);

		assertEquals(USER_NUMBER, m_collectModel.getUserForParking().size());
		assertEquals(USER_NUMBER, m_collectModel.getUserForReloading().size());
		assertEquals(USER_NUMBER, m_collectModel.getRealTimeParking().size());
	}

	/**
	 * Test in which we don't have zero values in the amounts nor in the numbers
	 * 
	 * @throws Exception
	 */
	public void testFillArrayOfAmountNumberModelWithAmountsAndNumbersNotZeroValue() throws Exception {
		// Two users, each with amount 1000 and 2 tickets; no entry is zero.
		final List<BigInteger> t_amouts = new ArrayListFactory<BigInteger>().generateList(USER_NUMBER, AMOUNT);
		final List<Integer> t_numbers = new ArrayListFactory<Integer>().generateList(USER_NUMBER, NUMBER);

		// The target list starts empty; the private method fills it in place, so its size is the
		// only result checked.
		final List<AmountNumber> t_array = new ArrayListFactory<AmountNumber>().generateList(0, null);

		// The method is private and is reached by name through AccessUtility, so renaming it
		// breaks this call at run time, not at compile time.
		AccessUtility.call(m_collectModel, "fillArrayOfAmountNumberModelWithAmountsAndNumbers", new Object[] {
				t_array, t_amouts, t_numbers });

		// With no zero values, one AmountNumber is added per user, giving 2 entries.
		assertEquals(USER_NUMBER, t_array.size());
	}

	/**
	 * Test in which we have zero values in the amounts and in the numbers
	 * 
	 * @throws Exception
	 */
	public void testFillArrayOfAmountNumberModelWithAmountsAndNumbersZeroValue() throws Exception {
		// Every amount and every number is zero.
		final List<BigInteger> t_amouts = new ArrayListFactory<BigInteger>().generateList(USER_NUMBER,
				new BigInteger("0"));
		final List<Integer> t_numbers = new ArrayListFactory<Integer>().generateList(USER_NUMBER, 0);

		final List<AmountNumber> t_array = new ArrayListFactory<AmountNumber>().generateList(0, null);

		AccessUtility.call(m_collectModel, "fillArrayOfAmountNumberModelWithAmountsAndNumbers", new Object[] {
				t_array, t_amouts, t_numbers });

		// Pairs where both amount and number are zero are not added, so the list stays empty.
		assertEquals(0, t_array.size());
	}

	/**
	 * Test method completeArrayAmountNumberForSize() with an empty list
	 * 
	 * @throws Exception
	 * 
	 */
	public void testCompleteArrayAmountNumberForSize() throws Exception {
		final List<AmountNumber> t_array = new ArrayListFactory<AmountNumber>().generateList(0, null);

		// USER_NUMBER is autoboxed to Integer in the argument array; the private method is reached
		// by name.
		AccessUtility.call(m_collectModel, "completeArrayAmountNumberForSize", new Object[] { t_array, USER_NUMBER });

		// An empty list is padded up to the requested size of 2.
		assertEquals(USER_NUMBER, t_array.size());

		// Padding entries carry a zero amount and a zero number.
		assertEquals(0L, t_array.get(0).getAmount());
		assertEquals(0L, t_array.get(0).getNumber());
		assertEquals(0L, t_array.get(1).getAmount());
		assertEquals(0L, t_array.get(1).getNumber());
	}

	/**
	 * Generates a collect data {@link ACardsCollect}
	 * 
	 * @return a collect data {@link ACardsCollect}
	 */
	private ACardsCollect generateACardsCollect() {
		final CollectCore t_collectCore = new CollectCore();

		// Every per-user list gets the same value for each user, so the model's output sizes
		// depend only on USER_NUMBER.
		t_collectCore.setAmount(new ArrayListFactory<BigInteger>().generateList(USER_NUMBER, CollectModelTest.AMOUNT));
		t_collectCore.setTicketNumber(new ArrayListFactory<Integer>().generateList(USER_NUMBER,
				CollectModelTest.NUMBER));
		t_collectCore.setReloadingAmount(new ArrayListFactory<BigInteger>().generateList(USER_NUMBER,
				CollectModelTest.AMOUNT));
		t_collectCore.setReloadingNumber(new ArrayListFactory<Integer>().generateList(USER_NUMBER,
				CollectModelTest.NUMBER));
		// Fine and refund values are single totals rather than per-user lists.
		t_collectCore.setFineAmount(CollectModelTest.AMOUNT);
		t_collectCore.setFineNumber((long) CollectModelTest.NUMBER);
		t_collectCore.setRembAmount(CollectModelTest.AMOUNT);
		t_collectCore.setRembNumber((long) CollectModelTest.NUMBER);
		t_collectCore.setRecoverAmount(new ArrayListFactory<BigInteger>().generateList(USER_NUMBER,
				CollectModelTest.AMOUNT));
		t_collectCore.setRecoverNumber(new ArrayListFactory<Integer>().generateList(USER_NUMBER,
				CollectModelTest.NUMBER));

		final ACardsCollect data = new ACardsCollect();
		data.setCollectCore(t_collectCore);
		return data;
	}

	/**
	 * Factory to generate list of an object of type T with a default value
	 * 
	 * 
	 * @param <T> type of data contained in the array
	 */
	public class ArrayListFactory<T> {

		/**
		 * Generates a list containing elements of type T
		 * 
		 * @param t_userNb number of users containing in the arraylist
		 * @param value Each element of the arraylist is the same
		 * @return A {@link ArrayList} containing T
		 */
		public ArrayList<T> generateList(final int t_userNb, final T value) {
			final ArrayList<T> t_list = new ArrayList<T>();
			// A count of zero or less gives an empty list; every slot holds the same value
			// reference, which may be null.
			for (int nb = 0; nb < t_userNb; nb++) {
				t_list.add(value);
			}
			return t_list;
		}
	}

}
