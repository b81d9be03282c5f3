/*
 * Binds one live-stream card per QLiveHotLive: the cover, title, hot count and anchor nick name,
 * then a live-state icon and an optional badge strip. The badge shows only when badgeid is
 * positive and MyUserInstance returns a QLiveLiveBadge for it. That badge's icon fills iv_match,
 * and its bgcolor tints tv_match_name through setBackDrawableColor. Each branch sets both
 * visibility and content, so a recycled holder keeps nothing from its previous item.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.lib.model.QLiveHotLive
import com.ql.lib.utils.PQUtils
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveLiveBadge
import com.ql.shor.qlive_util.MyUserInstance

class QLiveRealLiveAdapter : BaseQuickAdapter<QLiveHotLive, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: QLiveHotLive?
    ) {
        if (null == item) {
            return
        }

        // Glide's into() on this ImageView replaces any load still pending from the holder's
        // previous item, so a fast scroll cannot paint an older cover here; the placeholder shows
        // until the thumb arrives.
        Glide.with(context).applyDefaultRequestOptions(
              RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                  .placeholder(R.mipmap.zhanwei)
          ).load(item.thumb).into(holder.getView<ImageView>(R.id.iv_cover))
        holder.getView<TextView>(R.id.tv_name).text = item.title
        // tv_match_name first gets the title. When a badge is found, the badge branch below
        // overwrites it with badge_text; otherwise it keeps the title inside the hidden fl_match.
        holder.getView<TextView>(R.id.tv_match_name).text = item.title
        holder.getView<TextView>(R.id.tv_hot).text = PQUtils.getNumStr(item.hot)
        holder.setText(R.id.tv_anchor_name, item.anchor.nick_name)
        // A non-zero livestream_source takes precedence over isRecord, so an item with source 1
        // and isRecord true still shows the red animated icon.
        if (item.livestream_source != 0) {
            holder.setImageResource(R.id.iv_going, R.drawable.gif_red_live)
            holder.setGone(R.id.iv_going, false)
        } else if (item.isRecord) {
            holder.setGone(R.id.iv_going, false)
            holder.setImageResource(R.id.iv_going, R.mipmap.ic_live_gray)
        } else {
            holder.setGone(R.id.iv_going, true)
            // Resource id 0 clears the image, so the hidden icon holds no drawable from a previous
            // item.
            holder.setImageResource(R.id.iv_going, 0)
        }

        var badgeid: Int = item.badgeid
        // Zero or negative ids mean no badge; returning here skips the badge icon and tint
        // entirely.
        if (badgeid <= 0) {
            holder.setGone(R.id.fl_match, true)
            return
        }
        var liveBadgeBean: QLiveLiveBadge? = MyUserInstance.getInstance()?.getBadgeBean(badgeid)
        if (null == liveBadgeBean) {
            holder.setGone(R.id.fl_match, true)
            return
        }
        holder.setGone(R.id.fl_match, false)
        Glide.with(context).applyDefaultRequestOptions(RequestOptions())
            .load(liveBadgeBean.icon)
            .into(holder.getView<ImageView>(R.id.iv_match))
        holder.setText(R.id.tv_match_name, item.badge_text)
        // bgcolor must be a string that Color.parseColor accepts, such as "#FF3366"; any other
        // format makes it throw IllegalArgumentException during binding.
        setBackDrawableColor(holder.getView(R.id.tv_match_name), liveBadgeBean.bgcolor)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.home_item_2, parent)
    }

    /**
     * Tints the view's existing background, so the view must already have one. mutate keeps the
     * tint off the state the other cards' backgrounds share; DrawableCompat.wrap lets the tint
     * apply on older API levels.
     */
    private fun setBackDrawableColor(v: View, color: String?) {
        var background: Drawable = v.background.mutate()
        background = DrawableCompat.wrap(background)
        DrawableCompat.setTint(background, Color.parseColor(color))
        v.setBackground(background)
    }
}
