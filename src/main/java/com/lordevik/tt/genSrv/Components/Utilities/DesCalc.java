/*
 * Encrypts or decrypts one 8-byte block under an 8-byte key with a 16-round Feistel network built
 * from bit-level table permutations, and chains blocks into an 8-byte digest. caldes carries each
 * block: data and key are split into halves, and each round derives a 48-bit key from the key
 * halves, mixes it into the right half through expansion, substitution boxes and a 32-bit
 * permutation, then swaps halves. Encryption and decryption share this path and differ only in the
 * direction the key halves rotate.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.Arrays;

public class DesCalc
{

    /**
     * Each entry names one key-half bit: its low three bits give the byte and bits 3 to 6 give 8
     * minus the bit number; entries 0 to 23 feed output bytes 0 to 3 from c, and entries 24 to 47
     * feed bytes 4 to 7 from d, six per byte.
     */
    private final static byte[] TABLEPC2 =
    {
               40, 8, 66, 25, 10, 49, 17, 42, 48, 57, 35, 24, 64, 19, 32, 33,
               26, 58, 16,
               41, 34, 27, 56, 65, 27, 26, 9, 24, 66, 41, 34, 40, 10, 58, 33,
               16, 11, 48,
               35, 25, 42, 65, 32, 8, 64, 50, 49, 18
    };
    /**
     * Uses the same entry encoding as TABLEPC2, eight entries per output byte, to reorder the 32
     * bits from the substitution boxes.
     */
    private final static byte[] TABLEP32 =
    {
               10, 35, 33, 43, 42, 34, 56, 65, 17, 59, 18, 40, 19, 58, 57, 8,
               9, 24, 27,
               67, 49, 66, 64, 16, 11, 32, 25, 50, 48, 51, 41, 26
    };

    /**
     * Select indexes each box with a 6-bit group, and each box serves two adjacent groups.
     */
    private final static byte[] BOX0 =
    {
        (byte)0xEF, 0x03, 0x41, (byte)0xFD, (byte)0xD8, 0x74, 0x1E, 0x47,
        0x26, (byte)0xEF, (byte)0xFB, 0x22, (byte)0xB3, (byte)0xD8, (byte)0x84, 0x1E, 0x39,
        (byte)0xAC, (byte)0xA7, 0x60, 0x62, (byte)0xC1, (byte)0xCD, (byte)0xBA, 0x5C,
        (byte)0x96, (byte)0x90, 0x59, 0x05, 0x3B, 0x7A, (byte)0x85, 0x40,
        (byte)0xFD, 0x1E, (byte)0xC8, (byte)0xE7, (byte)0x8A, (byte)0x8B, 0x21, (byte)0xDA,
        0x43, 0x64, (byte)0x9F, 0x2D, 0x14, (byte)0xB1, 0x72, (byte)0xF5, 0x5B, (byte)0xC8, (byte)0xB6, (byte)0x9C,
        0x37, 0x76, (byte)0xEC, 0x39, (byte)0xA0, (byte)0xA3, 0x05, 0x52, 0x6E, 0x0F, (byte)0xD9
    };
    private final static byte[] BOX1 =
    {
        (byte)0xA7, (byte)0xDD, 0x0D, 0x78, (byte)0x9E, 0x0B, (byte)0xE3, (byte)0x95,
        0x60, 0x36, 0x36, 0x4F, (byte)0xF9, 0x60, 0x5A, (byte)0xA3,
        0x11, 0x24, (byte)0xD2, (byte)0x87, (byte)0xC8, 0x52, 0x75, (byte)0xEC,
        (byte)0xBB, (byte)0xC1, 0x4C, (byte)0xBA, 0x24, (byte)0xFE, (byte)0x8F, 0x19,
        (byte)0xDA, 0x13, 0x66, (byte)0xAF, 0x49, (byte)0xD0, (byte)0x90, 0x06,
        (byte)0x8C, 0x6A, (byte)0xFB, (byte)0x91, 0x37, (byte)0x8D, 0x0D, 0x78,
        (byte)0xBF, 0x49, 0x11, (byte)0xF4, 0x23, (byte)0xE5, (byte)0xCE, 0x3B,
        0x55, (byte)0xBC, (byte)0xA2, 0x57, (byte)0xE8, 0x22, 0x74, (byte)0xCE
    };
    private final static byte[] BOX2 =
    {
        0x2C, (byte)0xEA, (byte)0xC1, (byte)0xBF, 0x4A, 0x24, 0x1F, (byte)0xC2,
        0x79, 0x47, (byte)0xA2, 0x7C, (byte)0xB6, (byte)0xD9, 0x68, 0x15,
        (byte)0x80, 0x56, 0x5D, 0x01, 0x33, (byte)0xFD, (byte)0xF4, (byte)0xAE,
        (byte)0xDE, 0x30, 0x07, (byte)0x9B, (byte)0xE5, (byte)0x83, (byte)0x9B, 0x68,
        0x49, (byte)0xB4, 0x2E, (byte)0x83, 0x1F, (byte)0xC2, (byte)0xB5, 0x7C,
        (byte)0xA2, 0x19, (byte)0xD8, (byte)0xE5, 0x7C, 0x2F, (byte)0x83, (byte)0xDA,
        (byte)0xF7, 0x6B, (byte)0x90, (byte)0xFE, (byte)0xC4, 0x01, 0x5A, (byte)0x97,
        0x61, (byte)0xA6, 0x3D, 0x40, 0x0B, 0x58, (byte)0xE6, 0x3D
    };
    private final static byte[] BOX3 =
    {
        0x4D, (byte)0xD1, (byte)0xB2, 0x0F, 0x28, (byte)0xBD, (byte)0xE4,
        0x78,
        (byte)0xF6, 0x4A, 0x0F, (byte)0x93, (byte)0x8B, 0x17, (byte)0xD1,
        (byte)0xA4,
        0x3A, (byte)0xEC, (byte)0xC9, 0x35, (byte)0x93, 0x56, 0x7E,
        (byte)0xCB,
        0x55, 0x20, (byte)0xA0, (byte)0xFE, 0x6C, (byte)0x89, 0x17,
        0x62,
        0x17, 0x62,
        0x4B, (byte)0xB1, (byte)0xB4, (byte)0xDE, (byte)0xD1, (byte)0x87,
        (byte)0xC9,
        0x14, 0x3C, 0x4A,
        0x7E, (byte)0xA8, (byte)0xE2, 0x7D, (byte)0xA0, (byte)0x9F, (byte)0xF6, 0x5C,
        0x6A, 0x09, (byte)0x8D,
        (byte)0xF0, 0x0F, (byte)0xE3, 0x53,
        0x25, (byte)0x95, 0x36, 0x28, (byte)0xCB
    };
    /**
     * Rotation counts per round; TAB_SHR is TAB_SHL reversed and both sum to 28, so each 28-bit
     * key half makes exactly one full turn, and decryption, which uses the key before rotating
     * right, gets the encryption round keys in reverse order.
     */
    private final static int[] TAB_SHL =
    {
    1, 1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1
    };
    private final static int[] TAB_SHR =
    {
    1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1, 1
    };

    /**
     * caldes checks only for DES_ENCRYPT, so any other mode value decrypts.
     */
    public final static int DES_DECRYPT = 0;
    public final static int DES_ENCRYPT = 1;

    /**
     * Both arrays must be exactly 8 bytes or an Exception is thrown; they are only read, and the
     * result is a new 8-byte array.
     */
    private static byte[] caldes(final byte[] masterKey,
                                 final byte[] valueToEncDec,
                                 final int cryptMode) throws Exception
    {
        if (masterKey.length != 8)
        {
            throw new Exception("8 bytes are required for the master key.");
        }
        if (valueToEncDec.length != 8)
        {
            throw new Exception("8 bytes are required for the value to encrypt or decrypt.");
        }

        //Loop variables
        int i = 0;
        // l32 and r32 are the data halves; c28 and d28 hold the 28-bit key halves in bytes 0 to 2
        // plus the top nibble of byte 3; b48 holds eight 6-bit groups, one per byte; k1 is the
        // round key and then scratch.
        byte[] l32 = new byte[4];
        byte[] r32 = new byte[4];
        byte[] c28 = new byte[4];
        byte[] d28 = new byte[4];
        byte[] b48 = new byte[8];
        byte[] k1 = new byte[8];

        byte[] resultDES = new byte[8]; //return des result

        Permut_init(l32, r32, valueToEncDec);
        Permut_1choix1(c28, d28, masterKey);
        // Encryption rotates and then takes the round key, while decryption takes it and then
        // rotates, so decryption round 0 uses the unrotated key, which equals the last encryption
        // round key after the full turn.
        for (i = 0; i <= 15; i++)
        {
            if (cryptMode == DES_ENCRYPT)
            {
                Lshift(i, c28, d28);
                Permut_2choix2(c28, d28, k1);
            }
            else
            {
                Permut_2choix2(c28, d28, k1);
                Rshift(i, c28, d28);
            }
            Expansion(r32, b48);
            // Bytes of b48 and k1 use only bits 0 to 5, so the XOR stays within 0 to 63, the range
            // Select may index.
            Ou_ex(8, b48, k1, b48);

            byte[] k1LastFourBytes = new byte[4];
            k1LastFourBytes[0] = k1[4];
            k1LastFourBytes[1] = k1[5];
            k1LastFourBytes[2] = k1[6];
            k1LastFourBytes[3] = k1[7];
            Select(b48, k1LastFourBytes);

            // Permut_32 writes k1[0..3], and the XOR with l32 turns that into the new right half;
            // k1[4..7] are rebuilt by the next Permut_2choix2.
            Permut_32(k1LastFourBytes, k1);
            Ou_ex(4, k1, l32, k1);
            for (int j = 0; j <= 3; j++)
            {
                l32[j] = r32[j];
                r32[j] = k1[j];
            }
        }
        // The halves are passed swapped to undo the last round's swap, which lets the same path
        // with reversed round keys restore the input.
        Inv_permut_init(r32, l32, resultDES);

        return resultDES;
    }

    // permutation initiale(64bits)
    private static void Permut_init(final byte[] l, final byte[] r,
                                    final byte[] valueToEncDec)
    {
        Arrays.fill(l, (byte)0);
        Arrays.fill(r, (byte)0);

        //Bit Loop
        for (int oct = 0; oct <= 3; oct++)
        {
            for (int bit = 0; bit <= 7; bit++)
            {
                // Output byte oct gathers one bit column, bit b coming from input byte b: l takes
                // bit 6-2*oct and r takes bit 7-2*oct, so l holds input bit positions 6, 4, 2, 0
                // and r holds positions 7, 5, 3, 1.
                l[oct] |= ((valueToEncDec[bit] >> (6 - (2 * oct))) & 0x1) << bit;
                r[oct] |= ((valueToEncDec[bit] >> (7 - (2 * oct))) & 0x1) << bit;
            }
        }
    }

    // expansion des donnees(de 32 bit a 48 bit)
    private static void Expansion(final byte[] t32, final byte[] t48)
    {
        int i;
        for (i = 0; i <= 6; i+=2)
        {
            // Each input byte yields two 6-bit groups, its top five bits in bits 0 to 4 and its
            // bottom five in bits 1 to 5; the later steps add the edge bit from the neighbouring
            // byte, wrapping from the last byte to the first and back.
            t48[i+1] = (byte)((t32[i/2] & 0x1F)<<1);
            t48[i] = (byte)((t32[i/2] & 0xF8)>>3);
        }

        for (i = 0; i <= 4; i+=2)
        {
            t48[i+1] |= (t32[i/2+1] & 0x80)>>7;
        }

        for (i = 2; i <= 6; i+=2)
        {
            t48[i] |= (t32[(i/2)-1] & 0x01)<<5;
        }

        t48[0] |= (t32[3] & 0x01)<<5;
        t48[7] |= (t32[0] & 0x80)>>7;
    }

    // permutation choix 1
    private static void Permut_1choix1(final byte[] c, final byte[] d,
                                       final byte[] masterKey)
    {
        Arrays.fill(c, (byte)0);
        Arrays.fill(d, (byte)0);

        for (int oct = 0; oct <= 2; oct++)
        {
            for (int bit = 0; bit <= 7; bit++)
            {
                // c takes bits 7, 6 and 5 and d takes bits 1, 2 and 3 of the eight key bytes, with
                // key byte b giving output bit b; bit 0 of every key byte is never read.
                c[oct] |= ((masterKey[bit] >> (7 - oct)) & 0x1) << bit;
                d[oct] |= (((masterKey[bit] >> (oct + 1)) & 0x1) << bit) ;
            }
        }
        // Bit 4 of key bytes 4 to 7 fills the top nibble of c[3], and bit 4 of key bytes 0 to 3
        // fills that of d[3], leaving both low nibbles zero.
        for (int bit = 4; bit <= 7; bit++)
        {
            c[3] |= ((masterKey[bit] >> 4) & 0x01) << bit ;
            d[3] |= ((masterKey[bit - 4] >> 4) & 0x01) << bit ;
        }
    }

    private static void Inv_permut_init(final byte[] l, final byte[] r,
                                        final byte[] resultDES)
    {
        for (int oct = 0; oct <= 7; oct++)
        {
            for (int bit = 0; bit <= 6; bit += 2)
            {
                // Inverse of Permut_init: bit oct of each half byte returns to input byte oct at
                // the even (l) or odd (r) position it came from; resultDES must start zeroed
                // because bits are ORed in.
                resultDES[oct] |= (((l[(6 - bit) / 2] >> oct) & 0x1) << bit) ;
                resultDES[oct] |= (((r[(6 - bit) / 2] >> oct) & 0x1) << (bit + 1)) ;
            }
        }
    }

    // decalage a gauche
    static void Lshift(int index, final byte[] c, final byte[] d)
    {
        for (int j = 1; j <= TAB_SHL[index]; j++)
        {
            // Rotates each 28-bit half left by one: the top bit of byte 0 is parked in bit 3 of
            // byte 3, each byte then shifts left taking in the next byte's top bit, and shifting
            // byte 3 moves the parked bit to bit 4, so the low nibble of byte 3 stays zero.
            c[3] |= (c[0] & 0x80)>>4;
            d[3] |= (d[0] & 0x80)>>4;
            for (int oct = 0; oct <= 2; oct++)
            {
                c[oct] <<= 1;
                d[oct] <<= 1;
                c[oct] |= (c[oct + 1] & 0x80)>>7;
                d[oct] |= (d[oct + 1] & 0x80)>>7;
            }
            c[3] <<= 1;
            d[3] <<= 1;
        }
    }

    // decalage a droite
    private static void Rshift(int index, final byte[] c, final byte[] d)
    {
        for (int j = 1; j <= TAB_SHR[index]; j++)
        {
            for (int oct = 3; oct > 0; oct--)
            {
                // Masking with 0x7F clears the sign bit that >> copies in from a negative byte,
                // making the shift logical; bit 4 of byte 3, the lowest field bit, drops into bit
                // 3.
                c[oct] = (byte)((c[oct] >> 1) & 0x7F);
                d[oct] = (byte)((d[oct] >> 1) & 0x7F);
                c[oct] |= (c[oct - 1] & 0x1)<<7;
                d[oct] |= (d[oct - 1] & 0x1)<<7;
            }
            c[0] = (byte)((c[0] >> 1) & 0x7F);
            d[0] = (byte)((d[0] >> 1) & 0x7F);
            // Bit 3 of byte 3, the bit that left the 28-bit field, becomes the top bit of byte 0,
            // which closes the rotation.
            c[0] |= (c[3] & 0x08) << 4;
            d[0] |= (d[3] & 0x08) << 4;
        }
    }

    // permutation choix 2
    private static void Permut_2choix2(final byte[] c, final byte[] d,
                                       final byte[] k)
    {
        // 48 bits
        Arrays.fill(k, (byte)0);
        int sel;
        int mask;

        for (int oct = 0; oct <= 3; oct++)
        {
            for (int bit = 0; bit <= 5; bit++)
            {
                // Entries decode as described at TABLEPC2; k is cleared first because bits are
                // ORed into it.
                sel = TABLEPC2[6 * oct + bit] & 7;
                mask = 8 - ((TABLEPC2[6 * oct + bit] >> 3) & 0x0F);
                k[oct] |= ((c[sel] >> mask) & 0x01) << bit ;
            }
        }

        for (int oct = 4; oct <= 7; oct++)
        {
            for (int i = 0; i <= 5; i++)
            {
                sel = TABLEPC2[6 * oct + i] & 7;
                mask = 8 - ((TABLEPC2[6 * oct + i] >> 3) & 0x0F);
                k[oct] |= ((d[sel] >> mask) & 0x01) << i ;
            }
        }
    }

    // effectue le ou exclusif
    private static void Ou_ex(int count, final byte[] a, final byte[] b,
                              final byte[] c)
    {
        // Works element by element, so c may be the same array as a or b, as each caller uses it.
        for (int oct = 0; oct <= count - 1; oct++)
        {
            c[oct] = (byte)(a[oct] ^ b[oct]);
        }
    }

    // selectionne et calcule un resultat par les boites de substitution
    private static void Select(final byte[] t48, final byte[] t32)
    {
        t32[0] = (byte)(BOX0[t48[0]] & 0xF0);
        t32[0] |= (byte)(BOX0[t48[1]] & 0x0F);
        t32[1] = (byte)(BOX1[t48[2]] & 0xF0);
        t32[1] |= (byte)(BOX1[t48[3]] & 0x0F);
        t32[2] = (byte)(BOX2[t48[4]] & 0xF0);
        t32[2] |= (byte)(BOX2[t48[5]] & 0x0F);
        t32[3] = (byte)(BOX3[t48[6]] & 0xF0);
        t32[3] |= (byte)(BOX3[t48[7]] & 0x0F);
    }

    // permutation de 32 bits a 32 bits
    private static void Permut_32(final byte[] l,
                                  final byte[] r)
    {
        for (int oct = 0; oct <= 3; oct++)
        {
            // Cleared because bits are ORed in below and r still holds the round key.
            r[oct] = 0;
        }

        int sel;
        int mask;

        for (int oct = 0; oct <= 3; oct++)
        {
            for (int bit = 0; bit <= 7; bit++)
            {
                sel = TABLEP32[8 * oct + bit] & 7;
                mask = 8 - ((TABLEP32[8 * oct + bit] >> 3) & 0x0F);

                r[oct] |= ((l[sel] >> mask) & 0x01) << bit ;
            }
        }
    }

    /**
     * Encrypt 8 bytes with the given key.
     *
     * @param masterKey the key, a 64 bits array.
     * @param data the data to encrypt, a 64 bits array.
     * @return the encrypted data.
     * @exception Exception thrown if one of the parameter has
     * a wrong length.
     */
    public static byte[] crypte8Bytes(final byte[] masterKey,
                                      final byte[] data) throws Exception
    {
        return caldes(masterKey, data, DES_ENCRYPT);
    }

    /**
     * Decrypt 8 bytes with the given key.
     *
     * @param masterKey the key, a 64 bits array.
     * @param data the data to decrypt, a 64 bits array.
     * @return the decrypted data.
     * @exception Exception thrown if one of the parameter has
     * a wrong length.
     */
    public static byte[] decrypte8Bytes(final byte[] masterKey,
                                        final byte[] data) throws Exception
    {
        return caldes(masterKey, data, DES_DECRYPT);
    }

    /**
     * Returns the digest on 8 bytes generated thanks to the given key
     * on the given data.
     *
     * @param masterKey the key used to generate the digest.
     * @param data the data to perform the digest on.
     * @return the digest generated of data
     * @exception Exception thrown if the masterKey is not of
     * length 8 bytes.
     */
    public static byte[] getDigest8Bytes(final byte[] masterKey,
                                         final byte[] data) throws
                                             Exception
    {
        // Empty data returns these zero bytes with no encryption, so the key length is never
        // checked in that case.
        byte[] resultDESDigest = new byte[] {(byte)0x0, (byte)0x0, (byte)0x0, (byte)0x0,
        (byte)0x0, (byte)0x0, (byte)0x0, (byte)0x0};
        byte[] currentDESDigest = new byte[8];
        ProtocolBuffer buffer = new ProtocolBuffer();
        byte[] temp;

        buffer.initUp(data);
        // Chaining: each chunk of up to 8 bytes is XORed into the running result, which is then
        // encrypted, so blocks B1 and B2 give E(E(B1) XOR B2).
        while (buffer.countRemaining() >= 1)
        {
            temp = (ReadWrite.readBytesByteArray(buffer, 8));
            for (int i = 0; i < 8; i++)
            {
                // A short chunk is padded with zero bytes; every position is rewritten because
                // currentDESDigest is reused across passes.
                if (temp.length > i)
                {
                    currentDESDigest[i] = temp[i];
                }
                else
                {
                    currentDESDigest[i] = (byte)0x0;
                }
            }
            Ou_ex(8, resultDESDigest, currentDESDigest, resultDESDigest);
            resultDESDigest = crypte8Bytes(masterKey, resultDESDigest);
        }
        return resultDESDigest;
    }
}
