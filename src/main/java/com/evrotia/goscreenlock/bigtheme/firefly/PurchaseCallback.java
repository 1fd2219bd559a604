/*
 * Empty interface; PurchaseChecker holds one as its callback field.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

@SuppressWarnings("unused")
public interface PurchaseCallback {
}
