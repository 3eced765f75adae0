/*
 * Handler callback that feeds message results back into a DetailHolder: code 7 applies a
 * PraiseResult to the holder's liveInfo, and code 8 reruns initData.
 */
package com.gartalix.gona.ui.discovery.listener;

import android.os.Handler;
import android.os.Message;

import com.gartalix.gona.net.model.praise.PraiseResult;

class LiveDetailMessageHandler implements Handler.Callback {
    final LiveDetailHelper.DetailHolder liveDetail;

    LiveDetailMessageHandler(LiveDetailHelper.DetailHolder liveDetail) {
        this.liveDetail = liveDetail;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 7: {
                PraiseResult value = (PraiseResult) message.obj;
                liveDetail.applyPraiseResult(liveDetail.liveInfo, value);
                break;
            }
            case 8:
                liveDetail.initData();
                break;
        }
        // Returning false leaves the message for the Handler's own handleMessage as well.
        return false;
    }
}
