package com.ql.lib.utils;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ql.lib.userconfig.PSimFormatLinkData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small shared helpers: lenient number parsing (values come from JSON as text or numbers),
 * display formats, account-name rules, Beijing time, H5 URLs, and the chat message markers
 * "pqimg(url)" (an inline picture) and "pqlink(url)" (a link).
 */
public class PQUtils {

    private static final Pattern IMG_PATTERN = Pattern.compile("pqimg\\((.*?)\\)");
    private static final Pattern LINK_PATTERN = Pattern.compile("pqlink\\((.*?)\\)");
    private static final int LINK_COLOR = Color.parseColor("#3A7BF2");

    // ---------------------------------------------------------------- numbers

    private static String numberText(Object value) {
        if (value == null) {
            return "";
        }
        return String.valueOf(value).trim();
    }

    /**
     * The value as an int; a decimal is cut to its whole part, anything unreadable gives 0.
     */
    public static int parseInt(Object value) {
        return (int) parseDouble(value);
    }

    public static long parseLong(Object value) {
        String text = numberText(value);
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return (long) parseDouble(value);
        }
    }

    public static float parseFloat(Object value) {
        return (float) parseDouble(value);
    }

    public static double parseDouble(Object value) {
        String text = numberText(value);
        if (text.length() == 0) {
            return 0;
        }
        try {
            double result = Double.parseDouble(text);
            return Double.isNaN(result) || Double.isInfinite(result) ? 0 : result;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A count for display: from 10000 on in units of 万 with one decimal ("12345" gives
     * "1.2万", "20000" gives "2万"); smaller counts as they are; null as "0".
     */
    public static String getNumStr(Object value) {
        String text = numberText(value);
        if (text.length() == 0) {
            return "0";
        }
        double number;
        try {
            number = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return text;
        }
        if (number < 10000) {
            return text;
        }
        double tenThousands = Math.floor(number / 1000) / 10;
        String shown = String.format(Locale.US, "%.1f", tenThousands);
        if (shown.endsWith(".0")) {
            shown = shown.substring(0, shown.length() - 2);
        }
        return shown + "万";
    }

    /**
     * A whole number in Chinese numerals, for labels like "第三局": 3 gives "三", 10 "十",
     * 12 "十二", 21 "二十一", 105 "一百零五". Values outside 0..9999 or unreadable ones are
     * returned as digits.
     */
    public static String toChinese(Object value) {
        int number = parseInt(value);
        if (number < 0 || number > 9999) {
            return String.valueOf(number);
        }
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] units = {"", "十", "百", "千"};
        if (number == 0) {
            return digits[0];
        }
        String text = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int i = 0; i < text.length(); i++) {
            int digit = text.charAt(i) - '0';
            int unit = text.length() - 1 - i;
            if (digit == 0) {
                pendingZero = true;
                continue;
            }
            if (pendingZero && sb.length() > 0) {
                sb.append(digits[0]);
            }
            pendingZero = false;
            // 10..19 read "十", "十二", not "一十二".
            if (!(digit == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(digits[digit]);
            }
            sb.append(units[unit]);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- text

    /**
     * Turns the escaped line breaks of a chat message ("\\n" as two characters) into real ones;
     * null gives "".
     */
    public static String dealnMessage(String message) {
        if (message == null) {
            return "";
        }
        return message.replace("\\r\\n", "\n").replace("\\n", "\n");
    }

    private static int weight(char c) {
        // ASCII and half-width forms count 1, everything else (Chinese, full-width) counts 2.
        return c < 0x80 || (c >= 0xFF61 && c <= 0xFF9F) ? 1 : 2;
    }

    /**
     * The length of the text where a Chinese or other full-width character counts 2 and an ASCII
     * one 1, counted up to max (the result is never above max). Null gives 0.
     */
    public static int getEditLength(String text, int max) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length() && length < max; i++) {
            length += weight(text.charAt(i));
        }
        return Math.min(length, max);
    }

    /**
     * The text cut so that its length counted as in getEditLength is at most max; null gives "".
     */
    public static String getInputText(String text, int max) {
        if (text == null) {
            return "";
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += weight(text.charAt(i));
            if (length > max) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    /**
     * Account-name rule: at least one letter and one digit.
     */
    public static boolean checkPhoneHasLetterAndDigit(String account) {
        if (account == null) {
            return false;
        }
        return account.matches(".*[A-Za-z].*") && account.matches(".*[0-9].*");
    }

    /**
     * Account-name rule: 6 to 20 characters.
     */
    public static boolean checkPhoneLength(String account) {
        return account != null && account.length() >= 6 && account.length() <= 20;
    }

    /**
     * Account-name rule: only letters and digits (an empty name fails).
     */
    public static boolean checkPhoneNoSpecialChars(String account) {
        return account != null && account.matches("[A-Za-z0-9]+");
    }

    // ---------------------------------------------------------------- time

    /**
     * Now in Beijing time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeStrGMT8() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(new Date());
    }

    /**
     * Same as getTimeStrGMT8.
     */
    public static String getGMT8TimeStr() {
        return getTimeStrGMT8();
    }

    // ---------------------------------------------------------------- system

    /**
     * The permissions needed to pick a picture from the gallery on this Android version.
     */
    public static String[] getStoragePermi() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * True on a device running HarmonyOS (its build class reports the "harmony" brand).
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return brand != null && "harmony".equalsIgnoreCase(brand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The HarmonyOS version from the system properties, "" when there is none.
     */
    public static String getHarmonyVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object version = properties.getMethod("get", String.class, String.class)
                    .invoke(properties, "hw_sc.build.platform.version", "");
            return version == null ? "" : version.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Opens the URL in the device browser; an empty URL or no browser does nothing.
     */
    public static void jumpBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * An H5 page URL with the app's source ("sp_source=38") and, when given, the channel
     * ("channel_code") added unless already present. An empty URL is returned as it is.
     */
    public static String getH5Url(String url, String channel) {
        if (TextUtils.isEmpty(url)) {
            return url == null ? "" : url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (!url.contains("sp_source=")) {
            sb.append(sb.indexOf("?") >= 0 ? "&" : "?").append("sp_source=38");
        }
        if (!TextUtils.isEmpty(channel) && !url.contains("channel_code=")) {
            sb.append(sb.indexOf("?") >= 0 ? "&" : "?").append("channel_code=").append(channel);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- chat markers

    /**
     * The message in the given colour, with every "pqlink(url)" shown as the url in link colour,
     * underlined and opening the browser on a tap. An admin's message is bold. The caller sets
     * LinkMovementMethod on the TextView.
     */
    public static SpannableStringBuilder getClickableSpan(Context context, String message, int colorRes, boolean isAdmin) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (message == null) {
            return ssb;
        }
        Matcher matcher = LINK_PATTERN.matcher(message);
        int last = 0;
        ArrayList<int[]> links = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        while (matcher.find()) {
            ssb.append(message, last, matcher.start());
            String url = matcher.group(1) == null ? "" : matcher.group(1).trim();
            int start = ssb.length();
            ssb.append(url);
            links.add(new int[]{start, ssb.length()});
            urls.add(url);
            last = matcher.end();
        }
        ssb.append(message, last, message.length());
        if (context != null && ssb.length() > 0) {
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isAdmin && ssb.length() > 0) {
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (int i = 0; i < links.size(); i++) {
            final String url = urls.get(i);
            int[] range = links.get(i);
            if (range[0] == range[1]) {
                continue;
            }
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    jumpBrowser(widget.getContext(), url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(LINK_COLOR);
                    ds.setUnderlineText(true);
                }
            }, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Shows a message holding "pqimg(url)" markers in the TextView with each marker replaced by
     * its picture (loaded by Glide, at most 150 dp wide; a grey box until it arrives). A tap on a
     * picture opens photoActivity with extras "imageUrl" and "self_message"=false. Returns where
     * each picture sits in the shown text.
     */
    public static ArrayList<PSimFormatLinkData> setImageSpan(String message, final TextView textView, Context context,
                                                             final Class<?> photoActivity) {
        ArrayList<PSimFormatLinkData> result = new ArrayList<>();
        if (textView == null) {
            return result;
        }
        if (message == null) {
            textView.setText("");
            return result;
        }
        final Context ctx = context != null ? context : textView.getContext();
        final int maxWidth = (int) (150 * ctx.getResources().getDisplayMetrics().density);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        Matcher matcher = IMG_PATTERN.matcher(message);
        int last = 0;
        ArrayList<UrlImageSpan> spans = new ArrayList<>();
        while (matcher.find()) {
            ssb.append(message, last, matcher.start());
            final String url = matcher.group(1) == null ? "" : matcher.group(1).trim();
            int start = ssb.length();
            ssb.append('\uFFFC');
            UrlImageSpan span = new UrlImageSpan(maxWidth);
            ssb.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (photoActivity == null || TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(widget.getContext(), photoActivity);
                    if (!(widget.getContext() instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("imageUrl", url);
                    intent.putExtra("self_message", false);
                    widget.getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans.add(span);
            result.add(new PSimFormatLinkData(start, start + 1, url));
            last = matcher.end();
        }
        ssb.append(message, last, message.length());
        textView.setText(ssb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        for (int i = 0; i < spans.size(); i++) {
            final UrlImageSpan span = spans.get(i);
            String url = result.get(i).getUrl();
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            try {
                Glide.with(ctx).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        span.setBitmap(new BitmapDrawable(ctx.getResources(), resource));
                        CharSequence shown = textView.getText();
                        // The view may show another message by now (recycled row).
                        if (shown instanceof Spanned && ((Spanned) shown).getSpanStart(span) >= 0) {
                            textView.setText(shown);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            } catch (IllegalArgumentException e) {
                // Glide refuses destroyed activities; the grey box stays.
            }
        }
        return result;
    }

    /**
     * An inline picture whose drawable arrives later; until then a grey square is drawn.
     */
    private static class UrlImageSpan extends ReplacementSpan {
        private final int maxWidth;
        private Drawable drawable;

        UrlImageSpan(int maxWidth) {
            this.maxWidth = maxWidth;
            ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#EEEEEE"));
            placeholder.setBounds(0, 0, maxWidth / 2, maxWidth / 2);
            this.drawable = placeholder;
        }

        void setBitmap(BitmapDrawable bitmap) {
            int width = bitmap.getIntrinsicWidth();
            int height = bitmap.getIntrinsicHeight();
            if (width <= 0 || height <= 0) {
                return;
            }
            if (width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            bitmap.setBounds(0, 0, width, Math.max(1, height));
            drawable = bitmap;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int height = drawable.getBounds().height();
            if (fm != null) {
                fm.ascent = -height;
                fm.descent = 0;
                fm.top = fm.ascent;
                fm.bottom = 0;
            }
            return drawable.getBounds().width();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                         Paint paint) {
            canvas.save();
            canvas.translate(x, bottom - drawable.getBounds().height());
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
