/*
 * Declares only the callback through which an activity learns that the soft keyboard appeared or
 * went away.
 */
package com.pritatec.art.utils;

/**
 * Soft-keyboard watcher of an activity. BaseActivity implements its listener.
 */
public class KeyboardChangeListener {

    public interface KeyBoardListener {
        /**
         * @param isShow         whether the keyboard is now shown
         * @param keyboardHeight its height in pixels, 0 when hidden
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
