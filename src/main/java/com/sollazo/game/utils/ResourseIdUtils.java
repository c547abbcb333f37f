package com.sollazo.game.utils;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * Resolves resource ids from string names at run time in the context's own package, so callers
 * pass names instead of R fields.
 */
public class ResourseIdUtils {

    public static int getId(Context context, String paramString) {
        return getResourceIdByName(context, "id", paramString);
    }

    public static int getStyleByName(Context context, String paramString) {
        return getResourceIdByName(context, "style", paramString);
    }

    /**
     * 读values下的工具里的资源文件
     *
     * @param context
     * @param paramString
     * @return
     */
    public static int getStringId(Context context, String paramString) {
        return getResourceIdByName(context, "string", paramString);
    }

    public static int getColorId(Context context, String paramString){
        return getResourceIdByName(context, "color", paramString);
    }

    /**
     * 取数组资源
     *
     * @param context
     * @param paramString
     * @return
     */
    public static int getStringArrayId(Context context, String paramString) {
        return getResourceIdByName(context, "array", paramString);
    }

    public static int getDimenId(Context context, String paramString) {
        return getResourceIdByName(context, "dimen", paramString);
    }

    public static int getDrawableId(Context context, String paramString) {
        return getResourceIdByName(context, "drawable", paramString);
    }

    public static int getLayoutId(Context context, String paramString) {
        return getResourceIdByName(context, "layout", paramString);
    }

    public static int getAnimId(Context context, String paramString) {
        return getResourceIdByName(context, "anim", paramString);
    }

    public static int getStyleableByName(Context context, String paramString) {
        return getResourceIdByName(context, "styleable", paramString);
    }

    public static int[] getStyleableArray(Context context, String paramString) {
        // Argument order here is name, type, then package name.
        return getResourceIDsByName(paramString, "styleable", context.getPackageName());
    }

    /**
     * Returns 0 when the name is unknown, because getIdentifier reports 0, and also when lookup
     * throws. Callers must treat 0 as "not found".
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
            // The package is the context's own, so the resource must end up in the app's merged
            // resources.
            String packageName = context.getPackageName();
            Resources resources = context.getResources();
            id = resources.getIdentifier(name, className, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int[] getStyleableIntArray(Context context, String paramString) {
        try {
            // Reflects on the generated R$styleable class and returns the int[] held by the field
            // with exactly this name. The result is null if the class or field is missing.
            Class localClass = Class.forName(context.getPackageName() + ".R$styleable");

            Field[] arrayOfField2 = localClass.getFields();
            int k = arrayOfField2.length;


            for (int j = 0; j < k; ++j) {
                Field localField = arrayOfField2[j];

                if (!(localField.getName().equals(paramString))) {
                    continue;
                }
                // Styleable index fields are plain ints, so naming one makes this cast throw. That
                // is caught below and gives null.
                return ((int[]) (int[]) localField.get(null));
            }

        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }

        return null;
    }

    /**
     * Counterpart for the int index fields of R$styleable. It returns 0 when nothing matches, or
     * when the named field holds an int[] and the Integer cast throws.
     */
    public static int getStyleableFieldId(Context context, String paramString) {
        String str = context.getPackageName() + ".R";
        try {

            Class[] arrayClass = Class.forName(str).getClasses();

            int i = arrayClass.length;

            for (int j = 0; j < i; ++j) {
                Class localClass = arrayClass[j];


                if (!(localClass.getSimpleName().equals("styleable"))) {
                    continue;
                }

                Field[] arrayOfField2 = localClass.getFields();

                int l = arrayOfField2.length;

                for (int k = 0; k < l; ++k) {
                    Field localField = arrayOfField2[k];



                    if (!(localField.getName().equals(paramString)))
                        continue;
                    return ((Integer) localField.get(null)).intValue();
                }
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }

        return 0;
    }

    private static int[] getResourceIDsByName(String paramString1,
                                              String paramString2, String paramString3) {
        int[] arrayOfInt2 = null;
        try {


            Class[] arrayOfClass = Class.forName(paramString3 + ".R")
                    .getClasses();

            Class localClass2 = null;

            int i = arrayOfClass.length;

            for (int j = 0; j < i; ++j) {
                Class localClass1 = arrayOfClass[j];


                // Matches on the text after '$' in the binary name, e.g. "pkg.R$styleable" splits
                // into ["pkg.R", "styleable"]. A name without '$' is skipped.
                if (localClass1.getName().split("\\$").length < 2
                        || !(localClass1.getName().split("\\$")[1]
                        .equals(paramString2)))
                    continue;
                localClass2 = localClass1;

                break;
            }

            if (localClass2 != null) {

                // Because the field is static, Field.get ignores its argument. A missing field
                // throws NoSuchFieldException, which is caught, and null is returned.
                arrayOfInt2 = (int[]) (int[]) localClass2
                        .getField(paramString1).get(paramString1);
            }


        } catch (Exception localException) {

            localException.printStackTrace();
        }
        return arrayOfInt2;
    }


}
