/*
 * An ObjectInputStream that resolves the classes of deserialized objects through the ClassLoader
 * given at construction. When that loader cannot find a class, it falls back to the default
 * resolution.
 */
package com.pelverix.dingdong.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * ObjectInputStream but uses a given ClassLoader for deserialization
 */
final class ClassLoaderObjectInputStream extends ObjectInputStream {

final ClassLoader classLoader;

ClassLoaderObjectInputStream(InputStream in, ClassLoader classLoader)
  throws IOException {
    super(in);
    this.classLoader = classLoader;
}

@Override
public Class<?> resolveClass(ObjectStreamClass aClass)
  throws IOException, ClassNotFoundException {
    Class<?> retval;
    try {
        // Passing false defers static initialization of the class; a ClassNotFoundException leaves
        // retval null, so the superclass lookup runs instead.
        retval = Class.forName(aClass.getName(), false, classLoader);
    } catch (ClassNotFoundException e) {
        retval = null;
    }
    if (retval == null) {
        retval = super.resolveClass(aClass);
    }
    return retval;
}

}
