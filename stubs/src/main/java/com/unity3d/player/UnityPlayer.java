package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player (outside code, not rebuilt): only the activity the game
 * runs in, which the game's host sets.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
