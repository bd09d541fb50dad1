package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_u;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PhoneIPAddr_uPackage.IPAdress;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Phone_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Phone_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The purpose of this class is to do the mapper between the Phone CCF and F7 CDR.
 */
public class PhoneMapper extends AbstractTeleMapper {

	public String getHelperName() {
		return Phone_seqHelper.class.getName();
	}

	public Collection<F7ConfigObject> toObjects(final Object idlEntity, final IDeviceId deviceId) throws Exception {
		Phone_t[] idlEntityTbl = (Phone_t[]) idlEntity;
		Phone_t test = new Phone_t();
		F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);
		byte[] field_list;

		// Browse entire IDL sequence because we could have more than one element
		for (int i = 0; i < idlEntityTbl.length; i++) {
			// By-pass if not as it is not what is expected
			test.phoneNb(null);
			// The empty test instance is switched to the phoneNb branch so that its discriminator
			// gives the value to compare with; elements of any other branch are skipped.
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				PhoneIPAddr_u[] param = idlEntityTbl[i].phoneNb();

				int phoneSize = 17;
				int udpSize = 6;
				// ipSize is 21 - 6 + 1 = 16, so Math.max(phoneSize, ipSize) is 17 and phone and IP
				// rows share the same 17-byte stride.
				int ipSize = 21 - udpSize + 1;
				int listSize = 10;
				// The flat table holds 10 rows of 17 bytes, 170 bytes in all; unused bytes stay
				// 0x00, which the reverse mapping reads as the end of a row.
				field_list = new byte[Math.max(phoneSize, ipSize) * listSize];
				// The port table holds 10 rows of 6 bytes; a row with 0x00 in its first byte means
				// that entry has no port.
				byte[] udpList = new byte[udpSize * listSize];
				boolean udp_empty = true;
				for (int j = 0; j < param.length; j++) {
					// If the number of objects goes over the table length, do not add objects into it
					if (j >= listSize) {
						break;
					} else if (param[j].discriminator() == 1) {
						char[] phoneParam = param[j].phoneNb();

						for (int k = 0; k < phoneParam.length; k++) {
							if (k >= Math.max(phoneSize, ipSize)) {
								break;
							} else {
								field_list[j * phoneSize + k] = (byte) phoneParam[k];
							}
						}
					} else if (param[j].discriminator() == 2) {
						IPAdress paramip = param[j].ipAddress();
						char[] phoneParam = paramip.ipAddress;
						char[] udpParam = new char[] {};
						int port = paramip.udpPort;

						if (port != 0) {
							// The port is stored as its decimal digits, for example 5060 becomes
							// the bytes of "5060"; a port of 0 leaves the row empty.
							udpParam = new Integer(port).toString().toCharArray();
						}
						for (int k = 0; k < phoneParam.length; k++) {
							if (k >= Math.max(phoneSize, ipSize)) {
								break;
							} else {
								// The stride here equals phoneSize (17), so row j starts at byte j
								// * 17 for both kinds of entry.
								field_list[j * Math.max(phoneSize, ipSize) + k] = (byte) phoneParam[k];
							}
						}
						for (int l = 0; l < udpParam.length; l++) {
							if (l >= udpSize) {
								break;
							} else {
								udpList[j * udpSize + l] = (byte) udpParam[l];
							}
						}
						// UDP_PORT is only sent when at least one IP entry exists, and
						// toIdlEntities uses its absence to build phone-only entries.
						udp_empty = false;
					}
				}
				miscConfigObj.setValue(MiscConfigObject.PHONE_NB, field_list);
				if (!udp_empty)
					miscConfigObj.setValue(MiscConfigObject.UDP_PORT, udpList);
			}
		}
		// The misc object is attached only when at least one value was set, while the config
		// object is always returned.
		if (!miscConfigObj.getValueKeys().isEmpty()) {
			configObj.setMiscConfigObj(miscConfigObj);
		}
		return Collections.singleton(configObj);
	}

	public Object toIdlEntities(final ITDObject obj, final IDeviceId deviceId) throws Exception {
		F7ConfigObject configObj = (F7ConfigObject) obj;
		List<Phone_t> idlEntityList = new ArrayList<Phone_t>();

		clearSentConfigCode();

		if (configObj.isOKMiscConfigObj()) {
			MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
			Object val = miscConfigObj.getValue(MiscConfigObject.PHONE_NB);
			if (val != null) {
				Object val2 = miscConfigObj.getValue(MiscConfigObject.UDP_PORT);
				int phone_size = 17;
				int udp_size = 6;
				int ip_size = 21 - udp_size + 1;
				int list_length = 10;
				byte[] field_list = (byte[]) val;
				byte[] udp_list = (byte[]) val2;
				addSentConfigCode(MiscConfigObject.PHONE_NB);

				/**
				 * Get the last row index where an entry exists This parameter is set because the field_list parameter contains the entire
				 * table (phone_size * list_length) with the fields to configure without the empty fields which are replaced by the
				 * (byte)0x00 value.
				 */
				int row1 = Math.min(10, list_length) - 1;
				// Trailing empty rows are dropped: the scan walks back from row 9 until a row
				// whose first byte is non-zero. A table of all zeros gives row1 = -1 and an empty
				// list.
				while (row1 >= 0 && field_list[row1 * phone_size] == (byte) 0) {
					row1--;
				}
				
				if (val2 == null) {
					PhoneIPAddr_u[] param_list = new PhoneIPAddr_u[row1 + 1];
					for (int j = 0; j <= row1; j++) {
						char[] phone_param = new char[phone_size];
						param_list[j] = new PhoneIPAddr_u();
						boolean empty = true;
						for (int k = 0; k < 17 && k < phone_size; k++) {
							// Add fields only if not empty, empty fields are replaced by (byte)0x00 value
							if (field_list[j * phone_size + k] != (byte) 0x00) {
								phone_param[k] = (char) field_list[j * phone_size + k];
								empty = false;
							} else {
								break;
							}
						}
						if (empty) {
							// A row with no characters becomes the dummy branch rather than an
							// empty phone number.
							param_list[j].dummy((byte) 0x00);
						} else {
							param_list[j].phoneNb(phone_param);
						}
					}
					Phone_t idlEntity = new Phone_t();
					idlEntity.phoneNb(param_list);
					idlEntityList.add(idlEntity);
				} else {
					addSentConfigCode(MiscConfigObject.UDP_PORT);
					/**
					 * Get the last row index where an entry exists This parameter is set because the udp_list parameter contains the
					 * entire table (udp_size * list_length) with the fields to configure without the empty fields which are replaced by the
					 * (byte)0x00 value.
					 */
					int row2 = Math.min(10, list_length) - 1;
					// The same backward scan over the port table; the entry count is the larger of
					// the two last rows, so a port row past the last phone row still produces an
					// entry.
					while (row2 >= 0 && udp_list[row2 * udp_size] == (byte) 0) {
						row2--;
					}
										
					PhoneIPAddr_u[] param_list = new PhoneIPAddr_u[Math.max(row1, row2) + 1];
					for (int j = 0; j <= Math.max(row1, row2); j++) {
						byte[] udp_char = new byte[udp_size];
						int l;
						for (l = 0; l < 6 && l < udp_size; l++) {
							// Add fields only if not empty, empty fields are replaced by (byte)0x00 value
							if (udp_list[j * udp_size + l] != (byte) 0x00) {
								udp_char[l] = udp_list[j * udp_size + l];
							} else {
								break;
							}
						}
						// l is the number of leading non-zero bytes, so s holds only the digits of
						// the port; an empty s means this row is a phone number.
						String s = new String(udp_char, 0, l);
						if (!s.equals("")) {
							char[] field_param = new char[ip_size];
							int udp_param = 0;
							param_list[j] = new PhoneIPAddr_u();
							// IP text is read only up to 16 characters (ip_size), even though its
							// row is 17 bytes wide.
							for (int k = 0; k < 16 && k < ip_size; k++) {
								// Add fields only if not empty, empty fields are replaced by (byte)0x00 value
								if (field_list[j * phone_size + k] != (byte) 0x00) {
									field_param[k] = (char) field_list[j * phone_size + k];
								} else {
									break;
								}
							}
							// s holds only non-zero bytes written as port digits by toObjects;
							// other bytes would make this parse throw.
							udp_param = new Integer(s).intValue();
							param_list[j].ipAddress(new IPAdress(field_param, udp_param));

						} else {
							char[] field_param = new char[phone_size];
							param_list[j] = new PhoneIPAddr_u();
							boolean empty = true;
							for (int k = 0; k < 17 && k < phone_size; k++) {
								// Add fields only if not empty, empty fields are replaced by (byte)0x00 value
								if (field_list[j * phone_size + k] != (byte) 0x00) {
									field_param[k] = (char) field_list[j * phone_size + k];
									empty = false;
								} else {
									break;
								}
							}
							if (empty) {
								param_list[j].dummy((byte) 0x00);
							} else {
								param_list[j].phoneNb(field_param);
							}
						}
					}
					Phone_t idlEntity = new Phone_t();
					idlEntity.phoneNb(param_list);
					idlEntityList.add(idlEntity);
				}
			}
		}
		// Returning null signals that nothing is to be sent, either because no PHONE_NB value was
		// present or because validation failed.
		if (idlEntityList.isEmpty() || !hasValidity(idlEntityList)) {
			return null;
		}
		return idlEntityList.toArray(new Phone_t[0]);
	}
	
	/**
	 * Value has validity when every phone number and every IP address is at least 3 characters long.
	 * 
	 * @param phones
	 *            the phone entities to check
	 * @return true if the conditions are filled.
	 */
	private boolean hasValidity(final List<Phone_t> phones) {
		Phone_t testPhone = new Phone_t();
		testPhone.phoneNb(null);		
		for (Phone_t phone : phones) {
			// Only entities on the phoneNb branch are checked; others pass.
			if (testPhone.discriminator() == phone.discriminator()) {
				PhoneIPAddr_u testPhoneIpAddr = new PhoneIPAddr_u();
				PhoneIPAddr_u[] phoneIpAddrs = phone.phoneNb();
				for (int phoneIdx = 0; phoneIdx < phoneIpAddrs.length; phoneIdx++) {
					// The test union is switched to each branch in turn so that its discriminator
					// can be compared with the element's; dummy entries match neither branch and
					// pass.
					testPhoneIpAddr.phoneNb(null);
					if (testPhoneIpAddr.discriminator() == phoneIpAddrs[phoneIdx].discriminator()) {
						if (3 > getLength(phoneIpAddrs[phoneIdx].phoneNb())) {
							return false;
						}
					}

					testPhoneIpAddr.ipAddress(null);
					if (testPhoneIpAddr.discriminator() == phoneIpAddrs[phoneIdx].discriminator()) {
						// Both phone numbers and IP addresses must have at least 3 characters
						// before the first NUL.
						if (3 > getLength(phoneIpAddrs[phoneIdx].ipAddress().ipAddress)) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Computes the length of the char array which represents the phone number.
	 * 
	 * @param phoneIpAddrValue
	 *            the char array which represents the phone number.
	 * @return the length.
	 */
	private int getLength(final char[] phoneIpAddrValue) {
		int length = 0;
		// Counts characters up to the first NUL or the array end, so a fully filled 17-character
		// array gives 17.
		while (length < phoneIpAddrValue.length && phoneIpAddrValue[length] != Character.MIN_VALUE) {
			length++;
		}
		return length;
	}
}
