/*
 * Shows timed subtitle text over a video: an SRT-style raw resource is parsed into cues keyed by
 * start time in milliseconds. While attached to a window, the view polls the attached MoviePlayer
 * every 500 ms. Each poll sets visibility from the player state, finds the cue covering the
 * current position and shows its text, placing it by cue index when moving position is on. Text
 * appears only after both setSubtitleSource and setPlayer have been called; otherwise each poll
 * only reschedules itself.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kr.co.sysavan.pinkfongtv.video.MoviePlayer;
import kr.co.sysavan.sspatcher.Logger;

public class TvVideoSubtitleView extends AppCompatTextView implements Runnable {

    private static final String TAG = TvVideoSubtitleView.class.getSimpleName();

    /**
     * The start time is not kept here because it is the key under which the cue is stored in the
     * map.
     */
    private class Cue {
        public final int index;
        public final long endTime;
        public final String text;

        public Cue(int index, long startTime, long endTime, String text) {
            this.index = index;
            this.endTime = endTime;
            this.text = text;
        }
    }

    /**
     * Null means no subtitles are loaded. Keys are start times in ms, so a later cue with the same
     * start replaces the earlier one.
     */
    private TreeMap<Long, Cue> cues;
    private MoviePlayer player;
    private boolean movingPosition = false;

    public TvVideoSubtitleView(Context context) {
        this(context, null);
    }

    public TvVideoSubtitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvVideoSubtitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads "HH:MM:SS,mmm" into milliseconds, e.g. "01:02:03,456" gives 3600000 + 120000 + 3000 +
     * 456 = 3723456; trim lets spaces around the arrow pass. Malformed text throws
     * NumberFormatException or ArrayIndexOutOfBoundsException.
     */
    private static  long parseTimestamp(String s) {
        return Long.parseLong(s.split(":")[0].trim()) * 60 * 60 * 1000 +
               Long.parseLong(s.split(":")[1].trim()) * 60 * 1000 +
               Long.parseLong(s.split(":")[2].split(",")[0].trim()) * 1000 +
               Long.parseLong(s.split(":")[2].split(",")[1].trim());
    }

    /**
     * Each block is an index line, a timing line, then content lines up to a blank line or end of
     * input; blank lines between blocks are skipped. Any parse error propagates out to
     * loadSubtitles.
     */
    private TreeMap<Long, Cue> parseSubtitles(InputStream is) throws IOException {
        LineNumberReader r = new LineNumberReader(new InputStreamReader(is, "UTF-8"));

        TreeMap<Long, Cue> cues = new TreeMap<>();
        for(;;) {
            String line = r.readLine();
            if(line == null)
                break;
            if(line.trim().isEmpty())
                continue;
            String indexStr = line;
            String timeStr = r.readLine();
            List<String> contentLines = new ArrayList<>();
            for (;;) {
                line = r.readLine();
                if (line == null)
                    break;
                if (line.trim().isEmpty()) {
                    break;
                } else {
                    contentLines.add(line);
                }
            }
            // Multi-line cue text is kept as one string with newline separators.
            String content = TextUtils.join("\n", contentLines);

            long startTime = parseTimestamp(timeStr.split("-->")[0]);
            long endTime = parseTimestamp(timeStr.split("-->")[1]);
            Cue cue = new Cue(Integer.parseInt(indexStr), startTime, endTime, content);
            cues.put(Long.valueOf(startTime), cue);
        }

        return cues;
    }

    /**
     * Walks cues in ascending start order and stops at the first one starting after the position,
     * so the scan is linear and the end time is exclusive. With cues 1000–2000 and 3000–4000,
     * position 1500 returns the first cue, while 2500 returns null because 3000 > 2500.
     */
    private Cue cueAt(long positionMs) {
        if(cues != null) {
            for(Map.Entry<Long, Cue> entry : cues.entrySet()) {
                if(positionMs < entry.getKey())
                    return null;
                else if(positionMs < entry.getValue().endTime) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Returns null after logging on any failure, which leaves the view with no cues; the stream is
     * closed in finally in every case.
     */
    private TreeMap<Long, Cue> loadSubtitles(int resId) {
        InputStream is = null;
        try {
            is = getResources().openRawResource(resId);
            return parseSubtitles(is);
        } catch (Exception ex) {
            Logger.error(TAG, "", ex);
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    Logger.error(TAG, "", ex);
                }
            }
        }
        return null;
    }

    public void clearSubtitles() {
        cues = null;
    }

    public void setSubtitleSource(int resId) {
        cues = loadSubtitles(resId);
    }

    public void setPlayer(MoviePlayer player) {
        this.player = player;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the polling chain; run reposts itself, and onDetachedFromWindow removes it.
        postDelayed(this, 500);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override public void run() {
        if(player != null) {

            // Player states other than 0, 1 and 2 leave visibility unchanged.
            switch (player.getState()) {
                case 1 :
                case 2 :
                    setVisibility(View.VISIBLE);
                    break;
                case 0 :
                    setVisibility(View.INVISIBLE);
                    break;
            }

            Cue cue = cueAt(player.getCurrentPosition());
            if (cue != null) {
                setText(cue.text);
                // Copies the current layout params so only gravity differs from them.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getLayoutParams());
                // With moving position on, indices 1, 2 and 4 go bottom-left and index 3
                // bottom-right; any other index keeps the previous placement.
                if (movingPosition) {
                    if (cue.index == 1) {
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        setLayoutParams(layoutParams);
                    } else if (cue.index == 2) {
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        setLayoutParams(layoutParams);
                    } else if (cue.index == 3) {
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        setLayoutParams(layoutParams);
                    } else if (cue.index == 4) {
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        setLayoutParams(layoutParams);
                    }
                } else {
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    setLayoutParams(layoutParams);
                }
            } else {
                // Between cues the text is blanked, but visibility still follows the player state.
                setText("");
            }
        }

        // Reschedules unconditionally, including when no player is set.
        postDelayed(this, 500);
    }

    public void setMovingPosition(boolean movingPosition) {
        this.movingPosition = movingPosition;
    }
}
