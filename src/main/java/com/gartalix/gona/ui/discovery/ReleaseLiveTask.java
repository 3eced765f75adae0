package com.gartalix.gona.ui.discovery;

/**
 * Runs uploadSelectedImages on whatever thread TaskExecutor uses for it.
 */
class ReleaseLiveTask implements Runnable {

    final AddLiveReleaseListener releaseListener;

    ReleaseLiveTask(AddLiveReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    @Override
    public void run() {
        releaseListener.activity.uploadSelectedImages();
    }
}
