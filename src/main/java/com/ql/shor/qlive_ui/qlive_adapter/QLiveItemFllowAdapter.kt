/*
 * Binds each followed user who is currently live into an item_fllow_living_adapter card. The
 * avatar and stream cover are loaded through Glide, and heat, anchor name and title are read from
 * item.live. A status icon is chosen from livestream_source and isRecord. A badge block is shown
 * only when the live has a positive badgeid that MyUserInstance resolves to a badge bean. Every
 * branch sets visibility explicitly, so a recycled row never keeps another row's icon or badge.
 */
package com.ql.shor.qlive_ui.qlive_adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ql.lib.utils.PQUtils
import com.ql.shor.R
import com.ql.shor.qlive_model.qlive_entity.QLiveAttentUser
import com.ql.shor.qlive_util.MyUserInstance

class QLiveItemFllowAdapter : BaseQuickAdapter<QLiveAttentUser, QuickViewHolder>() {


    /**
     * Wraps and tints the view's existing background. The view must have a background, and color
     * must be in a form Color.parseColor accepts, such as "#RRGGBB", or parseColor throws.
     */
    private fun setBackDrawableColor(view: View, color: String) {
        val backgroundDrawable = view.background
        val wrappedDrawable = DrawableCompat.wrap(backgroundDrawable)
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(color))
        view.background = wrappedDrawable
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: QLiveAttentUser?) {
        item ?: return

        Glide.with(holder.itemView.context)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.moren)
            )
            .load(item.avatar)
            .into(holder.getView(R.id.frag_my_img_icon))


        // The cover uses its own placeholder, separate from the avatar's, and item.live is read
        // without a null check here and in the rest of the bind.
        Glide.with(holder.itemView.context)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.zhanwei)
            )
            .load(item.live.thumb)
            .into(holder.getView(R.id.iv_cover))

        holder.getView<TextView>(R.id.tv_hot)
            .setText(PQUtils.getNumStr(item.live.hot))
        holder.getView<TextView>(R.id.tv_anchor_name)
            .setText(item.live.anchor.nick_name)
        holder.getView<TextView>(R.id.tv_name)
            .setText(item.live.title)


        // Any nonzero livestream_source shows the animated live image. With 0, a recorded stream
        // shows a gray icon, and otherwise the icon is hidden and its image cleared with resource
        // 0.
        if (item.live.livestream_source != 0) {
            holder.setImageResource(R.id.iv_going, R.drawable.gif_red_live)
            holder.setGone(R.id.iv_going, false)
        } else {
            if (item.live.isRecord) {
                holder.setGone(R.id.iv_going, false)
                holder.setImageResource(R.id.iv_going, R.mipmap.ic_live_gray)
            } else {
                holder.setGone(R.id.iv_going, true)
                holder.setImageResource(R.id.iv_going, 0)
            }
        }

        val badgeid = item.live.badgeid

        if (badgeid > 0) {
            // A positive id with no matching bean, or no MyUserInstance, hides the badge block,
            // the same as a badgeid of 0.
            val badgeBean = MyUserInstance.getInstance()?.getBadgeBean(badgeid)
            badgeBean?.let {
                holder.setGone(R.id.fl_match, false)
                Glide.with(holder.itemView.context)
                    .applyDefaultRequestOptions(RequestOptions())
                    .load(it.icon)
                    .into(holder.getView(R.id.iv_match))
                holder.setText(R.id.tv_match_name, item.live.badge_text)
                // The badge text comes from the live, while the icon and the background tint come
                // from the bean.
                setBackDrawableColor(holder.getView(R.id.tv_match_name), it.bgcolor)

            } ?: run {
                holder.setGone(R.id.fl_match, true)
            }

        } else {
            holder.setGone(R.id.fl_match, true)
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_fllow_living_adapter, parent)
    }
}
