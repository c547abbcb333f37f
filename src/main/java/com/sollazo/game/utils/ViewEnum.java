/*
 * Numbers six views from 1 to 6. value() returns the number given to each constant, which replaces
 * the field's default of 1.
 */
package com.sollazo.game.utils;

public enum ViewEnum {
    
    MAINVIEW(1), BINDPHONE(2),BINDACCOUNT(3),ACCOUNTLISTVIEW(4),AUTOLOGINVIEW(5),ACTIVATIONVIEW(6);
    
    private int value = 1;
    
    private ViewEnum(int value) {
        this.value = value;
    }
    public int value(){
        return value;
    }
}
