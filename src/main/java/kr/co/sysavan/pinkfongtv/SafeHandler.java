package kr.co.sysavan.pinkfongtv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Main-thread handler that holds its messages while paused (the screen is not in front) and
 * delivers them in order on resume, so a step never runs against a paused or replaced screen.
 */
abstract class SafeHandler extends Handler {

    private final ArrayList<Message> buffer = new ArrayList<Message>();
    private boolean paused = false;

    SafeHandler() {
        // Bound to the main looper, so dispatch always runs on the main thread, whichever thread
        // sent the message.
        super(Looper.getMainLooper());
    }

    final void pause() {
        paused = true;
    }

    final void resume() {
        paused = false;
        while (!buffer.isEmpty()) {
            // Sent again in arrival order, behind messages already queued. A pause before they
            // arrive buffers them again.
            sendMessage(buffer.remove(0));
        }
    }

    /** Whether a message that arrives while paused is kept for resume (otherwise dropped). */
    protected abstract boolean isAllowed(Message msg);

    protected abstract void dispatch(Message msg);

    @Override
    public final void handleMessage(Message msg) {
        if (paused) {
            if (isAllowed(msg)) {
                // The looper recycles msg once handleMessage returns, so its contents are copied
                // into a message of this handler.
                Message copy = obtainMessage();
                copy.copyFrom(msg);
                buffer.add(copy);
            }
        } else {
            dispatch(msg);
        }
    }
}
