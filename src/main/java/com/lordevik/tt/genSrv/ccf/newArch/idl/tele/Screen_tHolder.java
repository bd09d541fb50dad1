/*
 * Wraps a Screen_t for use as an out or inout CORBA parameter, handing streaming and type lookup
 * to Screen_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Screen_tHolder implements Streamable
{
		/**
		 * Starts null; _read overwrites it with the union the helper decodes.
		 */
		public Screen_t value = null;
		public Screen_tHolder() {
		}
		public Screen_tHolder(Screen_t initialValue) {
				this.value = initialValue;
		}
		public void _read(InputStream $is) {
				this.value = Screen_tHelper.read($is);
		}
		public void _write(OutputStream $os) {
				Screen_tHelper.write($os, this.value);
		}
		public TypeCode _type() {
				return Screen_tHelper.type();
		}
}
