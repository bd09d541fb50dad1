/*
 * Exercises PersoNeopsMgr in three ways: the rounding done by convert, the rewriting of coin
 * selector values by applyExchangeRate, and the failure of applyExchangeRate when no target
 * currency is given. Each test builds its own manager and inputs, so the tests share no state.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.persoNeops.PersoNeopsMgr;
import com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Coin_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.PersoLL_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_PIECE;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.COINDESC;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Unit test for PersoNeopsMgr.
 */
public class PersoNeopsMgrTest extends TestCase {

	/**
	 * Tests the rounding done by convert.
	 */
	public void testRounds() {

		final BigDecimal rate = new BigDecimal("100");
		// Each row holds an input amount and the expected convert result. The expectations round
		// to the nearest whole number, with halves going up: 1.5 gives 2, 946.5 gives 947 and
		// 78.4999 gives 78.
		final double[][] tab = { { 1.2, 1.0 },
				{ 1.5, 2.0 },
				{ 1.6, 2.0 },
				{ 0, 0.0 },
				{ 561.00001, 561 },
				{ 78.4999, 78 },
				{ 946.5, 947 },
				{ 56.50001, 57 },
				{ 87.999, 88 },
		};

		final PersoNeopsMgr test = new PersoNeopsMgr();

		for (int i = 0; i < tab.length; i++) {
			try {
				// Double.toString makes the BigDecimal hold the printed decimal rather than the
				// exact binary value of the double. The division by the rate keeps 10 decimals, so
				// 1.2 becomes 0.012, and convert with rate 100 must give 1.
				final BigDecimal result = test.convert(new BigDecimal(Double.toString(tab[i][0])).divide(rate, 10, RoundingMode.FLOOR), rate);
				// Comparing as Double avoids BigDecimal.equals, which also compares scale, so 1
				// and 1.0 count as equal.
				assertEquals(Double.valueOf(tab[i][1]), Double.valueOf(result.doubleValue()));
			} catch (final Throwable e) {
				e.printStackTrace();
				fail(e.toString());
			}
		}
	}

	/**
	 * @throws Exception
	 *             a non specific exception
	 */
	public void testPersoll() throws Exception {
		// rate CHF/EUR = 0.83
		final PersoNeopsMgr test = new PersoNeopsMgr();
		// Kept as a string so the BigDecimal rate is exactly 0.83.
		final String rate = "0.83";
		final PersoLL_t perso = new PersoLL_t();
		final int devise_coin_sel = PKFCurrency.getInstance("CHF").getFrib6CurrencyCode();
		final String coin_selector_id = "126790";
		// coin selector
		final COINDESC[] coin_selector = {
		new COINDESC((short) -5, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) 27, 0),
				new COINDESC((short) 27, 50),
				new COINDESC((short) 27, 200),
				new COINDESC((short) -5, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) 27, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) 27, 100),
				new COINDESC((short) -5, 0),
				new COINDESC((short) 55, 0),
				new COINDESC((short) -5, 0),
		};
		// Channel
		final CANAL_PIECE[] coinChannel = {
		new CANAL_PIECE(new byte[] { 0, 0, 0, 0 }),
				new CANAL_PIECE(new byte[] { 0, 0, 0, 0 }),
				new CANAL_PIECE(new byte[] { 0, 0, 50, 24 }),
				new CANAL_PIECE(new byte[] { 0, 0, 50, 23 }),
				new CANAL_PIECE(new byte[] { 0, 0, -56, 23 }),
				new CANAL_PIECE(new byte[] { 0, 0, 0, 0 }),
				new CANAL_PIECE(new byte[] { 0, 0, 0, 0 }),
				new CANAL_PIECE(new byte[] { 0, 0, 0, 0 }),
				new CANAL_PIECE(new byte[] { 0, 127, -1, 24 }),
				new CANAL_PIECE(new byte[] { 0, 0, 0, 0 }),
				new CANAL_PIECE(new byte[] { 0, 0, 0, 0 }),
				new CANAL_PIECE(new byte[] { 0, 0, 100, 23 }),
				new CANAL_PIECE(new byte[] { 0, 0, 0, 0 }),
				new CANAL_PIECE(new byte[] { 0, 0, 0, 0 }),
		};

		// Coin_t gets copies of both arrays, so the local coinChannel array stays a separate array
		// for the check after the conversion.
		perso.coin = new Coin_t(coin_selector_id.toCharArray(), // char[] - coin_selector_id = "126790"
				Arrays.copyOf(coin_selector, coin_selector.length), // COINDESCs
				Arrays.copyOf(coinChannel, coinChannel.length),// CANAL_PIECEs
				null, (byte) 0, null, (byte) devise_coin_sel);

		test.applyExchangeRate(perso, PKFCurrency.getInstance("CHF"), PKFCurrency.getInstance("EUR"), new BigDecimal(rate));

		// Expected selector after converting from CHF to EUR. Only the entries at indexes 3 and 9
		// change, from 0 to 42 and to 27197. The other entries, including the other ones with 27,
		// keep their values.
		final COINDESC[] coin_selectorAfter = {
		new COINDESC((short) -5, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) 27, 42),
				new COINDESC((short) 27, 50),
				new COINDESC((short) 27, 200),
				new COINDESC((short) -5, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) 27, 27197),
				new COINDESC((short) -5, 0),
				new COINDESC((short) -5, 0),
				new COINDESC((short) 27, 100),
				new COINDESC((short) -5, 0),
				new COINDESC((short) 55, 0),
				new COINDESC((short) -5, 0),
		};

		// deepEquals compares the entries one by one with COINDESC.equals.
		assertTrue(Arrays.deepEquals(perso.coin.coin_selector, coin_selectorAfter));
		// The channel entries must come out equal to the ones passed in.
		assertTrue(Arrays.deepEquals(perso.coin.CoinChannel, coinChannel));
	}

	/**
	 * Applying an exchange rate without target currency must fail.
	 */
	public void testPersollWrongCurrency() {
		final PersoNeopsMgr test = new PersoNeopsMgr();
		final PersoLL_t perso = new PersoLL_t();
		final int devise_coin_sel = PKFCurrency.getInstance("CHF").getFrib6CurrencyCode();
		perso.coin = new Coin_t(null, // char[] - coin_selector_id
				null, // COINDESCs
				null,// CANAL_PIECEs
				null, (byte) 0, null, (byte) devise_coin_sel);
		try {
			// fail() throws an error, not an Exception, so the empty catch does not swallow it.
			// The test passes only when applyExchangeRate throws an Exception.
			test.applyExchangeRate(perso, PKFCurrency.getInstance("CHF"), null, null);
			fail();
		} catch (final Exception e) {
		}
	}

}
