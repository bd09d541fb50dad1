/*
 * Checks CoinNoteCollectModuleCodec against the fixed frame m_coinNoteData in both directions.
 * testToApdu encodes the object built by getTestObject and compares bytes. testToObject decodes
 * the frame and compares its fields with that object, and testCompleteToApduToObject decodes the
 * frame and encodes it again, expecting the same bytes. testCompleteToObjectToApdu fills an object
 * with values from MiscMethods.chooseBetween, encodes and decodes it, and relies on the params
 * class's equals. Each test builds its own codec, and each test that calls toObject first installs
 * an F6IdentityObject with 14 channels and the same bitmap.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.CoinNoteCollectModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.Calendar;

public class CoinCollectCodecTest extends PkfTestCase
{

    /**
     * Expected encoded coin/note collect frame.
     */
    protected static final byte[] m_coinNoteData= new byte[]
    /* 0 */{17,-89,76,0,2,1,0,2,66,-124,0,0,7,-48,0,0,
    /* 16 */0,0,0,0,0,0,0,0,0,0,0,-74,0,2,0,0,
    /* 32 */0,0,0,0,0,0,0,0,0,0,19,-120,0,0,0,0,
    /* 48 */0,0,0,0,0,0,0,0,0,0,0,2,0,0,0,0,
    /* 64 */0,0,0,0,29,76,0,1,0,0,0,0,0,0,0,11,
    /* 80 */0,50,0,21,0,0,0,-115,0,0,0,0,0,0,0,0,
    /* 96 */0,0,0,0,0,0,0,0,0,0};
    /**
     * @param name
     */
    public CoinCollectCodecTest(String name)
    {
        super(name);
    }

    /**
     * Encodes the filled object, feeds the frame straight back into toObject with the same device
     * id, and expects the result to equal the input, so any field that does not survive the round
     * trip fails the assertion.
     */
    public void testCompleteToObjectToApdu()
    {
        // identity arrays
        long[] Amount = new long[CashCollectParams.MAX_USERS]; // because of
        // the
        // amount park
        // also USED
        // FOR THE
        // AMOUNT
        // RELOAD
        int[] nbre = new int[CashCollectParams.MAX_USERS]; // because of
        // the
        // reload
        // number is
        // also USED
        // FOR THE
        // ticket
        // number
        int[] nbrechanel = new int[14];
        CoinNoteCollectModuleCodec codec = new CoinNoteCollectModuleCodec(true);

        // creation of the identity for the test
        F6IdentityObject ident = new F6IdentityObject(null);
        CanalCoinNoteParams cans = new CanalCoinNoteParams();
        CanalCoinNoteParams[] cantab = new CanalCoinNoteParams[14];
        // Builds 14 CanalCoinNoteParams, one new instance per slot so no two slots share an
        // object; 14 is also the length of the channel array given to
        // setUnitValueBillsCoinsPerChanels below.
        for (int i = 0; i < cantab.length; i++)
        {

            cans = new CanalCoinNoteParams();
            cans.setCurrency(PKFCurrency.getInstance("XEU"));
            cans.setNumber(1000 & i);

            cantab[i] = cans;

        }

        // The two other tests that call toObject pass their channel array to setCoinchanels; this
        // test passes it to setBills.
        ident.setBills(cantab);
        ident.setBitmap(new byte[]
        { 3, 4, 31, 2 });

        codec.setIdentityObject(ident);

        // Creation of the add request
        CoinNoteCollectParams inst;
        // The device id values 1, 2, 1 are used for the params, the encoder and the decoder in
        // every test here.
        inst = new CoinNoteCollectParams(new F6DeviceId(1, 2, 1));

        // creation of the header
        CollectHeader e = new CollectHeader();
        Calendar c = Calendar.getInstance();
        // The seconds value 9 is overwritten with 0 two lines down, and milliseconds are cleared,
        // because Calendar.set with date fields keeps the current milliseconds from getInstance;
        // the header date therefore has nothing below a whole minute.
        c.set(2004, 3, 5, 4, 2, 9);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        e.setCollectDate(new Timestamp(c.getTime().getTime()));
        e.setIncNumber(23);
        e.setPayMeanId(6);

        inst.setHeader(e);

        CoinNoteCollectParams inst1 = null;

        // Each scalar field takes a value from chooseBetween with bounds 0 and 65535, the range of
        // an unsigned 16-bit number.
        inst.setAmountFine(MiscMethods.chooseBetween(0, 65535));
        inst.setFineNbre(MiscMethods.chooseBetween(0, 65535));
        inst.setNumberRefund(MiscMethods.chooseBetween(0, 65535));
        inst.setAmountRefund(MiscMethods.chooseBetween(0, 65535));

        for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
        {
            Amount[i] = MiscMethods.chooseBetween(0, 65535);
        }
        inst.setAmountPark(Amount);

        for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
        {
            Amount[i] = MiscMethods.chooseBetween(0, 65535);
        }
        inst.setAmountReload(Amount);

        for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
        {
            nbre[i] = MiscMethods.chooseBetween(0, 65535);
        }
        inst.setReloadNbre(nbre);

        for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
        {
            nbre[i] = MiscMethods.chooseBetween(0, 65535);
        }
        inst.setTicketNbre(nbre);

        for (int i = 0; i < 14; i++)
        {
            nbrechanel[i] = MiscMethods.chooseBetween(0, 65535);
        }
        inst.setUnitValueBillsCoinsPerChanels(nbrechanel);

        // inst1 stays null if either call throws, but fail then ends the test before the
        // comparison runs.
        try
        {
            inst1 = (CoinNoteCollectParams) codec
                    .toObject(codec.toAPDUBuffer(inst, new F6DeviceId(1, 2, 1)), new F6DeviceId(1, 2, 1));
        }
        catch (Exception e1)
        {
            fail("toObject exception : " + e1.getMessage());
        }

        // Goes through CoinNoteCollectParams.equals, so the result depends on which fields that
        // method compares.
        assertEquals("toObject test not true", inst, inst1);
    }

    /**
     * Test the "toAPDUBuffer" method
     */
    public void testToApdu()
    {

        // Codec init
        CoinNoteCollectModuleCodec codec = new CoinNoteCollectModuleCodec(true);
        // buffer declaration
        ProtocolBuffer cas = null;
        try
        {
            cas = codec.toAPDUBuffer(getTestObject(), new F6DeviceId(1, 2, 1));
        }
        catch (Exception e)
        {
            fail(e.getMessage());
        }

        // The loop is bounded by the encoded length, so it compares only as many expected bytes as
        // the encoder produced, and an encoding longer than m_coinNoteData would end in
        // ArrayIndexOutOfBoundsException.
        for (int j = 0; j < cas.getBytes().length; j++)

        {
            assertEquals("Byte " + j + " incorrect", m_coinNoteData[j], cas.getBytes()[j]);
        }

    }

    /**
     * Builds the object that the tests match against m_coinNoteData. Each multi-byte value is read
     * from a copy of its slice of the frame through MiscMethods.getIntFromBytes, given the slice
     * length (4 for amounts, 2 for counts), so the expected values stay tied to the frame bytes.
     */
    private CoinNoteCollectParams getTestObject()
    {
        CoinNoteCollectParams inst = new CoinNoteCollectParams(new F6DeviceId(1, 2, 1));
        int[] nbrechanel = new int[14];
        byte[] collectDateBytes =
        { 17, -89, 76 };
        // Wraps the three date bytes in a ProtocolBuffer so readUBytesTimestampFRIB can read them
        // as a Timestamp; the count 3 passed below matches the slice length.
        ProtocolBuffer b = new ProtocolBuffer("");
        b.initUp(collectDateBytes);
        CollectHeader e = new CollectHeader();

        e.setCollectDate(TimeShiftContext.readUBytesTimestampFRIB(null, b, 3));
        e.setIncNumber(2);
        e.setPayMeanId(1);
        inst.setHeader(e);
        // The arrays here hold 5 entries. Only the first two park amounts and ticket counts and
        // the second reload amount and reload count are non-zero.
        long[] amtpark = new long[5];
        byte[] amountParkBytes0 =
        { 0, 2, 66, -124 };
        amtpark[0] = MiscMethods.getIntFromBytes(amountParkBytes0, 4);
        byte[] amountParkBytes1 =
        { 0, 0, 7, -48 };
        amtpark[1] = MiscMethods.getIntFromBytes(amountParkBytes1, 4);
        amtpark[2] = 0;
        amtpark[3] = 0;
        amtpark[4] = 0;
        inst.setAmountPark(amtpark);
        int[] nbr = new int[5];
        byte[] ticketBytes0 =
        { 0, -74 };
        nbr[0] = MiscMethods.getIntFromBytes(ticketBytes0, 2);
        byte[] ticketBytes1 =
        { 0, 2 };
        nbr[1] = MiscMethods.getIntFromBytes(ticketBytes1, 2);
        nbr[2] = 0;
        nbr[3] = 0;
        nbr[4] = 0;
        inst.setTicketNbre(nbr);
        long[] amtrech = new long[5];
        amtrech[0] = 0;
        byte[] amountReloadBytes1 =
        { 0, 0, 19, -120 };
        amtrech[1] = MiscMethods.getIntFromBytes(amountReloadBytes1, 4);
        amtrech[2] = 0;
        amtrech[3] = 0;
        amtrech[4] = 0;
        inst.setAmountReload(amtrech);
        int[] nbrrech = new int[5];
        nbrrech[0] = 0;
        byte[] reloadBytes1 =
        { 0, 2 };
        nbrrech[1] = MiscMethods.getIntFromBytes(reloadBytes1, 2);
        nbrrech[2] = 0;
        nbrrech[3] = 0;
        nbrrech[4] = 0;
        inst.setReloadNbre(nbrrech);
        byte[] amountFineBytes =
        { 0, 0, 29, 76 };
        inst.setAmountFine(MiscMethods.getIntFromBytes(amountFineBytes, 4));
        inst.setFineNbre(1);
        inst.setAmountRefund(0L);
        inst.setNumberRefund(0);

        // Unlike the fields above, the 14 channel values are written as plain numbers, with
        // non-zero values only at indexes 0, 1, 2 and 4.
        nbrechanel[0] = 11;
        nbrechanel[1] = 50;
        nbrechanel[2] = 21;
        nbrechanel[3] = 0;
        nbrechanel[4] = 141;
        nbrechanel[5] = 0;
        nbrechanel[6] = 0;
        nbrechanel[7] = 0;
        nbrechanel[8] = 0;
        nbrechanel[9] = 0;
        nbrechanel[10] = 0;
        nbrechanel[11] = 0;
        nbrechanel[12] = 0;
        nbrechanel[13] = 0;

        inst.setUnitValueBillsCoinsPerChanels(nbrechanel);

        return inst;

    }

    /**
     * Test the toObject method
     */
    public void testToObject()
    {
        // inst declaration
        CoinNoteCollectParams inst;

        // Codec init.
        CoinNoteCollectModuleCodec codec = new CoinNoteCollectModuleCodec(true);

        ProtocolBuffer b = new ProtocolBuffer("");
        b.initUp(m_coinNoteData);

        // On any exception the stack trace is printed and fail ends the test, so inst is not null
        // when the comparisons run.
        inst = null;
        try
        {

            // creation of the identity for the test
            F6IdentityObject ident = new F6IdentityObject(null);
            CanalCoinNoteParams cans = new CanalCoinNoteParams();
            CanalCoinNoteParams[] cantab = new CanalCoinNoteParams[14];
            for (int i = 0; i < cantab.length; i++)
            {

                cans = new CanalCoinNoteParams();
                cans.setCurrency(PKFCurrency.getInstance("XEU"));
                cans.setNumber(1000 & i);

                cantab[i] = cans;
            }

            ident.setCoinchanels(cantab);
            ident.setBitmap(new byte[]
            { 3, 4, 31, 2 });

            codec.setIdentityObject(ident);

            inst = (CoinNoteCollectParams) codec.toObject(b, new F6DeviceId(1, 2, 1));
        }
        catch (Exception a)
        {
            a.printStackTrace();
            fail(a.getMessage());
        }

        // Construction of the object to compare

        CoinNoteCollectParams inst1 = getTestObject();

        assertEquals("AmountFine", inst.getAmountFine(), inst1.getAmountFine());
        assertEquals("Amount refund", inst.getAmountRefund(), inst1.getAmountRefund());

        assertEquals("fine number", inst.getFineNbre(), inst1.getFineNbre());
        // Timestamps are compared as millisecond longs through the delta overload, so values up to
        // 1000 ms apart pass: 60000 against 60999 passes, 60000 against 61001 fails. Neither this
        // test nor getTestObject sets DatePC.
        assertEquals("Date PC", inst.getDatePC().getTime(), inst1.getDatePC().getTime(), 1000L);
        assertEquals("Number refund", inst.getNumberRefund(), inst1.getNumberRefund());

        assertEquals("Collect date", inst.getHeader().getCollectDate().getTime(), inst1.getHeader().getCollectDate()
                .getTime(), 1000L);
        assertEquals("Collect number", inst.getHeader().getIncNumber(), inst1.getHeader().getIncNumber());
        assertEquals("Collect Mean Pay Id", inst.getHeader().getPayMeanId(), inst1.getHeader().getPayMeanId());

        // Each loop runs over the decoded array's length and indexes the expected array at the
        // same position, so a decoded array longer than the expected one throws
        // ArrayIndexOutOfBoundsException instead of failing an assertion.
        for (int i = 0; i < inst.getAmountPark().length; i++)
        {
            assertEquals("Amount park :" + i, inst1.getAmountPark()[i], inst.getAmountPark()[i]);
        }

        for (int i = 0; i < inst.getAmountReload().length; i++)
        {
            assertEquals("Amount reload :" + i, inst1.getAmountReload()[i], inst.getAmountReload()[i]);
        }

        for (int i = 0; i < inst.getUnitValueBillsCoinsPerChanels().length; i++)
        {
            assertEquals("bills chanels :" + i, inst1.getUnitValueBillsCoinsPerChanels()[i], inst
                    .getUnitValueBillsCoinsPerChanels()[i]);
        }

        for (int i = 0; i < inst.getReloadNbre().length; i++)
        {
            assertEquals("Reload Number :" + i, inst1.getReloadNbre()[i], inst.getReloadNbre()[i]);
        }

        for (int i = 0; i < inst.getTicketNbre().length; i++)
        {
            assertEquals("ticket Number :" + i, inst1.getTicketNbre()[i], inst.getTicketNbre()[i]);
        }
    }

    /**
     * Decodes m_coinNoteData and encodes the result again, expecting the new frame to match the
     * fixed frame byte for byte. The identity is set on the codec before toObject, as in
     * testToObject.
     */
    public void testCompleteToApduToObject()
    {

        // Codec init

        CoinNoteCollectModuleCodec codec = new CoinNoteCollectModuleCodec(true);
        // result buffer declaration
        ProtocolBuffer b1 = null;

        // buffer creation
        ProtocolBuffer b = new ProtocolBuffer("");
        b.initUp(m_coinNoteData);
        // creation of the identity for the test
        F6IdentityObject ident = new F6IdentityObject(null);
        CanalCoinNoteParams cans = new CanalCoinNoteParams();
        CanalCoinNoteParams[] cantab = new CanalCoinNoteParams[14];

        for (int i = 0; i < cantab.length; i++)
        {

            cans = new CanalCoinNoteParams();
            cans.setCurrency(PKFCurrency.getInstance("XEU"));
            cans.setNumber(1000 & i);

            cantab[i] = cans;

        }

        ident.setCoinchanels(cantab);
        ident.setBitmap(new byte[]
        { 3, 4, 31, 2 });

        codec.setIdentityObject(ident);

        try
        {
            // Decoding and encoding are chained in one expression, so the decoded object itself is
            // never inspected here; only the re-encoded bytes are checked.
            b1 = codec.toAPDUBuffer(codec.toObject(b, new F6DeviceId(1, 2, 1)), new F6DeviceId(1, 2, 1));
            byte[] resultbyte = b1.getBytes();
            for (int i = 0; i < resultbyte.length; i++)
            {
                assertEquals("Byte " + i + " incorrect", m_coinNoteData[i], resultbyte[i]);
            }
        }
        catch (Exception e1)
        {
            // An assertion failure in the loop above is an Error, not an Exception, so it passes
            // this catch unchanged and keeps its own message.
            fail("toObject exception : " + e1.getMessage());
        }

    }
}
