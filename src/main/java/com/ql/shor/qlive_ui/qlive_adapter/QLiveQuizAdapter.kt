/*
 * Binds quiz rows for a list of matches: team logos, event name, group and round, start status,
 * the home/draw/away vote buttons, any recorded vote and the final score. Voting stays open until
 * minL minutes after match_timestamp; binding enables or greys the buttons by comparing that limit
 * with the current time in seconds. Picking a button opens a QLiveQuizSubmitDialog through fm with
 * that choice. Each bound row also starts a CountDownTimer that runs until its voting window
 * closes and then calls onFinishListener. These timers live in countDownMap, keyed by the row
 * view, until cancelAllTimers cancels them.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.shor.R
import com.ql.shor.qlive_dialog.QLiveQuizActivityRuleDialog
import com.ql.shor.qlive_dialog.QLiveQuizSubmitDialog
import com.ql.shor.qlive_model.qlive_entity.QLiveQuiz
import com.ql.shor.qlive_util.DateUtil

class QLiveQuizAdapter : BaseQuickAdapter<QLiveQuiz, QuickViewHolder>() {
    /**
     * Shows both the rule dialog and the submit dialog; while it is null, tapping the rule icon or
     * a vote button shows nothing and throws no error.
     */
    var fm: FragmentManager? = null
    /**
     * Holds only the most recently started timer; the timers for each row are kept in
     * countDownMap.
     */
    private var countDownTimer: CountDownTimer? = null
    var onFinishListener: OnFinishListener? = null
    /**
     * isCurMatch picks the header text and the rule-icon rule; hasCurMatch only matters when
     * isCurMatch is false.
     */
    var isCurMatch = false
    var hasCurMatch = false
    var TAG: String = QLiveQuizAdapter::class.java.simpleName

    /**
     * 竞猜弹窗
     */
    private var quizSubmitDialog: QLiveQuizSubmitDialog? = null
    /**
     * Keeps at most one submit dialog open: it dismisses the previous one, then builds a new one
     * from the item's id and min_gold and from the chosen side. Exceptions are swallowed, so a
     * failed show leaves no dialog and no error.
     */
    private fun showSubmitDialog(
        radioButton: RadioButton, item: QLiveQuiz,
        vote_item: String, tg: String, logo: String, name: String
    ) {
        try {
            //选择性窗口已存在
            if (quizSubmitDialog != null) {
                quizSubmitDialog!!.dismissAllowingStateLoss()
            }
            // Unchecks the pressed button before the dialog opens.
            radioButton.isChecked = false
            quizSubmitDialog =
                QLiveQuizSubmitDialog()
            quizSubmitDialog!!.min = item.min_gold
            quizSubmitDialog!!.vote_name = name
            quizSubmitDialog!!.quzi_id = item.id
            quizSubmitDialog!!.vote_item = vote_item
            quizSubmitDialog!!.tg = tg
            quizSubmitDialog!!.logo = logo
            quizSubmitDialog?.let { fm?.let { it1 -> it.show(it1, TAG) } }
        } catch (e: Exception) {
        }
    }

    /**
     * Number of minutes after match_timestamp that voting stays open; 15 * 60 adds 900 seconds to
     * the timestamp.
     */
    private val minL: Long = 15 //default

    /**
     * Keyed by the row view's hashCode, so a recycled view holds one timer, which is replaced when
     * that view is bound again.
     */
    private val countDownMap: SparseArray<CountDownTimer> = SparseArray()
    /**
     * Turns off every child of the group so a row with a recorded vote can't be picked again. The
     * open-window branch of onBindViewHolder turns the three buttons back on for the next item
     * bound to this view.
     */
    private fun disableRadioGroup(radioGroup: RadioGroup) {
        val cnt = radioGroup.childCount
        for (i in 0 until cnt) {
            radioGroup.getChildAt(i).isEnabled = false
            radioGroup.getChildAt(i).isClickable = false
            radioGroup.getChildAt(i).isFocusable = false
        }
    }

    /**
     * Cancels every stored timer but leaves the entries in the map; a later bind of the same view
     * cancels its entry again before it puts a new one.
     */
    fun cancelAllTimers() {
        if (countDownMap == null) return
        val cnt = countDownMap.size()
        for (i in 0 until cnt) {
            val countDownTimer = countDownMap[countDownMap.keyAt(i)]
            countDownTimer?.cancel()
        }
    }

    override fun onBindViewHolder(helper: QuickViewHolder, position: Int, item: QLiveQuiz?) {
        // Only the first row shows the header.
        helper.setGone(R.id.v_header, position != 0)
        helper.setText(R.id.tv_status, if (isCurMatch) "本场赛事竞猜" else "其他场次竞猜")
        helper.getView<View>(R.id.iv_activty_rule).setOnClickListener {
            try {
                val fragment: DialogFragment = QLiveQuizActivityRuleDialog()
                fm?.let { fragment.show(it, TAG) };
            } catch (e: java.lang.Exception) {
            }
        }
        // On the current-match list the rule icon shows on the first row only. On the other list
        // it shows on the first row only when hasCurMatch is false.
        if (isCurMatch) {
            helper.setGone(R.id.iv_activty_rule, position != 0)
        } else {
            helper.setGone(R.id.iv_activty_rule, hasCurMatch || position != 0)
        }
        // A null item gets only the header and rule-icon setup; the row keeps whatever the view
        // showed before.
        if (item == null) {
            return
        }
        // The placeholder shows while the logo loads, and the fallback shows when the logo URL is
        // null.
        Glide.with(helper.itemView.context)
            .setDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.ic_unknow_team))
            .applyDefaultRequestOptions(RequestOptions().fallback(R.mipmap.ic_unknow_team))
            .load(item.home_logo)
            .into(helper.getView<ImageView>(R.id.civ_home_logo))
        Glide.with(helper.itemView.context)
            .setDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.ic_unknow_team))
            .applyDefaultRequestOptions(RequestOptions().fallback(R.mipmap.ic_unknow_team))
            .load(item.away_logo)
            .into(helper.getView<ImageView>(R.id.civ_away_logo))
        // The short event name is used when present; otherwise the full name is shown.
        if (TextUtils.isEmpty(item.event_short_name_zh)) {
            helper.setText(R.id.tv_event_name, item.event_name_zh)
        } else {
            helper.setText(R.id.tv_event_name, item.event_short_name_zh)
        }

        //小组
        if (TextUtils.isEmpty(item.stage_group)) {
            helper.getView<View>(R.id.tv_stage_group).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.tv_stage_group).visibility = View.VISIBLE
            helper.setText(R.id.tv_stage_group, item.stage_group + "组")
        }

        //轮次
        if (TextUtils.isEmpty(item.stage_round)) {
            helper.getView<View>(R.id.tv_stage_round).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.tv_stage_round).visibility = View.VISIBLE
            helper.setText(R.id.tv_stage_round, "第" + item.stage_round + "轮")
        }

        //时间
        if (TextUtils.isEmpty(item.match_timestamp)) {
            // With no timestamp, only the status text is set. Buttons are left as bound before, a
            // vote marker shows as still open and no timer starts.
            helper.setText(R.id.tv_status_info, "即将开始")
        } else {
            // Status 4 shows the in-progress text; any other status shows the formatted start
            // time.
            if (item.status == 4) {
                helper.setText(R.id.tv_status_info, "进行中")
            } else {
                helper.setText(
                    R.id.tv_status_info,
                    DateUtil.YearMonthDayHour(item.match_timestamp) + "开始"
                )
            }
            // Voting is open while now < timestamp + 900. For example, with a timestamp of 1000000
            // the window is open at 1000899 and closed at 1000900. Open rows hide the score and
            // reset the buttons to normal.
            if (DateUtil.getNowTimeTenByte() < item.match_timestamp.toLong() + minL * 60) {
                helper.getView<View>(R.id.rl_score).visibility = View.GONE
                helper.getView<View>(R.id.rg_btn).visibility = View.VISIBLE
                helper.getView<View>(R.id.rb_home).isEnabled = true
                helper.getView<View>(R.id.rb_draw).isEnabled = true
                helper.getView<View>(R.id.rb_away).isEnabled = true
                // A row that showed a recorded vote left the buttons unclickable; this item may
                // have none.
                helper.getView<View>(R.id.rb_home).isClickable = true
                helper.getView<View>(R.id.rb_draw).isClickable = true
                helper.getView<View>(R.id.rb_away).isClickable = true
                helper.getView<View>(R.id.rb_home).isFocusable = true
                helper.getView<View>(R.id.rb_draw).isFocusable = true
                helper.getView<View>(R.id.rb_away).isFocusable = true
                helper.getView<View>(R.id.rb_home)
                    .setBackgroundResource(R.drawable.bg_quiz_normal)
                helper.getView<View>(R.id.rb_draw)
                    .setBackgroundResource(R.drawable.bg_quiz_normal)
                helper.getView<View>(R.id.rb_away)
                    .setBackgroundResource(R.drawable.bg_quiz_normal)
            } else {
                // Once the window closes, the score shows and the buttons go grey and disabled;
                // rg_btn keeps its earlier visibility.
                helper.getView<View>(R.id.rl_score).visibility = View.VISIBLE
                helper.getView<View>(R.id.rb_home).isEnabled = false
                helper.getView<View>(R.id.rb_draw).isEnabled = false
                helper.getView<View>(R.id.rb_away).isEnabled = false
                helper.getView<View>(R.id.rb_home).setBackgroundResource(R.drawable.bg_quiz_gray)
                helper.getView<View>(R.id.rb_draw).setBackgroundResource(R.drawable.bg_quiz_gray)
                helper.getView<View>(R.id.rb_away).setBackgroundResource(R.drawable.bg_quiz_gray)
            }
        }

        //按钮
        if (TextUtils.isEmpty(item.home_short_name_zh)) {
            if (TextUtils.isEmpty(item.home_name_zh)) {
                helper.setText(R.id.rb_home, "未知球队")
            } else {
                helper.setText(R.id.rb_home, item.home_name_zh + "胜")
            }
        } else {
            helper.setText(R.id.rb_home, item.home_short_name_zh + "胜")
        }
        if (TextUtils.isEmpty(item.away_short_name_zh)) {
            if (TextUtils.isEmpty(item.away_name_zh)) {
                helper.setText(R.id.rb_away, "未知球队")
            } else {
                helper.setText(R.id.rb_away, item.away_name_zh + "胜")
            }
        } else {
            helper.setText(R.id.rb_away, item.away_short_name_zh + "胜")
        }

        //比分
        when (item.match_result) {
            "home" -> {
                helper.getView<View>(R.id.iv_home_win).visibility = View.VISIBLE
                helper.getView<View>(R.id.iv_away_win).visibility = View.GONE
            }
            "away" -> {
                helper.getView<View>(R.id.iv_home_win).visibility = View.GONE
                helper.getView<View>(R.id.iv_away_win).visibility = View.VISIBLE
            }
            else -> {
                helper.getView<View>(R.id.iv_home_win).visibility = View.GONE
                helper.getView<View>(R.id.iv_away_win).visibility = View.GONE
            }
        }
        // The real score shows only when status is 2; every other status shows "?:?".
        if (item.status == 2) {
            helper.setText(R.id.tv_score, item.home_score.toString() + ":" + item.away_score)
        } else {
            helper.setText(R.id.tv_score, "?:?")
        }
        // The draw button shows only when sport_id is "1".
        if (TextUtils.equals("1", item.sport_id)) {
            helper.getView<View>(R.id.rb_draw).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.rb_draw).visibility = View.GONE
        }
        // Only the first recorded vote is read. Its button gets the coloured marker while the
        // timestamp is empty or the window is open, and the grey marker afterwards.
        if (item.user_votes != null) {
            if (item.user_votes.isNotEmpty()) {
                disableRadioGroup(helper.getView(R.id.rg_btn))
                when (item.user_votes[0]!!.vote_item) {
                    "home" -> if (TextUtils.isEmpty(item.match_timestamp) || DateUtil.getNowTimeTenByte() < item.match_timestamp.toLong() + minL * 60) {
                        helper.getView<RadioButton>(R.id.rb_home).background = helper.itemView.context.resources
                            .getDrawable(R.mipmap.ic_quiz_true)
                    } else {
                        helper.getView<RadioButton>(R.id.rb_home).background = helper.itemView.context.resources
                            .getDrawable(R.mipmap.ic_quiz_grey_true)
                    }
                    "draw" -> if (TextUtils.isEmpty(item.match_timestamp) || DateUtil.getNowTimeTenByte() < item.match_timestamp.toLong() + minL * 60) {
                        helper.getView<RadioButton>(R.id.rb_draw).background = helper.itemView.context.resources
                            .getDrawable(R.mipmap.ic_quiz_true)
                    } else {
                        helper.getView<RadioButton>(R.id.rb_draw).background = helper.itemView.context.resources
                            .getDrawable(R.mipmap.ic_quiz_grey_true)
                    }
                    "away" -> if (TextUtils.isEmpty(item.match_timestamp) || DateUtil.getNowTimeTenByte() < item.match_timestamp.toLong() + minL * 60) {
                        helper.getView<RadioButton>(R.id.rb_away).background = helper.itemView.context.resources
                            .getDrawable(R.mipmap.ic_quiz_true)
                    } else {
                        helper.getView<RadioButton>(R.id.rb_away).background = helper.itemView.context.resources
                            .getDrawable(R.mipmap.ic_quiz_grey_true)
                    }
                }
            }
        }
        val rg_btn = helper.getView<RadioGroup>(R.id.rg_btn)
        // The listener is set again on every bind so it captures this item. When the item already
        // has votes, each branch returns without opening a dialog. The draw choice passes an empty
        // logo and a fixed label instead of a team name.
        rg_btn.setOnCheckedChangeListener { group, checkedId ->
            when (group.checkedRadioButtonId) {
                R.id.rb_away -> {
                    if (item.user_votes != null) if (item.user_votes.isNotEmpty()) return@setOnCheckedChangeListener
                    showSubmitDialog(
                        helper.getView<RadioButton>(R.id.rb_away),
                        item,
                        "away",
                        tg,
                        item.away_logo,
                        item.away_name_zh
                    )
                }
                R.id.rb_draw -> {
                    if (item.user_votes != null) if (item.user_votes.isNotEmpty()) return@setOnCheckedChangeListener
                    showSubmitDialog(
                        helper.getView<RadioButton>(R.id.rb_draw),
                        item,
                        "draw",
                        tg,
                        "",
                        "平局"
                    )
                }
                R.id.rb_home -> {
                    if (item.user_votes != null) if (item.user_votes.isNotEmpty()) return@setOnCheckedChangeListener
                    showSubmitDialog(
                        helper.getView<RadioButton>(R.id.rb_home),
                        item,
                        "home",
                        tg,
                        item.home_logo,
                        item.home_name_zh
                    )
                }
            }
        }
        //判断比赛结束后置灰时间
        val times = if (TextUtils.isEmpty(item.match_timestamp)) 0L else
            (item.match_timestamp.toLong() + minL * 60 - DateUtil.getNowTimeTenByte()) * 1000
        // times is the time left in the voting window in milliseconds. For example, timestamp +
        // 900 − now = 120 s gives 120000. The timer already tied to this view is cancelled so it
        // can't fire for the item the view showed before. When times ≤ 0, the cancelled entry
        // stays in the map.
        if (countDownMap[helper.itemView.hashCode()] != null) {
            val timer = countDownMap[helper.itemView.hashCode()]
            timer?.cancel()
        }

        //倒计时器
        if (times > 0) {
            // Ticks every second, but onTick does nothing; only onFinish acts, by calling
            // onFinishListener if one is set.
            countDownTimer = object : CountDownTimer(times, 1000) {
                override fun onTick(l: Long) {
                }

                override fun onFinish() {
                    if (onFinishListener != null) {
                        onFinishListener!!.onFinish()
                    }
                }
            }
            countDownTimer!!.start()
            // Replaces this view's earlier entry, so it ties the timer to the row view rather than
            // to the item's position.
            countDownMap.put(helper.itemView.hashCode(), countDownTimer)
        }
    }

    /**
     * Every row uses the single quiz_adapter layout.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.quiz_adapter, parent)
    }

    /**
     * Passed unchanged to every submit dialog; the adapter never changes it.
     */
    var tg = ""

    //倒计时接口
    interface OnFinishListener {
        //倒计时完成时调用的方法
        fun onFinish()
    }
}
