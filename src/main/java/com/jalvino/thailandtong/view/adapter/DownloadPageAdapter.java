/*
 * Two-page FragmentPagerAdapter whose titles are "景区" and "FM". Both fragments are created once in
 * the constructor, and getItem picks one by comparing the title at the requested position.
 * FragmentPagerAdapter calls getItem only when it has to create a page that is not yet in the
 * FragmentManager. So currentPosition holds the last page created, not the one on screen, unless
 * the caller sets it through setCurrentPosition.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvino.thailandtong.view.fragment.DownloadFmFragment;
import com.jalvino.thailandtong.view.fragment.DownloadScenicFragment;

import java.util.ArrayList;
import java.util.List;

public class DownloadPageAdapter extends FragmentPagerAdapter {
    private List<String> titles;

    private int currentPosition;
    private FragmentActivity fragmentActivity;
    /**
     * Swapping this through the setter changes what a later getItem returns, but a fragment the
     * pager has already added stays in place.
     */
    private DownloadScenicFragment downloadScenicFragment;
    private DownloadFmFragment downloadFmFragment;

    public DownloadPageAdapter(FragmentManager fm, FragmentActivity mFragmentActivity) {
        super(fm);

        this.titles = new ArrayList<String>();
        this.currentPosition = 0;
        this.fragmentActivity = mFragmentActivity;

        titles.add("景区");
        titles.add("FM");
        downloadScenicFragment=new DownloadScenicFragment();
        downloadFmFragment=new DownloadFmFragment();
    }

    public DownloadScenicFragment getDownloadScenicFragment() {
        return downloadScenicFragment;
    }

    public void setDownloadScenicFragment(DownloadScenicFragment downloadScenicFragment) {
        this.downloadScenicFragment = downloadScenicFragment;
    }

    public DownloadFmFragment getDownloadFmFragment() {
        return downloadFmFragment;
    }

    public void setDownloadFmFragment(DownloadFmFragment downloadFmFragment) {
        this.downloadFmFragment = downloadFmFragment;
    }

    @Override
    public Fragment getItem(int position) {
        currentPosition = position;

        // Matching is done on the title text, so the order of titles decides the pages: position 0
        // gives the scenic fragment and position 1 gives the FM fragment; any other title would
        // give null.
        return titles.get(position).equals("景区")? downloadScenicFragment:
                titles.get(position).equals("FM") ? downloadFmFragment:  null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int mCurrentPosition) {
        this.currentPosition = mCurrentPosition;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
