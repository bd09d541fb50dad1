/*
 * Converts phone-number configuration between the IDL sequence of Phone_t unions and the device's
 * F7ConfigObject, in both directions. toObjects flattens phone and IP entries into two
 * fixed-stride byte tables stored in a MiscConfigObject under PHONE_NB and UDP_PORT. toIdlEntities
 * reads those tables back, trims trailing empty rows and rebuilds one Phone_t whose entries are
 * phone numbers, IP addresses with ports, or dummy placeholders. Both directions use the same
 * layout: ten rows of 17 bytes for numbers or addresses, and ten rows of 6 ASCII digits for ports.
 * hasValidity, with getLength, decides whether the outgoing result is returned at all.
 */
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
 * Mapper for phone configuration objects
 *
 */
public class PhoneMapper extends AbstractTeleMapper {

    /**
     * Names the sequence helper class used to read and write the Phone_t array this mapper
     * handles.
     */
    @Override
    public String getHelperName() {
        return Phone_seqHelper.class.getName();
    }

    /**
     * Expects idlEntity to be a Phone_t array; only entries whose phoneNb branch is set are read,
     * and each one rewrites PHONE_NB, so with several entries the last one's table stays. A
     * singleton is returned even when nothing was read, and the misc object is attached only if a
     * key was set.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
        Phone_t[] idlEntityTbl = (Phone_t[])idlEntity;
        // Scratch union used only for its discriminator: setting its phoneNb branch makes
        // discriminator() report that branch's label, which is then compared against each entry.
        Phone_t test = new Phone_t();

        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject ((PkgDeviceId)deviceId);

        for (int i=0; i<idlEntityTbl.length; i++) {
            test.phoneNb(null);
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                PhoneIPAddr_u param[] = idlEntityTbl[i].phoneNb();
                int phoneSize = 17;
                int udpSize = 6;
                // 16 bytes for an IP text: 21 - 6 + 1; the row stride still uses max(17, 16) = 17,
                // so numbers and addresses both start at j*17.
                int ipSize = 21 - udpSize +1;
                int listSize = 10;
                // 170 bytes for ten 17-byte rows and 60 bytes for ten 6-byte port rows; unused
                // bytes stay zero, which the reverse direction reads as the end of a value or an
                // empty row.
                byte[] phoneList = new byte[Math.max(phoneSize, ipSize) * listSize];
                byte[] udpList = new byte[udpSize * listSize];

                boolean udp_empty = true;

                // At most ten entries are stored; further entries in param are dropped.
                for (int j = 0; j < param.length && j < listSize; j++) {
                    if (param[j].discriminator() == 1) {
                        char[] phoneParam = param[j].phoneNb();

                        // Characters past 17 are cut off, and each char is narrowed to its low
                        // byte.
                        for (int k = 0; k < phoneParam.length && k < Math.max(phoneSize, ipSize); k++) {
                            phoneList[j*phoneSize + k] = (byte) phoneParam[k];
                        }
                    }
                    else if (param[j].discriminator() == 2) {
                        // get ip address
                        IPAdress paramip = param[j].ipAddress();
                        char [] phoneParam =  paramip.ipAddress;
                        char [] udpParam =  new char[0];
                        int port = paramip.udpPort;
                        // get udp port
                        if (port != 0) {
                            udpParam = Integer.valueOf(port).toString().toCharArray();
                        }

                        for (int k = 0; k < phoneParam.length && k < Math.max(phoneSize, ipSize); k++) {
                            phoneList[j*Math.max(phoneSize, ipSize) + k] = (byte) phoneParam[k];
                        }

                        for (int l = 0; l < udpParam.length && l < udpSize; l++) {
                            udpList[j*udpSize + l] = (byte) udpParam[l];
                        }

                        // Set for any IP entry, even one with port 0, so UDP_PORT is stored
                        // whenever at least one address was seen.
                        udp_empty = false;

                    }
                }
                miscConfigObj.setValue(MiscConfigObject.PHONE_NB, phoneList);
                if (!udp_empty) {
                    miscConfigObj.setValue(MiscConfigObject.UDP_PORT, udpList);
                }
            }
        }
        if (!miscConfigObj.getValueKeys().isEmpty()) {
            configObj.setMiscConfigObj(miscConfigObj);
        }
        return Collections.singleton(configObj);
    }

    /**
     * Rebuilds the Phone_t array from the PHONE_NB table and, when present, the UDP_PORT table.
     * Returns null when the misc object is absent, when it lacks PHONE_NB, or when hasValidity
     * rejects the result.
     */
    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        F7ConfigObject configObj = (F7ConfigObject)obj;
        List<Phone_t> idlEntityList = new ArrayList<Phone_t>();

        // Resets the codes reported as sent, so that only the keys handled in this call are
        // registered.
        clearSentConfigCode();

