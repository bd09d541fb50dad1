package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.persoNeops;

import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRInputStream;
import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDROutputStream;
import com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.PersoLL_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.PersoLL_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_PIECE;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.COINDESC;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class PersoNeopsMgr
{
	private static final int INDICE_DEVISE = 3;

	/**
	 * Applies the exchange rate to the given persollNeops.
	 * 
	 * @param is
	 *            the inputStream containing the original persoNeops,
	 * @param oss
	 *            the outputStreams to write the modified persoNeops,
	 * @param currencyTarget
	 *            the currency of the persoNeops, used to know the total amount,
	 * @param currencySource
	 *            the source currency of the persoNeops to which the rate will be applied,
	 * @param rate
	 *            the exchange rate to apply,
	 * @throws Exception
	 */
	public void applyExchangeRate(InputStream is, OutputStream[] oss,
			final PKFCurrency currencyTarget, final PKFCurrency currencySource, final BigDecimal rate)
			throws Exception
	{
		// The stream is decoded once and the single modified object is then written to every
		// output, so all outputs receive identical bytes.
		PersoLL_t persoll = PersoLL_tHelper.read(new CDRInputStream(is));

		applyExchangeRate(persoll, currencyTarget, currencySource, rate);

		for (OutputStream os : oss)
		{
			PersoLL_tHelper.write(new CDROutputStream(os), persoll);
		}
	}

	/**
	 * Applies the exchange rate to the given persollNeops.
	 * 
	 * @param persoll
	 * @param currencyTarget
	 *            the currency of the persoNeops, used to know the total amount,
	 * @param currencySource
	 *            the source currency of the persoNeops to which the rate will be applied,
	 * @param rate
	 *            the exchange rate to apply
	 * @throws Exception
	 */
	public void applyExchangeRate(final PersoLL_t persoll, final PKFCurrency currencyTarget, final PKFCurrency currencySource, final BigDecimal rate) throws Exception
	{
		// The rate is applied only when the selector's currency matches the target; otherwise
		// nothing is changed and the caller gets an exception.
		if(persoll.coin.devise_coin_sel != currencyTarget.getFrib6CurrencyCode().intValue())
		{
			throw new Exception("currency of the persoll does not comply with target currency");
		}
		
		CANAL_PIECE[] channels = persoll.coin.CoinChannel;
		COINDESC[] coins = persoll.coin.coin_selector;

		for (int i = 0; i < channels.length; i++)
		{
			// Byte INDICE_DEVISE (3) of the channel code holds the currency; only channels in the
			// source currency are converted.
			if (channels[i].Code[INDICE_DEVISE] == currencySource.getFrib6CurrencyCode().intValue())
			{
				// Bytes 0..2 form a big-endian 24-bit amount, e.g. 0x01 0x02 0x03 gives 0x010203 =
				// 66051; masking with 0xFF stops negative bytes from sign-extending.
				int coinAmount = (channels[i].Code[2] & 0xFF) + ((channels[i].Code[1] & 0xFF) << 8)
						+ ((channels[i].Code[0] & 0xFF) << 16);

				BigDecimal newAmount = convert(new BigDecimal(coinAmount), rate);

				// Coin descriptors are offset by one from channels, so coins must hold at least
				// channels.length + 1 entries.
				coins[i + 1].value = newAmount.intValue();
			}
		}

	}

	public BigDecimal convert(BigDecimal amount, BigDecimal rate)
	{
		// Rounds half up to whole units, e.g. 150 x 1.005 = 150.75 gives 151, and 2 x 1.25 = 2.5
		// gives 3.
		return amount.multiply(rate).setScale(0, RoundingMode.HALF_UP);
	}

}
