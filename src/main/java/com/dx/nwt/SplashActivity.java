/*
 * Runs the SDK splash on a white background, then starts MainActivity and finishes, so the splash
 * leaves the back stack.
 */
package com.dx.nwt;

import android.content.Intent;
import android.graphics.Color;

import com.syamhhuawei.GameSplashActivity;

public class SplashActivity extends GameSplashActivity{

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor(){
        return Color.WHITE;
    }

}
