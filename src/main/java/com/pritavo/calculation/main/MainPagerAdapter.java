/*
 * Supplies MainFragment's two tab fragments, creating each once and keeping it in the owner's
 * fields so the same instance is reused.
 */
package com.pritavo.calculation.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainFragment owner;

    public MainPagerAdapter(MainFragment fragment, FragmentManager fm) {
        super(fm);
        owner = fragment;
    }

    public int getCount() {
        return owner.tabTitles.length;
    }

    public Fragment getItem(int position) {
        Fragment f = null;
        // Positions past 1 yield null; with two titles getCount keeps them out of reach.
        switch (position) {
            case 0:
                if (owner.formulaFragment == null) {
                    owner.formulaFragment = FormulaLibraryFragment.newInstance();
                }
                f = owner.formulaFragment;

                break;
            case 1:
                if (owner.collectFragment == null) {
                    owner.collectFragment = CollectFragment.newInstance();
                }
                f = owner.collectFragment;
                break;

            default:

                break;
        }
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any position inside the title array; position 3 with two titles gives
        // index 1.
        return owner.tabTitles[position % owner.tabTitles.length].toUpperCase();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The base class may hand back a fragment the manager already holds, without calling
        // getItem; recording it here keeps the owner's field pointing at the fragment shown.
        Object obj = super.instantiateItem(container, position);
        switch (position) {
            case 0:
                if (owner.formulaFragment == null) {
                    owner.formulaFragment = (FormulaLibraryFragment) obj;
                }
                break;
            case 1:
                if (owner.collectFragment == null) {
                    owner.collectFragment = (CollectFragment) obj;
                }

                break;
            default:
                obj = null;
                break;
        }
        return obj;
    }
}
