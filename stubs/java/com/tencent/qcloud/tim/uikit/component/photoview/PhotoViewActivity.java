// Stand-in for the chat UI kit screen PhotoViewActivity: shows one picture full screen, from the extras the app sends.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * Full-screen picture viewer. Extras: "image_data" (path of the downloaded file), "imageUrl"
 * (the picture's address, loaded when the file cannot be read) and "self_message" (whether the
 * user sent it; the viewer shows both alike). A tap closes the screen.
 */
public class PhotoViewActivity extends Activity {
    private ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TUIKit.rememberContext(this);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        photoView = new ImageView(this);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(photoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String path = getIntent().getStringExtra("image_data");
        String url = getIntent().getStringExtra("imageUrl");
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(photoView);
        }
    }
}
