/*
 * Stand-in for the Unity game's player activity, which the course page opens to go back to the game.
 * The game and its engine are not rebuilt here: this plain Activity only lets the page's code run.
 */
package com.valneren.zhenxie.activity;

import android.app.Activity;

/**
 * Empty body: unlike the game's player activity, starting it runs no engine.
 */
public class AndroidUnityPlayerNativeActivity extends Activity {
}
