/*
 * Wraps a StructScreen for use as an out or inout CORBA parameter, handing streaming and type
 * lookup to StructScreenHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StructScreenHolder implements Streamable
{
		/**
		 * Starts null; _write hands this reference to StructScreenHelper.write, which reads its
		 * fields, so a record must be assigned first.
		 */
		public StructScreen value = null;
		public StructScreenHolder() {
		}
		public StructScreenHolder(StructScreen initialValue) {
				this.value = initialValue;
		}
		public void _read(InputStream $is) {
				this.value = StructScreenHelper.read($is);
		}
		public void _write(OutputStream $os) {
				StructScreenHelper.write($os, this.value);
		}
		public TypeCode _type() {
				return StructScreenHelper.type();
		}
}
