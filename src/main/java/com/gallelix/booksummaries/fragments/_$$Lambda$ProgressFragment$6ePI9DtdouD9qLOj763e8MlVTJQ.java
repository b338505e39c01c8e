package com.gallelix.booksummaries.fragments;

import android.view.View;

public final class _$$Lambda$ProgressFragment$6ePI9DtdouD9qLOj763e8MlVTJQ implements View.OnClickListener
{
    /**
     * Set once by the constructor; every click goes to this fragment.
     */
    private final ProgressFragment f$0;

    public _$$Lambda$ProgressFragment$6ePI9DtdouD9qLOj763e8MlVTJQ(ProgressFragment progressFragment) {
        this.f$0 = progressFragment;
    }

    public final void onClick(View view) {
        this.f$0._lambda$onCreateView$1$ProgressFragment(view);
    }
}
