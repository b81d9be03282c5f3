/*
 * Binds a mixed list of football, basketball and esports matches into RecyclerView rows, with each
 * row's view type taken from the item's sport_id. The layout is chosen as 1 for football, 3 for
 * esports and any other value for basketball. Binding uses 1 for football, 2 for basketball and
 * any other value for esports. onBindViewHolder first runs the sport handler that fills names,
 * scores, status text, odds and event icons. It then fills the shared parts: a date header when
 * the day changes from the previous row, the live badge and spinning sport icon, the playback,
 * anchor or live-source area, the kickoff time and the recommend badge. Because holders are
 * recycled, most views are set or hidden explicitly on every bind. The only event sent out is a
 * favourite tap, which goes to the listener registered through setOnAttendClickListener.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.lib.utils.DipPxUtils
import com.ql.lib.utils.PQUtils
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveMatchList
import com.ql.shor.qlive_util.DateUtil
import com.ql.shor.qlive_util.DpUtil
import com.ql.shor.qlive_util.MyTextUtils
import com.ql.shor.qlive_util.MyUserInstance

import de.hdodenhof.circleimageview.CircleImageView

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Multi-type adapter whose view type is the item's sport_id. Its only own state is the favourite
 * listener and the marquee flag; all row content comes from the bound QLiveMatchList.
 */
class QLiveMatchAdapter : BaseMultiItemAdapter<QLiveMatchList>() {

    /**
     * Receives favourite-icon taps. While it is null, taps do nothing, because every click handler
     * calls it through a safe call.
     */
    private var onAttendClickListener: OnAttendClickListener? = null

    private var canMarquee: Boolean = true

    /**
     * Stores the flag and calls notifyDataSetChanged, so every row is rebound after the change.
     */
    fun setCanMarquee(canMarquee: Boolean) {
        this.canMarquee = canMarquee
        notifyDataSetChanged()
    }

