package kr.co.sysavan.pinkfongtv.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * RecyclerView form of Universal Image Loader's PauseOnScrollListener: image loading pauses while
 * the list is dragged (pauseOnScroll) or flung (pauseOnFling) and resumes when it comes to rest.
 */
public class ImageLoaderScrollListener extends RecyclerView.OnScrollListener {

    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public ImageLoaderScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Coming to rest always resumes loading, even when neither flag paused it.
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    // New image loads wait while paused, until the list settles to idle.
                    imageLoader.pause();
                }
                break;
            // A fling ends by settling to idle, which resumes loading.
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
    }
}
