/*
 * Stand-in for the modem vendor's JNI wrapper AtfJavaWrapper (AT-command modem driver, a device,
 * not rebuilt): the natives of the com.lordevik.tt.atf classes for a PC with no modem present.
 * Initialisation, modem identification and every modem, call and short-message operation throw
 * com.lordevik.tt.atf.NoModemException, so no modem, service, call or incoming message is ever
 * created. The outgoing short-message encoders only keep their fields in a small C struct;
 * encoding them into a modem stream is the vendor's work and throws SmsEncodingException.
 * Build (Linux): gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *                    -o dll/libAtfJavaWrapper.so stubs/dll/AtfJavaWrapper.c
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define ATF "com/lordevik/tt/atf/"

static void fail(JNIEnv *env, const char *cls, const char *what)
{
	jclass c = (*env)->FindClass(env, cls);
	if (c != NULL) (*env)->ThrowNew(env, c, what);
}

static void noModem(JNIEnv *env, const char *what) { fail(env, ATF "NoModemException", what); }

/* ---- AtFramework ---- */

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_AtFramework_nativeInitFromFile
  (JNIEnv *env, jclass cls, jstring file, jobject listener, jobject logger)
  { noModem(env, "ATF init: no modem present (AtfJavaWrapper stand-in)"); }

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_AtFramework_nativeInit
  (JNIEnv *env, jclass cls, jobject properties, jobject listener, jobject logger)
  { noModem(env, "ATF init: no modem present (AtfJavaWrapper stand-in)"); }

JNIEXPORT jobject JNICALL Java_com_lordevik_tt_atf_AtFramework_nativeIdentifyModem
  (JNIEnv *env, jclass cls, jint mraIndex)
  { noModem(env, "identify modem: no modem present"); return NULL; }

/* nothing was initialised */
JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_AtFramework_nativeEnd
  (JNIEnv *env, jclass cls) { }

/* no device behind any MRA */
JNIEXPORT jstring JNICALL Java_com_lordevik_tt_atf_AtFramework_nativeGetDeviceName
  (JNIEnv *env, jclass cls, jint mraIndex) { return NULL; }

/* ---- SingleModemManager: opening the modem fails, so no handle reaches the other calls ---- */

JNIEXPORT jlong JNICALL Java_com_lordevik_tt_atf_SingleModemManager_nativeSingleModemManager
  (JNIEnv *env, jclass cls, jint port, jint baudRate)
  { noModem(env, "open modem: no modem present"); return 0; }

JNIEXPORT jobject JNICALL Java_com_lordevik_tt_atf_SingleModemManager_nativeGetStatistics
  (JNIEnv *env, jobject self, jlong h, jint modemId) { return NULL; }

JNIEXPORT jobject JNICALL Java_com_lordevik_tt_atf_SingleModemManager_nativeGetProperties
  (JNIEnv *env, jobject self, jlong h) { return NULL; }

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_SingleModemManager_nativeCloseModem
  (JNIEnv *env, jobject self, jlong h, jint modemId) { }

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_SingleModemManager_nativeReleaseModem
  (JNIEnv *env, jobject self, jlong h) { }

/* ---- DataCallService and Call ---- */

JNIEXPORT jlong JNICALL Java_com_lordevik_tt_atf_DataCallService_nativeDataCallService
  (JNIEnv *env, jobject self, jlong factory)
  { noModem(env, "data call service: no modem present"); return 0; }

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_DataCallService_nativeReleaseDataCallService
  (JNIEnv *env, jobject self, jlong h) { }

JNIEXPORT jlong JNICALL Java_com_lordevik_tt_atf_DataCallService_nativeCreateCall__JLjava_lang_String_2I
  (JNIEnv *env, jobject self, jlong h, jstring phoneNumber, jint type)
  { noModem(env, "create call: no modem present"); return 0; }

JNIEXPORT jlong JNICALL Java_com_lordevik_tt_atf_DataCallService_nativeCreateCall__JLjava_lang_String_2II
  (JNIEnv *env, jobject self, jlong h, jstring phoneNumber, jint type, jint options)
  { noModem(env, "create call: no modem present"); return 0; }

JNIEXPORT jlong JNICALL Java_com_lordevik_tt_atf_DataCallService_nativeAcceptCall__JI
  (JNIEnv *env, jobject self, jlong h, jint notification)
  { noModem(env, "accept call: no modem present"); return 0; }

JNIEXPORT jlong JNICALL Java_com_lordevik_tt_atf_DataCallService_nativeAcceptCall__JII
  (JNIEnv *env, jobject self, jlong h, jint notification, jint options)
  { noModem(env, "accept call: no modem present"); return 0; }

