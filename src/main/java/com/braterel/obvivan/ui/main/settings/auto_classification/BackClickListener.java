package com.braterel.obvivan.ui.main.settings.auto_classification;

import android.view.View;

import core.r_2;

import u7.l_2;

import v7.k_2;

/**
 * The clicked view is only passed to the argument check; the action goes through A5.a_2.j with
 * this fragment.
 */
public final class BackClickListener extends k_2 implements l_2 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object k(Object arg) {
        v7.j_2.f("it", (View) arg);
        A5.a_2.j(fragment).k();
        return r_2.a;
    }

    public BackClickListener(AutoClassificationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
