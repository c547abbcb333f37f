/*
 * Bridges raw server text and SDK objects using org.json. getJson reads the RES/OutValue/ERRORMSG
 * envelope into a JsonMsg. getJsonBean serializes an object's own instance fields by reflection,
 * getMapForJson flattens one object level into string pairs, and getResponse replaces a null body
 * with "".
 */
package com.sollazo.game.utils;

import com.sollazo.game.bean.JsonMsg;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtil {

    // 返回内容无法解析时的状态码（0 表示成功）
    private static final int PARSE_ERROR = -1;

    /**
     * 服务器返回：RES -> state, OutValue -> msg, ERRORMSG -> error。
     * 从不返回 null，也不抛异常；解析失败时 state 为 -1。
     */
    public static JsonMsg getJson(String json) {
        JsonMsg jsonMsg = new JsonMsg();
        try {
            // Null, empty or non-object text ends in the catch. RES is read last, so if it is
            // missing or non-numeric, msg and error are already filled while state becomes -1.
            // getInt also accepts a numeric string such as "0".
            JSONObject obj = new JSONObject(json);
            // optString 对嵌套对象返回其 JSON 文本
            jsonMsg.setMsg(obj.optString("OutValue", null));
            jsonMsg.setError(obj.optString("ERRORMSG", null));
            jsonMsg.setState(obj.getInt("RES"));
        } catch (Exception e) {
            e.printStackTrace();
            jsonMsg.setState(PARSE_ERROR);
        }
        return jsonMsg;
    }

    /**
     * 按声明的字段名输出对象的所有字段，null 也输出（JSONObject.NULL），
     * SDKManager.setAppInfo 用 getString 读回。
     */
    public static String getJsonBean(Object bean) {
        JSONObject obj = new JSONObject();
        if (bean == null) {
            return obj.toString();
        }
        for (Field field : bean.getClass().getDeclaredFields()) {
            // Static constants such as serialVersionUID and synthetic fields are skipped.
            // Superclass fields are not included, because getDeclaredFields covers only the class
            // itself.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(bean);
                // Values are stored as they are, so an int becomes a JSON number and a String
                // becomes a JSON string. Any other object is written as its toString text.
                obj.put(field.getName(), value == null ? JSONObject.NULL : value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj.toString();
    }

    /**
     * 扁平 JSON 对象转 HashMap（如错误码 -> 提示文字），无法解析时返回 null。
     */
    public static Map<String, String> getMapForJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            HashMap<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers and nested objects or arrays into text. For example,
                // {"1001":5} maps "1001" to "5".
                map.put(key, obj.optString(key));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 游客开号的返回交给 SDKManager.saveLoginInfoState，它读的是同样的
     * RES/OutValue（AccessToken, Data）格式，所以原样返回。
     */
    public static String getResponse(String response) {
        return response == null ? "" : response;
    }
}
