package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Stand-in for the unserved zxinglibrary (com.yzq.zxinglibrary): only the members this app calls;
 * written from the app's calls.
 *
 * Scanner settings, passed to CaptureActivity as the "zxingConfig" extra. The stand-in scanner
 * takes the code as typed text, so it has no scan area to size.
 */
public class ZxingConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean fullScreenScan;

    /**
     * Kept but never read, unlike in the library.
     */
    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
