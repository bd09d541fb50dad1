/*
 * Plain data record for one screen: a short code, a set of language codes, two short delays, an
 * array of message entries and an array of format entries. Fields are public and set directly or
 * through the all-fields constructor. StructScreenHelper encodes and decodes them in declaration
 * order, and toString and equals walk every field, comparing arrays element by element.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage;

import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_t;

import org.omg.CORBA.portable.IDLEntity;

/** 
* @struct StructScreen
* Screen object and its associated messages
* 'short screenCode' screen code 
* 'string languageCodeSeq'
* language code sequence, specify for which language the message are defined 
* 	'short displayingDelay'; specify for how long the message have to be displayed
* 'short latenceDelay'; specify the latence between display
* 'ScreenType_t screenTypeSeq'; message definition
* 'ScreenFormat_t screenFormatSeq'; display format definition
*/
public final class StructScreen implements IDLEntity
{		
		public short screenCode;
		/**
		 * Each code may hold at most 8 characters; StructScreenHelper throws MARSHAL for longer
		 * ones both when reading and when writing.
		 */
		public String[] languageCodeSeq;
		public short displayingDelay;
		public short latenceDelay;
		public ScreenType_t[] screenTypeSeq;
		public ScreenFormat_t[] screenFormatSeq;
		/**
		 * Leaves every array null and every short 0; StructScreenHelper.write reads each array's
		 * length, so all three arrays must be assigned before marshalling.
		 */
		public StructScreen () {
			screenCode = (short)0;
			languageCodeSeq = null;
			displayingDelay = (short)0;
			latenceDelay = (short)0;
			screenTypeSeq = null;
			screenFormatSeq = null;
		}
		public StructScreen (short _screenCode, String[] _languageCodeSeq, short _displayingDelay, short _latenceDelay, ScreenType_t[] _screenTypeSeq, ScreenFormat_t[] _screenFormatSeq) {
				screenCode = _screenCode;
				languageCodeSeq = _languageCodeSeq;
				displayingDelay = _displayingDelay;
				latenceDelay = _latenceDelay;
				screenTypeSeq = _screenTypeSeq;
				screenFormatSeq = _screenFormatSeq;
		}
		/**
		 * Puts each array element on its own line, quotes strings, and prints nested entries
		 * through their own toString; screenCode 7 with languageCodeSeq {"en"} yields
		 * screenCode=7, then languageCodeSeq={, a line "en", and a closing brace line.
		 */
		public String toString() {
			StringBuffer _ret = new StringBuffer("struct StructScreen {");
			_ret.append("\nshort screenCode=");
			_ret.append(screenCode);
			_ret.append(",");
			_ret.append("\njava.lang.String[] languageCodeSeq=");
			_ret.append("{");
			if (languageCodeSeq == null) {
				_ret.append(languageCodeSeq);
			} else {
				for (int _i0=0; _i0 < languageCodeSeq.length; _i0++) {
					_ret.append("\n");
					// Null entries print as bare null without quotes, so they stay distinguishable
					// from the string "null".
					_ret.append((languageCodeSeq[_i0]!=null)  ? ('"'+languageCodeSeq[_i0]+'"') : null);
					if (_i0 < languageCodeSeq.length - 1) {
						_ret.append(",");
					}
				}
				_ret.append("\n");
				_ret.append("}");
			}
			_ret.append(",");
			_ret.append("\nshort displayingDelay=");
			_ret.append(displayingDelay);
			_ret.append(",");
			_ret.append("\nshort latenceDelay=");
			_ret.append(latenceDelay);
			_ret.append(",");
			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.ScreenType_t[] screenTypeSeq=");
			_ret.append("{");
			if (screenTypeSeq == null) {
				_ret.append(screenTypeSeq);
			} else {
				for (int _i1=0; _i1 < screenTypeSeq.length; _i1++) {
					_ret.append("\n");
					_ret.append(screenTypeSeq[_i1]);
					if (_i1 < screenTypeSeq.length - 1) {
						_ret.append(",");
					}
				}
				_ret.append("\n");
				_ret.append("}");
			}
			_ret.append(",");
			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t[] screenFormatSeq=");
			_ret.append("{");
			if (screenFormatSeq == null) {
				_ret.append(screenFormatSeq);
			} else {
				for (int _i2=0; _i2 < screenFormatSeq.length; _i2++) {
					_ret.append("\n");
					_ret.append(screenFormatSeq[_i2]);
					if (_i2 < screenFormatSeq.length - 1) {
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
		 * Checks fields in declaration order and returns false at the first mismatch; array
		 * elements match when they are the same reference or equal by their own equals.
		 */
		public boolean equals(Object o) {
			if (this ==o) {
						return true;
			}
			if (o == null) {
						return false;
			}
			if (o instanceof StructScreen) {
				StructScreen obj = (StructScreen)o;
				boolean res = this.screenCode == obj.screenCode;
				if (! res) {
						return false;
				}
				res = (this.languageCodeSeq.length == obj.languageCodeSeq.length);
				for (int _i0=0; res && _i0 < this.languageCodeSeq.length; _i0++) {
					res = (this.languageCodeSeq[_i0] == obj.languageCodeSeq[_i0]) ? true :((this.languageCodeSeq[_i0]!=null) ? this.languageCodeSeq[_i0].equals(obj.languageCodeSeq[_i0]) : false);
				}
				if (! res) {
						return false;
				}
				res = this.displayingDelay == obj.displayingDelay;
				if (! res) {
						return false;
				}
				res = this.latenceDelay == obj.latenceDelay;
				if (! res) {
						return false;
				}
				// Message entries are compared through ScreenType_t.equals, which checks the code
				// and every short of every row.
				res = (this.screenTypeSeq.length == obj.screenTypeSeq.length);
				for (int _i1=0; res && _i1 < this.screenTypeSeq.length; _i1++) {
					res = (this.screenTypeSeq[_i1] == obj.screenTypeSeq[_i1]) ? true :((this.screenTypeSeq[_i1]!=null) ? this.screenTypeSeq[_i1].equals(obj.screenTypeSeq[_i1]) : false);
				}
				if (! res) {
						return false;
				}
				// The result of this last loop is returned directly, since no field follows it.
				res = (this.screenFormatSeq.length == obj.screenFormatSeq.length);
				for (int _i2=0; res && _i2 < this.screenFormatSeq.length; _i2++) {
					res = (this.screenFormatSeq[_i2] == obj.screenFormatSeq[_i2]) ? true :((this.screenFormatSeq[_i2]!=null) ? this.screenFormatSeq[_i2].equals(obj.screenFormatSeq[_i2]) : false);
				}
			return res;
			} else {
							return false;
			}
		}
	
		/**
		 * Constant hash, so instances that equals treats as equal always share a hash value.
		 */
		public int hashCode() {
				return 0;
		}
			
		private static final long serialVersionUID = 1205119856696087692L;
}
