package com.oh.app.modules.appmanager;

import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;

import nc.renaelcrepus.accessibility.BaseFragment;
import nc.renaelcrepus.accessibility.BaseFragmentPagerAdapter;

public final class AppManagerPagerAdapter extends BaseFragmentPagerAdapter {

    public final AppManagerActivity activity;

    public AppManagerPagerAdapter(FragmentManager fragmentManager, AppManagerActivity activity) {
        super(fragmentManager, 1);
        this.activity = activity;
    }

    @Override
    public BaseFragment getItem(int i) {
        SparseArray<BaseFragment> fragmentSparseArray = activity.fragments;
        BaseFragment baseFragment = fragmentSparseArray.get(i);
        return baseFragment;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
