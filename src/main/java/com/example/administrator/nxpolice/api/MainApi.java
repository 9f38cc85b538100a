/*
 * Retrofit declaration of the member, captcha, SMS, news, signature and suggestion endpoints used
 * by the app. Each method maps to a path resolved against the base URL of the Retrofit instance it
 * is built with; MainActivity builds one through ApiManage.getApi. Every call returns a Flowable.
 * All but selfLoginCheck wrap the payload in ResponseData with UserBean, BaseModel or String
 * inside. Body methods take a ready-made RequestBody, so callers serialise the JSON themselves, as
 * MainActivity does with Gson.
 */
package com.example.administrator.nxpolice.api;

import com.example.administrator.nxpolice.base.BaseModel;
import com.example.administrator.nxpolice.bean.AutonLoginCheckBean;
import com.example.administrator.nxpolice.bean.ResponseData;
import com.example.administrator.nxpolice.bean.UserBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MainApi {
    /***
     * 登录接口
     * @param userParam
     * @return
     */
    @POST("member/login/")
    Flowable<ResponseData<UserBean>> login(@Body RequestBody userParam);

    /***
     * 刷新用户信息
     * @param userGuid
     * @return
     */
    @GET("member/{userGuid}")
    Flowable<ResponseData<BaseModel>> refreshUserInfo(@Path("userGuid") String userGuid);

    /***
     * QQ登录
     * @param userParam
     * @return
     */
    @POST("member/qq/AuthorizeLanding")
    Flowable<ResponseData<UserBean>> authorLogin(@Body RequestBody userParam);


    /***
     * 获取应用版本信息
     * @return
     */
    @GET("matters/appversion")
    Flowable<ResponseData<BaseModel>> update();

    /***
     * 校验图片验证码
     * @return
     */
    @POST("base/captcha/verify/{randomNumber}/{imgcode}")
    Flowable<ResponseData<String>> checkImgCode(@Path("randomNumber") String randomNumber, @Path("imgcode") String imgcode);

    /***
     * 发送注册短信
     * @param userParam
     * @return
     */
    @POST("member/reg/sendsmswx")
    Flowable<ResponseData<String>> regSendsms(@Body RequestBody userParam);

    /***
     * 发送注册短信
     * @param userParam
     * @return
     */
    @POST("member/reg/sendsms")
    Flowable<ResponseData<String>> regSendsmsRegister(@Body RequestBody userParam);

    /***
     * 发送用户短信
     * @param userParam
     * @return
     */
    @POST("member/user/sendsmswx")
    Flowable<ResponseData<String>> userSendsms(@Body RequestBody userParam);

    /***
     *  用户注册
     * @param userParam
     * @return
     */
    @POST("member/")
    Flowable<ResponseData<String>> register(@Body RequestBody userParam);


    /***
     * 修改手机号
     * @param userParam
     * @return
     */
    @PUT("member/changeacountid/{userGuid}")
    Flowable<ResponseData<String>> changeMobile(@Body RequestBody userParam,@Path("userGuid") String userGuid);

    /***
     * 忘记密码
     * @param userParam
     * @return
     */
    @PUT("/member/forget")
    Flowable<ResponseData<String>> forget(@Body RequestBody userParam);

    /***
     * 获取验证码
     * @param randomNumber
     * @return
     */
    @POST("base/captcha/{randomNumber}")
    Flowable<ResponseData<String>> getVerCode(@Path("randomNumber") String randomNumber);

    /***
     * 发送短信验证码
     * @param userParam
     * @return
     */
    @POST("member/pub/sendSms")
    Flowable<ResponseData<String>> checkSendsms(@Body RequestBody userParam);

    /***
     * 获取新闻接口
     * @return
     */
    @GET("news/page?ps=6&pi=1&sd=desc")
    Flowable<ResponseData<BaseModel>> getNews();

    /***
     * 获取头条新闻
     * @return
     */
    @GET("news/gsgg?pi=1&ps=1&sd=desc&sb=public_time&q_deleted_s_eq=N")
    Flowable<ResponseData<BaseModel>> getNewsTitle();


    /***
     * 获取签名
     * @param appid
     * @param secretKey
     * @return
     */
    @GET("member/sr/tokenmySign")
    Flowable<ResponseData<String>> getSignature(@Query("appid")String appid,@Query("secret_key")String secretKey);

    /***
     * 获取用户信息
     * @param userParam
     * @return
     */
    @POST("member/sr/tokenmyinfo")
    Flowable<ResponseData<BaseModel>> getUserInfo(@Body RequestBody userParam);



    /***
     * 自助登录检查
     * @param userParam
     * @return
     */
    @POST("user/check")
    Flowable<AutonLoginCheckBean> selfLoginCheck(@Body RequestBody userParam);


    /***
     * 获取用户头像
     * @param userGuid
     * @return
     */
    @GET("member/portrait/{guid}/att")
    Flowable<ResponseData<String>> getUserIcon(@Path(value = "guid") String userGuid);

    /***
     * app使用建议提交
     * @param userParam
     * @return
     */
    @POST("apphub/suggest")
    Flowable<ResponseData<BaseModel>> appSuggest(@Body RequestBody userParam);




}
