/*
 * Maps a category item to one of the tile types and builds the matching ItemView. Each image's
 * type tag is read from getUrl. findPrimaryIndex picks the image that represents the item, and
 * getItemType classifies the item by that image's tag and the app region.
 */
package kr.co.sysavan.pinkfongtv.ui.item;

import android.content.Context;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppRegion;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.model.RealmSubtitle;

public class ItemViewFactory {

	public static final int TYPE_SONG = 0;
	public static final int TYPE_STORY = 1;
	public static final int TYPE_STORY_TITLE = 2;
	public static final int TYPE_GENERAL = 3;

	public static final int TYPE_GENERAL_FALLBACK = 4;
	public static final int TYPE_UNUSED = 5;

	/**
	 * TYPE_GENERAL_FALLBACK also yields a GeneralItemView. TYPE_UNUSED, or any other value, throws
	 * IllegalArgumentException.
	 */
	public static ItemView create(Context context, int itemType) {
		ItemView view = null;
		switch (itemType) {
			case TYPE_SONG:
				view = new SongItemView(context);
				break;
			case TYPE_STORY:
				view = new StoryItemView(context);
				break;
			case TYPE_STORY_TITLE:
				view = new StoryTitleItemView(context);
				break;
			case TYPE_GENERAL:
				view = new GeneralItemView(context);
				break;
			case TYPE_GENERAL_FALLBACK:
				view = new GeneralItemView(context);
				break;
			default:
				throw new IllegalArgumentException();
		}
		return view;
	}

	public static int getItemType(RealmCategory list, int index) {
		int result = TYPE_UNUSED;

		try {

			// This runs before the empty check. With no images, the loop in findPrimaryIndex does
			// nothing and it returns 0.
			int primaryIdx = findPrimaryIndex(list, index);

            String trackType;
            if (((RealmMedia) list.getItems().get(index)).getImages().size() != 0) {
                trackType = ((RealmSubtitle) ((RealmMedia) list.getItems().get(index)).getImages().get(primaryIdx)).getUrl();
                if ("song".equalsIgnoreCase(trackType)) {
                    result = TYPE_SONG;
                } else if ("book".equalsIgnoreCase(trackType)) {
                    // Book items get the titled story tile only in the Korea region.
                    if (AppConfig.appRegion == AppRegion.KOREA) {
                        result = TYPE_STORY_TITLE;
                    } else {
                        result = TYPE_STORY;
                    }
                } else {
                    result = TYPE_GENERAL;
                }
            } else {
                // An item with no images still gets a general tile.
                result = TYPE_GENERAL_FALLBACK;
            }

		} catch (Exception e) {
			// falls back to TYPE_UNUSED
		}

		return result;
	}

	public static int findPrimaryIndex(RealmCategory list, int index) {
		int primaryIdx = 0;

        String trackType;
        // Scans from the last image down. A song or book tag stops the scan. A screenshot or
        // poster tag only records its index, so the lowest such index wins unless a song or book
        // is met first. For example, [poster, screenshot, video] gives 0 and [poster, song,
        // screenshot] gives 1; with no match the result stays 0.
        for (int i = ((RealmMedia) list.getItems().get(index)).getImages().size() - 1; i >= 0; i--) {
            trackType = ((RealmSubtitle) ((RealmMedia) list.getItems().get(index)).getImages().get(i)).getUrl();
            if ("song".equalsIgnoreCase(trackType) || "book".equalsIgnoreCase(trackType)) {
                primaryIdx = i;
                break;
            } else if ("screenshot".equalsIgnoreCase(trackType) || "poster".equalsIgnoreCase(trackType)) {
                primaryIdx = i;
            }

        }

		return primaryIdx;
	}

}
