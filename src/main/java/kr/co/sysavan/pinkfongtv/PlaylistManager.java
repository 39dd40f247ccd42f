/*
 * Keeps one process-wide list of media UUIDs, or a single URL, together with a cursor that
 * previous and next move within bounds. Every set method clears the list and puts the cursor at 0
 * before filling it. setPlaylist also switches the mode to PlayAll and, when offline, keeps only
 * downloaded items.
 */
package kr.co.sysavan.pinkfongtv;

import java.util.ArrayList;
import java.util.List;

import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;

public class PlaylistManager {
    /**
     * Created on the first getInstance call and never replaced, so all callers share one list and
     * cursor.
     */
    private static PlaylistManager instance = null;

    private List<String> urls = null;
    /**
     * The cursor into urls. setPlaylist leaves it at -1 when the chosen item is not in the built
     * list.
     */
    private int index = -1;
    private PlayMode mode = PlayMode.General;

    private PlaylistManager(){
        urls = new ArrayList<>();
        index = -1;
    }

    public static PlaylistManager getInstance(){
        if( instance == null ) {
            instance = new PlaylistManager();
        }

        return instance;
    }

    public PlayMode getMode(){
        return mode;
    }

    /**
     * An out-of-range cursor, such as -1 or 0 on an empty list, makes get throw. The exception is
     * swallowed and null is returned.
     */
    public String getCurrentUrl(){
        String container = null;
        try {
            container = urls.get(index);
        }catch (Exception ignored){
        }

        return container;
    }

    public boolean hasPrevious(){
        return index - 1 >= 0;
    }

    /**
     * Moves back only when index is at least 1. At 0 the cursor stays put and null is returned.
     */
    public String previous(){
        String url = null;

        if( hasPrevious() ){
            index--;
            url = getCurrentUrl();
        }

        return url;
    }

    public boolean hasNext(){
        return index + 1 < urls.size();
    }

    /**
     * With 3 entries and index 2, hasNext is false, so the cursor stays at 2 and null is returned.
     */
    public String next(){
        String url = null;

        if( hasNext() ){
            index++;
            url = getCurrentUrl();
        }

        return url;
    }

    /**
     * Replaces the list with one entry at index 0 and returns true, even for a null url. The mode
     * is left as it was.
     */
    public boolean setSingleUrl(String url){
        urls.clear();
        index = 0;
        urls.add( url );

        return urls.size() > 0;
    }

    public boolean setPlaylist(RealmCategory category, int position){
        urls.clear();
        index = 0;

        // Refreshes AppConfig.networkState before the loop reads it for each item.
        AppUtils.updateNetworkState();

        for (RealmMedia item : category.getItems() ) {
            if (AppConfig.networkState != NetworkState.OFFLINE) { // 데이터/와이파이 켜짐
                urls.add(item.getUuid());
            }
            else { // 오프라인 상태
                // 다운로드되어 있을 때만 재생목록에 추가
                if (TicketManager.getInstance().isDownloaded(item)) {
                    urls.add(item.getUuid());
                }
            }
        }
        // get(position) reads the item at that position in the category, even when that item was
        // left out of urls.
        RealmMedia item = category.getItems().get(position);

        if( urls.size() > 0 ) {
            mode = PlayMode.PlayAll;
            // indexOf finds the first matching UUID. For example, if items A, B and C are shown
            // offline and only A and C are downloaded, the list becomes [A, C]. Position 2 then
            // gives index 1, while position 1 gives -1 and a false return.
            index = urls.indexOf(item.getUuid());
        }

        return urls.size() > 0 && index != -1;
    }

    /**
     * Like setSingleUrl, but stores the item's UUID and returns true.
     */
    public boolean setSingleItem(RealmMedia item){
        urls.clear();
        index = 0;

        urls.add(item.getUuid());

        return urls.size() > 0;
    }

}
