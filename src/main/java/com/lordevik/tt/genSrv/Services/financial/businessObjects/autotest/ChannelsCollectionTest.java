/*
 * JUnit 3 tests for ChannelsCollection, which holds Channel objects and returns them through
 * get(currency symbol, unit value, int key). setUp gives each test a new empty collection in
 * m_channelsCollection, and tearDown drops it, so tests share no state. The tests cover building
 * from a list, equality by content, adding channels so that matching entries sum their encashed
 * quantities, and getSortedChannels() ordering by currency code and then by unit value. Helper
 * methods build channels either in the default currency or in a given ISO currency code.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelsCollection;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Test for {@link com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelsCollection}
 */
public class ChannelsCollectionTest extends TestCase {

	/** ChanelsCollection object to be tested */
	private ChannelsCollection m_channelsCollection;

	/**
	 * Constructor for ChanelsCollectionTest.
	 * 
	 * @param arg0 test case name
	 */
	public ChannelsCollectionTest(final String arg0) {
		super(arg0);
	}

	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	public void setUp() throws Exception {
		super.setUp();
		// testChanelsCollection and the first assertions of testEquals rely on this collection
		// starting empty.
		m_channelsCollection = new ChannelsCollection();
	}

	/**
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	public void tearDown() throws Exception {
		m_channelsCollection = null;
		super.tearDown();
	}

	/**
	 * Cover Constructor for ChanelsCollection.
	 */
	public void testChanelsCollection() throws Exception {
		assertNotNull(m_channelsCollection);
		assertTrue(m_channelsCollection.size() == 0);
	}

	/**
	 * Cover Constructor for ChanelsCollection using channels collection.
	 */
	public void testChanelsCollectionChanels() throws Exception {
		final List<Channel> channels = createChannels();
		// Replaces the empty collection from setUp with one built from MAX_CHANNEL_NUMBER + 1
		// channels.
		m_channelsCollection = new ChannelsCollection(channels);
		assertNotNull(m_channelsCollection);
		assertFalse(m_channelsCollection.size() == 0);
		// createChannels fills indexes 0 through MAX_CHANNEL_NUMBER inclusive, so the expected
		// size is MAX_CHANNEL_NUMBER + 1.
		assertEquals(ChannelsCollection.MAX_CHANNEL_NUMBER + 1, m_channelsCollection.size());
		for (int i = 0; i <= ChannelsCollection.MAX_CHANNEL_NUMBER; i++) {
			// Each source channel i must be found under the default currency symbol, unit value i
			// and key i, and compared with equalsWithoutDesc.
			assertTrue(channels.get(i).equalsWithoutDesc(
			    m_channelsCollection.get(PKFCurrency.getDefaultInstance().getSymbol(), Integer.valueOf(i), i)));
		}
	}

	/**
	 * Cover equals test
	 */
	public void testEquals() {
		assertFalse(m_channelsCollection.equals(null));
		assertFalse(m_channelsCollection.equals(Integer.valueOf(1)));
		// An empty collection must not equal a filled one.
		assertFalse(m_channelsCollection.equals(new ChannelsCollection(createChannels())));
		assertTrue(m_channelsCollection.equals(m_channelsCollection));
		// Two separate empty collections are equal, so equality does not depend on identity.
		assertTrue(m_channelsCollection.equals(new ChannelsCollection()));
		m_channelsCollection = new ChannelsCollection(createChannels());
		// The two collections are built from separate createChannels lists but must compare equal,
		// so equals compares the channels they hold.
		assertTrue(m_channelsCollection.equals(new ChannelsCollection(createChannels())));
	}

	// Private Methods

	/**
	 * Create channels for tests.
	 */
	private List<Channel> createChannels() {
		final List<Channel> m_chanels = new ArrayList<Channel>();
		for (int i = 0; i <= ChannelsCollection.MAX_CHANNEL_NUMBER; i++) {
			// Every channel uses i for all three numeric arguments, with the default currency and
			// true.
			m_chanels.add(new Channel(Integer.valueOf(i), i, Integer.valueOf(i), PKFCurrency.getDefaultInstance(), true));
		}
		return m_chanels;
	}

	/**
	 * Create a channel for tests.
	 */
	private Channel createChannel(final int indexValueQty) {
		// For example, 3 gives description "3", unit value 3, int 3, the default currency symbol,
		// Integer 300 and true.
		final Channel chanel = new Channel("" + indexValueQty, Integer.valueOf(indexValueQty), indexValueQty,
		    PKFCurrency.getDefaultInstance().getSymbol(), Integer.valueOf(indexValueQty * 100), true);
		return chanel;
	}

	/**
	 * Create a channel for tests.
	 */
	private Channel createChannel(final int unitValue, final String currencyIsoCode) {
		final Channel chanel =
		    new Channel(unitValue + currencyIsoCode, Integer.valueOf(unitValue), 1, currencyIsoCode, null, true);
		return chanel;
	}

	/**
	 * Test addChannel methode.
	 */
	public void testaddChannel() {
		final ChannelsCollection channels = new ChannelsCollection(Integer.valueOf(0));
		channels.addChannel(createChannel(1));
		// A channel added once must be found again under the default symbol, unit value 1 and key
		// 1.
		assertTrue(channels.get(PKFCurrency.getDefaultInstance().getSymbol(), Integer.valueOf(1), 1)
		    .equalsWithoutDesc(createChannel(1)));
	}

