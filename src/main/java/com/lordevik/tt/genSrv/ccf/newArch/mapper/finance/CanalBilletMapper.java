/*
 * Converts between the CanalBillet_t IDL structure, whose code byte array packs a channel number
 * and a currency, and CanalCoinNoteParams. Decoding treats every byte except the last as the
 * number and resolves the last byte to a currency through CurrencyMapper. Encoding always builds a
 * four-byte code: the number right-aligned in bytes 0 to 2 with zero padding, followed by the
 * currency's decimal code in byte 3. CanalPieceMapper applies the same layout to CanalPiece_t.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.util.Collection;
import java.util.Collections;

public class CanalBilletMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CanalCoinNoteParams.class;
    }

    @Override
    public String getHelperName() {
        return CanalBillet_tHelper.class.getName();
    }

    @Override
    public Collection<CanalCoinNoteParams> toObjects(final Object _idlEntities, 
                                                          final IDeviceId _deviceId) throws Exception {
        // The cast assumes a CanalBillet_t; another type throws ClassCastException.
        CanalBillet_t canalBillet = (CanalBillet_t)_idlEntities;
        
        // The number buffer is sized code.length-1, so an empty code array gives a size of -1 and
        // throws NegativeArraySizeException; the code must hold at least one byte.
        CanalCoinNoteParams canalCoinNoteParams = new CanalCoinNoteParams();
        // all bytes but the last hold the number, the last one the currency code
        byte[] number = new byte[canalBillet.code.length-1];
        
        // For a four-byte code this copies bytes 0, 1 and 2, leaving the currency byte out.
        for(int i = 0 ; i < number.length ; i++) {
            number[i] = canalBillet.code[i];
        }
        
        // The last byte is widened through ubyteToShort before CurrencyMapper looks up the
        // matching currency.
        canalCoinNoteParams.setCurrency(
            CurrencyMapper.getCurrency(
                TypeConversion.ubyteToShort(
                    canalBillet.code[canalBillet.code.length-1])));
        // The copied leading bytes are combined into the channel number by hexByteArrayToInt.
        canalCoinNoteParams.setNumber(TypeConversion.hexByteArrayToInt(number));
        
        return Collections.singleton(canalCoinNoteParams);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, 
                                final IDeviceId _deviceId) throws Exception {
        CanalCoinNoteParams canalCoinNoteParams = (CanalCoinNoteParams)_obj;
        CanalBillet_t canalBillet = null;
        int numberLength;
        
        // A null input yields a null result rather than an empty structure.
        if (canalCoinNoteParams != null) {
            canalBillet = new CanalBillet_t();
            canalBillet.code = new byte[4];
            
            // Only the length of the number's byte form is used here; it decides how many zero
            // bytes pad the number on the left.
            numberLength = TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber()).length;
            
            // number right-aligned in the first three bytes
            if (numberLength == 0) {
                // The explicit zeros match the default contents of the new array.
                canalBillet.code[0] = (byte)0;
                canalBillet.code[1] = (byte)0;
                canalBillet.code[2] = (byte)0;
            } else if (numberLength == 1) {
                canalBillet.code[0] = (byte)0;
                canalBillet.code[1] = (byte)0;
                canalBillet.code[2] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[0];
            } else if (numberLength == 2) {
                canalBillet.code[0] = (byte)0;
                canalBillet.code[1] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[0];
                canalBillet.code[2] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[1];
            } else if (numberLength == 3) {
                canalBillet.code[0] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[0];
                canalBillet.code[1] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[1];
                canalBillet.code[2] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[2];
            }
            
            // The currency must be set on the params object, otherwise getCurrency() yields null
            // and getIsoCode() throws NullPointerException; its decimal code is narrowed to a
            // single byte.
            canalBillet.code[3] = 
                TypeConversion.intToByte(
                    CurrencyMapper.getDecimalCode(
                        canalCoinNoteParams.getCurrency().getIsoCode()));
        }
        
        return canalBillet;
    }
}
