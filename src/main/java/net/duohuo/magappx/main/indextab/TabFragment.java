package net.duohuo.magappx.main.indextab;

import android.support.v4.app.Fragment;

/**
 * The page of one bottom tab of IndexTabActivity. TabView makes it with the public no-arg
 * constructor, so every subclass keeps one.
 */
public class TabFragment extends Fragment {

    public TabFragment() {

    }
}
