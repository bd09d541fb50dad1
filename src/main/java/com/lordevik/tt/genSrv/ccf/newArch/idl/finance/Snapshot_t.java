/*
 * Holds one snapshot struct made of an int named fullResetRamDate, a current element, a one-byte
 * currency code, arrays of coin and note channel entries, and a list of card types.
 * Snapshot_tHelper marshals it, requiring exactly 14 entries in each channel array and at most 8
 * card types, so a caller who builds one by hand must size the arrays to match. Equality compares
 * every field in order, and the text dump lists array elements one per line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

public final class Snapshot_t implements IDLEntity {
	private static final long serialVersionUID = 8809397781608042323L;

	/**
	 * Leaves every reference null and both numbers zero; the fields must be filled before the
	 * object is marshalled, since the helper reads each array's length.
	 */
	public Snapshot_t() {
		this.fullResetRamDate = 0;
		this.curElem = null;
		this.currency = 0;
		this.coinChannel = null;
		this.noteChannel = null;
		this.cardType = null;
	}

	/**
	 * Keeps the caller's arrays by reference, without copying them or checking their lengths.
	 */
	public Snapshot_t(int _fullResetRamDate, CurElem_t _curElem, byte _currency, final CanalPiece_t[] _coinChannel, final CanalBillet_t[] _noteChannel,
			final CardType_t[] _cardType) {
		this.fullResetRamDate = _fullResetRamDate;
		this.curElem = _curElem;
		this.currency = _currency;
		this.coinChannel = _coinChannel;
		this.noteChannel = _noteChannel;
		this.cardType = _cardType;
	}

	public int fullResetRamDate;
	public CurElem_t curElem;
	/**
	 * A signed Java byte that travels as an IDL octet, so wire values above 127 appear negative
	 * here.
	 */
	public byte currency;
	public CanalPiece_t[] coinChannel;
	public CanalBillet_t[] noteChannel;
	public CardType_t[] cardType;

	/**
	 * Puts each array element on its own line, separated by commas, with the element's own
	 * toString supplying the text.
	 */
	public String toString() {
		StringBuffer _ret = new StringBuffer("struct Snapshot_t {");
		_ret.append("\nint fullResetRamDate=");
		_ret.append(this.fullResetRamDate);
		_ret.append(",");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CurElem_t curElem=");
		_ret.append(this.curElem);
		_ret.append(",");
		_ret.append("\nbyte currency=");
		_ret.append(this.currency);
		_ret.append(",");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t[] coinChannel=");
		_ret.append("{");
		if (this.coinChannel == null) {
			_ret.append(this.coinChannel);
		} else {
			for (int _i0 = 0; _i0 < this.coinChannel.length; ++_i0) {
				_ret.append("\n");
				_ret.append(this.coinChannel[_i0]);
				if (_i0 < this.coinChannel.length - 1) {
					_ret.append(",");
				}
			}
			_ret.append("\n");
			_ret.append("}");
		}
		_ret.append(",");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[] noteChannel=");
		_ret.append("{");
		if (this.noteChannel == null) {
			_ret.append(this.noteChannel);
		} else {
			for (int _i1 = 0; _i1 < this.noteChannel.length; ++_i1) {
				_ret.append("\n");
				_ret.append(this.noteChannel[_i1]);
				if (_i1 < this.noteChannel.length - 1) {
					_ret.append(",");
				}
			}
			_ret.append("\n");
			_ret.append("}");
		}
		_ret.append(",");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CardType_t[] cardType=");
		_ret.append("{");
		if (this.cardType == null) {
			_ret.append(this.cardType);
		} else {
			for (int _i2 = 0; _i2 < this.cardType.length; ++_i2) {
				_ret.append("\n");
				_ret.append(this.cardType[_i2]);
				if (_i2 < this.cardType.length - 1) {
					_ret.append(",");
				}
			}
			_ret.append("\n");
			_ret.append("}");
		}
		_ret.append("\n}");
		return _ret.toString();
	}

	/**
	 * Checks fields in declaration order and returns at the first difference; struct and array
	 * elements match when both are null or equal by their own equals, and arrays must also have
	 * the same length.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof Snapshot_t)) {
			return false;
		}
		Snapshot_t obj = (Snapshot_t) o;
		boolean res = this.fullResetRamDate == obj.fullResetRamDate;
		if (!res) {
			return false;
		}
		res = ((this.curElem == null) && (obj.curElem == null)) || ((this.curElem != null) && this.curElem.equals(obj.curElem));
		if (!res) {
			return false;
		}
		res = this.currency == obj.currency;
		if (!res) {
			return false;
		}
		res = this.coinChannel.length == obj.coinChannel.length;
		for (int _i0 = 0; res && (_i0 < this.coinChannel.length); ++_i0) {
			res = ((this.coinChannel[_i0] == null) && (obj.coinChannel[_i0] == null)) || ((this.coinChannel[_i0] != null) && this.coinChannel[_i0].equals(obj.coinChannel[_i0]));
		}
		if (!res) {
			return false;
		}
		res = this.noteChannel.length == obj.noteChannel.length;
		for (int _i1 = 0; res && (_i1 < this.noteChannel.length); ++_i1) {
			res = ((this.noteChannel[_i1] == null) && (obj.noteChannel[_i1] == null)) || ((this.noteChannel[_i1] != null) && this.noteChannel[_i1].equals(obj.noteChannel[_i1]));
		}
		if (!res) {
			return false;
		}
		res = this.cardType.length == obj.cardType.length;
		for (int _i2 = 0; res && (_i2 < this.cardType.length); ++_i2) {
			res = ((this.cardType[_i2] == null) && (obj.cardType[_i2] == null)) || ((this.cardType[_i2] != null) && this.cardType[_i2].equals(obj.cardType[_i2]));
		}
		return res;
	}

	/**
	 * Returns a constant, so equal snapshots always hash alike.
	 */
	public int hashCode() {
		return 0;
	}
}