    /**
     * Fills a basketball row: league and team names, logos, handicap and total lines, scores, the
     * quarter or status label, the favourite icon and the per-quarter score strips. position is
     * passed in but is not read here.
     */
    private fun handleBasketData(holder: QuickViewHolder, position: Int, item: QLiveMatchList) {
        // League name uses short_name_zh when it is not empty and falls back to name_zh. A fixed
        // label is used when there is no event object.
        if (item.matchevent != null) {
            if (MyTextUtils.isEmpty(item.matchevent.short_name_zh)) {
                holder.setText(R.id.match_name, item.matchevent.name_zh)
            } else {
                holder.setText(R.id.match_name, item.matchevent.short_name_zh)
            }
        } else {
            holder.setText(R.id.match_name, "篮球联赛")
        }
        // Without a team object, only the default home label is set and the logo view is not
        // loaded, so it keeps whatever image it already has.
        if (item.hometeam == null) {
            holder.setText(R.id.hometeam_tv, "主队")
        } else {
            val homeTeamName = if (MyTextUtils.isEmpty(item.hometeam.short_name_zh))
                item.hometeam.name_zh
            else
                item.hometeam.short_name_zh
            holder.setText(R.id.hometeam_tv, homeTeamName)
            // The placeholder shows while the logo loads. Glide tracks the request per target
            // view, so a recycled holder's earlier request is replaced by this one.
            Glide.with(context).applyDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.moren)).load(item.hometeam.logo).into(holder.getView<CircleImageView>(R.id.hometeam_iv))

        }
        // The handicap line shows asia.value2 after the label, e.g. value2 "-5.5" gives "让：-5.5";
        // a missing asia or value2 shows "-". When odd itself is null, neither this label nor the
        // total label below is written.
        if (item.odd != null) {
            if (item.odd.asia != null && item.odd.asia.value2 != null) {
                holder.setText(R.id.half_data_tv, "让：%s".format(item.odd.asia.value2))
            } else {
                holder.setText(R.id.half_data_tv, "让：-")
            }
        }
        //大小盘
        if (item.odd != null) {
            // The total line reads bs.value2 the same way, e.g. "215.5" gives "总：215.5".
            if (item.odd.bs != null && item.odd.bs.value2 != null) {
                holder.setText(R.id.angle_data_tv, "总：%s".format(item.odd.bs.value2))
            } else {
                holder.setText(R.id.angle_data_tv, "总：-")
            }
        }
        // Scores and the red in-play colours are written first as defaults, so that the
        // not-started branch below can override them. Reversing the order would leave the red
        // colours on rows that have not started.
        holder.setText(R.id.tv_away_score, item.away_score)
        holder.setText(R.id.tv_home_score, item.home_score)
        holder.setTextColor(R.id.tv_away_score, context.resources.getColor(R.color.color_red))
        holder.setTextColor(R.id.tv_home_score, context.resources.getColor(R.color.color_red))
        holder.setTextColor(R.id.kickoff_time_tv, context.resources.getColor(R.color.color_BD5B5B))
        // The quarter-score strips are visible and the not-started tag is hidden by default. Only
        // status "1" flips them, which resets any state left from the holder's previous item.
        holder.setGone(R.id.home_odds_tv, false)
        holder.setGone(R.id.away_odds_tv, false)
        holder.setGone(R.id.tv_status_nostart, true)
        // 1 未开赛  2 第一节  3 第一节完  4 第二节  5 第二节完  6 第三节  7 第三节完  8 第四节  9 加时  10 完场  11 中断  12 取消  13 延期  14 腰斩  15 待定
        if (TextUtils.equals(item.status, "1")) {
            // A not-started game shows the tag, blank kickoff text, "-" for both scores in the
            // neutral colour, and hides both quarter strips.
            holder.setGone(R.id.tv_status_nostart, false)
            holder.setText(R.id.kickoff_time_tv, "")
            holder.setTextColor(R.id.kickoff_time_tv, context.resources.getColor(R.color.color_999999))
            holder.setText(R.id.tv_away_score, "-")
            holder.setText(R.id.tv_home_score, "-")
            holder.setTextColor(R.id.tv_away_score, context.resources.getColor(R.color.color_333333))
            holder.setTextColor(R.id.tv_home_score, context.resources.getColor(R.color.color_333333))

            holder.setGone(R.id.home_odds_tv, true)
            holder.setGone(R.id.away_odds_tv, true)

        } else if (TextUtils.equals(item.status, "2")) {
            // For in-play quarters, the label is followed by the remaining period clock from
            // getPeriodRemainingTime, e.g. "第一节 05:30".
            holder.setText(R.id.kickoff_time_tv, "第一节 ${getPeriodRemainingTime(item.period_remaining_time)}")
        } else if (TextUtils.equals(item.status, "3")) {
            holder.setText(R.id.kickoff_time_tv, "第一节完")
        } else if (TextUtils.equals(item.status, "4")) {
            holder.setText(R.id.kickoff_time_tv, "第二节 ${getPeriodRemainingTime(item.period_remaining_time)}")
        } else if (TextUtils.equals(item.status, "5")) {
            holder.setText(R.id.kickoff_time_tv, "第二节完")
        } else if (TextUtils.equals(item.status, "6")) {
            holder.setText(R.id.kickoff_time_tv, "第三节 ${getPeriodRemainingTime(item.period_remaining_time)}")
        } else if (TextUtils.equals(item.status, "7")) {
            holder.setText(R.id.kickoff_time_tv, "第三节完")
        } else if (TextUtils.equals(item.status, "8")) {
            holder.setText(R.id.kickoff_time_tv, "第四节 ${getPeriodRemainingTime(item.period_remaining_time)}")
        } else if (TextUtils.equals(item.status, "9")) {
            // The overtime label has no space before the clock, unlike the quarter labels.
            holder.setText(R.id.kickoff_time_tv, "加时${getPeriodRemainingTime(item.period_remaining_time)}")
        } else if (TextUtils.equals(item.status, "10")) {
            holder.setText(R.id.kickoff_time_tv, "完场")
        } else if (TextUtils.equals(item.status, "11")) {
            holder.setText(R.id.kickoff_time_tv, "中断")
        } else if (TextUtils.equals(item.status, "12")) {
            holder.setText(R.id.kickoff_time_tv, "取消")
        } else if (TextUtils.equals(item.status, "13")) {
            holder.setText(R.id.kickoff_time_tv, "延期")
        } else if (TextUtils.equals(item.status, "14")) {
            holder.setText(R.id.kickoff_time_tv, "腰斩")
        } else if (TextUtils.equals(item.status, "15")) {
            holder.setText(R.id.kickoff_time_tv, "待定")
        } else {
            // Any status outside 1–15, including null, clears the label.
            holder.setText(R.id.kickoff_time_tv, "")
        }

        // The away team follows the same rules as the home team: short name, then full name, then
        // a default label when there is no team object.
        if (item.awayteam == null) {
            holder.setText(R.id.awayteam_tv, "客队")
        } else {
            val awayTeamName = if (MyTextUtils.isEmpty(item.awayteam.short_name_zh))
                item.awayteam.name_zh
            else
                item.awayteam.short_name_zh
            holder.setText(R.id.awayteam_tv, awayTeamName)
            Glide.with(context).applyDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.moren)).load(item.awayteam.logo).into(holder.getView<CircleImageView>(R.id.awayteam_iv))

        }
        // The filled favourite icon is shown only when attented is exactly "1". Null, empty or any
        // other value shows the outline icon.
        if (!MyTextUtils.isEmpty(item.attented) && TextUtils.equals(item.attented, "1")) {

            if (!MyTextUtils.isEmpty(item.attented)) {
                if (TextUtils.equals(item.attented, "1")) {
                    holder.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite_pre)
                }
            }
        } else {
            holder.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite)
        }
        // A new listener is set on every bind. It captures this row's item, so taps on a recycled
        // holder report the item currently bound to it.
        holder.getView<View>(R.id.iv_attend).setOnClickListener {
            onAttendClickListener?.onAttendClick(item)
        }
        // Needs at least four entries and prints the first four with %d, so the entries must be
        // integers, e.g. [25, 30, 22, 28] gives "25 30 22 28". A shorter or null array clears the
        // text.
        val home_score_arr = item.home_score_arr
        if (home_score_arr != null && home_score_arr.size > 3) {
            holder.setText(R.id.home_odds_tv, "%d %d %d %d".format(home_score_arr[0], home_score_arr[1], home_score_arr[2], home_score_arr[3]))
        } else {
            holder.setText(R.id.home_odds_tv, "")
        }
        val away_score_arr = item.away_score_arr
        if (away_score_arr != null && away_score_arr.size > 3) {
            holder.setText(R.id.away_odds_tv, "%d %d %d %d".format(away_score_arr[0], away_score_arr[1], away_score_arr[2], away_score_arr[3]))
        } else {
            holder.setText(R.id.away_odds_tv, "")
        }


    }

    /**
     * Fills an esports row: favourite icon, league and team names with several fallbacks, and
     * then, only when the match has at least one box, the game icon, BO count, score lines,
     * economy lead, status label and first-event icons.
     */
    private fun handleDJData(holder: QuickViewHolder, position: Int, item: QLiveMatchList) {
        if (!MyTextUtils.isEmpty(item.attented) && TextUtils.equals(item.attented, "1")) {
            if (!MyTextUtils.isEmpty(item.attented)) {
                if (TextUtils.equals(item.attented, "1")) {
                    holder.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite_pre)
                }
            }
        } else {
            holder.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite)
        }
        holder.getView<View>(R.id.iv_attend).setOnClickListener {
            onAttendClickListener?.onAttendClick(item)
        }
        // League name tries abbr_zh, then short_name_zh, then name_zh. name_en is used when all of
        // those are empty, even if it is empty too.
        if (item.matchevent != null) {
            if (!TextUtils.isEmpty(item.matchevent.abbr_zh)) {
                holder.setText(R.id.match_name, item.matchevent.abbr_zh)
            } else if (!TextUtils.isEmpty(item.matchevent.short_name_zh)) {
                holder.setText(R.id.match_name, item.matchevent.short_name_zh)
            } else if (!TextUtils.isEmpty(item.matchevent.name_zh)) {
                holder.setText(R.id.match_name, item.matchevent.name_zh)
            } else {
                holder.setText(R.id.match_name, item.matchevent.name_en)
            }
        } else {
            // Without an event object, live.comp is used unless it is empty or the literal "comp".
            // In those cases match_name is not written at all, so it keeps the value from its
            // previous bind.
            if (item.live != null && !TextUtils.isEmpty(item.live.comp)) {
                if (!TextUtils.equals("comp", item.live.comp)) {
                    holder.setText(R.id.match_name, item.live.comp)
                }
            }

        }
        if (item.hometeam == null) {
            // With no team object, live.home supplies the name unless it is empty or the literal
            // "home", in which case the default home label is shown.
            if (item.live != null && !TextUtils.isEmpty(item.live.home)) {
                if (!TextUtils.equals("home", item.live.home)) {
                    holder.setText(R.id.hometeam_tv, item.live.home)
                } else {
                    holder.setText(R.id.hometeam_tv, "主队")
                }
            } else {
                holder.setText(R.id.hometeam_tv, "主队")
            }
        } else {
            // The team name follows the same four-step fallback as the league name.
            if (!TextUtils.isEmpty(item.hometeam.abbr_zh)) {
                holder.setText(R.id.hometeam_tv, item.hometeam.abbr_zh)
            } else if (!TextUtils.isEmpty(item.hometeam.short_name_zh)) {
                holder.setText(R.id.hometeam_tv, item.hometeam.short_name_zh)
            } else if (!TextUtils.isEmpty(item.hometeam.name_zh)) {
                holder.setText(R.id.hometeam_tv, item.hometeam.name_zh)
            } else {
                holder.setText(R.id.hometeam_tv, item.hometeam.name_en)
            }
            Glide.with(context).applyDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.moren)).load(item.hometeam.logo).into(holder.getView<CircleImageView>(R.id.hometeam_iv))
        }

        if (item.awayteam == null) {
            // The away side mirrors the home side, and the literal "away" counts as no name.
            if (item.live != null && !TextUtils.isEmpty(item.live.away)) {
                if (!TextUtils.equals("away", item.live.away)) {
                    holder.setText(R.id.awayteam_tv, item.live.away)
                } else {
                    holder.setText(R.id.awayteam_tv, "客队")
                }
            } else {
                holder.setText(R.id.awayteam_tv, "客队")
            }
        } else {
            if (!TextUtils.isEmpty(item.awayteam.abbr_zh)) {
                holder.setText(R.id.awayteam_tv, item.awayteam.abbr_zh)
            } else if (!TextUtils.isEmpty(item.awayteam.short_name_zh)) {
                holder.setText(R.id.awayteam_tv, item.awayteam.short_name_zh)
            } else if (!TextUtils.isEmpty(item.awayteam.name_zh)) {
                holder.setText(R.id.awayteam_tv, item.awayteam.name_zh)
            } else {
                holder.setText(R.id.awayteam_tv, item.awayteam.name_en)
            }

            Glide.with(context).applyDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.moren)).load(item.awayteam.logo).into(holder.getView<CircleImageView>(R.id.awayteam_iv))
        }
        // Everything below runs only when the match has a non-empty boxes list. With no boxes,
        // none of the views below are touched on this bind.
        if (item.esports != null && item.esports.boxes != null && !item.esports.boxes.isEmpty()) {

            // Sets the game icon for sub_sport_id 101, 102, 103 and 106. Other ids leave the icon
            // as it was.
            if (item.esports.sub_sport_id == 101) {
                holder.setImageResource(R.id.iv_type, R.mipmap.ic_lol)
            } else if (item.esports.sub_sport_id == 102) {
                holder.setImageResource(R.id.iv_type, R.mipmap.ic_csgo)
            } else if (item.esports.sub_sport_id == 103) {
                holder.setImageResource(R.id.iv_type, R.mipmap.ic_dota)
            } else if (item.esports.sub_sport_id == 106) {
                holder.setImageResource(R.id.iv_type, R.mipmap.ic_kog)
            }

            // The first box is the one this row reports on: its rounds, economy, kills, box number
            // and firsts are all read from it.
            var box = item.esports.boxes[0]
            // Prints the series length from item.box, e.g. 3 gives "BO3".
            holder.setText(R.id.tv_bo, "BO${item.box}")

            // Half-score detail applies when the item-level sub_sport_id is 102 and the box has
            // round data. A not-started match (status_id "1") shows nothing.
            if (item.sub_sport_id == 102 && box.csgo_rounds != null) {

                val half_score = box.csgo_rounds.half_score

                val round_num: Int = box.csgo_rounds.round_num
                val round: Int = item.round
                if ("1" == item.status_id) {
                    holder.setText(R.id.tv_dj_score, "")
                } else {
                    // Compares the current round number with the regulation length. With round =
                    // 24: round_num 10 (≤ 12) shows the first half only, 20 shows both halves, and
                    // 26 (> 24) adds overtime. The "> round" check must come before "> round / 2",
                    // because any overtime round also satisfies the latter.
                    if (round_num <= round / 2) {
                        holder.setText(R.id.tv_dj_score, "上：${half_score.home.fh}:${half_score.away.fh}")
                    } else if (round_num > round) {
                        holder.setText(R.id.tv_dj_score, "上：${half_score.home.fh}:${half_score.away.fh} 下：${half_score.home.sh}:${half_score.away.sh} 加：${half_score.home.ot}:${half_score.away.ot}")
                    } else if (round_num > round / 2) {
                        holder.setText(R.id.tv_dj_score, "上：${half_score.home.fh}:${half_score.away.fh} 下：${half_score.home.sh}:${half_score.away.sh}")
                    } else {
                        holder.setText(R.id.tv_dj_score, "")
                    }
                }
            } else {
                // For other games, the full match score is shown only while status_id is "2";
                // otherwise the line is cleared.
                if (TextUtils.equals("2", item.status_id)) {
                    holder.setText(R.id.tv_dj_score, "${item.home_score} 全场 ${item.away_score}")
                } else {
                    holder.setText(R.id.tv_dj_score, "")
                }
            }

            // 经济差：大于0，第一队领先  小于0，第二队领先  等于0，双方一样   领先k数
            if (box.eco_points != null && !box.eco_points.isEmpty()) {
                // Uses the last economy sample. Its sign chooses which side's lead label is
                // visible, and its magnitude is shown in thousands.
                val epoints = box.eco_points[box.eco_points.size - 1]
                if (epoints.v > 0) {
                    //第一队（home）领先
                    holder.setGone(R.id.tv_ahead_home, false)
                    holder.setGone(R.id.tv_ahead_away, true)
                    // The value is divided by 1000 and truncated to one decimal, e.g. v = 2350
                    // gives 2.35 and then "2.3k". RoundingMode.DOWN cuts the value instead of
                    // rounding it.
                    holder.setText(R.id.tv_ahead_home, BigDecimal(epoints.v / 1000.00).setScale(1, RoundingMode.DOWN).toPlainString() + "k")
                } else if (epoints.v == 0) {
                    //双方一样
                    holder.setGone(R.id.tv_ahead_home, true)
                    holder.setGone(R.id.tv_ahead_away, true)
                } else {
                    // 第二队（away）领先
                    holder.setGone(R.id.tv_ahead_home, true)
                    holder.setGone(R.id.tv_ahead_away, false)
                    // The negative value is divided by -1000 so the away label shows a positive
                    // amount, e.g. v = -1870 gives "1.8k".
                    holder.setText(R.id.tv_ahead_away, BigDecimal(epoints.v / -1000.00).setScale(1, RoundingMode.DOWN).toPlainString() + "k");
                }
            } else {
                // With no economy samples, both lead labels are hidden.
                holder.setGone(R.id.tv_ahead_home, true)
                holder.setGone(R.id.tv_ahead_away, true)
            }
            // This check reads esports.sub_sport_id; the half-score check above reads
            // item.sub_sport_id. For non-102 games in play, the centre shows this box's kill
            // counts; after the match the series score; before it "VS".
            if (item.esports.sub_sport_id != 102) {
                // 比赛中显示击杀数
                if (TextUtils.equals("2", item.status_id)) {
                    holder.setText(R.id.score_tv, "${box.kills.home}-${box.kills.away}")
                } else if (!TextUtils.equals("1", item.status_id)) {
                    holder.setText(R.id.score_tv, "${item.home_score}-${item.away_score}")
                } else {
                    holder.setText(R.id.score_tv, "VS")
                }
            } else {
                // For sub_sport_id 102, the series score is shown for any status except "1", so no
                // kill counts appear.
                if (!TextUtils.equals("1", item.status_id)) {
                    holder.setText(R.id.score_tv, "${item.home_score}-${item.away_score}")
                } else {
                    holder.setText(R.id.score_tv, "VS")
                }
            }

            // 1.未开赛 2.第x局  3.完场  11.中断 12.取消 13.延期 14.腰斩 15.待定
            if (TextUtils.equals("1", item.status_id)) {
                // Status_id mapping follows the codes in the comment above. Any other value clears
                // the label.
                holder.setText(R.id.kickoff_time_tv, "未开赛")
            } else if (TextUtils.equals("2", item.status_id)) {
                // The box number is converted by PQUtils.toChinese and placed in the game label.
                // When box_scores has entries, the elapsed minutes are added next.
                val chineseStr = PQUtils.toChinese(box.box_num)
                holder.setText(R.id.kickoff_time_tv, "第${chineseStr}局")
                // 比赛进行时间，单位秒
                if (item.box_scores.isNotEmpty()) {
                    // The last box_scores entry supplies inplay_seconds. A null value counts as
                    // "0".
                    var box_scores = item.box_scores[item.box_scores.size - 1]
                    val inplay_seconds = box_scores.inplay_seconds
                    // Seconds are turned into whole minutes by integer division, e.g. "754" gives
                    // 754 / 60 = 12, so the label ends in "12'".
                    holder.setText(R.id.kickoff_time_tv, "第${chineseStr}局${PQUtils.parseInt(inplay_seconds ?: "0") / 60}'")
                }
            } else if (TextUtils.equals("3", item.status_id)) {
                holder.setText(R.id.kickoff_time_tv, "完场")
            } else if (TextUtils.equals("11", item.status_id)) {
                holder.setText(R.id.kickoff_time_tv, "中断")
            } else if (TextUtils.equals("12", item.status_id)) {
                holder.setText(R.id.kickoff_time_tv, "取消")
            } else if (TextUtils.equals("13", item.status_id)) {
                holder.setText(R.id.kickoff_time_tv, "延期")
            } else if (TextUtils.equals("14", item.status_id)) {
                holder.setText(R.id.kickoff_time_tv, "腰斩")
            } else if (TextUtils.equals("15", item.status_id)) {
                holder.setText(R.id.kickoff_time_tv, "待定")
            } else {
                holder.setText(R.id.kickoff_time_tv, "")
            }
            if ("2" == item.status_id) {
                // The cl_3 group is visible only while the match is in progress (status_id "2").
                holder.setGone(R.id.cl_3, false)
            } else {
                holder.setGone(R.id.cl_3, true)
            }

            // 默认设置所有图标不显示
            holder.setGone(R.id.iv_left_wr1, true)
            // All 26 event icons, 13 per side, are hidden before any are revealed. Without this
            // reset, a recycled holder would keep icons from a different match.
            holder.setGone(R.id.iv_left_wr2, true)
            holder.setGone(R.id.iv_left_dl, true)
            holder.setGone(R.id.iv_left_xl, true)
            holder.setGone(R.id.iv_left_zz, true)
            holder.setGone(R.id.iv_left_bjk, true)
            holder.setGone(R.id.iv_left_blood, true)
            holder.setGone(R.id.iv_left_kill10, true)
            holder.setGone(R.id.iv_left_kill5, true)
            holder.setGone(R.id.iv_left_tower1, true)
            holder.setGone(R.id.iv_left_rsh, true)
            holder.setGone(R.id.iv_left_win5, true)
            holder.setGone(R.id.iv_left_win10, true)
            //第二队
            holder.setGone(R.id.iv_right_wr1, true)
            holder.setGone(R.id.iv_right_wr2, true)
            holder.setGone(R.id.iv_right_dl, true)
            holder.setGone(R.id.iv_right_xl, true)
            holder.setGone(R.id.iv_right_zz, true)
            holder.setGone(R.id.iv_right_bjk, true)
            holder.setGone(R.id.iv_right_blood, true)
            holder.setGone(R.id.iv_right_kill10, true)
            holder.setGone(R.id.iv_right_kill5, true)
            holder.setGone(R.id.iv_right_tower1, true)
            holder.setGone(R.id.iv_right_rsh, true)
            holder.setGone(R.id.iv_right_win5, true)
            holder.setGone(R.id.iv_right_win10, true)
            // Event icons are revealed only when the box has a firsts object. The CSGO flags are
            // read inside this block too, so they also need firsts to be non-null.
            if (box.firsts != null) {
                val firsts = box.firsts
                val csgo_firsts = box.csgo_firsts
                if (csgo_firsts != null) {
                    // CSGO flags are per-side integers where 1 means that side achieved the event,
                    // such as first to 5 or 10 rounds, or winning the first or second half.
                    if (1 == csgo_firsts.first_to_5.home) {
                        holder.setGone(R.id.iv_left_win5, false)
                    }
                    if (1 == csgo_firsts.first_to_5.away) {
                        holder.setGone(R.id.iv_right_win5, false)
                    }
                    if (1 == csgo_firsts.first_to_10.home) {
                        holder.setGone(R.id.iv_left_win10, false)
                    }
                    if (1 == csgo_firsts.first_to_10.away) {
                        holder.setGone(R.id.iv_right_win10, false)
                    }
                    if (1 == csgo_firsts.first_half.home) {
                        holder.setGone(R.id.iv_left_wr1, false)
                    }
                    if (1 == csgo_firsts.first_half.away) {
                        holder.setGone(R.id.iv_right_wr1, false)
                    }
                    if (1 == csgo_firsts.second_half.home) {
                        holder.setGone(R.id.iv_left_wr2, false)
                    }
                    if (1 == csgo_firsts.second_half.away) {
                        holder.setGone(R.id.iv_right_wr2, false)
                    }
                }

                //第一队

                if (!TextUtils.equals("0", firsts.first_blood)) {
                    // Each firsts field holds the id of the team that achieved the event, with "0"
                    // meaning nobody yet. The icon on a side is shown only when the id equals
                    // home_id or away_id, so an id matching neither team shows nothing.
                    if (TextUtils.equals(firsts.first_blood, item.home_id)) {
                        //第一滴血
                        holder.setGone(R.id.iv_left_blood, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.first_blood)) {
                    if (TextUtils.equals(firsts.first_blood, item.away_id)) {
                        //第一滴血
                        holder.setGone(R.id.iv_right_blood, false)
                    }
                }

                if (!TextUtils.equals("0", firsts.first_tower)) {
                    if (TextUtils.equals(firsts.first_tower, item.home_id)) {
                        //第一座塔
                        holder.setGone(R.id.iv_left_tower1, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.first_tower)) {
                    if (TextUtils.equals(firsts.first_tower, item.away_id)) {
                        //第一座塔
                        holder.setGone(R.id.iv_right_tower1, false)
                    }
                }

                if (!TextUtils.equals("0", firsts.ten_kill)) {
                    if (TextUtils.equals(firsts.ten_kill, item.home_id)) {
                        //先十杀
                        holder.setGone(R.id.iv_left_kill10, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.ten_kill)) {
                    if (TextUtils.equals(firsts.ten_kill, item.away_id)) {
                        //先十杀
                        holder.setGone(R.id.iv_right_kill10, false)
                    }
                }

                // Same id-to-side matching as above, applied to the five-kill event.
                if (!TextUtils.equals("0", firsts.five_kill)) {
                    if (TextUtils.equals(firsts.five_kill, item.home_id)) {
                        holder.setGone(R.id.iv_left_kill5, false)
                    }
                }

                if (!TextUtils.equals("0", firsts.five_kill)) {
                    if (TextUtils.equals(firsts.five_kill, item.away_id)) {
                        holder.setGone(R.id.iv_right_kill5, false)
                    }
                }


                // The remaining events (roshan, small_dragon, baron, lord, tyrant) use the same id
                // matching. Each shows at most one side's icon, because a single id cannot equal
                // both team ids unless they are the same.
                if (!TextUtils.equals("0", firsts.roshan)) {
                    if (TextUtils.equals(firsts.roshan, item.home_id)) {
                        holder.setGone(R.id.iv_left_rsh, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.roshan)) {
                    if (TextUtils.equals(firsts.roshan, item.away_id)) {
                        holder.setGone(R.id.iv_right_rsh, false)
                    }
                }

                if (!TextUtils.equals("0", firsts.small_dragon)) {
                    if (TextUtils.equals(firsts.small_dragon, item.home_id)) {
                        holder.setGone(R.id.iv_left_xl, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.small_dragon)) {
                    if (TextUtils.equals(firsts.small_dragon, item.away_id)) {
                        holder.setGone(R.id.iv_right_xl, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.baron)) {
                    if (TextUtils.equals(firsts.baron, item.home_id)) {
                        holder.setGone(R.id.iv_left_dl, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.baron)) {
                    if (TextUtils.equals(firsts.baron, item.away_id)) {
                        holder.setGone(R.id.iv_right_dl, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.lord)) {
                    if (TextUtils.equals(firsts.lord, item.home_id)) {
                        holder.setGone(R.id.iv_left_zz, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.lord)) {
                    if (TextUtils.equals(firsts.lord, item.away_id)) {
                        holder.setGone(R.id.iv_right_zz, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.tyrant)) {
                    if (TextUtils.equals(firsts.tyrant, item.home_id)) {
                        holder.setGone(R.id.iv_left_bjk, false)
                    }
                }
                if (!TextUtils.equals("0", firsts.tyrant)) {
                    if (TextUtils.equals(firsts.tyrant, item.away_id)) {
                        holder.setGone(R.id.iv_right_bjk, false)
                    }
                }
            }
        }
    }

    /**
     * Turns a remaining-period value in seconds into clock text. Empty or null gives the fixed
     * zero text. Otherwise the seconds are multiplied by 1000 and formatted by DateUtil.getOldTime
     * with the minute:second pattern, e.g. "330" becomes 330000 ms. The value must parse as an
     * Int.
     */
    private fun getPeriodRemainingTime(seconds: String?): String {
        if (TextUtils.isEmpty(seconds)) {
            return "00：00"
        }
        return DateUtil.getOldTime((seconds!!.toInt() * 1000).toLong(), "mm:ss")
    }

    // 足球
    private fun handleFootData(holder: QuickViewHolder, position: Int, item: QLiveMatchList) {
        // Fills a football row. The league name falls back from short_name_zh to name_zh, and a
        // fixed label is used when there is no event object.
        if (item.matchevent != null) {
            if (MyTextUtils.isEmpty(item.matchevent.short_name_zh)) {
                holder.setText(R.id.match_name, item.matchevent.name_zh)
            } else {
                holder.setText(R.id.match_name, item.matchevent.short_name_zh)
            }
        } else {
            holder.setText(R.id.match_name, "足球联赛")
        }
        // Scores and in-play colours are written as defaults first so that the not-started branch
        // below can override them, as in the basketball handler.
        holder.setText(R.id.tv_away_score, item.away_score)
        holder.setText(R.id.tv_home_score, item.home_score)
        holder.setTextColor(R.id.tv_away_score, context.resources.getColor(R.color.color_red))
        holder.setTextColor(R.id.tv_home_score, context.resources.getColor(R.color.color_red))
        holder.setTextColor(R.id.kickoff_time_tv, context.resources.getColor(R.color.color_BD5B5B))
        holder.setGone(R.id.tv_status_nostart, true)


        // Not started: shows the tag, blank kickoff text, and "-" for both scores in the neutral
        // colour.
        if (TextUtils.equals(item.status, "1")) {
            holder.setGone(R.id.tv_status_nostart, false)
            holder.setText(R.id.kickoff_time_tv, "")
            holder.setTextColor(R.id.kickoff_time_tv, context.resources.getColor(R.color.color_999999))
            holder.setText(R.id.tv_away_score, "-")
            holder.setTextColor(R.id.tv_away_score, context.resources.getColor(R.color.color_333333))
            holder.setTextColor(R.id.tv_home_score, context.resources.getColor(R.color.color_333333))
            holder.setText(R.id.tv_home_score, "-")

        } else if (TextUtils.equals(item.status, "2")) {
            // footBallTime is appended as the minute when it is positive, e.g. 23 gives "上半场 23'".
            // Zero or less shows only the half label.
            val footBallTime = item.footBallTime
            if (footBallTime > 0) {
                holder.setText(R.id.kickoff_time_tv, "上半场 $footBallTime'")
            } else {
                holder.setText(R.id.kickoff_time_tv, "上半场")
            }
        } else if (TextUtils.equals(item.status, "3")) {
            // Half-time and the extra-time states show fixed texts and do not read footBallTime.
            holder.setText(R.id.kickoff_time_tv, "中场 45'")
        } else if (TextUtils.equals(item.status, "4")) {
            val footBallTime = item.footBallTime
            if (footBallTime > 0) {
                holder.setText(R.id.kickoff_time_tv, "下半场 $footBallTime'")
            } else {
                holder.setText(R.id.kickoff_time_tv, "下半场")
            }
        } else if (TextUtils.equals(item.status, "5")) {
            holder.setText(R.id.kickoff_time_tv, "加时赛 90+'")
        } else if (TextUtils.equals(item.status, "7")) {
            holder.setText(R.id.kickoff_time_tv, "点球决战")
        } else if (TextUtils.equals(item.status, "8")) {
            holder.setText(R.id.kickoff_time_tv, "完场")
        } else if (TextUtils.equals(item.status, "13")) {
            holder.setText(R.id.kickoff_time_tv, "待定")
        } else if (TextUtils.equals(item.status, "11")) {
            holder.setText(R.id.kickoff_time_tv, "腰斩")
        } else if (TextUtils.equals(item.status, "12")) {
            holder.setText(R.id.kickoff_time_tv, "取消")
        } else if (TextUtils.equals(item.status, "10")) {
            holder.setText(R.id.kickoff_time_tv, "中断")
        } else if (TextUtils.equals(item.status, "9")) {
            holder.setText(R.id.kickoff_time_tv, "推迟")
        } else {
            // Status "6", codes above 13 and null all clear the label.
            holder.setText(R.id.kickoff_time_tv, "")
        }

        // The favourite icon follows the same rule as the other sports: the filled icon only for
        // attented "1".
        if (!MyTextUtils.isEmpty(item.attented) && TextUtils.equals(item.attented, "1")) {
            if (!MyTextUtils.isEmpty(item.attented)) {
                if (TextUtils.equals(item.attented, "1")) {
                    holder.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite_pre)
                }
            }
        } else {
            holder.setImageResource(R.id.iv_attend, R.mipmap.ic_favorite)
        }
        // Team names use short_name_zh, then name_zh, then a default label, and logos load with
        // the shared placeholder.
        if (item.hometeam == null) {
            holder.setText(R.id.hometeam_tv, "主队")
        } else {
            val homeTeamName = if (MyTextUtils.isEmpty(item.hometeam.short_name_zh))
                item.hometeam.name_zh
            else
                item.hometeam.short_name_zh
            holder.setText(R.id.hometeam_tv, homeTeamName)
            Glide.with(context).applyDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.moren)).load(item.hometeam.logo).into(holder.getView<CircleImageView>(R.id.hometeam_iv))

        }
        if (item.awayteam == null) {
            holder.setText(R.id.awayteam_tv, "客队")
        } else {
            val awayTeamName = if (MyTextUtils.isEmpty(item.awayteam.short_name_zh))
                item.awayteam.name_zh
            else
                item.awayteam.short_name_zh
            holder.setText(R.id.awayteam_tv, awayTeamName)
            Glide.with(context).applyDefaultRequestOptions(RequestOptions().placeholder(R.mipmap.moren)).load(item.awayteam.logo).into(holder.getView<CircleImageView>(R.id.awayteam_iv))
        }
        // The tap listener is re-registered on each bind with this row's item.
        holder.getView<View>(R.id.iv_attend).setOnClickListener {
            onAttendClickListener?.onAttendClick(item)
        }
        //半场
        holder.setText(R.id.half_data_tv, "半：%d-%d".format(item.home_halfscore, item.away_halfscore))
        // Half-time score and corners are formatted with %d, so these fields must be integers,
        // e.g. 1 and 0 give "半：1-0".
        holder.setText(R.id.angle_data_tv, "角：%d-%d".format(item.home_corner, item.away_corner))
        // The home odds line prints the three asia values and the away odds line prints the three
        // bs values, separated by spaces. A missing side clears its line. When odd is null,
        // neither line is written.
        if (item.odd != null) {
            if (item.odd.asia != null) {
                holder.setText(R.id.home_odds_tv, "%s %s %s".format(item.odd.asia.value1, item.odd.asia.value2, item.odd.asia.value3))
            } else {
                holder.setText(R.id.home_odds_tv, "")
            }

            if (item.odd.bs != null) {
                holder.setText(R.id.away_odds_tv, "%s %s %s".format(item.odd.bs.value1, item.odd.bs.value2, item.odd.bs.value3))
            } else {
                holder.setText(R.id.away_odds_tv, "")
            }
        }

        // Each card badge is shown with its count only when the count is above zero; zero or less
        // hides it.
        if (item.home_yellowcard > 0) {
            holder.setGone(R.id.home_yellowcard_tv, false)
            holder.setText(R.id.home_yellowcard_tv, item.home_yellowcard.toString())
        } else {
            holder.setGone(R.id.home_yellowcard_tv, true)
        }

        if (item.home_redcard > 0) {
            holder.setGone(R.id.home_redcard_tv, false)
            holder.setText(R.id.home_redcard_tv, item.home_redcard.toString())
        } else {
            holder.setGone(R.id.home_redcard_tv, true)
        }

        if (item.away_yellowcard > 0) {
            holder.setGone(R.id.away_yellowcard_tv, false)
            holder.setText(R.id.away_yellowcard_tv, item.away_yellowcard.toString())
        } else {
            holder.setGone(R.id.away_yellowcard_tv, true)
        }
        if (item.away_redcard > 0) {
            holder.setGone(R.id.away_redcard_tv, false)
            holder.setText(R.id.away_redcard_tv, item.away_redcard.toString())
        } else {
            holder.setGone(R.id.away_redcard_tv, true)
        }
    }


    /**
     * The item's sport_id is used directly as the view type, so onCreateViewHolder and
     * onBindViewHolder branch on the same number.
     */
    override fun getItemViewType(position: Int, list: List<QLiveMatchList>): Int {
        return list[position].sport_id
    }

    /**
     * Type 1 inflates the football layout, type 3 the esports layout, and every other type the
     * basketball layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != 1) {
            if (viewType != 3) {
                return QuickViewHolder(R.layout.item_match_basketball, parent)
            }
            return QuickViewHolder(R.layout.item_match_dj, parent)
        }
        return QuickViewHolder(R.layout.item_match_football, parent)
    }

    /**
     * Runs the sport handler, then fills the parts shared by all three layouts. The view ids used
     * below must therefore exist in each layout that reaches them. A null item leaves the holder
     * untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: QLiveMatchList?) {
        if (item == null) return

        // Every holder created by onCreateViewHolder is a QuickViewHolder, so this cast matches
        // what the adapter itself creates.
        val holderAdapter = holder as QuickViewHolder


        // isFinished is true when the match has finished. For football that is
        // status "8", for basketball status "10", and for esports status_id "3" or a first box
        // whose status_id is 3. The playback area below is shown only when this is true.
        val isFinished = if (holderAdapter.itemViewType == 1) {

            // The handler runs first and the expression's last line yields isFinished. Football
            // counts status "8" as finished.
            handleFootData(holderAdapter, position, item)
            //是否完赛
            TextUtils.equals(item.status, "8")
        } else if (holderAdapter.itemViewType == 2) {
            handleBasketData(holderAdapter, position, item)
            //是否完赛
            TextUtils.equals(item.status, "10")
        } else {
            handleDJData(holderAdapter, position, item)
            //是否完赛
            "3" == item.status_id || (item.esports?.boxes?.size ?: 0 > 0 && item?.esports!!.boxes!![0].status_id == 3)

        }

        //设置日期
        val time = item.time
        // item.time is multiplied by 1000 before formatting, so it is treated as seconds. The day
        // string is reused both for the header comparison and for the header text.
        val oldTime = DateUtil.getOldTime(time * 1000, "yyyy-MM-dd")
        // The header shows the date and weekday only when this row's day differs from the previous
        // item's day. For example, three matches on the same day show the header only above the
        // first.
        if (isShowTime(holder.layoutPosition, oldTime)) {
            holderAdapter.setGone(R.id.tv_date_time, false)
            holderAdapter.setText(R.id.tv_date_time, "$oldTime ${DateUtil.getWeek(item.time * 1000)}")

        } else {
            holderAdapter.setGone(R.id.tv_date_time, true)

        }

        // A live match shows the live badge. For football and basketball the sport icon spins; for
        // esports it is stopped, because that view holds the game icon. A non-live row stops any
        // spin left from the holder's previous item.
        if (isLiving(item)) {
            holderAdapter.setGone(R.id.iv_live, false)
            if (item.sport_id != 3){
                startRotation(holderAdapter.getView(R.id.iv_type))
            } else {
                endRotation(holderAdapter.getView(R.id.iv_type))
            }
        } else {
            holderAdapter.setGone(R.id.iv_live, true)
            endRotation(holderAdapter.getView(R.id.iv_type))
        }

        //已完赛且有回放时显示回放，否则显示主播或直播信息
        if (!TextUtils.isEmpty(item?.video_type) && TextUtils.equals("playback", item.video_type) && isFinished) {
            // The playback area replaces the live area only when video_type is "playback" and the
            // match counts as finished.
            holderAdapter.setGone(R.id.ll_playback, false)
            holderAdapter.setGone(R.id.ll_live, true)
        } else {
            holderAdapter.setGone(R.id.ll_playback, true)
            holderAdapter.setGone(R.id.ll_live, false)
            // The anchor avatars are used when the anchors list is non-empty and the user setting
            // isShowAnchorLive is not false. A null instance or a null setting counts as showing
            // them.
            if (item?.anchors != null && item.anchors.size != 0 && MyUserInstance.getInstance()?.isShowAnchorLive != false) {
                holderAdapter.setGone(R.id.iv_video_tag, true)
                holderAdapter.setGone(R.id.iv_avatar, false)

                //设置右边距
                (holderAdapter.getView<View>(R.id.iv_avatar2).layoutParams as ViewGroup.MarginLayoutParams).rightMargin = DpUtil.dp2px(36)
                // The avatar margins are reset to 36dp and 11dp on every bind, because the
                // more-than-three case below widens them. Assigning layoutParams back makes the
                // view request a new layout with the changed margin.
                holderAdapter.getView<View>(R.id.iv_avatar2).layoutParams = (holderAdapter.getView<View>(R.id.iv_avatar2).layoutParams)
                (holderAdapter.getView<View>(R.id.iv_avatar3).layoutParams as ViewGroup.MarginLayoutParams).rightMargin = DpUtil.dp2px(11)
                holderAdapter.getView<View>(R.id.iv_avatar3).layoutParams = (holderAdapter.getView<View>(R.id.iv_avatar3).layoutParams)

                when (item.anchors.size) {
                    // A single anchor shows one avatar and the name label, which is fixed at 58dp
                    // wide.
                    1 -> {
                        //文本宽度
                        val lp1 = holderAdapter.getView<View>(R.id.tv_name).layoutParams
                        lp1.width = DpUtil.dp2px(58)
                        holderAdapter.getView<View>(R.id.tv_name).layoutParams = lp1
                        Glide.with(context).load(item.anchors[0].avatar).into(holderAdapter.getView<ImageView>(R.id.iv_avatar))
                        holderAdapter.setGone(R.id.tv_name, false)
                        holderAdapter.setGone(R.id.iv_avatar2, true)
                        holderAdapter.setGone(R.id.iv_avatar3, true)
                        holderAdapter.setGone(R.id.tv_avatar_more, true)

                    }
                    // Two anchors show two avatars and hide the name label.
                    2 -> {
                        Glide.with(context).load(item.anchors[0].avatar).into(holderAdapter.getView<ImageView>(R.id.iv_avatar))
                        Glide.with(context).load(item.anchors[1].avatar).into(holderAdapter.getView<ImageView>(R.id.iv_avatar2))
                        holderAdapter.setGone(R.id.iv_avatar2, false)
                        holderAdapter.setGone(R.id.iv_avatar3, true)
                        holderAdapter.setGone(R.id.tv_avatar_more, true)
                        holderAdapter.setGone(R.id.tv_name, true)
                    }
                    else -> {
                        // With more than three anchors, the second and third avatars move to 44dp
                        // and 28dp and the "more" marker is shown. Exactly three keeps the default
                        // margins and hides the marker. This branch loads indexes 0–2, so it
                        // relies on the list having at least three entries, which holds because
                        // sizes 1 and 2 are handled above.
                        if (item.anchors.size > 3) {
                            (holderAdapter.getView<View>(R.id.iv_avatar2).layoutParams as ViewGroup.MarginLayoutParams).rightMargin = DpUtil.dp2px(44)
                            holderAdapter.getView<View>(R.id.iv_avatar2).layoutParams = (holderAdapter.getView<View>(R.id.iv_avatar2).layoutParams)
                            (holderAdapter.getView<View>(R.id.iv_avatar3).layoutParams as ViewGroup.MarginLayoutParams).rightMargin = DpUtil.dp2px(28)
                            holderAdapter.getView<View>(R.id.iv_avatar3).layoutParams = (holderAdapter.getView<View>(R.id.iv_avatar3).layoutParams)
                            holderAdapter.setGone(R.id.tv_avatar_more, false)
                        } else {
                            holderAdapter.setGone(R.id.tv_avatar_more, true)
                        }

                        Glide.with(context).load(item.anchors[0].avatar).into(holderAdapter.getView<ImageView>(R.id.iv_avatar))
                        Glide.with(context).load(item.anchors[1].avatar).into(holderAdapter.getView<ImageView>(R.id.iv_avatar2))
                        Glide.with(context).load(item.anchors[2].avatar).into(holderAdapter.getView<ImageView>(R.id.iv_avatar3))
                        holderAdapter.setGone(R.id.iv_avatar2, false)
                        holderAdapter.setGone(R.id.iv_avatar3, false)
                        holderAdapter.setGone(R.id.tv_name, true)
                    }
                }
                // The first anchor's nickname is always written, but the label is visible only in
                // the single-anchor case.
                holderAdapter.setText(R.id.tv_name, item.anchors[0].nick_name)
            } else {
                // Without anchors, the live-source form is used when video_type is "live" or the
                // videos list is non-empty. Avatars are hidden, the video tag is shown, and the
                // label is reset to wrap_content width after the 58dp setting used by the anchor
                // case.
                if (TextUtils.equals("live", item?.video_type) || item.videos?.isEmpty() == false) {
                    holderAdapter.setGone(R.id.iv_avatar, true)
                    holderAdapter.setGone(R.id.iv_avatar2, true)
                    holderAdapter.setGone(R.id.iv_avatar3, true)
                    holderAdapter.setGone(R.id.tv_avatar_more, true)
                    holderAdapter.setGone(R.id.iv_video_tag, false)
                    holderAdapter.setGone(R.id.tv_name, false)
                    val lp = holderAdapter.getView<View>(R.id.tv_name).layoutParams
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    holderAdapter.getView<View>(R.id.tv_name).layoutParams = lp
                    holderAdapter.setText(R.id.tv_name, "")
                    // The label stays empty unless either push URL is present, in which case it
                    // shows the HD text. Both checks write the same text.
                    if (item?.live != null && !TextUtils.isEmpty(item?.live?.pushurl1)) {
                        holderAdapter.setText(R.id.tv_name, "高清")
                    }

                    if (item?.live != null && !TextUtils.isEmpty(item?.live?.pushurl2)) {
                        holderAdapter.setText(R.id.tv_name, "高清")
                    }

                } else {
                    // With no playback, anchors or live source, both areas are hidden.
                    holderAdapter.setGone(R.id.ll_playback, true)
                    holderAdapter.setGone(R.id.ll_live, true)
                }
            }
        }

        // Kickoff clock from the same seconds-based time field, formatted as hours and minutes.
        holderAdapter.setText(R.id.match_date_tv, DateUtil.getOldTime(item.time * 1000, "HH:mm"))


        if (holderAdapter.itemViewType != 3) {
            // For non-esports rows, the data strip is shown only when the user config value
            // switch_race_list_index is "1". A missing config hides it.
            val switchRaceListIndex = MyUserInstance.getInstance()?.userConfig?.config?.switch_race_list_index

            if (TextUtils.equals(switchRaceListIndex, "1")) {
                holderAdapter.setGone(R.id.lin_football_data, false)
            } else {
                holderAdapter.setGone(R.id.lin_football_data, true)
            }
        }
        // The recommend badge appears only when recommend is exactly "1".
        if (TextUtils.equals(item.recommend, "1")) {
            holderAdapter.setGone(R.id.iv_recommend_top, false)
        } else {
            holderAdapter.setGone(R.id.iv_recommend_top, true)
        }
    }

    /**
     * 判断是否显示日期
     * @param oldTime 当前的日期
     * @return 与上一条的日期不同时返回true
     */
    private fun isShowTime(pos: Int, oldTime: String): Boolean {

        // The first row always shows the header because it has no previous row.
        if (pos == 0) {
            return true
        }
        // Reads the previous entry in the adapter's item list. A null entry is treated as time 0
        // and formatted like any other time, so it normally differs from the current day and the
        // header is shown.
        val match = items[pos - 1] as QLiveMatchList?
        //转换相邻的日期
        val dateTime1 = DateUtil.getOldTime((match?.time ?: 0L) * 1000, "yyyy-MM-dd")
        //判断是否相等
        return !TextUtils.equals(oldTime, dateTime1)

    }

    /**
     *      状态说明   1-未开赛  2-开赛(统称) 3-完场 11-中断  12-取消 13-延期 14-腰斩 15-待定
     **/
    private fun isLiving(item: QLiveMatchList?): Boolean {
        //直播
        if (item == null) {
            return false
        }
        // Esports is live only for status_id "2". The other sports parse status as an integer, so
        // a non-numeric status makes toInt throw.
        return if (item?.sport_id == 3) {
            //电竞
            TextUtils.equals("2", item.status_id)
        } else {
            // Football counts statuses 2 to 7 as live. Basketball and any other sport count 2 to
            // 9, which covers the quarters, the breaks between them and overtime, but not a
            // finished game (10).
            val status = item.status.toInt()
            if (item?.sport_id == 1) {

                //足球
                // 1 未开赛 2 上半场  3 中场 4 下半场  5 加时赛 7 点球决战  8 完场  9 推迟  10 中断 11 腰斩  12 取消  13 待定
                status in 2..7
            } else {

                //篮球
                // 1 未开赛  2 第一节   3 第一节完  4 第二节  5 第二节完  6 第三节  7 第三节完  8 第四节  9 加时  10 完场  11 中断  12 取消  13 延期  14 腰斩  15 待定
                status in 2..9

            }
        }
    }

    /**
     * Reuses one animator per view, stored in the view's tag. The first call builds and starts it;
     * later calls restart the stored one. This keeps a recycled holder from stacking several
     * animators on the same icon.
     */
    private fun startRotation(view: View) {
        val tag = view.getTag() as ObjectAnimator?
        if (tag == null) {
            // The pivot is placed 8dp from the view's left and top edges, so the icon turns around
            // that point.
            view.pivotX = DipPxUtils.dip2px(view.context,8f).toFloat()
            view.pivotY =DipPxUtils.dip2px(view.context,8f).toFloat()
            val rotationAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
            // One full turn per 1000 ms at constant speed, repeated until ended.
            rotationAnim.duration = 1000
            rotationAnim.interpolator = LinearInterpolator()
            rotationAnim.repeatCount = ValueAnimator.INFINITE
            rotationAnim.repeatMode = ValueAnimator.RESTART
            rotationAnim.start()
            // Stored after starting, so that endRotation and later startRotation calls find the
            // same animator.
            view.tag = rotationAnim
        } else {
            tag.start()
        }
    }

    /**
     * Ends the stored animator if there is one, which jumps rotation to its final 360° value and
     * so back to the upright look. With no stored animator, nothing happens.
     */
    private fun endRotation(view: View) {
        val tag = view.getTag() as ObjectAnimator?
        tag?.end()
    }

    /**
     * Callback for favourite taps. It receives the item that was bound when the tap happened.
     */
    interface OnAttendClickListener {
        fun onAttendClick(item: QLiveMatchList?)
    }

    /**
     * Replaces any earlier listener; passing null turns tap handling off.
     */
    fun setOnAttendClickListener(onAttendClickListener: OnAttendClickListener?) {
        this.onAttendClickListener = onAttendClickListener
    }

}
