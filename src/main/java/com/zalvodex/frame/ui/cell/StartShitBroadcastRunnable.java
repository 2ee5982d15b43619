/*
 * Sends an intent broadcast with the action com.lorrovia.startshit through the header's context.
 * As a Runnable, it can be posted to run later.
 */
package com.zalvodex.frame.ui.cell;

import android.content.Intent;

class StartShitBroadcastRunnable implements Runnable {
    final BBFragmentHeader header;

    StartShitBroadcastRunnable(BBFragmentHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.lorrovia.startshit");
        header.getContext().sendBroadcast(intent);
    }
}
