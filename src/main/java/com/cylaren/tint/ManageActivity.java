/*
 * Closes itself as soon as it is created, so starting it shows no screen.
 */
package com.cylaren.tint;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ManageActivity extends AppCompatActivity
{


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        finish();
    }

}
