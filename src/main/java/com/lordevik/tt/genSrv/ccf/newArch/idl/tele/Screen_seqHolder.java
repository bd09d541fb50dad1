/*
 * Wraps an array of Screen_t unions for use as an out or inout CORBA parameter, handing all
 * streaming and type lookup to Screen_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Screen_seqHolder implements Streamable
{
		/**
		 * _read replaces this reference with whatever the helper returns rather than filling the
		 * existing array.
		 */
		public Screen_t[] value = null;
		public Screen_seqHolder() {
		}
		public Screen_seqHolder(Screen_t[] initialValue) {
				this.value = initialValue;
		}
		public void _read(InputStream $is) {
				this.value = Screen_seqHelper.read($is);
		}
		public void _write(OutputStream $os) {
				Screen_seqHelper.write($os, this.value);
		}
		public TypeCode _type() {
				return Screen_seqHelper.type();
		}
}
