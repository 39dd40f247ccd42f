/*
 * Fragment for one tab, holding a channel list, a bundle list for the selected channel, and the
 * channel's background audio. The tab name comes from arguments or saved state. onStart opens a
 * Realm instance, loads the tab's channels for the app region and selects the saved or pending
 * channel, which loads its bundles and records it as recent. Clicks go through
 * ChannelClickListener to playBackground and onChannelPosition. Visibility changes start or stop
 * the audio, and onStop closes the Realm.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import kr.co.sysavan.pinkfongtv.AnalyticsHelper;
import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppRegion;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.AudioPlayer;
import kr.co.sysavan.pinkfongtv.RecentTabStore;
import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.ui.channel3.ChannelIds;
import kr.co.sysavan.pinkfongtv.ui.widget.ImageLoaderScrollListener;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class TabFragment extends Fragment {

    private ChannelListRecyclerView channelList;
    private BundleListRecyclerView bundleList;

    private String tabName;

    /**
     * Query result for this tab's channels, read from the Realm opened in onStart; it is
     * package-visible so ChannelClickListener can look up the clicked channel by position.
     */
    RealmResults<RealmVideo> channels;

    /**
     * Opened in onStart and closed in onStop; the channel query and the category lookups in
     * loadBundles go through it.
     */
    private Realm realm;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated fragment restores the same tab in onActivityCreated.
        outState.putString("tab", tabName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // uses saved data
        if (savedInstanceState != null) {
            tabName = savedInstanceState.getString("tab");
        } else {
            // uses arguments data
            tabName = getArguments().getString("tab");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View layout = inflater.inflate(R.layout.main_view, container, false);

        initChannelList(layout);
        initBundleList(layout);

        return layout;
    }

    private void initChannelList(View layout) {
        channelList = (ChannelListRecyclerView) layout.findViewById(R.id.rv_channel_list);

        channelList.setBackgroundResource(R.color.channel_deactive_bg);
        channelList.addOnScrollListener(new ImageLoaderScrollListener(ImageLoader.getInstance(), true, true));
        channelList.setOnItemClickListener(new ChannelClickListener(this));

        // The channel list gets the full scaleView treatment, while the bundle list below only has
        // its left margin scaled.
        AppUtils.scaleView(AppConfig.screenScale, channelList, true);
    }

    private void initBundleList(View layout) {
        bundleList = (BundleListRecyclerView) layout.findViewById(R.id.rv_bundle_list);

        bundleList.setBackgroundResource(R.color.white);
        bundleList.addOnScrollListener(new ImageLoaderScrollListener(ImageLoader.getInstance(), true, true));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bundleList.getLayoutParams();
        // The cast truncates: a margin of 20 with screenScale 1.5 becomes 30, and with 1.33 it
        // becomes 26.
        params.leftMargin = (int) (params.leftMargin * AppConfig.screenScale);

    }

    /**
     * Called both for the initial selection and for clicks; it refreshes the bundle list, then
     * stores the channel as the tab's recent one.
     */
    void onChannelPosition(int pos) {
        loadBundles(pos);
        // Reads channels.get(pos) again, so a bad pos throws here even though loadBundles catches
        // it.
        RecentTabStore.getInstance().saveRecentChannel(tabName, channels.get(pos));
    }

    /**
     * Builds the category list from the channel's segments, whose level values are category ids,
     * and skips ids with no category in Realm. Segments are walked from last to first and
     * setBundles walks its list backwards again, so categories end up shown in segment order.
     * Index and unsupported-operation exceptions are caught and ignored.
     */
    private void loadBundles(int pos) {
        try {
            if (channels != null && channels.size() != 0) {
                if (channels.get(pos).hasBundles()) {
                    // Created with the constructor, so it is an unmanaged list that only holds the
                    // categories found here.
                    RealmList<RealmCategory> bundles = new RealmList<RealmCategory>();
                    for (int i = channels.get(pos).getSegments().size() - 1; i >= 0; i--) {
                        int level = channels.get(pos).getSegments().get(i).getLevel();
                        RealmCategory bundle = realm.where(RealmCategory.class).equalTo("id", level).findFirst();
                        if (bundle != null) {
                            bundles.add(bundle);
                        }
                    }

                    if (bundleList != null) {
                        bundleList.setBundles(tabName, channels.get(pos), bundles);
                        bundleList.scrollToPosition(0);
                        // The analytics event is sent only when the channel has bundles and
                        // bundleList exists.
                        AnalyticsHelper.getInstance().sendChannelMoveEvent(tabName, channels.get(pos).getAuthor());
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException | UnsupportedOperationException e) {

        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // A new instance is opened on each start to pair with the close in onStop.
        realm = Realm.getDefaultInstance();

        loadChannels(tabName);
    }

    /**
     * Looks up the Channel whose uid is the tab name plus "_ko" in the Korea region or "_global"
     * elsewhere; tab "abc" gives "abc_ko". Unknown tabs and missing Channel rows leave channels
     * unassigned here and the lists untouched.
     */
    private void loadChannels(String tab) {
        if (ChannelIds.isKnownChannel(tab)) {
            if (AppConfig.appRegion == AppRegion.KOREA) {
                if (realm.where(Channel.class).equalTo("uid", tab + "_ko").findFirst() != null) {
                    // where().findAll() gives the query result used as the channel list.
                    channels = realm.where(Channel.class).equalTo("uid", tab + "_ko").findFirst().getChannels().where().findAll();
                }
            } else {
                if (realm.where(Channel.class).equalTo("uid", tab + "_global").findFirst() != null) {
                    channels = realm.where(Channel.class).equalTo("uid", tab + "_global").findFirst().getChannels().where().findAll();
                }
            }

            if (channels != null && channels.size() != 0) {
                channelList.setChannels(channels);
                // Selection runs whether or not the tab is visible, so bundles and the recent
                // channel are updated either way, but audio starts only for the visible tab.
                selectChannel(getSavedPosition());
                if (getUserVisibleHint()) {
                    playBackground(channels.get(getSavedPosition()));
                }
            }
        }
    }

    /**
     * Highlights and scrolls to the row, then loads its bundles through onChannelPosition.
     */
    private void selectChannel(int pos) {
        channelList.setSelectedPosition(pos);
        channelList.scrollToPosition(pos);
        onChannelPosition(pos);
    }

    /**
     * A pending id applies only when pendingTitle is non-empty and pendingUrl names this tab,
     * ignoring case. pendingTitle is parsed as a decimal id, so a non-numeric value throws
     * NumberFormatException. Otherwise the tab's recent channel id is used, and findIndexById maps
     * either id to an index in channels.
     */
    private int getSavedPosition() {
        int position = 0;

        if (!TextUtils.isEmpty(AppConfig.pendingTitle) && tabName.equalsIgnoreCase(AppConfig.pendingUrl)) {
            position = AppUtils.findIndexById(channels, Integer.parseInt(AppConfig.pendingTitle, 10));
        } else {
            position = AppUtils.findIndexById(channels, RecentTabStore.getInstance().getRecentChannelId(tabName));
        }

        return position;
    }

    @Override
    public void onStop() {
        super.onStop();

        // realm stays null only when onStart never ran.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (channels != null && channels.size() != 0) {
                // Before onStart fills channels, loadChannels starts the music instead.
                playBackground(channels.get(getSavedPosition()));
            }
        } else {
            // Leaving the tab stops the audio.
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * A channel's description is the audio source, and a null or empty description stops any
     * playing audio instead.
     */
    void playBackground(RealmVideo channel) {
        if (!TextUtils.isEmpty(channel.getDescription())) {
            AudioPlayer.getInstance().play(channel.getDescription(), true);
        } else {
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * Both lists exist only after onCreateView, hence the null checks; this redraws without
     * rebuilding the items.
     */
    public void refreshLists() {
        if (channelList != null) {
            channelList.notifyDataChanged();
        }
        if (bundleList != null) {
            bundleList.notifyDataChanged();
        }
    }

}
