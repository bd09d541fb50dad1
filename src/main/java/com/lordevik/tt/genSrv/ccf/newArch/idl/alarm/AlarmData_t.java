/*
 * Holds one value of a CORBA-style discriminated union that carries an alarm's data. A short
 * discriminator selects which single member is live, and that member's value sits, boxed when
 * primitive, in one shared Object slot. Each member has a getter that throws BAD_OPERATION unless
 * the union has been set and the discriminator is one of that member's labels. A one-argument
 * setter always stores the member's first label, while a two-argument setter lets the caller pick
 * any of the member's labels and rejects the rest. Every discriminator outside all listed labels
 * belongs to the default SimpleAlarm member, and toString and equals both work from the
 * discriminator first.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage.AttackCfg_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage.TG_StockProduct_t;

/**
 * Class AlarmData_t Description: Definition de l'union des donnees d'une alarme
 */
public final class AlarmData_t implements org.omg.CORBA.portable.IDLEntity {
   
  /**
   * Java serialization compares this fixed value when reading a stream, since IDLEntity is
   * Serializable, so changing it makes previously serialized instances unreadable.
   */
  private static final long serialVersionUID = -453297332990313642L;
    /**
     * Single storage slot shared by every member: a Short, Byte, String, AttackCfg_t or
     * TG_StockProduct_t, depending on the discriminator; getters cast it blindly, so it must
     * always match the branch the discriminator selects.
     */
    private Object __object = null;
    /**
     * Selects the live member; it stays 0 until a setter runs, and 0 also happens to be the label
     * the one-argument SimpleAlarm setter writes.
     */
    private short __discriminator;
    /**
     * True only on a fresh instance; every setter clears it and nothing sets it back, so once any
     * member is written, reading the discriminator no longer throws.
     */
    private boolean __uninitialized = true;

