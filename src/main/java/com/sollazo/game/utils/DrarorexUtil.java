/*
 * Parses the developer configuration XML, from either a downloaded file path or the bundled asset,
 * into the root element's attributes. The file version lets parse errors escape to the caller. The
 * asset version catches them and returns null, so callers must handle both outcomes.
 */
package com.sollazo.game.utils;

import android.app.Activity;

import org.w3c.dom.NamedNodeMap;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 读取开发者配置 drarorex_developerInfo.xml：配置项是根元素的属性。
 */
public class DrarorexUtil {

    private static final String CONFIG_ASSET = "drarorex_developerInfo.xml";

    /**
     * 读取下载下来的配置文件，解析失败时抛出异常，由调用方改用内置配置。
     */
    public static NamedNodeMap readConfigXml(Activity activity, String path) throws Exception {
        // This overload reads only path and does not use activity.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(path)).getDocumentElement().getAttributes();
    }

    /**
     * 读取 assets 里的内置配置，失败返回 null。
     */
    public static NamedNodeMap readConfigXml(Activity activity) {
        try (InputStream is = activity.getAssets().open(CONFIG_ASSET)) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(is).getDocumentElement().getAttributes();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
