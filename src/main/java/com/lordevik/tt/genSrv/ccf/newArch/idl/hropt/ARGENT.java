/*
 * Flat struct of counters and amounts held as ints, bytes and shorts, plus two byte arrays,
 * exchanged over CORBA as an IDL entity and also Java-serializable. ARGENTHelper fixes the wire
 * order and the array sizes. This class only stores the fields, prints them in declaration order,
 * compares them one by one in equals and returns a constant hash. All fields are public and
 * unchecked, so any code holding an instance can change them directly.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

import org.omg.CORBA.portable.IDLEntity;

public final class ARGENT extends Object implements IDLEntity
{
    /**
     * Marshalled as an IDL unsigned long but held in a Java int, so values above 2147483647 read
     * back as negative numbers. The same holds for every other int field here.
     */
    public int somme_piece = 0;
    /**
     * Null until set; ARGENTHelper.read always fills it with 14 bytes, and ARGENTHelper.write
     * rejects any other length with MARSHAL.
     */
    public byte compta_piece[] = null;
    /**
     * The same 14-byte rule as compta_piece applies when this array is marshalled.
     */
    public byte compta_billet[] = null;
    /**
     * Byte fields travel as IDL octets, which range from 0 to 255 on the wire, but Java shows
     * values above 127 as negatives; for example, 200 appears as -56.
     */
    public byte nb_coins = 0;
    public byte nb_bills = 0;
    public int somme_billet = 0;
    public int somme_debit = 0;
    public byte card = 0;
    public int somme_badge = 0;
    public int somme_stationnement = 0;
    public int somme_rechargement = 0;
    public int amende = 0;
    public byte coinin = 0;
    /**
     * The short fields map to signed IDL shorts, so their range matches Java's short exactly.
     */
    public short coinin_timer = 0;
    public int encashed = 0;
    public short last_bill = 0;
    public short last_coin = 0;
   private static final long serialVersionUID = -450688767930403560L;

    public ARGENT ()
    {
    }

    public ARGENT (
        int _somme_piece,
        byte[] _compta_piece,
        byte[] _compta_billet,
        byte _nb_coins,
        byte _nb_bills,
        int _somme_billet,
        int _somme_debit,
        byte _card,
        int _somme_badge,
        int _somme_stationnement,
        int _somme_rechargement,
        int _amende,
        byte _coinin,
        short _coinin_timer,
        int _encashed,
        short _last_bill,
        short _last_coin)
    {
        somme_piece = _somme_piece;
        // Array arguments are kept by reference, not copied.
        compta_piece = _compta_piece;
        compta_billet = _compta_billet;
        nb_coins = _nb_coins;
        nb_bills = _nb_bills;
        somme_billet = _somme_billet;
        somme_debit = _somme_debit;
        card = _card;
        somme_badge = _somme_badge;
        somme_stationnement = _somme_stationnement;
        somme_rechargement = _somme_rechargement;
        amende = _amende;
        coinin = _coinin;
        coinin_timer = _coinin_timer;
        encashed = _encashed;
        last_bill = _last_bill;
        last_coin = _last_coin;
    }

    /**
     * Builds a multi-line dump with one field per line, each labelled with its type and name, in
     * declaration order.
     */
    public String toString()
    {
        StringBuffer result;

        result = new StringBuffer ("struct ARGENT {");
        result.append("\nint somme_piece=");
        result.append(somme_piece);
        result.append(",");
        result.append("\nbyte[] compta_piece=");
        result.append ("{");
        // A null array prints as {null. Otherwise the bytes print comma-separated inside braces,
        // e.g. {1,2,3}, with no line breaks between elements.
        if (compta_piece == null)
        {
            result.append (compta_piece);
        }
        else
        {
            for (int i=0; i<compta_piece.length;i++)
            {
                result.append(compta_piece[i]);
                if (i<compta_piece.length-1)
                result.append(",");
            }
            result.append("}");
        }
        result.append(",");
        result.append("\nbyte[] compta_billet=");
        result.append ("{");
        if (compta_billet == null)
        {
            result.append (compta_billet);
        }
        else
        {
            for (int i=0; i<compta_billet.length;i++)
            {
                result.append(compta_billet[i]);
                if (i<compta_billet.length-1)
                result.append(",");
            }
            result.append("}");
        }
        result.append(",");
        result.append("\nbyte nb_coins=");
        result.append(nb_coins);
        result.append(",");
        result.append("\nbyte nb_bills=");
        result.append(nb_bills);
        result.append(",");
        result.append("\nint somme_billet=");
        result.append(somme_billet);
        result.append(",");
        result.append("\nint somme_debit=");
        result.append(somme_debit);
        result.append(",");
        result.append("\nbyte card=");
        result.append(card);
        result.append(",");
        result.append("\nint somme_badge=");
        result.append(somme_badge);
        result.append(",");
        result.append("\nint somme_stationnement=");
        result.append(somme_stationnement);
        result.append(",");
        result.append("\nint somme_rechargement=");
        result.append(somme_rechargement);
        result.append(",");
        result.append("\nint amende=");
        result.append(amende);
        result.append(",");
        result.append("\nbyte coinin=");
        result.append(coinin);
        result.append(",");
        result.append("\nshort coinin_timer=");
        result.append(coinin_timer);
        result.append(",");
        result.append("\nint encashed=");
        result.append(encashed);
        result.append(",");
        result.append("\nshort last_bill=");
        result.append(last_bill);
        result.append(",");
        result.append("\nshort last_coin=");
        result.append(last_coin);
        result.append("\n}");
        return result.toString();
    }

    public boolean equals(Object o)
    {
        if (this == o)
        	return true;
        if (null == o )
        	return false;
        
        if (o instanceof ARGENT)
        {
            ARGENT obj = (ARGENT) o;
            // Compares fields in declaration order and returns false at the first field that
            // differs.
            boolean res = somme_piece == obj.somme_piece;
            if (res==false)
            	return false;
            // Compares lengths before elements, so both arrays must be non-null here because their
            // lengths are read directly. The loop condition stops at the first differing byte; for
            // example, {1,2} against {1,3} leaves res false at index 1.
            res = compta_piece.length == obj.compta_piece.length;
            for (int i=0; res && i < compta_piece.length; i++)
            {
                res = compta_piece[i] == obj.compta_piece[i];
            }
            if (res==false)
            	return false;
            // Applies the same length-then-element check to compta_billet, using its own index j.
            res = compta_billet.length == obj.compta_billet.length;
            for (int j=0; res && j < compta_billet.length; j++)
            {
                res = compta_billet[j] == obj.compta_billet[j];
            }
            if (res==false)
            	return false;
            res = nb_coins == obj.nb_coins;
            if (res==false)
            	return false;
            res = nb_bills == obj.nb_bills;
            if (res==false)
            	return false;
            res = somme_billet == obj.somme_billet;
            if (res==false)
            	return false;
            res = somme_debit == obj.somme_debit;
            if (res==false)
            	return false;
            res = card == obj.card;
            if (res==false)
            	return false;
            res = somme_badge == obj.somme_badge;
            if (res==false)
            	return false;
            res = somme_stationnement == obj.somme_stationnement;
            if (res==false)
            	return false;
            res = somme_rechargement == obj.somme_rechargement;
            if (res==false)
            	return false;
            res = amende == obj.amende;
            if (res==false)
            	return false;
            res = coinin == obj.coinin;
            if (res==false)
            	return false;
            res = coinin_timer == obj.coinin_timer;
            if (res==false)
            	return false;
            res = encashed == obj.encashed;
            if (res==false)
            	return false;
            res = last_bill == obj.last_bill;
            if (res==false)
            	return false;
            // The last field's result is returned directly instead of taking another early exit.
            res = last_coin == obj.last_coin;
            return res;
        }
        else
            return false;
    }

    /**
     * A constant 0 keeps the hash consistent with equals for any field values.
     */
    public int hashCode()
    {
        return 0;
    }
}
