/*
 * Looks up this app's resource ids by type and name at runtime, either through
 * Resources.getIdentifier or by reflection on the generated R class and its nested classes. Every
 * method catches its own exceptions and falls back to 0 or null instead of throwing, so a missing
 * name shows up only as that default. The reflection methods build the class name from
 * context.getPackageName(), so they need R to live in a Java package equal to the application
 * package.
 */
package com.sollazo.game.utils;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public class ResourseIdUtils {

    public static int getId(Context context, String name) {
        // Each typed getter passes its resource type as getIdentifier's defType; for example,
        // getId(ctx, "drarorex_tips_title") looks up id/drarorex_tips_title.
        return getResourceIdByName(context, "id", name);
    }

    public static int getStyleByName(Context context, String name) {
        return getResourceIdByName(context, "style", name);
    }

    /**
     * 读values下的工具里的资源文件
     *
     * @param context
     * @param name
     * @return
     */
    public static int getStringId(Context context, String name) {
        return getResourceIdByName(context, "string", name);
    }

    public static int getColorId(Context context, String name){
        return getResourceIdByName(context, "color", name);
    }

    /**
     * 取数组资源
     *
     * @param context
     * @param name
     * @return
     */
    public static int getStringArrayId(Context context, String name) {
        return getResourceIdByName(context, "array", name);
    }

    public static int getDimenId(Context context, String name) {
        return getResourceIdByName(context, "dimen", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceIdByName(context, "drawable", name);
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceIdByName(context, "layout", name);
    }

    public static int getAnimId(Context context, String name) {
        return getResourceIdByName(context, "anim", name);
    }

    public static int getStyleableByName(Context context, String name) {
        // Goes through getIdentifier with type "styleable", unlike getStyleableIntArray and
        // getStyleableFieldId, which read the R class by reflection.
        return getResourceIdByName(context, "styleable", name);
    }

    public static int[] getStyleableArray(Context context, String name) {
        // getResourceIDsByName takes name, type and package in that order, which differs from the
        // (type, name) order of the other helpers.
        return getResourceIDsByName(name, "styleable", context.getPackageName());
    }

    /**
     * Variant for resources of another package. It gives 0 when the name is unknown or the lookup
     * throws.
     */
    public static int getResourceIdByName(Context context, String className, String name, String packageName) {

        int id = 0;
        try {
            id = context.getResources().getIdentifier(name, className, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * @param context
     * @param className
     * @param name
     * @return
     */
    public static int getResourceIdByName(Context context, String className, String name) {
        int id = 0;
        try {
            String packageName = context.getPackageName();
            Resources resources = context.getResources();
            id = resources.getIdentifier(name, className, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns the first public field of <package>.R$styleable whose name equals name, cast to
     * int[]. It returns null when the class or field is absent, and the ClassCastException from a
     * field that is not an array is caught the same way.
     */
    public static int[] getStyleableIntArray(Context context, String name) {
        try {
            Class styleableClass = Class.forName(context.getPackageName() + ".R$styleable");

            Field[] fields = styleableClass.getFields();
            int fieldCount = fields.length;


            for (int j = 0; j < fieldCount; ++j) {
                Field field = fields[j];

                if (!(field.getName().equals(name))) {
                    continue;
                }
                return ((int[]) field.get(null));
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * Scans the nested classes of R for one named styleable and returns the matching field as an
     * int. When that field is an int[], the Integer cast fails, the exception is caught and the
     * result is 0.
     */
    public static int getStyleableFieldId(Context context, String name) {
        String rClassName = context.getPackageName() + ".R";
        try {

            Class[] rClasses = Class.forName(rClassName).getClasses();

            int classCount = rClasses.length;

            for (int j = 0; j < classCount; ++j) {
                Class innerClass = rClasses[j];


                if (!(innerClass.getSimpleName().equals("styleable"))) {
                    continue;
                }

                Field[] fields = innerClass.getFields();

                int fieldCount = fields.length;

                for (int k = 0; k < fieldCount; ++k) {
                    Field field = fields[k];



                    if (!(field.getName().equals(name)))
                        continue;
                    return ((Integer) field.get(null)).intValue();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return 0;
    }

    private static int[] getResourceIDsByName(String fieldName,
                                              String resType, String packageName) {
        int[] ids = null;
        try {


            Class[] rClasses = Class.forName(packageName + ".R")
                    .getClasses();

            Class matchedClass = null;

            int classCount = rClasses.length;

            for (int j = 0; j < classCount; ++j) {
                Class innerClass = rClasses[j];


                // Matches on the text after '$' in the binary name; for example,
                // "com.sollazo.game.R$styleable" splits into two parts with "styleable" second.
                if (innerClass.getName().split("\\$").length < 2
                        || !(innerClass.getName().split("\\$")[1]
                        .equals(resType)))
                    continue;
                matchedClass = innerClass;

                break;
            }

            if (matchedClass != null) {

                // getField throws NoSuchFieldException for an unknown name, which is caught and
                // leaves ids null. The argument to get is ignored because the field is static.
                ids = (int[]) matchedClass
                        .getField(fieldName).get(fieldName);
            }


        } catch (Exception e) {

            e.printStackTrace();
        }
        return ids;
    }


}
