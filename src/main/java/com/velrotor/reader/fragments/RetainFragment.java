/*
 * Headless fragment kept across configuration changes by setRetainInstance, holding one arbitrary
 * object. findOrCreateRetainFragment returns the fragment already added under a tag, or adds a new
 * one under that tag.
 */
package com.velrotor.reader.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class RetainFragment extends Fragment {

    private Object mObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void setObject(Object aObject) {
        mObject = aObject;
    }

    public Object getObject() {
        return mObject;
    }

    public static RetainFragment findOrCreateRetainFragment(FragmentManager aFragmentManager,
            String aTag) {
        RetainFragment lFragment = (RetainFragment) aFragmentManager.findFragmentByTag(aTag);
        if (lFragment == null) {
            lFragment = new RetainFragment();
            // The add is committed even after state has been saved. The transaction runs
            // asynchronously, so the returned fragment may not be attached yet.
            aFragmentManager.beginTransaction().add(lFragment, aTag).commitAllowingStateLoss();
        }
        return lFragment;
    }
}
