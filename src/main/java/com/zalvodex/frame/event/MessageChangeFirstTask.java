/*
 * Runnable that calls onFirst on the MessageChangeObserver passed to its constructor.
 */
package com.zalvodex.frame.event;

class MessageChangeFirstTask implements Runnable {
    private final MessageChangeObserver observer;

    MessageChangeFirstTask(MessageChangeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.onFirst();
    }

}
