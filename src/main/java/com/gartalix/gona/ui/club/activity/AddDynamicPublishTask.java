package com.gartalix.gona.ui.club.activity;

/**
 * Runs on TaskExecutor. Its only step is calling uploadSelectedImages on the activity.
 */
class AddDynamicPublishTask implements Runnable {

    final AddDynamicPublishListener listener;

    AddDynamicPublishTask(AddDynamicPublishListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.uploadSelectedImages();
    }

}
