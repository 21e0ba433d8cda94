/*
 * Pager adapter backed by two parallel lists. addFragment appends a fragment and its title at the
 * same index, so c() returns the page count and d() and k() read the title and the fragment at one
 * position.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.e0_2;

import java.util.ArrayList;

public final class TitledFragmentPagerAdapter extends e0_2 {
   /**
    * Must stay the same length as titles; addFragment is what keeps the two lists paired.
    */
   public final ArrayList fragments = new ArrayList();
   public final ArrayList titles = new ArrayList();


   public TitledFragmentPagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
   }

   public final void addFragment(Fragment fragment, String title) {
      this.fragments.add(fragment);
      this.titles.add(title);
   }

   @Override
   public final int c() {
      return this.fragments.size();
   }

   @Override
   public final CharSequence d(int position) {
      return (CharSequence)this.titles.get(position);
   }

   @Override
   public final Fragment k(int position) {
      return (Fragment)this.fragments.get(position);
   }
}
