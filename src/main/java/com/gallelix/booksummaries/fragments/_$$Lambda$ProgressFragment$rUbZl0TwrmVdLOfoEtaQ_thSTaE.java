/*
 * Adapts a ProgressFragment into a View.OnClickListener, passing each click and its view to that
 * fragment's _lambda$onCreateView$0$ProgressFragment method.
 */
package com.gallelix.booksummaries.fragments;

import android.view.View;

public final class _$$Lambda$ProgressFragment$rUbZl0TwrmVdLOfoEtaQ_thSTaE implements View.OnClickListener
{
    /**
     * Set once by the constructor; every click goes to this fragment.
     */
    private final ProgressFragment f$0;

    public _$$Lambda$ProgressFragment$rUbZl0TwrmVdLOfoEtaQ_thSTaE(ProgressFragment progressFragment) {
        this.f$0 = progressFragment;
    }

    public final void onClick(View view) {
        this.f$0._lambda$onCreateView$0$ProgressFragment(view);
    }
}