    /**
     * Reading the label of an empty union throws rather than returning the default 0, so callers
     * cannot mistake an unset union for a SimpleAlarm.
     */
    public short discriminator() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        return __discriminator;
    }

    //
    // AgentCode ----------------------------
    //
    public short AgentCode() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // AgentCode is live under three labels; for any other label the slot holds a different
        // type, and the cast below would fail, so the check throws first.
        if (__discriminator != 8193 && __discriminator != 8230  && __discriminator != 8231 )
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((Short) __object).shortValue();
    }

    /**
     * Always picks 8193, the first AgentCode label; use the two-argument form to record 8230 or
     * 8231 instead.
     */
    public void AgentCode(short value) {
        __discriminator = 8193;
        __object = new Short(value);
        __uninitialized = false;
    }

    public void AgentCode(short discriminator, short value) {
        // Validation happens before any field is written, so a rejected label leaves the union
        // exactly as it was.
        if (discriminator != 8193 && discriminator != 8230  && discriminator != 8231 )
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = new Short(value);
        __uninitialized = false;
    }

    //
    // CollectNum --------------------------------
    //

    public short CollectNum() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // CollectNum covers six labels that are not contiguous: 8195 is not among them, so it
        // falls through to the default SimpleAlarm branch.
        if (__discriminator != 8194
         && __discriminator != 8196
         && __discriminator != 8197
         && __discriminator != 8198
         && __discriminator != 8199
         && __discriminator != 8215) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((Short) __object).shortValue();
    }

    /**
     * Stores the first CollectNum label, 8194; the value is boxed so that it fits the shared
     * Object slot.
     */
    public void CollectNum(short value) {
        __discriminator = 8194;
        __object = new Short(value);
        __uninitialized = false;
    }

    /**
     * Accepts only the six CollectNum labels, checked before assignment, so an invalid call throws
     * BAD_OPERATION with no state change.
     */
    public void CollectNum(short discriminator, short value) {
        if (discriminator != 8194
         && discriminator != 8196
         && discriminator != 8197
         && discriminator != 8198
         && discriminator != 8199
         && discriminator != 8215)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = new Short(value);
        __uninitialized = false;
    }

    //
    // NbSpacePayed -------------------------------
    //

    public byte NbSpacePayed() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Two labels share this byte member; the stored object is a Byte, so the cast below relies
        // on this check.
        if (__discriminator != 8200
         && __discriminator != 8201)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((Byte) __object).byteValue();
    }

    public void NbSpacePayed(byte value) {
        __discriminator = 8200;
        __object = new Byte(value);
        __uninitialized = false;
    }

    /**
     * Lets the caller choose 8201 instead of the default 8200 while keeping the same byte payload.
     */
    public void NbSpacePayed(short discriminator, byte value) {
        if (discriminator != 8200
         && discriminator != 8201)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = new Byte(value);
        __uninitialized = false;
    }


    //
    // TarifId -------------------------------
    //

    public short TarifId() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Single-label member, so there is no two-argument setter: the one-argument form already
        // sets the only valid label.
        if (__discriminator != 8207)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((Short) __object).shortValue();
    }

    public void TarifId(short value) {
        __discriminator = 8207;
        __object = new Short(value);
        __uninitialized = false;
    }

    //
    // FreeTimeId ----------------------------------
    //

    public short FreeTimeId() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != 8211)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((Short) __object).shortValue();
    }

    public void FreeTimeId(short value) {
        __discriminator = 8211;
        __object = new Short(value);
        __uninitialized = false;
    }

    //
    // NbValidTicket
    //

    public short NbValidTicket() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // The labels are listed out of numeric order; 8205 is absent, so a union set with 8205
        // reads only through SimpleAlarm.
        if (__discriminator != 8204
         && __discriminator != 8203
         && __discriminator != 8206)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((Short) __object).shortValue();
    }

    /**
     * Defaults to 8204, the first label checked by the getter, not the smallest of the three.
     */
    public void NbValidTicket(short value) {
        __discriminator = 8204;
        __object = new Short(value);
        __uninitialized = false;
    }

    /**
     * Same three labels as the getter; anything else throws before the fields change.
     */
    public void NbValidTicket(short discriminator, short value) {
        if (discriminator != 8204
         && discriminator != 8203
         && discriminator != 8206)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = new Short(value);
        __uninitialized = false;
    }

    //
    // AttackCfg
    //

    public AttackCfg_t AttackCfg() {
        // The structured payload is returned by reference, not copied, so changes the caller makes
        // to it are visible through this union.
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != 8212)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (AttackCfg_t) __object;
    }

    /**
     * Keeps the caller's reference as is; a null argument is accepted and later returned as null
     * by the getter.
     */
    public void AttackCfg(AttackCfg_t value) {
        __discriminator = 8212;
        __object = value;
        __uninitialized = false;
    }

    //
    // Sensibility
    //

    public byte Sensibility() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != 8213)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((Byte) __object).byteValue();
    }

    public void Sensibility(byte value) {
        __discriminator = 8213;
        __object = new Byte(value);
        __uninitialized = false;
    }    

    //
    // CardNumber
    //   
    public short CardNumber() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // CardNumber is live for 8214 and for 8235; the latter lies outside the 8214 to 8234 run
        // used by neighbouring members.
        if (__discriminator != 8214
        		&&__discriminator != 8235){
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((Short) __object).shortValue();
    }

    public void CardNumber(short value) {
        __discriminator = 8214;
        __object = new Short(value);
        __uninitialized = false;
    }

    /**
     * Only 8214 and 8235 are accepted; any other label throws before assignment.
     */
    public void CardNumber(short discriminator, short value) {
        if (discriminator != 8214
            && discriminator != 8235)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = new Short(value);
        __uninitialized = false;
    }

    //
    // KeySerialNumber
    //   
    public String KeySerialNumber() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Three labels carry this String member; the slot may hold null if null was stored, and
        // the getter then returns null.
        if (__discriminator != 8232
            && __discriminator != 8233
            && __discriminator != 8234 )
            throw new org.omg.CORBA.BAD_OPERATION();
        return (String)__object;
    }

    public void KeySerialNumber(String value) {
        __discriminator = 8232;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Rejects labels outside 8232 to 8234 before changing anything; the String is stored by
     * reference and may be null.
     */
    public void KeySerialNumber(short discriminator, String value) {
        if (discriminator != 8232
               && discriminator != 8233
               && discriminator != 8234)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = value;
        __uninitialized = false;
    }

    //
    // TG_StockProduct
    //
    
    public TG_StockProduct_t TG_StockProduct()
    {
    	if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Only 8448 selects this structured member; labels 8449 to 8452 belong to NumCasier and
        // Detendeur.
        if (__discriminator != 8448)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (TG_StockProduct_t) __object;
    }

    /**
     * Stores the caller's object directly; no copy is made.
     */
    public void TG_StockProduct(TG_StockProduct_t value){
    	__discriminator = 8448;
        __object = value;
        __uninitialized = false;    	
    }
    
    //
    // Product
    //
    
    public byte Product()
    {
    	if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Byte member under two labels that are 128 apart, 23040 and 23168; the same spacing pairs
        // the labels of NumIdentif, NumCasier and Detendeur.
        if (__discriminator != 23040
            && __discriminator != 23168){
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((Byte) __object).byteValue();
    }
    
    public void Product(byte value){
    	__discriminator = 23040;
        __object = new Byte(value);
        __uninitialized = false;    	
    }
    
    /**
     * Lets the caller store 23168 instead of the default 23040; other labels throw before any
     * field changes.
     */
    public void Product(short discriminator, byte value) {
        if (discriminator != 23040
            && discriminator != 23168)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = new Byte(value);
        __uninitialized = false;
    }
    
    //
    // NumIdentif
    //
    
    public short NumIdentif()
    {
    	if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Four labels map to NumIdentif: two from the 23040 group and the matching two from the
        // 23168 group.
        if (__discriminator != 23041
            && __discriminator != 23042
            && __discriminator != 23169
            && __discriminator != 23170){
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((Short) __object).shortValue();    	
    }
    
    public void NumIdentif(short value){
    	__discriminator = 23041;
        __object = new Short(value);
        __uninitialized = false;    	
    }

    public void NumIdentif(short discriminator, short value) {
        if (discriminator != 23041
            && discriminator != 23042
            && discriminator != 23169
            && discriminator != 23170)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = new Short(value);
        __uninitialized = false;
    }
    
    
    //
    // NumCasier
    //
    
    public short NumCasier()
    {
    	if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // NumCasier mixes labels from two ranges, 23043 and 23171 alongside 8449 and 8450, so
        // numeric closeness says nothing about which member is live.
        if (__discriminator != 23043
            && __discriminator != 23171
            && __discriminator != 8449
            && __discriminator != 8450){
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((Short) __object).shortValue();    	
    }
    
    public void NumCasier(short value){
    	__discriminator = 23043;
        __object = new Short(value);
        __uninitialized = false;    	
    }

    /**
     * Validates against the same four labels as the getter before writing, so a bad label leaves
     * the prior value intact.
     */
    public void NumCasier(short discriminator, short value) {
        if (discriminator != 23043
            && discriminator != 23171
            && discriminator != 8449
            && discriminator != 8450)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = new Short(value);
        __uninitialized = false;
    }
    
    //
    // Detendeur
    //
    
    public String Detendeur()
    {
    	if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Detendeur follows the same two-range pattern as NumCasier, with each label one higher,
        // and holds a String that may be null.
        if (__discriminator != 23044
            && __discriminator != 23172
            && __discriminator != 8451
            && __discriminator != 8452){
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return (String)__object;    	
    }
    
    public void Detendeur(String value){
    	__discriminator = 23044;
        __object = value;
        __uninitialized = false;    	
    }
    
    public void Detendeur(short discriminator, String value) {
        if (discriminator != 23044
            && discriminator != 23172
            && discriminator != 8451
            && discriminator != 8452)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = value;
        __uninitialized = false;
    }

	/* WrongTariffId
	 */
	
	public String WrongTariffId() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Single-label String member; 8236 is also excluded explicitly from the default branch.
        if (__discriminator != 8236)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (String)__object;
	}
	
    public void WrongTariffId(String value) {
        __discriminator = 8236;
        __object = value;
        __uninitialized = false;
    } 
	
    
	/* version_TOS
	 */
	
	public String version_TOS() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != 8237)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (String)__object;
	}
	
    public void version_TOS(String value) {
        __discriminator = 8237;
        __object = value;
        __uninitialized = false;
    } 
    
    
    public String RfId_CashBox_Coin_Begin() {
        // Both conditions share one throw; the uninitialized test comes first and short-circuits,
        // so the label is never compared on an empty union.
        if (__uninitialized || __discriminator != 8238)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (String)__object;
    }

    /**
     * Single fixed label, so no label-choosing setter exists for this or the next three RfId
     * members, which use 8239, 8240 and 8241.
     */
    public void RfId_CashBox_Coin_Begin(String value) {
        __discriminator = 8238;
        __object = value;
        __uninitialized = false;
    }

    public String RfId_CashBox_Bna_Begin() {
        if (__uninitialized || __discriminator != 8239)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (String)__object;
    }

    public void RfId_CashBox_Bna_Begin(String value) {
        __discriminator = 8239;
        __object = value;
        __uninitialized = false;
    }

    public String RfId_CashBox_Coin_End() {
        if (__uninitialized || __discriminator != 8240)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (String)__object;
    }

    public void RfId_CashBox_Coin_End(String value) {
        __discriminator = 8240;
        __object = value;
        __uninitialized = false;
    }

    public String RfId_CashBox_Bna_End() {
        if (__uninitialized || __discriminator != 8241)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (String)__object;
    }

    public void RfId_CashBox_Bna_End(String value) {
        __discriminator = 8241;
        __object = value;
        __uninitialized = false;
    }

    //
    // SimpleAlarm (branche par defaut : tout discriminant absent des branches ci-dessus)
    //
    
    public short SimpleAlarm() {
        // Returning the default member requires a set union, like every other getter.
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // The default branch is whatever no named member claims: every explicit label is excluded,
        // and the range test removes 8238 to 8241 in one step. For example 8195 passes every
        // comparison and returns the stored Short, while 8207 fails and throws.
        if (__discriminator != 8193
         && __discriminator != 8230
         && __discriminator != 8231
         && __discriminator != 8194
         && __discriminator != 8196
         && __discriminator != 8197
         && __discriminator != 8198
         && __discriminator != 8199
         && __discriminator != 8215
         && __discriminator != 8200
         && __discriminator != 8201
         && __discriminator != 8207
         && __discriminator != 8211
         && __discriminator != 8204
         && __discriminator != 8203
         && __discriminator != 8206
         && __discriminator != 8212
         && __discriminator != 8213
         && __discriminator != 8214
         && __discriminator != 8235
         && __discriminator != 8232
         && __discriminator != 8233
         && __discriminator != 8234
         && __discriminator != 8448
         && __discriminator != 23040
         && __discriminator != 23168
         && __discriminator != 23041
         && __discriminator != 23042
         && __discriminator != 23169
         && __discriminator != 23170
         && __discriminator != 23043
         && __discriminator != 23171
         && __discriminator != 8449
         && __discriminator != 8450
         && __discriminator != 23044
         && __discriminator != 23172
		 && __discriminator != 8451
		 && __discriminator != 8452
		 && __discriminator != 8236
		 && __discriminator != 8237
		 && (__discriminator < 8238 || __discriminator > 8241)){
            // The value must have been boxed as a Short; both SimpleAlarm setters ensure this.
            return ((Short) __object).shortValue();
        }
        throw new org.omg.CORBA.BAD_OPERATION();

    }

    /**
     * Writes label 0, which none of the named members uses and which therefore reads back through
     * the default branch.
     */
    public void SimpleAlarm(short value) {
        __discriminator = 0;
        __object = new Short(value);
        __uninitialized = false;
    }

    /**
     * Accepts only labels that none of the named members claims, using the same list as the
     * getter, so a value stored here can always be read back by SimpleAlarm.
     */
    public void SimpleAlarm(short discriminator, short value) {
        if (discriminator != 8193
         && discriminator != 8230
         && discriminator != 8231
         && discriminator != 8194
         && discriminator != 8196
         && discriminator != 8197
         && discriminator != 8198
         && discriminator != 8199
         && discriminator != 8215
         && discriminator != 8200
         && discriminator != 8201
         && discriminator != 8207
         && discriminator != 8211
         && discriminator != 8204
         && discriminator != 8203
         && discriminator != 8206
         && discriminator != 8212
         && discriminator != 8213
         && discriminator != 8214
         && discriminator != 8235
         && discriminator != 8232
         && discriminator != 8233
         && discriminator != 8234
         && discriminator != 8448
         && discriminator != 23040
         && discriminator != 23168
         && discriminator != 23041
         && discriminator != 23042
         && discriminator != 23169
         && discriminator != 23170
         && discriminator != 23043
         && discriminator != 23171
         && discriminator != 8449
         && discriminator != 8450
         && discriminator != 23044
         && discriminator != 23172
		 && discriminator != 8451
		 && discriminator != 8452
		 && discriminator != 8236
		 && discriminator != 8237
		 && (discriminator < 8238 || discriminator > 8241)
		 
		) {
            // Fields change only inside the accepted branch; on a claimed label control skips to
            // the throw with the union untouched.
            __discriminator = discriminator;
            __object = new Short(value);
            __uninitialized = false;
            return;
        }
        throw new org.omg.CORBA.BAD_OPERATION();
    }
    
    @Override
    public String toString(){
		// The output starts with the union keyword, then one line naming the member's type, name
		// and value, then a closing brace.
		StringBuffer _ret = new StringBuffer("union AlarmData_t {");
	    // Calling discriminator() instead of reading the field makes toString throw BAD_OPERATION
	    // on an empty union, and each case calls the matching getter, whose label check always
	    // passes here.
	    switch (discriminator()){
	    case 8193:
	    case 8230:
	    case 8231:
	        _ret.append("\nshort AgentCode=");
	        _ret.append(AgentCode());
	        break;
	    case 8194:
	    case 8196:
	    case 8197:
	    case 8198:
	    case 8199:
	    case 8215:
	        _ret.append("\nshort CollectNum=");
	        _ret.append(CollectNum());
	        break;
	    case 8200:
	    case 8201:
	        _ret.append("\nbyte NbSpacePayed=");
	        _ret.append(NbSpacePayed());
	        break;
	    case 8204:
	    case 8203:
	    case 8206:
	        _ret.append("\nshort NbValidTicket=");
	        _ret.append(NbValidTicket());
	        break;
	    case 8207:
	        _ret.append("\nshort TarifId=");
	        _ret.append(TarifId());
	        break;
	    case 8211:
	        _ret.append("\nshort FreeTimeId=");
	        _ret.append(FreeTimeId());
	        break;
	    case 8212:
	        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage.AttackCfg_t AttackCfg=");
	        _ret.append(AttackCfg());
	        break;
	    case 8213:
	        _ret.append("\nbyte Sensibility=");
	        _ret.append(Sensibility());
	        break;
	    case 8214:
	    case 8235:
	        _ret.append("\nshort CardNumber=");
	        _ret.append(CardNumber());
	        break;
		case 8236:
			_ret.append("\njava.lang.String WrongTariffId=");
			// A non-null String is wrapped in double quotes; a null one is appended as the bare
			// text null. The getter runs twice, which is harmless because it only reads fields.
			_ret.append(WrongTariffId()!=null?'\"' + WrongTariffId()  + '\"':null);
			break; 	     
		case 8237:
			_ret.append("\njava.lang.String version_TOS=");
			_ret.append(version_TOS()!=null?'\"' + version_TOS()  + '\"':null);
			break; 	     
		case 8238:
			_ret.append("\njava.lang.String RfId_CashBox_Coin_Begin=");
			_ret.append(RfId_CashBox_Coin_Begin()!=null?'\"' + RfId_CashBox_Coin_Begin()  + '\"':null);
			break;
		case 8239:
			_ret.append("\njava.lang.String RfId_CashBox_Bna_Begin=");
			_ret.append(RfId_CashBox_Bna_Begin()!=null?'\"' + RfId_CashBox_Bna_Begin()  + '\"':null);
			break;
		case 8240:
			_ret.append("\njava.lang.String RfId_CashBox_Coin_End=");
			_ret.append(RfId_CashBox_Coin_End()!=null?'\"' + RfId_CashBox_Coin_End()  + '\"':null);
			break;
		case 8241:
			_ret.append("\njava.lang.String RfId_CashBox_Bna_End=");
			_ret.append(RfId_CashBox_Bna_End()!=null?'\"' + RfId_CashBox_Bna_End()  + '\"':null);
			break;
	    case 8232:
	    case 8233:
	    case 8234:
	        _ret.append("\njava.lang.String KeySerialNumber=");
	        _ret.append(KeySerialNumber()!=null?'\"' + KeySerialNumber()  + '\"':null);
	        break;
	    case 8448:
	        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage.TG_StockProduct_t TG_StockProduct=");
	        _ret.append(TG_StockProduct());
	        break;            
	    case 23040:
	    case 23168:
	        _ret.append("\nbyte Product=");
	        _ret.append(Product());
	        break;
	    case 23041:
	    case 23042:
	    case 23169:
	    case 23170:
	        _ret.append("\nshort NumIdentif=");
	        _ret.append(NumIdentif());
	        break;            
	    case 23043:
	    case 23171:
	    case 8449:
	    case 8450:
	        _ret.append("\nshort NumCasier=");
	        _ret.append(NumCasier());
	        break;            
	    case 23044:
	    case 23172:
	    case 8451:
	    case 8452:
	        _ret.append("\njava.lang.String Detendeur=");
	        _ret.append(Detendeur()!=null?'\"' + Detendeur()  + '\"':null);
	        break;            
	    // Reached for every label not named in a case above, matching the set the SimpleAlarm
	    // getter accepts, so this call never throws.
	    default: // SimpleAlarm
	        _ret.append("\nshort SimpleAlarm=");
	        _ret.append(SimpleAlarm());
	    }
	    
	    _ret.append("\n}");
	    return _ret.toString();
    }
	
     @Override
    public boolean equals(Object o){
    	// Identity check first; it also makes an empty union equal to itself.
    	if (this == o) {
			return(true);
		}
		if (o == null) {
			return(false);
		}
		// Only another AlarmData_t can match; subclasses cannot exist because the class is final.
		if(o instanceof AlarmData_t){
			AlarmData_t obj = (AlarmData_t)o;
			// Labels must match exactly, so AgentCode 5 under 8193 is not equal to AgentCode 5
			// under 8230, even though both read back the same value.
			boolean res = (__discriminator == obj.__discriminator);
			if(!res)
			    return false;
			// Payloads compare by identity, then by equals; two null payloads count as equal, so
			// two fresh unions, both holding label 0 and null, are equal.
			res = ((__object==obj.__object) || (__object!=null && obj.__object!=null && __object.equals(obj.__object)));
			return res;
		}else {
			return(false);
		}
    }
     
     @Override
     public int hashCode() {             
         // A constant hash keeps the equals contract, since equal unions always share a hash code,
         // at the price of every instance landing in the same hash bucket.
         return 0;
     }
}
