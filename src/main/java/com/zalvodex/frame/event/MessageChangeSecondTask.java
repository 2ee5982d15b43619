/*
 * Runnable that calls onSecond on the MessageChangeObserver passed to its constructor.
 */
package com.zalvodex.frame.event;

class MessageChangeSecondTask implements Runnable {
    private final MessageChangeObserver observer;

    MessageChangeSecondTask(MessageChangeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.onSecond();
    }
}
