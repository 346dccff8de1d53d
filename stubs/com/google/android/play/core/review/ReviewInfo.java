// Stand-in for Play Core's ReviewInfo: a granted review request for one app.
package com.google.android.play.core.review;

public final class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) { this.packageName = packageName; }
}
