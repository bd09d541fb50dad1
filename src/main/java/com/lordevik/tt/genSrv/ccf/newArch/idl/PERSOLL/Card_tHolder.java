/*
 * Wraps one Card_t in a public mutable value field behind the Streamable interface, and _read,
 * _write and _type all delegate to Card_tHelper. The no-argument constructor leaves value null, so
 * it must be assigned or filled by _read before _write.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

 /** 
 * Holder class for : Card_t
 */
public final class Card_tHolder implements org.omg.CORBA.portable.Streamable {
    public Card_t value;

    public Card_tHolder() {
        this.value = null;
    }

    public Card_tHolder(Card_t initialValue) {
        this.value = initialValue;
    }

    @Override
    public void _read(org.omg.CORBA.portable.InputStream i) {
        this.value = Card_tHelper.read(i);
    }

    @Override
    public void _write(org.omg.CORBA.portable.OutputStream o) {
        Card_tHelper.write(o, this.value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type() {
        return Card_tHelper.type();
    }
}