JNIEXPORT jboolean JNICALL Java_com_lordevik_tt_atf_DataCallService_nativeSupportService
  (JNIEnv *env, jclass cls, jlong factory) { return JNI_FALSE; }

JNIEXPORT jint JNICALL Java_com_lordevik_tt_atf_Call_nativeSend
  (JNIEnv *env, jobject self, jlong h, jbyteArray buffer, jint a, jint b)
  { noModem(env, "call send: no modem present"); return 0; }

JNIEXPORT jint JNICALL Java_com_lordevik_tt_atf_Call_nativeRcv
  (JNIEnv *env, jobject self, jlong h, jbyteArray buffer, jint offset, jint length)
  { noModem(env, "call receive: no modem present"); return 0; }

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_Call_nativeHangUp
  (JNIEnv *env, jobject self, jlong h, jint cause) { }

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_Call_nativeReleaseCall
  (JNIEnv *env, jobject self, jlong h) { }

/* ---- ShortMessageService and IncomingShortMessage (none is ever accepted) ---- */

JNIEXPORT jlong JNICALL Java_com_lordevik_tt_atf_ShortMessageService_nativeShortMessageService
  (JNIEnv *env, jobject self, jlong modem)
  { noModem(env, "short message service: no modem present"); return 0; }

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_ShortMessageService_nativeReleaseShortMessageService
  (JNIEnv *env, jobject self, jlong h) { }

JNIEXPORT jboolean JNICALL Java_com_lordevik_tt_atf_ShortMessageService_nativeSendShortMessage
  (JNIEnv *env, jobject self, jlong h, jlong msg, jint msTimeout)
  { noModem(env, "send short message: no modem present"); return JNI_FALSE; }

JNIEXPORT jlong JNICALL Java_com_lordevik_tt_atf_ShortMessageService_nativeAcceptShortMessage
  (JNIEnv *env, jobject self, jlong h, jint msTimeout)
  { noModem(env, "accept short message: no modem present"); return 0; }

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_ShortMessageService_nativePurgeAllShortMessages
  (JNIEnv *env, jobject self, jlong h, jint msTimeout)
  { noModem(env, "purge short messages: no modem present"); }

JNIEXPORT jboolean JNICALL Java_com_lordevik_tt_atf_ShortMessageService_nativeSupportService
  (JNIEnv *env, jclass cls, jlong modem) { return JNI_FALSE; }

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_IncomingShortMessage_nativeReleaseIncomingShortMessage
  (JNIEnv *env, jobject self, jlong h) { }

JNIEXPORT jobject JNICALL Java_com_lordevik_tt_atf_IncomingShortMessage_nativeGetTimestamp
  (JNIEnv *env, jobject self, jlong h) { return NULL; }

JNIEXPORT jint JNICALL Java_com_lordevik_tt_atf_IncomingShortMessage_nativeGetMessageTypeIndicator
  (JNIEnv *env, jobject self, jlong h) { return 0; }

JNIEXPORT jint JNICALL Java_com_lordevik_tt_atf_IncomingShortMessage_nativeGetProtocolIdentifier
  (JNIEnv *env, jobject self, jlong h) { return 0; }

JNIEXPORT jint JNICALL Java_com_lordevik_tt_atf_IncomingShortMessage_nativeGetDataCodingScheme
  (JNIEnv *env, jobject self, jlong h) { return 0; }

JNIEXPORT jobject JNICALL Java_com_lordevik_tt_atf_IncomingShortMessage_nativeGetServiceCenter
  (JNIEnv *env, jobject self, jlong h) { return NULL; }

JNIEXPORT jobject JNICALL Java_com_lordevik_tt_atf_IncomingShortMessage_nativeGetSender
  (JNIEnv *env, jobject self, jlong h) { return NULL; }

JNIEXPORT jint JNICALL Java_com_lordevik_tt_atf_IncomingShortMessage_nativeGetDataType
  (JNIEnv *env, jobject self, jlong h) { return 0; }

JNIEXPORT jbyteArray JNICALL Java_com_lordevik_tt_atf_IncomingShortMessage_nativeGetUserData
  (JNIEnv *env, jobject self, jlong h) { return NULL; }

/* ---- outgoing short-message encoders: the fields of one message ---- */

