package com.ql.shor.qlive_widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager2 adapter over a fixed list of fragments, one page each in list order. It is built
 * from a FragmentManager alone (the pages sit inside list rows, which have no lifecycle of their
 * own), so the adapter keeps a lifecycle of its own that stays resumed.
 */
public class Viewpager2TabFragmentAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public Viewpager2TabFragmentAdapter(List<? extends Fragment> fragments, FragmentManager fragmentManager) {
        super(fragmentManager, new AdapterLifecycleOwner().getLifecycle());
        this.fragments = new ArrayList<>(fragments == null ? new ArrayList<Fragment>() : fragments);
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    private static class AdapterLifecycleOwner implements LifecycleOwner {
        private final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        AdapterLifecycleOwner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
