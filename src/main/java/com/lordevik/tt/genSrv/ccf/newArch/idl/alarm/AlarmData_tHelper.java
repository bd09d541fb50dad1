/*
 * Marshals the AlarmData_t IDL union, tagged by a short discriminator, to and from CORBA streams
 * and Any values, and builds its TypeCode. read takes the discriminator first and then decodes the
 * one member that label selects. write emits the value's discriminator and then that same member,
 * so the label groups in the two switches must stay identical. insert and extract wrap read and
 * write around an Any, with insert also stamping the Any with the TypeCode from type(), which is
 * built once and cached in a static field shared by all callers. Nested struct members are handed
 * to the AttackCfg_t and TG_StockProduct_t helpers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage.AttackCfg_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage.AttackCfg_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage.TG_StockProduct_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage.TG_StockProduct_tHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class AlarmData_tHelper
{
	/**
	 * Repository ID of the union. It names the TypeCode built in type(), it is what id() returns,
	 * and it is the string passed to create_recursive_tc when type() is re-entered during
	 * construction.
	 */
	private static String  _id = "IDL:alarm/AlarmData_t:1.0";

	/**
	 * Stores a union in an Any: the value is marshaled into a stream the Any itself created, then
	 * loaded back with read_value so the Any holds it under this helper's TypeCode.
	 */
	public static void insert(Any a, AlarmData_t that)
	{
		OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		// read_value pairs the bytes just written with the TypeCode; both must describe the same
		// union layout, or the Any would decode the members incorrectly.
		a.read_value(out.create_input_stream(), type());
	}

	/**
	 * Decodes the union from the Any's stream through read. The Any's TypeCode is not compared
	 * with type() first, so the Any must already hold an AlarmData_t.
	 */
	public static AlarmData_t extract(/* in */ Any a)
	{
		return read(a.create_input_stream());
	}

	/**
	 * Cached union TypeCode, null until type() finishes building it; every later call returns this
	 * same object.
	 */
	private static TypeCode __typeCode = null;
	/**
	 * Set while type() is building the TypeCode, so a nested helper that calls back into type()
	 * during construction gets a recursive TypeCode instead of starting the build again.
	 */
	private static boolean __active = false;
	/**
	 * Lazily builds the union TypeCode from a short discriminator plus 45 UnionMember entries, one
	 * per case label. A member reachable by several labels appears once per label, each time with
	 * the same name and member TypeCode.
	 */
	public static synchronized TypeCode type()
	{
		// The method is synchronized on the helper class and also locks TypeCode.class inside, so
		// the null check is repeated once that second lock is held.
		if (__typeCode == null)
		{
			synchronized (TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						// Reached on re-entry by the same thread while __active is set, since
						// other threads are blocked by the synchronized method. The recursive
						// TypeCode refers back to _id and is not cached.
						return ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					// The discriminator is declared tk_short, matching the read_short and
					// write_short calls on the discriminator in read and write.
					TypeCode _disTc = ORB.init().get_primitive_tc(TCKind.tk_short);
					// Size 45 must equal the number of case labels below, counting the default
					// entry at index 44; an unfilled slot would leave a null member in the array
					// passed to create_union_tc.
					UnionMember[] _members = new UnionMember[45];

					// Each entry follows one pattern: an Any carrying the label as a short, the
					// member's own TypeCode, and the member name. AgentCode is listed three times,
					// for labels 8193, 8230 and 8231, each with a tk_short member type.
					Any _anyAgentCode20000 = ORB.init().create_any();
					_anyAgentCode20000.insert_short((short)8193);
					TypeCode _AgentCode20000 = ORB.init().get_primitive_tc(TCKind.tk_short);
					_members[0] = new UnionMember(
						"AgentCode",
						_anyAgentCode20000,
						_AgentCode20000,
						null
					);

					Any _anyAgentCode20001 = ORB.init().create_any();
					_anyAgentCode20001.insert_short((short)8230);
					TypeCode _AgentCode20001 = ORB.init().get_primitive_tc(TCKind.tk_short);
					_members[1] = new UnionMember(
						"AgentCode",
						_anyAgentCode20001,
						_AgentCode20001,
						null
					);

					Any _anyAgentCode20002 = ORB.init().create_any();
					_anyAgentCode20002.insert_short((short)8231);
					TypeCode _AgentCode20002 = ORB.init().get_primitive_tc(TCKind.tk_short);
					_members[2] = new UnionMember(
						"AgentCode",
						_anyAgentCode20002,
						_AgentCode20002,
						null
					);

					Any _anyCollectNum20000 = ORB.init().create_any();
					_anyCollectNum20000.insert_short((short)8194);
					// CollectNum is declared tk_ushort, which maps to a Java short. read_ushort
					// and write_ushort move the same 16 bits, so values above 32767 appear
					// negative on the Java side; for example 40000 is held as -25536.
					TypeCode _CollectNum20000 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[3] = new UnionMember(
						"CollectNum",
						_anyCollectNum20000,
						_CollectNum20000,
						null
					);

					Any _anyCollectNum20001 = ORB.init().create_any();
					_anyCollectNum20001.insert_short((short)8196);
					TypeCode _CollectNum20001 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[4] = new UnionMember(
						"CollectNum",
						_anyCollectNum20001,
						_CollectNum20001,
						null
					);

					Any _anyCollectNum20002 = ORB.init().create_any();
					_anyCollectNum20002.insert_short((short)8197);
					TypeCode _CollectNum20002 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[5] = new UnionMember(
						"CollectNum",
						_anyCollectNum20002,
						_CollectNum20002,
						null
					);

					Any _anyCollectNum20003 = ORB.init().create_any();
					_anyCollectNum20003.insert_short((short)8198);
					TypeCode _CollectNum20003 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[6] = new UnionMember(
						"CollectNum",
						_anyCollectNum20003,
						_CollectNum20003,
						null
					);

					Any _anyCollectNum20004 = ORB.init().create_any();
					_anyCollectNum20004.insert_short((short)8199);
					TypeCode _CollectNum20004 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[7] = new UnionMember(
						"CollectNum",
						_anyCollectNum20004,
						_CollectNum20004,
						null
					);

					Any _anyCollectNum20005 = ORB.init().create_any();
					_anyCollectNum20005.insert_short((short)8215);
					TypeCode _CollectNum20005 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[8] = new UnionMember(
						"CollectNum",
						_anyCollectNum20005,
						_CollectNum20005,
						null
					);

					Any _anyNbSpacePayed20000 = ORB.init().create_any();
					_anyNbSpacePayed20000.insert_short((short)8200);
					// tk_octet members such as NbSpacePayed are held as a Java byte and moved with
					// read_octet and write_octet.
					TypeCode _NbSpacePayed20000 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_members[9] = new UnionMember(
						"NbSpacePayed",
						_anyNbSpacePayed20000,
						_NbSpacePayed20000,
						null
					);

					Any _anyNbSpacePayed20001 = ORB.init().create_any();
					_anyNbSpacePayed20001.insert_short((short)8201);
					TypeCode _NbSpacePayed20001 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_members[10] = new UnionMember(
						"NbSpacePayed",
						_anyNbSpacePayed20001,
						_NbSpacePayed20001,
						null
					);

					Any _anyTarifId20000 = ORB.init().create_any();
					_anyTarifId20000.insert_short((short)8207);
					TypeCode _TarifId20000 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[11] = new UnionMember(
						"TarifId",
						_anyTarifId20000,
						_TarifId20000,
						null
					);

					Any _anyFreeTimeId20000 = ORB.init().create_any();
					_anyFreeTimeId20000.insert_short((short)8211);
					TypeCode _FreeTimeId20000 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[12] = new UnionMember(
						"FreeTimeId",
						_anyFreeTimeId20000,
						_FreeTimeId20000,
						null
					);

					Any _anyNbValidTicket20000 = ORB.init().create_any();
					_anyNbValidTicket20000.insert_short((short)8204);
					TypeCode _NbValidTicket20000 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[13] = new UnionMember(
						"NbValidTicket",
						_anyNbValidTicket20000,
						_NbValidTicket20000,
						null
					);

					Any _anyNbValidTicket20001 = ORB.init().create_any();
					_anyNbValidTicket20001.insert_short((short)8203);
					TypeCode _NbValidTicket20001 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[14] = new UnionMember(
						"NbValidTicket",
						_anyNbValidTicket20001,
						_NbValidTicket20001,
						null
					);

					Any _anyNbValidTicket20002 = ORB.init().create_any();
					_anyNbValidTicket20002.insert_short((short)8206);
					TypeCode _NbValidTicket20002 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[15] = new UnionMember(
						"NbValidTicket",
						_anyNbValidTicket20002,
						_NbValidTicket20002,
						null
					);

					Any _anyAttackCfg20000 = ORB.init().create_any();
					_anyAttackCfg20000.insert_short((short)8212);
					// The nested struct TypeCode comes from AttackCfg_tHelper, so building this
					// union also triggers that helper's own TypeCode construction.
					TypeCode _AttackCfg20000 = AttackCfg_tHelper.type();
					_members[16] = new UnionMember(
						"AttackCfg",
						_anyAttackCfg20000,
						_AttackCfg20000,
						null
					);

					Any _anySensibility20000 = ORB.init().create_any();
					_anySensibility20000.insert_short((short)8213);
					TypeCode _Sensibility20000 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_members[17] = new UnionMember(
						"Sensibility",
						_anySensibility20000,
						_Sensibility20000,
						null
					);

					Any _anyCardNumber20000 = ORB.init().create_any();
					_anyCardNumber20000.insert_short((short)8214);
					TypeCode _CardNumber20000 = ORB.init().get_primitive_tc(TCKind.tk_short);
					_members[18] = new UnionMember(
						"CardNumber",
						_anyCardNumber20000,
						_CardNumber20000,
						null
					);

					Any _anyCardNumber20001 = ORB.init().create_any();
					_anyCardNumber20001.insert_short((short)8235);
					TypeCode _CardNumber20001 = ORB.init().get_primitive_tc(TCKind.tk_short);
					_members[19] = new UnionMember(
						"CardNumber",
						_anyCardNumber20001,
						_CardNumber20001,
						null
					);

					Any _anyKeySerialNumber20000 = ORB.init().create_any();
					_anyKeySerialNumber20000.insert_short((short)8232);
					// A bounded string of at most 20 characters; read and write enforce the same
					// bound of 20 with a MARSHAL exception.
					TypeCode _KeySerialNumber20000 = ORB.init().create_string_tc(20);
					_members[20] = new UnionMember(
						"KeySerialNumber",
						_anyKeySerialNumber20000,
						_KeySerialNumber20000,
						null
					);

					Any _anyKeySerialNumber20001 = ORB.init().create_any();
					_anyKeySerialNumber20001.insert_short((short)8233);
					TypeCode _KeySerialNumber20001 = ORB.init().create_string_tc(20);
					_members[21] = new UnionMember(
						"KeySerialNumber",
						_anyKeySerialNumber20001,
						_KeySerialNumber20001,
						null
					);

					Any _anyKeySerialNumber20002 = ORB.init().create_any();
					_anyKeySerialNumber20002.insert_short((short)8234);
					TypeCode _KeySerialNumber20002 = ORB.init().create_string_tc(20);
					_members[22] = new UnionMember(
						"KeySerialNumber",
						_anyKeySerialNumber20002,
						_KeySerialNumber20002,
						null
					);

					Any _anyTG_StockProduct20000 = ORB.init().create_any();
					_anyTG_StockProduct20000.insert_short((short)8448);
					// As with AttackCfg, the TG_StockProduct member type is taken from its own
					// helper, which also marshals that member in read and write.
					TypeCode _TG_StockProduct20000 = TG_StockProduct_tHelper.type();
					_members[23] = new UnionMember(
						"TG_StockProduct",
						_anyTG_StockProduct20000,
						_TG_StockProduct20000,
						null
					);

					Any _anyProduct20000 = ORB.init().create_any();
					_anyProduct20000.insert_short((short)23040);
					TypeCode _Product20000 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_members[24] = new UnionMember(
						"Product",
						_anyProduct20000,
						_Product20000,
						null
					);

					Any _anyProduct20001 = ORB.init().create_any();
					_anyProduct20001.insert_short((short)23168);
					TypeCode _Product20001 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_members[25] = new UnionMember(
						"Product",
						_anyProduct20001,
						_Product20001,
						null
					);

					Any _anyNumIdentif20000 = ORB.init().create_any();
					_anyNumIdentif20000.insert_short((short)23041);
					TypeCode _NumIdentif20000 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[26] = new UnionMember(
						"NumIdentif",
						_anyNumIdentif20000,
						_NumIdentif20000,
						null
					);

					Any _anyNumIdentif20001 = ORB.init().create_any();
					_anyNumIdentif20001.insert_short((short)23042);
					TypeCode _NumIdentif20001 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[27] = new UnionMember(
						"NumIdentif",
						_anyNumIdentif20001,
						_NumIdentif20001,
						null
					);

					Any _anyNumIdentif20002 = ORB.init().create_any();
					_anyNumIdentif20002.insert_short((short)23169);
					TypeCode _NumIdentif20002 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[28] = new UnionMember(
						"NumIdentif",
						_anyNumIdentif20002,
						_NumIdentif20002,
						null
					);

					Any _anyNumIdentif20003 = ORB.init().create_any();
					_anyNumIdentif20003.insert_short((short)23170);
					TypeCode _NumIdentif20003 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[29] = new UnionMember(
						"NumIdentif",
						_anyNumIdentif20003,
						_NumIdentif20003,
						null
					);

					Any _anyNumCasier20000 = ORB.init().create_any();
					_anyNumCasier20000.insert_short((short)23043);
					TypeCode _NumCasier20000 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[30] = new UnionMember(
						"NumCasier",
						_anyNumCasier20000,
						_NumCasier20000,
						null
					);

					Any _anyNumCasier20001 = ORB.init().create_any();
					_anyNumCasier20001.insert_short((short)23171);
					TypeCode _NumCasier20001 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[31] = new UnionMember(
						"NumCasier",
						_anyNumCasier20001,
						_NumCasier20001,
						null
					);

					Any _anyNumCasier20002 = ORB.init().create_any();
					_anyNumCasier20002.insert_short((short)8449);
					TypeCode _NumCasier20002 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[32] = new UnionMember(
						"NumCasier",
						_anyNumCasier20002,
						_NumCasier20002,
						null
					);

					Any _anyNumCasier20003 = ORB.init().create_any();
					_anyNumCasier20003.insert_short((short)8450);
					TypeCode _NumCasier20003 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members[33] = new UnionMember(
						"NumCasier",
						_anyNumCasier20003,
						_NumCasier20003,
						null
					);

					Any _anyDetendeur20000 = ORB.init().create_any();
					_anyDetendeur20000.insert_short((short)23044);
					// Detendeur strings are bounded to 3 characters under all four of its labels,
					// and read and write check that same bound of 3.
					TypeCode _Detendeur20000 = ORB.init().create_string_tc(3);
					_members[34] = new UnionMember(
						"Detendeur",
						_anyDetendeur20000,
						_Detendeur20000,
						null
					);

					Any _anyDetendeur20001 = ORB.init().create_any();
					_anyDetendeur20001.insert_short((short)23172);
					TypeCode _Detendeur20001 = ORB.init().create_string_tc(3);
					_members[35] = new UnionMember(
						"Detendeur",
						_anyDetendeur20001,
						_Detendeur20001,
						null
					);

					Any _anyDetendeur20002 = ORB.init().create_any();
					_anyDetendeur20002.insert_short((short)8451);
					TypeCode _Detendeur20002 = ORB.init().create_string_tc(3);
					_members[36] = new UnionMember(
						"Detendeur",
						_anyDetendeur20002,
						_Detendeur20002,
						null
					);

					Any _anyDetendeur20003 = ORB.init().create_any();
					_anyDetendeur20003.insert_short((short)8452);
					TypeCode _Detendeur20003 = ORB.init().create_string_tc(3);
					_members[37] = new UnionMember(
						"Detendeur",
						_anyDetendeur20003,
						_Detendeur20003,
						null
					);

					Any _anyWrongTariffId20000 = ORB.init().create_any();
					_anyWrongTariffId20000.insert_short((short)8236);
					// The remaining string members carry their own bounds: 15 here, 21 for
					// version_TOS and 30 for the four RfId members. read and write check each with
					// the same number.
					TypeCode _WrongTariffId20000 = ORB.init().create_string_tc(15);
					_members[38] = new UnionMember(
						"WrongTariffId",
						_anyWrongTariffId20000,
						_WrongTariffId20000,
						null
					);

					Any _anyversion_TOS20000 = ORB.init().create_any();
					_anyversion_TOS20000.insert_short((short)8237);
					TypeCode _version_TOS20000 = ORB.init().create_string_tc(21);
					_members[39] = new UnionMember(
						"version_TOS",
						_anyversion_TOS20000,
						_version_TOS20000,
						null
					);

					Any _anyRfId_CashBox_Coin_Begin20000 = ORB.init().create_any();
					_anyRfId_CashBox_Coin_Begin20000.insert_short((short)8238);
					TypeCode _RfId_CashBox_Coin_Begin20000 = ORB.init().create_string_tc(30);
					_members[40] = new UnionMember(
						"RfId_CashBox_Coin_Begin",
						_anyRfId_CashBox_Coin_Begin20000,
						_RfId_CashBox_Coin_Begin20000,
						null
					);

					Any _anyRfId_CashBox_Bna_Begin20000 = ORB.init().create_any();
					_anyRfId_CashBox_Bna_Begin20000.insert_short((short)8239);
					TypeCode _RfId_CashBox_Bna_Begin20000 = ORB.init().create_string_tc(30);
					_members[41] = new UnionMember(
						"RfId_CashBox_Bna_Begin",
						_anyRfId_CashBox_Bna_Begin20000,
						_RfId_CashBox_Bna_Begin20000,
						null
					);

					Any _anyRfId_CashBox_Coin_End20000 = ORB.init().create_any();
					_anyRfId_CashBox_Coin_End20000.insert_short((short)8240);
					TypeCode _RfId_CashBox_Coin_End20000 = ORB.init().create_string_tc(30);
					_members[42] = new UnionMember(
						"RfId_CashBox_Coin_End",
						_anyRfId_CashBox_Coin_End20000,
						_RfId_CashBox_Coin_End20000,
						null
					);

					Any _anyRfId_CashBox_Bna_End20000 = ORB.init().create_any();
					_anyRfId_CashBox_Bna_End20000.insert_short((short)8241);
					TypeCode _RfId_CashBox_Bna_End20000 = ORB.init().create_string_tc(30);
					_members[43] = new UnionMember(
						"RfId_CashBox_Bna_End",
						_anyRfId_CashBox_Bna_End20000,
						_RfId_CashBox_Bna_End20000,
						null
					);

					Any _anySimpleAlarm = ORB.init().create_any();
					// The default member's label is an octet zero rather than a short, which is
					// how a CORBA union TypeCode marks the default case. SimpleAlarm therefore
					// stands for every discriminator not listed above.
					_anySimpleAlarm.insert_octet((byte)0);
					TypeCode _SimpleAlarm = ORB.init().get_primitive_tc(TCKind.tk_short);
					_members[44] = new UnionMember(
						"SimpleAlarm",
						_anySimpleAlarm,
						_SimpleAlarm,
						null
					);

					// Assigning __typeCode here makes every later call skip the whole build at the
					// outer null check.
					__typeCode = ORB.init().create_union_tc(
						_id,
						"AlarmData_t",
						_disTc,
						_members
					);
					// The flag is cleared only after the TypeCode is cached; from then on the
					// non-null __typeCode returns before __active is ever looked at.
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	/**
	 * Returns the repository ID without building the TypeCode.
	 */
	public static String id()
	{
		return _id;
	}

	/**
	 * Decodes one union: the first short picks a case, exactly one member is then read, and any
	 * discriminator outside the listed labels falls to SimpleAlarm. For example, discriminator
	 * 8197 reads one ushort into CollectNum, while discriminator 5 reads one short into
	 * SimpleAlarm.
	 */
	public static AlarmData_t read(InputStream istream)
	{
		// The new union is filled by a single modifier call in the switch, and under the standard
		// IDL mapping that call also sets its discriminator.
		AlarmData_t value = new AlarmData_t();
		// read the discriminator, then the member it selects
		short _dis_ = (short)0;
		_dis_ = istream.read_short();
		switch (_dis_)
		{
			case 8193: // 0x2001
			case 8230: // 0x2026
			case 8231: // 0x2027
				{
					short AgentCode_ = (short)0;
					AgentCode_ = istream.read_short();
					// The two-argument modifier keeps the exact label read, so a value received
					// with 8230 is written back with 8230 rather than another AgentCode label.
					value.AgentCode(_dis_, AgentCode_);
				}
				break;

			case 8194: // 0x2002
			case 8196: // 0x2004
			case 8197: // 0x2005
			case 8198: // 0x2006
			case 8199: // 0x2007
			case 8215: // 0x2017
				{
					short CollectNum_ = (short)0;
					// read_ushort returns a Java short, so a wire value above 32767 is stored
					// negative; write_ushort later emits the same 16 bits unchanged.
					CollectNum_ = istream.read_ushort();
					value.CollectNum(_dis_, CollectNum_);
				}
				break;

			case 8200: // 0x2008
			case 8201: // 0x2009
				{
					byte NbSpacePayed_ = (byte)0;
					NbSpacePayed_ = istream.read_octet();
					value.NbSpacePayed(_dis_, NbSpacePayed_);
				}
				break;

			case 8207: // 0x200f
				{
					short TarifId_ = (short)0;
					TarifId_ = istream.read_ushort();
					// TarifId has a single label, 8207, so the one-argument modifier is enough to
					// fix the discriminator.
					value.TarifId(TarifId_);
				}
				break;

			case 8211: // 0x2013
				{
					short FreeTimeId_ = (short)0;
					FreeTimeId_ = istream.read_ushort();
					value.FreeTimeId(FreeTimeId_);
				}
				break;

			case 8203: // 0x200b
			case 8204: // 0x200c
			case 8206: // 0x200e
				{
					short NbValidTicket_ = (short)0;
					NbValidTicket_ = istream.read_ushort();
					value.NbValidTicket(_dis_, NbValidTicket_);
				}
				break;

			case 8212: // 0x2014
				{
					AttackCfg_t AttackCfg_ = null;
					// The nested struct is decoded by its helper, which reads its fields from the
					// current stream position onward.
					AttackCfg_ = AttackCfg_tHelper.read(istream);
					value.AttackCfg(AttackCfg_);
				}
				break;

			case 8213: // 0x2015
				{
					byte Sensibility_ = (byte)0;
					Sensibility_ = istream.read_octet();
					value.Sensibility(Sensibility_);
				}
				break;

			case 8214: // 0x2016
			case 8235: // 0x202b
				{
					short CardNumber_ = (short)0;
					CardNumber_ = istream.read_short();
					value.CardNumber(_dis_, CardNumber_);
				}
				break;

			case 8232: // 0x2028
			case 8233: // 0x2029
			case 8234: // 0x202a
				{
					String KeySerialNumber_ = "";
					KeySerialNumber_ = istream.read_string();
					// The length check runs after the whole string has been read, so a
					// 21-character value is consumed from the stream and then rejected with
					// MARSHAL, while 20 characters pass.
					if (KeySerialNumber_.length() > 20) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
					value.KeySerialNumber(_dis_, KeySerialNumber_);
				}
				break;

			case 8448: // 0x2100
				{
					TG_StockProduct_t TG_StockProduct_ = null;
					TG_StockProduct_ = TG_StockProduct_tHelper.read(istream);
					value.TG_StockProduct(TG_StockProduct_);
				}
				break;

			case 23040: // 0x5a00
			case 23168: // 0x5a80
				{
					byte Product_ = (byte)0;
					Product_ = istream.read_octet();
					value.Product(_dis_, Product_);
				}
				break;

			case 23041: // 0x5a01
			case 23042: // 0x5a02
			case 23169: // 0x5a81
			case 23170: // 0x5a82
				{
					short NumIdentif_ = (short)0;
					NumIdentif_ = istream.read_ushort();
					value.NumIdentif(_dis_, NumIdentif_);
				}
				break;

			case 23043: // 0x5a03
			case 23171: // 0x5a83
			case 8449: // 0x2101
			case 8450: // 0x2102
				{
					short NumCasier_ = (short)0;
					NumCasier_ = istream.read_ushort();
					value.NumCasier(_dis_, NumCasier_);
				}
				break;

			case 23044: // 0x5a04
			case 23172: // 0x5a84
			case 8451: // 0x2103
			case 8452: // 0x2104
				{
					String Detendeur_ = "";
					Detendeur_ = istream.read_string();
					// The same after-read bound check as the other strings, here at 3 characters
					// for every Detendeur label.
					if (Detendeur_.length() > 3) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
					value.Detendeur(_dis_, Detendeur_);
				}
				break;

			case 8236: // 0x202c
				{
					String WrongTariffId_ = "";
					WrongTariffId_ = istream.read_string();
					if (WrongTariffId_.length() > 15) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
					value.WrongTariffId(WrongTariffId_);
				}
				break;

			case 8237: // 0x202d
				{
					String version_TOS_ = "";
					version_TOS_ = istream.read_string();
					if (version_TOS_.length() > 21) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
					value.version_TOS(version_TOS_);
				}
				break;

			case 8238: // 0x202e
				{
					String RfId_CashBox_Coin_Begin_ = "";
					RfId_CashBox_Coin_Begin_ = istream.read_string();
					if (RfId_CashBox_Coin_Begin_.length() > 30) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
					value.RfId_CashBox_Coin_Begin(RfId_CashBox_Coin_Begin_);
				}
				break;

			case 8239: // 0x202f
				{
					String RfId_CashBox_Bna_Begin_ = "";
					RfId_CashBox_Bna_Begin_ = istream.read_string();
					if (RfId_CashBox_Bna_Begin_.length() > 30) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
					value.RfId_CashBox_Bna_Begin(RfId_CashBox_Bna_Begin_);
				}
				break;

			case 8240: // 0x2030
				{
					String RfId_CashBox_Coin_End_ = "";
					RfId_CashBox_Coin_End_ = istream.read_string();
					if (RfId_CashBox_Coin_End_.length() > 30) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
					value.RfId_CashBox_Coin_End(RfId_CashBox_Coin_End_);
				}
				break;

			case 8241: // 0x2031
				{
					String RfId_CashBox_Bna_End_ = "";
					RfId_CashBox_Bna_End_ = istream.read_string();
					if (RfId_CashBox_Bna_End_.length() > 30) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
					value.RfId_CashBox_Bna_End(RfId_CashBox_Bna_End_);
				}
				break;

			// Any label not matched above, including 0 and negative values, lands here and reads a
			// short into SimpleAlarm, so an unknown discriminator is not itself rejected.
			default:
				{
					short SimpleAlarm_ = (short)0;
					SimpleAlarm_ = istream.read_short();
					value.SimpleAlarm(SimpleAlarm_);
				}
				break;
		}
		return value;
	}

	/**
	 * Encodes the union as the discriminator short followed by the single member that
	 * discriminator selects, mirroring read case for case. The value must already hold the member
	 * its discriminator names.
	 */
	public static void write(OutputStream ostream, AlarmData_t value)
	{
		// The discriminator goes out before any member check, so if a bounded-string check below
		// throws, the stream already holds the discriminator without its member.
		ostream.write_short(value.discriminator());
		switch (value.discriminator())
		{
			case 8193: // 0x2001
			case 8230: // 0x2026
			case 8231: // 0x2027
				// The accessor returns the member for whichever of the three AgentCode labels is
				// set.
				ostream.write_short(value.AgentCode());
				break;

			case 8194: // 0x2002
			case 8196: // 0x2004
			case 8197: // 0x2005
			case 8198: // 0x2006
			case 8199: // 0x2007
			case 8215: // 0x2017
				ostream.write_ushort(value.CollectNum());
				break;

			case 8200: // 0x2008
			case 8201: // 0x2009
				ostream.write_octet(value.NbSpacePayed());
				break;

			case 8207: // 0x200f
				ostream.write_ushort(value.TarifId());
				break;

			case 8211: // 0x2013
				ostream.write_ushort(value.FreeTimeId());
				break;

			case 8203: // 0x200b
			case 8204: // 0x200c
			case 8206: // 0x200e
				ostream.write_ushort(value.NbValidTicket());
				break;

			case 8212: // 0x2014
				AttackCfg_tHelper.write(ostream, value.AttackCfg());
				break;

			case 8213: // 0x2015
				ostream.write_octet(value.Sensibility());
				break;

			case 8214: // 0x2016
			case 8235: // 0x202b
				ostream.write_short(value.CardNumber());
				break;

			case 8232: // 0x2028
			case 8233: // 0x2029
			case 8234: // 0x202a
				// The length is checked before writing, so an over-long KeySerialNumber, such as
				// 21 characters, raises MARSHAL and nothing is written for the member.
				if (value.KeySerialNumber().length() > 20) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				ostream.write_string(value.KeySerialNumber());
				break;

			case 8448: // 0x2100
				// The nested struct is written by its own helper, matching the
				// TG_StockProduct_tHelper.read call in read.
				TG_StockProduct_tHelper.write(ostream, value.TG_StockProduct());
				break;

			case 23040: // 0x5a00
			case 23168: // 0x5a80
				ostream.write_octet(value.Product());
				break;

			case 23041: // 0x5a01
			case 23042: // 0x5a02
			case 23169: // 0x5a81
			case 23170: // 0x5a82
				ostream.write_ushort(value.NumIdentif());
				break;

			case 23043: // 0x5a03
			case 23171: // 0x5a83
			case 8449: // 0x2101
			case 8450: // 0x2102
				ostream.write_ushort(value.NumCasier());
				break;

			case 23044: // 0x5a04
			case 23172: // 0x5a84
			case 8451: // 0x2103
			case 8452: // 0x2104
				if (value.Detendeur().length() > 3) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				ostream.write_string(value.Detendeur());
				break;

			case 8236: // 0x202c
				if (value.WrongTariffId().length() > 15) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				ostream.write_string(value.WrongTariffId());
				break;

			case 8237: // 0x202d
				if (value.version_TOS().length() > 21) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				ostream.write_string(value.version_TOS());
				break;

			case 8238: // 0x202e
				if (value.RfId_CashBox_Coin_Begin().length() > 30) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				ostream.write_string(value.RfId_CashBox_Coin_Begin());
				break;

			case 8239: // 0x202f
				if (value.RfId_CashBox_Bna_Begin().length() > 30) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				ostream.write_string(value.RfId_CashBox_Bna_Begin());
				break;

			case 8240: // 0x2030
				if (value.RfId_CashBox_Coin_End().length() > 30) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				ostream.write_string(value.RfId_CashBox_Coin_End());
				break;

			case 8241: // 0x2031
				if (value.RfId_CashBox_Bna_End().length() > 30) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				ostream.write_string(value.RfId_CashBox_Bna_End());
				break;

			// Every discriminator without a case of its own writes SimpleAlarm as a short,
			// matching the default branch in read.
			default:
				ostream.write_short(value.SimpleAlarm());
				break;
		}
	}

}
