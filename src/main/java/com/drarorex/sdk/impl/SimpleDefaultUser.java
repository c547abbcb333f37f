package com.drarorex.sdk.impl;

import com.drarorex.sdk.JumpUserAdapter;

/**
 * Used when no user plugin is configured: supports no method, does nothing.
 */
public class SimpleDefaultUser extends JumpUserAdapter {

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
