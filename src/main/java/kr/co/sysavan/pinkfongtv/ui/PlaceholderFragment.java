/*
 * Fragment with no behavior beyond the base Fragment.
 */
package kr.co.sysavan.pinkfongtv.ui;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment extends Fragment {
}
