/*
 * Static helpers that send SDK requests to endpoints taken from the SDKManager singleton and pass
 * the replies on to the caller's listener. The proclamation, game-data and CDK calls post a Map
 * through OkHttpUtil and wrap the reply in an anonymous HandleResultListener. That wrapper turns
 * transport failures and thrown exceptions into the same listener call a server reply would
 * produce. The certification, protocol and limit checks instead build a JSONObject carrying MerId,
 * AccountName or ResultId, and an MD5 Sign. They pass the caller's own HandleResultListener
 * straight through, so the caller parses those replies. The class keeps no state between calls.
 */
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
import com.sollazo.game.utils.UserWrapper;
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
	public static void CDKChange(Context context,Map<String, Object> mapvalue, final OnCDKResponsListener onCDKResponsListener) {
		// Posts the caller's map unchanged to the CDK server URL; the listener receives a string
		// on success, on transport failure and on a thrown exception alike.
		try {
			OkHttpUtil.getInstance().doPost(context, SDKManager.getInstance().getOauthCDKServer(), mapvalue,
					new HandleResultListener() {

						@Override
						public void onFinish() {

						}

						@Override
						public void onSuccess(String response) {
							JumpwsSDkLoger.e(TAG, "---------OnResponse------" + response);
							// The body is passed through unparsed, so the OnCDKResponsListener
							// interprets its fields itself.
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
								// Builds a reply shaped like a server one (NEEDREDIRECT -1, empty
								// NEWURL, RES 208006), so the listener can parse transport
								// failures the same way as real responses; errorCode is only
								// logged and result is ignored.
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
				// Same synthesized shape as the onFailure path, except that OutValue carries the
				// exception text instead of the fixed message, for example when building or
				// dispatching the request throws.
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

	/**
	 * Posts game data and maps the reply's integer code field to CODE_SUBMITDATA_SUCCESS or
	 * CODE_SUBMITDATA_FAILED, passing msg as the text.
	 */
	public static void submitGameData(Context context, Map<String, Object> mapvalue, final OnSubmitDataListener onSubmitDataListener) {
		try {
			OkHttpUtil.getInstance().doPost(context, SDKManager.getInstance().getsubmitGameData(), mapvalue, new HandleResultListener(){

						@Override
						public void onFinish() {

						}

						@Override
						public void onSuccess(String response) {
							try {
								JumpwsSDkLoger.e(TAG, "---------OnResponse------" + response);
								// A body that is not JSON, or that lacks code or msg, throws here
								// and lands in the catch below, which reports FAILED with the
								// exception text instead of a server message.
								JSONObject jsonObject=new JSONObject(response);
				                int resState= jsonObject.getInt("code");
				                String Obj = jsonObject.getString("msg");
				                JumpwsSDkLoger.i(TAG, "---resState="+resState+"---Obj="+Obj);
				                // Only code 0 counts as success; 10004 differs from other codes
				                // only in that the whole reply is logged, so code 10004 and code 5
				                // both report FAILED with msg.
				                if(resState==0) {
				                	onSubmitDataListener.onResult(UserWrapper.CODE_SUBMITDATA_SUCCESS, Obj);
								}else if(resState==10004){
									JumpwsSDkLoger.i(TAG, "-------------------系统错误"+jsonObject.toString());
									onSubmitDataListener.onResult(UserWrapper.CODE_SUBMITDATA_FAILED, Obj);
								}else {
									onSubmitDataListener.onResult(UserWrapper.CODE_SUBMITDATA_FAILED, Obj);
								}
							} catch (Exception e) {
								e.printStackTrace();
								JumpwsSDkLoger.e(TAG, "-------------------"+e.toString());
								onSubmitDataListener.onResult(UserWrapper.CODE_SUBMITDATA_FAILED, e.toString());
							}
						}

						@Override
						public void onStart() {
						}

						@SuppressWarnings("deprecation")
						@Override
						public void onFailure(int errorCode, Object result) {
							JumpwsSDkLoger.e(TAG, "---------OnResponseError------" + errorCode);
							// The transport error code is logged but not forwarded; the listener
							// gets a fixed message.
							onSubmitDataListener.onResult(UserWrapper.CODE_SUBMITDATA_FAILED, "服务器连接失败");
						}
					});
		} catch (Exception e1) {
			JumpwsSDkLoger.e(TAG, "---------submitDpsExtraData------" + e1.toString());
			e1.printStackTrace();
			onSubmitDataListener.onResult(UserWrapper.CODE_SUBMITDATA_FAILED, e1.toString());
		}

	}
	
	/**
	 * Requests the proclamation for this game and channel; unlike submitGameData, the reply is
	 * read from the RES and Obj keys, not code and msg.
	 */
	public static void getProclamation(Context context, final ProclamationListener proclamationListener) {
		try {
            // The request body is built here from SDKManager's game id and channel id, so callers
            // supply no parameters.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gameid", SDKManager.getInstance().getGameID());
            map.put("channel", SDKManager.getInstance().getChannelId());
            JumpwsSDkLoger.i(TAG, "-----------getProclamation --map :" + map.toString());
            OkHttpUtil.getInstance().doPost(context, SDKManager.getInstance().getProclamationServer(), map,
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
				                // RES 0 passes Obj with CODE_PROCLAMATION_SUCCESS; any other RES
				                // reports FAILED with Obj, and 10004 additionally logs the full
				                // reply.
				                if(resState==0) {
				                	proclamationListener.onResult(UserWrapper.CODE_PROCLAMATION_SUCCESS, Obj);
								}else if(resState==10004){
									JumpwsSDkLoger.i(TAG, "-------------------系统错误"+jsonObject.toString());
									proclamationListener.onResult(UserWrapper.CODE_PROCLAMATION_FAILED, Obj);
								}else {
									proclamationListener.onResult(UserWrapper.CODE_PROCLAMATION_FAILED, Obj);
								}
							} catch (Exception e) {
								e.printStackTrace();
								JumpwsSDkLoger.e(TAG, "-------------------"+e.toString());
								proclamationListener.onResult(UserWrapper.CODE_PROCLAMATION_FAILED, e.toString());
							}
						}

						@Override
						public void onStart() {

						}

						@SuppressWarnings("deprecation")
						@Override
						public void onFailure(int errorCode, Object result) {
							JumpwsSDkLoger.e(TAG, "---------OnResponseError------" + errorCode);
							proclamationListener.onResult(UserWrapper.CODE_PROCLAMATION_FAILED, "服务器请求失败");
						}

					});
		} catch (Exception e1) {
			e1.printStackTrace();
			proclamationListener.onResult(UserWrapper.CODE_PROCLAMATION_FAILED, e1.toString());
		}
	}
	
	/**
	 * The Sign is the MD5 of AccountName followed by the web-cash key, the same payload
	 * doCheckoutprotocol sends to a caller-chosen URL.
	 */
	public static void doIsCertification(Activity activity, String AccountName, HandleResultListener handleResultListener) {
		try {

			Map<String, Object> mapvalue = new HashMap<String, Object>();
			mapvalue.put("MerId",SDKManager.getInstance().getMerId());
			mapvalue.put("AccountName", AccountName);
            mapvalue.put("Sign",MD5.MD52String(AccountName+SDKManager.getInstance().getDrarorexWebCashKey()));
			JSONObject jsonObject=new JSONObject(mapvalue);
			OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getIsCertification(), jsonObject,handleResultListener);

        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or posting reaches the caller's listener as onFailure
            // with code 100000 and the exception message.
            handleResultListener.onFailure(100000, e.getMessage());
        }

	}
	
	/**
	 * Submits FullName and Identity under the given ResultId, together with the current
	 * AccessToken from SDKManager.
	 */
	public static void doCertification(Activity activity, int ResultId, String FullName, String Identity, HandleResultListener handleResultListener) {

		try {

			Map<String, Object> mapvalue = new HashMap<String, Object>();
			mapvalue.put("MerId",SDKManager.getInstance().getMerId());
			mapvalue.put("AccessToken", SDKManager.getInstance().getToken());
			mapvalue.put("ResultId", ResultId);
			mapvalue.put("FullName", FullName);
			mapvalue.put("Identity", Identity);
			// Unlike the account-based calls, this Sign is built from MerId, ResultId and the
			// chkmobile key, not from the account name.
			mapvalue.put("Sign",MD5.MD52String(SDKManager.getInstance().getMerId()+ResultId+SDKManager.getInstance().getDrarorexChkmobileKey()));
			JSONObject jsonObject=new JSONObject(mapvalue);
			OkHttpUtil.getInstance().doPost(activity, SDKManager.getInstance().getCertification(), jsonObject,handleResultListener);

        } catch (Exception e) {
            e.printStackTrace();
            handleResultListener.onFailure(100000, e.getMessage());
        }
	
	}
	
	/**
	 * Posts the same MerId, AccountName and Sign payload as doIsCertification, but to protocolUrl.
	 */
	public static void doCheckoutprotocol(Activity activity, String protocolUrl, String AccountName, HandleResultListener handleResultListener) {
		try {
			Map<String, Object> mapvalue = new HashMap<String, Object>();
			mapvalue.put("MerId",SDKManager.getInstance().getMerId());
			mapvalue.put("AccountName", AccountName);
            mapvalue.put("Sign", MD5.MD52String(AccountName+SDKManager.getInstance().getDrarorexWebCashKey()));
			JSONObject jsonObject=new JSONObject(mapvalue);
			OkHttpUtil.getInstance().doPost(activity, protocolUrl, jsonObject, handleResultListener);

        } catch (Exception e) {
            // Here a thrown exception is only printed, and the listener receives no callback.
            e.printStackTrace();
        }

	}
	
	public static void onCheckoutpaylimit(Activity activity, String paylimitUrl, String AccountName,final int checkBusiness, HandleResultListener handleResultListener) {
		try {
			Map<String, Object> mapvalue = new HashMap<String, Object>();
			mapvalue.put("MerId",SDKManager.getInstance().getMerId());
			mapvalue.put("AccountName", AccountName);
			// InnerSource carries the channel info URL-encoded.
			mapvalue.put("InnerSource",URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
            mapvalue.put("Sign",MD5.MD52String(AccountName+SDKManager.getInstance().getDrarorexWebCashKey()));
            // Qs names the business being checked: LOGIN_CHECK_LIMIT gives login, PAY_CHECK_LIMIT
            // gives payment, and any other checkBusiness value leaves Qs out of the body.
            if(checkBusiness== CheckTypeEnum.LOGIN_CHECK_LIMIT.value()) {
				mapvalue.put("Qs","login");
			}else if(checkBusiness==CheckTypeEnum.PAY_CHECK_LIMIT.value()) {
				mapvalue.put("Qs", "payment");
			}

			JSONObject jsonObject=new JSONObject(mapvalue);
			OkHttpUtil.getInstance().doPost(activity, paylimitUrl, jsonObject, handleResultListener);

        } catch (Exception e) {
            // As in doCheckoutprotocol, an exception is only printed and the listener is not
            // called.
            e.printStackTrace();
        }

	}
}
