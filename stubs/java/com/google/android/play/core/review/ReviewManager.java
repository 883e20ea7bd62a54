// Stand-in for Play in-app review (a store service, not rebuilt): the review flow completes.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager
{
    public Task<ReviewInfo> requestReviewFlow()
    {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo)
    {
        return new Task<>(null, null);
    }
}
