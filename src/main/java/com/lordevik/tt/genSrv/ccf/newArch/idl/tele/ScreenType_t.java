/*
 * Plain data record for one message entry: a short code plus a two-dimensional array of shorts
 * whose rows may differ in length. It carries no logic beyond building a readable dump and
 * comparing two entries field by field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

/** 
* @brief
* 			 Description of messages linked to screens
* 			'short screenType_e' message code
* 			'short[][] screenLangueSeq' sequence of lines
*/
public final class ScreenType_t implements IDLEntity
{		
		public short screenType_e;
		/**
		 * Rows are independent arrays, so each may have its own length; toString also tolerates a
		 * null outer array or null rows, printing null in their place.
		 */
		public short[][] screenLangueSeq;
		public ScreenType_t () {
			screenType_e = (short)0;
			screenLangueSeq = null;
		}
		public ScreenType_t (short _screenType_e, short[][] _screenLangueSeq) {
				screenType_e = _screenType_e;
				screenLangueSeq = _screenLangueSeq;
		}
		/**
		 * Commas go only between items, so code 3 with rows {1,2} and {5} prints screenType_e=3,
		 * and screenLangueSeq={{1,2},{5}} inside the struct braces.
		 */
		public String toString() {
			StringBuffer _ret = new StringBuffer("struct ScreenType_t {");
				_ret.append("\nshort screenType_e=");
				_ret.append(screenType_e);
				_ret.append(",");
				_ret.append("\nshort[][] screenLangueSeq=");
					_ret.append("{");
					if (screenLangueSeq == null) {
							_ret.append(screenLangueSeq);
					} else {
						for (int _i0=0; _i0 < screenLangueSeq.length; _i0++) {
							_ret.append("{");
							if (screenLangueSeq[_i0] == null) {
									_ret.append(screenLangueSeq[_i0]);
							} else {
								for (int _i1=0; _i1 < screenLangueSeq[_i0].length; _i1++) {
										_ret.append(screenLangueSeq[_i0][_i1]);
										if (_i1 < screenLangueSeq[_i0].length-1) {
												_ret.append(",");
										}
								}
							_ret.append("}");
							}
							if (_i0 < screenLangueSeq.length-1) {
									_ret.append(",");
							}
						}
					_ret.append("}");
					}
				_ret.append("\n}");
				return _ret.toString();
		}
		/**
		 * Compares the code first, then the outer length, then each row's length and elements; res
		 * guards every loop condition, so comparison stops at the first mismatch.
		 */
		public boolean equals(Object o) {
			if (this ==o) {
						return true;
			}
			if (o == null) {
						return false;
			}
			if (o instanceof ScreenType_t) {
					ScreenType_t obj = (ScreenType_t)o;
					boolean res = this.screenType_e == obj.screenType_e;
					if (! res) {
							return false;
					}
					res = (this.screenLangueSeq.length == obj.screenLangueSeq.length);
					for (int _i0=0; res && _i0 < this.screenLangueSeq.length; _i0++) {
						res = (this.screenLangueSeq[_i0].length == obj.screenLangueSeq[_i0].length);
						for (int _i1=0; res && _i1 < this.screenLangueSeq[_i0].length; _i1++) {
							res = this.screenLangueSeq[_i0][_i1] == obj.screenLangueSeq[_i0][_i1];
						}
					}
				return res;
					} else {
							return false;
					}
		}
	
		/**
		 * Returns a constant, so instances that equals treats as equal always share a hash, and
		 * hashed collections put every instance in one bucket.
		 */
		public int hashCode() {
			return 0;
		}
			
		/**
		 * Fixed serialization version; changing it makes previously serialized instances
		 * unreadable.
		 */
		private static final long serialVersionUID = 212560277446397874L;
}
