/*
 * Converts between the CanalPiece_t IDL structure and CanalCoinNoteParams, using the same code
 * layout as CanalBilletMapper. When decoding, all bytes but the last form the channel number and
 * the last is resolved to a currency by CurrencyMapper. When encoding, a fixed four-byte code is
 * produced: the number's bytes right-aligned and zero-padded in positions 0 to 2, and the currency
 * decimal code in position 3.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_tHelper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.util.Collection;
import java.util.Collections;

public class CanalPieceMapper extends AbstractFinanceMapper {

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return CanalCoinNoteParams.class;
    }

    @Override
    public String getHelperName() {
        return CanalPiece_tHelper.class.getName();
    }

    @Override
    public Collection<CanalCoinNoteParams> toObjects(final Object _idlEntities, 
                                                     final IDeviceId _deviceId) throws Exception {
        // A non-CanalPiece_t argument throws ClassCastException here.
        CanalPiece_t canalPiece = (CanalPiece_t)_idlEntities;
        
        // Because the buffer below is sized code.length-1, an empty code array throws
        // NegativeArraySizeException.
        CanalCoinNoteParams canalCoinNoteParams = new CanalCoinNoteParams();
        // all bytes but the last hold the number, the last one the currency code
        byte[] number = new byte[canalPiece.code.length-1];
        
        // Copies every byte except the trailing currency byte, so bytes 0 to 2 for a four-byte
        // code.
        for(int i = 0 ; i < number.length ; i++) {
            number[i] = canalPiece.code[i];
        }
        
        // The trailing byte goes through ubyteToShort and then CurrencyMapper, which returns the
        // currency set on the result.
        canalCoinNoteParams.setCurrency(
            CurrencyMapper.getCurrency(
                TypeConversion.ubyteToShort(
                    canalPiece.code[canalPiece.code.length-1])));
        // hexByteArrayToInt builds the channel number from the leading bytes.
        canalCoinNoteParams.setNumber(TypeConversion.hexByteArrayToInt(number));
        
        return Collections.singleton(canalCoinNoteParams);
    }

    @Override
    public Object toIdlEntities(final ITDObject _obj, 
                                final IDeviceId _deviceId) throws Exception {
        CanalCoinNoteParams canalCoinNoteParams = (CanalCoinNoteParams)_obj;
        CanalPiece_t canalPiece = null;
        int numberLength;
        
        // A null params object produces a null CanalPiece_t.
        if (canalCoinNoteParams != null) {
            canalPiece = new CanalPiece_t();
            canalPiece.code = new byte[4];
            
            // The byte form's length selects the branch below, which controls the left padding.
            numberLength = TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber()).length;
            
            // number right-aligned in the first three bytes
            if (numberLength == 0) {
                // These zeros repeat what the freshly allocated array already holds.
                canalPiece.code[0] = (byte)0;
                canalPiece.code[1] = (byte)0;
                canalPiece.code[2] = (byte)0;
            } else if (numberLength == 1) {
                canalPiece.code[0] = (byte)0;
                canalPiece.code[1] = (byte)0;
                canalPiece.code[2] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[0];
            } else if (numberLength == 2) {
                canalPiece.code[0] = (byte)0;
                canalPiece.code[1] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[0];
                canalPiece.code[2] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[1];
            } else if (numberLength == 3) {
                canalPiece.code[0] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[0];
                canalPiece.code[1] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[1];
                canalPiece.code[2] = 
                    TypeConversion.intToHexByteArray(canalCoinNoteParams.getNumber())[2];
            }
            
            // Requires a non-null currency, since getIsoCode() is called on it; the resulting
            // decimal code is narrowed to one byte by intToByte.
            canalPiece.code[3] = 
                TypeConversion.intToByte(
                    CurrencyMapper.getDecimalCode(
                        canalCoinNoteParams.getCurrency().getIsoCode()));
        }
        
        return canalPiece;
    }
}
