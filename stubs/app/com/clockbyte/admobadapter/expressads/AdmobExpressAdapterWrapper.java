/*
 * Stand-in for the AdMob express ads adapter library, which is not served here.
 * Named by the app only as a field type.
 */
package com.clockbyte.admobadapter.expressads;

public class AdmobExpressAdapterWrapper {
}
