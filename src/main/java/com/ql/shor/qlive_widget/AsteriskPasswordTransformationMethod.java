/*
 * Replaces each character shown in a password field with '*' while the underlying text stays as
 * typed. The view reads the masked text through a live wrapper around the source, so edits show at
 * once.
 */
package com.ql.shor.qlive_widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Hides a password as "*" characters instead of the system's dots.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskSequence(source);
    }

    /**
     * Holds the source rather than a copy, so length follows the text as it changes.
     */
    private static class AsteriskSequence implements CharSequence {
        private final CharSequence source;

        AsteriskSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // The index is not checked here; every position reads as '*'.
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Wraps the sub-range again so partial reads and copies stay masked.
            return new AsteriskSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(length());
            for (int i = 0; i < length(); i++) {
                sb.append('*');
            }
            return sb.toString();
        }
    }
}
