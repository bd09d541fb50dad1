/*
 * Converts between Maint_t IDL union entries and the coin channel settings stored in the
 * MiscConfigObject of an F7ConfigObject. In both directions only the coin_channel branch carries
 * data. toObjects packs the channel validity array into one text string and stores it with the
 * coin selector id. toIdlEntities parses that string back into a 14-entry T_VALID_DATE_SEL array.
 * Both methods rely on the same text layout built from CONTENT_SEPARATOR and CHANNEL_SEPARATOR, so
 * a change to one must be matched in the other.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DATE_DMY;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.CoinChannel_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MaintMapper extends AbstractTeleMapper {

	public static int INACTIVE = 0;	// coinValid = 0x00 -> no longer valid (from that date)
	public static int ACTIVE = 1;		// coinValid = 0x01 -> valid from date 00:00
	public static int ACTIVE_AFTER_DATE = 2;	// coinValid = 0x02  -> valid from the day after this date
	public static int ACTIVE_UNTIL_DATE = 3;	// coinValid = 0x03 -> no longer valid (from that date 00:00)

	/**
	 * Each channel is written as the valid code, a colon, an optional dd:mm:yy date and a hash;
	 * valid 2 with day 5, month 3, year 21 gives 2:05:03:21#, while valid 1 gives 1:#.
	 */
	public static final String CONTENT_SEPARATOR  =":";
	public static final String CHANNEL_SEPARATOR  ="#";
	@Override
	public String getHelperName() {
		return Maint_seqHelper.class.getName();
	}

	@Override
	public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId)throws Exception {
		Maint_t[] idlEntityTbl = (Maint_t[]) idlEntities;
		// Scratch union used only to obtain each branch's discriminator by calling that branch's
		// setter with null.
		Maint_t test = new Maint_t();
		F7ConfigObject  configObj =  new F7ConfigObject((PkgDeviceId)deviceId);
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);
		for(int i=0; i<idlEntityTbl.length; i++){  

			test.coin_channel(null);
			if (idlEntityTbl[i].discriminator()== test.discriminator()){
				StringBuffer buf = new StringBuffer();
				T_VALID_DATE_SEL[] channels =  idlEntityTbl[i].coin_channel().coinValidDate;
				for(int j=0;j<channels.length;j++){
					buf.append(channels[j].valid);
					buf.append(CONTENT_SEPARATOR);
					// A date is written only for ACTIVE_AFTER_DATE and ACTIVE_UNTIL_DATE with a
					// non-null date; any other entry is written without a date and parses back
					// with day, month and year of 0.
					if(channels[j].date!=null && (channels[j].valid == ACTIVE_AFTER_DATE || channels[j].valid == ACTIVE_UNTIL_DATE)) {
						buf.append(String.format("%02d%s%02d%s%02d",channels[j].date.day   ,CONTENT_SEPARATOR, channels[j].date.month, CONTENT_SEPARATOR, channels[j].date.year));
					}
					buf.append(CHANNEL_SEPARATOR);
				}

				miscConfigObj.setValue(MiscConfigObject.COIN_CHANNEL_ACTIVATIONS, buf.toString());
				// toIdlEntities sends coin channels only when both this key and the channel string
				// key are present, so the two are always set together here.
				miscConfigObj.setValue(MiscConfigObject.COIN_CHANNEL_SELECTOR_ID, idlEntityTbl[i].coin_channel().coinSelectorId);
			}
			
			test.bill_channel(null);
			if (idlEntityTbl[i].discriminator()== test.discriminator()){
				
			}
			
			test.agent(null);
			if (idlEntityTbl[i].discriminator()== test.discriminator()){
				
			}

			test.door(null);
			if (idlEntityTbl[i].discriminator()== test.discriminator()){
				
			}
		}
		if(!miscConfigObj.getValueKeys().isEmpty()) {
			configObj.setMiscConfigObj(miscConfigObj);
		}
		// The singleton is returned even when no coin_channel entry arrived, and in that case it
		// has no misc object attached.
		return Collections.singleton(configObj);
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		F7ConfigObject configObj = (F7ConfigObject) obj;
		List<Maint_t> idlEntityList = new ArrayList<Maint_t>();

		// Resets the sent-code record so that it reflects only this call.
		clearSentConfigCode();

		// miscConfig
		if (configObj.isOKMiscConfigObj()) {
			MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
			String selectorId = (String) miscConfigObj.getValue(MiscConfigObject.COIN_CHANNEL_SELECTOR_ID);  
			String channelsStr = (String) miscConfigObj.getValue(MiscConfigObject.COIN_CHANNEL_ACTIVATIONS);
			// If either key is missing, nothing is sent and neither code is recorded.
			if (selectorId != null && channelsStr!= null) {
				addSentConfigCode(MiscConfigObject.COIN_CHANNEL_SELECTOR_ID);
				addSentConfigCode(MiscConfigObject.COIN_CHANNEL_ACTIVATIONS);
				Maint_t idlEntity = new Maint_t();
				CoinChannel_t idlCoinChannel=  new CoinChannel_t();
				idlCoinChannel.coinSelectorId=selectorId;
				// The array always has 14 entries, so the stored string must contain at least 14
				// hash-separated channels; fewer make channels[i] throw
				// ArrayIndexOutOfBoundsException, and extra channels are ignored.
				T_VALID_DATE_SEL[] validDateSelArray = new T_VALID_DATE_SEL[14];
				String[] channels = channelsStr.split(CHANNEL_SEPARATOR);
				for(int i=0;i<validDateSelArray.length;i++){
					// String.split drops trailing empty parts, so 1: yields one value while
					// 2:05:03:21 yields four, which selects the branch below.
					String[] values = channels[i].split(CONTENT_SEPARATOR);
					T_VALID_DATE_SEL validDateSel = new T_VALID_DATE_SEL();
					// Byte.parseByte throws NumberFormatException for non-numeric or out-of-range
					// text, and that aborts the whole conversion.
					validDateSel.valid = Byte.parseByte(values[0]);
					DATE_DMY date = new DATE_DMY(); 
					if(values.length>3) {
						date.day =  Byte.parseByte(values[1]);
						date.month =  Byte.parseByte(values[2]);
						date.year =   Byte.parseByte(values[3]);
					}
					else {
						date.day =  Byte.parseByte("0");
						date.month =  Byte.parseByte("0");
						date.year =   Byte.parseByte("0"); 
					}
					validDateSel.date= date;
					validDateSelArray[i] = validDateSel;
				}
				idlCoinChannel.coinValidDate= validDateSelArray;
				idlEntity.coin_channel(idlCoinChannel);
				idlEntityList.add(idlEntity);
			}
	
		}

		// Returns null rather than an empty array when no coin channel entry was built.
		return idlEntityList.isEmpty() ? null : idlEntityList.toArray(new Maint_t[0]);
	}

}
