/*
 * Stand-in for the smart-card (SAM) reader JNI library JavaCrypto (device driver, not rebuilt):
 * the natives of com.lordevik.tt.cmmtool.security.CardReaderAccess for a PC with no card reader.
 * It lists no reader and every card command fails, so no card is ever found or verified.
 * Build (Linux): gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *                    -o dll/libJavaCrypto.so stubs/dll/JavaCrypto.c
 */
#include <jni.h>

#define CMD_FAIL  (-1)
#define READER_PB 15
#define NOCARD    17

JNIEXPORT jint JNICALL Java_com_lordevik_tt_cmmtool_security_CardReaderAccess_sign
  (JNIEnv *env, jobject self, jbyteArray data, jint port) { return NOCARD; }

JNIEXPORT jint JNICALL Java_com_lordevik_tt_cmmtool_security_CardReaderAccess_reset
  (JNIEnv *env, jobject self, jstring reader, jint port) { return READER_PB; }

JNIEXPORT jint JNICALL Java_com_lordevik_tt_cmmtool_security_CardReaderAccess_getMappingVersion
  (JNIEnv *env, jobject self, jint port) { return CMD_FAIL; }

JNIEXPORT jint JNICALL Java_com_lordevik_tt_cmmtool_security_CardReaderAccess_verifyPIN
  (JNIEnv *env, jobject self, jint port, jstring pin) { return NOCARD; }

JNIEXPORT jstring JNICALL Java_com_lordevik_tt_cmmtool_security_CardReaderAccess_getSerialNumber
  (JNIEnv *env, jobject self, jint port) { return NULL; }

/* reader names separated by ';': none */
JNIEXPORT jstring JNICALL Java_com_lordevik_tt_cmmtool_security_CardReaderAccess_getReaders
  (JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jint JNICALL Java_com_lordevik_tt_cmmtool_security_CardReaderAccess_readCard
  (JNIEnv *env, jobject self, jint port, jstring reader, jbyteArray samType, jobjectArray serial)
  { return NOCARD; }
