/*
 * Supplies a view pager's tabs from an ordered list of titles, where each title selects one of
 * three fragments built up front that share a single argument bundle. The constructor adds only
 * the first title. setHasStrategy and setHasFm then add or remove the other two, so tab order
 * follows the order of those calls. getItem, getCount and getPageTitle all read the same list.
 */
package com.jalvino.thailandtong.view.adapter.PagerAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.fragment.ScenicListFragment;
import com.jalvino.thailandtong.view.fragment.StategyFragment;
import com.bratetra.fmmodule.view.fragment.FmListFragment;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * Pager position is the index into this list, and getItem matches on the title text rather
     * than on the index.
     */
    private List<String> titles  = new ArrayList<>();
    private int pageNum = 0;
    private FragmentActivity fragmentActivity;
    private String province_id;
    private ScenicListFragment scenicFragment;
    private StategyFragment stategyFragment;
    private FmListFragment fmListFragment;

    public PagerAdapter(FragmentManager fm, FragmentActivity fragmentActivity, int countryId,
                        int cityId, String cityName, String keyword, String province_id) {
        super(fm);
        this.fragmentActivity = fragmentActivity;
        titles.add(fragmentActivity.getResources().getString(R.string.tab_indicator_scenic));
        // One bundle is shared by all three fragments. Its type is fixed at 112, and the other
        // keys carry the constructor arguments unchanged.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 112);
        bundle.putInt("countryId",countryId);
        bundle.putInt("cityId",cityId);
        bundle.putString("cityName",cityName);
        bundle.putString("keyword",keyword);
        bundle.putString("province_id",province_id);

        scenicFragment = new ScenicListFragment();
        stategyFragment = new StategyFragment();
        fmListFragment = new FmListFragment();

        scenicFragment.setArguments(bundle);
        stategyFragment.setArguments(bundle);
        fmListFragment.setArguments(bundle);
    }

    @Override
    public Fragment getItem(int position) {
        // The title at the position is compared with three literal strings, and a title that
        // matches none of them yields null.
        return titles.get(position).equals("景区")?scenicFragment
                :titles.get(position).equals("攻略")?stategyFragment
                :titles.get(position).equals("FM")?fmListFragment:null;
    }

    /**
     * true appends the "攻略" title at the end. false removes its first occurrence, or does nothing
     * if it is absent.
     */
    public void setHasStrategy(boolean hasStrategy){
        if (hasStrategy){
            titles.add("攻略");
        }else {
            titles.remove("攻略");
        }

    }
    public void setHasFm(boolean hasFm){
        if (hasFm){
            titles.add("FM");
        }else {
            titles.remove("FM");
        }

    }
    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public ScenicListFragment getScenicFragment() {
        return scenicFragment;
    }

    /**
     * The replacement fragment is what getItem returns for the "景区" title; it is not given the
     * shared bundle here.
     */
    public void setScenicFragment(ScenicListFragment scenicFragment) {
        this.scenicFragment = scenicFragment;
    }
}
