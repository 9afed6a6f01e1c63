/* Stand-in for Fabric's Crashlytics kit (not served): a kit Fabric is started with; reports nothing. */
package com.crashlytics.android;

public final class Crashlytics {}