	/**
	 * Test addChannel methode.
	 */
	public void testaddChannel2() {
		final ChannelsCollection channels = new ChannelsCollection(Integer.valueOf(0));
		for (int i = 0; i <= ChannelsCollection.MAX_CHANNEL_NUMBER; i++) {
			channels.addChannel(createChannel(i));
		}
		// The second pass adds channels that match entries already present, so the entries are not
		// duplicated and their quantities add up.
		for (int i = 0; i <= ChannelsCollection.MAX_CHANNEL_NUMBER; i++) {
			channels.addChannel(createChannel(i));
		}
		for (int i = 0; i <= ChannelsCollection.MAX_CHANNEL_NUMBER; i++) {
			// The quantity encashed doubles, for example i = 3 gives 3 + 3 = 6. The description,
			// unit value and currency stay as they were on the first add.
			assertEquals(i * 2, channels.get(PKFCurrency.getDefaultInstance().getSymbol(), Integer.valueOf(i), i)
			    .getQtyEncashed().intValue());
			assertEquals("" + i, channels.get(PKFCurrency.getDefaultInstance().getSymbol(), Integer.valueOf(i), i)
			    .getChannelDesc());
			assertEquals(Integer.valueOf(i), channels.get(PKFCurrency.getDefaultInstance().getSymbol(),
			    Integer.valueOf(i), i).getChannelUnitValue());
			assertEquals(PKFCurrency.getDefaultInstance().getSymbol(), channels
			    .get(PKFCurrency.getDefaultInstance().getSymbol(), Integer.valueOf(i), i).getCurrency().getSymbol());
		}
	}

	/**
	 * Test addChannel methode.
	 */
	public void testaddChannel3() {
		final ChannelsCollection channels = new ChannelsCollection(Integer.valueOf(0));
		// The last int argument is what gets summed: the three EUR channels with value 100 and
		// description "1" carry 6, 5 and 0, which the assertions expect to read back as 11.
		channels.addChannel(new Channel("1", 100, 3, 4, 5, 6, PKFCurrency.getInstance("EUR")));
		channels.addChannel(new Channel("2", 200, 4, 5, 6, 3, PKFCurrency.getInstance("EUR")));
		channels.addChannel(new Channel("5", 50, 5, 6, 3, 4, PKFCurrency.getInstance("USD")));

		channels.addChannel(new Channel("1", 100, 6, 3, 4, 5, PKFCurrency.getInstance("EUR")));
		// These USD channels have unit value 50 like channel "5" but are not expected under key 5.
		// USD/50/5 therefore sums only 4 + 0 = 4 from the two "5" channels.
		channels.addChannel(new Channel("23", 50, 10, 3, 4, 5, PKFCurrency.getInstance("USD")));
		channels.addChannel(new Channel("2", 50, 3, 10, 5, 6, PKFCurrency.getInstance("USD")));
		// This is the only RUB channel, so RUB/50/22 reads back its own 6.
		channels.addChannel(new Channel("22", 50, 3, 10, 5, 6, PKFCurrency.getInstance("RUB")));

		channels.addChannel(new Channel("1", 100, 10, 0, 6, 0, PKFCurrency.getInstance("EUR")));
		channels.addChannel(new Channel("5", 50, 3, 10, 5, 0, PKFCurrency.getInstance("USD")));

		assertEquals(11, channels.get("EUR", Integer.valueOf(100), 1).getQtyEncashed().intValue());
		assertEquals("1", channels.get("EUR", Integer.valueOf(100), 1).getChannelDesc());
		// Only one EUR channel has value 200, so its last int argument of 3 is read back
		// unchanged.
		assertEquals(3, channels.get("EUR", Integer.valueOf(200), 2).getQtyEncashed().intValue());
		assertEquals("2", channels.get("EUR", Integer.valueOf(200), 2).getChannelDesc());
		assertEquals(4, channels.get("USD", Integer.valueOf(50), 5).getQtyEncashed().intValue());
		assertEquals("5", channels.get("USD", Integer.valueOf(50), 5).getChannelDesc());
		assertEquals(6, channels.get("RUB", Integer.valueOf(50), 22).getQtyEncashed().intValue());
		assertEquals("22", channels.get("RUB", Integer.valueOf(50), 22).getChannelDesc());
	}

	public void testSortChannel() throws Exception {
		// Channels are added out of order across four currencies so that the sort itself decides
		// the result.
		final ChannelsCollection channels = new ChannelsCollection(Integer.valueOf(0));
		channels.addChannel(createChannel(10, "EUR"));
		channels.addChannel(createChannel(20, "EUR"));
		channels.addChannel(createChannel(5, "EUR"));

		channels.addChannel(createChannel(10, "AED"));

		channels.addChannel(createChannel(10, "USD"));
		channels.addChannel(createChannel(1, "USD"));

		channels.addChannel(createChannel(2, "EUR"));

		channels.addChannel(createChannel(5, "GBP"));
		// The expected order has currency codes in alphabetical order (AED, EUR, GBP, USD) and,
		// within a currency, unit values in ascending order, for example EUR 2, 5, 10, 20.
		final String[] descOrdered = { "10AED", "2EUR", "5EUR", "10EUR", "20EUR", "5GBP", "1USD", "10USD" };
		int i = 0;
		// Each sorted channel is matched against descOrdered by its position, so the order must
		// match exactly.
		for (final Channel channel : channels.getSortedChannels()) {
			assertEquals(descOrdered[i], channel.getChannelDesc());
			i++;
		}
	}

}
