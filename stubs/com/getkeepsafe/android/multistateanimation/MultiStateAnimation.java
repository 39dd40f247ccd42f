/*
 * Stand-in for KeepSafe's MultiStateAnimation (com.getkeepsafe.android.multistateanimation:library,
 * Apache-2.0), which the app shipped obfuscated as com.b.a.a and which no registry reachable here
 * serves. Only the members the app calls: sections of drawable frames built with SectionBuilder,
 * collected by Builder for one View, and transitionNow(id), which sets that section's frames as the
 * View's background AnimationDrawable and starts it.
 */
package com.getkeepsafe.android.multistateanimation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiStateAnimation {
    public static final int DEFAULT_FRAME_DURATION = 33;

    private final View view;
    private final Context context;
    private final Map<String, SectionBuilder> sections = new HashMap<>();
    private AnimationDrawable currentDrawable;

    private MultiStateAnimation(View view, Context context, List<SectionBuilder> sections) {
        this.view = view;
        this.context = context;
        for (SectionBuilder section : sections) {
            this.sections.put(section.id, section);
        }
    }

    /** Starts the section with this id at once, replacing whatever plays. */
    public void transitionNow(String id) {
        SectionBuilder section = sections.get(id);
        if (section == null) {
            throw new RuntimeException("transitionNow called with invalid id: " + id);
        }
        if (currentDrawable != null) {
            currentDrawable.stop();
        }
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.setOneShot(section.oneshot);
        for (int frame : section.frames) {
            drawable.addFrame(context.getResources().getDrawable(frame, context.getTheme()), section.frameDuration);
        }
        currentDrawable = drawable;
        if (view != null) {
            view.setBackground(drawable);
        }
        drawable.start();
    }

    /** One named state: its frames, frame duration and whether it plays once or loops. */
    public static class SectionBuilder {
        private final String id;
        private boolean oneshot = true;
        private int frameDuration = DEFAULT_FRAME_DURATION;
        private final List<Integer> frames = new ArrayList<>();

        public SectionBuilder(String id) {
            this.id = id;
        }

        public SectionBuilder setOneshot(boolean oneshot) {
            this.oneshot = oneshot;
            return this;
        }

        public SectionBuilder setFrameDuration(int frameDuration) {
            this.frameDuration = frameDuration;
            return this;
        }

        public SectionBuilder addFrame(int drawableResId) {
            frames.add(drawableResId);
            return this;
        }
    }

    public static class Builder {
        private final View view;
        private final List<SectionBuilder> sections = new ArrayList<>();

        public Builder(View view) {
            this.view = view;
        }

        public Builder addSection(SectionBuilder section) {
            sections.add(section);
            return this;
        }

        public MultiStateAnimation build(Context context) {
            return new MultiStateAnimation(view, context, sections);
        }
    }
}
