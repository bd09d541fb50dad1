/*
 * Stand-in for the smart-card reader vendor library CryptPC (device driver, not rebuilt), which
 * CardReaderAccess loads before JavaCrypto: empty, the JavaCrypto stand-in needs nothing from it.
 * Build (Linux): gcc -shared -fPIC -o dll/libCryptPC.so stubs/dll/CryptPC.c
 */
