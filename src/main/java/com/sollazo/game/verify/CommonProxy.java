package com.sollazo.game.verify;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Context;

import com.sollazo.game.http.OkHttpUtil;
import com.sollazo.game.listener.HandleResultListener;
import com.sollazo.game.listener.OnCDKResponsListener;
import com.sollazo.game.listener.OnSubmitDataListener;
import com.sollazo.game.listener.ProclamationListener;
import com.sollazo.game.utils.CheckTypeEnum;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.uns.util.MD5;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonProxy{

	/**
	 * CDK兑换
	 */
	public static void CDKChange(Context mContext,Map<String, Object> mapvalue, final OnCDKResponsListener onCDKResponsListener) {
		try {
			OkHttpUtil  okHttpUtil=OkHttpUtil.getInstance();
			okHttpUtil.doPost(mContext, SDKManager.getInstance().getOauthCDKServer(), mapvalue,
					new HandleResultListener() {

						@Override
						public void onFinish() {

						}

						@Override
						public void onSuccess(String response) {
							JumpwsSDkLoger.e(TAG, "---------OnResponse------" + response);
							onCDKResponsListener.OnCDKResponse(response);
						}

						@Override
						public void onStart() {

						}

						@SuppressWarnings("deprecation")
						@Override
						public void onFailure(int errorCode, Object result) {

							JumpwsSDkLoger.e(TAG, "---------OnResponseError------" + errorCode);
							try {
								JSONObject jb = new JSONObject();
							  	jb.put("NEEDREDIRECT", -1);
                                jb.put("NEWURL", "");
                                jb.put("RES", 208006);
                                jb.put("OutValue", "服务器断开连接");
                                jb.put("ERRORMSG", "服务器断开连接");
								JumpwsSDkLoger.i(TAG, "----------------"+jb.toString());
								onCDKResponsListener.OnCDKResponse(jb.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						
						}
					});
		} catch (Exception e) {
			JumpwsSDkLoger.e(TAG, "---------CDKChange------" + e.toString());
			e.printStackTrace();
			try {
				JSONObject jb = new JSONObject();
				jb.put("NEEDREDIRECT", -1);
				jb.put("NEWURL", "");
				jb.put("RES", 208006);
				jb.put("OutValue", "" + e.toString());
				jb.put("ERRORMSG", "服务器断开连接");
				onCDKResponsListener.OnCDKResponse(jb.toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

	}

	public static void submitGameData(Context mContext, Map<String, Object> mapvalue, final OnSubmitDataListener onSubmitDataListener) {
		try {
			OkHttpUtil  okHttpUtil=OkHttpUtil.getInstance();
			okHttpUtil.doPost(mContext, SDKManager.getInstance().getsubmitGameData(), mapvalue, new HandleResultListener(){

						@Override
						public void onFinish() {

						}

						@Override
						public void onSuccess(String response) {
							try {
								JumpwsSDkLoger.e(TAG, "---------OnResponse------" + response);
								JSONObject jsonObject=new JSONObject(response);
				                int resState= jsonObject.getInt("code");
				                String Obj = jsonObject.getString("msg");
				                JumpwsSDkLoger.i(TAG, "---resState="+resState+"---Obj="+Obj);
				                if(resState==0) {
				                	onSubmitDataListener.onResult(38, Obj);
								}else if(resState==10004){
									JumpwsSDkLoger.i(TAG, "-------------------系统错误"+jsonObject.toString());
									onSubmitDataListener.onResult(39, Obj);
								}else {
									onSubmitDataListener.onResult(39, Obj);
								}
							} catch (Exception e) {
								e.printStackTrace();
								JumpwsSDkLoger.e(TAG, "-------------------"+e.toString());
								onSubmitDataListener.onResult(39, e.toString());
							}
						}

						@Override
						public void onStart() {
						}

						@SuppressWarnings("deprecation")
						@Override
						public void onFailure(int errorCode, Object result) {
							JumpwsSDkLoger.e(TAG, "---------OnResponseError------" + errorCode);
							onSubmitDataListener.onResult(39, "服务器连接失败");
						}
					});
		} catch (Exception e1) {
			JumpwsSDkLoger.e(TAG, "---------submitDpsExtraData------" + e1.toString());
			e1.printStackTrace();
			onSubmitDataListener.onResult(39, e1.toString());
		}

	}
	
	public static void getProclamation(Context mContext, final ProclamationListener proclamationListener) {
		try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gameid", SDKManager.getInstance().getGameID());
            map.put("channel", SDKManager.getInstance().getChannelId());
            JumpwsSDkLoger.i(TAG, "-----------getProclamation --map :" + map.toString());
            OkHttpUtil  okHttpUtil=OkHttpUtil.getInstance();
            okHttpUtil.doPost(mContext, SDKManager.getInstance().getProclamationServer(), map,
            		new HandleResultListener(){

						@Override
						public void onFinish() {

						}

						@Override
						public void onSuccess(String response) {
							try {
								JumpwsSDkLoger.i(TAG, "-----------getProclamation --response :" + response);
								JSONObject jsonObject=new JSONObject(response);
				                int resState= jsonObject.getInt("RES");
					           String  Obj = jsonObject.getString("Obj");
					           JumpwsSDkLoger.i(TAG, "---resState="+resState+"---Obj="+Obj);
				                if(resState==0) {
				                	proclamationListener.onResult(36, Obj);
								}else if(resState==10004){
									JumpwsSDkLoger.i(TAG, "-------------------系统错误"+jsonObject.toString());
									proclamationListener.onResult(37, Obj);
								}else {
									proclamationListener.onResult(37, Obj);
								}
							} catch (Exception e) {
								e.printStackTrace();
								JumpwsSDkLoger.e(TAG, "-------------------"+e.toString());
								proclamationListener.onResult(37, e.toString());
							}
						}

						@Override
						public void onStart() {

						}

						@SuppressWarnings("deprecation")
						@Override
						public void onFailure(int errorCode, Object result) {
							JumpwsSDkLoger.e(TAG, "---------OnResponseError------" + errorCode);
							proclamationListener.onResult(37, "服务器请求失败");
						}

					});
		} catch (Exception e1) {
			e1.printStackTrace();
			proclamationListener.onResult(37, e1.toString());
		}
	}
	
	public static void doIsCertification(Activity mActivity, String AccountName, HandleResultListener handleResultListener) {
		try {

			Map<String, Object> mapvalue = new HashMap<String, Object>();
			mapvalue.put("MerId",SDKManager.getInstance().getMerId());
			mapvalue.put("AccountName", AccountName);
            mapvalue.put("Sign",MD5.MD52String(AccountName+SDKManager.getInstance().getDrarorexWebCashKey()));
			JSONObject jsonObject=new JSONObject(mapvalue);
			OkHttpUtil  okHttpUtil=OkHttpUtil.getInstance();
			okHttpUtil.doPost(mActivity, SDKManager.getInstance().getIsCertification(), jsonObject,handleResultListener);

        } catch (Exception e) {
            e.printStackTrace();
            handleResultListener.onFailure(100000, e.getMessage());
        }

	}
	
	public static void doCertification(Activity mActivity, int ResultId, String FullName, String Identity, HandleResultListener handleResultListener) {

		try {

			Map<String, Object> mapvalue = new HashMap<String, Object>();
			mapvalue.put("MerId",SDKManager.getInstance().getMerId());
			mapvalue.put("AccessToken", SDKManager.getInstance().getToken());
			mapvalue.put("ResultId", ResultId);
			mapvalue.put("FullName", FullName);
			mapvalue.put("Identity", Identity);
			mapvalue.put("Sign",MD5.MD52String(SDKManager.getInstance().getMerId()+ResultId+SDKManager.getInstance().getDrarorexChkmobileKey()));
			JSONObject jsonObject=new JSONObject(mapvalue);
			OkHttpUtil  okHttpUtil=OkHttpUtil.getInstance();
			okHttpUtil.doPost(mActivity, SDKManager.getInstance().getCertification(), jsonObject,handleResultListener);

        } catch (Exception e) {
            e.printStackTrace();
            handleResultListener.onFailure(100000, e.getMessage());
        }
	
	}
	
	public static void doCheckoutprotocol(Activity mActivity, String protocolUrl, String AccountName, HandleResultListener handleResultListener) {
		try {
			Map<String, Object> mapvalue = new HashMap<String, Object>();
			mapvalue.put("MerId",SDKManager.getInstance().getMerId());
			mapvalue.put("AccountName", AccountName);
            mapvalue.put("Sign", MD5.MD52String(AccountName+SDKManager.getInstance().getDrarorexWebCashKey()));
			JSONObject jsonObject=new JSONObject(mapvalue);
			OkHttpUtil  okHttpUtil=OkHttpUtil.getInstance();
			okHttpUtil.doPost(mActivity, protocolUrl, jsonObject, handleResultListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

	}
	
	public static void onCheckoutpaylimit(Activity mActivity, String paylimitUrl, String AccountName,final int checkBusiness, HandleResultListener handleResultListener) {
		try {
			Map<String, Object> mapvalue = new HashMap<String, Object>();
			mapvalue.put("MerId",SDKManager.getInstance().getMerId());
			mapvalue.put("AccountName", AccountName);
			mapvalue.put("InnerSource",URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
            mapvalue.put("Sign",MD5.MD52String(AccountName+SDKManager.getInstance().getDrarorexWebCashKey()));
            if(checkBusiness== CheckTypeEnum.LOGIN_CHECK_LIMIT.value()) {
				mapvalue.put("Qs","login");
			}else if(checkBusiness==CheckTypeEnum.PAY_CHECK_LIMIT.value()) {
				mapvalue.put("Qs", "payment");
			}

			JSONObject jsonObject=new JSONObject(mapvalue);
			OkHttpUtil  okHttpUtil=OkHttpUtil.getInstance();
			okHttpUtil.doPost(mActivity, paylimitUrl, jsonObject, handleResultListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

	}
}
