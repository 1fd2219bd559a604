/*
 * Declares an empty final class with no fields or methods.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

public final class Placeholder {
}
