package com.google.android.gms.internal.ads;

/**
 * The cache thread of a request queue (the queue's field g); a() asks it to quit.
 */
public class j4_2 extends Thread {
    public volatile boolean quit;

    public void a() {
        this.quit = true;
        interrupt();
    }
}
