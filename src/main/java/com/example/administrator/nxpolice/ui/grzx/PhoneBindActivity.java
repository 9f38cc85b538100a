package com.example.administrator.nxpolice.ui.grzx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.nxpolice.R;
import com.example.administrator.nxpolice.api.ApiManage;
import com.example.administrator.nxpolice.base.BaseActivity;
import com.example.administrator.nxpolice.base.BaseSubscriber;
import com.example.administrator.nxpolice.bean.ResponseData;
import com.example.administrator.nxpolice.util.LogUtil;
import com.example.administrator.nxpolice.util.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 修改绑定
 */
public class PhoneBindActivity extends BaseActivity {


    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.iv_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.btn_get_activation_code)
    Button btnGetActivationCode;
    @BindView(R.id.et_activation_code)
    EditText etActivationCode;
    @BindView(R.id.btn_phone_bind)
    Button btnPhoneBind;
    @BindView(R.id.et_id_num)
    EditText etIdNum;

    /**
     * Millisecond timestamp sent as the key of the latest captcha request. It is replaced on each
     * refresh.
     */
    private String randomNumber;


    @Override
    protected int getLayout() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected void initialize() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("修改绑定");

        // The first captcha is requested as soon as the screen is built.
        setVerCode();
    }

    @OnClick({R.id.btn_get_activation_code, R.id.btn_phone_bind, R.id.iv_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_activation_code:
                //TODO 获取验证码
                ToastUtils.showToast(mContext,"功能完善中，敬请期待");
                break;
            case R.id.btn_phone_bind:
                //TODO 提交
                ToastUtils.showToast(mContext,"功能完善中，敬请期待");
                break;
            // Tapping the image replaces the captcha with one fetched under a new key.
            case R.id.iv_verify_code:
                setVerCode();
                break;
        }
    }

    // 获取并显示图形验证码
    private void setVerCode() {
        // Each call sends a fresh timestamp key and a new request. The subscription is handed to
        // addSubscribe.
        randomNumber = String.valueOf(System.currentTimeMillis());
        final String key = randomNumber;

        addSubscribe(ApiManage.getInstance().getMainApi().getVerCode(randomNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<ResponseData<String>, Publisher<Bitmap>>() {
                    @Override
                    public Publisher<Bitmap> apply(ResponseData<String> responseData) throws Exception {
                        Bitmap bitmap = null;

                        // Only a successful response is decoded from Base64, and the decoding runs
                        // here on the io thread.
                        if (responseData.isSucc()) {
                            byte[] decode = Base64.decode(responseData.getData(), Base64.DEFAULT);
                            // decodeByteArray gives null when the bytes are not a readable image.
                            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        }

                        return null == bitmap ? Flowable.<Bitmap>empty() : Flowable.just(bitmap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseSubscriber<Bitmap>(mContext, null) {

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // This runs on the main thread because of the observeOn above, which is
                        // required before touching ivVerifyCode. Only a decoded image of the latest
                        // key replaces the captcha on screen.
                        if (key.equals(randomNumber)) {
                            LogUtil.d("生成验证码");
                            ivVerifyCode.setImageBitmap(bitmap);
                        }
                    }

                }));
    }

}
