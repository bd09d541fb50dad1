/*
 * Holds one key/value pair, a String key and a GenericValue_t, as a CORBA IDL entity with
 * field-by-field equals and a readable toString. Fields are public and can be set directly or
 * through the two-argument constructor; nothing here checks them for null.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage;

public final class generic_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 6803813055953135564L;
  public String szKey = "";
  public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.GenericValue_t xValue = null;

  public generic_t ()
  {
  } // ctor

  public generic_t (final String _szKey, final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.GenericValue_t _xValue)
  {
    szKey = _szKey;
    xValue = _xValue;
  } // ctor

  public String toString (){
    // Each field line ends with a comma and the last one is removed below, so key "a" with a null
    // value renders the key quoted as "a" and the value as null, with one comma between them.
    final StringBuffer ret = new StringBuffer ("struct generic_t {");
													ret.append ("\n" + "java.lang.String szKey=");
															ret.append (szKey != null ? ('"' + szKey + '"') : null);
														  ret.append (",");
												ret.append ("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.eT.GenericValue_t xValue=");
															ret.append (xValue);
														  ret.append (",");
									// drop the separator after the last field
									ret.deleteCharAt (ret.length () - 1);
						ret.append ("\n" + "}");
		return ret.toString ();
	} // toString

	public boolean equals (final Object o){
		if (this == o) return true;
		else if (o == null) return false;
		else if (o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_t) {
			final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_t obj = (com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_t) o;
										// Two null keys count as equal, a null key on only one
										// side does not, and otherwise String.equals decides; the
										// value is compared the same way.
										boolean res = szKey == null && obj.szKey == null
											|| szKey != null && szKey.equals (obj.szKey);
										if (!res) return false;
										res = xValue == null && obj.xValue == null
											|| xValue != null && xValue.equals (obj.xValue);
						return res;
					} else return false;
	} // equals

	public int hashCode (){
		// Every instance hashes to 0, which stays consistent with equals for any field values.
		int h = 0;
		return h;
	} // hashCode
} // struct generic_t
