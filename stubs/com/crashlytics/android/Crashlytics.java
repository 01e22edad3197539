/*
 * Stand-in for the Crashlytics kit (the crash reporting service can't be had here): a kit that
 * Fabric.with takes; it reports nothing.
 */
package com.crashlytics.android;

/**
 * Unlike the real Crashlytics kit, this class has no members.
 */
public class Crashlytics {
}
