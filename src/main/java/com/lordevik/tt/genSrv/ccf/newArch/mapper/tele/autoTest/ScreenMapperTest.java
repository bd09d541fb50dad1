/*
 * Exercises ScreenMapper through the inherited TeleMapperTestAbstract harness. Each test
 * hand-builds a screen configuration tree and passes it, together with a named .cdr resource and
 * the device id, to runTestObjToIdlEntitiesToObj. The tree is always linked from the inside out.
 * Screen content (a ScreenDefaultObject, a ScreenTextObject made of ScreenLineObject entries, or a
 * ScreenGraphicObject) goes into a ScreenElementObject by screen slot, elements go into a
 * ScreenLangueObject by language key, and language maps go into a ScreenTypeObject by tariff-user
 * key. That type is set on a ScreenObject, which is finally attached to an F7ConfigObject. The
 * language keys used with ScreenLangueObject.addScreen are the same integers registered through
 * ScreenObject.addLangueCode, and the only state the tests share is the four language-code
 * constants.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenDefaultObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenElementObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenGraphicObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLineObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTextObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTypeObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.ScreenMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Tests on ScreenMapper.
 * @see ScreenMapper
 */
public class ScreenMapperTest extends TeleMapperTestAbstract {

    // Languages
    private static final String codeFr = new String("fr");
    /**
     * Two-letter codes handed to ScreenLangueCodeObject. codeEn is registered by all thirteen
     * tests; codeFr appears only in the tests with Fr in their names, and codeEs and codeIt only
     * in testObjectsUser5EnFrEsIt. Each new String call makes an instance distinct from the
     * literal that is still equal to it under equals.
     */
    private static final String codeEn = new String("en");
    private static final String codeEs = new String("es");
    private static final String codeIt = new String("it");

