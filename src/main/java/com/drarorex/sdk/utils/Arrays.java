package com.drarorex.sdk.utils;

public class Arrays {

    // true when value equals one element of array (a null array holds nothing)
    public static <T> boolean contain(T[] array, T value) {
        if (array == null) {
            return false;
        }
        for (T item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
