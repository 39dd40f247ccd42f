package kr.co.sysavan.pinkfongtv.ui;

import android.support.v4.app.Fragment;

/**
 * Empty fragment with no view of its own.
 */
public class PlaceholderFragment extends Fragment {
}
