/*
 * Converts between a byte buffer and a coin/note collection object. The frame order is: an
 * optional collect header, a common cash collect block, then fourteen two-byte unsigned
 * per-channel values. The constructor flag decides whether the header part is read and written.
 * Both directions must use the same flag and the same order, or every later field shifts.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CashCollectCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.HeaderCollectCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

/**
 *****************************************************************************************
 * <p>
 * description : La classe permet de décoder / encoder la trame de collecte
 * pièces et billets.
 * </p>
 *****************************************************************************************
 */
public class CoinNoteCollectModuleCodec extends BinaryModuleCodec
{

	/**
	 * Identifiant de module pièces et billets
	 */
	public final static int NOTE_MODULEN_ID = 34;

	/**
	 * Identifiant de module pièces et billets
	 */
	public final static int NOTE_MODULEN1_ID = 35;

	/* is header Present ? */
	boolean m_IsHeaderPresent = true;

	/**
	 * Constructeur de la classe
	 *
	 * @param decodeHeader
	 *            indique si l'entête de collecte est présent dans la trame
	 */
	public CoinNoteCollectModuleCodec(boolean decodeHeader)
	{
		// Fixed for the life of the instance; callers that embed this block in a larger frame
		// without its own header pass false.
		m_IsHeaderPresent = decodeHeader;
	}

	/**
	 * Decodes in frame order. The pay mean id from the header picks the channel description: 1
	 * selects coin channels, 2 selects bills, and any other value leaves it unset. Without a
	 * header, the caller must set the description. The common cash fields are decoded by a
	 * separate codec and copied in before the channel values are read.
	 */
	@Override
	public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception
		{
		CashCollectCodec cashcodec = new CashCollectCodec();
		cashcodec.setIdentityObject(getIdentity());
		CoinNoteCollectParams cash = new CoinNoteCollectParams((PkgDeviceId) deviceId);
		if (m_IsHeaderPresent)
		{
			HeaderCollectCodec headercodec = new HeaderCollectCodec();
			CollectHeader header = (CollectHeader) headercodec.toObject(buffer, deviceId);
			cash.setHeader(header);
			switch (cash.getHeader().getPayMeanId())
			{
				case 1:
					cash.setBillsCoinsChanelsDesc(this.getIdentity().getCoinchanels());
					break;
				case 2:
					cash.setBillsCoinsChanelsDesc(getIdentity().getBills());
					break;
				default:

			}
		}
		CashCollectParams obj = (CashCollectParams) cashcodec.toObject(buffer, deviceId);
		cash.Copy(obj);
		// Fourteen two-byte values, so this part always consumes 28 bytes.
		int[] nbrchanel = new int[14];
		for (int i = 0; i < 14; i++)
		{
			nbrchanel[i] = ReadWrite.readUBytesInt(buffer, 2);

		}
		cash.setUnitValueBillsCoinsPerChanels(nbrchanel);
		return cash;
	}

	/**
	 * Writes the same layout that toObject reads, in the same order.
	 */
	@Override
	public ProtocolBuffer toAPDUBuffer(PkgObject objs, IDeviceId deviceId) throws Exception
	{
		CoinNoteCollectParams cash = (CoinNoteCollectParams) objs;
		ProtocolBuffer buffer = null;
		if (this.m_IsHeaderPresent)
		{

			HeaderCollectCodec headercodec = new HeaderCollectCodec();
			buffer = headercodec.toAPDUBuffer(cash.getHeader(), deviceId);
		}
		CashCollectCodec cashcodec = new CashCollectCodec();
		// Still null when no header was written, so the cash block starts a new empty buffer.
		if (buffer == null)
		{
			buffer = new ProtocolBuffer("");
		}
		// Appends the cash block after any header bytes already in the buffer.
		buffer.writeTrailerFromBuffer(cashcodec.toAPDUBuffer(cash, deviceId), -1, false);

		int[] nbrchanel = cash.getUnitValueBillsCoinsPerChanels();
		// A missing array is written as fourteen zero values, so the frame keeps its fixed 28-byte
		// tail.
		if (nbrchanel != null){
			for (int i = 0; i < 14; i++){
				ReadWrite.writeUBytesInt(buffer, nbrchanel[i], 2);
			}
		}else
			for (int i = 0; i < 14; i++){
				ReadWrite.writeUBytesLong(buffer, 0L, 2);
			}
		return buffer;
	}
	
}
