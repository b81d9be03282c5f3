/*
 * Shows one news item: its title, publish time and HTML body in a WebView, with a list of related
 * news below. `start` puts a `QLiveNews` into the intent, and `initPresenter` reads it back. It
 * renders that item at once and then asks the presenter for the item by its `id` and `fr`.
 * `getNews` receives the reply, replaces `mQLiveNews`, renders again and appends the related items
 * to `relatedArr`, which is the same list the adapter was given in `initRelated`. Tapping a
 * related item opens another instance of this screen, but only for a logged-in visitor. The
 * comment button opens a dialog.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.ql.shor.R
import com.ql.shor.common.QLiveMvpActivity
import com.ql.shor.qlive_contract.QLiveHomeContract
import com.ql.shor.qlive_dialog.QLiveNewsCommentDialog
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse
import com.ql.shor.qlive_model.qlive_entity.QLiveNews
import com.ql.shor.qlive_presenter.QLiveHomePresenter
import com.ql.shor.qlive_ui.qlive_adapter.QLiveNewsRelatedAdapter
import com.ql.shor.qlive_util.CommonUtils
import com.ql.shor.qlive_util.DateUtil
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.ql.shor.qlive_util.VerticalDecoration

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.jvm.JvmField

class QLiveNewsDetailActivity : QLiveMvpActivity<QLiveHomePresenter>(), QLiveHomeContract.View {
    companion object {
        fun start(context: Context, qLiveNews: QLiveNews?) {
            val intent = Intent(context, QLiveNewsDetailActivity::class.java)
            intent.putExtra("news", qLiveNews)
            context.startActivity(intent)
        }
    }

    @JvmField
    @BindView(R.id.tv_name)
    var tvName: TextView? = null
    @JvmField
    @BindView(R.id.tv_time)
    var tvTime: TextView? = null

    @JvmField
    @BindView(R.id.wv_content)
    var wvContent: WebView? = null

    @JvmField
    @BindView(R.id.rv_comment)
    var rvComment: RecyclerView? = null

    @JvmField
    @BindView(R.id.rv_related)
    var rvRelated: RecyclerView? = null

    private var relatedAdapter: QLiveNewsRelatedAdapter? = null
    private val relatedArr: MutableList<QLiveNews> = ArrayList()
    private var mQLiveNews: QLiveNews? = null



    override fun initData() {
    }

    private fun initNews() {
        tvName?.text = mQLiveNews?.title
        // The time is shown only when pubdate is non-empty; the body whenever there is one.
        if (!TextUtils.isEmpty(mQLiveNews?.pubdate)) {
            // Three zeros are appended to the pubdate text, so "1700000000" becomes
            // "1700000000000", a value 1000 times larger.
            tvTime?.text = DateUtil.getStringDate(mQLiveNews?.pubdate + "000")
        }
        if (!TextUtils.isEmpty(mQLiveNews?.body)) {
            // This runs on each call that has a body, so the WebView is set up again when
            // `getNews` renders the item a second time.
            CommonUtils.initH5WebView(this, wvContent)
            mQLiveNews?.body?.let {
                showWebContent(it, wvContent)
            }
        }
    }

    private fun initRelated() {
        rvRelated?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The guard keeps the divider from being added more than once if this method runs again on
        // the same view.
        if ((rvRelated?.itemDecorationCount ?: 0) <= 0) {
            rvRelated?.addItemDecoration(VerticalDecoration(this, R.drawable.bg_decoration_20))
        }
        relatedAdapter = QLiveNewsRelatedAdapter()
        // The adapter gets `relatedArr` itself, so items added later by `getNews` are the same
        // objects that click positions index into.
        relatedAdapter?.submitList(relatedArr)
        relatedAdapter?.setOnItemClickListener { _, _, position ->
            if (MyUserInstance.getInstance()?.visitorIsLogin() == true) {
                // This stacks a new detail screen for the tapped item; the current one stays open
                // beneath it.
                start(this@QLiveNewsDetailActivity, relatedArr[position])
            } else {
                ToastUtils.showT(resources.getString(R.string.no_login_tip))
            }
        }
        rvRelated?.adapter = relatedAdapter
    }

    private fun showWebContent(content: String?, webview: WebView?) {
        // Null or empty content skips wrapping and is loaded unchanged.
        var html: String? = content
        if (!TextUtils.isEmpty(content)) {
            // `[\s\S]*` matches across newlines and is greedy, so the match runs from the first
            // `<body...>` tag to the last `</body>`.
            val r = Pattern.compile("<body[^>]*>([\\s\\S]*)<\\/body>")
            val m: Matcher = r.matcher(content)
            // `group()` is the whole match, body tags included. For "<html><body
            // class=a>t</body></html>" the page becomes the wrapper head plus "<body
            // class=a>t</body>", and the original outer tags are dropped.
            if (m.find()) {
                html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>" + m.group() + "</html>"
            } else {
                // Content with no body element, such as "<p>x</p>", is wrapped in `<body>` tags
                // inside the same head.
                html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head><body>$content</body></html>"
            }
        }
        webview?.settings?.defaultTextEncodingName = "utf-8"
        webview?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        // Loaded as it is: loadData would read "%" and "#" in the page as URL syntax.
        webview?.loadDataWithBaseURL(null, html ?: "", "text/html", "utf-8", null)
    }


    /**
     * On failure only the loading indicator is dismissed, so whatever was rendered from the intent
     * extra stays on screen.
     */
    override fun onQLiveErrorCathed(throwable: Throwable?) {
        dismissQLiveLoading()
    }


    /**
     * A reply with null data changes nothing; otherwise its related items are appended to what
     * `relatedArr` already holds.
     */
    override fun getNews(bean: QLiveBaseResponse<QLiveNews>?) {
        if (bean?.data != null) {
            mQLiveNews = bean.data
            initNews()
            bean.data?.related?.let {
                relatedArr.addAll(it)
            }
            relatedAdapter?.submitList(relatedArr)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_news_detail
    }

    override fun initPresenter() {
        mQLitePresenter = QLiveHomePresenter()
        mQLitePresenter!!.attachView(this)
        setBaseTitle("资讯详情")
        hideOtherMenu(true)
        // With no extra, nothing is rendered and no request is sent; the related list is still set
        // up, empty.
        mQLiveNews = intent.getSerializableExtra("news") as QLiveNews?
        if (mQLiveNews != null) {
            initNews()
            mQLitePresenter?.getNews(mQLiveNews?.id ?: "", mQLiveNews?.fr ?: "")
        }
        initRelated()
        if (MyUserInstance.getInstance()?.visitorIsLogin2() == true) {
            MyUserInstance.getInstance()?.setReadinfo()
        }
    }


    /**
     * `tv_comment` is the only id bound here, so the `when` has a single branch.
     */
    @OnClick(R.id.tv_comment)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_comment -> {
                val dialog = QLiveNewsCommentDialog()
                dialog.show(supportFragmentManager)
            }
        }
    }

}
