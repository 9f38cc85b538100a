/*
 * Hosts the app's four bottom-tab screens in one container and runs the start-up checks.
 * initialize builds a permission dialog, requests six runtime permissions, and, if stored prefs
 * mark the user as logged in, sends the saved credentials to selfLoginCheck and passes the outcome
 * to GrzxFragment. Choosing a radio button shows the matching fragment. If permissions are
 * refused, a dialog that can't be dismissed either opens this app's system settings, whose return
 * re-runs the request through onActivityResult, or exits the app. The back key goes to
 * AppExitUtil.exitApp unless rbSxzx is checked.
 */
package com.example.administrator.nxpolice;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.nxpolice.api.ApiManage;
import com.example.administrator.nxpolice.base.BaseActivity;
import com.example.administrator.nxpolice.base.BaseSubscriber;
import com.example.administrator.nxpolice.bean.AutonLoginCheckBean;
import com.example.administrator.nxpolice.prefs.SharePrefManager;
import com.example.administrator.nxpolice.ui.grzx.GrzxFragment;
import com.example.administrator.nxpolice.ui.home.HomeFragment;
import com.example.administrator.nxpolice.ui.sxzx.SxzxFragment;
import com.example.administrator.nxpolice.ui.zxzx.ZxzxFragment;
import com.example.administrator.nxpolice.util.AppExitUtil;
import com.example.administrator.nxpolice.util.DensityUtil;
import com.example.administrator.nxpolice.util.LogUtil;
import com.example.administrator.nxpolice.util.StatusBarUtil;
import com.example.administrator.nxpolice.util.ToastUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainActivity extends BaseActivity {

    /**
     * Request code for the app-settings screen opened from the permission dialog; onActivityResult
     * matches it to repeat the permission request when the user comes back.
     */
    private static final int PERMISSION_CODE = 1000;
    /**
     * Container that loadMultipleRootFragment fills with the four tab fragments.
     */
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.rb_home)
    AppCompatRadioButton rbHome;
    @BindView(R.id.rb_sxzx)
    AppCompatRadioButton rbSxzx;
    @BindView(R.id.rb_zxzx)
    AppCompatRadioButton rbZxzx;
    @BindView(R.id.rb_grzx)
    AppCompatRadioButton rbGrzx;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /***
     * 权限对话框
     */
    private MaterialDialog permissionDialog;
    /**
     * Tab fragments are created once in initialize and kept for the activity's life, so
     * showHideFragment switches between the same instances; the radio listener relies on them
     * being non-null.
     */
    private HomeFragment homeFragment;
    private GrzxFragment grzxFragment;
    private SxzxFragment sxzxFragment;
    private ZxzxFragment zxzxFragment;
    /***
     * 自动登录更新用户信息
     */
    private Gson gson;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Order matters: the dialog is built before doCheckPermission because the permission callback
     * may show it, and the fragments exist before loadMultipleRootFragment and the radio listener
     * use them.
     */
    @Override
    protected void initialize() {
        //初始化权限对话框
        permissionDialog = new MaterialDialog.Builder(this)
                .title("权限申请")
                .content("在设置-应用-江西公安中开启权限，以正常使用江西公安")
                .cancelable(false)
                .positiveText("设置")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Targets this app's details page in system settings, where the user can
                        // grant the refused permissions.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        // Started for a result so that onActivityResult can run the permission
                        // check again after the user returns.
                        startActivityForResult(intent, PERMISSION_CODE);
                    }
                }).negativeText("取消")
                .negativeColorRes(R.color.black)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                      // Refusing the settings route leaves the app without the permissions it
                      // asked for, so the negative button exits instead.
                      AppExitUtil.exitAPP(MainActivity.this);
                    }
                }).build();
        //权限检查
        doCheckPermission();
        //自动登录检查
        if (SharePrefManager.isLogin()){
            // The login re-check runs only when prefs say a user is logged in; recheckLogin tests
            // the same flag again itself.
            recheckLogin();
        }
        //设置沉浸式状态栏
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN needs API 16 (Jelly Bean), hence the guard; it lets
        // content draw beneath the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        homeFragment = new HomeFragment();
        grzxFragment = new GrzxFragment();
        sxzxFragment = new SxzxFragment();
        zxzxFragment = new ZxzxFragment();

        // Fragments are passed in the same order as the radio buttons (home, sxzx, zxzx, grzx),
        // with 0 given alongside homeFragment first, matching rbHome being checked below.
        loadMultipleRootFragment(R.id.content, 0, homeFragment, sxzxFragment,zxzxFragment,grzxFragment
               );

        //设置radiobutton图标大小
        setDrawableBounds(30, 30, 1, rbHome, rbSxzx, rbZxzx, rbGrzx);
        // rbHome is checked before the listener is attached, so this first check doesn't trigger
        // showHideFragment.
        rbHome.setChecked(true);
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each radio id maps to one fragment; any other id reaches default and leaves the
                // visible fragment unchanged.
                switch (checkedId) {
                    case R.id.rb_home:
                        showHideFragment(homeFragment);
                        break;
                    case R.id.rb_sxzx:
                        showHideFragment(sxzxFragment);
                        break;
                    case R.id.rb_zxzx:
                        showHideFragment(zxzxFragment);
                        break;
                    case R.id.rb_grzx:
                        showHideFragment(grzxFragment);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /***
     * 设置RadioButton图标大小
     * @param width
     * @param height
     * @param position
     * @param radios
     */
    private void setDrawableBounds(int width, int height, int position, AppCompatRadioButton... radios) {
        // getCompoundDrawables returns left, top, right, bottom in that order, so the position of
        // 1 used here targets each button's top icon; every button must have a drawable at that
        // index.
        for (AppCompatRadioButton radioButton : radios) {
            Drawable tempDrawable[] = radioButton.getCompoundDrawables();
            tempDrawable[position].setBounds(0, 0, DensityUtil.dp2px(this, width), DensityUtil.dp2px(this, height));
            // setCompoundDrawables keeps the bounds set on each drawable, so the drawables are put
            // back for the new size to take effect.
            radioButton.setCompoundDrawables(tempDrawable[0], tempDrawable[1], tempDrawable[2], tempDrawable[3]);
        }


    }

    /***
     * 检测权限
     */
    private void doCheckPermission() {
        // RxPermissions emits one Boolean, true only if all six requested permissions are granted.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            SharePrefManager.setFirstTime(false);
                            if (SharePrefManager.isLogin()) {

                            }
                        } else {
                            // The isShowing test keeps the dialog from being shown a second time
                            // while it is already up.
                            if (!permissionDialog.isShowing())
                                permissionDialog.show();
                        }
                    }
                });

    }

    private void recheckLogin() {
        // Gson serialises the credentials map into the JSON body the check endpoint receives.
        gson = new Gson();
        if (SharePrefManager.isLogin()) {
            String acountid = SharePrefManager.getAccountId();
            String password = SharePrefManager.getPassword();
            HashMap<String, String> paramsMap = new HashMap<>();
            // The body carries the keys "acountId" and "password", filled from the stored account
            // id and password.
            paramsMap.put("acountId", acountid);
            paramsMap.put("password", password);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , gson.toJson(paramsMap));
            // The request runs on the io scheduler and its result arrives on the main thread,
            // where toasts and fragment updates are allowed.
            addSubscribe(ApiManage.getInstance().getApi("https://172.17.150.109:9001/")
                    .selfLoginCheck(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseSubscriber<AutonLoginCheckBean>(mContext,null) {
                        @Override
                        public void onNext(AutonLoginCheckBean autonLoginCheckBean) {
                            // On success the auth-login flag is set; otherwise the stored login
                            // data is cleared.
                            if (autonLoginCheckBean.isSucc()){
                                ToastUtils.showToast(MainActivity.this,"登录成功");
                                LogUtil.d("自动登录成功");
                                SharePrefManager.setAuthLogin(true);
                            }else {
                                //清除过期信息
                                SharePrefManager.clearLoginInfo();
                            }
                             //更新用户信息
                            if (grzxFragment!=null){

                                // GrzxFragment is told the outcome either way, so its view follows
                                // the current login state.
                                grzxFragment.loginBehavior(autonLoginCheckBean.isSucc());
                               LogUtil.d("更新grzxFragment登录状态");
                            }

                        }
                    }));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && keyCode == KeyEvent.KEYCODE_BACK) {
            // While rbSxzx is checked the back key gets default handling instead of the exit
            // routine.
            if (rbSxzx.isChecked()){
                return super.onKeyDown(keyCode, event);
            }

            // On every other tab the return value of AppExitUtil.exitApp decides whether the back
            // event counts as consumed.
            return AppExitUtil.exitApp(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen repeats the request: if everything is now granted
        // the flow ends there, otherwise the dialog appears again.
        if (requestCode == PERMISSION_CODE)
            doCheckPermission();
    }
}
