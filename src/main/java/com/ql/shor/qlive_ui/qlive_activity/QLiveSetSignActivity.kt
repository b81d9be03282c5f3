/*
 * Lets the user edit a signature string and hands it back to the caller. The starting text comes
 * in through the "sign" Intent extra. A text watcher re-caps the input length on every change.
 * Both the system back press and the title-bar back button write the trimmed text into the same
 * "sign" extra and finish with RESULT_OK.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import butterknife.BindView
import com.ql.lib.base.QLiveBasePresenter
import com.ql.lib.utils.PQUtils
import com.ql.shor.R
import com.ql.shor.common.QLiveMvpActivity

class QLiveSetSignActivity : QLiveMvpActivity<QLiveBasePresenter<*>?>(), View.OnClickListener {
    @kotlin.jvm.JvmField
    @BindView(R.id.et_sign)
    var etSign: EditText? = null
    protected override fun getLayoutId(): Int {
        return R.layout.activity_set_sign
    }

    protected override fun initQLiteData() {
        // A missing "sign" extra falls back to an empty string, so the field starts blank instead
        // of showing null.
        val sign = intent.getStringExtra("sign") ?: ""
        etSign?.setText(sign)
        etSign?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Empty text skips the recompute, so whatever length filter was installed last
                // stays in effect.
                if (s.toString().length > 0) {
                    val length = PQUtils.getEditLength(s.toString(), 100)
                    etSign?.let {
                        // The cap is the current length plus the value PQUtils.getEditLength
                        // returns for the text and 100. Assigning a new array replaces every
                        // filter previously set on the field.
                        it.filters = arrayOf<InputFilter>(object : InputFilter.LengthFilter(s.toString().length + length) {})
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        val mIntent: Intent = getIntent()
        val value = etSign?.text?.toString()?.trim()
        mIntent.putExtra("sign", value)
        setResult(RESULT_OK, mIntent)
        finish()
    }

    protected override fun initView() {
        setBaseTitle("个性签名")
        vBack.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The back button repeats the onBackPressed steps, so both ways out deliver the edited
            // text.
            R.id.rl_back -> {
                val mIntent: Intent = getIntent()
                val value = etSign?.text?.toString()?.trim()
                mIntent.putExtra("sign", value)
                setResult(RESULT_OK, mIntent)
                finish()
            }
        }
    }

    override fun onQLiveErrorCathed(e: Throwable?) {
        dismissQLiveLoading()
    }
}
