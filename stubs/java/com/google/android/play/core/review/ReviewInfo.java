// Stand-in for Play in-app review (a store service, not rebuilt): a review flow's handle.
package com.google.android.play.core.review;

public class ReviewInfo
{
}
