/*
 * Declares an empty, final class that has no members and holds no state.
 */
package com.lorrovia;

public final class AppConfig {}