typedef struct {
	char *address;
	int typeOfNumber, numberingPlan;
	unsigned char *data;             /* text (UTF-8) or binary user data */
	jsize length;
	int relativeValidity;            /* -1: none */
	int absoluteValidity[6];         /* year, month (0-based), day, hour, minute, second */
	int hasAbsoluteValidity;
	int dataCodingScheme;
	int sourcePort, destPort;        /* -1: none */
} OutgoingMessage;

static jlong newMessage(JNIEnv *env, jstring address, jint ton, jint npi,
	const void *data, jsize length)
{
	OutgoingMessage *m = calloc(1, sizeof *m);
	const char *a = (*env)->GetStringUTFChars(env, address, NULL);
	if (a == NULL) { free(m); return 0; }  /* OutOfMemoryError pending */
	if (m != NULL) {
		m->address = strdup(a);
		m->data = malloc(length > 0 ? length : 1);
	}
	(*env)->ReleaseStringUTFChars(env, address, a);
	if (m == NULL || m->address == NULL || m->data == NULL) {
		if (m != NULL) { free(m->address); free(m->data); free(m); }
		fail(env, ATF "SmsEncodingException", "out of memory for the short message");
		return 0;
	}
	memcpy(m->data, data, length);
	m->length = length;
	m->typeOfNumber = ton;
	m->numberingPlan = npi;
	m->relativeValidity = m->sourcePort = m->destPort = -1;
	return (jlong) (intptr_t) m;
}

#define MSG(h) ((OutgoingMessage *) (intptr_t) (h))

JNIEXPORT jlong JNICALL Java_com_lordevik_tt_atf_EncoderOutgoingTextShortMessage_nativeEncoderOutgoingTextShortMessage
  (JNIEnv *env, jobject self, jstring address, jint ton, jint npi, jstring content)
{
	jlong h;
	const char *text = (*env)->GetStringUTFChars(env, content, NULL);
	if (text == NULL) return 0;
	h = newMessage(env, address, ton, npi, text, (jsize) strlen(text));
	(*env)->ReleaseStringUTFChars(env, content, text);
	return h;
}

JNIEXPORT jlong JNICALL Java_com_lordevik_tt_atf_EncoderOutgoingBinaryShortMessage_nativeEncoderOutgoingBinaryShortMessage
  (JNIEnv *env, jobject self, jstring address, jint ton, jint npi, jbyteArray data)
{
	jlong h;
	jsize n = (*env)->GetArrayLength(env, data);
	jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
	if (bytes == NULL) return 0;
	h = newMessage(env, address, ton, npi, bytes, n);
	(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
	return h;
}

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_EncoderOutgoingShortMessage_nativeReleaseOutgoingShortMessage
  (JNIEnv *env, jobject self, jlong h)
{
	OutgoingMessage *m = MSG(h);
	if (m == NULL) return;
	free(m->address);
	free(m->data);
	free(m);
}

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_EncoderOutgoingShortMessage_nativeSetRelativeValidityPeriod
  (JNIEnv *env, jobject self, jlong h, jint period)
{
	MSG(h)->relativeValidity = period;
	MSG(h)->hasAbsoluteValidity = 0;
}

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_EncoderOutgoingShortMessage_nativeSetAbsoluteValidityPeriod
  (JNIEnv *env, jobject self, jlong h, jint year, jint month, jint day, jint hour, jint minute,
   jint second)
{
	OutgoingMessage *m = MSG(h);
	m->absoluteValidity[0] = year;
	m->absoluteValidity[1] = month;
	m->absoluteValidity[2] = day;
	m->absoluteValidity[3] = hour;
	m->absoluteValidity[4] = minute;
	m->absoluteValidity[5] = second;
	m->hasAbsoluteValidity = 1;
	m->relativeValidity = -1;
}

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_EncoderOutgoingShortMessage_nativeSetDataCodingScheme
  (JNIEnv *env, jobject self, jlong h, jint dcs) { MSG(h)->dataCodingScheme = dcs; }

JNIEXPORT void JNICALL Java_com_lordevik_tt_atf_EncoderOutgoingShortMessage_nativeSet8bitsPort
  (JNIEnv *env, jobject self, jlong h, jint sourcePort, jint destPort)
{
	MSG(h)->sourcePort = sourcePort;
	MSG(h)->destPort = destPort;
}

/* the modem stream format is the vendor's */
JNIEXPORT jbyteArray JNICALL Java_com_lordevik_tt_atf_EncoderOutgoingShortMessage_nativeEncode
  (JNIEnv *env, jobject self, jlong h, jstring content, jint type, jint flags)
{
	fail(env, ATF "SmsEncodingException", "encode: no modem encoder present (AtfJavaWrapper stand-in)");
	return NULL;
}
