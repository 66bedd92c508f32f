/*
 * Declares an empty marker annotation with no elements and the default class retention.
 */
package com.miravo.GM;

public @interface JavascriptInterface {
}
