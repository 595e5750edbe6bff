/*
 * Small replacement for the ThinDownloadManager library, which is not served here.
 * The app only hands it on: this replacement makes one attempt per request.
 */
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
}
