/*
 * Declares an empty final class with no fields or methods.
 */
package com.bogdwellers.android;

public final class Placeholder {
}
