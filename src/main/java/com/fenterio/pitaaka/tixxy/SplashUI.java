/*
 * Forwards straight to MainActivity and finishes itself without setting a layout of its own.
 */
package com.fenterio.pitaaka.tixxy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashUI extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
MainActivity.startThisActivity(this);
        finish();
    }
}
