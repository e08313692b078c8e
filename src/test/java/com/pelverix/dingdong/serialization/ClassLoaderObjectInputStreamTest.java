/*
 * Checks that ClassLoaderObjectInputStream still resolves a class its given loader cannot see. A
 * Note is serialized to bytes and read back through a loader whose parent is null, which sees only
 * bootstrap classes. The Note must still come back with its field intact.
 */
package com.pelverix.dingdong.serialization;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ClassLoaderObjectInputStreamTest {

    static class Note implements Serializable {
        String text = "hi";
    }

    @Test
    public void aClassTheGivenLoaderCannotSeeComesFromTheDefaultOne() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new Note());
        }
        ClassLoader bootOnly = new ClassLoader(null) {
        };
        try (ClassLoaderObjectInputStream in = new ClassLoaderObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray()), bootOnly)) {
            assertEquals("hi", ((Note) in.readObject()).text);
        }
    }
}
