/*
 * Carries one IDL struct that pairs a current-element identity and a current element, each
 * followed by a byte array, with field-by-field equality and a multi-line text dump.
 * Snapshot_MMS_tHelper marshals it and expects each byte array to hold exactly 8 bytes. The fields
 * are public and the no-argument constructor leaves all four null, so the caller fills them before
 * marshalling.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

public final class Snapshot_MMS_t implements IDLEntity {
	private static final long serialVersionUID = -5172591908705612349L;

	public Snapshot_MMS_t() {
		this.identity = null;
		this.identitySign = null;
		this.curElem = null;
		this.curElemSign = null;
	}

	/**
	 * Stores the given references as they are; the byte arrays are not copied, so later changes
	 * made by the caller show through.
	 */
	public Snapshot_MMS_t(CurElemIdentity_t _identity, final byte[] _identitySign, CurElem_t _curElem, final byte[] _curElemSign) {
		this.identity = _identity;
		this.identitySign = _identitySign;
		this.curElem = _curElem;
		this.curElemSign = _curElemSign;
	}

	public CurElemIdentity_t identity;
	public byte[] identitySign;
	public CurElem_t curElem;
	public byte[] curElemSign;

	public String toString() {
		// Renders each non-null byte array as its signed decimal elements, separated by commas
		// inside braces; the nested structs supply their own toString text.
		StringBuffer _ret = new StringBuffer("struct Snapshot_MMS_t {");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CurElemIdentity_t identity=");
		_ret.append(this.identity);
		_ret.append(",");
		_ret.append("\nbyte[] identitySign=");
		_ret.append("{");
		if (this.identitySign == null) {
			_ret.append(this.identitySign);
		} else {
			for (int _i0 = 0; _i0 < this.identitySign.length; ++_i0) {
				_ret.append(this.identitySign[_i0]);
				if (_i0 < this.identitySign.length - 1) {
					_ret.append(",");
				}
			}
			_ret.append("}");
		}
		_ret.append(",");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CurElem_t curElem=");
		_ret.append(this.curElem);
		_ret.append(",");
		_ret.append("\nbyte[] curElemSign=");
		_ret.append("{");
		if (this.curElemSign == null) {
			_ret.append(this.curElemSign);
		} else {
			for (int _i1 = 0; _i1 < this.curElemSign.length; ++_i1) {
				_ret.append(this.curElemSign[_i1]);
				if (_i1 < this.curElemSign.length - 1) {
					_ret.append(",");
				}
			}
			_ret.append("}");
		}
		_ret.append("\n}");
		return _ret.toString();
	}

	/**
	 * Compares fields in declaration order and stops at the first mismatch; identity and curElem
	 * match when both are null or equal, and the byte arrays must match in length and then element
	 * by element.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof Snapshot_MMS_t)) {
			return false;
		}
		Snapshot_MMS_t obj = (Snapshot_MMS_t) o;
		boolean res = ((this.identity == null) && (obj.identity == null)) || ((this.identity != null) && this.identity.equals(obj.identity));
		if (!res) {
			return false;
		}
		res = this.identitySign.length == obj.identitySign.length;
		for (int _i0 = 0; res && (_i0 < this.identitySign.length); ++_i0) {
			res = this.identitySign[_i0] == obj.identitySign[_i0];
		}
		if (!res) {
			return false;
		}
		res = ((this.curElem == null) && (obj.curElem == null)) || ((this.curElem != null) && this.curElem.equals(obj.curElem));
		if (!res) {
			return false;
		}
		res = this.curElemSign.length == obj.curElemSign.length;
		for (int _i1 = 0; res && (_i1 < this.curElemSign.length); ++_i1) {
			res = this.curElemSign[_i1] == obj.curElemSign[_i1];
		}
		return res;
	}

	/**
	 * A constant hash stays consistent with equals, because equal objects always share it.
	 */
	public int hashCode() {
		return 0;
	}
}
