package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CurrentCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6MaintenanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionIdentifierObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import junit.framework.TestCase;

/**
 * This class is a JUnit 3 unit test for the class com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject.
 */
public class F6SaoObjectTest extends TestCase
{
    F6DeviceId m_deviceId;
    F6SaoObject m_saoObj;

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        // Device identity handed to every object built by reflection, since each tested type has a
        // constructor taking a PkgDeviceId.
        m_deviceId = new F6DeviceId(1, 9, 0);
        m_saoObj = new F6SaoObject(m_deviceId);
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoBillNoteN(CoinNoteCollectParams)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_billnotemodulen() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(CoinNoteCollectParams.class, "setSaoBillNoteN", "getBillnoteModuleN");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoBillNoteN1(CoinNoteCollectParams)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_billnotemodulen1() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(CoinNoteCollectParams.class, "setSaoBillNoteN1", "getBillnoteModuleN1");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoCardXModuleN(CardCollectParams, int)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_cardGroupModuleN() throws Exception {
        // The card group getter must return a non-null array before any setter is called.
        assertNotNull(m_saoObj.getCardGroupModuleN());
        assertThatGetterAndSetterWorksForCardsField(CardCollectParams.class, "setSaoCardXModuleN", "getCardGroupModuleN");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoCardXModuleN1(CardCollectParams, int)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_cardGroupModuleN1() throws Exception {
        // Same precondition as the module N card groups: the array exists before any card setter
        // is called.
        assertNotNull(m_saoObj.getCardGroupModuleN1());
        assertThatGetterAndSetterWorksForCardsField(CardCollectParams.class, "setSaoCardXModuleN1", "getCardGroupModuleN1");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoChequeN(ChequeCollectParams)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_chequeModuleN() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(ChequeCollectParams.class, "setSaoChequeN", "getChequeModuleN");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoChequeN1(ChequeCollectParams)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_chequeModuleN1() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(ChequeCollectParams.class, "setSaoChequeN1", "getChequeModuleN1");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoCoinN(CoinNoteCollectParams)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_coinModuleN() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(CoinNoteCollectParams.class, "setSaoCoinN", "getCoinModuleN");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoCoinN1(CoinNoteCollectParams)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_coinModuleN1() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(CoinNoteCollectParams.class, "setSaoCoinN1", "getCoinModuleN1");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoCurrentModule(CurrentCollectParams)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_current() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(CurrentCollectParams.class, "setSaoCurrentModule", "getCurrent");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setIdentity(F6IdentityObject)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_identity() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(F6IdentityObject.class, "setIdentity", "getIdentity");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoMaintenance(F6MaintenanceObject)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_maintenance() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(F6MaintenanceObject.class, "setSaoMaintenance", "getMaintenance");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoTransaction(F6TransactionsObject)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_transaction() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(F6TransactionsObject.class, "setSaoTransaction", "getTransaction");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoTransactionId(F6TransactionIdentifierObject)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_transactionID() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(F6TransactionIdentifierObject.class, "setSaoTransactionId", "getTransactionIdList");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoTransactionMinute(F6TransactionsObject)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_transactionMinute() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(F6TransactionsObject.class, "setSaoTransactionMinute", "getTransactionMinute");
    }

    /**
     * Assert that the {@link com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject#setSaoFine(F6TransactionsObject)} method works correctly.
     */
    public void testHasGetterAndSetterForFieldM_fine() throws Exception {
        assertThatGetterAndSetterWorksForGivenField(F6TransactionsObject.class, "setSaoFine", "getFine");
    }

    /**
     * Helper method to assert that the given setter method injects the given parameter so that it can be retrieved by the given getter method
     * @param fieldClass the return type of and the parameter type for the setter and getter method
     * @param setMethodName the name for the setter method
     * @param getMethodName the name for the getter method
     * @throws Exception
     */
    private void assertThatGetterAndSetterWorksForGivenField(final Class fieldClass, final String setMethodName, final String getMethodName) throws Exception {
        // inject parameter by using the setter
        final Constructor construct = fieldClass.getConstructor(PkgDeviceId.class);
        final Object obj = construct.newInstance(new Object[] {m_deviceId});
        // getDeclaredMethod matches the exact parameter type, so the setter must be declared on
        // F6SaoObject itself with fieldClass as its parameter type, not a supertype or subtype.
        final Method setm = F6SaoObject.class.getDeclaredMethod(setMethodName, fieldClass);
        setm.invoke(m_saoObj, new Object[] {obj});

        // now assert that the value can be retrieved by using the corresponding getter and that the returned value is the same object as injected before
        Method getm = F6SaoObject.class.getDeclaredMethod(getMethodName);
        // assertEquals relies on equals. Unless the type overrides equals, this checks that the
        // getter returns the very instance that was injected.
        assertEquals(obj, getm.invoke(m_saoObj));
    }

    /**
     * Helper method to assert that the given setter method injects the given parameter so that it can be retrieved at the correct array position by the given getter method
     * @param fieldClass the parameter type for the setter method and the element type of the array returned by the getter method
     * @param setMethodName the name for the setter method
     * @param getMethodName the name for the getter method
     * @throws Exception
     */
    private void assertThatGetterAndSetterWorksForCardsField(final Class fieldClass, final String setMethodName, final String getMethodName) throws Exception {
        // set up an identity object with eight card groups
        final F6IdentityObject ident = new F6IdentityObject(m_deviceId);
        // Eight card groups with ids 1 to 8 and names CARD0 to CARD7. The array size sets how many
        // positions the card setter is exercised for.
        final CardGroup[] cg = new CardGroup[8];
        final Object[] obj = new Object[8];
        for (int i = 0; i < 8; i++) {
            cg[i] = new CardGroup(i+1, "CARD" + i);
        }
        ident.setCardgroup(cg);
        // now inject the parameters by using the setter for each position in the array, setting the identity object before each injection
        for (int i = 0; i < 8; i++) {
            // The identity holding the card groups is set again before every indexed injection, so
            // each setter call sees the same eight groups.
            m_saoObj.setIdentity(ident);
            final Constructor construct = fieldClass.getConstructor(PkgDeviceId.class);
            obj[i] = construct.newInstance(new Object[] {m_deviceId});
            // Card setters take the value plus an int position, so the lookup names both parameter
            // types. A primitive int is matched through int.class.
            final Method setm = F6SaoObject.class.getDeclaredMethod(setMethodName, fieldClass, int.class);
            // The position is boxed to Integer for reflective invocation and unboxed to match the
            // int parameter.
            setm.invoke(m_saoObj, new Object[] {obj[i], Integer.valueOf(i)});
        }
        // now assert that the values can be retrieved by using the corresponding getter and that the returned value is the same object as injected before
        Method getm = F6SaoObject.class.getDeclaredMethod(getMethodName);
        // The getter is expected to return an array whose element i is the object injected at
        // position i.
        Object[] result = (Object[])getm.invoke(m_saoObj);
        // The result must have exactly eight entries, one per card group, with no extra slots.
        assertEquals(obj.length, result.length);
        for (int i = 0; i < 8; i++) {
            // The cast throws ClassCastException if an element is not of the field type, which
            // makes the test fail on a wrongly typed entry.
            assertEquals(obj[i], fieldClass.cast(result[i]));
        }
    }
}
