package com.lordevik.tt.genSrv.Services.pluginsLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Adds a jar file or a folder to the search path of a class loader that is already running:
 * a URLClassLoader through its addURL method, the application class loader of Java 9 and later
 * through its appendToClassPathForInstrumentation method. Both are protected or private, so the JVM
 * must open java.base/java.net and java.base/jdk.internal.loader to this code.
 */
class ClassLoaderModifier {

    /**
     * path may name a jar file or a folder. Reflection failures are thrown to the caller as they
     * are.
     */
    static void addPath(ClassLoader loader, String path) throws Exception {
        if (loader instanceof URLClassLoader) {
            // Looked up on URLClassLoader itself, because getDeclaredMethod ignores inherited
            // methods. Subclasses of URLClassLoader are reached through this branch too.
            Method addURL = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
            addURL.setAccessible(true);
            addURL.invoke(loader, new File(path).toURI().toURL());
        } else {
            // getDeclaredMethod searches only the loader's own class. A loader that merely
            // inherits this method throws NoSuchMethodException here.
            Method append = loader.getClass().getDeclaredMethod("appendToClassPathForInstrumentation", String.class);
            append.setAccessible(true);
            append.invoke(loader, path);
        }
    }
}
