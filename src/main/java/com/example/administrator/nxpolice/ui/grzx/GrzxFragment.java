package com.example.administrator.nxpolice.ui.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.nxpolice.R;
import com.example.administrator.nxpolice.base.BaseFragment;
import com.example.administrator.nxpolice.prefs.SharePrefManager;
import com.example.administrator.nxpolice.ui.ForgetPwdActivity;
import com.example.administrator.nxpolice.ui.LoginActivity;
import com.example.administrator.nxpolice.ui.grzx.MyBusiness.BusinessActivity;
import com.example.administrator.nxpolice.util.DisplayUtil;
import com.example.administrator.nxpolice.util.StatusBarUtil;
import com.example.administrator.nxpolice.util.ToastUtils;

/**
 * 个人中心
 */
public class GrzxFragment extends BaseFragment {
    /**
     * Request code for the login screen. onActivityResult reacts to this code only.
     */
    private static final int LOGIN_REQUEST_CODE = 100;
    @BindView(R.id.ll_profile)
    LinearLayout llProfile;
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;
    @BindView(R.id.tv_login_id)
    TextView tvLoginId;
    @BindView(R.id.tv_user_confirm)
    TextView tvUserConfirm;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_bind_info_change)
    LinearLayout llBindInfoChange;
    @BindView(R.id.bind_mobile)
    TextView bindMobile;
    @BindView(R.id.ll_friend_recommend)
    LinearLayout llFriendRecommend;
    Unbinder unbinder;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_sys_setting)
    LinearLayout llSysSetting;
    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_reset_pwd)
    RelativeLayout rlResetPwd;
    @BindView(R.id.rl_id_auth)
    RelativeLayout rlIdAuth;
    @BindView(R.id.rl_version_check)
    RelativeLayout rlVersionCheck;
    @BindView(R.id.ll_login_suc)
    LinearLayout llLoginSuc;
    @BindView(R.id.user_pic)
    ImageView userPic;
    @BindView(R.id.iv_edit_user_info)
    ImageView ivEditUserInfo;
    @BindView(R.id.ll_my_business)
    LinearLayout llMyBusiness;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grzx;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Below, getActivity() is checked because it is null while the fragment is detached. The
        // cast assumes the host is an AppCompatActivity.
        super.onActivityCreated(savedInstanceState);
        // 绑定toolbar
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            // This cast holds only while status_bar_bg sits directly inside a LinearLayout in
            // fragment_grzx.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarBg.getLayoutParams();
            // Stretch the placeholder to the real status bar height so the toolbar starts below
            // it.
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
            statusBarBg.setLayoutParams(layoutParams);
            statusBarBg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        }
        tvTitle.setText("个人中心");
    }

    @Override
    protected void initialize() {
        // Draw the screen from the login flag saved in SharePrefManager.
        loginBehavior(SharePrefManager.isLogin());
    }

    /**
     * 根据登录状态处理界面显示
     *
     * @param logonState 登录状态 true:已登录  false:未登录
     */
    public void loginBehavior(boolean logonState) {
        // 登录界面显示处理
        tvLoginId.setText(logonState ? SharePrefManager.getRealName() : "登录/注册");
        btnLoginOut.setVisibility(logonState ? View.VISIBLE : View.GONE);
        llLoginSuc.setVisibility(logonState ? View.VISIBLE : View.GONE);

        // Passing false is also the logout path. The saved login info is wiped, not just hidden.
        if (logonState == false) {
            // 清除登录信息
            SharePrefManager.clearLoginInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 登录返回后刷新登录状态
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
                // The login screen reports success with RESULT_LOGIN_SUCCESS. Any other code,
                // including a plain back press, is handled as logged out and clears the saved
                // login info.
                loginBehavior(LoginActivity.RESULT_LOGIN_SUCCESS == resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // Keep the Unbinder so onDestroyView can release these view references.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop the view references when the view is torn down, since the fragment itself may
        // outlive its view.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_profile, R.id.btn_login_out,R.id.tv_login_id,
            R.id.rl_reset_pwd, R.id.rl_id_auth, R.id.ll_about_us, R.id.ll_feedback,
            R.id.ll_sys_setting, R.id.ll_bind_info_change, R.id.rl_version_check,
            R.id.ll_friend_recommend, R.id.iv_edit_user_info, R.id.user_pic,R.id.ll_my_business})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_profile:
            case R.id.tv_login_id:
            case R.id.user_pic:
                // Open login only when nobody is logged in and the label is not showing the saved
                // real name. A tap while logged in does nothing.
                if (!SharePrefManager.isLogin() && !TextUtils.equals(tvLoginId.getText(),SharePrefManager.getRealName())) {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    // Started for a result so onActivityResult can refresh this screen under
                    // LOGIN_REQUEST_CODE.
                    startActivityForResult(intent, LOGIN_REQUEST_CODE);
                }
                break;

            case R.id.btn_login_out:
                // The dialog is not cancelable, so the user must pick a button. Only the positive
                // button logs out.
                MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
                        .title("确定退出当前账户吗")
                        .titleGravity(GravityEnum.CENTER)
                        .cancelable(false)
                        .positiveText("确定")
                        .buttonsGravity(GravityEnum.CENTER)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                GrzxFragment.this.loginBehavior(false);
                            }
                        }).negativeText("取消")
                        .negativeColorRes(R.color.black)
                        .build();
                // The width is set on the built dialog's window before show(). Integer division
                // runs first: on a 1080 px screen 1080 / 3 * 2 = 720, and on a 1081 px screen it
                // is still 720.
                WindowManager.LayoutParams attributes = materialDialog.getWindow().getAttributes();
                attributes.width = DisplayUtil.getScreenWidth(mContext) / 3 * 2;
                materialDialog.getWindow().setAttributes(attributes);
                materialDialog.show();
                break;

            case R.id.rl_reset_pwd:
                Intent intentReset = new Intent(getContext(), ForgetPwdActivity.class);
                // ForgetPwdActivity is opened with a "title" extra naming this entry as a password
                // reset.
                intentReset.putExtra("title","重置密码");
                startActivity(intentReset);
                break;
            case R.id.rl_id_auth:
                Intent intentAuth = new Intent(getContext(), IdAuthActivity.class);
                startActivity(intentAuth);
                break;
            case R.id.ll_about_us:
                Intent intentAbout = new Intent(getContext(), AboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.ll_feedback:
                Intent feedbackIntent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.ll_sys_setting:
                Intent intentSys = new Intent(getContext(), SysSetupActivity.class);
                startActivity(intentSys);
                break;
            case R.id.ll_bind_info_change:
                Intent intentBindInfo = new Intent(getContext(), PhoneBindActivity.class);
                startActivity(intentBindInfo);
                break;
            case R.id.rl_version_check:
                //TODO 版本检测
                new MaterialDialog.Builder(mContext)
                        .title("版本检测")
                        .content("当前已是最新版本1.0.0")
                        .cancelable(true)
                        .negativeText("确定")
                        .negativeColorRes(R.color.black)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.ll_friend_recommend:
                ToastUtils.showToast(mContext, "页面开发中，敬请期待");
                break;
            case R.id.iv_edit_user_info:
                //TODO 编辑用户信息
                ToastUtils.showToast(mContext, "页面开发中，敬请期待");
                break;
            case R.id.ll_my_business:
                Intent intentMyBusiness = new Intent(getContext(), BusinessActivity.class);
                startActivity(intentMyBusiness);
                break;
            default:
                break;
        }
    }
}