    /**
     * @param name
     * @throws Exception
     */
    public ScreenMapperTest (String name) throws Exception {
        // Hands the JUnit test name, the IDL identifier string and the mapper class to
        // TeleMapperTestAbstract. The identifier and ScreenMapper.class are fixed for the whole
        // class, so the name is the only thing that differs from one test instance to the next.
        super(name, "IDL:tele/Screen_seq:1.2", ScreenMapper.class);
    }
    /**
     * Test ScreenObject erase. Data: ".../cdr/screenErase.cdr"
     * @throws Exception
     */
    public void testObjectsErase() throws Exception {
        // Every test builds an identical device id from the same three arguments. The one instance
        // is passed to F7ConfigObject, to ScreenObject and to the closing run call, so all three
        // refer to the same device.
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // The first argument is 1 here and in testObjectsSimple, then rises by one per test up to
        // 13 in testObjectsGraphicUser2EnFr. The 2000 and 500 arguments are the same in every
        // test.
        ScreenObject screenObj = new ScreenObject(1, 2000, 500, deviceId);
        ScreenLangueCodeObject langueCode = new ScreenLangueCodeObject(codeEn);
        // Registers language key 1 for the en code. The same key 1 is used further down in
        // screenLangue.addScreen, and that is the link between the element tree and this code.
        screenObj.addLangueCode(1, langueCode);
        // This is the only test whose screen content is a ScreenDefaultObject, built with 0,
        // rather than text lines or a graphic. It is paired with screenErase.cdr.
        ScreenDefaultObject screenDefault = new ScreenDefaultObject(0);
        ScreenElementObject screenElement = new ScreenElementObject();
        // The default screen occupies slot SCREEN_NB_1 and nothing is placed in any other slot, so
        // the element holds exactly one screen.
        screenElement.addScreen(ScreenElementObject.SCREEN_NB_1, screenDefault);
        ScreenLangueObject screenLangue = new ScreenLangueObject();
        screenLangue.addScreen(1, screenElement);
        ScreenTypeObject screenType = new ScreenTypeObject();
        // The chain is closed inner to outer: element under language key 1, language map under
        // SCREEN_TARIF_USER_1. Every later test repeats these links, adding more slots, keys or
        // users.
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue);
        // Every test ends with this same pair of setters (type onto screenObj, then screenObj onto
        // confObj), immediately followed by the run call.
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        // Passes the assembled configuration, the .cdr file that getResourceAsFile finds from a
        // relative path, and the same device id to the inherited harness. The throws Exception
        // clause on each test lets any failure from it propagate to the runner.
        runTestObjToIdlEntitiesToObj(confObj, 
        		getResourceAsFile("../../cdr/screenErase.cdr"), deviceId);    
    }
    /**
     * Test simple ScreenObject 
     * Give one screen in one language (One line only).
     * Data: ".../cdr/screenSimple.cdr"
     * @throws Exception
     */
    public void testObjectsSimple() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // Same setup as the erase test, including the first ScreenObject argument of 1; only the
        // screen content changes, from a default screen to text.
        ScreenObject screenObj = new ScreenObject(1, 2000, 500, deviceId);
        ScreenLangueCodeObject langueCode = new ScreenLangueCodeObject(codeEn);
        screenObj.addLangueCode(1, langueCode);
        // The leading spaces are part of the text value and are passed through unchanged. Several
        // texts in this class are indented this way.
        String text = "   TARIF STANDARD";
        // A ScreenLineObject pairs its text with a display mode constant. This single line uses
        // INVERSE_VIDEO_MODE.
        ScreenLineObject line = new ScreenLineObject(text, ScreenLineObject.INVERSE_VIDEO_MODE);
        // Integer 0 goes with a screen stored at SCREEN_NB_1. Throughout this class, texts added
        // at SCREEN_NB_1 are built with 0 and texts added at SCREEN_NB_2 with 1.
        ScreenTextObject screenText = new ScreenTextObject(Integer.valueOf(0));
        // Only LINE_1 is filled, so this is the one-line variant. The other line slots are simply
        // never added.
        screenText.addLine(ScreenTextObject.LINE_1, line);
        ScreenElementObject screenElement = new ScreenElementObject();
        screenElement.addScreen(ScreenElementObject.SCREEN_NB_1, screenText);
        ScreenLangueObject screenLangue = new ScreenLangueObject();
        screenLangue.addScreen(1, screenElement);
        ScreenTypeObject screenType = new ScreenTypeObject();
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenSimple.cdr"), deviceId);    
    }
    /**
     * Test simple text ScreenObject 
     * Give one screen in one language (Two lines).
     * Data: ".../cdr/screenSimpleText.cdr"
     * @throws Exception
     */
    public void testObjectsSimpleText() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // First argument 2 for the second text case; language and nesting stay identical to
        // testObjectsSimple.
        ScreenObject screenObj = new ScreenObject(2, 2000, 500, deviceId);
        ScreenLangueCodeObject langueCode = new ScreenLangueCodeObject(codeEn);
        screenObj.addLangueCode(1, langueCode);

        String text_Line1 = "   TARIF STANDARD";
        String text_Line6 = "Copyrigth Tollvex 06";

        ScreenLineObject line1 = new ScreenLineObject(text_Line1, ScreenLineObject.INVERSE_VIDEO_MODE);
        ScreenLineObject line6 = new ScreenLineObject(text_Line6, ScreenLineObject.NORMAL_MODE);   
        ScreenTextObject screenText = new ScreenTextObject(Integer.valueOf(0));
        screenText.addLine(ScreenTextObject.LINE_1, line1);
        // LINE_1 and LINE_6 are set and slots 2 to 5 are skipped, which gives a screen with a gap
        // between its first and last line instead of contiguous lines.
        screenText.addLine(ScreenTextObject.LINE_6, line6);
        ScreenElementObject screenElement = new ScreenElementObject();
        screenElement.addScreen(ScreenElementObject.SCREEN_NB_1, screenText);
        ScreenLangueObject screenLangue = new ScreenLangueObject();
        screenLangue.addScreen(1, screenElement);
        ScreenTypeObject screenType = new ScreenTypeObject();
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenSimpleText.cdr"), deviceId);    
    }
    /**
     * Test simple text ScreenObject 
     * Give one screen in one language (One line only) in Utf8.
     * Data: ".../cdr/screenSimpleTextUtf8.cdr"
     * @throws Exception
     */
    public void testObjectsSimpleTextUtf8() throws Exception {
    	
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // First argument 3; as before, a single en language registered under key 1.
        ScreenObject screenObj = new ScreenObject(3, 2000, 500, deviceId);
        ScreenLangueCodeObject langueCode = new ScreenLangueCodeObject(codeEn);
        screenObj.addLangueCode(1, langueCode);

        String text = "de 8h30 \u00e0 19h00";

        // The containers are created outer-first here, but the addScreen calls below still link
        // them inner-first, so the final nesting has the same shape as in the other tests.
        ScreenTypeObject screenType = new ScreenTypeObject();
        ScreenLangueObject screenLangue = new ScreenLangueObject();
        ScreenElementObject screenElement = new ScreenElementObject();
        ScreenTextObject  screenText = new ScreenTextObject(Integer.valueOf(0));
        ScreenLineObject line = new ScreenLineObject(text, ScreenLineObject.INVERSE_VIDEO_MODE);
        screenText.addLine(ScreenTextObject.LINE_1, line);
        // This test passes the literal 1 as the element slot and as the tariff-user key, where the
        // other tests use SCREEN_NB_1 and SCREEN_TARIF_USER_1 by name.
        screenElement.addScreen(1, screenText);
        screenLangue.addScreen(1, screenElement);
        screenType.addScreen(1, screenLangue);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenSimpleTextUtf8.cdr"), deviceId);    
    }
    /**
     * Test double ScreenObject
     * Give two screen in one language (Two lines only).
     * Data: ".../cdr/screenDoubleScreen.cdr"
     * @throws Exception
     */
    public void testObjectsDoubleScreen() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        ScreenObject screenObj = new ScreenObject(4, 2000, 500, deviceId);
        ScreenLangueCodeObject langueCode = new ScreenLangueCodeObject(codeEn);
        screenObj.addLangueCode(1, langueCode);

        // line1 is a single instance that is later added as LINE_1 to both screenText1 and
        // screenText2. The two screens share their header and differ only in LINE_2.
        ScreenLineObject line1   = new ScreenLineObject("   TARIF STANDARD", ScreenLineObject.INVERSE_VIDEO_MODE);
        ScreenLineObject line2_1 = new ScreenLineObject("      Screen 1", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line2_2 = new ScreenLineObject("      Screen 2", ScreenLineObject.NORMAL_MODE);

        // The first screen is built with 0 for slot SCREEN_NB_1 and carries the Screen 1 line at
        // LINE_2.
        ScreenTextObject screenText1 = new ScreenTextObject(Integer.valueOf(0));
        screenText1.addLine(ScreenTextObject.LINE_1, line1);
        screenText1.addLine(ScreenTextObject.LINE_2, line2_1);

        // Integer 1 matches the SCREEN_NB_2 slot this text goes into a few lines below.
        ScreenTextObject screenText2 = new ScreenTextObject(Integer.valueOf(1));
        screenText2.addLine(ScreenTextObject.LINE_1, line1);
        screenText2.addLine(ScreenTextObject.LINE_2, line2_2);
        
        ScreenElementObject screenElement = new ScreenElementObject();
        // Two screens in one element, filling slots SCREEN_NB_1 and SCREEN_NB_2. Both sit under
        // language key 1 and tariff user 1, so this is the smallest case with more than one
        // screen.
        screenElement.addScreen(ScreenElementObject.SCREEN_NB_1, screenText1);
        screenElement.addScreen(ScreenElementObject.SCREEN_NB_2, screenText2);

        ScreenLangueObject screenLangue = new ScreenLangueObject();
        screenLangue.addScreen(1, screenElement);
        ScreenTypeObject screenType = new ScreenTypeObject();
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenDoubleScreen.cdr"), deviceId);    
    }
    /**
     * Test ScreenObject
     * Give one tariff user with 2 screen in one language (up to six lines in each screen).
     * Data: ".../cdr/screenUser1En.cdr"
     * @throws Exception
     */
    public void testObjectsUser1En() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        ScreenObject screenObj = new ScreenObject(5, 2000, 500, deviceId);
        ScreenLangueCodeObject langueCode = new ScreenLangueCodeObject(codeEn);
        screenObj.addLangueCode(1, langueCode);

        ScreenLineObject line1_1 = new ScreenLineObject("   TARIF STANDARD", ScreenLineObject.INVERSE_VIDEO_MODE);
        ScreenLineObject line2_1 = new ScreenLineObject("  2,20E pour 1 heure", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line3_1 = new ScreenLineObject("    de 8:30 a 19h00", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line4_1 = new ScreenLineObject("   Gratuit le samedi", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line5_1 = new ScreenLineObject("       et dimanche", ScreenLineObject.NORMAL_MODE);        
        ScreenLineObject line6_1 = new ScreenLineObject("   Btn ROUGE = Fin", ScreenLineObject.INVERSE_VIDEO_MODE);

        // The second screen's lines are all NORMAL_MODE. No line is built for slot 5, and screen2
        // below adds LINE_1 to LINE_4 and LINE_6 only.
        ScreenLineObject line1_2 = new ScreenLineObject(" Paiements acceptes", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line2_2 = new ScreenLineObject("     Pieces, Billets", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line3_2 = new ScreenLineObject("   Cartes bancaires", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line4_2 = new ScreenLineObject("     Carte Moneo", ScreenLineObject.NORMAL_MODE);        
        ScreenLineObject line6_2 = new ScreenLineObject("Copyrigth Tollvex 06", ScreenLineObject.NORMAL_MODE);

        // screen1 and screen2 are built with 0 and 1, the values that match the SCREEN_NB_1 and
        // SCREEN_NB_2 slots they are given in screenElement.
        ScreenTextObject screen1 = new ScreenTextObject(Integer.valueOf(0));
        screen1.addLine(ScreenTextObject.LINE_1, line1_1);
        screen1.addLine(ScreenTextObject.LINE_2, line2_1);
        screen1.addLine(ScreenTextObject.LINE_3, line3_1);
        screen1.addLine(ScreenTextObject.LINE_4, line4_1);
        screen1.addLine(ScreenTextObject.LINE_5, line5_1);
        screen1.addLine(ScreenTextObject.LINE_6, line6_1);

        ScreenTextObject screen2 = new ScreenTextObject(Integer.valueOf(1));
        screen2.addLine(ScreenTextObject.LINE_1, line1_2);
        screen2.addLine(ScreenTextObject.LINE_2, line2_2);
        screen2.addLine(ScreenTextObject.LINE_3, line3_2);
        screen2.addLine(ScreenTextObject.LINE_4, line4_2);
        // With LINE_5 missing, the second screen holds five lines against six in the first. Both
        // full and gapped screens are therefore covered in a single element.
        screen2.addLine(ScreenTextObject.LINE_6, line6_2);

                 
        ScreenElementObject screenElement = new ScreenElementObject();
        screenElement.addScreen(ScreenElementObject.SCREEN_NB_1, screen1);
        // One element, one language, one user: the tree is 1 × 1 × 2 screens, and each screen
        // carries up to six lines.
        screenElement.addScreen(ScreenElementObject.SCREEN_NB_2, screen2);

        ScreenLangueObject screenLangue = new ScreenLangueObject();
        screenLangue.addScreen(1, screenElement);
        ScreenTypeObject screenType = new ScreenTypeObject();
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenUser1En.cdr"), deviceId);        	

    }
    /**
     * Test ScreenObject
     * Two cases:
     * -> Give one tariff user with 2 screen in en language (four lines in each screen).
     * -> Give one tariff user with 2 screen in fr language (four lines in each screen).
     * Data: ".../cdr/screenUser1EnFr.cdr"
     * @throws Exception
     */
    public void testObjectsUser1EnFr() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // First argument 6. This is the first text test that registers two languages.
        ScreenObject screenObj = new ScreenObject(6, 2000, 500, deviceId);
        screenObj.addLangueCode(1, new ScreenLangueCodeObject(codeEn));
        // Key 1 is en and key 2 is fr. The same two keys are used with screenLangue.addScreen
        // below, so the element under key 2 is the one paired with the fr code.
        screenObj.addLangueCode(2, new ScreenLangueCodeObject(codeFr));
                
        // Line 1: Number OF user
        ScreenLineObject line1_Us1 = new ScreenLineObject("    TARIF USER 1", ScreenLineObject.INVERSE_VIDEO_MODE);

        // Line 3: Number Of Screen in Element
        ScreenLineObject line3_Nb1 = new ScreenLineObject("      SCREEN 1", ScreenLineObject.NORMAL_MODE);
        // Every screen text in this test is assembled from four reusable lines placed at slots 1,
        // 3, 5 and 6. Slots 2 and 4 are never added in any of its screens.
        ScreenLineObject line3_Nb2 = new ScreenLineObject("      SCREEN 2", ScreenLineObject.NORMAL_MODE);

        // Line 5: Language OF screens
        ScreenLineObject line5_En = new ScreenLineObject("     LANGUE EN", ScreenLineObject.NORMAL_MODE);
        // The LANGUE lines are the only content that differs between the en and fr screens.
        // Together with the SCREEN lines, each text spells out the slot and language it is stored
        // under.
        ScreenLineObject line5_Fr = new ScreenLineObject("     LANGUE FR", ScreenLineObject.NORMAL_MODE);

        // Line 6: Empty line
        ScreenLineObject line6_Us1 = new ScreenLineObject("", ScreenLineObject.INVERSE_VIDEO_MODE); 

        // Text 11 = = Line_1 + Line_3_(Nb1) +  Line_5_(En) + Line_6 
        // User1-1-en
        ScreenTextObject screen0 = new ScreenTextObject(Integer.valueOf(0));
        // screen0 and screen2 differ only in their LINE_5 entry, and screen1 and screen3 likewise.
        // The header and the empty inverse LINE_6 instance are shared by all four texts.
        screen0.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen0.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen0.addLine(ScreenTextObject.LINE_5, line5_En);
        screen0.addLine(ScreenTextObject.LINE_6, line6_Us1);
        // Text 12 = = Line_1 + Line_3_(Nb2) +  Line_5_(En) + Line_6 
        // User1-2-en
        ScreenTextObject screen1 = new ScreenTextObject(Integer.valueOf(1));
        screen1.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen1.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen1.addLine(ScreenTextObject.LINE_5, line5_En);
        screen1.addLine(ScreenTextObject.LINE_6, line6_Us1);
        // Text 21 = = Line_1 + Line_3_(Nb1) +  Line_5_(Fr) + Line_6 
        // User1-1-fr
        ScreenTextObject screen2 = new ScreenTextObject(Integer.valueOf(0));
        // screen2 is built with 0, not 2, because it occupies SCREEN_NB_1 of the fr element. The
        // Integer follows the screen slot, not the variable's number.
        screen2.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen2.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen2.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen2.addLine(ScreenTextObject.LINE_6, line6_Us1);
        // Text 22 = = Line_1 + Line_3_(Nb2) +  Line_5_(Fr) + Line_6 
        // User1-2-fr
        ScreenTextObject screen3 = new ScreenTextObject(Integer.valueOf(1));
        screen3.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen3.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen3.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen3.addLine(ScreenTextObject.LINE_6, line6_Us1);    
                
        // screenElement1 takes the two en screens and screenElement2 the two fr screens. Each
        // element fills exactly SCREEN_NB_1 and SCREEN_NB_2.
        ScreenElementObject screenElement1 = new ScreenElementObject();        
        screenElement1.addScreen(ScreenElementObject.SCREEN_NB_1, screen0);
        screenElement1.addScreen(ScreenElementObject.SCREEN_NB_2, screen1);
        ScreenElementObject screenElement2 = new ScreenElementObject();
        screenElement2.addScreen(ScreenElementObject.SCREEN_NB_1, screen2);
        screenElement2.addScreen(ScreenElementObject.SCREEN_NB_2, screen3);
        
        // User 1 in EN language
        ScreenLangueObject screenLangue = new ScreenLangueObject();
        // A single ScreenLangueObject carries both languages for tariff user 1: key 1 points to
        // the en element and, on the next call, key 2 to the fr element.
        screenLangue.addScreen(1, screenElement1);
        // User 1 in FR language
        screenLangue.addScreen(2, screenElement2);

        // Only SCREEN_TARIF_USER_1 is set. That gives 1 user × 2 languages × 2 screens = 4 screen
        // texts, the two cases the Javadoc lists.
        ScreenTypeObject screenType = new ScreenTypeObject();
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenUser1EnFr.cdr"), deviceId);        	
    }
    /**
     * Test ScreenObject
     * Four cases:
     * -> Give two tariff user with 2 screen in one language (up to six lines in each screen).
     * Data: ".../cdr/screenUser2En.cdr"
     * @throws Exception
     */
    public void testObjectsUser2En() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // First argument 7, with a single en language. Both tariff users below therefore use
        // language key 1.
        ScreenObject screenObj = new ScreenObject(7, 2000, 500, deviceId);
        screenObj.addLangueCode(1, new ScreenLangueCodeObject(codeEn));

        // Line 1: Number OF user = user 1 in en, nb_1
        ScreenLineObject line1_Nb1_Us1 = new ScreenLineObject("   TARIF STANDARD", ScreenLineObject.INVERSE_VIDEO_MODE);
        // Line 2: Nb1
        ScreenLineObject line2_Nb1 = new ScreenLineObject("  2,20E pour 1 heure", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line3_Nb1 = new ScreenLineObject("    de 8:30 a 19h00", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line4_Nb1 = new ScreenLineObject("   Gratuit le samedi", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line5_Nb1 = new ScreenLineObject("       et dimanche", ScreenLineObject.NORMAL_MODE);        
        ScreenLineObject line6_Nb1_Us1 = new ScreenLineObject("   Btn ROUGE = Fin", ScreenLineObject.INVERSE_VIDEO_MODE);
        // Line1: Nb2
        ScreenLineObject line1_Nb2 = new ScreenLineObject(" Paiements acceptes", ScreenLineObject.NORMAL_MODE);
        // The second-screen lines are reused unchanged by both users. As in testObjectsUser1En, no
        // LINE_5 is ever added to a second screen.
        ScreenLineObject line2_Nb2 = new ScreenLineObject("     Pieces, Billets", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line3_Nb2 = new ScreenLineObject("   Cartes bancaires", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line4_Nb2 = new ScreenLineObject("     Carte Moneo", ScreenLineObject.NORMAL_MODE);        
        ScreenLineObject line6_Nb2 = new ScreenLineObject("Copyrigth Tollvex 06", ScreenLineObject.NORMAL_MODE);

        // Line 1: Number OF user = user 2 in en, nb_1
        ScreenLineObject line1_Nb1_Us2 = new ScreenLineObject("   TARIF RESIDENT", ScreenLineObject.INVERSE_VIDEO_MODE);
        // Line_6: user 2
        ScreenLineObject line6_Nb1_Us2 = new ScreenLineObject("   Btn VERT = Valide", ScreenLineObject.INVERSE_VIDEO_MODE);
        
        // = = = USER 1 = = =
        // User1-1-en
        ScreenTextObject screen0 = new ScreenTextObject(Integer.valueOf(0));
        // Variable numbering: screen0 and screen1 belong to user 1, screen2 and screen3 to user 2.
        // Even-numbered texts are built with 0 for SCREEN_NB_1 and odd-numbered ones with 1 for
        // SCREEN_NB_2.
        screen0.addLine(ScreenTextObject.LINE_1, line1_Nb1_Us1);
        screen0.addLine(ScreenTextObject.LINE_2, line2_Nb1);
        screen0.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen0.addLine(ScreenTextObject.LINE_4, line4_Nb1);
        screen0.addLine(ScreenTextObject.LINE_5, line5_Nb1);
        screen0.addLine(ScreenTextObject.LINE_6, line6_Nb1_Us1);

        // User1-2-en
        ScreenTextObject screen1 = new ScreenTextObject(Integer.valueOf(1));
        screen1.addLine(ScreenTextObject.LINE_1, line1_Nb2);
        screen1.addLine(ScreenTextObject.LINE_2, line2_Nb2);
        screen1.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen1.addLine(ScreenTextObject.LINE_4, line4_Nb2);
        screen1.addLine(ScreenTextObject.LINE_6, line6_Nb2);

        // User2-1-en
        ScreenTextObject screen2 = new ScreenTextObject(Integer.valueOf(0));
        // screen2 repeats screen0 except for LINE_1 and LINE_6, which take the user-2 header and
        // footer.
        screen2.addLine(ScreenTextObject.LINE_1, line1_Nb1_Us2);
        screen2.addLine(ScreenTextObject.LINE_2, line2_Nb1);
        screen2.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen2.addLine(ScreenTextObject.LINE_4, line4_Nb1);
        screen2.addLine(ScreenTextObject.LINE_5, line5_Nb1);
        screen2.addLine(ScreenTextObject.LINE_6, line6_Nb1_Us2);

        // User 2-2-en
        ScreenTextObject screen3 = new ScreenTextObject(Integer.valueOf(1));
        // screen3 is built from exactly the same line instances as screen1. The two users' second
        // screens therefore differ only in where they are stored.
        screen3.addLine(ScreenTextObject.LINE_1, line1_Nb2);
        screen3.addLine(ScreenTextObject.LINE_2, line2_Nb2);
        screen3.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen3.addLine(ScreenTextObject.LINE_4, line4_Nb2);
        screen3.addLine(ScreenTextObject.LINE_6, line6_Nb2);
        
        // Element: contain 2 screens
        ScreenElementObject screenElement1 = new ScreenElementObject();        
        // Each user gets its own element and, below, its own ScreenLangueObject. The
        // multi-language tests do it the other way round, putting several language keys into one
        // ScreenLangueObject.
        screenElement1.addScreen(ScreenElementObject.SCREEN_NB_1, screen0);
        screenElement1.addScreen(ScreenElementObject.SCREEN_NB_2, screen1);
        ScreenElementObject screenElement2 = new ScreenElementObject();
        screenElement2.addScreen(ScreenElementObject.SCREEN_NB_1, screen2);
        screenElement2.addScreen(ScreenElementObject.SCREEN_NB_2, screen3);
                
        // User 1 in EN language
        ScreenLangueObject screenLangue_Us1 = new ScreenLangueObject();
        screenLangue_Us1.addScreen(1, screenElement1);
        // User 2 in EN language
        ScreenLangueObject screenLangue_Us2 = new ScreenLangueObject();
        // Both language maps use key 1, the only language registered on screenObj.
        screenLangue_Us2.addScreen(1, screenElement2);

        ScreenTypeObject screenType = new ScreenTypeObject();
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue_Us1);
        // Two tariff-user keys on one ScreenTypeObject. That gives 2 users × 1 language × 2
        // screens = 4 texts, the four cases the Javadoc counts.
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_2, screenLangue_Us2);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenUser2En.cdr"), deviceId);        	
    }
    /**
     * Test ScreenObject
     * Ten cases:
     * -> Give 5 tariff user with 2 screen in en language (up to six lines in each screen).
     * Data: ".../cdr/screenUser5En.cdr"
     * @throws Exception
     */
    public void testObjectsUser5En() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // First argument 8. There is one language, key 1 for en, shared by all five users.
        ScreenObject screenObj = new ScreenObject(8, 2000, 500, deviceId);
        screenObj.addLangueCode(1, new ScreenLangueCodeObject(codeEn));

        // Line 1_Nb1: Number OF user = user 1 in en
        ScreenLineObject line1_Nb1_Us1 = new ScreenLineObject("    TARIF USER 1", ScreenLineObject.INVERSE_VIDEO_MODE);
        // Line 2_Nb1
        ScreenLineObject line2_Nb1 = new ScreenLineObject("  2,20E pour 1 heure", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line3_Nb1 = new ScreenLineObject("    de 8:30 a 19h00", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line4_Nb1 = new ScreenLineObject("   Gratuit le samedi", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line5_Nb1 = new ScreenLineObject("       et dimanche", ScreenLineObject.NORMAL_MODE);        
        ScreenLineObject line6_Nb1 = new ScreenLineObject("   Btn ROUGE = Fin", ScreenLineObject.INVERSE_VIDEO_MODE);
        // Line_1_Nb2
        ScreenLineObject line1_Nb2 = new ScreenLineObject(" Paiements acceptes", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line2_Nb2 = new ScreenLineObject("     Pieces, Billets", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line3_Nb2 = new ScreenLineObject("   Cartes bancaires", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line4_Nb2 = new ScreenLineObject("     Carte Moneo", ScreenLineObject.NORMAL_MODE);        
        ScreenLineObject line6_Nb2 = new ScreenLineObject("Copyrigth Tollvex 06", ScreenLineObject.NORMAL_MODE);

        // Headers for users 2 to 5. Apart from these, every line instance is shared by all five
        // users, so the user number shows only in LINE_1 of each user's first screen.
        ScreenLineObject line1_Nb1_Us2 = new ScreenLineObject("    TARIF USER 2", ScreenLineObject.INVERSE_VIDEO_MODE);
        ScreenLineObject line1_Nb1_Us3 = new ScreenLineObject("    TARIF USER 3", ScreenLineObject.INVERSE_VIDEO_MODE);
        ScreenLineObject line1_Nb1_Us4 = new ScreenLineObject("    TARIF USER 4", ScreenLineObject.INVERSE_VIDEO_MODE);
        ScreenLineObject line1_Nb1_Us5 = new ScreenLineObject("    TARIF USER 5", ScreenLineObject.INVERSE_VIDEO_MODE);
                         
        // = = = USER 1 = = =
        // User1-1-en
        ScreenTextObject screen0 = new ScreenTextObject(Integer.valueOf(0));
        // Numbering: screenN belongs to user N/2 + 1 (integer division) and to slot SCREEN_NB_1
        // when N is even, SCREEN_NB_2 when odd. For example, screen6 is user 4, slot 1, built with
        // Integer 0.
        screen0.addLine(ScreenTextObject.LINE_1, line1_Nb1_Us1);
        screen0.addLine(ScreenTextObject.LINE_2, line2_Nb1);
        screen0.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen0.addLine(ScreenTextObject.LINE_4, line4_Nb1);
        screen0.addLine(ScreenTextObject.LINE_5, line5_Nb1);
        screen0.addLine(ScreenTextObject.LINE_6, line6_Nb1);
        // User1-2-en
        ScreenTextObject screen1 = new ScreenTextObject(Integer.valueOf(1));
        // As in the earlier tests, each second screen adds slots 1 to 4 and 6, leaving slot 5 out.
        screen1.addLine(ScreenTextObject.LINE_1, line1_Nb2);
        screen1.addLine(ScreenTextObject.LINE_2, line2_Nb2);
        screen1.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen1.addLine(ScreenTextObject.LINE_4, line4_Nb2);
        screen1.addLine(ScreenTextObject.LINE_6, line6_Nb2);
        // User2-1-en
        ScreenTextObject screen2 = new ScreenTextObject(Integer.valueOf(0));
        // From here on, each user block copies the user-1 pair and changes only the LINE_1 header
        // of the first screen.
        screen2.addLine(ScreenTextObject.LINE_1, line1_Nb1_Us2);
        screen2.addLine(ScreenTextObject.LINE_2, line2_Nb1);
        screen2.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen2.addLine(ScreenTextObject.LINE_4, line4_Nb1);
        screen2.addLine(ScreenTextObject.LINE_5, line5_Nb1);
        screen2.addLine(ScreenTextObject.LINE_6, line6_Nb1);
        // User2-2-en
        ScreenTextObject screen3 = new ScreenTextObject(Integer.valueOf(1));
        screen3.addLine(ScreenTextObject.LINE_1, line1_Nb2);
        screen3.addLine(ScreenTextObject.LINE_2, line2_Nb2);
        screen3.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen3.addLine(ScreenTextObject.LINE_4, line4_Nb2);
        screen3.addLine(ScreenTextObject.LINE_6, line6_Nb2);
        // User3-1-en
        ScreenTextObject screen4 = new ScreenTextObject(Integer.valueOf(0));
        screen4.addLine(ScreenTextObject.LINE_1, line1_Nb1_Us3);
        screen4.addLine(ScreenTextObject.LINE_2, line2_Nb1);
        screen4.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen4.addLine(ScreenTextObject.LINE_4, line4_Nb1);
        screen4.addLine(ScreenTextObject.LINE_5, line5_Nb1);
        screen4.addLine(ScreenTextObject.LINE_6, line6_Nb1);
        // User3-2-en
        ScreenTextObject screen5 = new ScreenTextObject(Integer.valueOf(1));
        screen5.addLine(ScreenTextObject.LINE_1, line1_Nb2);
        screen5.addLine(ScreenTextObject.LINE_2, line2_Nb2);
        screen5.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen5.addLine(ScreenTextObject.LINE_4, line4_Nb2);
        screen5.addLine(ScreenTextObject.LINE_6, line6_Nb2);
        // User4-1-en
        ScreenTextObject screen6 = new ScreenTextObject(Integer.valueOf(0));
        screen6.addLine(ScreenTextObject.LINE_1, line1_Nb1_Us4);
        screen6.addLine(ScreenTextObject.LINE_2, line2_Nb1);
        screen6.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen6.addLine(ScreenTextObject.LINE_4, line4_Nb1);
        screen6.addLine(ScreenTextObject.LINE_5, line5_Nb1);
        screen6.addLine(ScreenTextObject.LINE_6, line6_Nb1);
        // User4-2-en
        ScreenTextObject screen7 = new ScreenTextObject(Integer.valueOf(1));
        screen7.addLine(ScreenTextObject.LINE_1, line1_Nb2);
        screen7.addLine(ScreenTextObject.LINE_2, line2_Nb2);
        screen7.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen7.addLine(ScreenTextObject.LINE_4, line4_Nb2);
        screen7.addLine(ScreenTextObject.LINE_6, line6_Nb2);
        // User5-1-en
        ScreenTextObject screen8 = new ScreenTextObject(Integer.valueOf(0));
        screen8.addLine(ScreenTextObject.LINE_1, line1_Nb1_Us5);
        screen8.addLine(ScreenTextObject.LINE_2, line2_Nb1);
        screen8.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen8.addLine(ScreenTextObject.LINE_4, line4_Nb1);
        screen8.addLine(ScreenTextObject.LINE_5, line5_Nb1);
        screen8.addLine(ScreenTextObject.LINE_6, line6_Nb1);
        // User5-2-en
        ScreenTextObject screen9 = new ScreenTextObject(Integer.valueOf(1));
        screen9.addLine(ScreenTextObject.LINE_1, line1_Nb2);
        screen9.addLine(ScreenTextObject.LINE_2, line2_Nb2);
        screen9.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen9.addLine(ScreenTextObject.LINE_4, line4_Nb2);
        screen9.addLine(ScreenTextObject.LINE_6, line6_Nb2);

        // Element: contain 2 screens / tarif user
        // Element Tarif user 1
        ScreenElementObject screenElement_Us1 = new ScreenElementObject();        
        // Five elements, one per user. Each pairs an even-numbered text at SCREEN_NB_1 with the
        // next odd-numbered one at SCREEN_NB_2; for instance, user 3 gets screen4 and screen5.
        screenElement_Us1.addScreen(ScreenElementObject.SCREEN_NB_1, screen0);
        screenElement_Us1.addScreen(ScreenElementObject.SCREEN_NB_2, screen1);
        // Element Tarif user 2
        ScreenElementObject screenElement_Us2 = new ScreenElementObject();        
        screenElement_Us2.addScreen(ScreenElementObject.SCREEN_NB_1, screen2);
        screenElement_Us2.addScreen(ScreenElementObject.SCREEN_NB_2, screen3);
        // Element Tarif user 3
        ScreenElementObject screenElement_Us3 = new ScreenElementObject();        
        screenElement_Us3.addScreen(ScreenElementObject.SCREEN_NB_1, screen4);
        screenElement_Us3.addScreen(ScreenElementObject.SCREEN_NB_2, screen5);
        // Element Tarif user 4
        ScreenElementObject screenElement_Us4 = new ScreenElementObject();        
        screenElement_Us4.addScreen(ScreenElementObject.SCREEN_NB_1, screen6);
        screenElement_Us4.addScreen(ScreenElementObject.SCREEN_NB_2, screen7);
        // Element Tarif user 5
        ScreenElementObject screenElement_Us5 = new ScreenElementObject();        
        screenElement_Us5.addScreen(ScreenElementObject.SCREEN_NB_1, screen8);
        screenElement_Us5.addScreen(ScreenElementObject.SCREEN_NB_2, screen9);
                
        // User 1 in EN language
        ScreenLangueObject screenLangue_Us1 = new ScreenLangueObject();
        // Each of the five ScreenLangueObject instances maps key 1 to its user's element, matching
        // the single addLangueCode call.
        screenLangue_Us1.addScreen(1, screenElement_Us1);
        // User 2 in EN language
        ScreenLangueObject screenLangue_Us2 = new ScreenLangueObject();
        screenLangue_Us2.addScreen(1, screenElement_Us2);
        // User 3 in EN language
        ScreenLangueObject screenLangue_Us3 = new ScreenLangueObject();
        screenLangue_Us3.addScreen(1, screenElement_Us3);
        // User 4 in EN language
        ScreenLangueObject screenLangue_Us4 = new ScreenLangueObject();
        screenLangue_Us4.addScreen(1, screenElement_Us4);
        // User 5 in EN language
        ScreenLangueObject screenLangue_Us5 = new ScreenLangueObject();
        screenLangue_Us5.addScreen(1, screenElement_Us5);


        ScreenTypeObject screenType = new ScreenTypeObject();
        // 5 users × 1 language × 2 screens = 10 texts, the ten cases of the Javadoc.
        // SCREEN_TARIF_USER_1 through SCREEN_TARIF_USER_5 are all filled.
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue_Us1);
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_2, screenLangue_Us2);
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_3, screenLangue_Us3);
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_4, screenLangue_Us4);
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_5, screenLangue_Us5);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenUser5En.cdr"), deviceId);        	
    }
    /**
     * Test ScreenObject
     * Forty cases:
     * -> Give 5 tariff user with 2 screen in four language (four lines in each screen). 
     * Data: ".../cdr/screenUser5EnFrEsIt.cdr"
     * @throws Exception
     */
    public void testObjectsUser5EnFrEsIt() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // First argument 9; this is the largest tree in the class.
        ScreenObject screenObj = new ScreenObject(9, 2000, 500, deviceId);
        screenObj.addLangueCode(1, new ScreenLangueCodeObject(codeEn));
        screenObj.addLangueCode(2, new ScreenLangueCodeObject(codeFr));
        screenObj.addLangueCode(3, new ScreenLangueCodeObject(codeEs));
        // Four languages: key 1 en, 2 fr, 3 es, 4 it. Every per-user ScreenLangueObject below uses
        // the same four keys in the same order.
        screenObj.addLangueCode(4, new ScreenLangueCodeObject(codeIt));

        // Tarif User
        ScreenLineObject line1_Us1 = new ScreenLineObject("    TARIF USER 1", ScreenLineObject.INVERSE_VIDEO_MODE);
        // One header per tariff user. Each text combines a user header, a SCREEN slot line, a
        // LANGUE line and one shared empty inverse LINE_6, so its lines name the user, slot and
        // language it is stored under.
        ScreenLineObject line1_Us2 = new ScreenLineObject("    TARIF USER 2", ScreenLineObject.INVERSE_VIDEO_MODE);
        ScreenLineObject line1_Us3 = new ScreenLineObject("    TARIF USER 3", ScreenLineObject.INVERSE_VIDEO_MODE);
        ScreenLineObject line1_Us4 = new ScreenLineObject("    TARIF USER 4", ScreenLineObject.INVERSE_VIDEO_MODE);
        ScreenLineObject line1_Us5 = new ScreenLineObject("    TARIF USER 5", ScreenLineObject.INVERSE_VIDEO_MODE);
        // Number OF Screen in Element
        ScreenLineObject line3_Nb1 = new ScreenLineObject("      SCREEN 1", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line3_Nb2 = new ScreenLineObject("      SCREEN 2", ScreenLineObject.NORMAL_MODE);
        // Language OF screens
        ScreenLineObject line5_En = new ScreenLineObject("     LANGUE EN", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line5_Fr = new ScreenLineObject("     LANGUE FR", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line5_Es = new ScreenLineObject("     LANGUE ES", ScreenLineObject.NORMAL_MODE);
        ScreenLineObject line5_It = new ScreenLineObject("     LANGUE IT", ScreenLineObject.NORMAL_MODE);
        // Empty line
        ScreenLineObject line6 = new ScreenLineObject("", ScreenLineObject.INVERSE_VIDEO_MODE);         
                
        // = = = USER 1 = = =
        // Text 11 = = Line_1 + Line_3_(Nb1) +  Line_5_(En) + Line_6 
        // User1-1-en
        ScreenTextObject screen0 = new ScreenTextObject(Integer.valueOf(0));
        // Numbering: screenN = (user-1)*8 + (language key-1)*2 + (slot-1). For example, user 3, es
        // (key 3), slot 2 gives 16 + 4 + 1 = 21, and screen21 below is User3-2-es with line5_Es at
        // LINE_5.
        screen0.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen0.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen0.addLine(ScreenTextObject.LINE_5, line5_En);
        screen0.addLine(ScreenTextObject.LINE_6, line6);
        // Text 12 = = Line_1 + Line_3_(Nb2) +  Line_5_(En) + Line_6 
        // User1-2-en
        ScreenTextObject screen1 = new ScreenTextObject(Integer.valueOf(1));
        screen1.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen1.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen1.addLine(ScreenTextObject.LINE_5, line5_En);
        screen1.addLine(ScreenTextObject.LINE_6, line6);
        // Text 21 = = Line_1 + Line_3_(Nb1) +  Line_5_(Fr) + Line_6 
        // User1-1-fr
        ScreenTextObject screen2 = new ScreenTextObject(Integer.valueOf(0));
        // Inside each user block the pattern alternates: even N takes Integer 0 and line3_Nb1, odd
        // N takes Integer 1 and line3_Nb2, and each pair advances to the next language line.
        screen2.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen2.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen2.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen2.addLine(ScreenTextObject.LINE_6, line6);
        // Text 22 = = Line_1 + Line_3_(Nb2) +  Line_5_(Fr) + Line_6 
        // User1-2-fr
        ScreenTextObject screen3 = new ScreenTextObject(Integer.valueOf(1));
        screen3.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen3.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen3.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen3.addLine(ScreenTextObject.LINE_6, line6);   
        // Text 31 = = Line_1 + Line_3_(Nb1) +  Line_5_(Es) + Line_6 
        // User1-1-es
        ScreenTextObject screen4 = new ScreenTextObject(Integer.valueOf(0));
        screen4.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen4.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen4.addLine(ScreenTextObject.LINE_5, line5_Es);
        screen4.addLine(ScreenTextObject.LINE_6, line6);
        // Text 32 = = Line_1 + Line_3_(Nb2) +  Line_5_(Es) + Line_6 
        // User1-2-es
        ScreenTextObject screen5 = new ScreenTextObject(Integer.valueOf(1));
        screen5.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen5.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen5.addLine(ScreenTextObject.LINE_5, line5_Es);
        screen5.addLine(ScreenTextObject.LINE_6, line6); 

        // Text 41 = = Line_1 + Line_3_(Nb1) +  Line_5_(It) + Line_6 
        // User1-1-IT
        ScreenTextObject screen6 = new ScreenTextObject(Integer.valueOf(0));
        screen6.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen6.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen6.addLine(ScreenTextObject.LINE_5, line5_It);
        screen6.addLine(ScreenTextObject.LINE_6, line6);
        // Text 42 = = Line_1 + Line_3_(Nb2) +  Line_5_(It) + Line_6 
        // User1-2-IT
        ScreenTextObject screen7 = new ScreenTextObject(Integer.valueOf(1));
        screen7.addLine(ScreenTextObject.LINE_1, line1_Us1);
        screen7.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen7.addLine(ScreenTextObject.LINE_5, line5_It);
        screen7.addLine(ScreenTextObject.LINE_6, line6);       
        
        // = = = USER 2 = = =
        // Text 11 = = Line_1 + Line_3_(Nb1) +  Line_5_(En) + Line_6 
        // User2-1-en
        ScreenTextObject screen8 = new ScreenTextObject(Integer.valueOf(0));
        // User 2 block, screen8 to screen15: the same eight texts as user 1, with LINE_1 switched
        // to line1_Us2.
        screen8.addLine(ScreenTextObject.LINE_1, line1_Us2);
        screen8.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen8.addLine(ScreenTextObject.LINE_5, line5_En);
        screen8.addLine(ScreenTextObject.LINE_6, line6);
        // Text 12 = = Line_1 + Line_3_(Nb2) +  Line_5_(En) + Line_6 
        // User2-2-en
        ScreenTextObject screen9 = new ScreenTextObject(Integer.valueOf(1));
        screen9.addLine(ScreenTextObject.LINE_1, line1_Us2);
        screen9.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen9.addLine(ScreenTextObject.LINE_5, line5_En);
        screen9.addLine(ScreenTextObject.LINE_6, line6);
        // Text 21 = = Line_1 + Line_3_(Nb1) +  Line_5_(Fr) + Line_6 
        // User2-1-fr
        ScreenTextObject screen10 = new ScreenTextObject(Integer.valueOf(0));
        screen10.addLine(ScreenTextObject.LINE_1, line1_Us2);
        screen10.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen10.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen10.addLine(ScreenTextObject.LINE_6, line6);
        // Text 22 = = Line_1 + Line_3_(Nb2) +  Line_5_(Fr) + Line_6 
        // User2-2-fr
        ScreenTextObject screen11 = new ScreenTextObject(Integer.valueOf(1));
        screen11.addLine(ScreenTextObject.LINE_1, line1_Us2);
        screen11.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen11.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen11.addLine(ScreenTextObject.LINE_6, line6);   
        // Text 31 = = Line_1 + Line_3_(Nb1) +  Line_5_(Es) + Line_6 
        // User2-1-es
        ScreenTextObject screen12 = new ScreenTextObject(Integer.valueOf(0));
        screen12.addLine(ScreenTextObject.LINE_1, line1_Us2);
        screen12.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen12.addLine(ScreenTextObject.LINE_5, line5_Es);
        screen12.addLine(ScreenTextObject.LINE_6, line6);
        // Text 32 = = Line_1 + Line_3_(Nb2) +  Line_5_(Es) + Line_6 
        // User2-2-es
        ScreenTextObject screen13 = new ScreenTextObject(Integer.valueOf(1));
        screen13.addLine(ScreenTextObject.LINE_1, line1_Us2);
        screen13.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen13.addLine(ScreenTextObject.LINE_5, line5_Es);
        screen13.addLine(ScreenTextObject.LINE_6, line6); 
        // Text 41 = = Line_1 + Line_3_(Nb1) +  Line_5_(It) + Line_6 
        // User2-1-IT
        ScreenTextObject screen14 = new ScreenTextObject(Integer.valueOf(0));
        screen14.addLine(ScreenTextObject.LINE_1, line1_Us2);
        screen14.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen14.addLine(ScreenTextObject.LINE_5, line5_It);
        screen14.addLine(ScreenTextObject.LINE_6, line6);
        // Text 42 = = Line_1 + Line_3_(Nb2) +  Line_5_(It) + Line_6 
        // User2-2-IT
        ScreenTextObject screen15 = new ScreenTextObject(Integer.valueOf(1));
        screen15.addLine(ScreenTextObject.LINE_1, line1_Us2);
        screen15.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen15.addLine(ScreenTextObject.LINE_5, line5_It);
        screen15.addLine(ScreenTextObject.LINE_6, line6);

        // = = = USER 3 = = =
        // Text 11 = = Line_1 + Line_3_(Nb1) +  Line_5_(En) + Line_6 
        // User3-1-en
        ScreenTextObject screen16 = new ScreenTextObject(Integer.valueOf(0));
        // User 3 block, screen16 to screen23: only the header changes, to line1_Us3.
        screen16.addLine(ScreenTextObject.LINE_1, line1_Us3);
        screen16.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen16.addLine(ScreenTextObject.LINE_5, line5_En);
        screen16.addLine(ScreenTextObject.LINE_6, line6);
        // Text 12 = = Line_1 + Line_3_(Nb2) +  Line_5_(En) + Line_6 
        // User3-2-en
        ScreenTextObject screen17 = new ScreenTextObject(Integer.valueOf(1));
        screen17.addLine(ScreenTextObject.LINE_1, line1_Us3);
        screen17.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen17.addLine(ScreenTextObject.LINE_5, line5_En);
        screen17.addLine(ScreenTextObject.LINE_6, line6);
        // Text 21 = = Line_1 + Line_3_(Nb1) +  Line_5_(Fr) + Line_6 
        // User3-1-fr
        ScreenTextObject screen18 = new ScreenTextObject(Integer.valueOf(0));
        screen18.addLine(ScreenTextObject.LINE_1, line1_Us3);
        screen18.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen18.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen18.addLine(ScreenTextObject.LINE_6, line6);
        // Text 22 = = Line_1 + Line_3_(Nb2) +  Line_5_(Fr) + Line_6 
        // User3-2-fr
        ScreenTextObject screen19 = new ScreenTextObject(Integer.valueOf(1));
        screen19.addLine(ScreenTextObject.LINE_1, line1_Us3);
        screen19.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen19.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen19.addLine(ScreenTextObject.LINE_6, line6);   
        // Text 31 = = Line_1 + Line_3_(Nb1) +  Line_5_(Es) + Line_6 
        // User3-1-es
        ScreenTextObject screen20 = new ScreenTextObject(Integer.valueOf(0));
        screen20.addLine(ScreenTextObject.LINE_1, line1_Us3);
        screen20.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen20.addLine(ScreenTextObject.LINE_5, line5_Es);
        screen20.addLine(ScreenTextObject.LINE_6, line6);
        // Text 32 = = Line_1 + Line_3_(Nb2) +  Line_5_(Es) + Line_6 
        // User3-2-es
        ScreenTextObject screen21 = new ScreenTextObject(Integer.valueOf(1));
        screen21.addLine(ScreenTextObject.LINE_1, line1_Us3);
        screen21.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen21.addLine(ScreenTextObject.LINE_5, line5_Es);
        screen21.addLine(ScreenTextObject.LINE_6, line6); 
        // Text 41 = = Line_1 + Line_3_(Nb1) +  Line_5_(It) + Line_6 
        // User3-1-IT
        ScreenTextObject screen22 = new ScreenTextObject(Integer.valueOf(0));
        screen22.addLine(ScreenTextObject.LINE_1, line1_Us3);
        screen22.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen22.addLine(ScreenTextObject.LINE_5, line5_It);
        screen22.addLine(ScreenTextObject.LINE_6, line6);
        // Text 42 = = Line_1 + Line_3_(Nb2) +  Line_5_(It) + Line_6 
        // User3-2-IT
        ScreenTextObject screen23 = new ScreenTextObject(Integer.valueOf(1));
        screen23.addLine(ScreenTextObject.LINE_1, line1_Us3);
        screen23.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen23.addLine(ScreenTextObject.LINE_5, line5_It);
        screen23.addLine(ScreenTextObject.LINE_6, line6);   

        // = = = USER 4 = = =
        // Text 11 = = Line_1 + Line_3_(Nb1) +  Line_5_(En) + Line_6 
        // User4-1-en
        ScreenTextObject screen24 = new ScreenTextObject(Integer.valueOf(0));
        // User 4 block, screen24 to screen31, with header line1_Us4.
        screen24.addLine(ScreenTextObject.LINE_1, line1_Us4);
        screen24.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen24.addLine(ScreenTextObject.LINE_5, line5_En);
        screen24.addLine(ScreenTextObject.LINE_6, line6);
        // Text 12 = = Line_1 + Line_3_(Nb2) +  Line_5_(En) + Line_6 
        // User4-2-en
        ScreenTextObject screen25 = new ScreenTextObject(Integer.valueOf(1));
        screen25.addLine(ScreenTextObject.LINE_1, line1_Us4);
        screen25.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen25.addLine(ScreenTextObject.LINE_5, line5_En);
        screen25.addLine(ScreenTextObject.LINE_6, line6);
        // Text 21 = = Line_1 + Line_3_(Nb1) +  Line_5_(Fr) + Line_6 
        // User4-1-fr
        ScreenTextObject screen26 = new ScreenTextObject(Integer.valueOf(0));
        screen26.addLine(ScreenTextObject.LINE_1, line1_Us4);
        screen26.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen26.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen26.addLine(ScreenTextObject.LINE_6, line6);
        // Text 22 = = Line_1 + Line_3_(Nb2) +  Line_5_(Fr) + Line_6 
        // User4-2-fr
        ScreenTextObject screen27 = new ScreenTextObject(Integer.valueOf(1));
        screen27.addLine(ScreenTextObject.LINE_1, line1_Us4);
        screen27.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen27.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen27.addLine(ScreenTextObject.LINE_6, line6);   
        // Text 31 = = Line_1 + Line_3_(Nb1) +  Line_5_(Es) + Line_6 
        // User4-1-es
        ScreenTextObject screen28 = new ScreenTextObject(Integer.valueOf(0));
        screen28.addLine(ScreenTextObject.LINE_1, line1_Us4);
        screen28.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen28.addLine(ScreenTextObject.LINE_5, line5_Es);
        screen28.addLine(ScreenTextObject.LINE_6, line6);
        // Text 32 = = Line_1 + Line_3_(Nb2) +  Line_5_(Es) + Line_6 
        // User4-2-es
        ScreenTextObject screen29 = new ScreenTextObject(Integer.valueOf(1));
        screen29.addLine(ScreenTextObject.LINE_1, line1_Us4);
        screen29.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen29.addLine(ScreenTextObject.LINE_5, line5_Es);
        screen29.addLine(ScreenTextObject.LINE_6, line6); 
        // Text 41 = = Line_1 + Line_3_(Nb1) +  Line_5_(It) + Line_6 
        // User4-1-IT
        ScreenTextObject screen30 = new ScreenTextObject(Integer.valueOf(0));
        screen30.addLine(ScreenTextObject.LINE_1, line1_Us4);
        screen30.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen30.addLine(ScreenTextObject.LINE_5, line5_It);
        screen30.addLine(ScreenTextObject.LINE_6, line6);
        // Text 42 = = Line_1 + Line_3_(Nb2) +  Line_5_(It) + Line_6 
        // User4-2-IT
        ScreenTextObject screen31 = new ScreenTextObject(Integer.valueOf(1));
        screen31.addLine(ScreenTextObject.LINE_1, line1_Us4);
        screen31.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen31.addLine(ScreenTextObject.LINE_5, line5_It);
        screen31.addLine(ScreenTextObject.LINE_6, line6);   

        // = = = USER 5 = = =
        // Text 11 = = Line_1 + Line_3_(Nb1) +  Line_5_(En) + Line_6 
        // User5-1-en
        ScreenTextObject screen32 = new ScreenTextObject(Integer.valueOf(0));
        // User 5 block, screen32 to screen39. It ends at index (5-1)*8 + (4-1)*2 + 1 = 39, the
        // last of the forty texts.
        screen32.addLine(ScreenTextObject.LINE_1, line1_Us5);
        screen32.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen32.addLine(ScreenTextObject.LINE_5, line5_En);
        screen32.addLine(ScreenTextObject.LINE_6, line6);
        // Text 12 = = Line_1 + Line_3_(Nb2) +  Line_5_(En) + Line_6 
        // User5-2-en
        ScreenTextObject screen33 = new ScreenTextObject(Integer.valueOf(1));
        screen33.addLine(ScreenTextObject.LINE_1, line1_Us5);
        screen33.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen33.addLine(ScreenTextObject.LINE_5, line5_En);
        screen33.addLine(ScreenTextObject.LINE_6, line6);
        // Text 21 = = Line_1 + Line_3_(Nb1) +  Line_5_(Fr) + Line_6 
        // User5-1-fr
        ScreenTextObject screen34 = new ScreenTextObject(Integer.valueOf(0));
        screen34.addLine(ScreenTextObject.LINE_1, line1_Us5);
        screen34.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen34.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen34.addLine(ScreenTextObject.LINE_6, line6);
        // Text 22 = = Line_1 + Line_3_(Nb2) +  Line_5_(Fr) + Line_6 
        // User5-2-fr
        ScreenTextObject screen35 = new ScreenTextObject(Integer.valueOf(1));
        screen35.addLine(ScreenTextObject.LINE_1, line1_Us5);
        screen35.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen35.addLine(ScreenTextObject.LINE_5, line5_Fr);
        screen35.addLine(ScreenTextObject.LINE_6, line6);   
        // Text 31 = = Line_1 + Line_3_(Nb1) +  Line_5_(Es) + Line_6 
        // User5-1-es
        ScreenTextObject screen36 = new ScreenTextObject(Integer.valueOf(0));
        screen36.addLine(ScreenTextObject.LINE_1, line1_Us5);
        screen36.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen36.addLine(ScreenTextObject.LINE_5, line5_Es);
        screen36.addLine(ScreenTextObject.LINE_6, line6);
        // Text 32 = = Line_1 + Line_3_(Nb2) +  Line_5_(Es) + Line_6 
        // User5-2-es
        ScreenTextObject screen37 = new ScreenTextObject(Integer.valueOf(1));
        screen37.addLine(ScreenTextObject.LINE_1, line1_Us5);
        screen37.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen37.addLine(ScreenTextObject.LINE_5, line5_Es);
        screen37.addLine(ScreenTextObject.LINE_6, line6); 
        // Text 41 = = Line_1 + Line_3_(Nb1) +  Line_5_(It) + Line_6 
        // User5-1-IT
        ScreenTextObject screen38 = new ScreenTextObject(Integer.valueOf(0));
        screen38.addLine(ScreenTextObject.LINE_1, line1_Us5);
        screen38.addLine(ScreenTextObject.LINE_3, line3_Nb1);
        screen38.addLine(ScreenTextObject.LINE_5, line5_It);
        screen38.addLine(ScreenTextObject.LINE_6, line6);
        // Text 42 = = Line_1 + Line_3_(Nb2) +  Line_5_(It) + Line_6 
        // User5-2-IT
        ScreenTextObject screen39 = new ScreenTextObject(Integer.valueOf(1));
        screen39.addLine(ScreenTextObject.LINE_1, line1_Us5);
        screen39.addLine(ScreenTextObject.LINE_3, line3_Nb2);
        screen39.addLine(ScreenTextObject.LINE_5, line5_It);
        screen39.addLine(ScreenTextObject.LINE_6, line6);   
        
        // Element: contain 2 screens
        // Tarif user1 + En 
        ScreenElementObject screenElement_Us1_En = new ScreenElementObject();        
        // Twenty elements, one per user-language pair. The element for user u and language key l
        // holds screen 8(u-1) + 2(l-1) at SCREEN_NB_1 and the next index at SCREEN_NB_2; for
        // example, user 2 fr gives 8 + 2 = 10, so screen10 and screen11.
        screenElement_Us1_En.addScreen(ScreenElementObject.SCREEN_NB_1, screen0);
        screenElement_Us1_En.addScreen(ScreenElementObject.SCREEN_NB_2, screen1);
        // Tarif user1 + Fr 
        ScreenElementObject screenElement_Us1_Fr = new ScreenElementObject();        
        screenElement_Us1_Fr.addScreen(ScreenElementObject.SCREEN_NB_1, screen2);
        screenElement_Us1_Fr.addScreen(ScreenElementObject.SCREEN_NB_2, screen3);
        // Tarif user1 + Es 
        ScreenElementObject screenElement_Us1_Es = new ScreenElementObject();        
        screenElement_Us1_Es.addScreen(ScreenElementObject.SCREEN_NB_1, screen4);
        screenElement_Us1_Es.addScreen(ScreenElementObject.SCREEN_NB_2, screen5);
        // Tarif user1 + It 
        ScreenElementObject screenElement_Us1_It = new ScreenElementObject();        
        screenElement_Us1_It.addScreen(ScreenElementObject.SCREEN_NB_1, screen6);
        screenElement_Us1_It.addScreen(ScreenElementObject.SCREEN_NB_2, screen7);   
        // Tarif user2 + En 
        ScreenElementObject screenElement_Us2_En = new ScreenElementObject();        
        screenElement_Us2_En.addScreen(ScreenElementObject.SCREEN_NB_1, screen8);
        screenElement_Us2_En.addScreen(ScreenElementObject.SCREEN_NB_2, screen9);
        // Tarif user2 + Fr 
        ScreenElementObject screenElement_Us2_Fr = new ScreenElementObject();        
        screenElement_Us2_Fr.addScreen(ScreenElementObject.SCREEN_NB_1, screen10);
        screenElement_Us2_Fr.addScreen(ScreenElementObject.SCREEN_NB_2, screen11);
        // Tarif user2 + Es 
        ScreenElementObject screenElement_Us2_Es = new ScreenElementObject();        
        screenElement_Us2_Es.addScreen(ScreenElementObject.SCREEN_NB_1, screen12);
        screenElement_Us2_Es.addScreen(ScreenElementObject.SCREEN_NB_2, screen13);
        // Tarif user2 + It 
        ScreenElementObject screenElement_Us2_It = new ScreenElementObject();        
        screenElement_Us2_It.addScreen(ScreenElementObject.SCREEN_NB_1, screen14);
        screenElement_Us2_It.addScreen(ScreenElementObject.SCREEN_NB_2, screen15);  
        // Tarif user3 + En 
        ScreenElementObject screenElement_Us3_En = new ScreenElementObject();        
        screenElement_Us3_En.addScreen(ScreenElementObject.SCREEN_NB_1, screen16);
        screenElement_Us3_En.addScreen(ScreenElementObject.SCREEN_NB_2, screen17);
        // Tarif user3 + Fr 
        ScreenElementObject screenElement_Us3_Fr = new ScreenElementObject();        
        screenElement_Us3_Fr.addScreen(ScreenElementObject.SCREEN_NB_1, screen18);
        screenElement_Us3_Fr.addScreen(ScreenElementObject.SCREEN_NB_2, screen19);
        // Tarif user3 + Es 
        ScreenElementObject screenElement_Us3_Es = new ScreenElementObject();        
        screenElement_Us3_Es.addScreen(ScreenElementObject.SCREEN_NB_1, screen20);
        screenElement_Us3_Es.addScreen(ScreenElementObject.SCREEN_NB_2, screen21);
        // Tarif user3 + It 
        ScreenElementObject screenElement_Us3_It = new ScreenElementObject();        
        screenElement_Us3_It.addScreen(ScreenElementObject.SCREEN_NB_1, screen22);
        screenElement_Us3_It.addScreen(ScreenElementObject.SCREEN_NB_2, screen23);  
        // Tarif user4 + En 
        ScreenElementObject screenElement_Us4_En = new ScreenElementObject();        
        screenElement_Us4_En.addScreen(ScreenElementObject.SCREEN_NB_1, screen24);
        screenElement_Us4_En.addScreen(ScreenElementObject.SCREEN_NB_2, screen25);
        // Tarif user4 + Fr 
        ScreenElementObject screenElement_Us4_Fr = new ScreenElementObject();        
        screenElement_Us4_Fr.addScreen(ScreenElementObject.SCREEN_NB_1, screen26);
        screenElement_Us4_Fr.addScreen(ScreenElementObject.SCREEN_NB_2, screen27);
        // Tarif user4 + Es 
        ScreenElementObject screenElement_Us4_Es = new ScreenElementObject();        
        screenElement_Us4_Es.addScreen(ScreenElementObject.SCREEN_NB_1, screen28);
        screenElement_Us4_Es.addScreen(ScreenElementObject.SCREEN_NB_2, screen29);
        // Tarif user4 + It 
        ScreenElementObject screenElement_Us4_It = new ScreenElementObject();        
        screenElement_Us4_It.addScreen(ScreenElementObject.SCREEN_NB_1, screen30);
        screenElement_Us4_It.addScreen(ScreenElementObject.SCREEN_NB_2, screen31);
        // Tarif user5 + En 
        ScreenElementObject screenElement_Us5_En = new ScreenElementObject();        
        screenElement_Us5_En.addScreen(ScreenElementObject.SCREEN_NB_1, screen32);
        screenElement_Us5_En.addScreen(ScreenElementObject.SCREEN_NB_2, screen33);
        // Tarif user5 + Fr 
        ScreenElementObject screenElement_Us5_Fr = new ScreenElementObject();        
        screenElement_Us5_Fr.addScreen(ScreenElementObject.SCREEN_NB_1, screen34);
        screenElement_Us5_Fr.addScreen(ScreenElementObject.SCREEN_NB_2, screen35);
        // Tarif user5 + Es 
        ScreenElementObject screenElement_Us5_Es = new ScreenElementObject();        
        screenElement_Us5_Es.addScreen(ScreenElementObject.SCREEN_NB_1, screen36);
        screenElement_Us5_Es.addScreen(ScreenElementObject.SCREEN_NB_2, screen37);
        // Tarif user5 + It 
        ScreenElementObject screenElement_Us5_It = new ScreenElementObject();        
        screenElement_Us5_It.addScreen(ScreenElementObject.SCREEN_NB_1, screen38);
        screenElement_Us5_It.addScreen(ScreenElementObject.SCREEN_NB_2, screen39);          
                
        // User 1 in 4 languages
        ScreenLangueObject screenLangue_Us1 = new ScreenLangueObject();
        // Keys 1 to 4 match the addLangueCode keys, so in each user's map key 3 is the es element
        // and key 4 the it element.
        screenLangue_Us1.addScreen(1, screenElement_Us1_En);
        screenLangue_Us1.addScreen(2, screenElement_Us1_Fr);
        screenLangue_Us1.addScreen(3, screenElement_Us1_Es);
        screenLangue_Us1.addScreen(4, screenElement_Us1_It);
        // User 2 in 4 languages
        ScreenLangueObject screenLangue_Us2 = new ScreenLangueObject();
        screenLangue_Us2.addScreen(1, screenElement_Us2_En);
        screenLangue_Us2.addScreen(2, screenElement_Us2_Fr);
        screenLangue_Us2.addScreen(3, screenElement_Us2_Es);
        screenLangue_Us2.addScreen(4, screenElement_Us2_It);        
        // User 3 in 4 languages
        ScreenLangueObject screenLangue_Us3 = new ScreenLangueObject();
        screenLangue_Us3.addScreen(1, screenElement_Us3_En);
        screenLangue_Us3.addScreen(2, screenElement_Us3_Fr);
        screenLangue_Us3.addScreen(3, screenElement_Us3_Es);
        screenLangue_Us3.addScreen(4, screenElement_Us3_It);
        // User 4 in 4 languages
        ScreenLangueObject screenLangue_Us4 = new ScreenLangueObject();
        screenLangue_Us4.addScreen(1, screenElement_Us4_En);
        screenLangue_Us4.addScreen(2, screenElement_Us4_Fr);
        screenLangue_Us4.addScreen(3, screenElement_Us4_Es);
        screenLangue_Us4.addScreen(4, screenElement_Us4_It);
        // User 5 in 4 languages
        ScreenLangueObject screenLangue_Us5 = new ScreenLangueObject();
        screenLangue_Us5.addScreen(1, screenElement_Us5_En);
        screenLangue_Us5.addScreen(2, screenElement_Us5_Fr);
        screenLangue_Us5.addScreen(3, screenElement_Us5_Es);
        screenLangue_Us5.addScreen(4, screenElement_Us5_It);        
        
        
        ScreenTypeObject screenType = new ScreenTypeObject();
        // 5 users × 4 languages × 2 screens = 40 texts, the forty cases of the Javadoc. Every
        // tariff-user key from 1 to 5 gets its own four-language map.
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue_Us1);
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_2, screenLangue_Us2);
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_3, screenLangue_Us3);
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_4, screenLangue_Us4);
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_5, screenLangue_Us5);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenUser5EnFrEsIt.cdr"), deviceId);        	
    }
    
    
    /**
     * Test simple graphic ScreenObject 
     * Give 1 tarif and one screen graphic.
     * Data: ".../cdr/screenSimpleGraphic.cdr"
     * @throws Exception
     */
    public void testObjectsSimpleGraphic() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // First argument 10. This is the first of the graphic tests, which use no ScreenLineObject
        // at all.
        ScreenObject screenObj = new ScreenObject(10, 2000, 500, deviceId);
        ScreenLangueCodeObject langueCode = new ScreenLangueCodeObject(codeEn);
        screenObj.addLangueCode(1, langueCode);

        // A ScreenGraphicObject is built from a screen slot, a tariff-user key and an Integer. In
        // all the graphic tests these three values equal the slot, user and language key under
        // which the object is then stored, here SCREEN_NB_1, user 1 and language key 1.
        ScreenGraphicObject screenGraphic = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_1,
        		                                                    ScreenTypeObject.SCREEN_TARIF_USER_1,
        		                                                    Integer.valueOf(1));        
        ScreenElementObject screenElement = new ScreenElementObject();
        // The graphic is the whole content of slot SCREEN_NB_1, taking the place that a
        // ScreenTextObject holds in the text tests.
        screenElement.addScreen(ScreenElementObject.SCREEN_NB_1, screenGraphic);
        ScreenLangueObject screenLangue = new ScreenLangueObject();
        screenLangue.addScreen(1, screenElement);
        ScreenTypeObject screenType = new ScreenTypeObject();
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenSimpleGraphic.cdr"), deviceId);    
    }
    /**
     * Test graphic ScreenObject
     * Give one tariff user with 2 screen in one language (one graphic in each screen).
     * Data: ".../cdr/screenGraphicUser1En.cdr"
     * @throws Exception
     */
    public void testObjectsGraphicUser1En() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        ScreenObject screenObj = new ScreenObject(11, 2000, 500, deviceId);
        ScreenLangueCodeObject langueCode = new ScreenLangueCodeObject(codeEn);
        screenObj.addLangueCode(1, langueCode);
        // Both graphics share user 1 and language 1 and differ only in their slot argument. Each
        // is stored under the slot it names.
        ScreenGraphicObject screenGraphic0 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_1,
                ScreenTypeObject.SCREEN_TARIF_USER_1,
                Integer.valueOf(1));  
        ScreenGraphicObject screenGraphic1 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_2,
                ScreenTypeObject.SCREEN_TARIF_USER_1,
                Integer.valueOf(1));  
        
        ScreenElementObject screenElement = new ScreenElementObject();
        screenElement.addScreen(ScreenElementObject.SCREEN_NB_1, screenGraphic0);
        // Same single-user, single-language, two-slot shape as testObjectsDoubleScreen, but with
        // graphic content.
        screenElement.addScreen(ScreenElementObject.SCREEN_NB_2, screenGraphic1);

        ScreenLangueObject screenLangue = new ScreenLangueObject();
        screenLangue.addScreen(1, screenElement);
        ScreenTypeObject screenType = new ScreenTypeObject();
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenGraphicUser1En.cdr"), deviceId);    
    }
    /**
     * Test graphic ScreenObject
     * Give one tariff user with 2 screen in two language (one graphic in each screen).
     * Data: ".../cdr/screenGraphicUser1EnFr.cdr"
     * @throws Exception
     */
    public void testObjectsGraphicUser1EnFr() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        ScreenObject screenObj = new ScreenObject(12, 2000, 500, deviceId);
        screenObj.addLangueCode(1, new ScreenLangueCodeObject(codeEn));
        // Two languages, en under key 1 and fr under key 2. The Integer argument of each graphic
        // below follows these keys.
        screenObj.addLangueCode(2, new ScreenLangueCodeObject(codeFr));
        // Tar user 1 / NB1 / En
        ScreenGraphicObject screenGraphic0 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_1,
                ScreenTypeObject.SCREEN_TARIF_USER_1,
                Integer.valueOf(1));  
        ScreenGraphicObject screenGraphic1 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_2,
                ScreenTypeObject.SCREEN_TARIF_USER_1,
                Integer.valueOf(1));  
        // The third argument changes to 2 for graphics that go into the fr element (language key
        // 2), while the en graphics carry 1.
        ScreenGraphicObject screenGraphic2 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_1,
                ScreenTypeObject.SCREEN_TARIF_USER_1,
                Integer.valueOf(2));  
        ScreenGraphicObject screenGraphic3 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_2,
                ScreenTypeObject.SCREEN_TARIF_USER_1,
                Integer.valueOf(2));         
        
        ScreenElementObject screenElement_Us1_En = new ScreenElementObject();
        screenElement_Us1_En.addScreen(ScreenElementObject.SCREEN_NB_1, screenGraphic0);
        screenElement_Us1_En.addScreen(ScreenElementObject.SCREEN_NB_2, screenGraphic1);
        // The fr element receives screenGraphic2 and screenGraphic3, the two built with language
        // 2, at slots 1 and 2.
        ScreenElementObject screenElement_Us1_Fr = new ScreenElementObject();
        screenElement_Us1_Fr.addScreen(ScreenElementObject.SCREEN_NB_1, screenGraphic2);
        screenElement_Us1_Fr.addScreen(ScreenElementObject.SCREEN_NB_2, screenGraphic3);

        ScreenLangueObject screenLangue_Us1 = new ScreenLangueObject();
        screenLangue_Us1.addScreen(1, screenElement_Us1_En);
        // Key 2 holds the fr element, so each graphic's language argument agrees with the key it
        // ends up under.
        screenLangue_Us1.addScreen(2, screenElement_Us1_Fr);
        
        ScreenTypeObject screenType = new ScreenTypeObject();
        // 1 user × 2 languages × 2 slots = 4 graphics, all stored under SCREEN_TARIF_USER_1.
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue_Us1);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenGraphicUser1EnFr.cdr"), deviceId);    
    }
    /**
     * Test graphic ScreenObject
     * Give 2 tariff users with 2 screen in two language (one graphic in each screen).
     * Data: ".../cdr/screenGraphicUser2EnFr.cdr"
     * @throws Exception
     */
    public void testObjectsGraphicUser2EnFr() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F7ConfigObject confObj = new F7ConfigObject(deviceId);
        // Eight graphics follow: 2 users × 2 languages × 2 slots. screenGraphicN has slot N%2+1,
        // language (N/2)%2+1 and user N/4+1; for example, screenGraphic6 gives slot 1, language 2,
        // user 2, matching its constructor arguments.
        ScreenObject screenObj = new ScreenObject(13, 2000, 500, deviceId);
        screenObj.addLangueCode(1, new ScreenLangueCodeObject(codeEn));
        // As in testObjectsGraphicUser1EnFr, key 1 is en and key 2 is fr, now shared by both
        // tariff users.
        screenObj.addLangueCode(2, new ScreenLangueCodeObject(codeFr));

        // Tarif User 1 / NB1 / En
        ScreenGraphicObject screenGraphic0 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_1,
                                                                     ScreenTypeObject.SCREEN_TARIF_USER_1,
                                                                     Integer.valueOf(1));         
        // Tarif User 1 / NB2 / En
        ScreenGraphicObject screenGraphic1 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_2,
                                                                     ScreenTypeObject.SCREEN_TARIF_USER_1,
                                                                     Integer.valueOf(1));         
        // Tarif User 1 / NB1 / Fr
        ScreenGraphicObject screenGraphic2 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_1,
                ScreenTypeObject.SCREEN_TARIF_USER_1,
                Integer.valueOf(2));         
        // Tarif User 1 / NB2 / Fr
        ScreenGraphicObject screenGraphic3 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_2,
                ScreenTypeObject.SCREEN_TARIF_USER_1,
                Integer.valueOf(2));  
        
        // Tarif User 2 / NB1 / En
        ScreenGraphicObject screenGraphic4 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_1,
                                                                     ScreenTypeObject.SCREEN_TARIF_USER_2,
                                                                     Integer.valueOf(1));         
        // Tarif User 2 / NB2 / En
        ScreenGraphicObject screenGraphic5 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_2,
                                                                     ScreenTypeObject.SCREEN_TARIF_USER_2,
                                                                     Integer.valueOf(1));         
        // Tarif User 2 / NB1 / Fr
        ScreenGraphicObject screenGraphic6 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_1,
                ScreenTypeObject.SCREEN_TARIF_USER_2,
                Integer.valueOf(2));         
        // Tarif User 2 / NB2 / Fr
        ScreenGraphicObject screenGraphic7 = new ScreenGraphicObject(ScreenElementObject.SCREEN_NB_2,
                ScreenTypeObject.SCREEN_TARIF_USER_2,
                Integer.valueOf(2));  
        
        // Four elements, one per user-language pair. Each is filled with the two graphics whose
        // constructor arguments name that same user and language.
        ScreenElementObject screenElement_Us1_En = new ScreenElementObject();
        screenElement_Us1_En.addScreen(ScreenElementObject.SCREEN_NB_1, screenGraphic0);
        screenElement_Us1_En.addScreen(ScreenElementObject.SCREEN_NB_2, screenGraphic1);
        ScreenElementObject screenElement_Us1_Fr = new ScreenElementObject();
        screenElement_Us1_Fr.addScreen(ScreenElementObject.SCREEN_NB_1, screenGraphic2);
        screenElement_Us1_Fr.addScreen(ScreenElementObject.SCREEN_NB_2, screenGraphic3);
        ScreenElementObject screenElement_Us2_En = new ScreenElementObject();
        screenElement_Us2_En.addScreen(ScreenElementObject.SCREEN_NB_1, screenGraphic4);
        screenElement_Us2_En.addScreen(ScreenElementObject.SCREEN_NB_2, screenGraphic5);
        ScreenElementObject screenElement_Us2_Fr = new ScreenElementObject();
        screenElement_Us2_Fr.addScreen(ScreenElementObject.SCREEN_NB_1, screenGraphic6);
        screenElement_Us2_Fr.addScreen(ScreenElementObject.SCREEN_NB_2, screenGraphic7);

        // Per user, key 1 maps to the en element and key 2 to the fr element. There are two maps
        // because each user needs its own ScreenLangueObject.
        ScreenLangueObject screenLangue_Us1 = new ScreenLangueObject();
        screenLangue_Us1.addScreen(1, screenElement_Us1_En);
        screenLangue_Us1.addScreen(2, screenElement_Us1_Fr);
        ScreenLangueObject screenLangue_Us2 = new ScreenLangueObject();
        screenLangue_Us2.addScreen(1, screenElement_Us2_En);
        screenLangue_Us2.addScreen(2, screenElement_Us2_Fr);
        
        ScreenTypeObject screenType = new ScreenTypeObject();
        // Both tariff-user keys are set on one ScreenTypeObject, which makes this the largest
        // graphic tree in the class.
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_1, screenLangue_Us1);
        screenType.addScreen(ScreenTypeObject.SCREEN_TARIF_USER_2, screenLangue_Us2);
        screenObj.setScreenType(screenType);
        confObj.setScreenObj(screenObj);
        
        // The closing call has the same form as in every other test, here paired with
        // screenGraphicUser2EnFr.cdr.
        runTestObjToIdlEntitiesToObj(confObj, 
                getResourceAsFile("../../cdr/screenGraphicUser2EnFr.cdr"), deviceId);    
    }
}
