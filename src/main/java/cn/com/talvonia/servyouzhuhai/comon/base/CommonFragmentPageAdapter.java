/*
 * Supplies a view pager with a list of fragment pages and optional titles, both copied into the
 * adapter's own lists when it is built. setData swaps in a new set: it removes the old fragments
 * from the fragment manager in one immediate transaction, then refills both lists. getItemPosition
 * reports every page as gone, so after a refresh the pager rebuilds its pages from the new lists.
 */
package cn.com.talvonia.servyouzhuhai.comon.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private FragmentManager fm;

    public CommonFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments,null);
    }

    /**
     * A null titles list leaves the title list empty, so every page title comes back null.
     */
    public CommonFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fm = fm;
        mFragments.addAll(fragments);
        if (titles!=null) {
            mTitles.addAll(titles);
        }
    }

    public void setData(List<Fragment> fragments, List<String> titles){
        //移除之前的fragment,再add新的fragment
        if (mFragments!=null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            for (Fragment fragment:mFragments){
                fragmentTransaction.remove(fragment);
            }
            // Committing now rather than later means the old fragments are already removed when
            // setData returns.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
        mTitles.clear();
        if (titles!=null) {
            mTitles.addAll(titles);
        }
        mFragments.clear();
        mFragments.addAll(fragments);

    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * Every page is looked up again on a refresh, so the pages that setData puts in are shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles.isEmpty()) {
            return null;
        }
        // When titles are given they are read by the same position as the fragments, so there must
        // be one title for each page.
        return mTitles.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

}
