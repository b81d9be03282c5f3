// Stand-in for the chat UI kit class SoftKeyBoardUtil: only the members the app and the kit stand-in call.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard that a text field has open.
 */
public class SoftKeyBoardUtil {
    public static void hideKeyBoard(View editor) {
        if (editor == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
    }
}
