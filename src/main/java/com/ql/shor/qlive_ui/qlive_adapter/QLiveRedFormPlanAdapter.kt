/*
 * Renders one record cell from a string code "0" to "5", choosing a background shape for rl_color
 * and a one-character label for tv_color. Empty or null strings return at once. Codes outside that
 * range match no branch, so the cell keeps whatever its recycled holder last showed.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.shor.R
import com.ql.shor.common.MyApp

class QLiveRedFormPlanAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onBindViewHolder(helper: QuickViewHolder, position: Int, data: String?) {
        // TextUtils.isEmpty covers both null and "", so the when below only ever sees non-empty
        // strings.
        if (TextUtils.isEmpty(data)) {
            return
        }

        when (data) {
            "0" -> {
                // Drawables are fetched through the MyApp instance rather than the holder's
                // context.
                helper.getView<View>(R.id.rl_color).background =
                    MyApp.getInstance().getDrawable(R.drawable.shape_blue_319cfc)
                helper.setText(R.id.tv_color, "?")
            }

            "1" -> {
                helper.getView<View>(R.id.rl_color).background =
                    MyApp.getInstance().getDrawable(R.drawable.shape_red)
                helper.setText(R.id.tv_color, "红")
            }

            "2" -> {
                helper.getView<View>(R.id.rl_color).background =
                    MyApp.getInstance().getDrawable(R.drawable.shape_black_psim)
                helper.setText(R.id.tv_color, "黑")
            }

            "3" -> {
                helper.getView<View>(R.id.rl_color).background =
                    MyApp.getInstance().getDrawable(R.drawable.shape_green)
                helper.setText(R.id.tv_color,"和")
            }

            "4" -> {
                // Codes "4" and "5" produce the same gray shape and the same "X" label.
                helper.getView<View>(R.id.rl_color).background =
                    MyApp.getInstance().getDrawable(R.drawable.shape_gray)
                helper.setText(R.id.tv_color, "X")
            }

            "5" -> {
                helper.getView<View>(R.id.rl_color).background =
                    MyApp.getInstance().getDrawable(R.drawable.shape_gray)
                helper.setText(R.id.tv_color, "X")
            }

        }


    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.adapter_record, parent)
    }
}
