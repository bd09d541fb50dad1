/*
 * Card_t is a serializable CORBA struct of card settings: scalar byte, int and boolean fields plus
 * primitive and element arrays. Its two constructors only assign fields. toString renders each
 * field in declaration order, and equals compares fields in that same order and stops at the first
 * difference. hashCode is a constant, which keeps it consistent with equals for any contents.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

public final class Card_t
  implements org.omg.CORBA.portable.IDLEntity
{

  /**
   * Pins the serialized class identity; changing it makes Java serialization reject streams
   * written with the old value (InvalidClassException).
   */
  private static final long serialVersionUID = -2799758022172370693L;
/**
 * Leaves every array null, every number 0 and every boolean false, so the arrays must be set
 * before equals is used.
 */
public Card_t () {
    CPR_user = null;
    city_codes = null;
    nb_type_card = (byte) 0;
    CardAccept = null;
    CardType = null;
    card_function = null;
    card_user_priority = (byte) 0;
    balance_consult = (byte) 0;
    card_relay_option = (byte) 0;
    expiry_delay = (byte) 0;
    expiry_user = (byte) 0;
    expiry_delay_pwd = 0;
    print_ano_tick = (byte) 0;
    borne_free_time = 0;
    devise_nationale = (byte) 0;
    CardType_ExpDelay = null;
    CardType_DateAccept = null;
    CardType_DateRefus = null;
    max_button_option = (byte) 0;
    CardExpiry_User = null;
    MaxAmountCard = 0;
    bk_autho_pay_online = false;
    bk_type = (byte) 0;
    Time_Cut_Out = 0;
    accept_MoneoOne_zero = false;
    fidelity_Moneo_expired = false;
  }

  /**
   * Stores each argument as given, so the arrays stay shared with the caller and later changes on
   * either side are visible to both.
   */
  public Card_t (byte[] _CPR_user, short[] _city_codes, byte _nb_type_card, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_ACCEPTANCE[] _CardAccept, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_TYPE[] _CardType, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARDFUNCTION[] _card_function, byte _card_user_priority, byte _balance_consult, byte _card_relay_option, byte _expiry_delay, byte _expiry_user, int _expiry_delay_pwd, byte _print_ano_tick, int _borne_free_time, byte _devise_nationale, byte[] _CardType_ExpDelay, int[] _CardType_DateAccept, int[] _CardType_DateRefus, byte _max_button_option, byte[] _CardExpiry_User, int _MaxAmountCard, boolean _bk_autho_pay_online, byte _bk_type, int _Time_Cut_Out, boolean _accept_MoneoOne_zero, boolean _fidelity_Moneo_expired)
  {
    CPR_user = _CPR_user;
    city_codes = _city_codes;
    nb_type_card = _nb_type_card;
    CardAccept = _CardAccept;
    CardType = _CardType;
    card_function = _card_function;
    card_user_priority = _card_user_priority;
    balance_consult = _balance_consult;
    card_relay_option = _card_relay_option;
    expiry_delay = _expiry_delay;
    expiry_user = _expiry_user;
    expiry_delay_pwd = _expiry_delay_pwd;
    print_ano_tick = _print_ano_tick;
    borne_free_time = _borne_free_time;
    devise_nationale = _devise_nationale;
    CardType_ExpDelay = _CardType_ExpDelay;
    CardType_DateAccept = _CardType_DateAccept;
    CardType_DateRefus = _CardType_DateRefus;
    max_button_option = _max_button_option;
    CardExpiry_User = _CardExpiry_User;
    MaxAmountCard = _MaxAmountCard;
    bk_autho_pay_online = _bk_autho_pay_online;
    bk_type = _bk_type;
    Time_Cut_Out = _Time_Cut_Out;
    accept_MoneoOne_zero = _accept_MoneoOne_zero;
    fidelity_Moneo_expired = _fidelity_Moneo_expired;
  }

  /**
   * Emits one line per field as type, name, "=" and value. For example, CPR_user {1,2,3} gives
   * "byte[] CPR_user={1,2,3},". Byte values widen to int and print in decimal, so a byte of -1
   * prints "-1".
   */
  public String toString() {
    StringBuffer _ret = new StringBuffer("struct Card_t {");
    _ret.append("\nbyte[] CPR_user=");
    _ret.append("{");
    // A null array appends the text "null" after the opening brace and skips the element loop
    // along with its closing brace.
    if (CPR_user == null) {
      _ret.append(CPR_user);
    }
    else {
      // A comma goes between elements only, so an empty array renders as "{}".
      for (int _i0 = 0; _i0 < CPR_user.length; ++_i0) {
        _ret.append(CPR_user[_i0]);
        if (_i0 < CPR_user.length - 1) {
          _ret.append(",");
        }
      }
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\nshort[] city_codes=");
    _ret.append("{");
    if (city_codes == null) {
      _ret.append(city_codes);
    }
    else {
      for (int _i1 = 0; _i1 < city_codes.length; ++_i1) {
        _ret.append(city_codes[_i1]);
        if (_i1 < city_codes.length - 1) {
          _ret.append(",");
        }
      }
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\nbyte nb_type_card=");
    _ret.append(nb_type_card);
    _ret.append(",");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.CARD_ACCEPTANCE[] CardAccept=");
    _ret.append("{");
    if (CardAccept == null) {
      _ret.append(CardAccept);
    }
    else {
      for (int _i2 = 0; _i2 < CardAccept.length; ++_i2) {
        // Element-typed arrays put each element, via its own toString, on a separate line, with a
        // final newline before the closing brace.
        _ret.append("\n");
        _ret.append(CardAccept[_i2]);
        if (_i2 < CardAccept.length - 1) {
          _ret.append(",");
        }
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.CARD_TYPE[] CardType=");
    _ret.append("{");
    if (CardType == null) {
      _ret.append(CardType);
    }
    else {
      for (int _i3 = 0; _i3 < CardType.length; ++_i3) {
        _ret.append("\n");
        _ret.append(CardType[_i3]);
        if (_i3 < CardType.length - 1) {
          _ret.append(",");
        }
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.CARDFUNCTION[] card_function=");
    _ret.append("{");
    if (card_function == null) {
      _ret.append(card_function);
    }
    else {
      for (int _i4 = 0; _i4 < card_function.length; ++_i4) {
        _ret.append("\n");
        _ret.append(card_function[_i4]);
        if (_i4 < card_function.length - 1) {
          _ret.append(",");
        }
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\nbyte card_user_priority=");
    _ret.append(card_user_priority);
    _ret.append(",");
    _ret.append("\nbyte balance_consult=");
    _ret.append(balance_consult);
    _ret.append(",");
    _ret.append("\nbyte card_relay_option=");
    _ret.append(card_relay_option);
    _ret.append(",");
    _ret.append("\nbyte expiry_delay=");
    _ret.append(expiry_delay);
    _ret.append(",");
    _ret.append("\nbyte expiry_user=");
    _ret.append(expiry_user);
    _ret.append(",");
    _ret.append("\nint expiry_delay_pwd=");
    _ret.append(expiry_delay_pwd);
    _ret.append(",");
    _ret.append("\nbyte print_ano_tick=");
    _ret.append(print_ano_tick);
    _ret.append(",");
    _ret.append("\nint borne_free_time=");
    _ret.append(borne_free_time);
    _ret.append(",");
    _ret.append("\nbyte devise_nationale=");
    _ret.append(devise_nationale);
    _ret.append(",");
    _ret.append("\nbyte[] CardType_ExpDelay=");
    _ret.append("{");
    if (CardType_ExpDelay == null) {
      _ret.append(CardType_ExpDelay);
    }
    else {
      for (int _i0 = 0; _i0 < CardType_ExpDelay.length; ++_i0) {
        _ret.append(CardType_ExpDelay[_i0]);
        if (_i0 < CardType_ExpDelay.length - 1) {
          _ret.append(",");
        }
      }
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\nint[] CardType_DateAccept=");
    _ret.append("{");
    if (CardType_DateAccept == null) {
      _ret.append(CardType_DateAccept);
    }
    else {
      for (int _i1 = 0; _i1 < CardType_DateAccept.length; ++_i1) {
        _ret.append(CardType_DateAccept[_i1]);
        if (_i1 < CardType_DateAccept.length - 1) {
          _ret.append(",");
        }
      }
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\nint[] CardType_DateRefus=");
    _ret.append("{");
    if (CardType_DateRefus == null) {
      _ret.append(CardType_DateRefus);
    }
    else {
      for (int _i2 = 0; _i2 < CardType_DateRefus.length; ++_i2) {
        _ret.append(CardType_DateRefus[_i2]);
        if (_i2 < CardType_DateRefus.length - 1) {
          _ret.append(",");
        }
      }
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\nbyte max_button_option=");
    _ret.append(max_button_option);
    _ret.append(",");
    _ret.append("\nbyte[] CardExpiry_User=");
    _ret.append("{");
    if (CardExpiry_User == null) {
      _ret.append(CardExpiry_User);
    }
    else {
      for (int _i3 = 0; _i3 < CardExpiry_User.length; ++_i3) {
        _ret.append(CardExpiry_User[_i3]);
        if (_i3 < CardExpiry_User.length - 1) {
          _ret.append(",");
        }
      }
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\nint MaxAmountCard=");
    _ret.append(MaxAmountCard);
    _ret.append(",");
    _ret.append("\nboolean bk_autho_pay_online=");
    _ret.append(bk_autho_pay_online);
    _ret.append(",");
    _ret.append("\nbyte bk_type=");
    _ret.append(bk_type);
    _ret.append(",");
    _ret.append("\nint Time_Cut_Out=");
    _ret.append(Time_Cut_Out);
    _ret.append(",");
    _ret.append("\nboolean accept_MoneoOne_zero=");
    _ret.append(accept_MoneoOne_zero);
    _ret.append(",");
    _ret.append("\nboolean fidelity_Moneo_expired=");
    _ret.append(fidelity_Moneo_expired);
    // The last field has no trailing comma; the struct closes on its own line.
    _ret.append("\n}");
    return _ret.toString();
  }

  /**
   * Returns false for null or for a non-Card_t object. Otherwise it checks each array's length and
   * then its elements, and each scalar, returning false at the first mismatch. The array lengths
   * are read directly, so every array field on both objects must be non-null or a
   * NullPointerException is thrown.
   */
  public boolean equals(java.lang.Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (o instanceof Card_t) {
      Card_t obj = (Card_t) o;
      boolean res = true;
      // Arrays of different length fail here, before any element is read; for example, lengths 2
      // and 3 return false without comparing elements.
      res = CPR_user.length == obj.CPR_user.length;
      if (res) {
        // The res guard in the loop condition ends the scan at the first differing element.
        for (int _i0 = 0; res && _i0 < CPR_user.length; ++_i0) {
          res = CPR_user[_i0] == obj.CPR_user[_i0];
        }
      }
      if (!res) return false;
      res = city_codes.length == obj.city_codes.length;
      if (res) {
        for (int _i1 = 0; res && _i1 < city_codes.length; ++_i1) {
          res = city_codes[_i1] == obj.city_codes[_i1];
        }
      }
      if (!res) return false;
      res = nb_type_card == obj.nb_type_card;
      if (!res) return false;
      res = CardAccept.length == obj.CardAccept.length;
      if (res) {
        for (int _i2 = 0; res && _i2 < CardAccept.length; ++_i2) {
          // Two elements match if both are null or if this side's element equals the other's. A
          // null here against a non-null element on the other side does not match.
          res = (CardAccept[_i2] == null && obj.CardAccept[_i2] == null) || (CardAccept[_i2] != null && CardAccept[_i2].equals(obj.CardAccept[_i2]));
        }
      }
      if (!res) return false;
      res = CardType.length == obj.CardType.length;
      if (res) {
        for (int _i3 = 0; res && _i3 < CardType.length; ++_i3) {
          res = (CardType[_i3] == null && obj.CardType[_i3] == null) || (CardType[_i3] != null && CardType[_i3].equals(obj.CardType[_i3]));
        }
      }
      if (!res) return false;
      res = card_function.length == obj.card_function.length;
      if (res) {
        for (int _i4 = 0; res && _i4 < card_function.length; ++_i4) {
          res = (card_function[_i4] == null && obj.card_function[_i4] == null) || (card_function[_i4] != null && card_function[_i4].equals(obj.card_function[_i4]));
        }
      }
      if (!res) return false;
      res = card_user_priority == obj.card_user_priority;
      if (!res) return false;
      res = balance_consult == obj.balance_consult;
      if (!res) return false;
      res = card_relay_option == obj.card_relay_option;
      if (!res) return false;
      res = expiry_delay == obj.expiry_delay;
      if (!res) return false;
      res = expiry_user == obj.expiry_user;
      if (!res) return false;
      res = expiry_delay_pwd == obj.expiry_delay_pwd;
      if (!res) return false;
      res = print_ano_tick == obj.print_ano_tick;
      if (!res) return false;
      res = borne_free_time == obj.borne_free_time;
      if (!res) return false;
      res = devise_nationale == obj.devise_nationale;
      if (!res) return false;
      res = CardType_ExpDelay.length == obj.CardType_ExpDelay.length;
      if (res) {
        for (int _i0 = 0; res && _i0 < CardType_ExpDelay.length; ++_i0) {
          res = CardType_ExpDelay[_i0] == obj.CardType_ExpDelay[_i0];
        }
      }
      if (!res) return false;
      res = CardType_DateAccept.length == obj.CardType_DateAccept.length;
      if (res) {
        for (int _i1 = 0; res && _i1 < CardType_DateAccept.length; ++_i1) {
          res = CardType_DateAccept[_i1] == obj.CardType_DateAccept[_i1];
        }
      }
      if (!res) return false;
      res = CardType_DateRefus.length == obj.CardType_DateRefus.length;
      if (res) {
        for (int _i2 = 0; res && _i2 < CardType_DateRefus.length; ++_i2) {
          res = CardType_DateRefus[_i2] == obj.CardType_DateRefus[_i2];
        }
      }
      if (!res) return false;
      res = max_button_option == obj.max_button_option;
      if (!res) return false;
      // Byte arrays are compared by value element by element, not by reference.
      res = CardExpiry_User.length == obj.CardExpiry_User.length;
      if (res) {
        for (int _i3 = 0; res && _i3 < CardExpiry_User.length; ++_i3) {
          res = CardExpiry_User[_i3] == obj.CardExpiry_User[_i3];
        }
      }
      if (!res) return false;
      res = MaxAmountCard == obj.MaxAmountCard;
      if (!res) return false;
      res = bk_autho_pay_online == obj.bk_autho_pay_online;
      if (!res) return false;
      res = bk_type == obj.bk_type;
      if (!res) return false;
      res = Time_Cut_Out == obj.Time_Cut_Out;
      if (!res) return false;
      res = accept_MoneoOne_zero == obj.accept_MoneoOne_zero;
      if (!res) return false;
      res = fidelity_Moneo_expired == obj.fidelity_Moneo_expired;
      // Reaching this line means every earlier field matched, so the result depends only on the
      // last boolean.
      return res;
    }
    return false;
  }

  /**
   * Every instance returns 0, so equal objects always share a hash code; as a result, hashed
   * collections place all Card_t values in a single bucket.
   */
  public int hashCode() {
    return 0;
  }

  /**
   * Public and mutable; the equals, toString and constructor code all read and write them
   * directly.
   */
  public byte[] CPR_user;
  public short[] city_codes;
  public byte nb_type_card;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_ACCEPTANCE[] CardAccept;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_TYPE[] CardType;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARDFUNCTION[] card_function;
  public byte card_user_priority;
  public byte balance_consult;
  public byte card_relay_option;
  public byte expiry_delay;
  public byte expiry_user;
  public int expiry_delay_pwd;
  public byte print_ano_tick;
  public int borne_free_time;
  public byte devise_nationale;
  public byte[] CardType_ExpDelay;
  public int[] CardType_DateAccept;
  public int[] CardType_DateRefus;
  public byte max_button_option;
  public byte[] CardExpiry_User;
  public int MaxAmountCard;
  public boolean bk_autho_pay_online;
  public byte bk_type;
  public int Time_Cut_Out;
  public boolean accept_MoneoOne_zero;
  public boolean fidelity_Moneo_expired;
}
