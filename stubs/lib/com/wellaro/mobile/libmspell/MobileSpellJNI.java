/*
 * Stand-in for the native spell engine "mspell" (libmspell-jni.so and its SWIG classes
 * com.wellaro.mobile.libmspell; not served): only the members the keyboard calls.
 */
package com.wellaro.mobile.libmspell;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The JNI entry points. Native objects are Java objects here; a "pointer" is a key into a table
 * of them (0 stands for none).
 */
public class MobileSpellJNI {
    private static final Map<Long, Object> objects = new HashMap<>();
    private static long nextPointer = 1;

    static synchronized long put(Object object) {
        long pointer = nextPointer++;
        objects.put(pointer, object);
        return pointer;
    }

    static synchronized Object get(long pointer) {
        return objects.get(pointer);
    }

    /**
     * Creates an engine from the word lists (mspell-*.words, one word a line, most frequent
     * first) in the configuration's models directory; without any, the either holds the error.
     */
    public static long KeyboardCoreProvider_create(long configurationPointer, Configuration configuration) {
        String[] either = new String[2];
        File[] files = new File(configuration.modelsDir).listFiles((dir, name) -> name.startsWith("mspell-") && name.endsWith(".words"));
        if (files == null || files.length == 0) {
            either[1] = "no word list in " + configuration.modelsDir;
        } else {
            try {
                List<String> words = new ArrayList<>();
                for (File file : files) {
                    words.addAll(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
                }
                either[0] = String.valueOf(put(new KeyboardCore.Engine(words)));
            } catch (IOException e) {
                either[1] = e.toString();
            }
        }
        return put(either);
    }

    public static long KeyboardCoreEither_first_get(long pointer, KeyboardCoreEither either) {
        String first = ((String[]) get(pointer))[0];
        return first == null ? 0L : Long.parseLong(first);
    }

    public static String KeyboardCoreEither_second_get(long pointer, KeyboardCoreEither either) {
        return ((String[]) get(pointer))[1];
    }

    public static int Replacement_type_get(long pointer, Replacement replacement) {
        return replacement.type.ordinal();
    }

    public static long Replacement_begin_get(long pointer, Replacement replacement) {
        return replacement.begin;
    }

    public static long Replacement_end_get(long pointer, Replacement replacement) {
        return replacement.end;
    }

    public static double Replacement_confidence_get(long pointer, Replacement replacement) {
        return replacement.confidence;
    }

    public static double Replacement_similarity_get(long pointer, Replacement replacement) {
        return replacement.confidence;
    }

    public static String Replacement_replacement_get(long pointer, Replacement replacement) {
        return replacement.replacement;
    }

    public static String Replacement_title_get(long pointer, Replacement replacement) {
        return replacement.title;
    }

    public static long Replacement_pname_get(long pointer, Replacement replacement) {
        return put(replacement.pname);
    }
}
