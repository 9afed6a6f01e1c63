/*
 * Static helpers for hash combining, string building and map filling, in a class that is also a
 * dispatcher event whose invoke only checks the listener type.
 */
package app.media2;

import app.checks.NullChecks;

import app.coroutines.CoroutineHelpers;

import app.dispatch.EventDispatcher;

import app.pairs.Pair2;

import java.util.HashMap;
import java.util.Map;

public final class ValueHelpers implements EventDispatcher.Event {
    public static int combineHash(float value, int currentStatus, int defaultValue) {
        // Float.hashCode is the float's bit pattern; the sum with currentStatus is multiplied by
        // defaultValue, and int overflow wraps.
        return (Float.hashCode(value) + currentStatus) * defaultValue;
    }

    public static String appendIntChar(StringBuilder messageLine, int countLine, char messageInt) {
        messageLine.append(countLine);
        messageLine.append(messageInt);
        return messageLine.toString();
    }

    public ValueHelpers(AccountBinding.PlayerCallback callback, int menuResId) {
    }

    public static Map singletonMap(String eventName, String parameterName, String defaultValue, String key) {
        // eventName is checked against parameterName first; the returned map is built from a
        // single pair of defaultValue and key.
        NullChecks.checkParameter(eventName, parameterName);
        return CoroutineHelpers.mapOf(new Pair2<>(defaultValue, key));
    }

    public static void fillEntries(int keyToPut, HashMap hashMap, String firstKey, int secondValue, String secondKey, int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
        // keyToPut goes under firstKey; the ints are boxed as Integer, and a repeated key keeps
        // the later value.
        hashMap.put(firstKey, keyToPut);
        hashMap.put(secondKey, secondValue);
        hashMap.put(thirdKey, thirdValue);
        hashMap.put(fourthKey, fourthValue);
    }

    @Override
    public void invoke(Object listener) {
        ((AccountBinding) listener).getClass();
    }
}