        if (configObj.isOKMiscConfigObj()) {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            Object val = miscConfigObj.getValue(MiscConfigObject.PHONE_NB);
            if (val != null) {
                Object val2 = miscConfigObj.getValue(MiscConfigObject.UDP_PORT);
                int phone_size = 17;
                int udp_size = 6;
                int ip_size = 21 - udp_size +1;
                int list_length = 10;
                byte[] field_list = (byte[]) val;
                byte[] udp_list = (byte[]) val2;

                addSentConfigCode(MiscConfigObject.PHONE_NB);

                int row1;
                // Get the real number of rows
                for (row1 = list_length < 10 ? list_length-1 : 10-1; row1>=0; row1--) {
                    if (field_list[row1*phone_size] != 0) {
                        break;
                    }
                }

                // Without a port table, every row is read as a phone number.
                if (val2 == null) {
                    PhoneIPAddr_u[] param_list = new PhoneIPAddr_u[row1+1];

                    for (int j=0; j<= row1; j++) {
                        char[] phone_param = new char[phone_size];
                        boolean empty = true;
                        param_list[j] = new PhoneIPAddr_u();
                        // Copies characters up to the first zero byte; a row whose first byte is
                        // zero gets the dummy branch instead of an empty number.
                        for (int k = 0; k < 17
                        && k < phone_size && field_list[j*phone_size + k] != 0; k++) {
                            phone_param[k] = (char) field_list[j*phone_size + k];
                            empty = false;
                        }
                        if (empty) {
                            param_list[j].dummy((byte) 0);
                        }
                        else {
                            param_list[j].phoneNb(phone_param);
                        }
                    }

                    Phone_t idlEntity = new Phone_t();
                    idlEntity.phoneNb(param_list);
                    idlEntityList.add(idlEntity);
                }
                else {
                    addSentConfigCode(MiscConfigObject.UDP_PORT);
                    // Get the real number of rows
                    int row2;

                    // Same backward scan over the port table; the entry count is the larger of the
                    // two last used row indexes plus one.
                    for (row2 = list_length < 10 ? list_length-1 : 10-1; row2>=0; row2--) {
                        if (udp_list[row2*udp_size] != 0) {
                            break;
                        }
                    }

                    PhoneIPAddr_u[] param_list = new PhoneIPAddr_u[Math.max(row1, row2) + 1];

                    for (int j=0; j<= Math.max(row1, row2); j++) {
                        byte[] udp_char = new byte[udp_size];
                        int l;

                        // Reads the port digits up to the first zero byte; l ends as their count.
                        for (l = 0; l < 6 && l < udp_size && udp_list[j*udp_size + l] != 0; l++) {
                            udp_char[l] = udp_list[j*udp_size + l];
                        }
                        // create string with byte array
                        String s = new String(udp_char, 0, l);

                        // A row with port digits becomes an IP address: e.g. bytes '8','0','8','0'
                        // give s = "8080" and port 8080, paired with the row's text.
                        // Integer.valueOf throws NumberFormatException on non-digit bytes, and
                        // that exception propagates out of this method.
                        if (! s.equals("")) {
                            char[] field_param = new char[ip_size];
                            int udp_param = 0;

                            param_list[j] = new PhoneIPAddr_u();

                            // Reads at most 16 characters, the IP field size, from the same
                            // 17-byte row stride.
                            for (int k = 0; k < 16
                            && k < ip_size && field_list[j*phone_size + k] != 0; k++) {
                                field_param[k] = (char) field_list[j*phone_size + k];
                            }
                            udp_param = Integer.valueOf(s).intValue();
                            param_list[j].ipAddress(new IPAdress(field_param, udp_param));
                        }
                        else {
                            // Rows without port digits fall back to the same phone-number or dummy
                            // handling used when there is no port table.
                            char[] field_param = new char[phone_size];
                            param_list[j] = new PhoneIPAddr_u();
                            boolean empty = true;
                            for (int k = 0; k < 17
                            && k < phone_size && field_list[j*phone_size + k] != 0; k++) {
                                field_param[k] = (char) field_list[j*phone_size + k];
                                empty = false;
                            }
                            if (empty) {
                                param_list[j].dummy((byte) 0);
                            }
                            else {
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
        // If hasValidity rejects the list, null is returned, just as when nothing was set.
        if ( !idlEntityList.isEmpty() ) {
            if(hasValidity(idlEntityList)){
                return idlEntityList.toArray(new Phone_t[] { });

            }
        }
        // failed or not set
        return null;
    }

    private boolean hasValidity(List<Phone_t> phones) {
        Phone_t testPhone = new Phone_t();
        testPhone.phoneNb(null);
        for (Phone_t phone : phones) {
            if(testPhone.discriminator() == phone.discriminator()){
                PhoneIPAddr_u testPhoneIpAddr = new  PhoneIPAddr_u();

                PhoneIPAddr_u phoneIpAddrs[] = phone.phoneNb();
                for (int phoneIdx = 0; phoneIdx < phoneIpAddrs.length ; phoneIdx++) {
                    // Each branch is set in turn on the scratch union, which gives that branch's
                    // discriminator for the comparison.
                    testPhoneIpAddr.phoneNb(null);
                    if(testPhoneIpAddr.discriminator() == phoneIpAddrs[phoneIdx].discriminator()){
                        if(3 > getLength(phoneIpAddrs[phoneIdx].phoneNb())){
                            return false;
                        }
                    }
                    testPhoneIpAddr.ipAddress(null);
                    if(testPhoneIpAddr.discriminator() == phoneIpAddrs[phoneIdx].discriminator()){
                        if(3 > getLength(phoneIpAddrs[phoneIdx].ipAddress().ipAddress)){
                            return false;
                        }
                    }

                }
            }
        }
        return true;
    }

    /**
     * Counts characters up to the first NUL or the end of the array, so a fully filled 17-char
     * array yields 17.
     */
    private int getLength(char[] phoneIpAddrValue) {
        int length = 0;
        while( length < phoneIpAddrValue.length  && (char)0 != phoneIpAddrValue[length]){
            length++;
        }
        return length;
    }
}
