/*
 * Builds the LoginUIConfig for the one-key auth page. The page is dialog-styled, with the platform
 * background, a custom back icon, a logo and an other-login label. It also shows the phone number,
 * a slogan and the login button, plus an agreement line that links to the two URLs passed in. The
 * method keeps no state and creates new views and drawables on every call, so each returned config
 * is tied to the context it was built with.
 */
package com.sdk.official.login.one.key;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.platform.common.DisplayKit;
import com.shlogin.sdk.tool.LoginUIConfig;

public class UiConfig {

    public static LoginUIConfig config(Context context, String termsOfUseUrl, String privacyPolicyUrl) {
        // All four drawables come from the platform module's resources; the header logo below
        // comes from the base module.
        Drawable btnDef = context.getResources().getDrawable(com.sdk.platform.R.drawable.platform_selector_btn_confirm);
        Drawable bg = context.getResources().getDrawable(com.sdk.platform.R.drawable.platform_shape_background);
        Drawable cbChecked = context.getResources().getDrawable(com.sdk.platform.R.drawable.ic_platform_checkbox_checked);
        Drawable cbUnChecked = context.getResources().getDrawable(com.sdk.platform.R.drawable.ic_platform_checkbox_uncheck);
        // The custom logo is centered horizontally with a top margin; it stands in for the
        // built-in logo, which the builder hides.
        ImageView logoView = new ImageView(context);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.setMargins(0, DisplayKit.dip2px(20), 0, 0);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoView.setImageResource(com.sdk.official.base.R.drawable.ic_header_logo);
        logoView.setLayoutParams(logoParams);
        logoView.setScaleType(ImageView.ScaleType.MATRIX);

        // The back icon has no horizontal rule, so it sits at the top-left, shifted only by its
        // margins.
        ImageView backView = new ImageView(context);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.setMargins(DisplayKit.dip2px(20), DisplayKit.dip2px(18), 0, 0);
        backView.setImageResource(com.sdk.platform.R.drawable.ic_platform_back);
        backView.setLayoutParams(backParams);

        // The label is centered and pushed down by a larger top margin than the other custom
        // views.
        TextView otherLoginText = new TextView(context);
        otherLoginText.setText("其他方式登录");
        otherLoginText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLoginParams.setMargins(0, DisplayKit.dip2px(190), 0, 0);
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginText.setLayoutParams(otherLoginParams);

        // The Y offsets 65, 102 and 130 place the number field, slogan and login button in that
        // order. The two agreement links use the URLs exactly as passed, so they are null if
        // initOneKeyUrl has not run.
        return new LoginUIConfig.Builder()
                .setDialogTheme(true, 340, 290, 0, 0, false)
                .setAuthBGImgPath(bg)
                .setFitsSystemWindows(false)
                .setAuthNavHidden(true)
                .addCustomView(backView, true, false, null)
                .addCustomView(logoView, false, false, null)
                .setLogoHidden(true)
                .setNumFieldOffsetY(65)
                .setNumberBold(true)
                .setTextSizeIsdp(true)
                .setNumberSize(24)
                .setSloganOffsetY(102)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganTextSize(12)
                .setLogBtnOffsetY(130)
                .setLogBtnWidth(288)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(16)
                .setLogBtnImgPath(btnDef)
                .addCustomView(otherLoginText, true, false, null)
                .setPrivacyState(false)
                .setCheckedImgPath(cbChecked)
                .setUncheckedImgPath(cbUnChecked)
                .setCheckBoxWH(20, 20)
                .setPrivacyOffsetX(20)
                .setcheckBoxOffsetXY(10, 5)
                .setCheckBoxMargin(0, 0, 0, 0)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(13)
                .setOperatorPrivacyAtLast(true)
                .setPrivacySmhHidden(true)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#DCA832"))
                .setPrivacyCustomToastText("请先阅读并同意隐私协议")
                .setAppPrivacyOne("《用户协议》", termsOfUseUrl)
                .setAppPrivacyTwo("《隐私政策》", privacyPolicyUrl)
                .setPrivacyText("我已详细阅读和同意", "", "和", "", "")
                .build();
    }
}
