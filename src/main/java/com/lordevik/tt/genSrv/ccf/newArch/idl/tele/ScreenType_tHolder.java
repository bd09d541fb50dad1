/*
 * Wraps a ScreenType_t for use as an out or inout CORBA parameter, handing reading, writing and
 * type lookup to ScreenType_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ScreenType_tHolder implements Streamable
{
		/**
		 * Starts null; _write passes this reference to the helper unchanged, and _read replaces
		 * it.
		 */
		public ScreenType_t value = null;
		public ScreenType_tHolder() {
		}
		public ScreenType_tHolder(ScreenType_t initialValue) {
				this.value = initialValue;
		}
		public void _read(InputStream $is) {
				this.value = ScreenType_tHelper.read($is);
		}
		public void _write(OutputStream $os) {
				ScreenType_tHelper.write($os, this.value);
		}
		public TypeCode _type() {
				return ScreenType_tHelper.type();
		}
}
