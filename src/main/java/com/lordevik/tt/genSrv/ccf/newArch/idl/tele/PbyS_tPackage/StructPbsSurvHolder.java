/*
 * Mutable Streamable box for a StructPbsSurv passed as a CORBA out or inout parameter; reads,
 * writes and the type code all delegate to StructPbsSurvHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage;

public final class StructPbsSurvHolder implements org.omg.CORBA.portable.Streamable {
	public StructPbsSurv value = null;

	public StructPbsSurvHolder() {
	}

	public StructPbsSurvHolder(StructPbsSurv initialValue) {
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = StructPbsSurvHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		StructPbsSurvHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return StructPbsSurvHelper.type();
	}

}
