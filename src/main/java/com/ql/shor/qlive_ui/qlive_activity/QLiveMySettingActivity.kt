/*
 * Lets the current user edit their profile: avatar, nickname, signature and age, with the account
 * name and phone either shown or linked to their own screens. initData fills the views from
 * MyUserInstance and registers the upload-finish callback, and onResume refreshes them. Pressing
 * save shows a progress dialog and then takes one of two paths. With a picked image, it fetches
 * temporary storage keys, uploads, and the callback calls save. Otherwise it calls save at once.
 * On success, save posts QLiveUpdateUserInfo and closes the screen.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.ql.lib.base.BaseQLive1Dialog
import com.ql.lib.base.CommonDialog
import com.ql.lib.utils.PQUtils
import com.ql.lib.utils.PermissionUtils
import com.ql.shor.R
import com.ql.shor.common.MyApp
import com.ql.shor.common.QLiveBase2Activity
import com.ql.shor.qlive_dialog.QLiveBindPhoneDialog
import com.ql.shor.qlive_eventbus.QLiveUpdateUserInfo
import com.ql.shor.qlive_model.qlive_entity.QLiveQCloudData
import com.ql.shor.qlive_util.HttpUtils
import com.ql.shor.qlive_util.MyUserInstance
import com.ql.shor.qlive_util.ToastUtils
import com.ql.shor.qlive_util.WordUtil
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import java.io.File
import com.alibaba.fastjson.JSONObject

class QLiveMySettingActivity : QLiveBase2Activity(), View.OnClickListener {

    /**
     * Unlike the other view fields this one is public; it is bound in initSettingView and read by
     * save for the nickname sent to the server.
     */
    var tvNickname: EditText? = null
    private var tvAge: EditText? = null
    private var tvQianming: EditText? = null
    private var tvPhone: TextView? = null
    private var civAvatar: CircleImageView? = null
    private var ivPhoneArrow: ImageView? = null
    private var iv_account: ImageView? = null
    private var tvAccount: TextView? = null
    private var options: RequestOptions? = null
    /**
     * Path of the cropped image picked in the gallery; a non-empty value makes the save button
     * upload first, and setUserInfo shows it instead of the stored avatar.
     */
    private var localPicPath: String? = ""
    /**
     * Stays empty until the upload callback sets it; an empty value makes save send the stored
     * avatar, so the avatar is left unchanged.
     */
    private var avatarUrl: String = ""//上传后返回的头像地址

    private fun initSettingView() {
        val tvId = findViewById<TextView>(R.id.tv_id)
        civAvatar = findViewById<CircleImageView>(R.id.civ_avatar)
        tvNickname = findViewById(R.id.tv_nickname)
        tvQianming = findViewById(R.id.tv_qianming)
        tvPhone = findViewById(R.id.tv_phone)
        ivPhoneArrow = findViewById(R.id.iv_3)
        tvAge = findViewById(R.id.tv_age)
        iv_account = findViewById(R.id.iv_account)
        tvAccount = findViewById(R.id.tv_account)

        tvNickname?.setOnClickListener(this)
        tvAge?.setText(MyUserInstance.getInstance()?.userinfo?.profile?.getAge());
        civAvatar?.setOnClickListener(this)
        tvRightMenu?.setOnClickListener(this)
        tvQianming?.setOnClickListener(this)

        // The callback turns a finished upload into a save: a null or empty path falls back to the
        // stored avatar, so the profile is still saved with the old picture.
        setOnUploadFinishListener { path: String? ->
            avatarUrl = path ?: ""
            if (TextUtils.isEmpty(path)) {
                avatarUrl = MyUserInstance.getInstance()?.userinfo?.avatar ?: ""
            }
            save()
        }
        tvId?.setText(MyUserInstance.getInstance()?.userinfo?.profile?.getUid())
        tvQianming?.setText(PQUtils.getInputText(MyUserInstance.getInstance()?.userinfo?.profile?.getSignature(), 100))
        setUserInfo()

    }


    /**
     * Runs only after the storage permission is granted; the gallery result arrives in
     * onActivityResult under CHOOSE_REQUEST.
     */
    private fun openPicChoose() {
        PermissionUtils.checkPermission(
                getString(R.string.app_name) + "请求存储权限用于更新头像：\n1.读取相册图片",
                object : PermissionUtils.CheckPermissionCallBack {
                    override fun onAgreen() {
                        PictureSelector.create(this@QLiveMySettingActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .imageFormat(".png")
                                .enableCrop(true)
                                .compress(true)
                                .minimumCompressSize(1024)
                                .withAspectRatio(1, 1)
                                .freeStyleCropEnabled(true)
                                .showCropGrid(true)
                                .forResult(PictureConfig.CHOOSE_REQUEST,
                                        getString(R.string.select_avatar_camera_tip))
                    }

                    // A refusal does nothing here; the avatar stays as it was.
                    override fun onDenied(isAlwayDenied: Boolean) {}
                },
                true, PQUtils.getStoragePermi())


    }

    private fun uploadAvatar(pic: String) {
        val uploadPic = File(pic)
        // Target path under the app cache, keeping the picked file's name; for example a picked
        // /x/crop.png becomes <cacheDir>/temp/crop.png, and the same path is handed to both upload
        // routes.
        val cachePath = MyApp.getInstance().cacheDir.path + "/temp/" + uploadPic.name

        PermissionUtils.checkPermission(
                getString(R.string.app_name) + "请求存储权限用于更新头像：\n1.读取相册图片",
                object : PermissionUtils.CheckPermissionCallBack {
                    override fun onAgreen() {
                        // Chooses the upload route for the whole request: true passes the raw key
                        // data to upLoadToSelfStorage, false maps it to QLiveQCloudData for
                        // upLoadImage.
                        val userStorage: Boolean = MyUserInstance.getInstance()?.isUserSelfStorage ?: false
                        HttpUtils.getInstance().getTempKeysForCos(userStorage, "", cachePath, object : StringCallback() {
                            override fun onError(response: Response<String>?) {
                                super.onError(response)

                                dismissQLiveLoading()
                                ToastUtils.showT("保存失败")
                            }

                            override fun onSuccess(response: Response<String>?) {
                                // The response can arrive after the screen closed; the loading
                                // dialog is dismissed and no upload starts.
                                if (isDestroyed || isFinishing) {
                                    dismissQLiveLoading()
                                    return
                                }
                                val ret = HttpUtils.getInstance().check(response)
                                if (HttpUtils.getInstance().swtichStatus(ret)) {
                                    val data = ret?.getJSONObject("data")
                                    if (data != null) {
                                        if (userStorage) {
                                            upLoadToSelfStorage(data, cachePath, true)
                                        } else {
                                            val qcloudData = JSON.toJavaObject(data, QLiveQCloudData::class.java)
                                            upLoadImage(qcloudData, cachePath, true)
                                        }
                                        // Returning here leaves the progress dialog up; the
                                        // upload-finish callback then calls save, which dismisses
                                        // it.
                                        return
                                    }
                                }
                                // A refused request or one without keys uploads nothing.
                                dismissQLiveLoading()
                                ToastUtils.showT("保存失败")
                            }
                        }, pic, 300, 300)
                    }

                    override fun onDenied(isAlwayDenied: Boolean) {

                    }
                },
                true, PQUtils.getStoragePermi())

    }

    /**
     * The local avatarUrl shadows the field so the fallback to the stored avatar does not
     * overwrite the field.
     */
    private fun save() {
        var avatarUrl = this.avatarUrl
        if (avatarUrl.equals("")) avatarUrl = MyUserInstance.getInstance()?.userinfo?.avatar ?: ""
        val nickname = tvNickname?.text?.toString() ?: ""
        val sign = tvQianming?.text?.toString() ?: ""
        // Age is sent as typed text; no range or number check is made here.
        val age = tvAge?.text.toString()

        HttpUtils.getInstance().editUserInfo(avatarUrl, nickname, sign, age, object : StringCallback() {
            override fun onError(response: Response<String>?) {
                super.onError(response)
                dismissQLiveLoading()
                ToastUtils.showT("保存失败")
            }

            override fun onSuccess(response: Response<String>?) {
                // A missing body counts as a failure, so the dialog is dismissed before the toast.
                if (response?.body() == null) {
                    dismissQLiveLoading()
                    ToastUtils.showT("保存失败")
                    return
                }
                // After the screen is gone nothing is shown; onDestroy also cancels this request
                // by its tag.
                if (isDestroyed || isFinishing) {
                    return
                }
                try {
                    val jsonObj: JSONObject? = JSON.parseObject(response.body())
                    dismissQLiveLoading()
                    // Status "0" means success: the event lets other screens reload the user info,
                    // and finish closes this one.
                    if (TextUtils.equals("0", jsonObj?.getString("status"))) {
                        ToastUtils.showT("保存成功")
                        EventBus.getDefault().post(QLiveUpdateUserInfo())
                        finish()
                    } else if (!TextUtils.isEmpty(jsonObj?.getString("msg"))) {
                        val msg: String? = jsonObj?.getString("msg")
                        // Messages containing the keyword are shown in a dialog the user must
                        // confirm; any other message becomes a short toast.
                        if (!TextUtils.isEmpty(msg) && msg?.contains("敏感") == true) {
                            val dialog: BaseQLive1Dialog = CommonDialog.Builder().setTitle(msg)
                                    .setConfirmBtn("知道了", null)
                                    .build()
                            dialog.setFillWidth(true)
                            dialog.show(supportFragmentManager)
                        } else {
                            ToastUtils.showT(msg)

                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    dismissQLiveLoading()
                    ToastUtils.showT("保存失败")
                }

            }

        })
    }


    /**
     * Called from initView and again on every onResume. Returning from the nickname, account or
     * phone screens therefore shows the stored values again; a picked avatar not yet saved stays
     * in view.
     */
    private fun setUserInfo() {
        civAvatar?.let {
            Glide.with(this)
                    .load(if (TextUtils.isEmpty(localPicPath)) MyUserInstance.getInstance()?.userinfo?.avatar else localPicPath)
                    .into(it);
        }

        tvNickname?.setText(PQUtils.getInputText(MyUserInstance.getInstance()?.userinfo?.nick_name, 20))
        // With no account name the row invites setting one and shows the arrow; once set it only
        // displays the name.
        if (TextUtils.isEmpty(MyUserInstance.getInstance()?.userinfo?.account_name)) {
            tvAccount?.setText("去设置")
            // The listener set on an earlier call is never removed, so onClick checks the account
            // name again before opening the screen.
            tvAccount?.setOnClickListener(this)

            iv_account?.visibility = View.VISIBLE

        } else {
            tvAccount?.setText(MyUserInstance.getInstance()?.userinfo?.account_name)
            iv_account?.visibility = View.GONE

        }
        // A null MyUserInstance falls to the else branch and shows the stored account in the phone
        // row.
        if (MyUserInstance.getInstance() != null && !MyUserInstance.getInstance()!!.isHasMobile) {

            tvPhone?.setText("去绑定")
            // As with the account row, the listener stays after binding; onClick checks the mobile
            // flag again.
            tvPhone?.setOnClickListener(this)
            ivPhoneArrow?.visibility = View.VISIBLE
        } else {
            tvPhone?.hint = ""
            tvPhone?.setText(MyUserInstance.getInstance()?.userinfo?.account)
            ivPhoneArrow?.visibility = View.GONE

        }

    }

    override fun getLayoutId(): Int {
        return R.layout.my_setting_activty
    }

    override fun initListener() {
    }

    /**
     * Runs once at setup: the right-hand title button becomes the save button before
     * initSettingView binds the fields and their listeners.
     */
    override fun initData() {
        setBaseTitle(WordUtil.getString(R.string.Edit_User_Info))
        tvRightMenu.text = WordUtil.getString(R.string.Save)
        tvRightMenu.visibility = View.VISIBLE
        options = RequestOptions().placeholder(R.mipmap.moren)
        initSettingView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and screens return another result code and change nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    val listPic = ArrayList<String?>()
                    for (i in selectList.indices) {
                        // cutPath is the cropped file, which is what gets uploaded rather than the
                        // original image.
                        listPic.add(selectList[i].cutPath)
                    }
                    localPicPath = listPic[0]
                    civAvatar?.let {
                        // Shows the picked image at once; nothing is uploaded until save is
                        // pressed.
                        Glide.with(this@QLiveMySettingActivity)
                                .applyDefaultRequestOptions(RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                                .load(localPicPath)
                                .into(it)
                    }
                }
                // Result of the signature screen opened with request code 1007; the returned text
                // replaces the field but is saved only with the next save.
                1007 -> {
                    val sign = data?.getStringExtra("sign") ?: ""
                    tvQianming?.setText(sign)
                }

            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_other -> {
                // The progress dialog is shown before either path; the failure branches in
                // uploadAvatar and save dismiss it.
                showQLivePrgDlg()
                if (!TextUtils.isEmpty(localPicPath)) {
                    // The upload ends in the setOnUploadFinishListener callback, which calls save
                    // with the new address.
                    uploadAvatar(localPicPath!!)
                } else {
                    save()
                }
            }
            R.id.tv_qianming -> {
                startActivityForResult(Intent(this, QLiveSetSignActivity::class.java).putExtra("sign", MyUserInstance.getInstance()?.userinfo?.profile?.getSignature()), 1007)
            }
            R.id.tv_account -> {
                // Opens the screen only while no account name exists; a set name cannot be changed
                // from here.
                if (TextUtils.isEmpty(MyUserInstance.getInstance()?.userinfo?.account_name)) {
                    startActivity(Intent().apply {
                        setClass(context, SetAccountNameActivity::class.java)
                    })
                }
            }
            R.id.tv_nickname -> {
                // A user without a bound phone who already has a nickname is asked to bind a
                // phone; users with a phone, or without a nickname yet, go to the nickname screen.
                if (MyUserInstance.getInstance() != null && !MyUserInstance.getInstance()!!.isHasMobile && !TextUtils.isEmpty(MyUserInstance.getInstance()?.userinfo?.nick_name)) {
                    QLiveBindPhoneDialog.newInstance("如需进一步操作，请绑定手机号").show(supportFragmentManager, "bindPhone")
                } else {
                    startActivity(Intent().apply {
                        setClass(context, SetNickNameActivity::class.java)
                        putExtra("isBind", true)
                    })
                }
            }
            R.id.civ_avatar -> {
                openPicChoose()
            }
            R.id.tv_phone -> {
                // Only unbound users reach the bind screen; a bound number is display-only.
                if (MyUserInstance.getInstance() == null || !MyUserInstance.getInstance()!!.isHasMobile) {

                    startActivity(Intent().apply {
                        setClass(context, QLiveBindPhoneActivity::class.java)
                    })
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels the key and save requests by tag so their callbacks do not act on a destroyed
        // screen.
        HttpUtils.getInstance().cancelByTag("getTempKeysForCos")
        HttpUtils.getInstance().cancelByTag("editUserInfo")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rereads MyUserInstance after returning from the nickname, account or phone screens.
        setUserInfo()
    }


}
