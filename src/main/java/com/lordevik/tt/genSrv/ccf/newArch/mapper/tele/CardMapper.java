/*
 * Converts card and recharge settings between an array of Card_t union entries and an
 * F7ConfigObject whose MiscConfigObject stores one value per key. Three kinds of branch are
 * handled: plain amounts kept as Integer, fixed-length int arrays packed into byte arrays of
 * 4-byte fields, and dates sent as seconds and stored as Timestamp in milliseconds. toObjects
 * identifies each entry by comparing its discriminator with a probe entry set to each branch in
 * turn. toIdlEntities reads the keys in a fixed order, builds one entry per value present and
 * records each key sent. The array lengths per branch (5, 10, 6, 6, 11, 11) must agree in both
 * directions.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Card_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Card_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Class CardMapper is the mapper to manage Card sequence.
 */
public class CardMapper extends AbstractTeleMapper
{
    /**
     * @see AbstractIdlMapper#getHelperName()
     */
    @Override
    public String getHelperName()
    {
        return Card_seqHelper.class.getName();
    }

    /**
     * @see AbstractIdlMapper#toObjects(java.lang.Object, IDeviceId)
     */
    @Override
    public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception
    {
        // The incoming object must be a Card_t array, and the device id a PkgDeviceId; anything
        // else throws ClassCastException.
        Card_t[] idlEntityTbl = (Card_t[]) idlEntity;
        // Probe entry: each branch setter is called on it with a dummy 0 or null value only to
        // read that branch's discriminator.
        Card_t test = new Card_t();
        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);
        // Each entry is matched against the branches in the order of this chain and taken by the
        // first whose discriminator equals its own. An entry that matches none leaves the misc
        // object untouched, and a later entry of the same branch sets the same key again.
        for (int i = 0; i < idlEntityTbl.length; i++)
        {
            // Test MAX_CARD_AMOUNT
            test.maxCardAmount(0);
            if (idlEntityTbl[i].discriminator() == test.discriminator())
            {
                // Plain amounts are stored as given, with no scaling or unit change.
                miscConfigObj.setValue(MiscConfigObject.MAX_CARD_AMOUNT, idlEntityTbl[i].maxCardAmount());
            }
            else
            {
                // Test MIN_BANK_AMOUNT
                test.minBankAmount(0);
                if (idlEntityTbl[i].discriminator() == test.discriminator())
                {
                    miscConfigObj.setValue(MiscConfigObject.MIN_BANK_AMOUNT, idlEntityTbl[i].minBankAmount());
                }
                else
                {
                    // Test RECHARG_MAX_AMOUNT
                    test.maxRechargAmount(null);
                    if (idlEntityTbl[i].discriminator() == test.discriminator())
                    {
                        // Exactly five values are read, so the incoming array must hold at least
                        // five, or an ArrayIndexOutOfBoundsException is thrown; values beyond the
                        // fifth are not stored.
                        int[] maxRechAmount = idlEntityTbl[i].maxRechargAmount();
                        // A fresh buffer for each entry, so the stored bytes hold only this
                        // entry's values.
                        ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                        for (int us = 0; us < 5; us++)
                        {
                            // Each value becomes a 4-byte field in array order, giving a 20-byte
                            // value; toIdlEntities reads it back in the same order and with the
                            // same width.
                            ReadWrite.writeUBytesLong(buffer, maxRechAmount[us], 4);
                        }
                        miscConfigObj.setValue(MiscConfigObject.RECHARG_MAX_AMOUNT, buffer.getBytes());
                    }
                    // Test RECHARG_MAX_AMOUNT_10USER
                    else
                    {
                        test.maxRechargAmount_10user(null);
                        if (idlEntityTbl[i].discriminator() == test.discriminator())
                        {
                            // Ten values, packed the same way, give a 40-byte value.
                            int[] maxRechAmount10user = idlEntityTbl[i].maxRechargAmount_10user();
                            ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                            for (int us = 0; us < 10; us++)
                            {
                                ReadWrite.writeUBytesLong(buffer, maxRechAmount10user[us], 4);
                            }
                            miscConfigObj.setValue(MiscConfigObject.RECHARG_MAX_AMOUNT_10USER, buffer.getBytes());
                        }
                        else
                        {
                            // Test RECHARG_ACCEPT_DATE
                            test.rechargAcceptDate(0);
                            if (idlEntityTbl[i].discriminator() == test.discriminator())
                            {
                                // The entry carries seconds. uintToLong followed by multiplication
                                // by 1000 as a long gives the millisecond time Timestamp expects,
                                // so 1000 seconds becomes Timestamp(1000000), without the int
                                // overflow that multiplying an int would risk.
                                miscConfigObj.setValue(
                                    MiscConfigObject.RECHARG_ACCEPT_DATE,
                                    new Timestamp(TypeConversion.uintToLong(idlEntityTbl[i].rechargAcceptDate())
                                        * 1000L));
                            }
                            else
                            {
                                // Test RECHARG_REFUSAL_DATE
                                test.rechargRefusalDate(0);
                                if (idlEntityTbl[i].discriminator() == test.discriminator())
                                {
                                    // Same seconds-to-milliseconds conversion as the accept date.
                                    miscConfigObj.setValue(MiscConfigObject.RECHARG_REFUSAL_DATE,
                                        new Timestamp(TypeConversion.uintToLong(idlEntityTbl[i].rechargRefusalDate())
                                            * 1000L));
                                }
                                else
                                {
                                    // Test MIXT_AMOUNT
                                    test.mixtAmount(0);
                                    if (idlEntityTbl[i].discriminator() == test.discriminator())
                                    {
                                        // Stored as the plain int amount, like the other two
                                        // amount branches.
                                        miscConfigObj.setValue(MiscConfigObject.MIXT_AMOUNT, idlEntityTbl[i]
                                            .mixtAmount());
                                    }
                                    else
                                    {
                                        // Test DEBIT1_BY_USER
                                        test.debit1(null);
                                        if (idlEntityTbl[i].discriminator() == test.discriminator())
                                        {
                                            // Six values, 24 bytes; toIdlEntities must read back
                                            // the same six.
                                            int[] debit1 = idlEntityTbl[i].debit1();
                                            ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                                            for (int us = 0; us < 6; us++)
                                            {
                                                ReadWrite.writeUBytesLong(buffer, debit1[us], 4);
                                            }
                                            miscConfigObj.setValue(MiscConfigObject.DEBIT1_BY_USER, buffer.getBytes());
                                        }
                                        else
                                        {
                                            // Test DEBIT2_BY_USER
                                            test.debit2(null);
                                            if (idlEntityTbl[i].discriminator() == test.discriminator())
                                            {
                                                // Six values, 24 bytes, packed the same way as
                                                // debit1.
                                                int[] debit2 = idlEntityTbl[i].debit2();
                                                ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                                                for (int us = 0; us < 6; us++)
                                                {
                                                    ReadWrite.writeUBytesLong(buffer, debit2[us], 4);
                                                }
                                                miscConfigObj.setValue(MiscConfigObject.DEBIT2_BY_USER, buffer
                                                    .getBytes());
                                            }
                                            else
                                            {
                                                // Test DEBIT1_10_USER_BY_USER
                                                test.debit1_10user(null);
                                                if (idlEntityTbl[i].discriminator() == test.discriminator())
                                                {
                                                    // Eleven values, 44 bytes. This count differs from
                                                    // the ten of RECHARG_MAX_AMOUNT_10USER and must
                                                    // match the eleven read back in toIdlEntities.
                                                    int[] debit1_10user = idlEntityTbl[i].debit1_10user();
                                                    ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                                                    for (int us = 0; us < 11; us++)
                                                    {
                                                        ReadWrite.writeUBytesLong(buffer, debit1_10user[us], 4);
                                                    }
                                                    miscConfigObj.setValue(MiscConfigObject.DEBIT1_10_USER_BY_USER,
                                                        buffer.getBytes());
                                                }
                                                else
                                                {
                                                    // Test DEBIT2_10_USER_BY_USER
                                                    test.debit2_10user(null);
                                                    if (idlEntityTbl[i].discriminator() == test.discriminator())
                                                    {
                                                        // Eleven values, 44 bytes, as for debit1_10user.
                                                        int[] debit2_10user = idlEntityTbl[i].debit2_10user();
                                                        ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                                                        for (int us = 0; us < 11; us++)
                                                        {
                                                            ReadWrite.writeUBytesLong(buffer, debit2_10user[us], 4);
                                                        }
                                                        miscConfigObj.setValue(MiscConfigObject.DEBIT2_10_USER_BY_USER,
                                                            buffer.getBytes());
                                                    }
                                                    else
                                                    {
                                                        // Test RECHARG_ACCEPT_DATE_10USER
                                                        test.rechargAcceptDate_10user(0);
                                                        if (idlEntityTbl[i].discriminator() == test.discriminator())
                                                        {
                                                            // Seconds to milliseconds, as for the single accept
                                                            // date.
                                                            miscConfigObj.setValue(
                                                                MiscConfigObject.RECHARG_ACCEPT_DATE_10USER,
                                                                new Timestamp(
                                                                    TypeConversion.uintToLong(idlEntityTbl[i]
                                                                        .rechargAcceptDate_10user()) * 1000L));
                                                        }
                                                        else
                                                        {
                                                            // Test RECHARG_REFUSAL_DATE_10USER
                                                            test.rechargRefusalDate_10user(0);
                                                            if (idlEntityTbl[i].discriminator() == test
                                                                .discriminator())
                                                            {
                                                                // Last branch of the chain: an entry that reaches
                                                                // past it sets nothing.
                                                                miscConfigObj
                                                                    .setValue(
                                                                        MiscConfigObject.RECHARG_REFUSAL_DATE_10USER,
                                                                        new Timestamp(
                                                                            TypeConversion.uintToLong(idlEntityTbl[i]
                                                                                .rechargRefusalDate_10user()) * 1000L));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The misc object is attached only when some key was set, but the singleton with the
        // config object is returned in every case.
        if (!miscConfigObj.getValueKeys().isEmpty())
        {
            configObj.setMiscConfigObj(miscConfigObj);
        }

        return Collections.singleton(configObj);
    }

    /**
     * @see AbstractIdlMapper#toIdlEntities(com.lordevik.tt.genSrv.ccf.codec.ITDObject, IDeviceId)
     */
    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = (F7ConfigObject) obj;
        List<Card_t> idlEntityList = new ArrayList<Card_t>();
        // Called before any addSentConfigCode, so the codes recorded during this call belong to
        // this call only.
        clearSentConfigCode();
        // Values are read only when isOKMiscConfigObj returns true; otherwise the list stays empty
        // and the method returns null.
        if (configObj.isOKMiscConfigObj())
        {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            Object val;

            // Each present key yields its own Card_t entry, added in this fixed order, and its
            // code is recorded first. A value of another type than the one cast to (Integer,
            // byte[] or Timestamp) throws ClassCastException.
            val = miscConfigObj.getValue(MiscConfigObject.MAX_CARD_AMOUNT);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.MAX_CARD_AMOUNT);
                Card_t idlEntity = new Card_t();
                // Unboxed to int; null cannot reach here because of the check above.
                idlEntity.maxCardAmount((Integer) val);
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.MIN_BANK_AMOUNT);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.MIN_BANK_AMOUNT);
                Card_t idlEntity = new Card_t();
                idlEntity.minBankAmount((Integer) val);
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.RECHARG_MAX_AMOUNT);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.RECHARG_MAX_AMOUNT);
                int[] maxRechAmount = new int[5];
                ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                // The stored bytes are loaded into an empty buffer and read back as five 4-byte
                // fields; the array is expected to hold the 20 bytes that toObjects packed.
                buffer.writeTrailerBytes((byte[]) val);
                for (int us = 0; us < 5; us++)
                {
                    // The cast to int keeps the low 32 bits, so a field value above
                    // Integer.MAX_VALUE comes out negative with the same bit pattern.
                    maxRechAmount[us] = (int) ReadWrite.readUBytesLong(buffer, 4);
                }
                Card_t idlEntity = new Card_t();
                idlEntity.maxRechargAmount(maxRechAmount);
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.RECHARG_MAX_AMOUNT_10USER);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.RECHARG_MAX_AMOUNT_10USER);
                // Ten fields, 40 bytes, read in the order they were written.
                int[] maxRechAmount10user = new int[10];
                ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                buffer.writeTrailerBytes((byte[]) val);
                for (int us = 0; us < 10; us++)
                {
                    maxRechAmount10user[us] = (int) ReadWrite.readUBytesLong(buffer, 4);
                }
                Card_t idlEntity = new Card_t();
                idlEntity.maxRechargAmount_10user(maxRechAmount10user);
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.RECHARG_ACCEPT_DATE);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.RECHARG_ACCEPT_DATE);
                Card_t idlEntity = new Card_t();
                // Milliseconds divided by 1000 give seconds, dropping any sub-second part; for
                // example Timestamp(1500) becomes 1. The cast to int keeps the low 32 bits, so a
                // time past Integer.MAX_VALUE seconds becomes a negative int with the same bit
                // pattern.
                idlEntity.rechargAcceptDate((int) (((Timestamp) val).getTime() / 1000L));
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.RECHARG_REFUSAL_DATE);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.RECHARG_REFUSAL_DATE);
                Card_t idlEntity = new Card_t();
                // Same millisecond-to-second conversion as the accept date.
                idlEntity.rechargRefusalDate((int) (((Timestamp) val).getTime() / 1000L));
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.MIXT_AMOUNT);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.MIXT_AMOUNT);
                Card_t idlEntity = new Card_t();
                // Unboxed to int, as for the other two amounts.
                idlEntity.mixtAmount((Integer) val);
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.DEBIT1_BY_USER);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.DEBIT1_BY_USER);
                // Six fields, 24 bytes.
                int[] debit1 = new int[6];
                ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                buffer.writeTrailerBytes((byte[]) val);
                for (int us = 0; us < 6; us++)
                {
                    debit1[us] = (int) ReadWrite.readUBytesLong(buffer, 4);
                }
                Card_t idlEntity = new Card_t();
                idlEntity.debit1(debit1);
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.DEBIT2_BY_USER);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.DEBIT2_BY_USER);
                // Six fields, 24 bytes, as for debit1.
                int[] debit2 = new int[6];
                ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                buffer.writeTrailerBytes((byte[]) val);
                for (int us = 0; us < 6; us++)
                {
                    debit2[us] = (int) ReadWrite.readUBytesLong(buffer, 4);
                }
                Card_t idlEntity = new Card_t();
                idlEntity.debit2(debit2);
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.DEBIT1_10_USER_BY_USER);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.DEBIT1_10_USER_BY_USER);
                // Eleven fields, 44 bytes, matching the eleven packed by toObjects.
                int[] debit1_10user = new int[11];
                ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                buffer.writeTrailerBytes((byte[]) val);
                for (int us = 0; us < 11; us++)
                {
                    debit1_10user[us] = (int) ReadWrite.readUBytesLong(buffer, 4);
                }
                Card_t idlEntity = new Card_t();
                idlEntity.debit1_10user(debit1_10user);
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.DEBIT2_10_USER_BY_USER);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.DEBIT2_10_USER_BY_USER);
                // Eleven fields, 44 bytes, as for debit1_10user.
                int[] debit2_10user = new int[11];
                ProtocolBuffer buffer = new ProtocolBuffer(""); //$NON-NLS-1$
                buffer.writeTrailerBytes((byte[]) val);
                for (int us = 0; us < 11; us++)
                {
                    debit2_10user[us] = (int) ReadWrite.readUBytesLong(buffer, 4);
                }
                Card_t idlEntity = new Card_t();
                idlEntity.debit2_10user(debit2_10user);
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.RECHARG_ACCEPT_DATE_10USER);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.RECHARG_ACCEPT_DATE_10USER);
                Card_t idlEntity = new Card_t();
                // Milliseconds to seconds, truncated and cut to 32 bits as for the single accept
                // date.
                idlEntity.rechargAcceptDate_10user((int) (((Timestamp) val).getTime() / 1000L));
                idlEntityList.add(idlEntity);
            }

            val = miscConfigObj.getValue(MiscConfigObject.RECHARG_REFUSAL_DATE_10USER);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.RECHARG_REFUSAL_DATE_10USER);
                Card_t idlEntity = new Card_t();
                // Last key read; the entry order in the result follows the order of these blocks.
                idlEntity.rechargRefusalDate_10user((int) (((Timestamp) val).getTime() / 1000L));
                idlEntityList.add(idlEntity);
            }
        }

        // null, not an empty array, signals that there is nothing to send.
        if (!idlEntityList.isEmpty())
        {
            return idlEntityList.toArray(new Card_t[0]);
        }
        return null;
    }

}
